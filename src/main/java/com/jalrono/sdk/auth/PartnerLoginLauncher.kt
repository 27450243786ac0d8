package com.jalrono.sdk.auth

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Result

/**
 * The Boolean return is separate from the login outcome, which arrives through callback.
 */
internal interface PartnerLoginLauncher {

    /**
     * Starts the partner login and reports its result to [callback].
     *
     * @param activity activity parameter
     * @param partnerId partnerid parameter
     * @param callback callback parameter
     */
    @SuppressWarnings("TooGenericExceptionCaught", "MemberNameEqualsClassName")
    fun startLogin(
        activity: FragmentActivity,
        partnerId: String,
        callback: (Result<AuthData, Error>) -> Unit
    ): Boolean
}
