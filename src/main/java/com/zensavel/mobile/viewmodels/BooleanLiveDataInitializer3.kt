/*
 * Calling invoke creates a fresh Boolean MutableLiveData with no initial value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataInitializer3 : Function0<MutableLiveData<Boolean>> {
    override fun invoke() = MutableLiveData<Boolean>()
}
