/*
 * Checks quick payment eligibility by sending an ABBaseModel to getQuickPaymentEligibility on
 * ApiCallbacks. A WalletListener adapter hands the ABQuickWalletEligibleResponse or the error text
 * to the caller's lambdas.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse

class GetEligibleForQuickPaymentInteractor {
    suspend fun fetchQuickPaymentEligibility(
        abBaseModel: ABBaseModel,
        successHandler: (ABQuickWalletEligibleResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        // The function returns Unit, so callers must react inside successHandler or
        // failureHandler; this class keeps no copy of the response.
        ApiCallbacks.getInstance().getQuickPaymentEligibility(
            abBaseModel,
            object : ApiCallbacks.WalletListener {
                override fun onSuccess(response: ABQuickWalletEligibleResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
