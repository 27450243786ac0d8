package com.jalrono.sdk.common

import androidx.annotation.Keep

/**
 * The error payload sent back to the web page when a native call fails.
 */
@Keep
data class ResponseFormatter(val status: String, val message: String) {

    companion object {
        fun errorResponse(message: String) = ResponseFormatter(status = "error", message = message)
    }
}
