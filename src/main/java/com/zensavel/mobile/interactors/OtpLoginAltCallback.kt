/*
 * Implements ApiCallbacks.OtpLoginAltListener by passing an ABLoginResponse to the success lambda
 * and an error message to the failure lambda, unchanged and without extra handling.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpLoginAltCallback(
    private val successHandler: (ABLoginResponse) -> Unit,
    private val failureHandler: (String) -> Unit
) : ApiCallbacks.OtpLoginAltListener {
    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

    override fun onSuccess(response: ABLoginResponse) {
        successHandler(response)
    }

}
