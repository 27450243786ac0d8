/*
 * Lets host code intercept back presses and learn when a page has loaded.
 */
package com.jalrono.sdk.webview

public interface WebViewNavigationListener {

    public fun handleBack(webViewFragment: WebViewFragment): Boolean

    public fun onPageLoaded(webViewFragment: WebViewFragment, url: String)
}
