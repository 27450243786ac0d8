package com.jalrono.sdk.util

import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.analytics.Event
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Publishes every tracked event on [events], so that SDK parts (e.g. the web pages' bridge) can
 * collect them. Keeps the latest 64 events for slow collectors and drops the oldest beyond that.
 */
class PublishEventProvider : AnalyticsProvider {

    private val published = MutableSharedFlow<Event>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<Event> = published

    override fun track(event: Event) {
        published.tryEmit(event)
    }
}
