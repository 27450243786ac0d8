/*
 * Implements ApiCallbacks.LoginResponseListener, the same listener type as LoginResponseCallback,
 * and forwards the ABLoginResponse or the error message directly to the matching lambda.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class OtpLoginResponseCallback(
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
