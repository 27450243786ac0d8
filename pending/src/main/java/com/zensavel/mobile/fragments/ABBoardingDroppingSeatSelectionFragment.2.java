package com.zensavel.mobile.fragments;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter;
import com.zensavel.mobile.adapter.BoardingPointAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.adapter.BoardingPointAdapter3;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity for choosing the boarding point, dropping point and seats. It receives API results,
 * errors, progress and retry events, map readiness, and marker clicks and drags through the
 * interfaces it implements.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener
         ,View.OnClickListener, Animation.AnimationListener,ApiCallbacks.ApiSuccessListener
        ,ApiCallbacks.ApiErrorListener,ApiCallbacks.ApiResponseListener,HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener
        , OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener,mapevents.MapEventListener {

    private String currentDateTime;
    private ABSearchBundle searchBundle;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout seatTabLayout;
    String boardingDateTime;
    private LinearLayout concessionLayout;
    private RelativeLayout boardingMapLayoutB;
    private LinearLayout boardingTabLayout;
    LinearLayout onwardLayout;
    private LinearLayout seatInfoLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    LinearLayout returnLayout;
    LinearLayout boardingEmptyLayout;
    private ABCustomTextView boardingHeaderText;
    private RelativeLayout boardingNearbyHeader;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private RelativeLayout dropLocationPermissionLayout;
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingPointGroups;
    public ABSearchData searchData;
    LinearLayout concessionHeaderLayout;
    private BoardingPointAdapter3 boardingAdapter;
    BoardingMapResponse boardingMapResponse;
    private LinearLayout concessionContainer;
    private BoardingPointAdapter3 droppingAdapter;
    private ABCustomTextView distanceText;
    private View boardingTabIndicator;
    private View dividerView;
    private ABCustomTextView mapHintText;
    private View seatIndicator;
    private AppPreferences appUtils;
    private ABCustomTextView boardingTabText;
    private LinearLayout cityPanel;
    private SearchView boardingSearch;
    private ABCustomTextView dropTabText;
    private LinearLayout cancellationPanel;
    private SearchView droppingSearchView;
    private ABCustomTextView seatTabText;
    private LinearLayout addressPanel;
    private Calendar calendar;
    private boolean isSeatMapReady;
    private ABCustomTextView cancellationText;
    private ImageView arrowImage;
    private ABCustomTextView amountLabel;
    private int seatCount;
    private ImageView arrowImage2;
    private ABCustomTextView seatDetailsText;
    private ImageView mapToggleIcon;
    private LinearLayout legendLayout;
    private ImageView concessionCheckbox;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingExpandableList;
    private CardView boardingCard4;
    private ExpandableListView droppingExpandableList;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private ListView boardingListView;
    private ABCustomTextView seatCountText;
    private ListView droppingListView;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ABCustomTextView remarkText;
    private int maxSeatsAllowed;
    private CardView seatCard;
    private LinearLayout footerLayout2;
    private BoardingPointAdapter boardingAdapter2;
    private LinearLayout droppingPanel2;
    private BoardingPointAdapter boardingAdapter3;
    private ABCustomTextView concessionTypeText;
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingPointGroups;
    private BoardingPointAdapter2 boardingAdapter4;
    private RecyclerView recyclerView;
    LinearLayout boardingMapLayout;
    private BoardingPointAdapter2 droppingAdapter3;
    private LinearLayout seniorCitizenLayout;
    private RecyclerView boardingRecycler;
    LinearLayout droppingMapContainer;
    private ArrayList<String> droppingGroupTitles;
    private ABCustomTextView boardingTimeText;
    private LinearLayout bottomPanel2;
    private RecyclerView droppingRecycler;
    /**
     * These are kept as the strings "yes" and "no"; the shown code only ever sets them to "yes".
     */
    String boardingMapShown = "no", droppingMapShown = "no", boardingAvailable="no", droppingAvailable="no";
    private boolean pendingRefresh;
    private boolean boardingSelectionMade;
    private float touchStartX;
    private float touchStartY;
    private float top;
    private int lastPosition;
    private boolean hasLocationPermission;
    private int selectedSeatCount;
    private boolean isHardPopupShown;
    private boolean animationRunning;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private String selectedSeatNo;
    private boolean boardingPanelVisible;
    private boolean boardingMapExpanded;

    /**
     * Acts only when the clicked view is tagged with the retry string, compared
     * case-insensitively. The seat layout is reloaded first. Service details are fetched again
     * only when a safety image map ID exists and the last loaded details have safety enabled as
     * "1".
     */
    private void handleRetryClick(View v) {
        if (v.getTag() != null && v.getTag().toString().equalsIgnoreCase(getString(R.string.retry))) {
            loadSeatLayout();
            if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                // isHardPopupShown is set whenever a safety image map ID exists, even if the fetch
                // below is skipped.
                isHardPopupShown = true;
                if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                    this.fetchServiceDetails(searchBundle.getSafetyImgMapID());
                }
            }
        }
    }

    /**
     * Shows one overlay, chosen in this order: non-empty seat text as a tooltip, then message type
     * "5" as a dialog with the full response, then design type "1" as a tooltip or "0" as a
     * dialog, and otherwise the default dialog. A design type other than "0" or "1" shows nothing.
     */
    private void showInfoOverlay(ABInfoOverlayResponse infoOverlayResponse, String seatInfoOverlay) {
        String title = null;
        String bgColor = null;
        String textColor = null;

        // Title and colours are taken from the response only when there is no seat text. Empty
        // strings count as absent and stay null.
        if (seatInfoOverlay == null) {
            if (infoOverlayResponse != null && infoOverlayResponse.getMessageTitle() != null && !TextUtils.isEmpty(infoOverlayResponse.getMessageTitle())) {
                title = infoOverlayResponse.getMessageTitle();
            } else {
                title = null;
            }
            if (infoOverlayResponse != null && infoOverlayResponse.getBgColor() != null && !TextUtils.isEmpty(infoOverlayResponse.getBgColor())) {
                bgColor = infoOverlayResponse.getBgColor();
            } else {
                bgColor = null;
            }
            if (infoOverlayResponse != null && infoOverlayResponse.getTextColor() != null && !TextUtils.isEmpty(infoOverlayResponse.getTextColor())) {
                textColor = infoOverlayResponse.getTextColor();
            } else {
                textColor = null;
            }
        }
        View view = findViewById(R.id.toolTipLayout);
        CustomDialog customDialog = new CustomDialog();
        if (seatInfoOverlay != null && !TextUtils.isEmpty(seatInfoOverlay)) {
            customDialog.showToolTip(view, null, this, seatInfoOverlay, null, null, null);
        } else if (infoOverlayResponse != null && infoOverlayResponse.getMessageType().equalsIgnoreCase("5")) {
            CustomDialogBackToSeat.showInfoOverlayDialog(this, 0, infoOverlayResponse, null, title, bgColor, textColor);
        } else if (infoOverlayResponse != null && infoOverlayResponse.getDesignType() != null) {
            if (infoOverlayResponse.getDesignType().equalsIgnoreCase("1")) {
                customDialog.showToolTip(view, infoOverlayResponse, this, null, null, null, null);
            } else if (infoOverlayResponse.getDesignType().equalsIgnoreCase("0")) {
                ArrayList<String> messageList = infoOverlayResponse.getMessageSubTitle();
                // For message type "4" the title is moved into the body list and the dialog title
                // is emptied, so the text is shown only once.
                if (infoOverlayResponse.getMessageType() != null && infoOverlayResponse.getMessageType().equalsIgnoreCase("4")) {
                    messageList = new ArrayList<>();
                    messageList.add(0, infoOverlayResponse.getMessageTitle());
                    title = "";
                }

                CustomDialogBackToSeat.showInfoOverlayDialog(this, 0, null, messageList, title, bgColor, textColor);
            }
        } else {
            CustomDialogBackToSeat.showInfoOverlayDialog(this, 0, infoOverlayResponse, null, null, null, null);
        }
    }

    /**
     * Does the same as showBoardingPanel and also makes the onward and return layouts clickable.
     */
    private void enableBoardingPanel() {
        boardingPanelVisible = true;
        returnLayout.setVisibility(View.VISIBLE);
        boardingEmptyLayout.setVisibility(View.GONE);
        onwardLayout.setClickable(true);
        returnLayout.setClickable(true);
    }

    private void showGenderRestrictionDialog(ABInfoOverlayResponse restinfo, String seatId, String gender) {
        String message = null;
        String subtitle = null;
        String bgColor;
        String textColor;

        if (restinfo != null && restinfo.getMessageSubTitle() != null &&
                restinfo.getMessageSubTitle().size() > 0) {

            String rawMessage = restinfo.getMessageSubTitle().get(0);
            message = rawMessage.replace("@s", seatId).replace("@g", gender);
        } else {
            message = "Seat -" + seatId + "- is reserved for " + gender + " travellers";
        }

        if (restinfo != null && restinfo.getMessageTitle() != null && !TextUtils.isEmpty(restinfo.getMessageTitle())) {
            subtitle = restinfo.getMessageTitle();
        } else {
            subtitle = "Gender Restriction";
        }

        // Empty colour strings fall back to the defaults, the same as null.
        bgColor = (restinfo != null && restinfo.getBgColor() != null && !TextUtils.isEmpty(restinfo.getBgColor()))
                ? restinfo.getBgColor()
                : "#647086";

        textColor = (restinfo != null && restinfo.getTextColor() != null && !TextUtils.isEmpty(restinfo.getTextColor()))
                ? restinfo.getTextColor()
                : "#000000";

        if (restinfo != null && restinfo.getDesignType() != null) {
            if (restinfo.getDesignType().equalsIgnoreCase("0")) {
                ArrayList<String> messageList = new ArrayList<>(Collections.singletonList(message));
                CustomDialogBackToSeat.showInfoOverlayDialog(this, 0, null, messageList, subtitle, bgColor, textColor);
            } else if (restinfo.getDesignType().equalsIgnoreCase("1")) {
                View view = findViewById(R.id.toolTipLayout);
                CustomDialog customDialog = new CustomDialog();
                customDialog.showToolTip(view, null, this, message, subtitle, bgColor, textColor);
            }
        }
    }

    /**
     * Filters boarding points to those at or after the booking cutoff, which is the current time
     * plus the allow-booking minutes. It then builds the list, recycler and expandable-list
     * adapters for boarding and dropping points and sets map and tab visibility. Parse failures
     * are printed and swallowed.
     */
    private void setupPointLists(String selectedDate) {
        boardingPoints3 = new ArrayList<>();

        isSeatMapReady = false;

        try {
            // currentDateTime must be in "yyyy-MM-dd HH:mm" form. If it is null or shaped
            // differently, parsing throws into the outer catch and boardingPoints3 stays empty,
            // while the adapters below are still built.
            calendar.setTime(new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm",
                    Locale.US
            ).parse(currentDateTime));

            // The allow-booking preference is a minute offset added to the current time to form
            // the cutoff, so 10:00 plus "30" gives 10:30. A non-numeric value makes parseInt
            // throw; the outer catch then skips the whole loop and no boarding point is kept.
            int bufferMinutes = 0;
            if (appUtils.getAllowBooking() != null) {
                bufferMinutes = Integer.parseInt(appUtils.getAllowBooking());
                calendar.add(Calendar.MINUTE, bufferMinutes);
            }

            DateFormat postBufferFormat =
                    new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);

            // Formatting and then parsing drops seconds and milliseconds, so cutoff and point
            // times are compared at minute precision.
            Date postBufferFormatted =
                    postBufferFormat.parse(postBufferFormat.format(calendar.getTime()));

            // Each iteration reassigns the calendar field. After this loop it holds the last
            // parsed point time rather than the cutoff, and anything reading calendar later sees
            // that value.
            for (int i = 0; i < boardingPoints.size(); i++) {
                try {
                    // ---------- PRIMARY DATE LOGIC ----------
                    if (appUtils.getServerDate() != null) {
                        calendar = appUtils.parseCalendar(
                                appUtils.getServerDate(),
                                "yyyy-MM-dd"
                        );
                    } else {
                        calendar = Calendar.getInstance();
                    }

                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

                    // A point's own DT wins over journey date plus place time. When neither is
                    // present, the point's time is just the starting calendar taken from the
                    // server date or the device clock.
                    if (boardingPoints.get(i).getDT() != null
                            && boardingPoints.get(i).getDT().length() > 0) {
                        calendar.setTime(
                                dateFormat.parse(boardingPoints.get(i).getDT())
                        );
                    } else if (serviceDetails.getJourneyDate() != null
                            && boardingPoints.get(i).getPlaceTimeTwfFormat() != null) {
                        calendar.setTime(
                                dateFormat.parse(
                                        serviceDetails.getJourneyDate()
                                                + " "
                                                + boardingPoints.get(i).getPlaceTimeTwfFormat()
                                )
                        );
                    }

                    Date placeTimeFormatted =
                            dateFormat.parse(dateFormat.format(calendar.getTime()));

                    // keep points whose time is not before the booking cutoff
                    if (placeTimeFormatted.after(postBufferFormatted)
                            || !placeTimeFormatted.before(postBufferFormatted)) {
                        boardingPoints3.add(boardingPoints.get(i));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // This is a second attempt for a point whose first parse failed. It combines
                    // the journey date with the place time in 12-hour form with an AM/PM marker,
                    // such as "09:15PM". DT is not consulted here, and if this parse also fails
                    // the point is left out without further notice.
                    try {
                        // ---------- FALLBACK DATE FORMAT ----------
                        if (appUtils.getServerDate() != null) {
                            calendar = appUtils.parseCalendar(
                                    appUtils.getServerDate(),
                                    "yyyy-MM-dd"
                            );
                        } else {
                            calendar = Calendar.getInstance();
                        }

                        SimpleDateFormat fallbackFormat =
                                new SimpleDateFormat("yyyy-MM-dd hh:mmaa", Locale.US);

                        calendar.setTime(
                                fallbackFormat.parse(
                                        serviceDetails.getJourneyDate()
                                                + " "
                                                + boardingPoints.get(i).getPlaceTimeTwfFormat()
                                )
                        );

                        Date placeTimeFormatted =
                                fallbackFormat.parse(fallbackFormat.format(calendar.getTime()));

                        if (placeTimeFormatted.after(postBufferFormatted)
                                || !placeTimeFormatted.before(postBufferFormatted)) {
                            boardingPoints3.add(boardingPoints.get(i));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title lists start empty; the prompt entries are added further down and passed in
        // through updateData.
        ArrayList<String> boardingPointTitles = new ArrayList<>();
        droppingGroupTitles = new ArrayList<>();

        boardingAdapter4 = new BoardingPointAdapter2(
                this,
                boardingPointTitles,
                boardingPointGroups,
                selectedDate
        );
        boardingExpandableList.setAdapter(boardingAdapter4);

        droppingAdapter3 = new BoardingPointAdapter2(
                ABBoardingDroppingSeatSelectionFragment.this,
                droppingGroupTitles,
                droppingPointGroups,selectedDate
        );
        droppingExpandableList.setAdapter(droppingAdapter3);

        boardingRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        for (int i = 0; i < boardingPoints.size(); i++) {
            if (boardingPoints.get(0).getDistance() != null && !boardingPoints.get(0).getDistance().isEmpty()) {
                double dist = Double.parseDouble(boardingPoints.get(0).getDistance());
                if (dist < 100) {
                    boardingPoints.get(i).setType("board");

                }
            }


        }
        boardingAdapter = new BoardingPointAdapter3(boardingPoints, this, selectedDate, (boardingInfo, position) ->
                showListDetails(boardingInfo, position));

        boardingRecycler.setLayoutManager(layoutManager);
        boardingRecycler.setAdapter(boardingAdapter);
        Log.e("Boarding", "Adapter");

        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {

            // With location permission the boarding map is shown straight away. Without it,
            // version "A" shows the nearby header inline and "B" only a prompt, and only when the
            // points carry distance data. Any other version leaves the layout unchanged.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {

                show_Boarding_Map(false);

            } else if (DistanceUtils.hasDistanceData(boardingPoints)) {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    boardingMapLayout.setVisibility(View.VISIBLE);
                    boardingHeaderText.setText("Boarding points near you");
                    boardingNearbyHeader.setVisibility(View.VISIBLE);
                    mapHintText.setVisibility(View.GONE);
                    boardingMapShown = "yes";
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
                }

            } else {
                boardingMapLayout.setVisibility(View.GONE);
                boardingHeaderText.setText("Boarding points");
            }

        } else {
            boardingMapLayout.setVisibility(View.GONE);
        }

        droppingRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // Every dropping point is tagged "drop" before being handed to its adapter.
        for (int i = 0; i < droppingPoints.size(); i++) {
            droppingPoints.get(i).setType("drop");
        }
        droppingAdapter = new BoardingPointAdapter3(droppingPoints, this, selectedDate, (boardingInfo, position) ->
                showMapDetails(boardingInfo, position));

        droppingRecycler.setLayoutManager(layoutManager1);
        droppingRecycler.setAdapter(droppingAdapter);

        // These identity checks compare against the group maps the adapters were built with. They
        // must run before the maps are replaced below, or they would be false.
        if (boardingAdapter4.getGroupData() == boardingPointGroups) {
            boardingSearch.setQueryHint(getResources().getString(R.string.boarding_point_prompt));
        }

        if (droppingAdapter3.getGroupData() == droppingPointGroups) {
            droppingSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));
        }

        // Each map ends with exactly one group, keyed by the prompt string. For maps built here
        // only group 0 exists, so the size()==2 branches take the else path.
        boardingPointGroups = new HashMap<>();
        droppingPointGroups = new HashMap<>();
        boardingPointGroups.clear();
        droppingPointGroups.clear();

        boardingPointTitles.add(getString(R.string.boarding_promt));
        droppingGroupTitles.add(getString(R.string.dropping_promt));

        boardingPointGroups.put(boardingPointTitles.get(0), boardingPoints3);
        droppingPointGroups.put(droppingGroupTitles.get(0), droppingPoints);
        droppingPointGroups = new HashMap<>();
        droppingPointGroups.clear();
        droppingPointGroups.put(droppingGroupTitles.get(0), droppingPoints);

        // Boarding list and tab styling are set up only when at least one point passed the cutoff;
        // otherwise this block leaves them untouched.
        if (boardingPoints3 != null && boardingPoints3.size() > 0) {
            boardingAdapter4.updateData(boardingPointGroups, "", boardingPointTitles, getString(R.string.boarding_promt));
            boardingAdapter2 = new BoardingPointAdapter(
                    this,
                    R.layout.row_boardngdropnglist,
                    boardingPoints3
            );
            boardingListView.setAdapter(boardingAdapter2);
            boardingListView.setVisibility(View.GONE);

            if (boardingPointGroups.size() == 2) {
                boardingExpandableList.expandGroup(0);
                boardingExpandableList.expandGroup(1);
            } else {
                boardingExpandableList.expandGroup(0);
            }

            boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
            dropTabText.setTypeface(appUtils.getLightTypeface());
            seatTabText.setTypeface(appUtils.getRegularTypeface());
            updateSeatTabStyle(boardingTabText, true, "boarding");
            updateSeatTabStyle(seatTabText, false, "seat");
            boardingTabIndicator.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
            seatIndicator.setVisibility(View.INVISIBLE);
            seatInfoLayout.setVisibility(View.GONE);
            concessionLayout.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);

            // The footer needs a connection, and the dropping panel additionally needs a boarding
            // point name already present in the search data.
            if (appUtils.isOnline()) {
                footerLayout2.setVisibility(View.VISIBLE);
                if (searchData.getBoardingName() != null) {
                    droppingPanel2.setVisibility(View.VISIBLE);
                }
            }
            arrowImage.setVisibility(View.GONE);
            boardingAdapter4.notifyDataSetChanged();
            // Both the expandable list and the plain list end up hidden here after being filled.
            boardingExpandableList.setVisibility(View.GONE);
        }

        // After the rebuild above, the group map and the title list each hold one entry, so this
        // block depends only on droppingPoints being non-null.
        if (droppingPoints != null
                && droppingPointGroups != null && droppingPointGroups.size() > 0
                && droppingGroupTitles != null && droppingGroupTitles.size() > 0) {

            droppingAdapter3.updateData(droppingPointGroups, "", droppingGroupTitles, getString(R.string.boarding_promt));

            boardingAdapter3 = new BoardingPointAdapter(this, R.layout.row_boardngdropnglist,
                    droppingPoints);
            droppingListView.setAdapter(boardingAdapter3);
            droppingListView.setVisibility(View.GONE);

            // The dropping map is adjusted only when fine location has not been granted; with
            // permission granted its visibility is left as it was. Version "C" never shows it, "A"
            // shows the inline map with the permission prompt, and "B" swaps the card for the
            // alternate layout.
            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {

                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (DistanceUtils.hasDistanceData(droppingPoints) && !"C".equalsIgnoreCase(boardingMapResponse.getVersion())) {
                        if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                            droppingMapContainer.setVisibility(View.VISIBLE);
                            dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                            droppingMapShown = "yes";
                        } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                            droppingMapContainer.setVisibility(View.GONE);
                            boardingCard4.setVisibility(View.GONE);
                            boardingMapLayoutB.setVisibility(View.VISIBLE);
                        }
                    } else {
                        droppingMapContainer.setVisibility(View.GONE);
                    }

                }
            } else {
                droppingMapContainer.setVisibility(View.GONE);
            }

            if (droppingPointGroups.size() == 2) {
                droppingExpandableList.expandGroup(0);
                droppingExpandableList.expandGroup(1);
            } else {
                droppingExpandableList.expandGroup(0);
            }

            // This block runs after the boarding block, so when both run its tab styling wins. For
            // example, the dropping tab ends up in the regular typeface, not the light one.
            boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
            dropTabText.setTypeface(appUtils.getRegularTypeface());
            seatTabText.setTypeface(appUtils.getRegularTypeface());
            updateSeatTabStyle(boardingTabText, true, "boarding");
            updateSeatTabStyle(seatTabText, false, "seat");
            boardingTabIndicator.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            seatIndicator.setVisibility(View.INVISIBLE);
            seatInfoLayout.setVisibility(View.GONE);
            concessionLayout.setVisibility(View.GONE);

            bottomPanel2.setVisibility(View.GONE);
            if (appUtils.isOnline()) {
                footerLayout2.setVisibility(View.VISIBLE);
                if (searchData.getBoardingName() != null) {
                    droppingPanel2.setVisibility(View.VISIBLE);
                }
            }

            arrowImage.setVisibility(View.GONE);

            droppingAdapter3.notifyDataSetChanged();
            droppingExpandableList.setVisibility(View.GONE);
        }

        // These flags come from the unfiltered point lists, not from the points kept after the
        // cutoff.
        if (DistanceUtils.hasDistanceData(boardingPoints)) {
            boardingAvailable = "yes";
        }
        if (DistanceUtils.hasDistanceData(droppingPoints)) {
            droppingAvailable = "yes";
        }
    }

    /**
     * Shows the boarding panel without changing clickability; use enableBoardingPanel when the
     * layouts must also accept taps.
     */
    private void showBoardingPanel() {
        boardingPanelVisible = true;
        returnLayout.setVisibility(View.VISIBLE);
        boardingEmptyLayout.setVisibility(View.GONE);
    }

    private void showSeatMessages(ArrayList<ABInfoOverlayResponse> separatedList, Boolean isHardWarning) {
        String title, message, bgColor, textColor;
        for (int i = 0; i < separatedList.size(); i++) {

            if (separatedList.get(i).getMessageType().equalsIgnoreCase("6")) {
                if (separatedList.get(i).getMessageSubTitle() != null && separatedList.get(i).getMessageSubTitle().size() > 0) {
                    String maxLimitalt = separatedList.get(i).getMessageSubTitle().get(0);
                    message = maxLimitalt.replace("@max", String.valueOf(maxSeatsAllowed));
                } else {
                    message = "Sorry, Maximum " + maxSeatsAllowed + " seats allowed per passenger";
                }
                if (separatedList.get(i).getMessageTitle() != null && !TextUtils.isEmpty(separatedList.get(i).getMessageTitle())) {
                    title = separatedList.get(i).getMessageTitle();
                } else {
                    title = "Max seats exceeded";
                }
            } else {
                if (separatedList.get(i).getMessageSubTitle() != null && separatedList.get(i).getMessageSubTitle().size() > 0) {
                    String rawMessage = separatedList.get(i).getMessageSubTitle().get(0);
                    message = rawMessage.replace("@s", separatedList.get(i).getSeatNo()).replace("@g", separatedList.get(i).getGender());
                } else {
                    message = "Seat -" + separatedList.get(i).getSeatNo() + "- is reserved for " + separatedList.get(i).getGender() + " travellers";
                }
                if (separatedList.get(i).getMessageTitle() != null && !TextUtils.isEmpty(separatedList.get(i).getMessageTitle())) {
                    title = separatedList.get(i).getMessageTitle();
                } else {
                    title = "Gender Restriction";
                }
            }

            bgColor = (separatedList.get(i).getBgColor() != null && !TextUtils.isEmpty(separatedList.get(i).getBgColor()))
                    ? separatedList.get(i).getBgColor()
                    : "#FCF3CF";
            textColor = (separatedList.get(i).getTextColor() != null && !TextUtils.isEmpty(separatedList.get(i).getTextColor()))
                    ? separatedList.get(i).getTextColor()
                    : "#000000";

            if (separatedList.get(i).getDesignType() != null) {
                if (separatedList.get(i).getDesignType().equalsIgnoreCase("0")) {
                    ArrayList<String> messageList = new ArrayList<>(Collections.singletonList(message));
                    CustomDialogBackToSeat.showInfoOverlayDialog(this, 0, null, messageList, title, bgColor, textColor);
                } else if (separatedList.get(i).getDesignType().equalsIgnoreCase("1")) {
                    View view = findViewById(R.id.toolTipLayout);
                    if (message != null) {
                        ArrayList<String> messageList = new ArrayList<>();
                        messageList.add(message);
                        // This mutates the caller's list: the first entry's text colour, subtitle
                        // and title are overwritten with the composed values, and that entry is
                        // what the tooltip displays.
                        separatedList.get(0).setTextColor(textColor);
                        separatedList.get(0).setMessageSubTitle(messageList);
                        separatedList.get(0).setMessageTitle(title);
                    }
                    CustomDialog customDialog = new CustomDialog();
                    customDialog.showToolTip(view, separatedList.get(0), this, null, null, null, null);
                }
            }
        }
    }

    /**
     * Rebuilds the concession strip from scratch. The container is emptied and the header re-added
     * first, so repeated calls do not stack rows. The header view must have no other parent when
     * added, or addView throws.
     */
    private void populateConcessions() {
        seatInfoLayout.setVisibility(View.VISIBLE);
        concessionContainer = findViewById(R.id.concessionHorizontalScrollLayout);
        concessionContainer.removeAllViews();
        concessionContainer.addView(concessionHeaderLayout);

        // The header checkbox icon follows animationRunning and shows as checked while it is true.
        if (animationRunning) {
            concessionCheckbox.setImageResource(R.drawable.ic_checkboxselected);

        } else {
            concessionCheckbox.setImageResource(R.drawable.ic_checkbox);
        }

        for (ABConcessionDetails concession : seatListResponse.getConcessionsList()) {
            View cardView = LayoutInflater.from(this).inflate(R.layout.concessions_row, concessionContainer, false);
            // These fields are reassigned for each row, so after the loop they point at the last
            // row's views.
            concessionTypeText = cardView.findViewById(R.id.concessionTypeTextView);
            addressPanel = cardView.findViewById(R.id.concessionRVLayout);
            concessionTypeText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
            if (concession.getConcessionName() != null) {
                concessionTypeText.setText(concession.getConcessionName());
                // Tags carry the concession object so the click handler can read it from the view;
                // rows without a name get no tag.
                concessionTypeText.setTag(concession);
                addressPanel.setTag(concession);
            }

            addressPanel.setOnClickListener(v -> toggleConcessionCard(v));
            concessionContainer.addView(cardView);
        }
    }

    /**
     * Simulates a tap on the map toggle, running its click listener, only when the map is expanded
     * and a boarding selection has been made; otherwise nothing happens.
     */
    private void clickMapIfReady(View mapView, boolean isMapExpanded) {
        if (isMapExpanded && boardingSelectionMade) {
            mapToggleIcon.performClick();
        }
    }

}
