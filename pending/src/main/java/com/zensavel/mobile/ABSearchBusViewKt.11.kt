package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.Button
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.BusSortAdapter
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This excerpt holds part of the ABSearchBusViewKt activity: banner toggling, the
// price insight filter callback, and back-press handling.
// Members used here and declared in other parts of the class:
// private fun setFullScreenMargin(setToFullScreen: Boolean?)
// private fun applyFilterDeepLink()
// private fun getViewModel(): ABSearchBusViewModelKt
// private fun getUtils(): AppPreferences
// private fun notifyCallback()
// private fun animateViewHeight(view: View, startHeight: Int, endHeight: Int, animate: Boolean)
// fun isPriceFilterApplied(): Boolean
@StabilityInferred(parameters = 0)
class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
    FilterChangeListener, DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {

    private var selectedFilterKeys: java.util.ArrayList<String>? = null
    private lateinit var binding: ActivitySearchBusBinding
    private var isBannerVisible = false
    private var sourceName: String? = null
    private var destinationName: String? = null
    private var journeyDate: String? = null
    private var extras: Bundle? = null
    private var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null

    private var lastClickTime: Long = 0L
    private var isLoading = false
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var filterAdapter2: ABBusesListAdapter? = null
    private var busListAdapter: ABFilterAdapter? = null
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var filtersApplied = false

    lateinit var actionButton: Button
    private var appIndex: Boolean? = null
    lateinit var bannerAdapter: BusSortAdapter
    private var drawerOpenPending = false

    interface ActionCallback { fun onAction() }

    override fun onBannerToggled(adapterPosition: Int, isPriceFilterType: Boolean) {
        layoutManager2?.setSmoothScrollEnabled(true)
        isBannerVisible = isPriceFilterType
        // The banner index is cleared for non-price banners, so only a price banner stays
        // selected.
        viewModel.setSelectedBannerIndex(if (isPriceFilterType) adapterPosition else null)
        setVisible (binding.extraSpaceAboveBanner,false)
        setVisible (binding.extraSpaceBelowBanner,false)
        // Dispatchers.Main is not immediate, so this block runs after onBannerToggled returns. The
        // two spacers hidden just above stay hidden for a price filter and are shown again here
        // otherwise.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isPriceFilterType) {
                setVisible (binding.bannersLayout,true)
                setVisible (binding.extraSpaceAboveBanner,true)
                setVisible (binding.extraSpaceBelowBanner,true)
                setVisible (binding.bannersRecyclerView,true)
                filtersApplied = true
            } else {
                filtersApplied = false
            }
            // Banner height not measured yet: wait for the banners layout to be laid out.
            if (utils.getBannerHeight() < 5) {
                try {
                    val observer = binding.bannersLayout.viewTreeObserver
                    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The measured height is both saved in preferences and used as the
                            // pixel distance for the scroll below.
                            val bannerHeight = binding.bannersLayout.height
                            utils.setBannerHeight(bannerHeight)
                            // Unregistering on the first callback makes the height store and the
                            // scroll run once. Left registered, every later layout pass would
                            // scroll the list again.
                            binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (isPriceFilterType) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    delay(300L)
                                    binding.busRecyclerView!!.smoothScrollBy(0, bannerHeight)
                                    if (isPriceFilterApplied()) {
                                        // This collapses the banner from the stored height to 1
                                        // px, not 0, once a price filter is active.
                                        animateViewHeight(binding.bannersLayout, utils.getBannerHeight(), 1, true)
                                    }
                                }
                            } else {
                                // The negative distance scrolls the list back up by the banner
                                // height. Posting it defers the scroll until after the current
                                // layout pass.
                                binding.busRecyclerView!!.post(Runnable { binding.busRecyclerView!!.smoothScrollBy(0, -bannerHeight) })
                                val mResponse: ABServiceListResponse? = viewModel.serviceResponse
                                if (mResponse?.fiterBannersRatings != null && mResponse.fiterBannersRatings!!.size > 0) {
                                    // The banner grows back from 0 only when the response has
                                    // rating banners and no price or other filter is applied.
                                    if (!isPriceFilterApplied() && SERPFiltersUtil.getAppliedFilterCount() == 0) animateViewHeight(binding.bannersLayout, 0, utils.getBannerHeight(), true)
                                }
                            }
                        }
                    })
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                // The height is already known, so the list scrolls by adapter position instead of
                // by pixels.
                try {
                    if (binding.busRecyclerView != null) {
                        if (isPriceFilterType) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(300L)
                                // The banner's adapter position is used as the target position in
                                // the bus list.
                                binding.busRecyclerView!!.smoothScrollToPosition(adapterPosition)
                            }
                            if (isPriceFilterApplied()) {
                                animateViewHeight(binding.bannersLayout, AppPreferences.getInstance().getBannerHeight(), 1, true)
                            }
                        } else {

                            binding.busRecyclerView!!.post { binding.busRecyclerView!!.smoothScrollToPosition(0) }
                            val response: ABServiceListResponse? = viewModel.serviceResponse
                            if (response?.fiterBannersRatings != null) {
                                if (viewModel.serviceResponse?.fiterBannersRatings!!.size > 0 && !isPriceFilterApplied() && SERPFiltersUtil.getAppliedFilterCount() == 0) animateViewHeight(binding.bannersLayout, 0, AppPreferences.getInstance().getBannerHeight(), true)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    /**
     * Each inner pair is handed to ABSelectedFilterModel with its second value first. Only the
     * first pair sets the bus type flag and filtersApplied; a second pair on its own does not.
     */
    override fun onPriceInsightFilterApplied(
        finalFilterId: Pair<
                Pair<String?, String?>?,
                Pair<String?, String?>?
                >, stringName: String
    ) {
        viewModel.setPriceInsightFilter(stringName)
        viewModel.logEvent("price_insight_filter_name")
        val priceFilter: ArrayList<ABSelectedFilterModel> = ArrayList()
        if (finalFilterId.first != null) {
            SERPFiltersUtil.setBusTypeFilterApplied(true)
            filtersApplied = true
            priceFilter.add(
                ABSelectedFilterModel(
                    finalFilterId.first!!.second,
                    finalFilterId.first!!.first, "Bus Type", 0
                )
            )
        }
        if (finalFilterId.second != null) priceFilter.add(
            ABSelectedFilterModel(
                finalFilterId.second!!.second,
                finalFilterId.second!!.first, "Bus Type", 0
            )
        )
        // The low-to-high price sort is always appended, so the posted list is never empty.
        priceFilter.add(ABSelectedFilterModel("SORT_PRICE_LTH", "SORT_PRICE_LTH", "Sort By", 0))
        viewModel.setPriceFilterEnabled(true)
        // postValue delivers on the main thread later. If it is posted twice before delivery, only
        // the last list is seen.
        SERPFiltersUtil.getSelectedFilterList().postValue(priceFilter)
    }

    fun  resetSearchState(
        isAdapterSwipeRefreshing: Boolean,
        lastQuery: String?
    ) {
        viewModel.mLastQuery = lastQuery
        viewModel.loadingLiveData.postValue(false)
        // During a swipe refresh the callback is skipped, and only the query and the loading flag
        // are reset.
        if (!isAdapterSwipeRefreshing) {
            notifyCallback()
        }
    }

    /**
     * With no drawer layout the press is consumed with no action and the activity stays open.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout != null) {
            // The drawer is closed only if it is open and drawerOpenPending is set. A logged-out
            // user stays on this screen with the drawer closed.
            if (binding.drawerLayout!!.isDrawerOpen(GravityCompat.END) && drawerOpenPending) {
                binding.drawerLayout!!.closeDrawer(GravityCompat.END)
                setFullScreenMargin(false)
                drawerOpenPending = false
                if (utils.isLoggedInPassenger) {
                    val intent = Intent()
                    val b = Bundle()
                    applyFilterDeepLink()
                    b.putSerializable("user", utils.user)
                    intent.putExtras(b)
                    setResult(1001, intent)
                    finish()
                }
            } else {
                // While a filter is clicked, back re-triggers that item's click and resets the
                // selection instead of leaving. The name set from the item is then replaced by
                // "header".
                if (viewModel.getClickedFilterIndex() != null) {
                    if (viewModel.getClickedFilterIndex() != null) {
                        val clickedIndex = viewModel.getClickedFilterIndex()!!.toInt()


                        filterAdapter2?.triggerItemClick(clickedIndex)

                        val filterName = filterAdapter2?.items?.get(clickedIndex)?.filterName
                        viewModel.setSelectedFilterName(filterName.toString())
                    }
                    viewModel.setSelectedBannerIndex(null)
                    viewModel.setSelectedFilterName("header")
                    viewModel.logEvent("srp_rtc_close")
                } else {
                    // The source is set before any of the three exits. Result codes are 12312 for
                    // appIndex, 1001 with the user bundle when logged in, and 1000 otherwise.
                    utils.sourceOfSelection = resources
                        .getString(com.app.abhibus.R.string.from_onward_journy)

                    if (appIndex == true) {
                        setResult(12312)
                        finish()
                    } else if (utils.isLoggedInPassenger) {
                        val intent = Intent()
                        val b = Bundle()
                        applyFilterDeepLink()
                        b.putSerializable("user", utils.user)
                        intent.putExtras(b)
                        setResult(1001, intent)
                        finish()
                    } else {
                        setResult(1000, Intent())
                        finish()
                    }
                }
            }
        }
    }

}
