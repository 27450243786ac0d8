package com.zensavel.mobile.view.screens

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Converts an existing owner provider lambda into a ViewModelStoreOwner provider.
 */
class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?,
) : () -> ViewModelStoreOwner {

    /**
     * Unchecked cast that throws when the provider yields null or anything that is not a
     * ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStoreOwner =
        provider() as ViewModelStoreOwner
}
