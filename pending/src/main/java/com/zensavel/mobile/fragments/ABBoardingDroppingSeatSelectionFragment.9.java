package com.zensavel.mobile.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.BoardingMapResponse;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.DistanceUtils;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import mapview.MapEventListener;

/**
 * Screen for choosing seats and boarding and dropping points. It implements the seat, API, map and
 * marker callbacks itself, so it is passed as the listener for all of them.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener,
        View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener,
        ApiCallbacks.ApiErrorListener,ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener ,GoogleMap.OnMarkerDragListener, MapEventListener {
	/**
	 * Height applied to each concession row layout. While it is 0, the rows keep their inflated
	 * layout params.
	 */
	private int headerHeight;
	LinearLayout droppingMapContainer;
	/**
	 * Holds "boarding point" or "drop point", whichever map was opened last.
	 */
	String pointType;
	private ABSearchBundle searchBundle;
	private com.google.android.material.bottomsheet.c_2 bottomSheet;
	private AppPreferences appUtils;
	private ABCustomTextView seatCountText;
	BoardingMapResponse boardingMapResponse;
	List<String> seatDetails;
	private ABCustomTextView amountLabel;
	public boolean amenityViewed;
	private String fareFilter;
	private RelativeLayout boardingMapLayoutB;
	private RelativeLayout boardingMapOverlayLayout;
	private ABCustomTextView boardingHeaderText;
	private RelativeLayout boardingNearbyPromptLayout;
	public ArrayList<ABBoardingOrDroppingInfo> boardingPoints;
	private RelativeLayout dropLocationPermissionLayout;
	private LinearLayout concessionContainer;
	private ABCustomTextView mapHintText;
	HorizontalScrollView horizontalScroller;
	private ScrollView mainScrollView;
	private ScrollView pointsScrollView;
	private LinearLayout summaryLayout;
	private boolean layoutLoaded;
	private LinearLayout footerLayout;
	private ABCustomTextView fareText;
	private ImageView closeImage;
	private ImageView leftArrowImage;
	private Bundle fragmentBundle;
	private ImageView rightArrowImage;
	private int selectedIndex;
	private ABCustomTextView journeyInfoText;
	public CardView boardingCard;
	private GoogleMap googleMap;
	private ABServiceDetails serviceDetails;
	private CardView boardingCard4;
	private ExpandableListView expandableListView;
	private CardView boardingCard2;
	private ABSeatListResponse seatListResponse;
	private ArrayList<ABBoardingOrDroppingInfo> droppingPoints;
	private CardView droppingCard;
	private Marker boardingMarker;
	private Marker droppingMarker;
	LinearLayout boardingListLayout2;
	private ABCustomTextView droppingNearbyText;
	private LinearLayout pointsLayout;
	private ABCustomTextView boardingNearbyText;
	/**
	 * Kept as the strings "no" and "yes". It becomes "yes" only when the boarding map shows the
	 * location prompt instead of nearby points.
	 */
	String boardingMapShown = "no";
	/**
	 * Same "no"/"yes" convention as boardingMapShown, for the dropping map.
	 */
	String droppingMapShown = "no";
	/**
	 * Height of the last bitmap built by getSeatBitmap. Each call overwrites it.
	 */
	int bitmapHeight;
	private float touchStartX;
	private float touchStartY;
	private int scrollOffset;
	private boolean boardingMapExpanded;
	private boolean droppingCardVisible;
	private boolean boardingPointSelected;
	private boolean droppingPointSelected;
	private boolean boardingMapOpened;
	private boolean droppingMapOpened;
	private boolean seatsLoaded;
	private boolean concessionApplied;
	private boolean mapRequested;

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
			if (appUtils!=null && appUtils.isRecommendationEnabled()) {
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

}
