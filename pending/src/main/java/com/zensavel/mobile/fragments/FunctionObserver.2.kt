package com.zensavel.mobile.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality follows the wrapped function, so a new wrapper around the same lambda matches an
 * already registered observer.
 */
internal class FunctionObserver<T>(private val function: T.() -> Unit): Observer<T>, FunctionAdapter {
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode(): Int =
        functionDelegate.hashCode()

    override fun onChanged(value: T) =
        function(value)

    override val functionDelegate: Function<*>
        get() = function
}
