/*
 * Each invoke call builds a new, unset MutableLiveData of Boolean.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataInitializer : Function0<MutableLiveData<Boolean>> {
    override fun invoke() = MutableLiveData<Boolean>()
}
