package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSafetyResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchViewDataModel
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.app.abhibus.R

/**
 * View model for the bus search screen. It also acts as a LifecycleOwner and as the listener for
 * ApiCallbacks results.
 */
class ABSearchBusViewModelKt(private val mContext: Application) : AndroidViewModel(Application()), LifecycleOwner, ApiCallbacks.Listener {
    private lateinit var context: Context
    lateinit var binding: ActivitySearchBusBinding
    private lateinit var searchData: ABSearchData
    private var intentLiveData = MutableLiveData<Intent>()
    private var searchViewDataLiveData = MutableLiveData<ABSearchViewDataModel>()
    private var searchViewData: ABSearchViewDataModel = ABSearchViewDataModel("")
    lateinit var intent: Intent
    private val appKey = "PD"
    private var maxFare: Double = 0.00
    private var minFare: Double = 0.0
    private var isFareLocked = false
    private var fromPriceInsight = false
    private val searchFields = arrayOf("EFD", "EEB", "ERD")
    private var requestParams = HashMap<String, String>()
    private var analyticsParams = HashMap<String, Any>()
    private var hasDateRange = true
    private var selectedServiceDetails: ABServiceDetails? = null
    private var lastQuery: String = ""
    private var lastDate: String = ""
    private var lastRoute: String = ""

    private var sourceCityId: String? = null
    private var destinationCityId: String? = null
    private var sourceCityName: String? = null
    private var destinationCityName: String? = null
    private var journeyDate: String? = null
    private var returnJourneyDate: String? = null
    private var serviceKey: String? = null
    private var operatorId: String? = null
    private var couponCode: String? = null
    private var sortOrder: String? = null
    private var searchSource: String? = null
    private var searchType: String? = null
    private var analyticsSource: String? = null
    private var analyticsScreen: String? = null
    private var serviceRequest: ABServiceRequest? = null
    private var isReturnJourney = false
    private var lastServiceListResponse: ABServiceListResponse? = null
    private var busInfoResponse: ABBusInfoResponse? = null
    private var safetyResponse: ABSafetyResponse? = null
    private var isLoading = false
    private var isTopOperatorLoaded = false
    private var user: User? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var filteredBusInfoList: ArrayList<BusInfoModel>? = null
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private var isNightJourney = false
    private var filterModels: List<FilterModel?>? = null
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    private var isFilterApplied = false
    private var isSortApplied = false
    private var isFromDeepLink = false
    private var isRefreshing = false
    private var isSingleLady = false
    private var isPriceDropApplied = false
    private var isBusTrackApplied = false
    private var selectedIndex: Int? = null
    private var searchBundle: ABSearchBundle? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null

    /**
     * These loading holders are created on first access, so nothing is allocated until a caller
     * reads them.
     */
    private val isLoadingLiveData by lazy { MutableLiveData<Boolean>() }
    private val isRefreshingLiveData by lazy { MutableLiveData<Boolean>() }

    // Each private holder below is exposed through a lazily bound public property.
    private val _filterListPair by lazy { MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>() }
    val filterListPair by lazy { _filterListPair }
    private val _messageLiveData by lazy { MutableLiveData<String>() }
    val messageLiveData by lazy { _messageLiveData }
    private val _selectedFilter by lazy { MutableLiveData<FilterModel>() }
    val selectedFilter by lazy { _selectedFilter }
    private val _filterList by lazy { MutableLiveData<ArrayList<FilterModel>>() }
    val filterList by lazy { _filterList }
    private val _isSearchCompleted by lazy { MutableLiveData<Boolean>() }
    val isSearchCompleted by lazy { _isSearchCompleted }
    private val _removedFilter by lazy { MutableLiveData<FilterModel>() }
    val removedFilter by lazy { _removedFilter }
    private val _dateAndAddress by lazy { MutableLiveData<DateAndAddressModel>() }
    val dateAndAddress by lazy { _dateAndAddress }
    private val _dateList by lazy { MutableLiveData<List<DateDataModelKt>>() }
    val dateList by lazy { _dateList }

