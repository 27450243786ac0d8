package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel

/**
 * The filter lists for [services] (all of [response]'s services by default):
 * - first: one category per "Bus Partner", "Boarding Point" and "Dropping Point", whose subList
 *   holds the response's options that at least one of the services has, flagged as selected when
 *   [SERPFiltersUtil] holds them;
 * - second: the response's bus types and quick filters, enabled when one of the services matches.
 * Null when there is no response.
 */
fun buildFilterPair(
    response: ABServiceListResponse?,
    services: List<ABServiceDetails>? = response?.serviceDetailsList
): Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>? {
    if (response == null) return null
    val list = services.orEmpty()
    val selection = SERPFiltersUtil.getFilterSelection().selectedFiltersMap
    val categories = ArrayList<FilterModel>()
    fun addCategory(name: String, options: List<FilterModel>?, ids: Set<String?>) {
        val present = ArrayList(options.orEmpty().filter { ids.contains(it.filterID) })
        present.forEach {
            it.selected = selection[name].orEmpty().contains(it.filterID)
            it.checked = it.selected
        }
        val category = FilterModel()
        category.filterID = name
        category.filterName = name
        category.setSubList(present)
        categories.add(category)
    }
    addCategory("Bus Partner", response.travelNamesList, list.map { it.travelerAgentNameMapID }.toSet())
    addCategory("Boarding Point", response.bordingPointList, list.flatMap { it.boardingInfoList.orEmpty() }.map { it.placeId }.toSet())
    addCategory("Dropping Point", response.droppingPointList, list.flatMap { it.droppingInfoList.orEmpty() }.map { it.placeId }.toSet())

    val busTypes = ArrayList(response.busTypeList.orEmpty())
    val average = list.mapNotNull { effectiveFare(it) }.average()
    for (type in busTypes) {
        val id = type.filterID ?: continue
        type.isEnabled = when (id) {
            "1", "2", "3", "4" -> list.any { busTypeIds(it).contains(id) }
            "15" -> list.any { hasOffer(it) }
            "6" -> list.any { departureSlot(it, null) in setOf("isBefore10AMSelected", "isAfter10AMSelected") }
            "7" -> list.any { departureSlot(it, null) in setOf("isAfter5PMSelected", "isAfter11PMSelected") }
            "8" -> list.any { (effectiveFare(it) ?: average) < average * 0.9 }
            "10" -> list.any { (effectiveFare(it) ?: average) > average * 1.1 }
            else -> list.isNotEmpty()
        }
    }
    return Pair(categories, busTypes)
}

/**
 * The amenities of a service to show on its card: for each group of amenity ids (ids that stand
 * for the same thing), the first of [amenities] whose id is in the group, in group order.
 */
fun matchAmenities(amenities: ArrayList<ABAmenities>?, groups: ArrayList<ArrayList<String>>): List<ABAmenities> {
    val result = ArrayList<ABAmenities>()
    for (group in groups) {
        val match = amenities.orEmpty().firstOrNull { group.contains(it.aminity_id) } ?: continue
        if (!result.contains(match)) result.add(match)
    }
    return result
}

/** The amount in a price value or text such as 499, "1,450", "₹ 499.50 Onwards"; null when there is none. */
fun Any?.extractPrice(): Double? {
    if (this is Number) return toDouble()
    val match = Regex("\\d[\\d,]*(\\.\\d+)?").find(this?.toString() ?: return null) ?: return null
    return match.value.replace(",", "").toDoubleOrNull()
}
