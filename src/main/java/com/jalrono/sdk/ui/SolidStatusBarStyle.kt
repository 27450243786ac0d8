package com.jalrono.sdk.ui

import androidx.core.graphics.ColorUtils

/**
 * A status bar of one colour. By default its icons are dark (isLight) when the colour is light.
 */
data class SolidStatusBarStyle(
    val color: Int,
    val isLight: Boolean = ColorUtils.calculateLuminance(color) > 0.5
) : StatusBarStyle()
