/*
 * Fetches a discount deal by passing an ABRequest to ApiCallbacks and relaying the outcome through
 * two caller-supplied lambdas, one taking an ABLoginResponse and one taking an error string.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class GetDiscountDealInteractor {
    suspend fun fetchDiscountDeal(
        abRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The anonymous listener only forwards, so each result reaches the caller unchanged;
        // nothing is returned, and the outcome is known only through the handlers.
        ApiCallbacks.getInstance().getDiscountDeal(
            abRequest,
            object : ApiCallbacks.DiscountDealListener {
                override fun onSuccess(response: ABLoginResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
