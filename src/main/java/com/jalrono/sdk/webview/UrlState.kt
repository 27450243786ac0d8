/*
 * Maps exact URL strings to a UIConfig in memory, and getConfig returns null for URLs never
 * stored.
 */
package com.jalrono.sdk.webview

internal class UrlState {
    private val configs: MutableMap<String, UIConfig> = mutableMapOf()

    fun getConfig(url: String): UIConfig? {
        return configs[url]
    }

    fun putConfig(url: String, config: UIConfig) {
        // Storing again under the same URL replaces the earlier config.
        configs[url] = config
    }
}
