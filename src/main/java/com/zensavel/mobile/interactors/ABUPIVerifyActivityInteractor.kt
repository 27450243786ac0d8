/*
 * Adapts the UPI verification calls of the ApiCallbacks singleton to lambda handlers. Each method
 * passes its request on unchanged and routes the listener's response or failure message to the
 * matching handler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABUPIVerifyActivityInteractor {
    /**
     * The result arrives through ApiCallbacks.ResultListener, and the ABLoginResponse goes to
     * successHandler as is.
     */
    fun verifyUpi(abRequest: ABRequest?,
                  successHandler: (ABLoginResponse) -> Unit,
                  failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().verifyUpi(abRequest,object :ApiCallbacks.ResultListener{
            override fun onFailure(message: String) {
                failureHandler(message)
            }

            override fun onSuccess(abLoginResponse: ABLoginResponse) {
                successHandler(abLoginResponse)
            }

        })
    }
    /**
     * Unlike verifyUpi, the retry listens through ApiCallbacks.InsuranceListener, though it yields
     * the same ABLoginResponse type.
     */
    fun retryUpiVerify(abRequest: ABRequest?,
                       successHandler:(ABLoginResponse)->Unit,
                       failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().retryUpiVerify(abRequest,object :ApiCallbacks.InsuranceListener{
            override fun onSuccess(res: ABLoginResponse) {
                successHandler(res)
            }

            override fun onFailure(message: String) {
                failureHandler(message)
            }
        })

    }
}
