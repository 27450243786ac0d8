/*
 * Reports that the user refused to share login details, as code 102.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorUserDeniedLogin(
    message: String = "User denied to grant access of login details"
) : PartnerTokenError(
    102,
    message
)
