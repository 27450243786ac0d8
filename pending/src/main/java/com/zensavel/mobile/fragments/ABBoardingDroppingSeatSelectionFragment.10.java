package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter3;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for picking boarding and dropping points and seats. It extends BaseActivity, so
 * findViewById, getString and getResources act on this activity.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, rd.MapEventListener {

    private String concessionName;
    private ConstraintLayout bottomSheetLayout;
    private LinearLayout lowerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ABCustomTextView fareLabel;
    private LinearLayout seatInfoLayout;
    private RelativeLayout boardingMapLayoutB;
    private LinearLayout concessionLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    private LinearLayout boardingMapData;
    LinearLayout boardingEmptyLayout;
    private ABCustomTextView boardingHeaderText;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ImageView closeDetailsImage;
    private ABCustomTextView nightLabel;
    private ImageView boardingLocationMarker;
    private boolean fareDisplayed;
    public ABSearchData searchData;
    private GridLayout upperSeatLayout;
    private BoardingPointAdapter3 droppingAdapter;
    private ABCustomTextView mapLabel;
    private GridLayout seatLayout;
    private LinearLayout errorLayout;
    private ArrayList<ABDiscountTagModel> discountTags;
    private View boardingTabIndicator;
    private LinearLayout legendsLayout;
    private ABCustomTextView seatPriceTag;
    private View dividerView;
    private Animation slideInAnimation;
    private View seatIndicator;
    private List<String> lowerDeckSeatNos;
    private LinearLayout farePanelLayout;
    private List<String> lowerSeatNumbers;
    private AppPreferences appUtils;
    private ABCustomTextView boardingTabText;
    private ArrayList<Item> itemRowA;
    public ABCustomTextView changeText;
    private ABCustomTextView dropTabText;
    private ArrayList<Item> seatItems;
    private ABCustomTextView errorMessageText;
    private SearchView droppingSearchView;
    private ABCustomTextView seatTabText;
    private ABCustomTextView addressLabel;
    private ScrollView seatScrollView;
    private RelativeLayout boardingPanel;
    private LinearLayout bottomActionLayout;
    private boolean isSeatMapReady;
    private HashMap<String, String> analyticsParams;
    private Button confirmButton;
    private boolean boardingChosen;
    private String selectedTravelDate;
    List<String> seatDetails;
    private ABCustomTextView seatCountText;
    private ImageView primeFailureImage;
    private ImageView femaleIcon;
    private RelativeLayout boardingOverlayLayout;
    private ABBoardingOrDroppingInfo selectedBoardingInfo;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2;
    private int selectedSeatCount2;
    private ABCustomTextView amountLabel;
    private LinearLayout containerPanel;
    private ArrayList<ImageView> pageIndicators;
    String pointType;
    private ABCustomTextView serviceTaxTitleRtcText;
    String destinationCode;
    private ExpandableListView pointsExpandableList;
    private CardView boardingCard4;
    private ABCustomTextView baseFare2RtcTitleText;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private AlertDialog progressDialog;
    private LinearLayout amenitiesLayout;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private LinearLayout footerLayout2;
    private ABCustomTextView reservationLevyFeeTitleRtcText;
    private LinearLayout droppingPanel2;
    private LinearLayout seatPanel;
    private CardView cardSummary;
    private boolean awaitingReturn;
    private CardView cardInfo;
    private RecyclerView photosRecycler;
    LinearLayout boardingListLayout2;
    private LinearLayout extraInfoRow;
    private ArrayList<BusInfoModel> busInfoList;
    LinearLayout droppingMapContainer;
    private LinearLayout bottomPanel2;
    private String currentSeatCode;
    boolean isRefreshing = false;
    boolean isRouteLoaded = false;
    boolean isInitialized = false;
    String defaultFlag = "1";
    private boolean droppingVisited;
    boolean isRoundTrip;
    private boolean isBoardingListShown;
    private float touchStartX;
    private float touchStartY;
    private ArrayList<String> passengerTitles;
    private int photoIndex;
    private boolean droppingMapOpened;
    private boolean isBoardingConfirmed;
    private boolean seatLoadFailed;
    private boolean editClicked;
    private String onwardFlag;
    private String journeyDate;
    private String returnFlag;
    private int screenHeight;
    private final com.google.android.material.bottomsheet.c_2 bottomSheet2;
    private com.google.android.material.bottomsheet.c_2 fourthSheetDialog;
    private final Comparator<ABBoardingOrDroppingInfo> pointComparator;
    private boolean isBoardingListVisible;
    private boolean isBoardingPanelVisible;
    private String collapseTime;
    private boolean concessionsShown;
    private boolean boardingPanelVisible;
    private boolean hasUpperDeck;
    private boolean isLowerDeckHidden;
    private int headerHeight;
    private int selectedSeatCount3;
    private final boolean isGuestCheckout;
    private boolean isReturnFlow;

    /**
     * Picks one of three seat layouts, or the No Seats error, from the seat response and the
     * lower-deck lists. Both grids disable default margins, align child bounds and do not keep row
     * order, so tiles are placed exactly by the chart.
     */
    private void renderSeatMap() {

        seatLayout.setUseDefaultMargins(false);
        seatLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        seatLayout.setRowOrderPreserved(false);


        upperSeatLayout.setUseDefaultMargins(false);
        upperSeatLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        upperSeatLayout.setRowOrderPreserved(false);

        if (passengerTitles != null && passengerTitles.size() > 0) {
            // Titles are applied only when the list has exactly 14 entries. Each index comes from
            // a string resource parsed as an int, so those resources must hold integers from 0 to
            // 13. A null entry falls back to the default label.
            if (passengerTitles.size() == 14) {
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))) != null) {
                    addressLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                } else {
                    addressLabel.setText(getString(R.string.basefare));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {
                    nightLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                } else {
                    nightLabel.setText(getString(R.string.serviceTax));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))) != null) {
                    fareLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                } else {
                    fareLabel.setText(getString(R.string.serviceCharge));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {
                    amountLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                } else {
                    amountLabel.setText(getString(R.string.servicefee));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))) != null) {
                    baseFare2RtcTitleText.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                } else {
                    baseFare2RtcTitleText.setText(getString(R.string.basefare));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_TollFee))) != null) {
                    seatPriceTag.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_TollFee))));
                } else {
                    seatPriceTag.setText(getString(R.string.tollfee));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {
                    serviceTaxTitleRtcText.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    // selectedTravelDate is also taken from the service-tax entry. It keeps its
                    // previous value when that entry is null.
                    selectedTravelDate = passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax)));
                } else {
                    serviceTaxTitleRtcText.setText(getString(R.string.servicetaxTitle));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_LevyFee))) != null) {
                    reservationLevyFeeTitleRtcText.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                } else {
                    reservationLevyFeeTitleRtcText.setText(getString(R.string.reservationlevyfee));
                }
            }
        }

        // Because && binds tighter than ||, this reads as (seatListResponse and lowerDeckSeatNos
        // non-null) or (lowerSeatNumbers and passengerTitles non-null). The inner check then
        // requires seatListResponse and both seat lists.
        if (seatListResponse != null && lowerDeckSeatNos != null || lowerSeatNumbers != null && passengerTitles != null) {
            if (seatListResponse != null && lowerDeckSeatNos != null && lowerSeatNumbers != null && (lowerDeckSeatNos.size() > 0 || lowerSeatNumbers.size() > 0)) {
                // Row and column counts arrive as strings and go through parseInt, so a null or
                // non-numeric value throws here. The seat-type scan runs only when one deck has
                // zero rows, zero columns or no seats.
                if (Integer.parseInt(seatListResponse.getUpperTotalRows()) == 0 || Integer.parseInt(seatListResponse.getUpperTotalColumns()) == 0 || lowerSeatNumbers.size() == 0 || Integer.parseInt(seatListResponse.getLowerTotalRows()) == 0 || Integer.parseInt(seatListResponse.getLowerTotalColumns()) == 0 || lowerDeckSeatNos.size() == 0) {
                    if (lowerDeckSeatNos.size() > 0) {
                        for (int k = 0; k < lowerDeckSeatNos.size(); k++) {
                            currentSeatCode = lowerDeckSeatNos.get(selectedSeatCount2);
                            // Each seat entry is a comma-separated record whose fields are
                            // trimmed. The field at index seat_seattype is compared, ignoring
                            // case, with seatercode.
                            seatDetails = Arrays.asList(currentSeatCode.split(","));
                            seatDetails = trimAll(seatDetails);
                            if (!seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                // Any non-seater type sets fareDisplayed. Nothing in this method
                                // sets it back to false, so a true value from an earlier call
                                // carries over.
                                fareDisplayed = true;
                            }
                        }
                    } else if (lowerSeatNumbers.size() > 0) {
                        for (int k = 0; k < lowerSeatNumbers.size(); k++) {
                            currentSeatCode = lowerSeatNumbers.get(selectedSeatCount2);
                            seatDetails = Arrays.asList(currentSeatCode.split(","));
                            seatDetails = trimAll(seatDetails);

                            if (!seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                fareDisplayed = true;
                            }
                        }
                    }
                }

                // This is a single deck with non-seater seats. Only seatLayout is filled, from
                // whichever list is non-empty, with lowerDeckSeatNos checked first.
                if (fareDisplayed) {
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "DECK SINGLE SLEEPER");
                    lowerLayout.setVisibility(View.GONE);
                    cardSummary.setVisibility(View.GONE);
                    cardInfo.setVisibility(View.GONE);
                    legendsLayout.setVisibility(View.VISIBLE);
                    seatLayout.setVisibility(View.VISIBLE);
                    seatLayout.removeAllViews();
                    upperSeatLayout.removeAllViews();
                    isBoardingListShown = false;
                    if (lowerDeckSeatNos.size() > 0) {
                        populateSeatChart(lowerDeckSeatNos);
                    } else if (lowerSeatNumbers.size() > 0) {
                        populateSeatChart(lowerSeatNumbers);
                    }
                    adjustSeatMapHeight();
                } else if (Integer.parseInt(seatListResponse.getUpperTotalRows()) != 0 && Integer.parseInt(seatListResponse.getUpperTotalColumns()) != 0 || lowerSeatNumbers.size() != 0 || fareDisplayed) {
                    // The two-deck layout needs positive rows and columns on both decks and both
                    // seat lists non-empty. Anything less falls through to the No Seats error.
                    if (Integer.parseInt(seatListResponse.getLowerTotalRows()) > 0 && Integer.parseInt(seatListResponse.getLowerTotalColumns()) > 0 && lowerDeckSeatNos.size() > 0
                            && Integer.parseInt(seatListResponse.getUpperTotalRows()) > 0 && Integer.parseInt(seatListResponse.getUpperTotalColumns()) > 0 && lowerSeatNumbers.size() > 0 && !fareDisplayed) {
                        appUtils.logDebugMessage("BDSeatSelectionFragment", "DECK LOWER UPPER SEATER");
                        lowerLayout.setVisibility(View.VISIBLE);
                        legendsLayout.setVisibility(View.VISIBLE);
                        seatLayout.setVisibility(View.VISIBLE);
                        upperSeatLayout.setVisibility(View.VISIBLE);
                        seatLayout.removeAllViews();
                        upperSeatLayout.removeAllViews();
                        // isRoundTrip is set true only on this two-deck branch.
                        isRoundTrip = true;
                        isBoardingListShown = false;
                        selectFirstTab();
                        selectSecondTab();
                        initSeatViews();
                        adjustSeatMapHeight();
                        refreshSeatChart();
                    } else {
                        // Each No Seats path re-enables pull-to-refresh so the user can reload the
                        // chart. The error has no retry button because showErrorState hides it for
                        // "No Seats".
                        swipeRefresh.setEnabled(true);
                        showErrorState("No Seats", getString(R.string.errorSeatResponse));
                        trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                        concessionLayout.setVisibility(View.GONE);
                        seatLoadFailed = false;
                    }
                } else {
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "DECK SINGLE SEATER");
                    lowerLayout.setVisibility(View.GONE);
                    cardSummary.setVisibility(View.GONE);
                    cardInfo.setVisibility(View.GONE);
                    legendsLayout.setVisibility(View.VISIBLE);
                    seatLayout.setVisibility(View.VISIBLE);
                    seatLayout.removeAllViews();
                    upperSeatLayout.removeAllViews();
                    // This single-seater branch is the only layout branch that sets
                    // isBoardingListShown to true.
                    isBoardingListShown = true;
                    displaySeatLayout();
                    adjustSeatMapHeight();

                }
            } else {
                swipeRefresh.setEnabled(true);
                showErrorState("No Seats", getString(R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                seatLoadFailed = false;
            }
        } else {
            swipeRefresh.setEnabled(true);
            showErrorState("No Seats", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
            trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
        }
        // This runs after every branch, including the error ones.
        updateFooterVisibility();
        refreshSeatLayouts();
    }

    private void hideDroppingMapClick(View view) {
        // pointType records which point list the map was last hidden from. hideBoardingMapClick
        // sets "boarding point" the same way.
        pointType = "drop point";
        droppingMapContainer.setVisibility(View.GONE);
        boardingCard4.setVisibility(View.GONE);
        boardingMapLayoutB.setVisibility(View.VISIBLE);
        trackSeatEvent("hidemap_click", "");
    }

    /**
     * findFirstAvailableIndex gives a negative value when no seat is free. The index is used as a
     * grid child index, so grid children must follow the item list order and be ImageViews.
     */
    private void highlightFirstAvailable() {
        if (seatLayout.getVisibility() == View.VISIBLE) {
            int idx = findFirstAvailableIndex(seatItems);
            if (idx >= 0) {
                ImageView first = (ImageView) seatLayout.getChildAt(idx);
                scrollSeatIntoView(first, "lower");
            }
        }

        if (upperSeatLayout.getVisibility() == View.VISIBLE) {
            int idx = findFirstAvailableIndex(itemRowA);
            if (idx >= 0) {
                ImageView first = (ImageView) upperSeatLayout.getChildAt(idx);
                scrollSeatIntoView(first, "upper");
            }
        }
    }

    private void hideBoardingMapClick(View view) {
        pointType = "boarding point";
        boardingListLayout2.setVisibility(View.GONE);
        droppingCard.setVisibility(View.GONE);
        boardingHeaderText.setText("Boarding points");
        boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
        trackSeatEvent("hidemap_click", "");
    }

    private void scrollSeatIntoView(final View v,String deck) {
        try {
            final ImageView seatImage = (ImageView) v;


            boolean isFullyVisible = isViewFullyVisible(seatImage, seatScrollView);
            appUtils.logDebugMessage("BDSeatSelectionFragment", "Scroll: " + isFullyVisible);

            if (!isFullyVisible) {
                // The scroll waits for the next global layout pass so that seat positions are
                // measured before the visibility result is acted on.
                legendsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(deck.equalsIgnoreCase("lower"))
                            getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);
                        else
                        getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);

                        getSeatContainerLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int y = shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment.this) ? seatImage.getTop() : seatImage.getBottom();
                        // y only decides whether to animate at all. A seat at the very top edge (y
                        // of 0 or less) gets no scroll.
                        if (y > 0) {
                            // scroll down over the timer's run, then back up
                            int durationMs = 450;
                            final int tickDelay = 80;

                            // The scroll target comes from the timer, not from y. It is durationMs
                            // minus the time left, so the list scrolls from 0 to about 450 px over
                            // 450 ms. For example, with 150 ms left the target is 300.
                            CountDownTimer scrollDownTimer = new CountDownTimer(durationMs, 1) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    int scrollValue = (int) (durationMs - millisUntilFinished);
                                    if(deck.equalsIgnoreCase("lower"))
                                    getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                    else
                                    getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                }

                                @Override
                                public void onFinish() {
                                    // The return pass runs 450 minus 80, or 370 ms. The scroll
                                    // target equals the time left, so it moves from about 370 px
                                    // back to 0.
                                    new CountDownTimer(durationMs - tickDelay, 1) {
                                        @Override
                                        public void onTick(long millisUntil) {
                                            int scrollValue = (int) millisUntil;
                                            if(deck.equalsIgnoreCase("lower"))
                                            getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                            else
                                            getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    }.start();
                                }
                            };
                            scrollDownTimer.start();
                        }
                    }
                });
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void onDroppingPointSelected(ABBoardingOrDroppingInfo item, int position) {
        boardingChosen = true;
        // map the clicked position (possibly in the filtered list) to its index in the full list
        int mapId = 0;
        for (int i = 0; i < droppingPoints.size(); i++) {
            // An empty query or an empty filtered list means the clicked position already indexes
            // droppingPoints.
            if (droppingSearchView.getQuery().length() == 0 || boardingPoints3.size() == 0 || boardingPoints3 == null) {
                mapId = position;
                break;
            }
            if (droppingPoints.get(i).getPlaceName().equalsIgnoreCase(boardingPoints3.get(position).getPlaceName())) {
                mapId = i;
                break;
            }
        }

        // update selection state
        for (ABBoardingOrDroppingInfo b : droppingPoints) b.setPositionClicked(false);
        if (droppingPoints.get(position) != null) {
            droppingPoints.get(position).setPositionClicked(true);
            droppingAdapter.notifyDataSetChanged();
        }

        // UI + searchData
        setJourneyDateTime(item, "dropping");
        searchData.setDroppingMapId(droppingPoints.get(mapId).getPlaceId());
        searchData.setDroppingName(droppingPoints.get(mapId).getPlaceName());
        searchData.setDroppingLandmark(droppingPoints.get(mapId).getLandMark());
        searchData.setEndTime(droppingPoints.get(mapId).getPlaceTimeTwfFormat());
        // The lat/long is written only when present, so a null keeps whatever searchData held
        // before.
        if (droppingPoints.get(mapId).getLatlong() != null)
            searchData.setDroppingLatLong(droppingPoints.get(mapId).getLatlong());
        selectedBoardingInfo = droppingPoints.get(mapId);

        // Only a source equal to the from_return_journy string counts as a return leg. A null or
        // any other value is tracked as onward.
        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
            trackSeatEvent("bus_dropping_return", journeyDate);
        else
            trackSeatEvent("bus_dropping_onward", journeyDate);

        analyticsParams = new HashMap<String, String>();
        analyticsParams.put("Category", "Bus_Search-Apsrtc");
        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
        appUtils.trackGaEvent("Droping Point", analyticsParams);
        // searchData and the tracking calls are already updated at this point, so being offline
        // only skips the screen switch and the seat load.
        if (appUtils.isOnline()) {
            showDroppingDetails();
            // In this state the flow goes straight on only if a boarding point is already set.
            // Otherwise it stays on this screen.
            if (awaitingReturn) {
                isSeatMapReady = false;
                appUtils.hideKeyboard(this);
                if (searchData.getBoardingName() != null)
                    proceedToNextScreen();
            } else {
                if (appUtils.isOnline()) {
                    boardingTabText.setTypeface(appUtils.getRegularTypeface());
                    dropTabText.setTypeface(appUtils.getLightTypeface());
                    seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                    updateSeatTabStyle(boardingTabText, false, "boarding");
                    updateSeatTabStyle(seatTabText, true, "seat");
                    boardingTabIndicator.setVisibility(View.INVISIBLE);
                    dividerView.setVisibility(View.INVISIBLE);
                    seatIndicator.setVisibility(View.VISIBLE);
                    concessionLayout.setVisibility(View.VISIBLE);
                    seatInfoLayout.setVisibility(View.VISIBLE);
                    setBoardingSectionVisibility(false);
                    bottomPanel2.setVisibility(View.VISIBLE);
                    seatPanel.setVisibility(View.VISIBLE);
                    droppingPanel2.setVisibility(View.GONE);
                    footerLayout2.setVisibility(View.GONE);
                    boardingPanelVisible = false;
                    boardingEmptyLayout.setVisibility(View.INVISIBLE);
                    // hasUpperDeck is cleared before loadSeatLayout so the fresh response decides
                    // it again.
                    hasUpperDeck = false;
                    loadSeatLayout();
                }

            }

        } else {
            showAlertDialog(getString(R.string.no_internet_connection));
        }
    }

    private void updateJourneyHeaderLocal() {
        trackSeatEvent("view_seat_legend", "");
        clearSeatPanel();
        // The isLowerDeckHidden guard makes the legend build and the delayed load run only once
        // per screen.
        if (!isLowerDeckHidden) {
            // ── build legends programmatically ──
            isLowerDeckHidden = true;
            // This local legendsLayout hides the field of the same name for the rest of this
            // block.
            LinearLayout legendsLayout = findViewById(R.id.seatLegendsLayout);

            // titles and icons are paired by index, so both arrays must keep the same length and
            // order.
            String[] titles = {
                    "Available\n",
                    "Available\n(Female)",
                    "Available\n(Male)",
                    "Booked\n(Male)",
                    "Booked\n(Female)",
                    "Unavailable\n"
            };
            int[] icons = {
                    R.drawable.ic_seat_available,
                    R.drawable.ic_seat_ladies,
                    R.drawable.ic_seat_male,
                    R.drawable.ic_seat_selected,
                    R.drawable.ic_seat_booked_female,
                    R.drawable.ic_seat_unavailable
            };

            legendsLayout.removeAllViews();

            for (int i = 0; i < titles.length; i++) {
                View item = LayoutInflater.from(this)
                        .inflate(R.layout.seat_legend_item, legendsLayout, false);
                ABCustomTextView titleTv = item.findViewById(R.id.seatLegendsTitleTextView);
                ImageView iconIv = item.findViewById(R.id.seatLegendIcon);
                iconIv.setImageDrawable(getResources().getDrawable(icons[i]));
                titleTv.setText(titles[i]);
                legendsLayout.addView(item);
            }

            if (concessionsShown) {
                slideOutDroppingPanel();
            } else
                scheduleHideBoardingPanel();
            // run after the configured delay in seconds, 4 by default
            new Handler().postDelayed(
                    () -> {
                        loadPointsIfIdle();
                    },
                    Long.parseLong(collapseTime != null ? collapseTime : "4") * 1000
            );
        }
    }

    private void showErrorState(String error, String finalError) {
        // isInitialized is set true even on the error path.
        isInitialized = true;
        errorLayout.setVisibility(View.VISIBLE);
        boardingPanel.setVisibility(View.VISIBLE);
        bottomSheetLayout.setVisibility(View.GONE);
        droppingPanel2.setVisibility(View.GONE);
        footerLayout2.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        errorMessageText.setText(finalError);
        // A null error or "No Seats" hides the button. Any other error turns it into a retry
        // button, and its tag is set to the retry text as well.
        if (error == null || error.equalsIgnoreCase("No Seats"))
            confirmButton.setVisibility(View.GONE);
        else {
            confirmButton.setText(getString(R.string.retry));
            confirmButton.setTag(getString(R.string.retry));
            confirmButton.setVisibility(View.VISIBLE);
        }

        // A drawable of 0 means no error image. primeFailureImage is then left in whatever state
        // it had.
        int errorDrawable = appUtils.getErrorDrawable(error);
        if (errorDrawable != 0) {
            primeFailureImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(errorDrawable)
                    .into(primeFailureImage);
        }
        confirmButton.setOnClickListener(this::handleRetryClick);
    }

    private void handleChangeClick(String[] strings, View view) {
        if (appUtils.isLocationEnabled(this)) {
            String firstWord = changeText.getText().toString();
            // Exact, case-sensitive text "Change" hands off to closeDetailsImage. Any other text
            // selects a boarding point instead.
            if (firstWord.equals("Change"))
                closeDetailsImage.performClick();
            else {
                // strings needs at least three elements. Element 2 must parse as an index into
                // boardingPoints.
                int position = Integer.parseInt(strings[2]);
                // destinationCode is set to "map" before selectBoardingPoint runs.
                destinationCode = "map";
                isBoardingConfirmed = true;
                selectBoardingPoint(boardingPoints.get(position), position);
            }
        } else {
            showLocationDisabledDialog();
        }
    }
}
