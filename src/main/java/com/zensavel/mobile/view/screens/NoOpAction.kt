package com.zensavel.mobile.view.screens

/**
 * Callback action that performs no operation.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Does nothing, for places that need a () -> Unit with no effect.
     */
    override fun invoke() { }
}
