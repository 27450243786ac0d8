/*
 * Reports a server-side login failure as code 103, with an overridable message.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorServer(
    message: String = "Server Error"
) : PartnerTokenError(
    103,
    message
)
