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
 * View binding of R.layout.header_include: holds the views of the layout that the code uses.
 */
public final class HeaderIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View arrowView;

  @NonNull
  public final android.view.View backImageView;

  @NonNull
  public final android.view.View headerActionView;

  @NonNull
  public final android.view.View headerContainer;

  @NonNull
  public final android.view.View headerContentLayout;

  @NonNull
  public final android.view.View headerLayout;

  @NonNull
  public final android.view.View headerOptionView;

  @NonNull
  public final android.view.View infoContainer;

  @NonNull
  public final android.view.View rewardPointsContainer;

  @NonNull
  public final android.widget.TextView titleTextView;

  @NonNull
  public final android.widget.TextView toolbarTitleTextView;

  private HeaderIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.view.View arrowView,
      @NonNull android.view.View backImageView,
      @NonNull android.view.View headerActionView,
      @NonNull android.view.View headerContainer,
      @NonNull android.view.View headerContentLayout,
      @NonNull android.view.View headerLayout,
      @NonNull android.view.View headerOptionView,
      @NonNull android.view.View infoContainer,
      @NonNull android.view.View rewardPointsContainer,
      @NonNull android.widget.TextView titleTextView,
      @NonNull android.widget.TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.arrowView = arrowView;
    this.backImageView = backImageView;
    this.headerActionView = headerActionView;
    this.headerContainer = headerContainer;
    this.headerContentLayout = headerContentLayout;
    this.headerLayout = headerLayout;
    this.headerOptionView = headerOptionView;
    this.infoContainer = infoContainer;
    this.rewardPointsContainer = rewardPointsContainer;
    this.titleTextView = titleTextView;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static HeaderIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowView;
      android.view.View arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.backImageView;
      android.view.View backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.headerActionView;
      android.view.View headerActionView = ViewBindings.findChildViewById(rootView, id);
      if (headerActionView == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      android.view.View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerContentLayout;
      android.view.View headerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerContentLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      android.view.View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.headerOptionView;
      android.view.View headerOptionView = ViewBindings.findChildViewById(rootView, id);
      if (headerOptionView == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      android.view.View infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.rewardPointsContainer;
      android.view.View rewardPointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardPointsContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      android.widget.TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      android.widget.TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      return new HeaderIncludeBinding((android.widget.LinearLayout) rootView, arrowView, backImageView, headerActionView, headerContainer, headerContentLayout, headerLayout, headerOptionView, infoContainer, rewardPointsContainer, titleTextView, toolbarTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
