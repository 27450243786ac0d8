package com.jalrono.sdk.ui

/** How WebActivity paints the status bar. */
sealed class StatusBarStyle
