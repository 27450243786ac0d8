/*
 * Rating error handler: it hides progress and raises the error flag, ignoring the message text.
 */
package com.zensavel.mobile.viewmodels

internal class RatingErrorCallback(private val viewModel: ConfirmationViewmodel) : (String) -> Unit {

    override fun invoke(errorMessage: String) {
        viewModel.progressVisibilityLiveData.postValue(false)
        viewModel.errorMessageLiveData.postValue(true)
    }
}
