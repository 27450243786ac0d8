package com.zensavel.mobile.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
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
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.zensavel.mobile.viewmodels.BoardingListViewModel;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.appbar.AppBarLayout;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that walks the user through boarding point, dropping point and seat selection for one
 * bus service. It also shows points on maps and fare and bus details in a bottom sheet, and
 * receives API, map and seat callbacks itself.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener,
        Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener,
        ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener,
        ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener,
        mapsupport.MapEventListener {
    LinearLayout proceedExtra;
    private String description;
    private ABCustomTextView onwardJourneyText;
    private ABCustomTextView noOfRestPoints;
    private LinearLayout lowerMainLayout;
    private LinearLayout fareRTCLayout;
    private String currentDateTime;
    LinearLayout detailFareLayout;
    private String sortOrder;
    private ABCustomTextView closeTextView;
    private ABCustomTextView bottomSheetButtonText;
    private LinearLayout upperMainLayout;
    private ConstraintLayout seatLayoutContainer;
    private ABSearchBundle searchBundle;
    LinearLayout selectedBoardingDroppingLayout;
    private ABCustomTextView ladiesSeatCheckText;
    private ABCustomTextView boardingNumberText;
    private LinearLayout lowerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout seniorCitizenLayout;
    LinearLayout selectedDroppingLayout;
    private ArrayList<ABAmenities> amenitiesList;
    private ABCustomTextView servicechargeTitleText;
    private ABCustomTextView seatNumberText;
    private LinearLayout seatInfoLayout;
    private RelativeLayout showDropMapLayout;
    private LinearLayout catcardLayout;
    LinearLayout seatLegendsCloseLayout;
    private ABCustomTextView servicechargeText;
    ViewPager safetyImagesPager;
    private LinearLayout concessionLayout;
    private RelativeLayout showMapLayout;
    private LinearLayout bottomSheetTabsLayout;
    LinearLayout seatLegendCollapseView;
    private ABCustomTextView lowerTxt;
    MaxHeightScrollView detailsScrollView;
    private LinearLayout ladiesSeatLayout;
    private RelativeLayout journeyDetailLayout;
    private LinearLayout safetyItemLayout;
    LinearLayout seatLegendExpandView;
    private ABCustomTextView boardingPointText;
    private ABCustomTextView upperText;
    private ListView restPointsListView;
    private LinearLayout doneLayout;
    private RelativeLayout busPhotosImageDialogLayout;
    private EditText seniorCitizenAgeInput;
    private BoardingListViewModel viewModel;
    LinearLayout ttdDarshanLayout;
    private ABCustomTextView ttdDarshanSlotText;
    private ABCustomTextView lowerSelectedSeatCount;
    private LinearLayout cancelLayout;
    private ImageView dropCloseDetails;
    private RelativeLayout locationPermissionLayout;
    private EditText seniorCitizenProofInput;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private ABCustomTextView servicetaxText;
    private ABCustomTextView upperSelectedSeatCount;
    private LinearLayout boardingLayout;
    private ImageView closeDetailsImage;
    private RelativeLayout dropLocationPermissionLayout;
    private EditText catCardEditText;
    private ABCustomTextView servicetaxTitleText;
    private ABCustomTextView changeBoardingPoint;
    private LinearLayout cancellationLayout;
    private ImageView femaleIcon;
    private Button seniorCitizenButton;
    public ABSearchData searchData;
    LinearLayout singleLadyLayout;
    private ABCustomTextView boardedText;
    private ABCustomTextView droppingCityTextView;
    private ImageView ladiesSeatSwitchImage;
    private Button catCardButton;
    TableLayout nonRtcFareLayout;
    private ABCustomTextView landmarkBoardingText;
    private ABCustomTextView droppingLandmarkText;
    private GridLayout upperSleeperGridLayout;
    BoardingMapResponse boardingMapResponse;
    private LinearLayout concessionHorizontalScrollLayout;
    LinearLayout tollFeeLayout;
    private ABCustomTextView distanceText;
    private ABCustomTextView droppingTimeTextView;
    private GridLayout lowerSleeperGridLayout;
    private LinearLayout seatTypesLayout;
    private ABCustomTextView timeText;
    private ABCustomTextView changeDroppingTextView;
    private ABServiceListResponse serviceListResponse;
    private LinearLayout errorLayout;
    private ABConcessionDetails concessionDetails;
    private ArrayList<ABDiscountTagModel> discountTags;
    private ABCustomTextView levyFeeView;
    private View boardingTabIndicator;
    private LinearLayout seatMainLayout;
    public ABCustomTextView boardingDistanceText;
    private boolean concessionApplied;
    private ABCustomTextView tollFeeTitleRtcText;
    private View dropTabIndicator;
    private LinearLayout termsConditionsDetailLayout;
    public ABCustomTextView boardingPointDesc;
    private LinearLayout serviceFeeLayout;
    private ABCustomTextView mapHintText;
    private ABCustomTextView tollFeeRtcText;
    private View seatIndicator;
    private LinearLayout busPhotosLayout;
    public ABCustomTextView droppingPointDesc;
    private LinearLayout serviceTaxRtcLayout;
    private ABCustomTextView selectSeatButton;
    private ABCustomTextView travelsNameText;
    private Toolbar mainToolbar;
    private LinearLayout infoListLayout;
    public ABCustomTextView boardingPointName;
    private LinearLayout reservationLayout;
    private ABCustomTextView returnAmountTitleText;
    private ABCustomTextView journeyDateText;
    private LinearLayout passengerInfoButton;
    private List<String> lowerDeckSeatNos;
    public ABCustomTextView droppingPointName;
    private LinearLayout toolTipRootLayout;
    private ABCustomTextView busStartTitleText;
    private ABCustomTextView journeyTypeDateText;
    private LinearLayout detailsLayoutButton;
    private List<String> lowerSeatNumbers;
    public ABCustomTextView droppingSelectButton;
    private String seatTypeFilter;
    private ABCustomTextView amountText;
    private AppPreferences appUtils;
    private ABCustomTextView boardingTabText;
    private LinearLayout detailCloseLayout;
    private ArrayList<Item> seatRowItems;
    public ABCustomTextView boardingSelectButton;
    private ArrayList<String> selectedSeatNames;
    private ABCustomTextView sourceDestinationText;
    private AppBarLayout appBar;
    private SearchView boardingSearchView;
    private ABCustomTextView dropTabText;
    private LinearLayout upperTextLayout;
    private ArrayList<Item> seatItems;
    private ABCustomTextView primeFailureTitleText;
    private ArrayList<String> pointDescriptionList;
    private ABCustomTextView busTypeText;
    public boolean boardingSelected;
    private SearchView droppingSearchView;
    private ABCustomTextView seatTabText;
    private LinearLayout lowerTextLayout;
    private ABCustomTextView imageCountText;
    private ABCustomTextView dateTextView;
    public boolean droppingSelected;
    private LinearLayout ttdEditLayout;
    private ABCustomTextView baseFare2TitleText;
    ProgressBar loadingSpinner;
    private ABCustomTextView concessionFeeRtcText;
    private LinearLayout dynamicBlockMessageLayout;
    private ABCustomTextView baseFare2Text;
    HorizontalScrollView seatLayoutScrollView;
    private ScrollView seatScrollView;
    private ABCustomTextView concessionTitleRtcText;
    public boolean seatsSelected;
    private LinearLayout dynamicBlockMessageInBottomSheetLayout;
    private ABCustomTextView selectedSeatBottomSheetText;
    public String boardingId;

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
        selectedSeats = new ArrayList<>();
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

        journeyDate = appUtils.getJourneyDate();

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
        droppingSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> handleEditFocus(v, hasFocus));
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
        hideDropMapButton.setOnClickListener(v -> hideDroppingPointsMap(v));
        hideMapButton.setOnClickListener(v -> hideBoardingPointsMap(v));

        // Either registers this activity for the amenity API callbacks or uses the cached
        // amenities; amenitiesList is filled here only on the cached path.
        if (callApi) {
            ApiCallbacks.getInstance().registerListener(this);
        } else {
            amenitiesList = appUtils.getAmenities2();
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
                boardingPoints = (ArrayList<ABBoardingOrDroppingInfo>) this.serviceDetails.getBoardingInfoList();
                droppingPoints = (ArrayList<ABBoardingOrDroppingInfo>) this.serviceDetails.getDroppingInfoList();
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
                        appUtils.logAnalyticsEvent("Droping Point", analyticsParams);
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
                            applyStyledText(boardingTabText, false, "boarding");
                            applyStyledText(seatTabText, true, "seat");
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
        DistanceUtils.Companion.getLocationUpdates().observe(this, location -> showBoardingMapAt(location));
        viewModel.getBoardingList().observe(this, list -> plotBoardingPoints(list));
    }
}
