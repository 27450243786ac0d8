/*
 * Adapts two lambdas to ApiCallbacks.ProfileLoginListener for fetching the login profile, and
 * holds nothing else.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class ProfileLoginCallback(
    private val successHandler: (ABLoginResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.ProfileLoginListener {

    /**
     * Passes the response on as it is, null included.
     */
    override fun onSuccess(response: ABLoginResponse?) {
        successHandler.invoke(response)
    }

    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
