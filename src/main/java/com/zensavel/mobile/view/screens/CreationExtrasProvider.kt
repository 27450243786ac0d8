package com.zensavel.mobile.view.screens

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves [CreationExtras] from an optional custom provider, falling back to
 * the owner's default [CreationExtras] (if it is [HasDefaultViewModelProviderFactory])
 * and ultimately to [CreationExtras.Empty].
 */
class CreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A non-null custom result wins outright, so ownerLazy is never read in that case.
        val custom = extrasProvider?.invoke()
        if (custom != null) return custom
        val owner = ownerLazy.value
        // An owner without a default factory yields CreationExtras.Empty rather than null.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
