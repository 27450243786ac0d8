package com.jalrono.sdk.payment.data

import androidx.annotation.Keep

/** Starts a payment gateway with the key the partner's server gave for it. */
@Keep
data class InitializeInput(val key: String)
