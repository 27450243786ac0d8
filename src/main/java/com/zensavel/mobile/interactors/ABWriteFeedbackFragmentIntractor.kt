/*
 * Adapts the feedback submission call of the ApiCallbacks singleton to lambda handlers. The
 * request goes through unchanged. The reply, typed as an ABLoginResponse through
 * ApiCallbacks.FeedbackListener, reaches successHandler, and failures arrive as their message.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABWriteFeedbackFragmentIntractor {
    fun writeFeedback(abRequest: ABRequest?,
                      successHandler: (ABLoginResponse)->Unit,
                      failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().writeFeedback(abRequest,object : ApiCallbacks.FeedbackListener {
            override fun onSuccess(response: ABLoginResponse) {
                successHandler(response)
            }

            override fun onFailure(message: String) {
                failureHandler(message)
            }
        })

    }
}
