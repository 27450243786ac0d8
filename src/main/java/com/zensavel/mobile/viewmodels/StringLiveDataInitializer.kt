/*
 * Invoking this object yields a new String MutableLiveData that starts without a value.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataInitializer : Function0<MutableLiveData<String>> {
    override fun invoke() = MutableLiveData<String>()
}
