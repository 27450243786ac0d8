/*
 * Requests simple-pay eligibility for the given ABRequest through ApiCallbacks and passes the
 * ABSimplEligibilityResponse or the failure message back through the supplied success and failure
 * lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse

class GetEligibleForSimplePayInteractor {
    suspend fun fetchSimplePayEligibility(
        abBaseModel: ABRequest,
        successHandler: (ABSimplEligibilityResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The parameter is named abBaseModel but is typed ABRequest; it is forwarded as is, and
        // the listener adds no logic of its own.
        ApiCallbacks.getInstance().getSimplePayEligibility(
            abBaseModel,
            object : ApiCallbacks.SimplEligibilityListener {
                override fun onSuccess(response: ABSimplEligibilityResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
