package com.jalrono.sdk.webview

/** Shows a view once the page asks for it. */
internal interface ViewVisibilityListener {
    fun show()
}
