package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterAdapter2
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider

class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
    FilterChangeListener, DrawerLayout.DrawerListener, HireBusCallback2 , FragmentCallback {

    /**
     * True while the filter drawer was opened by the toggle; every close path resets it.
     */
    private var drawerOpenPending = false

    private lateinit var binding: ActivitySearchBusBinding

    private var filterAdapter2: ABBusesListAdapter? = null

    private var busList: ArrayList<BusInfoModel> = arrayListOf()
    private var filterBanners: List<FilterBannerModel> = arrayListOf()
    private var isLoading: Boolean = false
    lateinit var filterAdapter: FilterAdapter2
    private var busListAdapter: ABFilterAdapter? = null
    private var savedState: Bundle? = null
    private var appIndex: Boolean? = null
    lateinit var priceRangeSlider: RangeSlider
    private var selectedFilters: ArrayList<String>? = null
    private var sourceCity: String? = null
    private var filterIdMap: Map<String, Triple<Int, Int, Int>>? = null
    private var serviceDetails: ABServiceDetails? = null
    private var isFirstLoad: Boolean? = true
    private var lastQuery: String? = null
    private var priceFilterResponse: PriceFilterResponse? = null
    private var searchKey : String? = null
    private var isFilterApplied2 = false


    private lateinit var journeyDatePickerBottomSheetFragment : JourneyDatePickerBottomSheetFragment


    interface ActionCallback {
        fun onAction()
    }

    private var lastClickTime: Long = 0


    private fun onFilterTabClick(view: View?) {
        utils.hideKeyboard(this)
        binding.filterDrawer.alternatePanel.visibility = View.GONE
       binding.filterDrawer.filterPanel.visibility = View.VISIBLE
        binding.filterDrawer.extraPanel.visibility = View.GONE

    }

    private fun onSortTabClick(view: View?) {
        utils.hideKeyboard(this)
        binding.filterDrawer.alternatePanel.visibility = View.GONE
        binding.filterDrawer.filterPanel.visibility = View.VISIBLE
        binding.filterDrawer.extraPanel.visibility = View.GONE

    }


    private fun onFilterDrawerToggle(view: View?) {
        binding.drawerLayout.openDrawer(Gravity.END)

        // drawerOpenPending records that this toggle opened the drawer; while it is set and the
        // drawer is open, the same tap closes it instead.
        if (binding.drawerLayout.isDrawerOpen(Gravity.END) && drawerOpenPending) {
            binding.drawerLayout.closeDrawer(Gravity.END)
            setFullScreenMargin(false)
            drawerOpenPending = false
        } else {
            binding.drawerLayout.openDrawer(Gravity.END)
            setFullScreenMargin()
            drawerOpenPending = true


            // Each open resets the drawer to the filter panel, whatever panel was showing last.
            binding.filterDrawer.alternatePanel.visibility = View.GONE
            binding.filterDrawer.filterPanel.visibility = View.VISIBLE
            binding.filterDrawer.extraPanel.visibility = View.GONE
        }
    }

    private fun onBackButtonClick(view: View?) {
        onBackPressed()
    }


    private fun showJourneyDatePicker(origin: ABSearchData , origin_path : String) {

        // Returns early while a picker is already showing or already shown for this search, so
        // only one opens.
        if(JourneyDatePickerBottomSheetFragment.isShowing() || viewModel.isDatePickerShown()){
            return
        }

        viewModel.setDatePickerSource(origin_path)
        viewModel.setRetargetStatus("Whatsapp_retarget_fail")
        journeyDatePickerBottomSheetFragment = JourneyDatePickerBottomSheetFragment.newInstance(origin_path , origin)
        journeyDatePickerBottomSheetFragment.setStyle(DialogFragment.STYLE_NORMAL,  R.style.TTDBottomSheetDialogTheme)
        journeyDatePickerBottomSheetFragment.show(supportFragmentManager, "JourneyDatePickerBottomSheetFragment")
        journeyDatePickerBottomSheetFragment.setCallback(this)

    }


    private fun onRightFilterDrawerOpen(view: View?) {
        viewModel.trackEvent("right_filter_drawer")
    }


    private fun openSearchWithService(list: ArrayList<ABServiceDetails>, path: ABSearchBundle , serviceName: String, isTransformed: Boolean?, serviceList: FilterModel?) {

        try {

            // Only launches when this screen was not itself opened with "serviceData", so a screen
            // opened from here never starts another.
            if (intent.getSerializableExtra("serviceData") == null) {
                val intent: Intent
                // Only a stored value of "0" (any case) opens this class; any other value,
                // including null, opens ABSearchBusActivityNew.
                if (AppPreferences.getInstance().getSwitchToOldSerp()?.equals("0", true) == true) {
                    intent = Intent(this, ABSearchBusViewKt::class.java)
                } else {
                    intent = Intent(this, ABSearchBusActivityNew::class.java)
                }
                // This is the view model's own response object, so the clearing below changes it
                // in place, not a separate copy.
                var data = viewModel.getServiceListResponse()
                // Empty the lists that are not needed by the opened screen
                data?.blockingList?.removeAll(data.blockingList)
                data?.specialBanners?.removeAll(data.specialBanners)
                data?.overlayMessages?.removeAll(data.overlayMessages)
                data?.fiterBannersRatings?.removeAll(data.fiterBannersRatings)
                // Entries returned by filterOutService for serviceName are removed from
                // travelNamesList; skipped when either side is null.
                val serviceListNew: List<FilterModel?>? =  filterOutService(viewModel.getServiceListResponse(),serviceName)
                if(serviceListNew!=null && data != null) {
                    data.travelNamesList?.removeAll(serviceListNew)
                }
                data?.setAssuredOperatorsInfo(null)
                data?.setServiceDetailsList(list)
                intent.putExtra("serviceData", data)
                val ratingData = Bundle()
                ratingData.putSerializable("searchBundle", viewModel.getSearchBundle())
                intent.putExtra("searchInfo", ratingData)
                intent.putExtra("App_Index", false)
                intent.putExtra("serviceName",serviceName)
                intent.putExtra( "serviceList",serviceList)
                intent.putExtra("deepLinkSource", "Route Based Search")
                startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


    private fun trackFilterDrawerTap(view :View?){
        viewModel.trackEvent("right_filter_drawer")

    }
    private fun showPriceInsightSheet(prices: Map<String, Triple<Int, Int, Int>>?) {

        // A null or empty map shows no sheet at all.
        if (prices.isNullOrEmpty()) return

        // Keys pair two ids as "a,b": 1 is AC and 2 non-AC, 3 seater and 4 sleeper, matching the
        // "id--label" text beside them. A key missing from the map gives a null price in its Pair.
        val acSleeper =
            Pair(prices["1,4"], "1--${getString(R.string.ac)},4--${getString(R.string.sleeper)}")

        val acSeater =
            Pair(prices["1,3"], "1--${getString(R.string.ac)},3--${getString(R.string.seater)}")

        val nonAcSleeper =
            Pair(prices["2,4"], "2--${getString(R.string.nonac)},4--${getString(R.string.sleeper)}")

        val nonAcSeater =
            Pair(prices["2,3"], "2--${getString(R.string.nonac)},3--${getString(R.string.seater)}")


        // Pairs are passed sleeper first, then seater, unlike the order they are built in above.
        val sheet = PriceInsightBottomSheet.newInstance(
            acSleeper,
            nonAcSleeper,
            acSeater,
            nonAcSeater,
        )

        sheet.setCallback(this)
        sheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.MinMaxBottomSheetDialogTheme
        )
        sheet.show(supportFragmentManager, sheet.tag)
    }

    /**
     * The drawer flags are reset the same way as on close, then filters are marked applied before
     * applyFilters runs.
     */
    private fun onApplyFiltersClick2(view: View?) {
        viewModel.setFilterPending(false)
        binding.drawerLayout.closeDrawer(Gravity.END)
        setFullScreenMargin(false)
        drawerOpenPending = false
        binding.filterBar.recentFiltersLayout.visibility = View.GONE
        viewModel.setFilterApplied(true)
        viewModel.applyFilters()
        // The source is set before logging so the "srp_filter" event records "Bottom".
        SERPFiltersUtil.setFilterSource("Bottom")
        SERPFiltersUtil.logFilterEvent("srp_filter", viewModel.getFilterEventParams(), false)
    }

    /**
     * Hides every result and banner section and shows only the error layout with a retry button.
     */
    private fun showNoInternetState() {
        scrollToTop()
        binding.bannersLayout.setVisible(false)
        binding.filterBar.filterMainLayout.setVisible(false)
        binding.minMaxFilterLayout.setVisible(false)
        binding.bannersRecyclerView.setVisible(false)
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)
        binding.recycleViewsParent.setVisible(false)
        binding.busDetailsRVLayout.setVisible(false)
        binding.selectedFiltersLayout.setVisible(false)
        binding.footerLayout.root.setVisible(false)
        binding.errorLinearLayout.setVisible(true)
        binding.noResultsErrorLayout.setVisible(false)
        binding.errorContent.primeFailureLayout.setVisible(false)
        binding.errorContent.errorMessageText.text =
            getString(R.string.no_internet_connection_refresh)
        binding.errorContent.retryButton.setVisible(true)
        binding.errorContent.retryButton.text = "Retry"
        binding.errorContent.retryButton.setOnClickListener {
            onRetryButtonClick(it)
        }
    }

    /**
     * Closing without applying puts back the selections held before the drawer opened.
     */
    private fun onCloseFilterDrawerClick(view: View?) {
        binding.drawerLayout.closeDrawer(Gravity.END)
        setFullScreenMargin(false)
        drawerOpenPending = false
        restoreFilterSelections()
    }

    private fun onRetryButtonClick(view : View?) {
        if (utils.isOnline) {
            // With no saved search bundle, retry does nothing even when online.
            if (savedState != null) {
                viewModel.searchBuses(savedState)
            }
        } else {
            showToast(resources.getString(R.string.cb_no_internet))
        }
    }



    /**
     * The cleared flag is true only around this log call, so just this event carries it.
     */
    private fun onClearRecentFiltersClick(view : View?) {
        binding.filterBar.recentFiltersLayout.visibility =  View.GONE
        SERPFiltersUtil.setRecentFiltersCleared(true)
        SERPFiltersUtil.logFilterEvent("recent_applied_filter", hashMapOf<String, Any>(), false)
        SERPFiltersUtil.setRecentFiltersCleared(false)
        // The stored recent filters are emptied as well, not only hidden.
        AppPreferences.getInstance().setRecentFilters(arrayListOf())
    }
}
