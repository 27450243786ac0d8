/*
 * Creates a Razorpay client for an Activity and turns any Exception from lookup or construction
 * into SdkNotFoundException.
 */
package com.jalrono.sdk.payment.razorpay

import android.app.Activity
import com.jalrono.sdk.common.SdkNotFoundException
import com.razorpay.Razorpay

class RazorpayFactory(private val activity: Activity) {

    @Throws(SdkNotFoundException::class)
    fun create(key: String): Razorpay {
        return try {
            // Throws ClassNotFoundException when the Razorpay class is absent at runtime.
            Class.forName("com.razorpay.Razorpay")
            Razorpay(activity, key)
        } catch (e: Exception) {
            throw SdkNotFoundException()
        }
    }
}
