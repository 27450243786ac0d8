/*
 * An identity transform for joinToString that returns each string unchanged.
 */
package com.zensavel.mobile.viewmodels

internal object StringIdentityMapper : (String) -> CharSequence {
    override fun invoke(s: String): CharSequence = s
}
