package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse

class ABTTDSlotAvailabilityInteractor {
    /**
     * This is a suspend function, so it is callable only from a coroutine. The abBaseModel
     * parameter is a non-null ABRequest.
     */
    suspend fun fetchSlotAvailability(
        abBaseModel: ABRequest,
        successHandler: (ABTTDSlotAvailabilityResponse?) -> Unit,
        failureHandler: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().getSlotAvailability(abBaseModel,
            TtdSlotCallback(
                successHandler,
                failureHandler
            )
        )
    }
}
