/*
 * Request pairing CardData with one UpiAccountData.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class ResetPINInput(val card: CardData, val upiAccount: UpiAccountData)
