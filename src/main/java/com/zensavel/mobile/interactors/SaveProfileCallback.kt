/*
 * Adapts two lambdas to ApiCallbacks.SaveProfileListener so a save-profile result or message
 * reaches the caller.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class SaveProfileCallback(
    private val successHandler : (ABLoginResponse?) -> Unit,
    private val failureHandler : (String?) -> Unit
) : ApiCallbacks.SaveProfileListener {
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
