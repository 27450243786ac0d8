/*
 * Returns the ViewModelStore of an owner held in a Lazy, so reading ownerLazy.value resolves the
 * owner on first access and reuses it afterward.
 */
package com.zensavel.mobile.view.screens

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the [ViewModelStore] lazily from a [ViewModelStoreOwner].
 */
class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
