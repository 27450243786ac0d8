package com.zensavel.mobile.view.screens

/**
 * No-op action object.
 */
internal object EmptyAction : () -> Unit {
    /**
     * Does nothing, for places that need a () -> Unit with no effect.
     */
    override fun invoke() { }
}
