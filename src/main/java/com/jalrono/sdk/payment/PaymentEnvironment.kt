/*
 * Lists the two payment environments, each paired with a short string identifier.
 */
package com.jalrono.sdk.payment

@TravelSdkApi
enum class PaymentEnvironment(val environmentString: String) {
  PRODUCTION("prod"),
  SANDBOX("sandbox"),
}
