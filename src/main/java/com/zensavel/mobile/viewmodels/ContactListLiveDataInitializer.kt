/*
 * A singleton function object. Each invoke returns a separate, unset MutableLiveData for a list of
 * BusContactDetails.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.BusContactDetails

/**@ContactListLiveDataInitializer - Supplies contact info of bus operator*/
internal object ContactListLiveDataInitializer : Function0<MutableLiveData<List<BusContactDetails>>> {
    override fun invoke() = MutableLiveData<List<BusContactDetails>>()
}
