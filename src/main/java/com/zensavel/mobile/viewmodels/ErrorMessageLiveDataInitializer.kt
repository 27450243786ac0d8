/*
 * Each invoke returns a new MutableLiveData of String with no value set.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object ErrorMessageLiveDataInitializer : Function0<MutableLiveData<String>> {
    override fun invoke() = MutableLiveData<String>()
}
