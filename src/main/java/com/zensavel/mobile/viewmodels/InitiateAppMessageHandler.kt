/*
 * Forwards every message, null included, to the view model's initiate-app message live data.
 */
package com.zensavel.mobile.viewmodels

class InitiateAppMessageHandler(private val viewModel: MainActivityViewModel) : (String?) -> Unit {
    override fun invoke(message: String?) {
        viewModel.initiateAppMessageLiveData.postValue(message)
    }
}
