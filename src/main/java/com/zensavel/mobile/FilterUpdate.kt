/*
 * An extension on ABSearchBusViewKt that redraws the filter and banner area of the bus search
 * results from two filter lists. When offline it only shows a network error. Otherwise it sizes
 * the banner strip and pauses briefly. If a filter panel is expanded it reopens that panel; if
 * not, it builds a top-rated operator list, creates a new ABBusesListAdapter and sets the bus
 * count, the error layouts and the toast. All branches then set banner visibility from the applied
 * filter count, which SERPFiltersUtil keeps as shared state.
 */
package com.zensavel.mobile

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

import kotlinx.coroutines.delay

internal suspend fun ABSearchBusViewKt.updateFilters(
    allFilters: Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>,
    searchInput: ABSearchBundle
) {
    // When offline, nothing else in the method runs, so the filter list, bus count and banner
    // visibility keep their previous state.
    if (!utils.isOnline) {
        hideLoader()
        showNetworkError(resources.getString(R.string.no_internet_connection_refresh), true)
    } else {
        (layoutManager as? LinearLayoutManagerWithSmoothScroller)?.scrollEnabled = true

        // Size the banner layout once the banner height is known.
        val bannerHeight = utils.bannerHeight
        // A banner height below 5 is treated as not yet measured. In that case reportBannerHeight() is
        // called and no height is set here.
        if (bannerHeight < 5) {
            // Nothing is sized in this case. The layout keeps whatever height it already had.
            reportBannerHeight()
        } else {
            // The banner strip is sized only when the response has at least one banner entry. A
            // null response or a null or empty banner list leaves the layout unchanged.
            viewModel.serviceListResponse?.fiterBannersRatings?.let { banners ->
                if (banners.size > 0) {
                    val params: ViewGroup.LayoutParams? = binding.bannersLayout.layoutParams

                    // With a price filter applied and at least one filter counted, the banner
                    // strip collapses to zero height but keeps its width setting.
                    if (isPriceFilterApplied() &&  SERPFiltersUtil.getAppliedFilterCount() > 0) {
                        params?.height = 0
                    }else{
                        val serviceData = intent.getSerializableExtra("serviceData")
                        // Adds 80 to the height when the launching intent carries a serviceData
                        // extra. For example, a measured banner height of 300 gives 380 with the
                        // extra and 300 without it.
                        var serviceDataHeight = if (serviceData == null) 0 else 80
                        params?.height = bannerHeight + serviceDataHeight
                    }

                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Setting layoutParams again is what makes the view apply the changed height
                    // and width.
                    binding.bannersLayout.layoutParams = params

                    binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

        // Suspends the coroutine for 200 ms after banner sizing. All filter list work below runs
        // only when it resumes.
        delay(200)

        val filterItems = arrayListOf<FilterModel>()
        if (allFilters.first.size > 0) {
            for (data in allFilters.first) {
                // Only categories that have sub-filters are listed
                if (data.subList!= null && data.subList.isNotEmpty()) {
                    filterItems.add(data)
                }
            }
        }

        if (allFilters.second.size > 0) {
            // The second list is appended unfiltered, after the first list's qualifying entries,
            // so the adapter shows both groups in that order.
            filterItems.addAll(allFilters.second)
        }

        // Only the first expanded item is kept here. It decides the branch but is not used inside
        // it.
        val selectedFilterModel = filterItems.find { it.isExpandedKS }

        // The expanded panel is reopened only if it was already visible. The loop calls
        // applyFilterSelection for every expanded item, not just the first one.
        if (binding.expandedFilterLayout.visibility == View.VISIBLE && selectedFilterModel!= null) {
            for (filterItem in filterItems) {
                if (filterItem.isExpandedKS) {
                    binding.expandedFilterLayout.visibility = View.VISIBLE
                    binding.filtersRecyclerView.visibility = View.GONE
                    binding.expandedFilterHeader.visibility = View.VISIBLE
                    applyFilterSelection(
                        filterItem.subList,
                        searchInput,
                        filterItem.filterName,
                        true,
                        filterItem
                    )
                }
            }
        } else if (filterItems.size > 0) {

            binding.expandedFilterLayout.visibility = View.GONE
            binding.filtersRecyclerView.visibility = View.VISIBLE
            // The number of selected banners is passed to the adapter and also decides below
            // whether the toast shows.
            var selectedBannerCount = 0
            bannerList?.apply {
                for (bannerItem in this) {
                    if (bannerItem.selected) selectedBannerCount++
                }
            }

            var topRatedList: ArrayList<FilterModel>? = null
            val travelNamesList = viewModel.serviceListResponse?.travelNamesList
            // A top-rated list is built only when the response has travel names and a non-empty
            // topRatedOperatorList. Otherwise null is passed to the adapter.
            if (travelNamesList != null && (viewModel.serviceListResponse?.topRatedOperatorList?.size ?: 0) > 0) {
                val topRatedOperatorList = viewModel.serviceListResponse?.topRatedOperatorList
                // Keeps travel names without "RTC" whose filterID, parsed with toInt(), matches a
                // rated entry. A non-numeric filterID makes toInt() throw. filter keeps the same
                // FilterModel references, so the rating and selection changes below alter the
                // objects in travelNamesList.
                var list: List<FilterModel> = ArrayList(
                    travelNamesList.filter { !it.filterName.contains("RTC") }
                        .filter { travelItem ->
                            topRatedOperatorList?.any { ratedBus -> ratedBus.filterID == travelItem.filterID.toInt() }
                                ?: false
                        }
                )

                list.forEach { element ->
                    val rating = topRatedOperatorList?.find{it.filterID ==  element.filterID.toInt()}
                    if(rating!=null) {
                        // Copies the matching entry's rating as a string, which
                        // RatingDescendingComparator then uses for sorting.
                        element.rating = rating.rating.toString()
                    }
                }
                list = list.sortedWith(RatingDescendingComparator())

                // When travel filters are selected, each operator is marked selected and checked
                // if its filterID is among them. The list is then re-sorted with
                // SelectedDescendingComparator on top of the rating order.
                topRatedList = if(!viewModel.getTravelsFilters().value.isNullOrEmpty()) {
                    list.forEach { element ->
                        element.selected = viewModel.getTravelsFilters().value!!.any{ it.filterID == element.filterID }
                        element.checked = viewModel.getTravelsFilters().value!!.any{ it.filterID == element.filterID }
                    }
                    list.sortedWith(SelectedDescendingComparator())
                        .filter { !it.filterName.contains("RTC") } as ArrayList<FilterModel>
                }else {
                    // With no travel filter selected, the flags are cleared, so marks from an
                    // earlier call do not carry over to these shared objects.
                    list.forEach { element ->
                        element.selected= false
                        element.checked = false
                    }

                    list.filter { !it.filterName.contains("RTC") } as ArrayList<FilterModel>
                }


                val operatorList = AppPreferences.getInstance().operatorList as ArrayList<FilterModel>
                // The saved-order reordering runs only when the stored operator list is non-empty.
                // Otherwise the rating or selection order stays.
                if ( operatorList.size>0 ) {
                    // Top-rated operators that are missing from the saved operator order
                    val namesInTopRatedListButNotInNames = topRatedList?.filter { filterModel ->
                        operatorList.none { name -> name.filterName == filterModel.filterName }
                    }

                    // Top-rated operators present in the saved operator order, sorted by that order
                    val topRatedListInBothLists = topRatedList?.filter { filterModel ->
                        operatorList.any { name -> name.filterName == filterModel.filterName }
                    }
                        ?.sortedWith(FilterNameComparator(operatorList))

                    // A new ArrayList is created so the unmatched operators can be appended to it.
                    // For example, saved order [A, B] and top-rated [B, C, A] give the matched
                    // entries A and B, sorted by FilterNameComparator, followed by C.
                    topRatedList = topRatedListInBothLists?.let { ArrayList(it) }

                    // Combine the lists
                    if (namesInTopRatedListButNotInNames != null) {
                        topRatedList?.addAll(namesInTopRatedListButNotInNames)
                    }
                }
            }


            // A new adapter is created on each call. It gets the bus count, the Int form of
            // sourceStation (0 when null) and handlers that wrap this view.
            filterListener = ABBusesListAdapter(
                selectedBannerCount,
                topRatedList,
                this,
                this,
                filterItems,
                "",
                searchInput,
                this,
                viewModel.serviceListResponse,
                SERPFiltersUtil.getAppliedFilterCount(),
                utils.getPrimeEnabled() == "1",
                viewModel.selectedFilters,
                EndOfScrollAction(this),
                viewModel?.serviceListResponse?.serviceDetailsList?.size?:0,
                sourceStation?.toInt()?:0,
                operatorFilterClickHandler = OperatorFilterClickHandler(this),
                onSelectedFiltersHandler = SelectedFiltersHandler(this),
                moreClickAction = MoreClickAction(this),
            )


            with(binding) {
                // show count of buses
                busCountTextView.text = (viewModel.serviceListResponse?.serviceDetailsList?.size ?: 0).toString()
                busesAvailableTextView.text = " buses available"
                busCountTextView.visibility = View.VISIBLE
                filterSummaryView.visibility = View.GONE
                filterSummaryDivider.visibility = View.GONE
            }

            hideLoader()
            // Fill data in filter list
            binding.filtersRecyclerView.adapter = filterListener
            // Listeners are attached after the adapter is set on the RecyclerView and before the
            // callback is registered.
            filterListener?.expandListener = this
            filterListener?.listener = this
            // The callback reads filterListener when it fires, so it always reaches the adapter
            // assigned most recently.
            setCallback(ABSearchBusViewKt.ActionCallback { filterListener?.onAction() })
            binding.primeLayoutInclude.primeFailureLayout.setVisible(false)
            binding.errorLinearLayout.setVisible(false)
            binding.noResultsErrorLayout.setVisible(false)

            binding.busDetailsRVLayout.setVisible(true)
            // The selected-filters area is only ever shown here, never hidden. When the adapter
            // has no items it keeps its earlier visibility.
            if (!filterListener?.items.isNullOrEmpty()) {
                binding.selectedFiltersLayout.setVisible(true)
                binding.selectedFiltersInclude.root.setVisible(true)
            }

            // This visibility is overwritten by the assignments at the end of the method, which
            // set the same four views from the applied filter count alone.
            if (allFilters.first.size > 0 && allFilters.second.size > 0) {
                val expandedMain = allFilters.first.any { it.isExpanded }
                binding.bannersLayout.setVisible(!expandedMain)
                binding.bannersRecyclerView.setVisible(!expandedMain)
                binding.extraSpaceAboveBanner.setVisible(!expandedMain)
                binding.extraSpaceBelowBanner.setVisible(!expandedMain)
            }

            // A single service hides the filter bar and the min-max layout. The min-max layout is
            // shown only when serviceSeatMap returns a value.
            if (viewModel.serviceListResponse?.serviceDetailsList != null) {
                if (viewModel.serviceListResponse?.serviceDetailsList?.size == 1) {
                    binding.filterLayoutInclude.filterMainLayout.setVisible(false)
                    binding.minMaxFilterLayout.setVisible(false)
                } else {
                    binding.filterLayoutInclude.filterMainLayout.setVisible(true)
                    if (serviceSeatMap != null)
                        binding.minMaxFilterLayout.setVisible(true)
                }
            } else {
                binding.filterLayoutInclude.filterMainLayout.setVisible(true)
                if (serviceSeatMap != null)
                    binding.minMaxFilterLayout.setVisible(true)
            }

            // The toast appears only when a filter or banner is selected and sourceStation is
            // not null. It shows the same value that is passed to the adapter as an Int.
            if ( SERPFiltersUtil.getAppliedFilterCount() != 0 || selectedBannerCount > 0) {
                // The toast uses the activity as its context. It is shown 250 px above the bottom,
                // with a layout inflated from filter_custom_toast.
                val customToast = Toast(this@updateFilters)
                if (sourceStation != null) {
                    val view: View = layoutInflater.inflate(
                        R.layout.filter_custom_toast,
                        findViewById<ViewGroup>(R.id.custom_toast_layout)
                    )
                    (view.findViewById<View>(R.id.custom_toast_message) as TextView).text =
                        sourceStation + " bus(es) found"
                    customToast.setDuration(Toast.LENGTH_SHORT)
                    customToast.setGravity(Gravity.BOTTOM, 0, 250)
                    customToast.setView(view)
                    customToast.show()
                }
            }
        } else {
            // This branch runs when there are no filter items and no expanded panel is open. It
            // hides the filter list, shows a toast and leaves the bus count hidden.
            binding.bannersLayout.setVisible(true)
            binding.filtersRecyclerView.visibility = View.GONE
            showToast(resources.getString(R.string.search_records_found))

            // show count of buses
            binding.busCountTextView.text = "0"
            binding.busCountTextView.visibility = View.GONE
            binding.filterSummaryView.visibility = View.GONE
            binding.filterSummaryDivider.visibility = View.GONE
            hideLoader()
        }

        // Runs on every online path. The banner strip and its spacers show only when no filter is
        // applied, whatever the branches above set.
        binding.bannersLayout.visibility = if (SERPFiltersUtil.getAppliedFilterCount() == 0) View.VISIBLE else View.GONE
        binding.bannersRecyclerView.visibility = if (SERPFiltersUtil.getAppliedFilterCount() == 0) View.VISIBLE else View.GONE
        binding.extraSpaceAboveBanner.visibility = if (SERPFiltersUtil.getAppliedFilterCount() == 0) View.VISIBLE else View.GONE
        binding.extraSpaceBelowBanner.visibility = if (SERPFiltersUtil.getAppliedFilterCount() == 0) View.VISIBLE else View.GONE
    }
}
