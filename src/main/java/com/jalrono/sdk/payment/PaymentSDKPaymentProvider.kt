package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result

/**
 * Takes the payment through a native payment SDK. The app bundles no payment SDK that can
 * complete a payment, so every payment is reported back as not made.
 */
@OptIn(TravelSdkApi::class)
internal class PaymentSDKPaymentProvider : PaymentLauncher {
    override fun startPayment(
        activity: FragmentActivity,
        input: PaymentInput,
        callback: (Result<PaymentResult, PaymentError>) -> Unit
    ): Boolean {
        callback(Failure(PaymentError("Payment ${input.paymentId} was not made: no payment SDK available")))
        return false
    }
}
