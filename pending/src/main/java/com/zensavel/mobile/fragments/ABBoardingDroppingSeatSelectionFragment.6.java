package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.dialogutil.BottomSheetDialogBuilder;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen that gathers selected seats, fares and boarding data into an ABSearchBundle. It hands
 * that bundle on either to a new search for the return leg or to passenger info.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ABSeatLayoutReturnJourneyBottomSheet.MapEventListener {
    private LinearLayout boardingPointLayout;
    private ABSearchBundle searchBundle;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private boolean isNavigationPending;
    String currentPhoneNumber;
    private ArrayList<TTDIdProofType> idProofTypes;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private int selectedSlotPosition;
    private RelativeLayout overlayLayout;
    private ABCustomTextView firstTabText;
    private ABCustomTextView eveningLabel;
    private ImageView femaleIcon;
    public ABSearchData searchData;
    private ImageView noIcon;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABDiscountTagModel> discountTags;
    private boolean concessionApplied;
    private LinearLayout droppingPointLayout;
    private ABCustomTextView bpDetails;
    private Animation slideInAnimation;
    private LinearLayout serviceFeeLayout;
    private ABCustomTextView dpDetails;
    private LinearLayout extraInfoLayout;
    private AppPreferences appUtils;
    public boolean cancellationPolicyViewed;
    private ScrollView droppingScrollView;
    private ABCustomTextView noBoardingText;
    private StringBuilder pointNameBuilder;
    private ArrayList<String> selectedSeats2;
    private Bundle fragmentBundle;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private int selectedSeatCount;
    private ABCustomTextView seatCountText;
    private String boardingSearchKey;
    private ABServiceDetails serviceDetails;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABprimeInfoDetails primeInfo;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private AlertDialog progressDialog;
    private String onwardApi;
    private ABSeatListResponse defaultSeatList;
    private boolean isDroppingEnabled;
    private ABSeatListResponse cachedSeatList;
    private String addressText;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABCustomTextView amountLabel;
    private LinearLayout legendLayout;
    private boolean awaitingReturn;
    private LinearLayout footerButtonLayout;
    String defaultFlag = "1";
    List<SelectedSeatsModel> selectedSeats;
    private String boardingType;
    private float boardingLatitude;
    private float boardingLongitude;
    private float touchStartY;
    private float touchStartX;
    private float levyFeeTotal;
    private float tollFee;
    private float discountedBaseFare;
    private float baseFare;
    private float totalAmount;
    private int currentPosition;
    private int lastClickedPosition;
    private boolean droppingVisited;
    private boolean animationRunning;
    private BottomSheetDialog fourthSheetDialog;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays;
    private Boolean amenitiesVisible;
    private Boolean fromPriceInsight;
    private boolean fromBoardingOverlay;
    private boolean seatLoadFailed;
    private boolean isNavigatedToPassenger;
    private boolean hasUpperDeck;

    private void proceedToNextScreen() {
        // isNavigationPending is set to true before every launch below and is never cleared in
        // this method, so later taps do nothing. Taps while offline also do nothing here.
        if (appUtils.isOnline()
                && !isNavigationPending) {
            fragmentBundle = new Bundle();
            appUtils.hideKeyboard(this);
            if (selectedSeats2 != null
                    && selectedSeats2.size() > 0
                    && searchData.getRdate() != null
                    && searchData.getRdate().length() > 0) {
                // On a round trip whose selection source is neither onward nor return, nothing is
                // launched, although the bundle has already been replaced and the keyboard hidden.
                if (appUtils.getSourceOfSelection() != null
                        && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    // Onward leg done: go back to search for the return leg
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                    searchBundle.setOnwardSelectedArray(selectedSeats2);
                    // touchStartX fills both service tax fields. The other float fields map to
                    // charge fields exactly as written here, and the same pairings must stay
                    // identical in all three branches.
                    searchBundle.setOnWardServiceTax(String.valueOf(touchStartX));
                    searchBundle.setOtherUseOnWardServiceTax(String.valueOf(touchStartX));
                    searchBundle.setOnwardReservationCharge(String.valueOf(levyFeeTotal));
                    searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                    searchBundle.setOnwardCompleteServiceCharges(String.valueOf(boardingLatitude));
                    searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(boardingLongitude));
                    searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(touchStartY));
                    // Total is formatted to two decimals in the default locale, e.g. 1234.5
                    // becomes "1234.50". The other amounts use String.valueOf, e.g. 450.0f becomes
                    // "450.0".
                    searchBundle.setOnwardTotalAmount(String.format("%.2f", totalAmount));
                    searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                    // seatListResponse must not be null here or in the other two branches.
                    searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());
                    searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));
                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null)
                        searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    fragmentBundle.putSerializable("searchBundle", searchBundle);
                    // The return-wait flag is cleared and the pending flag set before starting the
                    // activity, so a repeated tap during the transition stops at the guard above.
                    awaitingReturn = false;
                    isNavigationPending = true;
                    Intent abSearchIntent;
                    // Only "0" (any case) opens ABSearchBusViewKt. Null or any other value opens
                    // ABSearchBusActivityNew.
                    if (AppPreferences.getInstance().getSwitchToOldSerp() != null
                            && AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {
                        abSearchIntent = new Intent(this, ABSearchBusViewKt.class);

                    } else {
                        abSearchIntent = new Intent(this, ABSearchBusActivityNew.class);

                    }
                    abSearchIntent.putExtra("searchInfo", fragmentBundle);
                    // Request code 301 is the same one used for both passenger-info launches.
                    startActivityForResult(abSearchIntent, 301);
                    // These lists are emptied after each launch, so coming back to this screen
                    // starts with no overlays or selected seat models.
                    infoOverlays.clear();
                    selectedSeats.clear();
                    firstTabText.setVisibility(View.GONE);
                    eveningLabel.setVisibility(View.GONE);
                } else if (appUtils.getSourceOfSelection() != null
                        && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    // The source stays on return both before and after the launch, so the next
                    // pass through here takes this branch again.
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    searchBundle.setReturnAbSeatListResponse(seatListResponse);
                    searchBundle.setReturnSelectedArray(selectedSeats2);
                    searchBundle.setReturnServiceTax(String.valueOf(touchStartX));
                    searchBundle.setOtherUseReturnServiceTax(String.valueOf(touchStartX));
                    searchBundle.setReturnReservationCharge(String.valueOf(levyFeeTotal));
                    searchBundle.setReturnTollfee(String.valueOf(tollFee));
                    searchBundle.setReturnCompleteServiceCharges(String.valueOf(boardingLatitude));
                    searchBundle.setReturnCompleteRTCServiceTax(String.valueOf(boardingLongitude));
                    searchBundle.setReturnCompleteTravelsServiceTax(String.valueOf(touchStartY));
                    searchBundle.setReturnTotalAmount(String.format("%.2f", totalAmount));
                    searchBundle.setReturnBaseFare(String.valueOf(baseFare));
                    searchBundle.setReturnDiscountedBaseFare(String.valueOf(discountedBaseFare));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));
                    searchBundle.setPrimeInfo(primeInfo);
                    // Darshan data is copied only when slot availability exists. TTD is switched
                    // on only with at least one ID proof type. With slot data but no proof types,
                    // the bundle keeps whatever TTD flag it already had.
                    if(slotAvailability!=null) {
                        searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                        searchBundle.setIdProofTypes(idProofTypes);
                        searchBundle.setTtdSlotDetailData(slotAvailability);
                        searchBundle.setSelectedSlotPosition(selectedSlotPosition);
                        if(idProofTypes!=null && idProofTypes.size()>0){
                            searchBundle.setTTDEnabled(true);
                        }
                    }else {
                        searchBundle.setTTDEnabled(false);
                    }
                    if(seatLayoutRequest != null &&  seatLayoutRequest.getIsSingleLady() != null)
                        searchBundle.setReturnIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    searchBundle.setPrimeInfo(primeInfo);
                    searchBundle.setIsMultiConcessionReturn(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListReturn(seatListResponse.getConcessionsList());
                    // Saved amount is base fare minus discounted fare, e.g. 500.0f - 450.0f gives
                    // "50.0". It is negative if the discounted fare is higher.
                    searchBundle.setSavedAmt(String.valueOf(baseFare - discountedBaseFare));
                    searchBundle.setEnableWhatsApp(defaultFlag);
                    fragmentBundle.putSerializable("searchBundle", searchBundle);
                    // serviceKey carries currentPhoneNumber only when hasRouteId() returns true.
                    if(hasRouteId()){
                        fragmentBundle.putString("serviceKey", currentPhoneNumber);
                    }
                    awaitingReturn = false;
                    isNavigationPending = true;
                    Intent passengerIntent = new Intent(this, ABPassengerInfoFragment.class);
                    passengerIntent.putExtra("searchInfo", fragmentBundle);
                    passengerIntent.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSell());
                    passengerIntent.putExtra("isFromAlternateDateCrossSell", getAlternateDateCrossSell());
                    passengerIntent.putExtra("fromResumeBooking", amenitiesVisible);
                    passengerIntent.putExtra("fromPriceInsight", fromPriceInsight);
                    passengerIntent.putExtra("blockOffers", discountTags);
                    if (AppPreferences.getInstance().getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        AbhiBus.getInstance().registerActivity(this);
                    }
                    startActivityForResult(passengerIntent, 301);
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    isNavigatedToPassenger = false;
                    infoOverlays.clear();
                    selectedSeats.clear();

                }

            } else if (selectedSeats2 != null
                    && selectedSeats2.size() > 0) {

                searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                searchBundle.setOnwardSelectedArray(selectedSeats2);
                searchBundle.setOnWardServiceTax(String.valueOf(touchStartX));
                searchBundle.setOtherUseOnWardServiceTax(String.valueOf(touchStartX));
                searchBundle.setOnwardReservationCharge(String.valueOf(levyFeeTotal));
                searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                searchBundle.setOnwardCompleteServiceCharges(String.valueOf(boardingLatitude));
                searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(boardingLongitude));
                searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(touchStartY));
                searchBundle.setOnwardTotalAmount(String.format("%.2f", totalAmount));
                searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare));
                searchBundle.setOnwardServiceNumber(searchData.getOnwardServiceNo());
                searchBundle.setReturnServiceNumber(searchData.getReturnServiceNo());
                if(slotAvailability!=null) {
                    searchBundle.setIdProofTypes(idProofTypes);
                    searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                    searchBundle.setTtdSlotDetailData(slotAvailability);
                    searchBundle.setSelectedSlotPosition(selectedSlotPosition);
                    if(idProofTypes!=null && idProofTypes.size()>0){
                        searchBundle.setTTDEnabled(true);
                    }
                }else {
                    searchBundle.setTTDEnabled(false);
                }
                if(seatLayoutRequest != null &&  seatLayoutRequest.getIsSingleLady() != null)
                    searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                searchBundle.setPrimeInfo(primeInfo);
                searchBundle.setSavedAmt(String.valueOf(baseFare-discountedBaseFare));
                searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());
                fragmentBundle.putSerializable("searchBundle", searchBundle);
                if(hasRouteId()){
                    fragmentBundle.putString("serviceKey", currentPhoneNumber);
                }
                // Unlike the round-trip branches, awaitingReturn is left unchanged here.
                isNavigationPending = true;
                searchBundle.setEnableWhatsApp(defaultFlag);
                Intent passengerIntent = new Intent(this, ABPassengerInfoFragment.class);
                passengerIntent.putExtra("searchInfo", fragmentBundle);
                passengerIntent.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSell());
                passengerIntent.putExtra("isFromAlternateDateCrossSell", getAlternateDateCrossSell());

                passengerIntent.putExtra("fromResumeBooking", amenitiesVisible);
                passengerIntent.putExtra("fromPriceInsight", fromPriceInsight);
                passengerIntent.putExtra("blockOffers", discountTags);

                startActivityForResult(passengerIntent, 301);
                isNavigatedToPassenger = false;
                infoOverlays.clear();
                selectedSeats.clear();
            }
        }

    }

    /**
     * Needs serviceDetails, seatListResponse, darshanSlotInfo, slotAvailability with its booking
     * info, and selectedSeats2, all non-null. selectedSlotPosition must be a valid index into the
     * accommodation list or get() throws. The result arrives through this activity's API
     * callbacks.
     */
    private void submitDarshanBooking() {
        if (appUtils.isOnline()) {
            showCustomToast(getResources().getString(R.string.updated_tirupathi_darshan_message));
            ABRequest abRequest = new ABRequest();
            abRequest.setApi(serviceDetails.getApi());
            abRequest.setBusStartDate(seatListResponse.getBusStartDate());
            if(concessionDetails!=null) {
                abRequest.setConcessionId(concessionDetails.getConcessionId());
            }else{
                // An empty string, not null, is sent when no concession applies.
                abRequest.setConcessionId("");
            }
            abRequest.setDestinationid(seatListResponse.getDestinationStationID());
            abRequest.setSourceid(seatListResponse.getSourceStationID());
            // Seat count is sent as text, e.g. three selected seats give "3".
            abRequest.setNoOfSeats(String.valueOf(selectedSeats2.size()));
            abRequest.setServiceId(darshanSlotInfo.getTtdAccommodationList().get(selectedSlotPosition).getServiceId());
            abRequest.setTtdAccommodationId(darshanSlotInfo.getTtdAccommodationList().get(selectedSlotPosition).getId());
            abRequest.setJdate(seatListResponse.getJourneyDate());
            abRequest.setDharshanDate(slotAvailability.getTtdBookingInfo().getDarshanDate());
            showLoader();
            ApiCallbacks.getInstance().checkTtdDarshanAvailability(abRequest, this);
        } else {
            showAlertDialog(getString(R.string.no_internet_connection));
        }
    }
    /**
     * animationRunning holds the single-lady on/off state. Each call flips it and sets the request
     * flag to "1" (on) or "0" (off) before the layout is reloaded.
     */
    private void toggleSingleLady(View view) {
        if (animationRunning) {
            addressText="0";
            animationRunning = false;
            noIcon.setImageResource(R.drawable.ic_no);
            femaleIcon.setImageResource(R.drawable.ic_female);
            // Turning the option off restores the default list and redraws locally, with no
            // network call.
            seatListResponse = defaultSeatList;
            seatLayoutRequest.setIsSingleLady(addressText);
            loadSeatLayoutData();
        } else {
            animationRunning = true;
            addressText="1";
            femaleIcon.setImageResource(R.drawable.ic_femaleselected);
            noIcon.setImageResource(R.drawable.ic_yes);
            // Turning it on reuses cachedSeatList when present and only fetches from the server
            // otherwise.
            if(cachedSeatList!=null){
                seatLayoutRequest.setIsSingleLady(addressText);
                seatListResponse = cachedSeatList;
                loadSeatLayoutData();
            }else{
                 if (appUtils.isOnline()) {
                seatLayoutRequest.setIsSingleLady(addressText);
                if (this.serviceDetails != null && this.serviceDetails.getApi() != null) {
                    seatLayoutRequest.setApi(this.serviceDetails.getApi());
                }
                // Journey flag and date follow the current leg. Onward sends "0" with the journey
                // date, and return sends "1" with the return date. Any other source leaves both as
                // they were.
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    seatLayoutRequest.setIsReturnJourney("0");
                    seatLayoutRequest.setJdate(searchData.getJDate());
                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    seatLayoutRequest.setIsReturnJourney("1");
                    seatLayoutRequest.setJdate(searchData.getRdate());
                }
                if (onwardApi != null) {
                    seatLayoutRequest.setOnward_api(onwardApi);
                }
                // The operator id comes from the onward service details on either leg.
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                    seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());

                showLoader();
                ApiCallbacks.getInstance().getSeatLayout(seatLayoutRequest, this);
             } else {
                showConnectionError();
             }
          }
        }
    }


    /**
     * returnPartnerOffer and pointNameBuilder must not be null. The offer is updated even when no
     * sheet appears, and the sheet is shown only when the service has a traveler agent name.
     */
    private void showReturnJourneySheet() {
        returnPartnerOffer.setOnwardDate(searchData.getJDate());
        returnPartnerOffer.setSourceLocation(searchData.getSourceName());
        returnPartnerOffer.setDestinationLocation(searchData.getDestinationName());
        returnPartnerOffer.setSeatNumbers(pointNameBuilder.toString());
        if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null) {
            ABSeatLayoutReturnJourneyBottomSheet dialog = new ABSeatLayoutReturnJourneyBottomSheet(this,returnPartnerOffer,serviceDetails.getTravelerAgentName());
            dialog.setMapEventListener(this);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AssuredBottomSheetDialogTheme);
            dialog.show(getSupportFragmentManager(),
                    "ABSeatLayoutReturnJourneyBottomSheet");
        }
    }

    /**
     * Looks up views on fourthSheetDialog, so that sheet must be built first. Nothing happens
     * while the activity is finishing.
     */
    private void populateCancellationPolicy() {
        if (!isFinishing()) {
            LinearLayout cancelPolicy = fourthSheetDialog.findViewById(R.id.cancelLayout);
            LinearLayout extraTextLayouts = fourthSheetDialog.findViewById(R.id.extra_text);
            CardView extraTextLayout = fourthSheetDialog.findViewById(R.id.extraTextLayout);
            TextView cancel_policyTextView = fourthSheetDialog.findViewById(R.id.cancel_policyTextView);
            TextView busStartTimeTextView = fourthSheetDialog.findViewById(R.id.busStartTitleTextView);
            TextView returnAmountTextView = fourthSheetDialog.findViewById(R.id.returnAmountTitleTextView);
            LinearLayout cancelLayout = fourthSheetDialog.findViewById(R.id.cancellationLayout);
            LinearLayout cancellationBottomLayout = fourthSheetDialog.findViewById(R.id.cancellationBottomLayout);
            extraTextLayout.setVisibility(View.GONE);

            if (serviceDetails.getCancellationPolicies() != null) {
                if (serviceDetails.getCancellationPolicies().getConditions() != null) {
                    if (serviceDetails.getCancellationPolicies().getConditions().size() > 0) {
                        cancellationBottomLayout.setVisibility(View.VISIBLE);
                        String key = boardingSearchKey;
                        if (key != null) {
                            // Column titles come as "startTitle,amountTitle"
                            String[] split = key.split(",");
                            String busStartTime = split[0];
                            String returnAmount = split[1];
                            if (busStartTime != null) {
                                busStartTimeTextView.setText(busStartTime);
                            }
                            if (returnAmount != null) {
                                returnAmountTextView.setText(returnAmount);
                            }
                        }
                        // Set only when at least one condition exists.
                        cancellationPolicyViewed = true;

                        LayoutInflater inflater = LayoutInflater.from(this);

                        // Old rows are removed first so repeated calls do not stack duplicates.
                        cancelPolicy.removeAllViews();
                        extraTextLayouts.removeAllViews();
                        for (int i = 0; i < serviceDetails.getCancellationPolicies().getConditions().size(); i++) {
                            View newRow = inflater.inflate(R.layout.new_row_cancel_policy, cancelPolicy, false);
                            TextView busStartTitle = newRow.findViewById(R.id.busstarttimeTextView);
                            TextView refundAmountTitle = newRow.findViewById(R.id.returnamountTextView);
                            // A condition with an empty tl becomes a free-text note and reveals
                            // the extra-text card. Any other condition becomes a two-column row of
                            // con and tl. getTl() must not be null.
                            if (serviceDetails.getCancellationPolicies().getConditions().get(i).getTl().isEmpty()) {
                                extraTextLayout.setVisibility(View.VISIBLE);
                                View newRow2 = inflater.inflate(R.layout.extra_text_cancel_policy, extraTextLayouts, false);
                                TextView tvCancellationText = newRow2.findViewById(R.id.extraCancelText);
                                tvCancellationText.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                extraTextLayouts.addView(newRow2);
                            } else {
                                busStartTitle.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                refundAmountTitle.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getTl());
                                cancelPolicy.addView(newRow);
                            }
                        }
                    } else {
                        // An empty list hides the bottom table. A null list leaves its visibility
                        // unchanged.
                        cancellationBottomLayout.setVisibility(View.GONE);
                    }
                }
                // Only "No" (any case) shows the not-cancellable text and hides the table. Null or
                // any other value shows the table.
                if (serviceDetails.getCancellationPolicies().getIsCancellable() != null && serviceDetails.getCancellationPolicies().getIsCancellable().equalsIgnoreCase("No")) {
                    cancel_policyTextView.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.GONE);
                } else {
                    cancelLayout.setVisibility(View.VISIBLE);
                    cancel_policyTextView.setVisibility(View.GONE);
                }
            }
        }
    }


    private void onRetryClicked(View view) {
        hasUpperDeck = true;
        slideOutDroppingPanel();
    }
    private void showAlertDialog(String message) {
        // Showing a dialog on a finishing activity can throw BadTokenException, so nothing is
        // shown then. Each call replaces the dialog held in progressDialog.
        if (!isFinishing()) {
            progressDialog = new AlertDialog.Builder(this).create();
            progressDialog.setMessage(message);
            progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
    /**
     * Build the sheet and set section visibility before populating, because
     * populateCancellationPolicy reads its views from fourthSheetDialog.
     */
    private void showCancellationPolicySheet() {
        fourthSheetDialog = new BottomSheetDialogBuilder(this, R.style.CustomBottomSheetDialogStyle,
                R.layout.seat_type_bottomsheet).build();
        LinearLayout cancellationLayout = fourthSheetDialog.findViewById(R.id.cancellationPolicyLayout);
        LinearLayout seatTypeLayout = fourthSheetDialog.findViewById(R.id.seatTypesLayout);
        cancellationLayout.setVisibility(View.VISIBLE);
        seatTypeLayout.setVisibility(View.GONE);
        populateCancellationPolicy();
        trackSeatEvent("view_can_policy_seat_selection", "");
    }

    private void onDropClicked(View view) {
        // The mode is recorded before the location check, so it is set even when the
        // location-disabled dialog appears instead.
        boardingType = "drop";
        if (appUtils.isLocationEnabled(this)) {
            startLocationPermissionFlow("drop");
        } else {
            showLocationDisabledDialog();
        }
    }

}
