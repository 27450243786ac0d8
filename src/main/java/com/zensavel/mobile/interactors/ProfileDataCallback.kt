/*
 * Adapts two lambdas to ApiCallbacks.ProfileDataListener, so profile data or a failure message
 * reaches the caller.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABProfileResponse

class ProfileDataCallback(
    private val successHandler: (ABProfileResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.ProfileDataListener {

    /**
     * Passes the response on as it is, null included.
     */
    override fun onSuccess(response: ABProfileResponse?) {
        successHandler.invoke(response)
    }

    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
