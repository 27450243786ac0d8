/*
 * Loads the latest trips for an ABRequest through ApiCallbacks, tagging the call with the
 * fromScreen string and handing the ABTripResponse or the error text to the caller's lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTripResponse

class GetLatestTripsInteractor {
    suspend fun fetchLatestTrips(
        abRequest: ABRequest,
        fromScreen: String,
        successHandler: (ABTripResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // getLatestTrips takes the listener before fromScreen, so the screen label is its last
        // argument, unlike the parameter order of fetchLatestTrips.
        ApiCallbacks.getInstance().getLatestTrips(
            abRequest,
            object : ApiCallbacks.TripFromListListener {
                override fun onSuccess(response: ABTripResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            },
            fromScreen
        )
    }
}
