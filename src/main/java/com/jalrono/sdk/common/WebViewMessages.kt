package com.jalrono.sdk.common

import com.jalrono.sdk.webview.WebViewFragment
import com.squareup.moshi.JsonAdapter

/**
 * Builds the script that calls the page's JavaScript function named by this string with the
 * payload as its JSON argument, e.g. "onSuccess({...})".
 */
fun <T> String.wrapPayloadWithName(payload: T, adapter: JsonAdapter<T>): String =
    "$this(${adapter.toJson(payload)})"

/** Runs this script in the page shown by the fragment. */
fun String.postMessage(webViewFragment: WebViewFragment) {
    webViewFragment.evaluateJavascript(this)
}
