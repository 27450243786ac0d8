/*
 * Drives the bus search results screen. It turns the current ABSearchData into an ABServiceRequest
 * for the onward or the return leg, chosen by AppPreferences' sourceOfSelection, and fetches the
 * list on Dispatchers.IO. handleServiceListResponse then numbers the services, builds the bus type
 * grid and quick filters, sets the fare range, and loads recommended operators from a Sugar cache
 * or the server so that matching services move to the top. Filter state lives in SERPFiltersUtil:
 * methods such as applyFilters push the view model's selections into it, run filterServices and
 * publish the result through filterPairLiveData, resultCount and allFilters. Nearly every output
 * is a MutableLiveData written with postValue, so these methods can run on background threads, and
 * sendAnalyticsEvent builds each event's parameters from this shared state.
 */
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
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ScoreComparator
import com.zensavel.mobile.utils.buildFilterPair
import com.zensavel.mobile.utils.matchAmenities
import java.util.Collections
import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.os.Bundle
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.utils.AppPreferences
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.google.gson.Gson
import com.simpl.android.fingerprint.SimplFingerprint
import android.view.View
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.interactors.ABBusDetailsInteractor
import com.zensavel.mobile.interactors.BusListInteractor
import com.zensavel.mobile.interactors.TopRecommendedInteractor
import com.onesignal.OneSignal
import java.text.DateFormat
import android.text.TextUtils
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.utils.FareComparator
import com.zensavel.mobile.utils.extractPrice
import android.widget.GridView
import com.zensavel.mobile.extensions.isSameText
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleRegistry

class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application), LifecycleOwner, ApiCallbacks.Listener {
    /**
     * Both utils and utilsHelper are filled from AppPreferences.getInstance() on first use. The
     * methods below use the two names interchangeably for preferences, logging and event tracking.
     */
    private val utils by lazy { AppPreferences.getInstance() }

    /**
     * Set through setAppContext and dropped in onViewDestroyed. onServiceSelected and
     * restartSearchActivity cast it to ABSearchBusViewKt, so it must be that activity while they
     * run. onServiceSelected also reads the return-journey label through it, so while it is null
     * the return branch there never matches.
     */
    private var context: Context? = null
    /**
     * Assigned only by setBinding. showOnwardJourney, updateOnwardJourneyVisibility, showDatePopup
     * and hideDatePopup write views through it, and each throws
     * UninitializedPropertyAccessException if it runs first.
     */
    internal lateinit var binding: ActivitySearchBusBinding
    /**
     * The search being shown. loadFromIntent takes it from the bundle's onwardJourneyAbSearchData.
     * updateSearchDate and updateJourneyDate overwrite its jDate or rdate in place before
     * searching again, and the request builder, date strip and analytics read it without copying.
     */
    var searchData: ABSearchData? = null
        private set
    /**
     * modifySearch posts an Intent for ABMainActivity here, carrying the searchBundle under
     * "searchInfo", for the screen to start.
     */
    internal var intentLiveData = MutableLiveData<Intent>()
    var searchViewDataLiveData: MutableLiveData<ABSearchViewDataModel> = MutableLiveData()
        private set
    private var searchViewData: ABSearchViewDataModel = ABSearchViewDataModel("")
    /**
     * Must be assigned before loadFromIntent, applyBusTypeFilters, openPassengerInfo,
     * updateJourneyDate, restartSearchActivity or the cross-sell getters run, since each reads
     * extras from it. A "serviceData" extra marks a screen opened with a ready service list
     * instead of a fresh search.
     */
    lateinit var intent: Intent
    internal val appKey = "PD"

    /**
     * updateFareRange sets this from the last service after its FareComparator(false) sort, at the
     * same time as SERPFiltersUtil's max fare.
     */
    var maxFare: Double = 0.0
        private set
    var minFare: Double = 0.0
        private set

    var isFareLocked: Boolean = false
    private var fromPriceInsight = false
    internal val searchFields = arrayOf("EFD", "EEB", "ERD")
    private var requestParams = HashMap<String, String>()
    internal var analyticsParams = HashMap<String, Any>()
    private var hasDateRange = true
    var selectedServiceDetails: ABServiceDetails? = null
    internal var lastQuery: String = ""
    var lastDate: String = ""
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
    /**
     * The last request built by onSearch. logOperatorSelection reads its isReturnJourney flag ("1"
     * on the return leg, "0" onward) as the is_return analytics value.
     */
    var serviceRequest: ABServiceRequest? = null
        private set
    private var isReturnJourney = false
    private var lastServiceListResponse: ABServiceListResponse? = null
    /**
     * Filled by handleBusInfo with the latest details answer. getBusInfo works on the response
     * passed to it instead.
     */
    var busInfoResponse: ABBusInfoResponse? = null
        private set
    /**
     * Stored by setSafetyResponse. getBusInfo copies its images into the bus info only when the
     * list is non-empty and galleryUrlPrefix is set.
     */
    internal var safetyResponse: ABSafetyResponse? = null
    private var isLoading: Boolean = false
    /**
     * Set to true by handleTopOperators once a response with a reco_list arrives, and read through
     * isLoadedOf.
     */
    private var isTopOperatorLoaded = false
    /**
     * Supplied by setCurrentUser. When it is null, the top-operator request uses "NA" as user id
     * and the recommendation cache is keyed by the Android id instead of "91" plus the mobile
     * number.
     */
    private var user: User? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var filteredBusInfoList: ArrayList<BusInfoModel>? = null
    var assuredTnCList: ArrayList<ABAssuredTnC>? = null
        private set
    var isNightJourney: Boolean = false
    private var filterModels: List<FilterModel>? = null
    private var infoOverlayResponse: ABInfoOverlayResponse? = null
    internal var isFilterApplied: Boolean = false
    private var isSortApplied = false
    private var isFromDeepLink = false
    private var isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    private var isSingleLady = false
    private var isPriceDropApplied = false
    private var isBusTrackApplied = false
    internal var selectedIndex: Int? = null
    /**
     * Carries both legs of the trip between screens. onServiceSelected, onSearch and
     * handleServiceListResponse write into it. Several sendAnalyticsEvent branches read it through
     * !!, so those events need it and its onwardJourneyAbSearchData set.
     */
    var searchBundle: ABSearchBundle? = null
    /**
     * The screen's applied filter chips. onServiceSelected copies a non-empty list into the
     * bundle, and resetFilters(eventSource) clears it.
     */
    var selectedFilters: ArrayList<ABSelectedFilterModel>? = null

    private val isLoadingLiveData by lazy { MutableLiveData<Boolean>() }
    private val isRefreshingLiveData by lazy { MutableLiveData<Boolean>() }

    // Each private holder below is exposed through a lazily bound public property.
    private val _filterListPair by lazy { MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>() }
    val filterListPair by lazy { _filterListPair }
    private val _messageLiveData by lazy { MutableLiveData<String>() }
    var messageLiveData: MutableLiveData<String> = MutableLiveData()
        private set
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
    internal var quickFilterStates = MutableLiveData<ArrayList<Pair<String, Boolean>>>()
    private var selectedFilterNames = MutableLiveData<ArrayList<String>>()
    private var sortTypeLiveData = MutableLiveData<String>()
    private var serpFilterLiveData: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    private var appliedSerpFilterLiveData = MutableLiveData<ABSERPFilterModel>()
    private var filterModelList = ArrayList<FilterModel>()
    private var titleLiveData = MutableLiveData<String>()
    /**
     * Written with setValue by setFilterPending, so that call belongs on the main thread.
     * isLazyLoadingEnabled reads it.
     */
    private var isFilterSheetOpen = MutableLiveData(false)
    internal val filterResetLiveData by lazy { MutableLiveData<Boolean>() }
    var filterBanners: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
        private set
    private var infoOverlayLiveData = MutableLiveData<ABInfoOverlayResponse>()
    internal var selectedPosition = MutableLiveData(-1)
    private var selectedFilterId = ""

    private val _serviceList by lazy { MutableLiveData<ABServiceListResponse>() }
    val serviceList by lazy { _serviceList }
    var serviceListResponse: ABServiceListResponse? = null
        private set
    private var sourceNameLiveData = MutableLiveData<String?>(null)
    private var destinationNameLiveData = MutableLiveData<String?>(null)
    private var fareRange = MutableLiveData(Pair(0.0, 0.0))
    private var selectedRating = -1.0f
    private var selectedOperatorIds = ArrayList<String>()
    val busTypeGridLiveData: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    private val bannerList = MutableLiveData<List<FilterBannerModel>>()
    private val showBusTypeGrid = MutableLiveData<Boolean>()
    var busTypeGridItems: Array<BusTypeGridViewModel>? = null
        private set
    private val showPriceDrop = MutableLiveData<Boolean>()
    private val showBusTrack = MutableLiveData<Boolean>()
    private var selectedSort = ""
    /**
     * Default bus type grid, returned by busTypeModels until currentBusTypeGrid is set. The ids
     * "1" to "4" and "15" are the same bus type ids that applyFilters maps back into
     * busTypeSelections. Bus Track and Price Drop carry text ids instead.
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
    private val quickFilters = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    private var appliedFilters = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    internal var pendingFilters = MutableLiveData<ArrayList<FilterModel>>(ArrayList())
    /**
     * The recommendation answer in use, set from the Sugar cache by loadTopOperatorsFromCache or
     * from the network by handleTopOperators. busServiceReArrangedRecommendedBuses and the
     * reco_type analytics read it, the latter with !!.
     */
    private var topOperatorResponse: ABTopOperatorResponse? = null
    private var serviceDetailsLiveData = MutableLiveData<ABServiceDetails>()
    internal var showTopOperators = MutableLiveData<Boolean>()
    internal var showSafetyBanner = MutableLiveData<Boolean>()
    private var showAssuredBanner = MutableLiveData<Boolean>()
    private var showOffers = MutableLiveData<Boolean>()
    private var showRating = MutableLiveData<Boolean>()
    private var safetyResponseLiveData: MutableLiveData<ABSafetyResponse> = MutableLiveData()
    private val scrollPosition = MutableLiveData<Int>()
    private val serpAnalytics = ABSerpAnalyticsModel()
    private var boardingPointFilter = ""
    private var droppingPointFilter = ""

    private val _seatCountMap by lazy { MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>() }
    val seatCountMap by lazy { _seatCountMap }
    internal var allFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var searchDataEvent = MutableLiveData<Pair<String, ABSearchData>>()
    private var toastMessage = MutableLiveData<String>()
    private var errorMessage: String? = null
    var assuredDetailsLiveData: MutableLiveData<ABAssuredDetailsResponse> = MutableLiveData()
        private set
    private var discountTags: ArrayList<ABDiscountTagModel>? = null

    /**
     * Publishes the whole quick filter row to allFilters. It runs after applyBusTypeFilters in
     * handleServiceListResponse, which points filterModels at this response's busTypeList, so the
     * icons below are set on the models of that list.
     */
    private fun postQuickFilters(response: ABServiceListResponse) {
        val filters: ArrayList<FilterModel> = ArrayList()
        // Copying into a new list lets the priority sort below leave the response's own list order
        // untouched.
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
        if (filters.size > 1) {
            // sortBy is stable and ascending, so filters that share a priority keep the server's
            // order.
            filters.sortBy { it.getPriority() }
        }
        val arrayList = sortEnabledFirst(filters)
        isNightJourney = true
        // This list object is the one that sortResults, clearExtraFilters, applyFilters and the
        // other filter methods change in place before reposting it.
        allFilters.postValue(arrayList)
    }

    // Enabled filters come first, disabled ones after, each keeping its order.
    private fun sortEnabledFirst(items: ArrayList<FilterModel>): ArrayList<FilterModel> {
        val enabled = items.filter { it.isEnabled }
        val disabled = items.filterNot { it.isEnabled }
        // Kotlin's List.plus builds an ArrayList, and the cast relies on that. Example: [A
        // enabled, B disabled, C enabled] becomes [A, C, B].
        return (enabled + disabled) as ArrayList<FilterModel>
    }
    private var currentSearchDate: String? = null
    private var isAutoRefresh: Boolean = false
    private var recoShown = false

    val loadingState = MutableLiveData(true)
    var cityListLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
        private set
    var resultCount: MutableLiveData<String> = MutableLiveData()
        private set
    var overlayLiveData: MutableLiveData<ABInfoOverlayResponse> = MutableLiveData()
        private set
    internal var departureTimeFilters: ArrayList<String> = if(utils.getStringValue("CachedDepartureFilterArray").equals(""))
        arrayListOf() else utils.getStringValue("CachedDepartureFilterArray")!!.split(",") as ArrayList<String>
    var busTypeGrid: MutableLiveData<Array<BusTypeGridViewModel>> = busTypeGridLiveData
        private set
    internal val filterResetFlag: MutableLiveData<Boolean> = MutableLiveData()
    internal var currentBusTypeGrid: Array<BusTypeGridViewModel>? = null
    var hasBusPhotos: MutableLiveData<Boolean> = MutableLiveData()

    private val countLiveData = MutableLiveData(0)
    private var clickType: String? = null

    // Builds disabled placeholders for the standard bus type filters that are missing from the list
    private fun getDisabledBusTypeFilters(busTypeList: List<FilterModel>): List<FilterModel> {
        val list = ArrayList<FilterModel>()
        // Example: a list holding only "1" and "3" gains disabled placeholders for "2", "4" and
        // "15", in that order. Each has filterStatus "false", so the row still lists all five
        // standard types.
        for (filterId in arrayOf("1", "2", "3", "4", "15")) {
            if (ABKUtil.findFilter(filterId, busTypeList) == null) {
                val model = FilterModel()
                model.filterID = filterId
                model.isEnabled = false
                model.filterStatus = "false"
                when (filterId) {
                    "1" -> {
                        model.filterName = "AC"
                        model.filterName1 = "AC"
                    }
                    "2" -> {
                        model.filterName = "NON-AC"
                        model.filterName1 = "Non AC"
                    }
                    "3" -> {
                        model.filterName = "SEATER"
                        model.filterName1 = "Seater"
                    }
                    "4" -> {
                        model.filterName = "SLEEPER"
                        model.filterName1 = "Sleeper"
                    }
                    "15" -> {
                        model.filterName = "OFFERS"
                        model.filterName1 = "Offers"
                    }
                }
                list.add(model)
            }
        }
        return list
    }

    private fun sendNoResultsEvent() {
        // Copies searchData into analyticsModel before the event is built.
        updateAnalytics()
        sendAnalyticsEvent("no_results")
    }

    /**
     * Sets each service's random amenities and its show-more flag. It changes the response in
     * place and returns the same object.
     */
    private fun assignRandomAmenities(response: ABServiceListResponse): ABServiceListResponse {
        val amenityGroups = ArrayList<ArrayList<String>>()
        // The groups are the values of amenityGroupIds. A null map leaves the group list empty for
        // matchAmenities.
        if (response.amenityGroupIds != null) {
            for (entry in response.amenityGroupIds?.entries!!) {
                amenityGroups.add(entry.value)
            }
        }
        response.serviceDetailsList?.let { serviceDetailsList ->
            // shared across all services of the response
            var amenityCount = 0
            for (details in serviceDetailsList) {
                val randomAmenities = matchAmenities(details.amenities_list, amenityGroups)
                // The counter can only grow from 0, and only through a service with more than
                // three matches. After that it is above 3, so none of the three cases applies
                // again. Example: match counts 2, 5 and 1 give counters 0, 5 and 5, and show-more
                // false, true and true.
                if (randomAmenities.isNotEmpty() &&
                    (amenityCount == 1 && randomAmenities.size > 2 || amenityCount == 2 && randomAmenities.size > 1 || amenityCount == 0 && randomAmenities.size > 3)
                ) {
                    amenityCount += randomAmenities.size
                }
                // Set even when the list is empty, so a service with no matches clears any earlier
                // value.
                details.setRandomAmenities(randomAmenities)
                details.setToShowMoreText(amenityCount > 3)
            }
        }
        return response
    }

    private fun sendSrpLandingEvent() {
        updateAnalytics()
        sendAnalyticsEvent("srp_landing")
    }

    internal fun getServiceByOperatorId(operatorIdDeepLink: String?): ABServiceDetails? {
        // The first service whose operatorId equals the given id. Returns null when there is no
        // response, no list or no match.
        return serviceListResponse?.serviceDetailsList?.firstOrNull { it.operatorId == operatorIdDeepLink }
    }

    private fun clearBusTypeGridSelection() {
        // map is used only for its side effect: every element of the array is deselected in place,
        // and the list it returns is discarded.
        currentBusTypeGrid?.map { model ->
            model.isSelected = false
            model
        }
        // The same array is posted back, so observers receive the deselected models.
        busTypeGrid.postValue(currentBusTypeGrid)
    }

    private fun clearDepartureTime() {
        // Empties the shared departure slot list in place. applyFilters and the "6"/"7" quick
        // filters read this same list.
        departureTimeFilters.clear()
        filterResetFlag.postValue(true)
    }

    private fun clearTravelNameSelection() {
        // Clears both selected and checked on every operator entry. An empty or missing list is
        // left alone.
        if (serviceListResponse?.travelNamesList != null && serviceListResponse?.travelNamesList!!.size > 0) {
            for (model in serviceListResponse?.travelNamesList!!) {
                model.selected = false
                model.checked = false
            }
        }
    }

    private fun refreshServiceList() {
        // Reposts the current response only when it has at least one service. An empty result is
        // not reposted.
        if (serviceListResponse != null) {
            if (serviceListResponse?.serviceDetailsList != null && serviceListResponse?.serviceDetailsList!!.isNotEmpty()) {
                getServiceListLiveData().postValue(serviceListResponse)
            }
        }
    }

