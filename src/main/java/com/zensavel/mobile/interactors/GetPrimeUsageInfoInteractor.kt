/*
 * Retrieves prime usage information by sending an ABBaseModel to ApiCallbacks and passing the
 * resulting ABPrimeFeaturesRespnse, or an error string, to the caller's lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class GetPrimeUsageInfoInteractor {
    suspend fun fetchPrimeUsageInfo(
        primeRequest: ABBaseModel,
        successHandler: (ABPrimeFeaturesRespnse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The listener is a pure adapter, so any change to how the response is handled belongs in
        // the caller's successHandler, not here.
        ApiCallbacks.getInstance().getPrimeUsageInfo(
            primeRequest,
            object : ApiCallbacks.PrimeUsageListener {
                override fun onSuccess(response: ABPrimeFeaturesRespnse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
