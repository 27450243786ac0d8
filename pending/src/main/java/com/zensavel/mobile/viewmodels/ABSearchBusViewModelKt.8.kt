package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABSERPFilterModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABSerpAnalyticsModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.Locale

/**
 * View model for the bus search results screen. It holds search, selection and experiment state,
 * and builds analytics params for each named event from that state.
 */
class ABSearchBusViewModelKt(private val application: Application) : AndroidViewModel(application), LifecycleOwner, ApiCallbacks.Listener {

    private var origin = ""
    private var destinationLabel: String = ""
    private var boardingLabel: String? = null
    private var resetSource: String = ""
    private var journeyDate: String? = null
    private var recoShown: Boolean = false
    private var dateChanged: Boolean = false
    private var hasRecentFilters: Boolean = false
    private var bannerClicked: Boolean = false
    private var fromPriceInsight: Boolean = false
    private var busQEdgeExp: Boolean = false
    private var isRefineSort: Boolean = false
    private var operatorId: String? = null
    private  var fingerprintId: String? = null
    private  var clickType: String? = null
    private  var rtcCloseSource: String = ""
    private  var rtcOriginSource: String = ""
    private  var filterEventSource: String? = null
    private  var filterSummary: String? = null
    private  var deepLinkOperator: String? = null
    private  var offerUrl: String? = null
    private  var piFilterName: String? = null
    private  var errorMessage: String = ""

    var searchBundle: ABSearchBundle? = null
    private var topOperatorResponse: ABTopOperatorResponse? = null
    private val analyticsModel: ABSerpAnalyticsModel = ABSerpAnalyticsModel()
    private var extraParams: HashMap<String, Any>? = null
    private var extraParams2: HashMap<String, String>? = null

    private var assuredTnCList: ArrayList<ABAssuredTnC>? = null
    var searchData: ABSearchData? = null
    private  var context: Context? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null

    private  var busTypeFilters: MutableLiveData<ArrayList<FilterModel>>? = null
    private  var amenityFilters: MutableLiveData<ArrayList<FilterModel>>? = null
    private  var cityFilterLiveData: MutableLiveData<ABSERPFilterModel>? = null

    /**
     * Starts in the loading state, before any results arrive.
     */
    val loadingState = MutableLiveData(true)
    private  var isAutoRefresh: Boolean = false
    private var selectedServiceDetails: ABServiceDetails? = null

    private  var serviceListResponse: ABServiceListResponse? = null

    /**
     * Starts at zero.
     */
    private val countLiveData = MutableLiveData(0)
    private  var isRefreshing: MutableLiveData<Boolean>? = null

    private  var discountTags: ArrayList<ABDiscountTagModel>? = null





