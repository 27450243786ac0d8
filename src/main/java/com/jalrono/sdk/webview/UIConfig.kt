/*
 * Wraps a back navigation mode; Keep stops shrinkers renaming it.
 */
package com.jalrono.sdk.webview

import androidx.annotation.Keep

@Keep
data class UIConfig(val backNavigationMode: BackNavigationMode)
