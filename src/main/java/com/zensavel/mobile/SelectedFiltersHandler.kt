/*
 * Applies a batch of operators picked in the in-stream filter as travels filters. It forces the
 * shared drawer category to travels and drops picks whose ID is already in the view model's
 * travels list. It logs one instream_filter_applied event for what remains. Then, for each
 * remaining pick, it appends a fresh travels entry with status "true", has the list re-emitted,
 * logs a per-filter event and clicks the apply button. The category must be set first, since the
 * per-filter branch is chosen from it.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class SelectedFiltersHandler(private val activity: ABSearchBusViewKt) : (List<FilterModel>) -> Unit {
    override fun invoke(selectedFilters: List<FilterModel>) {
        // Setting drawerFilterCategory to travels makes the travels branch in the loop below the one
        // that runs.
        activity.drawerFilterCategory = activity.resources.getString(R.string.travels)

        // Filter out already applied travels filters
        var filteredList = selectedFilters
        // The duplicate check runs only when the travels LiveData holds a non-empty list;
        // otherwise every selected filter is kept.
        if (activity.getViewModel().getTravelsFilters().getValue() != null) {
            if (activity.getViewModel().getTravelsFilters().getValue()!!.size > 0) {
                val tempList: MutableList<FilterModel> = ArrayList()
                for (selectedFilter in selectedFilters) {
                    var isAlreadyApplied = false
                    for (existingFilter in activity.getViewModel().getTravelsFilters().getValue()!!) {
                        // IDs are compared with ==, so case matters here, unlike the
                        // case-insensitive match used when removing, and two null IDs count as
                        // equal; for example, applied [7] and selected [7, 9] leave only 9.
                        if (existingFilter.filterID == selectedFilter.filterID) {
                            isAlreadyApplied = true
                            break
                        }
                    }
                    if (!isAlreadyApplied) {
                        tempList.add(selectedFilter)
                    }
                }
                filteredList = tempList
            }
        }

        // Get comma-separated filter names
        val selectedFilterNames = filteredList.joinToString(",", transform = FilterNameMapper)

        // Track analytics
        val filterMap = hashMapOf<String, Any>(
            "operator(s)_selected" to selectedFilterNames,
            "type" to activity.resources.getString(R.string.travels),
            "number_of_operators_selected" to filteredList.size
        )

        // Add bus route if available
        if (activity.getViewModel().searchBundle!!.onwardJourneyAbSearchData
                .getSourceName() != null && activity.getViewModel().searchBundle!!.onwardJourneyAbSearchData.getDestinationName() != null
        ) {
            // Reached only when both names are non-null, and the value reads source-destination,
            // so A and B give "A-B"; searchBundle must not be null here, as !! would throw.
            filterMap["bus_route"] = (activity.getViewModel().searchBundle!!.onwardJourneyAbSearchData
                .getSourceName().toString() + "-") + activity.getViewModel().searchBundle!!.onwardJourneyAbSearchData.getDestinationName()
        }

        // Sent once per batch, before any list change; with an empty selection it still goes out
        // with an empty name string and a count of 0.
        SERPFiltersUtil.trackFilterEvent("instream_filter_applied", filterMap, false)

        // Process each selected filter
        for (filterData in filteredList) {
            // Always the travels branch, given the category set above; the boarding and dropping
            // branches follow the same copy, add and re-emit pattern for their own lists.
            if (activity.drawerFilterCategory.equals(activity.getString(R.string.travels), ignoreCase = true)) {
                // A new model is built instead of adding the picked one, copying only the ID,
                // agent map ID and name, and marking status "true".
                val travellFiltersData = FilterModel()
                travellFiltersData.filterID = filterData.filterID
                travellFiltersData.setTravelerAgentNameMapID(filterData.travelerAgentNameMapID)
                travellFiltersData.filterName = filterData.filterName
                travellFiltersData.filterStatus = "true"

                // ?.add skips silently when the LiveData holds no list; the re-emit after it still
                // runs.
                activity.getViewModel().getTravelsFilters().getValue()?.add(travellFiltersData)
                activity.getViewModel().getTravelsFilters().reemitValue()
                SERPFiltersUtil.trackTravelsFilterApplied()

            } else if (activity.drawerFilterCategory.equals(activity.getString(R.string.boarding_point), ignoreCase = true)) {
                val bpFiltersData = FilterModel()
                bpFiltersData.filterID = filterData.filterID
                bpFiltersData.setBoardingListMapId(filterData.boardingListMapId)
                bpFiltersData.filterName = filterData.filterName
                bpFiltersData.filterStatus = "true"

                activity.getViewModel().getBoardingPointFilters().getValue()?.add(bpFiltersData)
                activity.getViewModel().getBoardingPointFilters().reemitValue()
                SERPFiltersUtil.trackBoardingFilterApplied()

            } else if (activity.drawerFilterCategory.equals(activity.getString(R.string.dropingpoint), ignoreCase = true)) {
                val dpFiltersData = FilterModel()
                dpFiltersData.filterID = filterData.filterID
                dpFiltersData.setDroppingListMapId(filterData.droppingListMapId)
                dpFiltersData.filterName = filterData.filterName
                dpFiltersData.filterStatus = "true"

                activity.getViewModel().getDroppingPointFilters().getValue()?.add(dpFiltersData)
                activity.getViewModel().getDroppingPointFilters().reemitValue()
                SERPFiltersUtil.trackDroppingFilterApplied()
            }

            // Inside the loop, so the apply button is clicked once per added filter; an empty
            // filtered list means no click at all.
            activity.binding.filterLayout.applyButton.performClick()
        }
    }
}
