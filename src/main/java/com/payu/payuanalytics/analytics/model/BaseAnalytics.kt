package com.payu.payuanalytics.analytics.model

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess

/**
 * One kind of analytics batch and the endpoint it is uploaded to. UploadTask builds the request
 * through buildRequest and reports the outcome back through onResponse or onFailure.
 */
abstract class BaseAnalytics(private val uploadUrl: String) {

    /** Points the request at this batch's endpoint with the posted data as its body. */
    fun buildRequest(builder: HttpRequestBuilder, postData: String): HttpRequestBuilder {
        builder.url(uploadUrl)
        builder.body = postData
        return builder
    }

    /** A 2xx reply means the batch was stored by the server; anything else is a failure. */
    fun onResponse(response: HttpResponse) {
        if (response.status.isSuccess()) onUploaded() else onFailure()
    }

    /** The batch reached the server: the events it held can be dropped. */
    abstract fun onUploaded()

    /** The batch did not reach the server: its events stay for the next upload. */
    abstract fun onFailure()
}
