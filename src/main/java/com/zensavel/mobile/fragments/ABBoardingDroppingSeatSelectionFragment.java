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
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.zensavel.mobile.utils.CustomDialog;
import com.zensavel.mobile.utils.CustomDialogBackToSeat;
import com.zensavel.mobile.utils.DistanceUtils;
import com.app.abhibus.R;
import java.text.DateFormat;
import java.util.Collections;
import java.text.ParseException;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.animation.AnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.utils.dialogutil.BottomSheetDialogBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import java.util.Arrays;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import android.view.Gravity;
import android.widget.Toast;
import android.os.CountDownTimer;
import com.squareup.picasso.Picasso;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.graphics.Paint;
import java.util.Map;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.inputmethod.InputMethodManager;
import com.zensavel.mobile.adapter.BoardingPointAdapter4;
import com.zensavel.mobile.datamodel.ABInsuranceDetails;
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.AbInsurance;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import android.widget.GridView;
import com.zensavel.mobile.utils.ABKUtil;
import androidx.annotation.NonNull;
import com.zensavel.mobile.adapter.BusPhotosAdapter;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import com.zensavel.mobile.utils.ToolTipUtil;
import android.util.DisplayMetrics;
import android.view.inputmethod.EditorInfo;
import androidx.lifecycle.ViewModelProvider;
import android.view.MenuItem;
import com.google.android.gms.location.LocationServices;

/**
 * An activity that implements the seat selection, API, map, marker and permission-related
 * listeners itself. This lets one instance be registered as the callback for all of them.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener,ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2,
        ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener,  OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, ABSeatLayoutReturnJourneyBottomSheet.MapEventListener {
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
    public HashMap<String, List<ABBoardingOrDroppingInfo>> boardingPointGroups = new HashMap<>();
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
    private ArrayList<String> selectedSeatNumbers;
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
    private View bottomSheetLayout;
    private ArrayList<ABInfoOverlayResponse> infoOverlays = new ArrayList<>();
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
    private HashMap<String, List<ABBoardingOrDroppingInfo>> droppingPointGroups = new HashMap<>();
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
    private final BottomSheetDialog infoBottomSheet;
    private BottomSheetDialog amenitiesBottomSheet;
    private final BottomSheetDialog policyBottomSheet;
    private BottomSheetDialog offerBottomSheet;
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

    private String currentDateTime;
    private SwipeRefreshLayout swipeRefresh;
    String boardingDateTime;
    private RelativeLayout boardingMapLayoutB;
    LinearLayout onwardLayout;
    private LinearLayout seatInfoLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    LinearLayout returnLayout;
    LinearLayout boardingEmptyLayout;
    private ABCustomTextView boardingHeaderText;
    private RelativeLayout boardingNearbyHeader;
    private RelativeLayout dropLocationPermissionLayout;
    LinearLayout concessionHeaderLayout;
    private LinearLayout concessionContainer;
    private ABCustomTextView distanceText;
    private View dividerView;
    private ABCustomTextView mapHintText;
    private View seatIndicator;
    private ABCustomTextView boardingTabText;
    private LinearLayout cityPanel;
    private SearchView boardingSearch;
    private ABCustomTextView dropTabText;
    private LinearLayout cancellationPanel;
    private ABCustomTextView seatTabText;
    private LinearLayout addressPanel;
    private boolean isSeatMapReady;
    private ABCustomTextView cancellationText;
    private ImageView arrowImage;
    private ABCustomTextView amountLabel;
    private int seatCount;
    private ImageView arrowImage2;
    private ABCustomTextView seatDetailsText;
    private ImageView mapToggleIcon;
    private ImageView concessionCheckbox;
    private CardView boardingCard4;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2;
    private ABCustomTextView remarkText;
    private int maxSeatsAllowed;
    private LinearLayout footerLayout2;
    private BoardingPointAdapter boardingAdapter2;
    private LinearLayout droppingPanel2;
    private BoardingPointAdapter boardingAdapter3;
    private ABCustomTextView concessionTypeText;
    private BoardingPointAdapter2 boardingAdapter4;
    private RecyclerView recyclerView;
    private BoardingPointAdapter2 droppingAdapter3;
    private LinearLayout seniorCitizenLayout;
    private RecyclerView boardingRecycler;
    private ArrayList<String> droppingGroupTitles;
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
    private boolean isHardPopupShown;
    private boolean animationRunning;
    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator = Comparator.comparing(ABBoardingOrDroppingInfo::getPlaceTimeTwfFormat, Comparator.nullsFirst(Comparator.naturalOrder()));
    private String selectedSeatNo;
    private boolean boardingPanelVisible;
    private boolean boardingMapExpanded;
    LinearLayout detailContainer;
    private ArrayList<ABAmenities> amenities;
    private RelativeLayout overlayLayout;
    private LinearLayout pickupDropLayout;
    private HashMap<String, String> fareCounts;
    private RelativeLayout journeyDetailLayout;
    private int selectedSlotPosition;
    private LinearLayout boardingDroppingLayout;
    private ABCustomTextView firstTabText;
    private ABCustomTextView eveningLabel;
    private GridLayout seatGrid;
    private LinearLayout legendColumnPanel;
    private LinearLayout columnPanel;
    private ABCustomTextView arrivalTimeLabel;
    private LinearLayout boardingPointLayout;
    private List<String> lowerDeckSeatNos;
    private ABCustomTextView busTypeTag;
    private LinearLayout droppingPointLayout;
    private List<String> lowerSeatNumbers;
    private ArrayList<Item> itemRowA;
    private ArrayList<Item> seatItems;
    private ArrayList<String> pointDescriptionList;
    private ABCustomTextView contactLabel;
    private boolean boardingChosen;
    private ArrayList<ABInfoOverlayResponse> infoOverlayList;
    private ImageView expandImage;
    private ArrayList<String> selectedSeats2;
    private LinearLayout unlockLayout;
    private ABBoardingOrDroppingInfo selectedBoardingInfo;
    private ABInfoOverlayResponse infoMessage;
    private int selectedSeatCount2;
    private LinearLayout bottomSheetCompleteLayout;
    private ImageView dropExpandMapImage;
    private CardView busInfoCard;
    private ABSeatListResponse cachedSeatListResponse;
    private ArrayList<ABBoardingOrDroppingInfo> allPoints;
    private ABCustomTextView headerTitleText;
    private ABInfoOverlayResponse activeInfoOverlay;
    private ABInfoOverlayResponse concessionMessage;
    private ABCustomTextView seatLayoutText;
    private LinearLayout legendLayout2;
    boolean firstLoad = true;
    private boolean dropMapEnabled;
    private ArrayList<String> passengerTitles;
    private boolean hasPrimaryPanel;
    private int currentSeatCount;
    private boolean ttdSelected;
    private String busRouteKey;
    private boolean darshanSlotSelected;
    private boolean darshanAdjustPending;
    public CardView boardingCard2;
    LinearLayout emptyStateLayout;
    private BoardingPointAdapter2 droppingAdapter2;
    private boolean isBoardingListVisible;
    private LinearLayout bottomLayout;

    private LinearLayout buttonBar;
    private Button bookButton;
    private LinearLayout bookingPanel;
    private LinearLayout seatPanel;
    private RelativeLayout headerLayout;
    private boolean isDroppingMode;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2;
    private EditText concessionInput;
    private Button continueButton;
    private ABCustomTextView routeTitleText;
    private ABCustomTextView stopContactLabel;
    private boolean isPermissionRequested, droppingVisited, awaitingReturn;

    private String onwardApi;
    private boolean seatLoadFailed;
    private int selectedSeatCount3;
    /**
     * selectedSeatText and selectedSortKey hold the travel-time text built by
     * showTravelTimeSummary.
     */
    String selectedSeatText;
    String selectedSortKey;
    /**
     * boardingChosen guards dropping-list clicks against re-entry.
     */
    private boolean fareDisplayed;
    /**
     * Holds the location-permission outcome ("no" or "never ask") once one is chosen.
     */
    private String emptyString = "";
    private ArrayList<ABBoardingOrDroppingInfo> droppingList;
    private boolean droppingCardVisible;

    private boolean isGpsAvailable;

    private boolean locationRequested;
    private LinearLayout droppingPanel;
    private CardView droppingInfoCardContainer;
    private CardView boardingInfoCardContainer;
    private int screenHeight;
    private boolean autoSelectFare;
    String fareMode = "no";
    private boolean isNavigationPending;
    String currentPhoneNumber;
    private ImageView femaleIcon;
    private ImageView noIcon;
    private boolean concessionApplied;
    private ABCustomTextView bpDetails;
    private ABCustomTextView dpDetails;
    private LinearLayout extraInfoLayout;
    public boolean cancellationPolicyViewed;
    private ABCustomTextView noBoardingText;
    private StringBuilder pointNameBuilder;
    private Bundle fragmentBundle;
    private String boardingSearchKey;
    private ABprimeInfoDetails primeInfo;
    private ABSeatListResponse defaultSeatList;
    private boolean isDroppingEnabled;
    private ABSeatListResponse cachedSeatList;
    private String addressText;
    private LinearLayout footerButtonLayout;
    String defaultFlag = "1";
    private String boardingType;
    private float boardingLatitude;
    private float boardingLongitude;
    private float levyFeeTotal;
    private int currentPosition;
    private int lastClickedPosition;
    private BottomSheetDialog fourthSheetDialog;
    private Boolean amenitiesVisible;
    private Boolean fromPriceInsight;
    private boolean fromBoardingOverlay;
    private boolean isNavigatedToPassenger;

    private LinearLayout boardingLayout2;
    private String fareFilter;
    private boolean isBoardingSelected2;
    public ABCustomTextView boardingPointDesc;
    private LinearLayout boardingContainer2;
    private LinearLayout bottomPanelRight;
    private RelativeLayout contentLayout;
    private ABCustomTextView busStartTitleText;
    private ABCustomTextView boardingLabel;
    public CardView boardingInfoCard2;
    public CardView boardingInfoCard;
    private CardView lowerDeckCard;
    private String busKey;
    private LinearLayout boardingPanel;
    private String currentSeatCode;
    private String lastPinValue = "";
    private BottomSheetDialog bottomSheet2;
    private String collapseTime;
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
    private ABCustomTextView seatNumberText;
    LatLng selectedLatLng;
    private ABCustomTextView seatNumberLabel;
    private ABCustomTextView destinationLabel;
    private BoardingListViewModel viewModel;
    private ABCustomTextView concessionTitleView;
    private LinearLayout boardingLayout;
    private LinearLayout rtcBlockLayout;
    private ABCustomTextView amountText;
    private ABCustomTextView baseFare2Text;
    private LinearLayout leftPanel;
    public String boardingId;
    public String droppingPointId;
    private LinearLayout berthLayout;
    private LinearLayout bottomBarLayout2;
    private ImageView droppingIcon;
    private ABCustomTextView boardingPointText;
    public CardView boardingCard3;
    private ABCustomTextView seatNumberText2;
    private Marker pickupMarker;
    private BoardingPointAdapter droppingPointAdapter;
    private ImageView checkIcon;
    LinearLayout boardingListLayout2;
    private float touchEndY;
    private boolean boardingMapVisible;
    private final String dropTag = "drop";
    private boolean concessionsShown;
    private String currentDate;
    private boolean fareUpdated;
    private boolean isAreaGone;
    private boolean concessionApplied2;
    private int headerHeight;
	/**
	 * Holds "boarding point" or "drop point", whichever map was opened last.
	 */
	String pointType;
	private BottomSheetDialog bottomSheet;
	public boolean amenityViewed;
	private RelativeLayout boardingMapOverlayLayout;
	HorizontalScrollView horizontalScroller;
	private ScrollView mainScrollView;
	private ScrollView pointsScrollView;
	private LinearLayout summaryLayout;
	private boolean layoutLoaded;
	private ABCustomTextView fareText;
	private int selectedIndex;
	private ABCustomTextView journeyInfoText;
	private ExpandableListView expandableListView;
	private ABCustomTextView droppingNearbyText;
	private LinearLayout pointsLayout;
	private ABCustomTextView boardingNearbyText;
	/**
	 * Height of the last bitmap built by getSeatBitmap. Each call overwrites it.
	 */
	int bitmapHeight;
	private int scrollOffset;
	private boolean boardingPointSelected;
	private boolean droppingPointSelected;
	private boolean boardingMapOpened;
	private boolean droppingMapOpened;
	private boolean seatsLoaded;
	private boolean mapRequested;

    private String concessionName;
    private LinearLayout lowerLayout;
    private ABCustomTextView fareLabel;
    private LinearLayout boardingMapData;
    private ImageView closeDetailsImage;
    private ABCustomTextView nightLabel;
    private ImageView boardingLocationMarker;
    private GridLayout upperSeatLayout;
    private ABCustomTextView mapLabel;
    private GridLayout seatLayout;
    private LinearLayout errorLayout;
    private LinearLayout legendsLayout;
    private ABCustomTextView seatPriceTag;
    private LinearLayout farePanelLayout;
    public ABCustomTextView changeText;
    private ABCustomTextView errorMessageText;
    private ABCustomTextView addressLabel;
    private ScrollView seatScrollView;
    private LinearLayout bottomActionLayout;
    private Button confirmButton;
    private String selectedTravelDate;
    private ImageView primeFailureImage;
    private RelativeLayout boardingOverlayLayout;
    private LinearLayout containerPanel;
    private ABCustomTextView serviceTaxTitleRtcText;
    String destinationCode;
    private ExpandableListView pointsExpandableList;
    private ABCustomTextView baseFare2RtcTitleText;
    private ABCustomTextView reservationLevyFeeTitleRtcText;
    private CardView cardSummary;
    private CardView cardInfo;
    private LinearLayout extraInfoRow;
    boolean isRefreshing = false;
    boolean isRouteLoaded = false;
    boolean isInitialized = false;
    private int photoIndex;
    private boolean editClicked;
    private String onwardFlag;
    private String returnFlag;
    private final Comparator<ABBoardingOrDroppingInfo> pointComparator = Comparator.comparing(ABBoardingOrDroppingInfo::getPlaceTimeTwfFormat, Comparator.nullsFirst(Comparator.naturalOrder()));
    private boolean isBoardingPanelVisible;
    private boolean isLowerDeckHidden;
    private final boolean isGuestCheckout = false;
    private boolean isReturnFlow;
    private ABCustomTextView boardingTimeLabel;
    LinearLayout boardingDetailsLayout;
    private LinearLayout otherConcessionLayout;
    LinearLayout concessionLayout2;
    private ImageView closeIcon;
    private ABCustomTextView arrivalLabel;
    private ABCustomTextView busTypeLabel;
    public ABCustomTextView droppingSelectButton;
    public ABCustomTextView boardingSelectButton;
    private ViewPager pagerView;
    private LinearLayout changeDroppingLayout;
    private String boardingKey;
    String selectionMode;
    private ABCustomTextView arrivalTimeTag;
    private int selectedPointIndex;
    private BottomSheetDialog concessionBottomSheet;
    private boolean fareRecalcPending;
    private ABCustomTextView serviceChargeText;
    private ABCustomTextView morningLabel;
    private ABCustomTextView levyFeeView;
    public ABCustomTextView concessionHighlightText;
    private ABCustomTextView dropLabel;
    private ABCustomTextView concessionFeeRtcText;
    private ABCustomTextView concessionTitleRtcText;
    private ABCustomTextView pointTimeLabel;
    private ABCustomTextView bottomFareText;
    private LinearLayout cityNameLabel;
    private ABCustomTextView originalFareText;
    private ABCustomTextView routeNameLabel;
    private ABCustomTextView baseFare2RtcText;
    private ABCustomTextView amountRtcText;
    private ABCustomTextView stopAddressLabel;
    private LinearLayout concessionContentLayout;
    private ABCustomTextView busTypeView;
    private ABCustomTextView serviceFeeRtcText;
    private ABCustomTextView serviceTaxRtcText;
    private int seatsCount;
    private TableRow headerRow;
    private TableRow dataRow;
    private ABCustomTextView amountRtcText2;
    private ABCustomTextView seatListView;
    private boolean isSeatSelectionEnabled;
    private final int maxFareCount = 0;
    private float discountedBaseFare2;
    private float grandTotal;
    private float discountedGrandTotal;
    private float grossTotal;
    private float discountedGrossTotal;
    private int femaleSeatCount;
    private ABCustomTextView applyConcessionButton;
    LinearLayout droppingDetailsLayout;
    private LinearLayout selectionSummaryLayout;
    ViewPager detailsPager;
    private ABCustomTextView boardedText;
    private ABCustomTextView boardingChangeText;
    private ABCustomTextView boardingNameText;
    private ABCustomTextView landmarkBoardingText;
    private ABCustomTextView timeText;
    private ABCustomTextView droppingHeaderText;
    private int currentPage;
    private ABCustomTextView droppingInfoText;
    public CardView boardingListCard;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPointList;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPointList;
    private LinearLayout droppingSelectionLayout;
    private LinearLayout boardingSelectionLayout;
    private RecyclerView nearbyBoardingRecycler;
    private String selectedDate;
    private int selectedOnwardBoardingPositions;
    private int selectedOnwardDroppingPositions;
    private boolean emptyData;
    private boolean selectionStarted;
    private boolean updateFromSeatLayout;
    private boolean mapInitialized;

    private LinearLayout bottomActionPanel;
    private LinearLayout passengerPanel;
    private LinearLayout busPhotosLayout;
    private LinearLayout infoLayout;
    private LinearLayout detailsLayout;
    private ABCustomTextView boardingTextView;
    public CardView detailsCard;
    private CardView cancellationCard;
    private TextView headerTextView;
    private RecyclerView busPhotosRecycler;
    private boolean detailsOpened;
    private Boolean detailsVisible;
    public ABCustomTextView droppingTabText;
    public ABCustomTextView footerLeftText;
    public ABCustomTextView footerButtonText;
    public CardView amenityCard;
    public CardView busCard;
    private ArrayList<ImageView> viewList;
    private CardView cardSeats;
    private ABTopOperatorResponse topOperatorResponse;
    private ABTopOperatorResponse selectedOperatorResponse;
    private ABSeatListResponse otherSeatListResponse;
    private ABCustomTextView totalDroppingLabel;
    private CardView addressCard;
    private boolean[] seatOccupied;
    private CardView operatorCard;
    private CardView ratingCard;
    private LinearLayout extraInfoRowBoarding;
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
    private boolean upperDeckVisible;
    private boolean boardingListVisible;
    private TextView amenitiesHeader;
    private RecyclerView boardingRecyclerView;
    LinearLayout resultsPanel;
    LinearLayout boardingSection;
    LinearLayout cancellationSection;
    private ABBoardingOrDroppingInfo selectedDroppingInfo;
    /**
     * selectedSeatCount2 is used by displaySeatLayout as the index of the last seat entry matched
     * to a grid cell. bookedCountC accumulates seats whose fifth field is "N".
     */
    private int dividerRow, lowerDeckOffset, bookedCountC;
    private ImageView infoIcon;
    private ABCustomTextView loadingText;
    private boolean photoViewerOpened;
    private boolean locationPrompted;
    private boolean deckSwitched;
    private String routeKey;
    /**
     * This starts as the string "no", not a boolean.
     */
    String selectionFlag = "no";
    private ArrayList<SafteyImageItemResponse> safetyImages1;
    private boolean isBoardingConfirmed = false;
    private EditText catCardEditText;
    private BottomSheetDialog bottomSheetDialog;
    public boolean infoClicked;
    private LinearLayout seatBottomLayout;
    private boolean isSearched;
    /**
     * These flags hold the strings "yes" or "no" rather than booleans because they are sent to
     * analytics exactly as stored. Each starts at "no".
     */
    String boardingLocationChanged = "no";
    private String selectionOption = "";
    private String popupOriginSource = "";
    private ABCustomTextView seatHintText;
    private boolean amenitiesAvailable = false;
    private boolean hasRestPoints;
    private boolean socialDistanceShown;
    private int directionCount;
    private boolean isOnModifyFlow;
    private ABCustomTextView ladiesSeatCheckText;
    private ArrayList<SafteyImageItemResponse> safetyImages2;
    private int previousSeatCount;
    private ImageView socialDistanceImage;
    private LinearLayout socialDistanceLayout;
    private ABCustomTextView socialDistanceSubTitleText;
    private ABCustomTextView socialDistanceNote;
    private boolean boardingVisited;
    private LinearLayout bottomPanel;
    private ABCustomTextView socialDistanceTitle;
    private boolean adjustDarshanSlot;
    private final boolean hasTicketDefaults = false;
    private ImageView mapIconA;
    LinearLayout transitionLayout;
    private boolean overlayVisible, seatRequestPending;
    private ABCustomTextView detailHeaderTextView;
    LinearLayout detailLayout;
    private ABCustomTextView closeTextView;
    private ConstraintLayout containerLayout;
    private LinearLayout concessionFormLayout;
    private LinearLayout concessionInfoLayout;
    private LinearLayout selectedPointsLayout;
    private RelativeLayout headerRelativeLayout;
    private EditText seniorCitizenAgeEditText;
    private EditText ageProofEditText;
    private ImageView singleLadyStatusIcon;
    private LinearLayout seatLegendLayout;
    private Animation viewAnimation;
    private LinearLayout infoOverlayLayout;
    private boolean isDetailLayoutOpened;
    private LinearLayout fareSummaryLayout;
    private LinearLayout ttdCheckBoxLayout;
    private ABCustomTextView totalFareTextView;
    private LinearLayout ttdDarshanContainer;
    public CardView droppingPointCard;
    private ImageView singleLadyCheckBox;
    private ExpandableListView boardingPointsListView;
    private LinearLayout bottomContainer;
    private AlertDialog alertDialog;
    private ABSeatListResponse regularSeatListResponse;
    private CardView proceedCard;
    private ABSeatListResponse singleLadySeatListResponse;
    private String isSingleLady;
    private CardView boardingPointCard;
    boolean showSeatLegend = false;
    private float fareAmount;
    private float extraFareAmount;
    private boolean keepBoardingCard;
    private boolean keepDroppingCard;
    private boolean isSingleLadySelected;
    private final Comparator<ABBoardingOrDroppingInfo> boardingPointComparator = Comparator.comparing(ABBoardingOrDroppingInfo::getPlaceTimeTwfFormat, Comparator.nullsFirst(Comparator.naturalOrder()));
    private boolean ttdEditClicked;
    private boolean ttdSheetOpened;
    private boolean ttdEnabled;
    private boolean boardingTabClicked;
    private boolean seatTabClicked;
    private boolean mapReady;
    LinearLayout proceedExtra;
    private String description;
    private ABCustomTextView onwardJourneyText;
    private ABCustomTextView noOfRestPoints;
    private LinearLayout lowerMainLayout;
    private LinearLayout fareRTCLayout;
    LinearLayout detailFareLayout;
    private String sortOrder;
    private ABCustomTextView bottomSheetButtonText;
    private LinearLayout upperMainLayout;
    LinearLayout selectedBoardingDroppingLayout;
    LinearLayout selectedDroppingLayout;
    private ABCustomTextView servicechargeTitleText;
    private RelativeLayout showDropMapLayout;
    private LinearLayout catcardLayout;
    LinearLayout seatLegendsCloseLayout;
    private ABCustomTextView servicechargeText;
    ViewPager safetyImagesPager;
    private RelativeLayout showMapLayout;
    private LinearLayout bottomSheetTabsLayout;
    LinearLayout seatLegendCollapseView;
    private ABCustomTextView lowerTxt;
    private LinearLayout ladiesSeatLayout;
    private LinearLayout safetyItemLayout;
    LinearLayout seatLegendExpandView;
    private ABCustomTextView upperText;
    private ListView restPointsListView;
    private LinearLayout doneLayout;
    private RelativeLayout busPhotosImageDialogLayout;
    private EditText seniorCitizenAgeInput;
    LinearLayout ttdDarshanLayout;
    private ABCustomTextView ttdDarshanSlotText;
    private ABCustomTextView lowerSelectedSeatCount;
    private LinearLayout cancelLayout;
    private ImageView dropCloseDetails;
    private RelativeLayout locationPermissionLayout;
    private EditText seniorCitizenProofInput;
    private ABCustomTextView servicetaxText;
    private ABCustomTextView upperSelectedSeatCount;
    private ABCustomTextView servicetaxTitleText;
    private ABCustomTextView changeBoardingPoint;
    private LinearLayout cancellationLayout;
    private Button seniorCitizenButton;
    LinearLayout singleLadyLayout;
    private ABCustomTextView droppingCityTextView;
    private ImageView ladiesSeatSwitchImage;
    private Button catCardButton;
    private GridLayout upperSleeperGridLayout;
    private LinearLayout concessionHorizontalScrollLayout;
    private ABCustomTextView droppingTimeTextView;
    private GridLayout lowerSleeperGridLayout;
    private LinearLayout seatTypesLayout;
    private ABCustomTextView changeDroppingTextView;
    private LinearLayout seatMainLayout;
    private ABCustomTextView tollFeeTitleRtcText;
    private View dropTabIndicator;
    private LinearLayout termsConditionsDetailLayout;
    private ABCustomTextView tollFeeRtcText;
    public ABCustomTextView droppingPointDesc;
    private LinearLayout serviceTaxRtcLayout;
    private ABCustomTextView selectSeatButton;
    private ABCustomTextView travelsNameText;
    private Toolbar mainToolbar;
    private LinearLayout infoListLayout;
    private LinearLayout reservationLayout;
    private ABCustomTextView returnAmountTitleText;
    private LinearLayout passengerInfoButton;
    private LinearLayout toolTipRootLayout;
    private ABCustomTextView journeyTypeDateText;
    private LinearLayout detailsLayoutButton;
    private String seatTypeFilter;
    private LinearLayout detailCloseLayout;
    private ArrayList<Item> seatRowItems;
    private ABCustomTextView sourceDestinationText;
    private AppBarLayout appBar;
    private LinearLayout upperTextLayout;
    private ABCustomTextView primeFailureTitleText;
    public boolean boardingSelected;
    private LinearLayout lowerTextLayout;
    private ABCustomTextView imageCountText;
    private ABCustomTextView dateTextView;
    public boolean droppingSelected;
    private LinearLayout ttdEditLayout;
    private ABCustomTextView baseFare2TitleText;
    private LinearLayout dynamicBlockMessageLayout;
    HorizontalScrollView seatLayoutScrollView;
    public boolean seatsSelected;
    private LinearLayout dynamicBlockMessageInBottomSheetLayout;
    private ABCustomTextView selectedSeatBottomSheetText;
    private LinearLayout boardingListContainer;
    private FusedLocationProviderClient locationClient;
    private ImageView mapIcon;
    private int countBookings;
    private boolean routeInfoPending;
    private boolean droppingSelectionMade;
    private String serviceDuration;
    private int safetyImagePosition;
    private boolean seatsRequested;
    private boolean safetyEnabled;
    private LinearLayout boardingContainer;
    private int selectedTabIndex;
    public MapView mapView;
    private ABCustomTextView detailTextView;
    private CardView droppingInfoCard;
    private CardView summaryCard;
    private CardView infoCard;
    private ABTopOperatorResponse operatorResponse;
    private boolean hasAlternateDate;
    private LinearLayout topBar;
    private CardView seatsCard;
    private boolean hasPendingUpdate;
    private String boardingText;
    private boolean isGoogleDataLoaded;
    private boolean isApiDataLoaded;

    // Declared for the names onCreate binds and the methods read; the parts assigned or read them
    // without a declaration of their own.
    private View bottomsheet;
    private TextView doneButton;
    private View doneButtonLarge, cancellationButton, seatLayoutView, dimLayout, concessionTtdCheckBox;
    private View retryButton, allowButton, dropAllowButton, hideMapButton, hideDropMapButton;
    private ABCustomTextView singleLadyText, seatMessageText, totalFareBottomSheetText, travelTimeText, travelTypeText, travelNameText, edgeMsgText;
    private ABCustomTextView totalSeatsText, selectedSeatsText, totalBaseFareText, totalTitleText, infoMsgText, dropInfoMsgText, cancelPolicyText, termsTitleText, serviceFeeTitleRtcText;
    private CardView mapViewCard, dropMapViewCard, seatTypesSpinnerCard, upperBgCard, lowerBgCard, boardingSearchCard, droppingSearchCard, boardingDetailsCard, droppingDetailsCard;
    private ImageView ttdEditIcon, expandMapImage, socialDistanceCloseImage, boardingDroppingArrow1, boardingDroppingArrow2, shareImageView;
    private LinearLayout mainFilterLayout, primeFailureLayout, droppingLayout, seatCompleteLayout, boardingDroppingSeatLayout, seatMessageLayout, filterListLayout;
    private LinearLayout boardingSelectionMapLayout, droppingSelectionMapLayout, detailCompleteLayout, seatLegendDetail, restPointsLayout, concessionFeeLayout, edgeOfferMsgLayout;
    private LinearLayout seatLegendContainer, seatFooterLayout, pointsMapLayout, seatHeaderLayout, seatSelectionContainer, droppingListContainer;
    private TableRow serviceTextRow, serviceChargeTextRow;
    private RecyclerView alertDialogRecycler;
    private ScrollView seatUpperScrollView;
    private ViewPager busImagesPager;
    private Animation bottomUpAnimation;
    private boolean isFromPriceInsight, isFromResumeBooking, seatLegendsExpanded, seatScrollTrackingDisabled, isDroppingClickLocked, isRefreshPending;
    private Boolean mapVisible = Boolean.FALSE;
    private ABTopOperatorResponse onwardTopOperatorResponse, returnTopOperatorResponse;
    private String returnServiceNumber, serviceApi;
    private Bundle savedState;
    private String droppingEventBundle = "";
    private ArrayList<ABBoardingOrDroppingInfo> allDroppingPoints = new ArrayList<>();
    private BoardingPointAdapter droppingPointsAdapter;
    // Index of the fare chip picked in the fare filter row; -1 while "All" is picked.
    private int selectedFareIndex = -1;
    private ArrayList<ImageView> selectedSeatViews = new ArrayList<>();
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
                    .setPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setRequestCode(99)
                    .setSource("dropping point")
                    .setShowRationale(true)
                    .onGranted(() -> {
                        // A dropping grant goes to onMapLocationSuccess, while the boarding branch
                        // uses onLocationSuccess. The denial and never-ask handlers are the same
                        // for both.
                        onMapLocationSuccess();
                    })
                    .onDenied(() -> {
                        showSeatLayoutPanelPermissionDenied();
                    })
                    .onNeverAsk(() -> {
                        onLocationNeverAsk();
                    });

            // Logged once per call and before request(), so the event marks the flow starting, not
            // the user's answer.
            trackSeatEvent("soft_popup_exp", "");

        } else {
            originSource = "boarding point";


            permissionHandler
                    .setPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .setRequestCode(99)
                    .setSource("boarding point")
                    .setShowRationale(true)
                    .onGranted(() -> {
                        onLocationSuccess();
                    })
                    .onDenied(() -> {
                        showSeatLayoutPanelPermissionDenied();
                    })
                    .onNeverAsk(() -> {
                        onLocationNeverAsk();
                    });
            trackSeatEvent("soft_popup_exp", "");
        }

        // Runs last so the permission, purpose and all three callbacks are attached before the
        // prompt can appear.
        permissionHandler.request();
    }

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

                showBoardingMap(false);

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
        if (boardingAdapter4.getGroupMap() == boardingPointGroups) {
            boardingSearch.setQueryHint(getResources().getString(R.string.boarding_point_prompt));
        }

        if (droppingAdapter3.getGroupMap() == droppingPointGroups) {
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
            boardingAdapter2 = boardingListAdapter = new BoardingPointAdapter(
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

            boardingAdapter3 = droppingListAdapter = new BoardingPointAdapter(this, R.layout.row_boardngdropnglist,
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

    /**
     * Normalizes the accommodation dates only when the start date, the end date and the
     * accommodation list are all present and non-empty. In every other case the same instance is
     * returned unchanged, so callers can always use the result in place of the argument.
     */
    private TTDDarshanSlotInfo adjustAccommodationDates( TTDDarshanSlotInfo ttdInfo)
    {
        if ((ttdInfo.getTtdAccStartDate()!=null&&ttdInfo.getTtdAccStartDate().length()>0)&&(ttdInfo.getTtdAccEndDate()!=null&&ttdInfo.getTtdAccEndDate().length()>0)&&ttdInfo.getTtdAccommodationList()!=null&&ttdInfo.getTtdAccommodationList().size()>0)
        {
            return appUtils.prepareTtdAccommodation(ttdInfo);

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
                        calendar = appUtils.parseCalendar(appUtils.getServerDate(), "yyyy-MM-dd");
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
                if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))){
                    busTypeTag.setText(appUtils.getSourceOfSelection()+": ");
                }else {
                    if(appUtils.getRDate()!= null && appUtils.getRDate().length()>0){
                        busTypeTag.setVisibility(View.VISIBLE);
                        busTypeTag.setText(appUtils.getSourceOfSelection()+": ");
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
                        journeyDateText.setText(appUtils.formatDate("yyyy-MM-dd HH:mm", "EEE dd MMM yyyy , HH:mm", boardingDateTime));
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
        renderSeatMap();
    }

    /**
     * When offline, the refresh spinner is stopped here, because no load will run to end it.
     */
    private void refreshSeatData()
    {
        if (appUtils.isOnline())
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
                ArrayList<String> subTitles = new ArrayList<>();
                subTitles.add(message);
                concessionMessage.setMessageSubTitle(subTitles);
                // The default title is applied only when the title is present but empty. A null
                // title is left as it is.
                if (concessionMessage.getMessageTitle()!=null&&concessionMessage.getMessageTitle().isEmpty())
                {
                    concessionMessage.setMessageTitle("Max seats exceeded");
                }
                showGenderRestrictionDialog(concessionMessage, seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))), "male");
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
    
    /**
     * Rebuilds the title as bold source, dim " to ", bold destination. Clearing the text first
     * stops repeated calls from stacking text.
     */
    private void showRouteSummary() {
        routeTitleText.setText("");
        SpannableString text4 = new SpannableString(searchData.getSourceName());
        text4.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text4.setSpan(new StyleSpan(Typeface.BOLD), 0, text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        routeTitleText.append(text4);
        SpannableString text5 = new SpannableString(" to ");
        text5.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.light_dim_color)), 0, text5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        routeTitleText.append(text5);
        SpannableString text6 = new SpannableString(searchData.getDestinationName());
        text6.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, text6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text6.setSpan(new StyleSpan(Typeface.BOLD), 0, text6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        routeTitleText.append(text6);


    }

    /**
     * Seat cap: a selected concession card's own passenger limit wins at once. Otherwise the
     * response's maxNumberOfSeats is used; a missing or empty one gives the cap loadSeatLayoutData
     * set for it (4 or 6), and no response gives 6. For example, cards [unselected, selected with
     * max 4] give 4; no card selected with "10" gives 10. A non-empty maxNumberOfSeats must be a
     * decimal integer string, or Integer.valueOf throws.
     */
    private int getMaxSeatsAllowed() {
        int maxSeatsAllowed = 6;
        if (seatListResponse != null && seatListResponse.getConcessionsList() != null && seatListResponse.getConcessionsList().size() > 0) {
            int concession_length = 0;
            for (ABConcessionDetails details : seatListResponse.getConcessionsList()) {
                if (details.iscardSelected()) {
                    maxSeatsAllowed = details.getMaxPassengersAllowed();
                    return maxSeatsAllowed;
                }
                concession_length++;
                // This runs only after the last card has been checked without finding a selected
                // one, so the loop falls back exactly as the no-concession branch does.
                if (concession_length == seatListResponse.getConcessionsList().size()) {
                    maxSeatsAllowed = (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && !seatListResponse.getMaxNumberOfSeats().isEmpty()) ? Integer.valueOf(seatListResponse.getMaxNumberOfSeats()) : seatListResponse != null ? this.maxSeatsAllowed : 6;
                    break;
                }
            }
        } else {
            maxSeatsAllowed = (seatListResponse != null && seatListResponse.getMaxNumberOfSeats() != null && !seatListResponse.getMaxNumberOfSeats().isEmpty()) ? Integer.valueOf(seatListResponse.getMaxNumberOfSeats()) : seatListResponse != null ? this.maxSeatsAllowed : 6;

        }
        return maxSeatsAllowed;
    }

    private void onBackButtonClick(View vw) {
        appUtils.hideKeyboard(this);
        onBackPressed();
    }

    private void showTravelTimeSummary() {
        // Cleared first for the same reason. The label reads start time, "- " arrival time, then
        // ", " and the rounded travel time.
        stopContactLabel.setText("");
        SpannableString text1 = new SpannableString(serviceDetails.getStartTimeTwfFormat() + " ");
        text1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.textcolor)), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setSpan(new StyleSpan(Typeface.BOLD), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stopContactLabel.append(text1);
        SpannableString text2 = new SpannableString("- " + serviceDetails.getArriveTimeTwfFormat());
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stopContactLabel.append(text2);

        // With a null travel time, the field selectedSeatText keeps whatever the previous call
        // left in it. A value that does not split into exactly three parts leaves it "", so only
        // ", " is appended.
        if (serviceDetails.getTravelTime() != null) {
            String sttime = String.valueOf(serviceDetails.getTravelTime());
			selectedSeatText = "";
			try {
				// Travel time comes as hh:mm:ss and is rounded to whole hours
				String[] ttime = sttime.split(":");
				if (ttime.length == 3) {
					if (!ttime[0].equalsIgnoreCase("00")) {
						if (!ttime[1].equalsIgnoreCase("00")) {
							// Worked examples: "05:30:00" gives "6hrs", "05:29:00" gives "05hrs",
							// "05:00:00" gives "05hrs" and "00:45:00" gives "0hrs". Only the
							// rounding-up branch parses the hour part, so only it drops a leading
							// zero.
							if (Integer.parseInt(ttime[1]) >= 30) {
								selectedSortKey = (Integer.parseInt(ttime[0]) + 1) + "hrs";
								selectedSeatText = selectedSeatText + selectedSortKey;
							} else {
								selectedSortKey = (ttime[0]) + "hrs";
								selectedSeatText = selectedSeatText + selectedSortKey;
							}
						} else {
							selectedSortKey = (ttime[0]) + "hrs";
							selectedSeatText = selectedSeatText + selectedSortKey;
						}
					} else {
						selectedSeatText = "0hrs";
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				selectedSeatText = "0hrs";
            }
        }

        text2 = new SpannableString(", " + selectedSeatText);
        text2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.loginOrTextColor)), 0, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stopContactLabel.append(text2);

    }

    private void resetFilterBackgrounds() {

        // Child 0 is skipped, and child i maps to fare index i - 1. Every child from index 1 on
        // must be a LinearLayout whose first child is also a LinearLayout, or the casts throw.
        // Only entries whose fare has no free seat left are greyed; the others keep their current
        // background.
        for (int i = 1; i < bottomPanel2.getChildCount(); i++) {
            LinearLayout topLayoutMain = (LinearLayout) bottomPanel2.getChildAt(i);
            LinearLayout topLayout = (LinearLayout) topLayoutMain.getChildAt(0);
            boolean isDiscountVisible = hasFareCount(i - 1);
            if (!isDiscountVisible) {
                topLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.filter_grey));
            }
        }
    }

    private boolean onBoardingChildClick(ExpandableListView expandableListView, View view,
                                         int groupPosition, int childPosition, long l) {
        // Ignore further clicks until the current selection has been handled
        if (!isSeatMapReady) {
            // isSeatMapReady works as a re-entry flag for this handler. It is cleared when the
            // dropping list is shown, in the final else, by loadSeatLayout, and on the
            // awaitingReturn path.
            isSeatMapReady = true;
            // This is a reference comparison. The map instance the adapter holds decides whether
            // the click is a boarding pick, so a map with equal content but a different instance
            // would not match.
            if (boardingAdapter4.getGroupMap() == boardingPointGroups) {
                {
                    ABBoardingOrDroppingInfo bData = boardingAdapter4.getChild(groupPosition, childPosition);
                    // A null child falls back to the first boarding point, so boardingPoints2 must
                    // be non-empty whenever the adapter can return null.
                    if (bData == null) {
                        bData = boardingPoints2.get(0);
                    }
                    setJourneyDateTime(bData, "boarding");
                    searchData.setBoardingMapId(bData.getPlaceId());
                    searchData.setBoardingName(bData.getPlaceName());
                    searchData.setBoardingTime(bData.getPlaceTimeTwfFormat());
                    if (bData.getLatlong() != null && !bData.getLatlong().isEmpty()) {
                        searchData.setBoardingLatLong(bData.getLatlong());
                    }
                    if (bData.getDistance() != null && !bData.getDistance().isEmpty()) {
                        searchData.setBoardingDistance(bData.getDistance());
                    }
                    searchData.setBoardingLandmark(bData.getLandMark());
                    if (bData.getDT() != null) {
                        boardingDateTime = bData.getDT();
                    }
                    if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        trackSeatEvent("bus_boarding_return", journeyDate);
                    } else {
                        trackSeatEvent("bus_boarding_onward", journeyDate);
                    }
                    analyticsParams = new HashMap<>();
                    analyticsParams.put("Category", "Bus_Search-Apsrtc");
                    analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
                    analyticsParams.put("Label", "Users select their boarding point for apsrtc");
                    appUtils.trackGaEvent("Boarding Point", analyticsParams);
                    showBoardingLanding();
                    // With droppingPoints null, neither the dropping list nor the seat panel is
                    // shown.
                    if (droppingPoints != null) {
                        if (droppingPoints.size() > 0) {
                            droppingAdapter2.updateData(droppingPointGroups, "", droppingGroupTitles, getString(R.string.dropping_promt));
                            droppingAdapter2.notifyDataSetChanged();
                            boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            dropTabText.setTypeface(appUtils.getRegularTypeface());
                            seatTabText.setTypeface(appUtils.getRegularTypeface());
                            updateSeatTabStyle(boardingTabText, true, "boarding");
                            updateSeatTabStyle(seatTabText, false, "seat");
                            boardingTabIndicator.setVisibility(View.VISIBLE);
                            dividerView.setVisibility(View.GONE);
                            seatIndicator.setVisibility(View.INVISIBLE);
                            concessionLayout.setVisibility(View.GONE);
                            bottomPanel2.setVisibility(View.GONE);
                            seatInfoLayout.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.VISIBLE);
                            arrowImage.setVisibility(View.GONE);
                            droppingSearchView.setQuery("", true);
                            droppingSearchView.setQueryHint(getResources().getString(R.string.dropingpoint_promt));
                            isSeatMapReady = false;
                            droppingAdapter2.notifyDataSetChanged();
                            appUtils.hideKeyboard(this);

                        } else {
                            // With no dropping points, the trip's destination is stored as the
                            // dropping point and the flow goes straight to the seat panel,
                            // skipping the dropping tab.
                            searchData.setDroppingMapId(searchData.getDestinationId());
                            searchData.setDroppingName(searchData.getDestinationName());
                            searchData.setDroppingLandmark(searchData.getDroppingLandmark());
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                                trackSeatEvent("bus_dropping_return", journeyDate);
                            } else {
                                trackSeatEvent("bus_dropping_onward", journeyDate);
                            }
                            analyticsParams = new HashMap<>();
                            analyticsParams.put("Category", "Bus_Search-Apsrtc");
                            analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                            analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                            appUtils.trackGaEvent("Droping Point", analyticsParams);
                            boardingTabText.setTypeface(appUtils.getRegularTypeface());
                            dropTabText.setTypeface(appUtils.getLightTypeface());
                            seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            updateSeatTabStyle(boardingTabText, false, "boarding");
                            updateSeatTabStyle(seatTabText, true, "seat");
                            boardingTabIndicator.setVisibility(View.INVISIBLE);
                            dividerView.setVisibility(View.INVISIBLE);
                            seatIndicator.setVisibility(View.VISIBLE);
                            seatPanel.setVisibility(View.VISIBLE);
                            concessionLayout.setVisibility(View.VISIBLE);
                            seatInfoLayout.setVisibility(View.VISIBLE);
                            setBoardingSectionVisibility(Boolean.FALSE);
                            bottomPanel2.setVisibility(View.VISIBLE);
                            footerLayout2.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.GONE);
                            seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                        }
                    }

                }
            } else if (droppingAdapter2.getGroupMap() == droppingPointGroups) {
                // This branch handles a dropping pick coming through the boarding handler. Unlike
                // onDroppingChildClick, it also stores the dropping coordinates.
                ABBoardingOrDroppingInfo dData = droppingAdapter2.getChild(groupPosition, childPosition);
                if (dData == null) {
                    dData = droppingPoints.get(0);
                }
                setJourneyDateTime(dData, "dropping");
                searchData.setDroppingMapId(dData.getPlaceId());
                searchData.setDroppingName(dData.getPlaceName());
                searchData.setDroppingLandmark(dData.getLandMark());
                searchData.setEndTime(dData.getPlaceTimeTwfFormat());
                if (dData.getLatlong() != null) {
                    searchData.setDroppingLatLong(dData.getLatlong());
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
                // When awaitingReturn is set, the seat layout is not loaded; the flow moves on
                // with the chosen points.
                if (awaitingReturn) {
                    isSeatMapReady = false;
                    appUtils.hideKeyboard(this);
                    proceedToNextScreen();
                } else {

                    // Offline, the screen is left as it is.
                    if (appUtils.isOnline()) {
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
                        setBoardingSectionVisibility(Boolean.FALSE);
                        bottomPanel2.setVisibility(View.VISIBLE);
                        seatPanel.setVisibility(View.VISIBLE);
                        footerLayout2.setVisibility(View.GONE);
                        droppingPanel2.setVisibility(View.GONE);


                        seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                        loadSeatLayout();
                    }
                }

            } else {
                isSeatMapReady = false;
            }
        }
        return false;
    }

    private void showSeatLayoutPanelPermissionDenied(){
        if (permissionHandler != null) {
            permissionHandler.hideDialog();
            permissionHandler.resetCallbacks();
        }
        // emptyString records the permission outcome, here "no", before the popup event is
        // tracked.
        emptyString = "no";
       trackSeatEvent("os_popup_click","");
        Log.d("BDSeatSelectionFragment","LocationDenied");
    }
    private boolean onDroppingChildClick(ExpandableListView expandableListView, View view,
                                         int groupPosition, int childPosition, long l) {
        // Ignore further clicks until the current selection has been handled
        if (!boardingChosen) {
            // boardingChosen is the re-entry flag for dropping-list clicks. In this method it is
            // cleared only on the awaitingReturn path or when the adapter is not showing dropping
            // groups.
            boardingChosen = true;
            if (droppingAdapter2.getGroupMap() == droppingPointGroups) {
                {
                    ABBoardingOrDroppingInfo dData = droppingAdapter2.getChild(groupPosition, childPosition);
                    // A null child falls back to the first dropping point, so droppingPoints must
                    // be non-empty in that case.
                    if (dData == null) {
                        dData = droppingPoints.get(0);
                    }
                    setJourneyDateTime(dData, "dropping");
                    searchData.setDroppingMapId(dData.getPlaceId());
                    searchData.setDroppingName(dData.getPlaceName());
                    searchData.setDroppingLandmark(dData.getLandMark());
                    searchData.setEndTime(dData.getPlaceTimeTwfFormat());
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
                    if (awaitingReturn) {
                        boardingChosen = false;
                        appUtils.hideKeyboard(this);
                        proceedToNextScreen();
                    } else {

                        if (appUtils.isOnline()) {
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
                            setBoardingSectionVisibility(Boolean.FALSE);
                            bottomPanel2.setVisibility(View.VISIBLE);
                            seatPanel.setVisibility(View.VISIBLE);
                            footerLayout2.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.GONE);

                            seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
                            loadSeatLayout();
                        }
                    }
                }
            } else {
                boardingChosen = false;
            }
        }
        return false;
    }

    /**
     * Unlike the denied path, this path records the outcome and tracks the event only when a
     * handler exists.
     */
    private void onLocationNeverAsk(){
        if (permissionHandler != null) {
            permissionHandler.hideDialog();
            permissionHandler.resetCallbacks();

            emptyString = "never ask";
            trackSeatEvent("os_popup_click","");
            Log.d("BDSeatSelectionFragment","LocationNeverAsk");
        }
    }
    
    /**
     * Builds and sends the seat layout request. seatLayoutRequest is reused across calls, so any
     * field skipped because its source is null keeps the value from the previous load.
     */
    private void loadSeatLayout() {
		// Pull-to-refresh is switched off while the layout loads; the offline branch switches it
		// back on.
		swipeRefresh.setRefreshing(false);
		swipeRefresh.setEnabled(false);
		// Clearing the boarding-click flag here lets the boarding list respond again once the seat
		// panel is up.
		isSeatMapReady = false;
		// RTC services are queried between the chosen boarding and dropping ids; other services
		// between the searched source and destination ids.
		if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
			if (searchData != null && searchData.getDroppingMapId() != null) {
				seatLayoutRequest.setDestinationId(searchData.getDroppingMapId());
			}

			if (searchData != null && searchData.getBoardingMapId() != null) {
				seatLayoutRequest.setSourceId(searchData.getBoardingMapId());
			}
		} else {
			if (searchData != null && searchData.getDestinationId() != null) {
				seatLayoutRequest.setDestinationId(searchData.getDestinationId());
			}
			if (searchData != null && searchData.getSourceId() != null) {
				seatLayoutRequest.setSourceId(searchData.getSourceId());
			}
		}

        if (searchData != null && searchData.getJDate() != null) {
            seatLayoutRequest.setJdate(searchData.getJDate());
        }

        // A return journey overrides jdate with the return date and sets isReturnJourney to "1".
        // If the selection source is neither onward nor return, isReturnJourney is not touched
        // here.
        if (searchData != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
            seatLayoutRequest.setIsReturnJourney("0");
            seatLayoutRequest.setJdate(searchData.getJDate());
        } else if (searchData != null && appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
            seatLayoutRequest.setIsReturnJourney("1");
            seatLayoutRequest.setJdate(searchData.getRdate());
        }
        seatLayoutRequest.setPrd("ANDR");
        // serviceDetails must be non-null by this point, because getServiceKey is called on it
        // directly.
        seatLayoutRequest.setServiceKey(serviceDetails.getServiceKey());
        if (serviceDetails != null && serviceDetails.getApi() != null) {
            seatLayoutRequest.setApi(serviceDetails.getApi());
        }
        if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
            seatLayoutRequest.setIsCatCardChecked("N");
        } else {
            seatLayoutRequest.setIsCatCardChecked("N");
        }
        // The seat panel is shown before the connectivity check, so it appears even when offline,
        // alongside the error.
        showSeatLayoutPanel();
        if (appUtils.isOnline()) {
            showProgressDialog();
            if (onwardApi != null) {
                seatLayoutRequest.setOnward_api(onwardApi);
            }

            {
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                    seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                }
            }
            ApiCallbacks.getInstance().fetchSeatLayout(seatLayoutRequest, this);
        } else {
            swipeRefresh.setRefreshing(false);
			swipeRefresh.setEnabled(true);
            seatLoadFailed = false;
            showErrorState("Network", getString(R.string.no_internet_connection));
        }

        // The summary area depends only on selectedSeats2. With seats, it shows the booking
        // layouts and refreshes the summary; null or empty shows the empty state. This runs
        // whether or not the request was sent.
        if (selectedSeats2 != null) {
            if (selectedSeats2.size() != 0) {
                boardingDroppingLayout.setVisibility(View.VISIBLE);
                boardingPointLayout.setVisibility(View.VISIBLE);
                buttonBar.setVisibility(View.VISIBLE);
                emptyStateLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomSheetCompleteLayout.setVisibility(View.GONE);
                updateSeatSummary();
            } else {
                boardingDroppingLayout.setVisibility(View.GONE);
                boardingPointLayout.setVisibility(View.GONE);
                emptyStateLayout.setVisibility(View.VISIBLE);
                buttonBar.setVisibility(View.VISIBLE);
            }
        } else {
            boardingDroppingLayout.setVisibility(View.GONE);
            boardingPointLayout.setVisibility(View.GONE);
            emptyStateLayout.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        }
        // Once the dropping step has been visited and the footer is showing, the boarding/dropping
        // summary stays visible even with no seats selected.
        if (droppingVisited && footerLayout2.getVisibility() == View.VISIBLE) {
            boardingDroppingLayout.setVisibility(View.VISIBLE);
            boardingPointLayout.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
        }
    }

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
            if (appUtils.getSourceOfSelection() != null
                    && appUtils.getSourceOfSelection().equalsIgnoreCase(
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
            appUtils.logEventMap("Boarding Point", analyticsParams);

            HashMap<String, List<ABBoardingOrDroppingInfo>> groups = this.droppingPointGroups;
            // With no dropping groups, the destination becomes the dropping point and the dropping
            // tab is skipped.
            if (groups == null || groups.size() <= 0) {
                // No dropping points: use the destination and go straight to the seat screen
                searchData.setDroppingMapId(searchData.getDestinationId());
                searchData.setDroppingName(searchData.getDestinationName());
                // Writes back the dropping landmark already held, so any earlier value carries
                // over.
                searchData.setDroppingLandmark(searchData.getDroppingLandmark());
                if (appUtils.getSourceOfSelection() != null
                        && appUtils.getSourceOfSelection().equalsIgnoreCase(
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
                appUtils.logEventMap("Droping Point", analyticsParams);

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
            droppingAdapter2.updateData(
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

            if (appUtils.getSourceOfSelection() != null
                    && appUtils.getSourceOfSelection().equalsIgnoreCase(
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
            appUtils.logEventMap("Droping Point", analyticsParams);

            // While awaitingReturn is set, the seat panel is skipped and the guard is cleared so
            // later taps are handled.
            if (awaitingReturn) {
                isSeatMapReady = false;
                appUtils.hideKeyboard(this);
                proceedToNextScreen();
                return;
            }

            // Otherwise proceed to the seat‑selection UI
            if (appUtils.isOnline()) {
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
            permissionHandler.hideDialog();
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
            if (appUtils.isOnline()) {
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
            permissionHandler.hideDialog();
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
            if (appUtils.isOnline()) {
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

    private void proceedToNextScreen() {
        // isNavigationPending is set to true before every launch below and is never cleared in
        // this method, so later taps do nothing. Taps while offline also do nothing here.
        if (appUtils.isOnline()
                && !isNavigationPending) {
            fragmentBundle = new Bundle();
            appUtils.hideKeyboard(this);
            if (selectedSeats2 != null
                    && selectedSeats2.size() > 0
                    && searchData.getRdate() != null
                    && searchData.getRdate().length() > 0) {
                // On a round trip whose selection source is neither onward nor return, nothing is
                // launched, although the bundle has already been replaced and the keyboard hidden.
                if (appUtils.getSourceOfSelection() != null
                        && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    // Onward leg done: go back to search for the return leg
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                    searchBundle.setOnwardSelectedArray(selectedSeats2);
                    // touchStartX fills both service tax fields. The other float fields map to
                    // charge fields exactly as written here, and the same pairings must stay
                    // identical in all three branches.
                    searchBundle.setOnWardServiceTax(String.valueOf(touchStartX));
                    searchBundle.setOtherUseOnWardServiceTax(String.valueOf(touchStartX));
                    searchBundle.setOnwardReservationCharge(String.valueOf(levyFeeTotal));
                    searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                    searchBundle.setOnwardCompleteServiceCharges(String.valueOf(boardingLatitude));
                    searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(boardingLongitude));
                    searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(touchStartY));
                    // Total is formatted to two decimals with a dot whatever the device locale,
                    // e.g. 1234.5 becomes "1234.50". The other amounts use String.valueOf, e.g.
                    // 450.0f becomes "450.0".
                    searchBundle.setOnwardTotalAmount(String.format(Locale.US, "%.2f", discountedGrandTotal));
                    searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                    // seatListResponse must not be null here or in the other two branches.
                    searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());
                    searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare2));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));
                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null)
                        searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    fragmentBundle.putSerializable("searchBundle", searchBundle);
                    // The return-wait flag is cleared and the pending flag set before starting the
                    // activity, so a repeated tap during the transition stops at the guard above.
                    awaitingReturn = false;
                    isNavigationPending = true;
                    Intent abSearchIntent;
                    // Only "0" (any case) opens ABSearchBusViewKt. Null or any other value opens
                    // ABSearchBusActivityNew.
                    if (AppPreferences.getInstance().getSwitchToOldSerp() != null
                            && AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {
                        abSearchIntent = new Intent().setClassName(this, "com.zensavel.mobile.ABSearchBusViewKt");

                    } else {
                        abSearchIntent = new Intent().setClassName(this, "com.zensavel.mobile.ABSearchBusActivityNew");

                    }
                    abSearchIntent.putExtra("searchInfo", fragmentBundle);
                    // Request code 301 is the same one used for both passenger-info launches.
                    startActivityForResult(abSearchIntent, 301);
                    // These lists are emptied after each launch, so coming back to this screen
                    // starts with no overlays or selected seat models.
                    infoOverlays.clear();
                    selectedSeats.clear();
                    firstTabText.setVisibility(View.GONE);
                    eveningLabel.setVisibility(View.GONE);
                } else if (appUtils.getSourceOfSelection() != null
                        && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    // The source stays on return both before and after the launch, so the next
                    // pass through here takes this branch again.
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    searchBundle.setReturnAbSeatListResponse(seatListResponse);
                    searchBundle.setReturnSelectedArray(selectedSeats2);
                    searchBundle.setReturnServiceTax(String.valueOf(touchStartX));
                    searchBundle.setOtherUseReturnServiceTax(String.valueOf(touchStartX));
                    searchBundle.setReturnReservationCharge(String.valueOf(levyFeeTotal));
                    searchBundle.setReturnTollfee(String.valueOf(tollFee));
                    searchBundle.setReturnCompleteServiceCharges(String.valueOf(boardingLatitude));
                    searchBundle.setReturnCompleteRTCServiceTax(String.valueOf(boardingLongitude));
                    searchBundle.setReturnCompleteTravelsServiceTax(String.valueOf(touchStartY));
                    searchBundle.setReturnTotalAmount(String.format(Locale.US, "%.2f", discountedGrandTotal));
                    searchBundle.setReturnBaseFare(String.valueOf(baseFare));
                    searchBundle.setReturnDiscountedBaseFare(String.valueOf(discountedBaseFare2));
                    searchBundle.setOnwardServiceNumber(String.valueOf(searchData.getOnwardServiceNo()));
                    searchBundle.setReturnServiceNumber(String.valueOf(searchData.getReturnServiceNo()));
                    searchBundle.setPrimeInfo(primeInfo);
                    // Darshan data is copied only when slot availability exists. TTD is switched
                    // on only with at least one ID proof type. With slot data but no proof types,
                    // the bundle keeps whatever TTD flag it already had.
                    if(slotAvailability!=null) {
                        searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                        searchBundle.setIdProofTypes(idProofTypes);
                        searchBundle.setTtdSlotDetailData(slotAvailability);
                        searchBundle.setSelectedSlotPosition(selectedSlotPosition);
                        if(idProofTypes!=null && idProofTypes.size()>0){
                            searchBundle.setTTDEnabled(true);
                        }
                    }else {
                        searchBundle.setTTDEnabled(false);
                    }
                    if(seatLayoutRequest != null &&  seatLayoutRequest.getIsSingleLady() != null)
                        searchBundle.setReturnIsSingleLady(seatLayoutRequest.getIsSingleLady());
                    searchBundle.setPrimeInfo(primeInfo);
                    searchBundle.setIsMultiConcessionReturn(seatListResponse.getIsMultiConcession());
                    searchBundle.setMultiConcessionsListReturn(seatListResponse.getConcessionsList());
                    // Saved amount is base fare minus discounted fare, e.g. 500.0f - 450.0f gives
                    // "50.0". It is negative if the discounted fare is higher.
                    searchBundle.setSavedAmt(String.valueOf(baseFare - discountedBaseFare2));
                    searchBundle.setEnableWhatsApp(defaultFlag);
                    fragmentBundle.putSerializable("searchBundle", searchBundle);
                    // serviceKey carries currentPhoneNumber only when hasRouteId() returns true.
                    if(hasRouteId()){
                        fragmentBundle.putString("serviceKey", currentPhoneNumber);
                    }
                    awaitingReturn = false;
                    isNavigationPending = true;
                    Intent passengerIntent = new Intent(this, ABPassengerInfoFragment.class);
                    passengerIntent.putExtra("searchInfo", fragmentBundle);
                    passengerIntent.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSell());
                    passengerIntent.putExtra("isFromAlternateDateCrossSell", getAlternateDateCrossSell());
                    passengerIntent.putExtra("fromResumeBooking", amenitiesVisible);
                    passengerIntent.putExtra("fromPriceInsight", fromPriceInsight);
                    passengerIntent.putExtra("blockOffers", discountTags);
                    if (AppPreferences.getInstance().getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                        AbhiBus.getInstance().registerActivity(this);
                    }
                    startActivityForResult(passengerIntent, 301);
                    appUtils.setSourceOfSelection(getResources().getString(R.string.from_return_journy));
                    isNavigatedToPassenger = false;
                    infoOverlays.clear();
                    selectedSeats.clear();

                }

            } else if (selectedSeats2 != null
                    && selectedSeats2.size() > 0) {

                searchBundle.setOnwardAbSeatListResponse(seatListResponse);
                searchBundle.setOnwardSelectedArray(selectedSeats2);
                searchBundle.setOnWardServiceTax(String.valueOf(touchStartX));
                searchBundle.setOtherUseOnWardServiceTax(String.valueOf(touchStartX));
                searchBundle.setOnwardReservationCharge(String.valueOf(levyFeeTotal));
                searchBundle.setOnwardTollfee(String.valueOf(tollFee));
                searchBundle.setOnwardCompleteServiceCharges(String.valueOf(boardingLatitude));
                searchBundle.setOnwardCompleteRTCServiceTax(String.valueOf(boardingLongitude));
                searchBundle.setOnwardCompleteTravelsServiceTax(String.valueOf(touchStartY));
                searchBundle.setOnwardTotalAmount(String.format(Locale.US, "%.2f", discountedGrandTotal));
                searchBundle.setOnwardBaseFare(String.valueOf(baseFare));
                searchBundle.setOnwardDiscountedBaseFare(String.valueOf(discountedBaseFare2));
                searchBundle.setOnwardServiceNumber(searchData.getOnwardServiceNo());
                searchBundle.setReturnServiceNumber(searchData.getReturnServiceNo());
                if(slotAvailability!=null) {
                    searchBundle.setIdProofTypes(idProofTypes);
                    searchBundle.setTtdDharshanSlotInfo(darshanSlotInfo);
                    searchBundle.setTtdSlotDetailData(slotAvailability);
                    searchBundle.setSelectedSlotPosition(selectedSlotPosition);
                    if(idProofTypes!=null && idProofTypes.size()>0){
                        searchBundle.setTTDEnabled(true);
                    }
                }else {
                    searchBundle.setTTDEnabled(false);
                }
                if(seatLayoutRequest != null &&  seatLayoutRequest.getIsSingleLady() != null)
                    searchBundle.setOnwardIsSingleLady(seatLayoutRequest.getIsSingleLady());
                searchBundle.setPrimeInfo(primeInfo);
                searchBundle.setSavedAmt(String.valueOf(baseFare-discountedBaseFare2));
                searchBundle.setIsMultiConcessionOnward(seatListResponse.getIsMultiConcession());
                searchBundle.setMultiConcessionsListOnward(seatListResponse.getConcessionsList());
                fragmentBundle.putSerializable("searchBundle", searchBundle);
                if(hasRouteId()){
                    fragmentBundle.putString("serviceKey", currentPhoneNumber);
                }
                // Unlike the round-trip branches, awaitingReturn is left unchanged here.
                isNavigationPending = true;
                searchBundle.setEnableWhatsApp(defaultFlag);
                Intent passengerIntent = new Intent(this, ABPassengerInfoFragment.class);
                passengerIntent.putExtra("searchInfo", fragmentBundle);
                passengerIntent.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSell());
                passengerIntent.putExtra("isFromAlternateDateCrossSell", getAlternateDateCrossSell());

                passengerIntent.putExtra("fromResumeBooking", amenitiesVisible);
                passengerIntent.putExtra("fromPriceInsight", fromPriceInsight);
                passengerIntent.putExtra("blockOffers", discountTags);

                startActivityForResult(passengerIntent, 301);
                isNavigatedToPassenger = false;
                infoOverlays.clear();
                selectedSeats.clear();
            }
        }

    }

    /**
     * Needs serviceDetails, seatListResponse, darshanSlotInfo, slotAvailability with its booking
     * info, and selectedSeats2, all non-null. selectedSlotPosition must be a valid index into the
     * accommodation list or get() throws. The result arrives through this activity's API
     * callbacks.
     */
    private void submitDarshanBooking() {
        if (appUtils.isOnline()) {
            showCustomToast(getResources().getString(R.string.updated_tirupathi_darshan_message));
            ABRequest abRequest = new ABRequest();
            abRequest.setApi(serviceDetails.getApi());
            abRequest.setBusStartDate(seatListResponse.getBusStartDate());
            if(concessionDetails!=null) {
                abRequest.setConcessionId(concessionDetails.getConcessionId());
            }else{
                // An empty string, not null, is sent when no concession applies.
                abRequest.setConcessionId("");
            }
            abRequest.setDestinationid(seatListResponse.getDestinationStationID());
            abRequest.setSourceid(seatListResponse.getSourceStationID());
            // Seat count is sent as text, e.g. three selected seats give "3".
            abRequest.setNoOfSeats(String.valueOf(selectedSeats2.size()));
            abRequest.setServiceId(darshanSlotInfo.getTtdAccommodationList().get(selectedSlotPosition).getServiceId());
            abRequest.setTtdAccommodationId(darshanSlotInfo.getTtdAccommodationList().get(selectedSlotPosition).getId());
            abRequest.setJdate(seatListResponse.getJourneyDate());
            abRequest.setDharshanDate(slotAvailability.getTtdBookingInfo().getDarshanDate());
            showLoader();
            ApiCallbacks.getInstance().checkTtdDarshanAvailability(abRequest, this);
        } else {
            showAlertDialog(getString(R.string.no_internet_connection));
        }
    }
    /**
     * animationRunning holds the single-lady on/off state. Each call flips it and sets the request
     * flag to "1" (on) or "0" (off) before the layout is reloaded.
     */
    private void toggleSingleLady(View view) {
        if (animationRunning) {
            addressText="0";
            animationRunning = false;
            noIcon.setImageResource(R.drawable.ic_no);
            femaleIcon.setImageResource(R.drawable.ic_female);
            // Turning the option off restores the default list and redraws locally, with no
            // network call.
            seatListResponse = defaultSeatList;
            seatLayoutRequest.setIsSingleLady(addressText);
            loadSeatLayoutData();
        } else {
            animationRunning = true;
            addressText="1";
            femaleIcon.setImageResource(R.drawable.ic_femaleselected);
            noIcon.setImageResource(R.drawable.ic_yes);
            // Turning it on reuses cachedSeatList when present and only fetches from the server
            // otherwise.
            if(cachedSeatList!=null){
                seatLayoutRequest.setIsSingleLady(addressText);
                seatListResponse = cachedSeatList;
                loadSeatLayoutData();
            }else{
                 if (appUtils.isOnline()) {
                seatLayoutRequest.setIsSingleLady(addressText);
                if (this.serviceDetails != null && this.serviceDetails.getApi() != null) {
                    seatLayoutRequest.setApi(this.serviceDetails.getApi());
                }
                // Journey flag and date follow the current leg. Onward sends "0" with the journey
                // date, and return sends "1" with the return date. Any other source leaves both as
                // they were.
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    seatLayoutRequest.setIsReturnJourney("0");
                    seatLayoutRequest.setJdate(searchData.getJDate());
                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    seatLayoutRequest.setIsReturnJourney("1");
                    seatLayoutRequest.setJdate(searchData.getRdate());
                }
                if (onwardApi != null) {
                    seatLayoutRequest.setOnward_api(onwardApi);
                }
                // The operator id comes from the onward service details on either leg.
                if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null)
                    seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());

                showLoader();
                ApiCallbacks.getInstance().getSeatLayout(seatLayoutRequest, this);
             } else {
                showConnectionError();
             }
          }
        }
    }


    /**
     * returnPartnerOffer and pointNameBuilder must not be null. The offer is updated even when no
     * sheet appears, and the sheet is shown only when the service has a traveler agent name.
     */
    private void showReturnJourneySheet() {
        returnPartnerOffer.setOnwardDate(searchData.getJDate());
        returnPartnerOffer.setSourceLocation(searchData.getSourceName());
        returnPartnerOffer.setDestinationLocation(searchData.getDestinationName());
        returnPartnerOffer.setSeatNumbers(pointNameBuilder.toString());
        if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null) {
            ABSeatLayoutReturnJourneyBottomSheet dialog = new ABSeatLayoutReturnJourneyBottomSheet(this,returnPartnerOffer,serviceDetails.getTravelerAgentName());
            dialog.setMapEventListener(this);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AssuredBottomSheetDialogTheme);
            dialog.show(getSupportFragmentManager(),
                    "ABSeatLayoutReturnJourneyBottomSheet");
        }
    }

    /**
     * Looks up views on fourthSheetDialog, so that sheet must be built first. Nothing happens
     * while the activity is finishing.
     */
    private void populateCancellationPolicy() {
        if (!isFinishing()) {
            LinearLayout cancelPolicy = fourthSheetDialog.findViewById(R.id.cancelLayout);
            LinearLayout extraTextLayouts = fourthSheetDialog.findViewById(R.id.extra_text);
            CardView extraTextLayout = fourthSheetDialog.findViewById(R.id.extraTextLayout);
            TextView cancel_policyTextView = fourthSheetDialog.findViewById(R.id.cancel_policyTextView);
            TextView busStartTimeTextView = fourthSheetDialog.findViewById(R.id.busStartTitleTextView);
            TextView returnAmountTextView = fourthSheetDialog.findViewById(R.id.returnAmountTitleTextView);
            LinearLayout cancelLayout = fourthSheetDialog.findViewById(R.id.cancellationLayout);
            LinearLayout cancellationBottomLayout = fourthSheetDialog.findViewById(R.id.cancellationBottomLayout);
            extraTextLayout.setVisibility(View.GONE);

            if (serviceDetails.getCancellationPolicies() != null) {
                if (serviceDetails.getCancellationPolicies().getConditions() != null) {
                    if (serviceDetails.getCancellationPolicies().getConditions().size() > 0) {
                        cancellationBottomLayout.setVisibility(View.VISIBLE);
                        if (boardingSearchKey != null) {
                            // Column titles come as "startTitle,amountTitle"
                            String[] split = boardingSearchKey.split(",");
                            String busStartTime = split[0];
                            String returnAmount = split[1];
                            if (busStartTime != null) {
                                busStartTimeTextView.setText(busStartTime);
                            }
                            if (returnAmount != null) {
                                returnAmountTextView.setText(returnAmount);
                            }
                        }
                        // Set only when at least one condition exists.
                        cancellationPolicyViewed = true;

                        LayoutInflater inflater = LayoutInflater.from(this);

                        // Old rows are removed first so repeated calls do not stack duplicates.
                        cancelPolicy.removeAllViews();
                        extraTextLayouts.removeAllViews();
                        for (int i = 0; i < serviceDetails.getCancellationPolicies().getConditions().size(); i++) {
                            View newRow = inflater.inflate(R.layout.new_row_cancel_policy, cancelPolicy, false);
                            TextView busStartTitle = newRow.findViewById(R.id.busstarttimeTextView);
                            TextView refundAmountTitle = newRow.findViewById(R.id.returnamountTextView);
                            // A condition with an empty tl becomes a free-text note and reveals
                            // the extra-text card. Any other condition becomes a two-column row of
                            // con and tl. getTl() must not be null.
                            if (serviceDetails.getCancellationPolicies().getConditions().get(i).getTl().isEmpty()) {
                                extraTextLayout.setVisibility(View.VISIBLE);
                                View newRow2 = inflater.inflate(R.layout.extra_text_cancel_policy, extraTextLayouts, false);
                                TextView tvCancellationText = newRow2.findViewById(R.id.extraCancelText);
                                tvCancellationText.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                extraTextLayouts.addView(newRow2);
                            } else {
                                busStartTitle.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getCon());
                                refundAmountTitle.setText(serviceDetails.getCancellationPolicies().getConditions().get(i).getTl());
                                cancelPolicy.addView(newRow);
                            }
                        }
                    } else {
                        // An empty list hides the bottom table. A null list leaves its visibility
                        // unchanged.
                        cancellationBottomLayout.setVisibility(View.GONE);
                    }
                }
                // Only "No" (any case) shows the not-cancellable text and hides the table. Null or
                // any other value shows the table.
                if (serviceDetails.getCancellationPolicies().getIsCancellable() != null && serviceDetails.getCancellationPolicies().getIsCancellable().equalsIgnoreCase("No")) {
                    cancel_policyTextView.setVisibility(View.VISIBLE);
                    cancelLayout.setVisibility(View.GONE);
                } else {
                    cancelLayout.setVisibility(View.VISIBLE);
                    cancel_policyTextView.setVisibility(View.GONE);
                }
            }
        }
    }


    private void onRetryClicked(View view) {
        hasUpperDeck = true;
        slideOutDroppingPanel();
    }
    private void showAlertDialog(String message) {
        // Showing a dialog on a finishing activity can throw BadTokenException, so nothing is
        // shown then. Each call replaces the dialog held in progressDialog.
        if (!isFinishing()) {
            progressDialog = new AlertDialog.Builder(this).create();
            progressDialog.setMessage(message);
            progressDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }
    /**
     * Build the sheet and set section visibility before populating, because
     * populateCancellationPolicy reads its views from fourthSheetDialog.
     */
    private void showCancellationPolicySheet() {
        fourthSheetDialog = new BottomSheetDialogBuilder(this, R.style.CustomBottomSheetDialogStyle,
                R.layout.seat_type_bottomsheet).build();
        LinearLayout cancellationLayout = fourthSheetDialog.findViewById(R.id.cancellationPolicyLayout);
        LinearLayout seatTypeLayout = fourthSheetDialog.findViewById(R.id.seatTypesLayout);
        cancellationLayout.setVisibility(View.VISIBLE);
        seatTypeLayout.setVisibility(View.GONE);
        populateCancellationPolicy();
        trackSeatEvent("view_can_policy_seat_selection", "");
    }

    private void onDropClicked(View view) {
        // The mode is recorded before the location check, so it is set even when the
        // location-disabled dialog appears instead.
        boardingType = "drop";
        if (appUtils.isLocationEnabled(this)) {
            startLocationPermissionFlow("drop");
        } else {
            showLocationDisabledDialog();
        }
    }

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
            int quantity = Integer.parseInt(getValueForKey(seatListResponse.getFaresList().get(fareIndex)));

            if (quantity > 0) {
                quantityText.setVisibility(View.VISIBLE);
                quantityText.setText(" X " + quantity);
            } else {
                quantityText.setVisibility(View.GONE);
            }

            // The tapped view's tag must be the fare index as a decimal string. Exactly one chip
            // gets the selected look; the rest are reset.
            if (fareIndex == Integer.parseInt(tag.getTag().toString())) {
                fareFilter = seatListResponse.getFaresList().get(fareIndex);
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
            pinIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(drawable);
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
            pinIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(drawable);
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

            String value = getValueForKey(seatListResponse.getFaresList().get(row - 1));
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

	private void showPointsList(View view) {
		// The scroll runs as a task posted 100 ms later, and the arrows switch at once. Only the
		// right-scroll path shows the left arrow.
		horizontalScroller.postDelayed(new ScrollRightTask(this), 100L);

		leftArrowImage.setVisibility(View.VISIBLE);
		rightArrowImage.setVisibility(View.GONE);
	}

	/**
	 * Child 0 of concessionContainer is skipped, so child i mirrors concession i-1. The container
	 * must hold exactly one child more than the concessions list, or get(i-1) goes out of range.
	 */
	private void refreshConcessionCheckboxes() {

		for (int i = 0; i < concessionContainer.getChildCount(); i++) {


			if (i==0) {
				continue;
			}
			View concessionItemView = concessionContainer.getChildAt(i);

				ImageView concessionCheckBox = concessionItemView.findViewById(R.id.concessionCheckBox);
				LinearLayout concessionRVLayout = concessionItemView.findViewById(R.id.concessionRVLayout);
				// The row width is kept and only the height is replaced. A headerHeight of 0 keeps
				// the existing params.
				if (headerHeight!=0){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							concessionRVLayout.getWidth(), headerHeight
					);
					concessionRVLayout.setLayoutParams(params);
				}
				ABCustomTextView show_concession = concessionItemView.findViewById(R.id.showConcession);

				// A null or empty concessions list resets every row to unchecked with its details
				// hidden.
				if (seatListResponse.getConcessionsList() !=null && !seatListResponse.getConcessionsList().isEmpty()) {
					if (seatListResponse.getConcessionsList().get(i-1).iscardSelected()) {
						concessionCheckBox.setImageResource(R.drawable.ic_checkboxselected);
							show_concession.setVisibility(View.VISIBLE);
							// Shown as "<age> | <age proof>" for the selected concession.
							show_concession.setText(seatListResponse.getConcessionsList().get(i-1).getSeniorCitizenAge() + " | " + seatListResponse.getConcessionsList().get(i-1).getSeniorCitizenAgeProof());


					} else {
						if (concessionCheckBox != null) {
							concessionCheckBox.setImageResource(R.drawable.ic_checkbox);
						}
						if(show_concession != null){
							show_concession.setVisibility(View.GONE);
						}
					}
				}else {
					if (concessionCheckBox != null) {
						concessionCheckBox.setImageResource(R.drawable.ic_checkbox);
					}
					if (show_concession != null) {
						show_concession.setVisibility(View.GONE);
					}
				}
		}

		// The view state changes above are followed by a redraw of the container.
		concessionContainer.invalidate(); // Ensuring UI refresh
	}


	/**
	 * An empty array returns false.
	 */
	private boolean hasAnyTrue(boolean[] array) {
		for (boolean value : array) {
			if (value) return true;
		}
		return false;
	}

	/**
	 * Fills the given map in place and returns the same map. Keys are put in order inside one try,
	 * so an exception skips the remaining keys, and the map is returned with whatever was already
	 * added.
	 */
	private HashMap<String, Object> addSearchParams(HashMap<String, Object> attributeMap){
		try {

			if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {
				if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
					attributeMap.put("source",
							searchBundle.getOnwardJourneyAbSearchData().getSourceName());
				}
				if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
					attributeMap.put("destination",
							searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
				}
				if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
					attributeMap.put("source_id",
							searchBundle.getOnwardJourneyAbSearchData().getSourceId());
				}
				if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
					attributeMap.put("destination_id",
							searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
				}
				if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
					attributeMap.put("depart_date",
							searchBundle.getOnwardJourneyAbSearchData().getJDate());
				}
				// "isreturn" is always written. It is true only when a return date exists, and
				// "return_date" is added only then.
				if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
					attributeMap.put("return_date",
							searchBundle.getReturnJourneyAbSearchData().getRdate());
					attributeMap.put("isreturn",
							true);
				} else {
					attributeMap.put("isreturn",
							false);
				}
				if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
					attributeMap.put("isAssured",
							searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1"));
				}
			}
			if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null) {
				attributeMap.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
			}

			if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
				attributeMap.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
			}

			if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
				attributeMap.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
			}

			// A missing IsRTC or one that differs from R.string.isRTC counts as non-RTC. Only the
			// RTC branch also copies the raw value into fragmentBundle.
			if ((searchBundle.getOnwardAbServiceDetails().getIsRTC() == null) || !searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
				attributeMap.put("is_rtc", false);
			} else {
				attributeMap.put("is_rtc", true);
				fragmentBundle.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
			}

			// The reco_* keys are added only when recommendations are enabled. The same branch
			// also sends the "Seat_Selected" recommendation event, so calling this method has that
			// side effect.
			if (appUtils!=null && appUtils.isMlConfigEnabled()) {
				if (searchBundle.isOnwardRecoShown()){
					attributeMap.put("reco_shown", "YES");
				}else {
					attributeMap.put("reco_shown", "NO");
				}

				// reco_type needs both the recommendation to be shown and a non-empty type.
				if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() !=null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() >0){
					attributeMap.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());
				}

				if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus()){
					attributeMap.put("reco_selected", "YES");
				}else {
					attributeMap.put("reco_selected", "NO");
				}

				attributeMap.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());

				trackRecommendationEvent("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());
			}

			// "operator" and "bus_operator" both carry the traveler agent name.
			if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
				attributeMap.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
			}
			if (searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat() != null) {
				attributeMap.put("departure_time", searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
			}
			if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
				attributeMap.put("bus_operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
			}

			// Stored as the string "true" or "false", not a Boolean, unlike isreturn and is_rtc.
			attributeMap.put("amenity_viewed", amenityViewed ? "true" : "false");

		}catch (Exception e){
			e.printStackTrace();
		}
		return attributeMap;
	}

	private void hidePointsList(View view) {
		horizontalScroller.postDelayed(new ScrollLeftTask(this), 100L);
		leftArrowImage.setVisibility(View.GONE);
		rightArrowImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Picks the seat icon for a status and draws seatName onto it. The filter icon set is used
	 * only when fareFilter matches the fare key taken from seatDetails. Otherwise, or with no
	 * fareFilter, the normal set is used.
	 */
	private Bitmap getSeatBitmap(String seatAvailStatus,String seatName){
		Bitmap customBitMap = null;
		if(fareFilter!=null){
			String filter = null;
			// The index threshold is read from a string resource: seat_discounted_fare_2 for RTC
			// services and seat_discounted_fare for others. The list must be longer than that
			// index and hold a non-null entry there. The key compared is always the last entry.
			// For example, with a threshold of 5, seatDetails needs at least 6 entries.
			if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) && seatDetails.size()>Integer.parseInt(getString(R.string.seat_discounted_fare_2))&& seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
				filter = seatDetails.get(seatDetails.size()-1);
			}else if(seatDetails.size()>Integer.parseInt(getString(R.string.seat_discounted_fare))&& seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null){
				filter = seatDetails.get(seatDetails.size()-1);
			}
			appUtils.logDebug("BDSeatSelectionFragment", "FARE"+ filter +" FILTER: "+ fareFilter);
			// When neither size check passes, filter stays null, equalsIgnoreCase returns false,
			// and the normal icons are used.
			if(fareFilter.equalsIgnoreCase(filter)){
				appUtils.logDebug("BDSeatSelectionFragment","APPLIED"+ filter);
				// Statuses are matched case-insensitively against string resources, and the first
				// match wins.
				if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_selected))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_filter_selected, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_female))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_filter_fe, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_male))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_filter_ma, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_available))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_filter, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_booked_male_filter, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_booked_female_filter, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_booked))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_unavailable_filter, seatName);
				}
			}
			else{
				appUtils.logDebug("BDSeatSelectionFragment","NOT APPLIED"+filter);
				if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_selected))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_selected, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_female))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_ladies, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_male))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_male, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_available))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_available, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_booked_male, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_booked_female, seatName);
				}
				else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_booked))) {
					customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_unavailable, seatName);
				}
			}
		}else{
			appUtils.logDebug("BDSeatSelectionFragment","NOT APPLIED");
			if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_selected))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_selected, seatName);
			}
			else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_female))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_ladies, seatName);
			}
			else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_male))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_male, seatName);
			}
			else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_available))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_available, seatName);
			}
			else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_bookedmale))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_booked_male, seatName);
			}
			else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_bookedfemale))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_booked_female, seatName);
			}
			else if (seatAvailStatus.equalsIgnoreCase(getString(R.string.seat_booked))) {
				customBitMap = drawLabelOnBitmap(this, R.drawable.ic_seat_unavailable, seatName);
			}
		}
		appUtils.logDebug("BDSeatSelectionFragment","LOWER HEIGHT BITMAP: "+customBitMap.getHeight());
		bitmapHeight = customBitMap.getHeight();
		return customBitMap;
	}

	private void showCustomToast(String message) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.custom_toast,
				(ViewGroup) findViewById(R.id.custom_toast_container));
		ABCustomTextView text = layout.findViewById(com.visa.R.id.text);
		text.setText(message);

		Toast toast = new Toast(getApplicationContext());
		// The toast sits at the bottom, raised 400 pixels from the edge.
		toast.setGravity(Gravity.BOTTOM, 0, 400);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	private void showDroppingPointsMap(View view){
		// The map area appears only when the response flags showBoardingMap, and is hidden
		// otherwise.
		if (boardingMapResponse!=null && boardingMapResponse.getShowBoardingMap()) {
			pointType = "drop point";
			// Nearby points need both device location turned on and the fine location permission
			// granted. If either is missing, the permission prompt layout is shown instead.
			if (appUtils.isLocationEnabled(this) && ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// The map is opened here only when no dropping marker exists and the card is not
				// visible yet, so a repeated click does not open it again.
				if ((droppingMarker == null && !droppingCardVisible)) {
					updateMapVisibility(false);
					droppingMapOpened = true;
				}

				if (DistanceUtils.hasItems(droppingPoints)) {
					droppingMapContainer.setVisibility(View.VISIBLE);
					boardingCard4.setVisibility(View.VISIBLE);
					boardingMapLayoutB.setVisibility(View.GONE);
					dropLocationPermissionLayout.setVisibility(View.GONE);
					trackSeatEvent("viewmap_click","");
				}
			} else {
				if (DistanceUtils.hasItems(droppingPoints)) {
					droppingMapContainer.setVisibility(View.VISIBLE);
					boardingCard4.setVisibility(View.VISIBLE);
					boardingMapLayoutB.setVisibility(View.GONE);
					dropLocationPermissionLayout.setVisibility(View.VISIBLE);
					droppingMapShown = "yes";
					// The message names the reason: location turned off on the device, or the
					// permission not granted.
					if(!appUtils.isLocationEnabled(this)){
						droppingNearbyText.setText("Please allow device location to view dropping points ");
					}else{
						droppingNearbyText.setText("Please allow location permissions to view dropping points ");
					}
					trackSeatEvent("viewmap_click","");
				}else {
					droppingMapContainer.setVisibility(View.GONE);
				}
			}
		}else{
			droppingMapContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Recurses depth-first through every nested ViewGroup. The viewGroup passed in keeps its own
	 * enabled state.
	 */
	private void setChildrenEnabled(boolean enabled, ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View v = viewGroup.getChildAt(i);
			v.setEnabled(enabled);
			if (v instanceof ViewGroup) {
				setChildrenEnabled(enabled, (ViewGroup) v);
			}
		}
	}

	private void showBoardingPointsMap(View view){
		 if(boardingMapResponse!=null && boardingMapResponse.getShowBoardingMap()) {
			 pointType = "boarding point";
			 // Same permission and location rule as the dropping map. Only the denied path marks
			 // boardingMapShown as "yes".
			 if (appUtils.isLocationEnabled(this) && ContextCompat.checkSelfPermission(ABBoardingDroppingSeatSelectionFragment.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				 // The map is opened here only when there is no boarding marker and the map is not
				 // already expanded.
				 if ((boardingMarker == null && !boardingMapExpanded)) {
					 showBoardingMap(false);
					 boardingMapOpened = true;
				 }
				 if (DistanceUtils.hasItems(boardingPoints)) {
					 boardingListLayout2.setVisibility(View.VISIBLE);
					 boardingCard2.setVisibility(View.VISIBLE);
					 boardingMapOverlayLayout.setVisibility(View.GONE);
					 boardingNearbyPromptLayout.setVisibility(View.GONE);
					 mapHintText.setVisibility(View.GONE);
					 // The header says "near you" whenever points exist. With no points on the
					 // denied path, it falls back to "Boarding points".
					 boardingHeaderText.setText("Boarding points near you");
					 trackSeatEvent("viewmap_click","");
				 }
			 } else {
				 if (DistanceUtils.hasItems(boardingPoints)) {
					 boardingListLayout2.setVisibility(View.VISIBLE);
					 boardingCard2.setVisibility(View.VISIBLE);
					 boardingMapOverlayLayout.setVisibility(View.GONE);
					 boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
					 mapHintText.setVisibility(View.GONE);
					 boardingMapShown = "yes";
					 boardingHeaderText.setText("Boarding points near you");
					 if (!appUtils.isLocationEnabled(this)) {
						 boardingNearbyText.setText("Please allow device location to view your nearby boarding points ");
					 } else {
						 boardingNearbyText.setText("Please allow location permissions to view your nearby boarding points ");
					 }

					 trackSeatEvent("viewmap_click", "");
				 } else {
					 boardingListLayout2.setVisibility(View.GONE);
					 boardingHeaderText.setText("Boarding points");
				 }
			 }
		 }else {
			 boardingListLayout2.setVisibility(View.GONE);
		 }
	}

    /**
     * Picks one of three seat layouts, or the No Seats error, from the seat response and the
     * lower-deck lists. Both grids disable default margins, align child bounds and do not keep row
     * order, so tiles are placed exactly by the chart.
     */
    private void renderSeatMap() {

        seatLayout.setUseDefaultMargins(false);
        seatLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        seatLayout.setRowOrderPreserved(false);


        upperSeatLayout.setUseDefaultMargins(false);
        upperSeatLayout.setAlignmentMode(GridLayout.ALIGN_BOUNDS);
        upperSeatLayout.setRowOrderPreserved(false);

        if (passengerTitles != null && passengerTitles.size() > 0) {
            // Titles are applied only when the list has exactly 14 entries. Each index comes from
            // a string resource parsed as an int, so those resources must hold integers from 0 to
            // 13. A null entry falls back to the default label.
            if (passengerTitles.size() == 14) {
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))) != null) {
                    addressLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                } else {
                    addressLabel.setText(getString(R.string.basefare));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {
                    nightLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                } else {
                    nightLabel.setText(getString(R.string.serviceTax));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))) != null) {
                    fareLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                } else {
                    fareLabel.setText(getString(R.string.serviceCharge));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_ServiceFee))) != null) {
                    amountLabel.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                } else {
                    amountLabel.setText(getString(R.string.servicefee));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))) != null) {
                    baseFare2RtcTitleText.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_fare))));
                } else {
                    baseFare2RtcTitleText.setText(getString(R.string.basefare));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_TollFee))) != null) {
                    seatPriceTag.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_TollFee))));
                } else {
                    seatPriceTag.setText(getString(R.string.tollfee));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))) != null) {
                    serviceTaxTitleRtcText.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                    // selectedTravelDate is also taken from the service-tax entry. It keeps its
                    // previous value when that entry is null.
                    selectedTravelDate = passengerTitles.get(Integer.parseInt(getString(R.string.seat_service_tax)));
                } else {
                    serviceTaxTitleRtcText.setText(getString(R.string.servicetaxTitle));
                }
                if (passengerTitles.get(Integer.parseInt(getString(R.string.seat_LevyFee))) != null) {
                    reservationLevyFeeTitleRtcText.setText(passengerTitles.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                } else {
                    reservationLevyFeeTitleRtcText.setText(getString(R.string.reservationlevyfee));
                }
            }
        }

        // Because && binds tighter than ||, this reads as (seatListResponse and lowerDeckSeatNos
        // non-null) or (lowerSeatNumbers and passengerTitles non-null). The inner check then
        // requires seatListResponse and both seat lists.
        if (seatListResponse != null && lowerDeckSeatNos != null || lowerSeatNumbers != null && passengerTitles != null) {
            if (seatListResponse != null && lowerDeckSeatNos != null && lowerSeatNumbers != null && (lowerDeckSeatNos.size() > 0 || lowerSeatNumbers.size() > 0)) {
                // Row and column counts arrive as strings and go through parseInt, so a null or
                // non-numeric value throws here. The seat-type scan runs only when one deck has
                // zero rows, zero columns or no seats.
                if (Integer.parseInt(seatListResponse.getUpperTotalRows()) == 0 || Integer.parseInt(seatListResponse.getUpperTotalColumns()) == 0 || lowerSeatNumbers.size() == 0 || Integer.parseInt(seatListResponse.getLowerTotalRows()) == 0 || Integer.parseInt(seatListResponse.getLowerTotalColumns()) == 0 || lowerDeckSeatNos.size() == 0) {
                    if (lowerDeckSeatNos.size() > 0) {
                        for (int k = 0; k < lowerDeckSeatNos.size(); k++) {
                            currentSeatCode = lowerDeckSeatNos.get(k);
                            // Each seat entry is a comma-separated record whose fields are
                            // trimmed. The field at index seat_seattype is compared, ignoring
                            // case, with seatercode.
                            seatDetails = Arrays.asList(currentSeatCode.split(","));
                            seatDetails = trimAll(seatDetails);
                            if (!seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                // Any non-seater type sets fareDisplayed. Nothing in this method
                                // sets it back to false, so a true value from an earlier call
                                // carries over.
                                fareDisplayed = true;
                            }
                        }
                    } else if (lowerSeatNumbers.size() > 0) {
                        for (int k = 0; k < lowerSeatNumbers.size(); k++) {
                            currentSeatCode = lowerSeatNumbers.get(k);
                            seatDetails = Arrays.asList(currentSeatCode.split(","));
                            seatDetails = trimAll(seatDetails);

                            if (!seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getResources().getString(R.string.seatercode))) {
                                fareDisplayed = true;
                            }
                        }
                    }
                }

                // This is a single deck with non-seater seats. Only seatLayout is filled, from
                // whichever list is non-empty, with lowerDeckSeatNos checked first.
                if (fareDisplayed) {
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "DECK SINGLE SLEEPER");
                    lowerLayout.setVisibility(View.GONE);
                    cardSummary.setVisibility(View.GONE);
                    cardInfo.setVisibility(View.GONE);
                    legendsLayout.setVisibility(View.VISIBLE);
                    seatLayout.setVisibility(View.VISIBLE);
                    seatLayout.removeAllViews();
                    upperSeatLayout.removeAllViews();
                    isBoardingListShown = false;
                    if (lowerDeckSeatNos.size() > 0) {
                        populateSeatChart(lowerDeckSeatNos);
                    } else if (lowerSeatNumbers.size() > 0) {
                        populateSeatChart(lowerSeatNumbers);
                    }
                    adjustSeatMapHeight();
                } else if (Integer.parseInt(seatListResponse.getUpperTotalRows()) != 0 && Integer.parseInt(seatListResponse.getUpperTotalColumns()) != 0 || lowerSeatNumbers.size() != 0 || fareDisplayed) {
                    // The two-deck layout needs positive rows and columns on both decks and both
                    // seat lists non-empty. Anything less falls through to the No Seats error.
                    if (Integer.parseInt(seatListResponse.getLowerTotalRows()) > 0 && Integer.parseInt(seatListResponse.getLowerTotalColumns()) > 0 && lowerDeckSeatNos.size() > 0
                            && Integer.parseInt(seatListResponse.getUpperTotalRows()) > 0 && Integer.parseInt(seatListResponse.getUpperTotalColumns()) > 0 && lowerSeatNumbers.size() > 0 && !fareDisplayed) {
                        appUtils.logDebugMessage("BDSeatSelectionFragment", "DECK LOWER UPPER SEATER");
                        lowerLayout.setVisibility(View.VISIBLE);
                        legendsLayout.setVisibility(View.VISIBLE);
                        seatLayout.setVisibility(View.VISIBLE);
                        upperSeatLayout.setVisibility(View.VISIBLE);
                        seatLayout.removeAllViews();
                        upperSeatLayout.removeAllViews();
                        // isRoundTrip is set true only on this two-deck branch.
                        isRoundTrip = true;
                        isBoardingListShown = false;
                        selectFirstTab();
                        selectSecondTab();
                        initSeatViews();
                        adjustSeatMapHeight();
                        refreshSeatChart();
                    } else {
                        // Each No Seats path re-enables pull-to-refresh so the user can reload the
                        // chart. The error has no retry button because showErrorState hides it for
                        // "No Seats".
                        swipeRefresh.setEnabled(true);
                        showErrorState("No Seats", getString(R.string.errorSeatResponse));
                        trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                        concessionLayout.setVisibility(View.GONE);
                        seatLoadFailed = false;
                    }
                } else {
                    appUtils.logDebugMessage("BDSeatSelectionFragment", "DECK SINGLE SEATER");
                    lowerLayout.setVisibility(View.GONE);
                    cardSummary.setVisibility(View.GONE);
                    cardInfo.setVisibility(View.GONE);
                    legendsLayout.setVisibility(View.VISIBLE);
                    seatLayout.setVisibility(View.VISIBLE);
                    seatLayout.removeAllViews();
                    upperSeatLayout.removeAllViews();
                    // This single-seater branch is the only layout branch that sets
                    // isBoardingListShown to true.
                    isBoardingListShown = true;
                    displaySeatLayout();
                    adjustSeatMapHeight();

                }
            } else {
                swipeRefresh.setEnabled(true);
                showErrorState("No Seats", getString(R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                seatLoadFailed = false;
            }
        } else {
            swipeRefresh.setEnabled(true);
            showErrorState("No Seats", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
            trackSeatEvent("no_seat_chart_found", getString(R.string.errorSeatResponse));
        }
        // This runs after every branch, including the error ones.
        updateFooterVisibility();
        refreshSeatLayouts();
    }

    private void hideDroppingMapClick(View view) {
        // pointType records which point list the map was last hidden from. hideBoardingMapClick
        // sets "boarding point" the same way.
        pointType = "drop point";
        droppingMapContainer.setVisibility(View.GONE);
        boardingCard4.setVisibility(View.GONE);
        boardingMapLayoutB.setVisibility(View.VISIBLE);
        trackSeatEvent("hidemap_click", "");
    }

    /**
     * findFirstAvailableIndex gives a negative value when no seat is free. The index is used as a
     * grid child index, so grid children must follow the item list order and be ImageViews.
     */
    private void highlightFirstAvailable() {
        if (seatLayout.getVisibility() == View.VISIBLE) {
            int idx = findFirstAvailableIndex(seatItems);
            if (idx >= 0) {
                ImageView first = (ImageView) seatLayout.getChildAt(idx);
                scrollSeatIntoView(first, "lower");
            }
        }

        if (upperSeatLayout.getVisibility() == View.VISIBLE) {
            int idx = findFirstAvailableIndex(itemRowA);
            if (idx >= 0) {
                ImageView first = (ImageView) upperSeatLayout.getChildAt(idx);
                scrollSeatIntoView(first, "upper");
            }
        }
    }

    private void hideBoardingMapClick(View view) {
        pointType = "boarding point";
        boardingListLayout2.setVisibility(View.GONE);
        droppingCard.setVisibility(View.GONE);
        boardingHeaderText.setText("Boarding points");
        boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
        trackSeatEvent("hidemap_click", "");
    }

    private void scrollSeatIntoView(final View v,String deck) {
        try {
            final ImageView seatImage = (ImageView) v;


            boolean isFullyVisible = isViewFullyVisible(seatImage, seatScrollView);
            appUtils.logDebugMessage("BDSeatSelectionFragment", "Scroll: " + isFullyVisible);

            if (!isFullyVisible) {
                // The scroll waits for the next global layout pass so that seat positions are
                // measured before the visibility result is acted on.
                legendsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(deck.equalsIgnoreCase("lower"))
                            getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);
                        else
                        getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).setSmoothScrollingEnabled(true);

                        getSeatContainerLayout(ABBoardingDroppingSeatSelectionFragment.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        int y = shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment.this) ? seatImage.getTop() : seatImage.getBottom();
                        // y only decides whether to animate at all. A seat at the very top edge (y
                        // of 0 or less) gets no scroll.
                        if (y > 0) {
                            // scroll down over the timer's run, then back up
                            int durationMs = 450;
                            final int tickDelay = 80;

                            // The scroll target comes from the timer, not from y. It is durationMs
                            // minus the time left, so the list scrolls from 0 to about 450 px over
                            // 450 ms. For example, with 150 ms left the target is 300.
                            CountDownTimer scrollDownTimer = new CountDownTimer(durationMs, 1) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    int scrollValue = (int) (durationMs - millisUntilFinished);
                                    if(deck.equalsIgnoreCase("lower"))
                                    getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                    else
                                    getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                }

                                @Override
                                public void onFinish() {
                                    // The return pass runs 450 minus 80, or 370 ms. The scroll
                                    // target equals the time left, so it moves from about 370 px
                                    // back to 0.
                                    new CountDownTimer(durationMs - tickDelay, 1) {
                                        @Override
                                        public void onTick(long millisUntil) {
                                            int scrollValue = (int) millisUntil;
                                            if(deck.equalsIgnoreCase("lower"))
                                            getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                            else
                                            getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment.this).smoothScrollTo(0, scrollValue);
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    }.start();
                                }
                            };
                            scrollDownTimer.start();
                        }
                    }
                });
            }
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private void onDroppingPointSelected(ABBoardingOrDroppingInfo item, int position) {
        boardingChosen = true;
        // map the clicked point (possibly from a filtered list) to its index in the full list
        int mapId = 0;
        for (int i = 0; i < droppingPoints.size(); i++) {
            // An empty query means the clicked position already indexes droppingPoints.
            if (droppingSearchView.getQuery().length() == 0) {
                mapId = position;
                break;
            }
            if (droppingPoints.get(i).getPlaceName().equalsIgnoreCase(item.getPlaceName())) {
                mapId = i;
                break;
            }
        }

        // update selection state
        for (ABBoardingOrDroppingInfo b : droppingPoints) b.setPositionClicked(false);
        if (droppingPoints.get(position) != null) {
            droppingPoints.get(position).setPositionClicked(true);
            droppingAdapter.notifyDataSetChanged();
        }

        // UI + searchData
        setJourneyDateTime(item, "dropping");
        searchData.setDroppingMapId(droppingPoints.get(mapId).getPlaceId());
        searchData.setDroppingName(droppingPoints.get(mapId).getPlaceName());
        searchData.setDroppingLandmark(droppingPoints.get(mapId).getLandMark());
        searchData.setEndTime(droppingPoints.get(mapId).getPlaceTimeTwfFormat());
        // The lat/long is written only when present, so a null keeps whatever searchData held
        // before.
        if (droppingPoints.get(mapId).getLatlong() != null)
            searchData.setDroppingLatLong(droppingPoints.get(mapId).getLatlong());
        selectedBoardingInfo = droppingPoints.get(mapId);

        // Only a source equal to the from_return_journy string counts as a return leg. A null or
        // any other value is tracked as onward.
        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
            trackSeatEvent("bus_dropping_return", journeyDate);
        else
            trackSeatEvent("bus_dropping_onward", journeyDate);

        analyticsParams = new HashMap<String, String>();
        analyticsParams.put("Category", "Bus_Search-Apsrtc");
        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
        appUtils.trackGaEvent("Droping Point", analyticsParams);
        // searchData and the tracking calls are already updated at this point, so being offline
        // only skips the screen switch and the seat load.
        if (appUtils.isOnline()) {
            showDroppingDetails();
            // In this state the flow goes straight on only if a boarding point is already set.
            // Otherwise it stays on this screen.
            if (awaitingReturn) {
                isSeatMapReady = false;
                appUtils.hideKeyboard(this);
                if (searchData.getBoardingName() != null)
                    proceedToNextScreen();
            } else {
                if (appUtils.isOnline()) {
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
                    droppingPanel2.setVisibility(View.GONE);
                    footerLayout2.setVisibility(View.GONE);
                    boardingPanelVisible = false;
                    boardingEmptyLayout.setVisibility(View.INVISIBLE);
                    // hasUpperDeck is cleared before loadSeatLayout so the fresh response decides
                    // it again.
                    hasUpperDeck = false;
                    loadSeatLayout();
                }

            }

        } else {
            showAlertDialog(getString(R.string.no_internet_connection));
        }
    }

    private void updateJourneyHeaderLocal() {
        trackSeatEvent("view_seat_legend", "");
        clearSeatPanel();
        // The isLowerDeckHidden guard makes the legend build and the delayed load run only once
        // per screen.
        if (!isLowerDeckHidden) {
            // ── build legends programmatically ──
            isLowerDeckHidden = true;
            // This local legendsLayout hides the field of the same name for the rest of this
            // block.
            LinearLayout legendsLayout = findViewById(R.id.seatLegendsLayout);

            // titles and icons are paired by index, so both arrays must keep the same length and
            // order.
            String[] titles = {
                    "Available\n",
                    "Available\n(Female)",
                    "Available\n(Male)",
                    "Booked\n(Male)",
                    "Booked\n(Female)",
                    "Unavailable\n"
            };
            int[] icons = {
                    R.drawable.ic_seat_available,
                    R.drawable.ic_seat_ladies,
                    R.drawable.ic_seat_male,
                    R.drawable.ic_seat_selected,
                    R.drawable.ic_seat_booked_female,
                    R.drawable.ic_seat_unavailable
            };

            legendsLayout.removeAllViews();

            for (int i = 0; i < titles.length; i++) {
                View item = LayoutInflater.from(this)
                        .inflate(R.layout.seat_legend_item, legendsLayout, false);
                ABCustomTextView titleTv = item.findViewById(R.id.seatLegendsTitleTextView);
                ImageView iconIv = item.findViewById(R.id.seatLegendIcon);
                iconIv.setImageDrawable(getResources().getDrawable(icons[i]));
                titleTv.setText(titles[i]);
                legendsLayout.addView(item);
            }

            if (concessionsShown) {
                slideOutDroppingPanel();
            } else
                scheduleHideBoardingPanel();
            // run after the configured delay in seconds, 4 by default
            new Handler().postDelayed(
                    () -> {
                        loadPointsIfIdle();
                    },
                    Long.parseLong(collapseTime != null ? collapseTime : "4") * 1000
            );
        }
    }

    private void showErrorState(String error, String finalError) {
        // isInitialized is set true even on the error path.
        isInitialized = true;
        errorLayout.setVisibility(View.VISIBLE);
        boardingPanel.setVisibility(View.VISIBLE);
        bottomSheetLayout.setVisibility(View.GONE);
        droppingPanel2.setVisibility(View.GONE);
        footerLayout2.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        errorMessageText.setText(finalError);
        // A null error or "No Seats" hides the button. Any other error turns it into a retry
        // button, and its tag is set to the retry text as well.
        if (error == null || error.equalsIgnoreCase("No Seats"))
            confirmButton.setVisibility(View.GONE);
        else {
            confirmButton.setText(getString(R.string.retry));
            confirmButton.setTag(getString(R.string.retry));
            confirmButton.setVisibility(View.VISIBLE);
        }

        // A drawable of 0 means no error image. primeFailureImage is then left in whatever state
        // it had.
        int errorDrawable = appUtils.getErrorDrawable(error);
        if (errorDrawable != 0) {
            primeFailureImage.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(errorDrawable)
                    .into(primeFailureImage);
        }
        confirmButton.setOnClickListener(this::handleRetryClick);
    }

    private void handleChangeClick(String[] strings, View view) {
        if (appUtils.isLocationEnabled(this)) {
            String firstWord = changeText.getText().toString();
            // Exact, case-sensitive text "Change" hands off to closeDetailsImage. Any other text
            // selects a boarding point instead.
            if (firstWord.equals("Change"))
                closeDetailsImage.performClick();
            else {
                // strings needs at least three elements. Element 2 must parse as an index into
                // boardingPoints.
                int position = Integer.parseInt(strings[2]);
                // destinationCode is set to "map" before selectBoardingPoint runs.
                destinationCode = "map";
                isBoardingConfirmed = true;
                selectBoardingPoint(boardingPoints.get(position), position);
            }
        } else {
            showLocationDisabledDialog();
        }
    }


    /**
     * Builds a new concession bottom sheet on every call. The confirm button starts greyed and
     * disabled. The watchers below re-enable it from the field contents.
     */
    private void showConcessionBottomSheet(String selectedConcession, ABConcessionDetails concession) {
        bottomSheet = concessionBottomSheet = new BottomSheetDialogBuilder(this, R.style.CustomBottomSheetDialogStyle, R.layout.senior_citizen_bottomsheet).build();
        EditText etAge = (EditText) concessionBottomSheet.findViewById(R.id.seniorCitizenageEditText);
        LinearLayout etAgeLayout = (LinearLayout) concessionBottomSheet.findViewById(R.id.ageEtLayout);
        TextView ageErrorLabel = (TextView) concessionBottomSheet.findViewById(R.id.ageError);
        TextView headerTitle = (TextView) concessionBottomSheet.findViewById(R.id.titleTexView);
        TextView ageProofHeading = (TextView) concessionBottomSheet.findViewById(R.id.ageProofTextView);
        EditText etProofId = (EditText) concessionBottomSheet.findViewById(R.id.seniorCitizenProofIDEditText);
        LinearLayout etProofIdLayout = (LinearLayout) concessionBottomSheet.findViewById(R.id.ageProofEtLayout);
        TextView idErrorLabel = (TextView) concessionBottomSheet.findViewById(R.id.ageProofError);
        ABCustomTextView confirmButtonLabel = (ABCustomTextView) concessionBottomSheet.findViewById(R.id.mainButtonTextView);
        CardView confirmButton = (CardView) concessionBottomSheet.findViewById(R.id.seniorCitizenButton);
        confirmButtonLabel.setTextColor(getResources().getColor(R.color.grey3));
        confirmButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
        confirmButton.setEnabled(false);
        boolean proofEnabled = false;
        if (concession != null) {
            if (concession.getConcessionName() != null) {
                headerTitle.setText(concession.getConcessionName());
            }
            // The hint is set only for concessions with a non-zero minimum age whose name lacks
            // "SENIOR". For example, name "X" with minimum age 5 gives "Enter age of the X holder
            // Eg:5".
            if (concession.getMinimumAge() != 0 && !concession.getConcessionName().contains("SENIOR")) {
                etAge.setHint("Enter age of the " +
                        concession.getConcessionName() +
                        " holder Eg:" +
                        concession.getMinimumAge());
            }
            // Proof is required only when the flag equals "1", ignoring case. A null flag, or a
            // null concession, leaves proof not required and the proof inputs stay visible only in
            // the first case's else.
            proofEnabled = concession.getIdProofRequired() != null && concession.getIdProofRequired().equalsIgnoreCase("1");
            if (!proofEnabled) {
                ageProofHeading.setVisibility(View.GONE);
                etProofIdLayout.setVisibility(View.GONE);
            }
        }
        concessionBottomSheet.setOnDismissListener(dialog -> disableEditFocus(etAge, etProofId, dialog));
        InputFilter filterSpecialChar = (source, start, end, dest, dstart, dend) -> filterAlphanumeric(source, start, end, dest, dstart, dend);
        etProofId.setFilters(new InputFilter[]{filterSpecialChar});
        // Copied into a final local because the watchers and the click lambda below capture it,
        // and proofEnabled itself is reassigned above.
        final boolean finalProofEnabled = proofEnabled;
        TextWatcher proofWatcher;
        etProofId.addTextChangedListener(proofWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etProofIdLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
                idErrorLabel.setVisibility(View.GONE);
                // Runs on every edit of the proof field. The button is enabled when both fields
                // are filled, or whenever proof is not required.
                if ((etProofId.getText().toString().length() > 0 && etAge.getText().toString().length() > 0) || !finalProofEnabled) {
                    confirmButtonLabel.setTextColor(getResources().getColor(R.color.white));
                    confirmButton.setCardBackgroundColor(getResources().getColor(R.color.status_color_new));
                    confirmButton.setEnabled(true);
                } else {
                    confirmButtonLabel.setTextColor(getResources().getColor(R.color.grey3));
                    confirmButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
                    confirmButton.setEnabled(false);
                }
            }
        });
        etAge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                etAgeLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
                ageErrorLabel.setVisibility(View.GONE);
                // Runs on every edit of the age field. Age must always be non-empty; proof must
                // also be non-empty only when it is required.
                if ((etProofId.getText().toString().length() > 0 || !finalProofEnabled) && etAge.getText().toString().length() > 0) {
                    confirmButtonLabel.setTextColor(getResources().getColor(R.color.white));
                    confirmButton.setCardBackgroundColor(getResources().getColor(R.color.status_color_new));
                    confirmButton.setEnabled(true);
                } else {
                    confirmButtonLabel.setTextColor(getResources().getColor(R.color.grey3));
                    confirmButton.setCardBackgroundColor(getResources().getColor(R.color.grey5));
                    confirmButton.setEnabled(false);
                }
            }
        });
        // Shows the name from the concessionDetails field, not from the concession argument passed
        // in.
        boardingTimeLabel.setText(concessionDetails.getConcessionName());
        // The watchers are already attached, so clearing the fields here fires each one. The
        // button state and field backgrounds are recomputed from the cleared text.
        etAge.setText("");
        etProofId.setText("");
        etProofId.setError(null);
        etAge.setError(null);
        etAgeLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        etProofIdLayout.setBackground(getResources().getDrawable(R.drawable.rounded_edittext));
        ageErrorLabel.setVisibility(View.GONE);
        idErrorLabel.setVisibility(View.GONE);
        cancellationPanel.setEnabled(true);
        InputFilter filterDigits = (source, start, end, dest, dstart, dend) -> filterDigitsOnly(source, start, end, dest, dstart, dend);
        // setFilters replaces any earlier filters on the field. The length cap of 2 limits the age
        // to two characters, so 99 is the largest value that can be typed.
        etAge.setFilters(new InputFilter[]{filterDigits, new InputFilter.LengthFilter(2)});
        // selectedConcession must not be null. Only the senior-citizen string shows the senior
        // layout; every other value shows the other-concession layout. The change-dropping layout
        // is hidden in both cases.
        if (selectedConcession.equalsIgnoreCase(getResources().getString(R.string.seniorcitizen))) {
            otherConcessionLayout.setVisibility(View.GONE);
            seniorCitizenLayout.setVisibility(View.VISIBLE);
            changeDroppingLayout.setVisibility(View.GONE);
        } else {
            otherConcessionLayout.setVisibility(View.VISIBLE);
            seniorCitizenLayout.setVisibility(View.GONE);
            changeDroppingLayout.setVisibility(View.GONE);
        }
        // Validation and error display happen only on confirm, using the same proof-required flag
        // as the watchers.
        confirmButton.setOnClickListener(view -> validateSeniorCitizen(etAge, etProofId, finalProofEnabled, etAgeLayout, ageErrorLabel, etProofIdLayout, idErrorLabel, view));
    }

    private void showBoardingMap() {
        boardingCard2.setVisibility(View.VISIBLE);
        footerLayout2.setVisibility(View.VISIBLE);
        // Reset on every call before the map branch runs.
        hasLocationPermission = false;
        boardingExpandableList.setVisibility(View.GONE);
        boardingListView.setVisibility(View.GONE);
        droppingPanel2.setVisibility(View.GONE);
        boardingListLayout.setVisibility(View.GONE);
        arrivalLabel.setVisibility(View.GONE);
        boardingRecycler.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(View.GONE);

        // The map is used only when a response exists, its map flag is on, and there are boarding
        // points. getMapAsync(this) delivers the map to this object's onMapReady later, not during
        // this call.
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && DistanceUtils.hasItems(boardingPoints)) {
            boardingMapView.getMapAsync(this);
            isGpsAvailable = true;
            // When the list was open, this call collapses it and skips the version-specific nearby
            // header.
            if (isBoardingListVisible) {
                isBoardingListVisible = false;
                setBoardingListVisible(Boolean.FALSE);
            } else {

                // Versions are matched ignoring case. Any value other than A or B shows neither
                // the header nor the prompt.
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    boardingListLayout2.setVisibility(View.VISIBLE);
                    boardingHeaderText.setText("Boarding points near you");
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
                }

            }

            if (!boardingChosen) {
                boardingCard4.setVisibility(View.GONE);
                // performClick runs the close icon's own click listener, as if the user had tapped
                // it.
                closeIcon.performClick();
                droppingMarker = null;
                // With location permission, version A hides the permission prompt. Without it,
                // version A shows the prompt and sets droppingMapShown to "yes". Version B shows
                // the B layout either way.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        droppingMapContainer.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.GONE);
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        droppingMapContainer.setVisibility(View.GONE);
                        boardingMapLayoutB.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        droppingMapContainer.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                        droppingMapShown = "yes";
                    } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        droppingMapContainer.setVisibility(View.GONE);
                        boardingMapLayoutB.setVisibility(View.VISIBLE);
                    }
                }
            }

            //Icon for Map
            Drawable placeholder = getResources().getDrawable(R.drawable.red_pin_icon);
            // The red pin icon is rebuilt on every call.
            boardingMarkerIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(placeholder);
            try {
                // The icon and the "Change" label apply only when a marker already exists.
                // Failures here are printed and do not stop the method.
                if (boardingMarker != null && boardingMarkerIcon != null) {
                    boardingMarker.setIcon(boardingMarkerIcon);
                    boardingSelectButton.setText("Change");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        else {
            // Without map data, the plain header is shown in place of the nearby one.
            boardingListLayout2.setVisibility(View.GONE);
            boardingHeaderText.setText("Boarding points");
        }
    }

    private void onBoardingPointClick(String[] args, View view) {
        if (appUtils.isLocationEnabled(this)) {
            if (droppingSelectButton.getText() == "Change"){
                closeIcon.performClick();
            } else {
                // args must hold at least three items, and the third must parse as an int within
                // droppingPoints. Otherwise parseInt or get throws.
                int index = Integer.parseInt(args[2]);
                selectionMode = "map";
                droppingCardVisible = true;
                showMapDetails(droppingPoints.get(index), index);
            }

        } else showLocationDisabledDialog();
    }

    /**
     * flag must be "boarding" or "dropping"; any other value changes nothing. A null DT leaves the
     * bundle untouched. The return-journey setters are used only when the selection source equals
     * the return-journey string.
     */
    private void setJourneyDateTime(ABBoardingOrDroppingInfo abBoardingOrDroppingInfo, String flag) {
        if (searchBundle != null) {
            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                if (flag.equals("boarding") && abBoardingOrDroppingInfo.getDT() != null) {
                    searchBundle.setBoardingPointDateTimeReturnJourney(abBoardingOrDroppingInfo.getDT());
                } else if (flag.equals("dropping") && abBoardingOrDroppingInfo.getDT() != null) {
                    searchBundle.setDroppingPointDateTimeReturnJourney(abBoardingOrDroppingInfo.getDT());
                }
            } else {
                if (flag.equals("boarding") && abBoardingOrDroppingInfo.getDT() != null) {
                    searchBundle.setBoardingPointDateTimeOnwardJourney(abBoardingOrDroppingInfo.getDT());
                } else if (flag.equals("dropping") && abBoardingOrDroppingInfo.getDT() != null) {
                    searchBundle.setDroppingPointDateTimeOnwardJourney(abBoardingOrDroppingInfo.getDT());
                }
            }
        }
    }

    private void updateDroppingPanel() {
        boardingCard.setVisibility(View.VISIBLE);
        droppingExpandableList.setVisibility(View.GONE);
        droppingListView.setVisibility(View.GONE);
        boardingDetailsLayout.setVisibility(View.GONE);
        busTypeLabel.setVisibility(View.GONE);
        droppingRecycler.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(View.GONE);

        // boardingMapResponse must not be null here. The version test is null-safe, so version C
        // skips the map even though its flag is on.
        if (boardingMapResponse.getShowBoardingMap() && DistanceUtils.hasItems(droppingPoints) && !"C".equalsIgnoreCase(boardingMapResponse.getVersion())) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    droppingMapContainer.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.GONE);
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    // Unlike the boarding path, version B also hides boardingCard4 here.
                    droppingMapContainer.setVisibility(View.GONE);
                    boardingCard4.setVisibility(View.GONE);
                    boardingMapLayoutB.setVisibility(View.VISIBLE);
                }

            } else {
                if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    droppingMapContainer.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                    droppingMapShown = "yes";
                } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    droppingMapContainer.setVisibility(View.GONE);
                    boardingCard4.setVisibility(View.GONE);
                    boardingMapLayoutB.setVisibility(View.VISIBLE);
                }

            }

            Drawable placeholder = getResources().getDrawable(R.drawable.red_pin_icon);
            boardingMarkerIcon = DistanceUtils.INSTANCE.getBitmapDescriptor(placeholder);

            try {
                if (droppingMarker != null && boardingMarkerIcon != null) {
                    droppingMarker.setIcon(boardingMarkerIcon);
                    droppingSelectButton.setText("Change");
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        else {
            // Hides both map containers whenever the map conditions fail.
            droppingMapContainer.setVisibility(View.GONE);
            boardingMapLayoutB.setVisibility(View.GONE);
        }
    }

    /**
     * The signature matches DialogInterface.OnClickListener, so this can be passed as a dialog
     * button handler. The settings result comes back to onActivityResult with request code 10012.
     */
    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        Intent gpsOptionsIntent = new Intent(
                android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(gpsOptionsIntent, 10012);
    }

    private void updateDiscountBanner() {
        if (searchBundle.getEdgeDiscountInfo() != null) {
            // The saving is the base fare minus the discounted fare. For example, 500 - 450 = 50
            // is stored as "50.0" through String.valueOf.
            float discountAmount = baseFare - this.discountedBaseFare2;
            searchBundle.setSavedAmt(String.valueOf(discountAmount));
            String discountMsg = searchBundle.getEdgeDiscountInfo().getDiscountMsg();

            // The banner needs a non-empty message and a positive saving. "{discount}" is replaced
            // by the rupee string and the amount with two decimals, for example 50 becomes
            // "50.00".
            if (discountMsg != null && !discountMsg.isEmpty() && discountAmount > 0 && discountAmount != 0) {
                bottomBarLayout.setVisibility(View.VISIBLE);
                arrivalTimeTag.setVisibility(View.VISIBLE);

                String formattedMsg = discountMsg.replace(
                        "{discount}",
                        getString(R.string.rupee_string) + String.format("%.2f", discountAmount)
                );

                arrivalTimeTag.setText(
                        formattedMsg + getString(R.string.party_popper_string)
                );
            } else {
                // A return_journey deal still shows its message unchanged when there is no
                // positive saving. serviceDetails must not be null on this path.
                if (discountMsg != null && !discountMsg.isEmpty() && serviceDetails.getEdgeDealType() != null && serviceDetails.getEdgeDealType().equalsIgnoreCase("return_journey")) {
                    arrivalTimeTag.setText(discountMsg + getString(R.string.party_popper_string));
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    arrivalTimeTag.setVisibility(View.VISIBLE);
                } else {
                    bottomBarLayout.setVisibility(View.GONE);
                    arrivalTimeTag.setVisibility(View.GONE);
                }
            }
        } else {
            bottomBarLayout.setVisibility(View.GONE);
            arrivalTimeTag.setVisibility(View.GONE);
        }
    }

    /**
     * Adds keys to the given map and returns that same map. Nothing is added without a bundle and
     * onward search data. Individual null values are left out.
     */
    private HashMap<String, Object> addSearchParams2(HashMap<String, Object> queryMap) {

        if (searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {
            if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null)
                queryMap.put("bus_source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());
            if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null)
                queryMap.put("bus_destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());
            if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null)
                queryMap.put("bus_source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
            if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null)
                queryMap.put("bus_destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
            if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null)
                queryMap.put("departure_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
            // isreturn is always written once onward data exists. It is true only when a return
            // date is present.
            if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                queryMap.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                queryMap.put("isreturn", true);
            } else queryMap.put("isreturn", false);


            // is_rtc is written only when serviceDetails is present. It is true only when the RTC
            // value matches the isRTC string, ignoring case.
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    queryMap.put("is_rtc", true);
                } else
                    queryMap.put("is_rtc", false);
            }

        }
        return queryMap;
    }

    private void captureHeaderHeight() {
        // getHeight is 0 until the view has been laid out, so this must run after layout to
        // capture a real height.
        headerHeight = concessionLayout2.getHeight();

        refreshConcessionCheckboxes();
    }

    /**
     * Rebuilds the fare summary from scratch out of selectedSeats2. Each entry is a
     * comma-separated seat record whose field positions come from integer string resources.
     */
    private void updateSeatSummary()  {

        try
        {
            detailContainer.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            bottomSheetCompleteLayout.setVisibility(View.GONE);
            // Every running sum below is built with +=, so it must start from zero on each call.
            // Otherwise calling this again would add the same seats twice.
            this.pointNameBuilder = new StringBuilder();
            String alertMessage = "Selected" + (this.selectedSeats2.size() > 1 ? " Seats" : " Seat");
            this.routeNameLabel.setText(alertMessage);
            this.discountedBaseFare2 = 0.0F;
            this.discountedGrandTotal = 0.0F;
            this.baseFare = 0.0F;
            this.grandTotal = 0.0F;
            this.levyFeeTotal = 0.0F;
            this.tollFee = 0.0F;
            this.touchStartY = 0.0F;
            this.boardingLongitude = 0.0F;
            this.touchStartX = 0.0F;
            this.femaleSeatCount = 0;
            this.boardingLatitude = 0.0F;

            String key;
            // Only the values are changed, not the map's structure, so iterating while setting
            // values is allowed. Keys that match no seat below keep "0".
            for (Map.Entry<String, String> entry : fareCounts.entrySet()) {
                entry.setValue(String.valueOf(0));
            }

            // With no seats selected, the boarding/dropping panels are hidden and the seat card is
            // shown again.
            if (this.selectedSeats2.size() == 0) {
                boardingDroppingLayout.setVisibility(View.GONE);
                this.boardingPointLayout.setVisibility(View.GONE);
                this.seatCard.setVisibility(View.VISIBLE);
                this.droppingPointLayout.setVisibility(View.GONE);

                updateFareCounts();


                // The toast appears only if slotAvailability is null after resetSelection returns.
                if(slotAvailability!=null) {
                    resetSelection();
                    if(slotAvailability==null){
                        showCustomToast("Unchecked the Tirupati Darshan option");
                    }

                }

            } else {
                int i;
                appUtils.logDebugMessage("BDSeatSelectionFragment", "DONE BUTTON");
                if (boardingDroppingLayout.getVisibility()==View.GONE) {
                    boardingDroppingLayout.setVisibility(View.VISIBLE);
                    this.boardingPointLayout.setVisibility(View.VISIBLE);
                    this.seatCard.setVisibility(View.GONE);
                    this.droppingPointLayout.setVisibility(View.VISIBLE);
                    bottomSheetCompleteLayout.setVisibility(View.GONE);



                    appUtils.logDebugMessage("BDSeatSelectionFragment", "DONE BUTTON false");
                    if (this.serviceDetails != null) {
                        if (this.serviceDetails.getSafetyEnable() != null) {
                            if (this.serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            }

                        }
                    }
                } else {
                    boardingDroppingLayout.setVisibility(View.VISIBLE);
                    this.boardingPointLayout.setVisibility(View.VISIBLE);
                    this.seatCard.setVisibility(View.GONE);
                    this.droppingPointLayout.setVisibility(View.VISIBLE);
                    bottomSheetCompleteLayout.setVisibility(View.GONE);

                    appUtils.logDebugMessage("BDSeatSelectionFragment", "DONE BUTTON true");

                    if (this.serviceDetails != null &&
                            this.serviceDetails.getSafetyEnable() != null &&
                            this.serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                    }
                }




                if (fareCounts != null) {
                    // Count the selected seats per discounted fare (last field of the seat record)
                    for (Map.Entry entry : fareCounts.entrySet()) {
                        // The counter starts fresh for each fare key and is written back only on a
                        // match, so each key ends up with the number of selected seats that carry
                        // it.
                        int fareCounter = 0;
                        for (i = 0; i < selectedSeats2.size(); i++) {
                            String str = selectedSeats2.get(i);
                            this.seatDetails = Arrays.asList(str.split(","));
                            this.seatDetails = trimAll(this.seatDetails);

                            // RTC records are checked against the seat_discounted_fare_2 index and
                            // others against seat_discounted_fare. In both cases the key is the
                            // record's last field; the index test only makes sure the record is
                            // long enough.
                            if ((this.serviceDetails.getIsRTC() != null && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))&& this.seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {

                                key = this.seatDetails.get(this.seatDetails.size() - 1);

                            } else if (this.seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                                key = this.seatDetails.get(this.seatDetails.size() - 1);
                            }else {
                                key = null;
                            }

                            // A null key never matches, because equalsIgnoreCase(null) returns
                            // false, so seats without a discounted-fare field are not counted
                            // under any key.
                            if (entry.getKey().toString()!=null && entry.getKey().toString().equalsIgnoreCase(key)) {
                                fareCounter++;
                                entry.setValue(String.valueOf(fareCounter));
                            }


                        }


                        updateFareCounts();
                    }
                }


                // Declared outside the seat loop because it is set only while the first seat is
                // processed, yet it is subtracted from the RTC totals on every later pass. It
                // stays 0 if no concession card applies.
                float mCatcardDiscount = 0;
                for (i = 0; i < selectedSeats2.size(); i++) {
                    String str = selectedSeats2.get(i);
                    this.seatDetails = Arrays.asList(str.split(","));
                    this.seatDetails = trimAll(this.seatDetails);

                    // Any gender value other than "M", compared without case, counts as a female
                    // seat.
                    if (!this.seatDetails.get(Integer.parseInt(getString(R.string.seat_gender))).equalsIgnoreCase("M")) {
                        this.femaleSeatCount++;
                    }
                    // Seat names are joined with commas and no trailing comma, for example
                    // "A1,A2".
                    this.pointNameBuilder.append(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname))));
                    if (i != this.selectedSeats2.size() - 1) {
                        this.pointNameBuilder.append(",");
                    }

                    // Updated on every pass, so the text holds the full list only after the last
                    // seat.
                    this.seatListView.setText(this.pointNameBuilder);
                    // A fare that does not parse throws and ends the method in the catch below,
                    // leaving the views set so far.
                    float fare = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_fare))));
                    float discountedFare = 0;

                    if ((this.serviceDetails.getIsRTC()!=null && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))&& this.seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare_2)) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare_2))) != null) {
                        discountedFare = Float.parseFloat(this.seatDetails.get(this.seatDetails.size() - 1));
                    } else if (this.seatDetails.size() > Integer.parseInt(getString(R.string.seat_discounted_fare)) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_discounted_fare))) != null) {
                        discountedFare = Float.parseFloat(this.seatDetails.get(this.seatDetails.size() - 1));
                    }

                    // A discounted fare of 0 means the seat has no discount, so its full fare goes
                    // into the discounted base. Example: fares 500 and 450 with discounts 0 and
                    // 400 give 900 discounted and 950 base.
                    if (discountedFare != 0.0f) {
                        this.discountedBaseFare2 += discountedFare;
                    } else {
                        this.discountedBaseFare2 += fare;
                    }
                    this.baseFare += fare;

                        // The concession is worked out only for the first seat, so baseFare holds
                        // just that seat's fare here. Example: fare 500 at 10 percent gives (500 /
                        // 100) * 10 = 50.
                        if (i == 0 && this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        float concessionPercent = 0;
                        if (concessionDetails != null && concessionDetails.iscardSelected()) {
                            if (concessionDetails.getConcessionPercent() == null) {
                                // When no percent is given, serviceDetails gets "10", but
                                // concessionPercent stays 0, so the discount computed below is 0.
                                serviceDetails.setCatCardDiscount("10");
                            }

                            if (concessionDetails.getConcessionPercent() != null) {
                                concessionPercent = Float.parseFloat(concessionDetails.getConcessionPercent());
                            }

                            if (concessionDetails.getCatcardno() != null) {
                                if (concessionDetails.iscardSelected()) {
                                    // Apply the discount
                                    if (concessionDetails.getCatcardno().length() > 0) {

                                        mCatcardDiscount = (baseFare / 100) * concessionPercent;
                                        concessionDetails.setCatcardDiscount(String.valueOf(mCatcardDiscount));
                                    }
                                }
                            }
                        }
                    }
                    if (this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        nonRtcFareLayout.setVisibility(View.GONE);
                        boardingContainer2.setVisibility(View.VISIBLE);
                        float a, mToolFee,servicetax,mServiceFee;
                        // contains("") is always true, so the check reduces to "trimmed field is
                        // empty": a blank field counts as 0 and any other text must parse as a
                        // float.
                        if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_LevyFee))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_LevyFee))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_LevyFee))).trim().length() == 0) {
                            a = 0.0f;
                        } else {
                            a = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_LevyFee))));
                        }

                        if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TollFee))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TollFee))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TollFee))).trim().length() == 0) {
                            mToolFee = 0.0f;
                        } else {
                            mToolFee = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TollFee))));
                        }

                        if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).trim().length() == 0) {
                            servicetax = 0.0f;
                        } else {
                            servicetax = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                        }


                        if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).trim().length() == 0) {
                            mServiceFee = 0.0f;
                        } else {
                            mServiceFee = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                        }
                        // Running sums across all selected seats, so the labels below show totals,
                        // not per-seat values.
                        this.tollFee = mToolFee + this.tollFee;
                        this.touchStartY = mServiceFee + this.touchStartY;
                        this.boardingLongitude = servicetax + this.boardingLongitude;
                        this.levyFeeTotal = a + this.levyFeeTotal;

                        // RTC gross is base fare plus the sums of service fee, service tax, levy
                        // and toll. Example: 1000 + 20 + 50 + 10 + 5 = 1085, and a 50 concession
                        // gives a grand total of 1035.
                        this.grossTotal = (((this.baseFare + this.touchStartY) + this.boardingLongitude) + this.levyFeeTotal) + this.tollFee;
                        this.grandTotal = this.grossTotal - mCatcardDiscount;
                        this.discountedGrossTotal = (((this.discountedBaseFare2 + this.touchStartY) + this.boardingLongitude) + this.levyFeeTotal) + this.tollFee;
                        this.discountedGrandTotal = this.discountedGrossTotal - mCatcardDiscount;
                        this.dropLabel.setText(getString(R.string.rupee_string) + String.format("%.2f", this.tollFee));
                        this.levyFeeView.setText(getString(R.string.rupee_string) + String.format("%.2f", this.levyFeeTotal));
                        this.serviceFeeRtcText.setText(getString(R.string.rupee_string) + String.format("%.2f", this.touchStartY));
                        this.serviceTaxRtcText.setText(getString(R.string.rupee_string) + String.format("%.2f", this.boardingLongitude));
                        this.stopAddressLabel.setText(this.serviceDetails.getTravelerAgentName());
                        this.busTypeView.setText(this.serviceDetails.getBusTypeName());

                        // Each RTC fee row is hidden while its summed amount is zero.
                        if (this.touchStartY == 0.0f) {
                            this.serviceFeeLayout.setVisibility(View.GONE);
                        } else {
                            this.serviceFeeLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.boardingLongitude == 0.0f) {
                            this.extraInfoLayout.setVisibility(View.GONE);
                        } else {
                            this.extraInfoLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.tollFee == 0.0f){
                            this.tollFeeLayout.setVisibility(View.GONE);
                        }else {
                            this.tollFeeLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.levyFeeTotal == 0.0f){
                            bottomPanelRight.setVisibility(View.GONE);
                        }else {
                            bottomPanelRight.setVisibility(View.VISIBLE);

                        }

                    } else if (!this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        nonRtcFareLayout.setVisibility(View.VISIBLE);
                        boardingContainer2.setVisibility(View.GONE);
                        float f;
                        float travelServiceCharge;
                        float temp;
                        this.stopAddressLabel.setText(this.serviceDetails.getTravelerAgentName());
                        this.busTypeView.setText(this.serviceDetails.getBusTypeName());
                        if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).trim().length() == 0) {
                            f = 0.0f;
                        } else {
                            f = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))));
                        }

                        // The contains("") part is always true, so only the trimmed
                        // travel-service-charge field decides whether it is blank.
                        if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_service_tax))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))).trim().length() == 0) {
                            travelServiceCharge = 0.0f;
                        } else {
                            travelServiceCharge = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_TravelServiceCharge))));
                        }

                        // The service fee of a non-RTC seat counts only when that seat's service
                        // tax is 0. A seat with tax adds no fee.
                        if (f == 0.0f) {
                            if ((this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains(" ") || this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).contains("")) && this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))).trim().length() == 0) {
                                temp = 0.0f;
                            } else {
                                temp = Float.parseFloat(this.seatDetails.get(Integer.parseInt(getString(R.string.seat_ServiceFee))));
                            }
                        } else {
                            temp = 0.0f;
                        }

                        float mServiceFee = this.touchStartY;
                        this.touchStartY = temp + mServiceFee;
                        this.touchStartX += f;
                        this.boardingLatitude += travelServiceCharge;


                        // Non-RTC grand total is base fare plus service fee, travel service charge
                        // and service tax. No concession is subtracted here.
                        this.grandTotal = ((this.baseFare + this.touchStartY) + this.boardingLatitude) + this.touchStartX;
                        this.discountedGrandTotal = ((this.discountedBaseFare2 + this.touchStartY) + this.boardingLatitude) + this.touchStartX;

                    }



                    // These non-RTC table rows are updated for every seat, whichever branch ran.
                    if (this.touchStartY == 0.0f && this.touchStartX == 0.0f) {
                        this.dataRow.setVisibility(View.GONE);
                    } else {
                        this.dataRow.setVisibility(View.VISIBLE);
                    }
                    if (boardingLatitude == 0.0f) {
                        this.headerRow.setVisibility(View.GONE);
                    } else {
                        this.headerRow.setVisibility(View.VISIBLE);
                    }

                    if (boardingLatitude == 0.0f && touchStartX == 0.0f && touchStartY == 0.0f) {
                        this.baseFareRow.setVisibility(View.GONE);
                    } else {
                        this.baseFareRow.setVisibility(View.VISIBLE);
                    }

                }

                String totalText = getString(R.string.rupee_string) + String.format("%.2f", grossTotal);
                String baseFareText = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                baseFare2Text.setText(baseFareText);
                String discountedFareText = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                baseFare2RtcText.setText(discountedFareText);
                amountRtcText.setText(discountedFareText);

                // The two totals are built from the same sums in the same order, so they differ
                // only when some seat had a non-zero discounted fare. Only then is the
                // struck-through original fare shown.
                if (discountedGrandTotal != grandTotal) {
                    String fareText = getString(R.string.rupee_string) + String.format("%.2f", baseFare);
                    originalFareText.setText(fareText);
                    searchBundle.setOnwardBaseStrikeFare(String.valueOf(baseFare));
                    discountedFareText = getString(R.string.rupee_string) + String.format("%.2f", discountedBaseFare2);
                    baseFare2RtcText.setText(discountedFareText);
                    updateDiscountBanner();
                    originalFareText.setVisibility(View.VISIBLE);
                    originalFareText.setPaintFlags(originalFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // bottomFareText takes originalFareText's flags plus strike-through, not its
                    // own.
                    bottomFareText.setPaintFlags(originalFareText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    bottomFareText.setText(fareText);
                } else {
                    updateDiscountBanner();
                    originalFareText.setVisibility(View.GONE);
                    // An empty string tells searchBundle that there is no struck-through base fare
                    // for the onward leg.
                    searchBundle.setOnwardBaseStrikeFare("");
                }



                // The red highlight is reverted to the normal border and a green text colour after
                // 4000 ms. submitDarshanBooking runs at once, not after the delay.
                if (ttdSelected){
                    concessionLayout2.setBackground(getResources().getDrawable(R.drawable.concessionlayoutborder_unselected_red));

                    concessionTitleView.setTextColor(getResources().getColor(R.color.ttd_slot_updated_color));
                    // The Handler is bound to the looper of the calling thread, and the Runnable
                    // keeps this activity referenced until it runs.
                    new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ABBoardingDroppingSeatSelectionFragment.getConcessionHighlightText(ABBoardingDroppingSeatSelectionFragment.this).setTextColor(getResources().getColor(R.color.ttd_slot_updated_color_green));
                                concessionLayout2.setBackground(getResources().getDrawable(R.drawable.concessionlayoutborder_unselected));

                            }
                    }, 4000);
                    submitDarshanBooking();

                }

                    // getHeight returns 0 if the layout has not been measured yet.
                    headerHeight = concessionLayout2.getHeight();

                    refreshConcessionCheckboxes();

                    // Shows the service fee sum if it is non-zero. Otherwise it shows the non-RTC
                    // service tax sum. If both are 0, the previous text is left in place.
                    if (touchStartY != 0.0f) {
                        morningLabel.setText(getString(R.string.rupee_string) + String.format("%.2f", touchStartY));
                    } else if (touchStartX != 0.0f && (this.serviceDetails.getIsRTC()!=null && !this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)))) {
                        morningLabel.setText(getString(R.string.rupee_string) + String.format("%.2f", touchStartX));
                    }
                    // RTC services show the service tax sum, and others show the travel service
                    // charge sum.
                    String mserviceTaxRtcText = "";
                    if(this.serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))){
                        mserviceTaxRtcText = getString(R.string.rupee_string) + String.format("%.2f", boardingLongitude);
                    }else {
                        mserviceTaxRtcText = getString(R.string.rupee_string) + String.format("%.2f", boardingLatitude);
                    }

                    serviceChargeText.setText(mserviceTaxRtcText);

                    amountText.setText(discountedFareText);
                    this.pointTimeLabel.setText(this.pointNameBuilder.toString());
                    amountLabel.setText(baseFareText);
                    amountRtcText2.setText(totalText);

                    cityNameLabel.setVisibility(View.GONE);
                // boardingLongitude only grows in the RTC branch and is reset at the start of each
                // call, so non-RTC services always take the else branch.
                if (boardingLongitude > 0.0f) {
                    serviceTaxRtcText.setText(mserviceTaxRtcText);
                    if (concessionDetails != null && concessionDetails.iscardSelected()) {

                        cityNameLabel.setVisibility(View.VISIBLE);
                        concessionTitleRtcText.setText(getResources().getString(R.string.discount));
                        concessionFeeRtcText.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.valueOf(concessionDetails.getCatcardDiscount())));
                    }
                } else {
                    if (concessionDetails != null && concessionDetails.iscardSelected()) {
                        this.extraInfoLayout.setVisibility(View.VISIBLE);
                        serviceTaxTitleRtcText.setText(getResources().getString(R.string.discount));

                        if (concessionDetails.getCatcardDiscount() != null) {
                            serviceTaxRtcText.setText("- " + getString(R.string.rupee_string) + String.format("%.2f", Float.parseFloat(concessionDetails.getCatcardDiscount().trim())));
                        }
                    } else {
                        // Without a selected concession card, the title shows selectedTravelDate
                        // when it is non-empty, and the default service tax title otherwise.
                        if (selectedTravelDate != null && selectedTravelDate.length() > 0) {
                            this.serviceTaxTitleRtcText.setText(this.selectedTravelDate);
                        } else {
                            this.serviceTaxTitleRtcText.setText(getResources().getString(R.string.servicetaxTitle));

                        }
                        serviceTaxRtcText.setText(mserviceTaxRtcText);
                    }

                }



                showTravelTimeSummary();

                updateJourneyDateHeader();

                showRouteSummary();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Returns the index of the first item that is a real seat and marked as available, or -1
    private int findFirstAvailableIndex(ArrayList<Item> arrayList) {
        int i = 0;
        String str;
        while (true) {
            if (i >= arrayList.size()) {
                str = null;
                i = -1;
                break;
            }
            // An item counts as available only if its seat type is not "noseat" and, after
            // splitting the title on commas and trimming each field, the field at the index parsed
            // from the seat_avaliability string resource equals "Y" in any case. A non-numeric
            // resource throws NumberFormatException, and a title with too few fields throws
            // IndexOutOfBoundsException, so every title must carry that field. With an index of 1,
            // the title "A1, Y" qualifies and "A1, N" does not.
            if (!arrayList.get(i).getSeatType().equalsIgnoreCase("noseat") && trimAll(Arrays.asList(arrayList.get(i)
                    .getTitle().split(",")))
                    .get(Integer.parseInt(getString(com.app.abhibus.R.string.seat_avaliability))).equalsIgnoreCase("Y")) {
                str = arrayList.get(i).getTitle();
                break;
            }
            i++;
        }
        // str is set only when the loop breaks on a match, so an empty list or a list with no open
        // seat yields -1.
        if (str != null) {
            return i;
        }
        return -1;
    }

    /**
     * The transition starts only when neither the seat layout update flag nor the seat load
     * failure flag is set.
     */
    private void startTransitionIfReady() {
        if (!updateFromSeatLayout && !seatLoadFailed) {
            startTransitionAnimation();
        }
    }

    /**
     * With location permission, the map is prepared only when boardingMapResponse is present,
     * showBoardingMap is on and the version is not "C". getVersion() must be non-null there, since
     * equalsIgnoreCase is called on it directly. Without permission, boardingMapResponse must be
     * non-null whenever dropping points exist.
     */
    private void updateMapVisibility(Boolean fromNearByBoardingLanding) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (this.boardingMapResponse != null && this.boardingMapResponse.getShowBoardingMap() && !this.boardingMapResponse.getVersion().equalsIgnoreCase("C")) {
                if (DistanceUtils.hasItems(this.droppingPoints)) {
                    droppingMapShown = "yes";
                    // If Play services are unavailable, only the error dialog is shown and no map
                    // is requested, yet droppingMapShown and hasLocationPermission are still set.
                    int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
                    if (googlePlayServicesAvailable != com.google.android.gms.common.ConnectionResult.SUCCESS) {
                        GoogleApiAvailability.getInstance().getErrorDialog(this, googlePlayServicesAvailable, 0).show();
                    } else {
                        droppingMapView.getMapAsync(this);
                    }
                    hasLocationPermission = true;

                    // The checks run in priority order. Once the dropping details are showing, the
                    // map container is hidden for every version. Otherwise version "A" shows it
                    // inline, and version "B" swaps boardingCard4 for boardingMapLayoutB unless
                    // the call comes from the nearby boarding landing.
                    if (droppingDetailsLayout.getVisibility() == View.VISIBLE) {
                        droppingMapContainer.setVisibility(View.GONE);
                    } else if (this.boardingMapResponse.getVersion() != null && this.boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                        droppingMapContainer.setVisibility(View.VISIBLE);
                        dropLocationPermissionLayout.setVisibility(View.GONE);
                    } else if (this.boardingMapResponse.getVersion() != null && this.boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                        if (!fromNearByBoardingLanding) {
                            droppingMapContainer.setVisibility(View.GONE);
                            dropLocationPermissionLayout.setVisibility(View.GONE);
                            boardingCard4.setVisibility(View.GONE);
                            boardingMapLayoutB.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // These run whenever the map flag is on, even with no dropping points, so an
                // already placed marker keeps its hints hidden.
                if (boardingMarker != null && boardingMapExpanded) {
                    boardingNearbyHeader.setVisibility(View.GONE);
                    mapHintText.setVisibility(View.GONE);
                }
                if (droppingMarker != null && droppingCardVisible) {
                    dropLocationPermissionLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Location permission is not granted
            if (DistanceUtils.hasItems(this.droppingPoints)) {
                // Version "A" keeps the map area visible with the permission prompt. Version "B"
                // hides it and shows boardingMapLayoutB instead.
                if (this.boardingMapResponse.getVersion() != null && this.boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                    droppingMapContainer.setVisibility(View.VISIBLE);
                    dropLocationPermissionLayout.setVisibility(View.VISIBLE);
                    droppingMapShown = "yes";
                } else if (this.boardingMapResponse.getVersion() != null && this.boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                    droppingMapContainer.setVisibility(View.GONE);
                    boardingCard4.setVisibility(View.GONE);
                    boardingMapLayoutB.setVisibility(View.VISIBLE);
                }
            } else {
                droppingMapContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keys are matched ignoring case by a linear scan. If no key matches, "0" is returned, so a
     * missing fare type reads as zero. If two keys differ only in case, which one wins depends on
     * HashMap iteration order.
     */
    private String getValueForKey(String key) {
        // Iterate through the HashMap
        for (Map.Entry<String, String> entry : this.fareCounts.entrySet()) {
            // Check if the key matches
            if (entry.getKey().toString() != null && entry.getKey().toString().equalsIgnoreCase(key)) {
                return entry.getValue().toString();
            }
        }
        return "0";
    }

    private static void disableEditFocus(EditText editText1, EditText editText2, DialogInterface dialog) {
        // Both fields stop taking focus until setFocusable(true) is called on them again.
        editText1.setFocusable(false);
        editText2.setFocusable(false);
    }

    private void setupSafetyImages(ArrayList<SafteyImageItemResponse> imageList, String imageType) {
        if (imageList == null || imageList.size() <= 0) {
            return;
        }
        updatePhotoCounter(imageList.size(), 0);
        // The division is integer before the cast. With 3 images the first page shows 33, not
        // 33.3, and with more than 100 images it shows 0.
        double progress = (double) (100 / imageList.size());
        this.loadingSpinner.setProgress((int) progress);
        detailsPager.setAdapter(new BoardingPointAdapter4("0", this, imageList, "bus_homepage", imageType));
        // The 60 px right padding with clipping off lets the next page show at the edge. Pages sit
        // 20 px apart.
        this.detailsPager.setPadding(0, 0, 60, 0);
        this.detailsPager.setClipToPadding(false);
        this.detailsPager.setPageMargin(20);
        // addOnPageChangeListener adds a listener and does not replace one, so every call of this
        // method registers one more listener on the pager.
        detailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i2) {
            }

            @Override
            public void onPageScrolled(int i2, float v, int i3) {
            }

            @Override
            public void onPageSelected(int i2) {
                // Pages are zero-based, so page i2 shows (i2 + 1) * 100 / size. With 3 images the
                // pages show 33, 66 and 100, and the last page always reaches 100.
                double progress2 = (double) (((i2 + 1) * 100) / imageList.size());
                ABBoardingDroppingSeatSelectionFragment.this.loadingSpinner.setProgress((int) progress2);
                ABBoardingDroppingSeatSelectionFragment.setRowAndColumn(ABBoardingDroppingSeatSelectionFragment.this,
                        imageList.size(), i2);
            }
        });
    }

    private SpannableStringBuilder buildRouteText(String fromCity, String toCity) {
        StyleSpan boldStyle1 = new StyleSpan(android.graphics.Typeface.BOLD);

        SpannableString spannableCity1 = new SpannableString(fromCity);
        SpannableString spannableArrow = new SpannableString(" \u2192 ");
        SpannableString spannableCity2 = new SpannableString(toCity);
        SpannableStringBuilder resultString = new SpannableStringBuilder();
        spannableCity1.setSpan(new RelativeSizeSpan(0.8f), 0, spannableCity1.length(), 0);
        spannableArrow.setSpan(new RelativeSizeSpan(1.0f), 0, spannableArrow.length(), 0);
        spannableArrow.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, com.app.abhibus.R.color.white)), 0, spannableArrow.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Make the second city smaller
        spannableCity2.setSpan(new RelativeSizeSpan(0.8f), 0, spannableCity2.length(), 0);

        // Combine all spans
        resultString = new SpannableStringBuilder(resultString.append(spannableCity1).append(spannableArrow).append(spannableCity2));
        // The bold span is set after the three parts are joined, so it covers both cities and the
        // arrow. For "A" and "B" the result is "A → B", with the cities at 80% size and the arrow
        // at full size in white.
        resultString.setSpan(boldStyle1, 0,
                resultString.length(), 0);

        return resultString;
    }

    // Input filter allowing only letters, digits and spaces
    private static CharSequence filterAlphanumeric(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        if (source.equals("")) { // for backspace
            return source;
        }
        if (source.toString().matches("[a-zA-Z 0-9]+")) {
            return source;
        }
        return "";
    }

    private void showBoardingMap(Boolean fromNearByBoardingLanding) {
        // Unlike updateMapVisibility, this does not check location permission. It needs the map
        // flag and at least one boarding point.
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && DistanceUtils.hasItems(boardingPoints)) {
            boardingMapShown = "yes";
            final int googlePlayServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (googlePlayServicesAvailable != com.google.android.gms.common.ConnectionResult.SUCCESS) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, googlePlayServicesAvailable, 0).show();
            } else {
                boardingMapView.getMapAsync(this);
            }

            // While the boarding map is collapsed, the info card is hidden and boardingMarker is
            // cleared, so the marker check below does not run for a collapsed map.
            if (!boardingMapExpanded) {
                boardingInfoCard.setVisibility(View.GONE);
                boardingMarker = null;
            }

            // Same priority as the dropping side: a visible boarding details layout wins over the
            // version, then "A", then "B".
            if (boardingDetailsLayout.getVisibility() == View.VISIBLE) {
                boardingListLayout2.setVisibility(View.GONE);
                boardedText.setText("Boarding points");
            } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("A")) {
                boardingListLayout2.setVisibility(View.VISIBLE);
                boardedText.setText("Boarding points near you");
            } else if (boardingMapResponse.getVersion() != null && boardingMapResponse.getVersion().equalsIgnoreCase("B")) {
                if (!fromNearByBoardingLanding) {
                    boardingNearbyPromptLayout.setVisibility(View.VISIBLE);
                    droppingCard.setVisibility(View.GONE);
                    boardingListLayout2.setVisibility(View.GONE);
                }
            }

            if (boardingMarker != null && boardingMapExpanded) {
                boardingNearbyHeader.setVisibility(View.GONE);
                mapHintText.setVisibility(View.GONE);
            }

            if (droppingMarker != null && droppingCardVisible) {
                dropLocationPermissionLayout.setVisibility(View.GONE);
            }
        }
    }

    // Replaces the stored insurance records with the ones from the seat list response
    private void saveInsuranceDetails(ABSeatListResponse response) {
        new ABInsuranceDetailsSugarRecord();
        new AbInsurance();
        // The lock on this activity keeps the delete and re-insert of one call from interleaving
        // with another call's.
        synchronized (this) {
            try {
                if (SugarRecord.listAll(ABInsuranceDetailsSugarRecord.class) != null) {
                    SugarRecord.deleteAll(ABInsuranceDetailsSugarRecord.class);
                }
                List insuranceList;
                if (response.getInsuranceList() != null) {
                    insuranceList = response.getInsuranceList();
                } else {
                    insuranceList = null;
                }
                if (insuranceList != null) {
                    for (int i = 0; i < insuranceList.size(); i++) {
                        ABInsuranceDetailsSugarRecord record = new ABInsuranceDetailsSugarRecord();
                        ABInsuranceDetails details = (ABInsuranceDetails) insuranceList.get(i);
                        record.setAmount(details.getAmount());
                        record.setInsuranceID(details.getInsuranceID());
                        record.setInsuranceImg(details.getInsuranceImg());
                        record.setInsurancePath(details.getInsurancePath());
                        record.setInsuranceType(details.getInsuranceType());
                        record.setInsuranceText(details.getInsuranceText());
                        record.setInsuranceNote(details.getInsuranceNote());
                        record.setInsuranceTitle(details.getInsuranceTitle());
                        record.setSeqList(details.getSeqList());
                        record.setAutoSelect(details.getAutoSelect());
                        record.setText(details.getText());
                        record.setSubText(details.getSubText());
                        record.setIsPrimeInsurance(details.getIsPrimeInsurance());
                        // insuranceInfo is stored as its Gson JSON text. A null value is written
                        // as Gson's "null" string.
                        record.setInsuranceInfo(new Gson()
                                .toJson(((ABInsuranceDetails) insuranceList.get(i)).getInsuranceInfo()));
                        record.save();
                    }
                }
                // AbInsurance rows are only cleared here, not written back.
                if (SugarRecord.listAll(AbInsurance.class) != null) {
                    SugarRecord.deleteAll(AbInsurance.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Input filter allowing a single digit per change
    private static CharSequence filterDigitsOnly(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        if (source != null && source.length() > 0) {
            // Multi-character input is rejected because the pattern matches exactly one digit, so
            // pasting "12" inserts nothing. Letters pass this first check but fail the digit
            // pattern. An empty source is a deletion, and the final "" keeps it a deletion.
            if (!Character.isLetterOrDigit(source.charAt(0))) {
                return "";
            }
            if (source.equals("")) { // for backspace
                return source;
            }
            if (source.toString().matches("[0-9]")) {
                return source;
            }
        }
        return "";
    }

    private void saveResumeBookingData() {
        // Stores the resume data only when none is stored yet and the user is logged in. An
        // existing entry is never overwritten here.
        if (AppPreferences.getInstance().getResumeBookingData() == null && AppPreferences.getInstance().isUserLoggedIn()) {
            // The traveler agent name is preferred, falling back to the unique operator name when
            // it is null.
            String operatorName = serviceDetails.getTravelerAgentName() != null ? serviceDetails.getTravelerAgentName() : serviceDetails.getUniqueOperatorName();
            AppPreferences.getInstance().setResumeBookingData(new ABResumeBookingData(searchData.getSourceId(), searchData.getDestinationId(), searchData.getSourceName(),
                    searchData.getDestinationName(), searchData.getJDate(), serviceDetails.getStartTime(), serviceDetails.getServiceKey(), operatorName, serviceDetails.getOperatorId(),
                    searchData.getSourceName() + "-" + searchData.getDestinationName(), serviceDetails.getBusTypeName(), serviceDetails.getServiceNumber(),
                    serviceDetails.getIsRTC(), AppPreferences.getInstance().getUser().getAccountId(), null, null));
        }
    }

    private void showBoardingDetails() {
        // Runs only while the selection summary is hidden. It replaces the boarding lists with the
        // chosen boarding point and moves on to dropping selection.
        if (selectionSummaryLayout.getVisibility() == View.GONE) {
            boardingListCard.setVisibility(View.GONE);
            boardingExpandableList.setVisibility(View.GONE);
            boardingListView.setVisibility(View.GONE);
            nearbyBoardingRecycler.setVisibility(View.GONE);
            boardingDetailsLayout.setVisibility(View.VISIBLE);
            boardingChangeText.setVisibility(View.VISIBLE);
            boardingListLayout2.setVisibility(View.GONE);
            boardingNearbyPromptLayout.setVisibility(View.GONE);
            droppingCard.setVisibility(View.GONE);
            boardedText.setText("Boarding points");
            // Called after the boarding views are switched. FALSE lets a version "B" response swap
            // boardingCard4 for boardingMapLayoutB.
            updateMapVisibility(Boolean.FALSE);
            if (searchData.getBoardingName() != null) {
                boardingNameText.setText(searchData.getBoardingName());
            }
            if (searchData.getBoardingLandmark() != null && searchData.getBoardingLandmark().length() > 0) {
                landmarkBoardingText.setText(searchData.getBoardingLandmark());
            } else {
                // A null or empty landmark hides the landmark line instead of showing blank text.
                landmarkBoardingText.setVisibility(View.GONE);
            }
            if (searchData.getBoardingTime() != null) {
                // getDT() must follow the "yyyy-MM-dd HH:mm" pattern for the date to format. The
                // same-day check is a substring match against the journey date.
                String boardingTime = searchData.getBoardingTime();
                ABBoardingOrDroppingInfo boardingInfo = this.selectedBoardingInfo;
                // Show the boarding date as well when it falls on another day than the journey date
                String timeLabel = boardingInfo != null && boardingInfo.getDT() != null && !this.selectedBoardingInfo.getDT().contains(serviceDetails.getJourneyDate())
                        ? boardingTime + "\n" + AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "dd MMM", this.selectedBoardingInfo.getDT()) : boardingTime;
                timeText.setText(timeLabel);
            }
            if (searchData.getBoardingDistance() != null && !searchData.getBoardingDistance().isEmpty()) {
                // Parsing throws NumberFormatException on a non-numeric distance. %.1f rounds to
                // one decimal in the default locale, so "2.36" shows as "~ 2.4km".
                String distance = String.format("%.1f", Double.valueOf(Double.parseDouble(searchData.getBoardingDistance())));
                distanceText.setText("~ " + distance + "km");
            } else {
                distanceText.setVisibility(View.GONE);
            }
            boardingSelectionLayout.setVisibility(View.GONE);
            droppingSelectionLayout.setVisibility(View.VISIBLE);
            trackSeatEvent("droppoint_selection_landing", "");
        }
    }

    private void validateSeniorCitizen(EditText etDynamicSeniorCitizen, EditText etDynamicSeniorCitizenProofNo, boolean proofRequired, LinearLayout ll_dynamic_senior_age_proof, TextView tv_dynamic_senior_age_proof_error, LinearLayout ll_dynamic_senior_proof, TextView tv_dynamic_senior_proof_error, View view) {
        // This branch runs when the age is filled and either the proof number is filled or proof
        // is not required. Inside it the checks run in a fixed order: age above 125, age under the
        // concession minimum, proof shorter than 4 characters, then apply. The first failure
        // returns.
        if (etDynamicSeniorCitizen != null && !TextUtils.isEmpty(etDynamicSeniorCitizen.getText().toString()) && (etDynamicSeniorCitizenProofNo != null && !TextUtils.isEmpty(etDynamicSeniorCitizenProofNo.getText().toString()) || !proofRequired)) {
            // The age text is parsed as an integer, so non-numeric input throws
            // NumberFormatException. Ages above 125 are rejected whatever the concession minimum
            // is.
            if (Integer.valueOf(etDynamicSeniorCitizen.getText().toString()).intValue() > 125) {
                ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                tv_dynamic_senior_age_proof_error.setVisibility(View.VISIBLE);
                tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.maximumage_validation) + " 125");
                etDynamicSeniorCitizen.requestFocus();
                ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                return;
            } else if (this.concessionDetails != null && Integer.parseInt(etDynamicSeniorCitizen.getText().toString()) < this.concessionDetails.getMinimumAge()) {
                tv_dynamic_senior_age_proof_error.setVisibility(View.VISIBLE);
                tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.minimumage_validation) + " " + this.concessionDetails.getMinimumAge() + " yrs & above");
                etDynamicSeniorCitizen.requestFocus();
                if (etDynamicSeniorCitizenProofNo.getText().toString().length() < 4 && proofRequired) {
                    ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                    tv_dynamic_senior_proof_error.setVisibility(View.VISIBLE);
                    tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
                    return;
                }
                ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.rounded_edittext));
                tv_dynamic_senior_proof_error.setVisibility(View.GONE);
                return;
            } else if (etDynamicSeniorCitizenProofNo.getText().toString().length() < 4 && proofRequired) {
                ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                tv_dynamic_senior_proof_error.setVisibility(View.VISIBLE);
                tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
                etDynamicSeniorCitizenProofNo.requestFocus();
                return;
            } else if (Integer.parseInt(etDynamicSeniorCitizen.getText().toString()) >= this.concessionDetails.getMinimumAge()) {
                // The source of selection decides which journey gets the concession, and the other
                // journey's concession details are set to null, so only one side holds a
                // concession at a time. If neither string matches, no journey is updated, but the
                // selection marking, focus changes and dismissal below still run.
                if (this.appUtils.getSourceOfSelection() != null && this.appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                    this.concessionApplied = true;
                    this.concessionDetails.setIscardSelected(true);
                    this.searchBundle.setOnwardSeniorCitizenAge(etDynamicSeniorCitizen.getText().toString());
                    this.searchBundle.setOnwardSeniorCitizenAgeProof(etDynamicSeniorCitizenProofNo.getText().toString());
                    this.concessionDetails.setSeniorCitizenAge(etDynamicSeniorCitizen.getText().toString());
                    this.concessionDetails.setSeniorCitizenAgeProof(etDynamicSeniorCitizenProofNo.getText().toString());
                    this.concessionDetails.setCatcardno(etDynamicSeniorCitizenProofNo.getText().toString());
                    this.searchBundle.setOnwardConcessionDetails(this.concessionDetails);
                    this.searchBundle.setReturnConcessionDetails(null);
                    this.applyConcessionButton.performClick();
                } else if (this.appUtils.getSourceOfSelection() != null && this.appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    this.concessionApplied = true;
                    this.concessionDetails.setIscardSelected(true);
                    this.searchBundle.setReturnSeniorCitizenAge(etDynamicSeniorCitizen.getText().toString());
                    this.searchBundle.setReturnSeniorCitizenAgeProof(etDynamicSeniorCitizenProofNo.getText().toString());
                    this.concessionDetails.setSeniorCitizenAge(etDynamicSeniorCitizen.getText().toString());
                    this.concessionDetails.setSeniorCitizenAgeProof(etDynamicSeniorCitizenProofNo.getText().toString());
                    this.concessionDetails.setCatcardno(etDynamicSeniorCitizenProofNo.getText().toString());
                    this.searchBundle.setReturnConcessionDetails(this.concessionDetails);
                    this.searchBundle.setOnwardConcessionDetails(null);
                    this.applyConcessionButton.performClick();
                }
                this.concessionName = this.concessionDetails.getConcessionName();
                // Marks as selected exactly those concessions whose id matches the chosen one,
                // ignoring case, and clears the flag on all others. seatListResponse and its
                // concessions list must be non-null here.
                for (int i = 0; i < this.seatListResponse.getConcessionsList().size(); i++) {
                    this.seatListResponse.getConcessionsList().get(i)
                            .setIscardSelected(this.seatListResponse.getConcessionsList().get(i).getConcessionId()
                            .equalsIgnoreCase(this.concessionDetails.getConcessionId()));
                }
                etDynamicSeniorCitizen.setFocusable(false);
                this.concessionInput.setFocusable(false);
                updateConcessionCheckboxes();
                ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                this.bottomSheet.dismiss();
                return;
            } else {
                ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                tv_dynamic_senior_age_proof_error.setVisibility(View.VISIBLE);
                tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.minimumage_validation) + " " + this.concessionDetails.getMinimumAge() + " yrs & above");
                etDynamicSeniorCitizen.requestFocus();
                return;
            }
        } else if (etDynamicSeniorCitizen != null && TextUtils.isEmpty(etDynamicSeniorCitizen.getText().toString()) && etDynamicSeniorCitizenProofNo != null && TextUtils.isEmpty(etDynamicSeniorCitizenProofNo.getText().toString())) {
            etDynamicSeniorCitizen.requestFocus();
            ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_age_proof_error.setVisibility(View.VISIBLE);
            ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_proof_error.setVisibility(View.VISIBLE);
            tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
            tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
            return;
        } else if (etDynamicSeniorCitizen != null && TextUtils.isEmpty(etDynamicSeniorCitizen.getText().toString())) {
            etDynamicSeniorCitizen.requestFocus();
            ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_age_proof_error.setVisibility(View.VISIBLE);
            tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
            return;
        } else if (etDynamicSeniorCitizenProofNo != null && TextUtils.isEmpty(etDynamicSeniorCitizenProofNo.getText().toString())) {
            etDynamicSeniorCitizenProofNo.requestFocus();
            ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_proof_error.setVisibility(View.VISIBLE);
            tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
            return;
        } else {
            if (etDynamicSeniorCitizen != null) {
                etDynamicSeniorCitizen.requestFocus();
            }
            etDynamicSeniorCitizen.requestFocus();
            ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_age_proof_error.setVisibility(View.VISIBLE);
            ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_proof_error.setVisibility(View.VISIBLE);
            tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
            tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
            return;
        }
    }

    // Highlights the section of the bottom sheet that matches the selected tab and scrolls to it
    private void showSection(String key) {
        View termsConditionsView = bottomSheetLayout.findViewById(R.id.termsConditionsView);
        View busPhotosView = bottomSheetLayout.findViewById(R.id.busPhotosView);
        View cancellationView = bottomSheetLayout.findViewById(R.id.cancellationView);
        View boardingDroppingView = bottomSheetLayout.findViewById(R.id.boardingDroppingView);
        View seatLegendsView = bottomSheetLayout.findViewById(R.id.seatLegendsView);
        View busDetailsView = bottomSheetLayout.findViewById(R.id.busDetailsView);
        View safteyView = bottomSheetLayout.findViewById(R.id.safteyView);
        View aminitiesView = bottomSheetLayout.findViewById(R.id.aminitiesView);
        View restPointsView = bottomSheetLayout.findViewById(R.id.restPointsView);
        ABCustomTextView cancellationTitleTextView = bottomSheetLayout.findViewById(R.id.cancellationTitleTextView);
        ABCustomTextView boardingTitleTextView = bottomSheetLayout.findViewById(R.id.boardingTitleTextView);
        ABCustomTextView droppingTitleTextView = bottomSheetLayout.findViewById(R.id.droppingTitleTextView);
        ABCustomTextView busRouteDetailsTitleTextview = bottomSheetLayout.findViewById(R.id.busRouteDetailsTitleTextView);
        ABCustomTextView seatLegendsTitleTextView = bottomSheetLayout.findViewById(R.id.seatLegendsTitleTextView);
        ABCustomTextView safetyTitleTextView = bottomSheetLayout.findViewById(R.id.safetyTitleTextView);
        ABCustomTextView aminitiesTitleTextView = bottomSheetLayout.findViewById(R.id.aminitiesTitleTextView);
        ABCustomTextView restPointTitleTextView = bottomSheetLayout.findViewById(R.id.restPointTitleTextView);
        ABCustomTextView busPhotosTitleTextView = bottomSheetLayout.findViewById(R.id.busPhotosTitleTextView);
        ABCustomTextView travelPolicyTitleTextView = bottomSheetLayout.findViewById(R.id.travelPolicyTitleTextView);
        LinearLayout cancellationPolicyLayout = bottomSheetLayout.findViewById(R.id.cancellationPolicyLayout);
        LinearLayout boardingDroppingPointsLayout = bottomSheetLayout.findViewById(R.id.boardingDroppingPointsLayout);
        LinearLayout seatLegendLayout = bottomSheetLayout.findViewById(R.id.seatLegendLayout);
        LinearLayout busTypeLayout = bottomSheetLayout.findViewById(R.id.busTypeLayout);
        LinearLayout safetyItemLayout = bottomSheetLayout.findViewById(R.id.safetyItemLayout);
        GridView gridView = bottomSheetLayout.findViewById(R.id.gridView);
        LinearLayout restPointsBottomLayout = bottomSheetLayout.findViewById(R.id.restPointsBottomLayout);
        columnPanel.setBackgroundColor(getResources().getColor(R.color.white));
        cancellationPolicyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        boardingDroppingPointsLayout.setBackgroundColor(getResources().getColor(R.color.white));
        seatLegendLayout.setBackgroundColor(getResources().getColor(R.color.white));
        busTypeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        safetyItemLayout.setBackgroundColor(getResources().getColor(R.color.white));
        amenitiesLayout.setBackgroundColor(getResources().getColor(R.color.white));
        bookingPanel.setBackgroundColor(getResources().getColor(R.color.white));
        gridView.setBackgroundColor(getResources().getColor(R.color.white));
        restPointsBottomLayout.setBackgroundColor(getResources().getColor(R.color.white));
        boardingTimeText.setTextColor(getResources().getColor(R.color.black_color));
        busPhotosTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        seatLegendsTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        cancellationTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        boardingTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        droppingTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        busRouteDetailsTitleTextview.setTextColor(getResources().getColor(R.color.black_color));
        aminitiesTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        restPointTitleTextView.setTextColor(getResources().getColor(R.color.black_color));
        travelPolicyTitleTextView.setTextColor(getResources().getColor(R.color.black_color));


        // Every section is hidden, and every layout and title reset to white and black above,
        // before one section is highlighted. This keeps a single highlight at a time. A key that
        // matches no prefix leaves all sections hidden.
        termsConditionsView.setVisibility(View.INVISIBLE);
        busPhotosView.setVisibility(View.INVISIBLE);
        cancellationView.setVisibility(View.INVISIBLE);
        boardingDroppingView.setVisibility(View.INVISIBLE);
        seatLegendsView.setVisibility(View.INVISIBLE);
        busDetailsView.setVisibility(View.INVISIBLE);
        safteyView.setVisibility(View.INVISIBLE);
        aminitiesView.setVisibility(View.INVISIBLE);
        restPointsView.setVisibility(View.INVISIBLE);
        // Keys are matched by prefix, and the first matching branch wins. For example, the tab
        // text "Safe-T Bus Details" selects the safety section. A new tab whose text starts with
        // an earlier prefix would never reach its own branch.
        if (key.startsWith("Safe-T")) {
            safteyView.setVisibility(View.VISIBLE);
            safetyTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            safetyItemLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));

            // getY is the offset inside the view's parent, and it is 0 until the layout has been
            // laid out. A call before layout therefore scrolls to the top.
            detailsScrollView.scrollTo(0, (int) safetyItemLayout.getY());

        } else if (key.startsWith("Bus/Route Details")) {
            busDetailsView.setVisibility(View.VISIBLE);
            busTypeLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            busRouteDetailsTitleTextview.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));


            detailsScrollView.scrollTo(0, (int) busTypeLayout.getY());
        } else if (key.startsWith("Boarding/Dropping Points")) {
            boardingDroppingView.setVisibility(View.VISIBLE);
            boardingDroppingPointsLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));

            detailsScrollView.scrollTo(0, (int) boardingDroppingPointsLayout.getY());
            boardingTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            droppingTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
        } else if (key.startsWith("Cancellation/Travel Policy")) {
            cancellationView.setVisibility(View.VISIBLE);
            cancellationTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            travelPolicyTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            cancellationPolicyLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));

            detailsScrollView.scrollTo(0, (int) cancellationPolicyLayout.getY());

        } else if (key.startsWith("Seat Legends/Booking Tips")) {
            seatLegendsView.setVisibility(View.VISIBLE);
            seatLegendsTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            seatLegendLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));

            detailsScrollView.scrollTo(0, (int) seatLegendLayout.getY());
        } else if (key.startsWith("Amenities")) {
            aminitiesView.setVisibility(View.VISIBLE);
            aminitiesTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            amenitiesLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));
            gridView.setBackgroundColor(getResources().getColor(R.color.payment_background));
            detailsScrollView.scrollTo(0, (int) amenitiesLayout.getY());
        } else if (key.startsWith("Rest Points")) {
            restPointsView.setVisibility(View.VISIBLE);
            restPointTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            bookingPanel.setBackgroundColor(getResources().getColor(R.color.payment_background));
            restPointsBottomLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));

            detailsScrollView.scrollTo(0, (int) bookingPanel.getY());
        } else if (key.startsWith("Bus Photos")) {
            busPhotosView.setVisibility(View.VISIBLE);
            // Only this branch also resets the title text, to "Bus Photos", each time it is
            // selected.
            busPhotosTitleTextView.setText("Bus Photos");
            busPhotosTitleTextView.setTextColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
            busPhotosLayout.setBackgroundColor(getResources().getColor(R.color.payment_background));


            detailsScrollView.scrollTo(0, (int) busPhotosLayout.getY());

        }

    }


    /**
     * Rebuilds one row per tab label in bottomActionPanel and wires each row to toggle its
     * selection.
     */
    private void populateTabs(final ArrayList<String> tabList, ArrayList<Boolean> tabBooleanList) {
        // Old tab rows are removed first so that a repeated call does not append a second set.
        bottomActionPanel.removeAllViews();

        for (int i = 0; i < tabList.size(); i++) {
            View view = ((LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE)).
                    inflate(R.layout.row_tab_item_layout, null, false);
            // The row id is its index in tabList. Ids 0, 1, 2... can repeat ids used by other
            // views in the same hierarchy.
            view.setId(i);
            final ABCustomTextView textView = view.findViewById(R.id.tabTypeTextView);
            final LinearLayout linearLayout = view.findViewById(R.id.backgroundLayout);
            final View viewColor = view.findViewById(R.id.viewColor);
            // The click listener needs an effectively final copy, because the loop variable i
            // changes on every pass.
            final int position = i;

            textView.setText(tabList.get(i));
            // This depends on the whole list, not on the current tab, so every pass sets the same
            // visibility. With an empty tabList the loop never runs and the panel keeps its
            // previous visibility.
            if (tabList.contains("Safe-T Bus Details"))
                passengerPanel.setVisibility(View.VISIBLE);
            else
                passengerPanel.setVisibility(View.GONE);
            // tabBooleanList is read at the same index as tabList, so it must be at least as long
            // or this throws IndexOutOfBoundsException. If several flags are true, showSection
            // runs for each of them, and the last one stays highlighted.
            if (tabBooleanList.get(i)) {
                linearLayout.setBackgroundColor(getResources().getColor(R.color.background_tabs_bus_bottom_sheet_selected_color));
                textView.setTextColor(getResources().getColor(R.color.white));
                passengerPanel.scrollTo(0, (int) linearLayout.getY());
                showSection(tabList.get(i));
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The match ignores case, so a tab labelled "AMENITIES" also sets
                    // amenityViewed. Nothing in this method sets it back to false.
                    if (tabList.get(position).equalsIgnoreCase("Amenities")) {
                        amenityViewed = true;
                    }

                    ABBoardingDroppingSeatSelectionFragment.getAppUtils(ABBoardingDroppingSeatSelectionFragment.this)
                            .logDebugMessage("selectedI", " " + position);

                    // Toggle the tapped tab and deselect all the others
                    for (int i = 0; i < tabList.size(); i++) {
                        if (position == i) {
                            tabBooleanList.set(position, !tabBooleanList.get(position));
                        } else {
                            tabBooleanList.set(i, false);
                        }
                    }
                    ABBoardingDroppingSeatSelectionFragment fragment = ABBoardingDroppingSeatSelectionFragment.this;
                    // The list is updated on every tap, but refreshTabs runs only when the tapped
                    // index differs from boardingIndex. A second tap on the current tab flips its
                    // flag to false and leaves the panel as drawn until another tab is tapped.
                    if (fragment.boardingIndex != position) {
                        fragment.boardingIndex = position;
                        ABBoardingDroppingSeatSelectionFragment.refreshTabs(fragment, tabList, tabBooleanList);
                    }
                }
            });
            bottomActionPanel.addView(view);

        }
    }

    /**
     * Selects a boarding point chosen from the list, after closing the details view.
     */
    private void showListDetails(ABBoardingOrDroppingInfo abBoardingOrDroppingInfo, int position) {
        // The same "list" code is set here and in showMapDetails.
        destinationCode = "list";
        // performClick runs the close button's click listener synchronously before the point is
        // selected. Any value that listener writes to boardingMarker is then cleared on the next
        // line.
        closeDetailsImage.performClick();
        boardingMarker = null;
        selectBoardingPoint(abBoardingOrDroppingInfo, position);
    }

    /**
     * Selects a dropping point in the same way, after closing the view behind closeIcon.
     */
    private void showMapDetails(ABBoardingOrDroppingInfo abBoardingOrDroppingInfo, int position) {
        destinationCode = "list";
        closeIcon.performClick();
        // Cleared after closeIcon's listener has run, so selectDroppingPoint always starts with no
        // dropping marker. destinationCode is "list" here as well as in showListDetails.
        droppingMarker = null;
        onDroppingPointSelected(abBoardingOrDroppingInfo, position);
    }

    /**
     * Each entry is trimmed, but none are dropped, so blank entries stay as empty strings. For
     * example, {" AC ", "", "Wifi "} gives ["AC", "", "Wifi"]. A null array or a null element
     * throws NullPointerException.
     */
    private ArrayList<String> trimToList(String[] strings) {
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (String str : strings) {
            stringArrayList.add(str.trim());
        }
        return stringArrayList;
    }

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

                                                    if (selectedSeats != null && selectedSeats.size() > 0 && getOverlayResponse(ABBoardingDroppingSeatSelectionFragment.this) != null) {

                                                        if (ABKUtil.canAddSeat(selectedSeats, mSeatName)) {
                                                            selectedSeats.add(selectedSeatsModel);
                                                        }
                                                    } else {
                                                        selectedSeats.add(selectedSeatsModel);
                                                    }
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

    private void toggleConcessionCard(View view) {
        // This stays empty when no concession was held before this tap, so the "unselect" alert
        // can show a blank name.
        String appliedConcessionName = "";
        catCardEditText.setError(null);
        concessionIdInput.setError(null);
        if (concessionDetails != null) {
            for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                    appliedConcessionName = seatListResponse.getConcessionsList().get(i).getConcessionName();
                    break;
                }
            }
        }

        // From here concessionDetails refers to the tapped card, not the previously applied one.
        concessionDetails = (ABConcessionDetails) view.getTag();
        if (selectedSeats2 == null || selectedSeats2.size() <= 0) {
            // Tapping a card that is already selected clears it. It is matched in the response
            // list by id, case-insensitively, and only the first match is cleared.
            if (concessionDetails == null || concessionDetails.iscardSelected()) {
                concessionApplied = false;
                concessionName = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList() != null) {
                        if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId())) {
                            seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                            break;
                        }
                    }
                }
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                // Clearing the onward concession also drops the onward cat card number. The return
                // side has no card number to clear.
                if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                    searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    searchBundle.setOnwardConcessionDetails(null);
                } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    searchBundle.setReturnConcessionDetails(null);
                }
                updateConcessionCheckboxes();
            } else {
                // Only one concession can be applied at a time. After the alert, concessionDetails
                // is pointed back at whichever card is still selected.
                if (concessionApplied) {
                    showAlertDialog("Sorry, Please unselect " + appliedConcessionName + " to apply " + concessionDetails.getConcessionName());
                    for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                        if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                            concessionDetails = seatListResponse.getConcessionsList().get(i);
                            break;
                        }
                    }
                }
                else {
                    // The senior citizen card, matched case-insensitively by name, gets its title
                    // from a string resource. Other cards use their own name.
                    if(concessionDetails.getConcessionName().equalsIgnoreCase("senior citizen")){
                        showConcessionBottomSheet(getResources().getString(com.app.abhibus.R.string.seniorcitizen),concessionDetails);
                    }
                    else {
                        showConcessionBottomSheet(concessionDetails.getConcessionName(),concessionDetails);
                    }

                }
            }
        } else {
            if (concessionDetails.iscardSelected()) {
                concessionApplied = false;
                concessionName = "";
                for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                    if (seatListResponse.getConcessionsList().get(i).getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId())) {
                        seatListResponse.getConcessionsList().get(i).setIscardSelected(false);
                        break;
                    }
                }
                concessionDetails.setIscardSelected(false);
                concessionDetails = null;
                if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                    searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(null);
                    searchBundle.setOnwardConcessionDetails(null);
                } else if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                    searchBundle.setReturnConcessionDetails(null);
                }
                updateConcessionCheckboxes();
            } else {
                if (concessionApplied) {
                    showAlertDialog("Sorry, Please unselect " + appliedConcessionName + " to apply " + concessionDetails.getConcessionName());
                    for (int i = 0; i < seatListResponse.getConcessionsList().size(); i++) {
                        if (seatListResponse.getConcessionsList().get(i).iscardSelected()) {
                            concessionDetails = seatListResponse.getConcessionsList().get(i);
                            break;
                        }
                    }
                } else {
                    // With seats already chosen, applying a concession first checks the seat limit
                    // against the current selection size instead of opening the sheet.
                    validateConcessionSeatLimit(selectedSeats2.size());
                }
            }
        }
    }

    private void updateSeatTabStyle(ABCustomTextView textView, boolean selected, String which) {
        // Only the passed view's text colour changes. The two backgrounds always end with exactly
        // one tab red and the other grey. "seat" with selected=false gives the same result as any
        // other value with selected=true.
        if (selected) {
            textView.setTextColor(getResources().getColor(com.app.abhibus.R.color.seat_info_border_Color));
            if (which.equalsIgnoreCase("seat")) {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
            } else {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
            }
        } else {
            textView.setTextColor(getResources().getColor(com.app.abhibus.R.color.textcolor));
            if (which.equalsIgnoreCase("seat")) {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
            } else {
                seatNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_red));
                boardingNumberText.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.bg_rounded_grey));
            }
        }
    }

    public void openSearchBusScreen() {
        Intent intent;
        // Only the value "0" opens ABSearchBusViewKt. A null or any other value opens
        // ABSearchBusActivityNew.
        if (AppPreferences.getInstance().getSwitchToOldSerp() != null && AppPreferences.getInstance().getSwitchToOldSerp().equalsIgnoreCase("0")) {
            intent = new Intent().setClassName(ABBoardingDroppingSeatSelectionFragment.this, "com.zensavel.mobile.ABSearchBusViewKt");
        } else {
            intent = new Intent().setClassName(ABBoardingDroppingSeatSelectionFragment.this, "com.zensavel.mobile.ABSearchBusActivityNew");
        }
        // CLEAR_TOP with SINGLE_TOP brings back an existing search screen with the activities
        // above it removed, instead of stacking a new copy. This screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("seatNotAvailable", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTtdSlotSelected(@NonNull ABTTDSlotAvailabilityResponse availabilityResponse, int selectedPos, boolean isNextClicked, boolean isClearAll) {
        try {
            if (isNextClicked) {
                isFilterApplied = true;
                trackSeatEvent("ttd_option_viewed", "");
            } else {
                if (isClearAll) {
                    editClicked = false;
                    isFilterApplied = false;
                    isPermissionRequested = false;
                    trackSeatEvent("ttd_option_viewed", "");
                } else {
                    // This third case is an actual slot choice. The sheet is dismissed even when
                    // availabilityResponse is null, and in that case nothing else changes.
                    slotBookingSheet.dismiss();
                    isPermissionRequested = true;
                    trackSeatEvent("ttd_option_viewed", "");
                    if (availabilityResponse != null) {
                        slotAvailability = availabilityResponse;
                        selectedSlotPosition = selectedPos;
                        if (availabilityResponse.getTtdBookingInfo() != null && slotAvailability.getTtdBookingInfo().getDarshanDate() != null) {
                            concessionTitleView.setVisibility(View.VISIBLE);
                            leftPanel.setVisibility(View.VISIBLE);
                            checkIcon.setImageResource(com.app.abhibus.R.mipmap.ttd_checked_checkbox);
                            String date = AppPreferences.getInstance().formatDate("dd-MMM-yyyy", "dd MMM", slotAvailability.getTtdBookingInfo().getDarshanDate());
                            String str = " ticket";
                            if (selectedSeats2.size() > 1)
                                str = " tickets";
                            concessionTitleView.setText(selectedSeats2.size() + str + " selected @" + slotAvailability.getTtdBookingInfo().getTtdSlotTime() + "," + date);

                            // The charge is taken from the accommodation list at the same position
                            // as the chosen slot, so both lists must share an order.
                            String s1 = darshanSlotInfo.getTtdAccommodationList().get(selectedPos).getTmlUpDownCharges();
                            // Fare = baseFare + darshan amount (added once) + up/down charge ×
                            // seat count. For example, 500 + 300 + 50 × 2 = 900. A non-numeric
                            // amount or charge throws, is caught below, and the shown fare stays
                            // unchanged.
                            float totalFare = baseFare + Float.parseFloat(slotAvailability.getTtdBookingInfo().getDarshanAmount()) + (Float.parseFloat(s1) * selectedSeats2.size());
                            ttdSelected = true;
                            setTotalFare(totalFare);
                        } else {
                            slotAvailability = null;
                            concessionTitleView.setVisibility(View.GONE);
                            leftPanel.setVisibility(View.GONE);
                            ttdSelected = false;
                            checkIcon.setImageResource(com.app.abhibus.R.drawable.ic_checkbox_multi);
                            setTotalFare(baseFare);
                        }
                    }
                }
            }

            // This runs on every path, including Next and Clear All. The one-second delay gives
            // the visibility changes above time to lay out before the header height is measured.
            new Handler().postDelayed(() -> captureHeaderHeight(), 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displaySeatLayout() {
        // The error state is used only when both the row and column totals are null. If just one
        // is present, the layout is still attempted.
        if (seatListResponse.getLowerTotalRows() == null && seatListResponse.getLowerTotalColumns() == null) {
            swipeRefresh.setEnabled(true);
            showErrorState("No Seats", getString(com.app.abhibus.R.string.errorSeatResponse));
            trackSeatEvent("no_seat_chart_found", getString(com.app.abhibus.R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
            updateFooterVisibility();
        } else {
            updateFooterVisibility();
            // The grid's row count is read from getLowerTotalColumns and its column count from
            // getLowerTotalRows. A field that is null or empty keeps whatever value the count
            // already had.
            if (seatListResponse.getLowerTotalColumns() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalColumns())) {
                lowerRowCount = Integer.parseInt(seatListResponse.getLowerTotalColumns());
            }
            if (seatListResponse.getLowerTotalRows() != null && !TextUtils.isEmpty(seatListResponse.getLowerTotalRows())) {
                columnCount = Integer.parseInt(seatListResponse.getLowerTotalRows());
            }
            if (seatListResponse.getLowerDividerRow() != null && !TextUtils.isEmpty(seatListResponse.getLowerDividerRow())) {
                dividerRow = Integer.parseInt(seatListResponse.getLowerDividerRow());
            }
            // There is one flag per lower-deck seat entry. Each flag marks whether that entry
            // matched the grid cell being scanned.
            seatOccupied = new boolean[seatResponse.getLowerDeck_seat_nos().size()];
            seatGrid.setColumnCount(columnCount);
            seatGrid.setRowCount(lowerRowCount + 1);

            try {
                // Each grid cell adds exactly one Item, so seatItems grows by lowerRowCount ×
                // columnCount. For example, 10 rows × 5 columns appends 50 items, whatever the
                // number of seats.
                for (int row = 1; row <= lowerRowCount; row++) {
                    for (int col = 1; col <= columnCount; col++) {
                        for (int i = 0; i < lowerDeckSeatNos.size(); i++) {
                            currentSeatCode = lowerDeckSeatNos.get(i);
                            // A seat code is a comma-separated record. Field 1 is compared with
                            // the column and field 2 with the row, both 1-based. A non-numeric
                            // field throws and lands in the catch below.
                            ArrayList<String> seatInfo = trimToList(currentSeatCode.split(","));
                            if (seatInfo != null && seatInfo.size() > 0) {
                                if (Integer.parseInt(seatInfo.get(1)) == (col) && Integer.parseInt(seatInfo.get(2)) == (row)) {
                                    seatOccupied[i] = true;
                                    // This records the index of the matched entry, not a count, so
                                    // the lookup after the inner loop can fetch the seat for this
                                    // cell.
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
                            // The seat-type field index comes from a string resource parsed as an
                            // integer. That resource must hold a valid index into the split seat
                            // code, or the whole layout falls into the error path.
                            seatItems.add(new Item(seatDetails.get(Integer.parseInt(getString(com.app.abhibus.R.string.seat_seattype))), currentSeatCode));
                        } else {
                            seatItems.add(new Item("noseat", ""));
                        }
                    }
                }

                for (int i = 0; i < lowerDeckSeatNos.size(); i++) {
                    currentSeatCode = lowerDeckSeatNos.get(i);
                    seatDetails = Arrays.asList(currentSeatCode.split(","));
                    seatDetails = trimAll(seatDetails);
                    // Entries whose fifth field is "N" are counted. When every lower-deck entry
                    // has it, the info overlay is shown.
                    if (seatDetails.get(4).equalsIgnoreCase("N")) {
                        bookedCountC++;
                    }
                }
                // bookedCountC is only ever incremented here, so the comparison assumes it started
                // this pass at zero.
                if (lowerDeckSeatNos.size() == bookedCountC) {
                    showInfoOverlay(infoOverlay, null);
                }

                appUtils.logDebugMessage("BDSeatSelectionFragment", "ROW COUNT:" + lowerRowCount + " Coloumn Count:" + columnCount);
                appUtils.logDebugMessage("BDSeatSelectionFragment", "Lower SIZE:" + lowerDeckSeatNos.size());
                appUtils.logDebugMessage("BDSeatSelectionFragment", "GRID SIZE:" + seatItems.size());
                if (seatItems.size() != 0) {
                    arrangeSeats(seatItems, dividerRow, columnCount, lowerRowCount, getString(com.app.abhibus.R.string.seatercode));
                }
            } catch (Exception e) {
                e.printStackTrace();
                swipeRefresh.setEnabled(true);
                showErrorState("No Seats", getString(com.app.abhibus.R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found", getString(com.app.abhibus.R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                seatLoadFailed = false;
                updateFooterVisibility();
            }
        }
    }

    @Override
    public void onItemClicked(View v, int pos, String type) {
        if (type.equalsIgnoreCase("tabView")) {
            // Section titles are matched case-insensitively. A title not listed here leaves the
            // scroll position as it is.
            if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Boarding/Dropping Point")) {
                scrollContainer.scrollTo(0, (int) boardingSection.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Cancellation Policy")) {
                scrollContainer.scrollTo(0, (int) cancellationSection.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Amenities")) {
                scrollContainer.scrollTo(0, (int) amenitiesHeader.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Travel Policy")) {
                scrollContainer.scrollTo(0, (int) resultsPanel.getY());
            } else if (busDetailsList.get(pos).getTitle().equalsIgnoreCase("Bus Photos")) {
                scrollContainer.scrollTo(0, (int) boardingRecyclerView.getY());
            }
        } else if (type.equalsIgnoreCase("busPhotos")) {
            // The full-screen carousel opens only when the photo list, the response and its URL
            // prefix are all present. Otherwise the tap does nothing.
            if (busInfoList != null && busInfoResponse != null && busInfoResponse.getGalleryUrlPrefix() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("busPhotos", busInfoList);
                bundle.putString("urlPrefix", busInfoResponse.getGalleryUrlPrefix());
                bundle.putString("selectedPos", "" + pos);
                Intent intent = new Intent(this, ABFullScreenImageCarousel.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            appUtils.logDebugMessage("qqqqqqqqqqq", " " + pos);
            photoViewerOpened = true;
            bottomSheetDialog.dismiss();
            overlayLayout.setVisibility(View.VISIBLE);
            // The close button is looked up in the bottom sheet's view tree after the sheet has
            // been dismissed.
            ImageView closeButton = bottomSheetDialog.findViewById(com.app.abhibus.R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPhotoOverlay(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPhotoOverlay(ABBoardingDroppingSeatSelectionFragment.this).setVisibility(View.GONE);
                }
            });
            // With clipToPadding off, the 30 px side padding lets the edges of the neighbouring
            // photos show beside the current one.
            pagerView.setClipToPadding(false);
            pagerView.setPadding(30, 0, 30, 0);
            pagerView.setPageMargin(30);
            BusPhotosAdapter busPhotosAdapter = new BusPhotosAdapter(this, busInfoList, boardingKey);
            pagerView.setAdapter(busPhotosAdapter);
            pagerView.setCurrentItem(pos);
        }
    }

    public void selectBoardingPoint(ABBoardingOrDroppingInfo info, int pos) {
        isSeatMapReady = true;
        // A null info falls back to the first entry of boardingPoints2. pos still indexes
        // boardingPoints, so it must be valid for that list.
        if (info == null) info = boardingPoints2.get(0);
        setJourneyDateTime(info, "boarding");
        searchData.setBoardingMapId(info.getPlaceId());
        searchData.setBoardingName(info.getPlaceName());
        searchData.setBoardingTime(info.getPlaceTimeTwfFormat());
        // Lat-long and distance are overwritten only when non-empty, so an earlier value survives
        // a point that lacks them.
        if (info.getLatlong() != null && !info.getLatlong().isEmpty()) {
            searchData.setBoardingLatLong(info.getLatlong());
        }
        if (info.getDistance() != null && !info.getDistance().isEmpty()) {
            searchData.setBoardingDistance(info.getDistance());
        }
        searchData.setBoardingLandmark(info.getLandMark());
        // Exactly one boarding point ends up marked as clicked before the adapter redraws.
        for (ABBoardingOrDroppingInfo point : boardingPoints) point.setPositionClicked(false);
        boardingPoints.get(pos).setPositionClicked(true);
        boardingAdapter.notifyDataSetChanged();
        if (info.getDT() != null) {
            boardingDateTime = info.getDT();
        }
        this.selectedBoardingInfo2 = info;
        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy)))
            trackSeatEvent("bus_boarding_return", journeyDate);
        else trackSeatEvent("bus_boarding_onward", journeyDate);

        analyticsParams = new HashMap<>();
        analyticsParams.put("Category", "Bus_Search-Apsrtc");
        analyticsParams.put("Action", "Bus_Search-Apsrtc-Boardingpoint");
        analyticsParams.put("Label", "Users select their boarding point for apsrtc");

        appUtils.trackGaEvent("Boarding Point", analyticsParams);
        showBoardingLanding();
        // The dropping map opens only once a boarding name has been set.
        if (searchData.getBoardingName() != null) showDroppingMap();
    }

    /**
     * Darshan availability checked again after the seat count changed (submitDarshanBooking): the
     * answer takes the place of the slot's earlier one and the fare is worked out again for the
     * seats now selected, as for a slot picked in the slot sheet.
     */
    @Override
    public void onSuccess(ABTTDSlotAvailabilityResponse response) {
        hideLoadingIndicator();
        onTtdSlotSelected(response != null ? response : new ABTTDSlotAvailabilityResponse(), selectedSlotPosition, false, false);
    }

    @Override
    public void onErrorMessage(String errorMsg) {
        // The loader is hidden before the alert so the two do not overlap.
        hideLoadingIndicator();
        showAlertDialog(errorMsg);
    }

    @Override
    public void onSafetyResponse(ABSafetyResponse response) {
        try {
            // Only a status equal to "Success", ignoring case, updates the safety data. Any other
            // status leaves the previous images in place.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("Success")) {
                busRouteKey = response.getGalleryUrlPrefix();
                safetyImages = response.getSafetyImages();
                safetyImages1 = response.getSafeTMesures();
                // A shown hard popup suppresses rebuilding the detail tabs for one response only,
                // because the flag is reset right after.
                if (!isHardPopupShown) {
                    populateBusDetailsTabs(busRouteKey, safetyImages, safetyImages1);
                }
                isHardPopupShown = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showLocationDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Services Not Enabled");
        builder.setMessage("Please enable location services to use this feature.");
        builder.setPositiveButton("Enable", (dialog, which) -> openLocationSettings(dialog, which));
        // A null listener lets Cancel just dismiss the dialog.
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    // Builds the analytics parameters for the given event and reports it.
    public void trackSeatEvent(String eventName, String str) {
        // Fetched lazily because every branch below ends by calling appUtils, and the
        // seat-selection branch also uses it for the source-of-selection checks.
        if (appUtils == null)
            appUtils = AppPreferences.getInstance();
        String identifier = "";
        int seaterCount = 0;
        int sleeperCount = 0;
        int seaterFlag = 0;
        int sleeperFlag = 0;
        HashMap<String,Object> eventParams = new HashMap<>();

        // Point-selection, map, legend, policy and missing-chart events share the route and point
        // parameters built in this block.
        if(eventName.equalsIgnoreCase("bus_boarding_onward") || eventName.equalsIgnoreCase("bus_boarding_return") || eventName.equalsIgnoreCase("bus_dropping_onward") || eventName.equalsIgnoreCase("bus_dropping_return") || eventName.equalsIgnoreCase("no_seat_chart_found") || eventName.equalsIgnoreCase("view_seat_legend") || eventName.equalsIgnoreCase("view_can_policy_seat_selection") || eventName.equalsIgnoreCase("viewmap_click") || eventName.equalsIgnoreCase("hidemap_click") || eventName.equalsIgnoreCase("options_nearby_click")){

            // Only the map and nearby-options events report pointType as selection_source. The
            // onward point events below set selection_source to destinationCode instead. The two
            // sets of names do not overlap, so neither value overwrites the other.
            if(eventName.equalsIgnoreCase("viewmap_click") || eventName.equalsIgnoreCase("hidemap_click") || eventName.equalsIgnoreCase("options_nearby_click")){
                eventParams.put("selection_source", pointType);
            }

            // The point names come from searchData, which every picker (card, list, grouped list,
            // preselected ids) fills before tracking. The dropping distance comes from
            // selectedBoardingInfo, which only the card list sets, so it may be absent.
            if(eventName.equalsIgnoreCase("bus_boarding_onward") || eventName.equalsIgnoreCase("bus_dropping_onward")){
                if(eventName.equalsIgnoreCase("bus_dropping_onward")){
                    eventParams.put("drop_point",searchData.getDroppingName());
                    eventParams.put("distance",selectedBoardingInfo != null ? selectedBoardingInfo.getDistance() : null);
                    // A dropping event always reports default_location_changed as "no". Only the
                    // boarding event carries the tracked boardingLocationChanged value.
                    eventParams.put("default_location_changed","no");
                }
                else{
                    eventParams.put("boarding_point",searchData.getBoardingName());
                    eventParams.put("distance",searchData.getBoardingDistance());
                    eventParams.put("default_location_changed",boardingLocationChanged);
                }
                eventParams.put("selection_source",destinationCode);

            }

            // When searchData is null, this group sends only is_rtc, operator, searched and the
            // point fields added above.
            if (searchData != null) {
                if (eventName.equalsIgnoreCase("no_seat_chart_found")) {
                    if (searchData.getDroppingName() != null) {
                        eventParams.put("droping_point", searchData.getDroppingName());
                    }
                    if (searchData.getEndTime() != null) {
                        eventParams.put("droping_time", searchData.getEndTime());
                    }
                    if (searchData.getBoardingName() != null) {
                        eventParams.put("boarding_point", searchData.getBoardingName());
                    }
                    if (searchData.getBoardingTime() != null) {
                        eventParams.put("boarding_time", searchData.getBoardingTime());
                    }
                    if (serviceDetails != null) {
                        if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                            eventParams.put("is_rtc", true);
                        } else {
                            eventParams.put("is_rtc", false);
                        }
                        if (serviceDetails.getTravelerAgentName() != null) {
                            eventParams.put("operator", serviceDetails.getTravelerAgentName());

                        }
                    }
                    if (serviceDetails != null && serviceDetails.getIsAssuredOperator() != null)
                        eventParams.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));

                    if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null)
                        eventParams.put("is_single_lady", seatLayoutRequest.getIsSingleLady());

                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null && searchData.getJDate() != null) {
                        // The key is built as source-destination-journey date. For example, source
                        // "Hyderabad", destination "Pune" and JDate X give "Hyderabad-Pune-X". It
                        // is set only when all three parts are non-null, while "route" below needs
                        // only the first two.
                        identifier = searchData.getSourceName() + "-" + searchData.getDestinationName() + "-" + searchData.getJDate();
                        eventParams.put("route-doj", identifier);
                    }
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                        identifier = searchData.getSourceName() + "-" + searchData.getDestinationName();
                        eventParams.put("route", identifier);
                    }
                }

                if (searchData.getSourceName() != null) {
                    eventParams.put("source", searchData.getSourceName());
                }
                if (searchData.getDestinationName() != null) {
                    eventParams.put("destination", searchData.getDestinationName());
                }
                if (searchData.getSourceId() != null) {
                    eventParams.put("source_id", searchData.getSourceId());
                }
                if (searchData.getDestinationId() != null) {
                    eventParams.put("destination_id", searchData.getDestinationId());
                }

                if (searchData.getJDate() != null) {
                    eventParams.put("journey_date", searchData.getJDate());
                }

                if (searchData.getRdate() != null) {
                    eventParams.put("isreturn", true);
                } else {
                    eventParams.put("isreturn", false);
                }

                // serviceDetails is dereferenced here without a null check, so it must be set
                // before bus_boarding_onward is tracked.
                if (eventName.equalsIgnoreCase("bus_boarding_onward"))
                    if (serviceDetails.getIsAssuredOperator() != null)
                        eventParams.put("isAssured", serviceDetails.getIsAssuredOperator().equalsIgnoreCase("1"));

                // Dropping events get the dropping name and time. Every other event in this group,
                // including map and legend events, gets the boarding name and time. The keys are
                // spelled "droping_*" and must stay that way to match the other events that use
                // them.
                if (eventName.equalsIgnoreCase("bus_dropping_onward") || eventName.equalsIgnoreCase("bus_dropping_return")) {
                    if (searchData.getDroppingName() != null) {
                        eventParams.put("droping_point", searchData.getDroppingName());
                    }
                    if (searchData.getEndTime() != null) {
                        eventParams.put("droping_time", searchData.getEndTime());
                    }

                } else {
                    if (searchData.getBoardingName() != null) {
                        eventParams.put("boarding_point", searchData.getBoardingName());
                    }
                    if (searchData.getBoardingTime() != null) {
                        eventParams.put("boarding_time", searchData.getBoardingTime());
                    }
                }

                // error_message is added only for a non-null, non-empty str. Callers with nothing
                // to report can pass null.
                if (str != null && str.length() > 0) {
                    eventParams.put("error_message", str);
                }
            }
            if (serviceDetails != null) {
                if (serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    eventParams.put("is_rtc", true);
                } else {
                    eventParams.put("is_rtc", false);
                }
                if (serviceDetails.getTravelerAgentName() != null) {
                    eventParams.put("operator", serviceDetails.getTravelerAgentName());
                }
            }

            eventParams.put("searched",isSearched);
        }

        else  if(eventName.equalsIgnoreCase("ttd_option_viewed")){
            eventParams = addSearchParams(eventParams);
            if(isFilterApplied){
                eventParams.put("activity_type","slot_clicked");
                isFilterApplied = false;
            }
            else if(isPermissionRequested){
                eventParams.put("activity_type","proceed_clicked");
                isPermissionRequested = false;
            }
            else if(editClicked){
                eventParams.put("activity_type","edit");
                editClicked = false;
            }
            else {
                eventParams.put("activity_type","close");
                editClicked = false;
            }
            appUtils.trackEventWithUser(eventName,eventParams);
        }
        else if(eventName.equalsIgnoreCase("seat_selection_onward") || eventName.equalsIgnoreCase("seat_selection_return")) {
            // Retarget_source is set only on the onward event, and only when hasRouteId() holds.
            if(eventName.equalsIgnoreCase("seat_selection_onward")) {
                if(hasRouteId())
                    eventParams.put("Retarget_source","Whatsapp");
            }
            if(eventName.equalsIgnoreCase("seat_selection_onward")) {
                // This branch compares against "1" and stores is_rtc as the strings "true" or
                // "false". When onward service details exist in searchBundle, the block further
                // down replaces that value with a boolean.
                if(serviceDetails !=null && serviceDetails.getIsRTC() !=null){
                    String rtcStatus = serviceDetails.getIsRTC();
                    if (rtcStatus.equalsIgnoreCase("1"))
                        eventParams.put("is_rtc", "true");
                    else
                        eventParams.put("is_rtc", "false");
                }
                eventParams = ABKUtil.addDiscountTagParams(eventParams, discountTags);
                // serviceDetails is dereferenced without a check on the onward event.
                eventParams.put("edge_deal_type", serviceDetails.getEdgeDealType());
                eventParams.put("return_deal_mode", serviceDetails.getReturnDealMode());
                if (serviceDetails.getEdgeDeals() != null)
                    eventParams.put("edge_deal", "yes");
                else
                    eventParams.put("edge_deal", "no");

                // If both cross-sells are present, "buses" wins because it is put second under the
                // same key.
                if(getAlternateDateCrossSell()!=null) {
                    eventParams.put("origin_source_1", "dates");
                }

                if(getAlternateRouteCrossSell()!=null) {
                    eventParams.put("origin_source_1", "buses");
                }
            }

            // soldBundle feeds the separate Seat_Layout_Selected event. It stays empty, apart from
            // the keys added below, when searchData is null.
            Bundle soldBundle = new Bundle();
            if(searchData != null) {
                soldBundle = AppPreferences.getInstance().buildAnalyticsSearchBundle(searchData);
            }


            // Each selected seat is a comma-separated record. The field at the index stored in
            // R.string.seat_seattype holds the seat type code. The seater code counts as seater,
            // and the lower and upper berth codes count as sleeper. Any other code is counted in
            // neither.
            for (int position = 0; position < selectedSeats2.size(); position++) {
                List<String> list = Arrays.asList(selectedSeats2.get(position).split(","));
                seatDetails = trimAll(list);

                // For example, two seater seats and one lower berth give seaterCount 2,
                // sleeperCount 1, and both flags set to 1, which reports as a mixed selection.
                if ((seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype)))).equalsIgnoreCase(getString(R.string.seatercode))) {
                    seaterCount++;
                    seaterFlag = 1;

                }
                else if (seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getString(R.string.lowerbirthcode)) ||
                        seatDetails.get(Integer.parseInt(getString(R.string.seat_seattype))).equalsIgnoreCase(getString(R.string.upperbirthcode))) {
                    sleeperCount++;
                    sleeperFlag = 1;
                }
            }
            // The counts are stored on the return or the onward side depending on the source of
            // selection. The semi-seater count equals the seater count and is written only when
            // both seat kinds are present.
            if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                searchBundle.setReturnSeaterCount(String.valueOf(seaterCount));
                searchBundle.setReturnSleeperCount(String.valueOf(sleeperCount));

                if(seaterFlag != 0 && sleeperFlag != 0) {
                    searchBundle.setReturnSemiSeaterCount(String.valueOf(seaterCount));
                }
            }
            else
            {
                searchBundle.setOnWardSeaterCount(String.valueOf(seaterCount));
                searchBundle.setOnWardSleeperCount(String.valueOf(sleeperCount));

                if(seaterFlag != 0 && sleeperFlag != 0) {
                    searchBundle.setOnWardSemiSeaterCount(String.valueOf(seaterCount));
                }
            }

            // ttd_selected is "YES" only when the user chose a slot and slot availability was
            // loaded.
            if(ttdSelected && slotAvailability != null){
                eventParams.put("ttd_selected","YES");
            }
            else{
                eventParams.put("ttd_selected", "NO");
            }

            // When onward search data exists, its values overwrite source, destination and ids,
            // and add depart_date and return_date. isreturn follows whether the return search data
            // has an Rdate.
            if(searchBundle != null && searchBundle.getOnwardJourneyAbSearchData() != null) {

                if (searchBundle.getOnwardJourneyAbSearchData().getSourceName() != null) {
                    eventParams.put("source", searchBundle.getOnwardJourneyAbSearchData().getSourceName());

                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationName() != null) {
                    eventParams.put("destination", searchBundle.getOnwardJourneyAbSearchData().getDestinationName());

                }

                if (searchBundle.getOnwardJourneyAbSearchData().getSourceId() != null) {
                    eventParams.put("source_id", searchBundle.getOnwardJourneyAbSearchData().getSourceId());
                }
                if (searchBundle.getOnwardJourneyAbSearchData().getDestinationId() != null) {
                    eventParams.put("destination_id", searchBundle.getOnwardJourneyAbSearchData().getDestinationId());
                }

                if (searchBundle.getOnwardJourneyAbSearchData().getJDate() != null) {
                    eventParams.put("depart_date", searchBundle.getOnwardJourneyAbSearchData().getJDate());
                }

                if (searchBundle.getReturnJourneyAbSearchData() != null && searchBundle.getReturnJourneyAbSearchData().getRdate() != null) {
                    eventParams.put("return_date", searchBundle.getReturnJourneyAbSearchData().getRdate());
                    eventParams.put("isreturn", true);
                }
                else{
                    eventParams.put("isreturn",false);
                }
                if(eventName.equalsIgnoreCase("seat_selection_onward")) {
                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                        eventParams.put("isAssured", searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1") ? true : false);
                    }
                }
            }
            // Unlike the checks around it, searchBundle and its onward service details are
            // dereferenced unguarded. They must be non-null for both onward and return
            // seat-selection events.
            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                eventParams.put("operator",searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }

            if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!=null) {
                eventParams.put("departure_time",searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
            }
            if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null) {
                eventParams.put("bus_operator",searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
            }
            eventParams.put("amenity_viewed",amenityViewed?"true":"false");


            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                if (eventName.equalsIgnoreCase("seat_selection_onward")) {
                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID()!= null) {
                        eventParams.put("onward_operator_id", searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
                    }

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                        eventParams.put("operator_id", searchBundle.getOnwardAbServiceDetails().getOperatorId());
                    }

                    if (searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                        eventParams.put("service_id", searchBundle.getOnwardAbServiceDetails().getServiceKey());
                    }

                    if (searchBundle.getOnwardAbServiceDetails().getIsRTC() != null && searchBundle.getOnwardAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        eventParams.put("is_rtc", true);
                        soldBundle.putString("is_rtc", searchBundle.getOnwardAbServiceDetails().getIsRTC());
                    }
                else {
                        eventParams.put("is_rtc", false);
                    }

                    if (appUtils != null && appUtils.isMlConfigEnabled()) {
                        if (searchBundle.isOnwardRecoShown()) {
                            eventParams.put("reco_shown", "YES");
                        } else {
                            eventParams.put("reco_shown", "NO");
                        }

                        // When reco was shown, the matching top-operator response is dereferenced
                        // without a null check.
                        if (searchBundle.isOnwardRecoShown() && searchBundle.getOnwardTopOperatorResponse().getRec_type() != null && searchBundle.getOnwardTopOperatorResponse().getRec_type().length() > 0)
                            eventParams.put("reco_type", searchBundle.getOnwardTopOperatorResponse().getRec_type());

                        if (searchBundle.getOnwardAbServiceDetails().isRecommendedBindStatus()) {
                            eventParams.put("reco_selected", "YES");
                        } else {
                            eventParams.put("reco_selected", "NO");
                        }

                        eventParams.put("reco_selected_position", searchBundle.getOnwardAbServiceDetails().getRecommendedBindPosition());
                        trackRecommendationEvent("Seat_Selected", searchBundle.getOnwardTopOperatorResponse(), searchBundle.getOnwardAbServiceDetails());
                    }

                    if (searchBundle.getOnwardAbServiceDetails().getTravelerAgentName() != null) {
                        eventParams.put("operator", searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());
                    }

                    if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!= null) {
                        eventParams.put("departure_time",searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getOnwardAbServiceDetails().getTravelerAgentName()!=null) {
                        eventParams.put("bus_operator",searchBundle.getOnwardAbServiceDetails().getTravelerAgentName());

                    }
                    eventParams.put("amenity_viewed",amenityViewed?"true":"false");


                } else {

                    if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getIsRTC() != null && searchBundle.getReturnAbServiceDetails().getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                        eventParams.put("is_rtc", true);
                        soldBundle.putString("is_rtc", searchBundle.getReturnAbServiceDetails().getIsRTC());
                    } else {
                        eventParams.put("is_rtc", false);
                    }
                    if (appUtils != null && appUtils.isMlConfigEnabled()) {
                        if (searchBundle.isReturnRecoShown()) {
                            eventParams.put("reco_shown", "YES");
                        } else {
                            eventParams.put("reco_shown", "NO");
                        }
                        if (searchBundle.isReturnRecoShown() && searchBundle.getReturnTopOperatorResponse().getRec_type() != null && searchBundle.getReturnTopOperatorResponse().getRec_type().length() > 0)
                            eventParams.put("reco_type", searchBundle.getReturnTopOperatorResponse().getRec_type());

                        if (searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().isRecommendedBindStatus()) {
                            eventParams.put("reco_selected", "YES");
                        } else {
                            eventParams.put("reco_selected", "NO");
                        }
                        if (searchBundle.getReturnAbServiceDetails() != null) {
                            searchBundle.getReturnAbServiceDetails();
                        }
                        trackRecommendationEvent("Seat_Selected", searchBundle.getReturnTopOperatorResponse(), searchBundle.getReturnAbServiceDetails());
                    }
                    if(searchBundle.getReturnAbServiceDetails() != null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName()!=null) {
                        eventParams.put("operator",searchBundle.getReturnAbServiceDetails().getTravelerAgentName());
                    }
                    // departure_time comes from the onward service even on the return event. The
                    // return service supplies return_time.
                    if(searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat()!= null) {
                        eventParams.put("departure_time",searchBundle.getOnwardAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!= null && searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat()!= null) {
                        eventParams.put("return_time",searchBundle.getReturnAbServiceDetails().getStartTimeTwfFormat());
                    }
                    if(searchBundle.getReturnAbServiceDetails()!= null && searchBundle.getReturnAbServiceDetails().getTravelerAgentName()!=null) {
                        eventParams.put("bus_operator",searchBundle.getReturnAbServiceDetails().getTravelerAgentName());

                    }
                    eventParams.put("amenity_viewed",amenityViewed?"true":"false");

                }
            }

            // discountedGrandTotal is sent as a float, not a formatted string.
            eventParams.put("total_fare",discountedGrandTotal);


            if (concessionDetails != null && concessionDetails.getConcessionName() != null) {
                eventParams.put("concession_name", concessionDetails.getConcessionName());
                searchBundle.setConcessionName(concessionDetails.getConcessionName());
            }
            if (seatLayoutRequest != null && seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
                eventParams.put("is_single_lady", true);
            }
            else {
                eventParams.put("is_single_lady", false);
            }

            // The deck is derived from which lists are non-empty: selectedSeatNames for lower and
            // pointDescriptionList for upper. Both give "Lower+Upper". When both are empty, no
            // bus_deck is sent and the deck name on searchData is left unchanged. searchData must
            // be non-null here.
            if (selectedSeatNames.size() > 0 && pointDescriptionList.size() > 0){
                eventParams.put("bus_deck", "Lower+Upper");
                searchData.setDeckName("Lower+Upper");
            }
            else if(selectedSeatNames.size() > 0 && pointDescriptionList.size() == 0){
                eventParams.put("bus_deck", "Lower");
                searchData.setDeckName("Lower");
            }
            else  if (selectedSeatNames.size() == 0 && pointDescriptionList.size() > 0){
                eventParams.put("bus_deck", "Upper");
                searchData.setDeckName("Upper");
            }
            else
            {
                selectedSeats2.size();
            }

            // seat_deck mirrors bus_deck only when a deck was derived.
            if(eventParams.get("bus_deck") != null)
                eventParams.put("seat_deck", eventParams.get("bus_deck"));

            // seat_count is sent as a string and omitted when no seat is selected. seater_count
            // and sleeper_count are always sent as integers.
            if(selectedSeats2 != null && selectedSeats2.size() > 0)
                eventParams.put("seat_count",String.valueOf(selectedSeats2.size()));


            eventParams.put("seater_count", seaterCount);
            eventParams.put("sleeper_count", sleeperCount);

            // seat_type, and the seat type stored on searchBundle, are set only when at least one
            // seat was classified. An unclassified selection leaves both unset.
            if(seaterFlag != 0 && sleeperFlag != 0)
            {
                eventParams.put("semi_seater_count",seaterCount);

                eventParams.put("seat_type","Seater+Sleeper");
                soldBundle.putString("seat_type", "Seater+Sleeper");

                if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    searchBundle.setReturnSeatType("Seater+Sleeper");
                else
                    searchBundle.setOnWardSeatType("Seater+Sleeper");
            }
            else if(seaterFlag == 0 && sleeperFlag != 0)
            {

                eventParams.put("seat_type","Sleeper");
                soldBundle.putString("seat_type", "Sleeper");
                if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    searchBundle.setReturnSeatType("Sleeper");
                else
                    searchBundle.setOnWardSeatType("Sleeper");
            }
            else if(seaterFlag != 0 && sleeperFlag == 0) {

                eventParams.put("seat_type", "Seater");
                soldBundle.putString("seat_type", "Seater");
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                    searchBundle.setReturnSeatType("Seater");
                else
                    searchBundle.setOnWardSeatType("Seater");
            }
            eventParams.put("number_of_ladies_seats", String.valueOf(femaleSeatCount));
            // The key contains a space and quotes, and must be kept exactly as written.
            eventParams.put("clicked 'i'", infoClicked);

            if(appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
                soldBundle.putString("is_return", "1");
            else
                soldBundle.putString("is_return", "0");

            // Point names go only to soldBundle, while times go only to eventParams. The time key
            // here is "dropping_time", unlike the "droping_time" key in the point events.
            if(searchData.getBoardingName()!= null) {
                soldBundle.putString("boarding_point", searchData.getBoardingName());
            }
            if(searchData.getBoardingTime()!= null) {
                eventParams.put("boarding_time", searchData.getBoardingTime());
            }
            if(searchData.getDroppingName()!= null) {
                soldBundle.putString("dropping_point", searchData.getDroppingName());
            }
            if(searchData.getEndTime()!= null) {
                eventParams.put("dropping_time", searchData.getEndTime());
            }
            // serviceDetails must be non-null for every seat-selection event.
            soldBundle.putString("Operator_name", serviceDetails.getTravelerAgentName());
            soldBundle.putString("bus_type", serviceDetails.getBusType());
            if(serviceDetails.getBusTypeName()!= null)
                eventParams.put("bus_make",serviceDetails.getBusTypeName());

            // Seat_Layout_Selected is logged from soldBundle in addition to the seat-selection
            // event sent at the end of the method.
            appUtils.logAnalyticsEvent("Seat_Layout_Selected", soldBundle);
            appUtils.logDebugMessage("FirebaseEvents-Seat_Layout_Selected",String.valueOf(soldBundle));
        }
        else if(eventName.equalsIgnoreCase("Bus_details_view")) {
            eventParams = addSearchParams2(eventParams);
            if (serviceDetails != null) {
                // The rating is joined to the operator name with "-". For example, operator "X"
                // with rating 4.2 gives "X-4.2".
                eventParams.put("operator-name-operator-rating", serviceDetails.getTravelerAgentName() + "-" + serviceDetails.getRating());
                // Here isAssured is compared with R.string.isAssured, whereas the other branches
                // compare with "1".
                eventParams.put("isAssured", serviceDetails.getIsAssuredOperator() != null && serviceDetails.getIsAssuredOperator().equalsIgnoreCase(getString(R.string.isAssured)));
            }
            eventParams.put("origin_source", getString(R.string.Seat_layout));
        }
        else if(eventName.equalsIgnoreCase("boardingpoint_selection_landing") || eventName.equalsIgnoreCase("droppoint_selection_landing")) {
            // Both landing events read boardingPoints. A point counts as auto-selected only when
            // exactly one point exists. A null or larger list reports "no".
            if (boardingPoints != null && boardingPoints.size() == 1) {
                eventParams.put("boarding_point_auto_selected", "yes");
            } else {
                eventParams.put("boarding_point_auto_selected", "no");
            }
            if (eventName.equalsIgnoreCase("boardingpoint_selection_landing")) {
                eventParams.put("map_available", boardingAvailable);
                eventParams.put("map_exp", boardingMapShown);
            } else {
                eventParams.put("map_available", droppingAvailable);
                eventParams.put("map_exp", droppingMapShown);
            }
            // fareMode is reported as location_enabled.
            eventParams.put("location_enabled", fareMode);
        }
        else if(eventName.equalsIgnoreCase("soft_popup_exp")) {
            eventParams.put("Popup_type", "location");
            eventParams.put("origin_source_3", popupOriginSource);
        }
        else if(eventName.equalsIgnoreCase("os_popup_click")) {
            eventParams.put("Popup_type", "location");
            eventParams.put("Selection_option", selectionOption);
        }
        // Every branch reaches this call. An event name that matches no branch is still sent, with
        // an empty parameter map.
        appUtils.trackEventWithUser(eventName,eventParams);
    }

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
                showErrorState("No Seats", response.getMessage() != null ? response.getMessage() : getString(R.string.errorSeatResponse));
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
                    cancellationButton.setVisibility(View.VISIBLE);
                } else {
                    busCard.setVisibility(View.GONE);
                }
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC))) {
                    journeyDateText.setText("");
                }
                String messageData = getIntent().getStringExtra("toolTipMessage");
                if (messageData != null && !messageData.equalsIgnoreCase("")) {
                    ToolTipUtil.showTooltip(this, messageData, "5000", selectedSeatCount);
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
                showErrorState("No Seats", getString(R.string.errorSeatResponse));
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

    @Override
    public void onSeatListResponse(ABSeatListResponse serviceResponse) {
        try {
            // The list is reset first, so a null response, missing amenities or a thrown exception
            // leaves it empty rather than holding the previous service's amenities.
            amenitiesList = new ArrayList<>();
            if (serviceResponse != null && serviceResponse.getAmenities() != null) {
                // The timestamp is stored only when the response carries amenities, and it is
                // stored before the JSON is saved.
                String amenityCallTime = Long.valueOf(System.currentTimeMillis()).toString();
                appUtils.setAmenityCallTime(amenityCallTime);
                amenitiesList = serviceResponse.getAmenities();
                String amenitiesJson = new Gson().toJson(amenitiesList);
                if (amenitiesJson != null && !TextUtils.isEmpty(amenitiesJson)) {
                    appUtils.setAmenities(amenitiesJson);
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public void onSeatListError(String errorMessage) {
        swipeRefresh.setRefreshing(false);
        swipeRefresh.setEnabled(true);
        dismissProgressDialog();
        // A single-lady request only shows the connection error. The panel flag, the footer and
        // seatRequestPending are left as they were.
        if (seatLayoutRequest.getIsSingleLady() != null && seatLayoutRequest.getIsSingleLady().equalsIgnoreCase("1")) {
            showConnectionError();
        } else {
            buildRouteText("Retrofit Error", getString(R.string.retrofit_message));

            // Clearing hasPrimaryPanel before updateFooterVisibility lets the footer be laid out
            // for the error state.
            hasPrimaryPanel = false;
            updateFooterVisibility();
            seatRequestPending = false;
        }

    }

    @Override
    public void onBoardingPointClick(View clickedView, String parameter) {
        switch (clickedView.getId()) {
            case R.id.grappleImageView:
                // An empty return date makes the next screen treat the trip as one-way.
                // addReturnButton instead passes the chosen date through.
                searchData.setRdate("");
                proceedToNextScreen();
                break;
            case R.id.addReturnButton:
                searchData.setRdate(parameter);
                proceedToNextScreen();
                break;
            case R.id.skipAndContinueTextLayout:
                // The clicked view must be a Button here. When its label is the back title, the
                // return date is cleared and the screen does not advance.
                boolean isBackButton = ((Button) clickedView).getText().equals(getString(R.string.back_title));
                if (isBackButton)
                    searchData.setRdate("");
                else
                    proceedToNextScreen();

                break;
        }
    }

    public void startTransitionAnimation() {
        transitionLayout.clearAnimation();
        transitionLayout.startAnimation(slideInAnimation);
        // Both journey layouts stay unclickable until enableBoardingPanel runs 1000 ms later. This
        // keeps a second tap from restarting the slide-in mid-animation.
        onwardLayout.setClickable(false);
        returnLayout.setClickable(false);

        ABBoardingDroppingSeatSelectionFragment fragment = this;
        new Handler().postDelayed(() -> {
            fragment.enableBoardingPanel();
        }, 1000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the permission handler, whatever the request code.
        permissionHandler.onPermissionResult(requestCode, null);
        if(requestCode == 10012 && appUtils.isLocationEnabled(this)){
            // boardingType must be non-null here. It is cleared after one use so the same location
            // flow does not start again on a later result.
            if (!boardingType.isEmpty() && boardingType.equalsIgnoreCase("board")) {
                startLocationPermissionFlow("board");

            } else if (!boardingType.isEmpty() && boardingType.equalsIgnoreCase("drop")) {
                startLocationPermissionFlow("drop");
            }
            boardingType="";
        }
        if (requestCode == 301) {
            if (appUtils.getSourceOfSelection() != null) {
                // Coming back to an onward selection drops any return date.
                if (appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    searchData.setRdate("");
                }
            }

            // For non-RTC services, the boarding list is reset and the panel is shown only when
            // both boarding and dropping names are known. A null isRTC skips this block.
            if (serviceDetails.getIsRTC() != null && !serviceDetails.getIsRTC().equalsIgnoreCase("1")) {
                boardingPoints2 = new ArrayList<>();
                if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                    boardingDroppingLayout.setVisibility(View.VISIBLE);
                    boardingPointLayout.setVisibility(View.VISIBLE);
                } else
                    buttonBar.setVisibility(View.VISIBLE);

            }

        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == fadeInAnimation) {
            bottomLayout.setAlpha(1.0f);
            bottomLayout.setVisibility(View.GONE);
            // This pauses the calling thread for 50 ms between hiding the layout and starting the
            // fade-out.
            try {
                Thread.sleep(50);
            } catch (Exception err) {
                err.printStackTrace();
            }
            bottomLayout.startAnimation(fadeOutAnimation);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        appUtils.hideKeyboard(this);

        // The source becomes onward unless it is already the return journey. A null source is left
        // unchanged.
        if (appUtils.getSourceOfSelection() != null && !appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy)))
            appUtils.setSourceOfSelection(getResources().getString(R.string.from_onward_journy));

        // Back first closes an open overlay. Navigation is only considered when no overlay is
        // showing.
        if (overlayVisible) {
            overlayLayout.setVisibility(View.GONE);
            overlayVisible = false;
        } else if (appUtils.isOnline()) {
            // For isRTC "0", a visible footer means the boarding view is open. Back returns to the
            // seat tab instead of leaving the screen.
            if (serviceDetails != null && serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
                if (footerLayout2.getVisibility() == View.VISIBLE) {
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

                    // With seats already chosen, the boarding/dropping summary stays visible.
                    // Otherwise the seat card is shown and the dropping row is hidden.
                    if (selectedSeats2 != null && selectedSeats2.size() != 0) {
                        boardingDroppingLayout.setVisibility(View.VISIBLE);
                        boardingPointLayout.setVisibility(View.VISIBLE);
                    } else {
                        seatCard.setVisibility(View.VISIBLE);
                        droppingPointLayout.setVisibility(View.GONE);
                    }
                    buttonBar.setVisibility(View.VISIBLE);
                } else
                    super.onBackPressed();
            } else {
                // For every other service, including a null serviceDetails, a hidden footer means
                // the seat view is open. Back switches to the boarding tab, and it only leaves the
                // screen when the footer is already visible.
                if (footerLayout2.getVisibility() == View.GONE || footerLayout2.getVisibility() == View.INVISIBLE) {
                    if (isInitialized)
                        errorLayout.setVisibility(View.GONE);

                    // This is set so the fare is computed again once a boarding point is chosen.
                    fareRecalcPending = true;
                    boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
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

                    if (selectedSeats2 != null && selectedSeats2.size() != 0) {
                        boardingDroppingLayout.setVisibility(View.VISIBLE);
                        boardingPointLayout.setVisibility(View.VISIBLE);
                        buttonBar.setVisibility(View.VISIBLE);
                    } else if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                        seatCard.setVisibility(View.VISIBLE);
                        droppingPointLayout.setVisibility(View.GONE);
                        setBoardingSectionVisibility(true);
                        buttonBar.setVisibility(View.VISIBLE);
                    } else
                        buttonBar.setVisibility(View.GONE);

                    if (searchData.getBoardingName() != null) {
                        droppingPanel2.setVisibility(View.VISIBLE);
                    }

                } else
                    super.onBackPressed();
            }
        } else
            showAlertDialog(getString(R.string.no_internet_connection));
    }

    /**
     * One handler serves every clickable view and dispatches on the view id. Several cases reuse
     * others through performClick, so the close case's cleanup runs wherever a sheet is dismissed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both concession-marking loops share this counter. Each click enters exactly one case, so
        // whichever loop runs starts from zero.
        int index = 0;
        switch (id) {
            // These views dismiss the detail sheet by clicking closeTextView, so all the close
            // cleanup lives in a single case.
            case com.app.abhibus.R.id.basefarebottomsheetLayout:
            case com.app.abhibus.R.id.detailCloseLayout:
            case com.app.abhibus.R.id.dimLayout:
                {
                    closeTextView.performClick();
                    break;
                }
            case com.app.abhibus.R.id.boardingLayout:
                // Switching tabs needs a connection; offline, only the no-connection dialog is
                // shown.
                if (appUtils.isOnline()) {
                    if (showSeatLegend) {
                        seatLegendLayout.setVisibility(View.GONE);
                    }
                    // RTC services open the boarding tab directly. Other services need at least
                    // one selected seat first and then go through onSeatSelectionDone with
                    // currentTab set to 2.
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                        boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                        droppingTabText.setTypeface(appUtils.getLightTypeface());
                        seatTabText.setTypeface(appUtils.getRegularTypeface());
                        updateSeatTabStyle(boardingTabText, true, "boarding");
                        updateSeatTabStyle(seatTabText, false, "seat");
                        // Visibility values are the View constants: 0 is visible, 4 is invisible
                        // but still takes up space, and 8 is gone.
                        boardingTabIndicator.setVisibility(View.VISIBLE);
                        droppingTabIndicator.setVisibility(View.INVISIBLE);
                        seatTabIndicator.setVisibility(View.INVISIBLE);
                        concessionLayout.setVisibility(View.INVISIBLE);
                        seatInfoLayout.setVisibility(View.INVISIBLE);
                        bottomPanel2.setVisibility(View.INVISIBLE);
                        seatPanel.setVisibility(View.INVISIBLE);
                        footerLayout2.setVisibility(View.VISIBLE);
                        droppingPanel2.setVisibility(View.VISIBLE);
                        seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                com.app.abhibus.R.anim.slide_in_right));
                        // Marks that the user left the seat tab for boarding. The done button
                        // reads this flag to bring the seat tab back, or to proceed once the seat
                        // tab is showing again.
                        fareRecalcPending = true;
                        // When both points are already chosen, the panels made invisible above are
                        // removed outright and the seat panel is shown again with the dropping
                        // details.
                        if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))
                                && searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                            concessionLayout.setVisibility(View.GONE);
                            seatInfoLayout.setVisibility(View.GONE);
                            bottomPanel2.setVisibility(View.GONE);
                            setBoardingSectionVisibility(Boolean.TRUE);
                            buttonBar.setVisibility(View.VISIBLE);
                            seatPanel.setVisibility(View.VISIBLE);
                            showDroppingDetails();
                        }
                        break;
                    }
                    // Non-RTC services need at least one seat before the boarding tab can open.
                    if (this.selectedSeats2.size() > 0) {
                        boardingTabClicked = true;
                        fareRecalcPending = false;
                        currentTab = 2;
                        onSeatSelectionDone();
                        break;
                    }
                    // Duration 1 is Toast.LENGTH_LONG. Toasts passing 0 use Toast.LENGTH_SHORT.
                    Toast.makeText(this, "Please Choose the seat to proceed", Toast.LENGTH_LONG).show();
                    break;
                }
                showAlertDialog(getString(com.app.abhibus.R.string.no_internet_connection));
                break;
            case com.app.abhibus.R.id.catCardButton:
                {
                    appUtils.hideKeyboard(this);
                    // A card concession needs a non-empty card number; an empty one puts the error
                    // on the field below. The concession is stored on only one journey, and the
                    // other journey's concession is cleared to null.
                    if (catCardEditText != null && !TextUtils.isEmpty(catCardEditText.getText().toString())) {
                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                            concessionApplied = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setOnwardConcessionDetails(concessionDetails);
                            // A card concession replaces any age-based one on the same journey, so
                            // the senior citizen age and proof for this journey are cleared.
                            searchBundle.setReturnConcessionDetails(null);
                            searchBundle.setOnwardSeniorCitizenAge(null);
                            searchBundle.setOnwardSeniorCitizenAgeProof(null);
                            closeTextView.performClick();
                        } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                            concessionApplied = true;
                            concessionDetails.setIscardSelected(true);
                            searchBundle.getOnwardJourneyAbSearchData().setCatCardNo(catCardEditText.getText().toString());
                            concessionDetails.setCatcardno(catCardEditText.getText().toString());
                            searchBundle.setReturnConcessionDetails(concessionDetails);
                            searchBundle.setOnwardConcessionDetails(null);
                            searchBundle.setReturnSeniorCitizenAge(null);
                            searchBundle.setReturnSeniorCitizenAgeProof(null);
                            closeTextView.performClick();
                        }
                        // When the selection source matches neither journey, nothing is written to
                        // the bundle and the sheet stays open. The concession list below is still
                        // re-marked.
                        concessionName = concessionDetails.getConcessionName();
                        // Only the chosen concession stays marked as selected
                        for (; index < seatListResponse.getConcessionsList().size(); index++) {
                            seatListResponse.getConcessionsList().get(index)
                                    .setIscardSelected(seatListResponse.getConcessionsList().get(index)
                                    .getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()));
                        }
                        updateConcessionCheckboxes();
                        break;
                    }
                    catCardEditText.setError("Please enter " + concessionDetails.getConcessionName() + " Number");
                    break;
                }
            case com.app.abhibus.R.id.changeBoardingPoint:
                showBoardingMap();
                break;
            case com.app.abhibus.R.id.changeDroppingTextView:
                showBoardingLanding();
                showDroppingMap();
                break;
            // Resets the detail sheet: it is hidden, collapsed to zero height and its header is
            // cleared. The social distancing banner returns only if it had been shown before.
            case com.app.abhibus.R.id.closeTextView:
                appUtils.hideKeyboard(this);
                detailLayout.setVisibility(View.GONE);
                detailContainer.setVisibility(View.GONE);
                concessionInfoLayout.setVisibility(View.GONE);
                concessionFormLayout.setVisibility(View.GONE);
                detailHeaderTextView.setText("");
                bottomSheetCompleteLayout.setVisibility(View.GONE);
                bottomSheetLayout.setVisibility(View.GONE);
                bottomSheetLayout.getLayoutParams().height = 0;
                bottomSheetLayout.requestLayout();
                bottomSheetCompleteLayout.setVisibility(View.GONE);
                setChildrenEnabled(true, containerLayout);
                isDetailLayoutOpened = false;
                appUtils.logDebug("BDSeatSelectionFragment", "isDetailLayoutOpened: " + isDetailLayoutOpened);
                if (!isDetailLayoutOpened && socialDistanceShown) {
                    socialDistanceLayout.setVisibility(View.VISIBLE);
                }
                break;
            // The checkbox has three outcomes. After the edit icon is tapped, it reopens the slot
            // sheet. With no slot chosen yet, it opens the sheet. With a slot already chosen, it
            // unchecks the option and resets the fare. Opening the sheet needs at least one
            // selected seat.
            case com.app.abhibus.R.id.concessionTTDCheckBox:
                {
                    if (ttdEditClicked) {
                        ArrayList<String> seats = this.selectedSeats2;
                        if (seats != null && seats.size() > 0) {
                            showSlotBookingSheet(darshanSlotInfo);
                            ttdSheetOpened = true;
                            break;
                        }
                        Toast.makeText(this,
                                "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                    if (slotAvailability == null) {
                        ArrayList<String> seats = this.selectedSeats2;
                        if (seats != null && seats.size() > 0) {
                            ttdSheetOpened = true;
                            showSlotBookingSheet(darshanSlotInfo);
                            break;
                        }
                        Toast.makeText(this,
                                "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    }
                    // Unchecking removes the darshan selection, so the shown total reverts to the
                    // plain base fare.
                    ttdSheetOpened = false;
                    resetSelection();
                    ArrayList<String> seats = this.selectedSeats2;
                    if (seats != null && seats.size() > 0) {
                        // String.format uses the default locale, so the decimal separator can
                        // differ by device. For example, a baseFare of 450.5 shows as the rupee
                        // prefix followed by 450.50.
                        String fareText = getString(com.app.abhibus.R.string.rupee_string)
                                + String.format("%.2f", Float.valueOf(baseFare));
                        totalFareTextView.setText(fareText);
                    }
                    break;
                }
            case com.app.abhibus.R.id.detailsLayout:
            case com.app.abhibus.R.id.detailsLayoutButton:
                trackSeatEvent("Bus_details_view", "");
                requestBusInfo();
                break;
            case com.app.abhibus.R.id.doneButtonLarge:
                if (appUtils.isOnline()) {
                    if (socialDistanceShown) {
                        socialDistanceLayout.setVisibility(View.VISIBLE);
                    }
                    // Every path below that sets this flag to true sets it back to false before
                    // breaking, so this handler never leaves it true. The branch from the "if
                    // (searchData.getBoardingName()..." check onward runs only when the flag was
                    // already true on entry.
                    if (!isSeatMapReady) {
                        ArrayList<String> seats = this.selectedSeats2;
                        if (seats != null && seats.size() > 0) {
                            isSeatMapReady = true;
                            photosRecycler.setVisibility(View.GONE);
                            infoOverlayLayout.setVisibility(View.GONE);
                            infoOverlays.clear();
                            selectedSeats.clear();
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    // Return seats must match the onward seat count exactly. For
                                    // example, 2 onward seats need exactly 2 return seats; 1 or 3
                                    // shows the validation dialog with the onward count.
                                    if (searchBundle != null && this.selectedSeats2 != null && searchBundle.getOnwardSelectedArray() != null
                                            && searchBundle.getOnwardSelectedArray().size() == this.selectedSeats2.size()) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("Category", "Bus_Search-Apsrtc");
                                        map.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                        map.put("Label", "Users clicked select seats button for apsrtc");
                                        if (cancellationPolicyViewed) {
                                            map = new HashMap<>();
                                            map.put("Category", "Bus_Search-Cancellation-Policy");
                                            map.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                            map.put("Label", "Users viewed the cancellation policy details");
                                            appUtils.trackGaEvent("Cancellation Policy", map);
                                        }
                                        appUtils.trackGaEvent("Select Seats", map);
                                        fragmentBundle = new Bundle();
                                        isSeatMapReady = false;
                                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                                .equalsIgnoreCase(getResources()
                                                .getString(com.app.abhibus.R.string.from_return_journy))) {
                                            trackSeatEvent("seat_selection_return", "");
                                        } else {
                                            trackSeatEvent("seat_selection_onward", "");
                                        }
                                        proceedToNextScreen();
                                        break;
                                    }
                                    isSeatMapReady = false;
                                    if (searchBundle != null && searchBundle.getOnwardSelectedArray() != null) {
                                        // The message carries the onward seat count when the
                                        // onward selection exists. Otherwise the generic
                                        // seat-count message is shown instead.
                                        showAlertDialog(getString(com.app.abhibus.R.string.onward_return_equeal_seat_validation,
                                                Integer.valueOf(searchBundle.getOnwardSelectedArray().size())));
                                        break;
                                    }
                                    showAlertDialog(getString(com.app.abhibus.R.string.onward_return_seat_count_validation));
                                    break;
                                }
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Category", "Bus_Search-Apsrtc");
                                map.put("Action", "Bus_Search-Apsrtc-Select-Seats-Clicked");
                                map.put("Label", "Users clicked select seats button for apsrtc");
                                if (cancellationPolicyViewed) {
                                    map = new HashMap<>();
                                    map.put("Category", "Bus_Search-Cancellation-Policy");
                                    map.put("Action", "Bus_Search-Cancellation-Policy-Click");
                                    map.put("Label", "Users viewed the cancellation policy details");
                                    appUtils.trackGaEvent("Cancellation Policy", map);
                                }
                                appUtils.trackGaEvent("Select Seats", map);
                                fragmentBundle = new Bundle();
                                isSeatMapReady = false;
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    trackSeatEvent("seat_selection_return", "");
                                } else {
                                    trackSeatEvent("seat_selection_onward", "");
                                }
                                if (searchData.getDroppingName() != null) {
                                    showDroppingDetails();
                                }
                                droppingPanel2.setVisibility(View.GONE);
                                // A visible seat info layout means the seat tab is already on
                                // screen, so a pending flag here only needs clearing before moving
                                // on.
                                if (fareRecalcPending && seatInfoLayout.getVisibility() == 0) {
                                    fareRecalcPending = false;
                                    proceedToNextScreen();
                                    break;
                                }
                                // The user left for the boarding tab and pressed done. This brings
                                // them back to the seat tab and reloads the layout if the seat
                                // list is not ready, without proceeding yet.
                                if (fareRecalcPending) {
                                    boardingTabText.setTypeface(appUtils.getRegularTypeface());
                                    droppingTabText.setTypeface(appUtils.getLightTypeface());
                                    seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                    updateSeatTabStyle(boardingTabText, false, "boarding");
                                    updateSeatTabStyle(seatTabText, true, "seat");
                                    boardingTabIndicator.setVisibility(View.INVISIBLE);
                                    droppingTabIndicator.setVisibility(View.INVISIBLE);
                                    seatTabIndicator.setVisibility(View.VISIBLE);
                                    concessionLayout.setVisibility(View.VISIBLE);
                                    seatInfoLayout.setVisibility(View.VISIBLE);
                                    setBoardingSectionVisibility(Boolean.FALSE);
                                    bottomPanel2.setVisibility(View.VISIBLE);
                                    seatPanel.setVisibility(View.VISIBLE);
                                    footerLayout2.setVisibility(View.GONE);
                                    droppingPanel2.setVisibility(View.GONE);
                                    seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                            com.app.abhibus.R.anim.slide_in_right));
                                    if (!isSeatListReady()) {
                                        loadSeatLayout();
                                    }
                                    boardingListVisible = false;
                                    fareRecalcPending = false;
                                    break;
                                }
                                fareRecalcPending = false;
                                // With nothing pending, the flow moves on only when
                                // canProceedWithFare allows it. Otherwise the return journey sheet
                                // is offered.
                                if (canProceedWithFare()) {
                                    proceedToNextScreen();
                                    break;
                                }
                                showReturnJourneySheet();
                                break;
                            }
                            if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                    .equalsIgnoreCase(getResources()
                                    .getString(com.app.abhibus.R.string.from_return_journy))) {
                                ArrayList<String> returnSeats;
                                if (searchBundle != null && (returnSeats = this.selectedSeats2) != null && returnSeats.size() > 0
                                        && searchBundle.getOnwardSelectedArray() != null
                                        && searchBundle.getOnwardSelectedArray().size() == this.selectedSeats2.size()) {
                                    isSeatMapReady = false;
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("Category", "Bus_Search-PrivateOperator");
                                    map.put("Action", "Bus_Search-Private-Seatselect-Done");
                                    map.put("Label", "Users select their seats in seat layout and clicked done");
                                    appUtils.trackGaEvent("Seat Selection", map);
                                    awaitingReturn = true;
                                    boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                    droppingTabText.setTypeface(appUtils.getLightTypeface());
                                    seatTabText.setTypeface(appUtils.getRegularTypeface());
                                    updateSeatTabStyle(boardingTabText, true, "boarding");
                                    updateSeatTabStyle(seatTabText, false, "seat");
                                    boardingTabIndicator.setVisibility(View.VISIBLE);
                                    droppingTabIndicator.setVisibility(View.INVISIBLE);
                                    seatTabIndicator.setVisibility(View.INVISIBLE);
                                    arrowImage.setVisibility(View.GONE);
                                    concessionLayout.setVisibility(View.GONE);
                                    seatInfoLayout.setVisibility(View.GONE);
                                    bottomPanel2.setVisibility(View.GONE);
                                    footerLayout2.setVisibility(View.VISIBLE);
                                    if (isSeatMapReady && searchData.getBoardingName() != null) {
                                        droppingPanel2.setVisibility(View.VISIBLE);
                                    }
                                    boardingPointsListView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                            com.app.abhibus.R.anim.slide_in_right));
                                    setupPointLists(serviceDetails.getJourneyDate());
                                    if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                            .equalsIgnoreCase(getResources()
                                            .getString(com.app.abhibus.R.string.from_return_journy))) {
                                        trackSeatEvent("seat_selection_return", "");
                                    } else {
                                        trackSeatEvent("seat_selection_onward", "");
                                    }
                                } else {
                                    isSeatMapReady = false;
                                    if (searchBundle != null && searchBundle.getOnwardSelectedArray() != null) {
                                        showAlertDialog(getString(com.app.abhibus.R.string.onward_return_equeal_seat_validation,
                                                Integer.valueOf(searchBundle.getOnwardSelectedArray().size())));
                                    } else {
                                        showAlertDialog(getString(com.app.abhibus.R.string.onward_return_seat_count_validation));
                                    }
                                }
                            } else {
                                isSeatMapReady = false;
                                HashMap<String, String> map = new HashMap<>();
                                map.put("Category", "Bus_Search-PrivateOperator");
                                map.put("Action", "Bus_Search-Private-Seatselect-Done");
                                map.put("Label", "Users select their seats in seat layout and clicked done");
                                appUtils.trackGaEvent("Seat Selection", map);
                                awaitingReturn = true;
                                boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                droppingTabText.setTypeface(appUtils.getLightTypeface());
                                seatTabText.setTypeface(appUtils.getRegularTypeface());
                                updateSeatTabStyle(boardingTabText, true, "boarding");
                                updateSeatTabStyle(seatTabText, false, "seat");
                                boardingTabIndicator.setVisibility(View.VISIBLE);
                                droppingTabIndicator.setVisibility(View.INVISIBLE);
                                seatTabIndicator.setVisibility(View.INVISIBLE);
                                arrowImage.setVisibility(View.GONE);
                                concessionLayout.setVisibility(View.GONE);
                                seatInfoLayout.setVisibility(View.GONE);
                                bottomPanel2.setVisibility(View.GONE);
                                if (appUtils.isOnline()) {
                                    footerLayout2.setVisibility(View.VISIBLE);
                                    trackSeatEvent("boardingpoint_selection_landing", "");
                                    if (searchData.getBoardingName() != null) {
                                        droppingPanel2.setVisibility(View.VISIBLE);
                                    }
                                }
                                boardingPointsListView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        com.app.abhibus.R.anim.slide_in_right));
                                setupPointLists(serviceDetails.getJourneyDate());
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    trackSeatEvent("seat_selection_return", "");
                                } else {
                                    trackSeatEvent("seat_selection_onward", "");
                                }
                            }
                            // A visible footer means the boarding tab is showing. With both points
                            // chosen, the first press only reveals them and sets currentTab to 2.
                            // A later press, with currentTab already 2, proceeds to the next
                            // screen.
                            if (footerLayout2.getVisibility() == 0) {
                                selectedPointsLayout.setVisibility(View.GONE);
                                boardingPointLayout.setVisibility(View.GONE);
                                if (searchData.getBoardingName() != null && searchData.getDroppingName() != null && currentTab == 2) {
                                    selectedPointsLayout.setVisibility(View.VISIBLE);
                                    boardingPointLayout.setVisibility(View.VISIBLE);
                                    proceedToNextScreen();
                                    if (searchData.getDroppingName() != null) {
                                        showDroppingDetails();
                                    }
                                } else if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                    selectedPointsLayout.setVisibility(View.VISIBLE);
                                    boardingPointLayout.setVisibility(View.VISIBLE);
                                    showDroppingDetails();
                                    buttonBar.setVisibility(View.VISIBLE);
                                }
                                currentTab = 2;
                            }
                            break;
                        }
                        // With no seats selected, the only way forward is on an RTC service whose
                        // dropping panel is open and whose boarding and dropping points are both
                        // set. In that case the user is returned to the seat tab; any other case
                        // gets the toast.
                        if (droppingPanel2.getVisibility() == 0) {
                            if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))
                                    && searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                                boardingTabText.setTypeface(appUtils.getRegularTypeface());
                                droppingTabText.setTypeface(appUtils.getLightTypeface());
                                seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                updateSeatTabStyle(boardingTabText, false, "boarding");
                                updateSeatTabStyle(seatTabText, true, "seat");
                                boardingTabIndicator.setVisibility(View.INVISIBLE);
                                droppingTabIndicator.setVisibility(View.INVISIBLE);
                                seatTabIndicator.setVisibility(View.VISIBLE);
                                concessionLayout.setVisibility(View.VISIBLE);
                                seatInfoLayout.setVisibility(View.VISIBLE);
                                Boolean hideBoardingSection = Boolean.FALSE;
                                setBoardingSectionVisibility(hideBoardingSection);
                                bottomPanel2.setVisibility(View.VISIBLE);
                                seatPanel.setVisibility(View.VISIBLE);
                                footerLayout2.setVisibility(View.GONE);
                                if (searchData.getDroppingName() != null) {
                                    showDroppingDetails();
                                }
                                droppingPanel2.setVisibility(View.GONE);
                                seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        com.app.abhibus.R.anim.slide_in_right));
                                if (!isSeatListReady()) {
                                    loadSeatLayout();
                                }
                                setBoardingSectionVisibility(hideBoardingSection);
                            }
                            break;
                        }
                        Toast.makeText(this, "Please Choose the seat to proceed", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Both points are known. Non-RTC services proceed at once. RTC services first
                    // go back to the seat tab if the user left it, and otherwise proceed.
                    if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                        if (!serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                            proceedToNextScreen();
                            break;
                        }
                        if (fareRecalcPending) {
                            if (appUtils.isOnline()) {
                                boardingTabText.setTypeface(appUtils.getRegularTypeface());
                                droppingTabText.setTypeface(appUtils.getLightTypeface());
                                seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                                updateSeatTabStyle(boardingTabText, false, "boarding");
                                updateSeatTabStyle(seatTabText, true, "seat");
                                boardingTabIndicator.setVisibility(View.INVISIBLE);
                                droppingTabIndicator.setVisibility(View.INVISIBLE);
                                seatTabIndicator.setVisibility(View.VISIBLE);
                                concessionLayout.setVisibility(View.VISIBLE);
                                seatInfoLayout.setVisibility(View.VISIBLE);
                                setBoardingSectionVisibility(Boolean.FALSE);
                                bottomPanel2.setVisibility(View.VISIBLE);
                                seatPanel.setVisibility(View.VISIBLE);
                                footerLayout2.setVisibility(View.GONE);
                                if (searchData.getDroppingName() != null) {
                                    showDroppingDetails();
                                }
                                droppingPanel2.setVisibility(View.GONE);
                                seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                        com.app.abhibus.R.anim.slide_in_right));
                                if (!isSeatListReady()) {
                                    loadSeatLayout();
                                }
                                boardingListVisible = false;
                                fareRecalcPending = false;
                            }
                            break;
                        }
                        if (searchData.getDroppingName() != null) {
                            showDroppingDetails();
                        }
                        droppingPanel2.setVisibility(View.GONE);
                        proceedToNextScreen();
                        break;
                    }
                    // Only the boarding point is set here, so the boarding tab opens with the
                    // dropping panel to collect the dropping point. When neither point is set, the
                    // press does nothing.
                    if (searchData.getBoardingName() != null && searchData.getDroppingName() == null) {
                        boardingTabText.setTypeface(appUtils.getSemiBoldTypeface());
                        droppingTabText.setTypeface(appUtils.getLightTypeface());
                        seatTabText.setTypeface(appUtils.getRegularTypeface());
                        updateSeatTabStyle(boardingTabText, true, "boarding");
                        updateSeatTabStyle(seatTabText, false, "seat");
                        boardingTabIndicator.setVisibility(View.VISIBLE);
                        droppingTabIndicator.setVisibility(View.INVISIBLE);
                        seatTabIndicator.setVisibility(View.INVISIBLE);
                        concessionLayout.setVisibility(View.GONE);
                        seatInfoLayout.setVisibility(View.GONE);
                        bottomPanel2.setVisibility(View.GONE);
                        seatPanel.setVisibility(View.GONE);
                        footerLayout2.setVisibility(View.VISIBLE);
                        droppingPanel2.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                showAlertDialog(getString(com.app.abhibus.R.string.no_internet_connection));
                break;
            // The sheet is closed first, so its cleanup runs before the proceed card's own click
            // handling.
            case com.app.abhibus.R.id.donebottomSheetButton:
                {
                    closeTextView.performClick();
                    proceedCard.performClick();
                    break;
                }
            case com.app.abhibus.R.id.lowerTextView:
                selectFirstTab();
                break;
            case com.app.abhibus.R.id.rootLinLayout:
                infoOverlayLayout.setVisibility(View.GONE);
                break;
            // Boarding and dropping cards not flagged to be kept are hidden, and their markers are
            // dropped. RTC services need both points before the seat tab opens. Other services
            // open it at once and show the selected points only when seats exist.
            case com.app.abhibus.R.id.seatLayout:
                if (appUtils.isOnline()) {
                    if (!keepDroppingCard) {
                        droppingPointCard.setVisibility(View.GONE);
                        droppingMarker = null;
                    }
                    if (!keepBoardingCard) {
                        boardingPointCard.setVisibility(View.GONE);
                        boardingMarker = null;
                    }
                    if (showSeatLegend) {
                        seatLegendLayout.setVisibility(View.VISIBLE);
                    } else {
                        seatLegendLayout.setVisibility(View.GONE);
                    }
                    if (serviceDetails.getIsRTC().equalsIgnoreCase(getString(com.app.abhibus.R.string.isRTC))) {
                        if (searchData.getBoardingName() != null && searchData.getDroppingName() != null) {
                            boardingTabText.setTypeface(appUtils.getRegularTypeface());
                            droppingTabText.setTypeface(appUtils.getLightTypeface());
                            seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            updateSeatTabStyle(boardingTabText, false, "boarding");
                            updateSeatTabStyle(seatTabText, true, "seat");
                            boardingTabIndicator.setVisibility(View.INVISIBLE);
                            droppingTabIndicator.setVisibility(View.INVISIBLE);
                            seatTabIndicator.setVisibility(View.VISIBLE);
                            concessionLayout.setVisibility(View.VISIBLE);
                            seatInfoLayout.setVisibility(View.VISIBLE);
                            // The boarding section is hidden either way. With seats it is hidden
                            // before the layout load; without seats it is hidden after the
                            // dropping details are shown.
                            ArrayList<String> seats = this.selectedSeats2;
                            if (seats != null && seats.size() > 0) {
                                setBoardingSectionVisibility(Boolean.FALSE);
                            }
                            bottomPanel2.setVisibility(View.VISIBLE);
                            seatPanel.setVisibility(View.VISIBLE);
                            footerLayout2.setVisibility(View.GONE);
                            droppingPanel2.setVisibility(View.GONE);
                            seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                    com.app.abhibus.R.anim.slide_in_right));
                            if (!isSeatListReady()) {
                                loadSeatLayout();
                            }
                            if (searchData.getDroppingName() != null) {
                                showDroppingDetails();
                            }
                            boardingListVisible = false;
                            fareRecalcPending = false;
                            ArrayList<String> currentSeats = this.selectedSeats2;
                            if (currentSeats != null && currentSeats.size() != 0) {
                                break;
                            }
                            setBoardingSectionVisibility(Boolean.FALSE);
                            break;
                        }
                        Toast.makeText(this, "Please Choose the Boarding & Dropping point to proceed", Toast.LENGTH_LONG).show();
                        break;
                    }
                    seatTabClicked = true;
                    currentTab = 1;
                    boardingTabText.setTypeface(appUtils.getRegularTypeface());
                    droppingTabText.setTypeface(appUtils.getLightTypeface());
                    seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                    updateSeatTabStyle(boardingTabText, false, "boarding");
                    updateSeatTabStyle(seatTabText, true, "seat");
                    boardingTabIndicator.setVisibility(View.INVISIBLE);
                    droppingTabIndicator.setVisibility(View.INVISIBLE);
                    seatTabIndicator.setVisibility(View.VISIBLE);
                    concessionLayout.setVisibility(View.VISIBLE);
                    seatInfoLayout.setVisibility(View.VISIBLE);
                    setBoardingSectionVisibility(Boolean.FALSE);
                    bottomPanel2.setVisibility(View.VISIBLE);
                    seatPanel.setVisibility(View.VISIBLE);
                    // Without selected seats, the boarding point card is shown and the fare
                    // summary is hidden, since there is nothing to total.
                    ArrayList<String> seats = this.selectedSeats2;
                    if (seats != null && seats.size() != 0) {
                        selectedPointsLayout.setVisibility(View.VISIBLE);
                        boardingPointLayout.setVisibility(View.VISIBLE);
                    } else {
                        boardingPointCard.setVisibility(View.VISIBLE);
                        fareSummaryLayout.setVisibility(View.GONE);
                    }
                    buttonBar.setVisibility(View.VISIBLE);
                    footerLayout2.setVisibility(View.GONE);
                    droppingPanel2.setVisibility(View.GONE);
                    break;
                }
                showAlertDialog(getString(com.app.abhibus.R.string.no_internet_connection));
                break;
            // A senior citizen concession needs both an age and an age proof. The age must be at
            // most 125 and at least the concession's minimum age. For example, with a minimum of
            // 60, 59 and 126 are rejected and 60 is accepted.
            case com.app.abhibus.R.id.seniorCitizenButton:
                {
                    appUtils.hideKeyboard(this);
                    if (seniorCitizenAgeEditText != null && !TextUtils.isEmpty(seniorCitizenAgeEditText.getText().toString())) {
                        if (ageProofEditText != null && !TextUtils.isEmpty(ageProofEditText.getText().toString())) {
                            // The age text must parse as an int; Integer.valueOf throws
                            // NumberFormatException otherwise.
                            if (Integer.valueOf(seniorCitizenAgeEditText.getText().toString()).intValue() > 125) {
                                seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.maximumage_validation) + " 125");
                                seniorCitizenAgeEditText.requestFocus();
                                break;
                            }
                            if (Integer.valueOf(seniorCitizenAgeEditText.getText().toString()).intValue() >= concessionDetails.getMinimumAge()) {
                                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_onward_journy))) {
                                    concessionApplied = true;
                                    concessionDetails.setIscardSelected(true);
                                    searchBundle.setOnwardSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    searchBundle.setOnwardSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    // The age proof also fills the card-number field, the same
                                    // field the card path sets.
                                    concessionDetails.setCatcardno(ageProofEditText.getText().toString());
                                    searchBundle.setOnwardConcessionDetails(concessionDetails);
                                    searchBundle.setReturnConcessionDetails(null);
                                    closeTextView.performClick();
                                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                        .equalsIgnoreCase(getResources()
                                        .getString(com.app.abhibus.R.string.from_return_journy))) {
                                    concessionApplied = true;
                                    concessionDetails.setIscardSelected(true);
                                    searchBundle.setReturnSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    searchBundle.setReturnSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAge(seniorCitizenAgeEditText.getText().toString());
                                    concessionDetails.setSeniorCitizenAgeProof(ageProofEditText.getText().toString());
                                    concessionDetails.setCatcardno(ageProofEditText.getText().toString());
                                    searchBundle.setReturnConcessionDetails(concessionDetails);
                                    searchBundle.setOnwardConcessionDetails(null);
                                    closeTextView.performClick();
                                }
                                concessionName = concessionDetails.getConcessionName();
                                for (; index < seatListResponse.getConcessionsList().size(); index++) {
                                    seatListResponse.getConcessionsList().get(index)
                                            .setIscardSelected(seatListResponse.getConcessionsList().get(index)
                                            .getConcessionId().equalsIgnoreCase(concessionDetails.getConcessionId()));
                                }
                                updateConcessionCheckboxes();
                                break;
                            }
                            seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.minimumage_validation) + " "
                                    + concessionDetails.getMinimumAge());
                            seniorCitizenAgeEditText.requestFocus();
                            break;
                        }
                    }
                    // An empty age is reported before an empty proof. The last fallback runs only
                    // when one of the two fields is null.
                    if (seniorCitizenAgeEditText != null && TextUtils.isEmpty(seniorCitizenAgeEditText.getText().toString())) {
                        seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
                        break;
                    }
                    if (ageProofEditText != null && TextUtils.isEmpty(ageProofEditText.getText().toString())) {
                        ageProofEditText.setError(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
                        break;
                    }
                    if (seniorCitizenAgeEditText != null) {
                        seniorCitizenAgeEditText.setError(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
                    }
                    break;
                }
            // The flag is sent as the string "1" or "0" in the seat layout request. Turning it off
            // switches back to regularSeatListResponse, which must already be set. Turning it on
            // uses the cached single lady list when there is one.
            case com.app.abhibus.R.id.singleLadyLayout:
                {
                    if (this.isSingleLadySelected) {
                        isSingleLady = "0";
                        this.isSingleLadySelected = false;
                        singleLadyStatusIcon.setImageResource(com.app.abhibus.R.drawable.ic_no);
                        femaleIcon.setImageResource(com.app.abhibus.R.drawable.ic_female);
                        // Carry the selected concession over to the regular seat list
                        if ((seatListResponse = regularSeatListResponse).getConcessionsList() != null) {
                            for (ABConcessionDetails details : seatListResponse.getConcessionsList()) {
                                if (concessionDetails != null
                                        && concessionDetails.getConcessionId().equalsIgnoreCase(details.getConcessionId())) {
                                    details.setIscardSelected(true);
                                    // The concession rules are copied from the list now in use,
                                    // because percent, minimum age, child rule and passenger cap
                                    // can differ between the regular and single lady lists.
                                    concessionDetails.setConcessionPercent(details.getConcessionPercent());
                                    concessionDetails.setMinimumAge(details.getMinimumAge());
                                    concessionDetails.setApplyToChild(details.getApplyToChild());
                                    concessionDetails.setMaxPassengersAllowed(details.getMaxPassengersAllowed());
                                    continue;
                                }
                                details.setIscardSelected(false);
                            }
                        }
                        Toast.makeText(this, "Single lady selection has been removed", Toast.LENGTH_SHORT).show();
                        singleLadyCheckBox.setImageResource(com.app.abhibus.R.drawable.ic_checkbox);
                        seatLayoutRequest.setIsSingleLady(isSingleLady);
                        loadSeatLayoutData();
                        break;
                    }
                    this.isSingleLadySelected = true;
                    isSingleLady = "1";
                    singleLadyCheckBox.setImageResource(com.app.abhibus.R.drawable.ic_checkboxselected);
                    Toast.makeText(this, "Showing reserved seats for lady travellers", Toast.LENGTH_SHORT).show();
                    ABSeatListResponse ladyResponse = this.singleLadySeatListResponse;
                    if (ladyResponse != null) {
                        // The cached single lady list becomes the active seat list, so later
                        // concession and seat work uses it.
                        seatListResponse = ladyResponse;
                        if (ladyResponse.getConcessionsList() != null) {
                            for (ABConcessionDetails details : seatListResponse.getConcessionsList()) {
                                if (concessionDetails != null
                                        && concessionDetails.getConcessionId().equalsIgnoreCase(details.getConcessionId())) {
                                    details.setIscardSelected(true);
                                    concessionDetails.setConcessionPercent(details.getConcessionPercent());
                                    concessionDetails.setMinimumAge(details.getMinimumAge());
                                    concessionDetails.setApplyToChild(details.getApplyToChild());
                                    concessionDetails.setMaxPassengersAllowed(details.getMaxPassengersAllowed());
                                    continue;
                                }
                                details.setIscardSelected(false);
                            }
                        }
                        seatLayoutRequest.setIsSingleLady(isSingleLady);
                        loadSeatLayoutData();
                        break;
                    }
                    // No cached single lady layout yet, so request it
                    if (appUtils.isOnline()) {
                        seatLayoutRequest.setIsSingleLady(isSingleLady);
                        // The onward journey sends "0" with the journey date, and the return
                        // journey sends "1" with the return date. When the source matches neither,
                        // the request keeps its earlier values.
                        if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_onward_journy))) {
                            seatLayoutRequest.setIsReturnJourney("0");
                            seatLayoutRequest.setJdate(searchData.getJDate());
                        } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection()
                                .equalsIgnoreCase(getResources().getString(com.app.abhibus.R.string.from_return_journy))) {
                            seatLayoutRequest.setIsReturnJourney("1");
                            seatLayoutRequest.setJdate(searchData.getRdate());
                        }
                        String api = this.onwardApi;
                        // The onward API and operator id are added only when known; otherwise the
                        // request keeps what it already held.
                        if (api != null) {
                            seatLayoutRequest.setOnward_api(api);
                        }
                        if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null
                                && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                            seatLayoutRequest.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
                        }
                        // The progress dialog is shown before the fetch. This class is passed as
                        // the listener, so the response comes back through its ApiCallbacks
                        // methods.
                        showProgressDialog();
                        ApiCallbacks.getInstance().fetchSeatLayout(seatLayoutRequest, this);
                        break;
                    }
                    showConnectionError();
                    break;
                }
            case com.app.abhibus.R.id.socialDistanceCloseImageView:
                socialDistanceLayout.setVisibility(View.GONE);
                break;
            // The slot sheet opens only once at least one seat is selected.
            case com.app.abhibus.R.id.ttdDarshanLayout:
                {
                    ArrayList<String> seats = this.selectedSeats2;
                    if (seats != null && seats.size() > 0) {
                        showSlotBookingSheet(darshanSlotInfo);
                        break;
                    }
                    Toast.makeText(this,
                            "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();
                    break;
                }
            // Sets ttdEditClicked before the click. The concessionTTDCheckBox case checks this
            // flag first, so it reopens the slot sheet instead of unchecking.
            case com.app.abhibus.R.id.ttdEditIconImageView:
                {
                    ttdEditClicked = true;
                    trackSeatEvent("ttd_option_viewed", "");
                    ttdCheckBoxLayout.performClick();
                    break;
                }
            // Editing the darshan option also needs at least one selected seat.
            case com.app.abhibus.R.id.ttdEditLayout:
                {
                    ArrayList<String> seats = this.selectedSeats2;
                    if (seats != null && seats.size() > 0) {
                        trackSeatEvent("ttd_option_viewed", "");
                        ttdSheetOpened = true;
                        showSlotBookingSheet(darshanSlotInfo);
                        break;
                    }
                    Toast.makeText(this,
                            "Please select your preferred seat(s) before selecting Tirupati Darshan option", Toast.LENGTH_SHORT).show();
                    break;
                }
            case com.app.abhibus.R.id.upperTextView:
                selectSecondTab();
                break;
            default:
                break;
        }
    }

    /**
     * Binds every view, resets selection state, takes onward or return journey data from the
     * searchInfo bundle, and wires the list, search, map and scroll listeners. Boarding points are
     * also plotted from the view model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_boarding_dropping_seatselection);
        // The saved state is kept in a field so the map views receive the same bundle.
        this.savedState = savedInstanceState;
        viewModel = new ViewModelProvider(this).get(BoardingListViewModel.class);
        permissionHandler = new PermissionHandler(this, null);
        boardingMapView = findViewById(R.id.mapView);
        droppingMapView = findViewById(R.id.dropMapView);
        // MapView needs the host's lifecycle forwarded to it, starting with onCreate and the saved
        // state, before it can render.
        boardingMapView.onCreate(this.savedState);
        droppingMapView.onCreate(this.savedState);
        mainToolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(mainToolbar);
        // The action bar can be null, so the up button is turned off only when one was set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        pageIndicators = new ArrayList<>();
        description = getString(R.string.desc);
        isBoardingSelected2 = false;
        isSeatMapReady = false;
        awaitingReturn = false;

        searchData = new ABSearchData();
        serviceListResponse = new ABServiceListResponse();
        this.serviceDetails = new ABServiceDetails();
        boardingPoints = new ArrayList<>();
        boardingPoints2 = new ArrayList<>();
        droppingList = new ArrayList<>();
        droppingPoints = new ArrayList<>();
        this.boardingPoints3 = new ArrayList<>();

        appUtils = AppPreferences.getInstance();
        appUtils.hideKeyboard(this);

        // Builds "now" from the server's date joined with the device's hour and minute, so a
        // device with a wrong calendar date still gets the server's day. Without a server date,
        // the device clock is used as is.
        Calendar now = Calendar.getInstance();
        String curHour = "" + now.get(Calendar.HOUR_OF_DAY);
        String curMinute = "" + now.get(Calendar.MINUTE);
        Calendar currentCalendar;
        if (appUtils.getServerDate() != null) {
            // The joined string must match "yyyy-MM-dd HH:mm" for parseCalendar.
            currentCalendar = appUtils.parseCalendar(appUtils.getServerDate() + " " + curHour + ":" + curMinute, "yyyy-MM-dd HH:mm");
        } else {
            currentCalendar = Calendar.getInstance();
        }
        String hours = "" + currentCalendar.get(Calendar.HOUR_OF_DAY);
        String minute = "" + currentCalendar.get(Calendar.MINUTE);
        String year = "" + currentCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. None of the fields are zero-padded, so 9
        // hours and 7 minutes give "9:7" and month 3 gives "-3-".
        String month = "" + (currentCalendar.get(Calendar.MONTH) + 1);
        String day = "" + currentCalendar.get(Calendar.DAY_OF_MONTH);
        // The same unpadded string is kept in currentDateTime as well as the local variable.
        String currentDateTimeString = currentDateTime = year + "-" + month + "-" + day + " " + hours + ":" + minute;
        appUtils.logDebugMessage("currentDateTimeString", currentDateTimeString);
        invalidateOptionsMenu();

        isSeatMapReady = false;
        isRoundTrip = false;
        boardingSelected = false;
        droppingSelected = false;
        seatsSelected = false;

        this.serviceDetails = new ABServiceDetails();
        seatLayoutRequest = new ABSeatLayoutRequest();
        this.seatResponse = new ABSeatResponse();
        seatListResponse = new ABSeatListResponse();
        seatDetails = new ArrayList<>();
        lowerDeckSeatNos = new ArrayList<>();
        lowerSeatNumbers = new ArrayList<>();
        seatRowItems = new ArrayList<>();
        seatItems = new ArrayList<>();
        selectedSeats2 = new ArrayList<>();
        selectedSeatNames = new ArrayList<>();
        pointDescriptionList = new ArrayList<>();
        serviceListResponse = new ABServiceListResponse();

        appBar = findViewById(R.id.appBar);
        ttdDarshanSlotText = findViewById(R.id.ttdDarshanSlotTextView);
        boardingListView = findViewById(R.id.cityList_view);
        droppingListView = findViewById(R.id.cityDroppingList_view);
        boardingExpandableList = findViewById(R.id.expandableCityListView);
        droppingExpandableList = findViewById(R.id.expandableDroppingCityListView);
        View backImageView = findViewById(R.id.backImageView);
        this.shareImageView = findViewById(R.id.shareImageView);
        leftArrowImage = findViewById(R.id.leftArrowImageView);
        rightArrowImage = findViewById(R.id.rightArrowImageView);
        socialDistanceCloseImage = findViewById(R.id.socialDistanceCloseImageView);
        ttdEditIcon = findViewById(R.id.ttdEditIconImageView);
        boardingSearchView = findViewById(R.id.searchView);
        droppingSearchView = findViewById(R.id.droppingSearchView);
        boardingTabText = findViewById(R.id.boaridngSelectionTextView);
        dropTabText = findViewById(R.id.droppingSelectionTextView);
        seatTabText = findViewById(R.id.seatSelectionTextView);
        TextView titleText = findViewById(R.id.sourceTextView);
        journeyTypeDateText = findViewById(R.id.journeyTypeDateTextView);
        journeyDateText = findViewById(R.id.journeyDateTextView);
        travelsNameText = findViewById(R.id.travelsNameTextView);
        boardingTabIndicator = findViewById(R.id.boardingDividerView);
        dropTabIndicator = findViewById(R.id.droppingDividerView);
        seatIndicator = findViewById(R.id.seatSelectionDividerView);
        boardingSearchCard = findViewById(R.id.searchCardView);
        droppingSearchCard = findViewById(R.id.droppingSearchCard);
        this.boardingDroppingLayout = findViewById(R.id.boardingDroppingLayout);
        droppingLayout = findViewById(R.id.droppingLayout);
        seatCompleteLayout = findViewById(R.id.seatCompleteLayout);
        expandMapImage = findViewById(R.id.expandMapImageView);
        dropExpandMapImage = findViewById(R.id.dropExpandMapImageView);
        showMapLayout = findViewById(R.id.showMapViewLayout);
        showDropMapLayout = findViewById(R.id.showDropMapViewLayout);
        boardingDroppingSeatLayout = findViewById(R.id.boardingDropingSeatSelectionLayout);
        boardingLayout = findViewById(R.id.boardingLayout);
        droppingPointsLayout = findViewById(R.id.dropingLayout);
        boardingDroppingArrow1 = findViewById(R.id.boardingDroppingarrow1ImageView);
        boardingDroppingArrow2 = findViewById(R.id.boardingDroppingarrow2ImageView);
        View toolTipLayout = findViewById(R.id.toolTipLayout);
        alertDialogRecycler = findViewById(R.id.alertdialogRV);
        toolTipRootLayout = toolTipLayout.findViewById(R.id.rootLinLayout);
        boardingRecycler = findViewById(R.id.boardingRecyclerView);
        droppingRecycler = findViewById(R.id.droppingRecyclerView);
        seatLayoutView = findViewById(R.id.seatLayout);
        errorLayout = findViewById(R.id.errorLinearLayout);
        restPointsListView = findViewById(R.id.restPointsListView);
        noOfRestPoints = findViewById(R.id.noOfRestPointsTextView);
        titleText.setTypeface(appUtils.getRegularTypeface());
        titleText.setSelected(true);

        isSeatMapReady = false;
        isRoundTrip = false;
        boardingSelected = false;
        droppingSelected = false;
        seatsSelected = false;

        doneButtonLarge = findViewById(R.id.doneButtonLarge);
        selectSeatButton = findViewById(R.id.selectSeatButton);
        mapHintText = findViewById(R.id.NearByTextView);
        boardingSelectButton = findViewById(R.id.selectBoarding);
        droppingSelectButton = findViewById(R.id.SelectDropping);
        Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        mapHintText.setTypeface(typeface);
        seatMessageLayout = findViewById(R.id.seatMessageLayout);
        seatMessageText = findViewById(R.id.seatMessageTextView);
        totalSeatsText = findViewById(R.id.totalSeatsTextView);
        ladiesSeatCheckText = findViewById(R.id.ladiesSeatCheckTextView);
        ladiesSeatSwitchImage = findViewById(R.id.ladiesSeatSwitchImageView);
        femaleIcon = findViewById(R.id.femaleImageView);
        ladiesSeatLayout = findViewById(R.id.ladiesSeatLayout);
        concessionLayout = findViewById(R.id.concessionLayout);
        seatInfoLayout = findViewById(R.id.seatLayoutMain);
        lowerLayout = findViewById(R.id.lowerLayout);
        lowerMainLayout = findViewById(R.id.lowerMainLay);
        upperMainLayout = findViewById(R.id.upperMainLay);
        filterListLayout = findViewById(R.id.filterListLayout);
        mainFilterLayout = findViewById(R.id.mainFilterLayout);
        seatTypesSpinnerCard = findViewById(R.id.seatTypesSpinnerLayout);
        seatMessageText.setTypeface(appUtils.getLightTypeface());
        swipeRefresh = findViewById(R.id.swipeRefresh);
        seatLayoutContainer = findViewById(R.id.relativeMainLayout);
        upperTextLayout = findViewById(R.id.upperTextView);
        lowerTxt = findViewById(R.id.lowerTxt);
        lowerSelectedSeatCount = findViewById(R.id.lowerSelectedSeatCount);
        upperText = findViewById(R.id.upperText);
        upperSelectedSeatCount = findViewById(R.id.upperSelectedSeatCount);
        changeBoardingPoint = findViewById(R.id.changeBoardingPoint);
        changeDroppingTextView = findViewById(R.id.changeDroppingTextView);
        droppingCityTextView = findViewById(R.id.droppingCityTextView);
        droppingLandmarkText = findViewById(R.id.droppingLandmarkText);
        droppingTimeTextView = findViewById(R.id.droppingTimeTextView);
        lowerTextLayout = findViewById(R.id.lowerTextView);
        seatScrollView = findViewById(R.id.seatScrollView);
        seatUpperScrollView = findViewById(R.id.seatUpperScrollView);
        seatMainLayout = findViewById(R.id.seatMainLayout);
        doneButton = findViewById(R.id.doneButton);
        doneButtonLarge = findViewById(R.id.doneButtonLarge);
        Button donebottomSheetButton = findViewById(R.id.donebottomSheetButton);
        bottomLayout = findViewById(R.id.bottomLayout);
        cancellationButton = findViewById(R.id.cancellationButton);
        this.detailsCard = findViewById(R.id.detailsLayout);
        detailsLayoutButton = findViewById(R.id.detailsLayoutButton);
        passengerInfoButton = findViewById(R.id.passengerInfoButton);
        detailCloseLayout = findViewById(R.id.detailCloseLayout);
        doneLayout = findViewById(R.id.doneLayout);
        upperBgCard = findViewById(R.id.upperBgView);
        lowerBgCard = findViewById(R.id.lowerBgView);
        selectedSeatsText = findViewById(R.id.selectedSeatsTextView);
        totalBaseFareText = findViewById(R.id.totalBaseFareTextView);
        originalFareText = findViewById(R.id.originalFareTextView);
        totalTitleText = findViewById(R.id.totalTitleTextView);
        boardingPointText = findViewById(R.id.boardingPointTextView);
        proceedExtra = findViewById(R.id.proceedExtra);
        detailFareLayout = findViewById(R.id.detailfareLayout);
        boardingSelectionMapLayout = findViewById(R.id.boardingSelectionMapLayout);
        droppingSelectionMapLayout = findViewById(R.id.droppingSelectionMapLayout);
        selectedBoardingDroppingLayout = findViewById(R.id.selectedBoardingDroppingLinearLayout);
        selectedDroppingLayout = findViewById(R.id.selectedDroppingLinearLayout);
        seatLegendsCloseLayout = findViewById(R.id.seatLegendsCloseLayout);
        seatLegendCollapseView = findViewById(R.id.seatLegendCollapseView);
        seatLegendExpandView = findViewById(R.id.seatLegendExpandView);
        ttdDarshanLayout = findViewById(R.id.ttdDarshanLayout);
        View basefareLayout = findViewById(R.id.basefarebottomsheetLayout);
        lowerSleeperGridLayout = findViewById(R.id.lowerSleeperGridLayout);
        upperSleeperGridLayout = findViewById(R.id.upperSleeperGridLayout);
        onwardJourneyText = findViewById(R.id.onwardJourneyTextView);
        infoMsgText = findViewById(R.id.infoMsgTextView);
        dropInfoMsgText = findViewById(R.id.dropInfoMsgTextView);
        socialDistanceSubTitleText = findViewById(R.id.socialDistanceSubTitleTextView);
        bottomsheet = findViewById(R.id.bottomsheet);
        seatLayoutScrollView = findViewById(R.id.seatLayoutHorizontalScrollView);
        busImagesPager = findViewById(R.id.viewPagerItemImages);
        bottomSheetCompleteLayout = bottomsheet.findViewById(R.id.bottomsheetcompleteLayout);
        loadingSpinner = bottomsheet.findViewById(com.visa.R.id.progress_horizontal);
        detailCompleteLayout = bottomsheet.findViewById(R.id.detailCompleteLayout);
        dimLayout = bottomsheet.findViewById(R.id.dimLayout);
        journeyDetailLayout = bottomsheet.findViewById(R.id.journeyDetailLayout);
        busPhotosImageDialogLayout = findViewById(R.id.busPhotosImageDialogLayout);
        locationPermissionLayout = findViewById(R.id.locationPermissionLayout);
        dropLocationPermissionLayout = findViewById(R.id.dropLocationPermissionLayout);
        cancelLayout = bottomsheet.findViewById(R.id.cancelLayout);
        cancellationLayout = bottomsheet.findViewById(R.id.cancellationLayout);
        cancelPolicyText = bottomsheet.findViewById(R.id.cancel_policyTextView);
        selectedSeatBottomSheetText = bottomsheet.findViewById(R.id.selectedSeatbottomSheetTextView);
        totalFareBottomSheetText = bottomsheet.findViewById(R.id.totalFarebottomSheetTextView);
        amenitiesLayout = bottomsheet.findViewById(R.id.amenitiesLayout);
        imageCountText = bottomsheet.findViewById(R.id.imageCountTextView);
        seatLegendDetail = bottomsheet.findViewById(R.id.seatlegendDetail);
        restPointsLayout = bottomsheet.findViewById(R.id.restPointsLayout);
        seniorCitizenLayout = bottomsheet.findViewById(R.id.seniorCitizenLayout);
        catcardLayout = bottomsheet.findViewById(R.id.catcardLayout);
        seniorCitizenAgeInput = bottomsheet.findViewById(R.id.seniorCitizenageEditText);
        seniorCitizenProofInput = bottomsheet.findViewById(R.id.seniorCitizenProofIDEditText);
        catCardEditText = bottomsheet.findViewById(R.id.catcardEditText);
        seniorCitizenButton = bottomsheet.findViewById(R.id.seniorCitizenButton);
        catCardButton = bottomsheet.findViewById(R.id.catCardButton);
        dateTextView = bottomsheet.findViewById(R.id.dateTextView);
        bottomSheetTabsLayout = bottomsheet.findViewById(R.id.bottomSheetTabsLayout);
        safetyItemLayout = bottomsheet.findViewById(R.id.safetyItemLayout);
        busTypeText = findViewById(R.id.busTypeTextView);
        this.termsTitleText = bottomsheet.findViewById(R.id.termsTitleTextView);
        infoListLayout = bottomsheet.findViewById(R.id.info_listLayout);
        termsConditionsDetailLayout = bottomsheet.findViewById(R.id.termsConditions_detailLayout);
        busPhotosLayout = bottomsheet.findViewById(R.id.busPhotosLayout);
        safetyImagesPager = bottomsheet.findViewById(R.id.safetyImagesViewPager);
        detailsScrollView = bottomsheet.findViewById(R.id.detailsScrollView);
        socialDistanceNote = bottomsheet.findViewById(R.id.socialDistanceSubTitleTextViewInBottomSheet);
        socialDistanceTitle = bottomsheet.findViewById(R.id.socialDistanceTitleTextView);
        singleLadyText = findViewById(R.id.singleLadyTextView);
        singleLadyLayout = findViewById(R.id.singleLadyLayout);
        singleLadyCheckBox = findViewById(R.id.singleLadyCheckBox);
        closeTextView = bottomsheet.findViewById(R.id.closeTextView);
        socialDistanceImage = bottomsheet.findViewById(R.id.socialDistanceImageView);
        tollFeeLayout = bottomsheet.findViewById(R.id.tollfeeLayout);
        dynamicBlockMessageLayout = findViewById(R.id.dynamicBlockMessageLayout);
        ttdEditLayout = findViewById(R.id.ttdEditLayout);
        concessionTtdCheckBox = findViewById(R.id.concessionTTDCheckBox);
        dynamicBlockMessageInBottomSheetLayout = bottomsheet.findViewById(R.id.dynamicBlockMessageInBottomSheetLayout);
        serviceFeeLayout = bottomsheet.findViewById(R.id.serviceFeeLayout);
        serviceTaxRtcLayout = bottomsheet.findViewById(R.id.serviceTaxRTCLayout);
        reservationLayout = bottomsheet.findViewById(R.id.reservationLayout);
        bottomSheetButtonText = bottomsheet.findViewById(R.id.bottomSheetButtonText);
        boardingNumberText = findViewById(R.id.boardingNumberTextView);
        seatNumberText = findViewById(R.id.seatNumberTextView);
        boardedText = findViewById(R.id.boardedTextView);
        landmarkBoardingText = findViewById(R.id.landmarkBoardingTextView);
        timeText = findViewById(R.id.timeTextView);
        distanceText = findViewById(R.id.distTextView);
        nonRtcFareLayout = bottomsheet.findViewById(R.id.farenonRTCLayout);
        serviceTextRow = bottomsheet.findViewById(R.id.serviceTextRow);
        serviceChargeTextRow = bottomsheet.findViewById(R.id.servicechargeTextRow);
        baseFareRow = bottomsheet.findViewById(R.id.basefareRow);
        baseFare2Text = bottomsheet.findViewById(R.id.baseFare2TextView);
        baseFare2TitleText = bottomsheet.findViewById(R.id.baseFare2TitleTextView);
        TextView amountTitleText = bottomsheet.findViewById(R.id.amountTitleTextView);
        amountText = bottomsheet.findViewById(R.id.amountTextView);
        servicetaxTitleText = bottomsheet.findViewById(R.id.servicetaxTitleTextView);
        servicetaxText = bottomsheet.findViewById(R.id.servicetaxTextView);
        servicechargeTitleText = bottomsheet.findViewById(R.id.servicechargeTitleTextView);
        servicechargeText = bottomsheet.findViewById(R.id.servicechargeTextView);
        concessionFeeLayout = bottomsheet.findViewById(R.id.concessionFeeLayout);
        concessionFeeRtcText = bottomsheet.findViewById(R.id.concessionFeeRTCTextView);
        concessionTitleRtcText = bottomsheet.findViewById(R.id.concessionTitleRTCTextView);
        sourceDestinationText = bottomsheet.findViewById(R.id.sourceDestinationTextView);
        travelTimeText = bottomsheet.findViewById(R.id.travelTimeTextView);
        travelTypeText = bottomsheet.findViewById(R.id.traveltypeTextView);
        travelNameText = bottomsheet.findViewById(R.id.travelnameTextView);
        busStartTitleText = bottomsheet.findViewById(R.id.busstartTitleTextView);
        returnAmountTitleText = bottomsheet.findViewById(R.id.returnamountTitleTextView);
        fareRTCLayout = bottomsheet.findViewById(R.id.fareRTCLayout);
        this.serviceFeeTitleRtcText = bottomsheet.findViewById(R.id.servicefeeTitleRTCTextView);
        serviceFeeRtcText = bottomsheet.findViewById(R.id.servicefeeRTCTextView);
        serviceTaxTitleRtcText = bottomsheet.findViewById(R.id.servicetaxTitleRTCTextView);
        serviceTaxRtcText = bottomsheet.findViewById(R.id.servicetaxRTCTextView);
        baseFare2RtcTitleText = bottomsheet.findViewById(R.id.baseFare2RTCTitleTextView);
        baseFare2RtcText = bottomsheet.findViewById(R.id.baseFare2RTCTextView);
        reservationLevyFeeTitleRtcText = bottomsheet.findViewById(R.id.resrvtionlevyfeeTitleRTCTextView);
        levyFeeView = bottomsheet.findViewById(R.id.resrvtionlevyfeeRTCTextView);
        TextView amountTitleRtcText = bottomsheet.findViewById(R.id.amountTitleRTCTextView);
        amountRtcText = bottomsheet.findViewById(R.id.amountRTCTextView);
        tollFeeTitleRtcText = bottomsheet.findViewById(R.id.tollfeeTitleRTCTextView);
        tollFeeRtcText = bottomsheet.findViewById(R.id.tollfeeRTCTextView);
        concessionHorizontalScrollLayout = findViewById(R.id.concessionHorizontalScrollLayout);
        seatTypesLayout = findViewById(R.id.seatTypesLayout);
        busStartTitleText.setTypeface(appUtils.getRegularTypeface());
        returnAmountTitleText.setTypeface(appUtils.getRegularTypeface());
        closeTextView.setTypeface(appUtils.getRegularTypeface());
        ladiesSeatCheckText.setTypeface(appUtils.getRegularTypeface());
        primeFailureImage = findViewById(R.id.primeFailureImageView);
        primeFailureTitleText = findViewById(R.id.primeFailureTitleTextView);
        boardingPointName = findViewById(R.id.boardingPointName);
        droppingPointName = findViewById(R.id.droppingPointName);
        boardingPointDesc = findViewById(R.id.boardingPointDesc);
        droppingPointDesc = findViewById(R.id.droppingPointDesc);
        boardingDistanceText = findViewById(R.id.boardingPointDistance);
        retryButton = findViewById(R.id.retryButton);
        allowButton = findViewById(R.id.allowButton);
        dropAllowButton = findViewById(R.id.dropAllowButton);
        mapViewCard = findViewById(R.id.mapViewCrad);
        dropMapViewCard = findViewById(R.id.dropMapViewCard);
        hideMapButton = findViewById(R.id.hideMapButton);
        hideDropMapButton = findViewById(R.id.hideDropMapButton);
        closeDetailsImage = findViewById(R.id.closeDetails);
        dropCloseDetails = findViewById(R.id.dropCloseDetails);
        boardingDetailsCard = findViewById(R.id.detailsBoardingLayout);
        droppingDetailsCard = findViewById(R.id.detailsDroppingLayout);
        View notifyTextView = findViewById(R.id.NotifyTextView);
        View homeButton = findViewById(R.id.homeButton);
        primeFailureLayout = findViewById(R.id.primeFailureLayout);
        edgeOfferMsgLayout = findViewById(R.id.edgeOfferMsgLayout);
        edgeMsgText = findViewById(R.id.edgeMsgTextVIew);
        // Views the parts read under names of their own.
        bottomPanel2 = findViewById(R.id.bottomPanel2);
        footerLayout2 = findViewById(R.id.footerLayout2);
        seatPanel = findViewById(R.id.seatPanel);
        droppingPanel2 = findViewById(R.id.droppingPanel2);
        droppingMapContainer = findViewById(R.id.droppingMapContainer);
        boardingListLayout2 = findViewById(R.id.boardingListLayout2);
        dividerView = findViewById(R.id.dividerView);
        buttonBar = findViewById(R.id.buttonBar);
        boardingPointLayout = findViewById(R.id.boardingPointLayout);
        boardingMapLayoutB = findViewById(R.id.boardingMapLayoutB);
        seniorCitizenAgeEditText = findViewById(R.id.seniorCitizenAgeEditText);
        boardingHeaderText = findViewById(R.id.boardingHeaderText);
        boardingCard4 = findViewById(R.id.boardingCard4);
        berthLayout = findViewById(R.id.berthLayout);
        returnLayout = findViewById(R.id.returnLayout);
        boardingNearbyPromptLayout = findViewById(R.id.boardingNearbyPromptLayout);
        arrowImage = findViewById(R.id.arrowImage);
        ageProofEditText = findViewById(R.id.ageProofEditText);
        boardingInfoCardContainer = findViewById(R.id.boardingInfoCardContainer);
        seatCard = findViewById(R.id.seatCard);
        droppingPointLayout = findViewById(R.id.droppingPointLayout);
        droppingInfoCardContainer = findViewById(R.id.droppingInfoCardContainer);
        boardingNearbyHeader = findViewById(R.id.boardingNearbyHeader);
        boardingEmptyLayout = findViewById(R.id.boardingEmptyLayout);
        arrivalTimeTag = findViewById(R.id.arrivalTimeTag);
        scrollContainer = findViewById(R.id.scrollContainer);
        pagerView = findViewById(R.id.pagerView);
        detailsPager = findViewById(R.id.detailsPager);
        concessionTitleView = findViewById(R.id.concessionTitleView);
        concessionLayout2 = findViewById(R.id.concessionLayout2);
        closeIcon = findViewById(R.id.closeIcon);
        boardingInfoCard = findViewById(R.id.boardingInfoCard);
        stopContactLabel = findViewById(R.id.stopContactLabel);
        socialDistanceLayout = findViewById(R.id.socialDistanceLayout);
        selectedPointsLayout = findViewById(R.id.selectedPointsLayout);
        seatNumberLabel = findViewById(R.id.seatNumberLabel);
        routeTitleText = findViewById(R.id.routeTitleText);
        overlayLayout = findViewById(R.id.overlayLayout);
        onwardLayout = findViewById(R.id.onwardLayout);
        firstTabText = findViewById(R.id.firstTabText);
        concessionCheckbox = findViewById(R.id.concessionCheckbox);
        busTypeTag = findViewById(R.id.busTypeTag);
        bottomBarLayout = findViewById(R.id.bottomBarLayout);
        seatHintText = findViewById(R.id.seatHintText);
        passengerPanel = findViewById(R.id.passengerPanel);
        noIcon = findViewById(R.id.noIcon);
        legendLayout2 = findViewById(R.id.legendLayout2);
        leftPanel = findViewById(R.id.leftPanel);
        extraInfoRow = findViewById(R.id.extraInfoRow);
        extraInfoLayout = findViewById(R.id.extraInfoLayout);
        eveningLabel = findViewById(R.id.eveningLabel);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        droppingCard = findViewById(R.id.droppingCard);
        detailContainer = findViewById(R.id.detailContainer);
        concessionHeaderLayout = findViewById(R.id.concessionHeaderLayout);
        checkIcon = findViewById(R.id.checkIcon);
        bottomFareText = findViewById(R.id.bottomFareText);
        bottomActionPanel = findViewById(R.id.bottomActionPanel);
        bookingPanel = findViewById(R.id.bookingPanel);
        boardingMapLayout = findViewById(R.id.boardingMapLayout);
        boardingDetailsLayout = findViewById(R.id.boardingDetailsLayout);
        boardingCard3 = findViewById(R.id.boardingCard3);
        boardingCard2 = findViewById(R.id.boardingCard2);
        arrowImage2 = findViewById(R.id.arrowImage2);
        amountLabel = findViewById(R.id.amountLabel);
        transitionLayout = findViewById(R.id.transitionLayout);
        totalFareTextView = findViewById(R.id.totalFareTextView);
        stopAddressLabel = findViewById(R.id.stopAddressLabel);
        seatPriceTag = findViewById(R.id.seatPriceTag);
        otherConcessionLayout = findViewById(R.id.otherConcessionLayout);
        nightLabel = findViewById(R.id.nightLabel);
        morningLabel = findViewById(R.id.morningLabel);
        infoOverlayLayout = findViewById(R.id.infoOverlayLayout);
        headerRow = findViewById(R.id.headerRow);
        fareLabel = findViewById(R.id.fareLabel);
        expandImage = findViewById(R.id.expandImage);
        droppingIcon = findViewById(R.id.droppingIcon);
        detailsLayout = findViewById(R.id.detailsLayoutPanel);
        destinationLabel = findViewById(R.id.destinationLabel);
        deckTabLayout = findViewById(R.id.deckTabLayout);
        dataRow = findViewById(R.id.dataRow);
        columnPanel = findViewById(R.id.columnPanel);
        cityNameLabel = findViewById(R.id.cityNameLabel);
        changeDroppingLayout = findViewById(R.id.changeDroppingLayout);
        cardSummary = findViewById(R.id.cardSummary);
        cardInfo = findViewById(R.id.cardInfo);
        busTypeView = findViewById(R.id.busTypeView);
        busCard = findViewById(R.id.busCard);
        bottomPanelRight = findViewById(R.id.bottomPanelRight);
        bottomBarLayout2 = findViewById(R.id.bottomBarLayout2);
        boardingRecyclerView = findViewById(R.id.boardingRecyclerView);
        boardingPointsListView = findViewById(R.id.boardingPointsListView);
        boardingPointCard = findViewById(R.id.boardingPointCard);
        boardingListLayout = findViewById(R.id.boardingListLayout);
        boardingContainer2 = findViewById(R.id.boardingContainer2);
        applyConcessionButton = findViewById(R.id.applyConcessionButton);
        addressLabel = findViewById(R.id.addressLabel);
        ttdCheckBoxLayout = findViewById(R.id.ttdCheckBoxLayout);
        singleLadyStatusIcon = findViewById(R.id.singleLadyStatusIcon);
        serviceChargeText = findViewById(R.id.serviceChargeText);
        selectionSummaryLayout = findViewById(R.id.selectionSummaryLayout);
        seatSelectionContainer = findViewById(R.id.seatSelectionContainer);
        seatListView = findViewById(R.id.seatListView);
        seatLegendContainer = findViewById(R.id.seatLegendContainer);
        seatLayoutText = findViewById(R.id.seatLayoutText);
        seatHeaderLayout = findViewById(R.id.seatHeaderLayout);
        seatFooterLayout = findViewById(R.id.seatFooterLayout);
        routeNameLabel = findViewById(R.id.routeNameLabel);
        resultsPanel = findViewById(R.id.resultsPanel);
        proceedLayout = findViewById(R.id.proceedLayout);
        proceedCard = findViewById(R.id.proceedCard);
        pointsMapLayout = findViewById(R.id.pointsMapLayout);
        pointTimeLabel = findViewById(R.id.pointTimeLabel);
        photosRecycler = findViewById(R.id.photosRecycler);
        pager = findViewById(R.id.pager);
        nearbyBoardingRecycler = findViewById(R.id.nearbyBoardingRecycler);
        mapToggleIcon = findViewById(R.id.mapToggleIcon);
        mapIconA = findViewById(R.id.mapIconA);
        legendColumnPanel = findViewById(R.id.legendColumnPanel);
        fareSummaryLayout = findViewById(R.id.fareSummaryLayout);
        errorMessageText = findViewById(R.id.errorMessageText);
        droppingSelectionLayout = findViewById(R.id.droppingSelectionLayout);
        droppingPointCard = findViewById(R.id.droppingPointCard);
        droppingListLayout = findViewById(R.id.droppingListLayout);
        droppingListContainer = findViewById(R.id.droppingListContainer);
        droppingDetailsLayout = findViewById(R.id.droppingDetailsLayout);
        dropLabel = findViewById(R.id.dropLabel);
        detailLayout = findViewById(R.id.detailLayout);
        detailHeaderTextView = findViewById(R.id.detailHeaderTextView);
        containerLayout = findViewById(R.id.containerLayout);
        contactLabel = findViewById(R.id.contactLabel);
        concessionInput = findViewById(R.id.concessionInput);
        concessionInfoLayout = findViewById(R.id.concessionInfoLayout);
        concessionIdInput = findViewById(R.id.concessionIdInput);
        concessionHighlightText = findViewById(R.id.concessionHighlightText);
        concessionFormLayout = findViewById(R.id.concessionFormLayout);
        changeText = findViewById(R.id.changeText);
        cancellationSection = findViewById(R.id.cancellationSection);
        cancellationPanel = findViewById(R.id.cancellationPanel);
        busTypeLabel = findViewById(R.id.busTypeLabel);
        bottomPanel = findViewById(R.id.bottomPanel);
        boardingTimeText = findViewById(R.id.boardingTimeText);
        boardingTimeLabel = findViewById(R.id.boardingTimeLabel);
        boardingSelectionLayout = findViewById(R.id.boardingSelectionLayout);
        boardingSection = findViewById(R.id.boardingSection);
        boardingPanel = findViewById(R.id.boardingPanel);
        boardingNameText = findViewById(R.id.boardingNameText);
        boardingListContainer = findViewById(R.id.boardingListContainer);
        boardingListCard = findViewById(R.id.boardingListCard);
        boardingContainer = findViewById(R.id.boardingContainer);
        boardingChangeText = findViewById(R.id.boardingChangeText);
        boardingCard = findViewById(R.id.boardingCard);
        arrivalTimeLabel = findViewById(R.id.arrivalTimeLabel);
        arrivalLabel = findViewById(R.id.arrivalLabel);
        amountRtcText2 = findViewById(R.id.amountRtcText2);
        amenitiesHeader = findViewById(R.id.amenitiesHeader);
        // Other names the parts read for the views bound above.
        seatLayout = lowerDeckGrid = seatGrid = lowerSleeperGridLayout;
        upperSeatLayout = upperDeckGrid = upperSleeperGridLayout;
        seatTabIndicator = seatIndicator;
        droppingTabIndicator = dropTabIndicator;
        droppingTabText = dropTabText;
        bottomSheetLayout = bottomsheet;
        toolbar = mainToolbar;
        appBarLayout = appBar;
        boardingSearch = boardingSearchView;
        mapView = boardingMapView;
        legendsLayout = seatLegendLayout = findViewById(R.id.seatLegendLayout);
        concessionContainer = findViewById(R.id.concessionHorizontalScrollLayout);
        edgeMsgText.setSelected(true);
        // Starts with the failure view's parts marked visible but its container GONE, with no home
        // button, notification text or cancellation button.
        primeFailureTitleText.setVisibility(View.VISIBLE);
        primeFailureImage.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        homeButton.setVisibility(View.GONE);
        notifyTextView.setVisibility(View.GONE);
        primeFailureLayout.setVisibility(View.GONE);
        cancellationButton.setVisibility(View.GONE);
        animationRunning = false;

        // Initial state: single-lady option, filters, decks, fare details, concessions and the
        // selected-point summaries are all hidden until data arrives.
        femaleIcon.setImageResource(R.drawable.ic_female);
        ladiesSeatSwitchImage.setImageResource(R.drawable.ic_no);
        singleLadyText.setVisibility(View.GONE);
        singleLadyLayout.setVisibility(View.GONE);
        singleLadyCheckBox.setVisibility(View.GONE);
        ladiesSeatLayout.setVisibility(View.GONE);
        mainFilterLayout.setVisibility(View.GONE);
        seatTypesSpinnerCard.setVisibility(View.GONE);
        lowerLayout.setVisibility(View.GONE);
        upperBgCard.setVisibility(View.GONE);
        lowerBgCard.setVisibility(View.GONE);
        seatMainLayout.setVisibility(View.GONE);
        doneLayout.setVisibility(View.GONE);
        passengerInfoButton.setVisibility(View.GONE);
        detailFareLayout.setVisibility(View.GONE);
        bottomSheetCompleteLayout.setVisibility(View.GONE);
        concessionLayout.setVisibility(View.GONE);
        seniorCitizenLayout.setVisibility(View.GONE);
        catcardLayout.setVisibility(View.GONE);
        ttdDarshanLayout.setVisibility(View.GONE);
        selectedBoardingDroppingLayout.setVisibility(View.GONE);
        changeBoardingPoint.setVisibility(View.GONE);
        selectedDroppingLayout.setVisibility(View.GONE);
        changeDroppingTextView.setVisibility(View.GONE);
        seatLegendCollapseView.setVisibility(View.GONE);
        pointNameBuilder = new StringBuilder();

        trackSeatLayoutScreen();

        journeyDate = appUtils.getJDate();

        doneButtonLarge.setOnClickListener(this);
        donebottomSheetButton.setOnClickListener(this);
        upperTextLayout.setOnClickListener(this);
        lowerTextLayout.setOnClickListener(this);
        basefareLayout.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
        dimLayout.setOnClickListener(this);
        this.detailsCard.setOnClickListener(this);
        detailsLayoutButton.setOnClickListener(this);
        detailCloseLayout.setOnClickListener(this);
        singleLadyLayout.setOnClickListener(this);
        seniorCitizenButton.setOnClickListener(this);
        catCardButton.setOnClickListener(this);
        ttdEditIcon.setOnClickListener(this);
        ttdDarshanLayout.setOnClickListener(this);
        ttdEditLayout.setOnClickListener(this);
        concessionTtdCheckBox.setOnClickListener(this);
        changeBoardingPoint.setOnClickListener(this);
        changeDroppingTextView.setOnClickListener(this);
        toolTipRootLayout.setOnClickListener(this);
        boardingLayout.setOnClickListener(this);
        seatLayoutView.setOnClickListener(this);

        doneButton.setTypeface(appUtils.getRegularTypeface());
        donebottomSheetButton.setTypeface(appUtils.getRegularTypeface());
        selectedSeatBottomSheetText.setTypeface(appUtils.getMediumTypeface());
        totalFareBottomSheetText.setTypeface(appUtils.getMediumTypeface());
        servicechargeTitleText.setTypeface(appUtils.getLightTypeface());
        servicechargeText.setTypeface(appUtils.getRegularTypeface());
        servicetaxTitleText.setTypeface(appUtils.getLightTypeface());
        servicetaxText.setTypeface(appUtils.getRegularTypeface());
        baseFare2Text.setTypeface(appUtils.getRegularTypeface());
        baseFare2TitleText.setTypeface(appUtils.getLightTypeface());
        amountTitleText.setTypeface(appUtils.getLightTypeface());
        amountText.setTypeface(appUtils.getRegularTypeface());
        onwardJourneyText.setTypeface(appUtils.getRegularTypeface());
        travelTypeText.setTypeface(appUtils.getLightTypeface());
        travelTimeText.setTypeface(appUtils.getLightTypeface());
        travelNameText.setTypeface(appUtils.getMediumTypeface());
        serviceTaxTitleRtcText.setTypeface(appUtils.getLightTypeface());
        serviceTaxRtcText.setTypeface(appUtils.getRegularTypeface());
        serviceFeeRtcText.setTypeface(appUtils.getRegularTypeface());
        this.serviceFeeTitleRtcText.setTypeface(appUtils.getLightTypeface());
        baseFare2RtcTitleText.setTypeface(appUtils.getLightTypeface());
        baseFare2RtcText.setTypeface(appUtils.getRegularTypeface());
        levyFeeView.setTypeface(appUtils.getRegularTypeface());
        reservationLevyFeeTitleRtcText.setTypeface(appUtils.getLightTypeface());
        amountTitleRtcText.setTypeface(appUtils.getLightTypeface());
        amountRtcText.setTypeface(appUtils.getRegularTypeface());
        tollFeeRtcText.setTypeface(appUtils.getRegularTypeface());
        tollFeeTitleRtcText.setTypeface(appUtils.getLightTypeface());

        // Map cards take a quarter of the screen height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        ViewGroup.LayoutParams mapCardParams = mapViewCard.getLayoutParams();
        mapCardParams.height = (int) (screenHeight * 0.25);
        mapViewCard.setLayoutParams(mapCardParams);
        ViewGroup.LayoutParams dropMapCardParams = dropMapViewCard.getLayoutParams();
        dropMapCardParams.height = (int) (screenHeight * 0.25);
        dropMapViewCard.setLayoutParams(dropMapCardParams);

        singleLadyCheckBox.setImageResource(R.drawable.ic_checkbox);
        singleLadyText.setTextColor(getResources().getColor(R.color.textcolor));

        // This activity listens only to the bottom-up animation; the fade-in animation has no
        // listener.
        bottomUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        bottomUpAnimation.setAnimationListener(this);

        // Expanding the search views keeps their text fields visible without an icon tap. The
        // following clearFocus calls drop the focus that expansion takes, so the keyboard does not
        // open on entry.
        boardingSearchView.onActionViewExpanded();
        droppingSearchView.onActionViewExpanded();
        boardingSearchView.clearFocus();
        droppingSearchView.clearFocus();

        // Amenities are fetched again when there is no cached copy or the cached copy is older than the update interval
        boolean callApi = false;
        // No stored call time means amenities were never fetched, so the API is always called.
        if (appUtils.getAmenityCallTime() == null) {
            callApi = true;
        } else {
            // The stored frequency is in hours and must parse as an int; a non-numeric value
            // throws NumberFormatException here. The stored call time must likewise parse as a
            // long in milliseconds.
            int updateFrequencyHours = Integer.parseInt(appUtils.getAmenityFreqUpdate());
            // The 60L literals make the product long before it can overflow int. For example, 24
            // hours gives 24 * 3,600,000 = 86,400,000 ms.
            long updateFrequencyMs = updateFrequencyHours * 60L * 60L * 1000L;
            long amenityCallTime = Long.parseLong(appUtils.getAmenityCallTime());
            // Equality counts as expired, so a fetch exactly one interval after the last one
            // refetches.
            if ((updateFrequencyMs + amenityCallTime) <= System.currentTimeMillis()) {
                callApi = true;
            }
        }

        // The keyboard shows a Done action rather than Search for both point filters.
        boardingSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        droppingSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        boardingSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing before the boarding adapter exists filters nothing; returning true marks
                // the change as handled.
                if (boardingListAdapter != null) {
                    boardingListAdapter.getFilter().filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return true;
            }
        });

        boardingSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> clickMapIfReady(v, hasFocus));
        droppingSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> handleFocusChange(v, hasFocus));
        droppingSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                appUtils.logDebugMessage("newText", newText);
                if (droppingListAdapter != null) {
                    droppingListAdapter.getFilter().filter(newText);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return true;
            }
        });

        seatLegendsCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seatLegendsExpanded = false;
                startTransitionAnimation();
            }
        });

        seatLegendCollapseView.setOnClickListener(view -> onRetryClicked(view));

        // Both arrows start hidden and only appear once the scroll listener below first fires.
        leftArrowImage.setVisibility(View.GONE);
        rightArrowImage.setVisibility(View.GONE);

        rightArrowImage.setOnClickListener(view -> showPointsList(view));
        leftArrowImage.setOnClickListener(view -> hidePointsList(view));

        // Shows the left or right scroll hint arrow depending on the horizontal scroll position of the seat layout
        seatLayoutScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // While seatScrollTrackingDisabled is set, scrolling leaves both arrows as they
                // are.
                if (!seatScrollTrackingDisabled) {
                    int scrollY = seatLayoutScrollView.getScrollY();
                    int scrollX = seatLayoutScrollView.getScrollX();
                    appUtils.logDebugMessage("scrollX", " " + scrollX);
                    appUtils.logDebugMessage("scrollY", " " + scrollY);
                    // The left hint arrow appears only after the seat layout has scrolled more
                    // than 100 px to the right; at 100 px or less the right arrow shows instead.
                    if (scrollX > 100) {
                        leftArrowImage.setVisibility(View.VISIBLE);
                        rightArrowImage.setVisibility(View.GONE);
                    } else {
                        leftArrowImage.setVisibility(View.GONE);
                        rightArrowImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        showDropMapLayout.setOnClickListener(v -> showDroppingPointsMap(v));
        showMapLayout.setOnClickListener(v -> showBoardingPointsMap(v));
        hideDropMapButton.setOnClickListener(v -> hideDroppingMapClick(v));
        hideMapButton.setOnClickListener(v -> hideBoardingMapClick(v));

        // Either registers this activity for the amenity API callbacks or uses the cached
        // amenities; amenitiesList is filled here only on the cached path.
        if (callApi) {
            ApiCallbacks.getInstance().registerListener(this);
        } else {
            amenitiesList = appUtils.getAmenities();
        }

        cancellationButton.setOnClickListener(view -> onCancellationClick(view));
        seatTypesLayout.setOnClickListener(view -> onSeatTypesClick(view));

        isFromResumeBooking = getIntent().getBooleanExtra("fromResumeBooking", false);
        isFromPriceInsight = getIntent().getBooleanExtra("fromPriceInsight", false);
        Log.d("fromPriceInsight", "Seat layout : " + isFromPriceInsight);

        this.fragmentBundle = getIntent().getBundleExtra("searchInfo");
        // The extra is cast unchecked to a list of discount tags; it is read only when present, so
        // discountTags stays null otherwise.
        if (getIntent().getSerializableExtra("blockOffers") != null) {
            discountTags = (ArrayList<ABDiscountTagModel>) getIntent().getSerializableExtra("blockOffers");
        }

        // A cached boarding map replaces boardingMapResponse only when one exists.
        if (appUtils.getBoardingMap() != null) {
            boardingMapResponse = appUtils.getBoardingMap();
        }

        Bundle fragmentBundle = this.fragmentBundle;
        if (fragmentBundle != null) {
            searchBundle = (ABSearchBundle) fragmentBundle.getSerializable("searchBundle");
            // The preselected boarding and dropping ids come from the searchInfo bundle and stay
            // null when it is absent.
            boardingId = this.fragmentBundle.getString("boarding_id");
            droppingPointId = this.fragmentBundle.getString("dropping_id");
            if (searchBundle != null) {
                if (searchBundle.getOnwardAbServiceDetails() != null) {
                    searchBundle.setEdgeDiscountInfo(searchBundle.getOnwardAbServiceDetails().getEdgeDiscountInfo());
                }
                // The source-of-selection preference decides whether onward or return data is
                // taken from the bundle. If it matches neither string, searchData and
                // serviceDetails keep the empty objects created above.
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    searchData = searchBundle.getOnwardJourneyAbSearchData();
                    this.serviceDetails = searchBundle.getOnwardAbServiceDetails();
                    serviceListResponse = searchBundle.getOnwardJourneyAbServiceListResponse();
                    seatListResponse = searchBundle.getOnwardAbSeatListResponse();
                    onwardTopOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    topOperatorResponse = searchBundle.getOnwardTopOperatorResponse();
                    appUtils.logDebugMessage("fragment.abServiceDetails.getSafetyImgMapID()", " " + searchBundle.getSafetyImgMapID() + " fragment.abServiceDetails.getSafetyEnable() " + searchBundle.getSafetyMapID());
                    // Resume-booking data is saved only for the onward journey.
                    saveResumeBookingData();
                    // Safety images are fetched only when the bundle has a non-empty map id and
                    // the service's safetyEnable is exactly "1".
                    if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                        ABServiceDetails serviceDetails = this.serviceDetails;
                        if (serviceDetails != null && serviceDetails.getSafetyEnable() != null && this.serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            fetchServiceDetails(searchBundle.getSafetyImgMapID());
                        }
                    }
                    populateBusDetailsTabs(busRouteKey, safetyImages, safetyImages2);
                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                    searchData = searchBundle.getReturnJourneyAbSearchData();
                    this.serviceDetails = searchBundle.getReturnAbServiceDetails();
                    serviceListResponse = searchBundle.getReturnJourneyAbServiceListResponse();
                    seatListResponse = searchBundle.getReturnAbSeatListResponse();
                    returnTopOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    topOperatorResponse = searchBundle.getReturnTopOperatorResponse();
                    // Only the return branch sets returnServiceNumber and serviceApi; serviceApi
                    // is copied only when the service reports a non-empty api value.
                    returnServiceNumber = searchBundle.getReturnServiceNumber();
                    ABServiceDetails serviceDetails = this.serviceDetails;
                    if (serviceDetails != null && serviceDetails.getApi() != null && !TextUtils.isEmpty(this.serviceDetails.getApi())) {
                        serviceApi = this.serviceDetails.getApi();
                    }
                    if (searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                        ABServiceDetails returnServiceDetails = this.serviceDetails;
                        if (returnServiceDetails != null && returnServiceDetails.getSafetyEnable() != null && this.serviceDetails.getSafetyEnable().equalsIgnoreCase("1")) {
                            fetchServiceDetails(searchBundle.getSafetyImgMapID());
                        }
                    }
                    populateBusDetailsTabs(busRouteKey, safetyImages, safetyImages2);
                }
                ABServiceDetails serviceDetails = this.serviceDetails;
                // The details card is shown only when isRTC is exactly "0". A null or any other
                // value hides it, and detailsLayoutButton is hidden either way.
                if (serviceDetails != null && serviceDetails.getIsRTC() != null && this.serviceDetails.getIsRTC().equalsIgnoreCase("0")) {
                    this.detailsCard.setVisibility(View.VISIBLE);
                    detailsLayoutButton.setVisibility(View.GONE);
                } else {
                    this.detailsCard.setVisibility(View.GONE);
                    detailsLayoutButton.setVisibility(View.GONE);
                }
            }
            // The route title is set only when both source and destination names are present;
            // otherwise the layout's text stays.
            if (searchData != null) {
                if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_onward_journy))) {
                    if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                        titleText.setText(buildRouteText(searchData.getSourceName(), searchData.getDestinationName()));
                    }
                } else if (appUtils.getSourceOfSelection() != null && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))
                        && searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                    titleText.setText(buildRouteText(searchData.getSourceName(), searchData.getDestinationName()));
                }
                updateJourneyDateHeader();
            }
            if (this.serviceDetails != null) {
                Log.e("Boarding", "Bundle");
                // The casts require the service details to return ArrayList instances; any other
                // List type fails with ClassCastException. These replace the empty lists created
                // earlier.
                boardingPoints = this.serviceDetails.getBoardingInfoList();
                droppingPoints = this.serviceDetails.getDroppingInfoList();
            }
        }

        // Runs after the bundle is read so the boarding view sees the boarding and dropping points
        // taken from serviceDetails.
        setupBoardingView();

        swipeRefresh.setOnRefreshListener(() -> refreshSeatData());

        backImageView.setOnClickListener(view -> onBackButtonClick(view));
        this.shareImageView.setOnClickListener(view -> onShareClick(view));

        // Enables the list's built-in text filtering alongside the adapter filters used by the
        // search views.
        boardingListView.setTextFilterEnabled(true);
        droppingListView.setTextFilterEnabled(true);

        // Returning true consumes group clicks, so tapping a group header never collapses or
        // expands it.
        boardingExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        droppingExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        boardingExpandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onBoardingChildClick(parent, v, groupPosition, childPosition, id));
        droppingExpandableList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onDroppingChildClick(parent, v, groupPosition, childPosition, id));
        boardingListView.setOnItemClickListener((parent, view, position, id) -> onPointItemClick(parent, view, position, id));

        droppingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // isDroppingClickLocked drops repeated taps. It is set before handling, and on
                // every path that reaches a return below it is left set when this handler exits.
                // Only the path where the adapter holds neither list clears it here.
                if (!isDroppingClickLocked) {
                    isDroppingClickLocked = true;
                    // While the adapter shows either the full or the filtered dropping list, the
                    // click is resolved against allDroppingPoints. Any other adapter content
                    // clears the lock again below and the tap is ignored.
                    if (droppingPointsAdapter.getItems() == allDroppingPoints
                            || droppingPointsAdapter.getItems() == filteredDroppingPoints) {
                        // While a search query is active, the clicked row of the filtered list is looked up in the full list
                        int index = 0;
                        int fallbackIndex = 0;
                        // Maps the clicked row back to its index in allDroppingPoints. With a
                        // search query active, the first full-list entry whose place name equals
                        // the filtered row's name, ignoring case, wins. For example, query "ko"
                        // filters [Ameerpet, Kondapur, Kukatpally] to [Kondapur, Kukatpally];
                        // tapping filtered position 1 matches full index 2. With no query,
                        // fallbackIndex is set to the clicked position and used once the loop runs
                        // past the end.
                        while (true) {
                            // If a query is active and no name matches, fallbackIndex is still 0,
                            // so the first dropping point in the full list is used.
                            if (index >= allDroppingPoints.size()) {
                                index = fallbackIndex;
                                break;
                            }
                            // The query and filtered list are checked on every pass, so which mode
                            // applies depends on their state at the time of the click.
                            if (droppingSearchView.getQuery().length() != 0
                                    && filteredDroppingPoints.size() != 0
                                    && filteredDroppingPoints != null) {
                                if (allDroppingPoints.get(index).getPlaceName()
                                        .equalsIgnoreCase(filteredDroppingPoints.get(position).getPlaceName())) {
                                    break;
                                }
                            } else {
                                fallbackIndex = position;
                            }
                            index++;
                        }
                        // The chosen point's id, name, landmark and time are written into
                        // searchData, which carries the dropping choice forward to the seat step.
                        searchData.setDroppingMapId(allDroppingPoints.get(index).getPlaceId());
                        searchData.setDroppingName(allDroppingPoints.get(index).getPlaceName());
                        searchData.setDroppingLandmark(allDroppingPoints.get(index).getLandMark());
                        searchData.setEndTime(allDroppingPoints.get(index).getPlaceTimeTwfFormat());
                        // The analytics event name follows the journey direction; anything other
                        // than the return selection is logged as onward.
                        if (appUtils.getSourceOfSelection() != null
                                && appUtils.getSourceOfSelection().equalsIgnoreCase(getResources().getString(R.string.from_return_journy))) {
                            trackSeatEvent("bus_dropping_return", droppingEventBundle);
                        } else {
                            trackSeatEvent("bus_dropping_onward", droppingEventBundle);
                        }
                        analyticsParams = new HashMap<>();
                        analyticsParams.put("Category", "Bus_Search-Apsrtc");
                        analyticsParams.put("Action", "Bus_Search-Apsrtc-Droppingpoint");
                        analyticsParams.put("Label", "Users select their dropping point for apsrtc");
                        appUtils.logEventMap("Droping Point", analyticsParams);
                        // When a refresh is pending, choosing a dropping point only clears the
                        // flag, hides the keyboard and reloads the seat map; the tab switch below
                        // is skipped for this tap.
                        if (isRefreshPending) {
                            isRefreshPending = false;
                            appUtils.hideKeyboard(ABBoardingDroppingSeatSelectionFragment.this);
                            refreshSeatMap();
                            return;
                        }
                        // Offline, the point is still stored in searchData but the screen stays on
                        // the dropping list.
                        if (appUtils.isOnline()) {
                            boardingTabText.setTypeface(appUtils.getRegularTypeface());
                            dropTabText.setTypeface(appUtils.getLightTypeface());
                            seatTabText.setTypeface(appUtils.getSemiBoldTypeface());
                            updateSeatTabStyle(boardingTabText, false, "boarding");
                            updateSeatTabStyle(seatTabText, true, "seat");
                            // Switches from the point lists to the seat tab. The lists are made
                            // INVISIBLE rather than GONE, so they keep their layout space, and the
                            // points map is hidden.
                            boardingListContainer.setVisibility(View.INVISIBLE);
                            droppingListContainer.setVisibility(View.INVISIBLE);
                            seatHeaderLayout.setVisibility(View.VISIBLE);
                            seatSelectionContainer.setVisibility(View.VISIBLE);
                            seatLegendContainer.setVisibility(View.VISIBLE);
                            mapVisible = Boolean.FALSE;
                            seatFooterLayout.setVisibility(View.VISIBLE);
                            proceedLayout.setVisibility(View.VISIBLE);
                            pointsMapLayout.setVisibility(View.GONE);
                            showSeatLayout();
                        }
                        return;
                    }
                    isDroppingClickLocked = false;
                }
            }
        });

        dropExpandMapImage.setOnClickListener(view -> toggleSecondMapZoom(view));
        expandMapImage.setOnClickListener(view -> toggleMapZoom(view));
        ladiesSeatSwitchImage.setOnClickListener(view -> toggleSingleLady(view));
        dropAllowButton.setOnClickListener(view -> onDropClicked(view));
        allowButton.setOnClickListener(view -> onBoardingClick(view));
        closeDetailsImage.setOnClickListener(view -> updateMapPin(view));
        dropCloseDetails.setOnClickListener(view -> updatePinIcon(view));
        // Both observers are bound to this activity's lifecycle and stop delivering once it is
        // destroyed.
        DistanceUtils.getLocationUpdates().observe(this, location -> onCurrentLocationReceived(location));
        viewModel.getBoardingList().observe(this, list -> plotBoardingPoints(list));
    }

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
            // The distance is rounded to one decimal with a dot whatever the device locale, so
            // "3.456" is shown as "(3.5 km)". The rounded text is what later gets parsed back from
            // lastPinValue and busKey.
            distanceText = String.format(Locale.US, "%.1f", Double.parseDouble(distanceText));
            boardingDistanceText.setText("(" + distanceText + " km)");
            busKey = distanceText;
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
                        handleChangeClick(parts,view);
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
        boolean refreshLayout = intent.getBooleanExtra("refreshLayout", false);
        // The overlay is skipped when the intent asks for a layout refresh.
        if (obj != null &&!refreshLayout) {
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
        permissionHandler.onPermissionResult(requestCode, permissions);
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

        if (this.lowerDeckSeatNos.size() > 0||lowerSeatNumbers.size() > 0) {
            updateFooterVisibility();
            if(this.lowerDeckSeatNos.size()>0){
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
            else if(lowerSeatNumbers.size()>0) {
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
                showErrorState("No Seats", getString(R.string.errorSeatResponse));
                trackSeatEvent("no_seat_chart_found",getString(R.string.errorSeatResponse));
                concessionLayout.setVisibility(View.GONE);
                seatLoadFailed = false;
                updateFooterVisibility();


            }
        } else {

            swipeRefresh.setEnabled(true);
            showErrorState("No Seats", getString(R.string.errorSeatResponse));
            trackSeatEvent("no_seat_chart_found",getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
            updateFooterVisibility();


        }


    }

    /**
     * Info overlays and seat-rule messages (title over the message lines) as a tooltip on this
     * screen; CustomDialogBackToSeat's sheet can take their place once it is in the build (it needs
     * the passenger and payment screens).
     */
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

    /*
     * Members the parts call but none of them declared, written from their callers.
     */

    private List<String> trimAll(List<String> values) {
        ArrayList<String> trimmed = new ArrayList<>();
        for (String value : values) {
            trimmed.add(value == null ? null : value.trim());
        }
        return trimmed;
    }

    /**
     * Shows the boarding map section (the map of boarding points, when the service offers one).
     */
    private void setBoardingSectionVisibility(Boolean fromNearByBoardingLanding) {
        showBoardingMap(fromNearByBoardingLanding);
    }

    /**
     * The footer with the fare and the proceed button shows once a seat is picked.
     */
    private void updateFooterVisibility() {
        if (selectedSeats2 != null && selectedSeats2.size() > 0) {
            footerLayout2.setVisibility(View.VISIBLE);
        } else {
            footerLayout2.setVisibility(View.GONE);
        }
    }

    /**
     * Moves from the dropping-point list to the seat summary: the dropping panel closes and the
     * selected points show. The fare is the one each seat tap summed (updateSeatSummary); a state
     * transport bus picks its points before its seat layout is loaded.
     */
    private void showDroppingDetails() {
        droppingPanel2.setVisibility(View.GONE);
        seatPanel.setVisibility(View.GONE);
        bottomPanel2.setVisibility(View.VISIBLE);
        currentTab = 2;
        updateFooterVisibility();
    }

    private void showConnectionError() {
        showErrorState("Network", getString(R.string.no_internet_connection));
    }

    /**
     * The seat list is ready when a seat layout answer is held and it has seats.
     */
    private boolean isSeatListReady() {
        return seatListResponse != null && seatListResponse.getTotalSeatList() != null
                && seatListResponse.getTotalSeatList().getLowerDeck_seat_nos() != null && !seatListResponse.getTotalSeatList().getLowerDeck_seat_nos().isEmpty();
    }

    /**
     * Opens the boarding-point list: the boarding tab is marked and the list panel shows.
     */
    private void showBoardingLanding() {
        currentTab = 0;
        updateSeatTabStyle(seatTabText, false, "boarding");
        seatPanel.setVisibility(View.GONE);
        droppingPanel2.setVisibility(View.GONE);
        boardingListLayout2.setVisibility(View.VISIBLE);
        showBoardingPanel();
    }

    /** Marks the lower-deck (first) tab as the shown one. */
    private void selectFirstTab() {
        isLowerDeckSelected = true;
        isUpperDeckSelected = false;
        seatLayout.setVisibility(View.VISIBLE);
        updateSeatTabStyle(firstTabText, true, "seat");
    }

    /** Marks the upper-deck (second) tab as the shown one. */
    private void selectSecondTab() {
        isUpperDeckSelected = true;
        isLowerDeckSelected = false;
        upperSeatLayout.setVisibility(View.VISIBLE);
        updateSeatTabStyle(droppingTabText, true, "seat");
    }

    private void trackRecommendationEvent(String eventName, ABTopOperatorResponse operatorResponse, ABServiceDetails details) {
        HashMap<String, String> params = new HashMap<>();
        if (operatorResponse != null) {
            params.put("Category", "Recommendation");
        }
        if (details != null) {
            params.put("Label", details.getTravelerAgentName());
        }
        appUtils.trackGaEvent(eventName, params);
    }

    private void showDroppingMap() {
        updateMapVisibility(Boolean.FALSE);
    }

    /** A fare chip counts when at least one seat of that fare is available. */
    private boolean hasFareCount(int fareIndex) {
        if (seatListResponse == null || seatListResponse.getFaresList() == null || fareIndex < 0 || fareIndex >= seatListResponse.getFaresList().size()) {
            return false;
        }
        // A seat's fare is its record's last field, as the fare counts and filter read it; the
        // chip is kept while some seat of either deck with that fare is still free ("Y").
        int available = Integer.parseInt(getString(R.string.seat_avaliability));
        for (List<String> deck : Arrays.asList(lowerDeckSeatNos, lowerSeatNumbers)) {
            for (String seat : deck != null ? deck : new ArrayList<String>()) {
                List<String> fields = trimAll(Arrays.asList(seat.split(",")));
                if (fields.size() > available && fields.get(available).equalsIgnoreCase("Y")
                        && fields.get(fields.size() - 1).equalsIgnoreCase(seatListResponse.getFaresList().get(fareIndex))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The seat panel shows while the seat layout is fetched. */
    private void showSeatLayoutPanel() {
        seatPanel.setVisibility(View.VISIBLE);
        droppingPanel2.setVisibility(View.GONE);
        isSeatLayoutVisible = true;
    }

    /** Centres the boarding map on the marker of the user's place, when it is known. */
    private boolean onMyLocationButtonClick() {
        if (googleMap != null && currentLatLng != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14f));
            return true;
        }
        return false;
    }

    /** Clears both deck grids and the selection before the return leg's seats are drawn. */
    private void initSeatViews() {
        if (selectedSeats2 != null) selectedSeats2.clear();
        if (selectedSeatViews != null) selectedSeatViews.clear();
        selectedSeats.clear();
        seatGrid.removeAllViews();
        upperDeckGrid.removeAllViews();
    }

    /**
     * Draws a two-deck chart: the lower deck's seats into the lower grid (seatItems) and the upper
     * deck's into the upper grid (itemRowA), one Item per cell as displaySeatLayout lays them out.
     */
    private void refreshSeatChart() {
        seatItems = new ArrayList<>();
        itemRowA = new ArrayList<>();
        try {
            arrangeDeck(lowerDeckSeatNos, seatItems, seatGrid, seatListResponse.getLowerTotalRows(), seatListResponse.getLowerTotalColumns(),
                    seatListResponse.getLowerDividerRow(), getString(R.string.lowerbirthcode));
            arrangeDeck(lowerSeatNumbers, itemRowA, upperDeckGrid, seatListResponse.getUpperTotalRows(), seatListResponse.getUpperTotalColumns(),
                    seatListResponse.getUpperDividerRow(), getString(R.string.upperbirthcode));
        } catch (Exception e) {
            e.printStackTrace();
            swipeRefresh.setEnabled(true);
            showErrorState("No Seats", getString(R.string.errorSeatResponse));
            concessionLayout.setVisibility(View.GONE);
            seatLoadFailed = false;
        }
    }

    private void arrangeDeck(List<String> seats, ArrayList<Item> items, GridLayout grid, String totalRows, String totalColumns, String divider, String deckCode) {
        columnCount = Integer.parseInt(totalRows);
        lowerRowCount = Integer.parseInt(totalColumns);
        dividerRow = divider == null || divider.isEmpty() ? 0 : Integer.parseInt(divider);
        grid.setColumnCount(columnCount);
        grid.setRowCount(lowerRowCount + 1);
        for (int row = 1; row <= lowerRowCount; row++) {
            for (int col = 1; col <= columnCount; col++) {
                String cell = null;
                for (String seat : seats) {
                    List<String> fields = trimAll(Arrays.asList(seat.split(",")));
                    if (Integer.parseInt(fields.get(1)) == col && Integer.parseInt(fields.get(2)) == row) {
                        cell = seat;
                        break;
                    }
                }
                items.add(cell == null ? new Item("noseat", "")
                        : new Item(trimAll(Arrays.asList(cell.split(","))).get(Integer.parseInt(getString(R.string.seat_seattype))), cell));
            }
        }
        arrangeSeats(items, dividerRow, columnCount, lowerRowCount, deckCode);
    }

    private boolean isViewFullyVisible(ImageView view, ScrollView scrollView) {
        android.graphics.Rect scrollBounds = new android.graphics.Rect();
        scrollView.getDrawingRect(scrollBounds);
        float top = view.getY();
        float bottom = top + view.getHeight();
        return scrollBounds.top < top && scrollBounds.bottom > bottom;
    }

    /** Empties the seat panel: grids, picked seats and the fare summary. */
    private void clearSeatPanel() {
        initSeatViews();
        if (getDroppingSeats(this) != null) getDroppingSeats(this).clear();
        selectedSeatNames.clear();
        updateFooterVisibility();
    }

    /** Loads the boarding points list unless a seat layout request is still running. */
    private void loadPointsIfIdle() {
        if (!isRefreshing) {
            setupPointLists(pointType);
        }
    }

    private void setBoardingListVisible(Boolean visible) {
        boardingListLayout2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Moves the photo progress bar to the shown photo out of total. */
    private void updatePhotoCounter(int total, int position) {
        photoCount = total;
        photoIndex = position;
        if (total > 0) {
            loadingSpinner.setProgress((position + 1) * 100 / total);
        }
    }

    /** After the grids are filled: the deck holding the filtered fare is shown and counts refresh. */
    private void onSeatsArranged() {
        seatGrid.invalidate();
        upperDeckGrid.invalidate();
        highlightSelectedSeat();
        updateFooterVisibility();
    }

    private void hideLoadingIndicator() {
        hideProgressDialog();
        swipeRefresh.setRefreshing(false);
    }

    /** Opens the seat types sheet (the legend of seat kinds). */
    private void showSeatTypesLegend() {
        fourthSheetDialog = new BottomSheetDialogBuilder(this, R.style.CustomBottomSheetDialogStyle,
                R.layout.seat_type_bottomsheet).build();
        LinearLayout cancellationLayout = fourthSheetDialog.findViewById(R.id.cancellationPolicyLayout);
        LinearLayout seatTypeLayout = fourthSheetDialog.findViewById(R.id.seatTypesLayout);
        cancellationLayout.setVisibility(View.GONE);
        seatTypeLayout.setVisibility(View.VISIBLE);
        trackSeatEvent("view_seat_types", "");
    }

    /** The upper-deck grid and its label show only when the layout has upper seats. */
    private void updateUpperDeckVisibility(ABSeatListResponse response) {
        hasUpperDeck = itemRowA != null && !itemRowA.isEmpty();
        upperMainLayout.setVisibility(hasUpperDeck ? View.VISIBLE : View.GONE);
        upperTextLayout.setVisibility(hasUpperDeck ? View.VISIBLE : View.GONE);
    }

    /** Seats are picked: the boarding/dropping selection comes next. */
    private void onSeatSelectionDone() {
        seatPanel.setVisibility(View.GONE);
        showBoardingLanding();
    }

    /** One can go on once seats, a boarding point and a dropping point are picked. */
    private boolean canProceedWithFare() {
        return selectedSeats2 != null && selectedSeats2.size() > 0
                && searchData != null && searchData.getBoardingName() != null && searchData.getDroppingName() != null;
    }

    private void onCancellationClick(View view) {
        showCancellationPolicySheet();
    }

    private void onSeatTypesClick(View view) {
        showSeatTypesLegend();
    }

    private void onShareClick(View view) {
        shareBusLink();
    }

    /** Shows the seat layout again after the points map is closed. */
    private void showSeatLayout() {
        seatPanel.setVisibility(View.VISIBLE);
        seatPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right));
        if (!isSeatListReady()) {
            loadSeatLayout();
        }
    }

    /** Shares the bus, its route and the journey date as plain text. */
    private void shareBusLink() {
        StringBuilder text = new StringBuilder();
        if (serviceDetails != null) {
            text.append(serviceDetails.getTravelerAgentName()).append(" ");
        }
        if (searchData != null) {
            text.append(searchData.getSourceName()).append(" - ").append(searchData.getDestinationName()).append(" ").append(searchData.getJDate());
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        startActivity(Intent.createChooser(share, getString(R.string.app_name)));
    }

    /** Brings the onward/return tabs back after the dropping panel slid out. */
    private void restoreBoardingPanel() {
        returnLayout.setVisibility(View.VISIBLE);
        onwardLayout.setClickable(true);
        returnLayout.setClickable(true);
        boardingEmptyLayout.setVisibility(View.GONE);
    }

    private void setTotalFare(float fare) {
        totalFare = fare;
        totalFareTextView.setText(getString(R.string.rupee_string) + String.format(Locale.US, "%.2f", fare));
    }

    private void populateBusDetailsTabs(String routeKey, ArrayList<SafteyImageItemResponse> images, ArrayList<SafteyImageItemResponse> otherImages) {
        ArrayList<String> tabList = new ArrayList<>();
        ArrayList<Boolean> tabBooleanList = new ArrayList<>();
        tabList.add("Bus Photos");
        tabBooleanList.add(images != null && !images.isEmpty());
        tabList.add("Safety");
        tabBooleanList.add(otherImages != null && !otherImages.isEmpty());
        tabList.add("Travel Policy");
        tabBooleanList.add(Boolean.TRUE);
        this.routeKey = routeKey;
        populateTabs(tabList, tabBooleanList);
        if (images != null) setupSafetyImages(images, "bus");
    }

    static void refreshTabs(ABBoardingDroppingSeatSelectionFragment fragment, ArrayList<String> tabList, ArrayList<Boolean> tabBooleanList) {
        fragment.populateTabs(tabList, tabBooleanList);
    }

    static ABInfoOverlayResponse getOverlayResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.infoOverlay;
    }

    static ABSeatListResponse getSeatListResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatListResponse;
    }

    static AppPreferences getAppUtils(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.appUtils;
    }

    static LinearLayout getConcessionLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.concessionLayout;
    }

    static ArrayList<String> getSelectedSeats2(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedSeats2;
    }

    static void setSelectedSeats2(ABBoardingDroppingSeatSelectionFragment fragment, ArrayList<String> seats) {
        fragment.selectedSeats2 = seats;
    }

    /** Seats picked on the upper deck (counted on the upper tab label). */
    static ArrayList<String> getDroppingSeats(ABBoardingDroppingSeatSelectionFragment fragment) {
        if (fragment.selectedSeatNumbers == null) fragment.selectedSeatNumbers = new ArrayList<>();
        return fragment.selectedSeatNumbers;
    }

    /** The return tab's seat count label. */
    static ABCustomTextView getAverageFareLabel(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.eveningLabel;
    }

    static int getSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedFareIndex;
    }

    static void setSelectedFareIndex(ABBoardingDroppingSeatSelectionFragment fragment, int index) {
        fragment.selectedFareIndex = index;
    }

    static LinearLayout getExtraInfoRow(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.extraInfoRow;
    }

    static LinearLayout getSeatContainer(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.bottomPanel2;
    }

    static ArrayList<ImageView> getSelectedSeatViews(ABBoardingDroppingSeatSelectionFragment fragment) {
        if (fragment.selectedSeatViews == null) fragment.selectedSeatViews = new ArrayList<>();
        return fragment.selectedSeatViews;
    }

    /** The fare of a seat record, read at the seat_fare position. */
    static String getSeatFare(ABBoardingDroppingSeatSelectionFragment fragment, String seatRecord) {
        List<String> details = fragment.trimAll(Arrays.asList(seatRecord.split(",")));
        int index = Integer.parseInt(fragment.getString(R.string.seat_fare));
        return details.size() > index ? details.get(index) : "0";
    }

    static void updateFareDisplay(ABBoardingDroppingSeatSelectionFragment fragment, String fare) {
        fragment.selectedFare = fare;
        fragment.updateSeatSummary();
    }

    static ABCustomTextView getDroppingPointName(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.droppingPointName;
    }

    static ABCustomTextView getBoardingPointName(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingPointName;
    }

    static BoardingMapResponse getBoardingMapResponse(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingMapResponse;
    }

    /** A seat counts as visible when it lies fully inside the row's visible part. */
    static boolean isSeatVisible(ABBoardingDroppingSeatSelectionFragment fragment, ImageView seat, LinearLayout row) {
        android.graphics.Rect bounds = new android.graphics.Rect();
        row.getHitRect(bounds);
        return seat.getLocalVisibleRect(bounds);
    }

    static RelativeLayout getPhotoOverlay(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.overlayLayout;
    }

    static boolean isFareSelectable(ABBoardingDroppingSeatSelectionFragment fragment, int fareIndex) {
        return fragment.hasFareCount(fareIndex);
    }

    /** Sets the fare the seat grid is filtered on; null clears the filter. */
    static void applyFareFilterText(ABBoardingDroppingSeatSelectionFragment fragment, String fare) {
        fragment.fareFilter = fare;
    }

    static void clearSelectedSeats(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.clearSeatPanel();
    }

    static void redrawSeatLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        fragment.refreshSeatLayouts();
        fragment.updateSeatSummary();
    }

    static void setSeatGridHeight(ABBoardingDroppingSeatSelectionFragment fragment, int height) {
        ViewGroup.LayoutParams params = fragment.seatGrid.getLayoutParams();
        params.height = height;
        fragment.seatGrid.setLayoutParams(params);
    }

    static LinearLayout getBoardingLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.boardingLayout;
    }

    static ScrollView getLowerSeatScroll(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatScrollView;
    }

    static ScrollView getUpperSeatScroll(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.seatUpperScrollView;
    }

    static LinearLayout getSeatContainerLayout(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.legendsLayout;
    }

    /** Scroll to a seat's top when the finger moved down (the list scrolls up). */
    static boolean shouldScrollToTop(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.touchEndY > fragment.touchStartY;
    }

    static ABCustomTextView getConcessionHighlightText(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.concessionHighlightText;
    }

    static void setSeatLayoutParams(ABBoardingDroppingSeatSelectionFragment fragment, GridLayout.LayoutParams params) {
        fragment.seatLayoutParams = params;
    }

    static String getSortOrder(ABBoardingDroppingSeatSelectionFragment fragment) {
        return fragment.selectedSortType;
    }

    /** Adds the grid's children's layout changes to the next pass. */
    private void updateGridLayout(GridLayout grid) {
        grid.requestLayout();
    }

    /** Reloads the seat map from the server (the spinner stops when offline). */
    private void refreshSeatMap() {
        refreshSeatData();
    }
}
