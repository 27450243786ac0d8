/*
 * A singleton function object whose invoke returns a new, unset MutableLiveData for
 * CancelTicketResponse values.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData

import com.zensavel.mobile.datamodel.CancelTicketResponse

/**@CancelTicketLiveDataInitializer - Contains the result of ticket cancellation*/
internal object CancelTicketLiveDataInitializer : Function0<MutableLiveData<CancelTicketResponse>> {
    override fun invoke() = MutableLiveData<CancelTicketResponse>()
}
