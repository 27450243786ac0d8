package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.BusContactDetails

/**@Contains the contact info of the bus operator*/
internal object ContactListLiveDataInitializer2 : Function0<MutableLiveData<List<BusContactDetails>>> {
    /**
     * Each call gives a new empty holder, separate from ContactListLiveDataInitializer's holders.
     */
    override fun invoke() = MutableLiveData<List<BusContactDetails>>()
}
