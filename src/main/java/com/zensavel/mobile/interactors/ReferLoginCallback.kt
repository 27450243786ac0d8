/*
 * Adapts two lambdas to ApiCallbacks.ReferLoginListener for the refer login, and holds nothing
 * else.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse

class ReferLoginCallback(
    private val successHandler: (ABLoginResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.ReferLoginListener {
    override fun onSuccess(response: ABLoginResponse?) {
        successHandler.invoke(response)
    }

    /**
     * The message is passed on unchanged, including null.
     */
    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
