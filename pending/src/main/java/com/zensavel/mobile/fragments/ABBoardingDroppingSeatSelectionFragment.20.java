package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Screen combining seat selection with the boarding and dropping point tabs, built on
 * BaseActivity. It receives view clicks, API callbacks and map events through the interfaces
 * listed here.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener,
        View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener,
        ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiProgressListener, HireBusListener2,
        ApiCallbacks.ApiRetryListener, ApiCallbacks.ApiResponseListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventOverlay.MapEventListener {
    private ABCustomTextView detailHeaderTextView;
    LinearLayout detailLayout;
    private ABCustomTextView closeTextView;
    private ConstraintLayout containerLayout;
    private ABSearchBundle searchBundle;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout concessionFormLayout;
    private LinearLayout seatInfoLayout;
    private LinearLayout concessionInfoLayout;
    private LinearLayout concessionLayout;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private LinearLayout selectedPointsLayout;
    private RelativeLayout headerRelativeLayout;
    private EditText seniorCitizenAgeEditText;
    private EditText ageProofEditText;
    private EditText catCardEditText;
    private ImageView femaleIcon;
    public ABSearchData searchData;
    private ImageView singleLadyStatusIcon;
    private LinearLayout seatLegendLayout;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABDiscountTagModel> discountTags;
    private View boardingTabIndicator;
    private boolean concessionApplied;
    private View droppingTabIndicator;
    private Animation viewAnimation;
    private View seatTabIndicator;
    private LinearLayout boardingPointLayout;
    private LinearLayout infoOverlayLayout;
    private boolean isDetailLayoutOpened;
    private LinearLayout fareSummaryLayout;
    private AppUtils appUtils;
    private ABCustomTextView boardingTabText;
    private ABCustomTextView droppingTabText;
    private ArrayList<String> pointDescriptionList;
    public boolean cancellationPolicyViewed;
    private ABCustomTextView seatTabText;
    private LinearLayout ttdCheckBoxLayout;
    private LinearLayout socialDistanceLayout;
    private boolean isSeatMapReady;
    private HashMap<String, String> analyticsParams;
    private ABCustomTextView seatCountText;
    private ABCustomTextView totalFareTextView;
    private ImageView arrowImage;
    private ArrayList<String> selectedSeatNumbers;
    private RelativeLayout bottomSheetLayout;
    private Bundle fragmentBundle;
    private ViewPager pagerView;
    private int selectedSeatCount;
    private LinearLayout ttdDarshanContainer;
    private LinearLayout bottomSheetCompleteLayout;
    private LinearLayout detailContainer;
    public CardView droppingPointCard;
    private ImageView singleLadyCheckBox;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingPointsListView;
    private ABSeatLayoutRequest seatLayoutRequest;
    private CardView addressCard;
    private ABSeatListResponse seatListResponse;
    private LinearLayout bottomContainer;
    private AlertDialog alertDialog;
    private String onwardApi;
    private ABSeatListResponse regularSeatListResponse;
    private CardView proceedCard;
    private ABSeatListResponse singleLadySeatListResponse;
    private String isSingleLady;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private CardView boardingPointCard;
    private LinearLayout footerLayout2;
    private LinearLayout droppingPanel2;
    private LinearLayout seatPanel;
    private boolean awaitingReturn;
    private Marker boardingMarker;
    private RecyclerView photosRecycler;
    private Marker droppingMarker;
    private LinearLayout buttonBar;
    private LinearLayout legendLayout;
    private LinearLayout bottomPanel2;
    boolean showSeatLegend = false;
    /**
     * 1 while the seat tab is active, 2 once the flow has moved to boarding and dropping. The done
     * button checks for 2 before going straight to the next screen.
     */
    int currentTab = 1;
    private boolean socialDistanceShown;
    List<SelectedSeatsModel> selectedSeats;
    private float fareAmount;
    private float baseFare;
    private float extraFareAmount;
    private int selectedPosition;
    private boolean keepBoardingCard;
    private boolean keepDroppingCard;
    private boolean isFilterApplied;
    private boolean isSingleLadySelected;
    private String concessionName;
    private final com.google.android.material.bottomsheet.c_2 bottomSheetDialog;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays;
    private final Comparator<ABBoardingOrDroppingInfo> boardingPointComparator;
    private boolean ttdEditClicked;
    private boolean ttdSheetOpened;
    private boolean ttdEnabled;
    private boolean boardingListVisible;
    private boolean boardingTabClicked;
    private boolean seatTabClicked;
    private boolean fareRecalcPending;
    private boolean mapReady;

    /**
     * One handler serves every clickable view and dispatches on the view id. Several cases reuse
     * others through performClick, so the close case's cleanup runs wherever a sheet is dismissed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both concession-marking loops share this counter. Each click enters exactly one case, so
        // whichever loop runs starts from zero.
        int index = 0;
        switch (id) {
            // These views dismiss the detail sheet by clicking closeTextView, so all the close
            // cleanup lives in a single case.
            case com.app.abhibus.R.id.basefarebottomsheetLayout:
            case com.app.abhibus.R.id.detailCloseLayout:
            case com.app.abhibus.R.id.dimLayout:
                {
                    closeTextView.performClick();
                    break;
                }
            case com.app.abhibus.R.id.boardingLayout:
                // Switching tabs needs a connection; offline, only the no-connection dialog is
                // shown.
                if (appUtils.isOnline()) {
                    if (showSeatLegend) {
                        seatLegendLayout.setVisibility(8);
                    }
                    // RTC services open the boarding tab directly. Other services need at least
                    // one selected seat first and then go through onSeatSelectionDone with
                    // currentTab set to 2.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                        boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                        droppingTabText.setTypeface(appUtils.getLightTypeface());
                        seatTabText.setTypeface(appUtils.getRegularTypeface());
                        updateSeatTabStyle(boardingTabText, true, "boarding");
                        updateSeatTabStyle(seatTabText, false, "seat");
                        // Visibility values are the View constants: 0 is visible, 4 is invisible
                        // but still takes up space, and 8 is gone.
                        boardingTabIndicator.setVisibility(0);
                        droppingTabIndicator.setVisibility(4);
                        seatTabIndicator.setVisibility(4);
                        concessionLayout.setVisibility(4);
                        seatInfoLayout.setVisibility(4);
                        bottomPanel2.setVisibility(4);
                        seatPanel.setVisibility(4);
                        footerLayout2.setVisibility(0);
                        droppingPanel2.setVisibility(0);
                        seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                com.app.abhibus.R.anim.slide_in_right));
                        // Marks that the user left the seat tab for boarding. The done button
                        // reads this flag to bring the seat tab back, or to proceed once the seat
                        // tab is showing again.
                        fareRecalcPending = true;
                        // When both points are already chosen, the panels made invisible above are
                        // removed outright and the seat panel is shown again with the dropping
                        // details.
                        if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))
                                && searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                            concessionLayout.setVisibility(8);
                            seatInfoLayout.setVisibility(8);
                            bottomPanel2.setVisibility(8);
                            setBoardingSectionVisibility(Boolean.TRUE);
                            buttonBar.setVisibility(0);
                            seatPanel.setVisibility(0);
                            showDroppingDetails();
                        }
                        break;
                    }
                    // Non-RTC services need at least one seat before the boarding tab can open.
                    if (this.selectedSeatNumbers.size() > 0) {
                        boardingTabClicked = true;
                        fareRecalcPending = false;
                        currentTab = 2;
                        onSeatSelectionDone();
                        break;
                    }
                    // Duration 1 is Toast.LENGTH_LONG. Toasts passing 0 use Toast.LENGTH_SHORT.
                    Toast.makeText(this, "Please Choose the seat to proceed", 1).show();
                    break;
                }
                showMessageDialog(getString(com.app.abhibus.R.string.no_internet_connection));
                break;
            case com.app.abhibus.R.id.catCardButton:
                {
                    appUtils.hideKeyboard(this);
                    EditText catCardText = catCardEditText;
                    // A card concession needs a non-empty card number; an empty one puts the error
                    // on the field below. The concession is stored on only one journey, and the
                    // other journey's concession is cleared to null.
                    if (catCardText != null && !TextUtils.isEmpty(catCardText.getText().toString())) {
                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                            concessionApplied = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setOnwardConcessionDetails(concessionDetails);
                            // A card concession replaces any age-based one on the same journey, so
                            // the senior citizen age and proof for this journey are cleared.
                            searchBundle.setReturnConcessionDetails(null);
                            searchBundle.setOnwardSeniorCitizenAge(null);
                            searchBundle.setOnwardSeniorCitizenAgeProof(null);
                            closeTextView.performClick();
                        } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                            concessionApplied = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setReturnConcessionDetails(concessionDetails);
                            searchBundle.setOnwardConcessionDetails(null);
                            searchBundle.setReturnSeniorCitizenAge(null);
                            searchBundle.setReturnSeniorCitizenAgeProof(null);
                            closeTextView.performClick();
                        }
                        // When the selection source matches neither journey, nothing is written to
                        // the bundle and the sheet stays open. The concession list below is still
                        // re-marked.
                        concessionName = concessionDetails.getConcessionName();
                        // Only the chosen concession stays marked as selected
                        for (; index < seatListResponse.getConcessionsList().size(); index++) {
                            ((ABConcessionDetails) seatListResponse.getConcessionsList().get(index))
                                    .setIscardSelected(((ABConcessionDetails) seatListResponse.getConcessionsList().get(index))
                                    .getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()));
                        }
                        updateConcessionCheckboxes();
                        break;
                    }
                    catCardEditText.setError("Please enter " + concessionDetails.getConcessionName() + " Number");
                    break;
                }
            case com.app.abhibus.R.id.changeBoardingPoint:
                showBoardingMap();
                break;
            case com.app.abhibus.R.id.changeDroppingTextView:
                showBoardingLanding();
                showDroppingMap();
                break;
            // Resets the detail sheet: it is hidden, collapsed to zero height and its header is
            // cleared. The social distancing banner returns only if it had been shown before.
            case com.app.abhibus.R.id.closeTextView:
                appUtils.hideKeyboard(this);
                detailLayout.setVisibility(8);
                detailContainer.setVisibility(8);
                concessionInfoLayout.setVisibility(8);
                concessionFormLayout.setVisibility(8);
                detailHeaderTextView.setText("");
                bottomSheetCompleteLayout.setVisibility(8);
                bottomSheetLayout.setVisibility(8);
                appUtils.applyViewHeight(bottomSheetLayout, 0);
                bottomSheetCompleteLayout.setVisibility(8);
                setChildrenEnabled(true, containerLayout);
                isDetailLayoutOpened = false;
                appUtils.logDebug("BDSeatSelectionFragment", "isDetailLayoutOpened: " + isDetailLayoutOpened);
                if (!isDetailLayoutOpened && socialDistanceShown) {
                    socialDistanceLayout.setVisibility(0);
                }
                break;
            // The checkbox has three outcomes. After the edit icon is tapped, it reopens the slot
            // sheet. With no slot chosen yet, it opens the sheet. With a slot already chosen, it
            // unchecks the option and resets the fare. Opening the sheet needs at least one
            // selected seat.
            case com.app.abhibus.R.id.concessionTTDCheckBox:
                {
                    if (ttdEditClicked) {
                        ArrayList<String> seats = this.selectedSeatNumbers;
                        if (seats != null && seats.size() > 0) {
                            showSlotBookingSheet(darshanSlotInfo);
                            ttdSheetOpened = true;
                            break;
                        }
                        Toast.makeText(this,
                                "Please select your preferred seat(s) before selecting Tirupati Darshan option", 0)
                                .show();
                        break;
                    }
                    if (slotAvailability == null) {
                        ArrayList<String> seats = this.selectedSeatNumbers;
                        if (seats != null && seats.size() > 0) {
                            ttdSheetOpened = true;
                            showSlotBookingSheet(darshanSlotInfo);
                            break;
                        }
                        Toast.makeText(this,
                                "Please select your preferred seat(s) before selecting Tirupati Darshan option", 0)
                                .show();
                        break;
                    }
                    // Unchecking removes the darshan selection, so the shown total reverts to the
                    // plain base fare.
                    ttdSheetOpened = false;
                    resetSelection();
                    ArrayList<String> seats = this.selectedSeatNumbers;
                    if (seats != null && seats.size() > 0) {
                        // String.format uses the default locale, so the decimal separator can
                        // differ by device. For example, a baseFare of 450.5 shows as the rupee
                        // prefix followed by 450.50.
                        String fareText = getString(com.app.abhibus.R.string.rupee_string)
                                + String.format("%.2f", Float.valueOf(baseFare));
                        totalFareTextView.setText(fareText);
                    }
                    break;
                }
            case com.app.abhibus.R.id.detailsLayout:
            case com.app.abhibus.R.id.detailsLayoutButton:
                trackSeatEvent("Bus_details_view", "");
                requestBusInfo();
                break;
            case com.app.abhibus.R.id.doneButtonLarge:
                if (appUtils.isOnline()) {
                    if (socialDistanceShown) {
                        socialDistanceLayout.setVisibility(0);
                    }
                    // Every path below that sets this flag to true sets it back to false before
                    // breaking, so this handler never leaves it true. The branch from the "if
                    // (searchData.getBoardingName()..." check onward runs only when the flag was
                    // already true on entry.
                    if (!isSeatMapReady) {
                        ArrayList<String> seats = this.selectedSeatNumbers;
                        if (seats != null && seats.size() > 0) {
                            isSeatMapReady = true;
                            photosRecycler.setVisibility(8);
                            infoOverlayLayout.setVisibility(8);
                            infoOverlays.clear();
                            selectedSeats.clear();
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    ABSearchBundle selectionBundle = searchBundle;
                                    // Return seats must match the onward seat count exactly. For
                                    // example, 2 onward seats need exactly 2 return seats; 1 or 3
                                    // shows the validation dialog with the onward count.
                                    if (selectionBundle != null && this.selectedSeatNumbers != null && selectionBundle.getOnwardSelectedArray() != null
                                            && searchBundle.getOnwardSelectedArray().size() == this.selectedSeatNumbers.size()) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("Category", "Bus_Search-Apsrtc");
                                        map.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                        map.put("Label", "Users clicked select seats button for apsrtc");
                                        if (cancellationPolicyViewed) {
                                            map = new HashMap<>();
                                            map.put("Category", "Bus_Search-Cancellation-Policy");
                                            map.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                            map.put("Label", "Users viewed the cancellation policy details");
                                            appUtils.trackGaEvent("Cancellation Policy", map);
                                        }
                                        appUtils.trackGaEvent("Select Seats", map);
                                        fragmentBundle = new Bundle();
                                        isSeatMapReady = false;
                                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                                .equalsIgnoreCase(getResources()
                                                .getString(com.app.abhibus.R.string.from_return_journy))) {
                                            trackSeatEvent("seat_selection_return", "");
                                        } else {
                                            trackSeatEvent("seat_selection_onward", "");
                                        }
                                        proceedToNextScreen();
                                        break;
                                    }
                                    isSeatMapReady = false;
                                    ABSearchBundle validationBundle = searchBundle;
                                    if (validationBundle != null && validationBundle.getOnwardSelectedArray() != null) {
                                        // The message carries the onward seat count when the
                                        // onward selection exists. Otherwise the generic
                                        // seat-count message is shown instead.
                                        showMessageDialog(getString(com.app.abhibus.R.string.onward_return_equeal_seat_validation,
                                                Integer.valueOf(searchBundle.getOnwardSelectedArray().size())));
                                        break;
                                    }
                                    showMessageDialog(getString(com.app.abhibus.R.string.onward_return_seat_count_validation));
                                    break;
                                }
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Category", "Bus_Search-Apsrtc");
                                map.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                map.put("Label", "Users clicked select seats button for apsrtc");
                                if (cancellationPolicyViewed) {
                                    map = new HashMap<>();
                                    map.put("Category", "Bus_Search-Cancellation-Policy");
                                    map.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                    map.put("Label", "Users viewed the cancellation policy details");
                                    appUtils.trackGaEvent("Cancellation Policy", map);
                                }
                                appUtils.trackGaEvent("Select Seats", map);
                                fragmentBundle = new Bundle();
                                isSeatMapReady = false;
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    trackSeatEvent("seat_selection_return", "");
                                } else {
                                    trackSeatEvent("seat_selection_onward", "");
                                }
                                if (searchData.getDroppingName() != null) {
                                    showDroppingDetails();
                                }
                                droppingPanel2.setVisibility(8);
                                // A visible seat info layout means the seat tab is already on
                                // screen, so a pending flag here only needs clearing before moving
                                // on.
                                if (fareRecalcPending && seatInfoLayout.getVisibility() == 0) {
                                    fareRecalcPending = false;
                                    proceedToNextScreen();
                                    break;
                                }
                                // The user left for the boarding tab and pressed done. This brings
                                // them back to the seat tab and reloads the layout if the seat
                                // list is not ready, without proceeding yet.
                                if (fareRecalcPending) {
                                    boardingTabText.setTypeface(appUtils.getRegularTypeface());
                                    droppingTabText.setTypeface(appUtils.getLightTypeface());
                                    seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                    updateSeatTabStyle(boardingTabText, false, "boarding");
                                    updateSeatTabStyle(seatTabText, true, "seat");
                                    boardingTabIndicator.setVisibility(4);
                                    droppingTabIndicator.setVisibility(4);
                                    seatTabIndicator.setVisibility(0);
                                    concessionLayout.setVisibility(0);
                                    seatInfoLayout.setVisibility(0);
                                    setBoardingSectionVisibility(Boolean.FALSE);
                                    bottomPanel2.setVisibility(0);
                                    seatPanel.setVisibility(0);
                                    footerLayout2.setVisibility(8);
                                    droppingPanel2.setVisibility(8);
                                    seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                            com.app.abhibus.R.anim.slide_in_right));
                                    if (!isSeatListReady()) {
                                        loadSeatLayout();
                                    }
                                    boardingListVisible = false;
                                    fareRecalcPending = false;
                                    break;
                                }
                                fareRecalcPending = false;
                                // With nothing pending, the flow moves on only when
                                // canProceedWithFare allows it. Otherwise the return journey sheet
                                // is offered.
                                if (canProceedWithFare()) {
                                    proceedToNextScreen();
                                    break;
                                }
                                showReturnJourneySheet();
                                break;
                            }
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                    .equalsIgnoreCase(getResources()
                                    .getString(com.app.abhibus.R.string.from_return_journy))) {
                                ArrayList<String> returnSeats;
                                if (searchBundle != null && (returnSeats = this.selectedSeatNumbers) != null && returnSeats.size() > 0
                                        && searchBundle.getOnwardSelectedArray() != null
                                        && searchBundle.getOnwardSelectedArray().size() == this.selectedSeatNumbers.size()) {
                                    isSeatMapReady = false;
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("Category", "Bus_Search-PrivateOperator");
                                    map.put("Action", "Bus_Search-Private-Seatselect-Done");
                                    map.put("Label", "Users select their seats in seat layout and clicked done");
                                    appUtils.trackGaEvent("Seat Selection", map);
                                    awaitingReturn = true;
                                    boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                    droppingTabText.setTypeface(appUtils.getLightTypeface());
                                    seatTabText.setTypeface(appUtils.getRegularTypeface());
                                    updateSeatTabStyle(boardingTabText, true, "boarding");
                                    updateSeatTabStyle(seatTabText, false, "seat");
                                    boardingTabIndicator.setVisibility(0);
                                    droppingTabIndicator.setVisibility(4);
                                    seatTabIndicator.setVisibility(4);
                                    arrowImage.setVisibility(8);
                                    concessionLayout.setVisibility(8);
                                    seatInfoLayout.setVisibility(8);
                                    bottomPanel2.setVisibility(8);
                                    footerLayout2.setVisibility(0);
                                    if (isSeatMapReady && searchData.getBoardingName() != null) {
                                        droppingPanel2.setVisibility(0);
                                    }
                                    boardingPointsListView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                            com.app.abhibus.R.anim.slide_in_right));
                                    setupPointLists(serviceDetails.getJourneyDate());
                                    if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                            .equalsIgnoreCase(getResources()
                                            .getString(com.app.abhibus.R.string.from_return_journy))) {
                                        trackSeatEvent("seat_selection_return", "");
                                    } else {
                                        trackSeatEvent("seat_selection_onward", "");
                                    }
                                } else {
                                    isSeatMapReady = false;
                                    ABSearchBundle selectionBundle = searchBundle;
                                    if (selectionBundle != null && selectionBundle.getOnwardSelectedArray() != null) {
                                        showMessageDialog(getString(com.app.abhibus.R.string.onward_return_equeal_seat_validation,
                                                Integer.valueOf(searchBundle.getOnwardSelectedArray().size())));
                                    } else {
                                        showMessageDialog(getString(com.app.abhibus.R.string.onward_return_seat_count_validation));
                                    }
                                }
                            } else {
                                isSeatMapReady = false;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Category", "Bus_Search-PrivateOperator");
                                map.put("Action", "Bus_Search-Private-Seatselect-Done");
                                map.put("Label", "Users select their seats in seat layout and clicked done");
                                appUtils.trackGaEvent("Seat Selection", map);
                                awaitingReturn = true;
                                boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                droppingTabText.setTypeface(appUtils.getLightTypeface());
                                seatTabText.setTypeface(appUtils.getRegularTypeface());
                                updateSeatTabStyle(boardingTabText, true, "boarding");
                                updateSeatTabStyle(seatTabText, false, "seat");
                                boardingTabIndicator.setVisibility(0);
                                droppingTabIndicator.setVisibility(4);
                                seatTabIndicator.setVisibility(4);
                                arrowImage.setVisibility(8);
                                concessionLayout.setVisibility(8);
                                seatInfoLayout.setVisibility(8);
                                bottomPanel2.setVisibility(8);
                                if (appUtils.isOnline()) {
                                    footerLayout2.setVisibility(0);
                                    trackSeatEvent("boardingpoint_selection_landing", "");
                                    if (searchData.getBoardingName() != null) {
                                        droppingPanel2.setVisibility(0);
                                    }
                                }
                                boardingPointsListView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        com.app.abhibus.R.anim.slide_in_right));
                                setupPointLists(serviceDetails.getJourneyDate());
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    trackSeatEvent("seat_selection_return", "");
                                } else {
                                    trackSeatEvent("seat_selection_onward", "");
                                }
                            }
                            // A visible footer means the boarding tab is showing. With both points
                            // chosen, the first press only reveals them and sets currentTab to 2.
                            // A later press, with currentTab already 2, proceeds to the next
                            // screen.
                            if (footerLayout2.getVisibility() == 0) {
                                selectedPointsLayout.setVisibility(8);
                                boardingPointLayout.setVisibility(8);
                                if (searchData.getBoardingName() != null && searchData.getDroppingName() != null && currentTab == 2) {
                                    selectedPointsLayout.setVisibility(0);
                                    boardingPointLayout.setVisibility(0);
                                    proceedToNextScreen();
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingDetails();
                                    }
                                } else if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                    selectedPointsLayout.setVisibility(0);
                                    boardingPointLayout.setVisibility(0);
                                    showDroppingDetails();
                                    buttonBar.setVisibility(0);
                                }
                                currentTab = 2;
                            }
                            break;
                        }
                        // With no seats selected, the only way forward is on an RTC service whose
                        // dropping panel is open and whose boarding and dropping points are both
                        // set. In that case the user is returned to the seat tab; any other case
                        // gets the toast.
                        if (droppingPanel2.getVisibility() == 0) {
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))
                                    && searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                boardingTabText.setTypeface(appUtils.getRegularTypeface());
                                droppingTabText.setTypeface(appUtils.getLightTypeface());
                                seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                updateSeatTabStyle(boardingTabText, false, "boarding");
                                updateSeatTabStyle(seatTabText, true, "seat");
                                boardingTabIndicator.setVisibility(4);
                                droppingTabIndicator.setVisibility(4);
                                seatTabIndicator.setVisibility(0);
                                concessionLayout.setVisibility(0);
                                seatInfoLayout.setVisibility(0);
                                Boolean hideBoardingSection = Boolean.FALSE;
                                setBoardingSectionVisibility(hideBoardingSection);
                                bottomPanel2.setVisibility(0);
                                seatPanel.setVisibility(0);
                                footerLayout2.setVisibility(8);
                                if (searchData.getDroppingName() != null) {
                                    showDroppingDetails();
                                }
                                droppingPanel2.setVisibility(8);
                                seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        com.app.abhibus.R.anim.slide_in_right));
                                if (!isSeatListReady()) {
                                    loadSeatLayout();
                                }
                                setBoardingSectionVisibility(hideBoardingSection);
                            }
                            break;
                        }
                        Toast.makeText(this, "Please Choose the seat to proceed", 0).show();
                        break;
                    }
                    // Both points are known. Non-RTC services proceed at once. RTC services first
                    // go back to the seat tab if the user left it, and otherwise proceed.
                    if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                        if (!serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                            proceedToNextScreen();
                            break;
                        }
                        if (fareRecalcPending) {
                            if (appUtils.isOnline()) {
                                boardingTabText.setTypeface(appUtils.getRegularTypeface());
                                droppingTabText.setTypeface(appUtils.getLightTypeface());
                                seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                updateSeatTabStyle(boardingTabText, false, "boarding");
                                updateSeatTabStyle(seatTabText, true, "seat");
                                boardingTabIndicator.setVisibility(4);
                                droppingTabIndicator.setVisibility(4);
                                seatTabIndicator.setVisibility(0);
                                concessionLayout.setVisibility(0);
                                seatInfoLayout.setVisibility(0);
                                setBoardingSectionVisibility(Boolean.FALSE);
                                bottomPanel2.setVisibility(0);
                                seatPanel.setVisibility(0);
                                footerLayout2.setVisibility(8);
                                if (searchData.getDroppingName() != null) {
                                    showDroppingDetails();
                                }
                                droppingPanel2.setVisibility(8);
                                seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        com.app.abhibus.R.anim.slide_in_right));
                                if (!isSeatListReady()) {
                                    loadSeatLayout();
                                }
                                boardingListVisible = false;
                                fareRecalcPending = false;
                            }
                            break;
                        }
                        if (searchData.getDroppingName() != null) {
                            showDroppingDetails();
                        }
                        droppingPanel2.setVisibility(8);
                        proceedToNextScreen();
                        break;
                    }
                    // Only the boarding point is set here, so the boarding tab opens with the
                    // dropping panel to collect the dropping point. When neither point is set, the
                    // press does nothing.
                    if (searchData.getBoardingName() != null && searchData.getDroppingName() == null) {
                        boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                        droppingTabText.setTypeface(appUtils.getLightTypeface());
                        seatTabText.setTypeface(appUtils.getRegularTypeface());
                        updateSeatTabStyle(boardingTabText, true, "boarding");
                        updateSeatTabStyle(seatTabText, false, "seat");
                        boardingTabIndicator.setVisibility(0);
                        droppingTabIndicator.setVisibility(4);
                        seatTabIndicator.setVisibility(4);
                        concessionLayout.setVisibility(8);
                        seatInfoLayout.setVisibility(8);
                        bottomPanel2.setVisibility(8);
                        seatPanel.setVisibility(8);
                        footerLayout2.setVisibility(0);
                        droppingPanel2.setVisibility(0);
                    }
                    break;
                }
                showMessageDialog(getString(com.app.abhibus.R.string.no_internet_connection));
                break;
            // The sheet is closed first, so its cleanup runs before the proceed card's own click
            // handling.
            case com.app.abhibus.R.id.donebottomSheetButton:
                {
                    closeTextView.performClick();
                    proceedCard.performClick();
                    break;
                }
            case com.app.abhibus.R.id.lowerTextView:
                selectFirstTab();
                break;
            case com.app.abhibus.R.id.rootLinLayout:
                infoOverlayLayout.setVisibility(8);
                break;
            // Boarding and dropping cards not flagged to be kept are hidden, and their markers are
            // dropped. RTC services need both points before the seat tab opens. Other services
            // open it at once and show the selected points only when seats exist.
            case com.app.abhibus.R.id.seatLayout:
                if (appUtils.isOnline()) {
                    if (!keepDroppingCard) {
                        droppingPointCard.setVisibility(8);
                        droppingMarker = null;
                    }
                    if (!keepBoardingCard) {
                        boardingPointCard.setVisibility(8);
                        boardingMarker = null;
                    }
                    if (showSeatLegend) {
                        seatLegendLayout.setVisibility(0);
                    } else {
                        seatLegendLayout.setVisibility(8);
                    }
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                        if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                            boardingTabText.setTypeface(appUtils.getRegularTypeface());
                            droppingTabText.setTypeface(appUtils.getLightTypeface());
                            seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            updateSeatTabStyle(boardingTabText, false, "boarding");
                            updateSeatTabStyle(seatTabText, true, "seat");
                            boardingTabIndicator.setVisibility(4);
                            droppingTabIndicator.setVisibility(4);
                            seatTabIndicator.setVisibility(0);
                            concessionLayout.setVisibility(0);
                            seatInfoLayout.setVisibility(0);
                            // The boarding section is hidden either way. With seats it is hidden
                            // before the layout load; without seats it is hidden after the
                            // dropping details are shown.
                            ArrayList<String> seats = this.selectedSeatNumbers;
                            if (seats != null && seats.size() > 0) {
                                setBoardingSectionVisibility(Boolean.FALSE);
                            }
                            bottomPanel2.setVisibility(0);
                            seatPanel.setVisibility(0);
                            footerLayout2.setVisibility(8);
                            droppingPanel2.setVisibility(8);
                            seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                    com.app.abhibus.R.anim.slide_in_right));
                            if (!isSeatListReady()) {
                                loadSeatLayout();
                            }
                            if (searchData.getDroppingName() != null) {
                                showDroppingDetails();
                            }
                            boardingListVisible = false;
                            fareRecalcPending = false;
                            ArrayList<String> currentSeats = this.selectedSeatNumbers;
                            if (currentSeats != null && currentSeats.size() != 0) {
                                break;
                            }
                            setBoardingSectionVisibility(Boolean.FALSE);
                            break;
                        }
                        Toast.makeText(this, "Please Choose the Boarding & Dropping point to proceed", 1).show();
                        break;
                    }
                    seatTabClicked = true;
                    currentTab = 1;
                    boardingTabText.setTypeface(appUtils.getRegularTypeface());
                    droppingTabText.setTypeface(appUtils.getLightTypeface());
                    seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                    updateSeatTabStyle(boardingTabText, false, "boarding");
                    updateSeatTabStyle(seatTabText, true, "seat");
                    boardingTabIndicator.setVisibility(4);
                    droppingTabIndicator.setVisibility(4);
                    seatTabIndicator.setVisibility(0);
                    concessionLayout.setVisibility(0);
                    seatInfoLayout.setVisibility(0);
                    setBoardingSectionVisibility(Boolean.FALSE);
                    bottomPanel2.setVisibility(0);
                    seatPanel.setVisibility(0);
                    // Without selected seats, the boarding point card is shown and the fare
                    // summary is hidden, since there is nothing to total.
                    ArrayList<String> seats = this.selectedSeatNumbers;
                    if (seats != null && seats.size() != 0) {
                        selectedPointsLayout.setVisibility(0);
                        boardingPointLayout.setVisibility(0);
                    } else {
                        boardingPointCard.setVisibility(0);
                        fareSummaryLayout.setVisibility(8);
                    }
                    buttonBar.setVisibility(0);
                    footerLayout2.setVisibility(8);
                    droppingPanel2.setVisibility(8);
                    break;
                }
                showMessageDialog(getString(com.app.abhibus.R.string.no_internet_connection));
                break;
            // A senior citizen concession needs both an age and an age proof. The age must be at
            // most 125 and at least the concession's minimum age. For example, with a minimum of
            // 60, 59 and 126 are rejected and 60 is accepted.
            case com.app.abhibus.R.id.seniorCitizenButton:
                {
                    appUtils.hideKeyboard(this);
                    EditText ageText = seniorCitizenAgeEditText;
                    if (ageText != null && !TextUtils.isEmpty(ageText.getText().toString())) {
                        EditText proofText = ageProofEditText;
                        if (proofText != null && !TextUtils.isEmpty(proofText.getText().toString())) {
                            // The age text must parse as an int; Integer.valueOf throws
                            // NumberFormatException otherwise.
                            if (Integer.valueOf(seniorCitizenAgeEditText.getText().toString()).intValue() > 125) {
                                seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.maximumage_validation) + " 125");
                                seniorCitizenAgeEditText.requestFocus();
                                break;
                            }
                            if (Integer.valueOf(seniorCitizenAgeEditText.getText().toString()).intValue() >= concessionDetails.getMinimumAge()) {
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_onward_journy))) {
                                    concessionApplied = true;
                                    concessionDetails.setIscardSelected(true);
                                    searchBundle.setOnwardSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    searchBundle.setOnwardSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    // The age proof also fills the card-number field, the same
                                    // field the card path sets.
                                    concessionDetails.setCatcardno(ageProofEditText.getText().toString());
                                    searchBundle.setOnwardConcessionDetails(concessionDetails);
                                    searchBundle.setReturnConcessionDetails(null);
                                    closeTextView.performClick();
                                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    concessionApplied = true;
                                    concessionDetails.setIscardSelected(true);
                                    searchBundle.setReturnSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    searchBundle.setReturnSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    concessionDetails.setCatcardno(ageProofEditText.getText().toString());
                                    searchBundle.setReturnConcessionDetails(concessionDetails);
                                    searchBundle.setOnwardConcessionDetails(null);
                                    closeTextView.performClick();
                                }
                                concessionName = concessionDetails.getConcessionName();
                                for (; index < seatListResponse.getConcessionsList().size(); index++) {
                                    ((ABConcessionDetails) seatListResponse.getConcessionsList().get(index))
                                            .setIscardSelected(((ABConcessionDetails) seatListResponse.getConcessionsList().get(index))
                                            .getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()));
                                }
                                updateConcessionCheckboxes();
                                break;
                            }
                            seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.minimumage_validation) + " "
                                    + concessionDetails.getMinimumAge());
                            seniorCitizenAgeEditText.requestFocus();
                            break;
                        }
                    }
                    // An empty age is reported before an empty proof. The last fallback runs only
                    // when one of the two fields is null.
                    EditText ageInput = seniorCitizenAgeEditText;
                    if (ageInput != null && TextUtils.isEmpty(ageInput.getText().toString())) {
                        seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
                        break;
                    }
                    EditText proofInput = ageProofEditText;
                    if (proofInput != null && TextUtils.isEmpty(proofInput.getText().toString())) {
                        ageProofEditText.setError(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
                        break;
                    }
                    TextView ageView = seniorCitizenAgeEditText;
                    if (ageView != null) {
                        ageView.setError(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
                    }
                    break;
                }
            // The flag is sent as the string "1" or "0" in the seat layout request. Turning it off
            // switches back to regularSeatListResponse, which must already be set. Turning it on
            // uses the cached single lady list when there is one.
            case com.app.abhibus.R.id.singleLadyLayout:
                {
                    if (this.isSingleLadySelected) {
                        isSingleLady = "0";
                        this.isSingleLadySelected = false;
                        singleLadyStatusIcon.setImageResource(com.app.abhibus.R.drawable.ic_no);
                        femaleIcon.setImageResource(com.app.abhibus.R.drawable.ic_female);
                        // Carry the selected concession over to the regular seat list
                        if ((seatListResponse = regularSeatListResponse).getConcessionsList() != null) {
                            for (ABConcessionDetails details : seatListResponse.getConcessionsList()) {
                                ABConcessionDetails selectedConcession = concessionDetails;
                                if (selectedConcession != null
                                        && selectedConcession.getConcessionId().equalsIgnoreCase(details.getConcessionId())) {
                                    details.setIscardSelected(true);
                                    // The concession rules are copied from the list now in use,
                                    // because percent, minimum age, child rule and passenger cap
                                    // can differ between the regular and single lady lists.
                                    concessionDetails.setConcessionPercent(details.getConcessionPercent());
                                    concessionDetails.setMinimumAge(details.getMinimumAge());
                                    concessionDetails.setApplyToChild(details.getApplyToChild());
                                    concessionDetails.setMaxPassengersAllowed(details.getMaxPassengersAllowed());
                                    continue;
                                }
                                details.setIscardSelected(false);
                            }
                        }
                        Toast.makeText(this, "Single lady selection has been removed", 0).show();
                        singleLadyCheckBox.setImageResource(com.app.abhibus.R.drawable.ic_checkbox);
                        seatLayoutRequest.setIsSingleLady(isSingleLady);
                        loadSeatLayoutData();
                        break;
                    }
                    this.isSingleLadySelected = true;
                    isSingleLady = "1";
                    singleLadyCheckBox.setImageResource(com.app.abhibus.R.drawable.ic_checkboxselected);
                    Toast.makeText(this, "Showing reserved seats for lady travellers", 0).show();
                    ABSeatListResponse ladyResponse = this.singleLadySeatListResponse;
                    if (ladyResponse != null) {
                        // The cached single lady list becomes the active seat list, so later
                        // concession and seat work uses it.
                        seatListResponse = ladyResponse;
                        if (ladyResponse.getConcessionsList() != null) {
                            for (ABConcessionDetails details : seatListResponse.getConcessionsList()) {
                                ABConcessionDetails selectedConcession = concessionDetails;
                                if (selectedConcession != null
                                        && selectedConcession.getConcessionId().equalsIgnoreCase(details.getConcessionId())) {
                                    details.setIscardSelected(true);
                                    concessionDetails.setConcessionPercent(details.getConcessionPercent());
                                    concessionDetails.setMinimumAge(details.getMinimumAge());
                                    concessionDetails.setApplyToChild(details.getApplyToChild());
                                    concessionDetails.setMaxPassengersAllowed(details.getMaxPassengersAllowed());
                                    continue;
                                }
                                details.setIscardSelected(false);
                            }
                        }
                        seatLayoutRequest.setIsSingleLady(isSingleLady);
                        loadSeatLayoutData();
                        break;
                    }
                    // No cached single lady layout yet, so request it
                    if (appUtils.isOnline()) {
                        seatLayoutRequest.setIsSingleLady(isSingleLady);
                        // The onward journey sends "0" with the journey date, and the return
                        // journey sends "1" with the return date. When the source matches neither,
                        // the request keeps its earlier values.
                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                            seatLayoutRequest.setIsReturnJourney("0");
                            seatLayoutRequest.setJdate(searchData.getJDate());
                        } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                            seatLayoutRequest.setIsReturnJourney("1");
                            seatLayoutRequest.setJdate(searchData.getRdate());
                        }
                        String api = this.onwardApi;
                        // The onward API and operator id are added only when known; otherwise the
                        // request keeps what it already held.
                        if (api != null) {
                            seatLayoutRequest.setOnward_api(api);
                        }
                        ABSearchBundle bundle = searchBundle;
                        if (bundle != null && bundle.getOnwardAbServiceDetails() != null
                                && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                            seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                        }
                        // The progress dialog is shown before the fetch. This class is passed as
                        // the listener, so the response comes back through its ApiCallbacks
                        // methods.
                        showProgressDialog();
                        ApiCallbacks.getInstance().fetchSeatLayout(seatLayoutRequest, this);
                        break;
                    }
                    showConnectionError();
                    break;
                }
            case com.app.abhibus.R.id.socialDistanceCloseImageView:
                socialDistanceLayout.setVisibility(8);
                break;
            // The slot sheet opens only once at least one seat is selected.
            case com.app.abhibus.R.id.ttdDarshanLayout:
                {
                    ArrayList<String> seats = this.selectedSeatNumbers;
                    if (seats != null && seats.size() > 0) {
                        showSlotBookingSheet(darshanSlotInfo);
                        break;
                    }
                    Toast.makeText(this,
                            "Please select your preferred seat(s) before selecting Tirupati Darshan option", 0).show();
                    break;
                }
            // Sets ttdEditClicked before the click. The concessionTTDCheckBox case checks this
            // flag first, so it reopens the slot sheet instead of unchecking.
            case com.app.abhibus.R.id.ttdEditIconImageView:
                {
                    ttdEditClicked = true;
                    trackSeatEvent("ttd_option_viewed", "");
                    ttdCheckBoxLayout.performClick();
                    break;
                }
            // Editing the darshan option also needs at least one selected seat.
            case com.app.abhibus.R.id.ttdEditLayout:
                {
                    ArrayList<String> seats = this.selectedSeatNumbers;
                    if (seats != null && seats.size() > 0) {
                        trackSeatEvent("ttd_option_viewed", "");
                        ttdSheetOpened = true;
                        showSlotBookingSheet(darshanSlotInfo);
                        break;
                    }
                    Toast.makeText(this,
                            "Please select your preferred seat(s) before selecting Tirupati Darshan option", 0).show();
                    break;
                }
            case com.app.abhibus.R.id.upperTextView:
                selectSecondTab();
                break;
            default:
                break;
        }
    }
}
