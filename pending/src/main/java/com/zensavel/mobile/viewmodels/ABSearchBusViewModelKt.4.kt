package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchViewDataModel
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application), LifecycleOwner, ApiCallbacks.Listener {
    private val utilsHelper by lazy { AppPreferences.getInstance() }


    private var destinationLiveData = MutableLiveData<String>()
    private val stateLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private lateinit var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>>
    private val filterListLiveData: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private lateinit var isRefreshing: MutableLiveData<Boolean>
    private var searchDataLiveData = MutableLiveData<Pair<String, ABSearchData?>>()
    private var assuredDetailsLiveData = MutableLiveData<ABAssuredDetailsResponse>()


    private var searchData: ABSearchData? = null
    private var selectedServiceDetails: ABServiceDetails? = null
    private var serviceRequest: ABServiceRequest? = null
    private var serviceListResponse: ABServiceListResponse?=null
    private var statusFlag: Boolean = false
    private lateinit var user: User

    internal var context: Context? = null
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null


    private var recoShown: Boolean = false
    private var operatorId: String? = null
    private var searchBundle: ABSearchBundle? = null
    private var searchViewData: ABSearchViewDataModel = ABSearchViewDataModel()
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private val countLiveData: MutableLiveData<Int> = MutableLiveData()


    /**
     * Fills the given map and returns that same map. With no searchBundle or no onward search
     * data, the map comes back unchanged and has no "isreturn" key.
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
            // "isreturn" is true only when both return search data and its rdate are present.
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
     * Returns 0.4 (dimmed) when the entered date falls after the last bookable day and 1.0
     * otherwise; the date string is expected as yyyy-MM-dd.
     */
    private fun getDateAlpha(enteredDate: String): Float {
        var alpha = 1.0f //disabled(0.4) | enabled(1.0)
        val calendar = Calendar.getInstance()

        val day = calendar[Calendar.DAY_OF_MONTH]
        val month = calendar[Calendar.MONTH]
        val year = calendar[Calendar.YEAR]
        val futureBookDays = utilsHelper.getfuturestopBooking().toInt()

        // Calendar is lenient, so day + futureBookDays rolls into later months. For example, day
        // 30 plus 5 days in a 31-day month gives the 4th of the next month.
        calendar[year, month] = day + futureBookDays

        val currentDate = SimpleDateFormat("yyyy-MM-dd",
                Locale.US).format(calendar.time)

        // currentDate here is the booking cut-off, not today. Any positive difference from it to
        // the entered date dims the date.
        val daysDiff = utilsHelper.getDaysBetween(currentDate, enteredDate)
        if (daysDiff > 0)
            alpha = 0.4f
        return alpha
    }

    /**
     * A null filter list fails the !! check. An empty list returns false.
     */
    private fun hasMatchingFilter(dataOfRTC: List<FilterModel>?,
                                  abServiceDetails: ABServiceDetails): Boolean {
        val filteredSrc = dataOfRTC?.filter {
            it.filterID==abServiceDetails.travelerAgentNameMapID
        }
        return filteredSrc!!.isNotEmpty()
    }

    private fun publishJourneyDates(data: ABSearchData?) {
        try {
            var dateAndAddressModel: DateAndAddressModel
            val formattedDate: String?
            if (utilsHelper.sourceOfSelection.isNullOrEmpty() ||
                    (!utilsHelper.sourceOfSelection.equalsIgnoreCase(application.getString(R.string.from_return_journy)))) {
                formattedDate = utilsHelper.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", data?.jDate)
                // A null journey date makes formatDate's result fail the !! check. The catch below
                // swallows this, and the route header is then not updated.
                dateAndAddressModel = DateAndAddressModel(data?.sourceName, data?.destinationName, formattedDate!!)
            } else {
                // A return journey shows the route reversed (destination to source) and uses rdate
                // instead of jDate.
                formattedDate = utilsHelper.formatDate("yyyy-MM-dd", "EEE dd MMM yyyy", data?.rdate)
                dateAndAddressModel = DateAndAddressModel(data?.destinationName, data?.sourceName, formattedDate!!)
            }

            updateRouteHeader(dateAndAddressModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both strings must be yyyy-MM-dd, or parse throws DateTimeParseException.
     */
    private fun daysBetween(startDate: String, endDate: String): Int {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val date1 = LocalDate.parse(startDate, formatter)
        val date2 = LocalDate.parse(endDate, formatter)
        val period = Period.between(date1, date2)
        // Period.days holds only the day part of the period. A span of one month and three days
        // returns 3, not the total day count.
        return period.days
    }


    /**
     * Only non-null fields are put into the bundle, so missing values leave the key absent instead
     * of storing null.
     */
    private fun logOperatorSelection(eventName: String) {
        val analyticsData = utilsHelper.getBasicAnalyticsData(searchData)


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
        // Recommendation fields are added only for this event, matched case-insensitively.
        if (eventName.equalsIgnoreCase("Operator_Selected")) {
            finalData = addRecommendationAnalytics(analyticsData)
        }
        utilsHelper.logAnalyticsEvent(eventName, finalData)
    }

    /**
     * Mutates and returns the same bundle. Nothing is added when ML is disabled.
     */
    private fun addRecommendationAnalytics(analyticsData: Bundle): Bundle {
        if (utilsHelper.isMlEnabled()) {
            if (recoShown) {
                analyticsData.putString("reco_shown", "YES")
            } else {
                analyticsData.putString("reco_shown", "NO")
            }
            if (selectedServiceDetails?.isRecommendedBindStatus == true) {
                analyticsData.putString("reco_selected", "YES")
            } else {
                analyticsData.putString("reco_selected", "NO")
            }

            // With no selected service or no position, toString() stores the text "null".
            analyticsData.putString("reco_selected_position", selectedServiceDetails?.recommendedBindPosition.toString())

        }
        return analyticsData
    }

    /*
    * track banner filter clicked event */
    private fun trackBannerFilterClick(list: List<FilterBannerModel>, bannerPos: Int) {
        // bannerPos must be a valid index into list, or the lookups below throw.
        val hashMap = buildOnwardSearchParams(HashMap())

        if (list[bannerPos].name != null) {
            hashMap["name"] = list[bannerPos].name
        }
        if (list[bannerPos].bannerFilter != null) {
            hashMap["banner_filter"] = list[bannerPos].bannerFilter
        }
        if (list[bannerPos].filterType != null) {
            hashMap["filter_type"] = list[bannerPos].filterType
            // operator_name is sent only for banners that also carry a filterType.
            if (list[bannerPos].operatorName != null && !list[bannerPos].operatorName.isBlank()) {
                hashMap["operator_name"] = list[bannerPos].operatorName
            }
        }

        utilsHelper.trackEventWithUser("banner_filter_clicked", hashMap)
    }

    private fun updateRouteHeader(dateAddressModel: DateAndAddressModel) {
        // toString() on a null address stores the text "null".
        searchViewData.fromRouteName = dateAddressModel.fromAddress.toString()
        searchViewData.toRouteName = dateAddressModel.toAddress.toString()
        searchViewData.jDateText=(dateAddressModel.formattedString)
        // Both the date/address model and the whole view data are posted, so observers of either
        // stay in sync.
        dateAddressLiveData.postValue(dateAddressModel)
        postViewData()
    }

    private fun onServiceSelected(selectedService: ABServiceDetails) {
        // Filters are copied into the bundle only when at least one is selected. An empty
        // selection keeps whatever list the bundle already has.
        if (selectedFilters != null && selectedFilters!!.isNotEmpty()) {
            if (selectedFilters!!.size > 0) {
                searchBundle?.selectedFiltersList = selectedFilters
            }
        }

        // The onward and return branches store the service under separate bundle fields. A
        // selection source matching neither leaves both unchanged and sends no event.
        if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(application.resources.getString(R.string.from_onward_journy), true)) {
            searchBundle?.onwardAbServiceDetails = selectedService
            searchBundle?.onwardServiceNumber = selectedService.serviceKey.toString()
            searchBundle?.onwardAbServiceDetails?.uniqueOperatorName=getFilterNameById(serviceListResponse?.travelNamesList, selectedService.travelerAgentNameMapID)

            sendAnalyticsEvent("bus_selected_onward")
        } else if (AppPreferences.getInstance().sourceOfSelection != null && AppPreferences.getInstance().sourceOfSelection.equals(context?.resources?.getString(R.string.from_return_journy), true)) {
            searchBundle?.returnAbServiceDetails = selectedService
            searchBundle?.returnServiceNumber = selectedService.serviceKey.toString()
            searchBundle?.returnAbServiceDetails?.uniqueOperatorName=getFilterNameById(serviceListResponse?.travelNamesList, selectedService.travelerAgentNameMapID)

            sendAnalyticsEvent("bus_selected_return")
        }
        // Safety ids are copied for every selection, whichever journey leg it belongs to.
        searchBundle?.safetyImgMapID = selectedService.safetyImgMapID
        searchBundle?.safetyMapID = selectedService.safetyMapID

        // This is a string comparison. Only the exact text "0" counts as sold out, so null or
        // other values go on to booking.
        if (selectedService.availableSeats != "0") {
            if(isServiceListEmpty()){
                searchDataLiveData.postValue(Pair(application.getString(R.string.service_not_available_msg), searchData))
            }else {
                loadingState.postValue(true)
                // Only a return-journey selection closes the search screen here.
                if (AppPreferences.getInstance().sourceOfSelection != null &&
                        AppPreferences.getInstance().sourceOfSelection.equals(context?.resources?.getString(R.string.from_return_journy), true)) {
                     (context as ABSearchBusViewKt).finish()
                }
            }
        } else {
            searchDataLiveData.postValue(Pair(application.getString(R.string.service_sold_out_msg), searchData))
        }
    }
    /**
     * A null or empty key does nothing. A key not found in the current list is reported as a
     * cancelled service.
     */
    private fun selectServiceByKey(serviceListResponse: ABServiceListResponse?, serviceKey: String?) {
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
     * "Success" posts the response. "fail" posts its message only when the message is non-empty,
     * and otherwise posts nothing. A null response or any other status posts the not-available
     * text.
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
}
