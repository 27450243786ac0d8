/*
 * Holds typed references to the views and included-layout bindings of the bus search screen, so
 * screen code can reach them without lookups of its own. The concrete subclass passes the layout's
 * views to the protected constructor. The constructor first stores each one, then points the alias
 * fields at those same objects, and finally resolves a further set of views by id search under the
 * root. Alias assignments read only constructor parameters or fields already set above them, so
 * these three groups must stay in that order. Because aliases share objects, a change made through
 * one name, such as setting an adapter on busRecyclerView, is also seen through recycleViewsParent
 * and servicesRecyclerView. The static inflate methods inflate the layout and hand
 * SearchBusBinding either the inflated root or the view just added to a parent.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Abstract data-binding holder for R.layout.activity_absearch_kt, the bus search results screen;
 * SearchBusBinding fills it. The screen's code reaches several views under a second name (the bus
 * list as busRecyclerView/servicesRecyclerView, the error include as searchResultLayout/contentLayout/
 * errorLayout/errorContent, the filter drawer include as filterDrawer/filterLayout, …): those
 * names are fields holding the same view or included binding.
 */
public abstract class ActivitySearchBusBinding extends ViewDataBinding {
  @androidx.databinding.Bindable
  protected com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel;

  /**
   * Set to the toolTipLayout binding in the constructor; it is not a separate include.
   */
  @NonNull
  public final ToolTipLayoutBinding infoLayout;

  /**
   * This field and departureTimeFilterLayout are set to includeRightfragmentNavigationDrawerKt, as
   * are filterDrawer and filterLayout, so all five names reach one drawer binding.
   */
  @NonNull
  public final RightFragmentNavDrawerBinding listExtraFilters;

  @NonNull
  public final RightFragmentNavDrawerBinding departureTimeFilterLayout;

  /**
   * This field, the next three QuickFilterBinding fields and quickFilterLayout all hold
   * serpQuickFilterLayout, so state changed through any of them is shared.
   */
  @NonNull
  public final QuickFilterBinding contentSearchBuses;

  @NonNull
  public final QuickFilterBinding filterBar;

  @NonNull
  public final QuickFilterBinding recentFiltersLayout;

  @NonNull
  public final QuickFilterBinding filterLayoutInclude;

  /**
   * These four FilterResetBinding fields all hold resetSelectedFilters, the single footer binding
   * passed to the constructor.
   */
  @NonNull
  public final FilterResetBinding searchFooter;

  @NonNull
  public final FilterResetBinding footerLayout;

  @NonNull
  public final FilterResetBinding selectedFiltersBottomLayout;

  @NonNull
  public final FilterResetBinding selectedFiltersInclude;

  /**
   * This field and the ones down to busesAvailableTextView are not constructor parameters; each is
   * found by id under the root at the end of the constructor, so its value depends on what the
   * inflated tree contains at that moment.
   */
  @NonNull
  public final android.widget.TextView availableSeatsText;

  @NonNull
  public final android.widget.LinearLayout errorLinearLayout;

  @NonNull
  public final android.widget.LinearLayout filterBannerLayout;

  @NonNull
  public final android.widget.TextView filterNameText;

  @NonNull
  public final android.widget.TextView fullNameText;

  @NonNull
  public final android.widget.TextView priceOnwardsText;

  @NonNull
  public final android.widget.LinearLayout ratingBackground;

  @NonNull
  public final android.widget.TextView ratingText;

  @NonNull
  public final android.widget.LinearLayout ratingsCountLayout;

  @NonNull
  public final android.widget.TextView ratingsCountText;

  @NonNull
  public final android.widget.TextView serviceCountText;

  @NonNull
  public final android.widget.LinearLayout serviceInfoLayout;

  @NonNull
  public final android.widget.ImageView serviceLogoImage;

  @NonNull
  public final android.widget.TextView busesAvailableTextView;

  @NonNull
  public final android.widget.LinearLayout applyAllButton;

  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.TextView apsrtcHeaderDescTextView;

  @NonNull
  public final android.widget.TextView apsrtcHeaderTextView;

  @NonNull
  public final android.widget.ImageView backImageView;

  @NonNull
  public final android.widget.LinearLayout bannersLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bannersRecyclerView;

  @NonNull
  public final android.widget.TextView busCountTextView;

