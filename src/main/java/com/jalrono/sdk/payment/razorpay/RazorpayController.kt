/*
 * Creates a Razorpay client bound to an off-screen WebView and lazily builds the UpiTurboBridge on
 * top of it. init must run before bridge is first read, because the lazy block reads the lateinit
 * razorpay. The bridge keeps whichever instance was set at that first read.
 */
package com.jalrono.sdk.payment.razorpay

import android.webkit.WebView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import com.jalrono.sdk.SdkResources
import com.jalrono.sdk.common.ActivityRunner
import com.jalrono.sdk.common.SdkNotFoundException
import com.jalrono.sdk.payment.WebViewMessenger
import com.razorpay.Razorpay
import com.squareup.moshi.Moshi

internal class RazorpayController(
    private val dummyWebView: WebView,
    private val razorpayFactory: RazorpayFactory,
    private val moshi: Moshi,
    private val resultDispatcher: WebViewMessenger,
    mainThreadRunner: ActivityRunner
) {
    private lateinit var razorpay: Razorpay

    private val bridgeLazy = lazy {
        // The theme color is resolved from the dummy WebView's context when bridge is first read.
        UpiTurboBridge(
            moshi = moshi, resultDispatcher = resultDispatcher, razorpay = razorpay,
            mainThreadRunner = mainThreadRunner,
            themeColor = ContextCompat.getColor(dummyWebView.context, SdkResources.turboUpiThemeColor)
        )
    }
    val bridge: UpiTurboBridge get() = bridgeLazy.value

    @MainThread
    @Throws(SdkNotFoundException::class)
    fun init(key: String) {
        // If the factory throws, razorpay stays unassigned and isInitialized keeps returning
        // false.
        razorpay = razorpayFactory.create(key)
        razorpay.setWebView(dummyWebView)
    }

    fun isInitialized() = ::razorpay.isInitialized
}
