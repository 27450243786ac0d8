package com.zensavel.mobile.view.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Provides a [ViewModelProvider.Factory], preferring the owner's default
 * factory (if it is a [HasDefaultViewModelProviderFactory]) and falling back
 * to the fragment's own default factory.
 */
class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Unlike CreationExtrasProvider, this always resolves the owner.
        val owner = ownerLazy.value
        // Falls back to the fragment's own factory when the owner has no default factory.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
