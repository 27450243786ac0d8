/*
 * Forwards passenger list and passenger detail requests to the object from
 * ApiCallbacks.getInstance(). Each call wraps the caller's two handlers in a new listener, and
 * results come back only through those handlers.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPassengerResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABPassengersActivityInteractor {
    fun fetchPassengerList(
        request: ABRequest?,
        successHandler: (ABPassengerResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // The request may be null and is passed on unchecked. Nothing is returned; the handlers
        // fire when ApiCallbacks invokes the listener.
        ApiCallbacks.getInstance().getPassengerList(request, PassengerListCallback(successHandler, failureHandler))
    }

    fun fetchPassengerDetails(
        request: ABRequest?,
        successHandler: (ABPassengerResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().getPassengerDetails(request, PassengerDetailsCallback(successHandler, failureHandler))
    }
}
