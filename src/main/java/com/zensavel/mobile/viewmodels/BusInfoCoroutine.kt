/*
 * Asks a new ABBusDetailsInteractor for bus info and routes the result back into the view model
 * through its success and error handlers.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.interactors.ABBusDetailsInteractor

suspend fun ABSearchBusViewModelKt.BusInfoCoroutine(request: ABBusInfoRequest) {
    val dataProvider = ABBusDetailsInteractor()
    dataProvider.fetchBusInfo(
        request,
        BusInfoSuccessHandler(this),
        BusInfoErrorHandler(this)
    )
}
