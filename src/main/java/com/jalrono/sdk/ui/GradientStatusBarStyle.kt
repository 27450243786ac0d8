package com.jalrono.sdk.ui

/** A status bar with a left-to-right gradient; isLight asks for dark icons. */
data class GradientStatusBarStyle(
    val startColor: Int,
    val endColor: Int,
    val isLight: Boolean
) : StatusBarStyle()
