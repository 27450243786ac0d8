/*
 * Publishes an account info result to the view model's live data only when its status matches
 * "Success", ignoring case.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAccountInfoResponse

class AccountInfoHandler(private val viewModel: MainActivityViewModel) : (ABAccountInfoResponse?) -> Unit {
    override fun invoke(result: ABAccountInfoResponse?) {
        // A null result or a null status ends the call without posting anything.
        val response = result ?: return
        val status = response.status ?: return
        if (status.equals("Success", ignoreCase = true)) {
            viewModel.accountInfoLiveData.postValue(response)
        }
    }
}
