/*
 * Hands out a new OTPViewModel on every create call.
 */
package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the OTP screen's view model. */
class ABOTPViewModelFactory : ViewModelProvider.Factory {
    /**
     * The requested class is not checked, so this factory should only be asked for OTPViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OTPViewModel() as T
}
