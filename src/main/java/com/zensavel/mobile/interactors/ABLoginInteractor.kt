package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest

class ABLoginInteractor {
    /**
     * Sends the given login request.
     *
     * @param successHandler A Lambda function that will be invoked with the response on success.
     * @param failureHandler A Lambda function that will be invoked with the error message in case
     * of a failure.
     */
    suspend fun loginWithCredentials(
            loginRequest: LoginRequest,
            successHandler: (ABLoginResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().loginWithCredentials(
                loginRequest,
                LoginCallback(successHandler, failureHandler)
        )
    }

    /**
     * Takes the same LoginRequest as loginWithCredentials but calls a different method, with a
     * LoginResponseListener-based callback.
     */
    suspend fun loginWithMobileNumber(
            loginRequest: LoginRequest,
            successHandler: (ABLoginResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().loginWithMobileNumber(
                loginRequest,
                LoginResponseCallback(successHandler, failureHandler)
        )
    }

    /**
     * Takes a general ABRequest instead of a LoginRequest; its callback implements LoginListener,
     * like LoginCallback's does.
     */
    suspend fun loginWithRequest(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse) -> Unit,
        failureHandler: (String) -> Unit
    ) {
        ApiCallbacks.getInstance().loginWithRequest(
            loginRequest,
            LoginRetryCallback(successHandler, failureHandler)
        )
    }
}
