/*
 * Adapts two lambdas to ApiCallbacks.SavedCardPaymentListener for saved-card payments, and holds
 * nothing else.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentResponse

class SavedCardPaymentCallback(
    private val successHandler: (ABPaymentResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.SavedCardPaymentListener {
    /**
     * Passes the response on as it is, null included.
     */
    override fun onSuccess(response: ABPaymentResponse?) {
        successHandler.invoke(response)
    }

    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
