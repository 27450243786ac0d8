package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABAmenities;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Comparator;
import listeners.MapEventListener;

public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener,
        ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, MapEventListener {

    public ABSearchData searchData;
    private ABServiceDetails serviceDetails;
    private ArrayList<ABInfoOverlayResponse> infoOverlayList;
    private ArrayList<String> selectedSeats2;
    private ArrayList<ABAmenities> amenitiesList;
    private PermissionHandler permissionHandler = null;
    private LinearLayout bottomLayout, boardingDroppingLayout, boardingPointLayout, droppingPointLayout, boardingEmptyLayout, concessionLayout, seatInfoLayout,
            legendLayout2, bottomPanel2, footerLayout2, droppingPanel2, seatPanel, buttonBar, errorLayout;
    LinearLayout onwardLayout, returnLayout, transitionLayout;
    private SwipeRefreshLayout swipeRefresh;
    private ArrayList<ABDiscountTagModel> discountTags;
    boolean isInitialized = false;
    private ABCustomTextView boardingTabText, seatTabText, dropTabText, seatCountText, serviceTaxRtcText, boardingTimeText, loadingText;
    private View boardingTabIndicator, seatIndicator, dividerView;

    private RelativeLayout overlayLayout, bottomSheetLayout;
    private ImageView arrowImage, leftArrowImage;
    private CardView droppingCard, seatCard;
    private boolean overlayVisible, seatRequestPending, fareRecalcPending;
    int currentTab = 1;
    private boolean isBoardingListVisible,animationRunning;
    private boolean hasPrimaryPanel;
    private int selectedSeatCount2,selectedSeatCount3;
    private ABSearchBundle searchBundle;
    private float touchStartX, touchStartY;

    private AppPreferences appUtils;
    private Animation fadeInAnimation, fadeOutAnimation, slideInAnimation;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints2,boardingPoints3;
    private ABSeatLayoutRequest seatLayoutRequest;
    private int photoIndex;
    private String boardingType;

    private final Comparator<ABBoardingOrDroppingInfo> boardingComparator;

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
                    appUtils.setAbAmenities(amenitiesJson);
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
        permissionHandler.handleActivityResult(requestCode, null);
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

}
