package com.jalrono.sdk.payment

import androidx.annotation.Keep

/** The payment gateways the partner's server offers, by id, with the key each is started with. */
@Keep
data class PaymentGatewayMetaDataCollection(val gateways: Map<String, String>)
