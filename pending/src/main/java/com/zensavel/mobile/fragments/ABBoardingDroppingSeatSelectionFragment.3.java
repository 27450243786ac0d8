package com.zensavel.mobile.fragments;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiConnection;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import maplisteners.MapEventListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiConnection.ApiSuccessListener, ApiConnection.ApiErrorListener,  ApiConnection.ApiResponseListener, HireBusListener2, ApiConnection.ApiProgressListener, ApiConnection.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener
{
    LinearLayout detailContainer;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<ABAmenities> amenitiesList;
    private ArrayList<TTDIdProofType> idProofTypes;
    private ArrayList<ABAmenities> amenities;
    private RelativeLayout overlayLayout;
    private LinearLayout pickupDropLayout;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private HashMap<String, String> fareCounts;
    private RelativeLayout journeyDetailLayout;
    private int selectedSlotPosition;
    private TtdSlotBookingBottomSheet slotBookingSheet;
    private LinearLayout boardingDroppingLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    private EditText concessionIdInput;
    private ABCustomTextView firstTabText;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABCustomTextView eveningLabel;
    public ABSearchData searchData;
    private GridLayout upperDeckGrid;
    private GridLayout seatGrid;
    private ABConcessionDetails concessionDetails;
    private LinearLayout legendColumnPanel;
    private LinearLayout columnPanel;
    private ABCustomTextView arrivalTimeLabel;
    private ABCustomTextView journeyDateText;
    private LinearLayout boardingPointLayout;
    private List<String> lowerDeckSeatNos;
    private ABCustomTextView busTypeTag;
    private LinearLayout droppingPointLayout;
    private List<String> lowerSeatNumbers;
    private AppPreferences appUtils;
    private ArrayList<Item> itemRowA;
    private ArrayList<String> selectedSeatNames;
    private ArrayList<Item> seatItems;
    private ArrayList<String> pointDescriptionList;
    private ABCustomTextView seatCountText;
    private ABCustomTextView contactLabel;
    private Calendar calendar;
    private SimpleDateFormat dateFormatter;
    private boolean boardingChosen;
    List<String> seatDetails;
    private ABCustomTextView amountLabel;
    private LinearLayout boardingDetailLayout;
    private ArrayList<ABInfoOverlayResponse> infoOverlayList;
    private ImageView expandImage;
    private ArrayList<String> selectedSeats2;
    private LinearLayout unlockLayout;
    private ABBoardingOrDroppingInfo selectedBoardingInfo;
    private ABInfoOverlayResponse infoMessage;
    private int selectedSeatCount2;
    private ImageView arrowImage;
    private LinearLayout bottomSheetCompleteLayout;
    private ABCustomTextView boardingTimeText;
    public CardView droppingCard;
    private ImageView dropExpandMapImage;
    private Animation fadeInAnimation;
    private ABServiceDetails serviceDetails;
    private ExpandableListView droppingExpandableList;
    private CardView busInfoCard;
    private ABSeatListResponse seatListResponse;
    private ABSeatListResponse cachedSeatListResponse;
    private ArrayList<ABBoardingOrDroppingInfo> allPoints;
    private ABCustomTextView headerTitleText;
    private int maxSeatsAllowed;
    private CardView seatCard;
    private ABSeatResponse seatResponse;
    private ABInfoOverlayResponse activeInfoOverlay;
    private ABInfoOverlayResponse infoOverlay;
    private ABInfoOverlayResponse concessionMessage;
    private ABCustomTextView seatLayoutText;
    private LinearLayout legendLayout2;
    private LinearLayout bottomPanel2;
    boolean firstLoad = true;
    private boolean dropMapEnabled;
    private boolean boardingMapExpanded;
    private float touchStartX;
    private float touchStartY;
    private ArrayList<String> passengerTitles;
    private boolean hasPrimaryPanel;
    private int currentSeatCount;
    private boolean ttdSelected;
    private String busRouteKey;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ABBusInfoResponse busInfoResponse;
    private String boardingDateTime;
    private boolean darshanSlotSelected;
    private boolean darshanAdjustPending;

    /**
     * Normalizes the accommodation dates only when the start date, the end date and the
     * accommodation list are all present and non-empty. In every other case the same instance is
     * returned unchanged, so callers can always use the result in place of the argument.
     */
    private TTDDarshanSlotInfo adjustAccommodationDates( TTDDarshanSlotInfo ttdInfo)
    {
        if ((ttdInfo.getTtdAccStartDate()!=null&&ttdInfo.getTtdAccStartDate().length()>0)&&(ttdInfo.getTtdAccEndDate()!=null&&ttdInfo.getTtdAccEndDate().length()>0)&&ttdInfo.getTtdAccommodationList()!=null&&ttdInfo.getTtdAccommodationList().size()>0)
        {
            return appUtils.normalizeAccommodationDates(ttdInfo);

        }
        return ttdInfo;
    }


    /**
     * Rebuilds the journey header from serviceDetails. It does nothing unless the service details,
     * the agent name and the journey date are all present. A ParseException is only printed, so
     * labels already set before the failing parse keep their new text.
     */
    private void updateJourneyDateHeader()
    {
        if(serviceDetails!=null&&serviceDetails.getTravelerAgentName()!=null&&serviceDetails.getJourneyDate()!=null)
        {
            String jDateStr = serviceDetails.getJourneyDate();
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);


            try
            {
                // The calendar is created once and then reused. Its seed value, whether server
                // date or device clock, is overwritten by setTime below, so only which instance is
                // used matters.
                if(calendar==null)
                {
                    if (appUtils.getServerDate()!= null)
                    {
                        calendar = appUtils.parseToCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
                    }
                    else
                    {
                        calendar = Calendar.getInstance();
                    }

                }
                calendar.setTime(dateFormatter.parse(jDateStr));


                // Reformatting with MMM makes the split on "-" give year, abbreviated month name
                // and day. dateParts[2] is the day and dateParts[1] the month name, which the two
                // labels below print in day-month-year order.
                dateFormatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.US);
                // Parsing the formatted string drops the time of day. dateObj is only used to get
                // the weekday name.
                Date dateObj = dateFormatter.parse(dateFormatter.format(calendar.getTime()));
                String fullDate = dateFormatter.format(calendar.getTime());
                dateFormatter = new SimpleDateFormat("EEE", Locale.US);
                String dayName = dateFormatter.format(dateObj);

                String[] dateParts = fullDate.split("-");



                arrivalTimeLabel.setText(" | "+serviceDetails.getTravelerAgentName());

                // For the return-journey label only the text is set and visibility is left as it
                // was. Otherwise the tag is shown only when a return journey date exists.
                if(appUtils.getJourneyTypeLabel() != null && appUtils.getJourneyTypeLabel().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                    busTypeTag.setText(appUtils.getJourneyTypeLabel()+": ");
                }else {
                    if(appUtils.getReturnJourneyDate()!= null && appUtils.getReturnJourneyDate().length()>0){
                        busTypeTag.setVisibility(View.VISIBLE);
                        busTypeTag.setText(appUtils.getJourneyTypeLabel()+": ");
                    }else {
                        busTypeTag.setVisibility(View.GONE);
                    }

                }


                DateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
                DateFormat inputTimeFormat = new SimpleDateFormat("hh:mm a");
                Date boardingTime = null;
                // The service start time takes precedence. The first boarding point's time is used
                // only when the start time is missing or empty. Both are expected in "hh:mm a"
                // form and shown as 24-hour "HH:mm".
                if (serviceDetails.getStartTime() != null && !serviceDetails.getStartTime().isEmpty())
                {
                    boardingTime = inputTimeFormat.parse(serviceDetails.getStartTime());
                }
                else if (boardingPoints != null)
                {
                    boardingTime = inputTimeFormat.parse(boardingPoints.get(0).getPlaceTime());
                }
                journeyDateText.setText( dayName + " " + dateParts[2] + " " + dateParts[1] + " " + dateParts[0] + " , " + shortTimeFormat.format(boardingTime));
                contactLabel.setText( dayName + ", " + dateParts[2] + " " + dateParts[1] + " " + dateParts[0]);

                // For RTC services with a boarding date-time, this replaces the text set just
                // above. It must stay after that line, or the generic text would win.
                if(serviceDetails.getIsRTC()!=null&&serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))){
                    if(boardingDateTime!=null&&boardingDateTime.length()>0){
                        journeyDateText.setText(appUtils.convertDateFormat("yyyy-MM-dd HH:mm", "EEE dd MMM yyyy , HH:mm", boardingDateTime));
                    }
                }

            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * When a view gains focus while the boarding map is expanded, a click on the expand image is
     * simulated so the map collapses first.
     */
    private void handleFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus && boardingMapExpanded)
        {
            dropExpandMapImage.performClick();
        }
    }

    /**
     * Opens the darshan slot bottom sheet with the current journey, seat and concession state. The
     * bundle keys must match the ones the sheet reads, including their spelling.
     */
    private void showSlotBookingSheet(TTDDarshanSlotInfo slotInfo)
    {
      slotBookingSheet = TtdSlotBookingBottomSheet.newInstance();
        slotBookingSheet.setListener(this);

        // Adjust dates if needed
        TTDDarshanSlotInfo infoToShow = slotInfo;
        // The pending adjustment is consumed once. After the flag is cleared, later openings pass
        // the slot info unchanged.
        if (darshanAdjustPending) {
            infoToShow = adjustAccommodationDates(infoToShow);
            darshanAdjustPending = false;
        }

        Bundle args = new Bundle();
        args.putSerializable("ttdDharshanSlotInfo", infoToShow);
        args.putString("sourceId", seatListResponse.getSourceStationID());
        args.putString("destinationId", seatListResponse.getDestinationStationID());
        args.putString("jDate", seatListResponse.getJourneyDate());
        args.putString("busStartDate", seatListResponse.getBusStartDate());
        args.putString("api", seatListResponse.getApi());
        args.putString("From", "SeatSelection");
        args.putString("operatorName", serviceDetails.getTravelerAgentName());
        args.putString("sourceName", searchData.getSourceName());
        args.putString("destinationName", searchData.getDestinationName());

        // slotPosition is sent only when slot availability has been loaded. Otherwise the sheet
        // gets just slotSelected=false.
        if (slotAvailability != null)
        {
            args.putBoolean("slotSelected", true);
            args.putInt("slotPosition", selectedSlotPosition);
        }
        else
        {
            args.putBoolean("slotSelected", false);
        }

            // The seat count travels as a string, with "0" when no seat is selected.
            if (selectedSeats2.size() > 0) {
                args.putString("noOfSeats", String.valueOf(selectedSeats2.size()));
            } else {
                args.putString("noOfSeats", "0");
            }

            // With no concession, a single space is sent rather than an empty string.
            if(concessionDetails != null){
                args.putString("concessionId", concessionDetails.getConcessionId());
            }else {
                args.putString("concessionId", " ");
            }

            slotBookingSheet.setArguments(args);
            slotBookingSheet.show(getSupportFragmentManager(), "TtdSlotBookingBottomSheet");

    }

    /**
     * Rebuilds the fare filter row from scratch. The first child is the default filter that covers
     * all fares. Each following child matches one fare, and its border layout is tagged with that
     * fare's index in the fares list. The row stays hidden unless the fares list is non-empty and
     * fareCounts is set.
     */
    private void populateFareFilters()
    {
        bottomPanel2.removeAllViews();
        legendLayout2.setVisibility(View.GONE);

        if (seatListResponse.getFaresList() != null && seatListResponse.getFaresList().size() > 0)
        {
            if (fareCounts != null)
            {
                legendLayout2.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(this);

                View defaultFilterView = inflater.inflate(R.layout.include_fare_filter_layout, bottomPanel2, false);

                ABCustomTextView defaultSeatCountText = defaultFilterView.findViewById(R.id.seatCountTextView);
                ABCustomTextView defaultFareText = defaultFilterView.findViewById(R.id.filterNameTextView);
                LinearLayout defaultBorderLayout = defaultFilterView.findViewById(R.id.filterBorderLayout);

                defaultBorderLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_red));
                defaultSeatCountText.setVisibility(View.INVISIBLE);
                defaultFareText.setTextColor(ContextCompat.getColor(this, R.color.white));
                defaultSeatCountText.setTextColor(ContextCompat.getColor(this, R.color.white));

                bottomPanel2.addView(defaultFilterView);

                for (int i = 0; i < seatListResponse.getFaresList().size(); i++)
                {
                    View fareFilterView = inflater.inflate(R.layout.include_fare_filter_layout, bottomPanel2, false);
                    ABCustomTextView seatCountText = fareFilterView.findViewById(R.id.seatCountTextView);
                    TextView fareText = fareFilterView.findViewById(R.id.filterNameTextView);
                    LinearLayout borderLayout = fareFilterView.findViewById(R.id.filterBorderLayout);

                    borderLayout.setTag(i);
                    borderLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_default));
                    fareText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));
                    seatCountText.setTextColor(ContextCompat.getColor(this, R.color.textcolor));

                    fareText.setText(getString(R.string.rupee_string) + seatListResponse.getFaresList().get(i));

                    // The count looked up for this fare must be a numeric string. Integer.parseInt
                    // throws otherwise. A count of 0 hides the " X n" badge.
                    int fareCount = Integer.parseInt(getValueForKey(seatListResponse.getFaresList().get(i)));

                    if (fareCount == 0)
                    {
                        seatCountText.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        seatCountText.setVisibility(View.VISIBLE);
                        seatCountText.setText(" X " + fareCount);
                    }

                    // Tapping a fare when none is selected selects it. Tapping the selected fare
                    // again clears it by running the default filter's click. Tapping another fare
                    // switches to it. Fares that are not selectable are ignored.
                    borderLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (!isFareSelectable(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(view.getTag().toString())))
                                return;

                            if (getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this) == -1)
                            {
                                setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(view.getTag().toString()));

                                styleCardLayout(ABBoardingDroppingSeatSelectionFragment.this, defaultBorderLayout, defaultFareText, defaultSeatCountText, view);
                            }
                            else
                            {
                                if (getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this) == Integer.parseInt(view.getTag().toString()))
                                {
                                    setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, -1);
                                    // This relies on the default filter's listener, which is
                                    // assigned after the loop. That always happens before any user
                                    // tap can reach this point.
                                    defaultBorderLayout.performClick();
                                }
                                else
                                {
                                    setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, Integer.parseInt(view.getTag().toString()));
                                    styleCardLayout(ABBoardingDroppingSeatSelectionFragment.this, defaultBorderLayout, defaultFareText, defaultSeatCountText, view);
                                }
                            }
                        }
                    });

                    bottomPanel2.addView(fareFilterView);
                }

                // Resets to "all fares": clears the selected index, the filter text, the filters
                // and the selected seats, then restyles the default filter as active. The seat
                // layout is redrawn last, so it reflects the cleared state.
                defaultBorderLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment.this, -1);

                        applyFareFilterText(ABBoardingDroppingSeatSelectionFragment.this, null);

                        resetFilters(ABBoardingDroppingSeatSelectionFragment.this);
                        clearSelectedSeats(ABBoardingDroppingSeatSelectionFragment.this);

                        defaultBorderLayout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_red));
                        defaultFareText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.white));

                        // Child 0 of the seat container is left untouched. Every other child is
                        // expected to be a LinearLayout whose first child is the top row and whose
                        // second is the bottom row.
                        for (int i = 1; i < getSeatContainer(ABBoardingDroppingSeatSelectionFragment.this).getChildCount(); i++)
                        {
                            LinearLayout mainLayout = (LinearLayout) getSeatContainer(ABBoardingDroppingSeatSelectionFragment.this).getChildAt(i);
                            LinearLayout topLayout = (LinearLayout) mainLayout.getChildAt(0);

                            LinearLayout bottomLayout = (LinearLayout) mainLayout.getChildAt(1);
                            bottomLayout.setVisibility(View.INVISIBLE);

                            ABCustomTextView topText = (ABCustomTextView) topLayout.getChildAt(0);

                            if (topLayout.getChildCount() > 1)
                            {
                                ABCustomTextView topRightText = (ABCustomTextView) topLayout.getChildAt(1);
                                topRightText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                            }

                            topLayout.setBackground(ContextCompat.getDrawable(ABBoardingDroppingSeatSelectionFragment.this, R.drawable.filter_default));
                            topText.setTextColor(ContextCompat.getColor(ABBoardingDroppingSeatSelectionFragment.this, R.color.textcolor));
                        }
                        redrawSeatLayout(ABBoardingDroppingSeatSelectionFragment.this);
                    }
                });
            }
        }
    }

    /**
     * Fills the given bundle and the shared busInfoResponse, then returns the same bundle. Safety
     * images are attached only when a route key is set and the list is non-empty. Amenities from
     * both lists are merged before being attached.
     */
    private Bundle addBusInfoToBundle(Bundle bundle)
    {
        if (serviceDetails!=null)
        {
            bundle.putString("TravelerAgentName", serviceDetails.getTravelerAgentName());
            bundle.putString("BusTypeName", serviceDetails.getBusTypeName());
            bundle.putString("JourneyDate", seatListResponse.getJourneyDate());
        }
        busInfoResponse.setBoardingPoints(seatListResponse.getBoardingPoints());
        busInfoResponse.setDroppingPoints(seatListResponse.getDroppingPoints());
        busInfoResponse.setCancellationPolicies(serviceDetails.getCancellationPolicies());
        if (safetyImages!=null&&safetyImages.size()>0&&busRouteKey!=null)
        {
            busInfoResponse.setSafteyImageItemResponsesList(safetyImages);

        }

        ArrayList<ABAmenities> finalAmenities = appUtils.mergeAmenities(this,amenitiesList,amenities);
        busInfoResponse.setFinalAmenitiesList(finalAmenities);

        bundle.putSerializable("BusInfo", busInfoResponse);
        return bundle;

    }

    /**
     * Resets every seat list before reading the new response, so seats from an earlier load never
     * carry over into a refresh. The section panels are hidden until later steps show them.
     */
    private void loadSeatLayoutData()
    {
        seatDetails = new ArrayList<>();
        lowerDeckSeatNos = new ArrayList<>();
        lowerSeatNumbers = new ArrayList<>();
        itemRowA = new ArrayList<>();
        seatItems = new ArrayList<>();
        selectedSeats2 = new ArrayList<>();
        selectedSeatNames = new ArrayList<>();
        pointDescriptionList = new ArrayList<>();

        firstTabText.setVisibility(View.GONE);
        eveningLabel.setVisibility(View.GONE);
        seatGrid = findViewById(R.id.lowerSleeperGridLayout);
        upperDeckGrid = findViewById(R.id.upperSleeperGridLayout);

        legendLayout2.setVisibility(View.GONE);
        legendColumnPanel.setVisibility(View.GONE);

        boardingDroppingLayout.setVisibility(View.GONE);
        boardingPointLayout.setVisibility(View.GONE);
        detailContainer.setVisibility(View.GONE);
        bottomSheetCompleteLayout.setVisibility(View.GONE);
        columnPanel.setVisibility(View.GONE);
        seatCard.setVisibility(View.VISIBLE);
        droppingPointLayout.setVisibility(View.GONE);

        // The fare filters are built before the seat lists are read, from the fares list and
        // fareCounts alone.
        populateFareFilters();

        if (seatListResponse.getTotalSeatList() != null)
        {
            seatResponse = seatListResponse.getTotalSeatList();

            lowerDeckSeatNos = new ArrayList<>();
            lowerSeatNumbers = new ArrayList<>();

            if (seatResponse.getLowerDeck_seat_nos() != null)
            {
                lowerDeckSeatNos = seatResponse.getLowerDeck_seat_nos();
            }

            if (seatResponse.getUpperDeck_seat_nos() != null)
            {
                // lowerSeatNumbers holds the upper-deck seat numbers. It is sorted column-wise
                // below.
                lowerSeatNumbers = seatResponse.getUpperDeck_seat_nos();
            }
        }

        // Station IDs fill the map IDs only when none is set yet, so a value already present in
        // searchData is kept.
        if(seatListResponse.getSourceStationID()!=null&&!TextUtils.isEmpty(seatListResponse.getSourceStationID())){
            if(searchData!=null&& searchData.getBoardingMapId()== null){
                searchData.setBoardingMapId(seatListResponse.getSourceStationID());
            }
        }

        if(seatListResponse.getDestinationStationID()!=null&&!TextUtils.isEmpty(seatListResponse.getDestinationStationID())){
            if(searchData!=null&& searchData.getDroppingMapId()== null){
                searchData.setDroppingMapId(seatListResponse.getDestinationStationID());
            }
        }


        if (seatListResponse.getTitles() !=null)
        {
            passengerTitles = seatListResponse.getTitles();
        }

        // Type "2" overlays are shown immediately, but only on the first load. Types "1", "3", "5"
        // and "6" are stored for later use. If a type appears more than once, the last one wins.
        if (seatListResponse != null && seatListResponse.getOverlayMessages() != null)
        {
            infoOverlayList = seatListResponse.getOverlayMessages();
            for(ABInfoOverlayResponse infoOverlayResponse: infoOverlayList)
            {
                if (infoOverlayResponse.getMessageType()!=null&&infoOverlayResponse.getMessageType().equalsIgnoreCase("2")&&firstLoad)
                {
                    showInfoOverlay(infoOverlayResponse,null);
                }
                if (infoOverlayResponse.getMessageType() != null && infoOverlayResponse.getMessageType().equalsIgnoreCase("1"))
                {
                    infoMessage=infoOverlayResponse;
                }
                if (infoOverlayResponse.getMessageType() != null && infoOverlayResponse.getMessageType().equalsIgnoreCase("3"))
                {
                    activeInfoOverlay=infoOverlayResponse;
                }
                if (infoOverlayResponse.getMessageType() != null && infoOverlayResponse.getMessageType().equalsIgnoreCase("5"))
                {
                    infoOverlay=infoOverlayResponse;
                }
                if (infoOverlayResponse.getMessageType() != null && infoOverlayResponse.getMessageType().equalsIgnoreCase("6"))
                {
                    concessionMessage=infoOverlayResponse;
                }
            }
        }

        // The seat limit defaults to 6 when the response gives none. An empty limit gives 4 when
        // the CAT flag matches and 6 otherwise. Any other value must be numeric. For example, "5"
        // allows 5 seats.
        if (seatListResponse.getMaxNumberOfSeats() != null)
        {
            if (seatListResponse.getMaxNumberOfSeats().equalsIgnoreCase(""))
            {
                if (serviceDetails.getIsCATAvail() != null)
                {
                    if (serviceDetails.getIsCATAvail().equalsIgnoreCase(getString(R.string.isCATAvail)))
                    {
                        maxSeatsAllowed = 4;
                    }
                    else
                    {
                        maxSeatsAllowed = 6;
                    }
                }
                else
                {
                    maxSeatsAllowed = 6;
                }
            }
            else
            {
                maxSeatsAllowed = Integer.parseInt(seatListResponse.getMaxNumberOfSeats());
            }
        }
        else
        {
            maxSeatsAllowed = 6;
        }

        Collections.sort(lowerSeatNumbers, Item.columnWiseComparator);

        // The layout message is shown only when it is non-blank. hasPrimaryPanel is only ever set
        // to true here, never cleared.
        if (seatListResponse.getSeatLayoutMessage() != null && !seatListResponse.getSeatLayoutMessage().equalsIgnoreCase("") && seatListResponse.getSeatLayoutMessage().trim().length() > 0)
        {
            seatLayoutText.setText(seatListResponse.getSeatLayoutMessage());
            hasPrimaryPanel = true;
        }

        // This must run last, after the seat lists, the overlays and the seat limit are all in
        // place.
        finishSeatLayoutLoad();
    }

    /**
     * When offline, the refresh spinner is stopped here, because no load will run to end it.
     */
    private void refreshSeatData()
    {
        if (appUtils.isNetworkAvailable())
        {
            loadSeatLayout();
        }
        else
        {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Checks the selected seat count against the applied concession's passenger limit. It does
     * nothing when no concession is applied. For example, a limit of 2 with 3 seats selected gives
     * "Sorry, Maximum 2 seats allowed to book when ... discount is applied".
     */
    private void validateConcessionSeatLimit(int selectedSeatCount)
    {
        if (concessionDetails != null)
        {
            String message = "Sorry, Maximum " + concessionDetails.getMaxPassengersAllowed() + " seats allowed to book when " + concessionDetails.getConcessionName() + " discount is applied";

            if (concessionDetails.getMaxPassengersAllowed() < selectedSeatCount)
            {
                // The stored type "6" overlay is changed in place. Its subtitle is replaced on
                // every call, so the last message built stays on that shared instance.
                ABInfoOverlayResponse overlayResponse = concessionMessage;
                ArrayList<String> subTitles = new ArrayList<>();
                subTitles.add(message);
                overlayResponse.setMessageSubTitle(subTitles);
                // The default title is applied only when the title is present but empty. A null
                // title is left as it is.
                if (overlayResponse.getMessageTitle()!=null&&overlayResponse.getMessageTitle().isEmpty())
                {
                    overlayResponse.setMessageTitle("Max seats exceeded");
                }
                showGenderRestrictionDialog(overlayResponse, seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
            }
            else
            {
                // For senior citizens, the resource string is passed as the name instead of the
                // concession's own name.
                if (concessionDetails.getConcessionName().equalsIgnoreCase(getResources().getString(R.string.seniorcitizen)))
                {
                    showConcessionBottomSheet(getResources().getString(R.string.seniorcitizen), concessionDetails);
                }
                else
                {
                    showConcessionBottomSheet(concessionDetails.getConcessionName(), concessionDetails);
                }
            }
        }
    }


}
