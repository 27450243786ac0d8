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
import com.google.android.material.bottomsheet.c_2
import com.google.android.material.slider.RangeSlider
import java.util.Locale

class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
    FilterChangeListener,
    DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var binding: ActivitySearchBusBinding

    /**
     * ViewModelProvider(this) gives back the same instance across configuration changes, so search
     * results held there survive a rotation.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(this).get(ABSearchBusViewModelKt::class.java)
    }
    lateinit var busListAdapter: ABFilterAdapter
    private lateinit var bannerAdapter: BusSortAdapter
    lateinit var actionButton: Button

    lateinit var priceRangeSlider: RangeSlider
    lateinit var filterAdapter: FilterAdapter2
    var isNightModeOn = false
    private lateinit var quickFilterRecyclerView: RecyclerView
    private lateinit var filterModels: List<FilterModel>
    private lateinit var selectedFilters: ArrayList<ABSelectedFilterModel>
    private var cityListView: ListView? = null
    private lateinit var busType: GridView
    private var isFilterApplied2 = false

    private var countDownTimer: CountDownTimer? = null
    private var isFilterApplied = false
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var drawerOpenPending = false
    private var callback: ActionCallback? = null
    private var dragStartX = 0f
    /**
     * Registered while the field is initialised because registerForActivityResult has to be called
     * before the activity reaches STARTED. Registering later, for example from a click handler,
     * throws.
     */
    private var filterLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onFilterActivityResult(result)
        }

    private val lazyHelper: InstanceProvider by lazy { InstanceProvider }
    var isFirstLoad: Boolean? = true
    private var busPhotoUrlPrefix = ""

    private var dimAmount = 0f

    private var boardingLabel: String? = ""
    private var droppingLabel = ""

    interface ActionCallback {
        fun onAction()
    }

    private lateinit var layoutManager2: LinearLayoutManagerWithSmoothScroller

    private var sortOptions = ArrayList<String>()

    var hasBuses: Boolean = false

    private var isSortApplied = false

    var partnerName: String = "Safe-T Partner"

    private lateinit var filterAdapter2: ABBusesListAdapter
    private var busAdapter: BusListAdapter? = null


    private var lastClickTime: Long = 0
    private var searchStartTime: Long? = null


    private var sourceCity: String? = null
    private var destinationCity: String? = null
    private var journeyDate: String? = null



    private var lastQuery: String? = null
    private var savedState: Bundle? = null

    private var isBannerVisible = false

    private var isPriceFilterApplied: Boolean? = null

    private var datePickerFragment: JourneyDatePickerBottomSheetFragment? = null
    private var srpExpFilterResponse: SrpExpFilterResponse? = null
    private var serviceDetails: ABServiceDetails? = null
    private var bottomSheetDialog: c_2? = null
    private var priceFilterResponse: PriceFilterResponse? = null
    private var filterCountMap: Map<String, Triple<Int, Int, Int>>? = null
    private var busList = ArrayList<BusInfoModel>()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var appliedFilters = ArrayList<ABSelectedFilterModel>()
    private var priceRange: Pair<Double, Double> = Pair(0.0, 0.0)
    private var selectedFilterIds = ArrayList<String>()



    /**
     * Rebuilds both lists from scratch on every call, so calling it again never appends a second
     * set of rows. filterTitles and sortOptions are parallel: position i pairs a title with its
     * option, so "Price:" at 2 goes with "High to Low" at 2. Adding, removing or reordering an
     * entry in one list must be matched in the other.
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

            filterAdapter = FilterAdapter2(this@ABSearchBusViewKt, filterTitles, sortOptions, shortBy)
            val layoutManager = LinearLayoutManager(this@ABSearchBusViewKt)
            layoutManager.orientation = RecyclerView.VERTICAL
            binding.y.K0.setLayoutManager(layoutManager)
            binding.y.K0.setItemAnimator(DefaultItemAnimator())
            filterAdapter.setListener(this@ABSearchBusViewKt)
            filterAdapter.notifyDataSetChanged()
            binding.y.K0.setAdapter(filterAdapter)

            // shortBy is read as a position in the lists above, so "3" asks the view model to sort
            // by "Price: Low to High". Null, empty and "clear" leave the order untouched. Any
            // other non-numeric value makes toInt() throw, which the catch below prints, so no
            // sort is applied.
            if (!shortBy.isNullOrEmpty() && shortBy != "clear") {
                viewModel.sortResults(shortBy.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    private var filterTitles: ArrayList<String> = arrayListOf()
    private var filterItems: ArrayList<FilterModel> = arrayListOf()





    private fun setupClickListeners() {
        // These three lists are captured by the watcher below and reused on every keystroke. Each
        // one is cleared before it is refilled, so matches from earlier text never carry over.
        val buslist = ArrayList<FilterModel>()
        val boardlist = ArrayList<FilterModel>()
        val droplist = ArrayList<FilterModel>()
        binding.y.W0.setOnClickListener { view -> onTravelsClicked(view) }
        binding.y.x.setOnClickListener { view -> onBoardingPointClicked(view) }
        binding.y.I.setOnClickListener { view -> onDroppingPointClicked(view) }
        binding.y.T0.setOnClickListener { view -> onClearFiltersClicked(view) }
        binding.y.u.setOnClickListener { view -> onClearFiltersClick(view) }
        binding.y.M.setOnClickListener { view -> onClearSortFiltersClick(view) }

        // Narrows the drawer list of the selected filter category to entries containing the typed text
        binding.y.D.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // deepLinkFilterId holds the category label set by the Travels, Boarding and
                // Dropping click handlers. A value that matches none of the three resource strings
                // makes typing do nothing.
                val string: String = deepLinkFilterId
                if (string == resources.getString(R.string.travels)) {
                    buslist.clear()
                    if (endDrawerAdapter != null) {
                        val filterList: List<FilterModel?>? =
                            viewModel.serviceListResponse?.getTravelNamesList()
                        if (filterList != null) {
                            for (i3 in filterList.indices) {
                                // The match is a case-insensitive substring test using
                                // Locale.ROOT, so the result doesn't change with the device
                                // language. Empty text matches every entry, which restores the
                                // full list. Null entries in the travels list are skipped.
                                if (filterList.get(i3)?.getFilterName()?.lowercase(Locale.ROOT)
                                        ?.contains(charSequence.toString().lowercase(Locale.ROOT)) == true
                                ) {
                                    buslist.add(filterList.get(i3)!!)
                                }
                            }
                        }
                        endDrawerAdapter?.updateList(buslist)
                        cityListView?.setAdapter(endDrawerAdapter)
                    } else if (viewModel.serviceListResponse != null && viewModel.serviceListResponse!!.getTravelNamesList() != null) {
                        endDrawerAdapter?.updateList(viewModel.serviceListResponse!!.getTravelNamesList() as ArrayList<FilterModel>)
                    }
                } else if (string == resources.getString(R.string.boarding_point)) {
                    boardlist.clear()
                    if (endDrawerAdapter != null) {
                        val filterList = viewModel.serviceListResponse?.getBordingPointList()
                        if (filterList != null) {
                            for (i3 in filterList.indices) {
                                // This is the same case-insensitive substring match as for
                                // travels, applied to boarding points.
                                if (filterList.get(i3).getFilterName().lowercase(Locale.ROOT)
                                        .contains(
                                            charSequence.toString().lowercase(Locale.ROOT)
                                        )
                                ) {
                                    boardlist.add(filterList.get(i3))
                                }
                            }
                        }
                        endDrawerAdapter?.updateList(boardlist)
                        cityListView?.setAdapter(endDrawerAdapter)
                    } else if (viewModel.serviceListResponse != null && viewModel.serviceListResponse!!.getBordingPointList() != null) {
                        endDrawerAdapter?.updateList(viewModel.serviceListResponse!!.getBordingPointList() as ArrayList<FilterModel>)
                    }
                } else if (string == resources.getString(R.string.dropingpoint)) {
                    droplist.clear()
                    if (endDrawerAdapter != null) {
                        val filterList = viewModel.serviceListResponse?.getDroppingPointList()
                        if (filterList != null) {
                            for (i3 in filterList.indices) {
                                // This is the same case-insensitive substring match as for
                                // travels, applied to dropping points.
                                if (filterList.get(i3).getFilterName().lowercase(Locale.ROOT)
                                        .contains(
                                            charSequence.toString().lowercase(Locale.ROOT)
                                        )
                                ) {
                                    droplist.add(filterList.get(i3))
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


    private fun onTravelsClicked(view: View?) {
        // Only the travels category changes the search box hint. The boarding and dropping
        // handlers leave the previous hint in place.
        deepLinkFilterId = resources.getString(R.string.travels)
        binding.y.D.hint = deepLinkFilterId
        deepLinkFilterId = resources.getString(R.string.travels)
        if (viewModel.serviceListResponse != null) {
            if (viewModel.serviceListResponse?.travelNamesList != null) {
                showFilterList(viewModel.serviceListResponse?.travelNamesList!!, deepLinkFilterId)
            }
        }
    }

    private fun onBoardingPointClicked(view: View?) {
        deepLinkFilterId = resources.getString(R.string.boarding_point)
        if (viewModel.serviceListResponse != null) {
            if (viewModel.serviceListResponse?.bordingPointList != null) {
                showFilterList(viewModel.serviceListResponse?.bordingPointList!!, deepLinkFilterId)
            }
        }
    }

    private fun onDroppingPointClicked(view: View?) {
        deepLinkFilterId = resources.getString(R.string.dropingpoint)
        if (viewModel.serviceListResponse != null) {
            if (viewModel.serviceListResponse?.droppingPointList != null) {
                showFilterList(viewModel.serviceListResponse?.droppingPointList!!, deepLinkFilterId)
            }
        }
    }

    private fun onClearFiltersClicked(view: View?) {
        // The selected list is emptied in place and the shared filter state is reset before
        // refreshFilters runs, so the refresh sees no active selection.
        val selectedList = viewModel.selectedFilterList.value
        selectedList?.clear()
        SERPFiltersUtil.clearAllFilters()
        refreshFilters()
    }



    /**
     * Drops every travels entry whose filterName equals serviceName exactly, with case counted.
     * Returns null when the response or its travels list is null, and an empty list when every
     * entry matches.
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
     * Source and destination are drawn at 80% size, the arrow at full size in white, and the whole
     * title in bold. With "Pune" and "Goa" the result is 10 characters long, and the arrow covers
     * 4 to 7.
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

        // The three parts are appended in order, so the span ranges set above carry over shifted
        // by the length of what comes before them.
        val result = SpannableStringBuilder(
            SpannableStringBuilder()
                .append(sourceStr)
                .append(arrowStr)
                .append(destStr)
        )
        // Bold is applied last, over the full length, so it covers the arrow as well as both city
        // names.
        result.setSpan(style, 0, result.length, 0)
        return result
    }



    /**
     * This is the current drawer filter category. The click handlers write it and the text watcher
     * reads it.
     */
    var deepLinkFilterId: String = ""
    var endDrawerAdapter: FilterAdapter? = null
}
