/*
 * Gathers ticket cancellation and its confirmation, several ways of fetching trips, refund status,
 * login and sign-in behind one class that keeps no fields. Each public method builds a private
 * listener bound to its two lambdas and passes it to the shared ApiCallbacks instance, along with
 * the request where the method takes one. ApiCallbacks calls onSuccess or onFailure on that
 * listener, which then runs the matching lambda. Because nothing here suspends, each method
 * finishes as soon as its ApiCallbacks call returns.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse

/**
 * Each method hands its request to ApiCallbacks with a private callback that forwards
 * onSuccess and onFailure to the caller's two lambdas. None of the methods returns a result
 * directly.
 */
class TripsInteractors {

    suspend fun cancelTicket(
        request: ABRequest,
        successHandler: (CancelTicketResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The CancelTicketResponse or error string from ApiCallbacks reaches the caller unchanged,
        // with no checks or mapping in between.
        ApiCallbacks.getInstance().cancelTicket(request, CancelTicketCallback(successHandler, failureHandler))
    }

    suspend fun confirmCancel(
        request: ABRequest,
        successHandler: (ConfirmCancelResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Confirmation replies come through their own ConfirmCancelListener type, so they cannot
        // be routed through CancelTicketCallback.
        ApiCallbacks.getInstance().confirmCancel(request, ConfirmCancelCallback(successHandler, failureHandler))
    }

    suspend fun fetchTrips(
        request: ABRequest,
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().getTrips(request, TripListCallback(successHandler, failureHandler))
    }

    suspend fun fetchTripDetails(
        request: ABRequest,
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Makes the same getTrips call as fetchTrips. TripDetailCallback forwards results exactly
        // as TripListCallback does, so the two methods differ only in the listener class they
        // create.
        ApiCallbacks.getInstance().getTrips(request, TripDetailCallback(successHandler, failureHandler))
    }

    suspend fun fetchTripsFromList(
        request: ABRequest,
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Passes the constant "fromTripList" as the source argument. Results come through
        // TripFromListListener rather than the TripListListener used by getTrips.
        ApiCallbacks.getInstance().getTripsWithSource(
            request,
            TripFromListCallback(successHandler, failureHandler),
            "fromTripList"
        )
    }

    /**
     * This method takes no request object, so anything getAllTrips needs must come from
     * ApiCallbacks itself.
     */
    suspend fun fetchAllTrips(
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Results arrive through ApiCallbacks.TripListener, which TripsFetchCallback implements.
        ApiCallbacks.getInstance().getAllTrips(TripsFetchCallback(successHandler, failureHandler))
    }

    suspend fun fetchRefundStatus(
        request: ABRefundStatusRequest,
        successHandler: (ABRefundStatusResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // This is the only method here whose request is an ABRefundStatusRequest instead of an
        // ABRequest.
        ApiCallbacks.getInstance().getRefundStatus(request, RefundStatusCallback(successHandler, failureHandler))
    }

    suspend fun login(
        request: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // Callers of login and signIn receive the same ABLoginResponse type, so one success lambda
        // can serve both.
        ApiCallbacks.getInstance().login(request, LoginCallback(successHandler, failureHandler))
    }

    /**
     * signIn uses a different ApiCallbacks call from login, yet both deliver an
     * ABLoginResponse.
     */
    suspend fun signIn(
        request: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().signIn(request, SignInCallback(successHandler, failureHandler))
    }

    /**
     * Each callback class holds just its two lambdas and runs exactly one of them per listener
     * invocation. If ApiCallbacks invokes a listener again, the lambda runs again.
     */
    private class CancelTicketCallback(
        private val successHandler: (CancelTicketResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.CancelTicketListener {
        override fun onSuccess(response: CancelTicketResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }

    private class ConfirmCancelCallback(
        private val successHandler: (ConfirmCancelResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.ConfirmCancelListener {
        override fun onFailure(s: String) {
            failureHandler(s)
        }

        override fun onSuccess(response: ConfirmCancelResponse) {
            successHandler(response)
        }
    }

    private class TripListCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.TripListListener {
        override fun onSuccess(response: ABTripResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }

    /**
     * Has the same interface and the same body as TripListCallback, and a change to one is not
     * carried over to the other.
     */
    private class TripDetailCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.TripListListener {
        override fun onSuccess(response: ABTripResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }

    private class TripFromListCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.TripFromListListener {
        override fun onSuccess(response: ABTripResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }

    /**
     * Implements TripListener, the listener type getAllTrips is given, not the TripListListener
     * used by the getTrips callbacks.
     */
    private class TripsFetchCallback(
        private val successHandler: (ABTripResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.TripListener {
        override fun onFailure(s: String) {
            failureHandler(s)
        }

        override fun onSuccess(response: ABTripResponse) {
            successHandler(response)
        }
    }

    private class RefundStatusCallback(
        private val successHandler: (ABRefundStatusResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.RefundStatusListener {
        /**
         * The failure text is handed over as received, with no default substituted when it is
         * empty.
         */
        override fun onFailure(s: String) {
            failureHandler(s)
        }

        override fun onSuccess(response: ABRefundStatusResponse) {
            successHandler(response)
        }
    }

    /**
     * Implements LoginListener, while SignInCallback below delivers the same response type through
     * a different interface.
     */
    private class LoginCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.LoginListener {
        override fun onSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }

    /**
     * The listener interface named here must stay the one that ApiCallbacks.signIn accepts.
     * Otherwise the signIn call stops compiling.
     */
    private class SignInCallback(
        private val successHandler: (ABLoginResponse) -> Unit,
        private val failureHandler: (String) -> Unit
    ) : ApiCallbacks.InsuranceListener {
        override fun onSuccess(response: ABLoginResponse) {
            successHandler(response)
        }

        override fun onFailure(s: String) {
            failureHandler(s)
        }
    }
}
