/*
 * Bridges ApiCallbacks.FetchAddressListener to two lambdas, passing an ABFetchAddressResponse to
 * the success lambda and an error message to the failure lambda without inspecting either.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABFetchAddressResponse

class FetchAddressCallback(
        private val successHandler: (ABFetchAddressResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.FetchAddressListener {
    override fun onSuccess(response: ABFetchAddressResponse) {
        successHandler(response)
    }

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }
}
