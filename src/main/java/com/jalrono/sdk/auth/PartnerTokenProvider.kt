package com.jalrono.sdk.auth

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Result

/**
 * A token provider for a partner.
 */
interface PartnerTokenProvider {

    /**
     * [Requester] data class
     *
     * @property partnerId Partner id
     * @property type [RequesterType]
     */
    data class Requester(val partnerId: String, val type: RequesterType)

    /**
     * Requester type
     *
     * @see CUSTOMER
     * @see SDK
     */
    enum class RequesterType {

        /**
         * Customer indicates that the data is for customer
         */
        CUSTOMER,

        /**
         * Sdk indicates that the data is for SDK
         */
        SDK
    }

    /**
     * Login to the application
     *
     * @param activity FragmentActivity of the application
     * @param requester Partner info which is requesting
     * @param callback Callback for result/error
     */
    fun login(
        activity: FragmentActivity,
        requester: Requester,
        callback: (Result<AuthData, PartnerTokenError>) -> Unit
    )

    /**
     * Is logged in, true unless overridden
     */
    val isLoggedIn: Boolean
        get() = true
}
