package com.jalrono.sdk.remoteConfig

import kotlin.reflect.KClass

/** A source of remote configuration values; an unset key yields [defaultValue]. */
internal interface RemoteConfigSource {
    fun <T : Any> readValue(key: String, defaultValue: T, clazz: KClass<T>): T
}
