package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Despite the Fragment suffix this class extends BaseActivity, so it is itself the Context passed
 * to drawables, dialogs and the seat tap listeners.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements
        SeatSelectionListener, View.OnClickListener, Animation.AnimationListener,
        ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener,
        HireBusListener2, ApiCallbacks.ApiResponseListener, ApiCallbacks.ApiRetryListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener,
        callbacks.MapEventListener {

    private LinearLayout legendLayout;
    private LinearLayout footerLayout2;
    private ABCustomTextView firstTabText;
    private boolean fareDisplayed;
    private ImageView noIcon;
    private GridLayout upperDeckGrid;
    BoardingMapResponse boardingMapResponse;
    private GridLayout lowerDeckGrid;
    public ABCustomTextView boardingTabText;
    private LinearLayout boardingLayout2;
    public ABCustomTextView droppingTabText;
    private List<String> lowerDeckSeatNos;
    public ABCustomTextView footerLeftText;
    public ABCustomTextView footerButtonText;
    private AppPreferences appUtils;
    private GridLayout.LayoutParams seatLayoutParams;
    private LinearLayout legendLayout2;
    private RelativeLayout bottomBarLayout;
    private HashMap<String, String> analyticsParams;
    private Button proceedButton;
    /**
     * Fields of the seat code being parsed. Both passes of arrangeSeats and the tap handler reuse
     * this one list.
     */
    List<String> seatDetails;
    private ABCustomTextView droppingSelectButton;
    private ImageView primeFailureImage;
    private ImageView arrowImage;
    /**
     * Holds the raw seat codes, the full comma-separated tag strings, of seats picked on the grid.
     * arrangeSeats draws any code found here as selected, so picks survive a redraw of the deck.
     */
    private ArrayList<String> selectedSeats2;
    private int headerHeight;
    private ImageView arrowImage2;
    public CardView amenityCard;
    public CardView busCard;
    private ImageView droppingIcon;
    private ArrayList<ImageView> viewList;
    private GoogleMap googleMap;
    private ExpandableListView expandableListView;
    private CardView cardSeats;
    private CardView cardSummary;
    private ABSeatListResponse seatListResponse;
    private ABTopOperatorResponse topOperatorResponse;
    private ABTopOperatorResponse selectedOperatorResponse;
    private CardView boardingCard;
    private ABSeatListResponse otherSeatListResponse;
    private CardView droppingCard;
    private ABCustomTextView totalDroppingLabel;
    private int maxSeatsAllowed;
    private CardView cardInfo;
    private ABSeatResponse seatResponse;
    private LinearLayout buttonBar;
    private CardView addressCard;
    private boolean[] seatOccupied;
    private CardView fareCard;
    private CardView operatorCard;
    private CardView ratingCard;
    private LinearLayout extraInfoRowBoarding;
    private LinearLayout footerLayout;
    private String currentSeatCode;
    String defaultFlag = "1";
    private boolean boardingPanelVisible;
    /**
     * Selected seats keyed by seat name, with gender when known; this list feeds the info overlay
     * list. Vertical sleepers, and seats picked while the overlay design type is 0, never enter
     * it, only selectedSeats2.
     */
    List<SelectedSeatsModel> selectedSeats;
    private boolean isBoardingListShown;
    /**
     * Width of the last seat icon measured by arrangeSeats. Blank cells take this width so their
     * columns line up with the seats.
     */
    private int seatWidth;
    private float touchStartY;
    private float touchStartX;
    /**
     * Despite its name, arrangeSeats stores here the row index of the last vertical sleeper it
     * drew.
     */
    private int lastColumn;
    /**
     * Set from maxColumn at the start of arrangeSeats. It is the row stride used when walking
     * arrItem and the lookback distance for blank cells.
     */
    private int columnCount;
    private int bookedCountA;
    private int bookedCountB;
    /**
     * Running height of the lower deck. arrangeSeats grows it once per lower-deck row and never
     * resets it, so it accumulates across calls.
     */
    private int currentPosition;
    private boolean seatLoadFailed;
    private final com.google.android.material.bottomsheet.c_2 bottomSheet2;
    private boolean hasUpperDeck;
    private boolean upperDeckVisible;
    private boolean boardingListVisible;
    private int selectedSeatCount;

    /**
     * Builds one deck of the seat map. arrItem is read row-major, with cell (i, j) at index i *
     * maxColumn + j, and it must hold at least rowCount * maxColumn items or get(k) throws. The
     * title of every item whose seat type isn't noseat must be comma-separated fields read at
     * positions given by integer string resources: seat type, name, availability, gender and the
     * two flip positions. seatListResponse must already be set. A first pass settles seatWidth. A
     * second pass builds one ImageView per cell, places it in the upper or lower grid and attaches
     * the tap handler. onSeatsArranged runs once every cell has been added.
     */
    private void arrangeSeats(ArrayList<Item> arrItem, int columnPosition, int maxColumn, int rowCount, String birthTypeCatCode) {
        ImageView imageViews[] = new ImageView[columnCount * rowCount];
        columnCount = maxColumn;
        seatLoadFailed = true;
        appUtils.logDebugMessage("BDSeatSelectionFragment", "rowCount" + rowCount + birthTypeCatCode);
        // First pass: only seatWidth comes out of it. Each non-blank item overwrites it with the
        // intrinsic width of the available seat or sleeper icon, so the surviving value belongs to
        // the last non-blank item in row-major order. index advances on every cell, blanks
        // included, so it stays equal to i * columnCount + j.
        int index = 0;
        /* calculating seat width */
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                if (index < columnCount * rowCount) {
                    // Both branches do the same work, so columnPosition has no effect on the width
                    // found.
                    if (j + 1 == columnPosition) {
                        if (!arrItem.get(index).getSeatType().equalsIgnoreCase("noseat")) {
                            currentSeatCode = arrItem.get(index).getTitle();
                            seatDetails = Arrays.asList(currentSeatCode.split(","));
                                /* the seat can be seat or sleeper */
                            seatDetails = trimAll(seatDetails);
                            // Field positions are integer string resources parsed on every use, so
                            // the title layout and those resources must change together, and a
                            // non-numeric resource makes Integer.parseInt throw. Blank items are
                            // skipped before any parse.
                            if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().
                                    getString(R.string.seatercode))) {
                                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);

                                if (drawable != null) {
                                    seatWidth = drawable.getIntrinsicWidth();
                                }

                            } else {

                                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_sleeper_available);

                                if (drawable != null) {
                                    seatWidth = drawable.getIntrinsicWidth();
                                }
                            }
                        }
                    } else {
                        if (!arrItem.get(index).getSeatType().equalsIgnoreCase("noseat")) {

                            currentSeatCode = arrItem.get(index).getTitle();
                            seatDetails = Arrays.asList(currentSeatCode.split(","));
                                /* the seat can be seat or sleeper */
                            seatDetails = trimAll(seatDetails);
                            if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().
                                    getString(R.string.seatercode))) {

                                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);

                                if (drawable != null) {
                                    seatWidth = drawable.getIntrinsicWidth();
                                }
                            } else {
                                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_sleeper_available);

                                if (drawable != null) {
                                    seatWidth = drawable.getIntrinsicWidth();
                                }
                            }
                        }

                    }
                }
                index++;
            }

        }

        // Fallback for a deck where every item is blank or no icon loaded: the available-seat
        // icon's width is used. Because seatWidth is a field, a nonzero width left by an earlier
        // call is kept instead.
        if (seatWidth == 0) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_seat_available);
            if (drawable != null) {
                seatWidth = drawable.getIntrinsicWidth();
            }
        }

        // Created here so the contains checks below never meet null.
        if (selectedSeats2 == null) {
            selectedSeats2 = new ArrayList<>();
        }
        // Second pass: k walks the cells row-major, one ImageView per cell including blanks, and
        // indexes both arrItem and imageViews.
        int k = 0;

        /* arranging seats */
        for (int i = 0; i < rowCount; i++) {
            // Only the first seat of each lower-deck row adds to the lower deck height
            boolean isFirstSeat = true;
            for (int j = 0; j < columnCount; j++) {
                imageViews[k] = new ImageView(getApplicationContext());
                imageViews[k].setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));

                // Each cell gets fresh GridLayout params built from the wrap_content params, so
                // the spans, specs and margins of one cell never carry over to the next.
                seatLayoutParams = new GridLayout.LayoutParams(imageViews[k].getLayoutParams());

                if (!arrItem.get(k).getSeatType().equalsIgnoreCase("noseat")) {
                    currentSeatCode = arrItem.get(k).getTitle();
                    seatDetails = Arrays.asList(currentSeatCode.split(","));
                    seatDetails = trimAll(seatDetails);
                    String mSeatName = seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)));
                    // Set seat code as tag for lookups
                    imageViews[k].setTag(currentSeatCode);
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "ARRANGESEATS: " + imageViews[k].getTag());

                    int id = i;
                    // Every cell in a row gets the row index as its id, so the id does not
                    // identify a single seat.
                    imageViews[k].setId(id);

                    // Margins are in pixels, 6 on every side of a seat. Blank cells never get
                    // them.
                    seatLayoutParams.setMargins(6, 6, 6, 6);

                    // Seater: it occupies one grid cell at row i, column j. Any other seat type is
                    // handled as a sleeper in the next branch.
                    if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype)))
                            .equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                        // An availability field of N means booked: the cell can't be tapped, and
                        // its tag becomes the booked string.
                        if (seatDetails.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {

                            imageViews[k].setClickable(false);
                            imageViews[k].setEnabled(false);
                            imageViews[k].setTag(getString(R.string.booked));

                            // Gender rule used for every icon. M with the seat name in gentsSeats
                            // gives the male icon, and M without it gives the plain icon. Any
                            // other value, empty included, gives the female icon.
                            if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                // gentsSeats is matched by seat name, not by the full code. A null
                                // list means no seat gets the male icon.
                                if (seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                    imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedmale), mSeatName));
                                } else {

                                    imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_booked), mSeatName));
                                }


                            } else {

                                imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_bookedfemale), mSeatName));

                            }
                        } else {

                            imageViews[k].setClickable(true);
                            imageViews[k].setEnabled(true);
                            // A seat code already in selectedSeats2 is redrawn as selected,
                            // whatever its gender field says.
                            if (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatCode)) {

                                imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_selected), mSeatName));

                            } else {
                                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                    if (seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                        imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_male), mSeatName));
                                    } else {

                                        imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_available), mSeatName));
                                    }

                                } else {
                                    imageViews[k].setImageBitmap(getSeatBitmap(getString(R.string.seat_female), mSeatName));

                                }
                            }
                        }

                        seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                        seatLayoutParams.columnSpec = GridLayout.spec(j);
                        seatLayoutParams.rowSpec = GridLayout.spec(i);
                        imageViews[k].setLayoutParams(seatLayoutParams);

                    } else if (!seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype)))
                            .equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                        // Sleeper: booked or open, it follows the same orientation rule. It counts
                        // as vertical when either flip field exists and equals v, ignoring case.
                        // The size checks keep shorter codes from throwing
                        // IndexOutOfBoundsException.
                        if (seatDetails.get(Integer.parseInt(getString(R.string.seat_avaliability))).equalsIgnoreCase("N")) {

                            imageViews[k].setClickable(false);
                            imageViews[k].setEnabled(false);
                            imageViews[k].setTag(getString(R.string.booked));
                            if (!(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v"))
                                    &&
                                    !(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v"))) {

                                seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                seatLayoutParams.columnSpec = GridLayout.spec(j);
                                // An upright sleeper spans rows i and i + 1 in column j. The
                                // blank-cell rules below hide a blank whose item above isn't typed
                                // as seater, which leaves row i + 1 in this column to the sleeper.
                                seatLayoutParams.rowSpec = GridLayout.spec(i, 2);

                                imageViews[k].setLayoutParams(seatLayoutParams);

                                Bitmap seatIcon;

                                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {

                                    if (seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                        seatIcon = seatIconBitmap(getString(R.string.seat_bookedmale), mSeatName);

                                    } else {
                                        seatIcon = seatIconBitmap(getString(R.string.seat_booked), mSeatName);
                                    }

                                } else {
                                    seatIcon = seatIconBitmap(getString(R.string.seat_bookedfemale), mSeatName);
                                }

                                imageViews[k].setImageBitmap(seatIcon);
                            } else {
                                // Vertical sleeper: the column start is GridLayout.UNDEFINED
                                // (Integer.MIN_VALUE) with a span of columnCount, and no row spec
                                // is set. GridLayout therefore auto-places it across the full
                                // width of the next free row, in child order, so the order in
                                // which views are added decides where it lands.
                                seatLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, columnCount);
                                seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                imageViews[k].setLayoutParams(seatLayoutParams);
                                Bitmap seatIcon;

                                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                    if (seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                        seatIcon = seatIconBitmap(getString(R.string.seat_bookedmale), mSeatName);

                                    } else {
                                        seatIcon = seatIconBitmap(getString(R.string.seat_booked), mSeatName);
                                    }

                                } else {

                                    seatIcon = seatIconBitmap(getString(R.string.seat_bookedfemale), mSeatName);
                                }

                                Matrix matrix = new Matrix();
                                // Rotating by 270 degrees swaps width and height: an icon 40 wide
                                // and 80 tall becomes 80 wide and 40 tall.
                                matrix.postRotate(270);

                                Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                imageViews[k].setImageBitmap(rotatedBitmap);

                                // Records the row index i of this vertical sleeper.
                                lastColumn = i;
                            }
                        } else {

                            imageViews[k].setClickable(true);
                            imageViews[k].setEnabled(true);
                            if (selectedSeats2.size() != 0 && selectedSeats2.contains(currentSeatCode)) {

                                Bitmap seatIcon;

                                if (!(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v"))
                                        &&
                                        !(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v"))) {
                                    seatIcon = seatIconBitmap(getString(R.string.seat_selected), mSeatName);
                                    imageViews[k].setImageBitmap(seatIcon);

                                    seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                    seatLayoutParams.columnSpec = GridLayout.spec(j);
                                    seatLayoutParams.rowSpec = GridLayout.spec(i, 2);

                                    imageViews[k].setLayoutParams(seatLayoutParams);

                                } else {
                                    seatLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, columnCount);
                                    seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                    imageViews[k].setLayoutParams(seatLayoutParams);
                                    seatIcon = seatIconBitmap(getString(R.string.seat_selected), mSeatName);

                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(270);

                                    Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                    imageViews[k].setImageBitmap(rotatedBitmap);

                                    lastColumn = i;

                                }
                            } else {
                                // Open sleeper, not selected: the gender rule picks the icon, then
                                // the flip test picks upright or vertical placement.
                                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                                    if (seatListResponse.getGentsSeats() != null && seatListResponse.getGentsSeats().contains(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                        if (!(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                        != null
                                                &&
                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                        .equalsIgnoreCase("v"))
                                                &&
                                                !(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                != null &&
                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                .equalsIgnoreCase("v"))) {

                                            Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_male), mSeatName);

                                            imageViews[k].setImageBitmap(seatIcon);

                                            seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                            seatLayoutParams.columnSpec = GridLayout.spec(j);
                                            seatLayoutParams.rowSpec = GridLayout.spec(i, 2);

                                            imageViews[k].setLayoutParams(seatLayoutParams);
                                        } else {

                                            Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_male), mSeatName);

                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(270);

                                            Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                            imageViews[k].setImageBitmap(rotatedBitmap);
                                            seatLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, columnCount);

                                            imageViews[k].setLayoutParams(seatLayoutParams);

                                            lastColumn = i;

                                        }
                                    } else {

                                        if (!(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                        != null
                                                &&
                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                        .equalsIgnoreCase("v"))
                                                &&
                                                !(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                != null &&
                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                .equalsIgnoreCase("v"))) {

                                            Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_available), mSeatName);
                                            imageViews[k].setImageBitmap(seatIcon);

                                            seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                            seatLayoutParams.columnSpec = GridLayout.spec(j);
                                            seatLayoutParams.rowSpec = GridLayout.spec(i, 2);

                                            imageViews[k].setLayoutParams(seatLayoutParams);


                                        } else {

                                            Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_available), mSeatName);
                                            Matrix matrix = new Matrix();
                                            matrix.postRotate(270);

                                            Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                            imageViews[k].setImageBitmap(rotatedBitmap);
                                            seatLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, columnCount);

                                            imageViews[k].setLayoutParams(seatLayoutParams);

                                            lastColumn = i;

                                        }
                                    }
                                } else {

                                    if (!(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                    != null
                                            &&
                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                    .equalsIgnoreCase("v"))
                                            &&
                                            !(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                            != null &&
                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                            .equalsIgnoreCase("v"))) {
                                        Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_female), mSeatName);

                                        imageViews[k].setImageBitmap(seatIcon);

                                        seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                                        seatLayoutParams.columnSpec = GridLayout.spec(j);
                                        seatLayoutParams.rowSpec = GridLayout.spec(i, 2);

                                        imageViews[k].setLayoutParams(seatLayoutParams);

                                    } else {
                                        Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_female), mSeatName);
                                        Matrix matrix = new Matrix();
                                        matrix.postRotate(270);

                                        Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                        imageViews[k].setImageBitmap(rotatedBitmap);
                                        seatLayoutParams.columnSpec = GridLayout.spec(Integer.MIN_VALUE, columnCount);
                                        seatLayoutParams.setGravity(Gravity.NO_GRAVITY);

                                        imageViews[k].setLayoutParams(seatLayoutParams);

                                        lastColumn = i;

                                    }

                                }
                            }
                        }

                        // For sleepers seatWidth follows the drawable just set. After a vertical
                        // sleeper it therefore holds the rotated width, which is the original
                        // icon's height.
                        Drawable drawable = imageViews[k].getDrawable();

                        if (drawable != null) {
                            seatWidth = drawable.getIntrinsicWidth();
                        }
                    }

                    // Seaters don't update seatWidth above, so this fills it only while it is
                    // still zero.
                    if (seatWidth == 0) {
                        Drawable drawable = imageViews[k].getDrawable();
                        if (drawable != null) {
                            seatWidth = drawable.getIntrinsicWidth();
                        }
                    }

                } else {
                    /* Blank Seat (noseat) */
                    seatLayoutParams.bottomMargin = 0;
                    // Blank cell: as wide as the last measured seat so its column keeps its width,
                    // and 10 px tall with no bottom margin. It gets no image and no tag.
                    seatLayoutParams.width = seatWidth;
                    seatLayoutParams.height = 10;

                    // Three-column decks: a blank in the first row (k < 3) is always hidden. Later
                    // blanks are hidden unless the item directly above, at k - columnCount, is
                    // typed as seater; for example k = 7 looks at 4. No row or column spec is set
                    // here, so a visible blank is auto-placed, and GONE children take no space in
                    // GridLayout.
                    if (columnCount == 3) {
                        if (k < columnCount) {
                            imageViews[k].setVisibility(View.GONE);
                        } else {
                            if (!arrItem.get(k - columnCount).getSeatType().equalsIgnoreCase(getString(R.string.seatercode)) ||
                                    arrItem.get(k - columnCount).getSeatType().equalsIgnoreCase("noseat")) {
                                imageViews[k].setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // Other widths: once k > columnCount and the boarding list is hidden, a
                        // blank shows only under a seater-typed item. Two cases take the branch
                        // below and stay visible at an explicit (i, j): k == columnCount, the
                        // first cell of the second row, and any blank while the boarding list is
                        // shown.
                        if (k > columnCount && !isBoardingListShown) {
                            if (arrItem.get(k - columnCount).getSeatType().equalsIgnoreCase(getString(R.string.seatercode)) &&
                                    (!arrItem.get(k - columnCount).getSeatType().equalsIgnoreCase("noseat") || isBoardingListShown)) {
                                imageViews[k].setVisibility(View.VISIBLE);
                            } else {
                                imageViews[k].setVisibility(View.GONE);
                            }
                        } else {

                            seatLayoutParams.setGravity(Gravity.NO_GRAVITY);
                            seatLayoutParams.columnSpec = GridLayout.spec(j);
                            seatLayoutParams.rowSpec = GridLayout.spec(i);

                            imageViews[k].setVisibility(View.VISIBLE);
                        }
                    }
                    // Applied after the visibility choice. The width, height and margin above hold
                    // for hidden blanks too.
                    imageViews[k].setLayoutParams(seatLayoutParams);
                }

                // 5 px of padding goes on every cell, blanks included.
                imageViews[k].setPadding(5, 5, 5, 5);

                /* this is for adding seats to upper and lower deck grids */
                if (birthTypeCatCode.equalsIgnoreCase(getString(R.string.upperbirthcode)) && !fareDisplayed) {
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "UPPER");

                    // Upper-coded items go to the upper grid only while fareDisplayed is false;
                    // otherwise they join the lower grid. addView at index k appends only when the
                    // grid already holds exactly k children, which holds when it started empty.
                    // Children left in the grid would end up after the new ones, and a grid
                    // holding fewer than k children makes addView throw IndexOutOfBoundsException.
                    upperDeckGrid.addView(imageViews[k], k);
                    updateGridLayout(upperDeckGrid);
                } else {
                    // Only the first cell of each row on the lower path adds to currentPosition. A
                    // row whose first cell is blank adds nothing, because a blank has no drawable
                    // yet still clears isFirstSeat.
                    if (isFirstSeat) {
                        Drawable drawable = imageViews[k].getDrawable();
                        if (drawable != null) {
                            appUtils.logDebugMessage("BDSeatSelectionFragment", "Lower height: sss" + drawable.getIntrinsicHeight());

                            // The SS test reads the tag, and for a booked seat that tag is the
                            // booked string, not the seat code.
                            if (imageViews[k].getTag().toString().contains("SS")) {
                                // Worked: an icon 60 px tall on a deck of 12 rows adds 60 + (12 +
                                // 10) = 82.
                                currentPosition = currentPosition + drawable.getIntrinsicHeight() + (rowCount + 10);
                            } else {
                                // Worked: a 60 px icon adds 60 + (30 + 15) = 105. Integer division
                                // makes a 45 px icon add 45 + (22 + 15) = 82.
                                currentPosition = currentPosition + drawable.getIntrinsicHeight() + (drawable.getIntrinsicHeight() / 2 + 15);

                            }
                        }

                        appUtils.logDebugMessage("BDSeatSelectionFragment", "Lower height: " + currentPosition);
                        isFirstSeat = false;
                    }
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "LOWER");
                    lowerDeckGrid.addView(imageViews[k], k);
                    updateGridLayout(lowerDeckGrid);
                }
                // The lower grid is invalidated after every cell, even one just added to the upper
                // grid.
                lowerDeckGrid.invalidate();


                /* Seat Picking Action */
                imageViews[k].setOnClickListener(new View.OnClickListener() {
                    // Tap handler, attached to every cell including blanks. Offline it only shows
                    // a message. Online, a blank (null tag) or booked cell is ignored, a selected
                    // seat is released, and an unselected one is taken only while under the cap,
                    // otherwise a max-seats dialog appears. The map refresh and auto-scroll follow
                    // every tap on a tagged, non-booked cell.
                    @Override
                    public void onClick(View v) {

                        // Connectivity is checked first, so offline taps leave the selection and
                        // the count labels unchanged.
                        if (getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).isOnline()) {
                            if (v.getTag() != null && !v.getTag().toString().equalsIgnoreCase(getString(R.string.booked))) {


                                if (getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this) == null) {
                                    setSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this, new ArrayList<>());
                                }

                                ImageView viewSeat = (ImageView) v;
                                setSeatLayoutParams(ABBoardingDroppingSeatSelectionFragment.this, new GridLayout.LayoutParams(viewSeat.getLayoutParams()));
                                getSeatLayoutParams(ABBoardingDroppingSeatSelectionFragment.this).bottomMargin = 10;

                                // The tapped view's tag is parsed again because currentSeatCode
                                // and the loop variables have moved on by the time of a tap; the
                                // tag alone identifies the seat.
                                seatDetails = Arrays.asList(v.getTag().toString().split(","));

                                seatDetails = filterSeatNames(ABBoardingDroppingSeatSelectionFragment.this, seatDetails);

                                String mSeatName = seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)));

                                // Membership in selectedSeats2 makes a tap a toggle: a second tap
                                // on the same seat releases it.
                                if (getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this).contains(v.getTag().toString())) {

                                    if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype)))
                                            .equalsIgnoreCase(getResources().getString(R.string.seatercode))) {

                                        // Release uses a case-sensitive contains on the gender
                                        // field, so any value holding an upper-case M restores the
                                        // male or plain icon. The drawing pass compares with
                                        // equalsIgnoreCase instead.
                                        if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).contains("M")) {
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null &&
                                                    getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(
                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {

                                                viewSeat.setImageBitmap(loadBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_male), mSeatName));
                                            } else {

                                                viewSeat.setImageBitmap(loadBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_available), mSeatName));
                                            }


                                        } else {
                                            viewSeat.setImageBitmap(loadBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_female), mSeatName));
                                        }

                                    } else {
                                        if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).contains("M")) {

                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null &&
                                                    getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(

                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                // Release tests for the vertical case first, the
                                                // reverse of the drawing pass, and restores the
                                                // rotated icon. Grid params aren't touched, so the
                                                // sleeper keeps its place.
                                                if (
                                                        (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                                        != null
                                                                &&
                                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                                        .equalsIgnoreCase("v"))
                                                                ||
                                                                (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                                != null &&
                                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                                .equalsIgnoreCase("v"))) {

                                                    Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_male), mSeatName);

                                                    Matrix matrix = new Matrix();
                                                    matrix.postRotate(270);

                                                    Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                                    viewSeat.setImageBitmap(rotatedBitmap);

                                                } else {

                                                    viewSeat.setImageBitmap(seatIconBitmap(getString(R.string.seat_male), mSeatName));

                                                }
                                            } else {
                                                if (
                                                        (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                                        != null
                                                                &&
                                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                                        .equalsIgnoreCase("v"))
                                                                ||
                                                                (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                                != null &&
                                                                        seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                                .equalsIgnoreCase("v"))) {

                                                    Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_available), mSeatName);

                                                    Matrix matrix = new Matrix();
                                                    matrix.postRotate(270);

                                                    Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                                    viewSeat.setImageBitmap(rotatedBitmap);

                                                } else {
                                                    viewSeat.setImageBitmap(seatIconBitmap(getString(R.string.seat_available), mSeatName));
                                                }
                                            }
                                        } else {
                                            if (

                                                    (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                                    != null
                                                            &&
                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2)))
                                                                    .equalsIgnoreCase("v"))
                                                            ||
                                                            (seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                            != null &&
                                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position)))
                                                                            .equalsIgnoreCase("v"))) {

                                                Bitmap seatIcon = seatIconBitmap(getString(R.string.seat_female), mSeatName);

                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);

                                                Bitmap rotatedBitmap = Bitmap.createBitmap(seatIcon, 0, 0, seatIcon.getWidth(), seatIcon.getHeight(), matrix, true);
                                                viewSeat.setImageBitmap(rotatedBitmap);

                                            } else {

                                                viewSeat.setImageBitmap(seatIconBitmap(getString(R.string.seat_female), mSeatName));

                                            }
                                        }
                                    }
                                    // The seat leaves selectedSeats2 by full code, and leaves
                                    // selectedSeats by seat name, ignoring case.
                                    getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                    // Remove from selected seats list
                                    if (selectedSeats != null && selectedSeats.size() > 0) {
                                        for (int i = 0; i < selectedSeats.size(); i++) {
                                            SelectedSeatsModel selectedSeatsModel = selectedSeats.get(i);
                                            if (selectedSeatsModel.getSeatNo().equalsIgnoreCase(seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                selectedSeats.remove(i);
                                            }
                                        }
                                    }

                                    // Remove from selected seat views
                                    getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment.this).remove(viewSeat);

                                    updateFareDisplay(ABBoardingDroppingSeatSelectionFragment.this,
                                            getSeatFare(ABBoardingDroppingSeatSelectionFragment.this, v.getTag().toString()));
                                    // Which count label changes depends on the text getTravelDate
                                    // matches. The fare view feeds selectedSeats and the seat info
                                    // view; the dropping point name feeds droppingSeats and the
                                    // average fare label. If neither matches, neither list
                                    // changes. The label reads, for example, Seats(2) and hides at
                                    // zero.
                                    if (getTravelDate(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                            getTravelDate(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareView(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                        if (getSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getSeatInfoView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getSeatInfoView(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getSeatInfoView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }

                                    } else if (getTravelDate(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                            getTravelDate(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getDroppingPointName(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                        getDroppingSeats(ABBoardingDroppingSeatSelectionFragment.this).remove(v.getTag().toString());
                                        if (getDroppingSeats(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                            getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                            getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getDroppingSeats(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                        } else {
                                            getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // The cap is the value getColumnCount returns. With 6, a
                                    // seventh pick goes to the max-seats dialogs instead.
                                    if (!getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this).contains(v.getTag().toString()) &&
                                            getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this).size() < getColumnCount(ABBoardingDroppingSeatSelectionFragment.this)) {

                                        if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype)))
                                                .equalsIgnoreCase(getString(R.string.seatercode))) {

                                            viewSeat.setImageBitmap(loadBitmap(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.seat_selected), mSeatName));

                                            SelectedSeatsModel selectedSeatsModel = new SelectedSeatsModel();
                                            selectedSeatsModel.setSeatNo(mSeatName);

                                            // Ensure gender is set for the selected seat
                                            Boolean hasGenderInfo = false;
                                            // The model's gender is female when the field equals
                                            // femalecode. It becomes male when the seat name is in
                                            // gentsSeats, which wins if both hold. hasGenderInfo
                                            // records whether either matched.
                                            if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender)))
                                                    .equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                selectedSeatsModel.setGender("female");
                                                hasGenderInfo = true;
                                            }
                                            if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null &&
                                                    getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(
                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                selectedSeatsModel.setGender("male");
                                                hasGenderInfo = true;
                                            }

                                            // With design type 0 the overlay for this seat is
                                            // shown at once, and the model is not added to
                                            // selectedSeats.
                                            if (getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                    getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType() != null &&
                                                    getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender)))
                                                        .equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                    showInfoOverlay(ABBoardingDroppingSeatSelectionFragment.this, getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))), "female");
                                                }
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null &&
                                                        getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(
                                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    showInfoOverlay(ABBoardingDroppingSeatSelectionFragment.this, getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
                                                }
                                            } else {

                                                // An empty list takes the seat without asking
                                                // canAddSeat; otherwise canAddSeat decides.
                                                if (selectedSeats != null && selectedSeats.size() > 0) {
                                                    if (ABKUtil.canAddSeat(
                                                            selectedSeats, mSeatName)) {
                                                        selectedSeats.add(selectedSeatsModel);
                                                    }
                                                } else {
                                                    selectedSeats.add(selectedSeatsModel);
                                                }
                                                // The overlay list is cleared and rebuilt from every
                                                // selected seat that has a gender. Each entry is a
                                                // copy of the overlay template with its own seat
                                                // number and gender, so the list mirrors
                                                // selectedSeats rather than accumulating. It is
                                                // pushed only when the seat just tapped carries
                                                // gender info.
                                                if (selectedSeats != null && selectedSeats.size() > 0 && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {
                                                    ArrayList<ABInfoOverlayResponse> mInfoOverlayList = getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this);
                                                    mInfoOverlayList.clear();
                                                    for (int i = 0; i < selectedSeats.size(); i++) {
                                                        if (selectedSeats.get(i).getGender() != null) {
                                                            ABInfoOverlayResponse infoOverlayResponse = new ABInfoOverlayResponse();
                                                            infoOverlayResponse.setMessageTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                            infoOverlayResponse.setMessageType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                            infoOverlayResponse.setBgColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                            infoOverlayResponse.setDesignType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                            infoOverlayResponse.setMessageSubTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                            infoOverlayResponse.setInfoDesc(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                            infoOverlayResponse.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                            infoOverlayResponse.setInfoList(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                            infoOverlayResponse.setInfoTilte(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                            infoOverlayResponse.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                            infoOverlayResponse.setSeatNo(selectedSeats.get(i).getSeatNo());
                                                            infoOverlayResponse.setGender(selectedSeats.get(i).getGender());

                                                            mInfoOverlayList.add(infoOverlayResponse);
                                                        }
                                                    }
                                                    // Show the overlay only when the selected seat carries gender info
                                                    if (mInfoOverlayList != null &&
                                                            mInfoOverlayList.size() > 0 && hasGenderInfo) {
                                                        updateInfoList(ABBoardingDroppingSeatSelectionFragment.this, mInfoOverlayList, false);
                                                    }
                                                }
                                            }

                                        } else {

                                            // Upright sleeper: the same bookkeeping as a seater,
                                            // but drawn with seatIconBitmap.
                                            if (!(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position_2)) &&
                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))) != null &&
                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position_2))).equalsIgnoreCase("v"))
                                                    &&
                                                    !(seatDetails.size() > Integer.parseInt(getString(R.string.seat_flip_position)) &&
                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))) != null &&
                                                            seatDetails.get(Integer.parseInt(getString(R.string.seat_flip_position))).equalsIgnoreCase("v"))) {

                                                viewSeat.setImageBitmap(seatIconBitmap(getString(R.string.seat_selected), mSeatName));

                                                SelectedSeatsModel selectedSeatsModel = new SelectedSeatsModel();
                                                selectedSeatsModel.setSeatNo(mSeatName);

                                                // Ensure gender is set for the selected seat
                                                Boolean hasGenderInfo = false;
                                                if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender)))
                                                        .equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                    selectedSeatsModel.setGender("female");
                                                    hasGenderInfo = true;
                                                }
                                                if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null &&
                                                        getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(
                                                                seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                    selectedSeatsModel.setGender("male");
                                                    hasGenderInfo = true;
                                                }

                                                if (getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                                    if (seatDetails.get(Integer.parseInt(getString(R.string.seat_gender)))
                                                            .equalsIgnoreCase(getResources().getString(R.string.femalecode))) {
                                                        showInfoOverlay(ABBoardingDroppingSeatSelectionFragment.this, getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))), "female");
                                                    }
                                                    if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats() != null &&
                                                            getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getGentsSeats().contains(
                                                                    seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))))) {
                                                        showInfoOverlay(ABBoardingDroppingSeatSelectionFragment.this, getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this), seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
                                                    }
                                                } else {

                                                    if (selectedSeats != null && selectedSeats.size() > 0 && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {

                                                        if (ABKUtil.canAddSeat(selectedSeats, mSeatName)) {
                                                            selectedSeats.add(selectedSeatsModel);
                                                        }
                                                    } else {
                                                        selectedSeats.add(selectedSeatsModel);
                                                    }
                                                    if (selectedSeats != null && selectedSeats.size() > 0) {

                                                        ArrayList<ABInfoOverlayResponse> mInfoOverlayList = getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this);
                                                        mInfoOverlayList.clear();
                                                        for (int i = 0; i < selectedSeats.size(); i++) {
                                                            if (selectedSeats.get(i).getGender() != null) {
                                                                ABInfoOverlayResponse infoOverlayResponse = new ABInfoOverlayResponse();
                                                                infoOverlayResponse.setMessageTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                                infoOverlayResponse.setMessageType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                                infoOverlayResponse.setBgColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                                infoOverlayResponse.setDesignType(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                                infoOverlayResponse.setMessageSubTitle(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                                infoOverlayResponse.setInfoDesc(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                                infoOverlayResponse.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                                infoOverlayResponse.setInfoList(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                                infoOverlayResponse.setInfoTilte(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                                infoOverlayResponse.setTextColor(getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                                infoOverlayResponse.setSeatNo(selectedSeats.get(i).getSeatNo());
                                                                infoOverlayResponse.setGender(selectedSeats.get(i).getGender());
                                                                mInfoOverlayList.add(infoOverlayResponse);
                                                            }

                                                        }
                                                        if (mInfoOverlayList != null && mInfoOverlayList.size() > 0 && hasGenderInfo) {

                                                            updateInfoList(ABBoardingDroppingSeatSelectionFragment.this, mInfoOverlayList, false);
                                                        }
                                                    }
                                                }
                                            } else {

                                                // Vertical sleeper: only the rotated selected icon
                                                // changes, and no model, gender or overlay is
                                                // recorded. The code still enters selectedSeats2
                                                // below.
                                                Bitmap selectedSeat = seatIconBitmap(getString(R.string.seat_selected), mSeatName);

                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(270);

                                                Bitmap rotatedBitmap = Bitmap.createBitmap(selectedSeat, 0, 0, selectedSeat.getWidth(), selectedSeat.getHeight(), matrix, true);
                                                viewSeat.setImageBitmap(rotatedBitmap);

                                            }
                                        }
                                        // Storing the full code here is what lets arrangeSeats
                                        // redraw the seat as selected.
                                        getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                        getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment.this).add(viewSeat);

                                        updateFareDisplay(ABBoardingDroppingSeatSelectionFragment.this,
                                                getSeatFare(ABBoardingDroppingSeatSelectionFragment.this, v.getTag().toString()));
                                        if (getTravelDate(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                getTravelDate(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getFareView(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                            getSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                            if (getSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                                getSeatInfoView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                                getSeatInfoView(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                            } else {
                                                getSeatInfoView(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                            }

                                        } else if (getTravelDate(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                getTravelDate(ABBoardingDroppingSeatSelectionFragment.this).equalsIgnoreCase(getDroppingPointName(ABBoardingDroppingSeatSelectionFragment.this).getText().toString())) {
                                            getDroppingSeats(ABBoardingDroppingSeatSelectionFragment.this).add(v.getTag().toString());
                                            if (getDroppingSeats(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                                getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.VISIBLE);
                                                getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setText("Seats(" + getDroppingSeats(ABBoardingDroppingSeatSelectionFragment.this).size() + ")");
                                            } else {
                                                getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                                            }
                                        }

                                    } else {
                                        // Cap reached. When concessions are listed, the message
                                        // depends on whether a concession card is selected.
                                        if (getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this) != null && getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList() != null &&
                                                getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList().size() > 0) {

                                            boolean isConcessionSelected = false;

                                            for (ABConcessionDetails concession : getSeatListResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionsList()) {
                                                if (concession.iscardSelected()) {
                                                    isConcessionSelected = true;
                                                    break;
                                                }
                                            }

                                            // One selected concession card is enough to switch to
                                            // the concession message.
                                            if (isConcessionSelected) {
                                                // The message quotes the boarding map's passenger
                                                // limit and concession name; a limit of 4 reads
                                                // Sorry, Maximum 4 seats allowed to book when,
                                                // followed by the name and discount is applied.
                                                String message = "Sorry, Maximum " + getBoardingMapResponse(ABBoardingDroppingSeatSelectionFragment.this).getMaxPassengersAllowed() + " seats allowed to book when " + getBoardingMapResponse(ABBoardingDroppingSeatSelectionFragment.this).getConcessionName() + " discount is applied";
                                                ArrayList<String> message2 = new ArrayList<>(Collections.singletonList(message));
                                                CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this, 0, null, message2, "Max Seats exceeded", null, null);
                                                AlertDialog alertDialog = new AlertDialog.Builder(ABBoardingDroppingSeatSelectionFragment.this).create();
                                                alertDialog.setMessage(getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).getLightSpannable(message));
                                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            } else {
                                                // With no concession card selected, the limit quoted
                                                // is getRowCount.
                                                String message = "Sorry, Maximum " + getRowCount(ABBoardingDroppingSeatSelectionFragment.this) + " seats allowed per passenger";
                                                ArrayList<String> message2 = new ArrayList<>(Collections.singletonList(message));
                                                CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this, 0, null, message2, "Max Seats exceeded", null, null);
                                                AlertDialog alertDialog = new AlertDialog.Builder(ABBoardingDroppingSeatSelectionFragment.this).create();
                                                alertDialog.setMessage(getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).getLightSpannable(message));
                                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                            }
                                        } else {
                                            // No concessions listed: with design type 0, a dialog
                                            // is built from the info overlay response, and each
                                            // part falls back to a default when null or empty.
                                            if (getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType().equalsIgnoreCase("0")) {
                                                // The first subtitle line is a template in which
                                                // @max becomes getRowCount, so Only @max seats with
                                                // 6 reads Only 6 seats.
                                                String message = getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle() != null &&
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle().size() > 0 ?
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle().get(0).replace("@max", String.valueOf(getRowCount(ABBoardingDroppingSeatSelectionFragment.this))) :
                                                        "Sorry, Maximum " + getRowCount(ABBoardingDroppingSeatSelectionFragment.this) + " seats allowed per passenger";
                                                String messageTilte = getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle() != null &&
                                                        !TextUtils.isEmpty(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle()) ?
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle() :
                                                        "Max seats exceeded";
                                                // Defaults here are a background of #647086 and,
                                                // below, text of #FFFFFF; the title falls back to
                                                // Max seats exceeded.
                                                String bgColor = getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor() != null &&
                                                        !TextUtils.isEmpty(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor()) ?
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor() : "#647086";
                                                String textColor = getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null &&
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor() != null &&
                                                        !TextUtils.isEmpty(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor()) ?
                                                        getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor() : "#FFFFFF";
                                                ArrayList<String> mMessageList = new ArrayList<>(Collections.singletonList(message));
                                                CustomDialogBackToSeat.showInfoOverlayDialog(ABBoardingDroppingSeatSelectionFragment.this, 0, null, mMessageList,
                                                        messageTilte, bgColor, textColor);
                                            } else {
                                                // Other design types: a copy of the info overlay
                                                // response joins the info overlay list only when
                                                // canAddInfoOverlay accepts its message type. The
                                                // whole list is then pushed with the flag true.
                                                ABInfoOverlayResponse infoOverlayResponse = new ABInfoOverlayResponse();
                                                infoOverlayResponse.setMessageTitle(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageTitle());
                                                infoOverlayResponse.setMessageType(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageType());
                                                infoOverlayResponse.setBgColor(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getBgColor());
                                                infoOverlayResponse.setDesignType(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getDesignType());
                                                infoOverlayResponse.setMessageSubTitle(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getMessageSubTitle());
                                                infoOverlayResponse.setInfoDesc(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoDesc());
                                                infoOverlayResponse.setTextColor(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                infoOverlayResponse.setInfoList(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoList());
                                                infoOverlayResponse.setInfoTilte(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getInfoTilte());
                                                infoOverlayResponse.setTextColor(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getTextColor());
                                                infoOverlayResponse.setSeatNo(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getSeatNo());
                                                infoOverlayResponse.setGender(getInfoOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this).getGender());
                                                if (ABKUtil.canAddInfoOverlay(getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this), infoOverlayResponse.getMessageType())) {
                                                    getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this).add(infoOverlayResponse);
                                                }
                                                if (getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this) != null && getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this).size() > 0) {
                                                    updateInfoList(ABBoardingDroppingSeatSelectionFragment.this, getInfoOverlayList(ABBoardingDroppingSeatSelectionFragment.this), true);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs after every handled tap, including one that only raised a
                                // max-seats dialog.
                                refreshMapView(ABBoardingDroppingSeatSelectionFragment.this);
                                // Auto-scroll is best effort: any exception is printed and
                                // swallowed, so the selection changes above stand.
                                try {
                                    ImageView imageview = (ImageView) v;


                                    // The view scrolls only when the seat grid or the boarding
                                    // point name is visible and the tapped seat lies outside the
                                    // visible part of the extra info row.
                                    if (getSeatGrid(ABBoardingDroppingSeatSelectionFragment.this).getVisibility() == View.VISIBLE) {

                                        boolean seatVisible = isSeatVisible(ABBoardingDroppingSeatSelectionFragment.this, imageview, getExtraInfoRow(ABBoardingDroppingSeatSelectionFragment.this));
                                        getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Scroll: " + seatVisible);

                                        if (!seatVisible) {
                                            // The scroll waits for the concession layout's next
                                            // layout pass, so the seat's position reflects the
                                            // icon just set. The listener removes itself first, so
                                            // each tap scrolls once.
                                            getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().addOnGlobalLayoutListener(
                                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                            // getTop and getBottom are relative to the seat's
                                                            // parent grid. The alternate date flag picks the top
                                                            // edge; otherwise the bottom edge is used.
                                                            int scrollToPosition = getAlternateDateFlag(ABBoardingDroppingSeatSelectionFragment.this) ? imageview.getTop() : imageview.getBottom();
                                                            getExtraInfoRow(ABBoardingDroppingSeatSelectionFragment.this).scrollTo(0, scrollToPosition);
                                                        }
                                                    });
                                        }
                                    } else if (getBoardingPointName(ABBoardingDroppingSeatSelectionFragment.this).getVisibility() == View.VISIBLE) {
                                        boolean seatVisible = isSeatVisible(ABBoardingDroppingSeatSelectionFragment.this, imageview, getExtraInfoRow(ABBoardingDroppingSeatSelectionFragment.this));
                                        getAppUtils(ABBoardingDroppingSeatSelectionFragment.this).logDebugMessage("BDSeatSelectionFragment", "Scroll: " + seatVisible);

                                        if (!seatVisible) {

                                            getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().addOnGlobalLayoutListener(
                                                    new ViewTreeObserver.OnGlobalLayoutListener() {
                                                        @Override
                                                        public void onGlobalLayout() {
                                                            getConcessionLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                            int scrollToPosition = getAlternateDateFlag(ABBoardingDroppingSeatSelectionFragment.this) ? imageview.getTop() : imageview.getBottom();
                                                            getExtraInfoRow(ABBoardingDroppingSeatSelectionFragment.this).scrollTo(0, scrollToPosition);
                                                        }
                                                    });

                                        }
                                    }

                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        } else {

                            // Offline taps change nothing and only show the no-internet message.
                            showBoardingText(ABBoardingDroppingSeatSelectionFragment.this, getString(R.string.no_internet_connection));
                        }
                    }
                });
                k++;

            }
        }

        // Called once, after every cell of this deck is in its grid.
        onSeatsArranged();
    }

}
