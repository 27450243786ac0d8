/*
 * Each call to invoke produces an independent, initially empty String MutableLiveData.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

internal object StringLiveDataInitializer3 : Function0<MutableLiveData<String>> {
    override fun invoke() = MutableLiveData<String>()
}
