package com.jalrono.sdk.payment

/** Settings of the payment client: which payment environment it talks to. */
@OptIn(TravelSdkApi::class)
data class SdkConfig(val environment: PaymentEnvironment)
