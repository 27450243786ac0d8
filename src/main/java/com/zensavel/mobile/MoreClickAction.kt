/*
 * Handles an in-stream more tap by logging an instream_more_click event of travels type, then
 * clicking the footer's and the filter layout's more buttons in turn.
 */
package com.zensavel.mobile

import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class MoreClickAction(private val activity: ABSearchBusViewKt) : () -> Unit {
    override fun invoke() {
        val filterMap = hashMapOf<String, Any>("type" to activity.resources.getString(R.string.travels))
        SERPFiltersUtil.trackFilterEvent("instream_more_click", filterMap, false)
        activity.binding.searchFooter.moreButton.performClick()
        activity.binding.filterLayout.filterMoreButton.performClick()
    }
}
