package com.jalrono.sdk.auth

/**
 * Supplies the partner token that authenticates the payment API calls on behalf of the user.
 */
internal class SsoAuthProvider(val partnerTokenProvider: PartnerTokenProvider)