    /**
     * Builds the param map for eventName from the current state and hands it to
     * trackEventWithUser. Values are read at call time, so the relevant fields must be set before
     * the event is sent.
     */
    fun sendAnalyticsEvent(eventName: String) {
        var analyticsParams: HashMap<String, Any> = HashMap<String, Any>()
        // Event names are matched without regard to case, and only the first matching branch runs.
        if (equalsIgnoreCase(eventName, "list_end_reset_exp")) {
            analyticsParams["source"] = resetSource
        } else if (equalsIgnoreCase(eventName, "srp_landing_return")) {
            var operatorName = ""
            // operator_name stays empty unless onward service details exist and carry a non-empty
            // agent name.
            if (searchBundle?.onwardAbServiceDetails != null) {
                if (!TextUtils.isEmpty(searchBundle?.onwardAbServiceDetails!!.travelerAgentName)
                ) operatorName = searchBundle?.onwardAbServiceDetails!!.travelerAgentName.toString()
            }
            analyticsParams["operator_name"] = operatorName
        } else if (equalsIgnoreCase(eventName, "filters_reset_click")) {
            // With no explicit source, the reset is attributed to the applied filters sticky bar.
            analyticsParams["origin_source"] = filterEventSource ?: "applied_filters_sticky"
            filterSummary?.let { analyticsParams["filters_removed"] = it }
        } else if (equalsIgnoreCase(eventName, "edge_return_srp_filter_avail")) {
            // avail_type follows the stored refine setting at send time, not the setting in force
            // when the screen opened.
            if (AppPreferences.getInstance().isEdgeReturnRefineEnabled) {
                analyticsParams["avail_type"] = "refine"
            } else {
                analyticsParams["avail_type"] = "filter"
            }
        } else if (equalsIgnoreCase(eventName, "edge_return_srp_filter_ignore")) {
            clickType?.let { analyticsParams["click_type"] = it }
        } else if (equalsIgnoreCase(eventName, "srp_landing")) {
            val srpExpFilterResponse: SrpExpFilterResponse? =
                AppPreferences.getInstance().srpExpFilter
            var type: Int? = null
            if (srpExpFilterResponse != null) type = srpExpFilterResponse.type
            // Only types 1, 2 and 3 map to a filter_type; any other value, or no stored
            // experiment, leaves the key out.
            if (type != null && type == 1) {
                analyticsParams["filter_type"] = "operator_filter"
            } else if (type != null && type == 2) {
                analyticsParams["filter_type"] = "boarding_point_filter"
            } else if (type != null && type == 3) {
                analyticsParams["filter_type"] = "dropping_point_filter"
            }


            // The journey date is reformatted from year-first to day-first, and only when
            // searchData and its jDate exist.
            if (searchData != null && searchData?.jDate != null
            ) analyticsParams["date_of_travel"] = utilsHelper.anyToAnyDateFormatter(
                "yyyy-MM-dd",
                "dd-MM-yyyy",
                searchData?.jDate!!
            )


            // The value is the operator count as an Int when the list exists, and an empty string
            // otherwise, so consumers receive mixed types under this key.
            analyticsParams["number_of_operators"] =
                if (serviceListLiveData.value?.topRatedOperatorList != null)
                    serviceListLiveData.value!!.topRatedOperatorList!!.size else ""
            // String concatenation turns the list into its text form; when operatorFilterInfo or
            // the list is absent the value is the text "null".
            analyticsParams["position"] = "" + serviceListLiveData.value?.operatorFilterInfo?.positionFilterList
            analyticsParams["position_frequency"] = "" + serviceListLiveData.value?.operatorFilterInfo?.repeatAfterPosition
            // "yes" only for filter type 1 and only when a top rated operator list was returned.
            analyticsParams["instream_filter_exp"] =
                if (serviceListLiveData.value?.topRatedOperatorList != null && srpExpFilterResponse != null && type != null && type == 1) "yes" else "no"

            analyticsParams["return_deal_unlocked"] =
                if (serviceListLiveData.value?.edgeReturnOfferInfo != null) "yes" else "no"
            analyticsParams["edge_return_popup_exp"] =
                if (serviceListLiveData.value?.edgeReturnOfferInfo != null) "yes" else "no"
            // extraParams2 is merged before the fixed keys below, so any of those names it also
            // contains are overwritten.
            if (extraParams2 != null) analyticsParams.putAll(extraParams2!!)
            // The day offset is computed from analyticsModel.jdate, while date_of_travel above
            // comes from searchData; the two can differ if the models are out of step.
            analyticsParams["days_in_future"] = AppPreferences.getInstance().getDaysInFuture(
                analyticsModel.jdate,
                AppPreferences.getInstance()
                    .formatCurrentDate("yyyy-MM-dd")
            )
            analyticsParams["business"] = utilsHelper.businessMode
            analyticsParams["origin"] = origin
            analyticsParams["price_inshight_shown"] = bannerClicked
            analyticsParams["pi_enable"] = utilsHelper.priceFilter?.isEnable ?: false

            if (analyticsModel.sourcename != null && analyticsModel.destinationname != null) analyticsParams["route"] =
                analyticsModel.sourcename + "-" + analyticsModel.destinationname

            // Key names are prefixed with the business mode, so a mode of X yields keys such as
            // X_source and X_source_id.
            if (analyticsModel.sourcename != null) analyticsParams[utilsHelper.businessMode + "_source"] = analyticsModel.sourcename!!
            if (analyticsModel.sourceid != null) analyticsParams[utilsHelper.businessMode + "_source_id"] = analyticsModel.sourceid!!
            if (analyticsModel.destinationname != null) analyticsParams[utilsHelper.businessMode + "_destination"] =
                analyticsModel.destinationname!!
            if (analyticsModel.destinationid != null) analyticsParams[utilsHelper.businessMode + "_destination_id"] =
                analyticsModel.destinationid!!
            if (analyticsModel.jdate != null) analyticsParams[utilsHelper.businessMode + "_departure_date"] =
                analyticsModel.jdate!!
            // X_isreturn is always set, true only when a return date exists.
            if (analyticsModel.rdate != null) {
                analyticsParams[utilsHelper.businessMode + "_return_date"] = analyticsModel.rdate!!
                analyticsParams[utilsHelper.businessMode + "_isreturn"] = true
            } else {
                analyticsParams[utilsHelper.businessMode + "_isreturn"] = false
            }
            // Refine sort takes precedence over refine filter. A null operatorId still gives the
            // text "null" under refine sort, because toString on a null String? yields "null".
            if (isRefineSort) {
                analyticsParams["refine_operator_id"] = operatorId.toString()
                analyticsParams["search_mode"] = "refine_sort"
            } else if (operatorId != null && operatorId!!.isNotEmpty()) {
                analyticsParams["refine_operator_id"] = operatorId.toString()
                analyticsParams["search_mode"] = "refine_filter"
            }

            // A non-null boardingLabel overrides any refine search_mode with quick_filter, even
            // when it is empty; filter_id is added only for a non-empty label.
            if (boardingLabel != null) {
                analyticsParams["search_mode"] = "quick_filter"
                if (boardingLabel != null && boardingLabel!!.isNotEmpty()) analyticsParams["filter_id"] = boardingLabel!!
            }
            analyticsParams["recent_applied_filter"] = hasRecentFilters
            analyticsParams["bus_q_edge_exp"] = busQEdgeExp
            if (utilsHelper.isMlEnabled) {
                analyticsParams["reco_shown"] = if (recoShown) "YES" else "NO"
                analyticsParams["reco_selected"] =
                    if (selectedServiceDetails != null && selectedServiceDetails!!.isRecommendedBindStatus
                    ) "YES" else "NO"

                // When recoShown is true, topOperatorResponse must already be set; reco_type is
                // added only for a non-empty rec_type.
                if (recoShown && topOperatorResponse!!.rec_type != null && topOperatorResponse!!.rec_type!!.isNotEmpty())
                    analyticsParams["reco_type"] = topOperatorResponse!!.rec_type!!
            }
            // no_results is true for a missing response, a missing service list or an empty one.
            analyticsParams["no_results"] =
                (serviceListResponse == null || serviceListResponse!!.serviceDetailsList == null || serviceListResponse!!.serviceDetailsList!!.size == 0)
            if (serviceListResponse != null && serviceListResponse!!.serviceDetailsList != null) analyticsParams["service_count"] =
                "" + serviceListResponse!!.serviceDetailsList!!.size
            // srp_landing requires searchBundle and its onward search data to be non-null.
            // bus_route_doj joins source, destination and journey date with hyphens.
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null && searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null && searchBundle!!.onwardJourneyAbSearchData!!.jDate != null
            ) analyticsParams["bus_route_doj"] = searchBundle!!.onwardJourneyAbSearchData!!
                .sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!
                .destinationName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.jDate
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null && searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null
            ) analyticsParams["bus_route"] = searchBundle!!.onwardJourneyAbSearchData!!
                .sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            if (serviceListResponse != null) {
                // When a service list response is held, smileyOffers must be non-null as well;
                // each non-null key and value pair from it becomes its own param under the offer's
                // own key. These are written after the standard keys, so an offer key with the
                // same name replaces the earlier value.
                if (serviceListResponse?.smileyOffers?.size!! > 0) {
                    for ((index, value) in serviceListResponse?.smileyOffers!!) {
                        if (index != null && value != null) analyticsParams[index] = value
                    }
                }

                if (serviceListResponse?.quickFiltersList != null && serviceListResponse?.quickFiltersList?.size!! > 0) {
                    // singleOrNull returns null when there are zero matches or more than one, so a
                    // list that carries filter "5" twice reports bus_q_cheapest as false.
                    analyticsParams["bus_q_cheapest"] =
                        (serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "5" }
                            .singleOrNull() != null)
                    // True if exactly one entry exists for at least one of the price filter ids
                    // "10", "8" or "9"; duplicates of one id do not count for that id.
                    analyticsParams["bus_q_price_filters"] =
                        ((serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "10" }
                            .singleOrNull() != null)
                                || (serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "8" }
                            .singleOrNull() != null)
                                || (serviceListResponse!!.quickFiltersList!!.filter { filterItem -> filterItem.filterID == "9" }
                            .singleOrNull() != null))
                    if (serviceListResponse != null && serviceListResponse!!.quickFiltersList != null) {
                        for (filterModel in serviceListResponse!!.quickFiltersList!!) {
                            // Quick filter ids "6" and "7" need context to be set; their values
                            // are the localized day and night labels from resources.
                            if (filterModel.filterID == "6") {
                                analyticsParams["daytime"] = context!!.resources
                                    .getString(R.string.dayTime)
                            }
                            if (filterModel.filterID == "7") {
                                analyticsParams["nightime"] = context!!.resources
                                    .getString(R.string.nightTime)
                            }
                            if (filterModel.filterID == "8") {
                                // Filter "8" requires maxPrice and filter "10" requires minPrice
                                // to be non-null.
                                analyticsParams["below_A"] = filterModel.maxPrice!!
                            }
                            if (filterModel.filterID == "10") {
                                analyticsParams["above_B"] = filterModel.minPrice!!
                            }
                            if (filterModel.filterID == "9") {
                                // Written as "min - max", for example min 300 and max 600 give
                                // "300 - 600"; a missing bound appears as "null".
                                analyticsParams["bw_AB"] =
                                    filterModel.minPrice + " - " + filterModel.maxPrice
                            }
                        }
                    }

                    // The same map object is kept, not a copy, and only when the quick filter list
                    // is non-empty; otherwise extraParams keeps whatever it held before.
                    extraParams = analyticsParams
                }
            }
        } else if (equalsIgnoreCase(eventName, "no_results")) {
            // The error message and received_at are sent only when present.
            if (errorMessage.isNotEmpty()) analyticsParams["error_message"] = errorMessage
            if (journeyDate != null) {
                analyticsParams["received_at"] = journeyDate!!
            }
            if (searchData != null && searchData?.jDate != null) analyticsParams["date_of_travel"] =
                utilsHelper.anyToAnyDateFormatter(
                    "yyyy-MM-dd",
                    "dd-MM-yyyy",
                    searchData?.jDate!!
                )
            // reason carries destinationLabel, which starts out as an empty string.
            analyticsParams["reason"] = destinationLabel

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
            // is_return is always set, true only when a return date exists.
            if (searchData?.rdate != null) {
                analyticsParams[utilsHelper.businessMode + "_return_date"] = searchData?.rdate!!
                analyticsParams["is_return"] = true
            } else
                analyticsParams["is_return"] = false

            if (searchData?.sourceName != null && searchData?.destinationName != null) analyticsParams["route"] =
                searchData?.sourceName + "-" + searchData?.destinationName
        } else if (equalsIgnoreCase(eventName, "serp_offer_banner_clicked")) {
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
            // The offer position comes from deepLinkOperator and is added only when it is
            // non-empty; the offer URL likewise.
            if (deepLinkOperator != null && !TextUtils.isEmpty(deepLinkOperator)) analyticsParams[utilsHelper.businessMode + "_offer_position"] =
                deepLinkOperator!!
            if (offerUrl != null && !TextUtils.isEmpty(offerUrl)) analyticsParams[utilsHelper.businessMode + "_offer_url"] =
                offerUrl!!
        } else if (equalsIgnoreCase(eventName, "bus_date_change")) {
            analyticsParams["isreturn"] = analyticsModel.is_returnDateSelected
            analyticsParams["date_changed"] = true
        } else if (equalsIgnoreCase(eventName, "bus_return_skip")) {
            // Each return route field is added only when present in analyticsModel.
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
        } else if (equalsIgnoreCase(eventName, "Bus_serp_special_tags")) {
            // Nothing but the event name is sent when no service is selected.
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
        } else if (equalsIgnoreCase(eventName, "bus_selected_onward")) {
            // extraParams2 goes in first so every key set further down for this event takes
            // priority over it.
            extraParams2?.let { analyticsParams.putAll(it) }
            logOperatorSelection("Operator_Selected")
            selectedServiceDetails?.let { bundleServiceDetails ->
                bundleServiceDetails.returnDealMode?.let { analyticsParams.put("return_deal_mode", it) }
                bundleServiceDetails.returnTripExpiryDays?.let { analyticsParams.put("return_trip_expiry_days", it) }
                bundleServiceDetails.edgeDealType?.let { analyticsParams.put("edge_deal_type", it) }
                bundleServiceDetails.returnOverride?.let { analyticsParams.put("return_override", it) }

                analyticsParams.put("edge_deal",
                    if (bundleServiceDetails.edgeDeals != null) "yes" else "no")

                // Sent as the text "true" or "false" here. When a service is selected, the Boolean
                // comparison against R.string.isRTC further down replaces this value.
                analyticsParams.put("is_rtc",
                    if (bundleServiceDetails.isRTC != null)
                        if (bundleServiceDetails.isRTC == "1") "true" else "false"
                    else "false")

                // The returned map replaces the working map, so every put after this line goes
                // into whatever addDiscountTagParams returns.
                analyticsParams =
                    ABKUtil.addDiscountTagParams(analyticsParams, discountTags)

                bundleServiceDetails.busNo?.let { analyticsParams.put("bus_no", it) }
            }

            // When both an alternate date and an alternate route cross sell exist, "buses"
            // replaces "dates" because it is written second.
            if (getOptionalAlternateDate() != null) {
                analyticsParams.put("origin_source_1", "dates")
            }
            if (getAlternateRouteCrossSellFlag() != null) {
                analyticsParams.put("origin_source_1", "buses")
            }
            // Experiment filter flags from the bundle are copied only when present.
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

                // route-doj joins source, destination and journey date with hyphens, and only when
                // all three exist.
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
                // Inside this block onwardAbServiceDetails must be non-null; the earlier safe
                // calls do not guard these lines.
                if (searchBundle!!.onwardAbServiceDetails!!.serviceKey != null) {
                    analyticsParams.put("service_id", searchBundle!!.onwardAbServiceDetails!!.serviceKey!!)
                }
                // isreturn is true only when return search data exists and carries a return date.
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
                // isAssured is true only for the value "1", compared without regard to case.
                if (selectedServiceDetails?.isAssuredOperator != null) {
                    analyticsParams["isAssured"] =
                        equalsIgnoreCase(selectedServiceDetails?.isAssuredOperator.toString(), "1")

                }
                // safe_t is added only when safety is enabled with "1" and a non-empty safety
                // image map id is present; otherwise the key is absent rather than false.
                if (selectedServiceDetails?.safetyEnable != null
                    && !equalsIgnoreCase(selectedServiceDetails?.safetyEnable.toString(), "")
                    && equalsIgnoreCase(selectedServiceDetails?.safetyEnable.toString(), "1") &&
                    selectedServiceDetails?.safetyImgMapID!=null
                    && !equalsIgnoreCase(selectedServiceDetails?.safetyImgMapID.toString(), "")
                ) {
                    analyticsParams["safe_t"]=true
                }
                if (searchBundle?.onwardAbServiceDetails!!.uniqueOperatorName != null) {
                    analyticsParams.put("unique_operator_name", searchBundle?.onwardAbServiceDetails!!.uniqueOperatorName!!)
                }
            }


            // Reco keys are sent only when ML is enabled. When the chosen service was not a
            // recommended one, recommendedBindPosition must be non-null.
            if (selectedServiceDetails != null) {
                if (utilsHelper.isMlEnabled) {
                    if (recoShown) {
                        analyticsParams["reco_shown"] = "YES"
                        if (recoShown && topOperatorResponse!!.rec_type != null) analyticsParams["reco_type"] =
                            topOperatorResponse!!.rec_type ?: ""

                    } else {
                        analyticsParams["reco_shown"] = "NO"
                    }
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
                // A service counts as RTC only when its isRTC matches the R.string.isRTC resource,
                // compared without regard to case.
                analyticsParams["is_rtc"] =
                    (selectedServiceDetails!!.isRTC != null && equalsIgnoreCase(
                        selectedServiceDetails!!.isRTC!!,
                        application.resources.getString(R.string.isRTC)
                    ))
                if (selectedServiceDetails!!.fare != null) analyticsParams["fare"] =
                    selectedServiceDetails!!.fare!!
                if (selectedServiceDetails!!.busType != null) analyticsParams["seat_type"] =
                    selectedServiceDetails!!.busType!!
                if (selectedServiceDetails!!.busTypeName != null) analyticsParams["bus_make"] =
                    selectedServiceDetails!!.busTypeName!!
            }
            // SRTC and KSRTC view and close flags are read from analyticsModel at send time.
            analyticsParams["ksrtc_page_viewed"] = analyticsModel.is_ksrtc_viewed
            analyticsParams["ksrtc_closed"] = analyticsModel.is_ksrtc_close_pressed
            analyticsParams["srtc_page_opened"] = analyticsModel.is_srtc_viewed
            analyticsParams["srtc_page_closed"] = analyticsModel.is_srtc_closed
            analyticsParams["from_price_insight"] = fromPriceInsight
        } else if (equalsIgnoreCase(eventName, "bus_selected_return")) {
            // For a return selection, selectedServiceDetails is the return leg; onward leg details
            // are read from searchBundle.
            logOperatorSelection("Operator_Selected")
            // bus_no and unique_operator_name come from the return service held in searchBundle,
            // not from selectedServiceDetails.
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
                    // isreturn is always true once return search data exists, even when no rdate
                    // is present.
                    analyticsParams["isreturn"] = true
                    if (selectedServiceDetails?.safetyEnable != null && !equalsIgnoreCase(
                            selectedServiceDetails?.safetyEnable.toString(),
                            ""
                        )
                        && equalsIgnoreCase(selectedServiceDetails?.safetyEnable.toString(), "1") && selectedServiceDetails!!.safetyImgMapID != null && !equalsIgnoreCase(
                            selectedServiceDetails!!.safetyImgMapID.toString(),
                            ""
                        )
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
                        searchBundle!!.onwardAbServiceDetails!!.isRTC != null && equalsIgnoreCase(
                            searchBundle!!.onwardAbServiceDetails!!.isRTC!!,
                            application.resources.getString(R.string.isRTC)
                        )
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
                if (utilsHelper.isMlEnabled) {
                    if (recoShown) {
                        analyticsParams["reco_shown"] = "YES"
                    } else {
                        analyticsParams["reco_shown"] = "NO"
                    }
                    if (selectedServiceDetails!!.isRecommendedBindStatus) analyticsParams["reco_selected"] =
                        "YES" else analyticsParams["reco_selected"] = "NO"
                    // With ML enabled, recommendedBindPosition must be non-null here, whether or
                    // not the service was a recommended one.
                    analyticsParams["reco_selected_position"] =
                        selectedServiceDetails!!.recommendedBindPosition!!
                    if (recoShown && topOperatorResponse!!.rec_type != null) analyticsParams["rtn_reco_type"] =
                        topOperatorResponse!!.rec_type ?: ""
                }

                if (selectedServiceDetails!!.startTimeTwfFormat != null) analyticsParams["return_time"] =
                    selectedServiceDetails!!.startTimeTwfFormat!!
                if (selectedServiceDetails!!.travelerAgentName != null) analyticsParams["return_operator"] =
                    selectedServiceDetails!!.travelerAgentName!!
                analyticsParams["return_is_rtc"] = selectedServiceDetails!!.isRTC != null && equalsIgnoreCase(selectedServiceDetails!!.isRTC!!, application.resources.getString(
                        R.string.isRTC))
                if (selectedServiceDetails!!.fare != null) analyticsParams["return_fare"] =
                    selectedServiceDetails!!.fare!!
                if (selectedServiceDetails!!.busType != null) analyticsParams["return_bus_type"] =
                    selectedServiceDetails!!.busType!!
                if (selectedServiceDetails!!.busTypeName != null) analyticsParams["return_bus_make"] =
                    selectedServiceDetails!!.busTypeName!!
            }
            analyticsParams["ksrtc_page_viewed"] = isAutoRefresh
            analyticsParams["ksrtc_closed"] = analyticsModel.is_ksrtc_close_pressed
            analyticsParams["srtc_page_opened"] = analyticsModel.is_srtc_viewed
            analyticsParams["srtc_page_closed"] = analyticsModel.is_srtc_closed
        } else if (equalsIgnoreCase(eventName, "Whatsapp_retarget_fail")) {
            if (fingerprintId != null) {
                // Type is set only for an exact match with one of the three message resources; any
                // other fingerprintId leaves it out.
                if (fingerprintId == application.getString(R.string.service_cancelled_msg)) analyticsParams["Type"] =
                    "Service_not_available" else if (fingerprintId == application.getString(R.string.service_sold_out_msg)) analyticsParams["Type"] =
                    "Sold_out" else if (fingerprintId == application.getString(R.string.service_not_available_msg)) analyticsParams["Type"] =
                    "Journey_time_lapsed"
            }
        } else if (equalsIgnoreCase(eventName, "Bus_details_view")) {
            if (selectedServiceDetails != null) {
                // Name and rating are joined with a hyphen; a missing part appears as "null".
                analyticsParams["operator-name-operator-rating"] =
                    selectedServiceDetails!!.travelerAgentName + "-" + selectedServiceDetails!!.rating
                // isAssured is true only when isAssuredOperator matches the R.string.isAssured
                // resource, ignoring case.
                analyticsParams["isAssured"] =
                    (selectedServiceDetails!!.isAssuredOperator != null && equalsIgnoreCase(
                        selectedServiceDetails!!.isAssuredOperator!!,
                        application.resources.getString(R.string.isAssured)
                    ))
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
                selectedServiceDetails!!.isRTC != null && equalsIgnoreCase(
                    selectedServiceDetails!!.isRTC!!,
                    application.resources.getString(R.string.isRTC)
                )

            // origin_source is the localized SERP label from resources.
            analyticsParams["origin_source"] = application.getString(R.string.SERP)

        } else if (equalsIgnoreCase(eventName, "srp_rtc_close")) {
            // Common params are added first and the result replaces the map, so the two keys below
            // override any same-named common keys.
            analyticsParams = addCommonEventParams(analyticsParams)
            analyticsParams["origin_source".lowercase(Locale.ROOT)] = rtcOriginSource
            analyticsParams["operator"] = rtcCloseSource
        } else if (equalsIgnoreCase(eventName, "price_insight_filter_name")) {
            // Each price insight event requires searchBundle, its onward search data, source and
            // destination ids and names, and jDate to be non-null.
            analyticsParams["bus_route"] =
                searchBundle!!.onwardJourneyAbSearchData!!.sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            analyticsParams["source_id"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceId!!
            analyticsParams["source"] = searchBundle!!.onwardJourneyAbSearchData!!.sourceName!!
            analyticsParams["destination_id"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationId!!
            analyticsParams["destination"] =
                searchBundle!!.onwardJourneyAbSearchData!!.destinationName!!
            analyticsParams["journey_date"] = searchBundle!!.onwardJourneyAbSearchData!!.jDate!!
            // piFilterName must be set before this event is sent.
            analyticsParams["pi_filter_name"] = piFilterName!!
        } else if (equalsIgnoreCase(eventName, "price_insight_fab")) {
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
        } else if (equalsIgnoreCase(eventName, "price_insight_auto_open")) {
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
        } else if (equalsIgnoreCase(eventName, "instream_filter_exp")) {
            // bus_route is added only when both names exist, but searchBundle and its onward
            // search data must still be non-null.
            if (searchBundle!!.onwardJourneyAbSearchData!!.sourceName != null && searchBundle!!.onwardJourneyAbSearchData!!.destinationName != null) {
                analyticsParams["bus_route"] =
                    searchBundle!!.onwardJourneyAbSearchData!!.sourceName + "-" + searchBundle!!.onwardJourneyAbSearchData!!.destinationName
            }
            analyticsParams["filter_type"] = "Bus Partner"
        }
        // Every event is tracked, including names that match no branch, which go out with an empty
        // param map.
        utilsHelper.trackEventWithUser(eventName, analyticsParams)
    }


}
