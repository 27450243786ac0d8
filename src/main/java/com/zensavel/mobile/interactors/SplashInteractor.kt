/*
 * Turns the listener-based ApiCallbacks.initiateApp into a suspending call. initiateApp suspends
 * the coroutine until InitiateAppCallback resumes it, so the caller gets the response as a return
 * value. Failures reported through onFailure come back as a returned response rather than as an
 * exception, and callers tell them apart by status.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashInteractor {
    suspend fun initiateApp(request: ABBaseModel): ABInitiateAppResponse =
        suspendCoroutine { continuation ->
            ApiCallbacks.getInstance().initiateApp(request, InitiateAppCallback(continuation))
        }

    private class InitiateAppCallback(
        private val continuation: Continuation<ABInitiateAppResponse>
    ) : ApiCallbacks.Listener {
        // A failure is delivered as a response with status "fail" carrying the error message.
        override fun onFailure(s: String) {
            val response = ABInitiateAppResponse()
            response.status = "fail"
            response.message = s
            // A Continuation may be resumed only once. A second onSuccess or onFailure on the same
            // callback would throw IllegalStateException.
            continuation.resume(response)
        }

        override fun onSuccess(response: ABInitiateAppResponse) {
            continuation.resume(response)
        }
    }
}
