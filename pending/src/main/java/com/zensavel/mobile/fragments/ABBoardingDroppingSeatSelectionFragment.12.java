package com.zensavel.mobile.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABConcessionDetails;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseActivity, so it runs as an activity. It also handles seat selection, API callbacks
 * and map events.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity  implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, mapping.MapEventListener {

    private LinearLayout boardingContainer2;
    LinearLayout detailContainer;
    private ABSearchBundle searchBundle;
    private ABCustomTextView serviceChargeText;
    private RelativeLayout dropLocationPermissionLayout;
    private ABTTDSlotAvailabilityResponse slotAvailability;
    /**
     * Maps a discounted-fare key to the number of selected seats carrying it, stored as a decimal
     * string.
     */
    private HashMap<String, String> fareCounts;
    private LinearLayout boardingDroppingLayout;
    LinearLayout concessionLayout2;
    private ABCustomTextView concessionTitleView;
    private RelativeLayout boardingNearbyHeader;
    private ABCustomTextView morningLabel;
    private RelativeLayout boardingNearbyPromptLayout;
    TableLayout nonRtcFareLayout;
    LinearLayout tollFeeLayout;
    private ABConcessionDetails concessionDetails;
    private ABCustomTextView levyFeeView;
    public ABCustomTextView concessionHighlightText;
    private LinearLayout serviceFeeLayout;
    private ABCustomTextView dropLabel;
    private LinearLayout extraInfoLayout;
    private LinearLayout bottomPanelRight;
    private LinearLayout boardingPointLayout;
    private LinearLayout droppingPointLayout;
    private ABCustomTextView amountText;
    private AppPreferences appUtils;
    private ABCustomTextView concessionFeeRtcText;
    private ABCustomTextView baseFare2Text;
    private ABCustomTextView concessionTitleRtcText;
    private ABCustomTextView pointTimeLabel;
    private ScrollView droppingScrollView;
    private LinearLayout deckTabLayout;
    private ABCustomTextView bottomFareText;
    private LinearLayout cityNameLabel;
    private ABCustomTextView originalFareText;
    private String selectedTravelDate;
    /**
     * Holds the trimmed fields of the seat record processed most recently. It is overwritten for
     * every seat in every loop.
     */
    List<String> seatDetails;
    private ABCustomTextView routeNameLabel;
    private ABCustomTextView seatCountText;
    private ABCustomTextView baseFare2RtcText;
    private StringBuilder pointNameBuilder;
    private ImageView leftArrowImage;
    private ABCustomTextView amountRtcText;
    private ArrayList<String> selectedSeats2;
    private ImageView arrowImage;
    private ABCustomTextView stopAddressLabel;
    private Bundle fragmentBundle;
    private LinearLayout concessionContentLayout;
    private ViewPager pagerView;
    private ReturnBusPartnerOffer returnPartnerOffer;
    private ABBoardingOrDroppingInfo selectedBoardingInfo2;
    private ABCustomTextView busTypeView;
    private int currentPosition;
    public MapView droppingMapView;
    private LinearLayout bottomSheetCompleteLayout;
    public MapView boardingMapView;
    private ABCustomTextView durationText;
    public CardView boardingCard2;
    private LinearLayout bottomLayout;
    private ABCustomTextView serviceFeeRtcText;
    private ABCustomTextView serviceTaxTitleRtcText;
    private ABServiceDetails serviceDetails;
    private ABCustomTextView serviceTaxRtcText;
    private CardView droppingCard;
    private ABCustomTextView amountLabel;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private ABCustomTextView boardingTimeText;
    private int seatsCount;
    private CardView seatCard;
    private ABSeatResponse seatResponse;
    private TableRow headerRow;
    private TableRow dataRow;
    private ABCustomTextView amountRtcText2;
    private TableRow baseFareRow;
    private LinearLayout legendLayout;
    private ABCustomTextView seatListView;
    private boolean isSeatSelectionEnabled;
    private final int maxFareCount;
    private float boardingLatitude;
    private float boardingLongitude;
    private float touchStartX;
    private float touchStartY;
    private float levyFeeTotal;
    private float tollFee;
    private float discountedBaseFare2;
    private float baseFare;
    private float grandTotal;
    private float discountedGrandTotal;
    private float grossTotal;
    private float discountedGrossTotal;
    private int femaleSeatCount;
    private int selectedSeatCount;
    private int maxSeatsAllowed;
    private boolean ttdSelected;
    private boolean fareUpdated;
    private boolean fareRecalcPending;
    private boolean concessionsShown;
    private int headerHeight;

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
                    if (!((String) this.seatDetails.get(Integer.parseInt(getString(R.string.seat_gender)))).equalsIgnoreCase("M")) {
                        this.femaleSeatCount++;
                    }
                    // Seat names are joined with commas and no trailing comma, for example
                    // "A1,A2".
                    this.pointNameBuilder.append(((String) this.seatDetails.get(Integer.parseInt(getString(R.string.seat_seatname)))));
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
}
