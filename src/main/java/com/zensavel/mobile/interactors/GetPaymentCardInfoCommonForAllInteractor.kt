/*
 * Fetches payment card information for a given add-money type through ApiCallbacks and relays the
 * ABPaymentCardResponse or the error message to the supplied handlers.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentCardResponse

class GetPaymentCardInfoCommonForAllInteractor {
    suspend fun fetchPaymentCardInfo(
        addMoneyType: String,
        successHandler: (ABPaymentCardResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // addMoneyType is the only input and is passed through as a plain string; this class does
        // no checking of its value.
        ApiCallbacks.getInstance().getPaymentCardInfo(
            addMoneyType,
            object : ApiCallbacks.PaymentCardListener {
                override fun onSuccess(response: ABPaymentCardResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
