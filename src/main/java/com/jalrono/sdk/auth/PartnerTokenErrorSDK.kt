/*
 * Reports an SDK-side login failure as code 104, with an overridable message.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorSDK(
    message: String = "SDK Error"
) : PartnerTokenError(
    104,
    message
)
