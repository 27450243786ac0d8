/*
 * Listens to the bus list's scrolling. State changes are forwarded to the search view. A vertical
 * scroll closes an open price filter, but only while isBusListEmpty is true, which
 * runDelayedScroll sets false during its programmatic scroll. Closing clears the selected filter,
 * collapses every filter item, records the interaction, sends an analytics event and re-expands
 * the banner. Upward scrolls differ from downward ones only in expanding the banner without
 * checking the applied-filter count.
 */
package com.zensavel.mobile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil

internal class ScrollStateListener(private val searchView: ABSearchBusViewKt) :
    RecyclerView.OnScrollListener() {
    /**
     * The two log lines are for debugging only. The state is always forwarded to the search view.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
        super.onScrollStateChanged(recyclerView, scrollState)
        when (scrollState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> println("SCROLL_STATE_TOUCH_SCROLL")
            RecyclerView.SCROLL_STATE_SETTLING -> println("SCROLL_STATE_FLING")
        }
        searchView.onScrollStateChanged(recyclerView, scrollState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A positive dy means downward scrolling. The info view is hidden on that path whether or
        // not a price filter is open.
        if (dy > 0) {
            println("Scrolled Downwards")
            searchView.binding.infoLayout.infoView.setVisibility(View.GONE)

            if (searchView.filterListener != null) {
                if (searchView.isPriceFilterApplied()) {
                    // All three checks must pass before closing: a filter adapter exists, a price
                    // filter is applied, and isBusListEmpty is true.
                    if (searchView.isBusListEmpty) {
                        // Clearing the flag first makes the next scroll callbacks skip this block,
                        // so the close runs once per opening.
                        searchView.setPriceFilterApplied(false)
                        // When a filter index is selected, its filter name is recorded as the last
                        // interaction before it is replaced with "onScroll".
                        val pos = searchView.getViewModel().selectedIndex
                        if (pos != null) searchView.getViewModel().setLastInteraction(
                                searchView.filterListener
                                    ?.items?.get(pos)?.filterName.toString()
                            )
                        // postValue delivers the null on the main thread later rather than at
                        // once.
                        searchView.getViewModel().selectedFilter.postValue(null)
                        searchView.filterListener
                            ?.items
                            ?.forEach { filterModel ->
                                filterModel.isExpanded = false
                            }
                        try {
                            // RecyclerView rejects adapter notifications made during a scroll
                            // callback. Posting defers the refresh to after this callback.
                            recyclerView.post {
                                searchView.filterListener?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        searchView.getViewModel().setLastInteraction("onScroll")
                        searchView.getViewModel().sendAnalyticsEvent("srp_rtc_close")
                        // Going down, the banner is re-expanded only if no filters remain applied.
                        if (SERPFiltersUtil.getAppliedFilterCount() == 0) {
                            searchView.animateBannerExpansion(
                                searchView.binding.filterBannerLayout, 0,
                                AppPreferences.getInstance().bannerHeight,
                                true
                            )
                        }

                    }
                }
            }
        } else if (dy < 0) {
            // A negative dy means upward scrolling. The close sequence repeats the downward one.
            if (searchView.filterListener != null) {
                if (searchView.isPriceFilterApplied()) {
                    if (searchView.isBusListEmpty) {
                        searchView.setPriceFilterApplied(false)
                        val pos = searchView.getViewModel().selectedIndex
                        if (pos != null) searchView.getViewModel().setLastInteraction(
                                searchView.filterListener
                                    ?.items?.get(pos)?.filterName.toString()
                            )
                        searchView.getViewModel().selectedFilter.postValue(null)
                        searchView.filterListener
                            ?.items
                            ?.forEach { filterModel ->
                                filterModel.isExpanded = false
                            }
                        try {
                            recyclerView.post {
                                searchView.filterListener?.notifyDataSetChanged()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        searchView.getViewModel().setLastInteraction("onScroll")
                        searchView.getViewModel().sendAnalyticsEvent("srp_rtc_close")
                        // Unlike the downward path, this expands the banner regardless of the
                        // applied-filter count.
                        searchView.animateBannerExpansion(
                            searchView.binding.filterBannerLayout, 0,
                            AppPreferences.getInstance().bannerHeight,
                            true
                        )
                    }
                }
            }
            println("Scrolled Upwards")
        } else {
            println("No Vertical Scrolled")
        }
    }
}
