/*
 * Adapts two lambdas to ApiCallbacks.ProfileLoginUpdateListener for login profile updates, and
 * holds nothing else.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class ProfileLoginUpdateCallback(
    private val successHandler: (ABLoginResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.ProfileLoginUpdateListener {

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
