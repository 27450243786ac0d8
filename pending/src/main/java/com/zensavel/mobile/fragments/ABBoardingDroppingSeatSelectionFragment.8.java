package com.zensavel.mobile.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter;
import com.zensavel.mobile.adapter.BoardingPointAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.adapter.BoardingPointAdapter3;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.zensavel.mobile.viewmodels.BoardingListViewModel;
import com.app.abhibus.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that runs the boarding point, dropping point and seat selection steps and shows
 * boarding or dropping points on a map. For RTC services the boarding step comes first; for all
 * others the seat step does.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, rd.MapEventListener {
    /**
     * Distance cut-off, in whatever unit getDistance() returns. If any point is farther than this,
     * the map zooms out; a first point nearer than this marks every point as "board".
     */
    private static final double DRAGGABLE_THRESHOLD = 100;
    /**
     * Zoom used when every boarding point lies within DRAGGABLE_THRESHOLD of the user.
     */
    private static final double ZOOM_LEVEL_11 = 11.0f;

    private ABCustomTextView boardingNumberText;
    private SwipeRefreshLayout swipeRefresh;
    private BitmapDescriptor pinIcon;
    private ABCustomTextView seatNumberText;
    private LinearLayout seatInfoLayout;
    LatLng selectedLatLng;
    private LinearLayout concessionLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private ABCustomTextView seatNumberLabel;
    private ABCustomTextView boardingHeaderText;
    private ABCustomTextView destinationLabel;
    private BoardingListViewModel viewModel;
    private ABCustomTextView concessionTitleView;
    private RelativeLayout boardingNearbyHeader;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private LinearLayout boardingLayout;
    public ABSearchData searchData;
    private BoardingPointAdapter3 boardingAdapter;
    private GridLayout upperDeckGrid;
    BoardingMapResponse boardingMapResponse;
    private LinearLayout concessionContainer;
    private GridLayout seatGrid;
    private View boardingTabIndicator;
    private View dividerView;
    private ABCustomTextView mapHintText;
    private View seatIndicator;
    private LinearLayout rtcBlockLayout;
    private String collapseTime;
    private ABCustomTextView contactLabel;
    private AppPreferences appUtils;
    private ABCustomTextView boardingTabText;
    private ArrayList<Item> itemRowA;
    private ArrayList<String> selectedSeatNames;
    private ABCustomTextView amountLabel;
    private ABCustomTextView dropTabText;
    private ArrayList<Item> seatItems;
    private ABCustomTextView amountText;
    private ABCustomTextView seatTabText;
    private ABCustomTextView baseFare2Text;
    private LinearLayout leftPanel;
    public String boardingId;
    private boolean isSeatMapReady;
    private HashMap<String, String> analyticsParams;
    public String droppingPointId;
    private ABCustomTextView seatCountText;
    private LinearLayout berthLayout;
    private ImageView arrowImage;
    private LinearLayout bottomBarLayout2;
    private ImageView leftArrowImage;
    private LinearLayout deckTabLayout;
    private int selectedSeatCount2;
    private ImageView droppingIcon;
    private ImageView expandImage;
    public MapView droppingMapView;
    private ABCustomTextView boardingPointText;
    public CardView boardingCard2;
    private ImageView arrowImage2;
    private GoogleMap googleMap;
    public CardView boardingCard3;
    private Animation fadeInAnimation;
    private ABServiceDetails serviceDetails;
    private ExpandableListView boardingExpandableList;
    private ExpandableListView droppingExpandableList;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private ABCustomTextView seatNumberText2;
    private CardView boardingInfoCardContainer;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private LinearLayout footerLayout2;
    private Marker pickupMarker;
    private BoardingPointAdapter boardingAdapter2;
    private LinearLayout droppingPanel2;
    private Circle accuracyCircle;
    private BoardingPointAdapter droppingPointAdapter;
    private LinearLayout seatPanel;
    private ImageView checkIcon;
    private Marker droppingMarker;
    private BoardingPointAdapter2 boardingAdapter4;
    LinearLayout boardingListLayout2;
    private LinearLayout bottomPanelRight;
    LinearLayout droppingListLayout;
    private LinearLayout bottomPanel2;
    /**
     * These three hold "yes"/"no" strings, not booleans. The code here only ever sets them to
     * "yes".
     */
    String boardingMapShown = "no";
    String boardingAvailable = "no";
    String droppingAvailable = "no";
    private boolean isRefreshing;
    private boolean boardingSelectionMade;
    private float touchStartX;
    private float touchStartY;
    private float touchEndY;
    private int selectedSeatCount3;
    private boolean isBoardingListVisible;
    private boolean droppingCardVisible;
    private boolean boardingMapVisible;
    private String journeyDate;
    private final String dropTag;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private boolean ttdSelected;
    private boolean droppingVisited;
    private boolean concessionsShown;
    private String currentDate;
    private boolean fareUpdated;
    private boolean isAreaGone;
    private boolean concessionApplied2;
    private int headerHeight;
    private int screenHeight;
    private boolean hasLocationPermission;
    private boolean boardingMapExpanded;

    // RTC services start on the boarding step; all others go straight to seat selection.
    private void setupBoardingView() {
        // A null or missing isRTC counts as non-RTC. Only "1", compared case-insensitively,
        // selects the boarding-first flow.
        if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap()) {
                // With location permission the map opens directly. Without it, version "A" shows
                // the nearby list inline and "B" shows a prompt. Any other version shows neither.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    showBoardingMap(Boolean.FALSE);
                } else if (DistanceUtils.hasItems(boardingPoints)) {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        boardingListLayout2.setVisibility(View.VISIBLE);
                        boardingHeaderText.setText("Boarding points near you");
                        boardingNearbyHeader.setVisibility(View.VISIBLE);
                        mapHintText.setVisibility(View.GONE);
                        boardingMapShown = "yes";
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    boardingListLayout2.setVisibility(View.GONE);
                    boardingHeaderText.setText("Boarding points");
                }
            } else {
                boardingListLayout2.setVisibility(View.GONE);
            }
            // These flags only turn to "yes" here and are never reset to "no".
            if (DistanceUtils.hasItems(boardingPoints)) {
                boardingAvailable = "yes";
            }
            if (DistanceUtils.hasItems(droppingPoints)) {
                droppingAvailable = "yes";
            }
            footerLayout2.setVisibility(View.VISIBLE);
            trackSeatEvent("boardingpoint_selection_landing", "");
            // The dropping panel shows only while the seat map is not ready and a boarding name is
            // already known.
            if (!isSeatMapReady && searchData != null && searchData.getBoardingName() != null) {
                droppingPanel2.setVisibility(View.VISIBLE);
            }

            concessionLayout.setVisibility(View.GONE);
            seatInfoLayout.setVisibility(View.GONE);
            bottomPanel2.setVisibility(View.GONE);
            boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
            dropTabText.setTypeface(appUtils.getLightTypeface());
            seatTabText.setTypeface(appUtils.getRegularTypeface());
            updateSeatTabStyle(boardingTabText, false, "boarding");
            updateSeatTabStyle(seatTabText, true, "seat");
            boardingTabIndicator.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
            seatIndicator.setVisibility(View.INVISIBLE);
            boardingExpandableList.setVisibility(View.GONE);
            droppingExpandableList.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
            // removeAllViews must come first: adding a view that still has a parent throws
            // IllegalStateException. The child order sets the step strip order. The non-RTC branch
            // re-adds the same five views in a different order and swaps the step numbers.
            berthLayout.removeAllViews();
            berthLayout.addView(boardingLayout);
            berthLayout.addView(droppingIcon);
            berthLayout.addView(bottomBarLayout2);
            berthLayout.addView(expandImage);
            berthLayout.addView(deckTabLayout);
            boardingNumberText.setText("1");
            seatNumberText.setText("2");

            // The loops below iterate boardingPoints2 and droppingPoints without a null check, so
            // both must be non-null by now.
            setupPointLists(serviceDetails.getJourneyDate());
            // Both points already chosen: skip ahead to seat selection.
            if (boardingId != null && droppingPointId != null) {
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
                seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                // Place ids match case-insensitively. If several points match, the last one wins;
                // if none match, searchData keeps its earlier values.
                for (int x = 0; x < boardingPoints2.size(); x++) {
                    if (boardingId != null && boardingId.equalsIgnoreCase(boardingPoints2.get(x).getPlaceId())) {
                        searchData.setBoardingMapId(boardingPoints2.get(x).getPlaceId());
                        searchData.setBoardingName(boardingPoints2.get(x).getPlaceName());
                        searchData.setBoardingLandmark(boardingPoints2.get(x).getLandMark());
                        searchData.setBoardingTime(boardingPoints2.get(x).getPlaceTimeTwfFormat());
                    }
                }
                // Matching the from_return_journy string picks the return event name; anything
                // else, null included, counts as onward.
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    trackSeatEvent("bus_boarding_return", journeyDate);
                } else {
                    trackSeatEvent("bus_boarding_onward", journeyDate);
                }
                // A fresh map per event keeps boarding parameters out of the dropping event below.
                analyticsParams = new HashMap<>();
                analyticsParams.put("Category", "Bus_Search-Apsrtc");
                analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
                analyticsParams.put("Label", "Users select their boarding point for apsrtc");
                appUtils.trackGaEvent("Boarding Point", analyticsParams);
                for (int x = 0; x < droppingPoints.size(); x++) {
                    if (droppingPointId != null && droppingPointId.equalsIgnoreCase(droppingPoints.get(x).getPlaceId())) {
                        searchData.setDroppingMapId(droppingPoints.get(x).getPlaceId());
                        searchData.setDroppingName(droppingPoints.get(x).getPlaceName());
                        searchData.setDroppingLandmark(droppingPoints.get(x).getLandMark());
                        searchData.setEndTime(droppingPoints.get(x).getPlaceTimeTwfFormat());
                    }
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
                // The seat layout loads only if the dropping step has not been visited.
                if (!droppingVisited) {
                    loadSeatLayout();
                }
            }
        } else {
            // Non-RTC services go straight to seat selection, with the seat step numbered 1.
            footerLayout2.setVisibility(View.GONE);
            droppingPanel2.setVisibility(View.GONE);
            seatPanel.setVisibility(View.VISIBLE);
            concessionLayout.setVisibility(View.VISIBLE);
            seatInfoLayout.setVisibility(View.VISIBLE);
            setBoardingSectionVisibility(false);
            bottomPanel2.setVisibility(View.VISIBLE);

            boardingTabText.setTypeface(appUtils.getRegularTypeface());
            dropTabText.setTypeface(appUtils.getLightTypeface());
            seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
            updateSeatTabStyle(boardingTabText, false, "boarding");
            updateSeatTabStyle(seatTabText, true, "seat");
            boardingTabIndicator.setVisibility(View.INVISIBLE);
            dividerView.setVisibility(View.INVISIBLE);
            seatIndicator.setVisibility(View.VISIBLE);
            berthLayout.removeAllViews();
            berthLayout.addView(deckTabLayout);
            berthLayout.addView(droppingIcon);
            berthLayout.addView(boardingLayout);
            berthLayout.addView(expandImage);
            berthLayout.addView(bottomBarLayout2);
            boardingNumberText.setText("2");
            seatNumberText.setText("1");
            if (!droppingVisited) {
                loadSeatLayout();
            }
        }
    }

    /**
     * Does nothing while location is off. Otherwise it hides boardingCard3 and swaps the dropping
     * marker's icon to the pin. Any exception from the marker update is printed and swallowed.
     */
    private void updatePinIcon(View view) {
        if (appUtils.isLocationEnabled(this)) {
            boardingCard3.setVisibility(View.GONE);
            droppingCardVisible = false;
            Drawable drawable = getResources().getDrawable(R.drawable.pin_icon);
            pinIcon = DistanceUtils.Icons.fromDrawable(drawable);
            try {
                if (droppingMarker != null && pinIcon != null) {
                    droppingMarker.setIcon(pinIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lower deck comes from seatItems and upper deck from itemRowA. A null or empty list leaves
     * that grid untouched. The selection highlight is always reapplied afterwards.
     */
    private void refreshSeatLayouts() {
        appUtils.logDebugMessage("BDSeatSelectionFragment", "CHILD LOWER COUNT: " + seatGrid.getChildCount());
        if (seatItems != null && seatItems.size() > 0) {drawSeatGrid(seatGrid, seatItems);}
        appUtils.logDebugMessage("BDSeatSelectionFragment", "CHILD UPPER COUNT: " + upperDeckGrid.getChildCount());
        if (itemRowA != null && itemRowA.size() > 0) {drawSeatGrid(upperDeckGrid, itemRowA);}
        highlightSelectedSeat();
    }

    /**
     * seatType is a comma-separated record. The field at the index stored in
     * R.string.seat_seattype decides the label: a match with upperbirthcode (trimmed,
     * case-insensitive) returns destinationLabel's text. Any other value, or a null or empty
     * seatType, returns seatNumberLabel's text. The record must have at least index+1 fields.
     */
    private String getSeatTypeLabel(String seatType) {
        if (seatType != null && seatType.length() > 0) {
            ArrayList<String> seatTypeList = new ArrayList<>();
            seatTypeList = new ArrayList<>(Arrays.asList(seatType.split(",")));
            if (seatTypeList.get(Integer.parseInt(getString(R.string.seat_seattype))).trim().equalsIgnoreCase(getResources().getString(R.string.upperbirthcode).trim())) {
                return destinationLabel.getText().toString();
            } else {
                return seatNumberLabel.getText().toString();
            }
        } else {
            return seatNumberLabel.getText().toString();
        }
    }

    // Takes the user's "lat,long" and asks for distances to the boarding or dropping points.
    private void onCurrentLocationReceived(String latLong) {
        if (appUtils.isLocationEnabled(this)) {
            // Version "C" never takes the map path. getVersion() is called without a null check
            // here, so it must be non-null whenever the map is shown.
            if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && !boardingMapResponse.getVersion().equalsIgnoreCase("C") && latLong != null && !latLong.isEmpty()) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("Location LAT", latLong);
                    // Expects exactly "lat,long", e.g. "17.38,78.48" gives latitude 17.38 and
                    // longitude 78.48. A missing comma or non-numeric part throws.
                    String[] latLongParts = latLong.split(",");
                    double latitude = Double.parseDouble(latLongParts[0]);
                    double longitude = Double.parseDouble(latLongParts[1]);
                    selectedLatLng = new LatLng(latitude, longitude);
                    // Boarding distances are requested only while hasLocationPermission is false.
                    // Otherwise, or when the boarding list is empty or the device is offline,
                    // dropping points are tried. At most one request is made per call.
                    if (boardingPoints != null && DistanceUtils.hasItems(boardingPoints) && appUtils.isOnline() && !hasLocationPermission) {
                        viewModel.calculateDistances(latitude, longitude, boardingPoints);
                        return;
                    }
                    if (droppingPoints != null && DistanceUtils.hasItems(droppingPoints) && appUtils.isOnline()) {
                        viewModel.calculateDistances(latitude, longitude, droppingPoints);
                        return;
                    }
                }
                // When permission is missing or no request is made, the lists keep their current
                // visibility instead of being hidden.
                return;
            }
        }
        // Reached when location is off, the map is not shown, the version is "C", or latLong is
        // null or empty.
        boardingListLayout2.setVisibility(View.GONE);
        boardingHeaderText.setText("Boarding points");
        droppingListLayout.setVisibility(View.GONE);
    }

    /**
     * Child 0 of bottomPanel2 is skipped, so row r shows fare r-1. Each row's first child must be
     * a LinearLayout holding the star text and the count text.
     */
    private void updateFareCounts() {
        for (int row = 1; row < bottomPanel2.getChildCount(); row++) {
            LinearLayout rowLayout = (LinearLayout) bottomPanel2.getChildAt(row);
            LinearLayout colLayout = (LinearLayout) rowLayout.getChildAt(0);
            ABCustomTextView starText = (ABCustomTextView) colLayout.getChildAt(0);
            ABCustomTextView countText = (ABCustomTextView) colLayout.getChildAt(1);

            String value = getValueForKey((String) seatListResponse.getFaresList().get(row - 1));
            // The stored value must be an integer string, or parseInt throws.
            int count = Integer.parseInt(value);

            if (count > 0) {
                // A count of 3 shows " X 3". The zero case still sets its text, so the view is
                // current if it is shown later.
                countText.setText(" X " + count);
                countText.setVisibility(View.VISIBLE);
            } else {
                countText.setText(" X " + count);
                countText.setVisibility(View.GONE);
            }
        }
    }

    private void resetSelection() {
        concessionTitleView.setVisibility(View.GONE);
        leftPanel.setVisibility(View.GONE);
        ttdSelected = false;
        slotAvailability = null;
        checkIcon.setImageResource(R.drawable.ic_checkbox_multi);
        // Handler() posts to the calling thread's looper. The header height is captured 500 ms
        // later.
        new Handler().postDelayed(() -> captureHeaderHeight(), 500);
    }

    /**
     * The parameter shadows the field of the same name. The non-empty check on the field runs
     * before the field is replaced with the parameter.
     */
    private void plotBoardingPoints(ArrayList boardingPoints) {
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && !boardingMapResponse.getVersion().equalsIgnoreCase("C")) {
            if (googleMap == null) {
                return;
            }
            if (!appUtils.isLocationEnabled(this)) {
                return;
            }
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
                if (boardingPoints != null && boardingPoints.size() > 0 && DistanceUtils.hasItems(this.boardingPoints) && appUtils.isOnline() && selectedLatLng != null && !hasLocationPermission) {
                    this.boardingPoints = boardingPoints;
                    for (int x = 0; x < this.boardingPoints.size(); x++) {
                        // The test reads the first point on every pass. So either every point gets
                        // type "board" (first distance below 100) or none does.
                        if (this.boardingPoints.get(0).getDistance() != null && !this.boardingPoints.get(0).getDistance().isEmpty() && Double.parseDouble(this.boardingPoints.get(0).getDistance()) < DRAGGABLE_THRESHOLD) {
                            this.boardingPoints.get(x).setType("board");
                        }
                    }

                    // A drawable that is not a BitmapDrawable, such as a vector, is drawn onto an
                    // ARGB_8888 bitmap at its intrinsic size. That size must be positive, or
                    // createBitmap throws. A null icon leaves the default marker.
                    BitmapDescriptor userIcon = null;
                    Drawable drawable = getResources().getDrawable(R.drawable.user_pin);
                    if (drawable != null) {
                        Bitmap bitmap;
                        if (drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        } else {
                            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            drawable.draw(canvas);
                        }
                        userIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                    }
                    // The old circle and marker are removed first, so repeated calls do not stack
                    // overlays.
                    if (accuracyCircle != null) {
                        accuracyCircle.remove();
                    }
                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(selectedLatLng)
                            .icon(userIcon)
                            .draggable(true);
                    // Dash and gap lengths are in pixels.
                    List<PatternItem> pattern = Arrays.asList(
                            new Dash(10),
                            new Gap(10)
                    );
                    // Radius is in metres (5 km). Fill alpha 26 of 255 is about 10% opacity.
                    accuracyCircle = googleMap.addCircle(new CircleOptions()
                            .center(selectedLatLng)
                            .radius(5000)
                            .strokeColor(getResources().getColor(R.color.searchBackGround))
                            .strokePattern(pattern)
                            .strokeWidth(1)
                            .fillColor(Color.argb(26, 220, 99, 91)));
                    if (pickupMarker != null) {
                        pickupMarker.remove();
                    }
                    pickupMarker = googleMap.addMarker(markerOptions);
                    // Dragging the user pin reports back to this activity's drag callbacks.
                    googleMap.setOnMarkerDragListener(this);
                    googleMap.setOnMyLocationButtonClickListener(() -> onMyLocationButtonClick());
                    boolean hasOutsidePoints = false;
                    // Every point is parsed here, so each one must carry a numeric distance, not
                    // just the first.
                    for (ABBoardingOrDroppingInfo point : this.boardingPoints) {
                        double distance = Double.parseDouble(point.getDistance());
                        if (distance > DRAGGABLE_THRESHOLD) {
                            hasOutsidePoints = true;
                            break;
                        }
                    }
                    if (!hasOutsidePoints) {
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(selectedLatLng,(float) ZOOM_LEVEL_11);
                        googleMap.moveCamera(cameraUpdate);
                        if (boardingAdapter != null) {
                            boardingAdapter.setPoints(this.boardingPoints);
                            boardingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (boardingAdapter != null) {
                            boardingAdapter.setPoints(this.boardingPoints);
                            boardingAdapter.notifyDataSetChanged();
                        }
                        // Some points are far away: zoom out and enlarge the map card.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(selectedLatLng, 4.0f);
                        googleMap.moveCamera(cameraUpdate);
                        arrowImage2.setImageResource(R.drawable.zoom_in_map_icon);
                        int newHeight = (int) (screenHeight * 0.40);
                        ViewGroup.LayoutParams params = boardingInfoCardContainer.getLayoutParams();
                        params.height = newHeight;
                        boardingInfoCardContainer.setLayoutParams(params);
                        // Only this far-points branch sets boardingSelectionMade.
                        boardingSelectionMade = true;
                    }
                    // Markers are added after the camera move, for whichever branch ran above.
                    DistanceUtils.addBoardingMarkers(this.boardingPoints, googleMap, this);
                } else if (boardingPoints != null && DistanceUtils.hasItems(droppingPoints) && appUtils.isOnline() && selectedLatLng != null && hasLocationPermission) {
                    droppingPoints = boardingPoints;
                    if (!droppingPoints.isEmpty()) {
                        for (int x = 0; x < droppingPoints.size(); x++) {
                            droppingPoints.get(x).setType("drop");
                        }
                        if (droppingPoints.get(0) != null) {
                            // The first dropping point must have a "lat,long" string; the camera
                            // centres there at zoom 8.
                            String lt1 = droppingPoints.get(0).getLatlong();
                            String[] latlong1 = lt1.split(",");
                            double latitude1 = Double.parseDouble(latlong1[0]);
                            double longitude1 = Double.parseDouble(latlong1[1]);
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude1, longitude1), 8.0f);
                            googleMap.moveCamera(cameraUpdate);
                        }
                        DistanceUtils.addDroppingMarkers(droppingPoints, googleMap, this);
                    }

            }
        }
    }

    /**
     * Child 0 is the header, so child i maps to concession i-1.
     */
    private void updateConcessionCheckboxes() {
        for (int i = 0; i < concessionContainer.getChildCount(); i++) {
            if (i != 0) {
                View concessionType2 = concessionContainer.getChildAt(i);
                ImageView check = concessionType2.findViewById(R.id.concessionCheckBox);
                ABCustomTextView ageView = concessionType2.findViewById(R.id.showConcession);
                LinearLayout rowLayout = concessionType2.findViewById(R.id.concessionRVLayout);
                // A headerHeight of 0 means it has not been captured yet, and rows keep their own
                // height. The width is the row's current laid-out width.
                if (headerHeight != 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rowLayout.getWidth(), headerHeight);
                    rowLayout.setLayoutParams(params);
                }
                if (seatListResponse.getConcessionsList().get(i - 1).iscardSelected()) {
                    check.setImageResource(R.drawable.ic_checkboxselected);
                    ageView.setVisibility(View.VISIBLE);
                    // Shown as "<age> | <proof>" for the selected concession.
                    String concessionAge = seatListResponse.getConcessionsList().get(i-1).getSeniorCitizenAge() + " | " + seatListResponse.getConcessionsList().get(i-1).getSeniorCitizenAgeProof();
                    ageView.setText(concessionAge);
                } else {
                    check.setImageResource(R.drawable.ic_checkbox);
                    ageView.setVisibility(View.GONE);
                }
            }
        }
        concessionContainer.invalidate();
        // The seat summary is refreshed after the checkboxes are updated.
        updateSeatSummary();
    }

}
