package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.datamodel.GetCustomerResponse

class GetCustomerDataForCredInteractor {
    /**
     * The request is non-null here, unlike the nullable requests of the booking interactors. The
     * result arrives through ApiCallbacks.CustomerDataListener as a GetCustomerResponse.
     */
    suspend fun fetchCustomerData(baseRequest: ABCustomerInfoRequest,
                                  successHandler:(GetCustomerResponse)->Unit,
                                  failureHandler:(String)->Unit){
        ApiCallbacks.getInstance().fetchCustomerData(baseRequest,object :ApiCallbacks.CustomerDataListener{
            override fun onFailure(message: String) {
                failureHandler(message)
            }

            override fun onSuccess(getCustomerResponse: GetCustomerResponse) {
                successHandler(getCustomerResponse)
            }

        })
    }
}
