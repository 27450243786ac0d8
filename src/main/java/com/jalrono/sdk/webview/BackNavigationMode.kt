package com.jalrono.sdk.webview

/** What the back key does on a page: step back in the page's history, or close the screen. */
enum class BackNavigationMode {
    HISTORY,
    CLOSE
}
