package com.zensavel.mobile.viewmodels

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorRequest
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.ScoreComparator
import com.zensavel.mobile.utils.buildSerpFilters
import com.app.abhibus.R
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABSearchBusViewModelKt(
    private val application: Application
) : AndroidViewModel(application), LifecycleOwner, ApiCallbacks.Listener {

    private lateinit var busTypeFilters: MutableLiveData<ArrayList<FilterModel>>
    private var clickType: String? = null
    private var filterModels: List<FilterModel>? = null
    private var topOperatorResponse: ABTopOperatorResponse? = null
    private lateinit var hasBusPhotos: MutableLiveData<Boolean>
    private val isRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    private var lastFilterValue: String? = null
    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    private lateinit var destinationLiveData: MutableLiveData<String>
    private var user: User? = null
    private var searchData: ABSearchData? = null
    private var serviceListResponse: ABServiceListResponse? = null
    private var busQEdgeExp = false

    private fun requestTopOperatorsFromServer() {
        val recommendedBusRequest = ABTopOperatorRequest()
        val rUser = if (user == null) "NA" else user!!.mobileNumber
        recommendedBusRequest.userid = rUser
        recommendedBusRequest.src_id = searchData?.sourceId
        recommendedBusRequest.dest_id = searchData?.destinationId
        recommendedBusRequest.src = searchData?.sourceName
        recommendedBusRequest.dest = searchData?.destinationName
        // When offline no request is made and nothing is posted.
        if (getUtilsHelper().isOnline) {
            // Runs on the IO dispatcher and is cancelled when the ViewModel is cleared.
            viewModelScope.launch(Dispatchers.IO) {
                TopOperatorRequestCoroutine(recommendedBusRequest, this@ABSearchBusViewModelKt)
            }
        }
    }

    private fun fetchTopOperators(rUserId: String) {
        try {
            viewModelScope.launch {
                SingleOperatorSearchCoroutine(rUserId, this@ABSearchBusViewModelKt)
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
        // A name is returned only for a unique match. No match, or two or more rows with the same
        // filterID, yields "".
        val matched: FilterModel? = travelNamesList.filter { it.filterID == travelerAgentNameMapID }
            .takeIf { it.size == 1 }?.get(0)
        if (matched != null && matched.filterName != null) {
            travelerName = matched.filterName
        }
        return travelerName
    }

    private fun updateJourneyDateFilter() {
        if (getUtilsHelper().sourceOfSelection.equals(
                application.resources.getString(R.string.from_onward_journy),
                ignoreCase = true
            )
        ) {
            // Onward selection saves jDate with true, and return selection saves rdate with false.
            // Any other sourceOfSelection saves nothing, and a null searchData passes a null date.
            saveRecentSearch(
                searchData,
                (if (searchData != null) searchData!!.jDate else null) as String?,
                true
            )
        } else if (getUtilsHelper().sourceOfSelection.equals(
                application.resources.getString(R.string.from_return_journy),
                ignoreCase = true
            )
        ) {
            saveRecentSearch(
                searchData,
                (if (searchData != null) searchData!!.rdate else null) as String?,
                false
            )
        }
    }


    private fun applyBusTypeFilters(serviceListResponse: ABServiceListResponse) {
        if (serviceListResponse.busTypeList != null && serviceListResponse.busTypeList.size > 0) {
            busTypeGrid2 = ABKUtil.buildBusTypeGridModels(
                busTypeGrid2,
                serviceListResponse.busTypeList,
                serviceListResponse.enable_pricedrop,
                serviceListResponse.enable_bustrack
            )
            // The grid is always published with nothing selected.
            for (ele in busTypeGrid2!!) ele.isSelected = false
            busTypeGrid.postValue(busTypeGrid2)
        }
        // Counted before quick filters are appended, so the check below sees only the server's own
        // bus types.
        val busTypeFiltersCount =
            serviceListResponse.busTypeList?.size ?: 0
        if (intent.getSerializableExtra("serviceData") == null && serviceListResponse.enableQuickFilters != null && serviceListResponse.enableQuickFilters == "1" && serviceListResponse.quickFiltersList != null && serviceListResponse.quickFiltersList.size > 0) {
            // Quick filters are appended only when no serviceData extra was passed and the server
            // sends enableQuickFilters "1" with a non-empty list.
            serviceListResponse.busTypeList.addAll(serviceListResponse.quickFiltersList)
        }
        // Filter 15 is kept only when it has a banner and is enabled
        serviceListResponse.busTypeList?.find { it.filterID == "15" }?.also {
            if (it.bannerFilter.isNullOrEmpty() || !it.enable.equals("1")) {
                serviceListResponse.busTypeList.remove(it)
            }
            // Set whenever filter 15 is present, even when it is removed just above.
            busQEdgeExp = true
        }
        if (busTypeFiltersCount < 5) {
            // With fewer than 5 server bus types, generated filters are added to fill the row.
            serviceListResponse.busTypeList.addAll(buildBusTypeFilters(serviceListResponse.busTypeList))
        }
        filterModels = serviceListResponse.busTypeList
        if (filterModels != null) {
            // Every filter starts unselected, including generated and quick filters.
            for (filterModel in filterModels!!) {
                filterModel.isSelected = false
            }
        }
        filterListLiveData.postValue(serviceListResponse.busTypeList)
    }

    private fun rearrangeRecommendedBuses(mapId: String, serviceDetails: ABServiceDetails?) {
        getUtilsHelper().logDebugMessage("busServiceReArrangedRecommendedBuses", " came")
        // A null response or list returns early. An empty list also posts nothing and does not
        // show the landing.
        if (serviceListResponse == null || serviceListResponse!!.serviceDetailsList == null) return

        if (serviceListResponse!!.serviceDetailsList.size > 0) {
            val tempList: List<ABServiceDetails> = serviceListResponse!!.serviceDetailsList
            val matchedList = ArrayList<ABServiceDetails>()
            val unmatchedList = ArrayList<ABServiceDetails>()

            // Log and split the list into matched and unmatched services
            getUtilsHelper().logDebugMessage(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + tempList.size)
            for (service in tempList) {
                // Match logic for a single top operator
                if (!service.isRecommendedBindStatus && service.safetyImgMapID != null) {
                    val safetyMapId = service.safetyImgMapID
                    if (equalsIgnoreCase(safetyMapId, mapId)) {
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
            getUtilsHelper().logDebugMessage("Search List Data", "LIST SIZE: " + matchedList.size)
            getUtilsHelper().logDebugMessage("Search List Data", "LIST SIZE: " + unmatchedList.size)

            // Sort the matched and unmatched lists
            Collections.sort(matchedList, ScoreComparator())

            if (matchedList.size > 1) {
                // sortWith is stable, so services that share a seaqNo keep the order
                // ScoreComparator gave them. With one element or none the seaqNo sort is skipped.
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
            // Renumbers seaqNo 0..n-1 in final order, matched services first. For example, 2
            // matched and 3 unmatched give the matched ones 0 and 1 and the rest 2, 3 and 4.
            for (service in finalList) {
                service.seaqNo = index
                index++
            }

            // Log matched operators
            for (service in matchedList) {
                getUtilsHelper().logDebugMessage(
                    ABSearchBusActivityNew.LOG_TAG, "RECOMMENDED SERVICE service matched: " +
                            service.localScore + "  " +
                            service.travelerAgentName + " " +
                            service.safetyImgMapID + " " +
                            service.busTypeMapID
                )
            }

            // Update the service list with sorted final list
            serviceListResponse!!.serviceDetailsList = finalList

            // Update UI and show search results
            filterPairLiveData.postValue(buildSerpFilters(serviceListResponse))
            showSrpLanding()
        }
    }

    private lateinit var assuredPhotos: MutableLiveData<Boolean>
    private var busTypeGrid2: Array<BusTypeGridViewModel>? = null


    private lateinit var networkErrorMessage: MutableLiveData<String>
    private fun resetSearchQuery() {
        // An empty lastFilterValue marks that no filter text is active while the empty state is
        // shown.
        lastFilterValue = ""
        emptyStateVisible.postValue(true)
    }


    private fun rearrangeRecommendedBusesMultipleOperators(operatorIds: List<Int>) {
        getUtilsHelper().logDebugMessage("busServiceReArrangedRecommendedBuses", " came")
        if (serviceListResponse == null || serviceListResponse!!.serviceDetailsList == null) return

        if (serviceListResponse!!.serviceDetailsList.size > 0) {
            val tempList: List<ABServiceDetails> = serviceListResponse!!.serviceDetailsList
            val matchMultipleOpList = ArrayList<ABServiceDetails>()
            val matchedList = ArrayList<ABServiceDetails>()

            // Log and split the list into matched and unmatched services
            getUtilsHelper().logDebugMessage(ABSearchBusActivityNew.LOG_TAG, "LIST SIZE: " + tempList.size)
            for (service in tempList) {
                // Match logic for multiple top operators
                if (!service.isRecommendedBindStatus && service.safetyImgMapID != null) {
                    val safetyMapId = service.safetyImgMapID
                    // Operators are matched by the numeric value of safetyImgMapID.
                    if (operatorIds.contains(safetyMapId.toInt())) {
                        service.isRecommendedBindStatus = true
                    }
                }
                // Add the service to the appropriate list based on match
                if (service.isRecommendedBindStatus) {
                    matchMultipleOpList.add(service)
                } else {
                    matchedList.add(service)
                }
            }

            getUtilsHelper().logDebugMessage("Search List Data", "LIST SIZE: " + matchMultipleOpList.size)
            getUtilsHelper().logDebugMessage("Search List Data", "LIST SIZE: " + matchedList.size)

            // Sort the matched and unmatched lists
            Collections.sort(matchMultipleOpList, ScoreComparator())

            if (matchMultipleOpList.size > 1) {
                matchMultipleOpList.sortWith(compareBy { it.seaqNo })
            }
            if (matchedList.size > 1) {
                matchedList.sortWith(compareBy { it.seaqNo })
            }

            // Add matched and unmatched services to the final list
            val finalOperatorList = ArrayList<ABServiceDetails>()
            finalOperatorList.addAll(matchMultipleOpList)
            finalOperatorList.addAll(matchedList)

            // Assign sequence numbers (seaqNo)
            var i1 = 0
            for (i in finalOperatorList.indices) {
                finalOperatorList[i].seaqNo = i1
                i1++
            }

            // Log matched services
            for (i in matchMultipleOpList.indices) {
                getUtilsHelper().logDebugMessage(
                    ABSearchBusActivityNew.LOG_TAG, "RECOMMENDED SERVICE service matched: " +
                            matchMultipleOpList[i].localScore + "  " +
                            matchMultipleOpList[i].travelerAgentName + " " +
                            matchMultipleOpList[i].safetyImgMapID + " " +
                            matchMultipleOpList[i].busTypeMapID
                )
            }

            // Update the service list with sorted final list
            serviceListResponse!!.serviceDetailsList = finalOperatorList

            // Update UI and show search results
            filterPairLiveData.postValue(buildSerpFilters(serviceListResponse))
            showSrpLanding()
        }
    }

    private val emptyStateVisible: MutableLiveData<Boolean> = MutableLiveData()

    private fun loadTopOperatorsFromCache() {
        if (getUtilsHelper().isMlEnabled) {
            val userId =
                if (user == null) getUtilsHelper().androidId else "91" + user!!.mobileNumber
            val topOperatorList: List<*>? = SugarRecord.find(
                ABTopOperatorResponse::class.java,
                "sourceId=? and destinationId=? and userId=?",
                searchData?.sourceId,
                searchData?.destinationId,
                userId
            )
            if (!topOperatorList.isNullOrEmpty()) {
                // Only the first matching cached row is used.
                val topOperator = topOperatorList[0] as ABTopOperatorResponse

                this.topOperatorResponse = topOperator
                try {
                    @SuppressLint("SimpleDateFormat") val simpleDateFormat: SimpleDateFormat =
                        SimpleDateFormat("EEEE, dd MMM,yyyy HH:mm aa", Locale.US)

                    val fromDate: Date? = simpleDateFormat.parse(
                        getUtilsHelper().formattedCurrentDate
                    )
                    val toDate: Date? = simpleDateFormat.parse(topOperator.storedTime)
                    // diff is null when either parse returns null. Then diffMinutes is null and
                    // neither the refresh nor the rearrange below runs.
                    val diff: Long? = if (toDate != null && fromDate != null) {
                        fromDate.getTime() - toDate.getTime()
                    } else {
                        null
                    }

                    getUtilsHelper().logDebugMessage(ABSearchBusActivityNew.LOG_TAG, "RECOMMENDED SERVICE DIFF: $diff")

                    // The values are components, not totals. For example, diff = 3,900,000 ms
                    // gives 0 days, 1 hour, 5 minutes and 0 seconds, so diffMinutes is always
                    // 0–59.
                    val diffSeconds: Long? = if (diff != null) diff / 1000 % 60 else null
                    val diffMinutes: Long? = if (diff != null) diff / (60 * 1000) % 60 else null
                    val diffHours: Long? = if (diff != null) diff / (60 * 60 * 1000) % 24 else null
                    val diffDays: Long? = if (diff != null) diff / (24 * 60 * 60 * 1000) else null

                    getUtilsHelper().logDebugMessage(
                        ABSearchBusActivityNew.LOG_TAG, "RECOMMENDED SERVICE %d days, %d hours, %d minutes, %d seconds%n$diffDays $diffHours $diffMinutes $diffSeconds",
                    )

                    if (diffMinutes != null) {
                        // Within the refresh interval the cached operators are applied without a
                        // server call.
                        if (diffMinutes >= getUtilsHelper().topOperatorFreqUpdate) {
                            // Need an update
                            topOperator.delete()
                            requestTopOperatorsFromServer()
                        } else {
                            rearrangeRecommendedBuses()
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure (for example an unparseable storedTime) falls back to the
                    // cached operators instead of refetching.
                    e.printStackTrace()
                    rearrangeRecommendedBuses()
                }
            } else {
                requestTopOperatorsFromServer()
            }
        } else {
            // With ML disabled, the results are shown unranked, refreshing stops and the network
            // issue message is posted.
            showSrpLanding()
            isRefreshing.postValue(false)
            networkErrorMessage.postValue(application.resources.getString(R.string.localytic_network_issue))
        }
    }


    private val busTypeGrid: MutableLiveData<Array<BusTypeGridViewModel>> = MutableLiveData()
    private lateinit var filterBanners: MutableLiveData<List<FilterBannerModel>>


}
