package com.zensavel.mobile

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.BusSortAdapter
import com.zensavel.mobile.adapter.FilterAdapter
import com.zensavel.mobile.adapter.FilterAdapter2
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import java.util.Locale
import android.text.TextUtils
import android.view.Gravity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.utils.CustomDialog
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import kotlin.math.roundToInt
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.utils.AppPreferences
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.fragments.CrossSellActivity
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.BusResultAdapter
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.EdgeReturnOfferBottomSheet
import com.zensavel.mobile.fragments.SeatFeatureBottomSheet
import kotlinx.coroutines.launch
import android.widget.ImageView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zensavel.mobile.extensions.splitByComma
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zensavel.mobile.adapter.BannersAdapter
import android.widget.RelativeLayout
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.BusPhotosAdapter
import com.zensavel.mobile.utils.ABKUtil
import kotlinx.coroutines.delay
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.GravityCompat
import kotlinx.coroutines.Dispatchers
import android.content.res.ColorStateList
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import com.squareup.picasso.RequestCreator
import java.util.ArrayList
import java.util.HashMap
import android.content.DialogInterface

/**
 * Activity behind the search results. Adapters, bottom sheets and the filter drawer report back to
 * it through the overridden callbacks: onItemClicked, onBannerToggled,
 * onPriceInsightFilterApplied, onServiceListSelected, onServiceSelected, onServiceInfo,
 * onJourneyDateSelected and the four drawer events.
 */
