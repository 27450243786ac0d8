/*
 * Creates a new, empty MutableLiveData for a single FilterModel on every call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

private object FilterModelLiveDataFactory : Function0<MutableLiveData<FilterModel>> {
    override fun invoke(): MutableLiveData<FilterModel> = MutableLiveData()
}
