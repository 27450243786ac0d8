/*
 * Turns ApiCallbacks.CancelTicketListener events into calls of the caller's lambdas: a
 * CancelTicketResponse goes to the success lambda, an error message to the failure lambda,
 * untouched.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.CancelTicketResponse

class CancelTicketCallback(
        private val successHandler: (CancelTicketResponse) -> Unit,
        private val failureHandler: (String) -> Unit
) : ApiCallbacks.CancelTicketListener {

    override fun onSuccess(response: CancelTicketResponse) {
        successHandler(response)
    }

    override fun onFailure(errorMessage: String) {
        failureHandler(errorMessage)
    }

}
