/*
 * Reads typed values from Firebase Remote Config and picks the getter by the runtime class of the
 * default value. Any other type is decoded from the key's string as JSON, using a Moshi instance
 * that is built lazily on first use. The default is returned whenever the read yields null or a
 * value that is not a T.
 */
package com.jalrono.sdk.remoteConfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlin.reflect.KClass
import timber.log.Timber

internal class FirebaseRemoteConfigReader(private val remoteConfig: FirebaseRemoteConfig) : RemoteConfigSource {

    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    @Suppress("ComplexMethod")
    override fun <T : Any> readValue(key: String, defaultValue: T, clazz: KClass<T>): T {
        // Empty strings, 0, 0.0 and false count as unset. A remote false or zero therefore never
        // overrides the default: a default of true with a remote false still returns true.
        val value = when (defaultValue::class) {
            String::class -> remoteConfig.getString(key).takeIf { it.isNotEmpty() }
            Long::class -> remoteConfig.getLong(key).takeIf { it != 0L }
            Double::class -> remoteConfig.getDouble(key).takeIf { it != 0.0 }
            Boolean::class -> remoteConfig.getBoolean(key).takeIf { it }

            else -> {
                val json = remoteConfig.getString(key)
                try {
                    moshi.adapter(clazz.java).fromJson(json)
                } catch (e: Exception) {
                    // Malformed JSON is logged and becomes null, so the caller gets the default.
                    Timber.e(e, "Error deserializing json=$json")
                    null
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        return value as? T ?: defaultValue
    }
}
