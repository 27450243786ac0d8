/*
 * Maps a filter to its name; used as the joinToString transform when building comma-separated
 * operator names.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.FilterModel

object FilterNameMapper : (FilterModel) -> CharSequence {
    override fun invoke(filter: FilterModel): CharSequence {
        return filter.filterName
    }
}
