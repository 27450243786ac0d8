package com.zensavel.mobile.fragments

/**
 * Handler for callers that don't need the (Boolean, String) result. It discards the result.
 */
internal object NoOpResultHandler : Function1<Pair<Boolean, String>, Unit> {
    override fun invoke(result: Pair<Boolean, String>) {
        // The result is ignored.
    }
}
