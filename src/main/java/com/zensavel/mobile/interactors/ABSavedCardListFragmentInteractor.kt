package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABSavedCardListFragmentInteractor {
    fun fetchSavedCards(
        request: ABRequest?,
        successHandler: (ABPaymentResponse?) -> Unit,
        failureHandler: (String?) -> Unit,
    ) {
        ApiCallbacks.getInstance().getSavedCards(request, SavedCardListCallback(successHandler, failureHandler))
    }

    fun fetchSavedCardPayment(
        request: ABRequest?,
        successHandler: (ABPaymentResponse?) -> Unit,
        failureHandler: (String?) -> Unit,
    ) {
        // Uses SavedCardPaymentCallback, which implements SavedCardPaymentListener and not
        // SavedCardListListener, so this listener is not interchangeable with the one in
        // fetchSavedCards.
        ApiCallbacks.getInstance().getSavedCardPayment(request, SavedCardPaymentCallback(successHandler, failureHandler))
    }
}