class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
    FilterChangeListener,
    DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {
    /**
     * Found by id in onCreate and locked closed there, so only code (onFilterDrawerToggle) opens
     * it. The price slider handler reads it for the lazy-loading check and onDrawerSlide reorders
     * its children; the other drawer calls go through binding.drawerLayout.
     */
    private var drawerLayout: DrawerLayout? = null
    internal lateinit var binding: ActivitySearchBusBinding

    /**
     * Activity-scoped view model from the viewModels delegate. getViewModel returns this same
     * instance, so both spellings used in this class reach one object.
     */
    internal val viewModel: ABSearchBusViewModelKt by viewModels()
    /**
     * Preferences singleton, fetched on first use. It stores the measured banner, app bar and
     * filter heights and the saved recent filters, and it supplies the keyboard and network
     * helpers.
     */
    internal val utils by lazy { AppPreferences.getInstance() }
    private var selectedFiltersAdapter: ABFilterAdapter? = null
    private lateinit var bannerAdapter: BusSortAdapter
    lateinit var actionButton: Button

    lateinit var priceRangeSlider: RangeSlider
    lateinit var filterAdapter: FilterAdapter2
    var isNightModeOn = false
    private lateinit var quickFilterRecyclerView: RecyclerView
    private var filterModels: List<FilterModel>? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var cityListView: ListView? = null
    private lateinit var busType: GridView
    private var isFilterApplied2 = false

    private var countDownTimer: CountDownTimer? = null
    private var isFilterApplied = false
    internal var layoutManager: RecyclerView.LayoutManager? = null
    private var drawerOpenPending = false
    private var callback: ActionCallback? = null
    private var dragStartX = 0f
    /**
     * Registered while the activity is being constructed, because the activity result API requires
     * registration before the activity starts. The loading-source observer launches seat selection
     * with it, and whatever that screen returns goes to onSeatUnavailableResult.
     */
    private var filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onSeatUnavailableResult(result)
        }
    /**
     * Turned false on the first overlay emission, so showInfoOverlay runs for at most one overlay
     * response per screen.
     */
    private var isFirstLoad: Boolean? = true
    private var busPhotoUrlPrefix = ""

    private var dimAmount = 0f

    private var boardingLabel: String? = ""
    private var droppingLabel = ""



    /**
     * Hook run by resetSearchState through notifyCallback. setCallback must be called before any
     * reset that is not a swipe refresh, since notifyCallback dereferences the callback with !!.
     */
    fun interface ActionCallback {
        fun onAction()
    }

    private var sortOptions = ArrayList<String>()

    /**
     * One of the four conditions that startCountdown needs before it starts the recent-filter
     * timer.
     */
    var hasBuses: Boolean = false

    private var isSortApplied = false

    var partnerName: String = "Safe-T Partner"

    private var filterAdapter2: ABBusesListAdapter? = null
    private var busAdapter: BusListAdapter? = null


    /**
     * Uptime of the last accepted service tap. The selected-service observer reads it to drop a
     * second tap that comes within 1000 ms.
     */
    private var lastClickTime: Long = 0
    private var searchStartTime: Long? = null


    private var sourceCity: String? = null
    private var destinationCity: String? = null
    private var journeyDate: String? = null



    private var lastQuery: String? = null
    private var savedState: Bundle? = null

    private var isBannerVisible = false

    private var datePickerFragment: JourneyDatePickerBottomSheetFragment? = null
    private var srpExpFilterResponse: SrpExpFilterResponse? = null
    private var serviceDetails: ABServiceDetails? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var priceFilterResponse: PriceFilterResponse? = null
    private var filterCountMap: Map<String, Triple<Int, Int, Int>>? = null
    private var busList = ArrayList<BusInfoModel>()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var appliedFilters = ArrayList<ABSelectedFilterModel>()
    /**
     * Last fare pair received from latLngLiveData or SERPFiltersUtil.priceLiveData.
     * onPriceSliderChanged compares the thumbs with it to colour the price labels.
     */
    private var priceRange: Pair<Double, Double> = Pair(0.0, 0.0)
    private var selectedFilterIds = ArrayList<String>()



    /**
     * Builds the sort list in the filter drawer with a new FilterAdapter2 on each call. Titles and
     * options are parallel lists, so row i reads filterTitles[i] plus sortOptions[i]: row 3 is
     * Price: Low to High and row 6 is Popularity: Rating. A numeric shortBy is handed to the
     * adapter and also used as the index for viewModel.sortResults. "clear", null or empty only
     * rebuild the list. Any other text makes toInt throw, and the catch prints it after the new
     * adapter is already in place.
     */
    private fun setupFilterList(shortBy: String?) {
        try {
            filterTitles = ArrayList<String>()
            sortOptions = ArrayList<String>()
            filterTitles.add("Departure Time:")
            filterTitles.add("Departure Time:")
            filterTitles.add("Price:")
            filterTitles.add("Price:")
            filterTitles.add("Seat Availability:")
            filterTitles.add("Seat Availability:")
            filterTitles.add("Popularity:")
            sortOptions.add("Earliest First")
            sortOptions.add("Latest First")
            sortOptions.add("High to Low")
            sortOptions.add("Low to High")
            sortOptions.add("High to Low")
            sortOptions.add("Low to High")
            sortOptions.add("Rating")

            // The activity is the adapter's listener, so row taps come back through its
            // FilterChangeListener callbacks.
            filterAdapter = FilterAdapter2(this@ABSearchBusViewKt, filterTitles, sortOptions, shortBy)
            val layoutManager = LinearLayoutManager(this@ABSearchBusViewKt)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.filterDrawer.filterListRecyclerView.setLayoutManager(layoutManager)
            binding.filterDrawer.filterListRecyclerView.setItemAnimator(DefaultItemAnimator())
            filterAdapter.setListener(this@ABSearchBusViewKt)
            filterAdapter.notifyDataSetChanged()
            binding.filterDrawer.filterListRecyclerView.setAdapter(filterAdapter)

            if (!shortBy.isNullOrEmpty() && shortBy != "clear") {
                viewModel.sortResults(shortBy.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Titles shown beside sortOptions. setupFilterList replaces both lists together, and they must
     * keep the same length and order.
     */
    private var filterTitles: ArrayList<String> = arrayListOf()
    /**
     * Copy of the travel names of the latest service list response. The service list observer
     * refreshes it only when that list is non-empty.
     */
    internal var filterItems: ArrayList<FilterModel> = arrayListOf()





    /**
     * Wires the filter drawer's tabs, clear buttons and search box. The three result lists are
     * created once here and captured by the text watcher, so each keystroke clears and refills the
     * same instance before handing it to the adapter.
     */
    private fun setupClickListeners() {
        val buslist = ArrayList<FilterModel>()
        val boardlist = ArrayList<FilterModel>()
        val droplist = ArrayList<FilterModel>()
        binding.filterDrawer.travelsTab.setOnClickListener { view -> onTravelsClicked(view) }
        binding.filterDrawer.boardingPointTab.setOnClickListener { view -> onBoardingPointClicked(view) }
        binding.filterDrawer.droppingPointTab.setOnClickListener { view -> onDroppingPointClicked(view) }
        binding.filterDrawer.clearAllFiltersButton.setOnClickListener { view -> onClearFiltersClicked(view) }
        binding.filterDrawer.clearFiltersButton.setOnClickListener { view -> onClearFiltersClick(view) }
        binding.filterDrawer.clearSortButton.setOnClickListener { view -> onClearSortFiltersClick(view) }

        // Narrows the drawer list of the selected filter category to entries containing the typed text
        binding.filterDrawer.filterSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // drawerFilterCategory holds the category label set by the Travels, Boarding and
                // Dropping click handlers. A value that matches none of the three resource strings
                // makes typing do nothing.
                if (drawerFilterCategory == resources.getString(R.string.travels)) {
                    // Case-insensitive substring match using Locale.ROOT, so the result does not
                    // depend on the device language. Typing "city" keeps City Travels and Metro
                    // City Travels. Empty text keeps every named entry, because every string
                    // contains the empty string. The == true test skips null entries and null
                    // names.
                    buslist.clear()
                    if (endDrawerAdapter != null) {
                        val filterList: List<FilterModel?>? =
                            viewModel.serviceListResponse?.getTravelNamesList()
                        if (filterList != null) {
                            for (index in filterList.indices) {
                                if (filterList.get(index)?.getFilterName()?.lowercase(Locale.ROOT)
                                        ?.contains(charSequence.toString().lowercase(Locale.ROOT)) == true
                                ) {
                                    buslist.add(filterList.get(index)!!)
                                }
                            }
                        }
                        // The adapter is set on the list view again after the update, so the list
                        // shows the filtered rows.
                        endDrawerAdapter?.updateList(buslist)
                        cityListView?.setAdapter(endDrawerAdapter)
                    } else if (viewModel.serviceListResponse != null && viewModel.serviceListResponse!!.getTravelNamesList() != null) {
                        endDrawerAdapter?.updateList(viewModel.serviceListResponse!!.getTravelNamesList() as ArrayList<FilterModel>)
                    }
                } else if (drawerFilterCategory == resources.getString(R.string.boarding_point)) {
                    // Same matching as the travels branch, applied to the boarding points of the
                    // current response.
                    boardlist.clear()
                    if (endDrawerAdapter != null) {
                        val filterList = viewModel.serviceListResponse?.getBordingPointList()
                        if (filterList != null) {
                            for (index in filterList.indices) {
                                if (filterList.get(index).getFilterName().lowercase(Locale.ROOT)
                                        .contains(
                                            charSequence.toString().lowercase(Locale.ROOT)
                                        )
                                ) {
                                    boardlist.add(filterList.get(index))
                                }
                            }
                        }
                        endDrawerAdapter?.updateList(boardlist)
                        cityListView?.setAdapter(endDrawerAdapter)
                    } else if (viewModel.serviceListResponse != null && viewModel.serviceListResponse!!.getBordingPointList() != null) {
                        endDrawerAdapter?.updateList(viewModel.serviceListResponse!!.getBordingPointList() as ArrayList<FilterModel>)
                    }
                } else if (drawerFilterCategory == resources.getString(R.string.dropingpoint)) {
                    // Same matching again, applied to the dropping points.
                    droplist.clear()
                    if (endDrawerAdapter != null) {
                        val filterList = viewModel.serviceListResponse?.getDroppingPointList()
                        if (filterList != null) {
                            for (index in filterList.indices) {
                                if (filterList.get(index).getFilterName().lowercase(Locale.ROOT)
                                        .contains(
                                            charSequence.toString().lowercase(Locale.ROOT)
                                        )
                                ) {
                                    droplist.add(filterList.get(index))
                                }
                            }
                        }
                        endDrawerAdapter?.updateList(droplist)
                        cityListView?.setAdapter(endDrawerAdapter)
                    } else if (viewModel.serviceListResponse != null && viewModel.serviceListResponse!!.getDroppingPointList() != null) {
                        endDrawerAdapter?.updateList(viewModel.serviceListResponse!!.getDroppingPointList() as ArrayList<FilterModel>)
                    }
                }
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
    }


    /**
     * Opens the travels list in the drawer. The category is stored before showFilterList, so the
     * search box and updateFilterSummary treat later input as travels. With no response or no
     * travel list, the category still changes but the list is not replaced.
     */
    private fun onTravelsClicked(view: View?) {
        drawerFilterCategory = resources.getString(R.string.travels)
        binding.filterDrawer.filterSearchEditText.hint = drawerFilterCategory
        drawerFilterCategory = resources.getString(R.string.travels)
        if (viewModel.serviceListResponse != null) {
            if (viewModel.serviceListResponse?.travelNamesList != null) {
                showFilterList(viewModel.serviceListResponse?.travelNamesList!!, drawerFilterCategory)
            }
        }
    }

    /**
     * Same as onTravelsClicked, for boarding points. showFilterList sets the hint from the
     * category stored here.
     */
    private fun onBoardingPointClicked(view: View?) {
        drawerFilterCategory = resources.getString(R.string.boarding_point)
        if (viewModel.serviceListResponse != null) {
            if (viewModel.serviceListResponse?.bordingPointList != null) {
                showFilterList(viewModel.serviceListResponse?.bordingPointList!!, drawerFilterCategory)
            }
        }
    }

    /**
     * Same as onTravelsClicked, for dropping points.
     */
    private fun onDroppingPointClicked(view: View?) {
        drawerFilterCategory = resources.getString(R.string.dropingpoint)
        if (viewModel.serviceListResponse != null) {
            if (viewModel.serviceListResponse?.droppingPointList != null) {
                showFilterList(viewModel.serviceListResponse?.droppingPointList!!, drawerFilterCategory)
            }
        }
    }

    /**
     * Clears the travels selection in place without notifying its observers, wipes every shared
     * filter in SERPFiltersUtil, and then rebuilds the drawer and the grid from whatever applied
     * chips remain.
     */
    private fun onClearFiltersClicked(view: View?) {
        val selectedList = viewModel.getTravelsFilters().value
        selectedList?.clear()
        SERPFiltersUtil.clearAllFilters()
        restoreFilterSelections()
    }



    /**
     * Returns the travel names whose filterName differs from serviceName, or null when the
     * response or its list is null. openSearchWithService removes this result from a copy, which
     * leaves only the named service. For names A, B and C and serviceName B, the result is A and
     * C, and the copy keeps just B.
     */
    private fun filterOutService(
        abServiceListResponse: ABServiceListResponse?,
        serviceName: String
    ): List<FilterModel>? {
        val filteredList =
            abServiceListResponse?.travelNamesList?.filter { it.filterName != serviceName }


        return filteredList


    }


    /**
     * Builds the route heading. Source and destination are set at 80 percent size and the arrow at
     * full size in white, then bold is applied over the whole text. For A and B the result reads
     * "A → B", with the arrow padded by spaces.
     */
    private fun buildRouteTitle(source: String?, destination: String?): SpannableStringBuilder {
        val spanSize = RelativeSizeSpan(0.80f)
        val spanSize1 = RelativeSizeSpan(0.80f)
        val spanSize2 = RelativeSizeSpan(1.0f)
        val style = StyleSpan(Typeface.BOLD)

        val sourceStr =
            SpannableString(source)
        val arrowStr = SpannableString(" \u2192 ") // " → "
        val destStr = SpannableString(destination)

        sourceStr.setSpan(spanSize, 0, sourceStr.length, 0)
        destStr.setSpan(spanSize1, 0, destStr.length, 0)
        arrowStr.setSpan(spanSize2, 0, arrowStr.length, 0)
        arrowStr.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.white)),
            0,
            arrowStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val result = SpannableStringBuilder(
            SpannableStringBuilder()
                .append(sourceStr)
                .append(arrowStr)
                .append(destStr)
        )
        // Bold is added after the three parts are joined, so one span covers the source, the arrow
        // and the destination together.
        result.setSpan(style, 0, result.length, 0)
        return result
    }



    /**
     * Which drawer list is active, held as the localized label string. Tab clicks,
     * onFilterRemoved, restoreFilterSelections and the filter observers set it. The search
     * watcher, updateFilterSummary and onDrawerFilterToggled compare it against the three resource
     * strings to choose their target.
     */
    var drawerFilterCategory: String = ""
    /**
     * Adapter of the drawer's filter list. showFilterList replaces it on each category change, and
     * the search watcher updates it in place.
     */
    var endDrawerAdapter: FilterAdapter? = null
    private var filterKey: String? = null
    private var isDataLoaded: Boolean = false
    private var isRefreshing: Boolean = false
    private var isFilterReset: Boolean? = null
    private var quickFilterAdapter: BusListAdapter? = null
    private var isLoading: Boolean = false
    private var filtersApplied: Boolean = false
    /**
     * Seat and price figures keyed by a pair of bus type ids such as "1,4", taken from
     * seatCountMap. showPriceInsightSheet reads four keys from it.
     */
    internal var serviceSeatMap: Map<String, Triple<Int, Int, Int>>? = null
    /**
     * Saved filters from earlier searches that passed the service list observer's check.
     * onApplyFiltersClick posts them as the applied selection.
     */
    private var recentFilters: ArrayList<ABSelectedFilterModel>? = ArrayList()
    private var searchQuery: String = ""
    private var isFirstLaunch: Boolean? = true
    private var pendingTags: ArrayList<String>? = null
    /**
     * Departure slot keys that the drawer buttons have selected. After each toggle the whole list
     * is written as the Departure Time values in SERPFiltersUtil, so that entry matches this list
     * after the tap.
     */
    private var departureTimeTags: ArrayList<String> = ArrayList()

    // Banners come back only when the list is idle at its top and hide while it scrolls away.
    private fun updateBannerVisibility(
        view: RecyclerView,
        dx: Int
    ) {

        // Nothing changes while any filter is applied. With dx == 0 at the top, the banners show;
        // the divider is made visible first so the final check below does not hide them at once.
        // With dx == 0 away from the top, the divider hides and the final check then collapses the
        // banners. A non-zero dx away from the top collapses them directly, and at the top it
        // leaves them as they are.
        if (SERPFiltersUtil.getAppliedFilterCount() == 0) {
            val isAtTop = !view.canScrollVertically(-1)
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
            if(binding.bannersLayout.visibility == View.VISIBLE){
                if(binding.bannersDivider.visibility == View.GONE) {
                    hideViews(binding.extraSpaceAboveBanner, binding.bannersLayout, binding.topLayout)
                }
            }
        }
    }

    /**
     * Empties the boarding-point selection in place without notifying observers, and resets the
     * boarding summary row to zero.
     */
    private fun onClearFiltersClick(view: View?) {
        val itemList: ArrayList<FilterModel>? =
            viewModel.getBoardingPointFilters().value
        itemList?.clear()
        showBoardingPointFilter()
    }

    /**
     * Empties the dropping-point selection in place and resets the dropping summary row.
     */
    private fun onClearSortFiltersClick(view: View?) {
        val itemSortList: ArrayList<FilterModel>? =
            viewModel.getDroppingPointFilters().value
        itemSortList?.clear()
        showDroppingPointFilter()
    }

    /**
     * Binds the four departure slot buttons of the drawer to their toggles, and the clear button
     * to onClearSearchClick.
     */
    private fun bindDepartureTimeListeners() {
        binding.filterDrawer.before10AmLayout.setOnClickListener { v ->
            onBefore10AMClick(v)
        }


        binding.filterDrawer.after10AmLayout.setOnClickListener { v -> onAfter10AMClick(v) }
        binding.filterDrawer.after5PmLayout.setOnClickListener { v -> onAfter5PMClick(v) }
        binding.filterDrawer.after11PmLayout.setOnClickListener { v -> onAfter11PMClick(v) }
        binding.clearButton.setOnClickListener{ v-> onClearSearchClick(v)  }
    }

    /**
     * Toggles the before-10 AM slot. When toggleFilterType returns true, the slot gets the
     * unselected style and its key leaves departureTimeTags; otherwise the key is appended and the
     * slot turns red. Both branches then write the whole tag list as the Departure Time values, so
     * SERPFiltersUtil matches departureTimeTags after the tap.
     */
    private fun onBefore10AMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.toggleFilterType("isBefore10AMSelected")) {

            styleBeforeTenFilter()
            departureTimeTags.remove("isBefore10AMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isBefore10AMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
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

    /**
     * Shows one category's options in the drawer: the search row and list appear, and the category
     * list and footer hide. Clearing the search text runs the watcher while endDrawerAdapter still
     * holds the previous adapter; the new adapter built afterwards gets the full list. The list
     * must be an ArrayList at run time, or the casts throw.
     */
    private fun showFilterList(arrayList: List<FilterModel>, key: String?) {
        binding.filterDrawer.filterSearchEditText.setText("")

        utils.hideKeyboard(this)

        binding.filterDrawer.searchFilterLayout.setVisibility(View.VISIBLE)
        binding.filterDrawer.filterListContainer.setVisibility(View.VISIBLE)
        binding.filterDrawer.filterCategoriesLayout.setVisibility(View.GONE)
        binding.filterDrawer.filterFooterLayout.setVisibility(View.GONE)
        binding.filterDrawer.filterSearchEditText.setHint(drawerFilterCategory)
        endDrawerAdapter = FilterAdapter(this, arrayList as ArrayList<FilterModel>)

        cityListView?.setAdapter(endDrawerAdapter)
        if (endDrawerAdapter != null) {
            endDrawerAdapter!!.updateList(arrayList as ArrayList<FilterModel>)
        }
    }


    /**
     * Same toggle pattern as onBefore10AMClick, for the 10 AM to 5 PM slot.
     */
    private fun onAfter10AMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.toggleFilterType("isAfter10AMSelected")) {
            styleAfterTenFilter()
            departureTimeTags.remove("isAfter10AMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isAfter10AMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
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

    /**
     * Shows the first overlay of the search. designType "0" opens the dialog with the subtitle
     * plus the title and colours, each passed as null when blank. "1" shows a tooltip anchored on
     * toolTipLayout with the whole response. Any other or null type, or a null response, shows
     * nothing.
     */
    private fun showInfoOverlay(abInfoOvelayResponse: ABInfoOverlayResponse?) {
        val view = findViewById<View>(R.id.toolTipLayout)
        val customDialog = CustomDialog()
        if (abInfoOvelayResponse != null) {
            var messageTitle =
                if (abInfoOvelayResponse.messageTitle != null && !TextUtils.isEmpty(abInfoOvelayResponse.messageTitle)) abInfoOvelayResponse.messageTitle else null
            var bgColor =
                if (abInfoOvelayResponse.bgColor != null && !TextUtils.isEmpty(abInfoOvelayResponse.bgColor)) abInfoOvelayResponse.bgColor else null
            var textColor =
                if (abInfoOvelayResponse.textColor != null && !TextUtils.isEmpty(abInfoOvelayResponse.textColor)) abInfoOvelayResponse.textColor else null
            if (abInfoOvelayResponse.designType != null && abInfoOvelayResponse.designType.equals("0", ignoreCase = true)) {
                CustomDialogBackToSeat.showInfoOverlayDialog(
                    this, 0, null,
                    abInfoOvelayResponse.messageSubTitle, messageTitle, bgColor, textColor
                )
            } else if (abInfoOvelayResponse.designType != null && abInfoOvelayResponse.designType.equals("1", ignoreCase = true)) {
                customDialog.showToolTip(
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


    /**
     * Same toggle pattern as onBefore10AMClick, for the 5 PM to 11 PM slot.
     */
    private fun onAfter5PMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.toggleFilterType("isAfter5PMSelected")) {
            styleAfterFiveFilter()

            departureTimeTags.remove("isAfter5PMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isAfter5PMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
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

    /**
     * Same toggle pattern as onBefore10AMClick, for the after-11 PM slot.
     */
    private fun onAfter11PMClick(view: View?) {
        utils.hideKeyboard(this)
        if (viewModel.toggleFilterType("isAfter11PMSelected")) {
            styleNightFilter()
            departureTimeTags.remove("isAfter11PMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
        } else {
            departureTimeTags.add("isAfter11PMSelected")
            SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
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

    /**
     * The cast gives the null argument the static type String? for the view model's resetFilters.
     */
    private fun onClearSearchClick(view: View?) {
        viewModel.resetFilters(null as String?)

    }

    /**
     * Price insight button. It records the banner click and an analytics event, then opens the
     * sheet; showPriceInsightSheet skips the sheet when no seat map has arrived.
     */
    private fun onPriceInsightClick(view: View?) {

        val priceInsightMap = HashMap<String, Triple<Int, Int, Int>>()
        viewModel.setBannerClicked(true)
        viewModel.sendAnalyticsEvent("price_insight_fab")
        showPriceInsightSheet(serviceSeatMap)

    }

    /**
     * Applies the saved recent filters as the current selection. isEnableRecentfilter is set
     * before the post, so the selected-filters observer rebuilds the chip row when the posted
     * value arrives on the main thread, and then resets the flag. The second tracking event is
     * sent with the recent-filter tracking flag on, and the flag is turned off straight after so
     * later events are not tagged. A null or empty list does nothing.
     */
    private fun onApplyFiltersClick(view: View) {
        val filtersForAPI = recentFilters

        if (filtersForAPI != null) {
            if (filtersForAPI.size > 0) {

                binding.recentFiltersLayout.recentFiltersContainer.setVisibility(View.GONE)
                SERPFiltersUtil.isEnableRecentfilter = true
                filtersApplied = true
                SERPFiltersUtil.selectedFilters.postValue(recentFilters)
                SERPFiltersUtil
                    .trackFilterEvent("srp_filter", java.util.HashMap(), true)

                SERPFiltersUtil.setRecentFilterTracking(true)
                SERPFiltersUtil
                    .trackFilterEvent("recent_applied_filter", java.util.HashMap(), false)

                SERPFiltersUtil.setRecentFilterTracking(false)

            }
        }
    }

    /**
     * Handles every value change of the price slider, including changes made in code. The two
     * thumbs are read as whole numbers (fewer than two values leave both at 0), the labels show
     * them, and the price filter is applied only when they differ from the fare range. Example: a
     * fare range of 300 to 1500 with thumbs at 450 and 1200 flags both ends as changed, shows 450
     * and 1200 after the rupee_string text, and stores Price as "450.0,1200.0".
     */
    private fun onPriceSliderChanged(slider: RangeSlider, value: Float, fromUser: Boolean) {
        var startVal = 0

        var endVal = 0
        if (slider.values != null && slider.values.size > 1) {
            startVal = slider.values[0].toInt()
            endVal = slider.values[1].toInt()
        }
        try {
            val start_price =
                java.lang.String.valueOf(startVal).replace(",".toRegex(), "")
                    .toFloat()
            // From here on, dragStartX and dimAmount hold the chosen minimum and maximum; the
            // later code and the labels read those fields instead of the local values.
            dragStartX = start_price
            if (start_price != 0f
                && start_price != viewModel.fareRangeLiveData.value?.first?.toFloat()
            ) {
                SERPFiltersUtil.setPriceSliderChanged(true)
            }
            val end_price =
                java.lang.String.valueOf(endVal).replace(",".toRegex(), "").toFloat()
            dimAmount = end_price

            if (end_price != 0f && end_price != 100f
                && end_price != viewModel.fareRangeLiveData.value?.second?.toFloat()
            ) {
                SERPFiltersUtil.setPriceSliderChanged(maxPriceChanged = true)
            }
            val startTextResult = getString(R.string.rupee_string) +
                    dragStartX.roundToInt().toString()
            binding.filterDrawer.minPriceText.setText(startTextResult)
            val endTextResult = getString(R.string.rupee_string) +
                    dimAmount.roundToInt().toString()
            binding.filterDrawer.maxPriceText.setText(endTextResult)

            // The labels take the theme colour when the minimum is at or above priceRange.first or
            // the maximum is at or below priceRange.second. They take the plain text colour
            // otherwise, or while the slider is disabled.
            if ((dragStartX >= priceRange.first || dimAmount <= priceRange.second) && priceRangeSlider.isEnabled) {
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
            // A successful pass re-enables the slider, undoing the disable that an earlier
            // exception in this handler applied.
            priceRangeSlider.isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
            priceRangeSlider.isClickable = false
            priceRangeSlider.isEnabled = false
        }

        // Thumbs sitting exactly on the fare range end the call here. updatePriceRangeBarValues
        // sets the slider in code, which also fires this listener, and this check keeps a reset to
        // the full range from being applied as a filter.
        if (startVal.toFloat() == viewModel.fareRangeLiveData.value?.first?.toFloat()
            && endVal.toFloat() == viewModel.fareRangeLiveData.value?.second?.toFloat()
        ) {
            return
        }

        // Nothing is applied when the minimum is 0 or the maximum is exactly 100.
        if (dragStartX != 0f && dimAmount != 100f) {
            // With lazy loading, the price filter is applied only while the filter drawer is open
            if (viewModel.isLazyLoadingEnabled()) {
                // drawerOpenPending is this screen's own record of having opened the drawer. Both
                // it and the drawer state must agree before a lazy-loading search applies the
                // price.
                if (drawerLayout == null || !drawerLayout!!.isDrawerOpen(Gravity.END) || !drawerOpenPending) {
                    return
                }
            }
            viewModel.applyFilters()
            SERPFiltersUtil.setFilter(
                "Price",
                "$dragStartX,$dimAmount"
            )

        }

    }
    private var appIndex: Boolean? = null
    private var searchKey: String? = null
    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment


    /**
     * Switches the drawer back to the main filter panel and hides the alternate and extra panels.
     * The drawer's done button uses it too.
     */
    private fun onFilterTabClick(view: View?) {
        utils.hideKeyboard(this)
        binding.filterDrawer.alternatePanel.visibility = View.GONE
       binding.filterDrawer.filterPanel.visibility = View.VISIBLE
        binding.filterDrawer.extraPanel.visibility = View.GONE

    }



    /**
     * Toggles the right drawer. It closes when the drawer reports open and drawerOpenPending says
     * this screen opened it. Otherwise it opens, sets the main container's start margin to -64 dp
     * and shows the filter panel. Every closing path (apply, close button, back) clears
     * drawerOpenPending, which keeps the flag and the drawer in step.
     */
    private fun onFilterDrawerToggle(view: View?) {
        binding.drawerLayout.openDrawer(Gravity.END)

        if (binding.drawerLayout.isDrawerOpen(Gravity.END) && drawerOpenPending) {
            binding.drawerLayout.closeDrawer(Gravity.END)
            setFullScreenMargin(false)
            drawerOpenPending = false
        } else {
            binding.drawerLayout.openDrawer(Gravity.END)
            setFullScreenMargin(true)
            drawerOpenPending = true


            binding.filterDrawer.alternatePanel.visibility = View.GONE
            binding.filterDrawer.filterPanel.visibility = View.VISIBLE
            binding.filterDrawer.extraPanel.visibility = View.GONE
        }
    }

    private fun onBackButtonClick(view: View?) {
        onBackPressed()
    }


    /**
     * Opens the journey date sheet unless one is already showing or the view model says the date
     * popup was shown. The sheet is stored in journeyDatePickerBottomSheetFragment, which
     * onJourneyDateSelected dismisses, so that callback depends on this method having run first.
     */
    private fun showJourneyDatePicker(origin: ABSearchData , origin_path : String) {

        if(JourneyDatePickerBottomSheetFragment.isShowing() || viewModel.isDatePopupShown){
            return
        }

        viewModel.origin = origin_path
        viewModel.sendAnalyticsEvent("Whatsapp_retarget_fail")
        journeyDatePickerBottomSheetFragment = JourneyDatePickerBottomSheetFragment.newInstance(origin_path , origin)
        journeyDatePickerBottomSheetFragment.setStyle(DialogFragment.STYLE_NORMAL,  R.style.TTDBottomSheetDialogTheme)
        journeyDatePickerBottomSheetFragment.show(supportFragmentManager, "JourneyDatePickerBottomSheetFragment")
        journeyDatePickerBottomSheetFragment.setCallback(this)

    }


    private fun onRightFilterDrawerOpen(view: View?) {
        viewModel.sendAnalyticsEvent("right_filter_drawer")
    }


    /**
     * Opens another instance of this screen limited to one service. It runs only when the current
     * intent carries no serviceData, so a screen already showing a single service does not open a
     * further one. The response is deep-copied, trimmed of its blocking, banner, overlay and
     * rating lists, cut down to the one travel name, and given the chosen service list before it
     * is passed on with the search bundle. Any exception, including a serialization failure in the
     * copy, is printed and nothing opens.
     */
    private fun openSearchWithService(list: ArrayList<ABServiceDetails>, path: ABSearchBundle , serviceName: String, isTransformed: Boolean?, serviceList: FilterModel?) {

        try {

            if (intent.getSerializableExtra("serviceData") == null) {
                val intent: Intent
                // Both settings of getSwitchToOldSerp open this screen (the older search screen is
                // the same screen under another name).
                if (AppPreferences.getInstance().getSwitchToOldSerp()?.equals("0", true) == true) {
                    intent = Intent(this, ABSearchBusViewKt::class.java)
                } else {
                    intent = Intent(this, ABSearchBusViewKt::class.java)
                }
                // This is a copy of the view model's response object, so the clearing below
                // leaves this screen's own response untouched.
                var data = copyServiceListResponse(viewModel.serviceListResponse)
                // Empty the lists that are not needed by the opened screen
                data?.blockingList?.removeAll(data.blockingList)
                data?.specialBanners?.removeAll(data.specialBanners)
                data?.overlayMessages?.removeAll(data.overlayMessages)
                data?.fiterBannersRatings?.removeAll(data.fiterBannersRatings)
                val serviceListNew: List<FilterModel?>? =  filterOutService(data,serviceName)
                if(serviceListNew!=null && data != null) {
                    // Removing every other name leaves only the entries named serviceName in the
                    // copy.
                    data.travelNamesList?.removeAll(serviceListNew)
                }
                data?.setAssuredOperatorsInfo(null)
                data?.setServiceDetailsList(list)
                // The receiving onCreate sees serviceData and fills the service header from the
                // serviceList extra.
                intent.putExtra("serviceData", data)
                val ratingData = Bundle()
                ratingData.putSerializable("searchBundle", viewModel.searchBundle)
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


    /**
     * Makes a deep copy through Java serialization: the response is written to a byte buffer and
     * read back, so the returned object and all its lists are new. The response and everything it
     * references must be Serializable, or writeObject throws. A null response returns null.
     */
    private fun copyServiceListResponse(response: ABServiceListResponse?): ABServiceListResponse? {
        if (response == null) return null
        val bytes = java.io.ByteArrayOutputStream()
        java.io.ObjectOutputStream(bytes).use { it.writeObject(response) }
        return java.io.ObjectInputStream(java.io.ByteArrayInputStream(bytes.toByteArray()))
            .use { it.readObject() } as ABServiceListResponse
    }

    /**
     * Builds the four price insight rows from seatCountMap keys. Each key pairs two bus type ids,
     * and the label written beside it names them: 1 is AC, 2 non-AC, 3 seater and 4 sleeper, so
     * "1,4" is the AC sleeper row. A missing key gives that row a null triple. A null or empty map
     * shows nothing. The sheet is given this activity as its callback.
     */
    private fun showPriceInsightSheet(prices: Map<String, Triple<Int, Int, Int>>?) {

        if (prices.isNullOrEmpty()) return

        val acSleeper =
            Pair(prices["1,4"], "1--${getString(R.string.ac)},4--${getString(R.string.sleeper)}")

        val acSeater =
            Pair(prices["1,3"], "1--${getString(R.string.ac)},3--${getString(R.string.seater)}")

        val nonAcSleeper =
            Pair(prices["2,4"], "2--${getString(R.string.nonac)},4--${getString(R.string.sleeper)}")

        val nonAcSeater =
            Pair(prices["2,3"], "2--${getString(R.string.nonac)},3--${getString(R.string.seater)}")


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
     * Applies the drawer's pending choices. It clears the view model's pending flag, closes the
     * drawer, resets the margin and flag, hides the recent filters row and runs applyFilters. When
     * the drawer finishes closing, onDrawerClosed calls restoreFilterSelections, which redraws the
     * drawer from the applied chips.
     */
    private fun onDrawerApplyClick(view: View?) {
        viewModel.setFilterPending(false)
        binding.drawerLayout.closeDrawer(Gravity.END)
        setFullScreenMargin(false)
        drawerOpenPending = false
        binding.filterBar.recentFiltersLayout.visibility = View.GONE
        viewModel.isFilterApplied = true
        viewModel.applyFilters()
        SERPFiltersUtil.setFilterSource("Bottom")
        SERPFiltersUtil.trackFilterEvent("srp_filter", viewModel.analyticsParams, false)
    }

    /**
     * No-network state. It scrolls the list to the top, hides every result section and shows the
     * error panel with a Retry button that calls onRetryButtonClick.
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
     * Closes without applying. restoreFilterSelections resets the drawer to the applied chips, so
     * unapplied taps are dropped; onDrawerClosed runs it once more when the drawer settles.
     */
    private fun onCloseFilterDrawerClick(view: View?) {
        binding.drawerLayout.closeDrawer(Gravity.END)
        setFullScreenMargin(false)
        drawerOpenPending = false
        restoreFilterSelections()
    }

    /**
     * Retries by reloading the intent's search bundle. With no bundle nothing happens, and offline
     * only a toast shows.
     */
    private fun onRetryButtonClick(view : View?) {
        if (utils.isOnline) {
            if (savedState != null) {
                viewModel.loadFromIntent(savedState)
            }
        } else {
            showToast(resources.getString(R.string.cb_no_internet))
        }
    }



    /**
     * Dismisses the recent filters row and deletes the saved list, so later searches have none to
     * offer. The cleared flag is on only while the tracking event is sent.
     */
    private fun onClearRecentFiltersClick(view : View?) {
        binding.filterBar.recentFiltersLayout.visibility =  View.GONE
        SERPFiltersUtil.setRecentFiltersCleared(true)
        SERPFiltersUtil.trackFilterEvent("recent_applied_filter", hashMapOf<String, Any>(), false)
        SERPFiltersUtil.setRecentFiltersCleared(false)
        AppPreferences.getInstance().setRecentFilters(arrayListOf())
    }
    private lateinit var selectedFilterTags: ArrayList<String>

    /**
     * Shows a failed search response. When the search came from the homepage and the response
     * offers alternate dates, buses or flights, the screen hands over to CrossSellActivity without
     * animation and finishes. Otherwise the results hide and the error panel shows the response
     * message, with a button that modifies the search for a return-journey source and goes home
     * for any other source. Status code "2" swaps in a fallback message, relabels the button and
     * uses the Buses Time image, but keeps the click handler chosen before. A null response does
     * nothing.
     */
    private fun showServiceListResponse(serviceListResponse: ABServiceListResponse?) {


        if (serviceListResponse == null) return


        if (getViewModel().searchBundle?.origin.equals(
                "homepage"
            ) && ((serviceListResponse.getAlternateDates() != null && serviceListResponse.getAlternateDates().size > 0) || (serviceListResponse.getAlternateBuses() != null && serviceListResponse.getAlternateBuses().size > 0) || (serviceListResponse.getAlternateFlights() != null && serviceListResponse.getAlternateFlights().size > 0))
        ) {
            val crossSellIntent = Intent(this, CrossSellActivity::class.java)
            crossSellIntent.putExtra("searchInfo", savedState)
            crossSellIntent.putExtra("ServiceResponse", serviceListResponse)
            crossSellIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(crossSellIntent)
            overridePendingTransition(0, 0)
            finish()
            return
        }

        hideProgress()
        binding.contentLayout.dateDesignLayout.setVisible(false)
        binding.bannersLayout.setVisible(false)
        binding.filterLayout.filterMainLayout.setVisible(false)
        binding.minMaxFilterLayout.setVisible(false)
        binding.bannersRecyclerView.apply { setVisible(false) }
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)


        binding.busDetailsRVLayout.setVisible(false)

        binding.errorLinearLayout.apply { setVisible(true) }
        binding.noResultsErrorLayout.setVisible(false)
        binding.contentLayout.primeFailureLayout.setVisible(true)
        binding.contentLayout.errorMessageTextView.apply {
            text = serviceListResponse.getMessage()
        }
        binding.contentLayout.retryButton.setVisible(true)
        if (utils.sourceOfSelection != null && utils.sourceOfSelection!!.equals(
                resources.getString(R.string.from_return_journy),
                ignoreCase = true
            )
        ) {
            binding.contentLayout.retryButton.text = getString(R.string.change_date_error)
            binding.contentLayout.retryButton.setOnClickListener { view: View -> onModifySearchClick(view) }
        } else {
            binding.contentLayout.retryButton.text = getString(R.string.home_error)
            binding.contentLayout.retryButton.setOnClickListener { view: View -> onHomeClick(view) }
        }



                    val drawableRes = if (serviceListResponse.getStatusCode() != null
                        && serviceListResponse.getStatusCode() == "2"
                    ) {
                        binding.contentLayout.errorMessageTextView.text = serviceListResponse.getMessage() ?: getString(R.string.error_bus_time)
                        binding.contentLayout.retryButton.setVisible(true)
                        binding.contentLayout.retryButton.text = getString(R.string.home_error)
                        utils.getErrorDrawable("Buses Time")
                    } else {
                        utils.getErrorDrawable("Buses")
                    }

                    binding.contentLayout.errorImageView.visibility = View.VISIBLE
                    Picasso.get()
                        .load(drawableRes)
                        .into(binding.contentLayout.errorImageView)


    }

    /**
     * Fades a view as a list scrolls. Scrolling up (dy < 0) animates it to maxAlpha, and scrolling
     * down or dy == 0 animates it to minAlpha. The shared BooleanRef keeps the last direction, so
     * an animation starts only when the direction changes rather than on every scroll frame.
     */
    private class ScrollAnimationListener(
        private val isScrollingUp: kotlin.jvm.internal.Ref.BooleanRef,
        private val targetView: View,
        private val duration: Long,
        private val minAlpha: Float,
        private val maxAlpha: Float
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val shouldBeVisible = dy < 0

            if (shouldBeVisible != isScrollingUp.element) {
                isScrollingUp.element = shouldBeVisible

                val targetAlpha = if (shouldBeVisible) maxAlpha else minAlpha
                targetView.animate()
                    .alpha(targetAlpha)
                    .setDuration(duration)
                    .start()
            }
        }
    }

    /**
     * The flag starts as scrolling up, so the first upward scroll does not start a redundant
     * animation to maxAlpha, while the first downward scroll fades the view.
     */
    private fun setupScrollAnimation(
        recyclerView: RecyclerView,
        targetView: View,
        minAlpha: Float,
        maxAlpha: Float,
        duration: Long
    ) {
        val isScrollingUp = Ref.BooleanRef()
        isScrollingUp.element = true
        recyclerView.addOnScrollListener(
            ScrollAnimationListener(isScrollingUp, targetView, duration, minAlpha, maxAlpha)
        )
    }

    /**
     * Removes one applied filter and brings the views in line. It sends the filters_remove event,
     * with the route when both names are known, clears the drawer search, lets the view model drop
     * the filter, and then undoes that filter type's UI: bus type cards and grid cells, a drawer
     * list entry, a departure slot, the fare range or the sort list. At the end the filter summary
     * is posted to the view model's name LiveData. searchBundle must be set, or the !! throws.
     */
    internal fun onFilterRemoved(filterItem: ABSelectedFilterModel, originSource: String) {

        val mapSelection = HashMap<String, Any>()
        if (getViewModel().searchBundle!!.onwardJourneyAbSearchData.sourceName != null && getViewModel().searchBundle!!.onwardJourneyAbSearchData.destinationName != null) {
            mapSelection["bus_route"] =
                getViewModel().searchBundle?.onwardJourneyAbSearchData?.sourceName + "-" + getViewModel().searchBundle?.onwardJourneyAbSearchData?.destinationName
        }

        mapSelection["filters_removed"] = filterItem.getFilterDisplay()
        mapSelection["origin_source"] = originSource
        SERPFiltersUtil.trackFilterEvent("filters_remove", mapSelection, false)



        getViewModel().isFilterApplied = false
        resetSearchParams()
        getViewModel().applySelectedFilter(filterItem)

        when (filterItem.getFilterType()) {
            "Bus Type" -> {
                // Each bus type id clears its tag card and the matching grid model. map is used
                // only to change the models in place, and its result is discarded.
                when (filterItem.filterId) {
                    "1" -> {
                        deselectFilterTag("1")
                        getViewModel().busTypeModels.map {
                            if (it.filterId == "1") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "2" -> {
                        deselectFilterTag("2")
                        getViewModel().busTypeModels.map {
                            if (it.filterId == "2") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "3" -> {
                        deselectFilterTag("3")
                        getViewModel().busTypeModels.map {
                            if (it.filterId == "3") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "4" -> {
                        deselectFilterTag("4")
                        getViewModel().busTypeModels.map {
                            if (it.filterId == "4") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "15" -> {
                        deselectFilterTag("15")
                        getViewModel().busTypeModels.map {
                            if (it.filterId == "15") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }
                }
                // Posting the changed models makes the grid observer rebuild the adapter with the
                // cell cleared.
                getViewModel().busTypeGridLiveData.postValue(getViewModel().busTypeModels)

            }

            "Boarding Point" -> {
                drawerFilterCategory = resources.getString(R.string.boarding_point)
                getViewModel().getBoardingPointFilters()
                val boardingList = getViewModel().getBoardingPointFilters()
                    .value

                // Only a non-empty selection is filtered and written back
                if (!boardingList.isNullOrEmpty()) {
                    // setValue reaches the list observer at once on the main thread, and the
                    // observer redraws the boarding summary from the shorter list.
                    val result: List<FilterModel>? = getViewModel().getBoardingPointFilters()
                        .value
                        ?.filter { it.getFilterID() != filterItem.filterId }
                    (getViewModel().getBoardingPointFilters() as MutableLiveData<List<FilterModel>?>)
                        .setValue(result)

                    val value =
                        getViewModel().getBoardingPointFilters()
                            .value


                    // When the last boarding point goes, the category is set again before
                    // updateFilterSummary, since that method picks its row from
                    // drawerFilterCategory. The row is then reset to its empty look.
                    if (value?.size == 0) {
                        drawerFilterCategory = resources.getString(R.string.boarding_point)
                        updateFilterSummary(value!!)
                        showBoardingPointFilter()
                    }
                }


            }

            "Dropping Point" -> {
                // Same removal, for dropping points.
                drawerFilterCategory = resources.getString(R.string.dropingpoint)
                getViewModel().getDroppingPointFilters()
                val boardingList = getViewModel().getDroppingPointFilters()
                    .value

                if (!boardingList.isNullOrEmpty()) {
                    val result: List<FilterModel>? = getViewModel().getDroppingPointFilters()
                        .value
                        ?.filter { it.getFilterID() != filterItem.filterId }
                    (getViewModel().getDroppingPointFilters() as MutableLiveData<List<FilterModel>?>)
                        .setValue(result)

                    val value = getViewModel().getDroppingPointFilters()
                        .value
                    if (value?.size == 0) {
                        drawerFilterCategory = resources.getString(R.string.dropingpoint)
                        updateFilterSummary(value!!)
                        showDroppingPointFilter()

                    }
                }


            }

            "Departure Time" -> {
                // Restores the unselected look of the removed departure slot.
                when (filterItem.filterId) {
                    "isBefore10AMSelected" -> {
                        styleBeforeTenFilter()
                    }

                    "isAfter5PMSelected" -> {
                        styleAfterFiveFilter()
                    }

                    "isAfter11PMSelected" -> {
                        styleNightFilter()

                    }

                    "isAfter10AMSelected" -> {
                        styleAfterTenFilter()
                    }
                }


                // Clean up "Day Time" and "Night Time" filters when empty
                val selectedFilters = SERPFiltersUtil.getFilterSelection().selectedFiltersMap
                // Tag 6 is cleared only when the Day Time entry exists and is empty; a missing
                // entry leaves the tag as it is. Tag 7 follows the same rule for Night Time.
                val dayTimeFilters = selectedFilters["Day Time"]
                if (dayTimeFilters != null && dayTimeFilters.isEmpty()) {
                    deselectFilterTag("6")
                }

                val nightTimeFilters = selectedFilters["Night Time"]
                if (nightTimeFilters != null && nightTimeFilters.isEmpty()) {
                    deselectFilterTag("7")
                }

            }

            "Bus Partner" -> {


                // Same removal, for bus partners, using the travels list.
                drawerFilterCategory = resources.getString(R.string.travels)
                getViewModel().getTravelsFilters()
                val boardingList =
                    getViewModel().getTravelsFilters()
                        .value

                if (!boardingList.isNullOrEmpty()) {
                    val result: List<FilterModel>? = getViewModel().getTravelsFilters()
                        .value
                        ?.filter { it.getFilterID() != filterItem.filterId }
                    (getViewModel().getTravelsFilters() as MutableLiveData<List<FilterModel>?>).setValue(result)

                    val value =
                        getViewModel().getTravelsFilters()
                            .value


                    if (value?.size == 0) {
                        drawerFilterCategory = resources.getString(R.string.travels)
                        updateFilterSummary(value!!)
                        showTravelsFilter()

                    }
                }
            }

            "Price Drop Filter" -> {
                // Clears the grid cell whose filterId is the type name itself, then reposts the
                // grid.
                getViewModel().busTypeModels.map { item ->
                    if (item.filterId == "Price Drop Filter") {
                        item.isSelected = false
                    }
                }

                getViewModel().busTypeGridLiveData.postValue(getViewModel().busTypeModels)
            }

            "Bus Track Filter" -> {
                getViewModel().busTypeModels.map { item ->
                    if (item.filterId == "Bus Track Filter") {
                        item.isSelected = false
                    }
                }

                getViewModel().busTypeGridLiveData.postValue(getViewModel().busTypeModels)

            }

            "Price" -> {
                // Resets the fare range LiveData to the full minFare to maxFare span.
                getViewModel().fareRangeLiveData.postValue(
                    Pair(
                        getViewModel().minFare, getViewModel().maxFare
                    )
                )
            }

            "Sort By" -> {
                // Drops the sort selection and rebuilds the sort list with no row chosen.
                getViewModel().clearFilterSelection()
                setupFilterList("clear")
            }


        }
        hideProgress()
        SERPFiltersUtil.getFilterSummary().let { segmentFilterSummary ->
            getViewModel().getNameLiveData().postValue(segmentFilterSummary)
        }


    }
    var pendingIds: ArrayList<String>? = null
    /**
     * Shows a plain error with a Home button; a null message does nothing. When the stored
     * response has status code "2", its message (or the bus time fallback) replaces s and the
     * Buses Time image is used. Otherwise the Buses image is used.
     */
    private fun showError(s: String?) {
        if (s != null) {
            hideProgressDialog()
            binding.searchResultLayout.dateDesignLayout.setVisible(false)
            binding.bannersLayout.setVisible(false)
            binding.filterLayout.filterMainLayout.setVisible(false)
            binding.minMaxFilterLayout.setVisible(false)
            binding.bannersRecyclerView.setVisible(false)
            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)
            binding.busDetailsRVLayout.setVisible(false)
            binding.errorLinearLayout.setVisible(true)
            binding.noResultsErrorLayout.setVisible(false)
            binding.searchResultLayout.primeFailureLayout.setVisible(true)
            binding.searchResultLayout.failureMessageTextView.text = s
            binding.searchResultLayout.retryButton.setVisible(true)
            binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
            binding.searchResultLayout.retryButton.setOnClickListener { onHomeClick(it) }

            val errorMessage = viewModel.serviceListResponse
            val imageRes: Int = if (errorMessage?.statusCode != null && errorMessage.statusCode == "2") {
                binding.searchResultLayout.failureMessageTextView.text = errorMessage.message ?: getString(R.string.error_bus_time)
                binding.searchResultLayout.retryButton.setVisible(true)
                binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
                utils.getImageResId("Buses Time")
            } else {
                utils.getImageResId("Buses")
            }
            binding.searchResultLayout.failureImageView.visibility = View.VISIBLE
            Picasso.get()
                .load(imageRes)
                .into(binding.searchResultLayout.failureImageView)
            binding.searchResultLayout.dateDesignLayout.visibility = View.GONE
        }
    }
    /**
     * The dialog is skipped once the activity is finishing, because showing a dialog over a
     * finishing activity's window can fail.
     */
    private fun showAlertDialog(msg: String ?) {

        if (!isFinishing) {

            val builder = AlertDialog.Builder(this)

            builder.setMessage(msg)

            builder.setNegativeButton(
                getString(R.string.alert_ok)
            ) { dialog, _ -> dialog.dismiss() }

            builder.show()
        }
    }

    /**
     * No-results state after filtering. It sends the no_results_filters_applied event with the
     * route, the applied filters joined by commas and the days until the journey. It then hides
     * the results but keeps the filter bar on top, so filters can be removed. The retry button
     * stays hidden unless the response has status code "2". searchBundle must be set, since it is
     * read with !!.
     */
    private fun showNoResults(msg: String? , removeFilter: Boolean){
        if(msg!=null) {
            hideProgressDialog()
            val eventModel = hashMapOf<String, String>()

            if (viewModel.searchBundle!!.onwardJourneyAbSearchData.sourceName != null && viewModel.searchBundle!!.onwardJourneyAbSearchData.destinationName != null)
                eventModel["bus_route"] =
                    "${viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName}-${viewModel.searchBundle?.onwardJourneyAbSearchData?.destinationName}"

            if (selectedFilters != null)
                eventModel["filters_applied"] =
                    selectedFilters!!.joinToString(",") { FilterDisplayMapper(it) }

            viewModel.searchData?.jDate?.let { jDate ->
                eventModel["days_in_advance"] = utils.getDaysUntilDate(jDate).toString()
            }

            SERPFiltersUtil.trackFilterEvent("no_results_filters_applied", HashMap<String, Any>(eventModel),false)
            binding.searchResultLayout.dateDesignLayout.setVisible(false)
            binding.bannersLayout.setVisible(false)
            binding.filterLayout.filterMainLayout.setVisible(true)
            binding.bannersRecyclerView.setVisible(false)
            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)
            binding.selectedFiltersLayout.bringToFront()
            binding.filterLayout.filterMainLayout.bringToFront()
            binding.errorLinearLayout.setVisible(false)
            binding.noResultsErrorLayout.setVisible(true)
            binding.selectedFiltersLayout.setVisible(false)
            binding.busDetailsRVLayout.setVisible(false)
            binding.searchResultLayout.primeFailureLayout.setVisible(true)
            binding.searchResultLayout.failureMessageTextView.text = msg
            binding.searchResultLayout.retryButton.setVisible(false)
            binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
            binding.searchResultLayout.retryButton.setOnClickListener { onHomeClick(it) }
            val errorMessage = viewModel.serviceListResponse
            val imageRes: Int = if (errorMessage?.statusCode != null && errorMessage.statusCode == "2") {
                binding.searchResultLayout.failureMessageTextView.text = errorMessage.message ?: getString(R.string.error_bus_time)
                binding.searchResultLayout.retryButton.setVisible(true)
                binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
                utils.getImageResId("Buses Time")
            } else {
                utils.getImageResId("Buses")
            }

            binding.searchResultLayout.failureImageView.visibility = View.VISIBLE
            Picasso.get()
                .load(imageRes)
                .into(binding.searchResultLayout.failureImageView)


            binding.searchResultLayout.dateDesignLayout.visibility = View.GONE

        }


    }
    /**
     * Last subtitle text from the view model, also shown in the services-found line.
     */
    internal var sourceStation: String? = null
    private var recentFilterFlag: Boolean = false
    lateinit var filterListAdapter: FilterAdapter
    private var filterListView: ListView? = null
    private var filterType: String? = null
    private var hasPendingFilter: Boolean? = null
    private var isResultLoaded: Boolean = false
    private var searchInfoBundle: Bundle? = null
    var selectedService: ABServiceDetails? = null
    private var servicesLayoutManager: LinearLayoutManagerWithSmoothScroller? = null
    private var busInfoList: ArrayList<BusInfoModel> = ArrayList()
    internal var bannerList: List<FilterBannerModel> = ArrayList()
    private var routeTitle: String = ""
    private var selectedTravelNames: ArrayList<String>? = null

    /**
     * A single listener instance, so the remove-then-add in the quick filter observer never
     * attaches it twice. Any scroll of the quick row hides the offer bubble.
     */
    private val quickFilterScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
        }
    }

    /**
     * Registers every observer on the activity's lifecycle. intentData is used only as the
     * fallback bundle for updateFilters when the compare source emits.
     */
    private fun observeViewModel(intentData: ABSearchBundle?) {
        // true means a service was chosen: seat selection opens through filterLauncher with the
        // selected operator as serviceKey, plus the search bundle and the cross-sell,
        // resume-booking and price insight flags. false does nothing.
        viewModel.getLoadingSource().observe(this) { isLoading ->
            if (isLoading) {
                Log.d("fromPriceInsight", "saerch click : "+viewModel.isDateFlexible)
                val bundle = Bundle().apply {
                    putString("TAG", this@ABSearchBusViewKt.javaClass.simpleName)
                    putString("serviceKey", viewModel.selectedOperator)
                    putSerializable("searchBundle", viewModel.searchBundle)
                }

                val intent = Intent(
                    this@ABSearchBusViewKt,
                    ABBoardingDroppingSeatSelectionFragment::class.java
                ).apply {
                    putExtra("searchInfo", bundle)
                    putExtra("toolTipMessage", "")
                    putExtra("isFromAlternateRouteCrossSell", viewModel.getAlternateRouteCrossSell() != null)
                    putExtra("fromResumeBooking", viewModel.isTopOperatorOnly)
                    putExtra("fromPriceInsight", viewModel.isDateFlexible)
                    putExtra("isFromAlternateDateCrossSell", viewModel.getAlternateDateCrossSell() != null)
                }

                filterLauncher.launch(intent)
            }
        }

        // Each emission refreshes the view model's current user through applyFilterDeepLink.
        viewModel.deepLinkLiveData.observe(this) { url ->
            applyFilterDeepLink()
        }

        // A single travels filter with status "true" is added to the travels list, re-emitted, and
        // applied by clicking the apply view in code. Other statuses are ignored.
        viewModel.getSelectedFilterSource().observe(this) { filter ->
            if (filter.filterStatus == "true") {
                drawerFilterCategory = resources.getString(R.string.travels)
                viewModel.getTravelsFilters().value?.add(filter)
                viewModel.getTravelsFilters().reemitValue()
                binding.filterLayout.applyFilterView.performClick()
            }
        }

        // A null or empty list is ignored. Otherwise every "true" filter is added first and apply
        // runs once for the whole batch. drawerFilterCategory is set even when none of the filters
        // matched.
        viewModel.getFilterOptionsSource().observe(this) { filters ->
            if (filters != null && filters.size > 0) {
                for (filter in filters) {
                    if (filter.filterStatus == "true") {
                        viewModel.getTravelsFilters().value?.add(filter)
                    }
                }
                drawerFilterCategory = resources.getString(R.string.travels)
                viewModel.getTravelsFilters().reemitValue()
                binding.filterLayout.applyFilterView.performClick()
            }
        }

        // Finds the emitted filter by name in the response's blocking list and, one second later,
        // highlights that row. The index is -1 when the name is absent, and null, with no
        // highlight, when the response has no blocking list.
        viewModel.getSortSource().observe(this) { filter ->
            val blockingList = viewModel.serviceListResponse?.blockingList
            val position = indexOfFilter(blockingList, filter)
            Handler(Looper.getMainLooper()).postDelayed({
                if (position != null) {
                    filterAdapter2?.highlightItem(position)
                }
            }, 1_000)
        }

        viewModel.errorMessageLiveData.observe(this) { message ->
            showError(message)
        }

        // The view model chose another screen: it starts and this one finishes.
        viewModel.intentLiveData.observe(this) { intent ->
            startActivity(intent)
            finish()
        }

        // Opens the assured details sheet for a non-null response. Any exception while showing it
        // is printed and the screen carries on.
        viewModel.assuredDetailsLiveData.observe(this) { response ->
            response?.let {
                try {
                    val bottomSheet = ABAssuredInfoBottomSheetFragment(response)
                    bottomSheet.show(
                        this@ABSearchBusViewKt.supportFragmentManager,
                        "ABAssuredInfoBottomSheetFragment"
                    )
                    bottomSheet.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.AssuredBottomSheetDialogTheme
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The services list uses the smooth-scrolling manager whose scrollEnabled and
        // smoothScrollEnabled flags the banner code switches.
        servicesLayoutManager = LinearLayoutManagerWithSmoothScroller(this, true)
        binding.servicesRecyclerView.layoutManager = servicesLayoutManager

        binding.otherServicesRecyclerView.layoutManager = LinearLayoutManager(this)

        // The quick-filter row (the filters the view model posts) is rebuilt unless a price
        // filter is applied; then the existing adapter is just refreshed.
        viewModel.allFilters.observe(this) { data ->
            if (!viewModel.hasPriceFilter()) {
                data?.let {
                    // Offer quick filter, id 15. Only when it is enabled, its enable flag is "1"
                    // and it has a banner filter does the grid get an Offers cell. That cell
                    // replaces Price Drop when such a cell exists and is appended otherwise.
                    val offerFilter = data.find { it.filterID == "15" }
                    if (offerFilter != null && offerFilter.isEnabled && offerFilter.enable.equals("1")) {
                        if (!offerFilter.bannerFilter.isNullOrEmpty()) {

                            // The offer bubble shows only for the first item in sequence that has
                            // text and a non-zero time, and only once, because
                            // showTemporaryMessage marks it as shown in preferences.
                            if (offerFilter.seqNo == 1 &&
                                !offerFilter.offerText.isNullOrEmpty() &&
                                offerFilter.offerBubbleTime != 0 &&
                                offerFilter.enable == "1" &&
                                !AppPreferences.getInstance().getOfferToolTipShow()
                            ) {
                                showTemporaryMessage(offerFilter.offerText, offerFilter.offerBubbleTime)
                            } else {
                                binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
                            }

                            val item =
                                viewModel.busTypeModels.find { it.name == "Price Drop" }
                            if (item != null) {
                                val list = viewModel.busTypeModels.toMutableList()
                                list.remove(item)
                                list.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrids(list.toTypedArray())
                            } else {
                                val list = viewModel.busTypeModels.toMutableList()
                                list.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrids(list.toTypedArray())
                            }
                            busTypeGridAdapter =
                                BusSortAdapter(this@ABSearchBusViewKt, viewModel.busTypeModels)
                            busTypeGridView.adapter = busTypeGridAdapter
                        }
                    }

                    // quickFilters is replaced with the new list, and the adapter built here shows
                    // it. onItemClicked and the filter-check observer both index into it.
                    quickFilters = data
                    binding.quickFilterLayout.quickFilterRCView.layoutManager =
                        LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    quickFilterAdapter = BusListAdapter(this, data)
                    binding.quickFilterLayout.quickFilterRCView.adapter = quickFilterAdapter
                    binding.quickFilterLayout.quickFilterRCView.removeOnScrollListener(quickFilterScrollListener)
                    binding.quickFilterLayout.quickFilterRCView.addOnScrollListener(quickFilterScrollListener)

                    viewModel.isNightJourney = false
                    // A preset label selects a quick filter by id: the row scrolls to it after 500
                    // ms and its card is clicked after 1000 ms, once the holder has been laid out.
                    // If the holder is still not attached, findViewHolderForAdapterPosition
                    // returns null and no click happens.
                    if (!viewModel.boardingLabel.isNullOrEmpty()) {
                        val position = indexOfFilter(viewModel.boardingLabel ?: "", data)
                        Handler().postDelayed({
                            binding.quickFilterLayout.quickFilterRCView.scrollToPosition(position)
                        }, 500)

                        Handler().postDelayed({
                            if (data.isNotEmpty()) {
                                binding.quickFilterLayout.quickFilterRCView
                                    .findViewHolderForAdapterPosition(position)?.itemView?.performClick()
                            }
                        }, 1000)
                    }
                }
            } else {
                quickFilterAdapter?.notifyDataSetChanged()
            }
        }

        // Applied chip list shared through SERPFiltersUtil. isEnableRecentfilter is a one-shot
        // flag. When it is set, the chip row gets a new adapter whose remove callback is
        // onFilterRemoved with origin applied_filters_sticky, the flag is reset and a pending seat
        // filter is applied once. Without it, the existing adapter is only refreshed. The compose
        // chips are redrawn on every emission. The view model keeps the chips that are not
        // partner, price, boarding or dropping. An empty list, or no chip adapter yet, hides both
        // chip layouts.
        val selectedFilterSource = SERPFiltersUtil.selectedFilters
        selectedFilterSource.observe(this) { data ->
            data?.let {
                selectedFilters = data
                val enableRecentfilter = SERPFiltersUtil.isEnableRecentfilter
                if(enableRecentfilter) {
                    binding.selectedFiltersRC.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    selectedFiltersAdapter = ABFilterAdapter(this, data) { model -> onFilterRemoved(model, "applied_filters_sticky") }
                    binding.selectedFiltersRC.adapter = selectedFiltersAdapter
                    binding.selectedFiltersRC.setVisible(true)
                    selectedFiltersAdapter?.notifyDataSetChanged()

                    SERPFiltersUtil.isEnableRecentfilter = false
                    if(isSeatFilterOn) {
                        onSeatFilterApplied()
                        viewModel.applyFilters()
                        SERPFiltersUtil.isFilterAppliedFrom = "Bottom"
                        isSeatFilterOn = false
                    }
                } else {
                    selectedFiltersAdapter?.notifyDataSetChanged()
                }

                binding.selectedFiltersComposeView.setContent {
                    FilterChipsContent(data, this@ABSearchBusViewKt)
                }

                if (data.size > 0 && this@ABSearchBusViewKt.selectedFiltersAdapter !=null)  {
                    val selectedfiltermodel = ArrayList<ABSelectedFilterModel>()
                    for (i in data) {
                        if (i.filterType != "Bus Partner" &&
                            i.filterType != "Price" &&
                            i.filterType != "Boarding Point" &&
                            i.filterType != "Dropping Point") {
                            selectedfiltermodel.add(i)
                        }
                    }
                    viewModel.selectedFilters = selectedfiltermodel
                } else {
                    binding.selectedFiltersLayout.setVisible(false)
                    binding.selectedFiltersBottomLayout.root.setVisible(false)
                }
            }
        }

        // Service list response. It decides whether the saved recent filters can be offered,
        // copies the travel names, loads the stored experiment filter, and opens the edge return
        // offer sheet when the response has one.
        viewModel.getServiceListSource().observe(this) { response ->
            response?.let {
                if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable.equals("1"))  {
                    if (AppPreferences.getInstance().getRecentFilters() != null &&
                        AppPreferences.getInstance().getRecentFilters().size > 0
                    ) {
                        recentFilterFlag = true
                        var recentFilterData = AppPreferences.getInstance().getRecentFilters()
                        if (recentFilterData.isNotEmpty() && recentFilterData.size > 0) {
                            val selectedfiltermodel = ArrayList<ABSelectedFilterModel>()
                            if (response.busTypeList != null && response.busTypeList.size > 0) {
                                for (i in response.busTypeList) {
                                    selectedfiltermodel.add(
                                        ABSelectedFilterModel(
                                            i.filterName,
                                            i.filterID,
                                            "Bus Type",
                                            i.seqNo
                                        ))
                                }
                                // Keeps a saved filter when the route offers a bus type with the
                                // same display name, when it is a Departure Time, Sort By or Bus
                                // Track filter, or when it is a Price Drop filter with price drop
                                // enabled. Example: route types AC and SLEEPER with saved AC,
                                // NON-AC and a Sort By filter keep AC and the sort. With no bus
                                // types in the response, no check runs and every saved filter is
                                // kept.
                                recentFilterData = recentFilterData.filterTo(ArrayList()) { model1 ->
                                    val matchFound = selectedfiltermodel.isNotEmpty() &&
                                            selectedfiltermodel.any { model2 ->
                                                (model2.filterType == "Bus Type" &&
                                                        model2.filterDisplay == model1.filterDisplay) ||
                                                        (response.enable_pricedrop.equals("1") &&
                                                                model1.filterType == "Price Drop Filter") ||
                                                        (response.enable_pricedrop.equals("1") &&
                                                                model1.filterType == "Bus Track Filter") ||
                                                        (model1.filterType == "Departure Time") ||
                                                        (model1.filterType == "Sort By") ||
                                                        (model1.filterType == "Bus Track Filter")
                                            }
                                    matchFound
                                }
                            }
                            recentFilters = recentFilterData
                            recentFilters?.let { filterData ->
                                if (filterData.size == 0 || filterData.size <= 0) {
                                    binding.quickFilterLayout.recentFilterLayout.visibility = View.GONE
                                } else {
                                    binding.quickFilterLayout.recentFilterLayout.visibility = View.VISIBLE
                                    binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
                                    SERPFiltersUtil.trackFilterEvent("recent_applied_filter", hashMapOf(), false)

                                    // The banner text joins the readable labels with " + ". A
                                    // dismiss time in seconds becomes the countdown: "5" gives
                                    // 5000 ms.
                                    binding.quickFilterLayout.recentFilterText.text = buildFilterSummary(filterData)
                                    response.recentFilterDismissTime?.let {
                                        countDownMillis = response.recentFilterDismissTime.toInt() * 1000L
                                        startCountdown(binding.quickFilterLayout.recentFilterLayout)
                                    }
                                }
                            } ?: run {
                                binding.quickFilterLayout.recentFilterLayout.visibility = View.GONE
                            }
                        }
                    } else {
                        binding.quickFilterLayout.recentFilterLayout.visibility = View.GONE
                    }
                } else {
                    recentFilterFlag = false
                }
                if(!response.travelNamesList.isNullOrEmpty() && response.travelNamesList.size > 0) filterItems = ArrayList(response.travelNamesList)

                if(AppPreferences.getInstance().getSrpExpFilter() != null) expFilterResponse = AppPreferences.getInstance().getSrpExpFilter()

                response.edgeReturnOfferInfo?.let { offerResponse ->
                    var isRefine = false
                    if(AppPreferences.getInstance().isRefine()){
                        isRefine = AppPreferences.getInstance().isRefine()
                    }
                    // The offer sheet's accept action carries the refine flag read from
                    // preferences; the dismiss action runs onEdgeReturnOfferDismissed.
                    val bottomSheet = EdgeReturnOfferBottomSheet(
                        offerResponse,
                        { onEdgeReturnOfferAccepted(offerResponse, isRefine) },
                        { onEdgeReturnOfferDismissed() }
                    )
                    bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.NoPaddingBottomSheetDialog)
                    bottomSheet.show(supportFragmentManager, "")
                }
            }
        }

        // seatCountMap carries a pair of (open automatically, seat map). The price insight button
        // plays the configured animation URL, or the bundled coin animation when none is set. A
        // null emission clears the map, hides the button and turns auto-open off.
        viewModel.seatCountMap.observe(this) { map ->
            map?.let {
                serviceSeatMap = map.second
                if (!priceFilterResponse?.lottieFabUrl.isNullOrEmpty()) {
                    com.airbnb.lottie.LottieCompositionFactory.fromUrl(this, priceFilterResponse?.lottieFabUrl)
                        .addListener { composition ->
                            val view = binding.minMaxFilterLayout
                            view.setComposition(composition)
                            // INFINITE makes the animation loop without end.
                            view.repeatCount = com.airbnb.lottie.LottieDrawable.INFINITE
                            view.playAnimation()
                        }.addFailureListener {
                            AppPreferences.getInstance().logDebugMessage(
                                "Lottie Exception",
                                it.message)
                        }
                } else {
                    binding.minMaxFilterLayout.setAnimation(R.raw.coin_filter_lottie)
                    binding.minMaxFilterLayout.loop(true)
                    binding.minMaxFilterLayout.playAnimation()
                }

                if (map.first) {
                    // Auto-open happens only when no edge return offer is present, a priceFilterResponse
                    // exists and autoEnable is "1" (case-insensitive). That keeps it from opening
                    // alongside the edge return offer sheet shown above.
                    if (viewModel.serviceListResponse?.edgeReturnOfferInfo == null && priceFilterResponse != null) {
                        if (!priceFilterResponse?.autoEnable.isNullOrEmpty() &&
                            priceFilterResponse?.autoEnable?.equalsIgnoreCase("1") == true
                        ) {
                            viewModel.isPriceInsightAutoOpen = true
                            viewModel.sendAnalyticsEvent("price_insight_auto_open")
                            showPriceInsightSheet(serviceSeatMap)
                        }
                    }
                }
            } ?: run {
                viewModel.isPriceInsightAutoOpen = false
                serviceSeatMap = null
                binding.minMaxFilterLayout.setVisible(false)
            }
        }

        // Runs updateFilters in a lifecycleScope coroutine, which is cancelled when the activity
        // is destroyed. A missing intent bundle is replaced by an empty one.
        viewModel.getFilterCompareSource().observe(this) { data ->
            lifecycleScope.launch(Dispatchers.Main) {
                updateFilters(data, intentData ?: ABSearchBundle())
            }
        }

        // Date and route header. isSelected is set because a TextView with marquee ellipsizing
        // scrolls only while it is selected.
        viewModel.getDateAddressSource().observe(this) { dateAddress ->
            binding.dateText.text = dateAddress.formattedString
            binding.routeText.text = buildRouteTitle(dateAddress.fromAddress?.toString(), dateAddress.toAddress?.toString())
            binding.routeText.isSelected = true
        }

        // Each emission flips the date popup between shown and hidden.
        viewModel.emptyLiveData.observe(this) {
            binding.datePopupLayout.toggleVisibility()
        }

        viewModel.selectedPosition.observe(this) { count  ->
            binding.dateRecyclerView.scrollToPosition(count)
        }

        // Only a non-empty banner list replaces the banners and bannerList.
        viewModel.filterBanners.observe(this) { banners ->
            if (!banners.isNullOrEmpty()) {
                setupBanners(banners)
                bannerList = banners
            }
        }

        viewModel.indexLiveData.observe(this) { text ->
            updateBannerSelection(text)
        }

        // Each (id, selected) pair ticks or clears the matching quick filter card, and the quick
        // row is then refreshed.
        viewModel.busTypeSelections.observe(this) { sponsored ->
            applyBusTypeFilter(sponsored, true)
        }

        viewModel.serviceListLiveData2.observe(this) { response ->
            showServiceListResponse(response)
        }

        viewModel.overlayLiveData.observe(this) { response ->
             if(isFirstLoad == true) {
                 isFirstLoad = false
                 showInfoOverlay(response)
             }
        }

        // A new adapter is built for each list. Tapping a date passes its mmddyyyy string to
        // updateJourneyDate.
        viewModel.getDateListSource().observe(this) { data ->
            binding.dateGridView.adapter = BusResultAdapter(this, data)
            binding.dateGridView.setOnItemClickListener { _, _, i, _ -> viewModel.updateJourneyDate(data[i].mmddyyyy) }
        }

        // true shows the progress indicator and false hides it.
        viewModel.successLiveData.observe(this) { isSuccess ->
            if (isSuccess) {
                showProgress()
            } else {
                hideProgress()
            }
        }

        viewModel.refreshLiveData.observe(this) { isAtEnd ->
            if (isAtEnd) {
                onBusListRefresh()
            }
        }

        // The emitted flag is stored as isResultLoaded. When true, the date strip shows only if no
        // filter is applied; when false, it hides. A true value with filters applied leaves the
        // strip as it is.
        viewModel.errorLiveData.observe(this) { isLoaded ->
            isResultLoaded = isLoaded
            if (isLoaded) {
                if (SERPFiltersUtil.getAppliedFilterCount() == 0) {
                    binding.dateRecyclerView.visibility = View.VISIBLE
                    binding.dateLeftView.visibility = View.VISIBLE
                    binding.dateRightView.visibility = View.VISIBLE
                    binding.dateDivider.visibility = View.VISIBLE
                }
            } else {
                binding.dateRecyclerView.visibility = View.GONE
                binding.dateLeftView.visibility = View.GONE
                binding.dateRightView.visibility = View.GONE
                binding.dateDivider.visibility = View.GONE
            }
        }

        viewModel.getSubtitleSource().observe(this) { source ->
            sourceStation = source
            showServicesFound(source)
        }

        // A fare pair arrives. It becomes priceRange, dragStartX and dragStartY take its ends, and
        // the slider and labels follow. SERPFiltersUtil.priceLiveData below feeds the same steps.
        viewModel.latLngLiveData.observe(this) { latLng ->
            priceRange = latLng
            dragStartX = latLng.first.toFloat()
            dragStartY = latLng.second.toFloat()
            updatePriceRangeBarValues(latLng)
        }

        SERPFiltersUtil.priceLiveData.observe(this) { latLng ->
            priceRange = latLng
            dragStartX = latLng.first.toFloat()
            dragStartY = latLng.second.toFloat()
            updatePriceRangeBarValues(latLng)
        }

        // The grid gets a new adapter for each model array, and its height is fitted to the number
        // of cells.
        viewModel.busTypeGridLiveData.observe(this) { items ->
            busTypeGridAdapter = BusSortAdapter(this, items)
            busTypeGridView.adapter = busTypeGridAdapter
            busTypeGridAdapter.notifyDataSetChanged()
            updateBusTypeGrid(items)
        }

        // An empty travels list marks no experiment filter and resets the travels row; otherwise
        // the summary is redrawn. updateFilterSummary picks its row from drawerFilterCategory, not
        // from which list emitted, so writers set the category before re-emitting.
        viewModel.getTravelsFilters().observe(this) { listFM ->
            if(listFM.size == 0) {
                viewModel.searchBundle?.expFilterSelected = false
                showTravelsFilter()
            } else {
                viewModel.searchBundle?.expFilterSelected = true
                updateFilterSummary(listFM)
            }
        }

        // Same handling, for boarding points.
        viewModel.getBoardingPointFilters().observe(this) { listFM ->
            if(listFM.size == 0) {
                viewModel.searchBundle?.expFilterSelected = false
                showBoardingPointFilter()
            } else {
                viewModel.searchBundle?.expFilterSelected = true
                updateFilterSummary(listFM)
            }
        }

        // Same handling, for dropping points.
        viewModel.getDroppingPointFilters().observe(this) { listFM ->
            if(listFM.size == 0) {
                viewModel.searchBundle?.expFilterSelected = false
                showDroppingPointFilter()
            } else {
                viewModel.searchBundle?.expFilterSelected = true
                updateFilterSummary(listFM)
            }
        }

        // Every banner is marked unselected before the list is stored. The list is drawn only when
        // the filter banner feature is on.
        viewModel.bannerListLiveData.observe(this) { data ->
            val list : ArrayList<FilterBannerModel>? = data?.map {
                it.selected = false
                it
            }as ArrayList<FilterBannerModel>?

            list?.let {
                bannerList = list
                if (utils.isFilterBannerEnabled()) {
                    setupBanners(list)
                }
            }
        }

        // A reset rebuilds the sort list with no row chosen.
        viewModel.filterResetLiveData.observe(this) {
            if (it) {
                setupFilterList("clear")
            }
        }

        viewModel.busTypeGridLiveData.observe(this) { items ->
            busTypeGridAdapter = BusSortAdapter(this, items)
            busTypeGridView.adapter = busTypeGridAdapter
            busTypeGridAdapter.notifyDataSetChanged()
            updateBusTypeGrid(items)
        }

        // Empties all three drawer lists in place, without emitting, and resets their three
        // summary rows.
        viewModel.filterResetFlag.observe(this) { enable ->
            if (enable) {
                clearFilterLists()
                showTravelsFilter()
                showBoardingPointFilter()
                showDroppingPointFilter()
            }
        }

        viewModel.showSafetyBanner.observe(this) { isEnable ->
            if (isEnable) {
                showSafetyInfo()
            }
        }

        // A service's details were requested. selectedService is updated before the one-second tap
        // check, so a dropped tap still replaces it. Details load only when availableSeats is not
        // "0", and safety images load only when safetyEnable is "1". Example: taps at 10.0 s and
        // 10.6 s uptime load the details once.
        viewModel.selectedServiceLiveData.observe(this) { service ->
            service?.let {
                selectedService = it
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return@observe
                }
                lastClickTime = SystemClock.elapsedRealtime()
                if (it.availableSeats != "0") {
                    viewModel.fetchBusInfo()
                    if (it.safetyEnable.equals("1")) {
                        viewModel.fetchSafetyImages()
                    }
                }
            }
        }

        // The details arrived, so the seat feature sheet opens for selectedService with arguments
        // built by the view model. The isLoading flag decides whether the assured features block
        // is shown once and the flag cleared, or the block is hidden. The safety response is
        // cleared afterwards, so the next service starts without it.
        viewModel.busInfoLoaded.observe(this) { isEnabled ->
            if (isEnabled) {
                selectedService?.let { service ->
                    val bottomSheet = SeatFeatureBottomSheet(service)
                    val bundle = Bundle()
                    bottomSheet.arguments =
                        viewModel.getBusInfo(bundle, service, viewModel.busInfoResponse)
                    bottomSheet.show(supportFragmentManager, "feature1")
                    bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.NoPaddingBottomSheetDialog)

                    if (isLoading) {
                        showAssuredFeatures(viewModel.assuredTnCList as ArrayList<ABAssuredTnC?>?)
                        isLoading = false
                    } else {
                        val assuredLayout = bottomSheetDialog?.findViewById<LinearLayout>(R.id.assuredFeaturesBottomLayout)
                        assuredLayout?.visibility = View.GONE
                    }
                    viewModel.safetyResponse = null
                }
            }
        }
        viewModel.showTopOperators.observe(this) {
            viewModel.postViewData()
        }

        // The filter-check observer posts the applied filter count here. Above zero it shows as a
        // badge on the quick filter label; at zero the badge hides.
        viewModel.remainingSeatsLiveData.observe(this) { remainingSeats ->
            if (remainingSeats > 0) {
                binding.quickFilterLayout.filterCountText.visibility = View.VISIBLE
                binding.quickFilterLayout.filterCountText.text = "$remainingSeats"
                binding.quickFilterLayout.filterLabelText.setTextColor(ContextCompat.getColor(this, R.color.white))
            } else {
                binding.quickFilterLayout.filterCountText.visibility = View.GONE
                binding.quickFilterLayout.filterLabelText.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
        }

        // isFilterLoading is cleared on every emission and the offer bubble is always hidden. The
        // recent-filter banner is hidden for any non-null id. Ids 1–4 and 15 update the grid, the
        // quick filter and the sorted list. Each id is applied before toggling, so the list the
        // toggle rebuilds already reflects it; ids 8–10 do not touch the grid. Unknown ids only
        // refresh the count.
        viewModel.filterCheckLiveData.observe(this) { initialData ->
            viewModel.isFilterLoading = false
            if (initialData != null) {
                binding.quickFilterLayout.recentFilterLayout.visibility = View.GONE
            }
            binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
            when (initialData) {
                "1" -> {
                    viewModel.toggleBusTypeFilter("1", viewModel.busTypeModels)
                    SERPFiltersUtil.applyQuickFilter("1", viewModel.sortedLiveData)
                    viewModel.toggleFilter("1", quickFilters)
                }

                "2" -> {
                    viewModel.toggleBusTypeFilter("2", viewModel.busTypeModels)
                    SERPFiltersUtil.applyQuickFilter("2", viewModel.sortedLiveData)
                    viewModel.toggleFilter("2", quickFilters)
                }

                "3" -> {
                    viewModel.toggleBusTypeFilter("3", viewModel.busTypeModels)
                    SERPFiltersUtil.applyQuickFilter("3", viewModel.sortedLiveData)
                    viewModel.toggleFilter("3", quickFilters)
                }

                "4" -> {
                    viewModel.toggleBusTypeFilter("4", viewModel.busTypeModels)
                    SERPFiltersUtil.applyQuickFilter("4", viewModel.sortedLiveData)
                    viewModel.toggleFilter("4", quickFilters)
                }

                "5" -> {
                    // Sort by price, low to high. When the Sort By entry contains SORT_PRICE_LTH,
                    // the sort key is set, the filters are reapplied and sort row 3 is chosen.
                    // Otherwise the entry is emptied, the sort list is cleared, and the matching
                    // chip is removed through onFilterRemoved with origin top_sticky_section.
                    val sortBy = SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Sort By"]
                    if (sortBy != null && sortBy.contains("SORT_PRICE_LTH")) {
                        viewModel.setSortKey("SORT_PRICE_LTH")
                        viewModel.applyFilters()
                        setupFilterList("3")
                    } else {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Sort By"]?.clear()
                        setupFilterList("clear")
                        val sortFilter = SERPFiltersUtil.selectedFilters.value?.firstOrNull { it.filterId == "SORT_PRICE_LTH" }
                        if (sortFilter != null) {
                            onFilterRemoved(sortFilter, "top_sticky_section")
                        }
                    }
                }

                "6" -> {
                    // When either of the two 10 AM keys is selected, both selections
                    // are removed from the views, departureTimeTags and departureTimeFilters.
                    // Otherwise both views are clicked so their own handlers select them. Filters
                    // are reapplied in either case.
                    if(viewModel.isFilterSelected("isBefore10AMSelected") || viewModel.isFilterSelected("isAfter10AMSelected")) {
                        styleBeforeTenFilter()
                        styleAfterTenFilter()
                        departureTimeTags.remove("isAfter10AMSelected")
                        departureTimeTags.remove("isBefore10AMSelected")
                        viewModel.departureTimeFilters.remove("isBefore10AMSelected")
                        viewModel.departureTimeFilters.remove("isAfter10AMSelected")
                        SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
                    } else {
                        binding.filterLayout.before10AmLayout.callOnClick()
                        binding.filterLayout.after10AmLayout.callOnClick()
                        SERPFiltersUtil.trackFilterEvent("srp_filter", hashMapOf(), false)
                    }
                    viewModel.applyFilters()
                }

                "7" -> {
                    // Same handling, for the evening slots: the 5 PM and 11 PM keys.
                    if(viewModel.isFilterSelected("isAfter5PMSelected") || viewModel.isFilterSelected("isAfter11PMSelected")) {
                        styleAfterFiveFilter()
                        styleNightFilter()
                        departureTimeTags.remove("isAfter5PMSelected")
                        departureTimeTags.remove("isAfter11PMSelected")
                        viewModel.departureTimeFilters.remove("isAfter5PMSelected")
                        viewModel.departureTimeFilters.remove("isAfter11PMSelected")
                        SERPFiltersUtil.setFilterValues("Departure Time", "", departureTimeTags)
                    } else {
                        binding.filterLayout.after5PmLayout.callOnClick()
                        binding.filterLayout.after11PmLayout.callOnClick()
                        SERPFiltersUtil.trackFilterEvent("srp_filter", hashMapOf(), false)
                    }
                    viewModel.applyFilters()

                }

                "8" -> {
                    SERPFiltersUtil.applyQuickFilter("8", viewModel.sortedLiveData)
                    viewModel.toggleFilter("8", quickFilters)
                }

                "9" -> {
                    SERPFiltersUtil.applyQuickFilter("9", viewModel.sortedLiveData)
                    viewModel.toggleFilter("9", quickFilters)
                }

                "10" -> {
                    SERPFiltersUtil.applyQuickFilter("10", viewModel.sortedLiveData)
                    viewModel.toggleFilter("10", quickFilters)
                }

                "15" -> {
                    viewModel.toggleBusTypeFilter("15", viewModel.busTypeModels)
                    SERPFiltersUtil.applyQuickFilter("15", viewModel.sortedLiveData)
                    viewModel.toggleFilter("15", quickFilters)
                }

            }
            viewModel.remainingSeatsLiveData.postValue(SERPFiltersUtil.getAppliedFilterCount())
        }

        // Ticks the quick filter cards whose ids, 1 to 7, appear in the list. Other ids are
        // ignored, and no card is cleared.
        viewModel.cityListLiveData.observe(this) { filterCheckList ->
            for (i in filterCheckList) {
                when (i) {
                    "1" -> {
                        setFilterSelected("1", true)
                    }

                    "2" -> {
                        setFilterSelected("2", true)
                    }

                    "3" -> {
                        setFilterSelected("3", true)
                    }

                    "4" -> {
                        setFilterSelected("4", true)
                    }

                    "5" -> {
                        setFilterSelected("5", true)
                    }

                    "6" -> {
                        setFilterSelected("6", true)
                    }

                    "7" -> {
                        setFilterSelected("7", true)
                    }
                }
            }
        }

        // Sets each quick filter card to its (id, selected) state.
        viewModel.quickFilterStates.observe(this) { filterList->
            for (item in filterList) {
                setFilterSelected(item.first, item.second)
            }
        }

        // The pair holds the source and the search. A null search is ignored; otherwise
        // applyDeepLink runs it.
        viewModel.searchDataLiveData.observe(this) { message ->
            message.second?.let { applyDeepLink(it,message.first) }
        }
    }
    var bottomSheet: BottomSheetDialog? = null
    private var expFilterResponse: SrpExpFilterResponse? = null
    var selectedTags:ArrayList<String>? = null

    private fun onModifySearchClick(view: View) {
        viewModel.modifySearch()
    }

    /**
     * Counts the Departure Time values that contain either text. Example: values
     * isBefore10AMSelected and isAfter5PMSelected with 10AM and 11PM give 1. The Departure Time
     * entry must exist, since a missing one makes the !! throw.
     */
    private fun countDepartureTimeFilters(s1: String, s2: String): Int {
        var res = SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.filter { it.contains(s1) || it.contains(s2) }
        return (res?.size!!)

    }


    /**
     * Resets the boarding row of the extra filter list to its empty look: count 0, no tick or
     * card, the default pointer icon and the plain text colour.
     */
    private fun showBoardingPointFilter()
    {
        binding.listExtraFilters.rootBoardingPoint.text = "0"
        binding.listExtraFilters.imgBoardingCheck.visibility = View.GONE
        binding.listExtraFilters.boardingCard.visibility = View.GONE
        binding.listExtraFilters.boardingImgPointer.visibility = View.VISIBLE
        binding.listExtraFilters.tvBoardText.text = getString(R.string.boarding_point)
        binding.listExtraFilters.tvBoardText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.listExtraFilters.boardingImgPointer.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_filterpointer))
    }


    /**
     * Returns to the main screen with the search bundle and origin SERP. CLEAR_TOP with SINGLE_TOP
     * reuses an existing main screen instance and drops the screens above it. Offline, only a
     * toast shows.
     */
    private fun onHomeClick(view: View) {
        if (utils.isOnline()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", savedState)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }


    /**
     * Reveals the assured features block in the bottomSheet dialog field when that dialog holds
     * it.
     */
    private fun showAssuredFeatures(abAssuredTnCS: ArrayList<ABAssuredTnC?>?) {
        val bottomLayout = bottomSheet?.findViewById<LinearLayout>(R.id.assuredFeaturesBottomLayout)
        bottomLayout?.visibility = View.VISIBLE
    }


    /**
     * Gives the four departure slots their unselected look.
     */
    private fun setupViews() {
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
    }



    /**
     * Same reset, for the dropping row.
     */
    private fun showDroppingPointFilter()
    {
        binding.listExtraFilters.rootDroppingPoint.text = "0"
        binding.listExtraFilters.imgDroppingCheck.visibility = View.GONE
        binding.listExtraFilters.droppingCard.visibility = View.GONE
        binding.listExtraFilters.droppingImgPointer.visibility = View.VISIBLE
        binding.listExtraFilters.tvDroppingText.text = getString(R.string.dropingpoint)
        binding.listExtraFilters.tvDroppingText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.listExtraFilters.droppingImgPointer.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_filterpointer))
    }




    /**
     * Empties the three lists in place. No observer hears of it, so callers redraw the rows
     * themselves.
     */
    private fun clearFilterLists(){
        viewModel.getBoardingPointFilters().value?.clear()

        viewModel.getDroppingPointFilters().value?.clear()

        viewModel.getTravelsFilters().value?.clear()
    }


    private fun deselectFilterTag(tag: String) {
        // Looks up the tag card whose view tag equals tag. If the card or its tick image is
        // missing, nothing changes.
        val cardView = binding.contentSearchBuses.filterTags.findViewWithTag<CardView>(tag)
        if (cardView != null) {
            val imageView = cardView.findViewById<ImageView>(R.id.selectedFilter)
            if (imageView != null) {
                imageView.setVisible(false)
            }
        }
    }

    /**
     * Network error panel, shown only for a message with the network flag true. Retry calls
     * onDateClick, which searches again for the date on screen.
     */
    internal fun showNetworkError(errorMsg: String?, isNetworkError: Boolean?) {
        if (errorMsg != null && isNetworkError == true){
            hideProgressDialog()
            binding.bannersLayout.setVisible(false)
            binding.contentSearchBuses.filterMainLayout.setVisible(false)
            binding.minMaxFilterLayout.setVisible(false)
            binding.bannersRecyclerView.setVisible(false)

            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)

            binding.busDetailsRVLayout.setVisible(false)
            binding.errorLinearLayout.setVisible(true)
            binding.noResultsErrorLayout.setVisible(false)
            binding.errorLayout.primeFailureLayout.setVisible(true)
            binding.errorLayout.errorMsg.text = errorMsg
            binding.errorLayout.retryButton.setVisible(true)
            binding.errorLayout.retryButton.text = getString(R.string.alert_retry)
            binding.errorLayout.oopsFailureTitleTextView.setVisible(false)
            binding.errorLayout.emptyImage.visibility = View.VISIBLE
            val netError = Picasso.get().load(R.drawable.error_network)
            netError.into(binding.errorLayout.emptyImage)
            binding.errorLayout.retryButton.setOnClickListener {
                onDateClick(it)
            }
        }
    }


    private fun showTemporaryMessage(message: String, seconds: Int) {
        if (binding.contentSearchBuses.tooltipLayout.visibility == View.GONE) {
            AppPreferences.getInstance().setOfferToolTipShow(true)

            binding.contentSearchBuses.offerTooltip.visibility = View.VISIBLE
            binding.contentSearchBuses.tooltipText.text = message
            // seconds: 3 hides the tooltip after 3000 ms. The no-argument Handler posts
            // to the looper of the calling thread.
            Handler().postDelayed({ hideTemporaryMessage() }, seconds * 1000L)
        }
    }

    /**
     * Same reset, for the travels row, with the bus icon.
     */
    private fun showTravelsFilter() {
        binding.listExtraFilters.rootTravels.text = "0"
        binding.listExtraFilters.imgCheck.visibility = View.GONE
        binding.listExtraFilters.travelsCard.visibility = View.GONE
        binding.listExtraFilters.imgPointer.visibility = View.VISIBLE
        binding.listExtraFilters.tvTextView.text = getString(R.string.travels)
        binding.listExtraFilters.tvTextView.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.listExtraFilters.imgPointer.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_filter_bus))
    }

    /**
     * Searches again for the date on screen, converting it from the EEE dd MMM yyyy pattern to
     * yyyy-MM-dd. The date view must hold a plain String, since the cast throws for other text
     * types.
     */
    private fun onDateClick(view: View) {
        if (utils.isOnline()){
            val text = binding.txtDate.text as String
            AppPreferences.getInstance().logDebugMessage("datewwwwwww",text)
            viewModel.updateSearchDate(utils.formatDate("EEE dd MMM yyyy","yyyy-MM-dd",text))
        }else{
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * remove temporary mesage
     */
    private fun hideTemporaryMessage() {
        binding.contentSearchBuses.offerTooltip.visibility = View.GONE
    }






    /**
     * Seat selection result. Only a seatNotAvailable flag reopens the date picker with the
     * sold-out message; every other result, including one with no data, is ignored.
     */
    private fun onSeatUnavailableResult(result: ActivityResult) {
        val intent: Intent? = result.data
        if (intent?.getBooleanExtra("seatNotAvailable", false) == true) {
            showJourneyDatePicker(viewModel.searchData ?: ABSearchData(), getString(R.string.service_sold_out_msg))
        }
    }

    internal fun showToast(message: String) {
        Toast.makeText(this,message , Toast.LENGTH_SHORT).show()
    }

    /**
     * Rebuilds the filter state from the applied chips in SERPFiltersUtil.selectedFilters,
     * discarding drawer choices that were not applied. It resets the sort, the grid, the departure
     * slots, the fare range and the three drawer lists, empties each type's entry in
     * selectedFiltersMap, and then replays every applied chip into those places. It runs when the
     * drawer closes, from the close button and from the clear-all button.
     */
    private fun restoreFilterSelections() {
        getViewModel().setSortKey("")
        // With filtersApplied, the sort row comes from the Sort By chips by filterDisplay;
        // otherwise it comes from the first Sort By value in the map. The mapping follows
        // setupFilterList's rows, so SORT_PRICE_LTH is row 3, Price: Low to High. An empty Sort By
        // entry clears the list, while an unknown map value leaves it as it is.
        if (filtersApplied) {
            // selectedFilters must hold a list here, since a null value fails the cast to
            // ArrayList.
            val sortFilterList = SERPFiltersUtil.selectedFilters.value
                ?.filter { it.filterType == "Sort By" } as ArrayList<ABSelectedFilterModel>
            sortFilterList.forEach {
                when (it.filterDisplay) {
                    "SORT_DEPARTURE_EARLIEST" -> setupFilterList("0")
                    "SORT_PRICE_HTL" -> setupFilterList("2")
                    "SORT_PRICE_LTH" -> setupFilterList("3")
                    "SORT_SEAT_HTL" -> setupFilterList("4")
                    "SORT_SEAT_LTH" -> setupFilterList("5")
                    "SORT_POPULARITY_RATING" -> setupFilterList("6")
                    "SORT_DEPARTURE_LATEST" -> setupFilterList("1")
                    else -> {
                        setupFilterList("clear")
                    }
                }
            }
        } else {
            SERPFiltersUtil.getFilterSelection().selectedFiltersMap.forEach { (category, filters) ->
                if (category == "Sort By") {
                    if (filters.size > 0) {
                        when (filters[0]) {
                            "SORT_DEPARTURE_EARLIEST" -> setupFilterList("0")
                            "SORT_DEPARTURE_LATEST" -> setupFilterList("1")
                            "SORT_PRICE_HTL" -> setupFilterList("2")
                            "SORT_PRICE_LTH" -> setupFilterList("3")
                            "SORT_SEAT_HTL" -> setupFilterList("4")
                            "SORT_SEAT_LTH" -> setupFilterList("5")
                            "SORT_POPULARITY_RATING" -> setupFilterList("6")
                        }
                    } else
                        setupFilterList("clear")
                }
            }
        }

        // Reset bus type selections
        getViewModel().busTypeModels.forEach {
            it.isSelected = false
        }
        // Each flag below is true when the applied filters hold none of that filter type
        val busTypeFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Bus Type" }
        // Example: an applied list holding a Price chip leaves isPriceSelected false, so the Price
        // replay below runs. A null list leaves every flag true and nothing is replayed.
        var isBusTypeSelected = true
        if (busTypeFilters != null) {
            if (busTypeFilters.isNotEmpty()) {
                isBusTypeSelected = false
            } else
                isBusTypeSelected = true
        }
        // bus track
        var isBusTrackSelected = true
        val busTrackFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Bus Track Filter" }
        if (busTrackFilters != null) {
            if (busTrackFilters.isNotEmpty()) {
                isBusTrackSelected = false
            } else
                isBusTrackSelected = true
        }

        // price drop filter
        var isPriceDropFilterSelected = true
        val priceDropFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Price Drop Filter" }
        if (priceDropFilters != null) {
            if (priceDropFilters.isNotEmpty()) {
                isPriceDropFilterSelected = false
            } else
                isPriceDropFilterSelected = true
        }
        //Departure Time
        var isDepartureTimeSelected = true
        val departureTimeFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Departure Time" }
        if (departureTimeFilters != null) {
            if (departureTimeFilters.isNotEmpty()) {
                isDepartureTimeSelected = false
            } else
                isDepartureTimeSelected = true
        }
        //price
        var isPriceSelected = true
        val priceFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Price" }
        if (priceFilters != null) {
            if (priceFilters.isNotEmpty()) {
                isPriceSelected = false
            } else
                isPriceSelected = true
        }

        // Bus Partner
        var isBusPartnerSelected = true
        val busPartnerFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Bus Partner" }
        if (busPartnerFilters != null) {
            if (busPartnerFilters.isNotEmpty()) {
                isBusPartnerSelected = false
            } else
                isBusPartnerSelected = true
        }

        //Boarding Point
        var isBoardingPointSelected = true
        val boardingPointFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Boarding Point" }
        if (boardingPointFilters != null) {
            if (boardingPointFilters.isNotEmpty()) {
                isBoardingPointSelected = false
            } else
                isBoardingPointSelected = true
        }

        //Dropping Point
        var isDroppingPointSelected = true
        val droppingPointFilters =
            SERPFiltersUtil.selectedFilters.value?.filter { it.filterType == "Dropping Point" }
        if (droppingPointFilters != null) {
            if (droppingPointFilters.isNotEmpty()) {
                isDroppingPointSelected = false
            } else
                isDroppingPointSelected = true
        }
        // With no Bus Type chip, the grid is posted here with every cell cleared; otherwise the
        // replay posts it after reselecting.
        if (isBusTypeSelected == true) {
            getViewModel().busTypeGridLiveData
                .postValue(getViewModel().busTypeModels)
        }
        // Each type's entry is emptied before the replay refills it, so replayed values do not
        // pile onto old ones. Entries missing from the map stay missing, and the ?.add calls below
        // skip them.
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Type"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Track Filter"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price Drop Filter"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Partner"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Boarding Point"]?.clear()
        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Dropping Point"]?.clear()

        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
        getViewModel().departureTimeFilters.remove("isBefore10AMSelected")
        getViewModel().departureTimeFilters.remove("isAfter10AMSelected")
        getViewModel().departureTimeFilters.remove("isAfter5PMSelected")
        getViewModel().departureTimeFilters.remove("isAfter11PMSelected")
        getViewModel().fareRangeLiveData.postValue(
            Pair(
                getViewModel().minFare,
                getViewModel().maxFare
            )
        )

        getViewModel().getTravelsFilters().value?.clear()
        getViewModel().getTravelsFilters().reemitValue()
        getViewModel().getBoardingPointFilters().value?.clear()
        getViewModel().getBoardingPointFilters().reemitValue()
        getViewModel().getDroppingPointFilters().value?.clear()
        getViewModel().getDroppingPointFilters().reemitValue()
        // Replays each applied chip. Bus type, bus track and price drop chips reselect the grid
        // cells that match by id or, for track and price drop cells, by type name.
        SERPFiltersUtil.selectedFilters.value?.forEach {
            when (it.filterType) {
                "Bus Type", "Bus Track Filter", "Price Drop Filter" -> {
                    getViewModel().busTypeModels.forEach { item ->
                        if (item.filterId == it.filterId || item.filterId == it.filterType) {
                            item.isSelected = true
                            if (isBusTypeSelected == false) {
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Type"]?.add(item.filterId)
                            }
                            if (it.filterType == "Bus Track Filter" && isBusTrackSelected == false) {
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Track Filter"]?.add(
                                    it.filterType
                                )
                            }
                            if (it.filterType == "Price Drop Filter" && isPriceDropFilterSelected == false) {
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price Drop Filter"]?.add(
                                    it.filterType
                                )
                            }

                        }
                    }
                    getViewModel().busTypeGridLiveData
                        .postValue(getViewModel().busTypeModels)
                }
                "Departure Time" -> {
                    when (it.filterId) {
                        "isBefore10AMSelected" -> {
                            // When a departure chip is applied, its key goes into the view model
                            // and into both its own map entry and Departure Time. The slot is
                            // painted red in either case.
                            if (isDepartureTimeSelected == false) {
                                getViewModel().departureTimeFilters.add("isBefore10AMSelected")

                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isBefore10AMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }

                            binding.departureTimeFilterLayout.beforeTenText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.beforeTenImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_beforeten_red
                                )
                            )
                        }
                        "isAfter10AMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().departureTimeFilters.add("isAfter10AMSelected")

                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isAfter10AMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }
                            binding.departureTimeFilterLayout.afterTenText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.afterTenImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_afterten_red
                                )
                            )
                        }
                        "isAfter5PMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().departureTimeFilters.add("isAfter5PMSelected")
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isAfter5PMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }

                            binding.departureTimeFilterLayout.afterFiveText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.afterFiveImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_afterfive_red
                                )
                            )
                        }
                        "isAfter11PMSelected" -> {
                            if (isDepartureTimeSelected == false) {
                                getViewModel().departureTimeFilters.add("isAfter11PMSelected")

                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["isAfter11PMSelected"]?.add(
                                    it.filterId
                                )
                                SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Departure Time"]?.add(
                                    it.filterId
                                )
                            }
                            binding.departureTimeFilterLayout.nightText.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                            binding.departureTimeFilterLayout.nightImage.setImageDrawable(
                                ContextCompat.getDrawable(
                                    this,
                                    R.drawable.ic_night_red
                                )
                            )
                        }


                    }
                }
                "Price" -> {
                    // Turns a price chip back into a map value and a fare range. Example: a
                    // display of 300 - 900, with the rupee_string text before each number, and id
                    // p1 becomes 300-900, then 300,900, then 300,900-p1. Each stored value is cut
                    // at the first dash and split by commas, and the sorted numbers give the
                    // range, so 300,900 posts 300.0 to 900.0. With several price values, the range
                    // spans all of them.
                    if (isPriceSelected == false) {
                        var filterDisplay =
                            it.filterDisplay.replace(" ", "")
                        filterDisplay =
                            filterDisplay.replace(getString(R.string.rupee_string), "")
                        filterDisplay =
                            filterDisplay.replace("-", ",")
                        if (it.filterId.length > 0) {
                            filterDisplay += "-" + it.filterId
                        }
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]?.add(filterDisplay.toString())
                        val priceList = ArrayList<String>()
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]?.forEach { it ->

                            priceList.addAll(it.split("-")[0].splitByComma())
                        }
                        val dataOne = priceList.sortedBy { it.toDouble() }
                        val dataOne2 = priceList.sortedBy { it.toDouble() }

                        val minAmount = dataOne.first().toDouble()
                        val maxAmount = dataOne2.last().toDouble()
                        getViewModel().fareRangeLiveData
                            .postValue(
                                Pair(
                                    minAmount,
                                    maxAmount
                                )
                            )
                        // Quick filters with the chip's id are marked selected, then the list is
                        // posted and re-emitted so observers see the change.
                        getViewModel().allFilters.value?.forEach { filterModel ->
                            if (filterModel.filterID == it.filterId) {
                                filterModel.selected = true
                            }
                        }
                        getViewModel().allFilters.postValue(getViewModel().allFilters.value)
                        getViewModel().allFilters.reemitValue()
                    }

                }
                "Bus Partner" -> {
                    // Each drawer chip is rebuilt as a checked FilterModel. The category is set
                    // before the re-emit because the list observer's updateFilterSummary picks its
                    // row from it.
                    if (isBusPartnerSelected == false) {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Bus Partner"]?.add(it.filterId)
                        // drawerFilterCategory is overwritten by each partner, boarding or dropping
                        // filter, so the last one in applied order wins.
                        drawerFilterCategory = resources.getString(R.string.travels)
                        val f = FilterModel()
                        f.filterID = it.filterId
                        f.filterName = it.filterDisplay
                        f.filterStatus = "true"
                        getViewModel().getTravelsFilters().value?.add(f)
                        getViewModel().getTravelsFilters().reemitValue()
                    }

                }
                "Boarding Point" -> {
                    if (isBoardingPointSelected == false) {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Boarding Point"]?.add(it.filterId)
                        drawerFilterCategory = resources.getString(R.string.boarding_point)
                        val f = FilterModel()
                        f.filterID = it.filterId
                        f.filterName = it.filterDisplay
                        f.filterStatus = "true"
                        getViewModel().getBoardingPointFilters().value?.add(f)
                        getViewModel().getBoardingPointFilters().reemitValue()

                    }

                }
                "Dropping Point" -> {
                    if (isDroppingPointSelected == false) {
                        SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Dropping Point"]?.add(it.filterId)
                        drawerFilterCategory = resources.getString(R.string.dropingpoint)
                        val f = FilterModel()
                        f.filterID = it.filterId
                        f.filterName = it.filterDisplay
                        f.filterStatus = "true"
                        getViewModel().getDroppingPointFilters().value?.add(f)
                        getViewModel().getDroppingPointFilters().reemitValue()
                    }
                }
            }

        }

    }
    private lateinit var busTypeGridView: GridView
    private var countDownMillis: Long? = null

    companion object {
        const val TAG = "ABSearchBusViewKt"
        const val LOG_TAG = "ABSearchBusViewKt"

        /**
         * Writes one animation frame as the view's height and stretches the view to the parent's
         * width. A frame value of exactly 1 is written as 0, so animations that end at 1 leave the
         * view fully collapsed.
         */
        private fun applyAnimatedHeight(view: View?, animation: ValueAnimator) {

            var adjustedHeight: Int = animation.animatedValue as Int

            if (adjustedHeight == 1) {
                adjustedHeight = 0
            }

            view?.layoutParams?.height = adjustedHeight
            view?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            view?.requestLayout()
        }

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

    /**
     * Measures the banner area after its next layout and stores the height. The listener removes
     * itself first, so it runs once.
     */
    internal fun reportBannerHeight() {
        try {
            binding.bannerLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.bannerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height: Int = binding.bannerLayout.measuredHeight
                    utils.setBannerHeight(height)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Use this function to hide views
    private fun hideViews(vararg views: View) {
        // Each view collapses upward toward its top edge over 300 ms; visibility is set to GONE
        // right after the animation starts.
        for (view in views) {
            val scale = ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.0f // Pivot point of Y scaling
            )
            scale.duration = 300 // Animation duration time
            view.startAnimation(scale)
            view.visibility = View.GONE
        }
    }

    // Use this function to show views
    private fun showViews(vararg views: View) {
        // Each view grows from its top edge over 300 ms and is made visible straight away.
        for (view in views) {
            val scale = ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.0f // Pivot point of Y scaling
            )
            scale.duration = 300 // Animation duration time
            view.startAnimation(scale)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Animates a view's height from width to viewWidth over 100 ms, easing in and out. A target of
     * 1 is the collapse case: the experiment filter row and the spacers hide, and
     * applyAnimatedHeight turns the final 1 into 0. Any other target shows the spacers, and shows
     * the experiment row only when the search bundle says so. When the animation ends, list
     * scrolling is enabled or disabled by isGroupExpanded, and the banner list is refreshed and
     * shown to match.
     */
    internal fun animateBannerExpansion(
        view: View,
        width: Int,
        viewWidth: Int,
        isGroupExpanded: Boolean
    ) {

        if (viewWidth == 1) {
            binding.expFilterLayout.visibility = View.GONE
            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)
        } else {
            binding.extraSpaceAboveBanner.setVisible(true)
            binding.extraSpaceBelowBanner.setVisible(true)
            if(viewModel.searchBundle?.getExpFilterShown() == true){
                binding.expFilterLayout.visibility = View.VISIBLE
            }else{
                binding.expFilterLayout.visibility = View.GONE
            }
        }

        val animator: ValueAnimator? =
            ValueAnimator.ofInt(width, viewWidth).setDuration(100)

        animator?.addUpdateListener { animation ->
            applyAnimatedHeight(
                view, animation
            )
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animator)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                servicesLayoutManager?.scrollEnabled = isGroupExpanded
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()

                utils.logDebugMessage("isGroupExpanded", "$isGroupExpanded")

                binding.bannersRecyclerView.setVisible(isGroupExpanded)
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Index of the first entry whose filterName equals the filter's, -1 when none matches, and
     * null when the list is null. The return inside let leaves the whole function.
     */
    private fun indexOfFilter(
        blockingList: List<FilterModel>?,
        filterModel: FilterModel?
    ): Int? {
        return blockingList?.let {
            for ((index, element) in blockingList.withIndex()) {
                if ((element.filterName == filterModel?.filterName)) {
                    return index
                }
            }
            return -1
        }
    }

    /**
     * Fits the grid's height to the number of cells through the view model.
     */
    private fun updateBusTypeGrid(arrayOfBusTypeGridViewModels: Array<BusTypeGridViewModel>) {
        viewModel.adjustGridHeight(busTypeGridView, arrayOfBusTypeGridViewModels.size)
    }


    /**
     * Starts the recent-filter countdown only when buses were found, saved filters exist, no
     * filter is applied and a dismiss time was set. Any running timer is cancelled first, so only
     * one timer drives the row.
     */
    private fun startCountdown(rootView: View) {
       if(hasBuses
            && AppPreferences.getInstance().getRecentFilters()!=null
            && AppPreferences.getInstance().getRecentFilters().size > 0
            && SERPFiltersUtil.getAppliedFilterCount() == 0) {

            if (countDownMillis == null) return
            rootView.visibility = View.VISIBLE
            countDownTimer?.cancel()
            countDownTimer = HideViewTimer(rootView, countDownMillis!!).start()
        }
    }

    private fun hideCountdown() {
        binding.quickFilterLayout.countdownLayout.visibility = View.GONE
        countDownTimer?.cancel()
    }

    /**
     * Finds the quick filter card tagged s and shows or hides its tick. A missing card or tick
     * changes nothing.
     */
    private fun setFilterSelected(s: String, select: Boolean) {
        binding.quickFilterLayout.quickFilterContainer.findViewWithTag<CardView>(s)?.let {
            if (select) {
                it.findViewById<ImageView>(R.id.selectedFilter)?.let { it1 ->
                    it1.setVisible(true)
                }
            } else {
                it.findViewById<ImageView>(R.id.selectedFilter)?.let {
                    it.setVisible(false)
                }
            }
        }
    }

    /**
     * Shows the filter banners in a horizontal list. With a fare lock, the banner whose
     * bannerFilter equals the app key is selected before the adapter is built and is reported to
     * the view model afterwards; no match gives -1 and nothing is selected. Example: a match at
     * index 2 selects list[2] and calls selectFilterBanner(2, true, list). An empty list changes
     * nothing.
     */
    private fun setupBanners(list: List<FilterBannerModel>) {
        if (list.isNotEmpty()) {
            binding.bannerLayout.visibility = View.VISIBLE
            binding.bannersRecyclerView.visibility = View.VISIBLE
            binding.extraSpaceAboveBanner.visibility = View.VISIBLE
            binding.extraSpaceBelowBanner.visibility = View.VISIBLE
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            binding.bannersRecyclerView.layoutManager =
                LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
            var bannerIndex: Int? = null

            if(viewModel.isFareLocked) {
                val index: Int = list.indexOfFirst { it.bannerFilter == viewModel.appKey }
                bannerIndex = index
                if (index >= 0) {
                    list.get(index).setSelected(true)
                }
            }

            binding.bannersRecyclerView.adapter = BannersAdapter(
                this,
                list, metrics, destinationCity, "searchScreen", viewModel.isFareLocked
            )

            if(viewModel.isFareLocked && bannerIndex!=null && bannerIndex>=0) {
                viewModel.selectFilterBanner(bannerIndex, true, list)
            }
        }
    }

    /**
     * Unselected look for the 10 AM to 5 PM slot: the plain text colour and the default icon.
     */
    private fun styleAfterTenFilter() {
        binding.filterLayout.afterTenText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.afterTenIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_afterten)))
    }

    /**
     * Start margin of the main container: -64 dp when true, 0 when false or null. With a density
     * of 2.75, -64 * 2.75 gives -176 px.
     */
    private fun setFullScreenMargin(setToFullScreen: Boolean?) {

        val start: Int =
            ((if (setToFullScreen == true) -64 * resources.displayMetrics.density else 0 * resources.displayMetrics.density).toInt())

        val params: CoordinatorLayout.LayoutParams =
            binding.mainContainer.layoutParams as CoordinatorLayout.LayoutParams
        params.marginStart = start
        binding.mainContainer.layoutParams = params
    }

    /**
     * Unselected look for the after-11 PM slot.
     */
    private fun styleNightFilter() {
        binding.filterLayout.nightText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.nightIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_night)))
    }

    /**
     * Unselected look for the 5 PM to 11 PM slot.
     */
    private fun styleAfterFiveFilter() {
        binding.filterLayout.afterFiveText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.afterFiveIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_afterfive)))
    }

    /**
     * Joins readable labels for the given filters with " + ". Example: SLEEPER and SORT_PRICE_LTH
     * give "Sleeper + Price Low to High". Unknown displays are used as they are, and an empty list
     * gives an empty string.
     */
    private fun buildFilterSummary(selectedFiltersList: ArrayList<ABSelectedFilterModel>): String {
        val sb = ArrayList<String>()
        var text: String? = ""
        for (item in selectedFiltersList) {
            when (item.filterDisplay) {
                "NON-AC" -> {
                    sb.add("Non AC")
                }

                "SEATER" -> {
                    sb.add("Seater")
                }

                "SLEEPER" -> {
                    sb.add("Sleeper")
                }

                "isBefore10AMSelected" -> {
                    sb.add("Before 10AM")
                }

                "isAfter5PMSelected" -> {
                    sb.add("(5PM - 11PM)")
                }

                "SORT_DEPARTURE_EARLIEST" -> {
                    sb.add("Departure time Earliest First")
                }

                "SORT_PRICE_HTL" -> {
                    sb.add("Price High to Low")
                }

                "SORT_PRICE_LTH" -> {
                    sb.add("Price Low to High")
                }

                "SORT_SEAT_HTL" -> {
                    sb.add("Seat Availability High to Low")
                }

                "SORT_SEAT_LTH" -> {
                    sb.add("Seat Availability Low to High")
                }

                "AC" -> {
                    sb.add("AC")
                }

                "SORT_POPULARITY_RATING" -> {
                    sb.add("Popularity Rating")
                }

                "SORT_DEPARTURE_LATEST" -> {
                    sb.add("Departure time Latest First")
                }

                "isAfter11PMSelected" -> {
                    sb.add("After 11PM")
                }

                "isAfter10AMSelected" -> {
                    sb.add("(10AM - 5PM)")
                }

                else -> {
                    sb.add(item.filterDisplay)
                }
            }

            //joins the labels with " + "
            text = sb.joinToString(" + ")
        }
        return text!!
    }

    /**
     * Unselected look for the before-10 AM slot.
     */
    private fun styleBeforeTenFilter() {
        binding.filterLayout.beforeTenText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.beforeTenIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_beforeten)))
    }

    /**
     * Subtitle text made of the given text, a space and the servicesfound string.
     */
    private fun showServicesFound(s: String) {
        val servicesfound = resources.getString(R.string.servicesfound)
        val serviceFoundText = "$s $servicesfound"
        binding.filterLayout.servicesFoundText.text = serviceFoundText
    }

    /**
     * Moves the slider to a fare pair. Pairs outside minFare to maxFare, compared as whole
     * numbers, are ignored. The labels update at once. After 100 ms the slider takes the full fare
     * range and the pair as its thumbs, or the price row hides when minFare is not below maxFare,
     * since a range slider needs valueFrom below valueTo. Example: fares of 200 to 1800 and a pair
     * of 350 to 1800 put the left thumb at 350.
     */
    private fun updatePriceRangeBarValues(c: Pair<Double, Double>) {
        if (c.first.toInt() < getViewModel().minFare.toInt() || c.second.toInt() > getViewModel().maxFare.toInt()) {
            return
        }
        binding.filterLayout.minPriceText.text = ABKUtil.formatPrice(c.first.toInt())
        binding.filterLayout.maxPriceText.text = ABKUtil.formatPrice(c.second.toInt())
        // Set the seekBar values
        getViewModel().viewModelScope.launch {
            delay(100)
            if (getViewModel().minFare.toFloat() < getViewModel().maxFare.toFloat()) {
                priceRangeSlider.valueFrom = getViewModel().minFare.toFloat()
                priceRangeSlider.valueTo = getViewModel().maxFare.toFloat()
                priceRangeSlider.values = listOf(c.first.toFloat(), c.second.toFloat())
                binding.filterLayout.priceRangeLayout.visibility = View.VISIBLE
            } else {
                binding.filterLayout.priceRangeLayout.visibility = View.GONE
            }
        }
    }

    // Updates the summary row of the currently selected filter type with its selection count
    private fun updateFilterSummary(quickFiltersList: ArrayList<FilterModel>) {
        // Only the filter type held in drawerFilterCategory is updated; any other id leaves the
        // summary untouched.
        if (drawerFilterCategory == resources.getString(R.string.travels)) {
            // Tracks the ids whose status is "true", while the count shown is the size of the
            // whole list. One entry uses the singular title and any other count the plural, so
            // three entries show 3 with the plural title.
            val activeTravels = quickFiltersList.filter { it.filterStatus == "true" }
                .map { model -> model.filterID }
            SERPFiltersUtil.trackFilterSelection("Bus Partner", filterSearchString = "", activeTravels)
            if (quickFiltersList.size == 1) {
                binding.filterLayout.travelsTitleText.text = getString(R.string.travels_selected)
            } else {
                binding.filterLayout.travelsTitleText.text = getString(R.string.travel_plural)
            }
            binding.filterLayout.travelsCountText.text = quickFiltersList.size.toString()
            binding.filterLayout.travelsCountLayout.visibility = View.VISIBLE
            binding.filterLayout.travelsSelectedView.visibility = View.VISIBLE
            binding.filterLayout.travelsIcon.visibility = View.GONE
            binding.filterLayout.travelsTitleText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.searchBackGround
                )
            )
            binding.filterLayout.travelsIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_filter_bus_selected
                )
            )
        } else if (drawerFilterCategory == resources.getString(R.string.boarding_point)) {
            val activeBoardingPoints = quickFiltersList.filter { it.filterStatus == "true" }
                .map { model -> model.filterID }
            SERPFiltersUtil.trackFilterSelection(
                "Boarding Point",
                filterSearchString = "",
                activeBoardingPoints
            )

            if (quickFiltersList.size == 1) {
                binding.filterLayout.boardingPointTitleText.text = getString(R.string.boarding_point_selected)
            } else {
                binding.filterLayout.boardingPointTitleText.text = getString(R.string.boarding_point_plural)
            }
            binding.filterLayout.boardingPointCountText.text = quickFiltersList.size.toString()
            binding.filterLayout.boardingPointCountLayout.visibility = View.VISIBLE
            binding.filterLayout.boardingPointSelectedView.visibility = View.VISIBLE
            binding.filterLayout.boardingPointIcon.visibility = View.GONE
            binding.filterLayout.boardingPointTitleText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.searchBackGround
                )
            )
            binding.filterLayout.boardingPointIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_filterpointerselected
                )
            )

        } else if (drawerFilterCategory == resources.getString(R.string.dropingpoint)) {
            val activeDroppingPoints = quickFiltersList.filter { it.filterStatus == "true" }
                .map { model -> model.filterID }
            SERPFiltersUtil.trackFilterSelection(
                "Dropping Point",
                filterSearchString = "",
                activeDroppingPoints
            )
            if (quickFiltersList.size == 1) {
                binding.filterLayout.droppingPointTitleText.text = getString(R.string.dropingpoint_selected)
            } else {
                binding.filterLayout.droppingPointTitleText.text = getString(R.string.droping_point_plural)
            }
            binding.filterLayout.droppingPointCountText.text = quickFiltersList.size.toString()
            binding.filterLayout.droppingPointCountLayout.visibility = View.VISIBLE
            binding.filterLayout.droppingPointSelectedView.visibility = View.VISIBLE
            binding.filterLayout.droppingPointIcon.visibility = View.GONE
            binding.filterLayout.droppingPointTitleText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.searchBackGround
                )
            )
            binding.filterLayout.droppingPointIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_filterpointerselected
                )
            )
        }


    }

    /**
     * Position of the quick filter with this id, or -1 when it is absent.
     */
    private fun indexOfFilter(filterIdDeepLink: String, quickFiltersList: ArrayList<FilterModel>): Int {
        val index = quickFiltersList.indexOfFirst { filterModel ->
            filterModel.filterID == filterIdDeepLink
        }
        return index
    }

    /**
     * Refreshes the view model's current user when one is signed in.
     */
    private fun applyFilterDeepLink() {
        if (getUtils().user != null) {
            getViewModel().setCurrentUser(getUtils().user)
        }
    }

    /**
     * Replaces the placeholder with the results content.
     */
    fun showMainLayout() {
        binding.contentLayout.root.visibility = View.VISIBLE
        binding.placeholderLayout.visibility = View.GONE
    }

    /**
     * Routes taps from the list adapters by tag. Offline, every tag only shows a toast.
     */
    override fun onItemClicked(view: View, position: Int, tag: String?) {
        if (getUtils().isOnline) {
            when {
                tag.equals("sort", ignoreCase = true) -> {
                    getUtils().logDebugMessage("Selected  item is : ", position.toString())
                    getViewModel().sortResults(position)
                }

                // A quick filter chip: the filter-check observer applies its id.
                tag.equals("quickFilter", ignoreCase = true) -> {
                    // Setting value on the main thread delivers it to the filter-check observer at
                    // once. A position outside quickFilters gives null, so that observer only
                    // hides the offer bubble and refreshes the count.
                    viewModel.filterCheckLiveData.value = quickFilters.getOrNull(position)?.filterID
                }

                tag.equals("banners", ignoreCase = true) -> {

                }

                // Opens the photo viewer inside the bottomSheet dialog at the tapped photo. The 30
                // px side padding with clipToPadding off lets the neighbouring pages show at the
                // edges. The close button or a tap on the layout hides the viewer.
                tag.equals("busPhotos", ignoreCase = true) -> {
                    val busPhotosImageDialogLayout = bottomSheet?.findViewById<RelativeLayout>(R.id.busPhotosImageDialogLayout)
                    val viewPagerItemImages = bottomSheet?.findViewById<ViewPager>(R.id.viewPagerItemImages)
                    busPhotosImageDialogLayout?.visibility = View.VISIBLE
                    bottomSheet?.findViewById<ImageView>(R.id.closeButton)?.setOnClickListener { view1 ->
                        hideLayoutSafe(busPhotosImageDialogLayout, view1)
                    }
                    busPhotosImageDialogLayout?.setOnClickListener { view1 ->
                        hideLayout(busPhotosImageDialogLayout!!, view1)
                    }

                    viewPagerItemImages?.clipToPadding = false
                    viewPagerItemImages?.setPadding(30, 0, 30, 0)
                    viewPagerItemImages?.pageMargin = 30

                    val busPhotosAdapter = BusPhotosAdapter(
                        this@ABSearchBusViewKt, busList, busPhotoUrlPrefix
                    )
                    viewPagerItemImages?.adapter = busPhotosAdapter
                    viewPagerItemImages?.currentItem = position
                }

                // Shows progress while the view model loads the assured info.
                tag.equals("assured", ignoreCase = true) -> {
                    this.showProgressDialog()
                    getViewModel().loadAssuredInfo()
                }
            }
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    private var selectedFilterKeys: java.util.ArrayList<String>? = null
    private var sourceName: String? = null
    private var destinationName: String? = null
    private var extras: Bundle? = null

    /**
     * A filter banner was toggled. A price banner records its index (the index is cleared
     * otherwise), and a non-price banner shows the banner area again. If the banner height is not
     * known yet (below 5 px, as after onCreate resets it to 0), the work waits for the next
     * layout, stores the height and scrolls the list by it; otherwise the list scrolls by
     * position. Example: a price banner at position 3 with a stored height scrolls the list to
     * position 3 after 300 ms, and collapses the banners when a price filter is applied.
     */
    override fun onBannerToggled(adapterPosition: Int, isPriceFilterType: Boolean) {
        servicesLayoutManager?.smoothScrollEnabled = true
        isBannerVisible = isPriceFilterType
        viewModel.selectedIndex = if (isPriceFilterType) adapterPosition else null
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isPriceFilterType) {
                binding.bannersLayout.setVisible(true)
                binding.extraSpaceAboveBanner.setVisible(true)
                binding.extraSpaceBelowBanner.setVisible(true)
                binding.bannersRecyclerView.setVisible(true)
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
                            val bannerHeight = binding.bannersLayout.height
                            utils.setBannerHeight(bannerHeight)
                            binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (isPriceFilterType) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    delay(300L)
                                    binding.busRecyclerView!!.smoothScrollBy(0, bannerHeight)
                                    if (isPriceFilterApplied()) {
                                        animateBannerExpansion(binding.bannersLayout, utils.getBannerHeight(), 1, true)
                                    }
                                }
                            } else {
                                binding.busRecyclerView!!.post(Runnable { binding.busRecyclerView!!.smoothScrollBy(0, -bannerHeight) })
                                val mResponse: ABServiceListResponse? = viewModel.serviceListResponse
                                if (mResponse?.fiterBannersRatings != null && mResponse.fiterBannersRatings!!.size > 0) {
                                    if (!isPriceFilterApplied() && SERPFiltersUtil.getAppliedFilterCount() == 0) animateBannerExpansion(binding.bannersLayout, 0, utils.getBannerHeight(), true)
                                }
                            }
                        }
                    })
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    if (binding.busRecyclerView != null) {
                        if (isPriceFilterType) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                delay(300L)
                                binding.busRecyclerView!!.smoothScrollToPosition(adapterPosition)
                            }
                            if (isPriceFilterApplied()) {
                                animateBannerExpansion(binding.bannersLayout, AppPreferences.getInstance().getBannerHeight(), 1, true)
                            }
                        } else {

                            binding.busRecyclerView!!.post { binding.busRecyclerView!!.smoothScrollToPosition(0) }
                            val response: ABServiceListResponse? = viewModel.serviceListResponse
                            if (response?.fiterBannersRatings != null) {
                                if (viewModel.serviceListResponse?.fiterBannersRatings!!.size > 0 && !isPriceFilterApplied() && SERPFiltersUtil.getAppliedFilterCount() == 0) animateBannerExpansion(binding.bannersLayout, 0, AppPreferences.getInstance().getBannerHeight(), true)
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
     * Applies the price insight choice. Each non-null (id, display) pair becomes a Bus Type chip,
     * and a price low-to-high sort chip is always appended; posting the list replaces the whole
     * applied selection. isDateFlexible is later passed to seat selection as fromPriceInsight.
     * Example: (1, AC) and (4, Sleeper) give the chips AC, Sleeper and SORT_PRICE_LTH.
     */
    override fun onPriceInsightFilterApplied(
        finalFilterId: Pair<
                Pair<String?, String?>?,
                Pair<String?, String?>?
                >, stringName: String
    ) {
        viewModel.piFilterName = stringName
        viewModel.sendAnalyticsEvent("price_insight_filter_name")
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
        priceFilter.add(ABSelectedFilterModel("SORT_PRICE_LTH", "SORT_PRICE_LTH", "Sort By", 0))
        viewModel.isDateFlexible = true
        SERPFiltersUtil.selectedFilters.postValue(priceFilter)
    }

    /**
     * Stores the query and clears the loading flag. Outside a swipe refresh the callback also
     * runs, so setCallback must have been called first.
     */
    fun  resetSearchState(
        isAdapterSwipeRefreshing: Boolean,
        lastQuery: String?
    ) {
        viewModel.lastQuery = lastQuery ?: ""
        viewModel.loadingState.postValue(false)
        if (!isAdapterSwipeRefreshing) {
            notifyCallback()
        }
    }

    /**
     * Back handling. With the drawer opened by this screen, back closes it, and a logged-in
     * passenger then also leaves with result code 1001 and the user. Otherwise a selected price
     * banner is clicked again through the adapter, the selection name is reset to header, and the
     * screen stays. With no banner selected, the screen finishes with 12312 when opened with
     * App_Index, with 1001 and the user for a logged-in passenger, and with 1000 otherwise.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout != null) {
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
                if (viewModel.selectedIndex != null) {
                    if (viewModel.selectedIndex != null) {
                        val clickedIndex = viewModel.selectedIndex!!.toInt()


                        filterAdapter2?.triggerItemClick(clickedIndex)

                        val filterName = filterAdapter2?.items?.get(clickedIndex)?.filterName
                        viewModel.selectedFilterName = filterName.toString()
                    }
                    viewModel.selectedIndex = null
                    viewModel.selectedFilterName = "header"
                    viewModel.sendAnalyticsEvent("srp_rtc_close")
                } else {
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
    private var date: String? = null
    private var filterKeys: ArrayList<String>? = null
    private var changeDate = false

    private var rDate = ""
    private var timestamp = 0L

    /**
     * Sets up the screen. The binding and view model are wired first, and the banner height is
     * reset to 0 so onBannerToggled measures it again. A single-service search then fills the
     * service header, the views are found and styled, and the search bundle is read from the
     * searchInfo extra before the drawer, slider, departure slot and button listeners are
     * attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        JourneyDatePickerBottomSheetFragment.setFromLogin(false)
        binding = ActivitySearchBusBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.setLifecycleOwner(this)

        // 51 is the generated BR id of the view model variable
        binding.setVariable(51, viewModel)
        viewModel.setCurrentUser(utils.getUser())
        viewModel.setBinding(binding)
        viewModel.intent = intent
        viewModel.isFareLocked = false
        utils.setBannerHeight(0)

        binding.filterLayout.selectedFilterView.isSelected = true

        binding.priceInsightView.setOnClickListener { view ->
            onPriceInsightClick(view)
        }

        if (utils.getPriceFilterData() != null) {
            priceFilterResponse = utils.getPriceFilterData()
        }

        // Apply and clear filter button listeners
        binding.filterLayout.applyFiltersButton.setOnClickListener { view -> onApplyFiltersClick(view) }
        binding.filterLayout.clearRecentFiltersButton.setOnClickListener { view -> onClearRecentFiltersClick(view) }

        viewModel.isTopOperatorOnly = intent.getBooleanExtra("fromResumeBooking", false)
        // serviceData is present when openSearchWithService opened this screen; the header then
        // describes the serviceList filter model.
        if (intent.getSerializableExtra("serviceData") != null) {
            binding!!.serviceInfoLayout.setVisibility(android.view.View.VISIBLE)

            val filterModel =
                intent.getSerializableExtra("serviceList") as FilterModel?
            if (filterModel != null) {
                if (filterModel.getFilterName() != null && !filterModel.getFilterName().isEmpty()) {
                    binding!!.filterNameText.setVisibility(android.view.View.VISIBLE)
                    binding!!.filterNameText.setText(filterModel.getFilterName())
                } else {
                    binding!!.filterNameText.setVisibility(android.view.View.GONE)
                }

                if (filterModel.getFullName() != null && !filterModel.getFullName().isEmpty()) {
                    binding!!.fullNameText.setVisibility(android.view.View.VISIBLE)
                    binding!!.fullNameText.setText(filterModel.getFullName())
                } else {
                    binding!!.fullNameText.setVisibility(android.view.View.GONE)
                }

                /* set service Logo*/
                if (filterModel.getServiceLogo() != null && !filterModel.getServiceLogo().isEmpty()) {
                    val picasso: Picasso = Picasso.get()
                    val requestCreator: RequestCreator =
                        picasso.load((filterModel.getServiceLogo()))
                            .placeholder((R.drawable.offer_home_loader))
                    requestCreator.into(binding!!.serviceLogoImage)
                    binding!!.serviceLogoImage.setVisibility(android.view.View.VISIBLE)
                } else {
                    binding!!.serviceLogoImage.setVisibility(android.view.View.GONE)
                }

                /* set ONWWARDS prices*/
                if (filterModel.getPriceOnwardsText() != null) {
                    var onwardsValue: String =
                        resources.getString(R.string.rupee_string) + filterModel.getPriceOnwardsText()
                    // Example: 499 Onwards becomes the rupee_string text followed by 499 and a
                    // trailing space.
                    if (onwardsValue.contains("Onwards", ignoreCase = true)) {
                        onwardsValue = onwardsValue.replace("Onwards", "")
                    }
                    binding!!.priceOnwardsText.setText(onwardsValue)
                    binding!!.priceOnwardsText.setVisibility(android.view.View.VISIBLE)
                } else {
                    binding!!.priceOnwardsText.setVisibility(android.view.View.GONE)
                }

                // The header shows the number of services and the sum of their available seats.
                // Every availableSeats value must be numeric, since toInt throws otherwise and
                // nothing here catches it.
                binding!!.serviceCountText.setText(if (filterModel.getSubList() != null) (filterModel.getSubList()
                    .size.toString()) else "0")
                var totalAvailability = 0
                for (model in filterModel.getSubList().orEmpty()) {
                    if (model != null) {
                        val availabilityStr = model.getAvailableSeats()
                        totalAvailability += availabilityStr.toInt()
                    }
                }
                binding!!.availableSeatsText.setText(totalAvailability.toString())

                if (filterModel.getRatingsCountNew() != null && !filterModel.getRatingsCountNew()
                        .isEmpty()
                ) {
                    binding!!.ratingsCountText.setText(filterModel.getRatingsCountNew().toString())
                    binding!!.ratingsCountLayout.setVisibility(android.view.View.VISIBLE)
                } else {
                    binding!!.ratingsCountLayout.setVisibility(android.view.View.GONE)
                }

                val filterRating = filterModel.getRating()
                if (filterRating != null) {
                    val ratingString = filterRating.toString().trim { it <= ' ' }
                    if (!ratingString.isEmpty() && !ratingString
                            .equals("0", ignoreCase = true)
                    ) {
                        binding!!.ratingLayout.setVisibility(android.view.View.VISIBLE)
                        binding!!.ratingText.setVisibility(android.view.View.VISIBLE)

                        val ratingValue = filterRating.toFloat()
                        binding!!.ratingText.setText(ratingValue.toString())

                        // Rating colour bands: below 3 the search theme colour, 3 up to 4 orange,
                        // and 4 and above the upcoming card colour. A blank or "0" rating hides
                        // the block but keeps its space, and a value such as 0.0 hides the text as
                        // well.
                        if (ratingValue < 3.0f && ratingValue > 0.0f) {
                            binding!!.ratingBackground.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.searchBackGround
                                )
                            )
                        } else if (ratingValue < 4.0f && ratingValue >= 3.0f) {
                            binding!!.ratingBackground.setBackgroundColor(
                                ContextCompat.getColor(this, R.color.ratingOrange)
                            )
                        } else if (ratingValue >= 4.0f) {
                            binding!!.ratingBackground.setBackgroundColor(
                                ContextCompat.getColor(
                                    this,
                                    R.color.upcomingCardTopColor
                                )
                            )
                        } else if (ratingValue == 0.0f) {
                            binding!!.ratingLayout.setVisibility(android.view.View.INVISIBLE)
                            binding!!.ratingText.setVisibility(android.view.View.GONE)
                        }
                    } else {
                        binding!!.ratingLayout.setVisibility(android.view.View.INVISIBLE)
                    }
                } else {
                    binding!!.ratingLayout.setVisibility(android.view.View.INVISIBLE)
                }
            }
        }
        drawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout

        if (drawerLayout != null) {
            drawerLayout!!.addDrawerListener(this)
            // Locked closed stops swipes from opening the drawer, while openDrawer calls from code
            // still work, so onFilterDrawerToggle is the way in.
            drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        // The app bar height is measured once, after its first layout, and only while none is
        // stored; the listener removes itself so it runs once. The filter bar height below follows
        // the same rule.
        if (utils.getAppBarHeight() == 0) {
            val vto = binding.appBarLayout.getViewTreeObserver()
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.appBarLayout.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this)
                    val height: Int = binding.appBarLayout.getMeasuredHeight()
                    utils.setAppBarHeight(height)
                }
            })
        }

        if (utils.getFilterHeight() == 0) {
            val vto2 = binding.filterLayout.filterMainLayout.getViewTreeObserver()
            vto2.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.filterLayout.filterMainLayout.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val height: Int = binding.filterLayout.filterMainLayout.measuredHeight
                    utils.setFilterHeight(height)
                }
            })
        }

        viewModel.setAppContext(this)
        appIndex = getIntent().getBooleanExtra("App_Index", false)
        searchKey = getIntent().getStringExtra("serviceKey")

        layoutManager = LinearLayoutManager(this)
        (layoutManager as LinearLayoutManager).orientation = LinearLayoutManager.HORIZONTAL

        // A serviceKey extra preselects that operator; the loading-source observer passes
        // selectedOperator on to seat selection.
        if (searchKey != null && !searchKey!!.isEmpty()) {
            viewModel.selectedOperator = searchKey
        }

        // Initialize the GridView
        busTypeGridView = findViewById<GridView>(R.id.busTypeGridView)!!
        ViewCompat.setNestedScrollingEnabled(busTypeGridView, false)

        // Set up adapter
        busTypeGridAdapter = BusSortAdapter(this, viewModel.busTypeModels)
        busTypeGridView.setAdapter(busTypeGridAdapter)
        // A bus type cell: the filter-check observer applies (or clears) its id.
        busTypeGridView.setOnItemClickListener { _, _, i, _ -> viewModel.filterCheckLiveData.value = busTypeGridAdapter.getItem(i).filterId }

        // Initialize other views
        quickFilterRecyclerView = findViewById<RecyclerView>(R.id.quickFilterRCView)!!
        cityListView = findViewById(R.id.cityList_view)
        endDrawerFilterDoneBtn = findViewById<Button>(R.id.doneButton)!!
        priceRangeSlider = findViewById<View>(R.id.rangebar) as RangeSlider
        priceRangeSlider.setThumbRadius(30)
        priceRangeSlider.setTrackActiveTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
        )
        priceRangeSlider.setTrackInactiveTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.viewColor
                )
            )
        )
        viewModel.selectedReturnDate = utils.getRDate()
        boardingLabel = utils.getCancellationPolicyHeaders()

        savedState = getIntent().getBundleExtra("searchInfo")

        // A bundle of the wrong type makes the casts throw. The exception is printed and the
        // fields keep their previous values.
        try {
            viewModel.searchBundle =
                savedState?.getSerializable("searchBundle") as ABSearchBundle?
            viewModel.setQueryParams(
                savedState?.getSerializable("clevertapHashmap") as HashMap<String, String>?
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        destinationCity = getIntent().getStringExtra("filterId")
        lastQuery = getIntent().getStringExtra("operatorId")
        observeViewModel(viewModel.searchBundle)
        showEmptyState()
        viewModel.loadFromIntent(savedState)
        viewModel.showOnwardJourney(viewModel.searchBundle)
        // The resume-booking reminder's tap (MainActivityViewModel's flag): the held order's passenger screen.
        viewModel.intentData.observe(this) { startActivity(it) }
        if (utils.isFromResumeQuickBookingNotification()) {
            utils.setFromResumeQuickBookingNotification(false)
            viewModel.openPassengerInfo()
        }
        animateFilterPanel(binding.recycleViewsParent, binding.filterLayout.filterMainLayout)

        lifecycleScope.launch(Dispatchers.Main) {
            // When the results list stops scrolling, the banners hide if the last visible index is
            // above 0 or is the last item, and show again when the last visible index is 0.
            // Example: with 10 items and index 4 last visible, a shown banner hides.
            binding.recycleViewsParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    val lastItemVisibleIndex = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount = layoutManager!!.itemCount
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastItemVisibleIndex == totalItemCount - 1 || lastItemVisibleIndex > 0) {
                            if (isBannerVisible) {
                                animateBanner(false, false)
                                isBannerVisible = false
                            }
                        } else if (lastItemVisibleIndex == 0 && !isBannerVisible) {
                            animateBanner(true, false)
                            isBannerVisible = true
                        }
                    }
                }
            })
        }
        setupDoneClick()
        binding.filterDrawer.filterTab.setOnClickListener { onFilterTabClick(it) }

        // Set default behavior
        setupFilterList("clear")
        setupClickListeners()
        endDrawerFilterDoneBtn.setOnClickListener { view -> onFilterTabClick(view) }
        initPriceSlider()

        bindDepartureTimeListeners()

        binding.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.dateSummaryLayout.setOnClickListener { viewModel.showDatePopup() }
        binding.filterLayoutInclude.filterFab.setOnClickListener { onFilterDrawerToggle(it) }
        binding.filterDrawer.rightFilterDrawerButton
            .setOnClickListener { onRightFilterDrawerOpen(it) }

        binding.filterDrawer.filterDrawerTapView
            .setOnClickListener { onRightFilterDrawerOpen(it) }

        binding.filterDrawer.applyFiltersButton
            .setOnClickListener { view -> onDrawerApplyClick(view) }

        binding.filterDrawer.closeFilterDrawerButton
            .setOnClickListener { view -> onCloseFilterDrawerClick(view) }

        viewModel.checkSimplCallSession()
    }
    /**
     * Upper end of the last fare pair received, set alongside dragStartX by the fare observers.
     */
    var dragStartY: Float = 0f
    lateinit var busTypeGridAdapter: BusSortAdapter
    lateinit var endDrawerFilterDoneBtn: Button
    private var serviceId: String? = null
    private var isBannerExpanded: Boolean? = null
    var filterListener: ABBusesListAdapter? = null
    var isSeatFilterOn: Boolean = false
    private var isFirstSearch: Boolean? = true
    var quickFilters: ArrayList<FilterModel> = ArrayList()

    internal fun setCallback(callback: ActionCallback) {
        this.callback = callback
    }

    private fun notifyCallback() {
        callback!!.onAction()
    }

    /**
     * SERPFiltersUtil is shared state that outlives this screen, so its filters are cleared here.
     * The view model is told and the countdown is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        SERPFiltersUtil.clearAllFilters()
        getViewModel().onViewDestroyed()
        cancelPendingWork()
    }

    /**
     * Every close path lands here, so unapplied drawer changes are discarded by rebuilding from
     * the applied chips.
     */
    override fun onDrawerClosed(drawerView: View) {
        restoreFilterSelections()
        AppPreferences.getInstance().logDebug("onDrawerClosed", "onDrawerClosed")
    }

    override fun onDrawerOpened(drawerView: View) {
        AppPreferences.getInstance().logDebug("onDrawerOpened", "onDrawerOpened")
    }

    /**
     * While the drawer slides, the keyboard is hidden and the drawer is brought in front of the
     * content.
     */
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        getUtils().hideKeyboard(this)
        val startMargin = binding.rootLayout.translationX
        drawerLayout?.bringChildToFront(drawerView)
        drawerLayout?.requestLayout()
        AppPreferences.getInstance().logDebug("onDrawerSlide", "onDrawerSlide")
    }

    override fun onDrawerStateChanged(newState: Int) {
        AppPreferences.getInstance().logDebug("onDrawerStateChanged", "onDrawerStateChanged")
    }

    /**
     * A new intent with a dateChange extra restarts the screen. The date is set on the bundle's
     * onward search data, serviceData is removed from the current intent, and the activity
     * finishes and starts the new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            var mainBundle = intent?.getBundleExtra("searchInfo")
            var search = mainBundle?.getSerializable("searchBundle") as ABSearchBundle?
            var searchData = search?.onwardJourneyAbSearchData
            if (intent?.getStringExtra("dateChange") != null) {
                searchData?.setJDate(intent.getStringExtra("dateChange"))
                getIntent()?.removeExtra("serviceData")
                finish()
                startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The recent-filter countdown is cancelled whenever the screen pauses; onResume only decides
     * whether the row is visible.
     */
    override fun onPause() {
        super.onPause()
        cancelPendingWork()
    }

    override fun onResume() {
        super.onResume()
        updateRecentFilterLayout(binding.filterLayout.recentFilterLayout)
    }

    /**
     * Sets the new date and dismisses the sheet opened by showJourneyDatePicker.
     */
    override fun onJourneyDateSelected(abSearchData: ABSearchData) {
        getViewModel().updateJourneyDate(abSearchData.jDate)
        journeyDatePickerBottomSheetFragment.dismiss()
    }

    /**
     * Null arguments become empty defaults before the service screen opens.
     */
    override fun onServiceListSelected(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?,
    ) {
        openSearchWithService(busList ?: ArrayList(), bundle ?: ABSearchBundle(), serviceName ?: "", isExpandedKSLayoutEnable, serviceList)
    }

    /** A bus of the list was tapped: the view model selects it and its seat selection opens. */
    override fun onServiceSelected(service: ABServiceDetails) {
        // The loading-source observer passes selectedOperator to seat selection as serviceKey.
        viewModel.selectedOperator = service.serviceKey
        viewModel.selectServiceByKey(viewModel.serviceListResponse, service.serviceKey)
    }

    /** A bus's details link: the selected-service observer loads and shows its details. */
    override fun onServiceInfo(service: ABServiceDetails) {
        // The value is delivered straight to the selected-service observer, which applies the
        // one-second tap filter.
        viewModel.selectedServiceLiveData.value = service
    }

    private fun initPriceSlider() {
        // The listener also fires when code changes the values, which is why onPriceSliderChanged
        // skips values equal to the fare range.
        priceRangeSlider.addOnChangeListener { slider, value, fromUser ->
            onPriceSliderChanged(slider, value, fromUser)
        }
    }

    private fun setupDoneClick() {
        // The done button applies filters the same way the drawer's apply button does.
        binding.filterLayout.doneButton.setOnClickListener { view ->
            onDrawerApplyClick(view)
        }
    }

    /** The placeholder stands in for the list until the first results arrive. */
    private fun showEmptyState() {
        binding.placeholderLayout.visibility = View.VISIBLE
    }

    /** Fades [panel] out while [list] scrolls down and back in when it scrolls up. */
    private fun animateFilterPanel(list: RecyclerView, panel: View) {
        setupScrollAnimation(list, panel, 0f, 1f, 300L)
    }

    /** Opens ([show]) or closes the filter banner row; without [animate] it jumps to its height. */
    private fun animateBanner(show: Boolean, animate: Boolean) {
        val height = utils.bannerHeight
        if (animate) {
            // With animation, the banner row's height runs between 0 and the stored banner height;
            // without it, the height is set at once.
            animateBannerExpansion(binding.filterBannerLayout, if (show) 0 else height, if (show) height else 0, true)
        } else {
            binding.filterBannerLayout.layoutParams?.height = if (show) height else 0
            binding.filterBannerLayout.requestLayout()
        }
    }

    /** Shows the recent-filters row only while filters from earlier searches are saved. */
    private fun updateRecentFilterLayout(layout: View) {
        layout.visibility = if (AppPreferences.getInstance().getRecentFilters().isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** False for 1.5 s while a scroll started by the screen runs, so the scroll listener leaves it alone. */
    internal var isBusListEmpty = true

    /** A drawer row was ticked or unticked: the filter list of the category shown follows it. */
    internal fun onDrawerFilterToggled(filter: FilterModel, checked: Boolean) {
        val list = when (drawerFilterCategory) {
            getString(R.string.boarding_point) -> viewModel.getBoardingPointFilters()
            getString(R.string.dropingpoint) -> viewModel.getDroppingPointFilters()
            else -> viewModel.getTravelsFilters()
        }
        // Removing by id first keeps one entry per filter, and re-emitting lets the list observer
        // redraw the summary. Example: ticking a filter already in the list replaces its entry
        // rather than adding a second one.
        list.value?.removeAll { it.filterID == filter.filterID }
        if (checked) list.value?.add(filter)
        list.reemitValue()
    }

    /** Opens the buses of a category row, as a tap on it does. */
    internal fun applyFilterSelection(
        subList: ArrayList<FilterModel>?,
        searchInput: ABSearchBundle,
        filterName: String?,
        isExpanded: Boolean,
        filterItem: FilterModel
    ) {
        // With no filterListener, the service list passed on is empty.
        val buses = filterListener?.servicesOf(filterItem) ?: ArrayList()
        onServiceListSelected(buses, searchInput, filterName, isExpanded, filterItem)
    }

    /** The screen's own scroll reaction: a drag hides the temporary message. */
    internal fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) hideTemporaryMessage()
    }

    /** Clears an applied price range: the slider goes back to its full range. */
    internal fun setPriceFilterApplied(applied: Boolean) {
        // Acts only when clearing and once the slider exists: both thumbs go to the ends of its
        // range.
        if (!applied && ::priceRangeSlider.isInitialized) {
            priceRangeSlider.values = listOf(priceRangeSlider.valueFrom, priceRangeSlider.valueTo)
        }
    }

    /** Marks the filter banner at [index] as the selected one. */
    private fun updateBannerSelection(index: Int?) {
        // Only the banner at index is selected; a null or out-of-range index clears them all.
        bannerList.forEachIndexed { i, banner -> banner.selected = i == index }
        binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
    }

    /** Ticks or clears each quick filter card from (filter id, selected) pairs. */
    private fun applyBusTypeFilter(selections: ArrayList<Pair<String, Boolean>>?, notify: Boolean) {
        selections?.forEach { (id, selected) -> setFilterSelected(id, selected) }
        if (notify) quickFilterAdapter?.notifyDataSetChanged()
    }

    /** The list reached its end with nothing more to load: search the same route and date again. */
    private fun onBusListRefresh() {
        viewModel.onSearch(viewModel.searchData)
    }

    /** Tells that the bus has safety measures listed in its details. */
    private fun showSafetyInfo() {
        // The toast shows only when the view model holds a safety response.
        viewModel.safetyResponse?.let { showToast(getString(R.string.safety_measures)) }
    }

    /** The pending seat filter goes into the shared selection before the list is filtered again. */
    private fun onSeatFilterApplied() {
        viewModel.isFilterApplied = true
        SERPFiltersUtil.refreshAppliedFilters()
    }

    /** Empties the drawer's search text, so the drawer lists show every option again. */
    private fun resetSearchParams() {
        binding.filterDrawer.filterSearchEditText.setText("")
    }

    /** A deep link named another search: run it. */
    private fun applyDeepLink(searchData: ABSearchData, source: String) {
        viewModel.origin = source
        viewModel.onSearch(searchData)
    }

    private fun onEdgeReturnOfferAccepted(offer: EdgeReturnOfferInfo, isRefine: Boolean) {
        // The refine flag is wrapped in a BooleanRef for the action object, which is then invoked.
        EdgeReturnOfferAction(offer, this, Ref.BooleanRef().apply { element = isRefine })()
    }

    private fun onEdgeReturnOfferDismissed() {
        EdgeReturnIgnoreAction(this)("edge_return_offer")
    }

    fun getViewModel(): ABSearchBusViewModelKt {
        return viewModel
    }

    fun getUtils(): AppPreferences {
        return utils
    }

    /** The price filter counts as applied when the slider's chosen range is narrower than its full range. */
    internal fun isPriceFilterApplied(): Boolean {
        // Example: a slider from 200 to 1800 at 200 and 1800 reports false, and moving the left
        // thumb to 350 reports true. A slider not yet created, or with fewer than two values,
        // reports false.
        if (!::priceRangeSlider.isInitialized || priceRangeSlider.values.size < 2) return false
        return priceRangeSlider.values[0] > priceRangeSlider.valueFrom ||
                priceRangeSlider.values[1] < priceRangeSlider.valueTo
    }

    /** Stops the recent-filter countdown, so no timer fires on a paused or destroyed screen. */
    private fun cancelPendingWork() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun scrollToTop() {
        // Brings the services list back to its first row without animation.
        binding.servicesRecyclerView.scrollToPosition(0)
    }
}
