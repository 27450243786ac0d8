/*
 * Implements ApiCallbacks.LoginResponseListener by handing the ABLoginResponse to the success
 * lambda and the error message to the failure lambda, with no filtering or retry of its own.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class LoginResponseCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.LoginResponseListener {

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

    override fun onSuccess(response: ABLoginResponse) {
        successHandler(response)
    }
}
