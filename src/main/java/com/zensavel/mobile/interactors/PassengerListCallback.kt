/*
 * Adapts two lambdas to ApiCallbacks.PassengerListListener for passenger list results, holding no
 * state besides the handlers.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPassengerResponse

class PassengerListCallback(
    private val successHandler: (ABPassengerResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.PassengerListListener {
    /**
     * Passes the response on as it is, null included.
     */
    override fun onSuccess(response: ABPassengerResponse?) {
        successHandler.invoke(response)
    }

    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
