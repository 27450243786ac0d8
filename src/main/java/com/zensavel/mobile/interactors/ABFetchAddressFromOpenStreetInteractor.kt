/*
 * Requests an address through the shared ApiCallbacks instance and hands the outcome to the
 * caller's success or failure lambda via FetchAddressCallback.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABFetchAddressRequest
import com.zensavel.mobile.datamodel.ABFetchAddressResponse

class ABFetchAddressFromOpenStreetInteractor {
    fun fetchAddress(
            request: ABFetchAddressRequest?,
            successHandler: (ABFetchAddressResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        // The request may be null and is passed on unchanged.
        ApiCallbacks.getInstance().fetchAddress(
                request,
                FetchAddressCallback(successHandler, failureHandler)
        )
    }
}
