package com.jalrono.sdk.ui

/** Colours of the SDK's screens, derived from its primary colour. */
internal data class ThemeColors(val primaryColorInt: Int) {
    val topBarColor: Int
        get() = primaryColorInt
}
