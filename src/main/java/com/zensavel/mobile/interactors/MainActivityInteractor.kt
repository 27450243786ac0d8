/*
 * Groups six requests made through ApiCallbacks: initial flags, customer info, states, stations,
 * account info and app initiation. Each method wraps the caller's success and failure lambdas in
 * an anonymous listener of the matching ApiCallbacks type and forwards results unchanged. Unlike
 * the other interactors, none of these are suspend functions. The class keeps no state and imposes
 * no call order of its own. Only fetchInitiateApp takes a request model.
 */
package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAccountInfoResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABCustomerInfoResponse
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.zensavel.mobile.datamodel.ABStationsList

class MainActivityInteractor {
    /**
     * Takes no request model; the InitialFlagsListener forwards the ABInitialFlagsModel or the
     * error string straight to the matching handler.
     */
    fun fetchInitialFlags(successHandler: (ABInitialFlagsModel) -> Unit, failureHandler: (String) -> Unit) {
        ApiCallbacks.getInstance().getInitialFlags(
            object : ApiCallbacks.InitialFlagsListener {
                override fun onSuccess(response: ABInitialFlagsModel) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }

    /**
     * Has the same shape as fetchInitialFlags but delivers an ABCustomerInfoResponse, and it also
     * sends no request body.
     */
    fun fetchCustomerInfo(successHandler: (ABCustomerInfoResponse) -> Unit, failureHandler: (String) -> Unit) {
        ApiCallbacks.getInstance().getCustomerInfo(
            object : ApiCallbacks.CustomerInfoListener {
                override fun onSuccess(response: ABCustomerInfoResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }

    /**
     * Fetches the states data without parameters and relays the ABStatesResponse or the failure
     * message through the caller's lambdas.
     */
    fun fetchStates(successHandler: (ABStatesResponse) -> Unit, failureHandler: (String) -> Unit) {
        ApiCallbacks.getInstance().getStates(
            object : ApiCallbacks.StatesListener {
                override fun onSuccess(response: ABStatesResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }

    /**
     * StationsListener names its success argument list rather than response, but it still carries
     * a single ABStationsList object, which is passed on as is.
     */
    fun fetchStations(successHandler: (ABStationsList) -> Unit, failureHandler: (String) -> Unit) {
        ApiCallbacks.getInstance().getStations(
            object : ApiCallbacks.StationsListener {
                override fun onSuccess(list: ABStationsList) {
                    successHandler(list)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }

    /**
     * Requests account info without parameters; the AccountInfoListener adapter forwards the
     * ABAccountInfoResponse or the error text unchanged.
     */
    fun fetchAccountInfo(successHandler: (ABAccountInfoResponse) -> Unit, failureHandler: (String) -> Unit) {
        ApiCallbacks.getInstance().getAccountInfo(
            object : ApiCallbacks.AccountInfoListener {
                override fun onSuccess(response: ABAccountInfoResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }

    /**
     * This is the only method here that sends a payload. The ABBaseModel goes to initiateApp,
     * whose listener is the generic ApiCallbacks.Listener typed to ABInitiateAppResponse.
     */
    fun fetchInitiateApp(model: ABBaseModel, successHandler: (ABInitiateAppResponse) -> Unit, failureHandler: (String) -> Unit) {
        ApiCallbacks.getInstance().initiateApp(
            model,
            object : ApiCallbacks.Listener {
                override fun onSuccess(response: ABInitiateAppResponse) {
                    successHandler(response)
                }

                override fun onFailure(error: String) {
                    failureHandler(error)
                }
            }
        )
    }
}
