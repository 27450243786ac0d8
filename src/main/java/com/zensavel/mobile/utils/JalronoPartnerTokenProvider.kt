/*
 * Supplies partner tokens to the Jalrono SDK, either after an in-app login screen or straight from
 * the backend. login stores the SDK's callback in a shared field, then launches the login activity
 * or calls fetchToken, and onActivityResult picks up the login result. fetchToken requests a fresh
 * authorization code and gives TokenResponseHandler the stored key as a fallback. Each path ends
 * by invoking the stored callback with Success or a Failure.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.jalrono.sdk.auth.PartnerTokenErrorServer
import com.jalrono.sdk.auth.PartnerTokenErrorUserDeniedLogin
import com.jalrono.sdk.auth.AuthData
import com.jalrono.sdk.auth.PartnerTokenError
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.common.ActivityResultHandler
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Success
import com.jalrono.sdk.common.Result

class JalronoPartnerTokenProvider : PartnerTokenProvider, ActivityResultHandler {

    val authManager: AppPreferences = AppPreferences.getInstance()
    /**
     * Replaced on each login, so results reach whichever requester called login last.
     */
    var callback: ((Result<AuthData, PartnerTokenError>) -> Unit)? = null
        private set

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Switches on the result code, not the request code; 1001 means a finished login, and an
        // empty or missing JalronoAuthKey extra falls back to the backend.
        when (resultCode) {
            1001 -> {
                if (data != null) {
                    val authKey = data.getStringExtra("JalronoAuthKey")
                    if (!authKey.isNullOrEmpty()) {
                        callback?.invoke(Success(AuthData(authKey)))
                    } else {
                        fetchToken()
                    }
                } else {
                    fetchToken()
                }

                return true
            }

            // A cancel reports user denial but still returns false.
            Activity.RESULT_CANCELED -> {
                callback?.invoke(Failure(PartnerTokenErrorUserDeniedLogin()))
            }
        }

        return false
    }

    override fun login(
        activity: FragmentActivity,
        requester: PartnerTokenProvider.Requester,
        callback: (Result<AuthData, PartnerTokenError>) -> Unit,
    ) {
        this.callback = callback
        // Only a customer requester with no stored user sees the login screen; everyone else goes
        // straight to fetchToken.
        if ((AppPreferences.getInstance().user == null) && requester.type == PartnerTokenProvider.RequesterType.CUSTOMER) {
            activity.startActivityForResult(
                Intent(activity, JalronoLoginActivity::class.java),
                1001
            )
        } else {
            fetchToken()
        }
    }

    private fun fetchToken() {
        try {
            // Captured before the request so the handler can fall back to it.
            val token = AuthData(authManager.jalronoAuthKey)
            val authRequest = ABFlightAuthenticationRequest()
            authRequest.setScope("JALRONO")
            authRequest.setPrd("ANDR")
            ApiCallbacks.getInstance().authenticate(
                authRequest,
                TokenResponseHandler(token)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors while building or sending the request are reported as a server failure.
            callback?.invoke(Failure(PartnerTokenErrorServer()))
        }
    }

    inner class TokenResponseHandler(private var token: AuthData) : ApiCallbacks.FlightAuthListener {

        override fun onResponse(response: ABFlightAuthenticationRequest) {
            try {
                // A status of "SUCCESS" or "success" both pass since case is ignored; the new code
                // is saved, then read back from preferences.
                if (response.status != null && !TextUtils.isEmpty(response.status) && response.status.equals("Success", ignoreCase = true) && response.authorization_code != null) {
                    authManager.setJalronoAuthKey(response.authorization_code)
                    token = AuthData(authManager.jalronoAuthKey)
                }
                // An empty key, for example nothing stored and a failed response, becomes a server
                // failure.
                if (token.token.isNotEmpty()) {
                    callback?.invoke(Success(token))
                } else {
                    callback?.invoke(Failure(PartnerTokenErrorServer()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (token.token.isNotEmpty()) {
                    callback?.invoke(Success(token))
                } else {
                    callback?.invoke(Failure(PartnerTokenErrorServer()))
                }
            }
        }

        /**
         * Transport errors resolve like a failed response: the stored key if present, else a
         * server failure.
         */
        override fun onError(message: String) {
            authManager.logDebugMessage("response", message)
            if (token.token.isNotEmpty()) {
                callback?.invoke(Success(token))
            }  else {
                callback?.invoke(Failure(PartnerTokenErrorServer()))
            }
        }
    }
}
