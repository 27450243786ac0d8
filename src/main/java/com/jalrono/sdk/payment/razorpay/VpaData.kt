/*
 * Virtual payment address wrapper, converted to Vpa by toVpa.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class VpaData(val address: String)
