/*
 * Implements ApiCallbacks.TripListener, forwarding the ABTripResponse to the success lambda and
 * the error message to the failure lambda, without storing or checking either.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABTripResponse

class TripCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.TripListener {


    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

    override fun onSuccess(response: ABTripResponse) {
        successHandler(response)
    }
}
