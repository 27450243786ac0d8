package com.jalrono.sdk.common

/**
 * An optional third-party SDK that a payment method needs is not bundled with the app.
 */
class SdkNotFoundException : Exception("Required SDK not found in the app")
