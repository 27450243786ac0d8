/*
 * Marks an object as a web view plugin with a name.
 */
package com.jalrono.sdk.webview

public interface WebViewPlugin {
    public val name: String
}
