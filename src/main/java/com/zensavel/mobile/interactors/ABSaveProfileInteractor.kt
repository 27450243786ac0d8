package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest

class ABSaveProfileInteractor {
    /**
     * Being suspend, this can only be called from a coroutine. The request is non-null here.
     */
    suspend fun saveProfile(
        loginRequest: ABRequest,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().saveProfile(loginRequest, SaveProfileCallback(successHandler, failureHandler))
    }
}
