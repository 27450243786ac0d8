/*
 * Implements ApiCallbacks.LoginListener for OTP resends, sending the ABLoginResponse to the
 * success lambda and the error message to the failure lambda, with no retry logic.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpRetryCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.LoginListener {

    override fun onSuccess(response: ABLoginResponse) {
        successHandler(response)
    }

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

}
