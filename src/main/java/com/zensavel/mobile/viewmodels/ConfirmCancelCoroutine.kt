/*
 * Sends the user's cancellation confirmation through TripsInteractors and posts the outcome to the
 * view model's LiveData. Both handlers clear the loading flag first. A Success status, ignoring
 * case, clears the failed flag and retitles the screen. Any other status, or a transport failure,
 * sets the failed flag and an error message.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors
import com.app.abhibus.R

/**@Coroutine that confirms user consent for cancelling ticket
 * @param request - @ABRequest
 * @param viewModel - @ABTripsDetailsViewModel*/
suspend fun confirmCancelTicket(request: ABRequest, viewModel: ABTripsDetailsViewModel){
    val ts = TripsInteractors()
    ts.confirmCancel(request = request, successHandler = { confirmResult->
        viewModel.loadingLiveData.postValue(false)
        if (confirmResult?.status.equals("Success", true)){
            viewModel.confirmFailed().postValue(false)
            // The title comes from the tripDetailsTitle resource, with the cancelled_trips string
            // passed as its format argument.
            viewModel.titleLiveData().postValue(viewModel.application.getString(R.string.tripDetailsTitle,
                viewModel.application.getString(R.string.cancelled_trips)))
            confirmResult?.let {
                viewModel.confirmSuccessLiveData().postValue(true)
                viewModel.confirmCancelLiveData.postValue(it)
                viewModel.cancelDoneLiveData().postValue(false)
            }
        } else {
            // Any non-Success status, including a null reply, lands here, and the reply's message,
            // possibly null, becomes the error.
            viewModel.confirmFailed().postValue(true)
            viewModel.confirmErrorLiveData.postValue(confirmResult?.message)
        }
    }, failureHandler = { error->
        viewModel.loadingLiveData.postValue(false)
        viewModel.confirmFailed().postValue(true)
        viewModel.confirmErrorLiveData.postValue(error)
    })
}
