package com.jalrono.sdk

/**
 * Identifies the host app to the SDK: its client id and key with the partner, its version, its
 * display name (the default page title) and the installation's unique id.
 */
data class AppInfo(
    val clientId: String,
    val apiKey: String,
    val appVersion: Long,
    val appName: String,
    val uuid: String
)
