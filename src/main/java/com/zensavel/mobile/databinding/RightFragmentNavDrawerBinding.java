/*
 * Holds direct references to the views of R.layout.right_fragment_nav_drawer, with no data
 * binding. The private constructor looks every field up by id once, under a LinearLayout root.
 * inflate builds the tree, attaches it to the parent only on request, and passes it to bind, which
 * checks for null and casts before construction. Three fields, applyButton, applyFilterView and
 * applyFiltersButton, share one view. Every other field comes from the id with the field's own
 * name.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * View binding of R.layout.right_fragment_nav_drawer: holds the views of the layout that the code uses.
 */
public final class RightFragmentNavDrawerBinding implements ViewBinding {
  /**
   * The fields are final and set once, so they point at the views present at construction. A view
   * later added to or removed from the tree is not reflected here.
   */
  @NonNull
  public final android.widget.ImageView after10AmImage;

  @NonNull
  public final android.widget.LinearLayout after10AmLayout;

  @NonNull
  public final android.widget.TextView after10AmText;

  /**
   * Typed as a plain View, so a view of any class with this id is accepted without a cast failure.
   */
  @NonNull
  public final android.view.View after10AmView;

  /**
   * This group has the same four-field shape as the after10Am one: image, layout, text and a plain
   * view, each from its matching id.
   */
  @NonNull
  public final android.widget.ImageView after11PmImage;

  @NonNull
  public final android.widget.LinearLayout after11PmLayout;

  @NonNull
  public final android.widget.TextView after11PmText;

  @NonNull
  public final android.view.View after11PmView;

  /**
   * The same four-field shape again, from the after5Pm ids.
   */
  @NonNull
  public final android.widget.ImageView after5PmImage;

  @NonNull
  public final android.widget.LinearLayout after5PmLayout;

  @NonNull
  public final android.widget.TextView after5PmText;

  @NonNull
  public final android.view.View after5PmView;

  /**
   * afterFive, afterTen, beforeTen and night each have an icon, an image and a text field, each
   * looked up by its own id.
   */
  @NonNull
  public final android.widget.ImageView afterFiveIcon;

  @NonNull
  public final android.widget.ImageView afterFiveImage;

  @NonNull
  public final android.widget.TextView afterFiveText;

  @NonNull
  public final android.widget.ImageView afterTenIcon;

  @NonNull
  public final android.widget.ImageView afterTenImage;

  @NonNull
  public final android.widget.TextView afterTenText;

  @NonNull
  public final android.widget.LinearLayout alternatePanel;

  /**
   * Typed TextView, so the shared apply view must be a TextView or a subclass of it, such as
   * Button, for the assignment to succeed.
   */
  @NonNull
  public final android.widget.TextView applyButton;

  /**
   * Declared as a plain View but it is the same object as applyButton. A listener or visibility
   * set through any of the three apply fields acts on one view.
   */
  @NonNull
  public final android.view.View applyFilterView;

  /**
   * R.id.applyFiltersButton is the only id looked up for the three apply fields.
   */
  @NonNull
  public final android.widget.TextView applyFiltersButton;

  @NonNull
  public final android.widget.ImageView before10AmImage;

  @NonNull
  public final android.widget.LinearLayout before10AmLayout;

  @NonNull
  public final android.widget.TextView before10AmText;

  @NonNull
  public final android.view.View before10AmView;

  @NonNull
  public final android.widget.ImageView beforeTenIcon;

  @NonNull
  public final android.widget.ImageView beforeTenImage;

  @NonNull
  public final android.widget.TextView beforeTenText;

  /**
   * The boarding fields, and the dropping and travels ones below, share one shape: a card, a count
   * layout and count text, an icon, a selected-marker view, a tab and a title text, each from its
   * own id. Boarding and dropping also have an image pointer.
   */
  @NonNull
  public final android.widget.LinearLayout boardingCard;

  @NonNull
  public final android.widget.ImageView boardingImgPointer;

  @NonNull
  public final android.widget.LinearLayout boardingPointCountLayout;

  @NonNull
  public final android.widget.TextView boardingPointCountText;

  @NonNull
  public final android.widget.ImageView boardingPointIcon;

  @NonNull
  public final android.view.View boardingPointSelectedView;

  @NonNull
  public final android.widget.LinearLayout boardingPointTab;

  @NonNull
  public final android.widget.TextView boardingPointTitleText;

