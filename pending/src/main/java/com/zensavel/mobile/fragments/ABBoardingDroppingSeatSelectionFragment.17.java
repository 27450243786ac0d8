package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiClient;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import listeners.MapEventListener;

/**
 * Extends BaseActivity and implements the seat-selection, API, map and hire-bus callbacks. The
 * fields below hold the screen state that trackSeatEvent reads when it builds analytics
 * parameters.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener,
        View.OnClickListener, Animation.AnimationListener, ApiClient.ApiSuccessListener, ApiClient.ApiErrorListener,
        ApiClient.ApiResponseListener, HireBusListener2, ApiClient.ApiProgressListener, ApiClient.ApiRetryListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener {

    private ABServiceDetails serviceDetails;
    private ABSeatLayoutRequest seatLayoutRequest;
    public ABSearchData searchData;

    private AppPreferences appUtils;
    private ABSearchBundle searchBundle;
    private ArrayList<String> selectedSeatNames;
    private com.google.android.material.bottomsheet.c_2 bottomSheet;
    private ArrayList<ImageView> pageIndicators;
    private ArrayList<String> pointDescriptionList;
    private ArrayList<ABDiscountTagModel> discountTags;
    private ABConcessionDetails concessionDetails;
    private LinearLayout bottomLayout;
    public boolean infoClicked;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    public boolean amenityViewed;
    private int femaleSeatCount;
    private String addressText;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private float touchStartX;
    private float totalAmount;

    List<String> seatDetails;
    private ArrayList<String> selectedSeats2;
    private CardView boardingCard2;
    public CardView droppingCard;
    private ABCustomTextView amountText;
    private ABCustomTextView seatCountText;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2;
    private ImageView arrowImage2;
    private boolean isBoardingSelected2;
    private boolean isHardPopupShown;
    private LinearLayout seatBottomLayout;
    private int selectedSeatCount2;
    private int selectedSeatCount3;
    private ExpandableListView droppingExpandableList;
    private ArrayList<String> droppingGroupTitles;
    private boolean seatLoadFailed;
    private boolean isSearched;
    private ABBoardingOrDroppingInfo selectedBoardingInfo;
    private LinearLayout footerLayout;
    private LinearLayout legendLayout2;
    private boolean isPermissionRequested;
    private boolean isFilterApplied;
    private boolean editClicked;
    private boolean ttdSelected;
    /**
     * These flags hold the strings "yes" or "no" rather than booleans because they are sent to
     * analytics exactly as stored. Each starts at "no".
     */
    String boardingLocationChanged = "no";
    String fareMode = "no";
    String boardingMapShown = "no";
    String droppingMapShown = "no";
    String boardingAvailable = "no";
    String droppingAvailable = "no";
    private String selectionOption = "";
    private String popupOriginSource = "";
    String pointType;
    String destinationCode;

    // Builds the analytics parameters for the given event and reports it.
    public void trackSeatEvent(String eventName, String str) {
        // Fetched lazily because every branch below ends by calling appUtils, and the
        // seat-selection branch also uses it for the source-of-selection checks.
        if (appUtils == null)
            appUtils = AppPreferences.getInstance();
        String identifier = "";
        int seaterCount = 0;
        int sleeperCount = 0;
        int seaterFlag = 0;
        int sleeperFlag = 0;
        HashMap<String,Object> eventParams = new HashMap<>();

        // Point-selection, map, legend, policy and missing-chart events share the route and point
        // parameters built in this block.
        if(eventName.equalsIgnoreCase("bus_boarding_onward") || eventName.equalsIgnoreCase("bus_boarding_return") || eventName.equalsIgnoreCase("bus_dropping_onward") || eventName.equalsIgnoreCase("bus_dropping_return") || eventName.equalsIgnoreCase("no_seat_chart_found") || eventName.equalsIgnoreCase("view_seat_legend") || eventName.equalsIgnoreCase("view_can_policy_seat_selection") || eventName.equalsIgnoreCase("viewmap_click") || eventName.equalsIgnoreCase("hidemap_click") || eventName.equalsIgnoreCase("options_nearby_click")){

            // Only the map and nearby-options events report pointType as selection_source. The
            // onward point events below set selection_source to destinationCode instead. The two
            // sets of names do not overlap, so neither value overwrites the other.
            if(eventName.equalsIgnoreCase("viewmap_click") || eventName.equalsIgnoreCase("hidemap_click") || eventName.equalsIgnoreCase("options_nearby_click")){
                eventParams.put("selection_source", pointType);
            }

            // selectedBoardingInfo (dropping) and selectedBoardingInfo2 (boarding) are read
            // without null checks. The matching point must already be chosen before either onward
            // event is tracked.
            if(eventName.equalsIgnoreCase("bus_boarding_onward") || eventName.equalsIgnoreCase("bus_dropping_onward")){
                if(eventName.equalsIgnoreCase("bus_dropping_onward")){
                    eventParams.put("drop_point",selectedBoardingInfo.getPlaceName());
                    eventParams.put("distance",selectedBoardingInfo.getDistance());
                    // A dropping event always reports default_location_changed as "no". Only the
                    // boarding event carries the tracked boardingLocationChanged value.
                    eventParams.put("default_location_changed","no");
                }
                else{
                    eventParams.put("boarding_point",selectedBoardingInfo2.getPlaceName());
                    eventParams.put("distance",selectedBoardingInfo2.getDistance());
                    eventParams.put("default_location_changed",boardingLocationChanged);
                }
                eventParams.put("selection_source",destinationCode);

            }

            // When searchData is null, this group sends only is_rtc, operator, searched and the
            // point fields added above.
            if (searchData != null) {
                if (eventName.equalsIgnoreCase("no_seat_chart_found")) {
                    if (searchData.getDroppingName() != null) {
                        eventParams.put("droping_point", searchData.getDroppingName());
                    }
                    if (searchData.getEndTime() != null) {
                        eventParams.put("droping_time", searchData.getEndTime());
                    }
                    if (searchData.getBoardingName() != null) {
                        eventParams.put("boarding_point", searchData.getBoardingName());
                    }
                    if (searchData.getBoardingTime() != null) {
                        eventParams.put("boarding_time", searchData.getBoardingTime());
                    }
                    if (serviceDetails != null) {
                        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                            eventParams.put("is_rtc", true);
                        } else {
                            eventParams.put("is_rtc", false);
                        }
                        if (serviceDetails.getTravelerAgentName() != null) {
                            eventParams.put("operator", serviceDetails.getTravelerAgentName());

                        }
                    }
                    if (serviceDetails != null && serviceDetails.getIsAssuredOperator() != null)
                        eventParams.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));

                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null)
                        eventParams.put("is_single_lady", seatLayoutRequest.getIsSingleLady());

                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null && searchData.getJDate() != null) {
                        // The key is built as source-destination-journey date. For example, source
                        // "Hyderabad", destination "Pune" and JDate X give "Hyderabad-Pune-X". It
                        // is set only when all three parts are non-null, while "route" below needs
                        // only the first two.
                        identifier = searchData.getSourceName() + "-" + searchData.getDestinationName() + "-" + searchData.getJDate();
                        eventParams.put("route-doj", identifier);
                    }
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                        identifier = searchData.getSourceName() + "-" + searchData.getDestinationName();
                        eventParams.put("route", identifier);
                    }
                }

                if (searchData.getSourceName() != null) {
                    eventParams.put("source", searchData.getSourceName());
                }
                if (searchData.getDestinationName() != null) {
                    eventParams.put("destination", searchData.getDestinationName());
                }
                if (searchData.getSourceId() != null) {
                    eventParams.put("source_id", searchData.getSourceId());
                }
                if (searchData.getDestinationId() != null) {
                    eventParams.put("destination_id", searchData.getDestinationId());
                }

                if (searchData.getJDate() != null) {
                    eventParams.put("journey_date", searchData.getJDate());
                }

                if (searchData.getRdate() != null) {
                    eventParams.put("isreturn", true);
                } else {
                    eventParams.put("isreturn", false);
                }

                // serviceDetails is dereferenced here without a null check, so it must be set
                // before bus_boarding_onward is tracked.
                if (eventName.equalsIgnoreCase("bus_boarding_onward"))
                    if (serviceDetails.getIsAssuredOperator() != null)
                        eventParams.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));

                // Dropping events get the dropping name and time. Every other event in this group,
                // including map and legend events, gets the boarding name and time. The keys are
                // spelled "droping_*" and must stay that way to match the other events that use
                // them.
                if (eventName.equalsIgnoreCase("bus_dropping_onward") || eventName.equalsIgnoreCase("bus_dropping_return")) {
                    if (searchData.getDroppingName() != null) {
                        eventParams.put("droping_point", searchData.getDroppingName());
                    }
                    if (searchData.getEndTime() != null) {
                        eventParams.put("droping_time", searchData.getEndTime());
                    }

                } else {
                    if (searchData.getBoardingName() != null) {
                        eventParams.put("boarding_point", searchData.getBoardingName());
                    }
                    if (searchData.getBoardingTime() != null) {
                        eventParams.put("boarding_time", searchData.getBoardingTime());
                    }
                }

                // error_message is added only for a non-null, non-empty str. Callers with nothing
                // to report can pass null.
                if (str != null && str.length() > 0) {
                    eventParams.put("error_message", str);
                }
            }
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    eventParams.put("is_rtc", true);
                } else {
                    eventParams.put("is_rtc", false);
                }
                if (serviceDetails.getTravelerAgentName() != null) {
                    eventParams.put("operator", serviceDetails.getTravelerAgentName());
                }
            }

            eventParams.put("searched",isSearched);
        }

        else  if(eventName.equalsIgnoreCase("ttd_option_viewed")){
            eventParams = addSearchParams(eventParams);
            if(isFilterApplied){
                eventParams.put("activity_type","slot_clicked");
                isFilterApplied = false;
            }
            else if(isPermissionRequested){
                eventParams.put("activity_type","proceed_clicked");
                isPermissionRequested = false;
            }
            else if(editClicked){
                eventParams.put("activity_type","edit");
                editClicked = false;
            }
            else {
                eventParams.put("activity_type","close");
                editClicked = false;
            }
            appUtils.trackEventWithUser(eventName,eventParams);
        }
        else if(eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_selection_return")) {
            // Retarget_source is set only on the onward event, and only when hasRouteId() holds.
            if(eventName.equalsIgnoreCase("seat_selection_onward")) {
                if(hasRouteId())
                    eventParams.put("Retarget_source","Whatsapp");
            }
            if(eventName.equalsIgnoreCase("seat_selection_onward")) {
                // This branch compares against "1" and stores is_rtc as the strings "true" or
                // "false". When onward service details exist in searchBundle, the block further
                // down replaces that value with a boolean.
                if(serviceDetails !=null && serviceDetails.getIsRTC() !=null){
                    String rtcStatus = serviceDetails.getIsRTC();
                    if (rtcStatus.equalsIgnoreCase("1"))
                        eventParams.put("is_rtc", "true");
                    else
                        eventParams.put("is_rtc", "false");
                }
                eventParams = ABKUtil.addDiscountTagParams(eventParams, discountTags);
                // serviceDetails is dereferenced without a check on the onward event.
                eventParams.put("edge_deal_type", serviceDetails.getEdgeDealType());
                eventParams.put("return_deal_mode", serviceDetails.getReturnDealMode());
                if (serviceDetails.getEdgeDeals() != null)
                    eventParams.put("edge_deal", "yes");
                else
                    eventParams.put("edge_deal", "no");

                // If both cross-sells are present, "buses" wins because it is put second under the
                // same key.
                if(getAlternateDateCrossSell()!=null) {
                    eventParams.put("origin_source_1", "dates");
                }

                if(getAlternateRouteCrossSell()!=null) {
                    eventParams.put("origin_source_1", "buses");
                }
            }

            // soldBundle feeds the separate Seat_Layout_Selected event. It stays empty, apart from
            // the keys added below, when searchData is null.
            Bundle soldBundle = new Bundle();
            if(searchData != null) {
                soldBundle = AppPreferences.getInstance().buildAnalyticsSearchBundle(searchData);
            }


            // Each selected seat is a comma-separated record. The field at the index stored in
            // R.string.seat_seattype holds the seat type code. The seater code counts as seater,
            // and the lower and upper berth codes count as sleeper. Any other code is counted in
            // neither.
            for (int position = 0; position < selectedSeats2.size(); position++) {
                List<String> list = Arrays.asList(selectedSeats2.get(position).split(","));
                seatDetails = trimAll(list);

                // For example, two seater seats and one lower berth give seaterCount 2,
                // sleeperCount 1, and both flags set to 1, which reports as a mixed selection.
                if ((seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype)))).equalsIgnoreCase(getString(R.string.seatercode))) {
                    seaterCount++;
                    seaterFlag = 1;

                }
                else if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getString(R.string.lowerbirthcode)) ||
                        seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getString(R.string.upperbirthcode))) {
                    sleeperCount++;
                    sleeperFlag = 1;
                }
            }
            // The counts are stored on the return or the onward side depending on the source of
            // selection. The semi-seater count equals the seater count and is written only when
            // both seat kinds are present.
            if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                searchBundle.setReturnSeaterCount(String.valueOf(seaterCount));
                searchBundle.setReturnSleeperCount(String.valueOf(sleeperCount));

                if(seaterFlag != 0 && sleeperFlag != 0) {
                    searchBundle.setReturnSemiSeaterCount(String.valueOf(seaterCount));
                }
            }
            else
            {
                searchBundle.setOnWardSeaterCount(String.valueOf(seaterCount));
                searchBundle.setOnWardSleeperCount(String.valueOf(sleeperCount));

                if(seaterFlag != 0 && sleeperFlag != 0) {
                    searchBundle.setOnWardSemiSeaterCount(String.valueOf(seaterCount));
                }
            }

            // ttd_selected is "YES" only when the user chose a slot and slot availability was
            // loaded.
            if(ttdSelected && slotAvailability != null){
                eventParams.put("ttd_selected","YES");
            }
            else{
                eventParams.put("ttd_selected", "NO");
            }

            // When onward search data exists, its values overwrite source, destination and ids,
            // and add depart_date and return_date. isreturn follows whether the return search data
            // has an Rdate.
            if(searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {

                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
                    eventParams.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());

                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                    eventParams.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());

                }

                if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
                    eventParams.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
                    eventParams.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                }

                if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                    eventParams.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                }

                if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                    eventParams.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    eventParams.put("isreturn", true);
                }
                else{
                    eventParams.put("isreturn",false);
                }
                if(eventName.equalsIgnoreCase("seat_selection_onward")) {
                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                        eventParams.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1") ? true : false);
                    }
                }
            }
            // Unlike the checks around it, searchBundle and its onward service details are
            // dereferenced unguarded. They must be non-null for both onward and return
            // seat-selection events.
            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                eventParams.put("operator",searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }

            if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!=null) {
                eventParams.put("departure_time",searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
            }
            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null) {
                eventParams.put("bus_operator",searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            eventParams.put("amenity_viewed",amenityViewed?"true":"false");


            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                if (eventName.equalsIgnoreCase("seat_selection_onward")) {
                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID()!= null) {
                        eventParams.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
                    }

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                        eventParams.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
                    }

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                        eventParams.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
                    }

                    if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null && searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        eventParams.put("is_rtc", true);
                        soldBundle.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
                    }
                else {
                        eventParams.put("is_rtc", false);
                    }

                    if (appUtils != null && appUtils.isMlEnabled()) {
                        if (searchBundle.isOnwardRecoShown()) {
                            eventParams.put("reco_shown", "YES");
                        } else {
                            eventParams.put("reco_shown", "NO");
                        }

                        // When reco was shown, the matching top-operator response is dereferenced
                        // without a null check.
                        if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() != null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0)
                            eventParams.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());

                        if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus()) {
                            eventParams.put("reco_selected", "YES");
                        } else {
                            eventParams.put("reco_selected", "NO");
                        }

                        eventParams.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());
                        trackRecommendationEvent("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());
                    }

                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                        eventParams.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                    }

                    if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!= null) {
                        eventParams.put("departure_time",searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null) {
                        eventParams.put("bus_operator",searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());

                    }
                    eventParams.put("amenity_viewed",amenityViewed?"true":"false");


                } else {

                    if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getIsRTC() != null && searchBundle.getReturnAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        eventParams.put("is_rtc", true);
                        soldBundle.putString("is_rtc", searchBundle.getReturnAbServiceDetails().getIsRTC());
                    } else {
                        eventParams.put("is_rtc", false);
                    }
                    if (appUtils != null && appUtils.isMlEnabled()) {
                        if (searchBundle.isReturnRecoShown()) {
                            eventParams.put("reco_shown", "YES");
                        } else {
                            eventParams.put("reco_shown", "NO");
                        }
                        if (searchBundle.isReturnRecoShown() && searchBundle.getReturnTopOperatorResponse().getRec_type() != null && searchBundle.getReturnTopOperatorResponse().getRec_type().length() > 0)
                            eventParams.put("reco_type", searchBundle.getReturnTopOperatorResponse().getRec_type());

                        if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().isRecommendedBindStatus()) {
                            eventParams.put("reco_selected", "YES");
                        } else {
                            eventParams.put("reco_selected", "NO");
                        }
                        if (searchBundle.getReturnAbServiceDetails() != null) {
                            searchBundle.getReturnAbServiceDetails();
                        }
                        trackRecommendationEvent("Seat_Selected", searchBundle.getReturnTopOperatorResponse(), searchBundle.getReturnAbServiceDetails());
                    }
                    if(searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName()!=null) {
                        eventParams.put("operator",searchBundle.getReturnAbServiceDetails().getTravelerAgentName());
                    }
                    // departure_time comes from the onward service even on the return event. The
                    // return service supplies return_time.
                    if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!= null) {
                        eventParams.put("departure_time",searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!= null && searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat()!= null) {
                        eventParams.put("return_time",searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!= null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName()!=null) {
                        eventParams.put("bus_operator",searchBundle.getReturnAbServiceDetails().getTravelerAgentName());

                    }
                    eventParams.put("amenity_viewed",amenityViewed?"true":"false");

                }
            }

            // totalAmount is sent as a float, not a formatted string.
            eventParams.put("total_fare",totalAmount);


            if (concessionDetails != null && concessionDetails.getConcessionName() != null) {
                eventParams.put("concession_name", concessionDetails.getConcessionName());
                searchBundle.setConcessionName(concessionDetails.getConcessionName());
            }
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                eventParams.put("is_single_lady", true);
            }
            else {
                eventParams.put("is_single_lady", false);
            }

            // The deck is derived from which lists are non-empty: selectedSeatNames for lower and
            // pointDescriptionList for upper. Both give "Lower+Upper". When both are empty, no
            // bus_deck is sent and the deck name on searchData is left unchanged. searchData must
            // be non-null here.
            if (selectedSeatNames.size() > 0 && pointDescriptionList.size() > 0){
                eventParams.put("bus_deck", "Lower+Upper");
                searchData.setDeckName("Lower+Upper");
            }
            else if(selectedSeatNames.size() > 0 && pointDescriptionList.size() == 0){
                eventParams.put("bus_deck", "Lower");
                searchData.setDeckName("Lower");
            }
            else  if (selectedSeatNames.size() == 0 && pointDescriptionList.size() > 0){
                eventParams.put("bus_deck", "Upper");
                searchData.setDeckName("Upper");
            }
            else
            {
                selectedSeats2.size();
            }

            // seat_deck mirrors bus_deck only when a deck was derived.
            if(eventParams.get("bus_deck") != null)
                eventParams.put("seat_deck", eventParams.get("bus_deck"));

            // seat_count is sent as a string and omitted when no seat is selected. seater_count
            // and sleeper_count are always sent as integers.
            if(selectedSeats2 != null && selectedSeats2.size() > 0)
                eventParams.put("seat_count",String.valueOf(selectedSeats2.size()));


            eventParams.put("seater_count", seaterCount);
            eventParams.put("sleeper_count", sleeperCount);

            // seat_type, and the seat type stored on searchBundle, are set only when at least one
            // seat was classified. An unclassified selection leaves both unset.
            if(seaterFlag != 0 && sleeperFlag != 0)
            {
                eventParams.put("semi_seater_count",seaterCount);

                eventParams.put("seat_type","Seater+Sleeper");
                soldBundle.putString("seat_type", "Seater+Sleeper");

                if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    searchBundle.setReturnSeatType("Seater+Sleeper");
                else
                    searchBundle.setOnWardSeatType("Seater+Sleeper");
            }
            else if(seaterFlag == 0 && sleeperFlag != 0)
            {

                eventParams.put("seat_type","Sleeper");
                soldBundle.putString("seat_type", "Sleeper");
                if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    searchBundle.setReturnSeatType("Sleeper");
                else
                    searchBundle.setOnWardSeatType("Sleeper");
            }
            else if(seaterFlag != 0 && sleeperFlag == 0) {

                eventParams.put("seat_type", "Seater");
                soldBundle.putString("seat_type", "Seater");
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    searchBundle.setReturnSeatType("Seater");
                else
                    searchBundle.setOnWardSeatType("Seater");
            }
            eventParams.put("number_of_ladies_seats", String.valueOf(femaleSeatCount));
            // The key contains a space and quotes, and must be kept exactly as written.
            eventParams.put("clicked 'i'", infoClicked);

            if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                soldBundle.putString("is_return", "1");
            else
                soldBundle.putString("is_return", "0");

            // Point names go only to soldBundle, while times go only to eventParams. The time key
            // here is "dropping_time", unlike the "droping_time" key in the point events.
            if(searchData.getBoardingName()!= null) {
                soldBundle.putString("boarding_point", searchData.getBoardingName());
            }
            if(searchData.getBoardingTime()!= null) {
                eventParams.put("boarding_time", searchData.getBoardingTime());
            }
            if(searchData.getDroppingName()!= null) {
                soldBundle.putString("dropping_point", searchData.getDroppingName());
            }
            if(searchData.getEndTime()!= null) {
                eventParams.put("dropping_time", searchData.getEndTime());
            }
            // serviceDetails must be non-null for every seat-selection event.
            soldBundle.putString("Operator_name", serviceDetails.getTravelerAgentName());
            soldBundle.putString("bus_type", serviceDetails.getBusType());
            if(serviceDetails.getBusTypeName()!= null)
                eventParams.put("bus_make",serviceDetails.getBusTypeName());

            // Seat_Layout_Selected is logged from soldBundle in addition to the seat-selection
            // event sent at the end of the method.
            appUtils.logAnalyticsEvent("Seat_Layout_Selected", soldBundle);
            appUtils.logDebugMessage("FirebaseEvents-Seat_Layout_Selected",String.valueOf(soldBundle));
        }
        else if(eventName.equalsIgnoreCase("Bus_details_view")) {
            eventParams = addSearchParams2(eventParams);
            if (serviceDetails != null) {
                // The rating is joined to the operator name with "-". For example, operator "X"
                // with rating 4.2 gives "X-4.2".
                eventParams.put("operator-name-operator-rating", serviceDetails.getTravelerAgentName() + "-" + serviceDetails.getRating());
                // Here isAssured is compared with R.string.isAssured, whereas the other branches
                // compare with "1".
                eventParams.put("isAssured", serviceDetails.getIsAssuredOperator() != null && serviceDetails.getIsAssuredOperator().equalsIgnoreCase(getString(R.string.isAssured)));
            }
            eventParams.put("origin_source", getString(R.string.Seat_layout));
        }
        else if(eventName.equalsIgnoreCase("boardingpoint_selection_landing") || eventName.equalsIgnoreCase("droppoint_selection_landing")) {
            // Both landing events read boardingPoints. A point counts as auto-selected only when
            // exactly one point exists. A null or larger list reports "no".
            if (boardingPoints != null && boardingPoints.size() == 1) {
                eventParams.put("boarding_point_auto_selected", "yes");
            } else {
                eventParams.put("boarding_point_auto_selected", "no");
            }
            if (eventName.equalsIgnoreCase("boardingpoint_selection_landing")) {
                eventParams.put("map_available", boardingAvailable);
                eventParams.put("map_exp", boardingMapShown);
            } else {
                eventParams.put("map_available", droppingAvailable);
                eventParams.put("map_exp", droppingMapShown);
            }
            // fareMode is reported as location_enabled.
            eventParams.put("location_enabled", fareMode);
        }
        else if(eventName.equalsIgnoreCase("soft_popup_exp")) {
            eventParams.put("Popup_type", "location");
            eventParams.put("origin_source_3", popupOriginSource);
        }
        else if(eventName.equalsIgnoreCase("os_popup_click")) {
            eventParams.put("Popup_type", "location");
            eventParams.put("Selection_option", selectionOption);
        }
        // Every branch reaches this call. An event name that matches no branch is still sent, with
        // an empty parameter map.
        appUtils.trackEventWithUser(eventName,eventParams);
    }

}
