package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.BusResultAdapter
import com.zensavel.mobile.adapter.BusSortAdapter
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.adapter.FilterListAdapter
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.EdgeReturnOfferBottomSheet
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.fragments.SeatFeatureBottomSheet
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.bottomsheet.c_2
import com.google.android.material.slider.RangeSlider
import kotlinx.coroutines.launch
import kotlinx.coroutines.z0

/*
 * Search results screen. This section wires the view model's and the filter utility's
 * LiveData streams to the bindings, adapters and dialogs of the screen.
 */
class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
    FilterChangeListener, DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {
    private var sourceStation: String? = null
    private var recentFilterFlag: Boolean = false
    private var isLoading: Boolean = false
    private lateinit var binding: ActivitySearchBusBinding
    lateinit var filterListAdapter: FilterListAdapter
    lateinit var priceRangeSlider: RangeSlider
    private var filterListView: ListView? = null
    lateinit var actionButton: Button
    private var filterType: String? = null
    private var hasPendingFilter: Boolean? = null
    private var lastClickTime: Long = 0
    private var sortAdapter : ABFilterAdapter? = null
    private var busListAdapter2: BusListAdapter? = null
    private var isResultLoaded: Boolean = false
    var serviceListAdapter: ABBusesListAdapter? = null
    private var searchInfoBundle: Bundle? = null
    var selectedService: ABServiceDetails? = null
    private var bottomSheetDialog: c_2? = null
    var priceFilter : PriceFilterResponse? = null
    private var servicesLayoutManager: LinearLayoutManagerWithSmoothScroller? = null
    private var serviceSeatMap: Map<String, Triple<Int, Int, Int>>? = null
    private var busInfoList: ArrayList<BusInfoModel> = ArrayList()
    private var bannerList: List<FilterBannerModel> = ArrayList()
    private var busPhotoUrlPrefix: String = ""
    private var routeTitle: String = ""
    private var isFirstLoad : Boolean? = true
    private var departureTimeTags: ArrayList<String>? = null
    private var selectedTravelNames: ArrayList<String>? = null

    fun interface ActionCallback { fun onAction() }

    /**
     * Registers every observer for this screen. Each is bound to this activity's lifecycle, so
     * emissions after it is destroyed are never delivered. intentData is only passed on to the
     * filter-comparison handler.
     */
    private fun observeViewModel(intentData: ABSearchBundle?) {
        // Only a true emission opens seat selection; false does nothing. The flags are read from
        // the view model at the moment of emission.
        viewModel.loadingSource.observe(this) { isLoading ->
            if (isLoading) {
                Log.d("fromPriceInsight", "saerch click : "+viewModel.isDateFlexible())
                val bundle = Bundle().apply {
                    putString("TAG", this@ABSearchBusViewKt.javaClass.simpleName)
                    putString("serviceKey", viewModel.selectedOperator)
                    putSerializable("searchBundle", viewModel.getSearchBundle())
                }

                val intent = Intent(
                    this@ABSearchBusViewKt,
                    ABBoardingDroppingSeatSelectionFragment::class.java
                ).apply {
                    putExtra("searchInfo", bundle)
                    putExtra("toolTipMessage", "")
                    putExtra("isFromAlternateRouteCrossSell", viewModel.alternateRouteCrossSellFlag)
                    putExtra("fromResumeBooking", viewModel.isTopOperatorOnly())
                    putExtra("fromPriceInsight", viewModel.isDateFlexible())
                    putExtra("isFromAlternateDateCrossSell", viewModel.alternateDateCrossSellFlag)
                }

                // Launched through filterLauncher rather than startActivity, so the result comes
                // back to that launcher's callback on this screen.
                filterLauncher.launch(intent)
            }
        }

        viewModel.deepLinkLiveData.observe(this) { url ->
            handleDeepLink(url)
        }

        // Only a filter whose filterStatus is the string "true" is used. Adding to the list held
        // by filterLiveData does not notify its observers, so the list is re-emitted before apply
        // is triggered.
        viewModel.selectedFilterSource.observe(this) { filter ->
            if (filter.filterStatus == "true") {
                deepLinkFilterId = resources.getString(R.string.travels)
                viewModel.filterLiveData.value?.add(filter)
                reemitValue(viewModel.filterLiveData)
                // Simulates the user tapping apply, so the same apply path runs as for a manual
                // selection.
                binding.filterLayout.applyFilterView.performClick()
            }
        }

        // A null or empty list is ignored. Otherwise every "true" filter is added first and apply
        // runs once for the whole batch. deepLinkFilterId is set even when none of the filters
        // matched.
        viewModel.filterOptionsSource.observe(this) { filters ->
            if (filters != null && filters.size > 0) {
                for (filter in filters) {
                    if (filter.filterStatus == "true") {
                        viewModel.filterLiveData.value?.add(filter)
                    }
                }
                deepLinkFilterId = resources.getString(R.string.travels)
                reemitValue(viewModel.filterLiveData)
                binding.filterLayout.applyFilterView.performClick()
            }
        }

        // The position is looked up at emission time from the current blockingList. The highlight
        // is posted 1000 ms later on the main looper so the list has time to lay out. A null
        // position skips the highlight.
        viewModel.sortSource.observe(this) { filter ->
            val blockingList = viewModel.serviceListResponse?.blockingList
            val position = findServicePosition(blockingList, filter)
            Handler(Looper.getMainLooper()).postDelayed({
                if (position != null) {
                    serviceListAdapter?.highlightItem(position)
                }
            }, 1_000)
        }

        viewModel.errorMessageLiveData.observe(this) { message ->
            showError(message)
        }

        viewModel.intentLiveData.observe(this) { intent ->
            startActivity(intent)
            // Finishing after the start means back navigation does not return to this results
            // screen.
            finish()
        }

        viewModel.assuredDetailsLiveData.observe(this) { response ->
            response?.let {
                // A null response is ignored. Any exception while building or showing the sheet is
                // printed and the sheet is skipped.
                try {
                    val bottomSheet = ABAssuredInfoBottomSheetFragment(response)
                    bottomSheet.show(
                        this@ABSearchBusViewKt.supportFragmentManager,
                        "ABAssuredInfoBottomSheetFragment"
                    )
                    // The style is set after show() has been called, on the already-added
                    // fragment.
                    bottomSheet.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.AssuredBottomSheetDialogTheme
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Both layout managers are set here, before the list observers below can deliver data to
        // these recycler views.
        servicesLayoutManager = LinearLayoutManagerWithSmoothScroller(this, true)
        binding.servicesRecyclerView.layoutManager = servicesLayoutManager

        binding.otherServicesRecyclerView.layoutManager = LinearLayoutManager(this)

        // The quick-filter row is rebuilt only when hasPriceFilter() is true. Otherwise the
        // existing adapter is just refreshed, which does nothing before the first build.
        viewModel.filteredLiveData.observe(this) { data ->
            if (viewModel.hasPriceFilter()) {
                data?.let {
                    // The offer entry has filterID "15"; the "15" branch of filterCheckLiveData
                    // handles its tap. It needs isEnabled, enable "1" and a non-empty bannerFilter
                    // before the grid is touched.
                    val offerFilter = data.find { it.filterID == "15" }
                    if (offerFilter != null && offerFilter.isEnabled && offerFilter.enable.equals("1")) {
                        if (!offerFilter.bannerFilter.isNullOrEmpty()) {

                            // The bubble appears only for the entry with seqNo 1, non-empty text
                            // and a non-zero bubble time, and only while the tooltip preference is
                            // not yet set. In every other case the bubble is hidden.
                            if (offerFilter.seqNo == 1 &&
                                !offerFilter.offerText.isNullOrEmpty() &&
                                offerFilter.offerBubbleTime != 0 &&
                                offerFilter.enable == "1" &&
                                !AppPreferences.getInstance().getOfferToolTipShow()
                            ) {
                                showOfferBubble(offerFilter.offerText, offerFilter.offerBubbleTime)
                            } else {
                                binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
                            }

                            // A "Price Drop" grid entry is replaced by "Offers" (id "15"); the
                            // removal and add put Offers at the end. When no such entry exists,
                            // Offers is appended.
                            val item =
                                viewModel.busTypeGrid.find { it.filterName == "Price Drop" }
                            if (item != null) {
                                val list = viewModel.busTypeGrid.toMutableList()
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
                                val list = viewModel.busTypeGrid.toMutableList()
                                list.add(
                                    BusTypeGridViewModel(
                                        "Offers",
                                        R.drawable.ic_offer_red,
                                        "15"
                                    )
                                )
                                viewModel.setBusTypeGrids(list.toTypedArray())
                            }
                            // The grid adapter is rebuilt from busTypeGrid as read after
                            // setBusTypeGrids.
                            busTypeGridAdapter =
                                BusSortAdapter(this@ABSearchBusViewKt, viewModel.busTypeGrid)
                            busTypeGridView.adapter = busTypeGridAdapter
                        }
                    }

                    quickFilters = data
                    binding.quickFilterLayout.quickFilterRecyclerView.layoutManager =
                        LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    busListAdapter2 = BusListAdapter(this, data)
                    binding.quickFilterLayout.quickFilterRecyclerView.adapter = busListAdapter2
                    // Any horizontal scroll of the quick-filter row hides the offer bubble.
                    binding.quickFilterLayout.quickFilterRecyclerView.addOnScrollListener(
                        object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)
                                binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
                            }
                        })

                    viewModel.nightJourney = false
                    if (!viewModel.boardingLabel.isNullOrEmpty()) {
                        // The scroll is posted at 500 ms and the click at 1000 ms.
                        // findViewHolderForAdapterPosition returns null until the scrolled-to item
                        // is laid out, and in that case the click is silently skipped.
                        val position = findQuickFilterPosition(viewModel.boardingLabel, data)
                        Handler().postDelayed({
                            binding.quickFilterLayout.quickFilterRecyclerView.scrollToPosition(position)
                        }, 500)

                        Handler().postDelayed({
                            if (data.isNotEmpty()) {
                                binding.quickFilterLayout.quickFilterRecyclerView
                                    .findViewHolderForAdapterPosition(position)?.itemView?.performClick()
                            }
                        }, 1000)
                    }
                }
            } else {
                busListAdapter2?.notifyDataSetChanged()
            }
        }

        // isEnableRecentfilter is a one-shot flag, reset to false below. The chip adapter is
        // therefore rebuilt only once per time the flag is set; later emissions only refresh it.
        val selectedFilterSource = SERPFiltersUtil.selectedSource
        selectedFilterSource.observe(this) { data ->
            data?.let {
                selectedFilters = data
                val enableRecentfilter = SERPFiltersUtil.isEnableRecentfilter
                if(enableRecentfilter) {
                    binding.selectedFiltersRC.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                    sortAdapter = ABFilterAdapter(this, data) { model -> onSelectedFilterRemoved(model) }
                    binding.selectedFiltersRC.adapter = sortAdapter
                    binding.selectedFiltersRC.setVisible(true)
                    sortAdapter?.notifyDataSetChanged()

                    SERPFiltersUtil.isEnableRecentfilter = false
                    // A pending seat filter is applied here once, with the source recorded as
                    // "Bottom", and the flag is cleared so it is not applied again.
                    if(isSeatFilterOn) {
                        onSeatFilterApplied()
                        viewModel.applyFilters()
                        SERPFiltersUtil.isFilterAppliedFrom = "Bottom"
                        isSeatFilterOn = false
                    }
                } else {
                    sortAdapter?.notifyDataSetChanged()
                }

                // The compose chips are redrawn on every emission, independent of the adapter path
                // above.
                binding.selectedFiltersComposeView.setContent {
                    FilterChipsContent(data, this@ABSearchBusViewKt)
                }

                // Only chips other than Bus Partner, Price, Boarding Point and Dropping Point go
                // to the view model. When the list is empty, or the chip adapter was never built,
                // both selected-filter layouts are hidden instead.
                if (data.size > 0 && this@ABSearchBusViewKt.sortAdapter !=null)  {
                    val selectedfiltermodel = ArrayList<ABSelectedFilterModel>()
                    for (i in data) {
                        if (i.filterType != "Bus Partner" &&
                            i.filterType != "Price" &&
                            i.filterType != "Boarding Point" &&
                            i.filterType != "Dropping Point") {
                            selectedfiltermodel.add(i)
                        }
                    }
                    viewModel.setSelectedFilters(selectedfiltermodel)
                } else {
                    binding.selectedFiltersLayout.setVisible(false)
                    binding.selectedFiltersBottomLayout.root.setVisible(false)
                }
            }
        }

        viewModel.serviceListSource.observe(this) { response ->
            response?.let {
                // Recent filters are used only when isRecentFilterEnable is "1" and saved recent
                // filters exist. For any other value, recentFilterFlag is cleared and the banner
                // visibility is left untouched.
                if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable.equals("1"))  {
                    if (AppPreferences.getInstance().getSavedRecentFilters() != null &&
                        AppPreferences.getInstance().getSavedRecentFilters().size > 0
                    ) {
                        recentFilterFlag = true
                        var recentFilterData = AppPreferences.getInstance().getSavedRecentFilters()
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
                                // This runs only when the response has bus types; without them,
                                // the saved list is kept unfiltered. A saved entry survives if it
                                // is a Departure Time, Sort By or Bus Track Filter chip, or if its
                                // filterDisplay equals that of a response bus type. A Price Drop
                                // Filter chip survives only when enable_pricedrop is "1". For
                                // example, with enable_pricedrop "0", a saved Price Drop Filter
                                // chip is dropped while a Sort By chip stays.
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
                                    SERPFiltersUtil.postAnalyticsEvent("recent_applied_filter", hashMapOf(), false)

                                    binding.quickFilterLayout.recentFilterText.text = buildRecentFilterText(filterData)
                                    response.recentFilterDismissTime?.let {
                                        // recentFilterDismissTime is in seconds and is converted
                                        // to milliseconds: "5" gives 5000 ms. Without a dismiss
                                        // time the banner stays visible with no timer.
                                        startRecentFilterTimer(response.recentFilterDismissTime.toInt() * 1000L)
                                        showRecentFilterBanner(binding.quickFilterLayout.recentFilterLayout)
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
                if(!response.travelNamesList.isNullOrEmpty() && response.travelNamesList.size > 0) setTravelNames(response.travelNamesList)

                if(AppPreferences.getInstance().getSrpExpFilter() != null) setExpFilterResponse(AppPreferences.getInstance().getSrpExpFilter())

                // The sheet is shown on every emission that carries edgeReturnOfferInfo. isRefine
                // is read once here and captured by the accept callback.
                response.edgeReturnOfferInfo?.let { offerResponse ->
                    var isRefine = false
                    if(AppPreferences.getInstance().isRefine()){
                        isRefine = AppPreferences.getInstance().isRefine()
                    }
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

        // The pair's second item is the seat map kept for price insight, and the first item
        // permits auto-opening it. The animation comes from the remote lottieFabUrl when one is
        // present, otherwise from the bundled raw resource.
        viewModel.overlayLiveData.observe(this) { map ->
            map?.let {
                serviceSeatMap = map.second
                if (!priceFilter?.lottieFabUrl.isNullOrEmpty()) {
                    com.airbnb.lottie.c_2.s(this, priceFilter?.lottieFabUrl)
                        .f { composition ->
                            val view = binding.minMaxFilterLayout
                            view.setComposition(composition)
                            // -1 makes the animation loop without end.
                            view.repeatCount = -1
                            view.s()
                        }.e {
                            AppPreferences.getInstance().logDebugMessage(
                                "Lottie Exception",
                                it.message)
                        }
                } else {
                    binding.minMaxFilterLayout.setAnimation(R.raw.coin_filter_lottie)
                    binding.minMaxFilterLayout.q(true)
                    binding.minMaxFilterLayout.s()
                }

                if (map.first) {
                    // Auto-open happens only when no edge return offer is present, a priceFilter
                    // exists and autoEnable is "1" (case-insensitive). That keeps it from opening
                    // alongside the edge return offer sheet shown above.
                    if (viewModel.serviceListResponse?.edgeReturnOfferInfo == null && priceFilter != null) {
                        if (!priceFilter?.autoEnable.isNullOrEmpty() &&
                            priceFilter?.autoEnable?.equalsIgnoreCase("1") == true
                        ) {
                            viewModel.isPriceInsightAutoOpen = true
                            viewModel.trackPriceInsight("price_insight_auto_open")
                            openPriceInsight(serviceSeatMap)
                        }
                    }
                }
            } ?: run {
                // A null emission clears the auto-open flag and the seat map and hides the
                // floating filter view.
                viewModel.isPriceInsightAutoOpen = false
                serviceSeatMap = null
                binding.minMaxFilterLayout.setVisible(false)
            }
        }

        viewModel.filterCompareSource.observe(this) { data ->
            lifecycleScope.launch(z0.c()) {
                onFilterListsChanged(data, intentData)
            }
        }

        viewModel.dateAddressSource.observe(this) { dateAddress ->
            binding.dateText.text = dateAddress.formattedString
            binding.routeText.text = buildRouteText(dateAddress.fromAddress, dateAddress.toAddress)
            binding.routeText.isSelected = true
        }

        viewModel.emptyLiveData.observe(this) {
            // Every emission flips the popup, so two emissions in a row restore its previous
            // state.
            binding.datePopupLayout.toggleVisibility()
        }

        viewModel.seatCountLiveData.observe(this) { count  ->
            binding.dateRecyclerView.scrollToPosition(count)
        }

        viewModel.bannerLiveData.observe(this) { banners ->
            if (!banners.isNullOrEmpty()) {
                updateFilterBanners(banners)
                bannerList = banners
            }
        }

        viewModel.primaryTextLiveData.observe(this) { text ->
            updateBannerSelection(text)
        }

        viewModel.secondaryTextLiveData.observe(this) { sponsored ->
            applyBusTypeFilter(sponsored, true)
        }

        viewModel.serviceResponseLiveData.observe(this) { response ->
            handleServiceList(response)
        }

        viewModel.overlayLiveData2.observe(this) { response ->
             if(isFirstLoad == true) {
                 isFirstLoad = false
                 showInfoOverlay(response)
             }
        }

        viewModel.dateListSource.observe(this) { data ->
            binding.dateGridView.adapter = BusResultAdapter(this, data)
        }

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

        viewModel.errorLiveData.observe(this) { isLoaded ->
            isResultLoaded = isLoaded
            // The date strip reappears only when results are loaded and no filter is applied. It
            // is hidden whenever results are not loaded.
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

        viewModel.subtitleSource.observe(this) { source ->
            sourceStation = source
            updateRouteText(source)
        }

        // This observer and the one below write the same fields, so whichever emits last decides
        // the fare range. first and second are stored as the drag start X and Y.
        viewModel.latLngLiveData.observe(this) { latLng ->
            priceRange = latLng
            dragStartX = latLng.first.toFloat()
            dragStartY = latLng.second.toFloat()
            updateFareRangeView(latLng)
        }

        SERPFiltersUtil.priceLiveData.observe(this) { latLng ->
            priceRange = latLng
            dragStartX = latLng.first.toFloat()
            dragStartY = latLng.second.toFloat()
            updateFareRangeView(latLng)
        }

        viewModel.busTypeGridLiveData.observe(this) { items ->
            busTypeGridAdapter = BusSortAdapter(this, items)
            busTypeGridView.adapter = busTypeGridAdapter
            busTypeGridAdapter.notifyDataSetChanged()
            items.toggleBusTypeGrid()
        }

        // This observer and the next two share the expFilterSelected flag, so the last list to
        // emit decides it. An empty list clears only its own filter.
        viewModel.filterLiveData.observe(this) { listFM ->
            if(listFM.size == 0) {
                viewModel.getSearchBundle()?.expFilterSelected = false
                clearSeatFilter()
            } else {
                viewModel.getSearchBundle()?.expFilterSelected = true
                updateInfoList(listFM)
            }
        }

        viewModel.selectedLiveData2.observe(this) { listFM ->
            if(listFM.size == 0) {
                viewModel.getSearchBundle()?.expFilterSelected = false
                clearFareFilter()
            } else {
                viewModel.getSearchBundle()?.expFilterSelected = true
                updateInfoList(listFM)
            }
        }

        viewModel.selectedLiveData3.observe(this) { listFM ->
            if(listFM.size == 0) {
                viewModel.getSearchBundle()?.expFilterSelected = false
                clearBoardingFilter()
            } else {
                viewModel.getSearchBundle()?.expFilterSelected = true
                updateInfoList(listFM)
            }
        }

        viewModel.bannerListLiveData.observe(this) { data ->
            val list : ArrayList<FilterBannerModel>? = data?.map {
                it.isSelected = false
                it
            }as ArrayList<FilterBannerModel>?

            list?.let {
                bannerList = list
                if (utils.isFilterBannerEnabled()) {
                    updateFilterBanners(list)
                }
            }
        }

        viewModel.enabledLiveData.observe(this) {
            if (it) {
                updateSortSelection("clear")
            }
        }

        viewModel.busTypeGridSource.observe(this) { items ->
            busTypeGridAdapter = BusSortAdapter(this, items)
            busTypeGridView.adapter = busTypeGridAdapter
            busTypeGridAdapter.notifyDataSetChanged()
            items.toggleBusTypeGrid()
        }

        // Resets the quick filters and clears the seat, fare and boarding filters together.
        viewModel.enabledLiveData2.observe(this) { enable ->
            if (enable) {
                resetQuickFilters()
                clearSeatFilter()
                clearFareFilter()
                clearBoardingFilter()
            }
        }

        viewModel.safetyLiveData.observe(this) { isEnable ->
            if (isEnable) {
                showSafetyInfo()
            }
        }

        viewModel.selectedServiceLiveData.observe(this) { service ->
            service?.let {
                // selectedService is stored before the one-second tap check, so a tap that is
                // ignored still replaces the service later used by requestLiveData.
                selectedService = it
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return@observe
                }
                lastClickTime = SystemClock.elapsedRealtime()
                // elapsedRealtime is unaffected by wall-clock changes. The seat layout is fetched
                // only when availableSeats is not "0", and safety details only when safetyEnable
                // is also "1".
                if (it.availableSeats != "0") {
                    viewModel.fetchSeatLayout()
                    if (it.safetyEnable.equals("1")) {
                        viewModel.fetchSafetyDetails()
                    }
                }
            }
        }

        viewModel.requestLiveData.observe(this) { isEnabled ->
            if (isEnabled) {
                selectedService?.let { service ->
                    val bottomSheet = SeatFeatureBottomSheet(service)
                    val bundle = Bundle()
                    bottomSheet.arguments =
                        viewModel.buildBusInfoBundle(bundle, service, viewModel.busInfoResponse)
                    bottomSheet.show(supportFragmentManager, "feature1")
                    bottomSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.NoPaddingBottomSheetDialog)

                    // isLoading is one-shot: the assured terms are set once, and later sheets hide
                    // the assured features layout instead. safetyResponse is cleared after every
                    // sheet.
                    if (isLoading) {
                        setFilterApplied(viewModel.assuredTermsList)
                        isLoading = false
                    } else {
                        val assuredLayout = assuredDialog?.findViewById<LinearLayout>(R.id.assuredFeaturesBottomLayout)
                        assuredLayout?.visibility = View.GONE
                    }
                    viewModel.safetyResponse = null
                }
            }
        }
        viewModel.topOperatorLiveData.observe(this) {
            viewModel.postViewData()
        }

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
        // quick filter and the sorted list. Ids 8–10 apply before toggling, and they do not touch
        // the grid. Unknown ids only refresh the count.
        viewModel.filterCheckLiveData.observe(this) { initialData ->
            viewModel.isFilterLoading = false
            if (initialData != null) {
                binding.quickFilterLayout.recentFilterLayout.visibility = View.GONE
            }
            binding.quickFilterLayout.offerBubbleLayout.visibility = View.GONE
            when (initialData) {
                "1" -> {
                    viewModel.selectFilterOption("1", viewModel.busTypeGrid)
                    viewModel.toggleFilter("1", quickFilters)
                    SERPFiltersUtil.applyQuickFilter("1", viewModel.sortedLiveData)
                }

                "2" -> {
                    viewModel.selectFilterOption("2", viewModel.busTypeGrid)
                    viewModel.toggleFilter("2", quickFilters)
                    SERPFiltersUtil.applyQuickFilter("2", viewModel.sortedLiveData)
                }

                "3" -> {
                    viewModel.selectFilterOption("3", viewModel.busTypeGrid)
                    viewModel.toggleFilter("3", quickFilters)
                    SERPFiltersUtil.applyQuickFilter("3", viewModel.sortedLiveData)
                }

                "4" -> {
                    viewModel.selectFilterOption("4", viewModel.busTypeGrid)
                    viewModel.toggleFilter("4", quickFilters)
                    SERPFiltersUtil.applyQuickFilter("4", viewModel.sortedLiveData)
                }

                "5" -> {
                    // If "Sort By" already holds SORT_PRICE_LTH, it becomes the sort key and is
                    // applied. Otherwise "Sort By" is cleared and the matching chip is removed
                    // with source "top_sticky_section".
                    val sortBy = SERPFiltersUtil.getFilterState().getSelectedFiltersMap()["Sort By"]
                    if (sortBy != null && sortBy.contains("SORT_PRICE_LTH")) {
                        viewModel.setSortKey("SORT_PRICE_LTH")
                        viewModel.applyFilters()
                        updateSortSelection("3")
                    } else {
                        SERPFiltersUtil.getFilterState().getSelectedFiltersMap()["Sort By"]?.clear()
                        updateSortSelection("clear")
                        val sortFilter = SERPFiltersUtil.selectedSource.value?.first { it.filterId == "SORT_PRICE_LTH" }
                        if (sortFilter != null) {
                            removeSelectedFilter(sortFilter, "top_sticky_section")
                        }
                    }
                }

                "6" -> {
                    // When compareStrings gives non-zero for the two 10 AM keys, both selections
                    // are removed from the views, selectedStops and departureTimeFilters.
                    // Otherwise both views are clicked so their own handlers select them. Filters
                    // are reapplied in either case.
                    if(compareStrings("isBefore10AMSelected", "isAfter10AMSelected") != 0) {
                        clearBefore10AmSelection()
                        clearAfter10AmSelection()
                        selectedStops.remove("isAfter10AMSelected")
                        selectedStops.remove("isBefore10AMSelected")
                        viewModel.departureTimeFilters.remove("isBefore10AMSelected")
                        viewModel.departureTimeFilters.remove("isAfter10AMSelected")
                        SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedStops)
                    } else {
                        binding.filterLayout.before10AmView.callOnClick()
                        binding.filterLayout.after10AmView.callOnClick()
                        SERPFiltersUtil.postAnalyticsEvent("srp_filter", hashMapOf(), false)
                    }
                    viewModel.applyFilters()
                }

                "7" -> {
                    // Same pattern as "6", for the after-5 PM and after-11 PM pair.
                    if(compareStrings("isAfter5PMSelected", "isAfter11PMSelected") != 0) {
                        clearAfter5PmSelection()
                        clearAfter11PmSelection()
                        selectedStops.remove("isAfter5PMSelected")
                        selectedStops.remove("isAfter11PMSelected")
                        viewModel.departureTimeFilters.remove("isAfter5PMSelected")
                        viewModel.departureTimeFilters.remove("isAfter11PMSelected")
                        SERPFiltersUtil.updateFilterSelection("Departure Time", "", selectedStops)
                    } else {
                        binding.filterLayout.after5PmView.callOnClick()
                        binding.filterLayout.after11PmView.callOnClick()
                        SERPFiltersUtil.postAnalyticsEvent("srp_filter", hashMapOf(), false)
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
                    viewModel.selectFilterOption("15", viewModel.busTypeGrid)
                    viewModel.toggleFilter("15", quickFilters)
                    SERPFiltersUtil.applyQuickFilter("15", viewModel.sortedLiveData)
                }

            }
            // postValue delivers the new count on the main thread after this callback returns.
            viewModel.remainingSeatsLiveData.postValue(SERPFiltersUtil.getAppliedFilterCount())
        }

        viewModel.deepLinkLiveData2.observe(this) { filterCheckList ->
            for (i in filterCheckList) {
                when (i) {
                    "1" -> {
                        selectQuickFilter("1")
                    }

                    "2" -> {
                        selectQuickFilter("2")
                    }

                    "3" -> {
                        selectQuickFilter("3")
                    }

                    "4" -> {
                        selectQuickFilter("4")
                    }

                    "5" -> {
                        selectQuickFilter("5")
                    }

                    "6" -> {
                        selectQuickFilter("6")
                    }

                    "7" -> {
                        selectQuickFilter("7")
                    }
                }
            }
        }

        viewModel.pendingFilterLiveData.observe(this) { filterList->
            for (item in filterList) {
                toggleFilterFlag(item.first, item.second)
            }
        }

        viewModel.searchDataLiveData.observe(this) { message ->
            message.second?.let { applyDeepLink(it,message.first) }
        }
    }
}
