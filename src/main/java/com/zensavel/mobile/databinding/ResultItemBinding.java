/*
 * Holds typed references to the views of a list item layout. It also carries two bindable
 * variables that the layout's expressions read: an ABTripsDetailsViewModel and a ClickHandler
 * session. Fields are declared in a different order from the constructor parameters, but each is
 * assigned by name, so field order has no effect. Callers hand in the two variables through the
 * abstract setViewModel and setSession.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;

public abstract class ResultItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * View model read by the layout's expressions; set it with setViewModel.
   */
  @Bindable
  protected com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel viewModel;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final TextView valueTextView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Click handler read by the layout's expressions; set it with setSession.
   */
  @Bindable
  protected ClickHandler session;

  @NonNull
  public final LinearLayout leftLayout;

  /**
   * Callers must follow this parameter order, starting with titleTextView and ending with
   * extraLayout, not the order of the field declarations above.
   */
  protected ResultItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, RelativeLayout headerLayout, LinearLayout leftLayout,
      LinearLayout rightLayout, TextView valueTextView, CardView cardView, ImageView iconImageView,
      LinearLayout topLayout,
      LinearLayout bottomLayout, RelativeLayout footerLayout, LinearLayout extraLayout) {
    // ViewDataBinding records the component, root and observable-field count before any view field
    // is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.headerLayout = headerLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.valueTextView = valueTextView;
    this.cardView = cardView;
    this.iconImageView = iconImageView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
    this.extraLayout = extraLayout;
  }

  public abstract void setViewModel(
      @Nullable com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel viewModel);

  public abstract void setSession(@Nullable ClickHandler session);
}
