/*
 * Implements ApiCallbacks.ApiErrorListener for safety lookups, forwarding the ABSafetyResponse to
 * the success lambda and the error message to the failure lambda unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABSafetyResponse

class SafetyInfoCallback(
        private val successHandler: (ABSafetyResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.ApiErrorListener {

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

    override fun onSuccess(response: ABSafetyResponse) {
        successHandler(response)
    }
}
