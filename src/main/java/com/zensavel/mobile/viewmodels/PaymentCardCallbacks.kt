package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABPaymentCardResponse

/** Stores the card-info reply's payment methods on the view model (PaymentCardInfoFetchCoroutine). */
class PaymentCardSuccessCallback(
    private val viewModel: BookingPaymentViewModel
) : (ABPaymentCardResponse) -> Unit {
    override fun invoke(response: ABPaymentCardResponse) {
        SavePaymentCardsCoroutine(response, viewModel)()
    }
}

/** Hands the card-info failure message to the view model (PaymentCardInfoFetchCoroutine). */
class PaymentCardErrorCallback(
    private val viewModel: BookingPaymentViewModel
) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.errorMessageLiveData.postValue(message)
    }
}
