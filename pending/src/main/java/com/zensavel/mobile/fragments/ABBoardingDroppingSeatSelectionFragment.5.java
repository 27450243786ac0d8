package com.zensavel.mobile.fragments;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingAdapter;
import com.zensavel.mobile.adapter.BoardingAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import listeners.MapEventListener;

/**
 * Screen that walks through the boarding, dropping and seat tabs in one place. It also acts as the
 * listener for API callbacks, map events and animations.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity
        implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener,
        ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2,
        ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener

{
    private ArrayList<BusDetailsItem> busDetailsList;
    public ABSearchData searchData;

    private ABConcessionDetails concessionDetails;
    private ArrayList<ABDiscountTagModel> discountTags;
    private AppPreferences appUtils;
    private ABCustomTextView boardingTabText;
    private ABCustomTextView dropTabText;
    private ABCustomTextView seatTabText;
    private View seatIndicator;
    private boolean isSeatMapReady;
    private ABCustomTextView seatCountText;
    private ABCustomTextView amountLabel;
    private ImageView dropExpandMapImage;
    private ABServiceDetails serviceDetails;
    private ExpandableListView droppingExpandableList;
    private ListView droppingListView;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ArrayList<ABBoardingOrDroppingInfo> droppingList;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private LinearLayout bottomPanel2;
    private LinearLayout footerLayout2;
    private boolean isBoardingListVisible;
    private BoardingAdapter2 droppingAdapter2;
    private BoardingAdapter boardingAdapter2;
    private BoardingAdapter boardingAdapter3;
    private LinearLayout seatPanel;
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingPointGroups;
    private ArrayList<String> droppingGroupTitles;
    private HashMap<String, String> analyticsParams;
    public CardView boardingCard;
    private LinearLayout droppingPanel2;
    private LinearLayout boardingPointLayout;
    private LinearLayout droppingPointLayout;
    private CardView droppingCard;
    private boolean boardingMapExpanded;
    private boolean droppingCardVisible;
    private SearchView boardingSearch;
    private SearchView droppingSearchView;
    private View boardingTabIndicator;
    private View dividerView;
    private ImageView arrowImage;
    private LinearLayout concessionLayout;
    private LinearLayout seatInfoLayout;
    private boolean boardingSelectionMade;
    private ImageView arrowImage2;

    private GoogleMap googleMap;

    private boolean isGpsAvailable;

    private boolean locationRequested;


    private float touchStartX;
    private float touchStartY;
    private LinearLayout droppingPanel;
    private CardView droppingInfoCardContainer;
    private CardView boardingInfoCardContainer;
    private int screenHeight;
    private boolean boardingChosen;
    private boolean autoSelectFare;
    private int selectedSeatCount;
    private int selectedSeatCount2;
    private ABSearchBundle searchBundle;
    private boolean awaitingReturn;
    private boolean seatLoadFailed;
    private int lastPosition;
    private LinearLayout concessionContainer;
    private String journeyDate;
    private boolean hasLocationPermission;
    String fareMode = "no";

    private PermissionHandler permissionHandler = null;
    private String emptyString = "";

    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;

    /**
     * Handles a tap on the point list. The branch is chosen by which list object boardingAdapter2
     * currently holds, compared by identity rather than content. Taps while any other list is
     * bound only clear the guard.
     */
    private void onPointItemClick(AdapterView parent, View itemView, int position, long id) {
        // Ignore repeated taps while one is being handled
        if (isSeatMapReady) {
            return;
        }
        // After a boarding pick or a move to the seat panel, the guard stays set. In this method
        // only the awaitingReturn path and the unmatched-list path clear it again.
        isSeatMapReady = true;

        // ‑‑-------------- Boarding point click --‑‑--------------
        if (boardingAdapter2.getItems() == boardingPoints2
                || boardingAdapter2.getItems() == droppingList) {

            // If the user has typed a filter, resolve the index in the full list;
            // otherwise the clicked position is used
            int index = 0;
            // Maps the tapped row back to boardingPoints2. Unfiltered, position 2 in [A,B,C] gives
            // index 2. Filtered, droppingList [B] at position 0 matches B and gives index 1.
            int fallbackIndex = 0;
            while (true) {
                // An empty boardingPoints2 ends with index 0, so the get calls below throw.
                if (index >= boardingPoints2.size()) {
                    // While filtering, fallbackIndex is never assigned, so a tapped name with no
                    // match resolves to the first boarding point.
                    index = fallbackIndex;
                    break;
                }
                // The filter test reads boardingSearch and gives the same result on every pass of
                // the loop.
                if (boardingSearch.getQuery().length() != 0
                        && droppingList.size() != 0
                        && droppingList != null) {
                    // The first case-insensitive name match wins, so duplicate place names always
                    // resolve to the earliest entry.
                    if (boardingPoints2.get(index)
                            .getPlaceName()
                            .equalsIgnoreCase(
                                    droppingList.get(position).getPlaceName()
                            )) {
                        break;
                    }
                } else {
                    fallbackIndex = position;
                }
                index++;
            }

            // Persist the chosen boarding point
            searchData.setBoardingMapId(boardingPoints2.get(index).getPlaceId());
            searchData.setBoardingName(boardingPoints2.get(index).getPlaceName());
            searchData.setBoardingLandmark(boardingPoints2.get(index).getLandMark());
            searchData.setBoardingTime(
                    boardingPoints2.get(index).getPlaceTimeTwfFormat()
            );

            // Track and analytics
            if (appUtils.getJourneyType() != null
                    && appUtils.getJourneyType().equalsIgnoreCase(
                    getResources().getString(R.string.from_return_journy))) {
                trackSeatEvent("bus_boarding_return", journeyDate);
            } else {
                trackSeatEvent("bus_boarding_onward", journeyDate);
            }

            analyticsParams = new HashMap<>();
            analyticsParams.put("Category", "Bus_Search-Apsrtc");
            analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
            analyticsParams.put(
                    "Label",
                    "Users select their boarding point for apsrtc"
            );
            appUtils.logEvent("Boarding Point", analyticsParams);

            HashMap<String, List<ABBoardingOrDroppingInfo>> groups = this.droppingPointGroups;
            // With no dropping groups, the destination becomes the dropping point and the dropping
            // tab is skipped.
            if (groups == null || groups.size() <= 0) {
                // No dropping points: use the destination and go straight to the seat screen
                ABSearchData data = searchData;
                data.setDroppingMapId(data.getDestinationId());
                ABSearchData data1 = searchData;
                data1.setDroppingName(data1.getDestinationName());
                ABSearchData data2 = searchData;
                // Writes back the dropping landmark already held, so any earlier value carries
                // over.
                data2.setDroppingLandmark(data2.getDroppingLandmark());
                if (appUtils.getJourneyType() != null
                        && appUtils.getJourneyType().equalsIgnoreCase(
                        getResources().getString(R.string.from_return_journy))) {
                    trackSeatEvent("bus_dropping_return", journeyDate);
                } else {
                    trackSeatEvent("bus_dropping_onward", journeyDate);
                }

                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                analyticsParams.put(
                        "Label", "Users select their dropping point for apsrtc"
                );
                appUtils.logEvent("Droping Point", analyticsParams);

                boardingTabText.setTypeface(appUtils.getRegularTypeface());
                dropTabText.setTypeface(appUtils.getMediumTypeface());
                seatTabText.setTypeface(appUtils.getBoldTypeface());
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
                // The footer shows here only if a boarding pick was already recorded before this
                // tap.
                if (boardingChosen) {
                    footerLayout2.setVisibility(View.VISIBLE);
                } else {
                    footerLayout2.setVisibility(View.GONE);
                }
                droppingPanel2.setVisibility(View.GONE);

                seatPanel.startAnimation(
                        AnimationUtils.loadAnimation(
                                getApplicationContext(),
                                R.anim.slide_in_right
                        )
                );
                loadSeatLayout();
                return;
            }

            // We have drop-point groups to show
            droppingAdapter2.updateGroups(
                    this.droppingPointGroups,
                    "",
                    droppingGroupTitles,
                    getString(R.string.dropping_promt)
            );
            droppingAdapter2.notifyDataSetChanged();
            boardingAdapter3.updateItems(
                    droppingPoints,
                    "",
                    getString(R.string.dropping_promt)
            );

            droppingExpandableList.setVisibility(View.GONE);
            droppingListView.setVisibility(View.GONE);
            // Submitting an empty query clears any earlier filter, so the dropping lists open
            // unfiltered.
            droppingSearchView.setQuery("", true);
            droppingSearchView.setQueryHint(
                    getResources().getString(R.string.dropingpoint_promt)
            );

            // Flip UI tabs/panels
            boardingChosen = false;
            boardingTabText.setTypeface(appUtils.getBoldTypeface());
            dropTabText.setTypeface(appUtils.getRegularTypeface());
            seatTabText.setTypeface(appUtils.getRegularTypeface());
            updateSeatTabStyle(boardingTabText, true, "boarding");
            updateSeatTabStyle(seatTabText, false, "seat");

            boardingTabIndicator.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            seatIndicator.setVisibility(View.INVISIBLE);
            arrowImage.setVisibility(View.GONE);

            concessionLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);
            footerLayout2.setVisibility(View.VISIBLE);

            // Only show dropping panel if a pickup was selected
            if (searchData.getBoardingName() != null) {
                droppingPanel2.setVisibility(View.VISIBLE);
            }
            appUtils.hideKeyboard(this);
            return;
        }


        // ‑‑---------- Dropping point click (normal list) ----------
        if (boardingAdapter2.getItems() == droppingPoints
                || boardingAdapter2.getItems() == boardingPoints3) {

            // If a filter is active, map the filtered position back to the real index
            int index = 0;
            // Same filtered-to-full index mapping as for boarding. It checks the boardingSearch
            // query against boardingPoints3 and resolves into droppingPoints. With no match while
            // filtering, it falls back to index 0.
            int fallbackIndex = 0;
            while (true) {
                if (index >= droppingPoints.size()) {
                    index = fallbackIndex;
                    break;
                }
                if (boardingSearch.getQuery().length() != 0
                        && boardingPoints3.size() != 0
                        && boardingPoints3 != null) {
                    if (droppingPoints.get(index)
                            .getPlaceName()
                            .equalsIgnoreCase(
                                    boardingPoints3.get(position).getPlaceName()
                            )) {
                        break;
                    }
                } else {
                    fallbackIndex = position;
                }
                index++;
            }

            // Save the chosen dropping point
            searchData.setDroppingMapId(droppingPoints.get(index).getPlaceId());
            searchData.setDroppingName(droppingPoints.get(index).getPlaceName());
            searchData.setDroppingLandmark(droppingPoints.get(index).getLandMark());
            searchData.setEndTime(
                    droppingPoints.get(index).getPlaceTimeTwfFormat()
            );

            if (appUtils.getJourneyType() != null
                    && appUtils.getJourneyType().equalsIgnoreCase(
                    getResources().getString(R.string.from_return_journy))) {
                trackSeatEvent("bus_dropping_return", journeyDate);
            } else {
                trackSeatEvent("bus_dropping_onward", journeyDate);
            }

            analyticsParams = new HashMap<>();
            analyticsParams.put("Category", "Bus_Search-Apsrtc");
            analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
            analyticsParams.put(
                    "Label", "Users select their dropping point for apsrtc"
            );
            appUtils.logEvent("Droping Point", analyticsParams);

            // While awaitingReturn is set, the seat panel is skipped and the guard is cleared so
            // later taps are handled.
            if (awaitingReturn) {
                isSeatMapReady = false;
                appUtils.hideKeyboard(this);
                proceedToNextScreen();
                return;
            }

            // Otherwise proceed to the seat‑selection UI
            if (appUtils.isNetworkAvailable()) {
                boardingTabText.setTypeface(appUtils.getRegularTypeface());
                dropTabText.setTypeface(appUtils.getMediumTypeface());
                seatTabText.setTypeface(appUtils.getBoldTypeface());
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
                // Unlike the no-groups path, the footer is always hidden here.
                footerLayout2.setVisibility(View.GONE);
                droppingPanel2.setVisibility(View.GONE);

                seatPanel.startAnimation(
                        AnimationUtils.loadAnimation(
                                getApplicationContext(),
                                R.anim.slide_in_right
                        )
                );
                loadSeatLayout();
            }
            return;
        }
        // ‑‑---------- Any other clicks are ignored ----------
        isSeatMapReady = false;
    }

    private void onLocationSuccess() {
        // The handler reference is kept after release, so a repeat success dismisses and releases
        // the same instance again.
        if (permissionHandler != null) {
            permissionHandler.dismiss();
            permissionHandler.release();
        }
        // This path resets isGpsAvailable and boardingChosen and opens the boarding map.
        // onMapLocationSuccess sets isBoardingListVisible instead and calls updateMapVisibility.
        isGpsAvailable = false;
        boardingChosen = false;
        fareMode = "yes";
        showBoardingMap(Boolean.TRUE);
        emptyString = "yes";
        trackSeatEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationSuccess");
    }

    /**
     * Requests bus info for the current service. Nothing is sent and no callback follows when the
     * network is down. The response arrives through this activity's ApiCallbacks listeners.
     */
    private void requestBusInfo() {
        try {
            if (appUtils.isNetworkAvailable()) {
                // The progress dialog is shown before the request is built.
                showProgressDialog();
                ABBusInfoRequest busInfoRequest = new ABBusInfoRequest();
                busInfoRequest.setPrd("ANDR");
                // Api is copied only when onward service details exist; otherwise the request goes
                // out without it.
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                    busInfoRequest.setApi(searchBundle.getOnwardAbServiceDetails().getApi());
                }

                busInfoRequest.setJdate(searchData.getJDate());
                busInfoRequest.setServiceKey(serviceDetails.getServiceKey());
                busInfoRequest.setSafetyImgMapID(serviceDetails.getSafetyImgMapID());
                busInfoRequest.setTravelPartnerKey(serviceDetails.getTravelPartnerKey());
                ApiCallbacks.getInstance().getBusInfo(busInfoRequest, this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the dropping map card between 40% and 25% of screenHeight. With screenHeight 2000
     * that is 800 px or 500 px; 1999 gives 799 (799.6 truncated by the int cast).
     */
    private void toggleMapZoom(View panel) {
        // The flag is flipped before use, so true means the card is now expanded, shown with the
        // zoom-in icon.
        autoSelectFare = !autoSelectFare;
        if (autoSelectFare) {
            dropExpandMapImage.setImageResource(R.drawable.zoom_in_map_icon);
            int desiredHeightPx = (int) (screenHeight * 0.4);
            ViewGroup.LayoutParams params = droppingInfoCardContainer.getLayoutParams();
            params.height = desiredHeightPx;
            droppingInfoCardContainer.setLayoutParams(params);
        } else {
            dropExpandMapImage.setImageResource(R.drawable.zoom_out_map_icon);
            int desiredHeightPx = (int) (screenHeight * 0.25);
            ViewGroup.LayoutParams params = droppingInfoCardContainer.getLayoutParams();
            params.height = desiredHeightPx;
            droppingInfoCardContainer.setLayoutParams(params);
        }
    }


    private void onMapLocationSuccess() {
        if (permissionHandler != null) {
            permissionHandler.dismiss();
            permissionHandler.release();
        }
        fareMode = "yes";
        emptyString = "yes";
        isBoardingListVisible = true;
        updateMapVisibility(Boolean.TRUE);
        trackSeatEvent("os_popup_click", "");
        Log.d("BDSeatSelectionFragment", "LocationSuccess");
    }

    /**
     * Fetches service details for the given key when the network is up; the result comes back
     * through this activity's listeners. Exceptions are printed and swallowed.
     */
    private void fetchServiceDetails(String serviceKey) {
        try {
            if (appUtils.isNetworkAvailable()) {
                ApiCallbacks.getInstance().getServiceDetails(serviceKey, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same 40% / 25% toggle as toggleMapZoom, applied to the boarding card and tracked by
     * boardingSelectionMade.
     */
    private void toggleSecondMapZoom(View panel) {
        boardingSelectionMade = !boardingSelectionMade;
        if (boardingSelectionMade) {
            arrowImage2.setImageResource(R.drawable.zoom_in_map_icon);
            int desiredHeightPx = (int) (screenHeight * 0.4);
            ViewGroup.LayoutParams params = boardingInfoCardContainer.getLayoutParams();
            params.height = desiredHeightPx;
            boardingInfoCardContainer.setLayoutParams(params);
        } else {
            arrowImage2.setImageResource(R.drawable.zoom_out_map_icon);
            int desiredHeightPx = (int) (screenHeight * 0.25);
            ViewGroup.LayoutParams params = boardingInfoCardContainer.getLayoutParams();
            params.height = desiredHeightPx;
            boardingInfoCardContainer.setLayoutParams(params);
        }
    }

}
