/*
 * Adapts two lambdas to ApiCallbacks.PrimeFeaturesListener so prime feature results or failure
 * messages reach the caller.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class ReferPrimeFeaturesCallback(
    private val successHandler: (ABPrimeFeaturesRespnse?) -> Unit,
    private val failureHandler: (String?) -> Unit,
) : ApiCallbacks.PrimeFeaturesListener {
    /**
     * The respnse parameter name stands as in the override and is forwarded unchanged.
     */
    override fun onSuccess(respnse: ABPrimeFeaturesRespnse?) {
        successHandler.invoke(respnse)
    }

    override fun onFailure(message: String?) {
        failureHandler.invoke(message)
    }
}
