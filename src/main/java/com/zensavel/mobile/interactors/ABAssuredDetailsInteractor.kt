package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

/**
 * Fetches the assured details and passes the result to a success or a failure handler.
 */
class ABAssuredDetailsInteractor {
    suspend fun fetchAssuredDetails(
            successHandler: (ABAssuredDetailsResponse) -> Unit,
            failureHandler: (String) -> Unit
    ) {

        // The outcome reaches the caller only through the two handlers, which are wrapped in
        // AssuredDetailsCallback; nothing is returned.
        ApiCallbacks.getInstance().getAssuredDetails(AssuredDetailsCallback(
                successHandler,
                failureHandler
        ))
    }
}
