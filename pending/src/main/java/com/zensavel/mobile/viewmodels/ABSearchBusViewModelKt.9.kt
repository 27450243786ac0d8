package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.extensions.toggleVisibility
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FareComparator
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.extractPrice
import com.zensavel.mobile.utils.getFilterPairs
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import com.orm.SugarRecord

class ABSearchBusViewModelKt(application: Application) :
    AndroidViewModel(application), LifecycleOwner, ApiCallbacks.Listener {

    private lateinit var loadingState: MutableLiveData<Boolean>
    private var lastFilterValue: String? = null
    private var lastQuery: String? = null
    private lateinit var serviceListLiveData2: MutableLiveData<ABServiceListResponse>
    private lateinit var filterBanners: MutableLiveData<List<FilterBannerModel>>
    private lateinit var selectedService: MutableLiveData<ABServiceDetails>
    private var allFilters2: ArrayList<FilterModel>? = null
    private lateinit var countLiveData: MutableLiveData<Int>
    private var seatCount: Int? = null
    private var searchData: ABSearchData? = null
    private lateinit var emptyLiveData: MutableLiveData<Boolean>
    private var currentSearchDate: String? = null
    private val application: Application = application
    private var maxFare: Double = 0.0
    private lateinit var dateLiveData: MutableLiveData<String>
    private lateinit var binding: ActivitySearchBusBinding
    private lateinit var cityFilterLiveData: MutableLiveData<ABSERPFilterModel>
    private lateinit var resultCount: MutableLiveData<String>
    private lateinit var isRefreshing: MutableLiveData<Boolean>
    private var operatorId: String? = null
    private var topOperatorResponse: ABTopOperatorResponse? = null
    private var user: User? = null
    private lateinit var destinationLiveData: MutableLiveData<String>
    private lateinit var allFilters: MutableLiveData<ArrayList<FilterModel>>
    private lateinit var deepLinkLiveData: MutableLiveData<String>
    private var searchBundle: ABSearchBundle? = null
    private lateinit var fareRangeLiveData: MutableLiveData<Pair<Double, Double>>
    private lateinit var noServicesMessage: MutableLiveData<String>
    private var busTypeGrid: Array<BusTypeGridViewModel>? = null
    private var maxFare2: Double = 0.0
    private lateinit var amenityFilters: MutableLiveData<ArrayList<FilterModel>>
    private var hasRecentFilters: Boolean = false
    private lateinit var overlayLiveData: MutableLiveData<ABInfoOverlayResponse>
    private var filterFooterText: String? = null
    private var errorMessage: String? = null
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private lateinit var busTypeFilters: MutableLiveData<ArrayList<FilterModel>>
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private var destinationLabel: String? = null
    private var isBusy2: Boolean = false
    private var serviceListResponse: ABServiceListResponse? = null
    private var isDatePopupShown: Boolean = false
    private lateinit var departureTimeFilters: ArrayList<String>

    fun handleServiceListResponse2(response: ABServiceListResponse?) {
        if (response != null && response.status != null && equalsIgnoreCase(response.status, "Success")) {
            if (AppPreferences.getInstance().recentFilters != null && AppPreferences.getInstance()
                    .recentFilters.size > 0
            ) {
                if (!AppPreferences.getInstance()
                        .recentFilterDate.isNullOrEmpty() && !response.recentFiltersDataRemove.isNullOrEmpty()
                ) {
                    // Recent filters are dropped once their stored date is at least
                    // recentFiltersDataRemove days old. With a value of 7, a list saved 7 or more
                    // days ago is cleared. A non-numeric value makes parseInt throw.
                    if (daysBetween(
                            AppPreferences.getInstance().recentFilterDate,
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
            // The flag is set true only when the feature is enabled and the stored list is
            // non-empty. If the feature is enabled but the list is empty, the flag keeps its
            // previous value.
            if (!response.isRecentFilterEnable.isNullOrEmpty() && response.isRecentFilterEnable == "1") {
                if (AppPreferences.getInstance().recentFilters != null && AppPreferences.getInstance().recentFilters.size > 0) {
                    hasRecentFilters = true
                }
            } else {
                hasRecentFilters = false
            }
            getServiceListLiveData().postValue(response)
            val updatedResponse = assignAmenitiesToServices(response)
            serviceListResponse = updatedResponse
            // Each service gets its position in the list as seaqNo. This happens after
            // assignAmenitiesToServices, so the numbering follows the order that call returns.
            serviceListResponse?.serviceDetailsList?.forEachIndexed { i, serviceDetails ->
                serviceDetails.seaqNo = i
            }
            selectServiceByKey(serviceListResponse, currentSearchDate)

            // On a return journey the onward search is mirrored into the return search data
            if (equalsIgnoreCase(
                    getUtilsHelper().sourceOfSelection,
                    application.resources.getString(R.string.from_return_journy)
                )
            ) {
                // A fresh ABSearchData replaces any earlier return data. It gets the onward source
                // and destination swapped. If searchBundle is null, nothing is stored.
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

            // Only the first overlay message is posted; any others are ignored.
            if (serviceListResponse?.overlayMessages != null && serviceListResponse?.overlayMessages!!.size > 0) {
                serviceListResponse?.overlayMessages?.get(0)?.let {
                    overlayLiveData.postValue(it)
                }
            }
            applyBusTypeFilters(response)
            getFilterPairLiveData().postValue(getFilterPairs(response))
            loadServiceDetails(response.serviceDetailsList)
            loadTopOperatorsFromCache()
            getNameLiveData().postValue("")
            filterBanners.postValue(response.fiterBanners)
            resultCount.postValue(response.serviceDetailsList?.size.toString())
            // updateFareRange sorts this same list in place, so the response's service order
            // changes after this call.
            updateFareRange(response.serviceDetailsList as ArrayList<ABServiceDetails>)
            loadingState.postValue(false)
            postQuickFilters(response)
            updateJourneyDateFilter()
            operatorId?.takeIf { it.isNotEmpty() }?.let { fetchTopOperators(it) }
        } else if (response != null) {
            loadingState.postValue(false)
            getNameLiveData().postValue("")
            serviceListLiveData2.postValue(response)
            errorMessage = response.message ?: application.resources.getString(
                R.string.localytic_bus_issue
            )
            destinationLabel = response.reason
            showNoResultsScreen()
            showSrpLanding()
            // Failure code "300" triggers initiateApp. Its onResponse refreshes the stored
            // settings and then runs the search again.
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
            showNoResultsScreen()
            showSrpLanding()
        }
    }

    fun isServiceListEmpty(): Boolean {
        return filterValidBoardingPoints().isEmpty()
    }

    /**
     * Only filters with ID "5" are deselected. The list is posted and then re-emitted so observers
     * see the change even though it is the same list object.
     */
    fun clearFilterSelection() {
        val filters = allFilters.value
        filters?.forEach { filter ->
            if (filter.filterID == "5") {
                filter.isSelected = false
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
        this.busTypeGrid = array
    }
    fun showDatePopup() {
        toggleVisibility( binding.datePopupLayout)
        binding.dateSelectionLayout.visibility = View.VISIBLE
        binding.dateSummaryLayout.visibility = View.GONE
        isDatePopupShown = true
        loadDateStrip()
    }

    /**
     * Only a response with status "Success" (any case) is applied. Anything else leaves
     * preferences untouched and does not repeat the search.
     */
    override fun onResponse(response: ABInitiateAppResponse?) {
        response?.let { configResponse ->
            if (configResponse.status != null && configResponse.status.equals("Success", ignoreCase = true)) {
                configResponse.stateCode?.let {
                    if (it.isNotBlank()) {
                        AppPreferences.getInstance().setStateCode(configResponse.stateCode)
                    }
                }
                configResponse.isPrimeMember?.let {
                    AppPreferences.getInstance().setPrimeMember(configResponse.isPrimeMember)
                    // A prime member value of "1" also turns notify-me off.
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
                    // Existing UPI rows are deleted before saving, so this path leaves at most one
                    // stored ABUPIDetails. A failure here is only printed, and the remaining
                    // fields are still applied.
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
                // The search is repeated with the current searchData once the settings are stored.
                onSearch(searchData)
            }
        }
    }

    /**
     * Returns true when the type was already present and is removed, false when it is added.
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
     * Returns true only when getDaysBetween gives zero for the entered date and today plus the
     * configured future-stop days. Calendar is lenient by default, so day overflow rolls into the
     * next month. For example, the 28th plus 10 days lands on the 7th or 8th of the next month.
     */
    fun isDateWithinBookingWindow(enteredDate: String): Boolean {
        val calendar = Calendar.getInstance()
        val todayDay = calendar.get(Calendar.DAY_OF_MONTH)
        val todayMonth = calendar.get(Calendar.MONTH)
        val todayYear = calendar.get(Calendar.YEAR)
        val futureDays = Integer.parseInt(getUtilsHelper().getfuturestopBooking())
        calendar.set(todayYear, todayMonth, todayDay + futureDays)
        // Locale.US keeps the digits and format stable whatever the device locale is.
        val futureDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.time)
        return getUtilsHelper().getDaysBetween(futureDate, enteredDate) == 0L
    }

    fun setOriginAndReset(origin: String) {
        lastQuery = origin
        trackEvent("list_end_reset_exp")
    }

    /**
     * Any previous seat count is cleared because it belonged to the old date.
     */
    fun updateJourneyDate(date: String?) {
        seatCount = null
        emptyLiveData.postValue(false)
        // For a return journey the new date goes into rdate, otherwise into jDate.
        if (!getUtilsHelper().sourceOfSelection.isNullOrEmpty() && equalsIgnoreCase(
                getUtilsHelper().sourceOfSelection,
                application.getString(R.string.from_return_journy)
            )
        ) {
            searchData?.rdate = date
        } else {
            searchData?.jDate = date
        }
        resetFilters(true)
        // When a serviceData extra is present, the activity is restarted with the date instead of
        // searching here. A null date does nothing in that case.
        if (intent.getSerializableExtra("serviceData") != null) {
            date?.let {
                restartSearchActivity(it)
            }
        } else {
            onSearch(searchData)
        }
    }

    /**
     * Empty or null lists leave the current fare range unchanged.
     */
    fun updateFareRange(busList: ArrayList<ABServiceDetails>?) {
        if (busList == null || busList.size == 0) return
        var min: Float? = null
        var max: Float? = null
        // After sorting with FareComparator(false), the first and last entries are taken as the
        // lower and upper fare bounds.
        Collections.sort(busList, FareComparator(false))
        // A positive offer price is preferred. Otherwise the plain fare is used, and an
        // unparseable fare leaves that bound null.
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
        // Both bounds must be known before anything is stored. maxFare2 receives the lower bound
        // and maxFare the upper one.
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
}
