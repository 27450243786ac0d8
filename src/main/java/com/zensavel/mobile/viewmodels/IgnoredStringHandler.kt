/*
 * A string callback that discards whatever message it receives.
 */
package com.zensavel.mobile.viewmodels

object IgnoredStringHandler : (String?) -> Unit {
    override fun invoke(message: String?) {}
}
