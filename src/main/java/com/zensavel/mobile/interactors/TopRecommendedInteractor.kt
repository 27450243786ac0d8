/*
 * Requests the top operators from the shared ApiCallbacks instance and hands the outcome to the
 * caller through two lambdas. TopOperatorCallback bridges the two: whichever of its methods
 * ApiCallbacks invokes runs the matching lambda, with either the response or the error message.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse

/**
 * Adapts the listener-based top operator call so callers pass two lambdas instead of implementing
 * ApiCallbacks.TopOperatorListener.
 */
class TopRecommendedInteractor {
    suspend fun fetchTopRecommended(
        request: ABTopOperatorRequest,
        successHandler: (ABTopOperatorResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // No suspension happens here. fetchTopRecommended completes once getTopOperators returns,
        // and the lambdas run whenever the listener is called.
        ApiCallbacks.getInstance().getTopOperators(request, TopOperatorCallback(successHandler, failureHandler))
    }

    private class TopOperatorCallback(
        private val successHandler: (ABTopOperatorResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.TopOperatorListener {
        override fun onSuccess(response: ABTopOperatorResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }
}
