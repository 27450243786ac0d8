package com.jalrono.sdk.payment

/** Why a payment did not go through. */
data class PaymentError(val message: String)
