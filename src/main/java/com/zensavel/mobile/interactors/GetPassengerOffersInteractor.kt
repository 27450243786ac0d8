/*
 * Retrieves passenger offers for an ABServiceRequest from ApiCallbacks and forwards the
 * ABOfferResponse or the error string, unchanged, to the caller's success or failure lambda.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABServiceRequest

class GetPassengerOffersInteractor {
    suspend fun fetchPassengerOffers(
        serviceRequest: ABServiceRequest,
        successHandler: (ABOfferResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The AllOffersListener adapter holds no state, so each call builds a fresh listener that
        // is bound only to the handlers passed in that call.
        ApiCallbacks.getInstance().getPassengerOffers(
            serviceRequest,
            object : ApiCallbacks.AllOffersListener {
                override fun onSuccess(response: ABOfferResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
