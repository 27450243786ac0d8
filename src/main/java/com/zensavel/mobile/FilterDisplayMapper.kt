/*
 * A function object, so it can be passed as a transform, such as to joinToString.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

object FilterDisplayMapper : (ABSelectedFilterModel) -> CharSequence {
    override fun invoke(filter: ABSelectedFilterModel): CharSequence {
        return filter.filterDisplay
    }
}
