/*
 * Runs the OTP steps of sign-in through the shared ApiCallbacks instance: requesting, resending
 * and submitting a code, and logging in. Each method wraps the caller's lambdas in its own
 * callback object, so outcomes come back only through those lambdas, and the class keeps no state
 * of its own.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest

class ABOTPInteractor {

    /**
     * Sends the given OTP request.
     *
     * @param successHandler A Lambda function that will be invoked with the response on success.
     * @param failureHandler A Lambda function that will be invoked with the error message in case
     * of a failure.
     */
    suspend fun requestOtp(
            loginRequest: ABRequest,
            successHandler: (ABLoginResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {

        // OtpLoginCallback listens as a LoginListener, so a successful request yields an
        // ABLoginResponse.
        ApiCallbacks.getInstance().requestOtp(loginRequest, OtpLoginCallback(
                successHandler,
                failureHandler
        ))
    }

    suspend fun submitOtp(
            loginRequest: ABBaseModel,
            successHandler: (ABBaseResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {

        // Submission takes any ABBaseModel and reports only an ABBaseResponse, not a login
        // response.
        ApiCallbacks.getInstance().submitOtp(loginRequest, OtpBaseCallback(
                successHandler,
                failureHandler
        ))
    }

    suspend fun loginWithOtp(
            loginRequest: LoginRequest,
            successHandler: (ABLoginResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {

        // Uses the same ApiCallbacks.loginWithMobileNumber call as ABLoginInteractor, but with
        // OtpLoginResponseCallback.
        ApiCallbacks.getInstance().loginWithMobileNumber(loginRequest, OtpLoginResponseCallback(
                successHandler,
                failureHandler
        ))
    }

    suspend fun resendOtp(
            loginRequest: ABRequest,
            successHandler: (ABLoginResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {

        ApiCallbacks.getInstance().resendOtp(loginRequest, OtpRetryCallback(
                successHandler,
                failureHandler
        ))
    }

    suspend fun requestOtpForLogin(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ){
        // Goes through requestOtpForLogin with OtpLoginAltCallback, a listener type separate from
        // the LoginListener used by requestOtp.
        ApiCallbacks.getInstance().requestOtpForLogin(loginRequest, OtpLoginAltCallback(
            successHandler,
            failureHandler
        ))
    }
}
