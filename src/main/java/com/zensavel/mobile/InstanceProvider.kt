/*
 * Supplier that returns AppPreferences.getInstance() on every call, usable as a lambda.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.AppPreferences

object InstanceProvider : () -> AppPreferences {
    override fun invoke(): AppPreferences {
        return AppPreferences.getInstance()
    }
}
