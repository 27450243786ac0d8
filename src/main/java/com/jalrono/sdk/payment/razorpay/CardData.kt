/*
 * Card details: expiry month, expiry year and last six digits.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class CardData(val expiryMonth: String, val expiryYear: String, val lastSixDigits: String)
