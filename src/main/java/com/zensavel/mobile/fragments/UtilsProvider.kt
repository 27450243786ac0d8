/*
 * A function returning AppPreferences.getInstance() each time it is invoked.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.utils.AppPreferences

internal object UtilsProvider : () -> AppPreferences {
    override fun invoke() = AppPreferences.getInstance()
}
