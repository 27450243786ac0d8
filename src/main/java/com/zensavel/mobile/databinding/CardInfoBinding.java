/*
 * Holds typed references to the views of the card_info layout, plus two bindable variables that
 * the layout's expressions read: the saved card type and a click listener. The static inflate
 * methods inflate that layout through the data binding library and return a concrete subclass of
 * this abstract class. That subclass's constructor passes each view in here by position. Callers
 * supply the card type through setSavedCardType after inflating. The view fields are final and
 * keep the same views for the life of the binding.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.app.abhibus.R;

public abstract class CardInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView cardIconImageView;

  @Bindable
  protected ABSavedCardType mSavedCardType;

  @NonNull
  public final TextView numberTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView expiryTextView;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * _localFieldCount is the number of observable local fields that ViewDataBinding tracks. Each
   * view argument is stored in the field of the same name, so callers must pass the views in
   * exactly this order.
   */
  protected CardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, ImageView cardIconImageView, TextView numberTextView,
      TextView nameTextView, Button removeButton, ImageView statusImageView,
      LinearLayout contentLayout, LinearLayout actionLayout, TextView expiryTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.cardIconImageView = cardIconImageView;
    this.numberTextView = numberTextView;
    this.nameTextView = nameTextView;
    this.removeButton = removeButton;
    this.statusImageView = statusImageView;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.expiryTextView = expiryTextView;
  }

  public abstract void setSavedCardType(@Nullable ABSavedCardType savedCardType);

  @NonNull
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true, the inflated root is added to parent. When parent is null, no
    // layout params come from it.
    return ViewDataBinding.<CardInfoBinding>inflateInternal(inflater, R.layout.card_info, parent, attachToParent, component);
  }
}
