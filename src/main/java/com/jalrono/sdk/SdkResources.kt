package com.jalrono.sdk

/** Colour resources the SDK passes to third-party payment UIs. */
object SdkResources {
    /** Theme colour of the UPI Turbo screens: the SDK's primary colour. */
    @JvmField
    val turboUpiThemeColor: Int = R.color.ixigosdk_primary_color
}
