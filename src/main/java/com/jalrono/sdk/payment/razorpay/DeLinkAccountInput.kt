/*
 * Request carrying a single UpiAccountData as its only field.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

/**
 * Kept by name through code shrinking.
 */
@Keep
data class DeLinkAccountInput(val upiAccount: UpiAccountData)
