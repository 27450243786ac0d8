/*
 * Supplies a new JourneyDatePickerBottomSheetViewModel to a ViewModelProvider, using its
 * no-argument constructor each time create is called.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class JourneyDatePickerBottomSheetViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of that view model.
        if (modelClass.isAssignableFrom(JourneyDatePickerBottomSheetViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return JourneyDatePickerBottomSheetViewModel() as T
        }
        throw IllegalArgumentException("UnknownViewModel")
    }
}
