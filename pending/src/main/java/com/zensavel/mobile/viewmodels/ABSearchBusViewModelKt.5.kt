package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABRootSearched
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilters
import com.zensavel.mobile.utils.buildFiltersForServices
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import com.simpl.android.fingerprint.SimplFingerprint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application),
    LifecycleOwner, ApiCallbacks.Listener {

    private var user: User? = null
    private var searchData: ABSearchData? = null
    private var serviceListResponse: ABServiceListResponse? = null
    private var filterModels: List<FilterModel>? = null
    private var searchBundle: ABSearchBundle? = null
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private val countLiveData = MutableLiveData<Int>()
    private lateinit var resultCount: MutableLiveData<String>
    private lateinit var filterBanners: MutableLiveData<List<FilterBannerModel>>
    private lateinit var allFilters: MutableLiveData<ArrayList<FilterModel>>
    private val analyticsModel = ABSerpAnalyticsModel()
    private var boardingLabel: String? = null
    private var fromResumeBooking = false
    private var fromPriceInsight = false

    private var rightToLeft: Boolean = false

    private lateinit var busTypeSelections: MutableLiveData<ArrayList<Pair<String, Boolean>>>

    private var isBusy = false

    private var selectedReturnDate: String? = null

    private var bannerClicked = false

    private lateinit var intentData: MutableLiveData<Intent>

    private var lastFilterValue: String? = null
    private var extraParams: HashMap<String, Any>? = null
    private var piFilterName: String? = null
    private lateinit var busListDelegate: Lazy<*>
    private lateinit var busTypeFilters: MutableLiveData<ArrayList<FilterModel>>
    private lateinit var isRefreshing: MutableLiveData<Boolean>

    private var fingerprintId: String? = null
    private var filterFooterText: String? = null
    private var selectedFilterName: String? = null

    private fun buildDateList(selectedDateAsString: String?, startDateInMS: Long, endDateInMS: Long): List<DateDataModelKt> {
        val dates = ArrayList<DateDataModelKt>()
        var tempDate = startDateInMS

        while (tempDate <= endDateInMS) {
            val date = DateDataModelKt()

            val currentDate = Date(tempDate)
            // Locale.US keeps names in English and digits in ASCII, so the toInt calls below
            // cannot fail on locale digits.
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
            // Holds a yyyy-MM-dd value despite its name, zero-padded, e.g. year-03-05. The
            // selected check below is an exact string match, so the caller must pass the same
            // padded form.
            date.mmddyyyy = "$yearAsString-$monthInNumber-$dateAsString"
            date.selected = selectedDateAsString == date.mmddyyyy

            // set the date alpha
            date.offsetValue = getDateAlpha(date.mmddyyyy)

            dates.add(date)
            // Steps a fixed 86,400,000 ms rather than a calendar day, so a clock shift between
            // start and end moves the time of day. The end is inclusive: equal start and end give
            // one entry, and start after end gives an empty list.
            tempDate += (24 * 60 * 60 * 1000)
        }

        return dates
    }

    private fun saveRecentSearch(
        onwardReturnSearchData: ABSearchData?,
        dateSelected: String?,
        type: Boolean?
    ) {
        // Nothing is recorded when either the search data or the date is null.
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

                    // Deleting earlier rows for the same source/destination pair before saving
                    // keeps one recent entry per route. That entry carries the latest journey
                    // date.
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

        val currentDateTimeCal = Calendar.getInstance()
        val currentDateTimeDf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US)

        // With no onward service details, the result is an empty list.
        searchBundle?.onwardAbServiceDetails?.let {

            val boardingInfoList = it.boardingInfoList

            val inputHour = currentDateTimeCal.get(Calendar.HOUR_OF_DAY).toString() + ""
            val inputMins = currentDateTimeCal.get(Calendar.MINUTE).toString() + ""
            val inputYear = currentDateTimeCal.get(Calendar.YEAR).toString() + ""
            val inputMonth = (1 + currentDateTimeCal.get(Calendar.MONTH)).toString()
            val inputDayOfMonth = currentDateTimeCal.get(Calendar.DAY_OF_MONTH).toString() + ""
            // Month, day, hour and minute are not zero-padded here, e.g. "2024-3-5 9:7". The
            // lenient parse below still reads single digits, and the round trip drops seconds.
            val calDateStr = "$inputYear-$inputMonth-$inputDayOfMonth $inputHour:$inputMins"

            try {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                currentDateTimeCal.time = dateFormat.parse(calDateStr)
                // include stop booking minutes
                if (AppPreferences.getInstance().getStopBookingBoarding() != null) {
                    val allowBookingMins = AppPreferences.getInstance().getStopBookingBoarding()
                    currentDateTimeCal.add(
                        Calendar.MINUTE,
                        Integer.parseInt(allowBookingMins)
                    )
                }
                val currentFormat = currentDateTimeDf.format(currentDateTimeCal.time)
                val systemDate = currentDateTimeDf.parse(currentFormat)
                boardingInfoList?.forEachIndexed { index, _ ->
                    try {
                        val bpCal = if (AppPreferences.getInstance().getServerDate() != null) {
                            AppPreferences.getInstance()
                                .parseCalendar(AppPreferences.getInstance().getServerDate(), "yyyy-MM-dd")
                        } else {
                            Calendar.getInstance()
                        }
                        val bpDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        // A non-empty dt wins over journeyDate plus placeTimeTwfFormat. If neither
                        // is usable, bpCal keeps the server date at midnight, or the current time
                        // when no server date is stored.
                        if (boardingInfoList[index].dt != null && boardingInfoList[index].dt.length > 0) {
                            bpCal.time = bpDateFormat.parse(boardingInfoList[index].dt)
                        } else if (it.journeyDate != null && boardingInfoList[index].placeTimeTwfFormat != null) {
                            bpCal.time =
                                bpDateFormat.parse(it.journeyDate + " " + boardingInfoList[index].placeTimeTwfFormat)
                        }

                        // Formatting and re-parsing drops seconds and milliseconds, so both sides
                        // are compared at minute precision.
                        val bpFormat = bpDateFormat.format(bpCal.time)
                        val bpParsedDate = bpDateFormat.parse(bpFormat)
                        // "after || !before" is the same as "not before": a point exactly at the
                        // cutoff is kept, and only points earlier than it are dropped.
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
                            // Second attempt for 12-hour times with an AM/PM marker, e.g.
                            // "07:30PM". If this also fails, the point is left out of the result.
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

    private fun initFingerprint() {
        val user = AppPreferences.getInstance().user
        SimplFingerprint.init(application, user.mobileNumber, user.email)
        utilsHelper.logDebugMessage("SimplFingerprint init", SimplFingerprint.getInstance().toString())
        // The search starts only from this callback, with the generated fingerprint as its
        // argument.
        SimplFingerprint.getInstance().generateFingerprint { s -> launchSearch(s) }
    }

    fun onOfferBannerClicked() {
        // The banner flag is set and pushed through updateAnalytics before the click event is
        // sent.
        analyticsModel.set_banner_selected(true)
        updateAnalytics()
        sendAnalyticsEvent("serp_offer_banner_clicked")
    }

    fun sortResults(sortIndex: Int) {
        // Indices 0 to 6 map to sort keys. Any other index keeps the previous key, which may still
        // be null.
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
                    // Filter "5" is marked selected only while price low-to-high is the active
                    // sort.
                    filter.selected = lastFilterValue == "SORT_PRICE_LTH"
                }
            }
        }
        // The same list is posted back and then re-emitted so observers are notified even though
        // the list instance is unchanged.
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    fun onDateChanged() {
        if (utilsHelper.getSourceOfSelection() != null) {
            val source = utilsHelper.getSourceOfSelection()
            val returnSource =
                application.resources.getString(R.string.from_return_journy)
            // The comparison ignores case. Any other source leaves the return-date flag untouched,
            // but the date-change event is sent either way.
            if (source.equalsIgnoreCase(returnSource)) {
                analyticsModel.set_returnDateSelected(true)
            }
        }
        sendAnalyticsEvent("bus_date_change")
    }

    fun hasPriceFilter(): Boolean {
        val priceFilter = SERPFiltersUtil.getAppliedFilters().selectedFiltersMap["Price"]
        // Only entries containing "-" count as price filters, i.e. ranges such as "500-1000". A
        // missing "Price" key gives false.
        return priceFilter?.filter { selected -> selected.contains("-") }?.isNotEmpty() ?: false
    }

    fun setSortKey(sortKey: String) {
        lastFilterValue = sortKey
    }

    fun updateReturnAnalytics() {
        searchBundle?.let {
            // No analytics field is set and no "bus_return_skip" event is sent unless return
            // journey data exists.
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

    fun resetFilters(keepCurrentResults: Boolean) {
        fromPriceInsight = false
        val serpFiltersUtil = SERPFiltersUtil
        // remove all the applied filters
        serpFiltersUtil.clear()
        postServiceBanners()
        resetFilterSelections()
        resetSearchQuery()
        resetBusTypeSelection()
        postLoadComplete()
        refreshServiceDetails()
        clearOperatorFilters()
        serpFiltersUtil.refreshAppliedFilters()
        countLiveData.postValue(serpFiltersUtil.getAppliedFilterCount())
        // When false, the filter pairs and result count are left as they were. Otherwise both are
        // rebuilt from the full, unfiltered response.
        if (!keepCurrentResults) {
            getFilterPairLiveData().postValue(buildFilters(serviceListResponse))
            resultCount.postValue(serviceListResponse?.serviceDetailsList?.size.toString())
        }

        filterModels?.forEach {
            // The list may hold null entries; they are skipped.
            if (it == null) return@forEach
            it.selected = false
        }

        getFilterListLiveData().postValue(filterModels)

        clearSelectedFilters()
        clearTravelNameSelection()
    }

    fun applyBannerFilters(bannerFilters: List<String>, resetFirst: Boolean) {
        try {
            // Banner IDs are added cumulatively, so each pass filters with all IDs so far. The
            // count posted last wins, and an exception stops the remaining IDs.
            for (bannerId in bannerFilters) {
                SERPFiltersUtil.addFilter("Banner Filter", bannerId)
                val aList = SERPFiltersUtil.getFilteredServices(
                    "Banner Filter",
                    serviceListResponse,
                    searchData?.jDate,
                    allFilters.value
                ).first as ArrayList<ABServiceDetails>
                resultCount.postValue(aList.size.toString())
                getFilterPairLiveData().postValue(
                    buildFiltersForServices(
                        serviceListResponse,
                        aList
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPassengerInfo() {
        val extras = intent.getBundleExtra("searchInfo")
        if (utilsHelper.getSelectedReturnDate() != null && utilsHelper.getSelectedReturnDate().isNotEmpty()) {
            // Must run before the return fields are cleared below, because it reads
            // returnJourneyAbSearchData.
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
            if (utilsHelper.getSelectedReturnDate() != null) {
                utilsHelper.setRDate(selectedReturnDate)
            }
        }
        // Without a "searchInfo" bundle no intent is posted, so no navigation happens.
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
}
