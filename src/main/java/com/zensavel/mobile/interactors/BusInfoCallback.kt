/*
 * Adapts two lambdas to ApiCallbacks.ApiProgressListener for bus info: onSuccess forwards the
 * ABBusInfoResponse and onFailure the error message, unchanged and on whatever thread calls them.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBusInfoResponse

class BusInfoCallback(
        private val successHandler: (ABBusInfoResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.ApiProgressListener {

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

    override fun onSuccess(response: ABBusInfoResponse) {
        successHandler(response)
    }
}
