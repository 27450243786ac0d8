package com.jalrono.sdk.auth

import androidx.annotation.Keep

/**
 * Error data class
 *
 * @property message error message
 */
@Keep
data class ErrorResponseErrors(
    val message: String
)
