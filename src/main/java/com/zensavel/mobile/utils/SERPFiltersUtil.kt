package com.zensavel.mobile.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel

/**
 * The filter state of the search results screen, shared by the screen and its view model.
 *
 * [selectedFiltersMap] holds, per filter category, the selected values:
 * - "Bus Type": grid ids "1" A/C, "2" non-A/C, "3" seater, "4" sleeper, "15" offers;
 * - "Quick Filter": the fare bands "8" below average, "9" around average, "10" above average;
 * - "Departure Time": the slots isBefore10AMSelected, isAfter10AMSelected, isAfter5PMSelected, isAfter11PMSelected;
 * - "Price": fare ranges "min,max", optionally followed by "-" and the id of the price bucket;
 * - "Bus Partner", "Boarding Point", "Dropping Point": operator and place ids;
 * - "Sort By": one SORT_* key;
 * - "Bus Track Filter", "Price Drop Filter", "Banner Filter": kept and shown, but the service model
 *   carries no field they could be matched on, so they do not narrow the list.
 * A service is kept when it matches every category that has a selection, and within a category any
 * one of its values (for "Bus Type", one value of each of A/C, berth and offers that is selected).
 *
 * [selectedFilters] is the list of applied-filter chips, rebuilt from the map by
 * [refreshAppliedFilters].
 */
object SERPFiltersUtil {

    private val CATEGORIES = listOf(
        "Sort By", "Bus Type", "Quick Filter", "Bus Track Filter", "Price Drop Filter", "Departure Time",
        "Price", "Bus Partner", "Boarding Point", "Dropping Point", "Banner Filter"
    )
    private val SLOT_NAMES = linkedMapOf(
        "isBefore10AMSelected" to "Before 10 AM", "isAfter10AMSelected" to "10 AM - 5 PM",
        "isAfter5PMSelected" to "5 PM - 11 PM", "isAfter11PMSelected" to "After 11 PM"
    )
    private val BUS_TYPE_NAMES = mapOf("1" to "AC", "2" to "Non AC", "3" to "Seater", "4" to "Sleeper", "15" to "Offers")
    private val QUICK_FILTER_NAMES = mapOf("8" to "Below average price", "9" to "Average price", "10" to "Above average price")

    val selectedFiltersMap: HashMap<String, ArrayList<String>> = HashMap()
    val selectedFilters = MutableLiveData<ArrayList<ABSelectedFilterModel>>(ArrayList())
    /** Fare bounds of the current results, as (lowest, highest). */
    val priceLiveData = MutableLiveData<Pair<Double, Double>>()
    /** Set when recent filters are posted as the applied ones; the screen rebuilds its chips once and clears it. */
    var isEnableRecentfilter = false

    private var minPrice = 0.0
    private var maxPrice = 0.0
    private var response: ABServiceListResponse? = null
    private var quickFilters: List<FilterModel>? = null

    init {
        CATEGORIES.forEach { selectedFiltersMap[it] = ArrayList() }
    }

    /** The filter selection: this singleton, whose [selectedFiltersMap] callers read and change. */
    fun getFilterSelection(): SERPFiltersUtil = this

    /** Where the last filter change was applied from (e.g. "Bottom"); tags the filter events. */
    var isFilterAppliedFrom: String? = null
    private var recentFilterTracking = false
    private var recentFiltersCleared = false
    private var minPriceChanged = false
    private var maxPriceChanged = false
    private var busTypeFilterApplied = false

    fun setFilterSource(source: String) {
        isFilterAppliedFrom = source
    }

    fun setRecentFilterTracking(tracking: Boolean) {
        recentFilterTracking = tracking
    }

    fun setRecentFiltersCleared(cleared: Boolean) {
        recentFiltersCleared = cleared
    }

    /** Records that the user moved the price slider's minimum and/or maximum. */
    fun setPriceSliderChanged(minPriceChanged: Boolean = false, maxPriceChanged: Boolean = false) {
        if (minPriceChanged) this.minPriceChanged = true
        if (maxPriceChanged) this.maxPriceChanged = true
    }

    fun setBusTypeFilterApplied(applied: Boolean) {
        busTypeFilterApplied = applied
    }

