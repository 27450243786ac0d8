package com.jalrono.sdk

/** Resources that configure the SDK's analytics. */
object SdkConfig {
    /** Google Analytics tracker configuration (res/xml). */
    @JvmField
    val ixigosdk_tracker: Int = R.xml.sdk_tracker
}
