package com.zensavel.mobile.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ToolTipUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import listeners.MapEventListener;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener,
        Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener,
        HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener {

    String defaultFlag = "1";
    private String onwardFlag;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private String collapseTime;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private HashMap<String, String> fareCounts;
    private LinearLayout legendLayout;

    private ABCustomTextView amountLabel;
    List<String> seatDetails;
    private boolean hasPrimaryPanel;
    private final ArrayList<ABInfoOverlayResponse> infoOverlays;
    private LinearLayout footerLayout, footerLayout2;
    List<SelectedSeatsModel> selectedSeats;
    private ABCustomTextView seatHintText;
    private ArrayList<ABAmenities> amenities;
    private boolean amenitiesAvailable = false;
    private boolean hasRestPoints;
    public ABSearchData searchData;
    private ABServiceDetails serviceDetails;
    private SwipeRefreshLayout swipeRefresh;
    private ABSearchBundle searchBundle;
    private ABSeatListResponse seatListResponse;
    private CardView busCard, droppingCard, seatCard;
    private AppPreferences appUtils;
    private RelativeLayout overlayLayout;
    private RelativeLayout bottomSheetLayout;
    private boolean hasUpperDeck;
    private ImageView femaleIcon;
    private ImageView noIcon;
    private LinearLayout extraInfoRow;
    private ABCustomTextView seatCountText;
    private ABCustomTextView loadingText;
    private boolean boardingMapOpened;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private ArrayList<TTDIdProofType> idProofTypes;
    private boolean socialDistanceShown;
    private int directionCount;
    private boolean isOnModifyFlow;
    private float touchStartY;
    private float touchStartX;
    private LinearLayout concessionLayout;
    private ABCustomTextView ladiesSeatCheckText;
    private int selectedSeatCount;
    private ABSeatListResponse defaultSeatList;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safetyImages2;
    private String busRouteKey;
    private ABConcessionDetails concessionDetails;
    private ABSeatLayoutRequest seatLayoutRequest;
    private int photoIndex;
    LinearLayout concessionLayout2;
    private boolean isFilterApplied;
    private String fareFilter;
    private int previousSeatCount;
    private ImageView socialDistanceImage;
    private LinearLayout socialDistanceLayout;
    private ABCustomTextView socialDistanceSubTitleText;
    private ABCustomTextView socialDistanceNote;
    private ImageView concessionCheckbox;
    LinearLayout concessionHeaderLayout;
    private boolean fareUpdated;
    private ABSeatListResponse cachedSeatList;
    private ABCustomTextView journeyDateText;
    private RelativeLayout boardingNearbyPromptLayout;
    private boolean boardingVisited;
    private boolean droppingVisited;
    private boolean isDroppingMode;
    private boolean concessionApplied;
    private RelativeLayout boardingMapLayout;
    private LinearLayout bottomPanel;
    private ScrollView droppingScrollView;
    private ABCustomTextView socialDistanceTitle;
    private boolean adjustDarshanSlot;
    private boolean concessionsShown;
    private ABprimeInfoDetails primeInfo;
    private boolean fareDisplayed;
    private final boolean hasTicketDefaults;
    private LinearLayout seatInfoLayout;
    private ImageView mapIconA;
    private boolean seatLoadFailed;

    /**
     * Picks the icon for one seat from its status. When a fare filter is active and the seat's
     * fare matches it, the filter variant of the icon is used; otherwise the plain variant is
     * used. If no status string matches, the result is null, so callers must allow for a missing
     * icon. seatDetails and serviceDetails must be non-null whenever fareFilter is set.
     */
    Bitmap seatIconBitmap(String seatStatus, String seatNumber) {
        Bitmap bitmap = null;
        if (fareFilter != null) {

            String selectedFare = null;
            // The index from the string resource only checks that the row is long enough and that
            // the entry is present. The fare used for matching is always the last entry of
            // seatDetails, whichever branch is taken. RTC services are checked against a different
            // index than other services.
            if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))
                    && (seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2))
                    && seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null)) {
                selectedFare = seatDetails.get(seatDetails.size() - 1);
            } else if (seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare))
                    && seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                selectedFare = seatDetails.get(seatDetails.size() - 1);
            }
            appUtils.logDebugMessage("BDSeatSelectionFragment", "FARE" + selectedFare + " FILTER: " + fareFilter);
            // If neither index check passes, selectedFare stays null and equalsIgnoreCase(null) is
            // false, so the seat falls through to the unfiltered icons.
            if (fareFilter.equalsIgnoreCase(selectedFare)) {
                appUtils.logDebugMessage("BDSeatSelectionFragment", "APPLIED" + selectedFare);
// SEAT AVAILABLE
                if (seatStatus.equalsIgnoreCase(getString(R.string.seat_selected))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_filter_selected, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_female))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_filter_female, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_male))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_filter_male, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_available))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_filter, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
