package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.extensions.reemitValue
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ScoreComparator
import com.zensavel.mobile.utils.buildFilterPair
import com.zensavel.mobile.utils.matchAmenities
import java.util.Collections

class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application), LifecycleOwner, ApiCallbacks.Listener {
    private var currentSearchDate: String? = null
    private var errorMessage: String? = null
    private var searchData: ABSearchData? = null
    private var isAutoRefresh = false
    private var serviceListResponse: ABServiceListResponse? = null
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private var recoShown = false
    private var searchBundle: ABSearchBundle? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private val loadingState: MutableLiveData<Boolean>
    private var cityListLiveData: MutableLiveData<ArrayList<String>>
    private var resultCount: MutableLiveData<String>
    private var filterBanners: MutableLiveData<List<FilterBannerModel>?>
    private var overlayLiveData: MutableLiveData<ABInfoOverlayResponse>
    private var departureTimeFilters: ArrayList<String>
    private val busTypeGrid: MutableLiveData<Array<BusTypeGridViewModel>>
    private val filterResetFlag: MutableLiveData<Boolean>
    private var busTypeGrid2: Array<BusTypeGridViewModel>
    private var topOperatorResponse: ABTopOperatorResponse
    private var hasBusPhotos: MutableLiveData<Boolean>
    private var isRefreshing: MutableLiveData<Boolean>
    private val countLiveData: MutableLiveData<Int>
    private var clickType: String? = null
    private var allFilters: MutableLiveData<ArrayList<FilterModel>>

    // Builds disabled placeholders for the standard bus type filters that are missing from the list
    private fun getDisabledBusTypeFilters(busTypeList: List<FilterModel>): List<FilterModel> {
        val list = ArrayList<FilterModel>()
        // Only ids missing from the list get a placeholder, so the result is empty when all five
        // are present and never duplicates an enabled entry.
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
        updateAnalytics()
        sendAnalyticsEvent("no_results")
    }

