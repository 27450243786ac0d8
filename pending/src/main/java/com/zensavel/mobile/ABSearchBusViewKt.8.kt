package com.zensavel.mobile

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.extensions.splitByComma
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class ABSearchBusViewKt : BaseActivity(), HireBusListener2,
    BusListClickListener, DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback,
    FilterChangeListener {
    private lateinit var binding: ActivitySearchBusBinding
    private var filtersApplied = false
    private var deepLinkFilterId: String? = null

    /**
     * This rebuilds the sort, bus type, departure time, price, partner and point selections from
     * the applied filters. It first clears the existing selections, then re-adds the applied ones.
     */
    private fun restoreFilterSelections() {
        // The sort type is reset first, so it stays empty when no sort entry is found in either
        // source.
        getViewModel().setSortType("")
        // Sort comes from the applied filters only when filtersApplied is true. Otherwise it comes
        // from the pending selection map. Here an unrecognised display value calls
        // setupFilterList("clear"), while in the else branch it leaves the sort as reset above.
        if (filtersApplied) {
            val sortFilterList = SERPFiltersUtil.getAppliedFiltersLiveData().value
                ?.filter { it.filterType == "Sort By" } as ArrayList<ABSelectedFilterModel>
            sortFilterList.forEach {
                when (it.filterDisplay) {
                    "SORT_DEPARTURE_EARLIEST" -> setupFilterList("0")
                    "SORT_PRICE_HTL" -> setupFilterList("2")
                    "SORT_PRICE_LTH" -> setupFilterList("3")
                    "SORT_SEAT_HTL" -> setupFilterList("4")
                    "SORT_SEAT_LTH" -> setupFilterList("5")
                    "SORT_POPULARITY_RATING" -> setupFilterList("6")
                    "SORT_DEPARTURE_LATEST" -> setupFilterList("1")
                    else -> {
                        setupFilterList("clear")
                    }
                }
            }
        } else {
            SERPFiltersUtil.getFilterSelection().selectedFiltersMap.forEach { (category, filters) ->
                if (category == "Sort By") {
                    // Only the first "Sort By" entry is used. An empty list clears the sort.
                    if (filters.size > 0) {
                        when (filters[0]) {
                            "SORT_DEPARTURE_EARLIEST" -> setupFilterList("0")
                            "SORT_DEPARTURE_LATEST" -> setupFilterList("1")
                            "SORT_PRICE_HTL" -> setupFilterList("2")
                            "SORT_PRICE_LTH" -> setupFilterList("3")
                            "SORT_SEAT_HTL" -> setupFilterList("4")
                            "SORT_SEAT_LTH" -> setupFilterList("5")
                            "SORT_POPULARITY_RATING" -> setupFilterList("6")
                        }
                    } else
                        setupFilterList("clear")
                }
            }
        }

        // Reset bus type selections
        getViewModel().getBusTypeModels().forEach {
            // Every bus type is deselected here, and the loop below reselects only the ones that
            // match an applied filter.
            it.selected = false
        }
        // Each flag below is true when the applied filters hold none of that filter type
        val busTypeFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Bus Type" }
        var isBusTypeSelected = true
        if (busTypeFilters != null) {
            if (busTypeFilters.isNotEmpty()) {
                isBusTypeSelected = false
            } else
                isBusTypeSelected = true
        }
        // bus track
        var isBusTrackSelected = true
        val busTrackFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Bus Track Filter" }
        if (busTrackFilters != null) {
            if (busTrackFilters.isNotEmpty()) {
                isBusTrackSelected = false
            } else
                isBusTrackSelected = true
        }

        // price drop filter
        var isPriceDropFilterSelected = true
        val priceDropFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Price Drop Filter" }
        if (priceDropFilters != null) {
            if (priceDropFilters.isNotEmpty()) {
                isPriceDropFilterSelected = false
            } else
                isPriceDropFilterSelected = true
        }
        //Departure Time
        var isDepartureTimeSelected = true
        val departureTimeFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Departure Time" }
        if (departureTimeFilters != null) {
            if (departureTimeFilters.isNotEmpty()) {
                isDepartureTimeSelected = false
            } else
                isDepartureTimeSelected = true
        }
        //price
        var isPriceSelected = true
        val priceFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Price" }
        if (priceFilters != null) {
            if (priceFilters.isNotEmpty()) {
                isPriceSelected = false
            } else
                isPriceSelected = true
        }

        // Bus Partner
        var isBusPartnerSelected = true
        val busPartnerFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Bus Partner" }
        if (busPartnerFilters != null) {
            if (busPartnerFilters.isNotEmpty()) {
                isBusPartnerSelected = false
            } else
                isBusPartnerSelected = true
        }

        //Boarding Point
        var isBoardingPointSelected = true
        val boardingPointFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Boarding Point" }
        if (boardingPointFilters != null) {
            if (boardingPointFilters.isNotEmpty()) {
                isBoardingPointSelected = false
            } else
                isBoardingPointSelected = true
        }

        //Dropping Point
        var isDroppingPointSelected = true
        val droppingPointFilters =
            SERPFiltersUtil.getAppliedFiltersLiveData().value?.filter { it.filterType == "Dropping Point" }
        if (droppingPointFilters != null) {
            if (droppingPointFilters.isNotEmpty()) {
                isDroppingPointSelected = false
            } else
                isDroppingPointSelected = true
        }
        // This runs only when no bus-type filter is applied, so observers redraw with everything
        // deselected. Otherwise the loop below posts the reselected list.
        if (isBusTypeSelected == true) {
            getViewModel().getBusTypeModelsLiveData()
                .postValue(getViewModel().getBusTypeModels())
        }
        // These lists are emptied before the loop below refills them from the applied filters.
        // Without this, restoring twice would duplicate entries. A category missing from the map
        // stays missing, and the later ?.add calls on it do nothing.
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Type"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Track Filter"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price Drop Filter"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Partner"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Boarding Point"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Dropping Point"]?.clear()

        // These run before the applied-filter loop, which then sets the red colours for the
        // applied departure slots.
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
        getViewModel().getSelectedDepartureTimes().remove("isBefore10AMSelected")
        getViewModel().getSelectedDepartureTimes().remove("isAfter10AMSelected")
        getViewModel().getSelectedDepartureTimes().remove("isAfter5PMSelected")
        getViewModel().getSelectedDepartureTimes().remove("isAfter11PMSelected")
        // The price range is reset to the full min and max. A "Price" entry in the loop below
        // replaces it with the range of the selected buckets.
        getViewModel().getPriceRangeLiveData().postValue(
            Pair(
                getViewModel().getMinPrice(),
                getViewModel().getMaxPrice()
            )
        )

        // The lists are cleared in place, which does not notify LiveData observers, so each one is
        // re-emitted.
        getViewModel().getSelectedBusPartnersLiveData().value?.clear()
        reemitValue(getViewModel().getSelectedBusPartnersLiveData())
        getViewModel().getSelectedBoardingPointsLiveData().value?.clear()
        reemitValue(getViewModel().getSelectedBoardingPointsLiveData())
        getViewModel().getSelectedDroppingPointsLiveData().value?.clear()
        reemitValue(getViewModel().getSelectedDroppingPointsLiveData())
        SERPFiltersUtil.getAppliedFiltersLiveData().value?.forEach {
            when (it.filterType) {
                "Bus Type", "Bus Track Filter", "Price Drop Filter" -> {
                    // A model matches on its own filterId or, for track and price-drop entries,
                    // when its filterId equals the filter type string itself.
                    getViewModel().getBusTypeModels().forEach { item ->
                        if (item.filterId == it.filterId || item.filterId == it.filterType) {
                            item.selected = true
                            if (isBusTypeSelected == false) {
                                // Any matched model's id goes into "Bus Type", including track and
                                // price-drop matches, whenever at least one "Bus Type" filter is
                                // applied. The two maps below receive the type string, not the id.
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Type"]?.add(item.filterId)
                            }
                            if (it.filterType == "Bus Track Filter" && isBusTrackSelected == false) {
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Track Filter"]?.add(
                                    it.filterType
                                )
                            }
                            if (it.filterType == "Price Drop Filter" && isPriceDropFilterSelected == false) {
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price Drop Filter"]?.add(
                                    it.filterType
                                )
                            }

                        }
                    }
                    // This is posted once per matching applied filter. postValue keeps only the
                    // latest value until the main thread runs it, so observers may see a single
                    // update.
                    getViewModel().getBusTypeModelsLiveData()
                        .postValue(getViewModel().getBusTypeModels())
                }
                "Departure Time" -> {
                    // Departure time ids are the same flag keys that were removed from
                    // getSelectedDepartureTimes above. The red text and icon are set for each
                    // applied slot whatever the flag's value.
                    when (it.filterId) {
                        "isBefore10AMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().getSelectedDepartureTimes().add("isBefore10AMSelected")

                                // The slot id is also added under a key named after the slot. That
                                // add only happens if the map already holds that key.
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isBefore10AMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }

                            binding.departureTimeFilterLayout.beforeTenText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.beforeTenImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_beforeten_red
                                )
                            )
                        }
                        "isAfter10AMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().getSelectedDepartureTimes().add("isAfter10AMSelected")

                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isAfter10AMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }
                            binding.departureTimeFilterLayout.afterTenText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.afterTenImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_afterten_red
                                )
                            )
                        }
                        "isAfter5PMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().getSelectedDepartureTimes().add("isAfter5PMSelected")
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isAfter5PMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }

                            binding.departureTimeFilterLayout.afterFiveText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.afterFiveImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_afterfive_red
                                )
                            )
                        }
                        "isAfter11PMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().getSelectedDepartureTimes().add("isAfter11PMSelected")

                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isAfter11PMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }
                            binding.departureTimeFilterLayout.nightText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.nightImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_night_red
                                )
                            )
                        }


                    }
                }
                "Price" -> {
                    if (isPriceSelected == false) {
                        // The amount text is reduced to a comma-joined list before "-" + filterId
                        // is added, so the dash is left only as the id separator. For example,
                        // "500 - 1000" with filterId "p2" gives "500,1000-p2" once the rupee sign
                        // is removed. With an empty filterId no suffix is added.
                        var filterDisplay =
                            it.filterDisplay.replace(" ", "")
                        filterDisplay =
                            filterDisplay.replace(getString(R.string.rupee_string), "")
                        filterDisplay =
                            filterDisplay.replace("-", ",")
                        if (it.filterId.length > 0) {
                            filterDisplay += "-" + it.filterId
                        }
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]?.add(filterDisplay.toString())
                        val priceList = ArrayList<String>()
                        // Every entry stored under "Price" is read, including ones added for
                        // earlier applied price filters. The range posted below therefore spans
                        // all selected price buckets. split("-")[0] drops the id suffix, so
                        // "500,1000-p2" yields "500" and "1000".
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]?.forEach { it ->

                            priceList.addAll(it.split("-")[0].splitByComma())
                        }
                        val dataOne = priceList.sortedBy { it }
                        val dataOne2 = priceList.sortedBy { it }

                        val minAmount = dataOne.first().toDouble()
                        val maxAmount = dataOne2.last().toDouble()
                        getViewModel().getPriceRangeLiveData()
                            .postValue(
                                Pair(
                                    minAmount,
                                    maxAmount
                                )
                            )
                        getViewModel().getPriceFiltersLiveData().value?.forEach { filterModel ->
                            if (filterModel.filterID == it.filterId) {
                                filterModel.selected = true
                            }
                        }
                        // The matching price models are flagged in place above, then the same list
                        // is posted so observers redraw with the selection.
                        getViewModel().getPriceFiltersLiveData().postValue(getViewModel().getPriceFiltersLiveData().value)
                        reemitValue(getViewModel().getPriceFiltersLiveData())
                    }

                }
                "Bus Partner" -> {
                    if (isBusPartnerSelected == false) {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Partner"]?.add(it.filterId)
                        // deepLinkFilterId is overwritten by each partner, boarding or dropping
                        // filter, so the last one in applied order wins.
                        deepLinkFilterId = resources.getString(R.string.travels)
                        val f = FilterModel()
                        f.filterID = it.filterId
                        f.filterName = it.filterDisplay
                        // filterStatus is the string "true", not a Boolean.
                        f.filterStatus = "true"
                        getViewModel().getSelectedBusPartnersLiveData().value?.add(f)
                        reemitValue(getViewModel().getSelectedBusPartnersLiveData())
                    }

                }
                "Boarding Point" -> {
                    if (isBoardingPointSelected == false) {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Boarding Point"]?.add(it.filterId)
                        deepLinkFilterId = resources.getString(R.string.boarding_point)
                        val f = FilterModel()
                        f.filterID = it.filterId
                        f.filterName = it.filterDisplay
                        f.filterStatus = "true"
                        getViewModel().getSelectedBoardingPointsLiveData().value?.add(f)
                        reemitValue(getViewModel().getSelectedBoardingPointsLiveData())

                    }

                }
                "Dropping Point" -> {
                    if (isDroppingPointSelected == false) {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Dropping Point"]?.add(it.filterId)
                        deepLinkFilterId = resources.getString(R.string.dropingpoint)
                        val f = FilterModel()
                        f.filterID = it.filterId
                        f.filterName = it.filterDisplay
                        f.filterStatus = "true"
                        getViewModel().getSelectedDroppingPointsLiveData().value?.add(f)
                        reemitValue(getViewModel().getSelectedDroppingPointsLiveData())
                    }
                }
            }

        }

    }

}
