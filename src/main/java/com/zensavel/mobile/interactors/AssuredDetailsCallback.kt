/*
 * Adapts two lambdas to ApiCallbacks.AssuredDetailsListener: onSuccess passes the
 * ABAssuredDetailsResponse to the success lambda and onFailure passes the message to the failure
 * lambda, adding no logic.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class AssuredDetailsCallback(
        private val successHandler: (ABAssuredDetailsResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.AssuredDetailsListener {

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

    override fun onSuccess(response: ABAssuredDetailsResponse) {
        successHandler(response)
    }
}