    private val showProgress = MutableLiveData<Boolean>()
    private val showEmptyState = MutableLiveData<Boolean>()
    private val showErrorState = MutableLiveData<Boolean>()
    private val showFilterView = MutableLiveData<Boolean>()
    private var quickFilterStates = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private var selectedFilterNames = MutableLiveData<ArrayList<String>>()
    private var sortTypeLiveData = MutableLiveData<String>()
    private var serpFilterLiveData = MutableLiveData<ABSERPFilterModel>()
    private var appliedSerpFilterLiveData = MutableLiveData<ABSERPFilterModel>()
    private var filterModelList = ArrayList<FilterModel>()
    private var titleLiveData = MutableLiveData<String>()
    private var isFilterSheetOpen = MutableLiveData(false)
    private val filterResetLiveData by lazy { MutableLiveData<Boolean>() }
    private var filterBanners = MutableLiveData<List<FilterBannerModel>>()
    private var infoOverlayLiveData = MutableLiveData<ABInfoOverlayResponse>()
    /**
     * Starts at -1 and holds that value until a position is set.
     */
    private var selectedPosition = MutableLiveData(-1)
    private var selectedFilterId = ""

    private val _serviceList by lazy { MutableLiveData<ABServiceListResponse>() }
    val serviceList by lazy { _serviceList }

    private var serviceListResponse = MutableLiveData<ABServiceListResponse?>(null)
    private var sourceNameLiveData = MutableLiveData<String?>(null)
    private var destinationNameLiveData = MutableLiveData<String?>(null)
    /**
     * Starts at (0.0, 0.0) until a fare range is posted.
     */
    private var fareRange = MutableLiveData(Pair(0.0, 0.0))
    /**
     * Starts at -1.0f and keeps that value until a rating is chosen.
     */
    private var selectedRating = -1.0f
    private var selectedOperatorIds = ArrayList<String>()
    private var busTypeGridLiveData = MutableLiveData<Array<BusTypeGridViewModel>>()
    private val bannerList = MutableLiveData<List<FilterBannerModel>>()
    private val showBusTypeGrid = MutableLiveData<Boolean>()
    private val busTypeGridItems = MutableLiveData<Array<BusTypeGridViewModel>>()
    private val showPriceDrop = MutableLiveData<Boolean>()
    private val showBusTrack = MutableLiveData<Boolean>()
    private var selectedSort = ""
    /**
     * The third argument is the filter id. The AC, Non AC, Seater, Sleeper and Offers ids ("1" to
     * "4" and "15") are the same ids postQuickFilters maps to icons. The Bus Track and Price Drop
     * entries carry text keys instead of numeric ids, so any lookup by numeric id will not match
     * them.
     */
    private var busTypeGridModels = arrayOf(
        BusTypeGridViewModel("AC", R.drawable.ic_ac, "1"),
        BusTypeGridViewModel("Non AC", R.drawable.ic_nonac, "2"),
        BusTypeGridViewModel("Seater", R.drawable.ic_seater, "3"),
        BusTypeGridViewModel("Sleeper", R.drawable.ic_sleeper, "4"),
        BusTypeGridViewModel("Bus Track", R.drawable.ic_track_redborder, "Bus Track Filter"),
        BusTypeGridViewModel("Price Drop", R.drawable.ic_rupee, "Price Drop Filter"),
        BusTypeGridViewModel("Offers", R.drawable.ic_offer_red, "15")
    )
    /**
     * These three lists start out empty rather than unset, so an observer attached before any post
     * receives an empty list instead of null.
     */
    private val quickFilters = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    private var appliedFilters = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    private var pendingFilters = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    private var topOperatorResponse = ABTopOperatorResponse()
    private var serviceDetailsLiveData = MutableLiveData<ABServiceDetails>()
    private var showTopOperators = MutableLiveData<Boolean>()
    private var showSafetyBanner = MutableLiveData<Boolean>()
    private var showAssuredBanner = MutableLiveData<Boolean>()
    private var showOffers = MutableLiveData<Boolean>()
    private var showRating = MutableLiveData<Boolean>()
    private var safetyResponseLiveData = MutableLiveData<ABSafetyResponse>()
    private val scrollPosition = MutableLiveData<Int>()
    private val serpAnalytics = ABSerpAnalyticsModel()
    private var boardingPointFilter = ""
    private var droppingPointFilter = ""

