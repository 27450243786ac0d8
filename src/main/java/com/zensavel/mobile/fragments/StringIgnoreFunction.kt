/*
 * A function that takes a status string and ignores it.
 */
package com.zensavel.mobile.fragments

internal object StringIgnoreFunction : (String) -> Unit {
    override fun invoke(status: String) = handleStatus(status)

    private fun handleStatus(status: String) {}
}