  @NonNull
  public final android.widget.TextView busCountTitleTextView;

  @NonNull
  public final android.widget.LinearLayout busDetailsRVLayout;

  @NonNull
  public final android.widget.RelativeLayout closeExpandedLayout;

  /**
   * The one included error-screen binding; searchResultLayout, contentLayout, errorLayout,
   * errorContent and primeLayoutInclude all receive this same object.
   */
  @NonNull
  public final CommonErrorScreenBinding commonErrorScreen;

  @NonNull
  public final android.widget.LinearLayout fromCityLayout;

  @NonNull
  public final android.widget.LinearLayout linearLayout0;

  @NonNull
  public final android.widget.LinearLayout datePopupLayout;

  /**
   * Also exposed as txtDate and dateText.
   */
  @NonNull
  public final ABCustomTextView fromToTextView;

  @NonNull
  public final android.widget.GridView datesListGridView;

  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final android.widget.ImageView dropDownImageView;

  @NonNull
  public final android.widget.LinearLayout routeLayout;

  @NonNull
  public final android.view.View extraSpaceAboveBanner;

  @NonNull
  public final android.view.View extraSpaceBelowBanner;

  @NonNull
  public final ABCustomTextView filterHeaderTextView;

  @NonNull
  public final ABCustomTextView fromTitleTextView;

  @NonNull
  public final RightFragmentNavDrawerBinding includeRightfragmentNavigationDrawerKt;

  @NonNull
  public final android.widget.RelativeLayout linearLayout5;

  /**
   * Also exposed as mainContainer and rootLayout.
   */
  @NonNull
  public final android.widget.RelativeLayout mainLayout;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView minMaxFilterLayout;

  @NonNull
  public final android.widget.LinearLayout noResultsErrorLayout;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView noResultsErrorView;

  @NonNull
  public final android.widget.TextView noofratingsTextView;

  @NonNull
  public final ABCustomTextView onwardAmountTextView;

  @NonNull
  public final androidx.cardview.widget.CardView onwardJourneyDetailsCardViewLayout;

  @NonNull
  public final android.widget.LinearLayout onwardJourneyDetailsLayout;

  @NonNull
  public final ABCustomTextView onwardJourneyTravelsTextView;

  @NonNull
  public final ABCustomTextView onwardTextView;

  @NonNull
  public final android.widget.ImageView personImageView;

  @NonNull
  public final android.widget.LinearLayout priceRatingLayout;

  @NonNull
  public final android.widget.TextView priceTextView;

  @NonNull
  public final android.widget.LinearLayout ratingCard;

  @NonNull
  public final android.widget.ImageView ratingImageView;

  @NonNull
  public final androidx.cardview.widget.CardView ratingLayout;

  @NonNull
  public final android.widget.TextView ratingTextView;

  /**
   * Main list; busRecyclerView, servicesRecyclerView and filtersRecyclerView are assigned this
   * same RecyclerView, so an adapter or layout manager set through one name replaces it for all of
   * them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleViewsParent;

  /**
   * Also exposed as otherServicesRecyclerView.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recycleViewsParentForDetailedView;

  @NonNull
  public final FilterResetBinding resetSelectedFilters;

  @NonNull
  public final ABCustomTextView returnDateChangedTextView;

  @NonNull
  public final android.widget.LinearLayout reviewLayout;

  @NonNull
  public final android.widget.LinearLayout rightDrawer;

  @NonNull
  public final android.widget.ImageView rtcLogoImageView;

  @NonNull
  public final android.widget.LinearLayout rtcMainLayout;

  @NonNull
  public final android.widget.TextView seatCountTextView;

  @NonNull
  public final android.widget.TextView seatCountTitleTextView;

  @NonNull
  public final android.widget.LinearLayout seatTimeLayout;

  @NonNull
  public final android.widget.LinearLayout selectedFiltersLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView selectedFiltersRC;

  @NonNull
  public final ABCustomTextView selectedSeatsCountTextView;

  @NonNull
  public final QuickFilterBinding serpQuickFilterLayout;

  @NonNull
  public final ABCustomTextView searchButtonTextView;

  @NonNull
  public final StaggeredRecyclerBinding staggedRecyclerviewSerp;

  @NonNull
  public final android.widget.LinearLayout titleLayout;

  @NonNull
  public final ToolTipLayoutBinding toolTipLayout;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.LinearLayout topHeadingLayout;

  @NonNull
  public final android.widget.LinearLayout topLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView busRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView servicesRecyclerView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView otherServicesRecyclerView;

  /**
   * Same view as bannersLayout.
   */
  @NonNull
  public final android.widget.LinearLayout bannerLayout;

