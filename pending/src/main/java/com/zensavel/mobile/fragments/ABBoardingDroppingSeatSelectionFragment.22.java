package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter;
import com.zensavel.mobile.adapter.BoardingPointAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.app.abhibus.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import mapevents.MapEventListener;

/**
 * Implements the seat-selection listener and the Google Maps ready, marker-click and marker-drag
 * callbacks, so a single activity drives both the seat grid and the boarding and dropping maps.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener,Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2,ApiCallbacks.ApiProgressListener,  ApiCallbacks.ApiRetryListener,OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener,MapEventListener {

    private String fareFilter;
    private BitmapDescriptor boardingMarkerIcon;
    LinearLayout boardingListLayout;
    private boolean isNavigationPending;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout boardingListContainer;
    private BitmapDescriptor pinIcon;
    private LinearLayout seatInfoLayout;
    private RelativeLayout boardingMapLayoutB;
    LinearLayout onwardLayout;
    private LinearLayout concessionLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    private FusedLocationProviderClient locationClient;
    LinearLayout returnLayout;
    LinearLayout boardingEmptyLayout;
    private ABCustomTextView boardingHeaderText;
    private RelativeLayout boardingNearbyHeader;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private RelativeLayout dropLocationPermissionLayout;
    BoardingMapResponse boardingMapResponse;
    private GridLayout seatGrid;
    private View boardingTabIndicator;
    public ABCustomTextView boardingDistanceText;
    private View dividerView;
    public ABCustomTextView boardingPointDesc;
    private ABCustomTextView mapHintText;
    private View seatIndicator;
    public ABCustomTextView droppingPointDesc;
    private Animation slideOutAnimation;
    public ABCustomTextView boardingPointName;
    private List<String> lowerdeckseatno;
    public ABCustomTextView droppingPointName;
    private List<String> upperdeckseatno;
    public ABCustomTextView droppingSelectButton;
    private AppPreferences appUtils;
    private ABCustomTextView boardingTabText;
    public ABCustomTextView boardingSelectButton;
    private ABCustomTextView dropTabText;
    private ArrayList<Item> seatItems;
    private ABCustomTextView seatTabText;
    private ScrollView seatScrollView;
    private boolean boardingChosen;
    List<String> seatDetails;
    private ABCustomTextView amountLabel;
    private ImageView mapIcon;
    private RelativeLayout bottomSheetLayout;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private int selectedSeatCount2;
    public MapView boardingMapView;
    public MapView droppingMapView;
    private ABCustomTextView boardingTimeText;
    public CardView boardingCard2;
    private ImageView arrowImage;
    private GoogleMap googleMap;
    public CardView boardingCard3;
    private ImageView dropExpandMapImage;
    String pointType;
    public CardView boardingInfoCard;
    private ABServiceDetails serviceDetails;
    private CardView boardingCard4;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private CardView droppingInfoCardContainer;
    private AlertDialog progressDialog;
    private CardView boardingInfoCardContainer;
    private LinearLayout legendLayout;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> allBoardingPoints;
    private ABCustomTextView seatHintText;
    private int countBookings;
    private ABSeatResponse seatResponse;
    private LinearLayout footerLayout2;
    private boolean[] seatOccupied;
    private LinearLayout droppingPanel2;
    private Circle accuracyCircle;
    private BoardingPointAdapter boardingAdapter3;
    private LinearLayout seatPanel;
    private Marker boardingMarker;
    private ABInfoOverlayResponse infoOverlay;
    private boolean isBoardingListVisible;
    private ABCustomTextView seatCountText;
    private Marker droppingMarker;
    private BoardingPointAdapter2 boardingAdapter4;
    private LinearLayout buttonBar;
    private String busKey;
    LinearLayout boardingListLayout2;
    private ABCustomTextView droppingNearbyText;
    private LinearLayout headerLayout;
    LinearLayout droppingMapContainer;
    private ABCustomTextView boardingNearbyText;
    private LinearLayout bottomPanel2;
    private String currentSeatCode;
    boolean firstLoad = true;
    /**
     * These flags hold the strings "yes" and "no" rather than booleans; onMapReady sets the map
     * ones to "yes", and onMarkerDragEnd sets boardingLocationChanged.
     */
    String boardingLocationChanged = "no";
    String boardingMapShown = "no";
    String droppingMapShown = "no";
    int currentTab = 1;
    private PermissionHandler permissionHandler = null;
    private String lastPinValue = "";
    private boolean routeInfoPending;
    private boolean boardingSelectionMade;
    private boolean droppingSelectionMade;
    private float touchStartX;
    private float touchStartY;
    private int lowerRowCount;
    private int columnCount;
    private int dividerRow;
    private int bookedCountA;
    private int bookedCountB;
    private int bookedCountC;
    private int selectedSeatCount3;
    private boolean boardingMapExpanded;
    private boolean droppingCardVisible;
    private boolean seatLoadFailed;
    private boolean boardingMapOpened;
    private boolean droppingMapOpened;
    private String serviceDuration;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private int safetyImagePosition;
    private Boolean fromPriceInsight;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private String boardingDateTime;
    private boolean ttdSelected;
    private boolean isDroppingMode;
    private boolean seatsRequested;
    private boolean autoSelectFare;
    private boolean droppingVisited;
    private int screenHeight;
    private boolean hasLocationPermission;
    private boolean isGpsAvailable;
    private boolean safetyEnabled;

    /**
     * Each MapView has to get the host's lifecycle calls forwarded by hand. The null checks cover
     * maps that were never inflated.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(boardingMapView!=null){
            boardingMapView.onDestroy();
        }
        if(droppingMapView!=null){
            droppingMapView.onDestroy();
        }
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        googleMap = map;


        // Set initial map settings
        googleMap.setOnMarkerClickListener(this);
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);  // Myloc Button
        // The two "opened" flags are cleared on entry, so a later onMapReady call only passes on
        // them if they are set again. isGpsAvailable is cleared at the end of every call, so after
        // the first call the last clause depends only on boardingChosen.
        if (droppingMapOpened || (boardingMapOpened && boardingChosen) || (!boardingChosen && !isGpsAvailable)) {
            // Get user location
            boardingMapOpened = false;
             droppingMapOpened = false;
            // Nearby markers are only worked on when device location is on and fine location is
            // granted. Otherwise the else branch shows a permission prompt instead.
            if (appUtils.isLocationEnabled(this) && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient = LocationServices.getFusedLocationProviderClient(this);
                 // When hasLocationPermission is false this branch handles the boarding marker,
                 // and when it is true the next branch handles the dropping marker. onMarkerClick
                 // splits on the same flag.
                 if (locationClient != null&& !hasLocationPermission&& !boardingMapExpanded) {

                    Drawable pinIconDrawable = this.getResources().getDrawable(R.drawable.pin_icon);

                     pinIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(pinIconDrawable);


               try {
                        if (boardingMarker != null && pinIcon != null) {
                            boardingMarker.setIcon(pinIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }boardingNearbyHeader.setVisibility(View.GONE);
                    mapHintText.setVisibility(View.VISIBLE);

                    // Called only after the pin icon has been put back on the previously selected
                    // marker.
                    DistanceUtils.fetchCurrentLocation(locationClient);
                } else if (locationClient != null&& !droppingCardVisible){

                    Drawable pinIconDrawable = this.getResources().getDrawable(R.drawable.pin_icon);

                    pinIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(pinIconDrawable);


                    try {
                        if (droppingMarker != null && pinIcon != null) {
                            droppingMarker.setIcon(pinIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dropLocationPermissionLayout.setVisibility(View.GONE);


                    DistanceUtils.fetchCurrentLocation(locationClient);
                }
            } else {
                 // Reached when location is off or the permission is missing. The prompt layout
                 // depends on the map response version, "A" or "B", and any other version shows
                 // nothing. boardingMapResponse must be non-null here whenever the point lists
                 // have items.
                 if (DistanceUtils.hasItems(boardingPoints) && boardingListLayout.getVisibility() != View.VISIBLE) {
                     if(boardingMapResponse.getVersion()!=null&& boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    boardingListLayout2.setVisibility(View.VISIBLE);

                    boardingHeaderText.setText("Boarding points near you");
                    boardingNearbyHeader.setVisibility(View.VISIBLE);
                    mapHintText.setVisibility(View.GONE);
                    boardingMapShown = "yes";
                    if(!appUtils.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this))
                        boardingNearbyText.setText("Please allow device location to view your nearby boarding points ");
                    else
                        boardingNearbyText.setText("Please allow location permissions to view your nearby boarding points ");
                     }
                     else if(boardingMapResponse.getVersion()!=null&& boardingMapResponse.getVersion().equalsIgnoreCase("B")) {

                         boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
                     }
                } else {
                    boardingListLayout2.setVisibility(View.GONE);

                     boardingHeaderText.setText("Boarding points");


                }

                // Only version "B" hides the dropping map container when dropping points exist.
                // When the list is empty the container is hidden for every version.
                if (DistanceUtils.hasItems(droppingPoints)) {
                     if(boardingMapResponse.getVersion()!=null&& boardingMapResponse.getVersion().equalsIgnoreCase("A")) {


                        droppingMapContainer.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                        droppingMapShown = "yes";
                        if (!appUtils.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this))
                            droppingNearbyText.setText("Please allow device location to view dropping points ");
                        else droppingNearbyText.setText("Please allow location permissions to view dropping points ");
                    }
                    else if(boardingMapResponse.getVersion()!=null&& boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        droppingMapContainer.setVisibility(View.GONE);
                        boardingCard4.setVisibility(View.GONE);
                        boardingMapLayoutB.setVisibility(View.VISIBLE);
                    }
                } else {
                    droppingMapContainer.setVisibility(View.GONE);

                }
            }

        }
        // One-shot flag, cleared after every map callback.
        if(isGpsAvailable)  isGpsAvailable = false;
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // When location is disabled, the click falls through to the dialog and false is returned,
        // so the map's default marker handling still runs.
        if(appUtils.isLocationEnabled(this)){

    Drawable pinIconDrawable = this.getResources().getDrawable(R.drawable.pin_icon);
    Drawable selectedPinIconDrawable = this.getResources().getDrawable(R.drawable.large_pin_icon);
    Drawable selectedIconDrawable = this.getResources().getDrawable(R.drawable.red_pin_icon);

    pinIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(pinIconDrawable);
    boardingMarkerIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(selectedIconDrawable);


    // A marker title must hold at least two comma-separated fields, a name and then a distance in
    // km. With fewer fields, parts[1] throws.
    if (!hasLocationPermission && marker.getTitle() != null) {
        String[] parts = marker.getTitle().split(",");
        // lastPinValue keeps the previous marker's distance before busKey is overwritten with the
        // distance of this click.
        if (busKey != null && !busKey.isEmpty()) {
            lastPinValue = busKey;
        }
        String distanceText = parts[1];
        if (distanceText != null) {
            // The distance is rounded to one decimal, so "3.456" is shown as "(3.5 km)". The
            // rounded text is what later gets parsed back from lastPinValue.
            distanceText = String.format("%.1f", Double.parseDouble(distanceText));
            String distance = distanceText;
            boardingDistanceText.setText("(" + distance + " km)");
            busKey = distance;
        }

                    // The previously selected marker gets the large pin when it lies within 5 km
                    if (lastPinValue != null &&!lastPinValue.isEmpty() && Double.parseDouble(lastPinValue) < 5) {
                        pinIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(selectedPinIconDrawable);
                    }

                    try {
                        if (boardingMarker != null && pinIcon != null) {
                            boardingMarker.setIcon(pinIcon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The clicked marker becomes boardingMarker, so the next click can restore
                        // its icon.
                        marker.setIcon(boardingMarkerIcon);
                        boardingMarker = marker;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    boardingInfoCard.setVisibility(View.VISIBLE);
                    if(parts[0]!=null){
                        boardingPointName.setText(parts[0]);
                    }
                    boardingPointDesc.setText(marker.getSnippet());
                     boardingSelectButton.setText("Select");
                    pointType = "boarding point";

                    trackSeatEvent("options_nearby_click","");
                    // The listener captures this marker's title fields, so each click replaces the
                    // previous handler.
                    boardingSelectButton.setOnClickListener(view -> {
                        onNearbyBoardingClick(parts,view);
                    });
                    arrowImage.setImageResource(R.drawable.zoom_in_map_icon);

                    // The info card is set to 40% of the screen height, so a screenHeight of 2000
                    // px gives 800 px.
                    int pixels = (int) (screenHeight * 0.40);
                    ViewGroup.LayoutParams params = boardingInfoCardContainer.getLayoutParams();
                    params.height = pixels;
                    boardingInfoCardContainer.setLayoutParams( params);
                    boardingSelectionMade = true;

                } else {

                    // Same flow as above for the dropping marker, without the distance handling.
                    if (hasLocationPermission && marker.getTitle() != null) {
                        try {
                            if (droppingMarker != null) {
                                droppingMarker.setIcon(pinIcon);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            marker.setIcon(boardingMarkerIcon);
                            droppingMarker = marker;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        boardingCard3.setVisibility(View.VISIBLE);

                        String title = marker.getTitle();
                        String[] parts = title.split(",");
                        droppingPointName.setText(parts[0]);
                        droppingPointDesc.setText(marker.getSnippet());
                        droppingSelectButton.setText("Select");
                        pointType = "drop point";

                        trackSeatEvent("options_nearby_click","");
                        droppingSelectButton.setOnClickListener(view -> {
                            onBoardingPointClick(parts,view);

                        });
                        dropExpandMapImage.setImageResource(R.drawable.zoom_in_map_icon);

                        int pixels = (int) (screenHeight * 0.40);
                        ViewGroup.LayoutParams params = droppingInfoCardContainer.getLayoutParams();
                        params.height = pixels;
                        droppingInfoCardContainer.setLayoutParams( params);

                         droppingSelectionMade = true;


                    }
                }
            // Returning true consumes the click, so the map does not also run its default marker
            // behaviour.
            return true;
        }
        showLocationDisabledDialog();
        return false;
    }

    @Override
    public void onMarkerDragEnd(@NonNull Marker marker) {
        boardingLocationChanged = "yes";
        LatLng latLng = marker.getPosition();
        // Clearing boardingMarker stops a later click from resetting the icon on the marker that
        // was just moved.
        boardingMarker = null;
        boardingInfoCard.setVisibility(View.GONE);

        DistanceUtils.updateLocation(latLng.latitude, latLng.longitude);

    }
    @Override
    public void onMarkerDragStart(@NonNull Marker marker) {
        if(appUtils.isLocationEnabled(this)) {
            boardingInfoCard.setVisibility(View.GONE);
            if (accuracyCircle != null) {
                accuracyCircle.remove();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // These counters only ever grow inside populateSeatChart, so they are zeroed here before
        // loadSeatLayout rebuilds the chart.
        bookedCountA = 0;
        bookedCountB = 0;
        bookedCountC = 0;
        selectedSeatCount3 = 0;
        firstLoad = false;
        fareFilter = null;
        ABInfoOverlayResponse obj = (ABInfoOverlayResponse) intent.getSerializableExtra("seatBlockingObj");
        boolean refreshLayout1 = intent.getBooleanExtra("refreshLayout", false);
        // The overlay is skipped when the intent asks for a layout refresh.
        if (obj != null &&!refreshLayout1) {
            showInfoOverlay(obj, null);
        }

        ttdSelected = false;
        isDroppingMode = true;
        appUtils.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));
        loadSeatLayout();
        seatsRequested = true;
        resetSelection();
        // Applies only to services whose getIsRTC() is "0", and only while footerLayout2 is
        // showing. It then switches the screen back to the seat tab.
        if (serviceDetails != null&&  serviceDetails.getIsRTC()!=null&&serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
            if(footerLayout2.getVisibility()==View.VISIBLE) {
                currentTab = 1;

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
                footerLayout2.setVisibility(View.GONE);
                droppingPanel2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Back navigation happens here, but the item is still passed on to super afterwards.
            super.onBackPressed();
        } else if (id == R.id.action_share) {
            shareBusLink();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(boardingMapView!=null){
            boardingMapView.onPause();
        }
        if(droppingMapView!=null){
            droppingMapView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // permissionHandler starts as null, so it must be assigned before any permission request
        // comes back, or this line throws.
        permissionHandler.onPermissionsResult(requestCode, permissions);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        buttonBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {

        // Reset before super.onResume so that returning to the screen allows a new navigation.
        isNavigationPending = false;
        super.onResume();
        if(boardingMapView!=null){
            boardingMapView.onResume();
        }
        if(droppingMapView!=null){
            droppingMapView.onResume();
        }
    }



    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (boardingMapView!= null) {
            boardingMapView.onSaveInstanceState(outState);
        }
        if (droppingMapView!= null) {
            droppingMapView.onSaveInstanceState(outState);
        }
    }

    public void scheduleHideBoardingPanel() {
        boardingEmptyLayout.clearAnimation();
        // A zero delay still defers showBoardingPanel until after the current message has been
        // handled, which lets clearAnimation take effect first.
        new Handler().postDelayed(() ->{

                 showBoardingPanel();
        }, 0);
    }
    public void slideOutDroppingPanel() {
        returnLayout.clearAnimation();
        boardingEmptyLayout.startAnimation(slideOutAnimation);
        // Both panels stay unclickable while the slide-out runs. restoreBoardingPanel runs 1000 ms
        // later.
        returnLayout.setVisibility(View.INVISIBLE);        onwardLayout.setClickable(false);
        returnLayout.setClickable(false);        new Handler().postDelayed(() ->{
        restoreBoardingPanel();
    }, 1000);
    }
    /**
     * Builds one Item per grid cell into seatItems and then lays them out. The lower deck is used
     * when it has seats, and the upper deck only when the lower deck is empty.
     */
    public void populateSeatChart(List<String> lowerDeckSeatNos) {

        if (lowerdeckseatno.size() > 0||upperdeckseatno.size() > 0) {
            updateFooterVisibility();
            if(lowerdeckseatno.size()>0){
                // The total-columns value goes into lowerRowCount and the total-rows value into
                // columnCount, and the loops below use them in that same crossed order. A missing
                // or empty field leaves the value from an earlier call in place.
                if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                    lowerRowCount = Integer.parseInt(seatListResponse.getLowerTotalColumns());
                }if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                    columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
                }if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                    dividerRow = Integer.parseInt(seatListResponse.getLowerDividerRow());
                }

               // seatOccupied is indexed by position in lowerDeckSeatNos. If it is shorter than
               // that list, the loop throws and ends in the catch below.
               seatOccupied = new boolean[seatResponse.getLowerDeck_seat_nos().size()];
        }
            else if(upperdeckseatno.size()>0) {
                if (seatListResponse.getUpperTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalColumns())) {
                    lowerRowCount = Integer.parseInt(seatListResponse.getUpperTotalColumns());
                }if (seatListResponse.getUpperTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getUpperTotalRows())) {
                    columnCount = Integer.parseInt(seatListResponse.getUpperTotalRows());
                }if (seatListResponse.getUpperDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getUpperDividerRow())) {
                    dividerRow = Integer.parseInt(seatListResponse.getUpperDividerRow());
                }

               seatOccupied = new boolean[seatResponse.getUpperDeck_seat_nos().size()];

            }
         // One extra grid row is reserved, so 10 for lowerRowCount gives 11 grid rows.
         seatGrid.setColumnCount(columnCount);
            seatGrid.setRowCount(lowerRowCount + 1);
            try {

                // Every cell scans all seat codes. For example, 10 rows × 4 columns with 30 codes
                // means 40 cells, up to 1200 scans, and 40 Items added.
                for (int y = 1; y <= lowerRowCount; y++) {
                    for (int x = 1; x <= columnCount; x++) {
                        for (int i = 0; i < lowerDeckSeatNos.size(); i++) {
                            currentSeatCode = lowerDeckSeatNos.get(i);

                            ArrayList<String> attributeIndexes = trimToList(currentSeatCode.split(","));

                            if (attributeIndexes != null && attributeIndexes.size() > 0) {
                                // In each seat code, field 1 is matched against x and field 2
                                // against y.
                                int xi = Integer.parseInt(attributeIndexes.get(1));
                                int yi = Integer.parseInt(attributeIndexes.get(2));
                                if (xi == x && yi == y) {
                                    seatOccupied[i] = true;
                                    // When a cell has no match, selectedSeatCount2 keeps the index
                                    // from the last match.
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
                // The field index of the seat type comes from a string resource, so that resource
                // must parse as an integer.
                int seattype = Integer.parseInt(getString(R.string.seat_seattype));
                seatItems.add(new Item(seatDetails.get(seattype), lowerDeckSeatNos.get(selectedSeatCount2)));
            } else {
                seatItems.add(new Item("noseat", ""));
            }
                    }
                }

                for (int i = 0; i < lowerDeckSeatNos.size(); i++) {
                    currentSeatCode = lowerDeckSeatNos.get(i);
                    seatDetails = Arrays.asList(currentSeatCode.split(","));
                    seatDetails = trimAll(seatDetails);
                    // Every seat code needs at least five fields, or the get(4) call throws and
                    // the catch shows the error dialog.
                    if (seatDetails.get(4).equalsIgnoreCase("N")) {
                        selectedSeatCount3++;

                    }
                }

                // The overlay is shown when every seat code has "N" in field 4. The counter is
                // only zeroed in onNewIntent.
                if (lowerDeckSeatNos.size() == selectedSeatCount3) {

                    showInfoOverlay(infoOverlay, null);
                }
                // arrangeSeats gets the divider row and the grid size as read above. The
                // lowerbirthcode string is passed for every call, whichever deck was chosen.
                if (seatItems.size() != 0) {
                    arrangeSeats(seatItems,dividerRow,columnCount,lowerRowCount, getString(R.string.lowerbirthcode));
                }
            } catch (Exception e) {
                swipeRefresh.setEnabled(true);
                showErrorDialog("No Seats", getString(R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found",getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                seatLoadFailed = false;
                updateFooterVisibility();


            }
        } else {

            swipeRefresh.setEnabled(true);
            showErrorDialog("No Seats", getString(R.string.errorSeatResponse));
            trackSeatEvent("no_seat_chart_found",getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
            updateFooterVisibility();


        }


    }
}