  /**
   * Four separate clear buttons, each with its own view and id: clearAllFilters, clearFilters,
   * clearRecentFilters and clearSort.
   */
  @NonNull
  public final android.widget.TextView clearAllFiltersButton;

  @NonNull
  public final android.widget.TextView clearFiltersButton;

  @NonNull
  public final android.widget.TextView clearRecentFiltersButton;

  @NonNull
  public final android.widget.TextView clearSortButton;

  @NonNull
  public final android.widget.TextView closeFilterDrawerButton;

  @NonNull
  public final android.widget.TextView doneButton;

  @NonNull
  public final android.widget.LinearLayout droppingCard;

  @NonNull
  public final android.widget.ImageView droppingImgPointer;

  @NonNull
  public final android.widget.LinearLayout droppingPointCountLayout;

  @NonNull
  public final android.widget.TextView droppingPointCountText;

  @NonNull
  public final android.widget.ImageView droppingPointIcon;

  @NonNull
  public final android.view.View droppingPointSelectedView;

  @NonNull
  public final android.widget.LinearLayout droppingPointTab;

  @NonNull
  public final android.widget.TextView droppingPointTitleText;

  @NonNull
  public final android.widget.LinearLayout extraPanel;

  @NonNull
  public final android.widget.LinearLayout filterCategoriesLayout;

  /**
   * Typed as View, so any view class with this id passes the constructor's assignment.
   */
  @NonNull
  public final android.view.View filterDrawerTapView;

  @NonNull
  public final android.widget.LinearLayout filterFooterLayout;

  @NonNull
  public final android.widget.LinearLayout filterListContainer;

  /**
   * The view with this id must be a RecyclerView or a subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView filterListRecyclerView;

  @NonNull
  public final android.widget.LinearLayout filterMainLayout;

  @NonNull
  public final android.widget.TextView filterMoreButton;

  @NonNull
  public final android.widget.LinearLayout filterPanel;

  /**
   * Must be an EditText in the layout for the constructor's assignment to succeed.
   */
  @NonNull
  public final android.widget.EditText filterSearchEditText;

  @NonNull
  public final android.widget.LinearLayout filterTab;

  @NonNull
  public final android.widget.ImageView imgBoardingCheck;

  @NonNull
  public final android.widget.ImageView imgCheck;

  @NonNull
  public final android.widget.ImageView imgDroppingCheck;

  @NonNull
  public final android.widget.ImageView imgPointer;

  /**
   * minPriceText and maxPriceText are separate TextViews, and this class assigns no value to them.
   */
  @NonNull
  public final android.widget.TextView maxPriceText;

  @NonNull
  public final android.widget.TextView minPriceText;

  @NonNull
  public final android.widget.ImageView nightIcon;

  @NonNull
  public final android.widget.ImageView nightImage;

  @NonNull
  public final android.widget.TextView nightText;

  @NonNull
  public final android.widget.LinearLayout priceRangeLayout;

  @NonNull
  public final android.widget.LinearLayout recentFilterLayout;

  @NonNull
  public final android.widget.TextView rightFilterDrawerButton;

  /**
   * rootBoardingPoint, rootDroppingPoint and rootTravels are TextViews looked up under rootView
   * like the rest. The word root in their names does not make them the binding's root.
   */
  @NonNull
  public final android.widget.TextView rootBoardingPoint;

  @NonNull
  public final android.widget.TextView rootDroppingPoint;

  @NonNull
  public final android.widget.TextView rootTravels;

  @NonNull
  public final android.widget.LinearLayout searchFilterLayout;

  @NonNull
  public final android.view.View selectedFilterView;

  @NonNull
  public final android.widget.TextView servicesFoundText;

  @NonNull
  public final android.widget.LinearLayout travelsCard;

  @NonNull
  public final android.widget.LinearLayout travelsCountLayout;

  @NonNull
  public final android.widget.TextView travelsCountText;

  @NonNull
  public final android.widget.ImageView travelsIcon;

  @NonNull
  public final android.view.View travelsSelectedView;

  @NonNull
  public final android.widget.LinearLayout travelsTab;

  @NonNull
  public final android.widget.TextView travelsTitleText;

  @NonNull
  public final android.widget.TextView tvBoardText;

  @NonNull
  public final android.widget.TextView tvDroppingText;

  @NonNull
  public final android.widget.TextView tvTextView;

