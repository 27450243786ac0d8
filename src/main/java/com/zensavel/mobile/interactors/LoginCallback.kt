/*
 * Implements ApiCallbacks.LoginListener by forwarding an ABLoginResponse to the success lambda and
 * an error message to the failure lambda, keeping no state beyond those lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class LoginCallback(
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
