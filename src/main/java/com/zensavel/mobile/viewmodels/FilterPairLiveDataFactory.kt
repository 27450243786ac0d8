/*
 * Creates a new, empty MutableLiveData that holds a pair of FilterModel lists each time it is
 * invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

private object FilterPairLiveDataFactory : Function0<MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>> {
    override fun invoke(): MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> = MutableLiveData()
}
