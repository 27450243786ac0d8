package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/** Pays an order through CRED. */
@Keep
data class ProcessCredPaymentInput(val orderId: String)
