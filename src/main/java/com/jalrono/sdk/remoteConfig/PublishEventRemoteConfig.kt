/*
 * Holds a single enabled flag; @Keep stops code shrinking from removing or renaming it.
 */
package com.jalrono.sdk.remoteConfig

import androidx.annotation.Keep

@Keep
internal data class PublishEventRemoteConfig(
    val enabled: Boolean
)
