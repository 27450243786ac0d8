package com.jalrono.sdk

/**
 * SDK-wide settings given by the host app at init: the address of the partner's web app, which
 * every SDK page is resolved against, and whether WebActivity shows its own top bar.
 */
data class Config(val webBaseUrl: String, val isTopBarVisible: Boolean)
