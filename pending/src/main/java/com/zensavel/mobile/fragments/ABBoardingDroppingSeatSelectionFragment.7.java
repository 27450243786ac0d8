package com.zensavel.mobile.fragments;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, maps.MapEventListener {

    private LinearLayout boardingLayout2;
    private String fareFilter;
    private BitmapDescriptor pinIcon;
    private LinearLayout concessionLayout;
    private boolean isBoardingSelected2;
    private GridLayout upperDeckGrid;
    private GridLayout seatGrid;
    public ABCustomTextView boardingPointDesc;
    private Animation slideOutAnimation;
    private LinearLayout boardingContainer2;
    private LinearLayout legendLayout;
    private ABCustomTextView amountLabel;
    private LinearLayout bottomPanelRight;
    private ABCustomTextView boardingTimeText;
    private AppPreferences appUtils;
    private ArrayList<Item> itemRowA;
    private ArrayList<Item> seatItems;
    private RelativeLayout contentLayout;
    private LinearLayout legendLayout2;
    List<String> seatDetails;
    private ABCustomTextView busStartTitleText;
    private ImageView arrowImage;
    private ArrayList<String> selectedSeats2;
    private int selectedSeatCount2;
    private ABCustomTextView boardingLabel;
    public CardView boardingInfoCard2;
    private ImageView arrowImage2;
    private Animation fadeInAnimation;
    public CardView boardingInfoCard;
    private ABServiceDetails serviceDetails;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private CardView boardingInfoCardContainer;
    private CardView droppingInfoCardContainer;
    private CardView boardingCard2;
    private CardView lowerDeckCard;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private ABCustomTextView seatCountText;
    private Marker boardingMarker;
    private boolean droppingVisited;
    private String busKey;
    private LinearLayout boardingPanel;
    private LinearLayout bottomPanel2;
    private String currentSeatCode;
    private String lastPinValue = "";
    private String boardingType;
    private float touchStartX;
    private float touchStartY;
    private int selectedSeatCount3;
    private boolean boardingMapExpanded;
    private final com.google.android.material.bottomsheet.c_2 bottomSheet2;
    private boolean isNavigatedToPassenger;
    private boolean fareDisplayed;
    private String collapseTime;
    private boolean boardingPanelVisible;
    private boolean hasUpperDeck;

    /**
     * The passed container and titles are reset to the default look first. The fare chips are then
     * restyled from the tapped view's tag.
     */
    private void selectFareOption(LinearLayout selectedContainer, ABCustomTextView mainTitle, ABCustomTextView upperTitle, View tag) {
        selectedContainer.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
        mainTitle.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
        upperTitle.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));

        // Child 0 of bottomPanel2 is not a fare entry, so child i maps to fare index i - 1 (child
        // 3 is fare 2). faresList must have at least getChildCount() - 1 entries, or get() throws.
        for (int i = 1; i < bottomPanel2.getChildCount(); i++) {
            int fareIndex = i - 1; // Get fare array index
            LinearLayout parentLayout = (LinearLayout) bottomPanel2.getChildAt(i);
            LinearLayout innerLayout = (LinearLayout) parentLayout.getChildAt(0);
            LinearLayout arrowLayout = (LinearLayout) parentLayout.getChildAt(1);

            ABCustomTextView priceText = (ABCustomTextView) innerLayout.getChildAt(0);
            ABCustomTextView quantityText = (ABCustomTextView) innerLayout.getChildAt(1);

            appUtils.logDebugMessage("BDSeatSelectionFragment", "TAG " + tag.getTag().toString() + " CLICK " + i + " FARE POS " + fareIndex);

            // The stored count must parse as a decimal int. A null or non-numeric value throws
            // NumberFormatException and stops the loop partway through the styling.
            int quantity = Integer.parseInt(getValueForKey((String) seatListResponse.getFaresList().get(fareIndex)));

            if (quantity > 0) {
                quantityText.setVisibility(View.VISIBLE);
                quantityText.setText(" X " + quantity);
            } else {
                quantityText.setVisibility(View.GONE);
            }

            // The tapped view's tag must be the fare index as a decimal string. Exactly one chip
            // gets the selected look; the rest are reset.
            if (fareIndex == Integer.parseInt(tag.getTag().toString())) {
                fareFilter = (String) seatListResponse.getFaresList().get(fareIndex);
                // fareFilter is assigned before refreshSeatLayouts() is called, so it is already
                // current when that call runs.
                refreshSeatLayouts();

                innerLayout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_selected_red));
                priceText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.searchBackGround));
                quantityText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.searchBackGround));

                arrowLayout.setVisibility(View.VISIBLE);
            } else {
                innerLayout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
                arrowLayout.setVisibility(View.INVISIBLE);

                priceText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                quantityText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
            }
        }

        // This runs after every chip is restyled, including when no index matched the tag.
        resetFilterBackgrounds();
    }

    /**
     * Switches to the deck tab that holds the first seat whose last field equals fareFilter,
     * ignoring case. The lower deck is checked first. If neither deck matches, no tab changes.
     * Both seat lists must be non-empty, or nothing happens.
     */
    private void highlightSelectedSeat() {
        if (seatItems == null || seatItems.size() <= 0 || itemRowA == null || itemRowA.size() <= 0) {
            return;
        }

        boolean isLowerArray = false;
        for (int i = 0; i < seatGrid.getChildCount(); i++) {
            ImageView childView = (ImageView) seatGrid.getChildAt(i);

            if (childView != null && childView.getTag() != null) {
                String colItemString = childView.getTag().toString();
                appUtils.logDebugMessage("BDSeatSelectionFragment", colItemString);

                // Grid child i is paired with seatItems entry i, so the list must be at least as
                // long as the child count. Children with no tag are skipped but still use up their
                // index.
                currentSeatCode = seatItems.get(i).getTitle();
                seatDetails = Arrays.asList(currentSeatCode.split(","));
                seatDetails = trimAll(seatDetails);
                String avaliability = null;
                // The index check only requires the record to be long enough. The value compared
                // is always the last field, whichever branch matched. An RTC record that is too
                // short for the first index still falls through to the second check. If neither
                // check passes, the value stays null and can never match the filter.
                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                    avaliability = seatDetails.get(seatDetails.size() - 1);
                } else if (seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                    avaliability = seatDetails.get(seatDetails.size() - 1);
                }
                // A null fareFilter never matches, so neither tab is selected.
                if (fareFilter != null && fareFilter.equalsIgnoreCase(avaliability)) {
                    isLowerArray = true;
                    break;
                }
            }
        }
        if (isLowerArray) {
            selectFirstTab();
        } else {
            // The upper deck is scanned only when the lower deck had no match.
            for (int i = 0; i < upperDeckGrid.getChildCount(); i++) {
                ImageView childView = (ImageView) upperDeckGrid.getChildAt(i);
                if (childView != null && childView.getTag() != null) {

                    String colItemString = childView.getTag().toString();
                    appUtils.logDebugMessage("BDSeatSelectionFragment", colItemString);
                    // upperDeckGrid children pair by index with itemRowA entries.
                    currentSeatCode = itemRowA.get(i).getTitle();
                    seatDetails = Arrays.asList(currentSeatCode.split(","));
                    seatDetails = trimAll(seatDetails);
                    String avaliability = null;
                    if (serviceDetails.getIsRTC() != null&& serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                        avaliability =  seatDetails.get(seatDetails.size() - 1);

                    } else if (seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                        avaliability =  seatDetails.get(seatDetails.size() - 1);

                    }
                    if (fareFilter != null && fareFilter.equalsIgnoreCase(avaliability)) {
                        selectSecondTab();
                        break;
                    }
                }
            }
        }

    }

    private void onBoardingClick(View view) {
        // boardingType is set before the location check, so it is "board" even when the
        // disabled-location dialog is shown instead of the permission flow.
        boardingType = "board";
        if (appUtils.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            startLocationPermissionFlow("board");
        } else {
            showLocationDisabledDialog();
        }
    }

    // Sizes the lower deck grid once it has been laid out
    private void adjustSeatMapHeight() {
        // This try only covers registering the listener. Exceptions thrown later inside
        // onGlobalLayout are not caught here.
        try {
            // The listener removes itself on its first callback, so it runs once per call. Each
            // call registers a new one.
            seatGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getSeatGrid(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    ABBoardingDroppingSeatSelectionFragment fragment = ABBoardingDroppingSeatSelectionFragment.this;
                    int gridHeight = getSeatGrid(fragment).getMeasuredHeight();
                    setSeatGridHeight(fragment, gridHeight);
                    getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Lower Width: " + getSeatGrid(ABBoardingDroppingSeatSelectionFragment.this).getMeasuredWidth());
                    getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Lower Height: " + getLastPosition(ABBoardingDroppingSeatSelectionFragment.this));
                    getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Lower Height: " + getCurrentPosition(ABBoardingDroppingSeatSelectionFragment.this));

                    // The grid is resized only when getLastPosition() is 0. Its height becomes the
                    // larger of the concession layout's height and getCurrentPosition(), so 600
                    // and 450 give 600.
                    if (getLastPosition(ABBoardingDroppingSeatSelectionFragment.this) == 0) {
                        getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int width = getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getMeasuredWidth();
                        int height = getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getMeasuredHeight();

                        getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Lower Width: " + width);
                        getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Lower Height: " + height);


                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getSeatGrid(ABBoardingDroppingSeatSelectionFragment.this).getLayoutParams();
                        layoutParams.height = Math.max(height, getCurrentPosition(ABBoardingDroppingSeatSelectionFragment.this));
                        getSeatGrid(ABBoardingDroppingSeatSelectionFragment.this).setLayoutParams(layoutParams);

                    }
                    // This runs on every pass, whatever the position check decided.
                    getBoardingLayout(ABBoardingDroppingSeatSelectionFragment.this).setMinimumHeight(getBoardingContainer(ABBoardingDroppingSeatSelectionFragment.this).getHeight());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMapPin(View view) {

        if (appUtils.isLocationEnabled(ABBoardingDroppingSeatSelectionFragment.this)) {
            // The card is hidden and the expanded flag cleared even when no marker exists yet.
            boardingInfoCard.setVisibility(View.GONE);
            boardingMapExpanded = false;
            Drawable drawable;

            // busKey is parsed as a double. A value below 5, such as "3.2", picks the large pin,
            // while "5" picks the normal one. A non-numeric value throws here, outside the try.
            if (busKey != null && !busKey.isEmpty() && Double.parseDouble(busKey) < 5) {
                drawable = getResources().getDrawable(R.drawable.large_pin_icon);
            } else {
                drawable = getResources().getDrawable(R.drawable.pin_icon);
            }
            pinIcon = DistanceUtils.MarkerIconUtils.toDescriptor(drawable);
            if (boardingMarker != null && pinIcon != null) {
                try {
                    boardingMarker.setIcon(pinIcon);
                    // busKey is moved into lastPinValue and cleared only after setIcon succeeds.
                    // If the marker or descriptor is null, busKey is kept for a later call.
                    lastPinValue = busKey;
                    busKey = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    // Draw seats
    private void drawSeatGrid(GridLayout seatGridLayout, ArrayList<Item> items) {
        appUtils.logDebugMessage("BDSeatSelectionFragment", "CHILD COUNT: " + seatGridLayout.getChildCount());

        for (int i = 0; i < seatGridLayout.getChildCount(); i++) {
            ImageView childView = (ImageView) seatGridLayout.getChildAt(i);
            if (childView != null && childView.getTag() != null) {

                String colItemString = childView.getTag().toString();
                appUtils.logDebugMessage("BDSeatSelectionFragment", colItemString);
                // currentSeatCode and seatDetails are fields, so after the loop they still hold
                // the last seat processed. items must be at least as long as the grid's child
                // count.
                currentSeatCode = items.get(i).getTitle();
                seatDetails = Arrays.asList(currentSeatCode.split(","));
                seatDetails = trimAll(seatDetails);

                // Seat records are comma-separated and trimmed, and field positions come from
                // integer string resources. These fields are read without size checks, so a record
                // shorter than any of these indices throws IndexOutOfBoundsException.
                String sb = seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)));
                // "N" (any case) means booked, and these draw booked icons. Any other value is
                // drawn as available, selected, male or female.
                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {
                    if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                        // Only gender "M" listed in getGentsSeats() gets the male icon. "M" seats
                        // not listed get the generic icon, and every other gender value gets the
                        // female icon.
                        if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                            if (seatListResponse.getGentsSeats() != null && (seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)))))) {
                                childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedmale), sb));
                            } else {
                                childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_booked), sb));
                            }
                        } else {
                            childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedfemale), sb));
                        }
                    } else {
                        Bitmap bitmap = seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M") ? ((seatListResponse.getGentsSeats() != null && (seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)))))) ? seatIconBitmap(getString(R.string.seat_bookedmale), sb) : seatIconBitmap(getString(R.string.seat_booked), sb)) : seatIconBitmap(getString(R.string.seat_bookedfemale), sb);
                        // Flip markers are read from two positions, and either one holding "v"
                        // (any case) turns the bitmap 270 degrees. The new bitmap has width and
                        // height swapped, so a 40x60 icon becomes 60x40.
                        if ((seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2))) && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position))) && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        childView.setImageBitmap(bitmap);
                    }
                } else {


                    // Seater seats are drawn with getSeatBitmap and never rotated. Other types use
                    // seatIconBitmap and may be rotated.
                    if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                        // Selection is checked against the whole trimmed-before-split seat string,
                        // not the seat name, so selectedSeats2 must hold full seat records for the
                        // selected icon to show. Selection only applies to available seats; booked
                        // seats ignore it.
                        if ((selectedSeats2.size() != 0) && (selectedSeats2.contains(currentSeatCode))) {
                            childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_selected), sb));
                        } else if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                            if (seatListResponse.getGentsSeats() != null && (seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)))))) {
                                childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_male), sb));
                            } else {
                                childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_available), sb));
                            }
                        } else {
                            childView.setImageBitmap(getSeatBitmap(getString(R.string.seat_female), sb));
                        }

                    } else {
                        Bitmap bitmap = (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatCode)) ? seatIconBitmap(getString(R.string.seat_selected), sb) : seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M") ? ((seatListResponse.getGentsSeats() != null && (seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)))))) ? seatIconBitmap(getString(R.string.seat_male), sb) : seatIconBitmap(getString(R.string.seat_available), sb)) : seatIconBitmap(getString(R.string.seat_female), sb);
                        if ((seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2))) && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v") ||
                                (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position))) && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null && seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v")) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        childView.setImageBitmap(bitmap);
                    }
                }
            }


        }


    }
}
