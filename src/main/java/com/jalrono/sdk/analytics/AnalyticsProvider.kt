package com.jalrono.sdk.analytics

/** Receives the SDK's analytics events. */
interface AnalyticsProvider {
    fun track(event: Event)
}
