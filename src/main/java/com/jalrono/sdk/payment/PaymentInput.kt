package com.jalrono.sdk.payment

/** A payment to take, by the partner's payment id. */
data class PaymentInput(val paymentId: String)
