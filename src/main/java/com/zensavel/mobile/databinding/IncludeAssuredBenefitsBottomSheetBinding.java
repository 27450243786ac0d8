/*
 * Exposes typed references to the views of a bottom-sheet layout, along with two bindable
 * variables, and offers static inflate methods that build the binding from its layout resource.
 * The three-argument inflate supplies the default binding component and delegates to the
 * four-argument form. That form asks ViewDataBinding.inflateInternal to inflate
 * include_assured_benefits_bottomsheet and casts the returned binding to this type. After
 * inflating, callers pass the view model through setViewModel, which a subclass implements.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel;
import com.app.abhibus.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Included layout binding for the assured benefits bottom sheet
 */
public abstract class IncludeAssuredBenefitsBottomSheetBinding extends ViewDataBinding {

  @Bindable
  protected Constants.AssuredBenefitType benefitType;

  @NonNull
  public final ABCustomTextView actionTextView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final MaterialCardView firstCardView;

  @NonNull
  public final ImageView firstIconImageView;

  @NonNull
  public final ABCustomTextView footerTextView;

  @NonNull
  public final MaterialCardView fourthCardView;

  @NonNull
  public final ImageView secondIconImageView;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final MaterialCardView secondCardView;

  @NonNull
  public final ImageView thirdIconImageView;

  @NonNull
  public final RecyclerView benefitsRecyclerView;

  @NonNull
  public final MaterialCardView thirdCardView;

  @NonNull
  public final ABCustomTextView descriptionTextView;

  @NonNull
  public final ABCustomTextView priceTextView;

  /**
   * viewModel is written through setViewModel. Storing it and refreshing the views are left to the
   * subclass.
   */
  @Bindable
  protected ABAssuredBenefitsBottomSheetViewModel viewModel;

  @NonNull
  public final ABCustomTextView titleTextView;

  /**
   * Parameters are positional and ordered differently from the field declarations. Several share a
   * type, so they must be passed in exactly this sequence.
   */
  protected IncludeAssuredBenefitsBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView benefitsRecyclerView, MaterialCardView firstCardView,
      MaterialCardView secondCardView, ABCustomTextView titleTextView,
      ABCustomTextView subtitleTextView, MaterialCardView thirdCardView,
      MaterialCardView fourthCardView, ABCustomTextView descriptionTextView,
      ImageView firstIconImageView, ImageView secondIconImageView, ImageView thirdIconImageView,
      ABCustomTextView footerTextView, Button closeButton, ABCustomTextView priceTextView,
      ABCustomTextView actionTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.benefitsRecyclerView = benefitsRecyclerView;
    this.firstCardView = firstCardView;
    this.secondCardView = secondCardView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.thirdCardView = thirdCardView;
    this.fourthCardView = fourthCardView;
    this.descriptionTextView = descriptionTextView;
    this.firstIconImageView = firstIconImageView;
    this.secondIconImageView = secondIconImageView;
    this.thirdIconImageView = thirdIconImageView;
    this.footerTextView = footerTextView;
    this.closeButton = closeButton;
    this.priceTextView = priceTextView;
    this.actionTextView = actionTextView;
  }

  @NonNull
  public static IncludeAssuredBenefitsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil.getDefaultComponent() returns the app-wide default component set on
    // DataBindingUtil, or null if none was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeAssuredBenefitsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent. The cast succeeds only
    // because inflateInternal returns the binding the library maps to this layout resource.
    return (IncludeAssuredBenefitsBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_assured_benefits_bottomsheet, parent, attachToParent, component);
  }

  /**
   * Accepts null, so the implementation must handle a cleared view model.
   */
  public abstract void setViewModel(@Nullable ABAssuredBenefitsBottomSheetViewModel viewModel);
}
