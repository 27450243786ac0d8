package com.jalrono.sdk.webview

/** The activity hosting a WebViewFragment: the page may close it or send it to another URL. */
interface ActivityCloseListener {
    fun closeWebView()

    fun loadUrl(url: String, headers: Map<String, String>?)
}
