package com.jalrono.sdk.ui

import androidx.annotation.Keep

/**
 * The SDKTheme class is used to set the theme for the SDK.
 *
 * @property gradientThemeColor The gradient theme color, may be null.
 * @property solidThemeColor The solid theme color.
 */
@Keep
internal data class SDKTheme(val gradientThemeColor: String?, val solidThemeColor: String)
