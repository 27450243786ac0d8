/*
 * Issues three requests through the shared ApiCallbacks instance: cancelling a ticket, fetching
 * hire bus booking info and fetching trips. Each call wraps the caller's success and failure
 * lambdas in a callback object matching that request, so outcomes arrive only through those
 * lambdas. The class holds no state, so its methods may be called in any order, and none of them
 * is a suspend function, so they can be called outside a coroutine.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse

class ABCancelTicketFragmentInteractor {
    fun cancelTicket(
            abRequest: ABRequest,
            successHandler: (CancelTicketResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().cancelTicket(abRequest, CancelTicketCallback(
                successHandler,
                failureHandler
        ))
    }

    fun fetchHireBusBookingInfo(
            abRequest: ABRequest,
            successHandler: (ABHireBusBookingInfoResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().getHireBusBookingInfo(abRequest, HireBusBookingCallback(
                successHandler,
                failureHandler
        ))
    }

    fun fetchTrips(
            successHandler: (ABTripResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().getTrips(TripCallback(
                successHandler,
                failureHandler
        ))
    }
}
