package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.interactors.ABBusDetailsInteractor
import com.zensavel.mobile.interactors.BusListInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.onesignal.OneSignal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen-level state for the bus search results. Filter selections live in the shared
 * SERPFiltersUtil, and this class keeps only its own copy and the reset summary.
 */
class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application),
        LifecycleOwner, ApiCallbacks.Listener {
    private var searchData: ABSearchData? = null
    var serviceRequest: ABServiceRequest? = null
        private set
    private var isBusy = false
    private var filterSummary: String? = null
    private var filterEventSource: String? = null
    private var searchBundle: ABSearchBundle? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private val loadingState = MutableLiveData<Boolean>()
    private val errorLiveData = MutableLiveData<Boolean>()
    private var busTypeLiveData = MutableLiveData<Array<BusTypeGridViewModel>>()
    var selectedService: MutableLiveData<ABServiceDetails> = MutableLiveData()
        private set
    var hasBusPhotos: MutableLiveData<Boolean> = MutableLiveData()
    var isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val countLiveData = MutableLiveData<Int>()
    val analyticsModel: ABSerpAnalyticsModel = ABSerpAnalyticsModel()
    var deepLinkLiveData: MutableLiveData<String> = MutableLiveData<String>()

    fun onSearch(data: ABSearchData?) {
        applySearchData(data)
        loadingState.postValue(true)
        // A null search or a missing refine flag counts as not busy.
        isBusy = data?.refine == true
        // The loading state is raised before the connectivity check, so the offline branch must
        // lower it again.
        if (getUtilsHelper().isOnline) {
            errorLiveData.postValue(false)
            val sourceOfSelection: String = getUtilsHelper().getSourceOfSelection()
            val returnJourney: String = application.resources.getString(R.string.from_return_journy)
            val request: ABServiceRequest
            // Both branches set the cross-sell flags. Only the return branch swaps source and
            // destination and uses rdate as the journey date.
            if (sourceOfSelection.equalsIgnoreCase(returnJourney)) {
                // return leg: source and destination swap, onward selection is carried along
                request = ABServiceRequest()
                request.onwardOperatorId = searchBundle?.onwardAbServiceDetails?.operatorId
                request.setIsReturnJourney("1")
                request.sourceId = data?.destinationId
                request.destinationId = data?.sourceId
                request.onwardBoardingPointId = data?.boardingMapId
                request.onwardDroppingPointId = data?.droppingMapId
                request.sourceName = data?.destinationName
                request.destinationName = data?.sourceName
                request.jdate = data?.rdate
                request.serviceKey = searchBundle?.onwardAbServiceDetails?.serviceKey
                request.travelPartnerKey = searchBundle?.onwardAbServiceDetails?.travelPartnerKey
                request.setIsFromAlternateRouteCrossSell(alternateRouteCrossSell)
                request.setIsFromAlternateDateCrossSell(alternateDateCrossSell)
            } else {
                request = ABServiceRequest()
                request.setIsReturnJourney("0")
                request.sourceId = data?.sourceId
                request.destinationId = data?.destinationId
                request.sourceName = data?.sourceName
                request.destinationName = data?.destinationName
                request.jdate = data?.jDate
                request.setIsFromAlternateRouteCrossSell(alternateRouteCrossSell)
                request.setIsFromAlternateDateCrossSell(alternateDateCrossSell)
            }
            // The coroutine reads this property rather than the local request, so it must be
            // assigned before launch.
            serviceRequest = request
            viewModelScope.launch(Dispatchers.IO) {
                BusListInteractor().fetchBusList(
                    serviceRequest,
                    ServiceListResponseHandler(this@ABSearchBusViewModelKt),
                    NetworkErrorHandler(this@ABSearchBusViewModelKt)
                )
            }
        } else {
            loadingState.postValue(false)
            filterPairLiveData.postValue(null)
        }
    }

    fun resetFilters(eventSource: String?) {
        filterEventSource = eventSource
        // The summary must be built before the shared list is cleared below, or it would always be
        // empty.
        filterSummary = SERPFiltersUtil.selectedFilters.value?.joinToString(
                separator = ", ", transform = { f -> f.filterDisplay })
        SERPFiltersUtil.run {
            selectedFilters.value?.clear()
            // The list was cleared in place, which LiveData cannot detect, so the value is emitted
            // again to notify observers.
            selectedFilters.reemitValue()
        }
        resetFilters(false)
        selectedFilters?.clear()
        trackEvent("filters_reset_click")

    }

    fun updateSearchDate(newDate: String?) {
        // When searchData is null, no date is stored, but filters are still reset and a search
        // still runs with null.
        with(searchData) {
            // Return-journey mode changes the return date; any other mode changes the onward date.
            if (getUtilsHelper().getSourceOfSelection().isNullOrEmpty().not() &&
                    getUtilsHelper().getSourceOfSelection().equalsIgnoreCase(application.getString(R.string.from_return_journy))) {
                this?.rdate = newDate
            } else {
                this?.jDate = newDate
            }
        }
        resetFilters(true)
        onSearch(searchData)
    }


    fun applyStickyFilters() {
        resetFilters("applied_filters_sticky")
    }

    fun clearSelectedFilters() {
        SERPFiltersUtil.run {
            selectedFilters.value?.clear()
            selectedFilters.reemitValue()
        }
    }

    fun loadDateStrip() {
        try {
            val dateFormat: DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd", Locale.US)
            val d: Date?
            val date = if (getUtilsHelper().getSourceOfSelection().equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) {
                searchData?.rdate
            } else {
                searchData?.jDate
            }
            // A null date makes parse throw. The catch below then leaves the strip unposted.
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
                // This only copies today's fields onto itself, and the time of day stays. Only the
                // yyyy-MM-dd part is used below.
                chosenDate.set(mYear, mMonth, mDay)

                // The earliest allowed date is the onward date for a return search and today
                // otherwise.
                val jDate: String? = if (getUtilsHelper().getSourceOfSelection().equalsIgnoreCase(application.resources.getString(R.string.from_return_journy))) {
                    searchData?.jDate
                } else {
                    SimpleDateFormat(
                            "yyyy-MM-dd", Locale.US).format(chosenDate.time)
                }
                getUtilsHelper().getDaysBetween(jDate, toDate)

                val dates: List<DateDataModelKt>?
                // far enough from the lower bound: move the strip start back by one or two days
                if (getUtilsHelper().getDaysBetween(jDate, toDate) > 2) {
                    val dReturn: Long
                    // A count of exactly 3 moves the start back one day, and larger counts move it
                    // back two. In every branch the end is the start plus four days.
                    if (getUtilsHelper().getDaysBetween(jDate, toDate).toInt() == 3) {
                        d.time = d.time - 60 * 60 * 24 * 1000
                        dReturn = d.time + 1000 * 60 * 60 * 24 * (4).toLong()
                    } else {
                        d.time = d.time - 60 * 60 * 24 * 2 * 1000
                        dReturn = d.time + 1000 * 60 * 60 * 24 * (4).toLong()
                    }
                    dates = date?.let { buildDateList(it, d.time, dReturn) }
                } else {
                    // Near the earliest date the strip starts on the selected date itself.
                    dates = date?.let { buildDateList(it, d.time, mNext) }
                }
                dateListLiveData.postValue(dates)
            }

        } catch (e: Exception) {
            // Any parse or calculation failure is only logged, so observers keep the previous
            // strip.
            e.printStackTrace()
        }
    }

    fun updateOnwardJourneyVisibility() {
        // This check uses contains, while the other return-journey checks use equalsIgnoreCase.
        if (getUtilsHelper().getSourceOfSelection() != null &&
                getUtilsHelper().getSourceOfSelection().contains(application.resources.getString(R.string.from_return_journy), ignoreCase = true)) {
            setVisible(binding.onwardJourneyDetailsLayout, true)
            setVisible(binding.onwardJourneyDetailsCardViewLayout, true)
        } else {
            setVisible(binding.onwardJourneyDetailsLayout, false)
            setVisible(binding.onwardJourneyDetailsCardViewLayout, false)
        }
        // The stored dates come from the onward search in both branches.
        AppPreferences.getInstance().setJDate(searchBundle?.onwardJourneyAbSearchData?.jDate)
        AppPreferences.getInstance().setRDate(searchBundle?.onwardJourneyAbSearchData?.rdate)
    }

    fun toggleBusTypeFilter(busTypeId: String, busTypes: Array<BusTypeGridViewModel>) {
        // This changes the caller's array in place and posts that same instance. Every entry whose
        // filterId matches flips its state.
        busTypes.forEach { if (it.filterId == busTypeId) it.isSelected = it.isSelected.not() }
        busTypeLiveData.postValue(busTypes)
        // The count comes from the shared filter state, not from the toggled array.
        countLiveData.postValue(SERPFiltersUtil.allFilteredBuses)
    }
    fun refreshSeatSelection(operatorIds: ArrayList<Int>?, isAC: Boolean) {
        // The catch only covers failures while launching. Exceptions thrown inside the coroutine
        // are not caught here.
        try {
            viewModelScope.launch(block = SeatSelectionRefreshTask(operatorIds, isAC, this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun fetchBusInfo(){
        // When offline, nothing is posted and the loading state is left as it was.
        if(getUtilsHelper().isOnline) {
            loadingState.postValue(true)
            val request = ABBusInfoRequest()
            // The request always carries this fixed product code.
            request.prd = "ANDR"
            request.api = selectedService.value?.api
            // The onward jDate is sent for every search.
            request.jdate = searchData?.jDate
            request.serviceKey = selectedService.value?.serviceKey
            request.safetyImgMapID = selectedService.value?.safetyImgMapID
            request.travelPartnerKey = selectedService.value?.travelPartnerKey
            viewModelScope.launch(Dispatchers.IO, block = BusInfoCoroutine(request, this))
        }
    }
    fun fetchSafetyImages(){
        if (getUtilsHelper().isOnline) {
            loadingState.postValue(true)
            viewModelScope.launch(Dispatchers.IO) {
                ABBusDetailsInteractor().fetchSafetyInfo(
                    selectedService.value?.safetyImgMapID,
                    SafetySuccessHandler(
                        this@ABSearchBusViewModelKt
                    ), SafetyErrorHandler(this@ABSearchBusViewModelKt)
                )
            }
            loadingState.postValue(false)
        }
    }
    fun trackSearchScreen(){
        try {
            with(getUtilsHelper()) {
                setOneSignalTag("sourceName", searchData?.sourceName)
                setOneSignalTag("sourceId", searchData?.sourceId)
                setOneSignalTag("destinationName", searchData?.destinationName)
                setOneSignalTag("destinationId", searchData?.destinationId)
                setOneSignalTag("jDate", searchData?.jDate)
                setOneSignalTag("activePurchase", "NO")
                user?.let { if(it.firstName != null )OneSignal.x1("name",it.firstName) }
                // These GA events fire only after a result was selected, and each flag adds its
                // own event.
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

                // The return-journey screen view is tracked whether or not a result was selected.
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
}
