/*
 * Supplies the web-mode launcher as one shared object whose startPayment ignores its inputs, never
 * calls the callback and always returns false.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Result

// Stub implementation
@TravelSdkApi
@OptIn(TravelSdkApi::class)
internal object WebPaymentProvider : PaymentLauncher {
    override fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        callback: (Result<PaymentResult, PaymentError>) -> Unit
    ): Boolean {
        return false // no op
    }
}
