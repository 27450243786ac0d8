/*
 * Reads one manifest meta-data value as text, failing with RuntimeException when the key is
 * absent.
 */
package com.jalrono.sdk.common

import android.content.Context
import android.content.pm.PackageManager

fun Context.readMetaData(key: String): String {
    val ai = packageManager.getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
    val bundle = ai.metaData
    if (bundle.containsKey(key)) {
        // Non-string values such as numbers or booleans come back through toString.
        return bundle[key].toString()
    }
    throw RuntimeException("$key not found in app's manifest")
}
