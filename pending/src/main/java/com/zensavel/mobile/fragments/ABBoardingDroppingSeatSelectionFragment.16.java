package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.zensavel.mobile.ABSearchBusActivityNew;
import com.zensavel.mobile.ABSearchBusViewKt;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter;
import com.zensavel.mobile.adapter.BusPhotosAdapter;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * This extends BaseActivity, so it runs as an activity. It receives the seat-selection, API, map,
 * marker and hire-bus callbacks itself.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, listeners.MapEventListener {
    private boolean isFilterApplied;
    private boolean isPermissionRequested;
    private boolean isSeatMapReady;
    private ABSearchBundle searchBundle;
    private boolean ttdSelected;

    private RelativeLayout bottomSheetLayout;
    private RecyclerView droppingRecycler;
    private TextView amenitiesHeader;
    private RecyclerView boardingRecyclerView;
    private LinearLayout legendLayout;
    private LinearLayout legendLayout2;
    private LinearLayout changeDroppingLayout;
    NestedScrollView scrollContainer;
    LinearLayout resultsPanel;
    LinearLayout boardingSection;
    LinearLayout cancellationSection;
    private RelativeLayout overlayLayout;
    private ViewPager pagerView;
    private LinearLayout leftPanel;

    private TTDDarshanSlotInfo darshanSlotInfo;
    private boolean editClicked;
    private ABCustomTextView concessionTitleView;
    private ABCustomTextView seatCountText;
    private ABCustomTextView seatNumberText;
    private ABCustomTextView boardingNumberText;
    private ABCustomTextView amountLabel;
    LinearLayout bookingPanel;
    private ConstraintLayout seatLayoutContainer;
    private ScrollView seatScrollView;
    private GridLayout seatGrid;
    private SwipeRefreshLayout swipeRefresh;
    private ABSeatResponse seatResponse;
    private ABSeatListResponse seatListResponse;
    private ArrayList<String> selectedSeats2;
    private boolean[] seatOccupied;
    List<String> seatDetails;
    private List<String> lowerDeckSeatNos;
    public ABSearchData searchData;
    private String journeyDate;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2, boardingPoints3;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2, selectedDroppingInfo;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private BoardingPointAdapter boardingAdapter;
    /**
     * selectedSeatCount2 is used by displaySeatLayout as the index of the last seat entry matched
     * to a grid cell. bookedCountC accumulates seats whose fifth field is "N".
     */
    private int columnCount, lowerRowCount, dividerRow, selectedSeatCount2, selectedSeatCount3, lowerDeckOffset, bookedCountC, photoIndex;
    private float baseFare, touchStartX, touchStartY;
    private String currentSeatCode;
    private LinearLayout concessionLayout;
    private ABConcessionDetails concessionDetails;
    private ImageView checkIcon, arrowImage, arrowImage2, infoIcon;
    private ExpandableListView boardingExpandableList;
    public CardView boardingCard2;
    private LinearLayout boardingEmptyLayout;
    private CardView droppingCard;
    private Animation slideInAnimation;
    private Boolean fromPriceInsight;
    private ABCustomTextView loadingText;
    private ABCustomTextView boardingTimeText;
    private boolean seatLoadFailed;
    private boolean droppingVisited;
    private boolean isHardPopupShown;
    private boolean photoViewerOpened;
    private boolean seatsLoaded;
    private boolean locationPrompted;
    private boolean deckSwitched;

    private HashMap<String, String> analyticsParams;
    private AppPreferences appUtils;

    private ArrayList<BusDetailsItem> busDetailsList;
    private ABBusInfoResponse busInfoResponse;
    private ArrayList<BusInfoModel> busInfoList;
    private String boardingKey;
    private String busRouteKey;
    private String busKey;
    private String routeKey;
    /**
     * This starts as the string "no", not a boolean.
     */
    String selectionFlag = "no";
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safetyImages1;
    private ArrayList<Item> seatItems;
    private String onwardApi;
    private boolean isBoardingConfirmed = false;
    private boolean concessionApplied;
    private EditText concessionIdInput, catCardEditText;
    private String boardingDateTime;
    private String concessionName;
    private ABInfoOverlayResponse infoOverlay;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays;
    private final BottomSheetDialog bottomSheetDialog;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;

    private void toggleConcessionCard(View view) {
        // This stays empty when no concession was held before this tap, so the "unselect" alert
        // can show a blank name.
        String appliedConcessionName = "";
        catCardEditText.setError(null);
        concessionIdInput.setError(null);
        if (concessionDetails != null) {
            for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                    appliedConcessionName = seatListResponse.getConcessionsList().get(i).getConcessionName();
                    break;
                }
            }
        }

        // From here concessionDetails refers to the tapped card, not the previously applied one.
        concessionDetails = (ABConcessionDetails) view.getTag();
        if (selectedSeats2 == null || selectedSeats2.size() <= 0) {
            // Tapping a card that is already selected clears it. It is matched in the response
            // list by id, case-insensitively, and only the first match is cleared.
            if (concessionDetails == null || concessionDetails.iscardSelected()) {
                concessionApplied = false;
                concessionName = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList() != null) {
                        if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId())) {
                            seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                            break;
                        }
                    }
                }
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                // Clearing the onward concession also drops the onward cat card number. The return
                // side has no card number to clear.
                if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                    searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    searchBundle.setOnwardConcessionDetails(null);
                } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    searchBundle.setReturnConcessionDetails(null);
                }
                updateConcessionCheckboxes();
            } else {
                // Only one concession can be applied at a time. After the alert, concessionDetails
                // is pointed back at whichever card is still selected.
                if (concessionApplied) {
                    showAlertDialog("Sorry, Please unselect " + appliedConcessionName + " to apply " + concessionDetails.getConcessionName());
                    for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                        if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                            concessionDetails = seatListResponse.getConcessionsList().get(i);
                            break;
                        }
                    }
                }
                else {
                    // The senior citizen card, matched case-insensitively by name, gets its title
                    // from a string resource. Other cards use their own name.
                    if(concessionDetails.getConcessionName().equalsIgnoreCase("senior citizen")){
                        showConcessionBottomSheet(getResources().getString(com.app.abhibus.R.string.seniorcitizen),concessionDetails);
                    }
                    else {
                        showConcessionBottomSheet(concessionDetails.getConcessionName(),concessionDetails);
                    }

                }
            }
        } else {
            if (concessionDetails.iscardSelected()) {
                concessionApplied = false;
                concessionName = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId())) {
                        seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        break;
                    }
                }
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                    searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    searchBundle.setOnwardConcessionDetails(null);
                } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    searchBundle.setReturnConcessionDetails(null);
                }
                updateConcessionCheckboxes();
            } else {
                if (concessionApplied) {
                    showAlertDialog("Sorry, Please unselect " + appliedConcessionName + " to apply " + concessionDetails.getConcessionName());
                    for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                        if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                            concessionDetails = seatListResponse.getConcessionsList().get(i);
                            break;
                        }
                    }
                } else {
                    // With seats already chosen, applying a concession first checks the seat limit
                    // against the current selection size instead of opening the sheet.
                    validateConcessionSeatLimit(selectedSeats2.size());
                }
            }
        }
    }

    private void updateSeatTabStyle(ABCustomTextView textView, boolean selected, String which) {
        // Only the passed view's text colour changes. The two backgrounds always end with exactly
        // one tab red and the other grey. "seat" with selected=false gives the same result as any
        // other value with selected=true.
        if (selected) {
            textView.setTextColor(getResources().getColor(com.app.abhibus.R.color.seat_info_border_Color));
            if (which.equalsIgnoreCase("seat")) {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
            } else {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
            }
        } else {
            textView.setTextColor(getResources().getColor(com.app.abhibus.R.color.textcolor));
            if (which.equalsIgnoreCase("seat")) {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
            } else {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
            }
        }
    }

    public void openSearchBusScreen() {
        Intent intent;
        // Only the value "0" opens ABSearchBusViewKt. A null or any other value opens
        // ABSearchBusActivityNew.
        if (AppPreferences.getInstance().getSwitchToOldSerp() != null && AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {
            intent = new Intent(ABBoardingDroppingSeatSelectionFragment.this, ABSearchBusViewKt.class);
        } else {
            intent = new Intent(ABBoardingDroppingSeatSelectionFragment.this, ABSearchBusActivityNew.class);
        }
        // CLEAR_TOP with SINGLE_TOP brings back an existing search screen with the activities
        // above it removed, instead of stacking a new copy. This screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("seatNotAvailable", true);
        startActivity(intent);
        finish();
    }


    private ABTTDSlotAvailabilityResponse slotAvailability;
    private int selectedSlotPosition;
    private TtdSlotBookingBottomSheet slotBookingSheet;

    @Override
    public void onTtdSlotSelected(@NonNull ABTTDSlotAvailabilityResponse availabilityResponse, int selectedPos, boolean isNextClicked, boolean isClearAll) {
        try {
            if (isNextClicked) {
                isFilterApplied = true;
                trackSeatEvent("ttd_option_viewed", "");
            } else {
                if (isClearAll) {
                    editClicked = false;
                    isFilterApplied = false;
                    isPermissionRequested = false;
                    trackSeatEvent("ttd_option_viewed", "");
                } else {
                    // This third case is an actual slot choice. The sheet is dismissed even when
                    // availabilityResponse is null, and in that case nothing else changes.
                    slotBookingSheet.dismiss();
                    isPermissionRequested = true;
                    trackSeatEvent("ttd_option_viewed", "");
                    if (availabilityResponse != null) {
                        slotAvailability = availabilityResponse;
                        selectedSlotPosition = selectedPos;
                        if (availabilityResponse.getTtdBookingInfo() != null && slotAvailability.getTtdBookingInfo().getDarshanDate() != null) {
                            concessionTitleView.setVisibility(View.VISIBLE);
                            leftPanel.setVisibility(View.VISIBLE);
                            checkIcon.setImageResource(com.app.abhibus.R.mipmap.ttd_checked_checkbox);
                            String date = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", slotAvailability.getTtdBookingInfo().getDarshanDate());
                            String str = " ticket";
                            if (selectedSeats2.size() > 1)
                                str = " tickets";
                            concessionTitleView.setText(selectedSeats2.size() + str + " selected @" + slotAvailability.getTtdBookingInfo().getTtdSlotTime() + "," + date);

                            // The charge is taken from the accommodation list at the same position
                            // as the chosen slot, so both lists must share an order.
                            String s1 = darshanSlotInfo.getTtdAccommodationList().get(selectedPos).getTmlUpDownCharges();
                            // Fare = baseFare + darshan amount (added once) + up/down charge ×
                            // seat count. For example, 500 + 300 + 50 × 2 = 900. A non-numeric
                            // amount or charge throws, is caught below, and the shown fare stays
                            // unchanged.
                            float totalFare = baseFare + Float.parseFloat(slotAvailability.getTtdBookingInfo().getDarshanAmount()) + (Float.parseFloat(s1) * selectedSeats2.size());
                            ttdSelected = true;
                            setTotalFare(totalFare);
                        } else {
                            slotAvailability = null;
                            concessionTitleView.setVisibility(View.GONE);
                            leftPanel.setVisibility(View.GONE);
                            ttdSelected = false;
                            checkIcon.setImageResource(com.app.abhibus.R.drawable.ic_checkbox_multi);
                            setTotalFare(baseFare);
                        }
                    }
                }
            }

            // This runs on every path, including Next and Clear All. The one-second delay gives
            // the visibility changes above time to lay out before the header height is measured.
            new Handler().postDelayed(() -> captureHeaderHeight2(), 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displaySeatLayout() {
        // The error state is used only when both the row and column totals are null. If just one
        // is present, the layout is still attempted.
        if (seatListResponse.getLowerTotalRows() == null && seatListResponse.getLowerTotalColumns() == null) {
            swipeRefresh.setEnabled(true);
            showSeatError("No Seats", getString(com.app.abhibus.R.string.errorSeatResponse));
            trackSeatEvent("no_seat_chart_found", getString(com.app.abhibus.R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
            updateFooterVisibility();
        } else {
            updateFooterVisibility();
            // The grid's row count is read from getLowerTotalColumns and its column count from
            // getLowerTotalRows. A field that is null or empty keeps whatever value the count
            // already had.
            if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                lowerRowCount = Integer.parseInt(seatListResponse.getLowerTotalColumns());
            }
            if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
            }
            if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                dividerRow = Integer.parseInt(seatListResponse.getLowerDividerRow());
            }
            // There is one flag per lower-deck seat entry. Each flag marks whether that entry
            // matched the grid cell being scanned.
            seatOccupied = new boolean[seatResponse.getLowerDeck_seat_nos().size()];
            seatGrid.setColumnCount(columnCount);
            seatGrid.setRowCount(lowerRowCount + 1);

            try {
                // Each grid cell adds exactly one Item, so seatItems grows by lowerRowCount ×
                // columnCount. For example, 10 rows × 5 columns appends 50 items, whatever the
                // number of seats.
                for (int row = 1; row <= lowerRowCount; row++) {
                    for (int col = 1; col <= columnCount; col++) {
                        for (int i = 0; i < lowerDeckSeatNos.size(); i++) {
                            currentSeatCode = lowerDeckSeatNos.get(i);
                            // A seat code is a comma-separated record. Field 1 is compared with
                            // the column and field 2 with the row, both 1-based. A non-numeric
                            // field throws and lands in the catch below.
                            ArrayList<String> seatInfo = trimToList(currentSeatCode.split(","));
                            if (seatInfo != null && seatInfo.size() > 0) {
                                if (Integer.parseInt(seatInfo.get(1)) == (col) && Integer.parseInt(seatInfo.get(2)) == (row)) {
                                    seatOccupied[i] = true;
                                    // This records the index of the matched entry, not a count, so
                                    // the lookup after the inner loop can fetch the seat for this
                                    // cell.
                                    selectedSeatCount2 = i;
                                    break;
                                } else {
                                    seatOccupied[i] = false;
                                }
                            }
                        }
                        currentSeatCode = lowerDeckSeatNos.get(selectedSeatCount2);
                        seatDetails = Arrays.asList(currentSeatCode.split(","));
                        seatDetails = trimAll(seatDetails);
                        if (hasAnyTrue(seatOccupied)) {
                            // The seat-type field index comes from a string resource parsed as an
                            // integer. That resource must hold a valid index into the split seat
                            // code, or the whole layout falls into the error path.
                            seatItems.add(new Item(seatDetails.get(Integer.parseInt(getString(com.app.abhibus.R.string.seat_seattype))), currentSeatCode));
                        } else {
                            seatItems.add(new Item("noseat", ""));
                        }
                    }
                }

                for (int i = 0; i < lowerDeckSeatNos.size(); i++) {
                    currentSeatCode = lowerDeckSeatNos.get(i);
                    seatDetails = Arrays.asList(currentSeatCode.split(","));
                    seatDetails = trimAll(seatDetails);
                    // Entries whose fifth field is "N" are counted. When every lower-deck entry
                    // has it, the info overlay is shown.
                    if (seatDetails.get(4).equalsIgnoreCase("N")) {
                        bookedCountC++;
                    }
                }
                // bookedCountC is only ever incremented here, so the comparison assumes it started
                // this pass at zero.
                if (lowerDeckSeatNos.size() == bookedCountC) {
                    showInfoOverlay(infoOverlay, null);
                }

                appUtils.logDebugMessage("BDSeatSelectionFragment", "ROW COUNT:" + lowerRowCount + " Coloumn Count:" + columnCount);
                appUtils.logDebugMessage("BDSeatSelectionFragment", "Lower SIZE:" + lowerDeckSeatNos.size());
                appUtils.logDebugMessage("BDSeatSelectionFragment", "GRID SIZE:" + seatItems.size());
                if (seatItems.size() != 0) {
                    arrangeSeats(seatItems, dividerRow, columnCount, lowerRowCount, getString(com.app.abhibus.R.string.seatercode));
                }
            } catch (Exception e) {
                e.printStackTrace();
                swipeRefresh.setEnabled(true);
                showSeatError("No Seats", getString(com.app.abhibus.R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found", getString(com.app.abhibus.R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                seatLoadFailed = false;
                updateFooterVisibility();
            }
        }
    }

    @Override
    public void onTabOrPhotoClick(View v, int pos, String type) {
        if (type.equalsIgnoreCase("tabView")) {
            // Section titles are matched case-insensitively. A title not listed here leaves the
            // scroll position as it is.
            if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Boarding/Dropping Point")) {
                scrollContainer.scrollTo(0, (int) boardingSection.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Cancellation Policy")) {
                scrollContainer.scrollTo(0, (int) cancellationSection.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Amenities")) {
                scrollContainer.scrollTo(0, (int) amenitiesHeader.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Travel Policy")) {
                scrollContainer.scrollTo(0, (int) resultsPanel.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Bus Photos")) {
                scrollContainer.scrollTo(0, (int) boardingRecyclerView.getY());
            }
        } else if (type.equalsIgnoreCase("busPhotos")) {
            // The full-screen carousel opens only when the photo list, the response and its URL
            // prefix are all present. Otherwise the tap does nothing.
            if (busInfoList != null && busInfoResponse != null && busInfoResponse.getGalleryUrlPrefix() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("busPhotos", busInfoList);
                bundle.putString("urlPrefix", busInfoResponse.getGalleryUrlPrefix());
                bundle.putString("selectedPos", "" + pos);
                Intent intent = new Intent(this, ABFullScreenImageCarousel.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            appUtils.logDebugMessage("qqqqqqqqqqq", " " + pos);
            photoViewerOpened = true;
            bottomSheetDialog.dismiss();
            overlayLayout.setVisibility(View.VISIBLE);
            // The close button is looked up in the bottom sheet's view tree after the sheet has
            // been dismissed.
            ImageView closeButton = bottomSheetDialog.findViewById(com.app.abhibus.R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPhotoOverlay(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPhotoOverlay(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });
            // With clipToPadding off, the 30 px side padding lets the edges of the neighbouring
            // photos show beside the current one.
            pagerView.setClipToPadding(false);
            pagerView.setPadding(30, 0, 30, 0);
            pagerView.setPageMargin(30);
            BusPhotosAdapter busPhotosAdapter = new BusPhotosAdapter(this, busInfoList, boardingKey);
            pagerView.setAdapter(busPhotosAdapter);
            pagerView.setCurrentItem(pos);
        }
    }

    public void selectBoardingPoint(ABBoardingOrDroppingInfo info, int pos) {
        isSeatMapReady = true;
        // A null info falls back to the first entry of boardingPoints2. pos still indexes
        // boardingPoints, so it must be valid for that list.
        if (info == null) info = boardingPoints2.get(0);
        setJourneyDateTime(info, "boarding");
        searchData.setBoardingMapId(info.getPlaceId());
        searchData.setBoardingName(info.getPlaceName());
        searchData.setBoardingTime(info.getPlaceTimeTwfFormat());
        // Lat-long and distance are overwritten only when non-empty, so an earlier value survives
        // a point that lacks them.
        if (info.getLatlong() != null && !info.getLatlong().isEmpty()) {
            searchData.setBoardingLatLong(info.getLatlong());
        }
        if (info.getDistance() != null && !info.getDistance().isEmpty()) {
            searchData.setBoardingDistance(info.getDistance());
        }
        searchData.setBoardingLandmark(info.getLandMark());
        // Exactly one boarding point ends up marked as clicked before the adapter redraws.
        for (ABBoardingOrDroppingInfo point : boardingPoints) point.setPositionClicked(false);
        boardingPoints.get(pos).setPositionClicked(true);
        boardingAdapter.notifyDataSetChanged();
        if (info.getDT() != null) {
            boardingDateTime = info.getDT();
        }
        this.selectedBoardingInfo2 = info;
        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy)))
            trackSeatEvent("bus_boarding_return", journeyDate);
        else trackSeatEvent("bus_boarding_onward", journeyDate);

        analyticsParams = new HashMap<>();
        analyticsParams.put("Category", "Bus_Search-Apsrtc");
        analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
        analyticsParams.put("Label", "Users select their boarding point for apsrtc");

        appUtils.trackGaEvent("Boarding Point", analyticsParams);
        showBoardingLanding();
        // The dropping map opens only once a boarding name has been set.
        if (searchData.getBoardingName() != null) showDroppingMap();
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        // The loader is hidden before the alert so the two do not overlap.
        hideLoadingIndicator();
        showAlertDialog(errorMsg);
    }

    @Override
    public void onSafetyResponse(ABSafetyResponse response) {
        try {
            // Only a status equal to "Success", ignoring case, updates the safety data. Any other
            // status leaves the previous images in place.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                busRouteKey = response.getGalleryUrlPrefix();
                safetyImages = response.getSafetyImages();
                safetyImages1 = response.getSafeTMesures();
                // A shown hard popup suppresses rebuilding the detail tabs for one response only,
                // because the flag is reset right after.
                if (!isHardPopupShown) {
                    populateBusDetailsTabs(busRouteKey, safetyImages, safetyImages1);
                }
                isHardPopupShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showLocationDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Services Not Enabled");
        builder.setMessage("Please enable location services to use this feature.");
        builder.setPositiveButton("Enable", (dialog, which) -> openLocationSettings(dialog, which));
        // A null listener lets Cancel just dismiss the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

}
