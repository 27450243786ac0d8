/*
 * Implements ApiCallbacks.LoginListener and performs no retry itself: an ABLoginResponse goes to
 * the success lambda and an error message to the failure lambda.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class LoginRetryCallback(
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
