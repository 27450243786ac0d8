/*
 * Builds a private Ktor HttpClient that logs its traffic at INFO level through the default logger.
 */
package com.payu.india.PayUDataFetcher

import io.ktor.client.HttpClient
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging

class PayUAPIExecutor {

    private val client = HttpClient {
        install(Logging) {
            logger = Logger.DEFAULT
            level = LogLevel.INFO
        }
    }

}
