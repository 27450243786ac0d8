/*
 * Hands a successful bus-info response to the view model's handleBusInfo and serves as the success
 * callback for fetchBusInfo.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABBusInfoResponse

internal class BusInfoSuccessHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<ABBusInfoResponse, Unit> {
    override fun invoke(response: ABBusInfoResponse) {
        viewModel.handleBusInfo(response)
    }
}
