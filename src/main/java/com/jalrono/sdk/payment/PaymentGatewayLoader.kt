/*
 * Resolves a payment gateway by id, creating and caching it on a miss, then registering the held
 * activity on it before returning it.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity

@OptIn(TravelSdkApi::class)
internal class PaymentGatewayLoader(
  private val activity: FragmentActivity,
  private val cache: PaymentGatewayCache,
  private val provider: PaymentGatewayProvider
) {

  fun resolveGateway(id: String): PaymentGateway? {
    if (cache.get(id) == null) {
      // A null from the provider leaves the cache unchanged, so the next call tries to create it
      // again.
      provider.createGateway(id, activity)?.let { cache.put(id, it) }
    }
    return cache.get(id)?.also { it.registerActivity(activity) }
  }
}
