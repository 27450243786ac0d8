/*
 * Sends a cancellation request through TripsInteractors and routes the reply into the view model's
 * LiveData fields, which the UI observes. Both handlers clear the loading flag first. The success
 * handler then picks a branch from the reply's status text, compared ignoring case, and from
 * viewModel.isCancellableFor. postValue is used throughout, so the handlers may run off the main
 * thread while observers still receive values on it.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors
import com.app.abhibus.R

/**@Coroutine that cancels the ticket
 * @param  request: Request parameters
 * @param  viewModel: Instance of ABTripDetailsViewModel
 * @return Unit
 * @output  Result of cancellation
 * @success update livedata with @CancelTicketResponse
 * @error update livedata with error message*/
suspend fun cancelTicketFor(request: ABRequest, viewModel: ABTripsDetailsViewModel){
    val ts = TripsInteractors()
    ts.cancelTicket(request = request, successHandler = { cancelResult->
        viewModel.loadingLiveData.postValue(false)
        if (cancelResult?.status.equals("fail", true) && viewModel.isCancellableFor(cancelResult)){
            // A "fail" status still delivers the response when isCancellableFor accepts the reply.
            // A null reply never matches either status check.
            viewModel.cancelTicketResponse.postValue(cancelResult)
        } else if (cancelResult?.status.equals("fail", true)){
            viewModel.cancelFailedLiveData.postValue(true)
            viewModel.cancelErrorLiveData.postValue(cancelResult?.message)
            // This failure branch posts Pair(true, true), while the non-cancellable branch below
            // posts Pair(true, false).
            viewModel.statusLiveData.postValue(Pair(true, true))
        } else {
            if (cancelResult?.status.equals("Success", true) && viewModel.isCancellableFor(cancelResult)){
                viewModel.cancelTicketResponse.postValue(cancelResult)
            } else {
                // Reached for any status other than fail, including a null reply, when the reply
                // is not a cancellable success.
                viewModel.statusLiveData.postValue(Pair(true, false))
                viewModel.cancelFailedLiveData.postValue(false)
                viewModel.cancelErrorLiveData.postValue(cancelResult?.message)
                viewModel.showLoginPromptFor()
                // True only when isPartialCancellable matches the yes string resource, ignoring
                // case. A missing field posts false.
                if (cancelResult?.cancellationDetails?.isPartialCancellable.equals(viewModel.application.getString(R.string.yes), true)){
                    viewModel.partialCancellableLiveData().postValue(true)
                } else {
                    viewModel.partialCancellableLiveData().postValue(false)
                }
                viewModel.cancelResponseLiveData.postValue(cancelResult)
            }
        }
    }, failureHandler = { error->
        viewModel.loadingLiveData.postValue(false)
        viewModel.cancelFailedLiveData.postValue(true)
        viewModel.cancelErrorLiveData.postValue(error)
    })
}
