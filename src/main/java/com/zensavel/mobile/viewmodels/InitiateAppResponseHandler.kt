/*
 * Posts an initiate-app response to the view model's live data only when its status equals
 * "Success", ignoring case.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABInitiateAppResponse

class InitiateAppResponseHandler(private val viewModel: MainActivityViewModel) : (ABInitiateAppResponse?) -> Unit {
    override fun invoke(result: ABInitiateAppResponse?) {
        // A null response or a null status returns without posting.
        val response = result ?: return
        val status = response.status ?: return
        if (status.equals("Success", ignoreCase = true)) {
            viewModel.initiateAppResponseLiveData.postValue(response)
        }
    }
}
