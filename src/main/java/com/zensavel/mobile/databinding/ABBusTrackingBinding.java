/*
 * Holds typed references to the views of R.layout.ab_bus_tracking, so callers reach them without
 * looking up ids themselves. Screens get an instance from inflate, which builds the view tree and
 * hands it to bind, or they call bind directly on a tree that already exists. bind finds each
 * required child once, stops at the first one missing and passes them all to the private
 * constructor. The fields never change after that, and getRoot gives the top LinearLayout to put
 * on screen.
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
 * View binding of R.layout.ab_bus_tracking: holds the views of the layout that the code uses.
 */
public final class ABBusTrackingBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to LinearLayout, so binding a tree whose root
   * is of another class fails with a ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as a plain View, so callers can set listeners and visibility directly but need a cast
   * for anything specific to the real widget class.
   */
  @NonNull
  public final android.view.View backButton;

  @NonNull
  public final android.view.View busServiceInfoLayout;

  @NonNull
  public final android.view.View busTrackLayout;

  /**
   * Every field, TextView or View, is non-null once bind has returned, because bind checks each
   * lookup before building the object.
   */
  @NonNull
  public final android.widget.TextView destinationText;

  @NonNull
  public final android.widget.TextView driverNameText;

  @NonNull
  public final android.widget.TextView driverNumberText;

  @NonNull
  public final android.view.View driverPhoneCard;

  @NonNull
  public final android.widget.TextView durationText;

  @NonNull
  public final android.widget.TextView endTimeText;

  @NonNull
  public final android.view.View internetRetryBtn;

  @NonNull
  public final android.widget.TextView journeyDateText;

  @NonNull
  public final android.view.View mapContainer;

  @NonNull
  public final android.widget.TextView serviceNoText;

  @NonNull
  public final android.widget.TextView sourceText;

  @NonNull
  public final android.widget.TextView startTimeText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.view.View trackErrorLayout;

  @NonNull
  public final android.widget.TextView trackErrorMessage;

  @NonNull
  public final android.view.View trackLastUpdatedAtLayout;

  @NonNull
  public final android.widget.TextView trackLastUpdatedText;

  @NonNull
  public final android.widget.TextView vehicleNumberText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ABBusTrackingBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.view.View backButton,
      @NonNull android.view.View busServiceInfoLayout,
      @NonNull android.view.View busTrackLayout,
      @NonNull android.widget.TextView destinationText,
      @NonNull android.widget.TextView driverNameText,
      @NonNull android.widget.TextView driverNumberText,
      @NonNull android.view.View driverPhoneCard,
      @NonNull android.widget.TextView durationText,
      @NonNull android.widget.TextView endTimeText,
      @NonNull android.view.View internetRetryBtn,
      @NonNull android.widget.TextView journeyDateText,
      @NonNull android.view.View mapContainer,
      @NonNull android.widget.TextView serviceNoText,
      @NonNull android.widget.TextView sourceText,
      @NonNull android.widget.TextView startTimeText,
      @NonNull android.widget.TextView titleText,
      @NonNull android.view.View trackErrorLayout,
      @NonNull android.widget.TextView trackErrorMessage,
      @NonNull android.view.View trackLastUpdatedAtLayout,
      @NonNull android.widget.TextView trackLastUpdatedText,
      @NonNull android.widget.TextView vehicleNumberText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.busServiceInfoLayout = busServiceInfoLayout;
    this.busTrackLayout = busTrackLayout;
    this.destinationText = destinationText;
    this.driverNameText = driverNameText;
    this.driverNumberText = driverNumberText;
    this.driverPhoneCard = driverPhoneCard;
    this.durationText = durationText;
    this.endTimeText = endTimeText;
    this.internetRetryBtn = internetRetryBtn;
    this.journeyDateText = journeyDateText;
    this.mapContainer = mapContainer;
    this.serviceNoText = serviceNoText;
    this.sourceText = sourceText;
    this.startTimeText = startTimeText;
    this.titleText = titleText;
    this.trackErrorLayout = trackErrorLayout;
    this.trackErrorMessage = trackErrorMessage;
    this.trackLastUpdatedAtLayout = trackLastUpdatedAtLayout;
    this.trackLastUpdatedText = trackLastUpdatedText;
    this.vehicleNumberText = vehicleNumberText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a new view.
    return rootView;
  }

  @NonNull
  public static ABBusTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABBusTrackingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so bind gets the layout's own root rather
    // than the parent that an attaching inflate would return; the parent is still used to build
    // layout params.
    View root = inflater.inflate(R.layout.ab_bus_tracking, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ABBusTrackingBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first missing view.
    int id;
    // Breaking out of this labelled block skips the constructor call and drops to the single throw
    // below, so each lookup needs no throw of its own.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the root's descendants, not the root itself. Lookups run in
      // field order, so when several views are missing only the first one is reported.
      android.view.View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.busServiceInfoLayout;
      android.view.View busServiceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (busServiceInfoLayout == null) {
        break missingId;
      }

      id = R.id.busTrackLayout;
      android.view.View busTrackLayout = ViewBindings.findChildViewById(rootView, id);
      if (busTrackLayout == null) {
        break missingId;
      }

      id = R.id.destinationText;
      android.widget.TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.driverNameText;
      android.widget.TextView driverNameText = ViewBindings.findChildViewById(rootView, id);
      if (driverNameText == null) {
        break missingId;
      }

      id = R.id.driverNumberText;
      android.widget.TextView driverNumberText = ViewBindings.findChildViewById(rootView, id);
      if (driverNumberText == null) {
        break missingId;
      }

      id = R.id.driverPhoneCard;
      android.view.View driverPhoneCard = ViewBindings.findChildViewById(rootView, id);
      if (driverPhoneCard == null) {
        break missingId;
      }

      id = R.id.durationText;
      android.widget.TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.endTimeText;
      android.widget.TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.internetRetryBtn;
      android.view.View internetRetryBtn = ViewBindings.findChildViewById(rootView, id);
      if (internetRetryBtn == null) {
        break missingId;
      }

      id = R.id.journeyDateText;
      android.widget.TextView journeyDateText = ViewBindings.findChildViewById(rootView, id);
      if (journeyDateText == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      android.view.View mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.serviceNoText;
      android.widget.TextView serviceNoText = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoText == null) {
        break missingId;
      }

      id = R.id.sourceText;
      android.widget.TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      android.widget.TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trackErrorLayout;
      android.view.View trackErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackErrorLayout == null) {
        break missingId;
      }

      id = R.id.trackErrorMessage;
      android.widget.TextView trackErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (trackErrorMessage == null) {
        break missingId;
      }

      id = R.id.trackLastUpdatedAtLayout;
      android.view.View trackLastUpdatedAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackLastUpdatedAtLayout == null) {
        break missingId;
      }

      id = R.id.trackLastUpdatedText;
      android.widget.TextView trackLastUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (trackLastUpdatedText == null) {
        break missingId;
      }

      id = R.id.vehicleNumberText;
      android.widget.TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a missing view is reported before
      // a wrong root class.
      return new ABBusTrackingBinding((android.widget.LinearLayout) rootView, backButton, busServiceInfoLayout, busTrackLayout, destinationText, driverNameText, driverNumberText, driverPhoneCard, durationText, endTimeText, internetRetryBtn, journeyDateText, mapContainer, serviceNoText, sourceText, startTimeText, titleText, trackErrorLayout, trackErrorMessage, trackLastUpdatedAtLayout, trackLastUpdatedText, vehicleNumberText);
    }
    // getResourceName gives the full name, such as package:id/trackErrorMessage when that view is
    // missing, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
