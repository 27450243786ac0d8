/*
 * Builds ThemeColors with only its primary color, read from the SDK color resource.
 */
package com.jalrono.sdk.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalrono.sdk.R

/** Static method for creating [ThemeColors]. */
internal object ThemeFactory {
    fun create(context: Context) = ThemeColors(
        primaryColorInt = ContextCompat.getColor(context, R.color.ixigosdk_primary_color)
    )
}