  /**
   * The view passed to bind; every lookup in the constructor searches its subtree.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Each findViewById result is cast to the field's declared type when it is assigned. An id that
   * points at a view of another class throws ClassCastException during construction.
   */
  private RightFragmentNavDrawerBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById checks rootView and then its children depth-first, and returns the first match.
    // If an id appears twice in the tree, the first one found is kept.
    this.after10AmImage = rootView.findViewById(R.id.after10AmImage);
    this.after10AmLayout = rootView.findViewById(R.id.after10AmLayout);
    this.after10AmText = rootView.findViewById(R.id.after10AmText);
    this.after10AmView = rootView.findViewById(R.id.after10AmView);
    this.after11PmImage = rootView.findViewById(R.id.after11PmImage);
    this.after11PmLayout = rootView.findViewById(R.id.after11PmLayout);
    this.after11PmText = rootView.findViewById(R.id.after11PmText);
    this.after11PmView = rootView.findViewById(R.id.after11PmView);
    this.after5PmImage = rootView.findViewById(R.id.after5PmImage);
    this.after5PmLayout = rootView.findViewById(R.id.after5PmLayout);
    this.after5PmText = rootView.findViewById(R.id.after5PmText);
    this.after5PmView = rootView.findViewById(R.id.after5PmView);
    this.afterFiveIcon = rootView.findViewById(R.id.afterFiveIcon);
    this.afterFiveImage = rootView.findViewById(R.id.afterFiveImage);
    this.afterFiveText = rootView.findViewById(R.id.afterFiveText);
    this.afterTenIcon = rootView.findViewById(R.id.afterTenIcon);
    this.afterTenImage = rootView.findViewById(R.id.afterTenImage);
    this.afterTenText = rootView.findViewById(R.id.afterTenText);
    this.alternatePanel = rootView.findViewById(R.id.alternatePanel);
    // applyButton and applyFilterView are other names of the drawer's apply button.
    this.applyButton = rootView.findViewById(R.id.applyFiltersButton);
    // Reuses the reference instead of making a second lookup, so applyButton, applyFilterView and
    // applyFiltersButton are always the same object.
    this.applyFilterView = this.applyButton;
    this.applyFiltersButton = this.applyButton;
    this.before10AmImage = rootView.findViewById(R.id.before10AmImage);
    this.before10AmLayout = rootView.findViewById(R.id.before10AmLayout);
    this.before10AmText = rootView.findViewById(R.id.before10AmText);
    this.before10AmView = rootView.findViewById(R.id.before10AmView);
    this.beforeTenIcon = rootView.findViewById(R.id.beforeTenIcon);
    this.beforeTenImage = rootView.findViewById(R.id.beforeTenImage);
    this.beforeTenText = rootView.findViewById(R.id.beforeTenText);
    this.boardingCard = rootView.findViewById(R.id.boardingCard);
    this.boardingImgPointer = rootView.findViewById(R.id.boardingImgPointer);
    this.boardingPointCountLayout = rootView.findViewById(R.id.boardingPointCountLayout);
    this.boardingPointCountText = rootView.findViewById(R.id.boardingPointCountText);
    this.boardingPointIcon = rootView.findViewById(R.id.boardingPointIcon);
    this.boardingPointSelectedView = rootView.findViewById(R.id.boardingPointSelectedView);
    this.boardingPointTab = rootView.findViewById(R.id.boardingPointTab);
    this.boardingPointTitleText = rootView.findViewById(R.id.boardingPointTitleText);
    this.clearAllFiltersButton = rootView.findViewById(R.id.clearAllFiltersButton);
    this.clearFiltersButton = rootView.findViewById(R.id.clearFiltersButton);
    this.clearRecentFiltersButton = rootView.findViewById(R.id.clearRecentFiltersButton);
    this.clearSortButton = rootView.findViewById(R.id.clearSortButton);
    this.closeFilterDrawerButton = rootView.findViewById(R.id.closeFilterDrawerButton);
    this.doneButton = rootView.findViewById(R.id.doneButton);
    this.droppingCard = rootView.findViewById(R.id.droppingCard);
    this.droppingImgPointer = rootView.findViewById(R.id.droppingImgPointer);
    this.droppingPointCountLayout = rootView.findViewById(R.id.droppingPointCountLayout);
    this.droppingPointCountText = rootView.findViewById(R.id.droppingPointCountText);
    this.droppingPointIcon = rootView.findViewById(R.id.droppingPointIcon);
    this.droppingPointSelectedView = rootView.findViewById(R.id.droppingPointSelectedView);
    this.droppingPointTab = rootView.findViewById(R.id.droppingPointTab);
    this.droppingPointTitleText = rootView.findViewById(R.id.droppingPointTitleText);
    this.extraPanel = rootView.findViewById(R.id.extraPanel);
    this.filterCategoriesLayout = rootView.findViewById(R.id.filterCategoriesLayout);
    this.filterDrawerTapView = rootView.findViewById(R.id.filterDrawerTapView);
    this.filterFooterLayout = rootView.findViewById(R.id.filterFooterLayout);
    this.filterListContainer = rootView.findViewById(R.id.filterListContainer);
    this.filterListRecyclerView = rootView.findViewById(R.id.filterListRecyclerView);
    this.filterMainLayout = rootView.findViewById(R.id.filterMainLayout);
    this.filterMoreButton = rootView.findViewById(R.id.filterMoreButton);
    this.filterPanel = rootView.findViewById(R.id.filterPanel);
    this.filterSearchEditText = rootView.findViewById(R.id.filterSearchEditText);
    this.filterTab = rootView.findViewById(R.id.filterTab);
    this.imgBoardingCheck = rootView.findViewById(R.id.imgBoardingCheck);
    this.imgCheck = rootView.findViewById(R.id.imgCheck);
    this.imgDroppingCheck = rootView.findViewById(R.id.imgDroppingCheck);
    this.imgPointer = rootView.findViewById(R.id.imgPointer);
    this.maxPriceText = rootView.findViewById(R.id.maxPriceText);
    this.minPriceText = rootView.findViewById(R.id.minPriceText);
    this.nightIcon = rootView.findViewById(R.id.nightIcon);
    this.nightImage = rootView.findViewById(R.id.nightImage);
    this.nightText = rootView.findViewById(R.id.nightText);
    this.priceRangeLayout = rootView.findViewById(R.id.priceRangeLayout);
    this.recentFilterLayout = rootView.findViewById(R.id.recentFilterLayout);
    this.rightFilterDrawerButton = rootView.findViewById(R.id.rightFilterDrawerButton);
    this.rootBoardingPoint = rootView.findViewById(R.id.rootBoardingPoint);
    this.rootDroppingPoint = rootView.findViewById(R.id.rootDroppingPoint);
    this.rootTravels = rootView.findViewById(R.id.rootTravels);
    this.searchFilterLayout = rootView.findViewById(R.id.searchFilterLayout);
    this.selectedFilterView = rootView.findViewById(R.id.selectedFilterView);
    this.servicesFoundText = rootView.findViewById(R.id.servicesFoundText);
    this.travelsCard = rootView.findViewById(R.id.travelsCard);
    this.travelsCountLayout = rootView.findViewById(R.id.travelsCountLayout);
    this.travelsCountText = rootView.findViewById(R.id.travelsCountText);
    this.travelsIcon = rootView.findViewById(R.id.travelsIcon);
    this.travelsSelectedView = rootView.findViewById(R.id.travelsSelectedView);
    this.travelsTab = rootView.findViewById(R.id.travelsTab);
    this.travelsTitleText = rootView.findViewById(R.id.travelsTitleText);
    this.tvBoardText = rootView.findViewById(R.id.tvBoardText);
    this.tvDroppingText = rootView.findViewById(R.id.tvDroppingText);
    this.tvTextView = rootView.findViewById(R.id.tvTextView);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the LinearLayout given to the constructor; the covariant return type saves callers a
    // cast.
    return rootView;
  }

  @NonNull
  public static RightFragmentNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root and does not attach it;
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightFragmentNavDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach set to false, because LayoutInflater would otherwise return the
    // parent instead of the new root, and bind needs the root. The parent is still passed so the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.right_fragment_nav_drawer, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the root is added as its last child.
      parent.addView(root);
    }
    // bind runs after any attach, so the binding holds the same views whether or not they were
    // added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static RightFragmentNavDrawerBinding bind(@NonNull View rootView) {
    // A null rootView raises NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout. Any other view class fails this cast with
    // ClassCastException before any child is looked up.
    return new RightFragmentNavDrawerBinding((android.widget.LinearLayout) rootView);
  }
}
