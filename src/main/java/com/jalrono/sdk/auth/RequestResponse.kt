/*
 * Top-level response holding its token payload in data; @Keep preserves it when shrinking.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep

@Keep
data class RequestResponse(
    val data: RequestResponseData
)
