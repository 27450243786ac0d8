/*
 * Handles one chosen operator. When isLoadedOf is false, it posts that operator as a selected
 * filter; otherwise it reorders the recommended buses around it.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.FilterModel

suspend fun ABSearchBusViewModelKt.SingleOperatorSearchCoroutine(operatorId: String?) {
    // A null or empty id returns at once and posts nothing.
    if (operatorId.isNullOrEmpty()) return

    val serviceDetails = getServiceByOperatorId(operatorId)
    val services = serviceListResponse?.blockingList
    val hasMatchingService = serviceDetails != null && isServiceMatching(services, serviceDetails)

    if (!isLoadedOf()) {
        serviceDetails?.let {
            val filter = FilterModel().apply {
                filterID = it.travelerAgentNameMapID
                filterName = it.travelerAgentName
                filterStatus = "true"
            }
            getSelectedFilterLiveData().postValue(filter)
        }
    } else {
        serviceDetails?.let { rearrangeRecommendedBuses(operatorId, it) }
    }

    // Posts the first blocking entry only when a service matched and the list is non-empty.
    if (hasMatchingService && services?.size!! > 0) {
        getSortLiveData().postValue(services[0])
    }
}
