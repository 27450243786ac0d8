/*
 * Converts the WebView's data classes into Razorpay UPI types; UpiAccountData.id is not passed on
 * to UpiAccount.
 */
package com.jalrono.sdk.payment.razorpay

import com.razorpay.upi.Card
import com.razorpay.upi.UpiAccount
import com.razorpay.upi.Vpa

fun CardData.toCard() = Card(expiryMonth, expiryYear, lastSixDigits)

fun UpiAccountData.toUpiAccount() = UpiAccount(
    accountNumber,
    ifsc,
    bankName,
    bankLogoURL,
    vpa.toVpa()
)

fun VpaData.toVpa() = Vpa(address)
