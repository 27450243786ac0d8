/*
 * Adapts the bus service list call of the ApiCallbacks singleton to lambda handlers, passing the
 * ABServiceRequest through unchanged.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest

class BusListInteractor {

    /**
     * Both outcomes carry a cacheName supplied by ApiCallbacks.BusListListener. It is forwarded
     * untouched as the second handler argument, so the failure handler receives it as well as the
     * success handler.
     */
    suspend fun fetchBusList(abServiceRequest: ABServiceRequest,
                             successHandler:(ABServiceListResponse,String)->Unit,
                             failureHandler:(String,String)->Unit){

        ApiCallbacks.getInstance().fetchBusList(abServiceRequest, object :ApiCallbacks.BusListListener{
            override fun onSuccess(res: ABServiceListResponse, cacheName:String) {
               successHandler(res,cacheName)
            }

            override fun onFailure(message: String, cacheName:String) {
                failureHandler(message,cacheName)
            }

        })
    }
}
