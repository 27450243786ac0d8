/*
 * Gathers plugin providers and a lazily fetched WebStorage for web views.
 */
package com.jalrono.sdk.webview

import android.webkit.WebStorage

public class WebViewConfig
constructor(webStorageProvider: () -> WebStorage = { WebStorage.getInstance() }) {

    private var providers: MutableList<WebViewPluginProvider> = mutableListOf()

    internal fun addProvider(provider: WebViewPluginProvider) {
        providers.add(provider)
    }

    internal fun collectPlugins(
        url: String,
        webViewFragment: WebViewFragment,
    ): List<WebViewPlugin> {
        // Providers are asked in the order they were added, and their lists are joined; a provider
        // returning an empty list adds nothing.
        return providers.flatMap { it.createPlugins(url, webViewFragment) }
    }

    // The lambda runs once, on first read of webStorage.
    private val storageProvider = lazy(webStorageProvider)

    internal val webStorage: WebStorage
        get() = storageProvider.value
}
