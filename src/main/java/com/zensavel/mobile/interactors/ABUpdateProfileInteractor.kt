/*
 * Adapts the profile update call of the ApiCallbacks singleton to lambda handlers. The nullable
 * request is passed through unchanged, and the response or failure message from
 * ApiCallbacks.ProfileUpdateListener goes to the matching handler.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABProfileRequest
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse

class ABUpdateProfileInteractor {
    fun updateProfile(abProfileRequest: ABProfileRequest?,
                      successHandler:(ABUpdateProfileResponse)->Unit,
                      failureHandler:(String)->Unit){
        ApiCallbacks.getInstance().updateProfile(abProfileRequest,object : ApiCallbacks.ProfileUpdateListener{
            override fun onSuccess(res: ABUpdateProfileResponse) {
                successHandler(res)
            }

            override fun onFailure(message: String) {
                failureHandler(message)
            }
        })
    }
}
