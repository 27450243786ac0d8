package com.jalrono.sdk.auth

import androidx.annotation.Keep

/**
 * Error response model
 * @property errors the response from the server in error format
 */
@Keep
data class ErrorResponse(
    val errors: ErrorResponseErrors
)
