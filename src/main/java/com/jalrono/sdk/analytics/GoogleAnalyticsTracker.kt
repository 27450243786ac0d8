package com.jalrono.sdk.analytics

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.jalrono.sdk.AppInfo
import timber.log.Timber

/**
 * AnalyticsProvider implementation
 *
 * @property appInfo AppInfo of the application
 * @property tracker Tracker for analytics
 * @property sdkVersion SDK version as a string (default is 3.27.0)
 */
class GoogleAnalyticsTracker(
    private val tracker: Tracker,
    private val appInfo: AppInfo,
    private val sdkVersion: String = "3.27.0"
) : AnalyticsProvider {

    override fun track(event: Event) {
        Timber.d("logEvent=$event")
        val evetBuilder = HitBuilders.EventBuilder()
            .setAction(event.name)
            .setCategory("action")
        event.properties["label"]?.let { evetBuilder.setLabel(it) }
        // A value that does not parse as a Long is dropped rather than sent.
        event.properties["value"]?.toLongOrNull()?.let { evetBuilder.setValue(it) }
        // Only keys equal to a CustomDimension propertyName become dimensions. Other keys besides
        // label and value are ignored. The referrer field, kept outside the properties, is the
        // REFERRER dimension.
        event.properties.forEach { entry ->
            val customeDimension = CustomDimension.values().firstOrNull { it.propertyName == entry.key }
            customeDimension?.let { evetBuilder.setCustomDimension(it.index, entry.value) }
        }
        event.referrer?.let { evetBuilder.setCustomDimension(CustomDimension.REFERRER.index, it) }
        // These run after the loop, so they override any clientId or sdkVersion property sent
        // under the same index.
        evetBuilder.setCustomDimension(CustomDimension.SDK_VERSION.index, sdkVersion)
        evetBuilder.setCustomDimension(CustomDimension.CLIENT_ID.index, appInfo.clientId)
        tracker.send(evetBuilder.build())
    }

    /**
     * Custom dimension to map
     *
     * @property index index of the custom dimension
     * @property propertyName name of the custom dimension
     */
    enum class CustomDimension(val index: Int, val propertyName: String) {
        /**
         * CLIENT_ID custom dimension to map
         */
        CLIENT_ID(1, "clientId"),

        /**
         * SDK_VERSION custom dimension to map
         */
        SDK_VERSION(2, "sdkVersion"),

        /**
         * REFERRER custom dimension to map
         */
        REFERRER(4, "referrer")
    }
}
