package com.jalrono.sdk.auth

/**
 * Base class for errors on partner's token login
 *
 * @property code error code
 * @property message error message
 */
sealed class PartnerTokenError(val code: Int, val message: String)
