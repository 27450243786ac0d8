package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSafetyResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.isSameText
import com.zensavel.mobile.extensions.notifyObserver
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.buildFilterPair
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds search-results state for the bus listing screen and exposes it through LiveData; `intent`
 * and `context` must be set before the methods that read them are called.
 */
class ABSearchBusViewModelKt(application: Application) : AndroidViewModel(application), LifecycleOwner,
    ApiCallbacks.InitiateAppListener {
    private var context: Context? = null
    private var extras: HashMap<String, Any>? = null
    private var searchBundle: ABSearchBundle? = null
    private var searchData: ABSearchData? = null
    private var serviceListResponse: ABServiceListResponse? = null
    private var busInfoResponse: ABBusInfoResponse? = null
    private var topOperatorResponse: ABTopOperatorResponse? = null
    private var busInfoModels: ArrayList<BusInfoModel>? = null
    lateinit var intent: Intent
    private var isBusy = false
    private var isBusy2 = false
    private var origin: String? = null
    private var filterBanners: MutableLiveData<List<FilterBannerModel>> = MutableLiveData()
    var rtcCloseSource: String = ""
    private var operatorId: String? = null
    private var boardingLabel: String? = null
    private var busQEdgeExp: Boolean = false
    private var user: User? = null
    private var lastFilterValue: String? = null
    var lastDate: String = ""
    var sourceLabel: String = ""
    var destinationLabel: String = ""
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var filterModels: List<FilterModel?>? = null
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private var safetyResponse: ABSafetyResponse? = null
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    private var filterFooterText: String? = null
    private var bookingTips: ABInfoOverlayResponse? = null
    private val countLiveData: MutableLiveData<Int> = MutableLiveData()
    private val analyticsModel: ABSerpAnalyticsModel = ABSerpAnalyticsModel()
    var resultCount: MutableLiveData<String> = MutableLiveData()
    private var hasSelectedBanner: MutableLiveData<Boolean> = MutableLiveData()
    private var indexLiveData: MutableLiveData<Int> = MutableLiveData()
    private var departureTimeFilters: ArrayList<String> = ArrayList()
    private var recentBusTypeFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var upComingBusTypeFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()
    private var busPhotosAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var bookingTipsAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var travelPolicyAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var assuredInfoAvailable: MutableLiveData<Boolean> = MutableLiveData()
    private var busInfoLoaded: MutableLiveData<Boolean> = MutableLiveData()
    private var safetyLiveData: MutableLiveData<ABSafetyResponse> = MutableLiveData()
    private var allFilters: MutableLiveData<ArrayList<FilterModel>> = MutableLiveData()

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

        // Stays null without service details, so any amenities already on the response are
        // cleared.
        var amenitiesList: ArrayList<ABAmenities>? = null
        // The response is changed in place, so the caller's object carries these lists after the
        // call.
        busInfoResponse?.boardingPoints = abServiceDetails?.getBoardingInfoList()
        busInfoResponse?.droppingPoints = abServiceDetails?.getDroppingInfoList()
        busInfoResponse?.cancellationPolicies = abServiceDetails?.getCancellationPolicies()

        // Safety images are copied only when the list is non-empty and a gallery prefix is set.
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

    fun adjustGridHeight(gridView: GridView, tag: Int) {
        var tag = tag
        val gridAdapter = gridView.adapter

        if (gridAdapter == null) {
            return
        }

        // The incoming tag value is ignored; the adapter count decides the row count.
        tag = gridAdapter.count
        var totalHeight = 0

        // Grid shows at most two rows: one for up to three items, two otherwise
        val item = gridAdapter.getView(0, null, gridView)
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Height comes from the first cell only, so every row is taken to be as tall as it.
        // Example: a 120px cell with 5 items gives 240px, and with 3 items gives 120px.
        totalHeight += item.measuredHeight * Math.ceil(if (tag > 3) 2.toDouble() else 1.toDouble()).toInt()

        val params = gridView.layoutParams
        params.height = totalHeight
        gridView.layoutParams = params
    }

    fun restartSearchActivity(origin: String?) {
        if (intent.getSerializableExtra("serviceData") != null) {
            val mintent = Intent(context, ABSearchBusViewKt::class.java)
            val bundle = Bundle()
            bundle.putSerializable("searchBundle", searchBundle)
            mintent.putExtra("searchInfo", bundle)
            mintent.putExtra("dateChange", origin)
            // Only relaunches when this screen was opened with ready-made results; otherwise
            // nothing happens.
            mintent.flags = 603979776
            context?.startActivity(mintent)
            (context as ABSearchBusViewKt).finish()
        }
    }

    fun toggleFilter(
        filterMapID: String,
        offerBannerFilter: ArrayList<FilterModel>
    ) {
        // The result count is computed from the banner filters passed in, before the selection
        // flags below are flipped.
        if (serviceListResponse != null) {
            val busList = SERPFiltersUtil.getFilteredServices(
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

        // Each call flips the matching filter, so calling twice with the same id restores the
        // previous state.
        filterModels?.let { filterModels ->
            for (model in filterModels) {
                if (model?.filterID == filterMapID) model.isSelected = !model.isSelected
            }
        }

        allFilters.value?.let { allFilters ->
            for (model in allFilters) {
                if (model.filterID == filterMapID) model.isSelected = !model.isSelected
            }
        }

        // Counts are refreshed after the flags change so they reflect the new selection.
        if (serviceListResponse != null) SERPFiltersUtil.refreshFilterCounts(serviceListResponse!!)
    }

    fun loadAssuredInfo() {
        // Nothing is fetched or posted while offline.
        if (utilsHelper.isOnline) {
            viewModelScope.launch(Dispatchers.IO) {
                val b = ABAssuredDetailsInteractor()
                b.fetchAssuredDetails(
                    { },
                    { }
                )
                successLiveData.postValue(false)
            }
        }
    }

    fun onLoadError(s: String?) {
        // Clears the loading state so the spinner stops on failure.
        loadingState.postValue(false)
        println(s)
    }

    fun handleBusInfo(data: ABBusInfoResponse?) {
        // Loading is cleared even when no data arrived, but `busInfoLoaded` is posted only for a
        // non-null response.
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
            // check; the prefix is kept in `filterFooterText`.
            if (data.busPhotos != null && data.busPhotos.size > 0 && data.galleryUrlPrefix != null) {
                val galleryUrlPrefix: String = data.galleryUrlPrefix
                if (!galleryUrlPrefix.isSameText("")) {
                    busInfoList = data.busPhotos
                    filterFooterText = data.galleryUrlPrefix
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

    fun setSafetyResponse(safetyResponse: ABSafetyResponse) {
        this.safetyResponse = safetyResponse
        safetyLiveData.postValue(safetyResponse)
    }

    fun selectFilterBanner(
        flag: Int,
        trackEvent: Boolean,
        filterBanners: List<FilterBannerModel>
    ) {
        // The index is posted before the bounds check below, so observers see it even when it
        // matches no banner.
        indexLiveData.postValue(flag)

        val selection = ArrayList<FilterBannerModel>()
        for (model in filterBanners) {
            if (model.isSelected) selection.add(model)
        }

        // True when any banner in the list is selected, not only the one at `flag`.
        if (selection.isNotEmpty()) hasSelectedBanner.postValue(true) else hasSelectedBanner.postValue(
            false
        )

        if (trackEvent)
            trackBannerFilterClick(filterBanners, flag)

        // The split trims spaces around commas. Example: "6 , 12" yields "6" and "12".
        if (filterBanners.isNotEmpty() && filterBanners.size > flag) {
            filterBanners[flag].isSelected
            val bannerFilter: String = filterBanners[flag].bannerFilter
            // Banner filters are a comma separated list of filter codes
            applyBannerFilters(bannerFilter.split("\\s*,\\s*".toRegex()), false)
        }
    }

    fun handleError(s: String?) {
        println(s)
        showSrpLanding()
    }

    fun handleTopOperators(data: ABTopOperatorResponse?) {
        if (data != null && data.reco_list != null) {
            topOperatorResponse = data

            // Records are keyed by the device id for guests and by "91" plus the mobile number for
            // signed-in users. Example: 9876543210 becomes "919876543210".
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
                ABSearchBusActivityNew.TAG,
                "RECOMMENDED SERVICE onGetTop"
            )
            utilsHelper.logDebugMessage("apicall", "2")
            rearrangeRecommendedBuses()
        } else {
            // A missing response or missing `reco_list` falls back to the landing view.
            showSrpLanding()
        }
    }

    fun applySelectedFilter(filterModel: ABSelectedFilterModel) {

        if (serviceListResponse != null) {
            var tempFilterModels: ArrayList<ABServiceDetails>? = null
            val callback = SERPFiltersUtil
            var jDate: String? = null
            if (searchData != null && searchData?.jDate != null) jDate = searchData?.jDate
            // Without a journey date nothing is filtered, and the posted count becomes the text
            // "null".
            if (searchData != null && jDate != null) tempFilterModels =
                callback.removeSelectedFilter(filterModel, serviceListResponse!!, jDate, allFilters.value)
            filterPairLiveData.postValue(buildFilterPair(serviceListResponse!!, tempFilterModels))
            resultCount.postValue(tempFilterModels?.size.toString())
            allFilters.value?.let {
                for (filter in it) {
                    if (filter.filterID == filterModel.filterId) {
                        filter.isSelected = false
                    }
                }
            }

            // Filter "7" stays selected while an evening departure slot is still chosen
            allFilters.value?.let {
                for (filter in it) {
                    if (filter.filterID == "7") {
                        // The removed id is dropped from the departure slots before the group flag
                        // is recomputed.
                        departureTimeFilters.remove(filterModel.filterId)
                        filter.isSelected =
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
                        filter.isSelected =
                            departureTimeFilters.contains("isBefore10AMSelected") || departureTimeFilters.contains(
                                "isAfter10AMSelected"
                            )
                    }
                }
            }
            // The list is mutated in place, so it is re-posted to make observers read the new
            // flags.
            allFilters.apply { postValue(value) }
            allFilters.notifyObserver()
        }
    }

    fun checkSimplCallSession() {
        // The fingerprint step runs only for a signed-in user, with the flag equal to "1" and the
        // session preference on.
        if (AppPreferences.getInstance().user != null) {
            val serpSimplCall = AppPreferences.getInstance().serpSimplCall
            if (serpSimplCall != null && serpSimplCall.isSameText("1")) {
                if (AppPreferences.getInstance().serpSimplCallSession) {
                    initFingerprint()
                }
            }
        }
    }

    fun updateAnalytics() {
        // With no search data, every field is reset to null.
        analyticsModel.sourcename = searchData?.sourceName
        analyticsModel.sourceid = searchData?.sourceId
        analyticsModel.destinationname = searchData?.destinationName
        analyticsModel.destinationid = searchData?.destinationId
        analyticsModel.jdate = searchData?.jDate
        analyticsModel.rdate = searchData?.rdate
    }

    fun loadFromIntent(args: Bundle?) {
        // Requires `intent` to be assigned first; reading it unset throws
        // `UninitializedPropertyAccessException`.
        operatorId = intent.getStringExtra("operatorId")
        boardingLabel = intent.getStringExtra("filterId")
        // With ready-made results in the intent, they are shown directly and no new search is
        // started.
        if (intent.getSerializableExtra("serviceData") != null) {
            try {
                val bundle = args?.getSerializable("searchBundle") as ABSearchBundle?
                if (bundle != null) {
                    this.searchData = bundle.getOnwardJourneyAbSearchData()
                    publishJourneyDates(bundle.getOnwardJourneyAbSearchData())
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
                    searchData = bundle.getOnwardJourneyAbSearchData()
                    // Without ready-made results a fresh search is started from the bundle.
                    onSearch(bundle.getOnwardJourneyAbSearchData())
                }
                // Falls back to "homepage" when the origin extra is missing or empty.
                val origin: String =
                    if (!intent.getStringExtra("origin").isNullOrEmpty()) intent.getStringExtra("origin")
                        .toString() else "homepage"
                this.origin = origin
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
