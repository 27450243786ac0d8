/*
 * Clears the loading state once safety data arrives, and stores the response on the view model
 * only when it is non-null.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABSafetyResponse

internal class SafetySuccessHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<ABSafetyResponse?, Unit> {
    override fun invoke(response: ABSafetyResponse?) {
        viewModel.loadingState.postValue(false)
        if (response != null) viewModel.setSafetyResponse(response)
    }
}
