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
 * View binding of R.layout.balance_include: holds the views of the layout that the code uses.
 */
public final class BalanceIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View balanceContainer;

  @NonNull
  public final android.view.View balanceLayout;

  @NonNull
  public final android.view.View containerLayout;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.TextView ratingErrorTextView;

  @NonNull
  public final android.view.View ratingLayout;

  private BalanceIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.view.View balanceContainer,
      @NonNull android.view.View balanceLayout,
      @NonNull android.view.View containerLayout,
      @NonNull android.widget.RatingBar ratingBar,
      @NonNull android.widget.TextView ratingErrorTextView,
      @NonNull android.view.View ratingLayout) {
    this.rootView = rootView;
    this.balanceContainer = balanceContainer;
    this.balanceLayout = balanceLayout;
    this.containerLayout = containerLayout;
    this.ratingBar = ratingBar;
    this.ratingErrorTextView = ratingErrorTextView;
    this.ratingLayout = ratingLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalanceIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.balance_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static BalanceIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balanceContainer;
      android.view.View balanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.balanceLayout;
      android.view.View balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      android.view.View containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      android.widget.RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingErrorTextView;
      android.widget.TextView ratingErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (ratingErrorTextView == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      android.view.View ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      return new BalanceIncludeBinding((android.widget.LinearLayout) rootView, balanceContainer, balanceLayout, containerLayout, ratingBar, ratingErrorTextView, ratingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
