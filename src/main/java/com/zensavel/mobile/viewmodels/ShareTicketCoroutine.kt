package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors

/**@Coroutine that allows a user to share the ticket
 * @param request - @ABRequest
 * @param viewModel - @ABTripsDetailsViewModel*/
suspend fun shareTicketDetails(request: ABRequest, viewModel: ABTripsDetailsViewModel){
    val ts = TripsInteractors()
    // Both the success and error paths reset shareLoading and clear the general loading
    // flag.
    ts.login(request = request, successHandler = { shareResult->
        viewModel.loadingLiveData.postValue(false)
        viewModel.shareTicketResult().postValue(shareResult)
        viewModel.shareLoading().postValue(false)
    }, failureHandler = { error ->
        viewModel.loadingLiveData.postValue(false)
        viewModel.shareLoading().postValue(false)
    })
}