    /**
     * Sends a filter analytics event: [params] plus the applied filters and the state set above;
     * [withUser] adds the signed-in user's fields.
     */
    fun trackFilterEvent(event: String, params: HashMap<String, Any>, withUser: Boolean) {
        val all = HashMap<String, Any>(params)
        all["filters"] = getFilterSummary()
        isFilterAppliedFrom?.let { all["origin_source"] = it }
        if (recentFilterTracking) all["recent_filter"] = true
        if (recentFiltersCleared) all["recent_filters_cleared"] = true
        if (minPriceChanged) all["min_price_changed"] = true
        if (maxPriceChanged) all["max_price_changed"] = true
        if (busTypeFilterApplied) all["bus_type_applied"] = true
        val prefs = AppPreferences.getInstance()
        if (withUser) prefs.trackEventWithUser(event, all) else prefs.trackEvent(event, all)
    }

    /** The options of [category] now chosen in the drawer. */
    fun trackFilterSelection(category: String, filterSearchString: String, values: List<String?>) {
        trackFilterEvent(
            "filter_selection",
            hashMapOf("type" to category, "search_text" to filterSearchString, "values" to values.joinToString(",")),
            false
        )
    }

    fun trackTravelsFilterApplied() = trackFilterEvent("instream_filter_travels", HashMap(), false)

    fun trackBoardingFilterApplied() = trackFilterEvent("instream_filter_boarding", HashMap(), false)

    fun trackDroppingFilterApplied() = trackFilterEvent("instream_filter_dropping", HashMap(), false)

    fun getMinPrice(): Double = minPrice

    fun getMaxPrice(): Double = maxPrice

    fun setMinFare(min: Float) {
        minPrice = min.toDouble()
    }

    fun setMaxFare(max: Float) {
        maxPrice = max.toDouble()
    }

    fun setFareRange(min: Float, max: Float) {
        minPrice = min.toDouble()
        maxPrice = max.toDouble()
        priceLiveData.postValue(Pair(minPrice, maxPrice))
    }

    /** Makes [value] the only selection of [category]; an empty value clears the category. */
    fun setFilter(category: String, value: String) {
        setFilterValues(category, "", if (value.isEmpty()) ArrayList() else arrayListOf(value))
    }

    /** Replaces the selection of [category] with [values]; [searchText] is what the user typed to find them. */
    fun setFilterValues(category: String, searchText: String, values: ArrayList<String>) {
        selectedFiltersMap[category] = ArrayList(values.filter { it.isNotEmpty() }.distinct())
        refreshAppliedFilters()
    }

    /** Adds [value] to the selection of [category]. */
    fun addFilter(category: String, value: String) {
        val values = selectedFiltersMap.getOrPut(category) { ArrayList() }
        if (!values.contains(value)) values.add(value)
        refreshAppliedFilters()
    }

    /** Bus type ids toggle in "Bus Type", fare bands in "Quick Filter"; [target]'s models are re-flagged and re-posted. */
    fun applyQuickFilter(filterId: String, target: MutableLiveData<ArrayList<FilterModel>>) {
        val category = if (BUS_TYPE_NAMES.containsKey(filterId)) "Bus Type" else "Quick Filter"
        val values = selectedFiltersMap.getOrPut(category) { ArrayList() }
        if (!values.remove(filterId)) values.add(filterId)
        refreshAppliedFilters()
        target.value?.let { models ->
            models.forEach { it.selected = isSelected(it.filterID) }
            target.postValue(models)
        }
    }

    fun clearAllFilters() {
        CATEGORIES.forEach { selectedFiltersMap[it] = ArrayList() }
        selectedFiltersMap.keys.retainAll(CATEGORIES.toSet())
        refreshAppliedFilters()
    }

    /** Number of applied filters: every selected value except the sort. */
    fun getAppliedFilterCount(): Int =
        selectedFiltersMap.filterKeys { it != "Sort By" }.values.sumOf { it.size }

    /** The applied filters as one line, e.g. "AC, Before 10 AM". */
    fun getFilterSummary(): String = selectedFilters.value.orEmpty().joinToString(", ") { it.filterDisplay }

    /** Remembers [response] for the names shown on the chips and rebuilds the chips. */
    fun updateFilterOptions(response: ABServiceListResponse) {
        this.response = response
        refreshAppliedFilters()
    }

