/*
 * Starts two lookups, bus info for a request and safety details for a map id, through the shared
 * ApiCallbacks instance. Each call wraps the caller's lambdas in a callback object, so results
 * reach the caller only through those lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABSafetyResponse

/**
 * Fetches bus info and safety details, passing each result to a success or a failure handler.
 */
class ABBusDetailsInteractor {
    suspend fun fetchBusInfo(
            abBusInfoRequest: ABBusInfoRequest,
            successHandler: (ABBusInfoResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().getBusInfo(
                abBusInfoRequest,
                BusInfoCallback(successHandler, failureHandler)
        )
    }

    suspend fun fetchSafetyInfo(
            safetyMapId: String,
            successHandler: (ABSafetyResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        // Safety results come back through SafetyInfoCallback, which listens as
        // ApiCallbacks.ApiErrorListener rather than the listener type used for bus info.
        ApiCallbacks.getInstance().getSafetyInfo(safetyMapId, SafetyInfoCallback(successHandler, failureHandler))
    }
}
