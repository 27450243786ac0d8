package com.zensavel.mobile.fragments;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.adapter.BoardingPointAdapter4;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABInsuranceDetails;
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABprimeInfoDetails;
import com.zensavel.mobile.datamodel.AbInsurance;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.datamodel.Item;
import com.zensavel.mobile.datamodel.SafteyImageItemResponse;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.orm.SugarRecord;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that runs the boarding and dropping point selection, their maps, the safety image pager
 * and the concession entry for a chosen bus service.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener,
        Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener,
        HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener,
        rd.MapEventListener {
    private ABCustomTextView applyConcessionButton;
    private ABSearchBundle searchBundle;
    LinearLayout boardingDetailsLayout;
    LinearLayout droppingDetailsLayout;
    private LinearLayout selectionSummaryLayout;
    private RelativeLayout boardingMapLayoutB;
    ViewPager detailsPager;
    private RelativeLayout boardingNearbyPromptLayout;
    private HashMap<String, String> fareCounts;
    private ABCustomTextView boardedText;
    private RelativeLayout boardingNearbyHeader;
    private EditText concessionInput;
    public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
    private RelativeLayout dropLocationPermissionLayout;
    private ABCustomTextView boardingChangeText;
    public ABSearchData searchData;
    private ABCustomTextView boardingNameText;
    private ABCustomTextView landmarkBoardingText;
    BoardingMapResponse boardingMapResponse;
    private ABCustomTextView distanceText;
    private ABCustomTextView timeText;
    private ABConcessionDetails concessionDetails;
    private boolean concessionApplied;
    private ABCustomTextView mapHintText;
    private AppPreferences appUtils;
    ProgressBar loadingSpinner;
    private ABCustomTextView boardingHeaderText;
    private ABCustomTextView droppingHeaderText;
    private ImageView arrowImage;
    private ABBoardingOrDroppingInfo selectedBoardingInfo;
    private int currentPage;
    public MapView boardingMapView;
    public MapView droppingMapView;
    private ABCustomTextView droppingInfoText;
    public CardView boardingListCard;
    private LinearLayout pageIndicatorLayout;
    private ArrayList<ImageView> pageIndicators;
    private GoogleMap googleMap;
    private Animation fadeInAnimation;
    private String busRouteKey;
    private Bundle mapViewBundle;
    public CardView boardingInfoCard;
    private ABServiceDetails serviceDetails;
    private Animation fadeOutAnimation;
    private ExpandableListView boardingExpandableList;
    private CardView boardingCard4;
    private LinearLayout boardingPanel;
    private ABprimeInfoDetails primeInfo;
    private CardView droppingCard;
    private ABSeatListResponse seatListResponse;
    private LinearLayout footerLayout;
    private ListView boardingListView;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPointList;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
    private ArrayList<ABBoardingOrDroppingInfo> droppingPointList;
    private LinearLayout droppingSelectionLayout;
    private Marker boardingMarker;
    private Marker droppingMarker;
    private LinearLayout boardingSelectionLayout;
    LinearLayout boardingListLayout2;
    private LinearLayout buttonBar;
    private RecyclerView nearbyBoardingRecycler;
    LinearLayout droppingMapContainer;
    /**
     * These flags use the strings "yes" and "no", and the map methods here set them to "yes".
     */
    String boardingMapShown = "no";
    String droppingMapShown = "no";
    private String selectedDate;
    private float touchStartX;
    private float touchStartY;
    private int selectedOnwardBoardingPositions;
    private int selectedOnwardDroppingPositions;
    private boolean boardingMapExpanded;
    private boolean droppingCardVisible;
    private boolean boardingPanelVisible;
    private boolean emptyData;
    private String concessionName;
    private String boardingSearchKey;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private com.google.android.material.bottomsheet.c_2 bottomSheet;
    private boolean selectionStarted;
    private boolean updateFromSeatLayout;
    private boolean seatLoadFailed;
    private boolean hasLocationPermission;
    private boolean mapInitialized;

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
                if (DistanceUtils.isNotEmpty(this.droppingPoints)) {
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
            if (DistanceUtils.isNotEmpty(this.droppingPoints)) {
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
        if (boardingMapResponse != null && boardingMapResponse.getShowBoardingMap() && DistanceUtils.isNotEmpty(boardingPoints)) {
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
        if (AppPreferences.getInstance().getResumeBookingData() == null && AppPreferences.getInstance().isLoggedIn()) {
            // The traveler agent name is preferred, falling back to the unique operator name when
            // it is null.
            String operatorName = serviceDetails.getTravelerAgentName() != null ? serviceDetails.getTravelerAgentName() : serviceDetails.getUniqueOperatorName();
            AppPreferences.getInstance().setResumeBookingData(new ABResumeBookingData(searchData.getSourceId(), searchData.getDestinationId(), searchData.getSourceName(),
                    searchData.getDestinationName(), searchData.getJDate(), serviceDetails.getStartTime(), serviceDetails.getServiceKey(), operatorName, serviceDetails.getOperatorId(),
                    searchData.getSourceName() + "-" + searchData.getDestinationName(), serviceDetails.getBusTypeName(), serviceDetails.getServiceNumber(),
                    serviceDetails.getIsRTC(), AppPreferences.getInstance().getUserId(), null, null));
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
                tv_dynamic_senior_age_proof_error.setVisibility(0);
                tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.maximumage_validation) + " 125");
                etDynamicSeniorCitizen.requestFocus();
                ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                return;
            } else if (this.concessionDetails != null && Integer.parseInt(etDynamicSeniorCitizen.getText().toString()) < this.concessionDetails.getMinimumAge()) {
                tv_dynamic_senior_age_proof_error.setVisibility(0);
                tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.minimumage_validation) + " " + this.concessionDetails.getMinimumAge() + " yrs & above");
                etDynamicSeniorCitizen.requestFocus();
                if (etDynamicSeniorCitizenProofNo.getText().toString().length() < 4 && proofRequired) {
                    ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                    tv_dynamic_senior_proof_error.setVisibility(0);
                    tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
                    return;
                }
                ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.rounded_edittext));
                tv_dynamic_senior_proof_error.setVisibility(8);
                return;
            } else if (etDynamicSeniorCitizenProofNo.getText().toString().length() < 4 && proofRequired) {
                ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
                tv_dynamic_senior_proof_error.setVisibility(0);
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
                    ((ABConcessionDetails) this.seatListResponse.getConcessionsList().get(i))
                            .setIscardSelected(((ABConcessionDetails) this.seatListResponse.getConcessionsList().get(i)).getConcessionId()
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
                tv_dynamic_senior_age_proof_error.setVisibility(0);
                tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.minimumage_validation) + " " + this.concessionDetails.getMinimumAge() + " yrs & above");
                etDynamicSeniorCitizen.requestFocus();
                return;
            }
        } else if (etDynamicSeniorCitizen != null && TextUtils.isEmpty(etDynamicSeniorCitizen.getText().toString()) && etDynamicSeniorCitizenProofNo != null && TextUtils.isEmpty(etDynamicSeniorCitizenProofNo.getText().toString())) {
            etDynamicSeniorCitizen.requestFocus();
            ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_age_proof_error.setVisibility(0);
            ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_proof_error.setVisibility(0);
            tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
            tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
            return;
        } else if (etDynamicSeniorCitizen != null && TextUtils.isEmpty(etDynamicSeniorCitizen.getText().toString())) {
            etDynamicSeniorCitizen.requestFocus();
            ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_age_proof_error.setVisibility(0);
            tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
            return;
        } else if (etDynamicSeniorCitizenProofNo != null && TextUtils.isEmpty(etDynamicSeniorCitizenProofNo.getText().toString())) {
            etDynamicSeniorCitizenProofNo.requestFocus();
            ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_proof_error.setVisibility(0);
            tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
            return;
        } else {
            if (etDynamicSeniorCitizen != null) {
                etDynamicSeniorCitizen.requestFocus();
            }
            etDynamicSeniorCitizen.requestFocus();
            ll_dynamic_senior_age_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_age_proof_error.setVisibility(0);
            ll_dynamic_senior_proof.setBackground(getResources().getDrawable(com.app.abhibus.R.drawable.error_edittext));
            tv_dynamic_senior_proof_error.setVisibility(0);
            tv_dynamic_senior_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_proof_validation));
            tv_dynamic_senior_age_proof_error.setText(getString(com.app.abhibus.R.string.senior_citizen_age_validation));
            return;
        }
    }
}
