/*
 * Adapts two lambdas to ApiCallbacks.ProfileUpdateListener so an ABUpdateProfileResponse or
 * failure message reaches the caller.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

class ProfileUpdateCallback(
    private val successHandler: (ABUpdateProfileResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.ProfileUpdateListener {

    /**
     * Passes the response on as it is, null included.
     */
    override fun onSuccess(response: ABUpdateProfileResponse?) {
        successHandler.invoke(response)
    }

    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
