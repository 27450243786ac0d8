/*
 * Creates a new, empty MutableLiveData for DateAndAddressModel on each call, so every caller gets
 * its own holder.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.DateAndAddressModel

private object DateAndAddressLiveDataFactory : Function0<MutableLiveData<DateAndAddressModel>> {
    override fun invoke(): MutableLiveData<DateAndAddressModel> = MutableLiveData()
}