    private fun assignRandomAmenities(response: ABServiceListResponse): ABServiceListResponse {
        val amenityGroups = ArrayList<ArrayList<String>>()
        if (response.amenityGroupIds != null) {
            for (entry in response.amenityGroupIds?.entries!!) {
                amenityGroups.add(entry.value)
            }
        }
        response.serviceDetailsList?.let { serviceDetailsList ->
            // shared across all services of the response
            var amenityCount = 0
            for (details in serviceDetailsList) {
                val randomAmenities = matchAmenities(details.amenities_list, amenityGroups) as List<ABAmenities>
                if (randomAmenities.isNotEmpty() &&
                    (amenityCount == 1 && randomAmenities.size > 2 || amenityCount == 2 && randomAmenities.size > 1 || amenityCount == 0 && randomAmenities.size > 3)
                ) {
                    amenityCount += randomAmenities.size
                }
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

    private fun processServiceListResponse(response: ABServiceListResponse?) {
        serviceListResponse = response?.let { assignRandomAmenities(it) }
        // These numbers record the response order, which the recommendation step uses to restore
        // the order of non-recommended services.
        serviceListResponse?.serviceDetailsList?.forEachIndexed { index, details ->
            details.setSeaqNo(index)
        }
        cacheServiceList(serviceListResponse, currentSearchDate)
        val sourceOfSelection: String = util.sourceOfSelection
        val returnJourney: String = application.resources.getString(com.app.abhibus.R.string.from_return_journy)
        if (sourceOfSelection.equalsIgnoreCase(returnJourney)) {
            // A fresh object is set first, and the block below fills that same object. Source and
            // destination are swapped from the current search, while the dates are copied
            // unchanged.
            searchBundle?.setReturnJourneyAbSearchData(ABSearchData())
            searchBundle?.let { bundle ->
                bundle.setReturnJourneyAbSearchData(bundle.returnJourneyAbSearchData?.apply {
                    sourceId = searchData?.destinationId
                    destinationId = searchData?.sourceId
                    sourceName = searchData?.destinationName
                    destinationName = searchData?.sourceName
                    rdate = searchData?.rdate
                    jDate = searchData?.jDate
                    returnServiceNo = searchData?.returnServiceNo
                })
            }
            searchBundle?.setReturnTopOperatorResponse(topOperatorResponse)
        } else {
            searchBundle?.setOnwardTopOperatorResponse(topOperatorResponse)
        }
        // Only the first overlay message is published, and the rest are ignored.
        if (serviceListResponse?.overlayMessages != null && serviceListResponse?.overlayMessages!!.size > 0) {
            serviceListResponse?.overlayMessages?.get(0)?.let { overlay ->
                overlayLiveData.postValue(overlay)
            }
        }
        if (response != null) {
            updateFiltersFromResponse(response)
        }
        filterPairs.postValue(buildFilterPair(response))
        statusMessage.postValue("")
        filterBanners.postValue(response?.fiterBanners)
        resultCount.postValue(response?.serviceDetailsList?.size.toString())
        updateServiceList(response?.serviceDetailsList as ArrayList<ABServiceDetails>)
        loadingState.postValue(false)
        onResponseProcessed(response)
        refreshFilters()
    }

    private fun getServiceByOperatorId(operatorIdDeepLink: String?): ABServiceDetails? {
        return serviceListResponse?.serviceDetailsList?.firstOrNull { it.operatorId == operatorIdDeepLink }
    }

    private fun clearBusTypeGridSelection() {
        // The array's models are changed in place. The mapped result is discarded, and the same
        // array is posted.
        busTypeGrid2.map { model ->
            model.isSelected = false
            model
        }
        busTypeGrid.postValue(busTypeGrid2)
    }

    private fun clearDepartureTime() {
        departureTimeFilters.clear()
        filterResetFlag.postValue(true)
    }

    private fun clearTravelNameSelection() {
        if (serviceListResponse?.travelNamesList != null && serviceListResponse?.travelNamesList!!.size > 0) {
            for (model in serviceListResponse?.travelNamesList!!) {
                model.isSelected = false
                model.isChecked = false
            }
        }
    }

    private fun refreshServiceList() {
        if (serviceListResponse != null) {
            // An empty or missing list posts nothing, so observers keep the previous list.
            if (serviceListResponse?.serviceDetailsList != null && serviceListResponse?.serviceDetailsList!!.isNotEmpty()) {
                updateServiceList(serviceListResponse?.serviceDetailsList as ArrayList<ABServiceDetails>)
            }
        }
    }

    private fun clearAllFilters() {
        cityListLiveData.postValue(arrayListOf("1", "2", "3", "4", "5", "6", "7", "15"))
        allFilters.value?.forEach { model ->
            model.isSelected = false
        }
        // The models were changed in place, so the same list is posted again to notify observers.
        allFilters.postValue(allFilters.value)
        allFilters.reemitValue()
    }

    private fun busServiceReArrangedRecommendedBuses() {
        util.printLog("busServiceReArrangedRecommendedBuses", " came")
        if (serviceListResponse != null && serviceListResponse!!.serviceDetailsList != null) {
            // Nothing is reordered unless there are services and a recommendation list. In that
            // case no landing event is sent from here.
            if (serviceListResponse!!.serviceDetailsList.size > 0 && topOperatorResponse.reco_list != null) {
                val sourceOfSelection: String = util.sourceOfSelection
                val returnJourney: String = application.resources.getString(com.app.abhibus.R.string.from_return_journy)
                if (sourceOfSelection.equalsIgnoreCase(returnJourney)) {
                    searchBundle?.setReturnTopOperatorResponse(topOperatorResponse)
                } else {
                    searchBundle?.setOnwardTopOperatorResponse(topOperatorResponse)
                }
                val serviceDetailsList: List<ABServiceDetails> = serviceListResponse!!.serviceDetailsList
                val recoList = topOperatorResponse.reco_list
                val recommendedList = ArrayList<ABServiceDetails>()
                val otherList = ArrayList<ABServiceDetails>()
                val arrangedList = ArrayList<ABServiceDetails>()
                util.printLog(ABSearchBusActivityNew.TAG, "LIST SIZE: " + serviceDetailsList.size)
                for (details in serviceDetailsList) {
                    // A service bound in an earlier pass keeps its binding. A recommendation with
                    // a non-null bindStatus is skipped, so each recommendation binds at most one
                    // service, and the break makes each service bind at most one recommendation.
                    if (!details.isRecommendedBindStatus) {
                        for (i in 0 until recoList.size) {
                            if (recoList[i] != null) {
                                val topOperator = recoList[i]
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
                                        // The reco-shown flag goes to the return or onward side of
                                        // the bundle, using the same rule that stores the top
                                        // operator response.
                                        val selectionSource: String = util.sourceOfSelection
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
                util.printLog(ABSearchBusActivityNew.TAG, "LIST SIZE: " + recommendedList.size)
                util.printLog(ABSearchBusActivityNew.TAG, "LIST SIZE: " + otherList.size)
                // After this sort, distinctBy keeps the first service per bus type in comparator
                // order.
                Collections.sort(recommendedList, ScoreComparator())
                // keep only the best scored service per bus type, the rest go back to the normal list
                val topRecommended = recommendedList.distinctBy { it.busTypeMapID } as MutableList<ABServiceDetails>
                // Services dropped as duplicates lose their binding so they are treated as normal
                // results again.
                val duplicates = recommendedList.filterIndexed { _, details -> !topRecommended.contains(details) }
                for (details in duplicates) {
                    details.isRecommendedBindStatus = false
                }
                otherList.addAll(duplicates)
                // sortBy is stable, so the second sort decides the final order and the score only
                // breaks ties. Bind positions are distinct because a recommendation binds once, so
                // the order follows the recommendation list.
                topRecommended.sortBy { it.localScore }
                topRecommended.sortBy { it.recommendedBindPosition }
                // Non-recommended services, including unbound duplicates, return to their response
                // order through the earlier sequence numbers.
                otherList.sortBy { it.seaqNo }
                arrangedList.addAll(topRecommended)
                arrangedList.addAll(otherList)
                // Renumbering makes the sequence number match the new position. A later pass then
                // treats this order as the original one.
                arrangedList.forEachIndexed { index, details ->
                    details.setSeaqNo(index)
                }
                for (details in topRecommended) {
                    util.printLog(
                        ABSearchBusActivityNew.TAG,
                        "RECOMMENDED SERVICE service matched: " + details.localScore + "  " +
                            details.travelerAgentName + " " + details.safetyImgMapID + " " +
                            details.busTypeMapID
                    )
                }
                // The stored response now holds the reordered list, and the filter pairs are
                // rebuilt from it.
                serviceListResponse!!.serviceDetailsList = arrangedList
                filterPairs.postValue(buildFilterPair(serviceListResponse))
                sendSrpLandingEvent()
                return
            }
        }
    }
}
