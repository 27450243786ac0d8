/*
 * Returns the shared AppPreferences from getInstance each time it is invoked.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.utils.AppPreferences

private object AppUtilsFactory : Function0<AppPreferences> {
    override fun invoke(): AppPreferences = AppPreferences.getInstance()
}
