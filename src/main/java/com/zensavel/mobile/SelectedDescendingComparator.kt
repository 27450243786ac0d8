/*
 * Sorts selected filters ahead of unselected ones.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

// Comparator for descending selection status
class SelectedDescendingComparator : Comparator<FilterModel> {
    override fun compare(filter1: FilterModel, filter2: FilterModel): Int {
        val selected1 = filter1.selected
        val selected2 = filter2.selected
        // Arguments are swapped, so with Boolean ordering true sorts before false: a selected
        // filter1 against an unselected filter2 gives a negative result.
        return selected2.compareTo(selected1)
    }
}
