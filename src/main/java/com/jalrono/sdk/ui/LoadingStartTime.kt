package com.jalrono.sdk.ui

/**
 * [LoadingStartTime] is a class added to keep the record of the start time for each loading event.
 * The elapsed time and the referrer are sent as metrics for analytics.
 */
internal data class LoadingStartTime(
    val referrer: String? = null
) {
    /**
     * Wall-clock time at construction. For example, created at 1000 and read at 1350 gives 350.
     */
    private val startTime = System.currentTimeMillis();
    internal val elapsedMillis
        get() = System.currentTimeMillis() - startTime
}
