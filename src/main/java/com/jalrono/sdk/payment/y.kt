package com.jalrono.sdk.payment

/** The payment module's entry (named as the host app calls it). */
object y {
    /** Sets up the payment module: creates its shared client. */
    @JvmStatic
    fun i() {
        SdkHolder.instance
    }
}
