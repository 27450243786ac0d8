/*
 * Handles taps on operator filters shown inside the search results. Each tap is tracked with the
 * operator's ID, name and position. When the tap clears a filter the model marks as selected and
 * travels filters exist, the handler switches the shared drawer category to travels. It then drops
 * the matching entry from the view model's travels list, has that list re-emitted and clicks the
 * filter layout's apply button. invoke only forwards to applyOperatorFilter, so both entry points
 * behave the same.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class OperatorFilterClickHandler(private val activity: ABSearchBusViewKt) : (Int, FilterModel?, Boolean) -> Unit {
    override fun invoke(operatorPosition: Int, filterModel: FilterModel?, filterStatus: Boolean) {
        applyOperatorFilter(operatorPosition, filterModel, filterStatus)
    }


    /**
     * Tracking always happens first; any list change and the apply click come after it, and only
     * on the deselect path.
     */
    fun applyOperatorFilter(operatorPosition: Int, filterModel: FilterModel?, filterStatus: Boolean) {
        // filterModel?.filterID.toString() yields the text "null" when the model or its ID is
        // null, so the event always carries both keys.
        val filterMap = hashMapOf<String, Any>(
            "filter_id" to filterModel?.filterID.toString(),
            "filter_name" to filterModel?.filterName.toString(), "type" to activity.resources.getString(
            R.string.travels), "operator_position" to operatorPosition
        )
        SERPFiltersUtil.trackFilterEvent("operator_instream_filter_click", filterMap, false)

        // Removal only happens for a deselect of a filter the model marks as selected; a null
        // filterModel or selected false leaves state untouched after tracking.
        if (!filterStatus && filterModel?.selected == true) {
            // The travels LiveData must hold a list, as !! throws on null; an empty list skips
            // everything below, including the apply click.
            if (activity.getViewModel().getTravelsFilters().getValue()!!.size > 0) {
                // Setting the shared drawerFilterCategory to travels makes the travels branch below
                // the one that runs.
                activity.drawerFilterCategory = activity.resources.getString(R.string.travels)
                if (activity.drawerFilterCategory.equals(activity.getString(R.string.travels), ignoreCase = true)) {
                    var index = -1
                    var i = 0
                    // Size is read once; the loop body does not change the list, so the bound
                    // stays valid for the whole scan.
                    val filtersSize = activity.getViewModel().getTravelsFilters().getValue()!!.size

                    while (i < filtersSize) {

                        // An entry matches when both name and ID equal the tapped filter's,
                        // ignoring case; under Kotlin's String?.equals two null values also count
                        // as equal.
                        if (activity.getViewModel().getTravelsFilters().getValue()
                                ?.get(i)?.filterName.equals(filterModel?.filterName, ignoreCase = true) && activity.getViewModel().getTravelsFilters().getValue()
                                ?.get(i)?.filterID.equals(filterModel?.filterID, ignoreCase = true)
                        ) {
                            val removedFilter = FilterModel()
                            removedFilter.filterID = filterModel?.filterID
                            removedFilter.travelerAgentNameMapID = filterModel?.travelerAgentNameMapID
                            removedFilter.filterName = filterModel?.filterName
                            removedFilter.filterStatus = "false"
                            // There is no break, so index ends at the last match: for travels
                            // [A/1, B/2, A/1] and a tap on A/1, index is 2 and only the final A is
                            // removed.
                            index = i
                        }
                        i++
                    }
                    // index stays -1 when nothing matched, so the list is left as is.
                    if (index >= 0) {
                        activity.getViewModel().getTravelsFilters().getValue()!!
                            .removeAt(index)
                    }

                    // Runs whether or not an entry was removed, after the in-place change to the
                    // list.
                    activity.getViewModel().getTravelsFilters().reemitValue()

                } else if (activity.drawerFilterCategory.equals(activity.getString(R.string.boarding_point), ignoreCase = true)) {

                    var index = 0
                    var i = 0
                    val filtersSize = activity.getViewModel().getBoardingPointFilters().getValue()!!.size

                    while (i < filtersSize) {

                        // Boarding-point variant of the same name-and-ID scan; like the travels
                        // loop it keeps the last match.
                        if (activity.getViewModel().getBoardingPointFilters().getValue()
                                ?.get(i)?.filterName.equals(filterModel?.filterName, ignoreCase = true) && activity.getViewModel().getBoardingPointFilters()
                                .getValue()!!.get(i).filterID.equals(filterModel?.filterID, ignoreCase = true)
                        ) {
                            val removedFilter = FilterModel()
                            removedFilter.filterID = filterModel?.filterID
                            removedFilter.boardingListMapId = filterModel?.boardingListMapId
                            removedFilter.filterName = filterModel?.filterName
                            removedFilter.filterStatus = "false"
                            index = i
                        }
                        i++
                    }
                    activity.getViewModel().getBoardingPointFilters().getValue()
                        ?.removeAt(index)

                    activity.getViewModel().getBoardingPointFilters().reemitValue()

                } else if (activity.drawerFilterCategory.equals(activity.getString(R.string.dropingpoint), ignoreCase = true)) {
                    var index = 0
                    var i = 0
                    val filtersSize = activity.getViewModel().getDroppingPointFilters().getValue()!!.size

                    while (i < filtersSize) {

                        // Dropping-point variant of the scan, with the same last-match rule.
                        if (activity.getViewModel().getDroppingPointFilters().getValue()
                                ?.get(i)?.filterName.equals(filterModel?.filterName, ignoreCase = true) && activity.getViewModel().getDroppingPointFilters()
                                .getValue()?.get(i)?.filterID.equals(filterModel?.filterID, ignoreCase = true)
                        ) {
                            val removedFilter = FilterModel()
                            removedFilter.filterID = filterModel?.filterID
                            removedFilter.droppingListMapId = filterModel?.droppingListMapId
                            removedFilter.filterName = filterModel?.filterName
                            removedFilter.filterStatus = "false"
                            index = i
                        }
                        i++
                    }


                    if (activity.getViewModel().getDroppingPointFilters().getValue()!!.size > index) {
                        activity.getViewModel().getDroppingPointFilters().getValue()
                            ?.removeAt(index)
                    }
                    activity.getViewModel().getDroppingPointFilters().reemitValue()

                }
                // Clicked once per handled tap, after the list update and only inside the
                // non-empty travels check.
                activity.binding.filterLayout.applyButton.performClick()
            }
        }
    }
}
