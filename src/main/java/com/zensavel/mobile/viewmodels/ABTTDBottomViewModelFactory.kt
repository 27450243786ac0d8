/*
 * Builds the TTD slot-booking bottom-sheet view model for a ViewModelProvider, and this factory
 * knows no other type.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ABTTDBottomViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(TtdSlotBookingBottomSheetViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TtdSlotBookingBottomSheetViewModel() as T
        }
        // Any other requested class ends here with an exception.
        throw IllegalArgumentException("UnknownViewModel")
    }
}
