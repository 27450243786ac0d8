/*
 * Request carrying only a mobile number string.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class GetLinkedAccountsInput(val mobile: String)
