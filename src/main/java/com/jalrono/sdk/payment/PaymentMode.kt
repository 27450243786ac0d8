package com.jalrono.sdk.payment

/** How a payment is taken: through a native payment SDK, or on the web page itself. */
@TravelSdkApi
enum class PaymentMode {
    SDK,
    WEB
}
