package com.zensavel.mobile.fragments;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Activity that acts as its own callback target: it receives seat taps, clicks, animation, API,
 * hire-bus, map-ready, marker and map-event callbacks, so this one instance is what gets
 * registered with each source.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2 , ApiCallbacks.ApiProgressListener , ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, mapevents.MapEventListener{
    private LinearLayout boardingContainer;
    private TTDDarshanSlotInfo darshanSlotInfo;
    String currentPhoneNumber;
    private ABCustomTextView seatNumberLabel;
    private ABCustomTextView firstTabText;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private GridLayout seatGrid;
    private ArrayList<ABDiscountTagModel> discountTags;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private String currentDate;
    private AppPreferences appUtils;
    private ArrayList<String> selectedSeatNames;
    private GridLayout.LayoutParams seatLayoutParams;
    private ABCustomTextView infoTextView;
    private ImageView leftArrowImage;
    private ImageView rightArrowImage;
    private int selectedTabIndex;
    public MapView mapView;
    private CardView boardingInfoCard;
    private ABSeatLayoutRequest seatLayoutRequest;
    private ABCustomTextView detailTextView;
    private CardView droppingInfoCard;
    private ABSeatListResponse seatListResponse;
    private CardView summaryCard;
    private ABTopOperatorResponse topOperatorResponse;
    private CardView infoCard;
    private ABTopOperatorResponse operatorResponse;
    private CardView seatCard;
    private ABTopOperatorResponse operatorInfoResponse;
    private CardView boardingCard;
    private ABSeatListResponse cachedSeatList;
    private boolean hasAlternateDate;
    private CardView droppingCard;
    private ABSeatListResponse defaultSeatList;
    private String addressText;
    private int maxSeatsAllowed;
    private CardView amenityCard;
    private ABSeatResponse seatResponse;
    private LinearLayout topBar;
    private CardView addressCard;
    private boolean[] seatOccupied;
    private CardView busCard;
    private CardView lowerDeckCard;
    private CardView seatsCard;
    private ABInfoOverlayResponse concessionMessage;
    private LinearLayout legendLayout;
    private LinearLayout bottomPanel;
    private LinearLayout buttonBar;
    private boolean isDroppingMode;
    private float touchStartX;
    private float touchStartY;
    private int bookedCountA;
    private int bookedCountB;
    private int bookedCountC;
    private int selectedSeatCount;
    private int lastPosition;
    private int currentPosition;
    private final com.google.android.material.bottomsheet.c_2 bottomSheetDialog;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;
    private boolean hasPendingUpdate;
    private String boardingText;
    private boolean isGoogleDataLoaded;
    private boolean isApiDataLoaded;

    /**
     * A selected point's text is shown straight away in an alert dialog; no state is changed.
     */
    @Override
    public void onPointSelected (String text) {
        showAlertDialog(text);
    }
    /**
     * Seat-id selections are accepted and ignored here.
     */
    @Override
    public void onSeatIdSelected(@androidx.annotation.NonNull String seatId) {
    }
    /**
     * The static helpers below take the instance explicitly and give code in this package access
     * to private fields and methods. Each one only reads or forwards, so it follows whatever the
     * target member does.
     */
    static boolean getAlternateDateFlag(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.hasAlternateDate;
    }

    static void applyStyledText(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, ABCustomTextView abCustomTextView, boolean z, String str) {
        abBoardingDroppingSeatSelectionFragment.updateSeatTabStyle(abCustomTextView, z, str);
    }

    static ImageView getLeftArrowImage(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.leftArrowImage;
    }

    static void showInfoOverlay(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, ABInfoOverlayResponse aBInfoOverlayResponse, String str, String str2) {
        abBoardingDroppingSeatSelectionFragment.showGenderRestrictionDialog(aBInfoOverlayResponse, str, str2);
    }

    static int getCurrentPosition(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.currentPosition;
    }

    /**
     * The raw ArrayList and Boolean are passed through unchecked to showSeatMessages.
     */
    static void updateInfoList(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, ArrayList arrayList, Boolean bool) {
        abBoardingDroppingSeatSelectionFragment.showSeatMessages(arrayList, bool);
    }

    static int getLastPosition(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.lastPosition;
    }

    /**
     * Both this and getRowCount come from the same maximum-seats value. This one goes through
     * getMaxSeatsAllowed(), while getRowCount reads the field directly, so they can differ only if
     * that getter does more than return the field.
     */
    static int getColumnCount(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.getMaxSeatsAllowed();
    }

    static LinearLayout getBoardingContainer(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.boardingContainer;
    }

    /**
     * Runs proceedToNextScreen on the given instance, so calling it may leave the seat screen.
     */
    static void refreshSeatMap(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        abBoardingDroppingSeatSelectionFragment.proceedToNextScreen();
    }

    /**
     * Returns the first-tab text view.
     */
    static ABCustomTextView getSeatInfoView(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.firstTabText;
    }

    static void showBoardingText(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, String str) {
        abBoardingDroppingSeatSelectionFragment.showAlertDialog(str);
    }

    /**
     * Yields "1" when the intent flag is set and null otherwise, never "0", so callers must accept
     * a null value.
     */
    private String getAlternateDateCrossSell() {
        return getIntent().getBooleanExtra("isFromAlternateDateCrossSell", false) ? "1" : null;
    }

    private void trackSeatLayoutScreen() {
        appUtils.logAnalyticsEvent("Seat_Layout", null);
    }

    static GridLayout getSeatGrid(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.seatGrid;
    }

    static void styleCardLayout(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, LinearLayout linearLayout, ABCustomTextView abCustomTextView, ABCustomTextView abCustomTextView2, View view) {
        abBoardingDroppingSeatSelectionFragment.selectFareOption(linearLayout, abCustomTextView, abCustomTextView2, view);
    }

    /**
     * Same contract as getAlternateDateCrossSell: "1" or null.
     */
    private String getAlternateRouteCrossSell() {
        return getIntent().getBooleanExtra("isFromAlternateRouteCrossSell", false) ? "1" : null;
    }

    /**
     * Returns the seat-number label.
     */
    static ABCustomTextView getFareView(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.seatNumberLabel;
    }

    /**
     * Forwards to refreshSeatLayouts.
     */
    static void resetFilters(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        abBoardingDroppingSeatSelectionFragment.refreshSeatLayouts();
    }

    /**
     * Checks only that currentPhoneNumber is non-null and non-empty. An empty string counts as
     * absent.
     */
    private boolean hasRouteId() {
        return ( currentPhoneNumber != null && !currentPhoneNumber.isEmpty());
    }

    static String getTravelDate(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.currentDate;
    }

    static Bitmap loadBitmap(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, String str, String str2) {
        return abBoardingDroppingSeatSelectionFragment.getSeatBitmap(str, str2);
    }

    /**
     * Hands out the live selection list, not a copy, so adding or removing through it changes this
     * screen's selected seats.
     */
    static ArrayList getSelectedSeats(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.selectedSeatNames;
    }

    /**
     * Forwards to updateSeatSummary.
     */
    static void refreshMapView(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        abBoardingDroppingSeatSelectionFragment.updateSeatSummary();
    }

    static int getRowCount(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.maxSeatsAllowed;
    }

    /**
     * Forwards to setBoardingSectionVisibility with the Boolean unboxed or not as that method
     * decides; a null Boolean is passed through.
     */
    static void setMapVisible(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, Boolean bool) {
        abBoardingDroppingSeatSelectionFragment.setBoardingSectionVisibility(bool);
    }

    static ABInfoOverlayResponse getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.concessionMessage;
    }

    /**
     * The two ints go to updatePhotoCounter in the same order.
     */
    static void setRowAndColumn(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, int i, int i2) {
        abBoardingDroppingSeatSelectionFragment.updatePhotoCounter(i, i2);
    }

    /**
     * The overlay list field is final, but its contents are not: callers receive the shared list
     * and can change it.
     */
    static ArrayList getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.infoOverlays;
    }

    static List filterSeatNames(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment, List list) {
        return abBoardingDroppingSeatSelectionFragment.trimAll(list);
    }

    /**
     * Returns the stored layout params object itself, so changes made through it affect this
     * screen's copy.
     */
    static GridLayout.LayoutParams getSeatLayoutParams(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.seatLayoutParams;
    }

    static ImageView getRightArrowImage(ABBoardingDroppingSeatSelectionFragment abBoardingDroppingSeatSelectionFragment) {
        return abBoardingDroppingSeatSelectionFragment.rightArrowImage;
    }

    /**
     * Plain messages from the hire-bus listener are dropped.
     */
    @Override
    public void onMessage(String message) {
    }

    /**
     * Empty animation and marker-drag hooks exist only to satisfy the listener interfaces;
     * repeats, starts and drag moves need no handling.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }


    @Override
    public void onMarkerDrag(@NonNull Marker marker) {

    }
    /**
     * Adds nothing beyond the base activity's start handling.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

}
