package com.jalrono.sdk.payment

/** Payment gateways already created, by gateway id. */
internal class PaymentGatewayCache {
    private val gateways = mutableMapOf<String, PaymentGateway>()

    fun get(id: String): PaymentGateway? = gateways[id]

    fun put(id: String, gateway: PaymentGateway) {
        gateways[id] = gateway
    }
}
