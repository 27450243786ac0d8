package com.jalrono.sdk.ui

/** View status for when the contents are shown. */
internal object ContentStatus : ViewStatus()