    /** Rebuilds [selectedFilters] from [selectedFiltersMap]. */
    fun refreshAppliedFilters() {
        val chips = ArrayList<ABSelectedFilterModel>()
        for (category in CATEGORIES) {
            selectedFiltersMap[category]?.forEachIndexed { position, value ->
                val id = if (category == "Price") value.substringAfter('-', "") else value
                chips.add(ABSelectedFilterModel(id, displayName(category, value), category, position))
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) selectedFilters.value = chips else selectedFilters.postValue(chips)
    }

    /**
     * Applies the current selection to the services of [response] and sorts them by the selected
     * sort. [source] names where the filter was applied from, [journeyDate] is the searched date
     * ("yyyy-MM-dd"; a later service journey date counts as past midnight for the slots) and
     * [filters] are the quick filters, whose names the chips show. Returns the services and the
     * number of applied filters.
     */
    fun filterServices(
        source: String,
        response: ABServiceListResponse?,
        journeyDate: Any?,
        filters: ArrayList<FilterModel>?
    ): Pair<ArrayList<ABServiceDetails>, Int> {
        if (filters != null) quickFilters = filters
        if (response != null) this.response = response
        val kept = shownServices(response, journeyDate as? String)
        refreshAppliedFilters()
        return Pair(ArrayList(kept), getAppliedFilterCount())
    }

    /** The services of [response] that the current selection keeps, in the selected sort order. */
    fun shownServices(response: ABServiceListResponse?, journeyDate: String?): List<ABServiceDetails> {
        val services = response?.serviceDetailsList.orEmpty()
        val average = services.mapNotNull { effectiveFare(it) }.average()
        return sorted(services.filter { matches(it, journeyDate, average) }, journeyDate)
    }

    /** Removes the chip's value from its category and filters the services again. */
    fun removeSelectedFilter(
        filter: ABSelectedFilterModel,
        response: ABServiceListResponse,
        journeyDate: String,
        filters: ArrayList<FilterModel>?
    ): ArrayList<ABServiceDetails> {
        selectedFiltersMap[filter.filterType]?.removeAll { value ->
            if (filter.filterType == "Price") value.substringAfter('-', "") == filter.filterId &&
                (!filter.filterId.isNullOrEmpty() || displayName("Price", value) == filter.filterDisplay)
            else value == filter.filterId
        }
        return filterServices("Selected Filter", response, journeyDate, filters).first
    }

    private fun isSelected(filterId: String?): Boolean =
        selectedFiltersMap["Bus Type"].orEmpty().contains(filterId) || selectedFiltersMap["Quick Filter"].orEmpty().contains(filterId)

    private fun displayName(category: String, value: String): String {
        fun nameIn(list: List<FilterModel>?) = list?.firstOrNull { it.filterID == value }?.filterName
        return when (category) {
            "Bus Type", "Quick Filter" -> quickFilters?.firstOrNull { it.filterID == value }?.let { it.filterName1 ?: it.filterName }
                ?: BUS_TYPE_NAMES[value] ?: QUICK_FILTER_NAMES[value] ?: value
            "Departure Time" -> SLOT_NAMES[value] ?: value
            "Price" -> value.substringBefore('-').split(",").joinToString(" - ") { it.trim().toDoubleOrNull()?.toLong()?.toString() ?: it }
            "Bus Partner" -> nameIn(response?.travelNamesList) ?: value
            "Boarding Point" -> nameIn(response?.bordingPointList) ?: value
            "Dropping Point" -> nameIn(response?.droppingPointList) ?: value
            else -> value
        }
    }

    private fun matches(service: ABServiceDetails, journeyDate: String?, averageFare: Double): Boolean {
        val busTypes = selectedFiltersMap["Bus Type"].orEmpty()
        val kinds = busTypeIds(service)
        for (group in listOf(setOf("1", "2"), setOf("3", "4"))) {
            val wanted = busTypes.filter { it in group }
            if (wanted.isNotEmpty() && wanted.none { it in kinds }) return false
        }
        if (busTypes.contains("15") && !hasOffer(service)) return false

        val fare = effectiveFare(service)
        val bands = selectedFiltersMap["Quick Filter"].orEmpty()
        if (bands.isNotEmpty() && (fare == null || bands.none { fareBand(fare, averageFare) == it })) return false

        val slots = selectedFiltersMap["Departure Time"].orEmpty()
        if (slots.isNotEmpty() && slots.none { it == departureSlot(service, journeyDate) }) return false

        val ranges = selectedFiltersMap["Price"].orEmpty().mapNotNull { priceRange(it) }
        if (ranges.isNotEmpty() && (fare == null || ranges.none { fare >= it.first && fare <= it.second })) return false

        val partners = selectedFiltersMap["Bus Partner"].orEmpty()
        if (partners.isNotEmpty() && !partners.contains(service.travelerAgentNameMapID)) return false

        val boarding = selectedFiltersMap["Boarding Point"].orEmpty()
        if (boarding.isNotEmpty() && service.boardingInfoList.orEmpty().none { boarding.contains(it.placeId) }) return false

        val dropping = selectedFiltersMap["Dropping Point"].orEmpty()
        return dropping.isEmpty() || service.droppingInfoList.orEmpty().any { dropping.contains(it.placeId) }
    }

    private fun sorted(services: List<ABServiceDetails>, journeyDate: String?): List<ABServiceDetails> =
        when (selectedFiltersMap["Sort By"]?.firstOrNull()) {
            "SORT_PRICE_LTH" -> services.sortedWith(FareComparator(false))
            "SORT_PRICE_HTL" -> services.sortedWith(FareComparator(true))
            "SORT_DEPARTURE_EARLIEST" -> services.sortedBy { departureMinutes(it, journeyDate) ?: Int.MAX_VALUE }
            "SORT_DEPARTURE_LATEST" -> services.sortedByDescending { departureMinutes(it, journeyDate) ?: Int.MIN_VALUE }
            "SORT_SEAT_HTL" -> services.sortedByDescending { it.availableSeats?.trim()?.toIntOrNull() ?: -1 }
            "SORT_SEAT_LTH" -> services.sortedBy { it.availableSeats?.trim()?.toIntOrNull() ?: Int.MAX_VALUE }
            "SORT_POPULARITY_RATING" -> services.sortedByDescending { it.rating?.trim()?.toDoubleOrNull() ?: -1.0 }
            else -> services
        }

    /** "min,max" or "min,max-bucketId" as (min, max). */
    private fun priceRange(value: String): Pair<Double, Double>? {
        val bounds = value.substringBefore('-').split(",").mapNotNull { it.trim().toDoubleOrNull() }
        return if (bounds.size == 2) Pair(bounds.min(), bounds.max()) else null
    }

    private fun fareBand(fare: Double, averageFare: Double): String = when {
        fare < averageFare * 0.9 -> "8"
        fare > averageFare * 1.1 -> "10"
        else -> "9"
    }
}

/** Grid ids of a service's bus type, from its busTypeMapID, e.g. "1,4" (A/C sleeper). */
internal fun busTypeIds(service: ABServiceDetails): Set<String> =
    service.busTypeMapID.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()

/** True when the service sells below its fare. */
internal fun hasOffer(service: ABServiceDetails): Boolean {
    val offer = service.offer_price.extractPrice() ?: return false
    val fare = service.fare.extractPrice() ?: return false
    return offer > 0 && offer < fare
}

/** Minutes from midnight of [journeyDate] to the departure; a later service date adds a day per day. */
internal fun departureMinutes(service: ABServiceDetails, journeyDate: String?): Int? {
    val parts = service.startTimeTwfFormat?.trim()?.split(":") ?: return null
    val hours = parts.getOrNull(0)?.toIntOrNull() ?: return null
    val minutes = parts.getOrNull(1)?.take(2)?.toIntOrNull() ?: 0
    var days = 0L
    if (journeyDate != null && service.journeyDate != null) {
        days = try {
            java.time.temporal.ChronoUnit.DAYS.between(
                java.time.LocalDate.parse(journeyDate.trim()), java.time.LocalDate.parse(service.journeyDate.trim())
            )
        } catch (e: java.time.format.DateTimeParseException) {
            0L
        }
    }
    return (days * 24 * 60 + hours * 60 + minutes).toInt()
}

/** Departure slot of a service: before 10 AM, 10 AM - 5 PM, 5 PM - 11 PM, after 11 PM (past midnight included). */
internal fun departureSlot(service: ABServiceDetails, journeyDate: String?): String? {
    val minutes = departureMinutes(service, journeyDate) ?: return null
    return when {
        minutes >= 23 * 60 -> "isAfter11PMSelected"
        minutes >= 17 * 60 -> "isAfter5PMSelected"
        minutes >= 10 * 60 -> "isAfter10AMSelected"
        else -> "isBefore10AMSelected"
    }
}
