/*
 * Runs once after the filter banner is laid out, because only then is its measured height real. It
 * stores that height, then either collapses the banner while scrolling or expands it.
 */
package com.zensavel.mobile

import android.view.ViewTreeObserver

import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil

internal class LayoutMeasureListener(
    private val searchView: ABSearchBusViewKt,
    private val isDelayed: Boolean,
    private val position: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, and the banner animation causes new passes.
        // Unregistering first keeps this from running again.
        searchView.binding.filterBannerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val bannerHeight = searchView.binding.filterBannerLayout.measuredHeight
        searchView.getUtils().setBannerHeight(bannerHeight)
        // In the delayed case, the list scrolls on the next frame and the banner collapses from
        // the stored height to 0.
        if(isDelayed){
            searchView.binding.busRecyclerView.post(Runnable {
                searchView.binding.busRecyclerView.smoothScrollToPosition(
                    position
                )
            })
            searchView.animateBannerExpansion(searchView.binding.filterBannerLayout, AppPreferences.getInstance().bannerHeight, 0, true)
        }else {
            // The banner expands from 0 only when the response has banner ratings and no filter is
            // applied.
            if (searchView.getViewModel().serviceListResponse?.fiterBannersRatings != null && searchView.getViewModel().serviceListResponse?.fiterBannersRatings!!.size > 0) {
                if (SERPFiltersUtil.getAppliedFilterCount() == 0) {
                    searchView.animateBannerExpansion(
                        searchView.binding.filterBannerLayout,
                        0,
                        AppPreferences.getInstance().bannerHeight,
                        true
                    )
                }
            }
        }
    }
}
