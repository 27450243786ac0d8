package com.zensavel.mobile.utils

import java.util.HashMap

/**
 * AnalyticsTracker logs analytics events, adding user attributes when a user with an account id is present.
 * @property bookingStore The booking store instance used to add user attributes and track events.
 */
object AnalyticsTracker {
    private val bookingStore: AppPreferences = AppPreferences.getInstance()

    /**
     * track an event without extra attributes
     * @param eventName name of the event to be logged.
     */
    fun trackEvent(eventName: String) {
        val eventData = HashMap<String, Any>()
        // User attributes are attached only when the user has a non-empty account id.
        if (bookingStore.user != null && bookingStore.user.accountId != null && bookingStore.user.accountId != ("")) {
            bookingStore.addUserParams(eventData)
        }
        bookingStore.trackEvent(eventName, eventData)
    }
    fun trackEventWithStatus(eventName: String?, status: String?) {
        val eventData = HashMap<String, Any>()
        // A null status is sent as the text "null".
        eventData["status"] = status.toString()
        if (bookingStore.user != null && bookingStore.user.accountId != null && bookingStore.user.accountId != ("")) {
            bookingStore.addUserParams(eventData)
        }
        bookingStore.trackEvent(eventName, eventData)
    }

}
