package com.zensavel.mobile.fragments;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import rd.MapEventListener;

/**
 * This is an activity (it extends BaseActivity). It steps the user through boarding point,
 * dropping point and seat tabs on one screen.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener {

    public ABSearchData searchData;
    public MapView droppingMapView;
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingPointGroups;
    public CardView boardingCard2;
    LinearLayout emptyStateLayout;
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingPointGroups;
    private ArrayList<String> droppingGroupTitles;
    private BoardingPointAdapter2 boardingAdapter4;
    private BoardingPointAdapter2 droppingAdapter2;
    private boolean boardingMapExpanded;
    private SwipeRefreshLayout swipeRefresh;
    private CardView droppingCard;
    private boolean isBoardingListVisible;
    private LinearLayout bottomLayout;

    private LinearLayout buttonBar;
    private ABBusInfoResponse busInfoResponse;
    private Button bookButton;
    private LinearLayout bookingPanel;
    private LinearLayout footerLayout2;
    private LinearLayout droppingPanel2;
    private LinearLayout boardingDroppingLayout;
    private LinearLayout boardingPointLayout;
    private LinearLayout seatPanel;
    private LinearLayout concessionLayout;
    private LinearLayout seatInfoLayout;
    private RelativeLayout dropLocationPermissionLayout;
    private LinearLayout droppingPointLayout;
    private RelativeLayout bottomSheetLayout;
    private RelativeLayout headerLayout;
    private boolean isDroppingMode;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2;
    private ArrayList<String> selectedSeats2;
    private ArrayList<ABDiscountTagModel> discountTags;
    private View boardingTabIndicator;
    private View seatIndicator;
    private LinearLayout legendLayout2;
    private LinearLayout bottomPanel2;
    private ABCustomTextView seatCountText;
    private ABCustomTextView amountLabel;
    private int selectedSeatCount2;
    private View dividerView;
    private EditText concessionInput;
    private Button continueButton;
    private ImageView arrowImage;
    private SearchView droppingSearchView;
    private ABCustomTextView boardingTabText;
    private ABCustomTextView dropTabText;
    private ABCustomTextView seatTabText;
    private ABCustomTextView routeTitleText;
    private ABCustomTextView stopContactLabel;
    private LinearLayout bottomSheetCompleteLayout;
    private String boardingDateTime;
    private boolean isPermissionRequested, droppingVisited, awaitingReturn;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ABServiceDetails serviceDetails;
    private ABSearchBundle searchBundle;

    private String onwardApi;
    private ABSeatListResponse seatListResponse;
    private boolean seatLoadFailed;
    private ABSeatLayoutRequest seatLayoutRequest;

    private HashMap<String, String> analyticsParams;
    private AppPreferences appUtils;
    private int selectedSeatCount3;
    private String journeyDate;

    /**
     * isSeatMapReady also guards boarding-list clicks against re-entry.
     */
    private boolean isFilterApplied, isSeatMapReady;
    /**
     * selectedSeatText and selectedSortKey hold the travel-time text built by
     * showTravelTimeSummary.
     */
    String selectedSeatText;
    String selectedSortKey;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    /**
     * boardingChosen guards dropping-list clicks against re-entry.
     */
    private boolean fareDisplayed, boardingChosen;
    private PermissionHandler permissionHandler = null;
    /**
     * Holds the location-permission outcome ("no" or "never ask") once one is chosen.
     */
    private String emptyString = "";
    private float touchStartX, touchStartY;
    
    /**
     * Rebuilds the title as bold source, dim " to ", bold destination. Clearing the text first
     * stops repeated calls from stacking text.
     */
    private void showRouteSummary() {
        routeTitleText.setText("");
        SpannableString text4 = new SpannableString(searchData.getSourceName());
        text4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text4.setSpan(new StyleSpan(Typeface.BOLD), 0, text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        routeTitleText.append(text4);
        SpannableString text5 = new SpannableString(" to ");
        text5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0, text5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        routeTitleText.append(text5);
        SpannableString text6 = new SpannableString(searchData.getDestinationName());
        text6.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, text6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text6.setSpan(new StyleSpan(Typeface.BOLD), 0, text6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        routeTitleText.append(text6);


    }

    /**
     * Seat cap: a selected concession card's own passenger limit wins at once. Otherwise the
     * response's maxNumberOfSeats is used, and failing that 6. For example, cards [unselected,
     * selected with max 4] give 4; no card selected with "10" gives 10; no response gives 6.
     * maxNumberOfSeats must be a decimal integer string, or Integer.valueOf throws.
     */
    private int getMaxSeatsAllowed() {
        int maxSeatsAllowed = 6;
        if (seatListResponse != null && seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().size() > 0) {
            int concession_length = 0;
            for (ABConcessionDetails details : seatListResponse.getConcessionsList()) {
                if (details.iscardSelected()) {
                    maxSeatsAllowed = details.getMaxPassengersAllowed();
                    return maxSeatsAllowed;
                }
                concession_length++;
                // This runs only after the last card has been checked without finding a selected
                // one, so the loop falls back exactly as the no-concession branch does.
                if (concession_length == seatListResponse.getConcessionsList().size()) {
                    maxSeatsAllowed = (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && seatListResponse.getMaxNumberOfSeats() != null) ? Integer.valueOf(seatListResponse.getMaxNumberOfSeats()) : 6;
                    break;
                }
            }
        } else {
            maxSeatsAllowed = (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && seatListResponse.getMaxNumberOfSeats() != null) ? Integer.valueOf(seatListResponse.getMaxNumberOfSeats()) : 6;

        }
        return maxSeatsAllowed;
    }

    private void onBackButtonClick(View vw) {
        appUtils.hideKeyboard(this);
        onBackPressed();
    }

    private void showTravelTimeSummary() {
        // Cleared first for the same reason. The label reads start time, "- " arrival time, then
        // ", " and the rounded travel time.
        stopContactLabel.setText("");
        SpannableString text1 = new SpannableString(serviceDetails.getStartTimeTwfFormat() + " ");
        text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setSpan(new StyleSpan(Typeface.BOLD), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stopContactLabel.append(text1);
        SpannableString text2 = new SpannableString("- " + serviceDetails.getArriveTimeTwfFormat());
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stopContactLabel.append(text2);

        // With a null travel time, the field selectedSeatText keeps whatever the previous call
        // left in it. A value that does not split into exactly three parts leaves it "", so only
        // ", " is appended.
        if (serviceDetails.getTravelTime() != null) {
            String sttime = String.valueOf(serviceDetails.getTravelTime());
			selectedSeatText = "";
			try {
				// Travel time comes as hh:mm:ss and is rounded to whole hours
				String[] ttime = sttime.split(":");
				if (ttime.length == 3) {
					if (!ttime[0].equalsIgnoreCase("00")) {
						if (!ttime[1].equalsIgnoreCase("00")) {
							// Worked examples: "05:30:00" gives "6hrs", "05:29:00" gives "05hrs",
							// "05:00:00" gives "05hrs" and "00:45:00" gives "0hrs". Only the
							// rounding-up branch parses the hour part, so only it drops a leading
							// zero.
							if (Integer.parseInt(ttime[1]) >= 30) {
								selectedSortKey = (Integer.parseInt(ttime[0]) + 1) + "hrs";
								selectedSeatText = selectedSeatText + selectedSortKey;
							} else {
								selectedSortKey = (ttime[0]) + "hrs";
								selectedSeatText = selectedSeatText + selectedSortKey;
							}
						} else {
							selectedSortKey = (ttime[0]) + "hrs";
							selectedSeatText = selectedSeatText + selectedSortKey;
						}
					} else {
						selectedSeatText = "0hrs";
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				selectedSeatText = "0hrs";
            }
        }

        text2 = new SpannableString(", " + selectedSeatText);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stopContactLabel.append(text2);

    }

    private void resetFilterBackgrounds() {

        // Child 0 is skipped, and child i maps to fare index i - 1. Every child from index 1 on
        // must be a LinearLayout whose first child is also a LinearLayout, or the casts throw.
        // Only entries without a fare count are greyed; the others keep their current background.
        for (int i = 1; i < bottomPanel2.getChildCount(); i++) {
            LinearLayout topLayoutMain = (LinearLayout) bottomPanel2.getChildAt(i);
            LinearLayout topLayout = (LinearLayout) topLayoutMain.getChildAt(0);
            boolean isDiscountVisible = hasFareCount(i - 1);
            if (!isDiscountVisible) {
                topLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_grey));
            }
        }
    }

    private boolean onBoardingChildClick(ExpandableListView expandableListView, View view,
                                         int groupPosition, int childPosition, long l) {
        // Ignore further clicks until the current selection has been handled
        if (!isSeatMapReady) {
            // isSeatMapReady works as a re-entry flag for this handler. It is cleared when the
            // dropping list is shown, in the final else, by loadSeatLayout, and on the
            // awaitingReturn path.
            isSeatMapReady = true;
            // This is a reference comparison. The map instance the adapter holds decides whether
            // the click is a boarding pick, so a map with equal content but a different instance
            // would not match.
            if (boardingAdapter4.getGroupMap() == boardingPointGroups) {
                {
                    ABBoardingOrDroppingInfo bData = boardingAdapter4.getChild(groupPosition, childPosition);
                    // A null child falls back to the first boarding point, so boardingPoints2 must
                    // be non-empty whenever the adapter can return null.
                    if (bData == null) {
                        bData = boardingPoints2.get(0);
                    }
                    setJourneyDateTime(bData, "boarding");
                    searchData.setBoardingMapId(bData.getPlaceId());
                    searchData.setBoardingName(bData.getPlaceName());
                    searchData.setBoardingTime(bData.getPlaceTimeTwfFormat());
                    if (bData.getLatlong() != null && !bData.getLatlong().isEmpty()) {
                        searchData.setBoardingLatLong(bData.getLatlong());
                    }
                    if (bData.getDistance() != null && !bData.getDistance().isEmpty()) {
                        searchData.setBoardingDistance(bData.getDistance());
                    }
                    searchData.setBoardingLandmark(bData.getLandMark());
                    if (bData.getDT() != null) {
                        boardingDateTime = bData.getDT();
                    }
                    if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        trackSeatEvent("bus_boarding_return", journeyDate);
                    } else {
                        trackSeatEvent("bus_boarding_onward", journeyDate);
                    }
                    analyticsParams = new HashMap<>();
                    analyticsParams.put("Category", "Bus_Search-Apsrtc");
                    analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
                    analyticsParams.put("Label", "Users select their boarding point for apsrtc");
                    appUtils.trackGaEvent("Boarding Point", analyticsParams);
                    showBoardingLanding();
                    // With droppingPoints null, neither the dropping list nor the seat panel is
                    // shown.
                    if (droppingPoints != null) {
                        if (droppingPoints.size() > 0) {
                            droppingAdapter2.updateData(droppingPointGroups, "", droppingGroupTitles, getString(R.string.dropping_promt));
                            droppingAdapter2.notifyDataSetChanged();
                            boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            dropTabText.setTypeface(appUtils.getRegularTypeface());
                            seatTabText.setTypeface(appUtils.getRegularTypeface());
                            updateSeatTabStyle(boardingTabText, true, "boarding");
                            updateSeatTabStyle(seatTabText, false, "seat");
                            boardingTabIndicator.setVisibility(View.VISIBLE);
                            dividerView.setVisibility(View.GONE);
                            seatIndicator.setVisibility(View.INVISIBLE);
                            concessionLayout.setVisibility(View.GONE);
                            bottomPanel2.setVisibility(View.GONE);
                            seatInfoLayout.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.VISIBLE);
                            arrowImage.setVisibility(View.GONE);
                            droppingSearchView.setQuery("", true);
                            droppingSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));
                            isSeatMapReady = false;
                            droppingAdapter2.notifyDataSetChanged();
                            appUtils.hideKeyboard(this);

                        } else {
                            // With no dropping points, the trip's destination is stored as the
                            // dropping point and the flow goes straight to the seat panel,
                            // skipping the dropping tab.
                            searchData.setDroppingMapId(searchData.getDestinationId());
                            searchData.setDroppingName(searchData.getDestinationName());
                            searchData.setDroppingLandmark(searchData.getDroppingLandmark());
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                trackSeatEvent("bus_dropping_return", journeyDate);
                            } else {
                                trackSeatEvent("bus_dropping_onward", journeyDate);
                            }
                            analyticsParams = new HashMap<>();
                            analyticsParams.put("Category", "Bus_Search-Apsrtc");
                            analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                            analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                            appUtils.trackGaEvent("Droping Point", analyticsParams);
                            boardingTabText.setTypeface(appUtils.getRegularTypeface());
                            dropTabText.setTypeface(appUtils.getLightTypeface());
                            seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            updateSeatTabStyle(boardingTabText, false, "boarding");
                            updateSeatTabStyle(seatTabText, true, "seat");
                            boardingTabIndicator.setVisibility(View.INVISIBLE);
                            dividerView.setVisibility(View.INVISIBLE);
                            seatIndicator.setVisibility(View.VISIBLE);
                            seatPanel.setVisibility(View.VISIBLE);
                            concessionLayout.setVisibility(View.VISIBLE);
                            seatInfoLayout.setVisibility(View.VISIBLE);
                            setBoardingSectionVisibility(Boolean.FALSE);
                            bottomPanel2.setVisibility(View.VISIBLE);
                            footerLayout2.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.GONE);
                            seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                        }
                    }

                }
            } else if (droppingAdapter2.getGroupMap() == droppingPointGroups) {
                // This branch handles a dropping pick coming through the boarding handler. Unlike
                // onDroppingChildClick, it also stores the dropping coordinates.
                ABBoardingOrDroppingInfo dData = droppingAdapter2.getChild(groupPosition, childPosition);
                if (dData == null) {
                    dData = droppingPoints.get(0);
                }
                setJourneyDateTime(dData, "dropping");
                searchData.setDroppingMapId(dData.getPlaceId());
                searchData.setDroppingName(dData.getPlaceName());
                searchData.setDroppingLandmark(dData.getLandMark());
                searchData.setEndTime(dData.getPlaceTimeTwfFormat());
                if (dData.getLatlong() != null) {
                    searchData.setDroppingLatLong(dData.getLatlong());
                }

                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackSeatEvent("bus_dropping_return", "");
                } else {
                    trackSeatEvent("bus_dropping_onward", "");
                }
                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                appUtils.trackGaEvent("Droping Point", analyticsParams);
                // When awaitingReturn is set, the seat layout is not loaded; the flow moves on
                // with the chosen points.
                if (awaitingReturn) {
                    isSeatMapReady = false;
                    appUtils.hideKeyboard(this);
                    proceedToNextScreen();
                } else {

                    // Offline, the screen is left as it is.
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
                        setBoardingSectionVisibility(Boolean.FALSE);
                        bottomPanel2.setVisibility(View.VISIBLE);
                        seatPanel.setVisibility(View.VISIBLE);
                        footerLayout2.setVisibility(View.GONE);
                        droppingPanel2.setVisibility(View.GONE);


                        seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                        loadSeatLayout();
                    }
                }

            } else {
                isSeatMapReady = false;
            }
        }
        return false;
    }

    private void showSeatLayoutPanelPermissionDenied(){
        if (permissionHandler != null) {
            permissionHandler.dismiss();
            permissionHandler.onDenied();
        }
        // emptyString records the permission outcome, here "no", before the popup event is
        // tracked.
        emptyString = "no";
       trackSeatEvent("os_popup_click","");
        Log.d("BDSeatSelectionFragment","LocationDenied");
    }
    private boolean onDroppingChildClick(ExpandableListView expandableListView, View view,
                                         int groupPosition, int childPosition, long l) {
        // Ignore further clicks until the current selection has been handled
        if (!boardingChosen) {
            // boardingChosen is the re-entry flag for dropping-list clicks. In this method it is
            // cleared only on the awaitingReturn path or when the adapter is not showing dropping
            // groups.
            boardingChosen = true;
            if (droppingAdapter2.getGroupMap() == droppingPointGroups) {
                {
                    ABBoardingOrDroppingInfo dData = droppingAdapter2.getChild(groupPosition, childPosition);
                    // A null child falls back to the first dropping point, so droppingPoints must
                    // be non-empty in that case.
                    if (dData == null) {
                        dData = droppingPoints.get(0);
                    }
                    setJourneyDateTime(dData, "dropping");
                    searchData.setDroppingMapId(dData.getPlaceId());
                    searchData.setDroppingName(dData.getPlaceName());
                    searchData.setDroppingLandmark(dData.getLandMark());
                    searchData.setEndTime(dData.getPlaceTimeTwfFormat());
                    if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        trackSeatEvent("bus_dropping_return", "");
                    } else {
                        trackSeatEvent("bus_dropping_onward", "");
                    }
                    analyticsParams = new HashMap<>();
                    analyticsParams.put("Category", "Bus_Search-Apsrtc");
                    analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                    analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                    appUtils.trackGaEvent("Droping Point", analyticsParams);
                    if (awaitingReturn) {
                        boardingChosen = false;
                        appUtils.hideKeyboard(this);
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
                            setBoardingSectionVisibility(Boolean.FALSE);
                            bottomPanel2.setVisibility(View.VISIBLE);
                            seatPanel.setVisibility(View.VISIBLE);
                            footerLayout2.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.GONE);

                            seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                            loadSeatLayout();
                        }
                    }
                }
            } else {
                boardingChosen = false;
            }
        }
        return false;
    }

    /**
     * Unlike the denied path, this path records the outcome and tracks the event only when a
     * handler exists.
     */
    private void onLocationNeverAsk(){
        if (permissionHandler != null) {
            permissionHandler.dismiss();
            permissionHandler.onDenied();
            permissionHandler.onNeverAsk();

            emptyString = "never ask";
            trackSeatEvent("os_popup_click","");
            Log.d("BDSeatSelectionFragment","LocationNeverAsk");
        }
    }
    
    /**
     * Builds and sends the seat layout request. seatLayoutRequest is reused across calls, so any
     * field skipped because its source is null keeps the value from the previous load.
     */
    private void loadSeatLayout() {
		// Pull-to-refresh is switched off while the layout loads; the offline branch switches it
		// back on.
		swipeRefresh.setRefreshing(false);
		swipeRefresh.setEnabled(false);
		// Clearing the boarding-click flag here lets the boarding list respond again once the seat
		// panel is up.
		isSeatMapReady = false;
		// RTC services are queried between the chosen boarding and dropping ids; other services
		// between the searched source and destination ids.
		if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
			if (searchData != null && searchData.getDroppingMapId() != null) {
				seatLayoutRequest.setDestinationId(searchData.getDroppingMapId());
			}

			if (searchData != null && searchData.getBoardingMapId() != null) {
				seatLayoutRequest.setSourceId(searchData.getBoardingMapId());
			}
		} else {
			if (searchData != null && searchData.getDestinationId() != null) {
				seatLayoutRequest.setDestinationId(searchData.getDestinationId());
			}
			if (searchData != null && searchData.getSourceId() != null) {
				seatLayoutRequest.setSourceId(searchData.getSourceId());
			}
		}

        if (searchData != null && searchData.getJDate() != null) {
            seatLayoutRequest.setJdate(searchData.getJDate());
        }

        // A return journey overrides jdate with the return date and sets isReturnJourney to "1".
        // If the selection source is neither onward nor return, isReturnJourney is not touched
        // here.
        if (searchData != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
            seatLayoutRequest.setIsReturnJourney("0");
            seatLayoutRequest.setJdate(searchData.getJDate());
        } else if (searchData != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            seatLayoutRequest.setIsReturnJourney("1");
            seatLayoutRequest.setJdate(searchData.getRdate());
        }
        seatLayoutRequest.setPrd("ANDR");
        // serviceDetails must be non-null by this point, because getServiceKey is called on it
        // directly.
        seatLayoutRequest.setServiceKey(serviceDetails.getServiceKey());
        if (serviceDetails != null && serviceDetails.getApi() != null) {
            seatLayoutRequest.setApi(serviceDetails.getApi());
        }
        if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            seatLayoutRequest.setIsCatCardChecked("N");
        } else {
            seatLayoutRequest.setIsCatCardChecked("N");
        }
        // The seat panel is shown before the connectivity check, so it appears even when offline,
        // alongside the error.
        showSeatLayoutPanel();
        if (appUtils.isOnline()) {
            showProgressDialog();
            if (onwardApi != null) {
                seatLayoutRequest.setOnward_api(onwardApi);
            }

            {
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                    seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                }
            }
            ApiCallbacks.getInstance().fetchSeatLayout(seatLayoutRequest, this);
        } else {
            swipeRefresh.setRefreshing(false);
			swipeRefresh.setEnabled(true);
            seatLoadFailed = false;
            showErrorMessage("Network", getString(R.string.no_internet_connection));
        }

        // The summary area depends only on selectedSeats2. With seats, it shows the booking
        // layouts and refreshes the summary; null or empty shows the empty state. This runs
        // whether or not the request was sent.
        if (selectedSeats2 != null) {
            if (selectedSeats2.size() != 0) {
                boardingDroppingLayout.setVisibility(View.VISIBLE);
                boardingPointLayout.setVisibility(View.VISIBLE);
                buttonBar.setVisibility(View.VISIBLE);
                emptyStateLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomSheetCompleteLayout.setVisibility(View.GONE);
                updateSeatSummary();
            } else {
                boardingDroppingLayout.setVisibility(View.GONE);
                boardingPointLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
                buttonBar.setVisibility(View.VISIBLE);
            }
        } else {
            boardingDroppingLayout.setVisibility(View.GONE);
            boardingPointLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        }
        // Once the dropping step has been visited and the footer is showing, the boarding/dropping
        // summary stays visible even with no seats selected.
        if (droppingVisited && footerLayout2.getVisibility() == View.VISIBLE) {
            boardingDroppingLayout.setVisibility(View.VISIBLE);
            boardingPointLayout.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        }
    }
}