  /**
   * Same AppBarLayout as appBar.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final android.widget.RelativeLayout mainContainer;

  @NonNull
  public final android.widget.RelativeLayout rootLayout;

  @NonNull
  public final ABCustomTextView routeText;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final ABCustomTextView onwardJourneyRoute;

  @NonNull
  public final ABCustomTextView onwardJourneyDateAgent;

  @NonNull
  public final ABCustomTextView onwardJourneyAmount;

  @NonNull
  public final ABCustomTextView onwardSeatsText;

  @NonNull
  public final android.widget.GridView dateGridView;

  @NonNull
  public final ABCustomTextView txtDate;

  @NonNull
  public final ABCustomTextView dateText;

  @NonNull
  public final android.widget.LinearLayout dateSelectionLayout;

  @NonNull
  public final CommonErrorScreenBinding searchResultLayout;

  @NonNull
  public final CommonErrorScreenBinding contentLayout;

  @NonNull
  public final CommonErrorScreenBinding errorLayout;

  @NonNull
  public final CommonErrorScreenBinding errorContent;

  @NonNull
  public final CommonErrorScreenBinding primeLayoutInclude;

  @NonNull
  public final RightFragmentNavDrawerBinding filterDrawer;

  @NonNull
  public final RightFragmentNavDrawerBinding filterLayout;

  @NonNull
  public final QuickFilterBinding quickFilterLayout;

  /**
   * Another alias of recycleViewsParent, not a separate list.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView filtersRecyclerView;

  /**
   * Found by id; expFilterLayout is then set from this field, so both names hold the same lookup
   * result.
   */
  @NonNull
  public final android.widget.LinearLayout expandedFilterLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dateRecyclerView;

  @NonNull
  public final android.view.View bannersDivider;

  @NonNull
  public final android.widget.TextView skipTextView;

  @NonNull
  public final android.view.View dateLeftView;

  @NonNull
  public final android.view.View dateRightView;

  @NonNull
  public final android.view.View dateDivider;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView selectedFiltersComposeView;

  @NonNull
  public final android.view.View priceInsightView;

  @NonNull
  public final android.widget.LinearLayout placeholderLayout;

  @NonNull
  public final android.view.View filterSummaryView;

  @NonNull
  public final android.view.View filterSummaryDivider;

  @NonNull
  public final android.view.View expandedFilterHeader;

  @NonNull
  public final android.widget.LinearLayout dateSummaryLayout;

  @NonNull
  public final android.view.View clearButton;

  @NonNull
  public final android.widget.LinearLayout expFilterLayout;

