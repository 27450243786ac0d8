package com.jalrono.sdk.ui

/**
 * @property progress The loading progress, if known.
 * @property referrer This is used for analytics
 */
internal data class Loading(
    val progress: Float? = null,
    val referrer: String? = null
) : ViewStatus()
