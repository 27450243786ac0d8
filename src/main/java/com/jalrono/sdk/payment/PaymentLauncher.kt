package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Result

/**
 * startPayment returns a Boolean as well as delivering its outcome to callback.
 */
interface PaymentLauncher {
    /**
     * Starts a payment for the given input; the outcome is delivered to [callback].
     */
    fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        callback: (Result<PaymentResult, PaymentError>) -> Unit
    ): Boolean
}
