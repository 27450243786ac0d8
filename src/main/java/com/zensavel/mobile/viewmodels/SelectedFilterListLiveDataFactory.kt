/*
 * Creates a new, empty MutableLiveData for a list of selected FilterModel items on each call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

private object SelectedFilterListLiveDataFactory : Function0<MutableLiveData<List<FilterModel>>> {
    override fun invoke(): MutableLiveData<List<FilterModel>> = MutableLiveData()
}
