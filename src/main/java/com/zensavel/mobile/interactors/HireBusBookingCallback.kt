/*
 * Bridges ApiCallbacks.HireBusBookingListener to the caller's lambdas: onSuccess hands over the
 * ABHireBusBookingInfoResponse and onFailure the error message, each passed straight through with
 * no checks.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse

class HireBusBookingCallback(
        private val successHandler: (ABHireBusBookingInfoResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.HireBusBookingListener {

    override fun onSuccess(response: ABHireBusBookingInfoResponse) {
        successHandler(response)
    }

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }
}
