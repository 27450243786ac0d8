package com.zensavel.mobile

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterAdapter
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.CustomDialog
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import kotlin.math.roundToInt

/**
 * Search-results screen that also acts as the filter drawer's listener, so all filter, banner and
 * price-slider state lives here.
 */
class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
    FilterChangeListener, DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {
    private var filterKey: String? = null
    private var isDataLoaded: Boolean = false
    private var drawerOpenPending: Boolean = false
    private var isRefreshing: Boolean = false
    private var countDownTimer: CountDownTimer? = null
    private lateinit var binding: ActivitySearchBusBinding
    private var busTypeAdapter: ABFilterAdapter? = null
    private var dragStartX: Float = 0f
    private var dimAmount: Float = 0f
    private var cityListView: ListView? = null
    private var sourceCity: String? = null
    private var isFilterReset: Boolean? = null
    private var lastClickTime: Long = 0
    private var filterAdapter2: BusListAdapter? = null
    private var busListAdapter2: ABBusesListAdapter? = null
    private var isLoading: Boolean = false
    private var filterAdapter: FilterAdapter? = null
    private var filtersApplied: Boolean = false
    /**
     * Must be assigned before onPriceInsightClick runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var filterIdMap: Map<String, Triple<Int, Int, Int>>
    private var drawerLayout: DrawerLayout? = null
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var recentFilters: ArrayList<ABSelectedFilterModel>? = ArrayList()
    private var searchQuery: String = ""
    private var isFirstLaunch: Boolean? = true
    private var pendingTags: ArrayList<String>? = null
    private var deepLinkFilterId: String? = null
    /**
     * Read by onPriceSliderChanged, so it must be set before the slider can report a change.
     */
    private lateinit var priceRange: Pair<Double, Double>

    /**
     * Holds the departure-time tags that are currently selected; the whole list is sent to
     * SERPFiltersUtil on every toggle.
     */
    private lateinit var departureTimeTags: ArrayList<String>

    interface ActionCallback {
        fun onAction()
    }

    // Banners come back only when the list is idle at its top and hide while it scrolls away.
    private fun updateBannerVisibility(
        view: RecyclerView,
        dx: Int
    ) {

        // Banners are only managed while no filter is selected.
        if (SERPFiltersUtil.selectedFiltersCount() == 0) {
            val isAtTop = !view.canScrollVertically(-1)
            // dx of zero at the top brings the banners back; away from the top it only drops the
            // divider, which the check below turns into a full hide.
            if (dx==0){
                if (isAtTop) {
                    if (binding.bannersLayout.visibility == View.GONE) {
                        binding.bannersDivider.visibility=View.VISIBLE
                        showViews(binding.topLayout, binding.bannersLayout, binding.extraSpaceAboveBanner)
                    }
                }
                else
                {
                    if (!isAtTop) {
                        if(binding.bannersLayout.visibility == View.VISIBLE){
                            binding.bannersDivider.visibility = View.GONE
                        }
                    }

                }
            }else{
                if (!isAtTop) {
                    if(binding.bannersLayout.visibility == View.VISIBLE){
                        hideViews(binding.extraSpaceAboveBanner, binding.bannersLayout, binding.topLayout)
                    }
                }
            }
            // A visible banner with a hidden divider is treated as a pending hide, so both scroll
            // branches end in the same hidden state.
            if(binding.bannersLayout.visibility == View.VISIBLE){
                if(binding.bannersDivider.visibility == View.GONE) {
                    hideViews(binding.extraSpaceAboveBanner, binding.bannersLayout, binding.topLayout)
                }
            }
        }
    }

    private fun onClearFiltersClick(view: View?) {
        val itemList: ArrayList<FilterModel>? =
            viewModel.boardingPointsInfo.value
        // The list is emptied in place rather than replaced, so the redraw below is what makes the
        // cleared state visible.
        itemList?.clear()
        showBoardingPointFilter()
    }

    private fun onClearSortFiltersClick(view: View?) {
        val itemSortList: ArrayList<FilterModel>? =
            viewModel.droppingPointsInfo.value
        itemSortList?.clear()
        showDroppingPointFilter()
    }

    private fun bindDepartureTimeListeners() {
        binding.filterDrawer.before10AmLayout.setOnClickListener { v ->
            onBefore10AMClick(v)
        }


        binding.filterDrawer.after10AmLayout.setOnClickListener { v -> onAfter10AMClick(v) }
        binding.filterDrawer.after5PmLayout.setOnClickListener { v -> onAfter5PMClick(v) }
        binding.filterDrawer.after11PmLayout.setOnClickListener { v -> onAfter11PMClick(v) }
        binding.clearButton.setOnClickListener{ v-> onClearSearchClick(v)  }
    }

    private fun onBefore10AMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.isFilterSelected("isBefore10AMSelected")) {

            styleBeforeTenFilter()
            departureTimeTags.remove("isBefore10AMSelected")
            // The full remaining tag list is reported, not just the tag that changed, so the
            // receiver sees the complete departure-time selection.
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isBefore10AMSelected")
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
            binding.filterDrawer.before10AmText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.filterDrawer.before10AmImage.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_beforeten_red)
            )
        }

    }

    private fun showFilterList(arrayList: List<FilterModel>, key: String?) {
        // Any leftover search text is cleared before the new list is shown, so the list isn't
        // opened already filtered by an old query.
        binding.filterDrawer.filterSearchEditText.setText("")

        utils.hideKeyboard(this)

        binding.filterDrawer.searchFilterLayout.setVisibility(View.VISIBLE)
        binding.filterDrawer.filterListContainer.setVisibility(View.VISIBLE)
        // The list view replaces the categories and footer until they are shown again.
        binding.filterDrawer.filterCategoriesLayout.setVisibility(View.GONE)
        binding.filterDrawer.filterFooterLayout.setVisibility(View.GONE)
        binding.filterDrawer.filterSearchEditText.setHint(deepLinkFilterId)
        busTypeAdapter = ABFilterAdapter(this, arrayList as ArrayList<FilterModel>)

        cityListView?.setAdapter(busTypeAdapter)
        if (busTypeAdapter != null) {
            busTypeAdapter!!.updateList(arrayList as ArrayList<FilterModel>)
        }
    }


    private fun onAfter10AMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.isFilterSelected("isAfter10AMSelected")) {
            styleAfterTenFilter()
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isAfter10AMSelected")
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
            binding.filterDrawer.after10AmText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.filterDrawer.after10AmImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_afterten_red
                )
            )
        }
    }

    private fun showInfoOverlay(abInfoOvelayResponse: ABInfoOverlayResponse?) {
        val view = findViewById<View>(R.id.toolTipLayout)
        val customDialog = CustomDialog()
        if (abInfoOvelayResponse != null) {
            // Blank strings become null, so the dialogs get null rather than an empty title or
            // colour.
            var messageTitle =
                if (abInfoOvelayResponse.messageTitle != null && !TextUtils.isEmpty(abInfoOvelayResponse.messageTitle)) abInfoOvelayResponse.messageTitle else null
            var bgColor =
                if (abInfoOvelayResponse.bgColor != null && !TextUtils.isEmpty(abInfoOvelayResponse.bgColor)) abInfoOvelayResponse.bgColor else null
            var textColor =
                if (abInfoOvelayResponse.textColor != null && !TextUtils.isEmpty(abInfoOvelayResponse.textColor)) abInfoOvelayResponse.textColor else null
            // Design type "0" opens the back-to-seat dialog and "1" the anchored overlay; null or
            // any other value shows nothing.
            if (abInfoOvelayResponse.designType != null && abInfoOvelayResponse.designType.equals("0", ignoreCase = true)) {
                CustomDialogBackToSeat.showDialog(
                    this, 0, null,
                    abInfoOvelayResponse.messageSubTitle, messageTitle, bgColor, textColor
                )
            } else if (abInfoOvelayResponse.designType != null && abInfoOvelayResponse.designType.equals("1", ignoreCase = true)) {
                customDialog.showOverlay(
                    view,
                    abInfoOvelayResponse,
                    this,
                    null,
                    null,
                    null,
                    null
                )
            }
        }
    }


    private fun onAfter5PMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.isFilterSelected("isAfter5PMSelected")) {
            styleAfterFiveFilter()

            departureTimeTags.remove("isAfter5PMSelected")
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isAfter5PMSelected")
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
            binding.filterDrawer.after5PmText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.filterDrawer.after5PmImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_afterfive_red
                )
            )
        }

    }

    private fun onAfter11PMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.isFilterSelected("isAfter11PMSelected")) {
            styleNightFilter()
            departureTimeTags.remove("isAfter11PMSelected")
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isAfter11PMSelected")
            SERPFiltersUtil.onFilterToggled("Departure Time", "", departureTimeTags)
            binding.filterDrawer.after11PmText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.filterDrawer.after11PmImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_night_red
                )
            )
        }
    }

    private fun onClearSearchClick(view: View?) {
        viewModel.resetSearch(null)

    }

    private fun onPriceInsightClick(view: View?) {

        val cruidePriceDatamodel = filterIdMap
        val priceInsightMap = HashMap<String, Triple<Int, Int, Int>>()
        // The insight is marked as shown before the sheet opens.
        viewModel.setPriceInsightShown(true)
        viewModel.trackClickEvent("price_insight_fab")
        showPriceInsightSheet(filterIdMap)

    }

    private fun onApplyFiltersClick(view: View) {
        val filtersForAPI = recentFilters

        // A null or empty recent-filter list leaves the screen unchanged.
        if (filtersForAPI != null) {
            if (filtersForAPI.size > 0) {

                binding.recentFiltersLayout.recentFiltersContainer.setVisibility(View.GONE)
                SERPFiltersUtil.setRecentFiltersApplied(true)
                filtersApplied = true
                // postValue delivers on the main thread later, so observers see the filters after
                // this method returns.
                SERPFiltersUtil.recentFiltersData().postValue(recentFilters)
                SERPFiltersUtil
                    .sendAnalyticsEvent("srp_filter", java.util.HashMap(), true)

                // Recent-filter tracking is switched on only around the recent_applied_filter
                // event and off right after, so the srp_filter event above and later events are
                // not tagged.
                SERPFiltersUtil.setRecentFilterTracking(true)
                SERPFiltersUtil
                    .sendAnalyticsEvent("recent_applied_filter", java.util.HashMap(), false)

                SERPFiltersUtil.setRecentFilterTracking(false)

            }
        }
    }

    private fun onPriceSliderChanged(slider: RangeSlider, value: Float, fromUser: Boolean) {
        var startVal = 0

        var endVal = 0
        // With fewer than two thumbs both ends stay 0, and that is treated below as no change.
        if (slider.values != null && slider.values.size > 1) {
            // Thumb values are truncated, e.g. 499.7 becomes 499, and the label then shows ₹499.
            startVal = slider.values[0].toInt()
            endVal = slider.values[1].toInt()
        }
        try {
            val start_price =
                java.lang.String.valueOf(startVal).replace(",".toRegex(), "")
                    .toFloat()
            // dragStartX and dimAmount hold the current minimum and maximum price for the rest of
            // this method.
            dragStartX = start_price
            // A start of 0 or the default minimum is not counted as a user change.
            if (start_price != 0f
                && start_price != viewModel.defaultPriceRange.value?.first?.toFloat()
            ) {
                SERPFiltersUtil.setPriceSliderChanged(true)
            }
            val end_price =
                java.lang.String.valueOf(endVal).replace(",".toRegex(), "").toFloat()
            dimAmount = end_price

            // An end of 0, 100 or the default maximum is not counted as a change.
            if (end_price != 0f && end_price != 100f
                && end_price != viewModel.defaultPriceRange.value?.second?.toFloat()
            ) {
                SERPFiltersUtil.setPriceSliderChanged(maxPriceChanged = true)
            }
            val startTextResult = getString(R.string.rupee_string) +
                    dragStartX.roundToInt().toString()
            binding.filterDrawer.minPriceText.setText(startTextResult)
            val endTextResult = getString(R.string.rupee_string) +
                    dimAmount.roundToInt().toString()
            binding.filterDrawer.maxPriceText.setText(endTextResult)

            // The labels use the theme colour when either end is inside priceRange; e.g. with a
            // range of (200, 1500), a minimum of 300 qualifies.
            if ((dragStartX >= priceRange.first || dimAmount <= priceRange.second) && priceRangeSeekBar.isEnabled) {
                binding.filterDrawer.minPriceText.setTextColor(
                    ContextCompat.getColor(
                        applicationContext, R.color.mainTheme_color
                    )
                )
                binding.filterDrawer.maxPriceText.setTextColor(
                    ContextCompat.getColor(
                        applicationContext, R.color.mainTheme_color
                    )
                )
            } else {
                binding.filterDrawer.minPriceText.setTextColor(
                    ContextCompat.getColor(
                        applicationContext, R.color.textcolor
                    )
                )
                binding.filterDrawer.maxPriceText.setTextColor(
                    ContextCompat.getColor(
                        applicationContext, R.color.textcolor
                    )
                )
            }
            // The slider is re-enabled after every successful pass, so a disable from an earlier
            // failure does not persist.
            priceRangeSeekBar.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
            // Any parse or lookup failure locks the slider instead of letting the error propagate.
            priceRangeSeekBar.isClickable = false
            priceRangeSeekBar.isEnabled = false
        }

        // When both ends equal the defaults, e.g. 100 to 2000 with defaults (100.0, 2000.0), no
        // filter is applied or reported.
        if (startVal.toFloat() == viewModel.defaultPriceRange.value?.first?.toFloat()
            && endVal.toFloat() == viewModel.defaultPriceRange.value?.second?.toFloat()
        ) {
            return
        }

        if (dragStartX != 0f && dimAmount != 100f) {
            // With lazy loading, the price filter is applied only while the filter drawer is open
            if (viewModel.isLazyLoadingEnabled()) {
                // Under lazy loading, nothing is applied unless the drawer exists, is open at END
                // and drawerOpenPending is set.
                if (drawerLayout == null || !drawerLayout!!.isDrawerOpen(Gravity.END) || !drawerOpenPending) {
                    return
                }
            }
            // Filters are applied before the price change is reported, so the reported value
            // matches the list that was requested.
            viewModel.applyFiltersData()
            SERPFiltersUtil.onFilterValueChanged(
                "Price",
                "$dragStartX,$dimAmount"
            )

        }

    }

}
