/*
 * Reports that the user is not logged into the app, as code 101.
 */
package com.jalrono.sdk.auth

class PartnerTokenErrorUserNotLoggedIn(
    message: String = "User not logged into the app"
) : PartnerTokenError(
    101,
    message
)
