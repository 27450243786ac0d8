/*
 * Implements ApiCallbacks.OtpBaseListener, forwarding an ABBaseResponse to the success lambda and
 * an error message to the failure lambda exactly as received, with no state.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseResponse

class OtpBaseCallback(
        private val successHandler: (ABBaseResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.OtpBaseListener {

    override fun onSuccess(response: ABBaseResponse) {
        successHandler(response)
    }

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

}
