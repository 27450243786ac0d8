package com.jalrono.sdk.payment

/*
 * Factory for creating the appropriate [PaymentLauncher] based on the [PaymentMode].
 */
@TravelSdkApi
@OptIn(TravelSdkApi::class)
internal fun providerFor(mode: PaymentMode): PaymentLauncher = createProvider(mode)

@OptIn(TravelSdkApi::class)
private fun createProvider(mode: PaymentMode): PaymentLauncher =
  when (mode) {
    PaymentMode.SDK -> PaymentSDKPaymentProvider()
    PaymentMode.WEB -> WebPaymentProvider
  }
