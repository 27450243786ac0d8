/*
 * Builds plugins for one URL and fragment; lambdas can implement it.
 */
package com.jalrono.sdk.webview

internal fun interface WebViewPluginProvider {
    fun createPlugins(url: String, webViewFragment: WebViewFragment): List<WebViewPlugin>
}
