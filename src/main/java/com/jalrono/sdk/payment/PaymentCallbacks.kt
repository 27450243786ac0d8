/*
 * Declares an empty sealed interface, so any implementations must share this package and module.
 */
package com.jalrono.sdk.payment

@OptIn(TravelSdkApi::class)
sealed interface PaymentCallbacks
