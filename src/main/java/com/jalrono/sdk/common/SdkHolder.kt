/*
 * Holds at most one instance of an SDK for a subclass. The subclass stores it with setInstance,
 * getInstance returns it or throws IllegalStateException until it is set, and clearInstance
 * empties it. checkNotInitialized rejects a second init while an instance is held.
 */
package com.jalrono.sdk.common

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.SdkConfig
import com.jalrono.sdk.analytics.AnalyticsProvider
import com.jalrono.sdk.analytics.CompositeAnalytics
import com.jalrono.sdk.analytics.GoogleAnalyticsTracker
import com.jalrono.sdk.util.PublishEventProvider

abstract class SdkHolder<T>(private val sdkName: String) {

    private var value: T? = null

    fun checkNotInitialized() {
        if (value != null) {
            throw IllegalStateException("$sdkName has already been initialized")
        }
    }

    fun createAnalytics(context: Context, appInfo: AppInfo, clientAnalyticsProvider: AnalyticsProvider?): AnalyticsProvider {
        // The tracker comes from the SDK config tracker id.
        val gaTracker = GoogleAnalytics.getInstance(context).newTracker(SdkConfig.ixigosdk_tracker)
        // Events fan out to Google Analytics, the client's provider (which may be null) and an
        // event publisher.
        return CompositeAnalytics(
            GoogleAnalyticsTracker(gaTracker, appInfo),
            clientAnalyticsProvider,
            PublishEventProvider()
        )
    }

    fun getInstance(): T {
        // Copied to a local so the null check smart-casts; the mutable property itself cannot be
        // smart-cast.
        val value = value
        if (value == null) {
            throw IllegalStateException("$sdkName has not been initialized. Call `$sdkName.init()` to initialize it.")
        } else {
            return value
        }
    }

    fun isInitialized(): Boolean {
        return value != null
    }

    fun clearInstance() {
        value = null
    }

    protected fun setInstance(value: T) {
        this.value = value
    }

    fun shutdown() {
        JalronoSdk.getInstance()
    }
}
