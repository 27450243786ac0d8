package com.jalrono.sdk.payment

/** A payment that went through, by the partner's payment id. */
data class PaymentResult(val paymentId: String)