    /**
     * Holds a Boolean together with a map from a string key to three Int counts.
     */
    private val _seatCountMap by lazy { MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>() }
    val seatCountMap by lazy { _seatCountMap }

    private var allFilters = MutableLiveData<ArrayList<FilterModel>>()
    private var searchDataEvent = MutableLiveData<Pair<String, ABSearchData>>()
    private var toastMessage = MutableLiveData<String>()
    private var errorMessage = MutableLiveData<String>()
    private var assuredDetailsLiveData = MutableLiveData<ABAssuredDetailsResponse>()
    private var discountTags = ArrayList<ABDiscountTagModel>()

    /**
     * Builds the quick filter list from the response's bus types, orders it by priority with
     * enabled filters first, and posts it to allFilters. Because postValue can be called from any
     * thread, this can run inside an API callback. If several posts arrive before dispatch,
     * observers see only the latest one.
     */
    private fun postQuickFilters(response: ABServiceListResponse) {
        val filters: ArrayList<FilterModel> = ArrayList()
        // The bus types are copied into a new list, so the sort below reorders only this list and
        // leaves the response's own list alone.
        filters.addAll(response.getBusTypeList())
        // Icons are chosen by filter id; unknown or missing ids get the offer icon.
        filterModels?.forEach { filter ->
            if (filter != null) {
                when (filter.getFilterID()) {
                    "1" -> filter.setImageResource(R.drawable.quick_filter_ac)
                    "2" -> filter.setImageResource(R.drawable.quick_non_ac)
                    "3" -> filter.setImageResource(R.drawable.quick_filter_seater)
                    "4" -> filter.setImageResource(R.drawable.quick_sleeper)
                    "5" -> filter.setImageResource(R.drawable.quick_cheapest)
                    "6" -> filter.setImageResource(R.drawable.quick_filter_day_time)
                    "7" -> filter.setImageResource(R.drawable.quick_night_time)
                    "8" -> filter.setImageResource(R.drawable.quick_below_price)
                    "9" -> filter.setImageResource(R.drawable.quick_average)
                    "10" -> filter.setImageResource(R.drawable.quick_above_price)
                    "15" -> filter.setImageResource(R.drawable.offer_quick_filter)
                    else -> filter.setImageResource(R.drawable.offer_quick_filter)
                }
            }
        }
        // sortBy is stable, so filters with equal priority keep their response order. For example,
        // priorities 3, 1, 1 become 1, 1, 3, and the two 1s stay in their original order. A list
        // with 0 or 1 items skips the sort.
        if (filters.size > 1) {
            filters.sortBy { it.getPriority() }
        }
        // This runs after the priority sort, so each group keeps its priority order. For example,
        // [A(1, off), B(2, on), C(3, on)] becomes [B, C, A].
        val arrayList = sortEnabledFirst(filters)
        // This flag is set on every call, whatever the response contains.
        isNightJourney = true
        allFilters.postValue(arrayList)
    }

    // Enabled filters come first, disabled ones after, each keeping its order.
    private fun sortEnabledFirst(items: ArrayList<FilterModel>): ArrayList<FilterModel> {
        // Each pass keeps the input order. An empty input gives two empty lists.
        val enabled = items.filter { it.isEnabled }
        val disabled = items.filterNot { it.isEnabled }
        // The result is a new list, and the input list is not changed.
        return (enabled + disabled) as ArrayList<FilterModel>
    }
}
