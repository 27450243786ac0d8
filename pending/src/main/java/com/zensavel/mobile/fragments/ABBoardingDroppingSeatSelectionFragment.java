package com.zensavel.mobile.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter;
import com.zensavel.mobile.adapter.BoardingPointAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.adapter.BoardingPointAdapter3;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.BusDetailsItem;
import com.zensavel.mobile.datamodel.BusInfoModel;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.datamodel.SelectedSeatsModel;
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo;
import com.zensavel.mobile.datamodel.TTDIdProofType;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.viewmodels.BoardingListViewModel;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.appbar.AppBarLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * An activity that implements the seat selection, API, map, marker and permission-related
 * listeners itself. This lets one instance be registered as the callback for all of them.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener,ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2,
        ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener,  OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapCallbacks.MapEventListener {
    LinearLayout fareDetailsLayout;
    private String selectedBoardingId;
    private ABCustomTextView boardingTimeText;
    private ABCustomTextView droppingTimeText;
    private LinearLayout boardingInfoLayout;
    private LinearLayout droppingInfoLayout;
    private String sourceCityName;
    LinearLayout baseFareLayout;
    private String selectedDroppingId;
    private ABCustomTextView boardingAddressText;
    private ABCustomTextView droppingAddressText;
    private LinearLayout boardingDetailLayout;
    private ConstraintLayout seatLayoutContainer;
    private ABSearchBundle searchBundle;
    private TTDDarshanSlotInfo darshanSlotInfo;
    private BitmapDescriptor boardingMarkerIcon;
    LinearLayout serviceTaxLayout;
    private boolean isReturnJourney;
    private ABCustomTextView boardingLandmarkText;
    private ABCustomTextView droppingLandmarkText;
    private LinearLayout droppingDetailLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout concessionLayout;
    String selectedSlotDate;
    private BitmapDescriptor pinIcon;
    LinearLayout levyFeeLayout;
    private ArrayList<ABAmenities> amenitiesList;
    private ABCustomTextView boardingContactText;
    private ABCustomTextView droppingContactText;
    private LinearLayout boardingMapLayout;
    private RelativeLayout boardingSheetLayout;
    private LinearLayout concessionDetailsLayout;
    private ArrayList<TTDIdProofType> idProofTypes;
    LatLng currentLatLng;
    LinearLayout tollFeeLayout;
    private ArrayList<ABAmenities> filteredAmenities;
    private ABCustomTextView boardingDistanceText;
    ViewPager pager;
    private LinearLayout droppingMapLayout;
    private RelativeLayout droppingSheetLayout;
    private LinearLayout concessionIdLayout;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    private FusedLocationProviderClient fusedLocationClient;
    LinearLayout serviceFeeLayout;
    private HashMap<String, String> amenityIcons;
    private ABCustomTextView droppingDistanceText;
    MaxHeightScrollView detailsScrollView;
    private LinearLayout boardingNearbyLayout;
    private RelativeLayout seatSheetLayout;
    private LinearLayout concessionNameLayout;
    private int selectedSlotIndex;
    private TtdSlotBookingBottomSheet slotBookingSheet;
    LinearLayout discountLayout;
    private ABCustomTextView busNameText;
    private ABCustomTextView busTypeText;
    private ListView pointListView;
    private LinearLayout droppingNearbyLayout;
    private RelativeLayout fareSheetLayout;
    private EditText concessionIdInput;
    private BoardingListViewModel boardingListViewModel;
    LinearLayout gstLayout;
    private ABCustomTextView departureTimeText;
    private ABCustomTextView arrivalTimeText;
    private LinearLayout legendLayout;
    private ImageView boardingMapIcon;
    private RelativeLayout boardingPermissionLayout;
    private EditText concessionNameInput;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    LinearLayout offerLayout;
    private ABCustomTextView durationText;
    private ABCustomTextView seatCountText;
    private LinearLayout lowerDeckLayout;
    private ImageView droppingMapIcon;
    private RelativeLayout droppingPermissionLayout;
    private EditText concessionAgeInput;
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingPointGroups;
    LinearLayout walletLayout;
    private ABCustomTextView journeyDateText;
    private ABCustomTextView totalFareText;
    private LinearLayout upperDeckLayout;
    private ImageView boardingExpandIcon;
    private boolean isMapExpanded;
    private Button concessionApplyButton;
    public ABSearchData searchData;
    LinearLayout primeLayout;
    private ABCustomTextView routeText;
    private ABCustomTextView baseFareText;
    private ImageView droppingExpandIcon;
    private Button concessionCancelButton;
    private BoardingPointAdapter3 boardingAdapter;
    TableLayout nonRtcFareLayout;
    private ABCustomTextView operatorNameText;
    private ABCustomTextView serviceTaxText;
    private GridLayout lowerDeckGrid;
    BoardingMapResponse boardingMapResponse;
    private LinearLayout idProofLayout;
    private BoardingPointAdapter3 droppingAdapter;
    LinearLayout rtcFareLayout;
    private ABCustomTextView ratingText;
    private ABCustomTextView levyFeeText;
    private GridLayout upperDeckGrid;
    private LinearLayout slotLayout;
    private ArrayList<BusDetailsItem> busDetailsList;
    private ABCustomTextView ratingCountText;
    private ABCustomTextView tollFeeText;
    private ABServiceListResponse serviceListResponse;
    private LinearLayout droppingListLayout;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABDiscountTagModel> discountTags;
    String selectedSeatNumbers;
    private ABCustomTextView availableSeatsText;
    private View boardingTabIndicator;
    private LinearLayout boardingTabLayout;
    public ABCustomTextView boardingPointName;
    private boolean isConcessionApplied;
    private ABCustomTextView windowSeatsText;
    private View droppingTabIndicator;
    private LinearLayout droppingTabLayout;
    public ABCustomTextView droppingPointName;
    private LinearLayout bottomBarLayout;
    private ABCustomTextView concessionTitleText;
    private Animation fadeInAnimation;
    NestedScrollView scrollContainer;
    private ABCustomTextView singleSeatsText;
    private View seatTabIndicator;
    private LinearLayout seatTabLayout;
    public ABCustomTextView boardingPointTime;
    private LinearLayout bottomFareLayout;
    private ABCustomTextView concessionSubtitleText;
    private Animation fadeOutAnimation;
    LinearLayout footerLayout;
    private ABCustomTextView amenitiesHeaderText;
    private Toolbar toolbar;
    private LinearLayout deckTabLayout;
    public ABCustomTextView droppingPointTime;
    private LinearLayout proceedLayout;
    private ABCustomTextView idProofTitleText;
    private ABCustomTextView cancellationPolicyText;
    private LinearLayout amenitiesLayout;
    private List<String> lowerDeckSeatNames;
    public ABCustomTextView boardingPointAddress;
    private LinearLayout fareBreakupLayout;
    private ABCustomTextView slotTitleText;
    private boolean isSeatLayoutLoaded;
    private ABCustomTextView reviewsText;
    private LinearLayout reviewsLayout;
    private List<String> upperDeckSeatNames;
    public ABCustomTextView droppingPointAddress;
    private String seatFareFilter;
    private ABCustomTextView slotDateText;
    private AppPreferences appUtils;
    private ABCustomTextView photosHeaderText;
    private LinearLayout photosLayout;
    private ArrayList<Item> lowerDeckItems;
    public ABCustomTextView boardingPointLandmark;
    private ArrayList<String> selectedSeatNames;
    private ABCustomTextView slotTimeText;
    private AppBarLayout appBarLayout;
    private SearchView boardingSearchView;
    private ABCustomTextView safetyHeaderText;
    private LinearLayout safetyLayout;
    private ArrayList<Item> upperDeckItems;
    private ABCustomTextView droppingPointLandmark;
    private ArrayList<String> selectedSeatFares;
    private ABCustomTextView slotCountText;
    public boolean isBoardingSelected;
    private SearchView droppingSearchView;
    private ABCustomTextView policyHeaderText;
    private LinearLayout policyLayout;
    private ABCustomTextView noPointsText;
    private ABCustomTextView idProofTypeText;
    public boolean isDroppingSelected;
    private LinearLayout boardingListLayout;
    private ABCustomTextView offerText;
    private LinearLayout offerBannerLayout;
    ProgressBar loadingSpinner;
    private ABCustomTextView idProofNumberText;
    public boolean isSeatSelected;
    private LinearLayout droppingPointsLayout;
    private ABCustomTextView primeText;
    private GridLayout.LayoutParams seatLayoutParams;
    HorizontalScrollView filterScrollView;
    private ScrollView boardingScrollView;
    private ABCustomTextView ttdTitleText;
    public boolean isRoundTrip;
    private LinearLayout seatLayoutHolder;
    private ABCustomTextView primeSubtitleText;
    private Calendar calendar;
    private RelativeLayout boardingMapContainer;
    private ScrollView droppingScrollView;
    private LinearLayout ttdLayout;
    private int selectedSeatCount;
    private ABCustomTextView discountText;
    private SimpleDateFormat dateFormatter;
    public String selectedBoardingName;
    private RelativeLayout droppingMapContainer;
    private boolean isBoardingMapShown;
    private LinearLayout ttdDetailsLayout;
    private HashMap<String, String> analyticsParams;
    private ABCustomTextView discountAmountText;
    public String selectedDroppingName;
    private Button proceedButton;
    private boolean isDroppingMapShown;
    private String ttdSlotTime;
    List<String> seatDetails;
    private String journeyDate;
    private ABCustomTextView walletText;
    private ABCustomTextView seatNumbersText;
    private ImageView closeImage;
    private ABCustomTextView walletAmountText;
    private StringBuilder seatNamesBuilder;
    private LinearLayout bottomSheetLayout;
    private ArrayList<ABInfoOverlayResponse> infoOverlays;
    private ImageView backImage;
    private ABCustomTextView gstText;
    private ArrayList<String> seatFareList;
    private LinearLayout closeLayout;
    private RelativeLayout photosContainer;
    private ABBoardingOrDroppingInfo selectedBoardingPoint;
    private ABInfoOverlayResponse infoOverlay;
    private ImageView shareImage;
    private ABCustomTextView gstAmountText;
    private Bundle extrasBundle;
    private LinearLayout pageIndicatorLayout;
    private ViewPager photosPager;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ABBoardingOrDroppingInfo selectedDroppingPoint;
    private ImageView filterImage;
    private ABCustomTextView totalAmountText;
    private int deckCount;
    private ImageView leftArrowImage;
    private LinearLayout safetyImagesLayout;
    public MapView boardingMapView;
    private ImageView sortImage;
    private ABCustomTextView totalLabelText;
    public CardView boardingCard;
    private ImageView rightArrowImage;
    private LinearLayout amenitiesListLayout;
    public MapView droppingMapView;
    private ImageView boardingSortImage;
    private ABCustomTextView proceedText;
    public CardView droppingCard;
    private ImageView steeringImage;
    private LinearLayout reviewsListLayout;
    private ArrayList<ImageView> pageIndicators;
    private GoogleMap googleMap;
    private ImageView droppingSortImage;
    private ABCustomTextView fareBreakupText;
    public CardView seatCard;
    private ImageView infoImage;
    private Animation slideInAnimation;
    private String operatorId;
    private Bundle mapViewBundle;
    String serviceKey;
    private ImageView searchImage;
    private ABCustomTextView viewDetailsText;
    public CardView fareCard;
    private ABServiceDetails serviceDetails;
    private Animation slideOutAnimation;
    String routeId;
    private ExpandableListView boardingExpandableList;
    private ABCustomTextView seatPriceText;
    private CardView amenitiesCard;
    private ABSeatLayoutRequest seatLayoutRequest;
    private LinearLayout priceFilterLayout;
    private ABprimeInfoDetails primeInfoDetails;
    private ExpandableListView droppingExpandableList;
    private ABCustomTextView seatTypeText;
    private CardView photosCard;
    private ABSeatListResponse seatListResponse;
    private LinearLayout priceChipsLayout;
    private ListView boardingListView;
    private ABCustomTextView seatLegendText;
    private CardView reviewsCard;
    private ABTopOperatorResponse operatorInfoResponse;
    private AlertDialog progressDialog;
    private ListView droppingListView;
    private ABCustomTextView availableLegendText;
    private CardView safetyCard;
    private ABTopOperatorResponse operatorRatingResponse;
    private String offerCode;
    private ArrayList<ABBoardingOrDroppingInfo> allBoardingPoints;
    private ABCustomTextView bookedLegendText;
    private CardView policyCard;
    private ABTopOperatorResponse operatorReviewsResponse;
    private LinearLayout slotListLayout;
    private ArrayList<ABBoardingOrDroppingInfo> filteredBoardingPoints;
    private ABCustomTextView ladiesLegendText;
    private CardView offerCard;
    private ABSeatListResponse lowerSeatListResponse;
    private boolean isSlotSelected;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ABCustomTextView selectedLegendText;
    private CardView primeCard;
    private ABSeatListResponse upperSeatListResponse;
    private String slotId;
    private ArrayList<ABBoardingOrDroppingInfo> filteredDroppingPoints;
    private ABCustomTextView lowerDeckText;
    private int seatColumnCount;
    private CardView concessionCard;
    private ABSeatResponse seatResponse;
    private LinearLayout idProofListLayout;
    private Marker currentLocationMarker;
    private BoardingPointAdapter boardingListAdapter;
    private ABCustomTextView upperDeckText;
    private TableRow baseFareRow;
    private CardView ttdCard;
    private boolean[] seatSelectionStates;
    private LinearLayout ttdSlotLayout;
    private Circle accuracyCircle;
    private BoardingPointAdapter droppingListAdapter;
    private ABCustomTextView lowerDeckPriceText;
    private TableRow serviceTaxRow;
    private CardView returnOfferCard;
    private LinearLayout returnOfferLayout;
    private ABInfoOverlayResponse boardingInfoOverlay;
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingPointGroups;
    private ABCustomTextView upperDeckPriceText;
    private TableRow levyFeeRow;
    private CardView busDetailsCard;
    private boolean isReturnOfferShown;
    private Marker boardingMarker;
    private ABInfoOverlayResponse droppingInfoOverlay;
    private boolean isSearchActive;
    private ABCustomTextView noSeatsText;
    private ImageView deckToggleImage;
    private CardView discountCard;
    private RecyclerView amenitiesRecycler;
    private TextView infoTextView;
    private Marker droppingMarker;
    private ABInfoOverlayResponse seatInfoOverlay;
    private BoardingPointAdapter2 boardingGroupAdapter;
    private ABCustomTextView seatErrorText;
    private LinearLayout seatsInfoLayout;
    private RecyclerView photosRecycler;
    private String locationType;
    LinearLayout totalFareLayout;
    private BoardingPointAdapter2 droppingGroupAdapter;
    private ABCustomTextView fareNoteText;
    private ABCustomTextView lowerDeckLabel;
    private LinearLayout deckSwitchLayout;
    private ArrayList<BusInfoModel> busInfoList;
    private RecyclerView reviewsRecycler;
    LinearLayout discountRowLayout;
    private ArrayList<String> amenityNames;
    private ABCustomTextView seatSummaryText;
    private ABCustomTextView upperDeckLabel;
    private LinearLayout lowerDeckTabLayout;
    private String busTypeName;
    private RecyclerView safetyRecycler;
    /**
     * These field initializers run before the constructor body, so the constructor sees them
     * already set. The filter fields start as the string "no", and currentTab starts at 1.
     */
    boolean isFirstLoad = true;
    boolean isSeatLayoutShown = false;
    boolean isBoardingShown = false;
    boolean isDroppingShown = false;
    String tripType = "1";
    String acFilter = "no";
    String nonAcFilter = "no";
    String sleeperFilter = "no";
    String seaterFilter = "no";
    String singleSeatFilter = "no";
    String windowSeatFilter = "no";
    int currentTab = 1;
    private PermissionHandler permissionHandler = null;
    private String locationAddress = "";
    private String originSource = "";
    private String locationCity = "";
    private boolean isLocationRequested = false;
    private final boolean isRescheduleFlow;
    private boolean isLowerDeckSelected;
    private boolean isUpperDeckSelected;
    private boolean hasUpperDeck;
    private boolean hasLowerDeck;
    private boolean isSeatLayoutVisible;
    public boolean isBoardingListShown;
    public boolean isDroppingListShown;
    List<SelectedSeatsModel> selectedSeats;
    boolean isFareUpdated;
    String selectedFare;
    int totalSeats;
    int availableSeats;
    private String couponCode;
    private boolean isBoardingSearchOpen;
    private boolean isDroppingSearchOpen;
    private boolean isSeatLimitReached;
    private int selectedPosition;
    private final int seatMargin;
    private float baseFare;
    private float serviceTax;
    private float levyFee;
    private float tollFee;
    private float serviceFee;
    private float discountAmount;
    private float gstAmount;
    private float totalFare;
    private float walletAmount;
    private float concessionAmount;
    private float primeDiscount;
    private float netFare;
    private int rowCount;
    private ArrayList<String> seatCodes;
    private int lowerRowCount;
    private int lowerColumnCount;
    private int upperRowCount;
    private int upperColumnCount;
    private boolean isMapReady;
    private int boardingIndex;
    private int droppingIndex;
    private int seatWidth;
    private int seatHeight;
    private boolean isBoardingMapLoaded;
    private boolean isDroppingMapLoaded;
    private boolean isPhotosLoaded;
    private int photoPosition;
    private int photoCount;
    private boolean isSafetyLoaded;
    private boolean isReviewsLoaded;
    private boolean isPolicyExpanded;
    private boolean isAmenitiesExpanded;
    private boolean isProgressShown;
    private String selectedBoardingTime;
    private String selectedDroppingTime;
    private String discountValue;
    private String offerMessage;
    private final String emptyMessage;
    private String primeMessage;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private ArrayList<SafteyImageItemResponse> safetyImagesAll;
    private int selectedPhotoIndex;
    private final com.google.android.material.bottomsheet.c_2 infoBottomSheet;
    private com.google.android.material.bottomsheet.c_2 amenitiesBottomSheet;
    private final com.google.android.material.bottomsheet.c_2 policyBottomSheet;
    private com.google.android.material.bottomsheet.c_2 offerBottomSheet;
    private ABBusInfoResponse busInfoResponse;
    private final ArrayList<ABInfoOverlayResponse> overlayMessages;
    private Boolean isPrimeMember;
    private Boolean isPrimeApplied;
    private final Comparator<ABBoardingOrDroppingInfo> timeComparator;
    private String selectedSortType;
    private boolean isTtdSlotBooking;
    private boolean isTtdIdProofRequired;
    private boolean isSlotLoaded;
    private boolean isInfoShown;
    private boolean isOfferApplied;
    private boolean isFirstResume;
    private boolean showDiscountTags;
    private boolean isReturnOfferApplied;
    private boolean isBusDetailsLoaded;
    private String seatLimit;
    private boolean isNewSeatLayout;
    private boolean isDeckSwitched;
    private boolean isFilterApplied;
    private boolean isPriceFilterShown;
    private boolean isGroupBoarding;
    private boolean isGroupDropping;
    private boolean isAutoSelected;
    private int boardingScrollPosition;
    private int droppingScrollPosition;
    private final boolean isTestMode;
    private boolean isMapDragged;
    private boolean isMarkerClicked;
    private boolean isCameraMoved;

    /**
     * Sets the defaults for every field not given one at its declaration. The final fields
     * (isRescheduleFlow, seatMargin, emptyMessage, infoBottomSheet, policyBottomSheet,
     * overlayMessages, timeComparator, isTestMode) get their only value here. With this
     * constructor, isRescheduleFlow and isTestMode stay false, seatMargin stays 0, and the two
     * final bottom sheets stay null.
     */
    public ABBoardingDroppingSeatSelectionFragment() {
        isRescheduleFlow = false;
        isLowerDeckSelected = false;
        isUpperDeckSelected = false;
        hasUpperDeck = false;
        hasLowerDeck = false;
        isSeatLayoutVisible = false;
        isBoardingListShown = false;
        isDroppingListShown = false;
        // Starts as an empty list rather than null, like seatCodes below, so size and iteration
        // calls work before any seat is chosen.
        selectedSeats = new ArrayList<>();
        isFareUpdated = false;
        selectedFare = "";
        totalSeats = 0;
        availableSeats = 0;
        couponCode = "";
        isBoardingSearchOpen = false;
        isDroppingSearchOpen = false;
        isSeatLimitReached = false;
        selectedPosition = 0;
        seatMargin = 0;
        baseFare = 0.0F;
        serviceTax = 0.0F;
        levyFee = 0.0F;
        tollFee = 0.0F;
        serviceFee = 0.0F;
        discountAmount = 0.0F;
        gstAmount = 0.0F;
        totalFare = 0.0F;
        walletAmount = 0.0F;
        concessionAmount = 0.0F;
        primeDiscount = 0.0F;
        netFare = 0.0F;
        rowCount = 0;
        seatCodes = new ArrayList<>();
        lowerRowCount = 0;
        lowerColumnCount = 0;
        upperRowCount = 0;
        upperColumnCount = 0;
        isMapReady = false;
        boardingIndex = 0;
        droppingIndex = 0;
        seatWidth = 0;
        seatHeight = 0;
        isBoardingMapLoaded = false;
        isDroppingMapLoaded = false;
        isPhotosLoaded = false;
        photoPosition = 0;
        photoCount = 0;
        isSafetyLoaded = false;
        isReviewsLoaded = false;
        isPolicyExpanded = false;
        isAmenitiesExpanded = false;
        isProgressShown = false;
        selectedBoardingTime = "";
        selectedDroppingTime = "";
        discountValue = "0";
        offerMessage = "";
        emptyMessage = "";
        primeMessage = "";
        safetyImages = null;
        safetyImagesAll = null;
        // Starts at -1, which lies outside every list index, so no valid photo index is held at
        // start.
        selectedPhotoIndex = -1;
        infoBottomSheet = null;
        amenitiesBottomSheet = null;
        policyBottomSheet = null;
        offerBottomSheet = null;
        busInfoResponse = null;
        overlayMessages = new ArrayList<>();
        // Both Boolean fields start as Boolean.FALSE rather than null, so unboxing them before any
        // later assignment does not throw.
        isPrimeApplied = isPrimeMember = Boolean.FALSE;
        // Orders points by their HH:mm time: ascending when the sort order is empty or "desc", descending otherwise.
        timeComparator = new Comparator<ABBoardingOrDroppingInfo>() {
            // HH is the 24-hour field, so "21:10" parses later than "06:45". Locale.US keeps
            // parsing independent of the device locale. This one SimpleDateFormat is shared by
            // every compare call, and SimpleDateFormat is not thread-safe, so sort with this
            // comparator on one thread at a time.
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

            @Override
            public int compare(ABBoardingOrDroppingInfo first, ABBoardingOrDroppingInfo second) {
                // Starts at -1, so any path that does not reach the tie assignment below reports
                // first as smaller. That covers a null time on either side and a time that fails
                // to parse, whichever sort order is active.
                int result = -1;
                try {
                    Date firstDate;
                    Date secondDate;
                    // Both times must be present before either is parsed. If one is null, both
                    // dates stay null and the method returns -1.
                    if (first.getPlaceTimeTwfFormat() != null && second.getPlaceTimeTwfFormat() != null) {
                        // Both values parse onto the same base day, so only time of day counts. In
                        // ascending order "00:30" sorts before "23:45", whatever day the point
                        // actually falls on.
                        firstDate = timeFormat.parse(first.getPlaceTimeTwfFormat());
                        secondDate = timeFormat.parse(second.getPlaceTimeTwfFormat());
                    } else {
                        firstDate = null;
                        secondDate = null;
                    }
                    if (firstDate != null && secondDate != null) {
                        // Reads the sort order through the outer instance three times. The
                        // descending branch runs only when the value is non-null, non-empty and
                        // not "desc" ignoring case, so "DESC", "desc" and "" all sort ascending.
                        if (ABBoardingDroppingSeatSelectionFragment.getSortOrder(ABBoardingDroppingSeatSelectionFragment.this)
                                != null
                                && !ABBoardingDroppingSeatSelectionFragment.getSortOrder(ABBoardingDroppingSeatSelectionFragment.this)
                                .equalsIgnoreCase("")
                                && !ABBoardingDroppingSeatSelectionFragment.getSortOrder(ABBoardingDroppingSeatSelectionFragment.this)
                                .equalsIgnoreCase("desc")) {
                            // Descending: with first "21:10" and second "06:45", returning -1
                            // places first earlier.
                            if (firstDate.getTime() > secondDate.getTime()) {
                                return result;
                            }
                            if (firstDate.getTime() < secondDate.getTime()) {
                                return 1;
                            }
                            if (firstDate.getTime() != secondDate.getTime()) {
                                return result;
                            }
                        } else {
                            // Ascending: with first "21:10" and second "06:45", returning 1 places
                            // first later.
                            if (firstDate.getTime() > secondDate.getTime()) {
                                return 1;
                            }
                            if (firstDate.getTime() < secondDate.getTime()) {
                                return result;
                            }
                            if (firstDate.getTime() != secondDate.getTime()) {
                                return result;
                            }
                        }
                        // Reached only when both times parsed and are equal, so equal times
                        // compare as 0.
                        result = 0;
                    }
                } catch (Exception e) {
                    // A parse failure is logged and swallowed. The result is still -1 here, so an
                    // unparseable time ranks before its partner.
                    e.printStackTrace();
                }
                return result;
            }
        };
        selectedSortType = "";
        isTtdSlotBooking = false;
        isTtdIdProofRequired = false;
        isSlotLoaded = false;
        isInfoShown = false;
        isOfferApplied = false;
        isFirstResume = true;
        showDiscountTags = true;
        isReturnOfferApplied = false;
        isBusDetailsLoaded = false;
        // The limit is held as the string "4", so any numeric use must parse it first.
        seatLimit = "4";
        isNewSeatLayout = true;
        isDeckSwitched = false;
        isFilterApplied = false;
        isPriceFilterShown = false;
        isGroupBoarding = false;
        isGroupDropping = false;
        isAutoSelected = false;
        boardingScrollPosition = 0;
        droppingScrollPosition = 0;
        isTestMode = false;
        isMapDragged = false;
        isMarkerClicked = false;
        isCameraMoved = false;
    }

    /**
     * Starts the fine-location permission request for a boarding or dropping point lookup.
     * pointType picks the branch, and with it the purpose text and the grant callback.
     */
    private void startLocationPermissionFlow(final String pointType) {
        // Each call builds a new handler and overwrites the field, dropping this object's
        // reference to any earlier one.
        permissionHandler = new PermissionHandler(this, null);

        // Matches "drop" ignoring case; every other value, including "", takes the boarding
        // branch. A null pointType throws NullPointerException here.
        if (pointType.equalsIgnoreCase("drop")) {
            // Assigned before request() runs, so it already names this point by the time any
            // callback fires.
            originSource = "dropping point";

            permissionHandler
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .requestCode(99)
                    .purpose("dropping point")
                    .showRationale(true)
                    .onGranted(() -> {
                        // A dropping grant goes to onMapLocationSuccess, while the boarding branch
                        // uses onLocationSuccess. The denial and never-ask handlers are the same
                        // for both.
                        onMapLocationSuccess();
                    })
                    .onDenied(() -> {
                        onLocationDenied();
                    })
                    .onPermanentlyDenied(() -> {
                        onLocationNeverAsk();
                    });

            // Logged once per call and before request(), so the event marks the flow starting, not
            // the user's answer.
            trackSeatEvent("soft_popup_exp", "");

        } else {
            originSource = "boarding point";


            permissionHandler
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .requestCode(99)
                    .purpose("boarding point")
                    .showRationale(true)
                    .onGranted(() -> {
                        onLocationSuccess();
                    })
                    .onDenied(() -> {
                        onLocationDenied();
                    })
                    .onPermanentlyDenied(() -> {
                        onLocationNeverAsk();
                    });
            trackSeatEvent("soft_popup_exp", "");
        }

        // Runs last so the permission, purpose and all three callbacks are attached before the
        // prompt can appear.
        permissionHandler.request();
    }

}
