/*
 * Creates a new, empty MutableLiveData that holds a list of FilterModel each time it is invoked.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.FilterModel

private object FilterListLiveDataFactory : Function0<MutableLiveData<List<FilterModel>>> {
    override fun invoke(): MutableLiveData<List<FilterModel>> = MutableLiveData()
}