  /**
   * _localFieldCount goes to the base class as the number of observable fields it tracks; the
   * remaining arguments are the views the subclass extracted from the layout, and they must arrive
   * in exactly this positional order.
   */
  protected ActivitySearchBusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout applyAllButton,
      com.google.android.material.appbar.AppBarLayout appBar,
      android.widget.TextView apsrtcHeaderDescTextView,
      android.widget.TextView apsrtcHeaderTextView,
      android.widget.ImageView backImageView,
      android.widget.LinearLayout bannersLayout,
      androidx.recyclerview.widget.RecyclerView bannersRecyclerView,
      android.widget.TextView busCountTextView,
      android.widget.TextView busCountTitleTextView,
      android.widget.LinearLayout busDetailsRVLayout,
      android.widget.RelativeLayout closeExpandedLayout,
      CommonErrorScreenBinding commonErrorScreen,
      android.widget.LinearLayout fromCityLayout,
      android.widget.LinearLayout linearLayout0,
      android.widget.LinearLayout datePopupLayout,
      ABCustomTextView fromToTextView,
      android.widget.GridView datesListGridView,
      androidx.drawerlayout.widget.DrawerLayout drawerLayout,
      android.widget.ImageView dropDownImageView,
      android.widget.LinearLayout routeLayout,
      android.view.View extraSpaceAboveBanner,
      android.view.View extraSpaceBelowBanner,
      ABCustomTextView filterHeaderTextView,
      ABCustomTextView fromTitleTextView,
      RightFragmentNavDrawerBinding includeRightfragmentNavigationDrawerKt,
      android.widget.RelativeLayout linearLayout5,
      android.widget.RelativeLayout mainLayout,
      com.airbnb.lottie.LottieAnimationView minMaxFilterLayout,
      android.widget.LinearLayout noResultsErrorLayout,
      androidx.compose.ui.platform.ComposeView noResultsErrorView,
      android.widget.TextView noofratingsTextView,
      ABCustomTextView onwardAmountTextView,
      androidx.cardview.widget.CardView onwardJourneyDetailsCardViewLayout,
      android.widget.LinearLayout onwardJourneyDetailsLayout,
      ABCustomTextView onwardJourneyTravelsTextView,
      ABCustomTextView onwardTextView,
      android.widget.ImageView personImageView,
      android.widget.LinearLayout priceRatingLayout,
      android.widget.TextView priceTextView,
      android.widget.LinearLayout ratingCard,
      android.widget.ImageView ratingImageView,
      androidx.cardview.widget.CardView ratingLayout,
      android.widget.TextView ratingTextView,
      androidx.recyclerview.widget.RecyclerView recycleViewsParent,
      androidx.recyclerview.widget.RecyclerView recycleViewsParentForDetailedView,
      FilterResetBinding resetSelectedFilters,
      ABCustomTextView returnDateChangedTextView,
      android.widget.LinearLayout reviewLayout,
      android.widget.LinearLayout rightDrawer,
      android.widget.ImageView rtcLogoImageView,
      android.widget.LinearLayout rtcMainLayout,
      android.widget.TextView seatCountTextView,
      android.widget.TextView seatCountTitleTextView,
      android.widget.LinearLayout seatTimeLayout,
      android.widget.LinearLayout selectedFiltersLayout,
      androidx.recyclerview.widget.RecyclerView selectedFiltersRC,
      ABCustomTextView selectedSeatsCountTextView,
      QuickFilterBinding serpQuickFilterLayout,
      ABCustomTextView searchButtonTextView,
      StaggeredRecyclerBinding staggedRecyclerviewSerp,
      android.widget.LinearLayout titleLayout,
      ToolTipLayoutBinding toolTipLayout,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.LinearLayout topHeadingLayout,
      android.widget.LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // First group: each parameter is stored in the field of the same name as it was passed.
    this.applyAllButton = applyAllButton;
    this.appBar = appBar;
    this.apsrtcHeaderDescTextView = apsrtcHeaderDescTextView;
    this.apsrtcHeaderTextView = apsrtcHeaderTextView;
    this.backImageView = backImageView;
    this.bannersLayout = bannersLayout;
    this.bannersRecyclerView = bannersRecyclerView;
    this.busCountTextView = busCountTextView;
    this.busCountTitleTextView = busCountTitleTextView;
    this.busDetailsRVLayout = busDetailsRVLayout;
    this.closeExpandedLayout = closeExpandedLayout;
    this.commonErrorScreen = commonErrorScreen;
    this.fromCityLayout = fromCityLayout;
    this.linearLayout0 = linearLayout0;
    this.datePopupLayout = datePopupLayout;
    this.fromToTextView = fromToTextView;
    this.datesListGridView = datesListGridView;
    this.drawerLayout = drawerLayout;
    this.dropDownImageView = dropDownImageView;
    this.routeLayout = routeLayout;
    this.extraSpaceAboveBanner = extraSpaceAboveBanner;
    this.extraSpaceBelowBanner = extraSpaceBelowBanner;
    this.filterHeaderTextView = filterHeaderTextView;
    this.fromTitleTextView = fromTitleTextView;
    this.includeRightfragmentNavigationDrawerKt = includeRightfragmentNavigationDrawerKt;
    this.linearLayout5 = linearLayout5;
    this.mainLayout = mainLayout;
    this.minMaxFilterLayout = minMaxFilterLayout;
    this.noResultsErrorLayout = noResultsErrorLayout;
    this.noResultsErrorView = noResultsErrorView;
    this.noofratingsTextView = noofratingsTextView;
    this.onwardAmountTextView = onwardAmountTextView;
    this.onwardJourneyDetailsCardViewLayout = onwardJourneyDetailsCardViewLayout;
    this.onwardJourneyDetailsLayout = onwardJourneyDetailsLayout;
    this.onwardJourneyTravelsTextView = onwardJourneyTravelsTextView;
    this.onwardTextView = onwardTextView;
    this.personImageView = personImageView;
    this.priceRatingLayout = priceRatingLayout;
    this.priceTextView = priceTextView;
    this.ratingCard = ratingCard;
    this.ratingImageView = ratingImageView;
    this.ratingLayout = ratingLayout;
    this.ratingTextView = ratingTextView;
    this.recycleViewsParent = recycleViewsParent;
    this.recycleViewsParentForDetailedView = recycleViewsParentForDetailedView;
    this.resetSelectedFilters = resetSelectedFilters;
    this.returnDateChangedTextView = returnDateChangedTextView;
    this.reviewLayout = reviewLayout;
    this.rightDrawer = rightDrawer;
    this.rtcLogoImageView = rtcLogoImageView;
    this.rtcMainLayout = rtcMainLayout;
    this.seatCountTextView = seatCountTextView;
    this.seatCountTitleTextView = seatCountTitleTextView;
    this.seatTimeLayout = seatTimeLayout;
    this.selectedFiltersLayout = selectedFiltersLayout;
    this.selectedFiltersRC = selectedFiltersRC;
    this.selectedSeatsCountTextView = selectedSeatsCountTextView;
    this.serpQuickFilterLayout = serpQuickFilterLayout;
    this.searchButtonTextView = searchButtonTextView;
    this.staggedRecyclerviewSerp = staggedRecyclerviewSerp;
    this.titleLayout = titleLayout;
    this.toolTipLayout = toolTipLayout;
    this.toolbar = toolbar;
    this.topHeadingLayout = topHeadingLayout;
    this.topLayout = topLayout;
    // Second group: alias fields receive objects already passed in, so no new view is created
    // here; busRecyclerView, servicesRecyclerView and filtersRecyclerView all end up as
    // recycleViewsParent.
    this.busRecyclerView = recycleViewsParent;
    this.servicesRecyclerView = recycleViewsParent;
    this.otherServicesRecyclerView = recycleViewsParentForDetailedView;
    this.bannerLayout = bannersLayout;
    this.appBarLayout = appBar;
    this.mainContainer = mainLayout;
    this.rootLayout = mainLayout;
    // routeText is the fromTitleTextView view and backButton is backImageView, despite the
    // differing names.
    this.routeText = fromTitleTextView;
    this.backButton = backImageView;
    // The onward-journey aliases map onto four separate views: route to onwardTextView, date and
    // agent to onwardJourneyTravelsTextView, amount to onwardAmountTextView, and seats to
    // selectedSeatsCountTextView.
    this.onwardJourneyRoute = onwardTextView;
    this.onwardJourneyDateAgent = onwardJourneyTravelsTextView;
    this.onwardJourneyAmount = onwardAmountTextView;
    this.onwardSeatsText = selectedSeatsCountTextView;
    this.dateGridView = datesListGridView;
    // txtDate and dateText both reference fromToTextView, so writing text through either one
    // overwrites what the other shows.
    this.txtDate = fromToTextView;
    this.dateText = fromToTextView;
    this.dateSelectionLayout = datePopupLayout;
    // Five names for commonErrorScreen; for example, hiding its root through searchResultLayout
    // also changes what errorLayout shows.
    this.searchResultLayout = commonErrorScreen;
    this.contentLayout = commonErrorScreen;
    this.errorLayout = commonErrorScreen;
    this.errorContent = commonErrorScreen;
    this.primeLayoutInclude = commonErrorScreen;
    // Every RightFragmentNavDrawerBinding alias here (filterDrawer, filterLayout, listExtraFilters
    // and departureTimeFilterLayout) is the same drawer include.
    this.filterDrawer = includeRightfragmentNavigationDrawerKt;
    this.filterLayout = includeRightfragmentNavigationDrawerKt;
    this.quickFilterLayout = serpQuickFilterLayout;
    this.infoLayout = toolTipLayout;
    this.listExtraFilters = includeRightfragmentNavigationDrawerKt;
    this.departureTimeFilterLayout = includeRightfragmentNavigationDrawerKt;
    this.contentSearchBuses = serpQuickFilterLayout;
    this.filterBar = serpQuickFilterLayout;
    this.recentFiltersLayout = serpQuickFilterLayout;
    this.filterLayoutInclude = serpQuickFilterLayout;
    this.searchFooter = resetSelectedFilters;
    this.footerLayout = resetSelectedFilters;
    this.selectedFiltersBottomLayout = resetSelectedFilters;
    this.selectedFiltersInclude = resetSelectedFilters;
    // filtersRecyclerView reuses the main list, like busRecyclerView.
    this.filtersRecyclerView = recycleViewsParent;
    // Third group: views resolved with findViewById, which searches _root and its descendants and
    // takes the first match. When the binding was inflated attached to a parent, _root is the
    // newly added child, so the search stays inside this layout.
    this.expandedFilterLayout = _root.findViewById(R.id.expandedFilterLayout);
    this.dateRecyclerView = _root.findViewById(R.id.dateRecyclerView);
    this.bannersDivider = _root.findViewById(R.id.bannersDivider);
    this.skipTextView = _root.findViewById(R.id.skipTextView);
    this.dateLeftView = _root.findViewById(R.id.dateLeftView);
    this.dateRightView = _root.findViewById(R.id.dateRightView);
    this.dateDivider = _root.findViewById(R.id.dateDivider);
    this.selectedFiltersComposeView = _root.findViewById(R.id.selectedFiltersComposeView);
    this.priceInsightView = _root.findViewById(R.id.priceInsightView);
    this.placeholderLayout = _root.findViewById(R.id.placeholderLayout);
    this.filterSummaryView = _root.findViewById(R.id.filterSummaryView);
    this.filterSummaryDivider = _root.findViewById(R.id.filterSummaryDivider);
    this.expandedFilterHeader = _root.findViewById(R.id.expandedFilterHeader);
    this.dateSummaryLayout = _root.findViewById(R.id.dateSummaryLayout);
    this.clearButton = _root.findViewById(R.id.clearButton);
    // Reads the field assigned by the lookup above, not a parameter; Java rejects reading that
    // blank final before it is assigned, so this line must stay below that lookup.
    this.expFilterLayout = expandedFilterLayout;
    // The lookups run once, at construction, so views added to the tree later with these ids are
    // not picked up.
    this.availableSeatsText = _root.findViewById(R.id.availableSeatsText);
    this.errorLinearLayout = _root.findViewById(R.id.errorLinearLayout);
    this.filterBannerLayout = _root.findViewById(R.id.filterBannerLayout);
    this.filterNameText = _root.findViewById(R.id.filterNameText);
    this.fullNameText = _root.findViewById(R.id.fullNameText);
    this.priceOnwardsText = _root.findViewById(R.id.priceOnwardsText);
    this.ratingBackground = _root.findViewById(R.id.ratingBackground);
    this.ratingText = _root.findViewById(R.id.ratingText);
    this.ratingsCountLayout = _root.findViewById(R.id.ratingsCountLayout);
    this.ratingsCountText = _root.findViewById(R.id.ratingsCountText);
    this.serviceCountText = _root.findViewById(R.id.serviceCountText);
    this.serviceInfoLayout = _root.findViewById(R.id.serviceInfoLayout);
    this.serviceLogoImage = _root.findViewById(R.id.serviceLogoImage);
    this.busesAvailableTextView = _root.findViewById(R.id.busesAvailableTextView);
  }

  /**
   * Inflates with no parent, so the returned root is unattached and the caller must add it to a
   * container itself.
   */
  @NonNull
  public static ActivitySearchBusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /** Inflates R.layout.activity_absearch_kt and builds its SearchBusBinding. */
  @NonNull
  public static ActivitySearchBusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a parent given, LayoutInflater adds the view to parent and
    // returns parent, not the new view.
    View root = inflater.inflate(R.layout.activity_absearch_kt, parent, attachToParent);
    // Hence the last child is taken as the binding root. For example, in a parent that already
    // held two views, the new one sits at index 2, and getChildAt(3 - 1) returns it. With no
    // parent, or with attach false, root is the inflated view itself.
    return new SearchBusBinding(DataBindingUtil.getDefaultComponent(),
        attachToParent && parent != null ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }
}
