/*
 * Turns an inflated quick-filter layout, whose root must be a RelativeLayout, into typed view
 * references in two stages. First, the static bind method looks up a set of children with
 * ViewBindings.findChildViewById, stops at the first missing id and throws a NullPointerException
 * naming it. Otherwise it calls the private constructor. Second, the constructor stores those
 * views and fills the remaining fields through requireView, which uses findViewById and throws the
 * same kind of exception for an absent id. The root view is used both as rootView and as
 * filterContainer.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Implements ViewBinding; some of its fields come from bind's arguments, and the others are
 * resolved inside the constructor.
 */
public final class QuickFilterBinding implements ViewBinding {
  /**
   * This group, written with fully qualified android.widget types, is not passed by bind; the
   * constructor fills each one by requireView after the passed-in views are stored.
   */
  @NonNull
  public final android.widget.LinearLayout countdownLayout;

  @NonNull
  public final android.widget.TextView filterCountText;

  @NonNull
  public final android.widget.TextView filterLabelText;

  @NonNull
  public final android.widget.LinearLayout filterMainLayout;

  @NonNull
  public final android.widget.LinearLayout filterTags;

  @NonNull
  public final android.widget.LinearLayout offerBubbleLayout;

  @NonNull
  public final android.widget.LinearLayout offerTooltip;

  @NonNull
  public final android.widget.LinearLayout quickFilterContainer;

  @NonNull
  public final android.widget.TextView recentFilterText;

  @NonNull
  public final android.widget.LinearLayout recentFiltersContainer;

  @NonNull
  public final android.widget.LinearLayout recentFiltersLayout;

  @NonNull
  public final android.widget.LinearLayout tooltipLayout;

  @NonNull
  public final android.widget.TextView tooltipText;

  /**
   * Private and exposed through getRoot; when built by bind it is the very object also stored in
   * filterContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ABCustomTextView applyFilterTextView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final ImageView closeRecentFilter;

  @NonNull
  public final ABCustomTextView filterCount;

  @NonNull
  public final LinearLayout filterFab;

  @NonNull
  public final ABCustomTextView filterHeaderTextView;

  /**
   * Not looked up by id: bind passes the root itself here, so filterContainer == getRoot() for
   * instances made by bind.
   */
  @NonNull
  public final RelativeLayout filterContainer;

  /**
   * Kept as a plain View, so only generic View operations apply without a cast.
   */
  @NonNull
  public final View filterView;

  @NonNull
  public final ABCustomTextView filtersNameTextView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView moreFilterImageView;

  @NonNull
  public final ABCustomTextView moreFilterTextView;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final ABCustomTextView msgTextView;

  /**
   * Only the reference is stored; no adapter or layout manager is attached here.
   */
  @NonNull
  public final RecyclerView quickFilterRCView;

  @NonNull
  public final LinearLayout quickFilterScrollView;

  @NonNull
  public final RelativeLayout recentFilterLayout;

