/*
 * Declares the shared views and bindable variables of a trip header layout. A subclass supplies
 * the views through the constructor and implements the two setters for a ClickHandler and an
 * ABTripsDetailsViewModel.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;

public abstract class TicketHeaderBinding extends ViewDataBinding {
  @Bindable
  protected ClickHandler mClickHandler;

  @Bindable
  protected ABTripsDetailsViewModel mViewModel;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView shareImage;

  /**
   * Arguments are positional and their order differs from the field order. A subclass must pass
   * backImage, shareImage, contentLayout, titleText, cardView, divider, footerLayout and
   * closeImage in exactly that order. _localFieldCount goes straight to ViewDataBinding.
   */
  protected TicketHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImage, ImageView shareImage, LinearLayout contentLayout, TextView titleText,
      CardView cardView, View divider, LinearLayout footerLayout, ImageView closeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.cardView = cardView;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.closeImage = closeImage;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  public abstract void setViewModel(@Nullable ABTripsDetailsViewModel viewModel);
}
