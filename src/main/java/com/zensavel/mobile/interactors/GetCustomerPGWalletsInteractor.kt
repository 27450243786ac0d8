package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse

class GetCustomerPGWalletsInteractor {
    /**
     * Accepts a plain ABBaseRequest. The wallets response comes back through
     * ApiCallbacks.CustomerPGWalletsListener and goes to successHandler as is; failures arrive as their
     * message.
     */
    suspend fun fetchCustomerPGWallets(abBaseModel: ABBaseRequest,
                                       successHandler:(ABCustomerPGWalletsResponse)->Unit,
                                       failureHandler: (String) -> Unit){
        ApiCallbacks.getInstance().fetchCustomerPGWallets(abBaseModel,object :ApiCallbacks.CustomerPGWalletsListener{
            override fun onFailure(message: String) {
                failureHandler(message)
            }

            override fun onSuccess(res: ABCustomerPGWalletsResponse) {
                successHandler(res)
            }

        })
    }
}
