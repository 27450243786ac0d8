/*
 * Fetches Twid payment methods for an ABTwidPaymentRequest via ApiCallbacks and returns the
 * ABTwidPayResponse or the error text through the caller's success and failure lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest

class GetTwidPaymentMethodsInteractors {
    suspend fun fetchTwidPaymentMethods(
        abBaseModel: ABTwidPaymentRequest,
        successHandler: (ABTwidPayResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The listener type is PaymentStatusListener even though this call lists payment methods;
        // its onSuccess receives an ABTwidPayResponse, which is forwarded unchanged.
        ApiCallbacks.getInstance().getTwidPaymentMethods(
            abBaseModel,
            object : ApiCallbacks.PaymentStatusListener {
                override fun onSuccess(response: ABTwidPayResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
