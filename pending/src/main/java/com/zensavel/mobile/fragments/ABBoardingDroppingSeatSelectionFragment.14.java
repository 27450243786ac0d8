package com.zensavel.mobile.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.SeatSelectionListener;
import com.zensavel.mobile.connection.ApiCallbacks;
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.HireBusListener2;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.MaxHeightScrollView;
import com.app.abhibus.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;

/**
 * Declared as an activity, not a fragment. It is its own listener for seat selection, clicks,
 * animations, API callbacks and map marker events.
 */
public class ABBoardingDroppingSeatSelectionFragment extends BaseActivity implements SeatSelectionListener, View.OnClickListener, Animation.AnimationListener, ApiCallbacks.ApiSuccessListener, ApiCallbacks.ApiErrorListener, ApiCallbacks.ApiResponseListener, HireBusListener2, ApiCallbacks.ApiProgressListener, ApiCallbacks.ApiRetryListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMarkerDragListener, callbacks.MapEventListener {

    private LinearLayout bottomActionPanel;
    MaxHeightScrollView detailsScrollView;
    private LinearLayout passengerPanel;
    private ImageView closeIcon;
    private ImageView closeDetailsImage;
    private LinearLayout columnPanel;
    private LinearLayout busPhotosLayout;
    private LinearLayout infoLayout;
    public boolean amenityViewed;
    private LinearLayout detailsLayout;
    private ABCustomTextView seatCountText;
    private RelativeLayout bottomSheetLayout;
    private int selectedSeatCount3;
    private ABCustomTextView boardingTextView;
    public CardView detailsCard;
    private ImageView arrowImage;
    private ABServiceDetails serviceDetails;
    String destinationCode;
    private CardView cancellationCard;
    private LinearLayout bookingPanel;
    private LinearLayout amenitiesLayout;
    private ArrayList<ABBoardingOrDroppingInfo> boardingPoints3;
    private ABCustomTextView boardingTimeText;
    private Marker boardingMarker;
    private TextView headerTextView;
    private Marker droppingMarker;
    private RecyclerView boardingRecycler;
    private LinearLayout legendLayout;
    private RecyclerView busPhotosRecycler;
    private boolean detailsOpened;
    /**
     * Index of the tab last passed to refreshTabs. Tab clicks compare against it to skip redundant
     * refreshes.
     */
    int boardingIndex;
    private float touchStartX, touchStartY;
    private int selectedSeatCount2;
    private boolean droppingMapOpened;
    private boolean boardingMapOpened;
    private Boolean amenitiesVisible;
    private Boolean detailsVisible;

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
                            .logValue("selectedI", " " + position);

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
        selectDroppingPoint(abBoardingOrDroppingInfo, position);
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


}
