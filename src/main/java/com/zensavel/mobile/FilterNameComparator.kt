package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

// Orders filters by the position of their name in the given list
class FilterNameComparator(private val list: ArrayList<FilterModel>) : Comparator<FilterModel> {
    override fun compare(filter1: FilterModel, filter2: FilterModel): Int {
        // A name that is not in the list gives -1, so such filters sort before every listed one.
        val index1 = list.indexOfFirst { it.filterName == filter1.filterName }
        val index2 = list.indexOfFirst { it.filterName == filter2.filterName }
        return index1.compareTo(index2)
    }
}
