package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/** The gateway's answer to a payment: its payment id and status. */
@Keep
data class ProcessGatewayPaymentResponse(val paymentId: String, val status: String)
