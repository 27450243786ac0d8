/*
 * Creates a new, empty MutableLiveData of String on each call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

private object StringLiveDataFactory : Function0<MutableLiveData<String>> {
    override fun invoke(): MutableLiveData<String> = MutableLiveData()
}
