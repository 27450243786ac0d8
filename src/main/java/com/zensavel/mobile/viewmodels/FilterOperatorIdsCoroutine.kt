/*
 * Resolves operator ids to services on the view model. It then either publishes those services as
 * active filters or reorders the recommended buses by the same ids.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel

suspend fun ABSearchBusViewModelKt.FilterOperatorIdsCoroutine(
    operatorIds: ArrayList<Int>?,
    shouldApplyFilters: Boolean
) {
    // A null id list does nothing, and an id with no matching service is dropped from the matched
    // list.
    operatorIds?.let { ids ->
        val matchedServices = ArrayList<ABServiceDetails>()
        for (id in ids) {
            val service = getServiceByOperatorId(id.toString())
            if (service != null) matchedServices.add(service)
        }

        // When filters are not applied, each matched service becomes a filter marked "true", and
        // all of them are posted together as one list.
        if (!shouldApplyFilters) {
            val filterModels = ArrayList<FilterModel>()
            for (service in matchedServices) {
                val filter = FilterModel()
                filter.filterID = service.travelerAgentNameMapID
                filter.filterName = service.travelerAgentName
                filter.filterStatus = "true"
                filterModels.add(filter)
            }
            getFilterHolder().postValue(filterModels)
        } else {
            rearrangeRecommendedBusesMultipleOperators(ids)
        }
    }
}
