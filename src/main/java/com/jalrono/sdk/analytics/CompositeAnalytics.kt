package com.jalrono.sdk.analytics

/**
 * Composite class for combination of analytics
 *
 * @property providers the providers to combine
 */
class CompositeAnalytics(
    private vararg val providers: AnalyticsProvider?
) : AnalyticsProvider {

    /**
     * Null providers are skipped; every other provider gets the event in order.
     */
    override fun track(event: Event) {
        providers.forEach { it?.track(event) }
    }
}
