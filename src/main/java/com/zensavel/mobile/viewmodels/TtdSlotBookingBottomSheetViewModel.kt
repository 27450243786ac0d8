/*
 * Asks ABTTDSlotAvailabilityInteractor whether a slot is free and exposes the outcome through two
 * LiveData: the reply goes to slotAvailability, and anything else goes to errorMessage as text.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import com.zensavel.mobile.interactors.ABTTDSlotAvailabilityInteractor
import kotlinx.coroutines.launch

/** Darshan slot sheet: asks the server whether the chosen slot has room for the selected seats. */
class TtdSlotBookingBottomSheetViewModel : ViewModel() {
    /**
     * Set only when the reply carries ttdBookingInfo; a reply without it is reported through
     * errorMessage instead.
     */
    val slotAvailability = MutableLiveData<ABTTDSlotAvailabilityResponse>()
    /**
     * Holds the failure message, or a fixed "not available" text when that message is null or the
     * reply lacks booking info.
     */
    val errorMessage = MutableLiveData<String>()

    fun fetchSlotAvailability(request: ABRequest) {
        // The call is started in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            ABTTDSlotAvailabilityInteractor().fetchSlotAvailability(request,
                { response -> if (response?.ttdBookingInfo != null) slotAvailability.value = response else errorMessage.value = "This slot is not available" },
                { message -> errorMessage.value = message ?: "This slot is not available" })
        }
    }
}
