package com.zensavel.mobile.fragments

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zensavel.mobile.utils.AppPreferences

/** Keeps the pages a trips web page opens in a new window inside that popup window. */
class PopupWebViewClient(private val fragment: ABTripsFragmentNew) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        AppPreferences.getInstance().logDebugMessage(fragment.logTag, "popup: " + request.url)
        view.loadUrl(request.url.toString())
        return true
    }
}
