package com.jalrono.sdk.payment

import com.jalrono.sdk.common.ResponseFormatter
import com.jalrono.sdk.common.postMessage
import com.jalrono.sdk.common.wrapPayloadWithName
import com.jalrono.sdk.webview.WebViewFragment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Serializes payment success and error payloads with Moshi and posts them to the
 * [WebViewFragment].
 */
@TravelSdkApi
@OptIn(TravelSdkApi::class)
@PublishedApi
internal class WebViewMessenger(
  private val moshi: Moshi,
  private val webViewFragment: WebViewFragment,
) {

  /**
   * The error adapter is built once, on the first error, and then reused.
   */
  private val errorAdapterLazy = lazy { moshi.adapter(ResponseFormatter::class.java) }
  private val errorAdapter: JsonAdapter<ResponseFormatter>
    get() = errorAdapterLazy.value

  fun postError(error: String, errorPayload: ResponseFormatter) {
    buildAndDispatchError(error, errorPayload)
  }

  fun postSuccess(success: String, payload: Any) {
    // The adapter is looked up by the payload's runtime class on each call, so Moshi never sees
    // generic type arguments.
    val adapter = moshi.adapter(payload.javaClass)
    val wrappedData = success.wrapPayloadWithName(payload, adapter)
    dispatch(wrappedData)
  }

  /** Calls the page's function [name] with [json], a payload already serialized by the caller. */
  fun post(name: String, json: String) {
    dispatch("$name($json)")
  }

  private fun dispatch(payload: String) {
    payload.postMessage(webViewFragment)
  }

  private fun buildAndDispatchError(error: String, errorPayload: ResponseFormatter) {
    val wrappedData = error.wrapPayloadWithName(errorPayload, errorAdapter)
    dispatch(wrappedData)
  }
}
