/*
 * Holds direct, typed references to the widgets of one inflated layout so that callers reach each
 * widget as a field instead of looking it up by id. The class is abstract. A concrete subclass
 * finds every view in the inflated tree and passes it to the constructor, which stores each one
 * once in a final field. Two of the stored objects are nested binding objects rather than views.
 * The only mutable slot is the bindable mViewModel. No code here reads, changes or draws the
 * views; it only hands out the references the constructor received.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.HomeViewModel;
import com.zensavel.mobile.viewpager.AutoScrollViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class ContentHomeBinding extends ViewDataBinding {

  @Bindable
  protected HomeViewModel mViewModel;

  @NonNull
  public final ABCustomTextView actionButton;

  @NonNull
  public final ABCustomTextView labelTextView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * mainRecyclerView is one of five separate RecyclerView fields, with tileRecyclerView,
   * recyclerView, headerTileRecyclerView and finalChooseDetailTileRecyclerView. Each is a distinct
   * view, so each shows items only after the caller gives it its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView mainRecyclerView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final FrameLayout calendarTileFrameLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView crossImageView;

  @NonNull
  public final ImageView exchangeImageView;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final ABCustomTextView messageTextView;

  @NonNull
  public final AutoScrollViewPager bannerViewPager;

  @NonNull
  public final RelativeLayout noBusesLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * listShimmerLayout is one of five ShimmerFrameLayout fields, with tileShimmerLayout,
   * topShimmerLayout, viewFlipperLinearLayout and bottomShimmerLayout. viewFlipperLinearLayout is
   * typed ShimmerFrameLayout here despite its name, so callers get that class's methods.
   */
  @NonNull
  public final ShimmerFrameLayout listShimmerLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final ShimmerFrameLayout tileShimmerLayout;

  @NonNull
  public final RecyclerView tileRecyclerView;

  @NonNull
  public final ImageView leftImageView;

  /**
   * shimmerLayout is a binding object, not a view, for an included layout. Its child views are
   * reached through shimmerLayout's own fields, and its root view comes from getRoot().
   */
  @NonNull
  public final IncludeSourceDestinationMainLayoutBinding shimmerLayout;

  /**
   * noHomeDataLayout is likewise a nested binding. Show or hide its contents through its getRoot()
   * view, since the field itself is not a View.
   */
  @NonNull
  public final NoHomeDataLayoutBinding noHomeDataLayout;

  /**
   * calendarAnimationImageView and operatorScrollDown are the two LottieAnimationView fields. An
   * animation on them is controlled through the Lottie API on these references.
   */
  @NonNull
  public final LottieAnimationView calendarAnimationImageView;

  @NonNull
  public final LottieAnimationView operatorScrollDown;

  @NonNull
  public final ScrollView bottomAreaScrollView;

  @NonNull
  public final ImageView fromToExchangeImageView;

  @NonNull
  public final ImageView fromToImageView;

  @NonNull
  public final ABCustomTextView noBookingTextView;

  /**
   * relativeLayout1 is declared as a LinearLayout, so casts and layout params used with it must
   * follow that type and not its name.
   */
  @NonNull
  public final LinearLayout relativeLayout1;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final ABCustomTextView noBusFoundTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ABCustomTextView priceNobusTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ABCustomTextView sourceDestinationTextView;

  @NonNull
  public final ABCustomTextView footerTextView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ABCustomTextView infoTextView;

  @NonNull
  public final ABCustomTextView detailsTextView;

  @NonNull
  public final ABCustomTextView descriptionTextView;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final ShimmerFrameLayout topShimmerLayout;

  @NonNull
  public final ShimmerFrameLayout viewFlipperLinearLayout;

  @NonNull
  public final ShimmerFrameLayout bottomShimmerLayout;

  @NonNull
  public final LinearLayout topLayoutLayout;

  @NonNull
  public final ABCustomTextView statusTextView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final CardView leftMovingCardView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView headerTileRecyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView finalChooseDetailTileRecyclerView;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final ABCustomTextView moreTextView;

  @NonNull
  public final RelativeLayout topArea;

  /**
   * The views arrive positionally, in an order that differs from the field declaration order. Many
   * parameters share a type, for example the ABCustomTextView ones, so a subclass that swaps two
   * of them still compiles but stores the wrong widget in a field.
   */
  protected ContentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView actionButton, ABCustomTextView labelTextView, Button primaryButton,
      ImageView arrowImageView, LinearLayout headerLayout, RecyclerView mainRecyclerView,
      ImageView logoImageView, FrameLayout calendarTileFrameLayout,
      CoordinatorLayout coordinatorLayout, ImageView crossImageView, ImageView exchangeImageView,
      TabLayout homeTabLayout, ABCustomTextView messageTextView,
      AutoScrollViewPager bannerViewPager, RelativeLayout noBusesLayout, ImageView iconImageView,
      LinearLayout leftLayout, ShimmerFrameLayout listShimmerLayout, LinearLayout listLayout,
      ShimmerFrameLayout tileShimmerLayout, RecyclerView tileRecyclerView,
      ImageView leftImageView, IncludeSourceDestinationMainLayoutBinding shimmerLayout,
      NoHomeDataLayoutBinding noHomeDataLayout, LottieAnimationView calendarAnimationImageView,
      LottieAnimationView operatorScrollDown, ScrollView bottomAreaScrollView,
      ImageView fromToExchangeImageView, ImageView fromToImageView,
      ABCustomTextView noBookingTextView, LinearLayout relativeLayout1, LinearLayout rightLayout,
      LinearLayout middleLayout, ABCustomTextView noBusFoundTextView, LinearLayout bottomLayout,
      Button secondaryButton, ABCustomTextView priceNobusTextView, LinearLayout footerLayout,
      ABCustomTextView sourceDestinationTextView, ABCustomTextView footerTextView,
      LinearLayout infoLayout, LinearLayout detailsLayout, ABCustomTextView infoTextView,
      ABCustomTextView detailsTextView, ABCustomTextView descriptionTextView,
      ABCustomTextView subtitleTextView, ABCustomTextView titleTextView, ImageView topImageView,
      ShimmerFrameLayout topShimmerLayout, ShimmerFrameLayout viewFlipperLinearLayout,
      ShimmerFrameLayout bottomShimmerLayout, LinearLayout topLayoutLayout,
      ABCustomTextView statusTextView, LinearLayout statusLayout, CardView leftMovingCardView,
      LinearLayout contentLayout, RecyclerView recyclerView, RecyclerView headerTileRecyclerView,
      LinearLayout emptyLayout, RecyclerView finalChooseDetailTileRecyclerView,
      LinearLayout moreLayout, ABCustomTextView moreTextView, RelativeLayout topArea) {
    // The superclass records the binding component and root view, and sizes its tracking of
    // observable local fields from _localFieldCount. Java requires this call before any field
    // assignment.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks, so the @NonNull promise on each field holds only if
    // the caller passes real views.
    this.actionButton = actionButton;
    this.labelTextView = labelTextView;
    this.primaryButton = primaryButton;
    this.arrowImageView = arrowImageView;
    this.headerLayout = headerLayout;
    this.mainRecyclerView = mainRecyclerView;
    this.logoImageView = logoImageView;
    this.calendarTileFrameLayout = calendarTileFrameLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.crossImageView = crossImageView;
    this.exchangeImageView = exchangeImageView;
    this.homeTabLayout = homeTabLayout;
    this.messageTextView = messageTextView;
    this.bannerViewPager = bannerViewPager;
    this.noBusesLayout = noBusesLayout;
    this.iconImageView = iconImageView;
    this.leftLayout = leftLayout;
    this.listShimmerLayout = listShimmerLayout;
    this.listLayout = listLayout;
    this.tileShimmerLayout = tileShimmerLayout;
    this.tileRecyclerView = tileRecyclerView;
    this.leftImageView = leftImageView;
    this.shimmerLayout = shimmerLayout;
    this.noHomeDataLayout = noHomeDataLayout;
    this.calendarAnimationImageView = calendarAnimationImageView;
    this.operatorScrollDown = operatorScrollDown;
    this.bottomAreaScrollView = bottomAreaScrollView;
    this.fromToExchangeImageView = fromToExchangeImageView;
    this.fromToImageView = fromToImageView;
    this.noBookingTextView = noBookingTextView;
    this.relativeLayout1 = relativeLayout1;
    this.rightLayout = rightLayout;
    this.middleLayout = middleLayout;
    this.noBusFoundTextView = noBusFoundTextView;
    this.bottomLayout = bottomLayout;
    this.secondaryButton = secondaryButton;
    this.priceNobusTextView = priceNobusTextView;
    this.footerLayout = footerLayout;
    this.sourceDestinationTextView = sourceDestinationTextView;
    this.footerTextView = footerTextView;
    this.infoLayout = infoLayout;
    this.detailsLayout = detailsLayout;
    this.infoTextView = infoTextView;
    this.detailsTextView = detailsTextView;
    this.descriptionTextView = descriptionTextView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topImageView = topImageView;
    this.topShimmerLayout = topShimmerLayout;
    this.viewFlipperLinearLayout = viewFlipperLinearLayout;
    this.bottomShimmerLayout = bottomShimmerLayout;
    this.topLayoutLayout = topLayoutLayout;
    this.statusTextView = statusTextView;
    this.statusLayout = statusLayout;
    this.leftMovingCardView = leftMovingCardView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.headerTileRecyclerView = headerTileRecyclerView;
    this.emptyLayout = emptyLayout;
    this.finalChooseDetailTileRecyclerView = finalChooseDetailTileRecyclerView;
    this.moreLayout = moreLayout;
    this.moreTextView = moreTextView;
    this.topArea = topArea;
  }
}
