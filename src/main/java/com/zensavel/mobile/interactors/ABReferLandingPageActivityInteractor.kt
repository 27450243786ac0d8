package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse

class ABReferLandingPageActivityInteractor {
    fun fetchPrimeFeatures(
        successHandler: (ABPrimeFeaturesRespnse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        // No request object is passed here; getPrimeFeatures receives only the listener.
        ApiCallbacks.getInstance().getPrimeFeatures(ReferPrimeFeaturesCallback(successHandler, failureHandler))
    }

    fun fetchReferLogin(
        request: ABRequest?,
        successHandler: (ABLoginResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().getReferLogin(request, ReferLoginCallback(successHandler, failureHandler))
    }
}