// SEAT UNAVAILABLE
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_booked_male_filter, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_booked_female_filter, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_booked))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_unavailable_filter, seatNumber);
                }
            } else {
                appUtils.logDebugMessage("BDSeatSelectionFragment", "NOT APPLIED" + selectedFare);
                if (seatStatus.equalsIgnoreCase(getString(R.string.seat_selected))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_selected, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_female))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_ladies, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_male))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_male, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_available))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_available, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_booked_male, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_booked_female, seatNumber);
                } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_booked))) {
                    bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_unavailable, seatNumber);
                }
            }
        } else {
            // With no fare filter, the status-to-icon mapping is the same as the non-matching
            // branch above. Change both branches together.
            appUtils.logDebugMessage("BDSeatSelectionFragment", "NOT APPLIED");
            if (seatStatus.equalsIgnoreCase(getString(R.string.seat_selected))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_selected, seatNumber);
            } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_female))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_ladies, seatNumber);
            } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_male))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_male, seatNumber);
            } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_available))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_available, seatNumber);
            } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_booked_male, seatNumber);
            } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_booked_female, seatNumber);
            } else if (seatStatus.equalsIgnoreCase(getString(R.string.seat_booked))) {
                bitmap = drawLabelOnBitmap(this, R.drawable.ic_sleeper_unavailable, seatNumber);
            }
        }
        return bitmap;
    }

    /**
     * Draws the label centred on a copy of the drawable. Any exception inside the try returns the
     * bare drawable with no label. That covers a resource that fails to decode (decodeResource
     * gives null, so getConfig throws) and a null label. The fallback decode can itself return
     * null.
     */
    public Bitmap drawLabelOnBitmap(Context context, int bitmapResId, String label) {
        Resources resources = context.getResources();
        try {
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, bitmapResId);
            // A decoded bitmap can report a null config. Copying with a null config is not
            // allowed, so ARGB_8888 is used instead.
            Bitmap.Config bitmapConfig = bitmap.getConfig();
// set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
// resource bitmaps are imutable,
// so we need to convert it to mutable one
            bitmap = bitmap.copy(bitmapConfig, true);
            // A Canvas can only draw into a mutable bitmap, which is why the copy above is taken
            // first.
            Canvas canvas = new Canvas(bitmap);
// new antialised Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Text size is 10 dp expressed in pixels. For example, at density 2.0 the text is 20
            // px high.
            paint.setColor(getResources().getColor(R.color.loginOrTextColor));
// text size in pixels
            paint.setTextSize((int) (10 * scale));
// draw text to the Canvas Center
            Rect bounds = new Rect();
            paint.getTextBounds(label, 0, label.length(), bounds);
            // The bitmap is centred on the text's measured bounds. x is the left edge and y is the
            // baseline, so adding the text height moves the baseline down. Example: a 60x60 bitmap
            // with 20x14 text bounds gives x = 20 and y = 37.
            int x = (bitmap.getWidth() - bounds.width()) / 2;
            int y = (bitmap.getHeight() + bounds.height()) / 2;
            canvas.drawText(label, x, y, paint);
            return bitmap;
        } catch (Exception e) {
            return BitmapFactory.decodeResource(resources, bitmapResId);
        }

    }

    /**
     * Handles a seat layout reply. A "fail" status shows an error and returns before the footer,
     * filter and deck updates at the end. A null reply still runs those updates, and
     * updateUpperDeckVisibility then receives null.
     */
    @Override
    public void onSeatsLoaded(ABSeatListResponse response) {
        swipeRefresh.setRefreshing(false);
        hideProgressDialog();
        // Pull-to-refresh stays disabled after every load. It is turned back on only when the
        // reply is null and the request was not a single-lady request.
        swipeRefresh.setEnabled(false);
        if (response != null) {
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("fail")) {
                showErrorDialog("No Seats", response.getMessage() != null ? response.getMessage() : getString(R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                return;
            } else {
                if (hasRouteId()) {
                    View layout1 = getLayoutInflater().inflate(R.layout.include_whatsapp_redirect_success_toast_layout, (ViewGroup) findViewById(R.id.custom_toast_layout));
                    TextView customTextViewMsg1 = (TextView) layout1.findViewById(R.id.custom_toast_msg_1);
                    customTextViewMsg1.setText(R.string.whatsapp_redirect_custom_toast_msg_1);
                    TextView customTextViewMsg2 = (TextView) layout1.findViewById(R.id.custom_toast_msg_2);
                    customTextViewMsg2.setText(R.string.whatsapp_redirect_custom_toast_msg_2);
                    Toast toast1 = new Toast(getApplicationContext());
                    toast1.setDuration(Toast.LENGTH_LONG);
                    toast1.setView(layout1);
                    toast1.show();
                }
                adjustDarshanSlot = true;
                isFilterApplied = false;
                // Any earlier selection and fare filter are cleared before the new layout is read.
                // This keeps old seats from being carried over onto a reloaded chart.
                resetSelection();
                // Each optional flag below is overwritten only when the reply contains it. If a
                // field is absent, the value from the previous reply, or the field default, stays
                // in place.
                if (response.getEnableWhatsApp() != null) {
                    defaultFlag = response.getEnableWhatsApp();
                }
                // ONWARD & RETURN
                if (response.getIsReturnEnabled() != null) {
                    onwardFlag = response.getIsReturnEnabled();
                }
                if (response.getReturnBusPartnerOffer() != null) {
                    returnPartnerOffer = response.getReturnBusPartnerOffer();
                }
                // MIN-AGE
                if (response.getMinAge() != null && !response.getMinAge().isEmpty()) {
                    searchBundle.setMinAge(response.getMinAge());
                }
                if (response.getCollapseTime() != null) {
                    collapseTime = response.getCollapseTime();
                }
                if (response.getExpandSeatLegend() != null) {
                    // Only "1", in any case, turns this on. Any other value turns it off. An
                    // absent field keeps the old state.
                    concessionsShown = (response.getExpandSeatLegend().equalsIgnoreCase("1"));
                }
                if (response.getIsToShowSeatTypes() != null && response.getIsToShowSeatTypes().equalsIgnoreCase("1")) {
                    showSeatTypesLegend();
                }

                if (response.getTtdDharshanSlotInfo() != null && response.getTtdDharshanSlotInfo().getTtdAccommodationList() != null && response.getTtdDharshanSlotInfo().getTtdAccommodationList().size() > 0) {
                    // Darshan slot data is stored only while seatInfoLayout is visible. ID proof
                    // types are kept only when the list is non-empty, so an empty list leaves the
                    // previous types in place.
                    if (seatInfoLayout.getVisibility() == View.VISIBLE) {
                        concessionLayout2.setVisibility(View.VISIBLE);
                        concessionLayout.setVisibility(View.VISIBLE);
                        darshanSlotInfo = response.getTtdDharshanSlotInfo();
                        if (response.getIdProofTypes() != null && response.getIdProofTypes().size() > 0) {
                            idProofTypes = response.getIdProofTypes();
                        }
                    }
                } else {
                    if (serviceDetails != null && serviceDetails.getTtdFlag() != null && serviceDetails.getTtdFlag().equalsIgnoreCase("1")) {
                        showCustomToast("Tirupati Darshan slots are not available");
                    }
                }
                // The bus card is shown only when at least one cancellation condition exists.
                if (serviceDetails != null && serviceDetails.getCancellationPolicies() != null && serviceDetails.getCancellationPolicies().getConditions() != null && !serviceDetails.getCancellationPolicies().getConditions().isEmpty()) {
                    busCard.setVisibility(View.VISIBLE);
                } else {
                    busCard.setVisibility(View.GONE);
                }
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    journeyDateText.setText("");
                }
                String messageData = getIntent().getStringExtra("toolTipMessage");
                if (messageData != null && !messageData.equalsIgnoreCase("")) {
                    ToolTipUtil.show(this, messageData, "5000", selectedSeatCount);
                }
                saveInsuranceDetails(response);
                if (response.getSocialDistance() != null) {
                    if (response.getSocialDistance().getSubTitle() != null && !response.getSocialDistance().getSubTitle().equalsIgnoreCase("")) {
                        socialDistanceShown = true;
                        socialDistanceLayout.setVisibility(View.VISIBLE);
                        bottomPanel.setVisibility(View.VISIBLE);
                        socialDistanceSubTitleText.setText(response.getSocialDistance().getSubTitle());
                        socialDistanceNote.setText(response.getSocialDistance().getSubTitle());
                        mapIconA.setOnClickListener(this);
                    }
                    if (response.getSocialDistance().getTitle() != null && !response.getSocialDistance().getTitle().equalsIgnoreCase("")) {
                        socialDistanceTitle.setText(response.getSocialDistance().getTitle());
                    }
                    if (response.getSocialDistance().getImageUrl() != null && !response.getSocialDistance().getImageUrl().equalsIgnoreCase("")) {
                        Picasso.get().load(response.getSocialDistance().getImageUrl()).into(socialDistanceImage);
                    }
                }
                if (response.getJourneyDate() != null) {
                    serviceDetails.setJourneyDate(response.getJourneyDate());
                    // The journey date goes to the onward or return date depending on the
                    // selection source. Any other source updates only serviceDetails.
                    if (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy))) {
                        searchData.setJDate(response.getJourneyDate());
                    } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                        searchData.setRdate(response.getJourneyDate());
                    }
                    updateJourneyDateHeader();
                }
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    // Boarding and dropping lists are replaced only for non-RTC services and only
                    // before the dropping step has been reached. An empty or absent list from the
                    // reply keeps the current list.
                    if (!droppingVisited && !isDroppingMode) {
                        if (response.getBoardingPoints() != null && response.getBoardingPoints().size() > 0) {
                            boardingPoints = (ArrayList) response.getBoardingPoints();
                        }
                        if (response.getDroppingPoints() != null && response.getDroppingPoints().size() > 0) {
                            droppingPoints = (ArrayList) response.getDroppingPoints();
                        }
                    }
                }

                if (response.getServiceNo() != null) {
                    // Check if Onward Journey
                    if (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_onward_journy))) {
                        searchData.setOnwardServiceNo(response.getServiceNo());
                        // Check if Return Journey
                    } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {
                        searchData.setReturnServiceNo(response.getServiceNo());
                    }
                }
                // Parsing Prime Info from API
                if (response.getPrimeInfo() != null) {
                    primeInfo = response.getPrimeInfo();
                }
                // Concession Deals
                if (concessionDetails != null) {
                    concessionDetails.setIscardSelected(false);
                    concessionDetails = null;
                    concessionApplied = false;
                    updateConcessionCheckboxes();
                    // Onward Journey
                    if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                        if (searchBundle != null) {
                            if (searchBundle.getOnwardConcessionDetails() != null) {
                                searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                                searchBundle.setOnwardConcessionDetails(null);
                            }
                        }
                        // Return Journey
                    } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        if (searchBundle != null) {
                            if (searchBundle.getReturnConcessionDetails() != null) {
                                searchBundle.setReturnConcessionDetails(null);
                            }
                        }
                    }
                }
                // Every offered concession starts unselected, so no card shows as chosen after a
                // reload.
                if (response.getConcessionsList() != null) {
                    for (ABConcessionDetails concession : response.getConcessionsList()) {
                        concession.setIscardSelected(false);  // Default to false;
                    }
                }
                // A single-lady reply is kept apart in cachedSeatList. defaultSeatList and the
                // single-lady hint views then keep their state from the normal layout. Only a
                // normal reply replaces them.
                if (this.seatLayoutRequest != null && this.seatLayoutRequest.getIsSingleLady() != null && this.seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                    this.cachedSeatList = response;
                } else {
                    defaultSeatList = response;
                    femaleIcon.setImageResource(R.drawable.ic_female);
                    noIcon.setImageResource(R.drawable.ic_no);
                    if (response.getSingleLady() != null && response.getSingleLady().getTitle() != null && !TextUtils.isEmpty(response.getSingleLady().getTitle())) {
                        extraInfoRow.setVisibility(View.GONE);
                        ladiesSeatCheckText.setText(response.getSingleLady().getTitle());
                        seatHintText.setText(response.getSingleLady().getTitle());
                        seatHintText.setVisibility(View.VISIBLE);
                        concessionHeaderLayout.setVisibility(View.VISIBLE);
                        concessionCheckbox.setVisibility(View.VISIBLE);
                        if (response.getSingleLady().getMessage() != null && !response.getSingleLady().getMessage().isEmpty()) {
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                searchData.setReturnSingleLadyVisible(response.getSingleLady().getMessage());
                            } else {
                                searchData.setOnwardSingleLadyVisible(response.getSingleLady().getMessage());
                            }

                        }
                    } else {
                        extraInfoRow.setVisibility(View.GONE);
                        seatHintText.setVisibility(View.GONE);
                        concessionHeaderLayout.setVisibility(View.GONE);
                        concessionCheckbox.setVisibility(View.GONE);

                    }
                }
                this.seatListResponse = response;
                // Once an onward concession with an id is on the bundle, the concession list is
                // removed from the current reply. This stops populateConcessions below from
                // running.
                if (searchBundle != null && searchBundle.getOnwardConcessionDetails() != null) {
                    if (searchBundle.getOnwardConcessionDetails().getConcessionId() != null) {
                        this.seatListResponse.setConcessionsList(null);
                    }
                }
                if (this.seatListResponse != null && this.seatListResponse.getAmenities() != null) {
                    if (this.seatListResponse.getAmenities().size() > 0) {
                        // This method only ever sets this flag and hasRestPoints to true. A later
                        // reply without amenities or rest points does not reset them.
                        amenitiesAvailable = true;
                    }
                }
                if (this.seatListResponse != null && this.seatListResponse.getRestPointsInfo() != null) {
                    if (this.seatListResponse.getRestPointsInfo().size() > 0) {
                        hasRestPoints = true;
                    }
                }
                // The fare counts are rebuilt on each load. They contain "ALL" plus one key per
                // fare, each set to "0". Repeated fares fold into one key. With no fares, the map
                // stays empty and has no "ALL" key.
                fareCounts = new HashMap<>();
                if (seatListResponse.getFaresList() != null && seatListResponse.getFaresList().size() > 0) {
                    fareCounts.put("ALL", "0");
                    for (int count = 0; count < seatListResponse.getFaresList().size(); count++) {
                        fareCounts.put(seatListResponse.getFaresList().get(count), "0");
                    }
                }
                amenities = new ArrayList<>();
                // The list created just above is replaced at once, so amenities may be null if the
                // reply has no amenity ids.
                amenities = seatListResponse.getAmenitiesIDs();
                loadSeatLayoutData();
                if (seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().size() > 0) {
                    // Concessions are rendered only when isMultiConcession is exactly "0". Null or
                    // any other value skips them.
                    if (seatListResponse.getIsMultiConcession() != null && seatListResponse.getIsMultiConcession().equals("0")) {    // Render only if multi concessionMode is ZERO
                        populateConcessions();
                    }
                }
                populateBusDetailsTabs(busRouteKey, safetyImages, safetyImages2);

            }
        } else {
            // On a null reply a single-lady request shows a connection error and leaves the
            // normal-layout error flow, refresh and panel state untouched.
            seatLoadFailed = false;
            hideProgressDialog();
            if (seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                showConnectionError();
            } else {
                swipeRefresh.setEnabled(true);
                showErrorDialog("No Seats", getString(R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                hasPrimaryPanel = false;
            }
        }
        updateFooterVisibility();
        resetFilterBackgrounds();
        updateUpperDeckVisibility(response);
        // Dropping mode lasts for one reply only. It is cleared after the lists above have been
        // protected from being overwritten.
        if (isDroppingMode) {
            isDroppingMode = false;
        }
    }
}
