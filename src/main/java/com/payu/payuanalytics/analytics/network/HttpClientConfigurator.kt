/*
 * Supplies one shared configuration function for Ktor HTTP clients. Passing it to HttpClient
 * installs the Logging feature, which a nested singleton configures to write through Ktor's
 * default logger. Both private constructors leave the companion instances as the only objects.
 */
package com.payu.payuanalytics.analytics.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging

internal class HttpClientConfigurator private constructor() : (HttpClientConfig<*>) -> Unit {

    companion object {
        val instance = HttpClientConfigurator()
    }

    override fun invoke(clientConfig: HttpClientConfig<*>) {
        // Logging gets the nested singleton, so every client built with this configurator logs
        // alike.
        clientConfig.install(Logging, LoggingConfigurator.instance)
    }

    private class LoggingConfigurator private constructor() : (Logging.Config) -> Unit {

        companion object {
            val instance = LoggingConfigurator()
        }

        override fun invoke(config: Logging.Config) {
            config.logger = Logger.DEFAULT
            // INFO logs only the request line and response status; headers and bodies stay out of the logs.
            config.level = LogLevel.INFO
        }
    }
}
