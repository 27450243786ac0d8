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
 * View binding of R.layout.extra_include: holds the views of the layout that the code uses.
 */
public final class ExtraIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View childWarning;

  @NonNull
  public final android.view.View downloadTicketImageView;

  @NonNull
  public final android.widget.TextView numTickets;

  @NonNull
  public final android.view.View ttdLayout;

  @NonNull
  public final android.widget.TextView ttdslotTime;

  private ExtraIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.view.View childWarning,
      @NonNull android.view.View downloadTicketImageView,
      @NonNull android.widget.TextView numTickets,
      @NonNull android.view.View ttdLayout,
      @NonNull android.widget.TextView ttdslotTime) {
    this.rootView = rootView;
    this.childWarning = childWarning;
    this.downloadTicketImageView = downloadTicketImageView;
    this.numTickets = numTickets;
    this.ttdLayout = ttdLayout;
    this.ttdslotTime = ttdslotTime;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.extra_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ExtraIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childWarning;
      android.view.View childWarning = ViewBindings.findChildViewById(rootView, id);
      if (childWarning == null) {
        break missingId;
      }

      id = R.id.downloadTicketImageView;
      android.view.View downloadTicketImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadTicketImageView == null) {
        break missingId;
      }

      id = R.id.numTickets;
      android.widget.TextView numTickets = ViewBindings.findChildViewById(rootView, id);
      if (numTickets == null) {
        break missingId;
      }

      id = R.id.ttdLayout;
      android.view.View ttdLayout = ViewBindings.findChildViewById(rootView, id);
      if (ttdLayout == null) {
        break missingId;
      }

      id = R.id.ttdslotTime;
      android.widget.TextView ttdslotTime = ViewBindings.findChildViewById(rootView, id);
      if (ttdslotTime == null) {
        break missingId;
      }

      return new ExtraIncludeBinding((android.widget.LinearLayout) rootView, childWarning, downloadTicketImageView, numTickets, ttdLayout, ttdslotTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
