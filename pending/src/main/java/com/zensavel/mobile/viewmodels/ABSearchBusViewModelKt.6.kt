package com.zensavel.mobile.viewmodels

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterModels
import com.app.abhibus.R

/**
 * Backs the bus search results screen. It pushes the user's filter choices into SERPFiltersUtil,
 * re-runs filtering and publishes counts and selections through LiveData.
 */
class ABSearchBusViewModelKt(application: Application) : AndroidViewModel(application),LifecycleOwner,
    ApiCallbacks.Listener {

    private val countLiveData: MutableLiveData<Int> = MutableLiveData()
    private var allFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var selectedService: MutableLiveData<ABServiceDetails> = MutableLiveData()
    private var isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    private val application_ = application
    private var serviceListResponse: ABServiceListResponse? = null
    private var searchData: ABSearchData? = null
    private var user: User? = null
    private var lastSearchKey: String? = null
    private val utils by lazy { AppPreferences(application) }
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private var filterFooterText: String? = null

    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Read once when the view model is created. A later write to the same preference is not seen
     * by this instance.
     */
    private var lastFilterValue = if (utils.getStringValue("CachedLastFilterId").equals("")
    ) "" else utils.getStringValue("CachedLastFilterId")
    /**
     * Cached as one comma-joined string. For example "isAfter5PMSelected,isBefore10AMSelected"
     * becomes two entries.
     */
    private var departureTimeFilters: ArrayList<String> = if(utils.getStringValue("CachedDepartureFilterArray").equals(""))
        arrayListOf() else utils.getStringValue("CachedDepartureFilterArray")!!.split(",") as ArrayList<String>

    private var busTypeSelections = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private lateinit var busTypeGrid2: Array<BusTypeGridViewModel>
    private var allFilters2: ArrayList<FilterModel> = ArrayList()
    private var resultCount: MutableLiveData<String> = MutableLiveData()
    private var filterBanners: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    private var amenityFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var busTypeFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private val filterListLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()

    private val filterPairLiveData: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> =
        MutableLiveData()

    /**
     * The Price value is a "min,max" string. For example "200,1500" gives 200.0 and 1500.0. A
     * range equal to the full bounds counts as no filter, so the stored value and the map entry
     * are cleared.
     */
    fun applyPriceFilter() {
        var pricerange: String? = null
        // Only the first entry of the Price selection is used.
        val arrayKey = SERPFiltersUtil.getFilterState().getSelectedFiltersMap().get("Price")
        if (arrayKey?.size!! > 0) {
            pricerange = arrayKey.get(0)
        }

        if (pricerange != null) {
            val price = pricerange.split(",").toTypedArray()

            val minPrice: Double = price[0].toDouble()
            val maxPrice: Double = price[1].toDouble()
            if (minPrice != SERPFiltersUtil.getMinPrice() &&
                        maxPrice != SERPFiltersUtil.getMaxPrice()
            ) {
                SERPFiltersUtil.setFilter("Price", pricerange)
            } else if ((minPrice == SERPFiltersUtil.getMinPrice() &&
                        maxPrice == SERPFiltersUtil.getMaxPrice())
            ) {
                SERPFiltersUtil.setFilter("Price", "")
                SERPFiltersUtil.getFilterState().getSelectedFiltersMap()
                    .get("Price")?.clear()
            }
        } else {
            // With no range in the filter map, an already-selected Price filter is rebuilt from
            // its display text. For example "200 - 1500" becomes "200,1500".
            if (SERPFiltersUtil.getSelectedFilters().value?.isNotEmpty() == true) {
                if (SERPFiltersUtil.getSelectedFilters().value!!.any { it.filterType == "Price" }) {
                    var priceFilter =
                        SERPFiltersUtil.getSelectedFilters().value!!.filter { it.filterType == "Price" }[0].filterDisplay

                    // Normalize the string
                    priceFilter = priceFilter.replace(" ", "").replace("-", ",")
                    priceFilter = priceFilter.replace(
                        application_.resources.getString(R.string.rupee_string), ""
                    )

                    SERPFiltersUtil.setFilter("Price", priceFilter)
                    // Return early so the Price entry below is not cleared after being restored.
                    return
                }
            }
            (SERPFiltersUtil.getMinPrice())
            (SERPFiltersUtil.getMaxPrice())
            SERPFiltersUtil.setFilter(
                "Price",
                ""
            )
            SERPFiltersUtil.getFilterState().getSelectedFiltersMap()["Price"]
                ?.clear()
        }
    }

    /**
     * The cast does not copy, so this sorts the service's own amenities_list in place. It sorts in
     * ascending seqNo order and returns that same list.
     */
    fun sortAmenities(abServiceDetails: ABServiceDetails): ArrayList<ABAmenities> {
        val list = abServiceDetails.amenities_list as ArrayList
        val amenityOrder = { o1: ABAmenities, o2: ABAmenities -> compareValues(o1.seqNo, o2.seqNo) }
        list.sortWith(Comparator { o1: ABAmenities, o2: ABAmenities -> amenityOrder(o1, o2) })
        return list
    }

    fun applyFilters() {
        var isReloadReq: Boolean

        // The saved sort choice is applied first, so later filtering runs with it in effect.
        if (!lastFilterValue.equals("")) SERPFiltersUtil.setFilter(
            "Sort By",
            lastFilterValue
        )
        // Each category is rewritten on every call. An empty or unset list sends an empty
        // selection, which clears whatever was set before.
        isReloadReq = filterListLiveData.getValue() != null && filterListLiveData.getValue()?.size!! > 0
        if (isReloadReq) {
            val items = filterListLiveData.getValue()!!
            val options: ArrayList<String> = ArrayList()
            for (ix in items) options.add(ix.filterID)
            SERPFiltersUtil.setFilterValues(
                "Bus Partner",
                "", options
            )
        } else SERPFiltersUtil.setFilterValues(
            "Bus Partner",
            "",
            ArrayList()
        )
        applyPriceFilter()
        isReloadReq = busTypeFilters.getValue() != null && busTypeFilters.getValue()?.size!! > 0
        if (isReloadReq) {
            val items = busTypeFilters.getValue()!!
            val options: ArrayList<String> = ArrayList()
            for (ix in items) options.add(ix.filterID)
            SERPFiltersUtil.setFilterValues(
                "Boarding Point",
                "", options
            )
        } else SERPFiltersUtil.setFilterValues(
            "Boarding Point",
            "",
            ArrayList()
        )
        isReloadReq = amenityFilters.getValue() != null && amenityFilters.getValue()?.size!! > 0
        if (isReloadReq) {
            val items = amenityFilters.getValue()!!
            val options: ArrayList<String> = ArrayList()
            for (ix in items) options.add(ix.filterID)
            SERPFiltersUtil.setFilterValues(
                "Dropping Point",
                "", options
            )
        } else SERPFiltersUtil.setFilterValues(
            "Dropping Point",
            "",
            ArrayList()
        )
        // Departure flags are always resent, even when the list is empty.
        SERPFiltersUtil.setFilterValues(
            "Departure Time",
            "", departureTimeFilters
        )


        // Selection is recomputed from the flags on every call, so removing a flag also deselects
        // the matching filter model.
        allFilters.value?.forEach { filterModel ->
            if (filterModel.filterID =="7") {
                filterModel.setSelected(
                    departureTimeFilters.contains("isAfter11PMSelected") ||
                            departureTimeFilters.contains("isAfter5PMSelected")
                )
            }
        }

        allFilters.value?.forEach { filterModel ->
            if (filterModel.filterID =="6") {
                filterModel.setSelected(
                    departureTimeFilters.contains("isBefore10AMSelected") ||
                            departureTimeFilters.contains("isAfter10AMSelected")
                )
            }
        }

        // Only the first element of the pair returned by filterServices, the filtered services, is
        // used.
        loadingState.postValue(true)
        val filteredResultList = SERPFiltersUtil.filterServices(
            "End Drawer Filter",
            serviceListResponse, searchData?.jDate, allFilters.value
        ).first
        filterPairLiveData.postValue(buildFilterModels(
            serviceListResponse,
            filteredResultList
        ))
        // busTypeGrid2 is lateinit and must be assigned before applyFilters runs, or this loop
        // throws.
        for (item in busTypeGrid2) {
            var isSelected = false
            if (SERPFiltersUtil.getFilterState().getSelectedFiltersMap().get("Bus Type") != null)
                isSelected = SERPFiltersUtil.getFilterState().getSelectedFiltersMap().get("Bus Type")!!
                    .contains(item.filterId)
            // Only grid items with these IDs are synced to busTypeSelections and allFilters. Other
            // items keep their earlier selected state.
            if (listOf("1", "2", "3", "4", "15").contains(item.filterId)) {
                busTypeSelections.postValue(arrayListOf(Pair(item.filterId, isSelected)))
                allFilters.value?.forEach { filter ->
                    if (filter.filterID == item.filterId) {
                        filter.setSelected(isSelected)
                    }
                }
            }
        }
        // The count is the size of the list filtered above. It is posted as text, for example
        // "12".
        resultCount.postValue(filteredResultList.size.toString())
        loadingState.postValue(false)
        // Read after every category has been set, so it reflects the full selection of this call.
        countLiveData.postValue(SERPFiltersUtil.getSelectedFilterCount())
        serviceListResponse?.let {
            SERPFiltersUtil.updateFilterOptions(
                it
            )
        }
        // The FilterModel entries were changed in place through setSelected. The list is re-posted
        // so observers see the new selected states.
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    fun showOnwardJourney(
        searchBundle: ABSearchBundle?) {
        var onwardJourneyData: ABSearchData? = null
                // The onward-trip summary is shown only when the search came from the
                // return-journey flow. Otherwise the summary views are hidden.
                if (utils.getSourceOfSelection() != null &&
                    utils.getSourceOfSelection().equals(
                            application_
                                .resources.getString(R.string.from_return_journy), ignoreCase = true
                        )
                ) {
                    sendAnalyticsEvent("srp_landing_return")
                    val onwardJourneyAbSearchData = searchBundle?.onwardJourneyAbSearchData
                    setVisible(binding.onwardJourneyDetailsLayout, true)
                    setVisible(binding.onwardJourneyDetailsCardViewLayout, true)
                    binding.onwardJourneyRoute.text =
                        onwardJourneyAbSearchData?.sourceName + " to " + onwardJourneyAbSearchData?.destinationName
                    // Two decimal places with the default locale. For example 1250.5 becomes the
                    // rupee text followed by "1250.50".
                    val stringAmount: String = application_.resources
                        .getString(R.string.rupee_string) + String.format(
                        "%.2f",
                        searchBundle?.onwardTotalAmount?.toFloat()
                    )
                    binding.onwardJourneyAmount.text = stringAmount
                    val onwardJourneyTravelerAgentName: String? =
                        searchBundle?.onwardAbServiceDetails?.travelerAgentName
                    binding.onwardJourneyDateAgent.text =
                        utils.formatDate(
                            "yyyy-MM-dd",
                            "dd MMM yyyy",
                            onwardJourneyAbSearchData?.jDate
                        ) +
                                " | " + onwardJourneyTravelerAgentName
                    setVisible(binding.skipTextView, true)
                    // Singular label for exactly one seat, for example "1 Seat". Otherwise the
                    // plural is used, for example "3 Seats".
                    val stringSeats: String =
                        if (searchBundle?.onwardSelectedArray?.size == 1) searchBundle.onwardSelectedArray!!.size
                            .toString() + " Seat" else searchBundle?.onwardSelectedArray?.size.toString() + " Seats"
                    binding.onwardSeatsText.text = stringSeats
                } else {
                    binding.skipTextView.visibility = View.INVISIBLE
                    setVisible(binding.onwardJourneyDetailsLayout, false)
                    setVisible(binding.onwardJourneyDetailsCardViewLayout, false)
                }
        if (utils.getSourceOfSelection() != null &&
            utils.getSourceOfSelection().equals(
                    application_.resources
                        .getString(R.string.from_return_journy), ignoreCase = true
                )
        ) {
            onwardJourneyData = searchBundle?.onwardJourneyAbSearchData
            // The stored return date is adjusted only when getDaysBetween reports a negative gap
            // between jDate and rdate.
            if (onwardJourneyData != null && utils.getDaysBetween(
                    onwardJourneyData.jDate,
                    onwardJourneyData.rdate
                ) < 0
            ) {
                try {
                    if (utils.getSourceOfSelection() != null &&
                        utils.getSourceOfSelection().equals(
                                application_.resources.getString(
                                    R.string.from_return_journy
                                ), ignoreCase = true
                            )
                    ) {
                        // Outside the booking window the search moves one day past the onward
                        // date. Inside it, the search stays on the onward date.
                        if (!isDateWithinBookingWindow(onwardJourneyData.jDate)) {
                            lastSearchKey =
                                utils.addDaysToDate(onwardJourneyData.jDate, 1)
                        } else {
                            lastSearchKey =
                                utils.addDaysToDate(onwardJourneyData.jDate, 0)
                        }
                    } else {
                        lastSearchKey =
                            utils.addDaysToDate(onwardJourneyData.jDate, 1)
                    }
                } catch (e: Exception) {
                    // A failure in the date helpers is printed and swallowed, so the summary shown
                    // above still stands.
                    e.printStackTrace()
                }
                // A computed key is saved as the return date. Without one, the onward data's rdate
                // is set to its jDate.
                if (lastSearchKey != null) utils.setRDate(lastSearchKey)
                else onwardJourneyData.rdate = onwardJourneyData.jDate
            }
        }
    }
}
