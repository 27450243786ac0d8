/*
 * Account reference decoded from WebView JSON; @Keep preserves its member names.
 */
package com.jalrono.sdk.payment.razorpay

import androidx.annotation.Keep

@Keep
data class UpiAccountData(
    val id: Int,
    val accountNumber: String,
    val ifsc: String,
    val bankName: String,
    val bankLogoURL: String,
    val vpa: VpaData
)