    private fun clearAllFilters() {
        // Posts a fixed list of ids to cityListLiveData, then deselects every quick filter in
        // place.
        cityListLiveData.postValue(arrayListOf("1", "2", "3", "4", "5", "6", "7", "15"))
        allFilters.value?.forEach { model ->
            model.selected = false
        }
        // The same list object is posted again after its models were changed in place.
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    /**
     * Moves services that match the recommended operator list to the top. It needs a response with
     * services and a topOperatorResponse with a reco_list; otherwise it changes nothing and sends
     * no event.
     */
    private fun busServiceReArrangedRecommendedBuses() {
        utils.logDebugMessage("busServiceReArrangedRecommendedBuses", " came")
        if (serviceListResponse != null && serviceListResponse!!.serviceDetailsList != null) {
            if (serviceListResponse!!.serviceDetailsList.size > 0 && topOperatorResponse?.reco_list != null) {
                // The recommendation answer is stored on the bundle under the leg currently being
                // chosen.
                val sourceOfSelection: String = utils.sourceOfSelection
                val returnJourney: String = application.resources.getString(com.app.abhibus.R.string.from_return_journy)
                if (sourceOfSelection.equalsIgnoreCase(returnJourney)) {
                    searchBundle?.setReturnTopOperatorResponse(topOperatorResponse)
                } else {
                    searchBundle?.setOnwardTopOperatorResponse(topOperatorResponse)
                }
                val serviceDetailsList: List<ABServiceDetails> = serviceListResponse!!.serviceDetailsList
                val recoList = topOperatorResponse!!.reco_list
                val recommendedList = ArrayList<ABServiceDetails>()
                val otherList = ArrayList<ABServiceDetails>()
                val arrangedList = ArrayList<ABServiceDetails>()
                utils.logDebugMessage(ABSearchBusViewKt.TAG, "LIST SIZE: " + serviceDetailsList.size)
                for (details in serviceDetailsList) {
                    // Services already bound by an earlier run skip the matching and go straight
                    // to the recommended group.
                    if (!details.isRecommendedBindStatus) {
                        for (i in 0 until recoList.size) {
                            if (recoList[i] != null) {
                                val topOperator = recoList[i]
                                // A recommendation can bind only while its bindStatus is null, and
                                // a service is considered only if it has both safetyImgMapID and
                                // busTypeMapID. A bind marks the entry "true", so each
                                // recommendation binds at most one service, and break stops at the
                                // first match. Example: services S1 and S2 (operator A, seater)
                                // and S3 (operator B, sleeper) against [A/seater, B/sleeper]. S1
                                // takes entry 0; S2 finds entry 0 taken and entry 1 not matching;
                                // S3 takes entry 1.
                                if (topOperator != null && topOperator.bindStatus == null &&
                                    details.safetyImgMapID != null && details.busTypeMapID != null &&
                                    topOperator.operator_id != null && topOperator.seat_type != null
                                ) {
                                    // bind the service to the first unbound recommendation with the same operator and seat type
                                    if (details.safetyImgMapID.equalsIgnoreCase(topOperator.operator_id) &&
                                        details.busTypeMapID.equalsIgnoreCase(topOperator.seat_type)
                                    ) {
                                        details.isRecommendedBindStatus = true
                                        details.setRecommendedBindPosition(i)
                                        details.setLocalScore(topOperator.score)
                                        details.setItemId(topOperator.item_id)
                                        topOperator.bindStatus = "true"
                                        val selectionSource: String = utils.sourceOfSelection
                                        val returnJourneyText: String = application.resources.getString(com.app.abhibus.R.string.from_return_journy)
                                        if (selectionSource.equalsIgnoreCase(returnJourneyText)) {
                                            searchBundle?.setReturnRecoShown(true)
                                        } else {
                                            searchBundle?.setOnwardRecoShown(true)
                                        }
                                        recoShown = true
                                        break
                                    }
                                }
                            }
                        }
                    }
                    if (details.isRecommendedBindStatus) {
                        recommendedList.add(details)
                        continue
                    }
                    otherList.add(details)
                }
                utils.logDebugMessage(ABSearchBusViewKt.TAG, "LIST SIZE: " + recommendedList.size)
                utils.logDebugMessage(ABSearchBusViewKt.TAG, "LIST SIZE: " + otherList.size)
                // The ScoreComparator order decides which service of each bus type distinctBy
                // keeps below.
                Collections.sort(recommendedList, ScoreComparator())
                // keep only the best scored service per bus type, the rest go back to the normal list
                val topRecommended = recommendedList.distinctBy { it.busTypeMapID } as MutableList<ABServiceDetails>
                val duplicates = recommendedList.filterIndexed { _, details -> !topRecommended.contains(details) }
                for (details in duplicates) {
                    // Dropped services lose their bind flag, so later runs and the reco analytics
                    // no longer count them as recommended.
                    details.isRecommendedBindStatus = false
                }
                otherList.addAll(duplicates)
                topRecommended.sortBy { it.localScore }
                // sortBy is stable, so this second sort decides the final order: the group ends up
                // in reco_list order, and localScore only orders services that share a position.
                topRecommended.sortBy { it.recommendedBindPosition }
                // The other services keep their earlier relative order, since seaqNo holds their
                // previous position.
                otherList.sortBy { it.seaqNo }
                arrangedList.addAll(topRecommended)
                arrangedList.addAll(otherList)
                // Renumbering makes seaqNo match the new order, which rearrangeRecommendedBuses
                // and the next run sort by. In the matching example, the result is S1, S3, S2 with
                // seaqNo 0, 1 and 2.
                arrangedList.forEachIndexed { index, details ->
                    details.setSeaqNo(index)
                }
                for (details in topRecommended) {
                    utils.logDebugMessage(
                        ABSearchBusViewKt.TAG,
                        "RECOMMENDED SERVICE service matched: " + details.localScore + "  " +
                            details.travelerAgentName + " " + details.safetyImgMapID + " " +
                            details.busTypeMapID
                    )
                }
                serviceListResponse!!.serviceDetailsList = arrangedList
                // buildFilterPair is given the whole reordered response here, not a filtered
                // subset.
                getFilterPairLiveData().postValue(buildFilterPair(serviceListResponse))
                sendSrpLandingEvent()
                return
            }
        }
    }
    /**
     * Boarding points picked in the drawer. applyFilters sends their filterIDs to SERPFiltersUtil
     * as "Boarding Point".
     */
    var boardingPointSelection: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
        private set

    /**
     * The pending sort key. It starts from the cached CachedLastFilterId preference and is set by
     * sortResults or setSortKey. resetSearchQuery and clearFilterSelection clear it. applyFilters
     * passes it on as "Sort By" only when it is not empty.
     */
    private var lastFilterValue = if (utils.getStringValue("CachedLastFilterId").equals("")
    ) "" else utils.getStringValue("CachedLastFilterId")


    private var destinationLiveData = MutableLiveData<String>()
    private var busQEdgeExp = false

    /**
     * Asks the server for recommended operators on this route. Offline nothing is sent, and no
     * landing event follows from here. The answer comes back through the two handler objects built
     * with this view model.
     */
    private fun requestTopOperatorsFromServer() {
        val recommendedBusRequest = ABTopOperatorRequest()
        // A guest is sent as "NA"; a known user is sent by mobile number.
        recommendedBusRequest.userid = if (user == null) "NA" else user!!.mobileNumber
        recommendedBusRequest.src_id = searchData?.sourceId
        recommendedBusRequest.dest_id = searchData?.destinationId
        recommendedBusRequest.src = searchData?.sourceName
        recommendedBusRequest.dest = searchData?.destinationName
        if (utilsHelper.isOnline) {
            viewModelScope.launch(Dispatchers.IO) {
                TopRecommendedInteractor().fetchTopRecommended(
                    recommendedBusRequest,
                    TopOperatorSuccessHandler(this@ABSearchBusViewModelKt),
                    TopOperatorErrorHandler(this@ABSearchBusViewModelKt)
                )
            }
        }
    }

    private fun fetchTopOperators(rUserId: String) {
        // The try only guards starting the coroutine. An exception thrown inside
        // SingleOperatorSearchCoroutine goes to viewModelScope, not to this catch.
        try {
            viewModelScope.launch {
                SingleOperatorSearchCoroutine(rUserId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getFilterNameById(
        travelNamesList: List<FilterModel>?,
        travelerAgentNameMapID: String
    ): String {
        var travelerName = ""
        if (travelNamesList.isNullOrEmpty()) return travelerName
        // A name is returned only when exactly one entry has the id. No match, or two entries
        // sharing the id, both give "".
        val matched: FilterModel? = travelNamesList.filter { it.filterID == travelerAgentNameMapID }
            .takeIf { it.size == 1 }?.get(0)
        if (matched != null && matched.filterName != null) {
            travelerName = matched.filterName
        }
        return travelerName
    }

    private fun updateJourneyDateFilter() {
        // Saves the search as a recent route. The onward leg keeps its direction and uses jDate;
        // the return leg is saved swapped and uses rdate. Any other selection value saves nothing.
        if (utilsHelper.sourceOfSelection.equals(
                application.resources.getString(R.string.from_onward_journy),
                ignoreCase = true
            )
        ) {
            saveRecentSearch(
                searchData,
                if (searchData != null) searchData!!.jDate else null,
                true
            )
        } else if (utilsHelper.sourceOfSelection.equals(
                application.resources.getString(R.string.from_return_journy),
                ignoreCase = true
            )
        ) {
            saveRecentSearch(
                searchData,
                if (searchData != null) searchData!!.rdate else null,
                false
            )
        }
    }


    /**
     * Builds the bus type grid and the filter row from one response, and the order of steps
     * matters. The count of server bus types is taken before quick filters are appended, filter 15
     * is checked next, and placeholders are added last so they fill only the ids still missing.
     */
    private fun applyBusTypeFilters(serviceListResponse: ABServiceListResponse) {
        if (serviceListResponse.busTypeList != null && serviceListResponse.busTypeList.size > 0) {
            currentBusTypeGrid = ABKUtil.buildBusTypeGridModels(
                currentBusTypeGrid,
                serviceListResponse.busTypeList,
                serviceListResponse.enable_pricedrop,
                serviceListResponse.enable_bustrack
            )
            // The fresh grid starts with nothing selected. The !! assumes buildBusTypeGridModels
            // returned an array.
            for (ele in currentBusTypeGrid!!) ele.isSelected = false
            busTypeGrid.postValue(currentBusTypeGrid)
        }
        val busTypeFiltersCount =
            serviceListResponse.busTypeList?.size ?: 0
        // Quick filters join the bus type list only for a fresh search (no "serviceData" extra),
        // only when enableQuickFilters is "1", and only when the server sent some.
        if (intent.getSerializableExtra("serviceData") == null && serviceListResponse.enableQuickFilters != null && serviceListResponse.enableQuickFilters == "1" && serviceListResponse.quickFiltersList != null && serviceListResponse.quickFiltersList.size > 0) {
            serviceListResponse.busTypeList.addAll(serviceListResponse.quickFiltersList)
        }
        // Filter 15 is kept only when it has a banner and is enabled
        serviceListResponse.busTypeList?.find { it.filterID == "15" }?.also {
            if (it.bannerFilter.isNullOrEmpty() || !it.enable.equals("1")) {
                serviceListResponse.busTypeList.remove(it)
            }
            // busQEdgeExp becomes true whenever a "15" entry arrived, even when it was then
            // removed. srp_landing reports it as bus_q_edge_exp.
            busQEdgeExp = true
        }
        // Whether placeholders are added depends on the server's bus type count alone. Example:
        // three server types plus two quick filters still count as 3, so the missing standard ids
        // get disabled entries.
        if (busTypeFiltersCount < 5) {
            serviceListResponse.busTypeList.addAll(getDisabledBusTypeFilters(serviceListResponse.busTypeList))
        }
        // filterModels now shares this list object, and every model in it starts deselected.
        filterModels = serviceListResponse.busTypeList
        if (filterModels != null) {
            for (filterModel in filterModels!!) {
                filterModel.selected = false
            }
        }
        getFilterListLiveData().postValue(serviceListResponse.busTypeList)
    }

    /**
     * Moves services whose safetyImgMapID equals mapId ahead of the rest, and services bound by
     * earlier runs stay in front too. Example: X (7), Y (3) and Z (7) with mapId "7" become X, Z,
     * Y with seaqNo 0, 1 and 2.
     */
    internal fun rearrangeRecommendedBuses(mapId: String, serviceDetails: ABServiceDetails?) {
        utilsHelper.logDebugMessage("busServiceReArrangedRecommendedBuses", " came")
        // No response or no list leaves everything unchanged. An empty list also returns without
        // posting.
        if (serviceListResponse == null || serviceListResponse!!.serviceDetailsList == null) return

        if (serviceListResponse!!.serviceDetailsList.size > 0) {
            val tempList: List<ABServiceDetails> = serviceListResponse!!.serviceDetailsList
            val matchedList = ArrayList<ABServiceDetails>()
            val unmatchedList = ArrayList<ABServiceDetails>()

            // Log and split the list into matched and unmatched services
            utilsHelper.logDebugMessage(ABSearchBusViewKt.LOG_TAG, "LIST SIZE: " + tempList.size)
            for (service in tempList) {
                // Match logic for a single top operator
                if (!service.isRecommendedBindStatus && service.safetyImgMapID != null) {
                    val safetyMapId = service.safetyImgMapID
                    if (safetyMapId.equalsIgnoreCase(mapId)) {
                        service.isRecommendedBindStatus = true
                    }
                }

                // Add to matchedList or unmatchedList
                if (service.isRecommendedBindStatus) {
                    matchedList.add(service)
                } else {
                    unmatchedList.add(service)
                }
            }

            // Log the number of matched and unmatched services
            utilsHelper.logDebugMessage("Search List Data", "LIST SIZE: " + matchedList.size)
            utilsHelper.logDebugMessage("Search List Data", "LIST SIZE: " + unmatchedList.size)

            // Sort the matched and unmatched lists
            Collections.sort(matchedList, ScoreComparator())

            if (matchedList.size > 1) {
                // sortWith is stable, so after this pass each group is ordered by seaqNo, its
                // current position. The ScoreComparator pass above only settles services that
                // share a seaqNo.
                matchedList.sortWith(compareBy { it.seaqNo })
            }
            if (unmatchedList.size > 1) {
                unmatchedList.sortWith(compareBy { it.seaqNo })
            }

            // Add all the matched and unmatched services back into the main list
            val finalList = ArrayList<ABServiceDetails>().apply {
                addAll(matchedList)
                addAll(unmatchedList)
            }

            // Assign sequence numbers (seaqNo) based on the final sorted list
            var index = 0
            for (service in finalList) {
                service.seaqNo = index
                index++
            }

            // Log matched operators
            for (service in matchedList) {
                utilsHelper.logDebugMessage(
                    ABSearchBusViewKt.LOG_TAG, "RECOMMENDED SERVICE service matched: " +
                            service.localScore + "  " +
                            service.travelerAgentName + " " +
                            service.safetyImgMapID + " " +
                            service.busTypeMapID
                )
            }

            // Update the service list with sorted final list
            serviceListResponse!!.serviceDetailsList = finalList

            // Update UI and show search results
            filterPairLiveData.postValue(buildFilterPair(serviceListResponse))
            sendSrpLandingEvent()
        }
    }

    private val assuredPhotos: MutableLiveData<Boolean> = MutableLiveData()
    var networkErrorMessage: MutableLiveData<String> = MutableLiveData()
        private set
    private fun resetSearchQuery() {
        // Clears the sort key and asks the screen to show its empty state.
        lastFilterValue = ""
        emptyStateVisible.postValue(true)
    }


    /**
     * Works like rearrangeRecommendedBuses but matches any of several operator ids. Each
     * safetyImgMapID is compared as an Int, so a non-numeric id throws NumberFormatException out
     * of this method. Example: ids [3, 7] over services with ids 7, 5 and 3 give the order 7, 3,
     * 5.
     */
    internal fun rearrangeRecommendedBusesMultipleOperators(operatorIds: List<Int>) {
        utilsHelper.logDebugMessage("busServiceReArrangedRecommendedBuses", " came")
        if (serviceListResponse == null || serviceListResponse!!.serviceDetailsList == null) return

        if (serviceListResponse!!.serviceDetailsList.size > 0) {
            val tempList: List<ABServiceDetails> = serviceListResponse!!.serviceDetailsList
            val matchedList = ArrayList<ABServiceDetails>()
            val unmatchedList = ArrayList<ABServiceDetails>()

            // Log and split the list into matched and unmatched services
            utilsHelper.logDebugMessage(ABSearchBusViewKt.LOG_TAG, "LIST SIZE: " + tempList.size)
            for (service in tempList) {
                // Match logic for multiple top operators
                if (!service.isRecommendedBindStatus && service.safetyImgMapID != null) {
                    val safetyMapId = service.safetyImgMapID
                    if (operatorIds.contains(safetyMapId.toInt())) {
                        service.isRecommendedBindStatus = true
                    }
                }
                // Add the service to the appropriate list based on match
                if (service.isRecommendedBindStatus) {
                    matchedList.add(service)
                } else {
                    unmatchedList.add(service)
                }
            }

            utilsHelper.logDebugMessage("Search List Data", "LIST SIZE: " + matchedList.size)
            utilsHelper.logDebugMessage("Search List Data", "LIST SIZE: " + unmatchedList.size)

            // Sort the matched and unmatched lists
            Collections.sort(matchedList, ScoreComparator())

            if (matchedList.size > 1) {
                matchedList.sortWith(compareBy { it.seaqNo })
            }
            if (unmatchedList.size > 1) {
                unmatchedList.sortWith(compareBy { it.seaqNo })
            }

            // Add matched and unmatched services to the final list
            val finalOperatorList = ArrayList<ABServiceDetails>()
            finalOperatorList.addAll(matchedList)
            finalOperatorList.addAll(unmatchedList)

            // Assign sequence numbers (seaqNo)
            var i1 = 0
            // seaqNo becomes the final position, as in the single-operator version.
            for (i in finalOperatorList.indices) {
                finalOperatorList[i].seaqNo = i1
                i1++
            }

            // Log matched services
            for (i in matchedList.indices) {
                utilsHelper.logDebugMessage(
                    ABSearchBusViewKt.LOG_TAG, "RECOMMENDED SERVICE service matched: " +
                            matchedList[i].localScore + "  " +
                            matchedList[i].travelerAgentName + " " +
                            matchedList[i].safetyImgMapID + " " +
                            matchedList[i].busTypeMapID
                )
            }

            // Update the service list with sorted final list
            serviceListResponse!!.serviceDetailsList = finalOperatorList

            // Update UI and show search results
            filterPairLiveData.postValue(buildFilterPair(serviceListResponse))
            sendSrpLandingEvent()
        }
    }

    private val emptyStateVisible: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Uses a cached recommendation when one exists for this route and user and is recent enough;
     * otherwise it asks the server. It runs only when the ML config is on. Without it, the landing
     * event is sent, refreshing stops and the localytic_network_issue text is posted to
     * networkErrorMessage.
     */
    private fun loadTopOperatorsFromCache() {
        if (utilsHelper.isMlConfigEnabled()) {
            val userId =
                if (user == null) utilsHelper.androidId else "91" + user!!.mobileNumber
            val topOperatorList: List<*>? = SugarRecord.find(
                ABTopOperatorResponse::class.java,
                "sourceId=? and destinationId=? and userId=?",
                searchData?.sourceId,
                searchData?.destinationId,
                userId
            )
            if (!topOperatorList.isNullOrEmpty()) {
                // Only the first record found is used.
                val topOperator = topOperatorList[0] as ABTopOperatorResponse

                this.topOperatorResponse = topOperator
                try {
                    @SuppressLint("SimpleDateFormat") val simpleDateFormat: SimpleDateFormat =
                        SimpleDateFormat("EEEE, dd MMM,yyyy HH:mm aa", Locale.US)

                    val fromDate: Date? = simpleDateFormat.parse(
                        utilsHelper.formattedCurrentDate
                    )
                    val toDate: Date? = simpleDateFormat.parse(topOperator.storedTime)
                    val diff: Long? = if (toDate != null && fromDate != null) {
                        fromDate.getTime() - toDate.getTime()
                    } else {
                        null
                    }

                    utilsHelper.logDebugMessage(ABSearchBusViewKt.LOG_TAG, "RECOMMENDED SERVICE DIFF: $diff")

                    // The other values are components, while diffMinutes is the total. For
                    // example, diff = 3,900,000 ms gives 0 days, 1 hour, 0 seconds and a
                    // diffMinutes of 65.
                    val diffSeconds: Long? = if (diff != null) diff / 1000 % 60 else null
                    val diffMinutes: Long? = if (diff != null) diff / (60 * 1000) else null
                    val diffHours: Long? = if (diff != null) diff / (60 * 60 * 1000) % 24 else null
                    val diffDays: Long? = if (diff != null) diff / (24 * 60 * 60 * 1000) else null

                    utilsHelper.logDebugMessage(
                        ABSearchBusViewKt.LOG_TAG, "RECOMMENDED SERVICE %d days, %d hours, %d minutes, %d seconds%n$diffDays $diffHours $diffMinutes $diffSeconds",
                    )

                    // If either date parses to null, diff stays null and neither branch runs.
                    // Example: with topOperatorFreqUpdate at 60, a record stored 65 minutes ago is
                    // deleted and fetched again; one stored 30 minutes ago is used as it is.
                    if (diffMinutes != null) {
                        if (diffMinutes >= utilsHelper.topOperatorFreqUpdate) {
                            // Need an update
                            topOperator.delete()
                            requestTopOperatorsFromServer()
                        } else {
                            busServiceReArrangedRecommendedBuses()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    busServiceReArrangedRecommendedBuses()
                }
            } else {
                requestTopOperatorsFromServer()
            }
        } else {
            sendSrpLandingEvent()
            isRefreshing.postValue(false)
            networkErrorMessage.postValue(application.resources.getString(R.string.localytic_network_issue))
        }
    }
    private val utilsHelper by lazy { AppPreferences.getInstance() }
    private val stateLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>> = MutableLiveData()
        private set
    private val filterListLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
    /**
     * Pairs a message with the current searchData when a chosen service cannot be booked because
     * it is not available, sold out or not found.
     */
    internal var searchDataLiveData = MutableLiveData<Pair<String, ABSearchData?>>()
    private var statusFlag: Boolean = false


    /**
     * Adds the onward route, date and chosen service to the map, skipping null fields. isreturn is
     * true only when the return search data has an rdate. With no bundle or no onward data, the
     * map is returned as given, without isreturn.
     */
    private fun buildOnwardSearchParams(hashMap: HashMap<String, Any>): HashMap<String, Any> {
        if (searchBundle != null && searchBundle!!.onwardJourneyAbSearchData != null) {
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null) {
                hashMap["source"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceName
            }
            if (searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null) {
                hashMap["destination"] = searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            }
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceId != null) {
                hashMap["source_id"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceId
            }
            if (searchBundle!!.onwardJourneyAbSearchData!!.destinationId != null) {
                hashMap["destination_id"] = searchBundle!!.onwardJourneyAbSearchData!!.destinationId
            }
            if (searchBundle!!.onwardJourneyAbSearchData!!.jDate != null) {
                hashMap["depart_date"] = searchBundle!!.onwardJourneyAbSearchData!!.jDate
            }

            if (searchBundle!!.onwardAbServiceDetails != null && searchBundle!!.onwardAbServiceDetails!!.safetyImgMapID != null) {
                hashMap["onward_operator_id"] = searchBundle!!.onwardAbServiceDetails!!.safetyImgMapID
            }
            if (searchBundle!!.onwardAbServiceDetails != null && searchBundle!!.onwardAbServiceDetails!!.operatorId != null) {
                hashMap["operator_id"] = searchBundle!!.onwardAbServiceDetails!!.operatorId
            }
            if (searchBundle!!.onwardAbServiceDetails != null && searchBundle!!.onwardAbServiceDetails!!.serviceKey != null) {
                hashMap["service_id"] = searchBundle!!.onwardAbServiceDetails!!.serviceKey
            }
            if (searchBundle!!.returnJourneyAbSearchData != null && searchBundle!!.returnJourneyAbSearchData!!.rdate != null) {
                hashMap["return_date"] = searchBundle!!.returnJourneyAbSearchData!!.rdate
                hashMap["isreturn"] = true
            } else {
                hashMap["isreturn"] = false
            }
        }
        return hashMap
    }

    /**
     * Returns 0.4 for dates that getDaysBetween places after the last bookable day, and 1.0
     * otherwise. The limit is today plus getFutureBooking() days.
     */
    private fun getDateAlpha(enteredDate: String): Float {
        var alpha = 1.0f //disabled(0.4) | enabled(1.0)
        val calendar = Calendar.getInstance()

        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val futureBookDays = utilsHelper.getFutureBooking().toInt()

        // This is Calendar.set(year, month, day) with a day that may overflow. The lenient
        // Calendar rolls it forward, so day 25 plus 10 future days lands early in the next month.
        calendar[year, month] = day + futureBookDays

        val currentDate = SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(calendar.time)

        val daysDiff = utilsHelper.getDaysBetween(currentDate, enteredDate)
        if (daysDiff > 0)
            alpha = 0.4f
        return alpha
    }

    /**
     * dataOfRTC must not be null, or the !! throws. isServiceMatching makes the same check but
     * returns false for null.
     */
    private fun hasMatchingFilter(dataOfRTC: List<FilterModel>?,
                                  abServiceDetails: ABServiceDetails): Boolean {
        val filteredSrc = dataOfRTC?.filter {
            it.filterID==abServiceDetails.travelerAgentNameMapID
        }
        return filteredSrc!!.isNotEmpty()
    }

    /**
     * Builds the route header. The onward leg, or no selection at all, reads source to destination
     * with jDate; the return leg swaps the cities and uses rdate. If formatDate gives no text, the
     * !! throws, the catch prints it, and the header stays as it was.
     */
    private fun publishJourneyDates(data: ABSearchData?) {
        try {
            var dateAndAddressModel: DateAndAddressModel
            val formattedDate: String?
            if (utilsHelper.sourceOfSelection.isNullOrEmpty() ||
                    (!utilsHelper.sourceOfSelection.equalsIgnoreCase(application.getString(R.string.from_return_journy)))) {
                formattedDate = utilsHelper.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", data?.jDate)
                dateAndAddressModel = DateAndAddressModel(data?.sourceName, data?.destinationName, formattedDate!!)
            } else {
                formattedDate = utilsHelper.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", data?.rdate)
                dateAndAddressModel = DateAndAddressModel(data?.destinationName, data?.sourceName, formattedDate!!)
            }

            updateRouteHeader(dateAndAddressModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun daysBetween(startDate: String, endDate: String): Int {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date1 = LocalDate.parse(startDate, formatter)
        // Both dates must be yyyy-MM-dd, or LocalDate.parse throws DateTimeParseException. An end
        // date before the start gives a negative count.
        val date2 = LocalDate.parse(endDate, formatter)
        // The total day count is returned, so a span of one month and three days counts every
        // day, not only the 3.
        return (date2.toEpochDay() - date1.toEpochDay()).toInt()
    }


    /**
     * Builds an event from the search bundle plus the chosen service's non-null fields. An
     * Operator_Selected event also gets the recommendation fields.
     */
    private fun logOperatorSelection(eventName: String) {
        val analyticsData = utilsHelper.buildAnalyticsSearchBundle(searchData)


        if (serviceRequest?.isReturnJourney!=null) {
            analyticsData.putString("is_return", serviceRequest?.isReturnJourney)
        }

        if (selectedServiceDetails != null) {
            selectedServiceDetails?.apply {
                if (travelerAgentName != null) {
                    analyticsData.putString("Operator_name", travelerAgentName)
                }
                if (isRTC != null) {
                    analyticsData.putString("is_rtc", isRTC)
                }
                if (fare != null) {
                    analyticsData.putString("total_fare", fare)
                }
                if (serviceKey != null) {
                    analyticsData.putString("service_key", serviceKey)
                }
                if (operatorId != null) {
                    analyticsData.putString("operator_id", operatorId)
                }
                if (busTypeName != null) {
                    analyticsData.putString("bus_type", busTypeName)
                }
            }
        }

        var finalData = analyticsData
        if (eventName.equalsIgnoreCase("Operator_Selected")) {
            finalData = addRecommendationAnalytics(analyticsData)
        }
        utilsHelper.logAnalyticsEvent(eventName, finalData)
    }

    private fun addRecommendationAnalytics(analyticsData: Bundle): Bundle {
        if (utilsHelper.isMlConfigEnabled()) {
            if (recoShown) {
                analyticsData.putString("reco_shown", "YES")
            } else {
                analyticsData.putString("reco_shown", "NO")
            }
            // With no selected service, reco_selected is "NO" and reco_selected_position below
            // becomes the text "null".
            if (selectedServiceDetails?.isRecommendedBindStatus == true) {
                analyticsData.putString("reco_selected", "YES")
            } else {
                analyticsData.putString("reco_selected", "NO")
            }

            analyticsData.putString("reco_selected_position", selectedServiceDetails?.recommendedBindPosition.toString())

        }
        return analyticsData
    }

    /*
    * track banner filter clicked event */
    private fun trackBannerFilterClick(list: List<FilterBannerModel>, bannerPos: Int) {
        // bannerPos must be a valid index into list, since every field is read from
        // list[bannerPos]. selectFilterBanner calls this before its own size check.
        val hashMap = buildOnwardSearchParams(HashMap())

        if (list[bannerPos].name != null) {
            hashMap["name"] = list[bannerPos].name
        }
        if (list[bannerPos].bannerFilter != null) {
            hashMap["banner_filter"] = list[bannerPos].bannerFilter
        }
        if (list[bannerPos].filterType != null) {
            hashMap["filter_type"] = list[bannerPos].filterType
            // operator_name is sent only together with a filter_type, and only when it is not
            // blank.
            if (list[bannerPos].operatorName != null && !list[bannerPos].operatorName.isBlank()) {
                hashMap["operator_name"] = list[bannerPos].operatorName
            }
        }

        utilsHelper.trackEventWithUser("banner_filter_clicked", hashMap)
    }

    /**
     * Copies the header into searchViewData and posts both the header model and the view data.
     */
    private fun updateRouteHeader(dateAddressModel: DateAndAddressModel) {
        searchViewData.setFromRouteName(dateAddressModel.fromAddress.toString())
        searchViewData.setToRouteName(dateAddressModel.toAddress.toString())
        searchViewData.jDateText=(dateAddressModel.formattedString)
        getDateAddressLiveData().postValue(dateAddressModel)
        postViewData()
    }

    private fun onServiceSelected(selectedService: ABServiceDetails) {
        // Only a non-empty filter list is copied into the bundle. An empty one leaves the bundle's
        // earlier list in place.
        if (selectedFilters != null && selectedFilters!!.isNotEmpty()) {
            if (selectedFilters!!.size > 0) {
                searchBundle?.selectedFiltersList = selectedFilters
            }
        }

        // The onward branch compares through application resources and the return branch through
        // context, so a return selection is recorded only while a context is set.
        if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(application.resources.getString(R.string.from_onward_journy), true)) {
            searchBundle?.onwardAbServiceDetails = selectedService
            searchBundle?.onwardServiceNumber = selectedService.serviceKey.toString()
            // uniqueOperatorName is filled only when exactly one operator entry has the service's
            // travelerAgentNameMapID.
            searchBundle?.onwardAbServiceDetails?.uniqueOperatorName=getFilterNameById(serviceListResponse?.travelNamesList, selectedService.travelerAgentNameMapID)

            sendAnalyticsEvent("bus_selected_onward")
        } else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(context?.resources?.getString(R.string.from_return_journy), true)) {
            searchBundle?.returnAbServiceDetails = selectedService
            searchBundle?.returnServiceNumber = selectedService.serviceKey.toString()
            searchBundle?.returnAbServiceDetails?.uniqueOperatorName=getFilterNameById(serviceListResponse?.travelNamesList, selectedService.travelerAgentNameMapID)

            sendAnalyticsEvent("bus_selected_return")
        }
        searchBundle?.safetyImgMapID = selectedService.safetyImgMapID
        searchBundle?.safetyMapID = selectedService.safetyMapID

        // A seat count of "0" means sold out. For a bookable service, isServiceListEmpty checks
        // the onward service's boarding points: if none is left after the cut-off, the
        // not-available message is posted; otherwise loading starts, and on the return leg the
        // activity finishes.
        if (selectedService.availableSeats != "0") {
            if(isServiceListEmpty()){
                searchDataLiveData.postValue(Pair(application.getString(R.string.service_not_available_msg), searchData))
            }else {
                getLoadingLiveData().postValue(true)
                if (AppPreferences.getInstance().sourceOfSelection != null &&
                        AppPreferences.getInstance().sourceOfSelection.equals(context?.resources?.getString(R.string.from_return_journy), true)) {
                     (context as ABSearchBusViewKt).finish()
                }
            }
        } else {
            searchDataLiveData.postValue(Pair(application.getString(R.string.service_sold_out_msg), searchData))
        }
    }
    internal fun selectServiceByKey(serviceListResponse: ABServiceListResponse?, serviceKey: String?) {
        // A null or empty key does nothing. A key that is not in the list posts the cancelled
        // message.
        if (!serviceKey.isNullOrEmpty()) {
            val selectedService = ABKUtil.findServiceByKey(serviceListResponse?.serviceDetailsList, serviceKey)
            if (selectedService != null) {
                onServiceSelected(selectedService)
            } else {
                searchDataLiveData.postValue(Pair(application.getString(R.string.service_cancelled_msg), searchData))
            }
        }
    }

    /**
     * A "Success" status, in any letter case, publishes the details. "fail" with a message posts
     * that message to destinationLiveData, and "fail" without one posts nothing. Any other or
     * missing status posts the not_available text.
     */
    private fun handleAssuredResponse(abAssuredDetailsResponse: ABAssuredDetailsResponse?) {
        try {
            if (abAssuredDetailsResponse != null && abAssuredDetailsResponse.status != null && abAssuredDetailsResponse.status.equals("Success", true)){
                assuredDetailsLiveData.postValue(abAssuredDetailsResponse)
            } else if (abAssuredDetailsResponse != null && abAssuredDetailsResponse.status != null && abAssuredDetailsResponse.status.equals("fail", true)) {
                if (abAssuredDetailsResponse.message != null && abAssuredDetailsResponse.message.isNotEmpty()) {
                    destinationLiveData.postValue(abAssuredDetailsResponse.message)
                }
            } else destinationLiveData.postValue(application.resources.getString(R.string.not_available))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private val analyticsModel = ABSerpAnalyticsModel()
    var boardingLabel: String? = null
        private set
    private var fromResumeBooking = false

    private var rightToLeft: Boolean = false

    private var isBusy = false
    internal var selectedReturnDate: String? = null
    private var bannerClicked: Boolean = false

    /**
     * openPassengerInfo posts the intent for the next step here.
     */
    var intentData: MutableLiveData<Intent> = MutableLiveData()
        private set
    var extraParams: HashMap<String, Any>? = null
        private set
    internal var piFilterName: String? = null
    private lateinit var busListDelegate: Lazy<*>

    private var fingerprintId: String? = null
    private var busPhotosUrlPrefix: String? = null
    internal var selectedFilterName: String? = null

    /**
     * Builds one entry per day from startDateInMS to endDateInMS inclusive, stepping a fixed 24
     * hours each time. Example: an end four days after the start gives five entries.
     */
    private fun buildDateList(selectedDateAsString: String?, startDateInMS: Long, endDateInMS: Long): List<DateDataModelKt> {
        val dates = ArrayList<DateDataModelKt>()
        var tempDate = startDateInMS

        while (tempDate <= endDateInMS) {
            val date = DateDataModelKt()

            val currentDate = Date(tempDate)
            val day = SimpleDateFormat("EEE", Locale.US).format(currentDate)
            val month = SimpleDateFormat("MMM", Locale.US).format(currentDate)
            val monthInNumber = SimpleDateFormat("MM", Locale.US).format(currentDate)
            val yearAsString = SimpleDateFormat("yyyy", Locale.US).format(currentDate)
            val dateAsString = SimpleDateFormat("dd", Locale.US).format(currentDate)

            date.date = dateAsString.toInt()
            date.day = day
            date.monthName = month
            date.month = monthInNumber.toInt()
            date.year = yearAsString.toInt()
            // mmddyyyy holds the date as yyyy-MM-dd, the same form as searchData dates, which the
            // selection check on the next line compares against.
            date.mmddyyyy = "$yearAsString-$monthInNumber-$dateAsString"
            date.selected = selectedDateAsString == date.mmddyyyy

            // set the date alpha
            date.offsetValue = getDateAlpha(date.mmddyyyy!!)

            dates.add(date)
            tempDate += (24 * 60 * 60 * 1000)
        }

        return dates
    }

    /**
     * Saves the route as the only recent-search row for its source and destination. type true
     * keeps the direction; false swaps the source and destination ids and names, while the state
     * fields are copied as they are. Null search data or a null date saves nothing. A null type
     * throws at type!! and is caught.
     */
    private fun saveRecentSearch(
        onwardReturnSearchData: ABSearchData?,
        dateSelected: String?,
        type: Boolean?
    ) {
        onwardReturnSearchData?.let { onwardSearchData ->
            dateSelected?.let { dateSel ->
                try {
                    var sourceId: String?
                    var sourceName: String?
                    var destinationId: String
                    var destinationName: String?

                    var stateName: String?
                    var stateCode: String?
                    var stateDestinationName: String?
                    var stateDestinationCode: String?

                    if (type!!) {
                        sourceId = onwardSearchData.sourceId
                        sourceName = onwardSearchData.sourceName
                        destinationId = onwardSearchData.destinationId
                        destinationName = onwardSearchData.destinationName

                        stateName = onwardSearchData.stateName
                        stateCode = onwardSearchData.stateCode
                        stateDestinationName = onwardSearchData.stateDestinationName
                        stateDestinationCode = onwardSearchData.stateDestinationCode
                    } else {
                        sourceId = onwardSearchData.destinationId
                        sourceName = onwardSearchData.destinationName
                        destinationId = onwardSearchData.sourceId
                        destinationName = onwardSearchData.sourceName

                        stateName = onwardSearchData.stateName
                        stateCode = onwardSearchData.stateCode
                        stateDestinationName = onwardSearchData.stateDestinationName
                        stateDestinationCode = onwardSearchData.stateDestinationCode
                    }

                    val rootsCheck = SugarRecord.find(
                        ABRootSearched::class.java,
                        "SOURCE_ID = ? and DESTINATION_ID = ? ",
                        sourceId,
                        destinationId
                    ) as ArrayList<ABRootSearched>

                    // Earlier rows for the same pair are deleted first, so the new row replaces
                    // them.
                    if (rootsCheck.size > 0) {
                        for (data in rootsCheck) {
                            data.delete()
                        }
                    }

                    val abRootSearched = ABRootSearched()
                    abRootSearched.sourceId = sourceId
                    abRootSearched.destinationId = destinationId
                    abRootSearched.sourceName = sourceName
                    abRootSearched.destinationName = destinationName
                    abRootSearched.journeyDate = dateSel
                    abRootSearched.stateName = stateName
                    abRootSearched.stateCode = stateCode
                    abRootSearched.stateDestinationName = stateDestinationName
                    abRootSearched.stateDestinationCode = stateDestinationCode

                    // userKey is set only for a known user.
                    user?.let {
                        abRootSearched.userKey = it.key
                    }

                    abRootSearched.save()

                    val rootsJson = Gson().toJson(abRootSearched, ABRootSearched::class.java)
                    utilsHelper.logDebugMessage("Roots Data", rootsJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // This method filters the boarding points based on current system date and time.
    // returns the valid boarding points only
    private fun filterValidBoardingPoints(): ArrayList<ABBoardingOrDroppingInfo> {
        val validBoardingInfoList = ArrayList<ABBoardingOrDroppingInfo>()

        // The cut-off is now plus the allowBooking minutes, and a point is kept when its time is
        // not before the cut-off. Example: allowBooking "30" at 10:00 gives 10:30; a point at
        // 10:30 stays, and one at 10:15 is dropped.
        val currentDateTimeCal = Calendar.getInstance()
        val currentDateTimeDf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)

        searchBundle?.onwardAbServiceDetails?.let {

            val boardingInfoList = it.boardingInfoList

            val inputHour = currentDateTimeCal.get(Calendar.HOUR_OF_DAY).toString() + ""
            val inputMins = currentDateTimeCal.get(Calendar.MINUTE).toString() + ""
            val inputYear = currentDateTimeCal.get(Calendar.YEAR).toString() + ""
            val inputMonth = (1 + currentDateTimeCal.get(Calendar.MONTH)).toString()
            val inputDayOfMonth = currentDateTimeCal.get(Calendar.DAY_OF_MONTH).toString() + ""
            // The fields are not zero padded, but SimpleDateFormat still parses them. The text
            // round trip drops seconds and milliseconds, so the comparison works to the minute.
            val calDateStr = "$inputYear-$inputMonth-$inputDayOfMonth $inputHour:$inputMins"

            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                currentDateTimeCal.time = dateFormat.parse(calDateStr)
                // include stop booking minutes
                if (AppPreferences.getInstance().getAllowBooking() != null) {
                    val allowBookingMins = AppPreferences.getInstance().getAllowBooking()
                    currentDateTimeCal.add(
                        Calendar.MINUTE,
                        Integer.parseInt(allowBookingMins)
                    )
                }
                // A second round trip through dd-MM-yyyy HH:mm gives the cut-off the same minute
                // precision as the boarding times.
                val currentFormat = currentDateTimeDf.format(currentDateTimeCal.time)
                val systemDate = currentDateTimeDf.parse(currentFormat)
                boardingInfoList?.forEachIndexed { index, _ ->
                    try {
                        // The base calendar comes from the server date when there is one. The
                        // point's own time then overwrites it; the base is compared as it is only
                        // when the point has neither getDt() nor a journey date with a time.
                        val bpCal = if (AppPreferences.getInstance().getServerDate() != null) {
                            AppPreferences.getInstance()
                                .parseCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")
                        } else {
                            Calendar.getInstance()
                        }
                        val bpDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        if (!boardingInfoList[index].getDt().isNullOrEmpty()) {
                            // getDt() carries date and time together in the yyyy-MM-dd HH:mm form;
                            // otherwise the service's journeyDate and the point's time are joined.
                            bpCal.time = bpDateFormat.parse(boardingInfoList[index].getDt())
                        } else if (it.journeyDate != null && boardingInfoList[index].placeTimeTwfFormat != null) {
                            bpCal.time =
                                bpDateFormat.parse(it.journeyDate + " " + boardingInfoList[index].placeTimeTwfFormat)
                        }

                        val bpFormat = bpDateFormat.format(bpCal.time)
                        val bpParsedDate = bpDateFormat.parse(bpFormat)
                        // "after or not before" amounts to "not before", so a point exactly at the
                        // cut-off is kept.
                        if (bpParsedDate.after(systemDate) || !bpParsedDate.before(systemDate)) {
                            validBoardingInfoList.add(boardingInfoList[index])
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // retry parsing with a modified format
                        try {
                            val bpCal = if (AppPreferences.getInstance().getServerDate() != null) {
                                AppPreferences.getInstance()
                                    .parseCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")
                            } else {
                                Calendar.getInstance()
                            }
                            // The second attempt reads the time in 12-hour form with an AM/PM
                            // marker. A point that fails both formats is dropped.
                            val bpDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US)
                            bpCal.time =
                                bpDateFormat.parse(it.journeyDate + " " + boardingInfoList[index].placeTimeTwfFormat)
                            val bpFormat = bpDateFormat.format(bpCal.time)
                            val bpParsedDate = bpDateFormat.parse(bpFormat)
                            if (bpParsedDate.after(systemDate) || !bpParsedDate.before(systemDate)) {
                                validBoardingInfoList.add(boardingInfoList[index])
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return validBoardingInfoList
    }

    /**
     * Needs a stored user, since mobileNumber and email are read from it; checkSimplCallSession
     * checks for one before calling. The fingerprint callback then starts the search through
     * launchSearch.
     */
    private fun initFingerprint() {
        val user = AppPreferences.getInstance().user
        SimplFingerprint.init(application, user.mobileNumber, user.email)
        utilsHelper.logDebugMessage("SimplFingerprint init", SimplFingerprint.getInstance().toString())
        SimplFingerprint.getInstance().generateFingerprint { s -> launchSearch(s) }
    }

    fun onOfferBannerClicked() {
        // Marks the banner as selected in analyticsModel, and the mark stays set for later events.
        analyticsModel.set_banner_selected(true)
        updateAnalytics()
        sendAnalyticsEvent("serp_offer_banner_clicked")
    }

    /**
     * Maps the sort menu index to a sort key; an unknown index keeps the current key. Nothing is
     * sorted here; applyFilters later sends the key as "Sort By".
     */
    fun sortResults(sortIndex: Int) {
        lastFilterValue = when (sortIndex) {
            0 -> "SORT_DEPARTURE_EARLIEST"
            1 -> "SORT_DEPARTURE_LATEST"
            2 -> "SORT_PRICE_HTL"
            3 -> "SORT_PRICE_LTH"
            4 -> "SORT_SEAT_HTL"
            5 -> "SORT_SEAT_LTH"
            6 -> "SORT_POPULARITY_RATING"
            else -> lastFilterValue
        }
        val filters = allFilters.value
        filters?.let {
            it.stream().forEach { filter ->
                if (filter.filterID == "5") {
                    // Quick filter "5" shows as selected only for the low-to-high price sort
                    // (index 3), and any other sort clears it.
                    filter.selected = lastFilterValue == "SORT_PRICE_LTH"
                }
            }
        }
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    fun onDateChanged() {
        // Only a change on the return leg sets returnDateSelected. The flag is not cleared here,
        // so later date events keep reporting it.
        if (utilsHelper.getSourceOfSelection() != null) {
            val source = utilsHelper.getSourceOfSelection()
            val returnSource =
                application.resources.getString(R.string.from_return_journy)
            if (source.equalsIgnoreCase(returnSource)) {
                analyticsModel.set_returnDateSelected(true)
            }
        }
        sendAnalyticsEvent("bus_date_change")
    }

    fun hasPriceFilter(): Boolean {
        // True when any selected "Price" value contains "-".
        val priceFilter = SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]
        return priceFilter?.filter { selected -> selected.contains("-") }?.isNotEmpty() ?: false
    }

    fun setSortKey(sortKey: String) {
        lastFilterValue = sortKey
    }

    fun updateReturnAnalytics() {
        // The event is sent only when the bundle has return search data.
        searchBundle?.let {
            if (it.returnJourneyAbSearchData != null) {
                if (it.returnJourneyAbSearchData.sourceName != null) {
                    analyticsModel.setReturnSourceName(
                        searchBundle!!.returnJourneyAbSearchData.sourceName
                    )
                }
                if (it.returnJourneyAbSearchData.destinationName != null) {
                    analyticsModel.setReturnDestinationName(
                        searchBundle!!.returnJourneyAbSearchData.destinationName
                    )
                }
                if (it.onwardJourneyAbSearchData != null) {
                    if (it.onwardJourneyAbSearchData.jDate != null) {
                        analyticsModel.setOnwardJDate(
                            searchBundle!!.onwardJourneyAbSearchData.jDate
                        )
                    }
                }
                if (it.returnJourneyAbSearchData.rdate != null) {
                    analyticsModel.setReturnRDate(
                        searchBundle!!.returnJourneyAbSearchData.rdate
                    )
                }
                sendAnalyticsEvent("bus_return_skip")
            }
        }
    }

    fun clearExtraFilters() {
        // "8", "9" and "10" are the three quick filters that sendAnalyticsEvent reports as
        // bus_q_price_filters. Only their selection is cleared.
        val filters = allFilters.value
        filters?.let {
            it.stream().forEach { filter ->
                if (filter.filterID == "8") {
                    filter.selected = false
                }
                if (filter.filterID == "9") {
                    filter.selected = false
                }
                if (filter.filterID == "10") {
                    filter.selected = false
                }
            }
        }
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    /**
     * Clears every filter in SERPFiltersUtil and in the view model, then republishes the
     * unfiltered state. Callers that start a new search right after pass true, which skips
     * reposting the old list and its count.
     */
    fun resetFilters(keepCurrentResults: Boolean) {
        fromPriceInsight = false
        // remove all the applied filters
        SERPFiltersUtil.clearAllFilters()
        postServiceBanners()
        clearAllFilters()
        resetSearchQuery()
        clearBusTypeGridSelection()
        postLoadComplete()
        refreshServiceList()
        clearTravelNameSelection()
        SERPFiltersUtil.refreshAppliedFilters()
        // The count is posted after refreshAppliedFilters, so it reflects the emptied selection.
        countLiveData.postValue(SERPFiltersUtil.getAppliedFilterCount())
        if (!keepCurrentResults) {
            getFilterPairLiveData().postValue(buildFilterPair(serviceListResponse))
            resultCount.postValue(serviceListResponse?.serviceDetailsList?.size.toString())
        }

        // filterModels is the response's bus type list, so this deselects the drawer's models as
        // well.
        filterModels?.forEach {
            if (it == null) return@forEach
            it.selected = false
        }

        getFilterListLiveData().postValue(filterModels)

        clearSelectedFilters()
        clearTravelNameSelection()
    }

    /**
     * Adds each banner id to the "Banner Filter" selection and reruns the filter after every
     * addition, so the last post reflects all ids. Example: ["12", "15"] runs two passes, and the
     * second result is the one left on screen. Any exception stops the loop and is only printed.
     */
    fun applyBannerFilters(bannerFilters: List<String>, resetFirst: Boolean) {
        try {
            for (bannerId in bannerFilters) {
                SERPFiltersUtil.addFilter("Banner Filter", bannerId)
                val aList = SERPFiltersUtil.filterServices(
                    "Banner Filter",
                    serviceListResponse,
                    searchData?.jDate,
                    allFilters.value
                ).first as ArrayList<ABServiceDetails>
                resultCount.postValue(aList.size.toString())
                getFilterPairLiveData().postValue(
                    buildFilterPair(
                        serviceListResponse,
                        aList
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When a return date is set, this clears the return leg from the bundle and stores
     * selectedReturnDate as the new return date. Then, if the screen has "searchInfo" extras, it
     * switches back to onward selection and posts an intent carrying those extras and the two
     * origin flags.
     */
    fun openPassengerInfo() {
        val extras = intent.getBundleExtra("searchInfo")
        if (utilsHelper.getRDate() != null && utilsHelper.getRDate().isNotEmpty()) {
            updateReturnAnalytics()
            searchBundle?.let { bundle ->
                bundle.returnJourneyAbSearchData = null
                bundle.returnConcessionDetails = null
                bundle.returnAbServiceDetails = null
                bundle.returnAbSeatListResponse = null
                bundle.returnBaseFare = null
                bundle.returnCompleteRTCServiceTax = null
                bundle.returnIsSingleLady = null
                bundle.returnReservationCharge = null
                bundle.returnSelectedArray = null
                bundle.returnCompleteServiceCharges = null
                bundle.returnSeniorCitizenAge = null
                bundle.returnSeniorCitizenAgeProof = null
                bundle.returnServiceNumber = null
                bundle.returnServiceTax = null
                bundle.returnTollfee = null
                bundle.returnTotalAmount = null
            }
            if (utilsHelper.getRDate() != null) {
                utilsHelper.setRDate(selectedReturnDate)
            }
        }
        extras?.let {
            utilsHelper.setSourceOfSelection(
                application.resources.getString(R.string.from_onward_journy)
            )
            trackSearchScreen()
            val intent = Intent(application, ABPassengerInfoFragment::class.java)
            intent.putExtra("searchInfo", it)
            intent.putExtra("fromResumeBooking", fromResumeBooking)
            intent.putExtra("fromPriceInsight", fromPriceInsight)
            intentData.postValue(intent)
        }
    }
    var selectedService: MutableLiveData<ABServiceDetails> = MutableLiveData()
        private set
    private var returnSearchDate: String? = null
    private var allFilters2: ArrayList<FilterModel> = ArrayList()
    var droppingPointSelection: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData(ArrayList())
        private set

    private val filterPairLiveData: MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> =
        MutableLiveData()

    /**
     * Turns the drawer's price selection into SERPFiltersUtil's "Price" filter. The map must hold
     * a "Price" entry, or size!! throws.
     */
    fun applyPriceFilter() {
        var pricerange: String? = null
        val arrayKey = SERPFiltersUtil.getFilterSelection().selectedFiltersMap.get("Price")
        if (arrayKey?.size!! > 0) {
            pricerange = arrayKey.get(0)
        }

        if (pricerange != null) {
            // Values have the form "min,max". Example: "400,1200" with a full range of 400 to 1200
            // clears the filter, while "500,1200" sets it.
            val price = pricerange.split(",").toTypedArray()

            val minPrice: Double = price[0].toDouble()
            val maxPrice: Double = price[1].toDouble()
            if (minPrice != SERPFiltersUtil.getMinPrice() ||
                        maxPrice != SERPFiltersUtil.getMaxPrice()
            ) {
                SERPFiltersUtil.setFilter("Price", pricerange)
            } else if ((minPrice == SERPFiltersUtil.getMinPrice() &&
                        maxPrice == SERPFiltersUtil.getMaxPrice())
            ) {
                SERPFiltersUtil.setFilter("Price", "")
                SERPFiltersUtil.getFilterSelection().selectedFiltersMap
                    .get("Price")?.clear()
            }
        } else {
            if (SERPFiltersUtil.selectedFilters.value?.isNotEmpty() == true) {
                if (SERPFiltersUtil.selectedFilters.value!!.any { it.filterType == "Price" }) {
                    var priceFilter =
                        SERPFiltersUtil.selectedFilters.value!!.filter { it.filterType == "Price" }[0].filterDisplay

                    // Normalize the string
                    priceFilter = priceFilter.replace(" ", "").replace("-", ",")
                    priceFilter = priceFilter.replace(
                        application.resources.getString(R.string.rupee_string), ""
                    )

                    SERPFiltersUtil.setFilter("Price", priceFilter)
                    return
                }
            }
            (SERPFiltersUtil.getMinPrice())
            (SERPFiltersUtil.getMaxPrice())
            SERPFiltersUtil.setFilter(
                "Price",
                ""
            )
            SERPFiltersUtil.getFilterSelection().selectedFiltersMap["Price"]
                ?.clear()
        }
    }

    /**
     * Sorts the service's own amenity list in place by seqNo, with null seqNo first, and returns
     * that same list. The list must be an ArrayList for the cast.
     */
    fun sortAmenities(abServiceDetails: ABServiceDetails): ArrayList<ABAmenities> {
        val list = abServiceDetails.amenities_list as ArrayList
        val amenityOrder = { o1: ABAmenities, o2: ABAmenities -> compareValues(o1.seqNo, o2.seqNo) }
        list.sortWith(Comparator { o1: ABAmenities, o2: ABAmenities -> amenityOrder(o1, o2) })
        return list
    }

    /**
     * Pushes every drawer selection into SERPFiltersUtil, then filters and republishes, and the
     * order matters. Sort, operators, price, boarding, dropping and departure slots are all set
     * before filterServices runs, and the bus type grid state is read back afterwards.
     */
    fun applyFilters() {
        var isReloadReq: Boolean

        if (!lastFilterValue.equals("")) SERPFiltersUtil.setFilter(
            "Sort By",
            lastFilterValue
        )
        // An empty or missing selection sends an empty list, which clears that filter.
        isReloadReq = filterListLiveData.getValue() != null && filterListLiveData.getValue()?.size!! > 0
        if (isReloadReq) {
            val items = filterListLiveData.getValue()!!
            val options: ArrayList<String> = ArrayList()
            for (ix in items) options.add(ix.filterID)
            SERPFiltersUtil.setFilterValues(
                "Bus Partner",
                "", options
            )
        } else SERPFiltersUtil.setFilterValues(
            "Bus Partner",
            "",
            ArrayList()
        )
        applyPriceFilter()
        isReloadReq = boardingPointSelection.getValue() != null && boardingPointSelection.getValue()?.size!! > 0
        if (isReloadReq) {
            val items = boardingPointSelection.getValue()!!
            val options: ArrayList<String> = ArrayList()
            for (ix in items) options.add(ix.filterID)
            SERPFiltersUtil.setFilterValues(
                "Boarding Point",
                "", options
            )
        } else SERPFiltersUtil.setFilterValues(
            "Boarding Point",
            "",
            ArrayList()
        )
        isReloadReq = droppingPointSelection.getValue() != null && droppingPointSelection.getValue()?.size!! > 0
        if (isReloadReq) {
            val items = droppingPointSelection.getValue()!!
            val options: ArrayList<String> = ArrayList()
            for (ix in items) options.add(ix.filterID)
            SERPFiltersUtil.setFilterValues(
                "Dropping Point",
                "", options
            )
        } else SERPFiltersUtil.setFilterValues(
            "Dropping Point",
            "",
            ArrayList()
        )
        SERPFiltersUtil.setFilterValues(
            "Departure Time",
            "", departureTimeFilters
        )


        // Example: the slots ["isAfter5PMSelected"] select "7" and deselect "6";
        // ["isBefore10AMSelected", "isAfter11PMSelected"] select both.
        allFilters.value?.forEach { filterModel ->
            if (filterModel.filterID =="7") {
                filterModel.setSelected(
                    departureTimeFilters.contains("isAfter11PMSelected") ||
                            departureTimeFilters.contains("isAfter5PMSelected")
                )
            }
        }

        allFilters.value?.forEach { filterModel ->
            if (filterModel.filterID =="6") {
                filterModel.setSelected(
                    departureTimeFilters.contains("isBefore10AMSelected") ||
                            departureTimeFilters.contains("isAfter10AMSelected")
                )
            }
        }

        loadingState.postValue(true)
        // Only the service list, the first element of the returned pair, is used.
        val filteredResultList = SERPFiltersUtil.filterServices(
            "End Drawer Filter",
            serviceListResponse, searchData?.jDate, allFilters.value
        ).first
        filterPairLiveData.postValue(buildFilterPair(
            serviceListResponse,
            filteredResultList
        ))
        // currentBusTypeGrid is lateinit and must be assigned before applyFilters runs, or this loop
        // throws.
        val selections = ArrayList<Pair<String, Boolean>>()
        // With currentBusTypeGrid null, the loop runs over an empty array and busTypeSelections is
        // not posted.
        for (item in currentBusTypeGrid ?: emptyArray()) {
            var isSelected = false
            if (SERPFiltersUtil.getFilterSelection().selectedFiltersMap.get("Bus Type") != null)
                isSelected = SERPFiltersUtil.getFilterSelection().selectedFiltersMap.get("Bus Type")!!
                    .contains(item.filterId)
            // Only the five standard bus type ids are mirrored into the quick filter row; Bus
            // Track and Price Drop are left out.
            if (listOf("1", "2", "3", "4", "15").contains(item.filterId)) {
                selections.add(Pair(item.filterId, isSelected))
                allFilters.value?.forEach { filter ->
                    if (filter.filterID == item.filterId) {
                        filter.setSelected(isSelected)
                    }
                }
            }
        }
        if (selections.isNotEmpty()) busTypeSelections.postValue(selections)
        resultCount.postValue(filteredResultList.size.toString())
        loadingState.postValue(false)
        countLiveData.postValue(SERPFiltersUtil.getAppliedFilterCount())
        // Filter options are refreshed from the full response, not from the filtered list.
        serviceListResponse?.let {
            SERPFiltersUtil.updateFilterOptions(
                it
            )
        }
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    /**
     * On the return leg, shows the onward booking summary and may move the return date. Onward, it
     * hides the summary.
     */
    fun showOnwardJourney(
        searchBundle: ABSearchBundle?) {
        var onwardJourneyData: ABSearchData? = null
                if (utils.getSourceOfSelection() != null &&
                    utils.getSourceOfSelection().equals(
                            application
                                .resources.getString(R.string.from_return_journy), ignoreCase = true
                        )
                ) {
                    sendAnalyticsEvent("srp_landing_return")
                    val onwardJourneyAbSearchData = searchBundle?.onwardJourneyAbSearchData
                    binding.onwardJourneyDetailsLayout.setVisible(true)
                    binding.onwardJourneyDetailsCardViewLayout.setVisible(true)
                    binding.onwardJourneyRoute.text =
                        onwardJourneyAbSearchData?.sourceName + " to " + onwardJourneyAbSearchData?.destinationName
                    // The amount is shown with two decimals after the rupee_string prefix.
                    val stringAmount: String = application.resources
                        .getString(R.string.rupee_string) + String.format(
                        "%.2f",
                        searchBundle?.onwardTotalAmount?.toFloat()
                    )
                    binding.onwardJourneyAmount.text = stringAmount
                    val onwardJourneyTravelerAgentName: String? =
                        searchBundle?.onwardAbServiceDetails?.travelerAgentName
                    binding.onwardJourneyDateAgent.text =
                        utils.formatDate(
                            "yyyy-MM-dd",
                            "dd MMM yyyy",
                            onwardJourneyAbSearchData?.jDate
                        ) +
                                " | " + onwardJourneyTravelerAgentName
                    binding.skipTextView.setVisible(true)
                    // One seat reads "1 Seat"; any other count reads "n Seats".
                    val stringSeats: String =
                        if (searchBundle?.onwardSelectedArray?.size == 1) searchBundle.onwardSelectedArray!!.size
                            .toString() + " Seat" else searchBundle?.onwardSelectedArray?.size.toString() + " Seats"
                    binding.onwardSeatsText.text = stringSeats
                } else {
                    binding.skipTextView.visibility = View.INVISIBLE
                    binding.onwardJourneyDetailsLayout.setVisible(false)
                    binding.onwardJourneyDetailsCardViewLayout.setVisible(false)
                }
        if (utils.getSourceOfSelection() != null &&
            utils.getSourceOfSelection().equals(
                    application.resources
                        .getString(R.string.from_return_journy), ignoreCase = true
                )
        ) {
            onwardJourneyData = searchBundle?.onwardJourneyAbSearchData
            // Runs only when getDaysBetween from jDate to rdate is negative. The return search
            // date then becomes the onward date itself when that is the last bookable day, and the
            // day after otherwise.
            if (onwardJourneyData != null && utils.getDaysBetween(
                    onwardJourneyData.jDate,
                    onwardJourneyData.rdate
                ) < 0
            ) {
                try {
                    if (utils.getSourceOfSelection() != null &&
                        utils.getSourceOfSelection().equals(
                                application.resources.getString(
                                    R.string.from_return_journy
                                ), ignoreCase = true
                            )
                    ) {
                        if (!isDateWithinBookingWindow(onwardJourneyData.jDate)) {
                            returnSearchDate =
                                utils.addDays(onwardJourneyData.jDate, 1)
                        } else {
                            returnSearchDate =
                                utils.addDays(onwardJourneyData.jDate, 0)
                        }
                    } else {
                        returnSearchDate =
                            utils.addDays(onwardJourneyData.jDate, 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The new date goes to preferences through setRDate. With no date computed, the
                // search data's rdate falls back to the onward date.
                if (returnSearchDate != null) utils.setRDate(returnSearchDate)
                else onwardJourneyData.rdate = onwardJourneyData.jDate
            }
        }
    }
    private var filterSummary: String? = null
    private var filterEventSource: String? = null

    val errorLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private var busTypeLiveData = busTypeGridLiveData
    var deepLinkLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Starts a search for data. sourceOfSelection must be set, since assigning it to a non-null
     * String throws when it is null. Offline, this only stops loading and posts a null filter
     * pair.
     */
    fun onSearch(data: ABSearchData?) {
        publishJourneyDates(data)
        loadingState.postValue(true)
        // isBusy is true only for a refine search.
        isBusy = data?.refine == true
        if (utilsHelper.isOnline) {
            errorLiveData.postValue(false)
            val sourceOfSelection: String = utilsHelper.getSourceOfSelection()
            val returnJourney: String = application.resources.getString(R.string.from_return_journy)
            val request: ABServiceRequest
            if (sourceOfSelection.equalsIgnoreCase(returnJourney)) {
                // return leg: source and destination swap, onward selection is carried along
                request = ABServiceRequest()
                // The return request swaps the cities and searches on rdate. It carries the onward
                // operator, boarding and dropping points, service key and travel partner.
                request.onwardOperatorId = searchBundle?.onwardAbServiceDetails?.operatorId
                request.setIsReturnJourney("1")
                request.sourceid = data?.destinationId
                request.destinationid = data?.sourceId
                request.onwardBoardingPointId = data?.boardingMapId
                request.onwardDroppingPointId = data?.droppingMapId
                request.sourceName = data?.destinationName
                request.destinationName = data?.sourceName
                request.jdate = data?.rdate
                request.serviceKey = searchBundle?.onwardAbServiceDetails?.serviceKey
                request.travelPartnerKey = searchBundle?.onwardAbServiceDetails?.travelPartnerKey
                // Each cross-sell flag is "1" or null, taken from the launching intent.
                request.setIsFromAlternateRouteCrossSell(getAlternateRouteCrossSell())
                request.setIsFromAlternateDateCrossSell(getAlternateDateCrossSell())
                // The return leg's journey, which the return seat screen reads from the bundle.
                searchBundle?.returnJourneyAbSearchData = ABSearchData().apply { sourceId = request.sourceid; destinationId = request.destinationid
                    sourceName = request.sourceName; destinationName = request.destinationName; jDate = data?.jDate; rdate = data?.rdate }
            } else {
                request = ABServiceRequest()
                request.setIsReturnJourney("0")
                request.sourceid = data?.sourceId
                request.destinationid = data?.destinationId
                request.sourceName = data?.sourceName
                request.destinationName = data?.destinationName
                request.jdate = data?.jDate
                request.setIsFromAlternateRouteCrossSell(getAlternateRouteCrossSell())
                request.setIsFromAlternateDateCrossSell(getAlternateDateCrossSell())
            }
            // Stored before the coroutine starts, so the IO block and later analytics read the
            // same request.
            serviceRequest = request
            viewModelScope.launch(Dispatchers.IO) {
                BusListInteractor().fetchBusList(
                    serviceRequest!!,
                    ServiceListResponseHandler(this@ABSearchBusViewModelKt),
                    NetworkErrorHandler(this@ABSearchBusViewModelKt)
                )
            }
        } else {
            // A null pair tells observers there is no list to show.
            loadingState.postValue(false)
            filterPairLiveData.postValue(null)
        }
    }

    /**
     * Records what is being cleared, for the filters_reset_click event. The summary has to be
     * built from selectedFilters before they are emptied. Example: chips "AC" and "Sleeper" give
     * filters_removed "AC, Sleeper".
     */
    fun resetFilters(eventSource: String?) {
        filterEventSource = eventSource
        filterSummary = SERPFiltersUtil.selectedFilters.value?.joinToString(
                separator = ", ", transform = { f -> f.filterDisplay })
        SERPFiltersUtil.run {
            selectedFilters.value?.clear()
            selectedFilters.reemitValue()
        }
        resetFilters(false)
        // This is the view model's own selectedFilters list, not SERPFiltersUtil's.
        selectedFilters?.clear()
        sendAnalyticsEvent("filters_reset_click")

    }

    /**
     * The return leg changes rdate; otherwise jDate changes. With searchData null, nothing is
     * stored and the search runs with null fields.
     */
    fun updateSearchDate(newDate: String?) {
        with(searchData) {
            if (utilsHelper.getSourceOfSelection().isNullOrEmpty().not() &&
                    utilsHelper.getSourceOfSelection().equalsIgnoreCase(application.getString(R.string.from_return_journy))) {
                this?.rdate = newDate
            } else {
                this?.jDate = newDate
            }
        }
        resetFilters(true)
        onSearch(searchData)
    }


    fun applyStickyFilters() {
        // "applied_filters_sticky" becomes the origin_source of the reset event.
        resetFilters("applied_filters_sticky")
    }

    fun clearSelectedFilters() {
        SERPFiltersUtil.run {
            selectedFilters.value?.clear()
            selectedFilters.reemitValue()
        }
    }

    /**
     * Posts the date strip around the selected date, which is rdate on the return leg and jDate
     * otherwise. The lower bound is today for onward and the onward jDate for return. How far the
     * strip start moves back depends on getDaysBetween from that bound to two days after the
     * selected date.
     */
    fun loadDateStrip() {
        try {
            val dateFormat: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US)
            val d: Date?
            val date = if (utilsHelper.getSourceOfSelection().equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) {
                searchData?.rdate
            } else {
                searchData?.jDate
            }
            // A missing date makes parse throw, which the catch prints, and no strip is posted.
            d = dateFormat.parse(date)
            if (d != null) {
                // two days after the selected date
                val d1 = Date(d.time + 1000 * 60 * 60 * 48)
                val toDate: String = SimpleDateFormat(
                        "yyyy-MM-dd", Locale.US)
                        .format(d1)

                // the strip spans four days from its start
                val mNext = d.time + 1000 * 60 * 60 * 24 * (4).toLong()
                val chosenDate = Calendar.getInstance()
                val mYear = chosenDate.get(Calendar.YEAR)
                val mMonth = chosenDate.get(Calendar.MONTH)
                val mDay = chosenDate.get(Calendar.DAY_OF_MONTH)
                chosenDate.set(mYear, mMonth, mDay)

                val jDate: String? = if (utilsHelper.getSourceOfSelection().equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) {
                    searchData?.jDate
                } else {
                    SimpleDateFormat(
                            "yyyy-MM-dd", Locale.US).format(chosenDate.time)
                }
                utilsHelper.getDaysBetween(jDate, toDate)

                val dates: List<DateDataModelKt>?
                // far enough from the lower bound: move the strip start back by one or two days
                if (utilsHelper.getDaysBetween(jDate, toDate) > 2) {
                    val dReturn: Long
                    if (utilsHelper.getDaysBetween(jDate, toDate).toInt() == 3) {
                        d.time = d.time - 60 * 60 * 24 * 1000
                        dReturn = d.time + 1000 * 60 * 60 * 24 * (4).toLong()
                    } else {
                        d.time = d.time - 60 * 60 * 24 * 2 * 1000
                        dReturn = d.time + 1000 * 60 * 60 * 24 * (4).toLong()
                    }
                    dates = date?.let { buildDateList(it, d.time, dReturn) }
                } else {
                    dates = date?.let { buildDateList(it, d.time, mNext) }
                }
                getDateListLiveData().postValue(dates)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateOnwardJourneyVisibility() {
        // Uses contains, not equals, to test for the return label. It then copies the onward jDate
        // and rdate into preferences.
        if (utilsHelper.getSourceOfSelection() != null &&
                utilsHelper.getSourceOfSelection().contains(application.resources.getString(R.string.from_return_journy), ignoreCase = true)) {
            binding.onwardJourneyDetailsLayout.setVisible(true)
            binding.onwardJourneyDetailsCardViewLayout.setVisible(true)
        } else {
            binding.onwardJourneyDetailsLayout.setVisible(false)
            binding.onwardJourneyDetailsCardViewLayout.setVisible(false)
        }
        AppPreferences.getInstance().setJDate(searchBundle?.onwardJourneyAbSearchData?.jDate)
        AppPreferences.getInstance().setRDate(searchBundle?.onwardJourneyAbSearchData?.rdate)
    }

    /**
     * Flips the selection of the matching grid entry in place and reposts the array. The count
     * comes from SERPFiltersUtil, which this method does not change.
     */
    fun toggleBusTypeFilter(busTypeId: String, busTypes: Array<BusTypeGridViewModel>) {
        busTypes.forEach { if (it.filterId == busTypeId) it.isSelected = it.isSelected.not() }
        busTypeLiveData.postValue(busTypes)
        countLiveData.postValue(SERPFiltersUtil.getAppliedFilterCount())
    }
    fun refreshSeatSelection(operatorIds: ArrayList<Int>?, isAC: Boolean) {
        try {
            // As in fetchTopOperators, the try covers only the launch.
            viewModelScope.launch { FilterOperatorIdsCoroutine(operatorIds, isAC) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Loads the chosen service's details. selectedServiceLiveData must hold the service, or the
     * request goes out with null fields. Offline nothing happens, and loading is not started.
     */
    fun fetchBusInfo(){
        if(utilsHelper.isOnline) {
            loadingState.postValue(true)
            val request = ABBusInfoRequest()
            request.prd = "ANDR"
            request.api = selectedServiceLiveData.value?.api
            request.jdate = searchData?.jDate
            request.serviceKey = selectedServiceLiveData.value?.serviceKey
            request.safetyImgMapID = selectedServiceLiveData.value?.safetyImgMapID
            request.travelPartnerKey = selectedServiceLiveData.value?.travelPartnerKey
            viewModelScope.launch(Dispatchers.IO) { BusInfoCoroutine(request) }
        }
    }
    fun fetchSafetyImages(){
        if (utilsHelper.isOnline) {
            loadingState.postValue(true)
            viewModelScope.launch(Dispatchers.IO) {
                // With no selected service, an empty id is sent.
                ABBusDetailsInteractor().fetchSafetyInfo(
                    selectedServiceLiveData.value?.safetyImgMapID ?: "",
                    SafetySuccessHandler(
                        this@ABSearchBusViewModelKt
                    ), SafetyErrorHandler(this@ABSearchBusViewModelKt)
                )
            }
        }
    }
    fun trackSearchScreen(){
        try {
            with(utilsHelper) {
                forwardToOneSignal("sourceName", searchData?.sourceName)
                forwardToOneSignal("sourceId", searchData?.sourceId)
                forwardToOneSignal("destinationName", searchData?.destinationName)
                forwardToOneSignal("destinationId", searchData?.destinationId)
                forwardToOneSignal("jDate", searchData?.jDate)
                forwardToOneSignal("activePurchase", "NO")
                user?.let { if(it.firstName != null )OneSignal.x1("name",it.firstName) }
                // The four tracked events go out only after a result was selected, and each also
                // needs its own analyticsModel flag.
                if (analyticsModel.is_result_selected) {
                    if (!analyticsModel.is_rtc_selected) {
                        val map = HashMap<String, String>()
                        map["Category"] = "Bus_Search-PrivateOperator"
                        map["Action"] = "Bus_search-PrivateOperator-Select Seats"
                        map["Label"] = "Users clicked private operator for seat selection process"
                        trackGaEvent("Operator", map)
                    }
                    if(analyticsModel.is_nextButtonClicked){
                        val map = HashMap<String, String>()
                        map["Category"] = "Bus_Search-Forwardarrow"
                        map["Action"] = "Bus_Search-Forward-Click"
                        map["Label"] = "Users to click forward arrow to select next date"
                        trackGaEvent("Date Forward", map)
                    }
                    if(analyticsModel.is_prevButtonClicked){
                        val map = HashMap<String, String>()
                        map["Category"] = "Bus_Search-Backarrow"
                        map["Action"] = "Bus_Search-Backarrow-Click"
                        map["Label"] = "Users to click back arrow to select previous date"
                        trackGaEvent("Date Backward", map)
                    }
                    if(analyticsModel.is_downarrow_clicked){
                        val map = HashMap<String, String>()
                        map["Category"] = "Bus_Search-Apsrtc"
                        map["Action"] = "Bus_Search-Downarrow-Click"
                        map["Label"] = "Users clicked apsrtc strip to see the apsrtc inventory"
                        trackGaEvent("Apsrtc Strip", map)
                    }

                }

                if (getSourceOfSelection() != null && getSourceOfSelection().contains(
                                application.resources.getString(R.string.from_return_journy),
                                ignoreCase = true
                        )
                ) trackScreenView("Return Serp viewed")
                        }
            } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sent as origin with srp_landing. loadFromIntent sets it from the intent, or to "homepage".
     */
    internal var origin = ""
    var noResultsReason: String = ""
    private var resetSource: String = ""

    private var dateChanged: Boolean = false
    private var hasRecentFilters: Boolean = false
    private var isRefineSort: Boolean = false
    var rtcCloseSource: String = ""
    private  var rtcOriginSource: String = ""
    private var deepLinkOperator: String? = null
    private  var offerUrl: String? = null
    private var extraParams2: HashMap<String, String>? = null
    private var cityFilterLiveData: MutableLiveData<ABSERPFilterModel> = MutableLiveData()





    /**
     * Builds and sends one event. Each call starts a fresh map, the branch is chosen by event name
     * ignoring case, and an unknown name is sent with an empty map. srp_landing, the price insight
     * events and instream_filter_exp read searchBundle and its onward data through !!, so they
     * throw without them.
     */
    fun sendAnalyticsEvent(eventName: String) {
        var analyticsParams: HashMap<String, Any> = HashMap<String, Any>()
        if (eventName.equalsIgnoreCase("list_end_reset_exp")) {
            // resetSource is sent as the source.
            analyticsParams["source"] = resetSource
        } else if (eventName.equalsIgnoreCase("srp_landing_return")) {
            var operatorName = ""
            if (searchBundle?.onwardAbServiceDetails != null) {
                if (!TextUtils.isEmpty(searchBundle?.onwardAbServiceDetails!!.travelerAgentName)
                ) operatorName = searchBundle?.onwardAbServiceDetails!!.travelerAgentName.toString()
            }
            analyticsParams["operator_name"] = operatorName
        } else if (eventName.equalsIgnoreCase("filters_reset_click")) {
            // With no recorded source, the event reports "applied_filters_sticky".
            analyticsParams["origin_source"] = filterEventSource ?: "applied_filters_sticky"
            filterSummary?.let { analyticsParams["filters_removed"] = it }
        } else if (eventName.equalsIgnoreCase("edge_return_srp_filter_avail")) {
            if (AppPreferences.getInstance().isRefine) {
                analyticsParams["avail_type"] = "refine"
            } else {
                analyticsParams["avail_type"] = "filter"
            }
        } else if (eventName.equalsIgnoreCase("edge_return_srp_filter_ignore")) {
            clickType?.let { analyticsParams["click_type"] = it }
        } else if (eventName.equalsIgnoreCase("srp_landing")) {
            val srpExpFilterResponse: SrpExpFilterResponse? =
                AppPreferences.getInstance().srpExpFilter
            var type: Int? = null
            if (srpExpFilterResponse != null) type = srpExpFilterResponse.type
            // srpExpFilter types 1, 2 and 3 map to the operator, boarding point and dropping point
            // filter; any other value adds no filter_type.
            if (type != null && type == 1) {
                analyticsParams["filter_type"] = "operator_filter"
            } else if (type != null && type == 2) {
                analyticsParams["filter_type"] = "boarding_point_filter"
            } else if (type != null && type == 3) {
                analyticsParams["filter_type"] = "dropping_point_filter"
            }


            if (searchData != null && searchData?.jDate != null
            ) analyticsParams["date_of_travel"] = utilsHelper.formatDate(
                "yyyy-MM-dd",
                "dd-MM-yyyy",
                searchData?.jDate!!
            )


            // Sent as "" when there is no top rated operator list.
            analyticsParams["number_of_operators"] =
                if (getServiceListLiveData().value?.topRatedOperatorList != null)
                    getServiceListLiveData().value!!.topRatedOperatorList!!.size else ""
            analyticsParams["position"] = "" + getServiceListLiveData().value?.operatorFilterInfo?.positionFilterList
            analyticsParams["position_frequency"] = "" + getServiceListLiveData().value?.operatorFilterInfo?.repeatAfterPosition
            analyticsParams["instream_filter_exp"] =
                if (getServiceListLiveData().value?.topRatedOperatorList != null && srpExpFilterResponse != null && type != null && type == 1) "yes" else "no"

            analyticsParams["return_deal_unlocked"] =
                if (getServiceListLiveData().value?.edgeReturnOfferInfo != null) "yes" else "no"
            analyticsParams["edge_return_popup_exp"] =
                if (getServiceListLiveData().value?.edgeReturnOfferInfo != null) "yes" else "no"
            // extraParams2 entries go in before the fixed keys below, which replace any entry of
            // the same name.
            if (extraParams2 != null) analyticsParams.putAll(extraParams2!!)
            analyticsParams["days_in_future"] = AppPreferences.getInstance().getDaysBetween(
                AppPreferences.getInstance()
                    .formatCurrentDate("yyyy-MM-dd"),
                analyticsModel.jdate
            )
            analyticsParams["business"] = utilsHelper.businessMode
            analyticsParams["origin"] = origin
            analyticsParams["price_inshight_shown"] = bannerClicked
            analyticsParams["pi_enable"] = utilsHelper.priceFilterData?.autoEnable == "1"

            if (analyticsModel.sourcename != null && analyticsModel.destinationname != null) analyticsParams["route"] =
                analyticsModel.sourcename + "-" + analyticsModel.destinationname

            // These keys take businessMode as a prefix, so their names change with the mode.
            if (analyticsModel.sourcename != null) analyticsParams[utilsHelper.businessMode + "_source"] = analyticsModel.sourcename!!
            if (analyticsModel.sourceid != null) analyticsParams[utilsHelper.businessMode + "_source_id"] = analyticsModel.sourceid!!
            if (analyticsModel.destinationname != null) analyticsParams[utilsHelper.businessMode + "_destination"] =
                analyticsModel.destinationname!!
            if (analyticsModel.destinationid != null) analyticsParams[utilsHelper.businessMode + "_destination_id"] =
                analyticsModel.destinationid!!
            if (analyticsModel.jdate != null) analyticsParams[utilsHelper.businessMode + "_departure_date"] =
                analyticsModel.jdate!!
            if (analyticsModel.rdate != null) {
                analyticsParams[utilsHelper.businessMode + "_return_date"] = analyticsModel.rdate!!
                analyticsParams[utilsHelper.businessMode + "_isreturn"] = true
            } else {
                analyticsParams[utilsHelper.businessMode + "_isreturn"] = false
            }
            // refine_sort wins over refine_filter, and a non-null boardingLabel then replaces
            // either with quick_filter.
            if (isRefineSort) {
                analyticsParams["refine_operator_id"] = operatorId.toString()
                analyticsParams["search_mode"] = "refine_sort"
            } else if (operatorId != null && operatorId!!.isNotEmpty()) {
                analyticsParams["refine_operator_id"] = operatorId.toString()
                analyticsParams["search_mode"] = "refine_filter"
            }

            if (boardingLabel != null) {
                analyticsParams["search_mode"] = "quick_filter"
                if (boardingLabel != null && boardingLabel!!.isNotEmpty()) analyticsParams["filter_id"] = boardingLabel!!
            }
            analyticsParams["recent_applied_filter"] = hasRecentFilters
            analyticsParams["bus_q_edge_exp"] = busQEdgeExp
            if (utilsHelper.isMlConfigEnabled()) {
                analyticsParams["reco_shown"] = if (recoShown) "YES" else "NO"
                analyticsParams["reco_selected"] =
                    if (selectedServiceDetails != null && selectedServiceDetails!!.isRecommendedBindStatus
                    ) "YES" else "NO"

                // With recoShown true and the ML config on, topOperatorResponse must be set, or
                // the !! throws.
                if (recoShown && topOperatorResponse!!.rec_type != null && topOperatorResponse!!.rec_type!!.isNotEmpty())
                    analyticsParams["reco_type"] = topOperatorResponse!!.rec_type!!
            }
            // True for a missing response, a missing list or an empty one.
            analyticsParams["no_results"] =
                (serviceListResponse == null || serviceListResponse!!.serviceDetailsList == null || serviceListResponse!!.serviceDetailsList!!.size == 0)
            if (serviceListResponse != null && serviceListResponse!!.serviceDetailsList != null) analyticsParams["service_count"] =
                "" + serviceListResponse!!.serviceDetailsList!!.size
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null && searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null && searchBundle!!.onwardJourneyAbSearchData!!.jDate != null
            ) analyticsParams["bus_route_doj"] = searchBundle!!.onwardJourneyAbSearchData!!
                .sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!
                .destinationName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.jDate
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null && searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null
            ) analyticsParams["bus_route"] = searchBundle!!.onwardJourneyAbSearchData!!
                .sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            if (serviceListResponse != null) {
                // smileyOffers must not be null once a response exists, since size!! reads it.
                if (serviceListResponse?.smileyOffers?.size!! > 0) {
                    for ((index, value) in serviceListResponse?.smileyOffers!!) {
                        if (index != null && value != null) analyticsParams[index] = value
                    }
                }

                if (serviceListResponse?.quickFiltersList != null && serviceListResponse?.quickFiltersList?.size!! > 0) {
                    // singleOrNull gives null for zero or several matches, so the flag is true
                    // only when exactly one "5" quick filter exists. Example: two "5" entries give
                    // false.
                    analyticsParams["bus_q_cheapest"] =
                        (serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "5" }
                            .singleOrNull() != null)
                    analyticsParams["bus_q_price_filters"] =
                        ((serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "10" }
                            .singleOrNull() != null)
                                || (serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "8" }
                            .singleOrNull() != null)
                                || (serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "9" }
                            .singleOrNull() != null))
                    if (serviceListResponse != null && serviceListResponse!!.quickFiltersList != null) {
                        for (filterModel in serviceListResponse!!.quickFiltersList!!) {
                            if (filterModel.filterID == "6") {
                                // Because of context!!, a context must be set for the daytime and
                                // nightime values.
                                analyticsParams["daytime"] = context!!.resources
                                    .getString(R.string.dayTime)
                            }
                            if (filterModel.filterID == "7") {
                                analyticsParams["nightime"] = context!!.resources
                                    .getString(R.string.nightTime)
                            }
                            if (filterModel.filterID == "8") {
                                analyticsParams["below_A"] = filterModel.maxPrice!!
                            }
                            if (filterModel.filterID == "10") {
                                analyticsParams["above_B"] = filterModel.minPrice!!
                            }
                            if (filterModel.filterID == "9") {
                                analyticsParams["bw_AB"] =
                                    filterModel.minPrice + " - " + filterModel.maxPrice
                            }
                        }
                    }

                    // Exposed through extraParams, but only when quick filters were present.
                    extraParams = analyticsParams
                }
            }
        } else if (eventName.equalsIgnoreCase("no_results")) {
            // Only a non-empty message is sent.
            if (!errorMessage.isNullOrEmpty()) analyticsParams["error_message"] = errorMessage!!
            if (journeyDate != null) {
                analyticsParams["received_at"] = journeyDate!!
            }
            if (searchData != null && searchData?.jDate != null) analyticsParams["date_of_travel"] =
                utilsHelper.formatDate(
                    "yyyy-MM-dd",
                    "dd-MM-yyyy",
                    searchData?.jDate!!
                )
            // reason carries noResultsReason, which starts out as an empty string.
            analyticsParams["reason"] = noResultsReason

            if (searchData?.sourceName != null) analyticsParams[utilsHelper.businessMode + "_source"] =
                searchData?.sourceName!!
            if (searchData?.sourceId != null) analyticsParams[utilsHelper.businessMode + "_source_id"] =
                searchData?.sourceId!!
            if (searchData?.destinationId != null) analyticsParams[utilsHelper.businessMode + "_destination_id"] =
                searchData?.destinationId!!
            if (searchData?.destinationName != null) analyticsParams[utilsHelper.businessMode + "_destination"] =
                searchData?.destinationName!!
            if (searchData?.jDate != null) analyticsParams[utilsHelper.businessMode + "_depart_date"] =
                searchData!!.jDate!!
            if (searchData?.jDate != null) analyticsParams["departure_date"] =
                searchData!!.jDate!!
            if (searchData?.rdate != null) {
                analyticsParams[utilsHelper.businessMode + "_return_date"] = searchData?.rdate!!
                analyticsParams["is_return"] = true
            } else
                analyticsParams["is_return"] = false

            if (searchData?.sourceName != null && searchData?.destinationName != null) analyticsParams["route"] =
                searchData?.sourceName + "-" + searchData?.destinationName
        } else if (eventName.equalsIgnoreCase("serp_offer_banner_clicked")) {
            if (searchData?.sourceName != null) analyticsParams[utilsHelper.businessMode + "_source"] =
                searchData!!.sourceName!!
            if (searchData?.sourceId != null) analyticsParams[utilsHelper.businessMode + "_source_id"] =
                searchData!!.sourceId!!
            if (searchData?.destinationId != null) analyticsParams[utilsHelper.businessMode + "_destination_id"] =
                searchData!!.destinationId!!
            if (searchData?.destinationName != null) analyticsParams[utilsHelper.businessMode + "_destination"] =
                searchData!!.destinationName!!
            if (searchData?.jDate != null) analyticsParams[utilsHelper.businessMode + "_depart_date"] =
                searchData!!.jDate!!
            if (searchData?.jDate != null) analyticsParams["departure_date"] =
                searchData!!.jDate!!
            if (searchData?.rdate != null) {
                analyticsParams[utilsHelper.businessMode + "_return_date"] = searchData!!.rdate!!
                analyticsParams["is_return"] = true
            } else
                analyticsParams["is_return"] = false
            if (searchData?.sourceName != null && searchData?.destinationName != null) analyticsParams["route"] =
                searchData?.sourceName + "-" + searchData?.destinationName
            if (deepLinkOperator != null && !TextUtils.isEmpty(deepLinkOperator)) analyticsParams[utilsHelper.businessMode + "_offer_position"] =
                deepLinkOperator!!
            if (offerUrl != null && !TextUtils.isEmpty(offerUrl)) analyticsParams[utilsHelper.businessMode + "_offer_url"] =
                offerUrl!!
        } else if (eventName.equalsIgnoreCase("bus_date_change")) {
            analyticsParams["isreturn"] = analyticsModel.is_returnDateSelected
            analyticsParams["date_changed"] = true
        } else if (eventName.equalsIgnoreCase("bus_return_skip")) {
            analyticsModel.returnSourceName?.let {
                analyticsParams["source"] = it
            }
            analyticsModel.returnDestinationName?.let {
                analyticsParams["destination"] = it
            }
            analyticsModel.onwardJDate?.let {
                analyticsParams["depart_date"] = it
            }
            analyticsModel.returnRDate?.let {
                analyticsParams["return_date"] = it
            }
        } else if (eventName.equalsIgnoreCase("Bus_serp_special_tags")) {
            if (selectedServiceDetails != null) {
                if (selectedServiceDetails?.travelerAgentName != null) analyticsParams["operator"] =
                    selectedServiceDetails!!.travelerAgentName!!
                if (selectedServiceDetails?.startTimeTwfFormat != null) analyticsParams["departure_date"] =
                    selectedServiceDetails!!.startTimeTwfFormat!!
                if (selectedServiceDetails?.arriveTimeTwfFormat != null) analyticsParams["departure_date"] =
                    selectedServiceDetails!!.arriveTimeTwfFormat!!
                if (searchData?.sourceName != null) analyticsParams["source"] = searchData!!.sourceName!!
                if (searchData?.destinationName != null) analyticsParams["destination"] =
                    searchData!!.destinationName!!
                analyticsParams["isreturn"] = analyticsModel.is_returnDateSelected
                analyticsParams["safe_t_details_viewed"] = true
            }
        } else if (eventName.equalsIgnoreCase("bus_selected_onward")) {
            // logOperatorSelection sends a separate Operator_Selected event before this one.
            extraParams2?.let { analyticsParams.putAll(it) }
            logOperatorSelection("Operator_Selected")
            selectedServiceDetails?.let { bundleServiceDetails ->
                bundleServiceDetails.returnDealMode?.let { analyticsParams.put("return_deal_mode", it) }
                bundleServiceDetails.returnTripExpiryDays?.let { analyticsParams.put("return_trip_expiry_days", it) }
                bundleServiceDetails.edgeDealType?.let { analyticsParams.put("edge_deal_type", it) }
                bundleServiceDetails.returnOverride?.let { analyticsParams.put("return_override", it) }

                analyticsParams.put("edge_deal",
                    if (bundleServiceDetails.edgeDeals != null) "yes" else "no")

                analyticsParams.put("is_rtc",
                    if (bundleServiceDetails.isRTC != null)
                        if (bundleServiceDetails.isRTC == "1") "true" else "false"
                    else "false")

                // addDiscountTagParams returns the map used from here on.
                analyticsParams =
                    ABKUtil.addDiscountTagParams(analyticsParams, discountTags)

                bundleServiceDetails.busNo?.let { analyticsParams.put("bus_no", it) }
            }

            if (getAlternateDateCrossSell() != null) {
                analyticsParams.put("origin_source_1", "dates")
            }
            // When both cross-sell flags are set, "buses" overwrites "dates".
            if (getAlternateRouteCrossSell() != null) {
                analyticsParams.put("origin_source_1", "buses")
            }
            searchBundle?.expFilterSelected?.let {
                analyticsParams.put("srp_exp_filter_applied", it)
            }

            searchBundle?.expFilterShown?.let {
                analyticsParams.put("srp_exp_filter_shown", it)
            }
            searchBundle?.expFilterType?.let {
                analyticsParams.put("srp_exp_filter_type", it)
            }
            searchBundle?.onwardJourneyAbSearchData?.let { onwardJourney ->
                onwardJourney.sourceName?.let { analyticsParams.put("source", it) }
                onwardJourney.destinationName?.let { analyticsParams.put("destination", it) }
                onwardJourney.sourceId?.let { analyticsParams.put("source_id", it) }
                onwardJourney.destinationId?.let { analyticsParams.put("destination_id", it) }
                onwardJourney.jDate?.let { analyticsParams.put("depart_date", it) }

                if (searchBundle?.onwardJourneyAbSearchData?.sourceName != null &&
                    searchBundle?.onwardJourneyAbSearchData?.destinationName != null &&
                    searchBundle?.onwardJourneyAbSearchData?.jDate != null) {
                    analyticsParams.put("route-doj",
                        "${searchBundle?.onwardJourneyAbSearchData?.sourceName}-" +
                                "${searchBundle?.onwardJourneyAbSearchData?.destinationName}-" +
                                "${searchBundle?.onwardJourneyAbSearchData?.jDate}")
                }

                searchBundle?.onwardAbServiceDetails?.let { onward ->
                    onward.safetyImgMapID?.let {
                        analyticsParams.put("onward_operator_id", it)
                    }
                }

                searchBundle?.onwardAbServiceDetails?.operatorId?.let {
                    analyticsParams.put("operator_id", it)
                }
                // This line needs searchBundle and onwardAbServiceDetails to be set, or the !!
                // throws.
                if (searchBundle!!.onwardAbServiceDetails!!.serviceKey != null) {
                    analyticsParams.put("service_id", searchBundle!!.onwardAbServiceDetails!!.serviceKey!!)
                }
                if (searchBundle!!.returnJourneyAbSearchData != null) {
                    if (searchBundle!!.returnJourneyAbSearchData!!.rdate != null) {
                        analyticsParams.put("return_date", searchBundle!!.returnJourneyAbSearchData!!.rdate!!)
                        analyticsParams.put("isreturn", true)
                    } else {
                        analyticsParams.put("isreturn", false)
                    }
                } else {
                    analyticsParams.put("isreturn", false)
                }
                if (selectedServiceDetails?.isAssuredOperator != null) {
                    analyticsParams["isAssured"] =
                        selectedServiceDetails?.isAssuredOperator.toString().equalsIgnoreCase("1")

                }
                if (selectedServiceDetails?.safetyEnable != null
                    && !selectedServiceDetails?.safetyEnable.toString().equalsIgnoreCase("")
                    && selectedServiceDetails?.safetyEnable.toString().equalsIgnoreCase("1") &&
                    selectedServiceDetails?.safetyImgMapID!=null
                    && !selectedServiceDetails?.safetyImgMapID.toString().equalsIgnoreCase("")
                ) {
                    analyticsParams["safe_t"]=true
                }
                if (searchBundle?.onwardAbServiceDetails!!.uniqueOperatorName != null) {
                    analyticsParams.put("unique_operator_name", searchBundle?.onwardAbServiceDetails!!.uniqueOperatorName!!)
                }
            }


            if (selectedServiceDetails != null) {
                if (utilsHelper.isMlConfigEnabled()) {
                    if (recoShown) {
                        analyticsParams["reco_shown"] = "YES"
                        if (recoShown && topOperatorResponse!!.rec_type != null) analyticsParams["reco_type"] =
                            topOperatorResponse!!.rec_type ?: ""

                    } else {
                        analyticsParams["reco_shown"] = "NO"
                    }
                    // reco_selected_position is sent only when the selected service is not a
                    // recommended one, and its !! needs a position in that case.
                    if (selectedServiceDetails != null &&
                        selectedServiceDetails!!.isRecommendedBindStatus
                    ) analyticsParams["reco_selected"] =
                        "YES" else {
                        analyticsParams["reco_selected"] =
                            "NO"
                        analyticsParams["reco_selected_position"] =
                            selectedServiceDetails!!.recommendedBindPosition!!
                    }
                }
                if (selectedServiceDetails!!.startTimeTwfFormat != null) analyticsParams["departure_time"] =
                    selectedServiceDetails!!.startTimeTwfFormat!!
                if (selectedServiceDetails!!.travelerAgentName != null) analyticsParams["operator"] =
                    selectedServiceDetails!!.travelerAgentName!!
                analyticsParams["is_rtc"] =
                    (selectedServiceDetails!!.isRTC != null && selectedServiceDetails!!.isRTC!!.equalsIgnoreCase(application.resources.getString(R.string.isRTC)))
                if (selectedServiceDetails!!.fare != null) analyticsParams["fare"] =
                    selectedServiceDetails!!.fare!!
                if (selectedServiceDetails!!.busType != null) analyticsParams["seat_type"] =
                    selectedServiceDetails!!.busType!!
                if (selectedServiceDetails!!.busTypeName != null) analyticsParams["bus_make"] =
                    selectedServiceDetails!!.busTypeName!!
            }
            analyticsParams["ksrtc_page_viewed"] = analyticsModel.is_ksrtc_viewed
            analyticsParams["ksrtc_closed"] = analyticsModel.is_ksrtc_close_pressed
            analyticsParams["srtc_page_opened"] = analyticsModel.is_srtc_viewed
            analyticsParams["srtc_page_closed"] = analyticsModel.is_srtc_closed
            analyticsParams["from_price_insight"] = fromPriceInsight
        } else if (eventName.equalsIgnoreCase("bus_selected_return")) {
            // Sends Operator_Selected first, then this event with the return leg details.
            logOperatorSelection("Operator_Selected")
            if (searchBundle?.returnAbServiceDetails?.busNo != null) {
                analyticsParams.put("bus_no", searchBundle!!.returnAbServiceDetails!!.busNo!!)
            }
            if (searchBundle?.returnAbServiceDetails?.uniqueOperatorName != null)
                analyticsParams.put(
                    "unique_operator_name",
                    searchBundle!!.returnAbServiceDetails!!.uniqueOperatorName!!
                )
            if (searchBundle != null) {
                if (searchBundle!!.returnJourneyAbSearchData != null) {
                    //Search Parameters
                    if (searchBundle!!.returnJourneyAbSearchData!!.sourceName != null) analyticsParams["source"] =
                        searchBundle!!.returnJourneyAbSearchData!!.sourceName!!
                    if (searchBundle!!.returnJourneyAbSearchData!!.destinationName != null) analyticsParams["destination"] =
                        searchBundle!!.returnJourneyAbSearchData!!.destinationName!!
                    if (searchBundle!!.returnJourneyAbSearchData!!.sourceId != null) analyticsParams["source_id"] =
                        searchBundle!!.returnJourneyAbSearchData!!.sourceId!!
                    if (searchBundle!!.returnJourneyAbSearchData!!.destinationId != null) analyticsParams["destination_id"] =
                        searchBundle!!.returnJourneyAbSearchData!!.destinationId!!
                    if (searchBundle!!.onwardJourneyAbSearchData != null) {
                        if (searchBundle!!.onwardJourneyAbSearchData!!.jDate != null) analyticsParams["depart_date"] =
                            searchBundle!!.onwardJourneyAbSearchData!!.jDate!!
                    }
                    if (searchBundle!!.returnJourneyAbSearchData!!.rdate != null) analyticsParams["return_date"] =
                        searchBundle!!.returnJourneyAbSearchData!!.rdate!!
                    analyticsParams["isreturn"] = true
                    if (selectedServiceDetails?.safetyEnable != null && !selectedServiceDetails?.safetyEnable.toString().equalsIgnoreCase("")
                        && selectedServiceDetails?.safetyEnable.toString().equalsIgnoreCase("1") && selectedServiceDetails!!.safetyImgMapID != null && !selectedServiceDetails!!.safetyImgMapID.toString().equalsIgnoreCase("")
                    ) {
                        analyticsParams["safe_t"] = true
                    }
                }

                //Onward bus details
                if (searchBundle!!.onwardAbServiceDetails != null) {
                    if (searchBundle!!.onwardAbServiceDetails!!.startTimeTwfFormat != null) analyticsParams["departure_time"] =
                        searchBundle!!.onwardAbServiceDetails!!.startTimeTwfFormat!!
                    if (searchBundle!!.onwardAbServiceDetails!!.travelerAgentName != null) analyticsParams["onward_operator"] =
                        searchBundle!!.onwardAbServiceDetails!!.travelerAgentName!!
                    analyticsParams["onward_is_rtc"] =
                        searchBundle!!.onwardAbServiceDetails!!.isRTC != null && searchBundle!!.onwardAbServiceDetails!!.isRTC!!.equalsIgnoreCase(application.resources.getString(R.string.isRTC))
                    if (searchBundle!!.onwardAbServiceDetails!!.fare != null) {
                        analyticsParams["onward_fare"] =
                            searchBundle!!.onwardAbServiceDetails!!.fare!!
                    }
                    if (searchBundle!!.onwardAbServiceDetails!!.busType != null) analyticsParams["onward_bus_type"] =
                        searchBundle!!.onwardAbServiceDetails!!.busType!!
                    if (searchBundle!!.onwardAbServiceDetails!!.busTypeName != null) analyticsParams["onward_bus_make"] =
                        searchBundle!!.onwardAbServiceDetails!!.busTypeName!!
                }
            }


            //Return bus details
            if (selectedServiceDetails != null) {
                if (utilsHelper.isMlConfigEnabled()) {
                    if (recoShown) {
                        analyticsParams["reco_shown"] = "YES"
                    } else {
                        analyticsParams["reco_shown"] = "NO"
                    }
                    if (selectedServiceDetails!!.isRecommendedBindStatus) analyticsParams["reco_selected"] =
                        "YES" else analyticsParams["reco_selected"] = "NO"
                    // Here the position is sent whatever was selected, so recommendedBindPosition
                    // must be non-null while the ML config is on.
                    analyticsParams["reco_selected_position"] =
                        selectedServiceDetails!!.recommendedBindPosition!!
                    if (recoShown && topOperatorResponse!!.rec_type != null) analyticsParams["rtn_reco_type"] =
                        topOperatorResponse!!.rec_type ?: ""
                }

                if (selectedServiceDetails!!.startTimeTwfFormat != null) analyticsParams["return_time"] =
                    selectedServiceDetails!!.startTimeTwfFormat!!
                if (selectedServiceDetails!!.travelerAgentName != null) analyticsParams["return_operator"] =
                    selectedServiceDetails!!.travelerAgentName!!
                analyticsParams["return_is_rtc"] = selectedServiceDetails!!.isRTC != null && selectedServiceDetails!!.isRTC!!.equalsIgnoreCase(application.resources.getString(
                        R.string.isRTC))
                if (selectedServiceDetails!!.fare != null) analyticsParams["return_fare"] =
                    selectedServiceDetails!!.fare!!
                if (selectedServiceDetails!!.busType != null) analyticsParams["return_bus_type"] =
                    selectedServiceDetails!!.busType!!
                if (selectedServiceDetails!!.busTypeName != null) analyticsParams["return_bus_make"] =
                    selectedServiceDetails!!.busTypeName!!
            }
            analyticsParams["ksrtc_page_viewed"] = analyticsModel.is_ksrtc_viewed
            analyticsParams["ksrtc_closed"] = analyticsModel.is_ksrtc_close_pressed
            analyticsParams["srtc_page_opened"] = analyticsModel.is_srtc_viewed
            analyticsParams["srtc_page_closed"] = analyticsModel.is_srtc_closed
        } else if (eventName.equalsIgnoreCase("Whatsapp_retarget_fail")) {
            // The Type is chosen by comparing fingerprintId with the cancelled, sold out and not
            // available message texts.
            if (fingerprintId != null) {
                if (fingerprintId == application.getString(R.string.service_cancelled_msg)) analyticsParams["Type"] =
                    "Service_not_available" else if (fingerprintId == application.getString(R.string.service_sold_out_msg)) analyticsParams["Type"] =
                    "Sold_out" else if (fingerprintId == application.getString(R.string.service_not_available_msg)) analyticsParams["Type"] =
                    "Journey_time_lapsed"
            }
        } else if (eventName.equalsIgnoreCase("Bus_details_view")) {
            if (selectedServiceDetails != null) {
                analyticsParams["operator-name-operator-rating"] =
                    selectedServiceDetails!!.travelerAgentName + "-" + selectedServiceDetails!!.rating
                analyticsParams["isAssured"] =
                    (selectedServiceDetails!!.isAssuredOperator != null && selectedServiceDetails!!.isAssuredOperator!!.equalsIgnoreCase(application.resources.getString(R.string.isAssured)))
            }
            if (searchBundle != null && searchBundle!!.onwardJourneyAbSearchData != null) {
                //Search Parameters
                if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null) analyticsParams["bus_source"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.sourceName!!
                if (searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null) analyticsParams["bus_destination"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.destinationName!!
                if (searchBundle!!.onwardJourneyAbSearchData!!.sourceId != null) analyticsParams["bus_source_id"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.sourceId!!
                if (searchBundle!!.onwardJourneyAbSearchData!!.destinationId != null) analyticsParams["bus_destination_id"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.destinationId!!
                if (searchBundle!!.onwardJourneyAbSearchData!!.jDate != null) analyticsParams["departure_date"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.jDate!!

                if (searchBundle?.onwardAbServiceDetails?.safetyImgMapID != null) {
                    analyticsParams["onward_operator_id"] =
                        searchBundle?.onwardAbServiceDetails?.safetyImgMapID!!
                }
                if (searchBundle?.onwardAbServiceDetails?.operatorId != null) {
                    analyticsParams["operator_id"] =
                        searchBundle?.onwardAbServiceDetails?.operatorId!!
                }
                if (searchBundle!!.onwardAbServiceDetails?.serviceKey != null) {
                    analyticsParams["service_id"] =
                        searchBundle!!.onwardAbServiceDetails?.serviceKey!!
                }

            }

            if (selectedServiceDetails != null) analyticsParams["is_rtc"] =
                selectedServiceDetails!!.isRTC != null && selectedServiceDetails!!.isRTC!!.equalsIgnoreCase(application.resources.getString(R.string.isRTC))

            analyticsParams["origin_source"] = application.getString(R.string.SERP)

        } else if (eventName.equalsIgnoreCase("srp_rtc_close")) {
            // addUserParams replaces the map before the two keys are added.
            analyticsParams = utilsHelper.addUserParams(analyticsParams)
            analyticsParams["origin_source".lowercase(Locale.ROOT)] = rtcOriginSource
            analyticsParams["operator"] = rtcCloseSource
        } else if (eventName.equalsIgnoreCase("price_insight_filter_name")) {
            analyticsParams["bus_route"] =
                searchBundle!!.onwardJourneyAbSearchData!!.sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            analyticsParams["source_id"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceId!!
            analyticsParams["source"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceName!!
            analyticsParams["destination_id"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationId!!
            analyticsParams["destination"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationName!!
            analyticsParams["journey_date"] = searchBundle!!.onwardJourneyAbSearchData!!.jDate!!
            analyticsParams["pi_filter_name"] = piFilterName!!
        } else if (eventName.equalsIgnoreCase("price_insight_fab")) {
            analyticsParams["bus_route"] =
                searchBundle!!.onwardJourneyAbSearchData!!.sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            analyticsParams["source_id"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceId!!
            analyticsParams["source"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceName!!
            analyticsParams["destination_id"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationId!!
            analyticsParams["destination"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationName!!
            analyticsParams["journey_date"] = searchBundle!!.onwardJourneyAbSearchData!!.jDate!!
            analyticsParams["pi_fab_clicked"] = dateChanged
        } else if (eventName.equalsIgnoreCase("price_insight_auto_open")) {
            analyticsParams["bus_route"] =
                searchBundle!!.onwardJourneyAbSearchData!!.sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            analyticsParams["source_id"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceId!!
            analyticsParams["source"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceName!!
            analyticsParams["destination_id"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationId!!
            analyticsParams["destination"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationName!!
            analyticsParams["journey_date"] = searchBundle!!.onwardJourneyAbSearchData!!.jDate!!
            analyticsParams["pi_auto_open"] = bannerClicked
        } else if (eventName.equalsIgnoreCase("instream_filter_exp")) {
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null && searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null) {
                analyticsParams["bus_route"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            }
            analyticsParams["filter_type"] = "Bus Partner"
        }
        utilsHelper.trackEventWithUser(eventName, analyticsParams)
    }
    /**
     * Failed answers are posted here, separately from the successful list.
     */
    internal val serviceListLiveData2: MutableLiveData<ABServiceListResponse> = MutableLiveData()
    var seatCount: Int? = null
    val emptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var dateLiveData: MutableLiveData<String> = MutableLiveData()
        private set
    internal val fareRangeLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData()
    var noServicesMessage: MutableLiveData<String> = MutableLiveData()
        private set
    private var maxFare2: Double = 0.0
    private var isBusy2: Boolean = false
    var isDatePopupShown: Boolean = false
        private set

    /**
     * Handles the service list answer. On success it stores the response and runs the setup steps
     * in a fixed order. A failed answer stops loading and sends the no-results and landing events;
     * a null answer does the same and also posts the no-services title.
     */
    fun handleServiceListResponse(response: ABServiceListResponse?) {
        if (response != null && response.status != null && response.status.equalsIgnoreCase("Success")) {
            if (AppPreferences.getInstance().recentFilters != null && AppPreferences.getInstance()
                    .recentFilters.size > 0
            ) {
                if (!AppPreferences.getInstance()
                        .recentFilterSavedDate.isNullOrEmpty() && !response.recentFiltersDataRemove.isNullOrEmpty()
                ) {
                    // Recent filters expire by day count. Example: filters saved seven days ago
                    // with recentFiltersDataRemove "7" are cleared, while six days keeps them.
                    // parseInt throws on a non-numeric value.
                    if (daysBetween(
                            AppPreferences.getInstance().recentFilterSavedDate,
                            SimpleDateFormat(
                                "yyyy-MM-dd",
                                Locale.getDefault()
                            ).format(Date())
                        ) >= Integer.parseInt(response.recentFiltersDataRemove)
                    ) {
                        AppPreferences.getInstance().recentFilters = ArrayList()
                    }
                }
            }
            // hasRecentFilters becomes true only when the server enables recent filters and some
            // are stored.
            if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable == "1") {
                if (AppPreferences.getInstance().recentFilters != null && AppPreferences.getInstance().recentFilters.size > 0) {
                    hasRecentFilters = true
                }
            } else {
                hasRecentFilters = false
            }
            // The response is posted before assignRandomAmenities, which changes this same object
            // and returns it.
            getServiceListLiveData().postValue(response)
            val updatedResponse = assignRandomAmenities(response)
            serviceListResponse = updatedResponse
            // seaqNo starts as the server order. The recommendation sorts later use it to keep the
            // remaining services in that order.
            serviceListResponse?.serviceDetailsList?.forEachIndexed { i, serviceDetails ->
                serviceDetails.seaqNo = i
            }
            // selectedOperator serves as a service key here; null or empty does nothing.
            selectServiceByKey(serviceListResponse, selectedOperator)

            // On a return journey the onward search is mirrored into the return search data
            if (utilsHelper.sourceOfSelection.equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))
            ) {
                searchBundle?.returnJourneyAbSearchData = ABSearchData()
                searchBundle?.returnJourneyAbSearchData = searchBundle?.returnJourneyAbSearchData?.also {
                    it.sourceId = searchData?.destinationId
                    it.destinationId = searchData?.sourceId
                    it.sourceName = searchData?.destinationName
                    it.destinationName = searchData?.sourceName
                    it.rdate = searchData?.rdate
                    it.jDate = searchData?.jDate
                    it.returnServiceNo = searchData?.returnServiceNo
                }
                searchBundle?.returnTopOperatorResponse = topOperatorResponse
            } else {
                searchBundle?.onwardTopOperatorResponse = topOperatorResponse
            }

            if (serviceListResponse?.overlayMessages != null && serviceListResponse?.overlayMessages!!.size > 0) {
                serviceListResponse?.overlayMessages?.get(0)?.let {
                    overlayLiveData.postValue(it)
                }
            }
            // applyBusTypeFilters must run before postQuickFilters, which reads the filterModels
            // it sets.
            applyBusTypeFilters(response)
            getFilterPairLiveData().postValue(buildFilterPair(response))
            loadServiceDetails(response.serviceDetailsList)
            // May reorder the list and post the filter pair again, synchronously when the cache is
            // used.
            loadTopOperatorsFromCache()
            getNameLiveData().postValue("")
            filterBanners.postValue(response.fiterBanners)
            resultCount.postValue(response.serviceDetailsList?.size.toString())
            // The cast passes the response's own list, which updateFareRange sorts in place by
            // fare.
            updateFareRange(response.serviceDetailsList as ArrayList<ABServiceDetails>?)
            loadingState.postValue(false)
            postQuickFilters(response)
            updateJourneyDateFilter()
            // A non-empty operatorId from the intent also starts the single-operator coroutine.
            operatorId?.takeIf { it.isNotEmpty() }?.let { fetchTopOperators(it) }
        } else if (response != null) {
            loadingState.postValue(false)
            getNameLiveData().postValue("")
            serviceListLiveData2.postValue(response)
            // A null message falls back to the localytic_bus_issue text.
            errorMessage = response.message ?: application.resources.getString(
                R.string.localytic_bus_issue
            )
            noResultsReason = response.reason
            sendNoResultsEvent()
            sendSrpLandingEvent()
            // For failureCode "300", initiateApp is called with a fresh authentication, and
            // onSuccess then searches again.
            if (response.failureCode != null && response.failureCode == "300") {
                val modifyUserRequest = ABBaseModel()
                modifyUserRequest.authenticate = AppPreferences.getInstance().generateAuthentication()
                ApiCallbacks.getInstance().initiateApp(modifyUserRequest, this)
            }
        } else {
            loadingState.postValue(false)
            noServicesMessage.postValue(application.resources.getString(R.string.no_services_found_title))
            errorMessage =
                application.resources.getString(R.string.localytic_bus_issue_response_null)
            sendNoResultsEvent()
            sendSrpLandingEvent()
        }
    }

    /** Whether the operator of serviceDetails is among the given operator filters. */
    internal fun isServiceMatching(services: List<FilterModel>?, serviceDetails: ABServiceDetails): Boolean =
        services?.any { it.filterID == serviceDetails.travelerAgentNameMapID } == true

    /** Whether the recommended operators of this route have been loaded. */
    internal fun isLoadedOf(): Boolean = isTopOperatorLoaded

    /** The bus type grid in its current selection state (the defaults until a response gives its own). */
    val busTypeModels: Array<BusTypeGridViewModel> get() = currentBusTypeGrid ?: busTypeGridModels

    /** Records what last closed the RTC section, sent with the "srp_rtc_close" event. */
    fun setLastInteraction(source: String) {
        rtcCloseSource = source
    }

    private val ignoredFilterTypes = ArrayList<String>()

    /** Remembers a filter type the user turned down (e.g. the edge-return offer's operators). */
    fun addIgnoredFilterType(type: String) {
        // A type already listed is not added twice.
        if (!ignoredFilterTypes.contains(type)) ignoredFilterTypes.add(type)
    }

    /** Header taps, bound in activity_absearch_kt: the date opens the date strip, the route goes home to change it. */
    fun onDateLayoutClick() {
        showDatePopup()
    }

    fun onLinearLayoutClick() {
        hideDatePopup()
    }

    fun onFromCityLayoutClick() {
        modifySearch()
    }

    /** The date strip's search button: close the strip and search the chosen date. */
    fun onSearchButtonClick() {
        hideDatePopup()
        onSearch(searchData)
    }

    /** The id of the quick filter ("1"…"15") the screen is to mark as tapped. */
    val filterCheckLiveData = MutableLiveData<String>()

    /** Set while the quick filter row waits for the result of a tap. */
    var isFilterLoading = false

    /** Whether the price insight sheet opened on its own rather than from a tap. */
    var isPriceInsightAutoOpen = false

    /** Whether the departure slot [slot] (e.g. "isBefore10AMSelected") is among the chosen ones. */
    fun isFilterSelected(slot: String): Boolean = departureTimeFilters.contains(slot)

    /** Marks whether drawer changes wait for the drawer's apply button. */
    fun setFilterPending(pending: Boolean) {
        isFilterSheetOpen.value = pending
    }

    /** While drawer changes wait for apply, the list is filtered only from the open drawer. */
    fun isLazyLoadingEnabled(): Boolean = isFilterSheetOpen.value == true

    /** Back to the home search form holding this search, to change route or date. */
    fun modifySearch() {
        val bundle = Bundle()
        bundle.putSerializable("searchBundle", searchBundle)
        intentLiveData.postValue(
            Intent(application, ABMainActivity::class.java)
                .putExtra("searchInfo", bundle)
                .putExtra("origin", "SERP")
        )
    }

    /** The screen is gone: drop the reference to it. */
    fun onViewDestroyed() {
        context = null
    }

    /** The operators ("Bus Partner"), boarding points and dropping points picked in the filter drawer. */
    fun getTravelsFilters(): MutableLiveData<ArrayList<FilterModel>> = filterListLiveData
    fun getBoardingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = boardingPointSelection
    fun getDroppingPointFilters(): MutableLiveData<ArrayList<FilterModel>> = droppingPointSelection

    /**
     * True when filterValidBoardingPoints finds no boarding point of the bundle's onward service
     * at or after the booking cut-off, including when there is no onward service.
     */
    fun isServiceListEmpty(): Boolean {
        return filterValidBoardingPoints().isEmpty()
    }

    fun clearFilterSelection() {
        // Deselects quick filter "5" and clears the sort key, undoing what sortResults set.
        val filters = allFilters.value
        filters?.forEach { filter ->
            if (filter.filterID == "5") {
                filter.selected = false
            }
        }
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
        lastFilterValue = ""
    }

    fun setBinding(binding: ActivitySearchBusBinding){
        this.binding = binding;
    }
    fun setDiscountTags( list: ArrayList<ABDiscountTagModel> ) {
        this.discountTags = list;
    }

    fun setBusTypeGrids(array: Array<BusTypeGridViewModel>) {
        this.currentBusTypeGrid = array
    }
    /**
     * Shows the strip's selection layout, hides the summary, and rebuilds the date strip each time
     * it opens.
     */
    fun showDatePopup() {
        binding.datePopupLayout.toggleVisibility()
        binding.dateSelectionLayout.visibility = View.VISIBLE
        binding.dateSummaryLayout.visibility = View.GONE
        isDatePopupShown = true
        loadDateStrip()
    }

    /**
     * Stores the config from initiateApp and then reruns the search. A non-success status stores
     * nothing and starts no search.
     */
    override fun onSuccess(response: ABInitiateAppResponse?) {
        response?.let { configResponse ->
            if (configResponse.status != null && configResponse.status.equals("Success", ignoreCase = true)) {
                configResponse.stateCode?.let {
                    if (it.isNotBlank()) {
                        AppPreferences.getInstance().setStateCode(configResponse.stateCode)
                    }
                }
                configResponse.isPrimeMember?.let {
                    AppPreferences.getInstance().setPrimeMember(configResponse.isPrimeMember)
                    if (configResponse.isPrimeMember.equals("1", ignoreCase = true)) {
                        AppPreferences.getInstance().setNotifyMe(false)
                    }
                }
                configResponse.serverDate?.let {
                    if (!TextUtils.isEmpty(configResponse.serverDate) && configResponse.serverDate.length > 0) {
                        AppPreferences.getInstance().setServerDate(configResponse.serverDate)
                    }
                }
                try {
                    // Stored UPI details are replaced: all rows are deleted first, then the new
                    // one is saved if present.
                    SugarRecord.deleteAll(ABUPIDetails::class.java)
                    if (configResponse.upi != null) {
                        configResponse.upi.save()
                        AppPreferences.getInstance().logDebugMessage("UPIDetails", configResponse.upi.toString())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                configResponse.primeId?.let {
                    AppPreferences.getInstance().setPrimeId(configResponse.primeId)
                }
                configResponse.primeExpiryDate?.let {
                    if (!TextUtils.isEmpty(configResponse.primeExpiryDate)) {
                        AppPreferences.getInstance().setPrimeExpiryDate(configResponse.primeExpiryDate)
                    }
                }
                onSearch(searchData)
            }
        }
    }

    /**
     * Returns true when the slot was removed and false when it was added. Example: two calls with
     * "isAfter5PMSelected" add it and then remove it.
     */
    fun toggleFilterType(filterType: String): Boolean {
        val isRemoved: Boolean
        if (departureTimeFilters.contains(filterType)) {
            departureTimeFilters.remove(filterType)
            isRemoved = true
        } else {
            departureTimeFilters.add(filterType)
            isRemoved = false
        }
        return isRemoved
    }

    /**
     * True only when getDaysBetween reports 0 between the last bookable day (today plus
     * getFutureBooking()) and enteredDate; any other date gives false.
     */
    fun isDateWithinBookingWindow(enteredDate: String): Boolean {
        val calendar = Calendar.getInstance()
        val todayDay = calendar.get(Calendar.DAY_OF_MONTH)
        val todayMonth = calendar.get(Calendar.MONTH)
        val todayYear = calendar.get(Calendar.YEAR)
        val futureDays = Integer.parseInt(utilsHelper.getFutureBooking())
        calendar.set(todayYear, todayMonth, todayDay + futureDays)
        val futureDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        return utilsHelper.getDaysBetween(futureDate, enteredDate) == 0L
    }

    fun setOriginAndReset(origin: String) {
        lastQuery = origin
        sendAnalyticsEvent("list_end_reset_exp")
    }

    /**
     * Changes the date of the leg in use and searches again. A screen opened with "serviceData"
     * restarts itself with the new date instead, and a null date then does nothing more.
     */
    fun updateJourneyDate(date: String?) {
        seatCount = null
        emptyLiveData.postValue(false)
        if (!utilsHelper.sourceOfSelection.isNullOrEmpty() && utilsHelper.sourceOfSelection.equalsIgnoreCase(application.getString(R.string.from_return_journy))
        ) {
            searchData?.rdate = date
        } else {
            searchData?.jDate = date
        }
        resetFilters(true)
        if (intent.getSerializableExtra("serviceData") != null) {
            date?.let {
                restartSearchActivity(it)
            }
        } else {
            onSearch(searchData)
        }
    }

    /**
     * Sorts busList in place with FareComparator(false), then reads the first and last services as
     * the fare bounds. An empty or null list changes nothing.
     */
    fun updateFareRange(busList: ArrayList<ABServiceDetails>?) {
        if (busList == null || busList.size == 0) return
        var min: Float? = null
        var max: Float? = null
        Collections.sort(busList, FareComparator(false))
        // offer_price counts when it is above 0; otherwise fare is used. Example: a first service
        // with offer_price worth 0 and fare worth 450 gives a minimum of 450. extractPrice must
        // return a value for a non-null offer_price, or the !! throws.
        if (busList.first().offer_price != null && busList.first().offer_price.extractPrice()!!
                .toFloat() > 0f
        ) {
            min = busList.first().offer_price.extractPrice()!!.toFloat()
        } else {
            val f = busList.first().fare.extractPrice()
            if (f != null) {
                min = f.toFloat()
            }
        }
        if (busList.last().offer_price != null && busList.last().offer_price.extractPrice()!!
                .toFloat() > 0f
        ) {
            max = busList.last().offer_price.extractPrice()!!.toFloat()
        } else {
            val f = busList.last().fare.extractPrice()
            if (f != null) {
                max = f.toFloat()
            }
        }
        // Both bounds are needed; with either one missing nothing is published.
        if (max != null && min != null) {
            maxFare2 = min.toDouble()
            SERPFiltersUtil.setMinFare(min)
            maxFare = max.toDouble()
            SERPFiltersUtil.setMaxFare(max)
            fareRangeLiveData.postValue(Pair(min.toDouble(), max.toDouble()))
        }
        if (max != null && min != null) {
            fareRangeLiveData.postValue(Pair(min.toDouble(), max.toDouble()))
            SERPFiltersUtil.setFareRange(min, max)
        }
    }
    private var extras: HashMap<String, Any>? = null
    private var busInfoModels: ArrayList<BusInfoModel>? = null
    var networkIssueText: String = ""
    private var bookingTips: ABInfoOverlayResponse? = null
    private var hasSelectedBanner: MutableLiveData<Boolean> = MutableLiveData()
    var indexLiveData: MutableLiveData<Int> = MutableLiveData()
        private set
    private var recentBusTypeFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var upComingBusTypeFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var busPhotosAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var bookingTipsAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var travelPolicyAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var assuredInfoAvailable: MutableLiveData<Boolean> = MutableLiveData()
    internal var busInfoLoaded: MutableLiveData<Boolean> = MutableLiveData()
    internal var safetyLiveData: MutableLiveData<ABSafetyResponse> = MutableLiveData()

    /**
     * Fills bundle with the service names and date, plus a BusInfo built from busInfoResponse,
     * which is changed in place. Its boarding, dropping and cancellation lists come from the
     * service, and its amenities are sorted.
     */
    fun getBusInfo(
        bundle: Bundle,
        abServiceDetails: ABServiceDetails?,
        busInfoResponse: ABBusInfoResponse?
    ): Bundle {
        if (abServiceDetails != null) {
            bundle.putString("TravelerAgentName", abServiceDetails.getTravelerAgentName())
            bundle.putString("BusTypeName", abServiceDetails.getBusTypeName())
            bundle.putString("JourneyDate", abServiceDetails.getJourneyDate())
        }

        var amenitiesList: ArrayList<ABAmenities>? = null
        busInfoResponse?.boardingPoints = abServiceDetails?.getBoardingInfoList()
        busInfoResponse?.droppingPoints = abServiceDetails?.getDroppingInfoList()
        busInfoResponse?.cancellationPolicies = abServiceDetails?.getCancellationPolicies()

        // Safety images are copied only when the list is non-empty and galleryUrlPrefix is set.
        if (safetyResponse != null && safetyResponse?.safetyImages != null) {
            if (safetyResponse?.safetyImages?.size!! > 0) {
                if (safetyResponse?.galleryUrlPrefix != null && busInfoResponse != null) {
                    busInfoResponse.safteyImageItemResponsesList = safetyResponse?.safetyImages
                }
            }
        }

        if (abServiceDetails != null) {
            amenitiesList = sortAmenities(abServiceDetails)
        }
        busInfoResponse?.finalAmenitiesList = amenitiesList

        bundle.putSerializable("BusInfo", busInfoResponse)
        return bundle
    }

    /**
     * Sets the grid's height to one row for up to three items and to two rows above that. The tag
     * argument is replaced by the item count. Item 0 is measured, so the adapter needs at least
     * one item. Example: five items of 120 px give 240 px.
     */
    fun adjustGridHeight(gridView: GridView, tag: Int) {
        var tag = tag
        val gridAdapter = gridView.adapter

        if (gridAdapter == null) {
            return
        }

        tag = gridAdapter.count
        var totalHeight = 0

        // Grid shows at most two rows: one for up to three items, two otherwise
        val item = gridAdapter.getView(0, null, gridView)
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        totalHeight += item.measuredHeight * Math.ceil(if (tag > 3) 2.toDouble() else 1.toDouble()).toInt()

        val params = gridView.layoutParams
        params.height = totalHeight
        gridView.layoutParams = params
    }

    /**
     * Acts only for a screen opened with "serviceData". It starts a new search activity with
     * CLEAR_TOP and SINGLE_TOP, passing the bundle and the new date as "dateChange", then finishes
     * this one. context must be that activity.
     */
    fun restartSearchActivity(origin: String?) {
        if (intent.getSerializableExtra("serviceData") != null) {
            val mintent = Intent(context, ABSearchBusViewKt::class.java)
            val bundle = Bundle()
            bundle.putSerializable("searchBundle", searchBundle)
            mintent.putExtra("searchInfo", bundle)
            mintent.putExtra("dateChange", origin)
            mintent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context?.startActivity(mintent)
            (context as ABSearchBusViewKt).finish()
        }
    }

    /**
     * Filters by the given list as "Bus Type" and posts the result, then flips the selection of
     * the filterMapID entries in filterModels and allFilters. The flips come after the filtering.
     */
    fun toggleFilter(
        filterMapID: String,
        offerBannerFilter: ArrayList<FilterModel>
    ) {
        if (serviceListResponse != null) {
            val busList = SERPFiltersUtil.filterServices(
                "Bus Type",
                serviceListResponse!!,
                searchData?.jDate,
                offerBannerFilter
            ).first as ArrayList<ABServiceDetails>
            resultCount.postValue(busList.size.toString())
            filterPairLiveData.postValue(
                buildFilterPair(
                    serviceListResponse,
                    busList
                )
            )
        }

        filterModels?.let { filterModels ->
            for (model in filterModels) {
                if (model?.filterID == filterMapID) model.selected = !model.selected
            }
        }

        allFilters.value?.let { allFilters ->
            for (model in allFilters) {
                if (model.filterID == filterMapID) model.selected = !model.selected
            }
        }

        if (serviceListResponse != null) SERPFiltersUtil.updateFilterOptions(serviceListResponse!!)
    }

    /**
     * Fetches the assured partner details on IO. successLiveData gets false once
     * fetchAssuredDetails returns.
     */
    fun loadAssuredInfo() {
        if (utilsHelper.isOnline) {
            viewModelScope.launch(Dispatchers.IO) {
                ABAssuredDetailsInteractor().fetchAssuredDetails(
                    { handleAssuredResponse(it) },
                    { onLoadError(it) }
                )
                successLiveData.postValue(false)
            }
        }
    }

    fun onLoadError(s: String?) {
        loadingState.postValue(false)
        println(s)
    }

    /**
     * Null data only stops loading. Otherwise each section posts true or false, and busInfoLoaded
     * becomes true.
     */
    fun handleBusInfo(data: ABBusInfoResponse?) {
        loadingState.postValue(false)
        if (data != null) {
            busInfoResponse = data
            if (data.travelPolicy != null && data.travelPolicy.size > 0) {
                busInfoModels = data.travelPolicy
                travelPolicyAvailable.postValue(true)
            } else {
                travelPolicyAvailable.postValue(false)
            }
            if (data.bookingTips != null) {
                bookingTips = data.bookingTips
                bookingTipsAvailable.postValue(true)
            } else {
                bookingTipsAvailable.postValue(false)
            }
            if (data.assuredPartnerInfo != null) {
                assuredTnCList = data.assuredPartnerInfo
                assuredInfoAvailable.postValue(true)
            } else {
                assuredInfoAvailable.postValue(false)
            }
            // Photos need a non-empty list and a gallery prefix that passes the `isSameText`
            // check; the prefix is kept in `busPhotosUrlPrefix`.
            if (data.busPhotos != null && data.busPhotos.size > 0 && data.galleryUrlPrefix != null) {
                val galleryUrlPrefix: String = data.galleryUrlPrefix
                if (!galleryUrlPrefix.isSameText("")) {
                    busInfoList = data.busPhotos
                    busPhotosUrlPrefix = data.galleryUrlPrefix
                    busPhotosAvailable.postValue(true)
                } else {
                    busPhotosAvailable.postValue(false)
                }
            } else {
                busPhotosAvailable.postValue(false)
            }
            busInfoLoaded.postValue(true)
        }
    }

    /**
     * Stores the safety answer for getBusInfo and shows the banner.
     */
    fun setSafetyResponse(safetyResponse: ABSafetyResponse) {
        this.safetyResponse = safetyResponse
        safetyLiveData.postValue(safetyResponse)
        showSafetyBanner.postValue(true)
    }

    /**
     * Posts the banner index and whether any banner is selected, optionally tracks the tap, then
     * applies the tapped banner's filters. flag must be below the list size when trackEvent is
     * true.
     */
    fun selectFilterBanner(
        flag: Int,
        trackEvent: Boolean,
        filterBanners: List<FilterBannerModel>
    ) {
        indexLiveData.postValue(flag)

        val selection = ArrayList<FilterBannerModel>()
        for (model in filterBanners) {
            if (model.selected) selection.add(model)
        }

        if (selection.isNotEmpty()) hasSelectedBanner.postValue(true) else hasSelectedBanner.postValue(
            false
        )

        if (trackEvent)
            trackBannerFilterClick(filterBanners, flag)

        if (filterBanners.isNotEmpty() && filterBanners.size > flag) {
            filterBanners[flag].selected
            // The split trims spaces around commas. Example: "12, 15 ,3" gives "12", "15" and "3".
            val bannerFilter: String = filterBanners[flag].bannerFilter
            // Banner filters are a comma separated list of filter codes
            applyBannerFilters(bannerFilter.split("\\s*,\\s*".toRegex()), false)
        }
    }

    fun handleError(s: String?) {
        println(s)
        sendSrpLandingEvent()
    }

    /**
     * Keeps a recommendation that has a reco_list, caches it for this route and user if none is
     * stored yet, and reorders the list. Anything else only sends the landing event.
     */
    fun handleTopOperators(data: ABTopOperatorResponse?) {
        if (data != null && data.reco_list != null) {
            topOperatorResponse = data
            isTopOperatorLoaded = true

            val androidIdOrMobile =
                if (user == null) utilsHelper.androidId else "91" + user!!.mobileNumber
            val topOperatorRecords = SugarRecord.find(
                ABTopOperatorResponse::class.java,
                "sourceId=? and destinationId=? and userId=?",
                searchData?.sourceId, searchData?.destinationId, androidIdOrMobile
            )
            // Store the recommendation only once per route and user
            if (topOperatorRecords != null && topOperatorRecords.isEmpty()) {
                topOperatorResponse?.user_id = androidIdOrMobile
                topOperatorResponse?.save()
            }
            utilsHelper.logDebugMessage(
                ABSearchBusViewKt.TAG,
                "RECOMMENDED SERVICE onGetTop"
            )
            utilsHelper.logDebugMessage("apicall", "2")
            busServiceReArrangedRecommendedBuses()
        } else {
            sendSrpLandingEvent()
        }
    }

    /**
     * Removes one applied filter and republishes. Without a journey date no filtering runs, and a
     * null list goes to buildFilterPair.
     */
    fun applySelectedFilter(filterModel: ABSelectedFilterModel) {

        if (serviceListResponse != null) {
            var tempFilterModels: ArrayList<ABServiceDetails>? = null
            var jDate: String? = null
            if (searchData != null && searchData?.jDate != null) jDate = searchData?.jDate
            if (searchData != null && jDate != null) tempFilterModels =
                SERPFiltersUtil.removeSelectedFilter(filterModel, serviceListResponse!!, jDate, allFilters.value)
            filterPairLiveData.postValue(buildFilterPair(serviceListResponse!!, tempFilterModels))
            resultCount.postValue(tempFilterModels?.size.toString())
            allFilters.value?.let {
                for (filter in it) {
                    if (filter.filterID == filterModel.filterId) {
                        filter.selected = false
                    }
                }
            }

            // Filter "7" stays selected while an evening departure slot is still chosen
            allFilters.value?.let {
                for (filter in it) {
                    if (filter.filterID == "7") {
                        // The removed id is also taken out of the departure slots, so removing a
                        // slot chip updates "6" and "7" as well. Example: removing
                        // "isAfter5PMSelected" from ["isAfter5PMSelected", "isBefore10AMSelected"]
                        // deselects "7" and keeps "6".
                        departureTimeFilters.remove(filterModel.filterId)
                        filter.selected =
                            departureTimeFilters.contains("isAfter11PMSelected") || departureTimeFilters.contains(
                                "isAfter5PMSelected"
                            )
                    }
                }
            }

            // Filter "6" stays selected while a morning departure slot is still chosen
            allFilters.value?.let {
                for (filter in it) {
                    if (filter.filterID == "6") {
                        departureTimeFilters.remove(filterModel.filterId)
                        filter.selected =
                            departureTimeFilters.contains("isBefore10AMSelected") || departureTimeFilters.contains(
                                "isAfter10AMSelected"
                            )
                    }
                }
            }
            // The same list object is posted back after its models were changed in place.
            allFilters.apply { postValue(value) }
            allFilters.notifyObserver()
        }
    }

    /**
     * Starts SimplFingerprint only when there is a stored user, serpSimplCall is "1", and
     * serpSimplCallSession is active.
     */
    fun checkSimplCallSession() {
        if (AppPreferences.getInstance().user != null) {
            val serpSimplCall = AppPreferences.getInstance().serpSimplCall
            if (serpSimplCall != null && serpSimplCall.isSameText("1")) {
                if (AppPreferences.getInstance().serpSimplCallSession) {
                    initFingerprint()
                }
            }
        }
    }

    /**
     * analyticsModel is a snapshot that events read, so it must be refreshed after searchData
     * changes.
     */
    fun updateAnalytics() {
        analyticsModel.sourcename = searchData?.sourceName
        analyticsModel.sourceid = searchData?.sourceId
        analyticsModel.destinationname = searchData?.destinationName
        analyticsModel.destinationid = searchData?.destinationId
        analyticsModel.jdate = searchData?.jDate
        analyticsModel.rdate = searchData?.rdate
    }

    /**
     * Reads operatorId and the quick filter label from the intent. With "serviceData", the ready
     * response is handled directly; otherwise the bundle's onward search is started and origin
     * defaults to "homepage". Errors are printed and leave the screen without results.
     */
    fun loadFromIntent(args: Bundle?) {
        operatorId = intent.getStringExtra("operatorId")
        boardingLabel = intent.getStringExtra("filterId")
        if (intent.getSerializableExtra("serviceData") != null) {
            try {
                val bundle = args?.getSerializable("searchBundle") as ABSearchBundle?
                if (bundle != null) {
                    this.searchData = bundle.onwardJourneyAbSearchData
                    publishJourneyDates(bundle.onwardJourneyAbSearchData)
                }
                val response =
                    intent.getSerializableExtra("serviceData") as ABServiceListResponse
                handleServiceListResponse(response)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val bundle: ABSearchBundle? =
                    args?.getSerializable("searchBundle") as ABSearchBundle?
                if (bundle != null) {
                    searchData = bundle.onwardJourneyAbSearchData
                    onSearch(bundle.onwardJourneyAbSearchData)
                }
                val origin: String =
                    if (!intent.getStringExtra("origin").isNullOrEmpty()) intent.getStringExtra("origin")
                        .toString() else "homepage"
                this.origin = origin
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private var isServiceClicked: Boolean = false
    private var asRefresh: Boolean = false
    var isTopOperatorOnly: Boolean = false
    var isDateFlexible: Boolean = false
    private var sliderValue: Float = 0F

    private var lastSearchDate: String? = null
    private var sourceCity: String? = null
    var selectedOperator: String? = null
    private var destinationCity: String? = null
    private var sourceCityCode: String? = null
    private var currentSearchKey: String? = null
    private var destinationCityCode: String? = null
    private var busType: String? = null
    private var eventId: String? = null
    private var shortlistPageId: String? = null
    private var offerText: String? = null
    val titles: Array<String> = emptyArray()

    private var queryParams: HashMap<String, String>? = null

    private val filterDelegate: Lazy<MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>> =
        lazy { MutableLiveData() }
    /**
     * getFilterPairLiveData and getFilterCompareSource both return filterPairLiveData, the same
     * object that other methods post to directly.
     */
    private fun getFilterPairLiveData(): MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> {return filterPairLiveData}

    private val filterListDelegate: Lazy<MutableLiveData<List<FilterModel>>> =
        lazy { MutableLiveData() }
    fun getFilterListLiveData(): MutableLiveData<List<FilterModel>> {return filterListDelegate.value}

    private val filterCompareSource: Lazy<MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>> =
        lazy { MutableLiveData() }
    fun getFilterCompareSource(): LiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> {return filterPairLiveData}

    private val lazyFilters: Lazy<MutableLiveData<String>> =
        lazy { MutableLiveData() }
    internal fun getNameLiveData(): MutableLiveData<String> {return lazyFilters.value}

    private val lazyAmenities: Lazy<MutableLiveData<String>> =
        lazy { MutableLiveData() }
    /**
     * The subtitle is the result count text.
     */
    fun getSubtitleSource(): LiveData<String> {return resultCount}

    private val sortFilterHolder: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    internal fun getSelectedFilterLiveData(): MutableLiveData<FilterModel> {return sortFilterHolder.value}

    private val lazyFilters2: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    /**
     * Each public source getter from here on returns the same holder as the getter above it, so
     * writers and observers share one LiveData.
     */
    fun getSelectedFilterSource(): LiveData<FilterModel> {return sortFilterHolder.value}

    private val filterHolder: Lazy<MutableLiveData<ArrayList<FilterModel>>> =
        lazy { MutableLiveData() }
    internal fun getFilterHolder(): MutableLiveData<ArrayList<FilterModel>> {return filterHolder.value}

    private val filterOptionsSource: Lazy<MutableLiveData<ArrayList<FilterModel>>> =
        lazy { MutableLiveData() }
    fun getFilterOptionsSource(): LiveData<ArrayList<FilterModel>> {return filterHolder.value}

    private val loadingHolder: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData() }
    private fun getLoadingLiveData(): MutableLiveData<Boolean> {return loadingHolder.value}

    private val loadingSource: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData() }
    fun getLoadingSource(): LiveData<Boolean> {return loadingHolder.value}

    private val sortDelegate: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    internal fun getSortLiveData(): MutableLiveData<FilterModel> {return sortDelegate.value}

    private val sortSourceDelegate: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    fun getSortSource(): LiveData<FilterModel> {return sortDelegate.value}

    private val dateAddressLiveData: Lazy<MutableLiveData<DateAndAddressModel>> =
        lazy { MutableLiveData() }
    private fun getDateAddressLiveData(): MutableLiveData<DateAndAddressModel> {return dateAddressLiveData.value}

    private val dateAddressSource: Lazy<MutableLiveData<DateAndAddressModel>> =
        lazy { MutableLiveData() }
    fun getDateAddressSource(): LiveData<DateAndAddressModel> {return dateAddressLiveData.value}

    private val dateListLiveData: Lazy<MutableLiveData<List<DateDataModelKt>>> =
        lazy { MutableLiveData() }
    private fun getDateListLiveData(): MutableLiveData<List<DateDataModelKt>> {return dateListLiveData.value}

    private val dateListSource: Lazy<MutableLiveData<List<DateDataModelKt>>> =
        lazy { MutableLiveData() }
    fun getDateListSource(): LiveData<List<DateDataModelKt>> {return dateListLiveData.value}

    private val serviceListLiveData: Lazy<MutableLiveData<ABServiceListResponse>> =
        lazy { MutableLiveData() }
    private fun getServiceListLiveData(): MutableLiveData<ABServiceListResponse> {return serviceListLiveData.value}

    private val serviceListSource: Lazy<MutableLiveData<ABServiceListResponse>> =
        lazy { MutableLiveData() }
    fun getServiceListSource(): LiveData<ABServiceListResponse> {return serviceListLiveData.value}

    private val filterStateSource: Lazy<MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>> =
        lazy { MutableLiveData() }
    private fun getFilterStateLiveData(): MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> {return filterStateSource.value}

    private val filterStateSourceDelegate: Lazy<MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>> =
        lazy { MutableLiveData() }
    fun getFilterStateSource(): LiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> {return filterStateSource.value}
    val refreshLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val successLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var progressLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set
    var serviceListResponseLiveData: MutableLiveData<ABServiceListResponse> = MutableLiveData()
        private set
    var latLngLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData()
        private set
    val bannerListLiveData: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    val emptyViewEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val loadCompleteLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val busTypeVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val sortedLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    var filteredLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
        private set
    var selectedServiceLiveData: MutableLiveData<ABServiceDetails> = MutableLiveData()
        private set
    private var hasBookingTips: MutableLiveData<Boolean> = MutableLiveData()
    private var hasBusInfoLoaded: MutableLiveData<Boolean> = MutableLiveData()
    var liveExpandedLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set
    val remainingSeatsLiveData: MutableLiveData<Int> = MutableLiveData()
    var errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
        private set

    /** The view model's own lifecycle: resumed while it lives, destroyed in onCleared. */
    private val lifecycleRegistry: LifecycleRegistry by lazy {
        // createUnsafe skips the main-thread checks, so the state can be set from any thread.
        LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onCleared() {
        // Moving to DESTROYED first removes observers registered with this owner before the view
        // model goes away.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onCleared()
    }

    /**
     * An initiateApp failure is ignored, so the search is not retried.
     */
    override fun onFailure(bundle: String?) {}

    private fun postServiceBanners() {
        // The banners are read from the current response, and the value is null when there is
        // none.
        bannerListLiveData.postValue(serviceListResponse?.getFiterBanners())
    }

    private fun postLoadComplete() {
        loadCompleteLiveData.postValue(true)
    }

    internal fun postViewData() {
        searchViewDataLiveData.postValue(this.searchViewData)
    }

    /** Runs the search for the current route and date once Simpl has produced its fingerprint. */
    private fun searchCoroutine(fingerprint: String?) {
        utilsHelper.logDebugMessage("SimplFingerprint", fingerprint.toString())
        onSearch(searchData)
    }

    /**
     * The fingerprint-driven search runs on IO; onSearch posts its results and starts its own IO
     * call.
     */
    private fun launchSearch(query: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            searchCoroutine(query)
        }
    }

    /**
     * Sorts each service's amenities on IO.
     */
    fun loadServiceDetails(serviceDetails: List<ABServiceDetails>?) {
        viewModelScope.launch(Dispatchers.IO) {
            loadServiceDetailsCoroutine(serviceDetails, this@ABSearchBusViewModelKt)
        }
    }

    // Only non-empty messages are published
    private fun postMessage(message: String?) {
        if (message != null && message.length > 0) {
            messageLiveData.postValue(message)
        }
    }

    fun printLog(log: String?) {
        println(log)
    }

    fun hideDatePopup() {
        binding.datePopupLayout.toggleVisibility()
    }

    // "1" when the screen was opened from the alternate-date cross-sell, otherwise null
    fun getAlternateDateCrossSell(): String? {
        return if (intent.getBooleanExtra("isFromAlternateDateCrossSell", false)) "1" else null
    }

    // "1" when the screen was opened from the alternate-route cross-sell, otherwise null
    fun getAlternateRouteCrossSell(): String? {
        return if (intent.getBooleanExtra("isFromAlternateRouteCrossSell", false)) "1" else null
    }

    fun setDateChanged(value: Boolean) {
        this.dateChanged = value
    }

    fun setBannerClicked(value: Boolean) {
        this.bannerClicked = value
    }

    fun setAutoRefresh(value: Boolean) {
        this.isAutoRefresh = value
    }

    fun setServiceClicked(value: Boolean) {
        this.isServiceClicked = value
    }

    fun setSourceCity(city: String?) {
        this.sourceCity = city
    }

    fun setDestinationCity(city: String?) {
        this.destinationCity = city
    }

    fun setAppContext(context: Context?) {
        this.context = context
    }

    fun setDeepLinkOperator(operator: String?) {
        this.deepLinkOperator = operator
    }

    fun setSourceCityCode(code: String?) {
        this.sourceCityCode = code
    }

    fun setCurrentUser(authenticatedUser: User?) {
        this.user = authenticatedUser
    }

    fun setJourneyDate(str: String?) {
        this.journeyDate = str
    }

    fun setDestinationCityCode(destinationCityCode: String?) {
        this.destinationCityCode = destinationCityCode
    }

    fun setSearchBusType(busType: String?) {
        this.busType = busType
    }

    fun setQueryParams(params: HashMap<String, String>?) {
        this.queryParams = params
    }
}

/**
 * Puts each service's amenities in display order (their seqNo), in place, so the result rows
 * show them sorted. Services without amenities are left as they are.
 */
private fun loadServiceDetailsCoroutine(serviceDetails: List<ABServiceDetails>?, viewModel: ABSearchBusViewModelKt) {
    // A service with amenities must hold them in an ArrayList, since sortAmenities casts the list.
    serviceDetails?.forEach { details ->
        if (details.amenities_list != null) viewModel.sortAmenities(details)
    }
}
