package com.jalrono.sdk.auth

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.ActivityResultHandler
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result
import com.jalrono.sdk.common.Success

/**
 * Partner auth controller
 *
 * @property partnerTokenProvider partner token provider
 */
internal class PartnerAuthController(private val partnerTokenProvider: PartnerTokenProvider) :
    PartnerTokenProvider,
    ActivityResultHandler {

    /**
     * Holds the last successful token. It is reset by a failure or by clearAuthData.
     */
    private var authData: AuthData? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // The wrapped provider, when it handles results, tells whether this result was its own.
        return if (partnerTokenProvider is ActivityResultHandler) {
            partnerTokenProvider.onActivityResult(requestCode, resultCode, data)
        } else {
            false
        }
    }

    override fun login(
        activity: FragmentActivity,
        requester: PartnerTokenProvider.Requester,
        callback: (Result<AuthData, PartnerTokenError>) -> Unit
    ) {
        // The token is recorded before callback runs, so the callback already sees the updated
        // state.
        partnerTokenProvider.login(activity, requester) { result ->
            authData = when (result) {
                is Failure -> null
                is Success -> result.value
            }
            callback(result)
        }
    }

    override val isLoggedIn: Boolean
        get() = partnerTokenProvider.isLoggedIn

    fun clearAuthData() {
        authData = null
    }
}
