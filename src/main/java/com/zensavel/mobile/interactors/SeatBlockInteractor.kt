/*
 * Hands a seat block request to the shared ApiCallbacks instance and routes the reply back to the
 * caller through a private listener. The result reaches the caller only through the two lambdas,
 * because blockSeat itself returns Unit.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse

/**
 * Adapts the listener-based seat block call so callers pass two lambdas instead of implementing
 * ApiCallbacks.PaymentListener.
 */
class SeatBlockInteractor {
    suspend fun blockSeat(
        request: ABPaymentRequest,
        successHandler: (ABPaymentResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Nothing in blockSeat suspends, so it finishes once this call returns. It does not wait
        // for either handler, which may run later.
        ApiCallbacks.getInstance().blockSeat(
            "",
            request,
            BlockCallback(successHandler, failureHandler)
        )
    }

    private class BlockCallback(
        private val successHandler: (ABPaymentResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.PaymentListener {
        override fun onSuccess(response: ABPaymentResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }
}
