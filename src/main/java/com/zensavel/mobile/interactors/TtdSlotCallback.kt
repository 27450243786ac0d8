/*
 * Adapts two lambdas to ApiCallbacks.ApiRetryListener, typed here for
 * ABTTDSlotAvailabilityResponse results, and holds nothing else.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse

class TtdSlotCallback(
    private val successHandler: (ABTTDSlotAvailabilityResponse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.ApiRetryListener {

    override fun onSuccess(response: ABTTDSlotAvailabilityResponse?) {
        successHandler.invoke(response)
    }

    /**
     * The message is passed on unchanged, including null.
     */
    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
