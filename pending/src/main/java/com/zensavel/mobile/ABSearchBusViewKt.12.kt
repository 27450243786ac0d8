package com.zensavel.mobile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.GridView
import android.widget.ListView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.BusSortAdapter
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.google.android.material.bottomsheet.c_2
import com.google.android.material.slider.RangeSlider
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.z0

/**
 * Activity that builds the bus search results screen. The end drawer stays locked closed, so
 * gestures never open it, and the shared app bar and filter heights are measured once and cached
 * in utils.
 */
class ABSearchBusViewKt : BaseActivity(), HireBusListener2,
    BusListClickListener, FilterChangeListener,
    DrawerLayout.DrawerListener, HireBusCallback2,
    FragmentCallback {

    private lateinit var binding: ActivitySearchBusBinding

    private var dimAmount = 0f

    private val viewModel: ABSearchBusViewModelKt by viewModels()

    private var busList = ArrayList<BusInfoModel>()
    private var filterBanners: List<FilterBannerModel> = ArrayList()

    private var busListAdapter2: BusListAdapter? = null
    private var filterAdapter2: ABBusesListAdapter? = null
    private var date: String? = null
    private var lastQuery: String? = null
    private var destinationCity: String? = null
    private lateinit var busTypeGridView: GridView
    private var filterTitles: ArrayList<String>? = null
    private var filterKeys: ArrayList<String>? = null
    private var cityListView: ListView? = null
    private var searchKey: String? = null
    private var filterItems: ArrayList<FilterModel>? = null
    private var busListAdapter: ABFilterAdapter? = null
    private lateinit var quickFilterRecyclerView: RecyclerView
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var serviceDetails: ABServiceDetails? = null
    private var appIndex: Boolean? = null
    private var isBannerVisible = false
    private var changeDate = false
    private var filterModels: List<FilterModel>? = null
    private var filterIdMap: Map<String, Triple<Int, Int, Int>>? = null
    private var drawerLayout: DrawerLayout? = null
    private var bottomSheetDialog: c_2? = null
    private var savedState: Bundle? = null

    private var rDate = ""
    private var boardingLabel: String? = ""
    private var isFirstLoad: Boolean? = true
    private var timestamp = 0L

    private var isLoading = false

    private var priceFilterResponse: PriceFilterResponse? = null

    private var filtersApplied = false
    private var expFilterResponse: SrpExpFilterResponse? = null

    /**
     * Setup order matters: the search bundle must be set from the intent extras before
     * observeViewModel and showOnwardJourney read it back.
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
        viewModel.setIntent(intent)
        viewModel.setFareLocked(false)
        utils.setBannerHeight(0)

        binding.filterLayout.selectedFilterView.isSelected = true

        binding.priceInsightView.setOnClickListener { view ->
            onPriceInsightClick(view)
        }

        // The cached price filter is copied only when present; otherwise priceFilterResponse stays
        // null.
        if (utils.getPriceFilter() != null) {
            priceFilterResponse = utils.getPriceFilter()
        }

        // Apply and clear filter button listeners
        binding.filterLayout.applyFiltersButton.setOnClickListener { view -> onApplyFiltersClick(view) }
        binding.filterLayout.clearRecentFiltersButton.setOnClickListener { view -> onClearRecentFiltersClick(view) }

        viewModel.setTopOperatorOnly(intent.getBooleanExtra("fromResumeBooking", false))
        // Visibility is keyed off the "serviceData" extra, but the contents come from
        // "serviceList". When only the first is present, the layout is shown with its contents
        // left as inflated.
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
                            .c((R.drawable.offer_home_loader))
                    requestCreator.into(binding!!.serviceLogoImage)
                    binding!!.serviceLogoImage.setVisibility(android.view.View.VISIBLE)
                } else {
                    binding!!.serviceLogoImage.setVisibility(android.view.View.GONE)
                }

                /* set ONWWARDS prices*/
                if (filterModel.getPriceOnwardsText() != null) {
                    // The rupee sign is prefixed and an exact-case "Onwards" is removed. For
                    // example, "499 Onwards" becomes the rupee sign plus "499 ", keeping the
                    // trailing space.
                    var onwardsValue: String =
                        resources.getString(R.string.rupee_string) + filterModel.getPriceOnwardsText()
                    if (onwardsValue.contains("Onwards", ignoreCase = true)) {
                        onwardsValue = onwardsValue.replace("Onwards", "")
                    }
                    binding!!.priceOnwardsText.setText(onwardsValue)
                    binding!!.priceOnwardsText.setVisibility(android.view.View.VISIBLE)
                } else {
                    binding!!.priceOnwardsText.setVisibility(android.view.View.GONE)
                }

                // A null sub-list shows a service count of "0" and adds nothing to the seat total.
                binding!!.serviceCountText.setText(if (filterModel.getSubList() != null) (filterModel.getSubList()
                    .size.toString()) else "0")
                // Null entries are skipped. Every other entry's available seats must parse as an
                // integer, since toInt throws otherwise. For example, seats "12" and "8" give 20.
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
                    // The string "0" is rejected here, but "0.0" passes and is hidden by the
                    // ratingValue == 0.0f branch below.
                    if (!ratingString.isEmpty() && !ratingString
                            .equals("0", ignoreCase = true)
                    ) {
                        binding!!.ratingLayout.setVisibility(android.view.View.VISIBLE)
                        binding!!.ratingText.setVisibility(android.view.View.VISIBLE)

                        val ratingValue = filterRating.toFloat()
                        binding!!.ratingText.setText(ratingValue.toString())

                        // Colour bands: above 0 and below 3, from 3 up to but not including 4, and
                        // 4 or more. A negative value matches no band and leaves the layout
                        // visible with its previous background.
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
                            // INVISIBLE keeps the rating layout's space in the row, while the text
                            // is fully removed.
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

        // LOCK_MODE_LOCKED_CLOSED blocks swipe-open gestures, but programmatic open calls still
        // work.
        if (drawerLayout != null) {
            drawerLayout!!.addDrawerListener(this)
            drawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
        // A height of 0 means it has not been measured yet, so the listener is only added on the
        // first screen that finds the cache empty.
        if (utils.getAppBarHeight() == 0) {
            val vto = binding.appBarLayout.getViewTreeObserver()
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on its first callback, so the height is stored
                    // once, after layout has produced a real measured value.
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

        // The operator filter is set only for a non-empty "serviceKey"; otherwise the view model
        // keeps its own default.
        if (searchKey != null && !searchKey!!.isEmpty()) {
            viewModel.setOperatorFilterName(searchKey)
        }

        // Initialize the GridView
        busTypeGridView = findViewById(R.id.busTypeGridView)
        // With nested scrolling off, the grid does not consume scroll events from the scrolling
        // parent it sits in.
        ViewCompat.setNestedScrollingEnabled(busTypeGridView, false)

        // Set up adapter
        busTypeGridAdapter = BusSortAdapter(this, viewModel.getBusTypeGrid())
        busTypeGridView.setAdapter(busTypeGridAdapter)

        // Initialize other views
        quickFilterRecyclerView = findViewById(R.id.quickFilterRCView)
        cityListView = findViewById(R.id.cityList_view)
        endDrawerFilterDoneBtn = findViewById(R.id.doneButton)
        priceRangeSeekBar = findViewById<View>(R.id.rangebar) as RangeSlider
        priceRangeSeekBar.setThumbRadius(30)
        priceRangeSeekBar.setTrackActiveTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
        )
        priceRangeSeekBar.setTrackInactiveTintList(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.viewColor
                )
            )
        )
        viewModel.setTrackingSource(utils.getRDate())
        boardingLabel = utils.getCancellationPolicyHeaders()

        savedState = getIntent().getBundleExtra("searchInfo")

        // A wrong type in either extra throws ClassCastException, which is caught and printed. If
        // the first cast fails, setQueryParams is skipped too.
        try {
            viewModel.setSearchBundle(
                savedState?.getSerializable("searchBundle") as ABSearchBundle?
            )
            viewModel.setQueryParams(
                savedState?.getSerializable("clevertapHashmap") as HashMap<*, *>?
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        destinationCity = getIntent().getStringExtra("filterId")
        lastQuery = getIntent().getStringExtra("operatorId")
        observeViewModel(viewModel.getSearchBundle())
        showEmptyState()
        viewModel.loadFromIntent(savedState)
        // This reads the bundle back from the view model after loadFromIntent has run with the
        // same extras.
        viewModel.showOnwardJourney(viewModel.getSearchBundle())
        animateFilterPanel(binding.recycleViewsParent, binding.filterLayout.filterMainLayout)

        // Only the listener registration runs in this coroutine; the callbacks themselves fire on
        // RecyclerView scroll events.
        lifecycleScope.launch(z0.c()) {
            binding.recycleViewsParent.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The indices come from the horizontal layoutManager created above, not from
                    // the list's own manager.
                    val lastItemVisibleIndex = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    val totalItemCount = layoutManager!!.itemCount
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // On idle, the banner is hidden whenever anything past index 0 is the last
                        // visible item, or it is the final item. For example, with 5 items and
                        // last visible 2, it hides. An empty list gives -1 == 0 - 1, which also
                        // hides it.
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
        // The drawer's done button runs the sort handler, not a filter handler.
        endDrawerFilterDoneBtn.setOnClickListener { view -> onSortTabClick(view) }
        initPriceSlider()

        bindDepartureTimeListeners()

        binding.backButton.setOnClickListener { onBackButtonClick(it) }
        binding.filterDrawer.rightFilterDrawerButton
            .setOnClickListener { onRightFilterDrawerOpen(it) }

        binding.filterDrawer.filterDrawerTapView
            .setOnClickListener { trackFilterDrawerTap(it) }

        binding.filterDrawer.applyFiltersButton
            .setOnClickListener { view -> onApplyFiltersClick2(view) }

        binding.filterDrawer.closeFilterDrawerButton
            .setOnClickListener { view -> onCloseFilterDrawerClick(view) }

        viewModel.checkSimplCallSession()
    }

}
