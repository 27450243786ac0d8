package com.zensavel.mobile.fragments;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.BoardingPointAdapter2;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.dialogutil.BottomSheetHelper;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.ArrayList;
import java.util.HashMap;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMarkerDragListener, listeners.MapEventListener {
    private ABCustomTextView boardingTimeLabel;
    private ABSearchBundle searchBundle;
    private BitmapDescriptor boardingMarkerIcon;
    LinearLayout boardingListLayout;
    private LinearLayout seniorCitizenLayout;
    LinearLayout boardingDetailsLayout;
    private RelativeLayout boardingMapLayoutB;
    private LinearLayout otherConcessionLayout;
    private RelativeLayout boardingNearbyPromptLayout;
    private ABCustomTextView boardingHeaderText;
    LinearLayout concessionLayout2;
    private ImageView closeIcon;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private RelativeLayout dropLocationPermissionLayout;
    private ABCustomTextView arrivalLabel;
    BoardingMapResponse boardingMapResponse;
    private ABCustomTextView busTypeLabel;
    private ABConcessionDetails concessionDetails;
    public ABCustomTextView droppingSelectButton;
    private AppPreferences appUtils;
    public ABCustomTextView boardingSelectButton;
    private RelativeLayout bottomBarLayout;
    private boolean boardingChosen;
    private ABCustomTextView seatCountText;
    private ImageView arrowImage;
    private ABBoardingOrDroppingInfo selectedBoardingInfo;
    private ImageView arrowImage2;
    private ViewPager pagerView;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2;
    private int selectedSeatCount;
    private LinearLayout changeDroppingLayout;
    public MapView boardingMapView;
    public CardView boardingCard;
    private LinearLayout legendLayout2;
    private ABCustomTextView amountLabel;
    public CardView boardingCard2;
    private ImageView leftArrowImage;
    private LinearLayout bottomLayout;
    private String boardingKey;
    private ABServiceDetails serviceDetails;
    String selectionMode;
    private ExpandableListView boardingExpandableList;
    private CardView boardingCard4;
    private ABprimeInfoDetails primeInfo;
    private ExpandableListView droppingExpandableList;
    private CardView droppingCard;
    private ListView boardingListView;
    private ListView droppingListView;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private CardView cancellationPanel;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private LinearLayout footerLayout2;
    private LinearLayout droppingPanel2;
    private Marker boardingMarker;
    private boolean seatsLoaded;
    private Marker droppingMarker;
    private BoardingPointAdapter2 boardingAdapter4;
    private LinearLayout buttonBar;
    LinearLayout boardingListLayout2;
    private ABCustomTextView arrivalTimeTag;
    private LinearLayout bottomSheetCompleteLayout;
    private RecyclerView boardingRecycler;
    LinearLayout droppingMapContainer;
    private RecyclerView droppingRecycler;
    String fareMode = "no", droppingMapShown = "no";
    private boolean isBoardingSelected2;
    private float touchStartX, discountedBaseFare, baseFare, touchStartY;
    private int selectedPointIndex;
    private boolean droppingCardVisible, droppingMapOpened;
    private String busRouteKey;
    private final String dropTag;
    private String boardingSearchKey;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private BottomSheetDialog concessionBottomSheet;
    private boolean droppingVisited, fareRecalcPending;
    private int headerHeight;
    private boolean hasLocationPermission, isGpsAvailable, isBoardingListVisible;


    /**
     * Builds a new concession bottom sheet on every call. The confirm button starts greyed and
     * disabled. The watchers below re-enable it from the field contents.
     */
    private void showConcessionBottomSheet(String selectedConcession, ABConcessionDetails concession) {
        concessionBottomSheet = new BottomSheetHelper(this, R.style.CustomBottomSheetDialogStyle, R.layout.senior_citizen_bottomsheet).build();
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
            boardingMarkerIcon = DistanceUtils.MarkerIcons.fromDrawable(placeholder);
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
            boardingMarkerIcon = DistanceUtils.MarkerIcons.fromDrawable(placeholder);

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
            float discountAmount = baseFare - this.discountedBaseFare;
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

}
