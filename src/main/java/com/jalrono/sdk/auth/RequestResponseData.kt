/*
 * Token payload whose accessToken is read from the JSON field access_token.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RequestResponseData(
    @Json(name = "access_token")
    val accessToken: String
)
