/*
 * Bundles the SDK object, an OkHttp client, an SSO auth provider and a Moshi instance, and builds
 * two JSON adapters from that Moshi.
 */
package com.jalrono.sdk.payment

import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.auth.ErrorResponse
import com.jalrono.sdk.auth.SsoAuthProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient

/**
 * Leaving out client or moshi gives a fresh OkHttpClient and a Moshi that maps Kotlin classes by
 * reflection.
 */
internal class PaymentApiClient(
    private val jalronoSDK: JalronoSdk,
    private val client: OkHttpClient = OkHttpClient(),
    private val ssoAuthProvider: SsoAuthProvider,
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
) {

    /**
     * Built on first access, from the moshi passed in.
     */
    private val metaDataAdapter: JsonAdapter<PaymentGatewayMetaDataCollection> by lazy {
        moshi.adapter(PaymentGatewayMetaDataCollection::class.java)
    }

    private val errorAdapter: JsonAdapter<ErrorResponse> by lazy {
        moshi.adapter(ErrorResponse::class.java)
    }

}
