package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity

/** Creates the payment gateway with the given id, or null when the app cannot offer it. */
internal fun interface PaymentGatewayProvider {
    fun createGateway(id: String, activity: FragmentActivity): PaymentGateway?
}
