package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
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
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class ABSearchBusViewModelKt(val app: Application)
    : AndroidViewModel(app), LifecycleOwner, ApiCallbacks.Listener {

    /**
     * Must be assigned before hideDatePopup is called. Reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivitySearchBusBinding
    /**
     * Must be assigned before either cross-sell getter is called, or they throw
     * UninitializedPropertyAccessException.
     */
    lateinit var intent: Intent

    private var dateChanged: Boolean = false
    private var bannerClicked: Boolean = false
    private var isLoading: Boolean = false
    private var isAutoRefresh: Boolean = false
    private var isServiceClicked: Boolean = false
    private var asRefresh: Boolean = false
    private var isFilterApplied: Boolean = false

    var isFareLocked: Boolean = false
    var isNightJourney: Boolean = false
    var isTopOperatorOnly: Boolean = false
    var isDateFlexible: Boolean = false
    var isDatePopupShown: Boolean = false
        private set

    var maxFare: Double = 0.0
        private set
    var minFare: Double = 0.0
        private set
    private var sliderValue: Float = 0F

    private var lastSearchDate: String? = null
    var boardingLabel: String? = null
        private set
    private var sourceCity: String? = null
    var selectedOperator: String? = null
    private var destinationCity: String? = null
    private var deepLinkOperator: String? = null
    private var sourceCityCode: String? = null
    private var currentSearchKey: String? = null
    private var journeyDate: String? = null
    private var filterFooterText: String? = null
    private var destinationCityCode: String? = null
    private var busType: String? = null
    private var lastSearchKey: String? = null
    private var eventId: String? = null
    private var selectedReturnDate: String? = null
    private var shortlistPageId: String? = null
    private var offerText: String? = null
    private var errorMessage: String? = null
    val appKey: String = ""
    val titles: Array<String> = emptyArray()

    private var context: Context? = null
    var searchData: ABSearchData? = null
        private set
    var selectedServiceDetails: ABServiceDetails? = null
    var serviceRequest: ABServiceRequest? = null
        private set
    var serviceListResponse: ABServiceListResponse? = null
        private set
    var busInfoResponse: ABBusInfoResponse? = null
        private set
    private var safetyResponse: ABSafetyResponse? = null
    private var user: User? = null
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var busInfoModels: ArrayList<BusInfoModel>? = null
    var assuredTnCList: ArrayList<ABAssuredTnC>? = null
        private set
    private var filterModels: List<FilterModel>? = null
    private var bookingTips: ABInfoOverlayResponse? = null
    var seatCount: Int? = null
    var searchBundle: ABSearchBundle? = null
    var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var topOperatorResponse: ABTopOperatorResponse? = null
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var allFilters = ArrayList<FilterModel>()
    /**
     * Built once per ViewModel instance and never reassigned, so it keeps its state across
     * configuration changes.
     */
    private val analyticsModel = ABSerpAnalyticsModel()

    var intentData: MutableLiveData<Intent> = MutableLiveData()
        private set
    private var searchViewData: ABSearchViewDataModel? = null
    var searchViewDataLiveData: MutableLiveData<ABSearchViewDataModel> = MutableLiveData()
        private set

    private var queryParams: HashMap<String, String>? = null
    var extraParams: HashMap<String, Any>? = null
        private set

    /**
     * Each Lazy creates its MutableLiveData on the first getter call and returns that same
     * instance afterwards, so every poster and observer of one getter shares one object. The
     * private holders and the public "Source" holders are separate instances. Posting to a private
     * one never reaches observers of the public one unless a value is copied across.
     */
    private val filterDelegate: Lazy<MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>> =
        lazy { MutableLiveData() }
    private fun getFilterPairLiveData(): MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> {return filterDelegate.value}

    private val filterListDelegate: Lazy<MutableLiveData<List<FilterModel>>> =
        lazy { MutableLiveData() }
    fun getFilterListLiveData(): MutableLiveData<List<FilterModel>> {return filterListDelegate.value}

    private val filterCompareSource: Lazy<MutableLiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>>> =
        lazy { MutableLiveData() }
    /**
     * Exposed as read-only LiveData, so callers can observe but cannot post.
     */
    fun getFilterCompareSource(): LiveData<Pair<ArrayList<FilterModel>, ArrayList<FilterModel>>> {return filterCompareSource.value}

    private val lazyFilters: Lazy<MutableLiveData<String>> =
        lazy { MutableLiveData() }
    private fun getNameLiveData(): MutableLiveData<String> {return lazyFilters.value}

    private val lazyAmenities: Lazy<MutableLiveData<String>> =
        lazy { MutableLiveData() }
    fun getSubtitleSource(): LiveData<String> {return lazyAmenities.value}

    private val sortFilterHolder: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    private fun getSelectedFilterLiveData(): MutableLiveData<FilterModel> {return sortFilterHolder.value}

    private val lazyFilters2: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    fun getSelectedFilterSource(): LiveData<FilterModel> {return lazyFilters2.value}

    private val filterHolder: Lazy<MutableLiveData<ArrayList<FilterModel>>> =
        lazy { MutableLiveData() }
    private fun getFilterHolder(): MutableLiveData<ArrayList<FilterModel>> {return filterHolder.value}

    private val filterOptionsSource: Lazy<MutableLiveData<ArrayList<FilterModel>>> =
        lazy { MutableLiveData() }
    fun getFilterOptionsSource(): LiveData<ArrayList<FilterModel>> {return filterOptionsSource.value}

    private val filterDelegate2: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData() }
    private fun getLoadingLiveData(): MutableLiveData<Boolean> {return filterDelegate2.value}

    private val loadingSource: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData() }
    fun getLoadingSource(): LiveData<Boolean> {return loadingSource.value}

    private val sortDelegate: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    private fun getSortLiveData(): MutableLiveData<FilterModel> {return sortDelegate.value}

    private val sortSourceDelegate: Lazy<MutableLiveData<FilterModel>> =
        lazy { MutableLiveData() }
    fun getSortSource(): LiveData<FilterModel> {return sortSourceDelegate.value}

    private val dateAddressLiveData: Lazy<MutableLiveData<DateAndAddressModel>> =
        lazy { MutableLiveData() }
    private fun getDateAddressLiveData(): MutableLiveData<DateAndAddressModel> {return dateAddressLiveData.value}

    private val dateAddressSource: Lazy<MutableLiveData<DateAndAddressModel>> =
        lazy { MutableLiveData() }
    fun getDateAddressSource(): LiveData<DateAndAddressModel> {return dateAddressSource.value}

    private val dateListLiveData: Lazy<MutableLiveData<List<DateDataModelKt>>> =
        lazy { MutableLiveData() }
    private fun getDateListLiveData(): MutableLiveData<List<DateDataModelKt>> {return dateListLiveData.value}

    private val dateListSource: Lazy<MutableLiveData<List<DateDataModelKt>>> =
        lazy { MutableLiveData() }
    fun getDateListSource(): LiveData<List<DateDataModelKt>> {return dateListSource.value}

    /**
     * Built from the Application rather than an Activity context, and only on first use. It
     * therefore stays valid for the whole ViewModel lifetime.
     */
    private val utilsHelperDelegate: Lazy<AppPreferences> = lazy { AppPreferences(app) }
    private fun getUtilsHelper(): AppPreferences {return utilsHelperDelegate.value}

    private val serviceListLiveData: Lazy<MutableLiveData<ABServiceListResponse>> =
        lazy { MutableLiveData() }
    private fun getServiceListLiveData(): MutableLiveData<ABServiceListResponse> {return serviceListLiveData.value}

    private val serviceListSource: Lazy<MutableLiveData<ABServiceListResponse>> =
        lazy { MutableLiveData() }
    fun getServiceListSource(): LiveData<ABServiceListResponse> {return serviceListSource.value}

    private val filterStateSource: Lazy<MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>> =
        lazy { MutableLiveData() }
    private fun getFilterStateLiveData(): MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> {return filterStateSource.value}

    private val filterStateSourceDelegate: Lazy<MutableLiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>>> =
        lazy { MutableLiveData() }
    fun getFilterStateSource(): LiveData<Pair<Boolean, Map<String, Triple<Int, Int, Int>>>> {return filterStateSourceDelegate.value}

    /**
     * These are created eagerly, unlike the Lazy-backed holders above. Observers can attach to
     * them at any time without forcing creation.
     */
    val errorLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val emptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val refreshLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val successLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>> = MutableLiveData()
        private set
    var cityListLiveData: MutableLiveData<ArrayList<String>> = MutableLiveData()
        private set
    var dateLiveData: MutableLiveData<String> = MutableLiveData()
        private set
    private var cityFilterLiveData: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    private var serpFilterLiveData: MutableLiveData<ABSERPFilterModel> = MutableLiveData()
    var resultCount: MutableLiveData<String> = MutableLiveData()
        private set
    var progressLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set
    var filterBanners: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
        private set
    var overlayLiveData: MutableLiveData<ABInfoOverlayResponse> = MutableLiveData()
        private set
    var indexLiveData: MutableLiveData<Int> = MutableLiveData()
        private set
    var serviceListResponseLiveData: MutableLiveData<ABServiceListResponse> = MutableLiveData()
        private set
    var noServicesMessage: MutableLiveData<String> = MutableLiveData()
        private set
    var networkErrorMessage: MutableLiveData<String> = MutableLiveData()
        private set
    var latLngLiveData: MutableLiveData<Pair<Double, Double>> = MutableLiveData()
        private set
    var departureTimeFilters: ArrayList<String>? = null
        private set
    var busTypeGrid: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
        private set
    val bannerListLiveData: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    val emptyViewEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val busTypeGridLiveData: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    val loadCompleteLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val busTypeVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var busTypeGridItems: Array<BusTypeGridViewModel>? = null
        private set
    val sortedLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    var filteredLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
        private set
    var busTypeFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
        private set
    var selectedServiceLiveData: MutableLiveData<ABServiceDetails> = MutableLiveData()
        private set
    private var hasBookingTips: MutableLiveData<Boolean> = MutableLiveData()
    private var isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    private var hasBusInfoLoaded: MutableLiveData<Boolean> = MutableLiveData()
    var liveExpandedLiveData: MutableLiveData<Boolean> = MutableLiveData()
        private set
    private var safetyResponseLiveData: MutableLiveData<ABSafetyResponse> = MutableLiveData()
    val remainingSeatsLiveData: MutableLiveData<Int> = MutableLiveData()
    var amenityFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
        private set
    var searchDataLiveData: MutableLiveData<Pair<String, ABSearchData>> = MutableLiveData()
        private set
    var errorMessageLiveData: MutableLiveData<String> = MutableLiveData()
        private set
    var messageLiveData: MutableLiveData<String> = MutableLiveData()
        private set
    var assuredDetailsLiveData: MutableLiveData<ABAssuredDetailsResponse> = MutableLiveData()
        private set

    override val lifecycle: Lifecycle
        get() = TODO("Not yet implemented")

    /**
     * Updates delivered through ApiCallbacks.Listener are ignored here, and the bundle argument is
     * discarded.
     */
    override fun onUpdate(bundle: String?) {}

    /**
     * postValue may be called from any thread. If serviceListResponse is still null, observers
     * receive null and must handle it. When several posts happen before the main thread runs,
     * observers see only the last one.
     */
    private fun postServiceBanners() {
        bannerListLiveData.postValue(serviceListResponse?.getFiterBanners())
    }

    /**
     * Posts true on every call. Observers get no false from here, so any reset has to happen
     * elsewhere.
     */
    private fun postLoadComplete() {
        loadCompleteLiveData.postValue(true)
    }

    /**
     * Posts whatever searchViewData holds at call time, which is null until it has been set.
     */
    private fun postViewData() {
        searchViewDataLiveData.postValue(this.searchViewData)
    }

    /**
     * Runs on Dispatchers.IO inside viewModelScope, so the work is cancelled when the ViewModel is
     * cleared. LiveData updates made from that coroutine must use postValue, because setValue off
     * the main thread throws.
     */
    private fun launchSearch(query: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            searchCoroutine(query)
        }
    }

    /**
     * Same threading as launchSearch. This ViewModel is passed along so the coroutine can publish
     * results back through it.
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

    /**
     * println writes to System.out, which Android routes to logcat under the System.out tag.
     */
    fun printLog(log: String?) {
        println(log)
    }

    fun hideDatePopup() {
        // Depends on binding being assigned. The visibility change itself is done by the
        // toggleVisibility extension.
        toggleVisibility(binding.datePopupLayout)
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

    /**
     * These setters store the value as given, with no validation; null is accepted and kept.
     */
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

    fun setSafetyResponse(safetyResponse: ABSafetyResponse?) {
        this.safetyResponse = safetyResponse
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
