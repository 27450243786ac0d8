/*
 * On a successful service-list search, records the journey date on the view model and then hands
 * it the response.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceListResponse

internal class ServiceListResponseHandler(private val viewModel: ABSearchBusViewModelKt) : (ABServiceListResponse, String) -> Unit {
    override fun invoke(serviceList: ABServiceListResponse, date: String) {
        viewModel.setJourneyDate(date)
        viewModel.handleServiceListResponse(serviceList)
    }
}
