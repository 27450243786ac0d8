/*
 * Sends one analytics payload as an HTTP POST. push logs the payload, creates a fresh client with
 * the shared configurator and lets BaseAnalytics fill in the request. It then returns either the
 * response or the failure to that same object.
 */
package com.payu.payuanalytics.analytics.network

import com.payu.payuanalytics.analytics.model.BaseAnalytics
import io.ktor.client.HttpClient
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.Logger
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod

internal class UploadTask(
    val baseAnalytics: BaseAnalytics,
    val postData: String,
    private val enabled: Boolean
) {

    // Logs the message in pieces of at most 4000 characters.
    fun logInChunks(message: String) {
        if (enabled) {
            if (message.length > 4000) {
                Logger.DEFAULT.log("KMM LOG FINAL" + message.substring(0, 4000))
                // Recursion handles longer text: a 9000-character message logs 4000, then 4000,
                // then 1000 characters, each with the same prefix.
                val remainingMessage = message.substring(4000)
                logInChunks(remainingMessage)
            } else {
                Logger.DEFAULT.log("KMM LOG FINAL" + message)
            }
        }
    }

    suspend fun push() {
        try {
            logInChunks(postData)
            val client = HttpClient(HttpClientConfigurator.instance)
            try {
                val builder = baseAnalytics.buildRequest(HttpRequestBuilder(), postData)
                // Set after buildRequest, so the method is POST whatever the builder chose.
                builder.method = HttpMethod.Post
                val response = client.request<HttpResponse>(builder)
                baseAnalytics.onResponse(response)
            } finally {
                // The finally block frees the client even when the request or onResponse throws.
                client.close()
            }
        } catch (e: Throwable) {
            baseAnalytics.onFailure()
        }
    }
}