  /**
   * Private; the first-stage views are trusted as given, and only the second-stage fields are
   * checked, through requireView.
   */
  private QuickFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull ABCustomTextView applyFilterTextView, @NonNull ImageView arrowView,
      @NonNull ImageView closeRecentFilter, @NonNull ABCustomTextView filterCount,
      @NonNull LinearLayout filterFab, @NonNull ABCustomTextView filterHeaderTextView,
      @NonNull RelativeLayout filterContainer, @NonNull View filterView,
      @NonNull ABCustomTextView filtersNameTextView, @NonNull LinearLayout mainLayout,
      @NonNull ImageView moreFilterImageView, @NonNull ABCustomTextView moreFilterTextView,
      @NonNull LinearLayout msgLayout, @NonNull ABCustomTextView msgTextView,
      @NonNull RecyclerView quickFilterRCView, @NonNull LinearLayout quickFilterScrollView,
      @NonNull RelativeLayout recentFilterLayout) {
    this.rootView = rootView;
    this.applyFilterTextView = applyFilterTextView;
    this.arrowView = arrowView;
    this.closeRecentFilter = closeRecentFilter;
    this.filterCount = filterCount;
    this.filterFab = filterFab;
    this.filterHeaderTextView = filterHeaderTextView;
    this.filterContainer = filterContainer;
    this.filterView = filterView;
    this.filtersNameTextView = filtersNameTextView;
    this.mainLayout = mainLayout;
    this.moreFilterImageView = moreFilterImageView;
    this.moreFilterTextView = moreFilterTextView;
    this.msgLayout = msgLayout;
    this.msgTextView = msgTextView;
    this.quickFilterRCView = quickFilterRCView;
    this.quickFilterScrollView = quickFilterScrollView;
    this.recentFilterLayout = recentFilterLayout;
    // These run after all parameters are stored. If any id is missing, the constructor throws and
    // no instance escapes. findViewById also matches the root itself, unlike the child-only search
    // used in bind.
    this.countdownLayout = requireView(rootView, R.id.countdownLayout);
    this.filterCountText = requireView(rootView, R.id.filterCountText);
    this.filterLabelText = requireView(rootView, R.id.filterLabelText);
    this.filterMainLayout = requireView(rootView, R.id.filterMainLayout);
    this.filterTags = requireView(rootView, R.id.filterTags);
    this.offerBubbleLayout = requireView(rootView, R.id.offerBubbleLayout);
    this.offerTooltip = requireView(rootView, R.id.offerTooltip);
    this.quickFilterContainer = requireView(rootView, R.id.quickFilterContainer);
    this.recentFilterText = requireView(rootView, R.id.recentFilterText);
    this.recentFiltersContainer = requireView(rootView, R.id.recentFiltersContainer);
    this.recentFiltersLayout = requireView(rootView, R.id.recentFiltersLayout);
    this.tooltipLayout = requireView(rootView, R.id.tooltipLayout);
    this.tooltipText = requireView(rootView, R.id.tooltipText);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Generic over the field's type. A view found under the right id but of another class passes the
   * null check, then fails with ClassCastException at the assignment, for example a TextView under
   * R.id.countdownLayout.
   */
  @NonNull
  private static <T extends View> T requireView(@NonNull View root, int id) {
    // Searches the whole tree under root, including root, and returns the first match.
    T view = root.findViewById(id);
    if (view == null) {
      // Same message format as bind's failure path, so both stages report a missing view the same
      // way.
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  /**
   * Precondition: rootView must be a RelativeLayout holding every first-stage id below it. Any
   * second-stage id that is missing surfaces later, from the constructor.
   */
  @NonNull
  public static QuickFilterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it names the lookup that failed.
    int id;
    // Each break jumps past this block to the throw; the block ends in a return, so the throw runs
    // only after a null lookup.
    missingId: {
      id = R.id.applyFilterTextView;
      ABCustomTextView applyFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterTextView == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.closeRecentFilter;
      ImageView closeRecentFilter = ViewBindings.findChildViewById(rootView, id);
      if (closeRecentFilter == null) {
        break missingId;
      }

      id = R.id.filterCount;
      ABCustomTextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.filterFab;
      LinearLayout filterFab = ViewBindings.findChildViewById(rootView, id);
      if (filterFab == null) {
        break missingId;
      }

      // The resource id is spelled filterHeaderTextVIew while the field is filterHeaderTextView;
      // the layout's id must match the resource spelling for this lookup to succeed.
      id = R.id.filterHeaderTextVIew;
      ABCustomTextView filterHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterHeaderTextView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, since findChildViewById never returns the root
      // itself. The cast throws ClassCastException right here if the root is not a RelativeLayout,
      // before the remaining lookups run.
      RelativeLayout filterContainer = (RelativeLayout) rootView;

      id = R.id.filterView;
      View filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.filtersNameTextView;
      ABCustomTextView filtersNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (filtersNameTextView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.moreFilterImageView;
      ImageView moreFilterImageView = ViewBindings.findChildViewById(rootView, id);
      if (moreFilterImageView == null) {
        break missingId;
      }

      id = R.id.moreFilterTextView;
      ABCustomTextView moreFilterTextView = ViewBindings.findChildViewById(rootView, id);
      if (moreFilterTextView == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.msgTextView;
      ABCustomTextView msgTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTextView == null) {
        break missingId;
      }

      id = R.id.quickFilterRCView;
      RecyclerView quickFilterRCView = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterRCView == null) {
        break missingId;
      }

      id = R.id.quickFilterScrollView;
      LinearLayout quickFilterScrollView = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterScrollView == null) {
        break missingId;
      }

      id = R.id.recentFilterLayout;
      RelativeLayout recentFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentFilterLayout == null) {
        break missingId;
      }

      // filterContainer is passed twice, once as the root and once as the filterContainer field,
      // so both constructor parameters receive the same object.
      return new QuickFilterBinding(filterContainer, applyFilterTextView, arrowView,
          closeRecentFilter, filterCount, filterFab, filterHeaderTextView, filterContainer,
          filterView, filtersNameTextView, mainLayout, moreFilterImageView, moreFilterTextView,
          msgLayout, msgTextView, quickFilterRCView, quickFilterScrollView, recentFilterLayout);
    }
    // Example: if quickFilterRCView is absent, id still equals R.id.quickFilterRCView at the
    // break, and the message ends with id/quickFilterRCView in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
