package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/** Pays an order through the given UPI app. */
@Keep
data class ProcessUpiIntentInput(val orderId: String, val appPackageName: String)
