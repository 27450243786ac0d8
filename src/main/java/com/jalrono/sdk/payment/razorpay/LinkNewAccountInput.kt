/*
 * Request whose single field is a mobile number.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class LinkNewAccountInput(val mobile: String)
