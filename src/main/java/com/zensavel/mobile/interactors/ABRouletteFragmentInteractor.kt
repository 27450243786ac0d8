package com.zensavel.mobile.interactors

import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse

class ABRouletteFragmentInteractor {
    /**
     * Sends the model, which may be null, through the same submitBaseModel call that the profile
     * screen uses.
     */
    fun submitRouletteModel(
        model: ABBaseModel?,
        success: (ABBaseResponse?) -> Unit,
        failure: (String?) -> Unit
    ) {
        ApiCallbacks.getInstance().submitBaseModel(model, RouletteBaseCallback(success, failure))
    }
}
