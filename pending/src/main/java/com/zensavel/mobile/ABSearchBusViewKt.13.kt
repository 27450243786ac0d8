package com.zensavel.mobile

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.BusSortAdapter
import com.zensavel.mobile.adapter.FilterAdapter
import com.zensavel.mobile.adapter.FilterAdapter2
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.google.android.material.bottomsheet.c_2
import com.google.android.material.slider.RangeSlider

class ABSearchBusViewKt : BaseActivity(),
    HireBusListener2, BusListClickListener, FilterChangeListener,
    DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {

    private var callback: ActionCallback? = null
    private var searchKey: String? = null
    private var isLoading: Boolean = false
    private var isFilterApplied: Boolean = false
    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment
    private var hasBuses: Boolean = false
    private var lastClickTime: Long? = null
    private var filterModels: List<FilterModel>? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var expFilterResponse: SrpExpFilterResponse? = null
    private lateinit var binding: ActivitySearchBusBinding
    lateinit var sortByAdapter: FilterAdapter2
    lateinit var priceRangeSeekBar: RangeSlider
    var endDrawerAdapter: FilterAdapter? = null
        private set
    private var busTypeGridView: GridView? = null
    var dragStartX: Float = 0f
    var dragStartY: Float = 0f
    lateinit var busTypeGridAdapter: BusSortAdapter
    private var cityListView: ListView? = null
    lateinit var endDrawerFilterDoneBtn: Button
    private var serviceId: String? = null
    private var isBannerExpanded: Boolean? = null
    private var countDownMillis: Long = 0L
    private var busListAdapter: BusListAdapter? = null
    private var filterAdapter: ABFilterAdapter? = null
    private var isFirstLoad: Boolean = false
    var filterListener: ABBusesListAdapter? = null
    var isSeatFilterOn: Boolean = false
    var isPriceFilterApplied: Boolean = false
    var selectedService: ABServiceDetails? = null
    var bottomSheet: c_2? = null
        private set
    var priceFilterResponse: PriceFilterResponse? = null
        private set
    var layoutManager: LinearLayoutManagerWithSmoothScroller? = null
        private set
    private var filterIdMap: Map<String, Triple<Int, Int, Int>>? = null
    private var drawerLayout: DrawerLayout? = null
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var recentFilters: ArrayList<ABSelectedFilterModel> = ArrayList()
    /**
     * AppPreferences.getInstance() runs on first use through getUtils(), not when the activity is
     * built.
     */
    private val lazyHelper = lazy { AppPreferences.getInstance() }
    private var isFirstSearch: Boolean? = true
    /**
     * Activity-scoped view model, created on first access through getViewModel(). The same
     * instance comes back after a configuration change.
     */
    private val coroutineContext: Lazy<ABSearchBusViewModelKt> = viewModels<ABSearchBusViewModelKt>()
    var quickFilters: ArrayList<FilterModel> = ArrayList()
    var deepLinkFilterId: String = ""
    /**
     * Both ends are 0.0 until a real range is assigned.
     */
    var priceRange: Pair<Double, Double> = Pair(0.0, 0.0)
    var filterLauncher: ActivityResultLauncher<Intent>? = null
        private set
    var departureTimeTags: ArrayList<String>? = null
        private set

    private fun setCallback(callback: ActionCallback) {
        this.callback = callback
    }

    interface ActionCallback {
        fun onAction()
    }

    private fun notifyCallback() {
        // Throws NullPointerException if setCallback was never called before an action is
        // reported.
        callback!!.onAction()
    }

    /**
     * Teardown order: shared filter state in SERPFiltersUtil is cleared first, then the view model
     * is told the view is gone, then pending work is cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        SERPFiltersUtil.clearFilters()
        getViewModel().onViewDestroyed()
        cancelPendingWork()
    }

    override fun onDrawerClosed(drawerView: View) {
        // Runs on every close, however the drawer was dismissed.
        restoreFilterSelections()
        AppPreferences.getInstance().logDebug("onDrawerClosed", "onDrawerClosed")
    }

    override fun onDrawerOpened(drawerView: View) {
        AppPreferences.getInstance().logDebug("onDrawerOpened", "onDrawerOpened")
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Called on every slide frame, so the keyboard is gone before the drawer covers the input.
        getUtils().hideKeyboard(this)
        val startMargin = binding.rootLayout.translationX
        // Keeps the drawer drawn above the content while it moves. The requestLayout call applies
        // the new child order.
        drawerLayout?.bringChildToFront(drawerView)
        drawerLayout?.requestLayout()
        AppPreferences.getInstance().logDebug("onDrawerSlide", "onDrawerSlide")
    }

    override fun onDrawerStateChanged(newState: Int) {
        AppPreferences.getInstance().logDebug("onDrawerStateChanged", "onDrawerStateChanged")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // Only a new intent carrying "dateChange" does anything. The activity then finishes
            // and restarts with that intent rather than refreshing in place. Any exception on the
            // way is printed and swallowed, so a malformed bundle leaves the screen as it is.
            var mainBundle = intent?.getBundleExtra("searchInfo")
            var search = mainBundle?.getSerializable("searchBundle") as ABSearchBundle?
            var searchData = search?.getOnwardJourneyAbSearchData()
            if (intent?.getStringExtra("dateChange") != null) {
                // If "searchInfo" or "searchBundle" is absent, searchData is null and this call is
                // skipped, but the relaunch below still happens.
                searchData?.setJDate(intent.getStringExtra("dateChange"))
                // "serviceData" is dropped from the current intent so that a service picked for
                // the old date is not carried across the restart.
                getIntent()?.removeExtra("serviceData")
                finish()
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pending work is cancelled on every pause. Nothing queued before backgrounding is assumed
        // to run later.
        cancelPendingWork()
    }

    override fun onResume() {
        super.onResume()
        // The recent-filter row is rebuilt on each resume, so filters changed on another screen
        // show up on return.
        updateRecentFilterLayout(binding.filterLayout.recentFilterLayout)
    }

    override fun onJourneyDateSelected(abSearchData: ABSearchData) {
        // The view model gets the new date before the sheet closes. This throws if
        // journeyDatePickerBottomSheetFragment was never assigned.
        getViewModel().updateJourneyDate(abSearchData)
        journeyDatePickerBottomSheetFragment.dismiss()
    }

    override fun onServiceListSelected(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?,
    ) {
        showServiceList(busList, bundle, serviceName, isExpandedKSLayoutEnable, serviceList)
    }

    private fun initPriceSlider() {
        val priceSeekBar = priceRangeSeekBar
        // RangeSlider also reports programmatic value changes. fromUser tells those apart from
        // drags.
        priceSeekBar.addOnChangeListener { slider, value, fromUser ->
            onPriceSliderChanged(this, slider, value, fromUser)
        }
    }

    private fun setupDoneClick() {
        binding.filterLayout.doneButton.setOnClickListener { view ->
            onDoneClicked(this, view)
        }
    }

    private fun getViewModel(): ABSearchBusViewModelKt {
        return coroutineContext.value
    }

    private fun getUtils(): AppPreferences {
        return lazyHelper.value
    }

    companion object {

        /**
         * A null layout is a no-op here, while hideLayout needs a non-null one.
         */
        private fun hideLayoutSafe(layout: RelativeLayout?, view: View?) {
            layout?.visibility = View.GONE
        }

        private fun hideLayout(layout: RelativeLayout, view: View?) {
            layout.visibility = View.GONE
        }

        private fun dismissDialog(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
