package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.TripsInteractors

/**@Coroutine function
 * input param 1: request @ABRequest
 * input param 2: viewModel @ABTripsDetailsViewModel
 * output: Result of upi auth request
 * success -> update live data
 * error -> update error message*/
suspend fun verifyUpi(request: ABRequest,
                      viewModel: ABTripsDetailsViewModel){
    val ts = TripsInteractors()
    // Both callbacks clear loading before posting. postValue works off the main thread, and rapid
    // posts deliver only the latest value.
    ts.signIn(request = request, successHandler = { authResult->
        viewModel.loadingLiveData.postValue(false)
        viewModel.loginLiveData.postValue(authResult)
    }, failureHandler = { error ->
        viewModel.loadingLiveData.postValue(false)
        viewModel.errorMessageLiveData.postValue(error)
    })
}
