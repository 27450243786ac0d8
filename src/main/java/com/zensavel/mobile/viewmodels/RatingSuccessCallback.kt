package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABLoginResponse

internal class RatingSuccessCallback(private val viewModel: ConfirmationViewmodel) : (ABLoginResponse?) -> Unit {

    /**
     * Progress is hidden on every response. Only a status of "success", in any letter case,
     * reaches ratingResponseLiveData.
     */
    override fun invoke(response: ABLoginResponse?) {
        viewModel.progressVisibilityLiveData.postValue(false)
        if (response != null && response.status != null
            && response.status.equals("success", ignoreCase = true)) {
            viewModel.ratingResponseLiveData.postValue(response)
        }
    }
}
