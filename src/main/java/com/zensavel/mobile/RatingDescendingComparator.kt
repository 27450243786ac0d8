/*
 * Sorts filters by rating, highest first.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

// Comparator for descending rating order
class RatingDescendingComparator : Comparator<FilterModel> {
    override fun compare(filter1: FilterModel, filter2: FilterModel): Int {
        val rating2 = filter2.rating.toFloat()
        val rating1 = filter1.rating.toFloat()
        // Arguments are swapped: with ratings 4.5 and 3.0 the result is negative, so 4.5 comes
        // first.
        return rating2.compareTo(rating1)
    }
}
