/*
 * Adapts the offers fetch of the ApiCallbacks singleton to lambda handlers. It takes no request;
 * the ABOfferResponse from ApiCallbacks.AllOffersListener goes to successHandler, and failures
 * arrive as their message.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABOfferResponse

class GetAllOffersInteractor {
    suspend fun fetchAllOffers(successHandler:(ABOfferResponse)->Unit,
                               failureHandler:(String)->Unit){
        ApiCallbacks.getInstance().fetchAllOffers(object : ApiCallbacks.AllOffersListener{
            override fun onFailure(message: String) {
                failureHandler(message)
            }

            override fun onSuccess(abOfferResponse: ABOfferResponse) {
                successHandler(abOfferResponse)
            }

        })
    }
}
