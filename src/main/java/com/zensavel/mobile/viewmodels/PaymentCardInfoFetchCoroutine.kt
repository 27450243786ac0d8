/*
 * Wraps one interactor call: invoking it passes the stored request string to fetchPaymentCardInfo,
 * with success and error callbacks that both report to the same view model.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.interactors.GetPaymentCardInfoCommonForAllInteractor

class PaymentCardInfoFetchCoroutine(
    private val paymentRequest: String,
    private val viewModel: BookingPaymentViewModel
) {

    suspend operator fun invoke() {
        GetPaymentCardInfoCommonForAllInteractor().fetchPaymentCardInfo(
            paymentRequest,
            PaymentCardSuccessCallback(viewModel),
            PaymentCardErrorCallback(viewModel)
        )
    }

}
