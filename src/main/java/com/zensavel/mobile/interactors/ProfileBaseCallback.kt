/*
 * Adapts two lambdas to ApiCallbacks.BaseResponseListener for the profile model submit, and holds
 * nothing else.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseResponse

class ProfileBaseCallback(
    private val successHandler: (ABBaseResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.BaseResponseListener {

    override fun onSuccess(response: ABBaseResponse?) {
        successHandler.invoke(response)
    }

    /**
     * The message is passed on unchanged, including null.
     */
    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
