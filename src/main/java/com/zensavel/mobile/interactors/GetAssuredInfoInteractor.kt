/*
 * Adapts the assured-details fetch of the ApiCallbacks singleton to lambda handlers. No request is
 * sent from here. The ABAssuredDetailsResponse from ApiCallbacks.AssuredDetailsListener goes to
 * successHandler as is, and failures reach failureHandler as their message.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

class GetAssuredInfoInteractor {
    suspend fun fetchAssuredInfo(successHandler:(ABAssuredDetailsResponse)->Unit,
                                 failureHandler:(String)->Unit){

        ApiCallbacks.getInstance().fetchAssuredInfo(object : ApiCallbacks.AssuredDetailsListener{
            override fun onFailure(message: String) {
                failureHandler(message)
            }

            override fun onSuccess(abAssuredDetailsResponse: ABAssuredDetailsResponse) {
                successHandler(abAssuredDetailsResponse)
            }

        })
    }
}
