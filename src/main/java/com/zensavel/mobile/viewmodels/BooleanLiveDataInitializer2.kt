/*
 * Every invoke returns a separate Boolean MutableLiveData holding no value yet.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object BooleanLiveDataInitializer2 : Function0<MutableLiveData<Boolean>> {
    override fun invoke() = MutableLiveData<Boolean>()
}
