package com.jalrono.sdk.ui

/** View status for when the contents fail to load. */
internal data class Failed(
    val errorMessage: String? = null
) : ViewStatus()
