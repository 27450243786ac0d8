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
 * View binding of R.layout.notice_include: holds the views of the layout that the code uses.
 */
public final class NoticeIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView alternateContactTextView;

  @NonNull
  public final android.view.View animatedLayout;

  @NonNull
  public final android.widget.TextView boardingDateTextView;

  @NonNull
  public final android.widget.TextView boardingDateTimeTextView;

  @NonNull
  public final android.widget.TextView boardingLabelTextView;

  @NonNull
  public final android.widget.TextView boardingLandmarkText;

  @NonNull
  public final android.widget.TextView boardingPointTextView;

  @NonNull
  public final android.widget.TextView boardingTextView;

  @NonNull
  public final android.widget.TextView boardingTimeTextView;

  @NonNull
  public final android.widget.TextView busNumberTextView;

  @NonNull
  public final android.view.View busNumberWrapper;

  @NonNull
  public final android.widget.TextView busStopLandmarkTextView;

  @NonNull
  public final android.widget.TextView busTypeTextView;

  @NonNull
  public final android.widget.TextView contactTextView;

  @NonNull
  public final android.widget.TextView depatureDay;

  @NonNull
  public final android.widget.TextView destinationNameTextView;

  @NonNull
  public final android.widget.TextView destinationTextView;

  @NonNull
  public final android.widget.TextView doDateTextView;

  @NonNull
  public final android.widget.TextView doDayTextView;

  @NonNull
  public final android.widget.TextView dropbusStopLandmarkTextView;

  @NonNull
  public final android.widget.TextView droppingDateText;

  @NonNull
  public final android.widget.TextView droppingDateTextView;

  @NonNull
  public final android.widget.TextView droppingDateTimeTextView;

  @NonNull
  public final android.widget.TextView droppingLabelTextView;

  @NonNull
  public final android.widget.TextView droppingLandmarkText;

  @NonNull
  public final android.widget.TextView droppingLandmarkTextView;

  @NonNull
  public final android.widget.TextView droppingPointTextView;

  @NonNull
  public final android.widget.TextView droppingTextView;

  @NonNull
  public final android.widget.TextView droppingTimeText;

  @NonNull
  public final android.widget.TextView droppingTimeTextView;

  @NonNull
  public final android.widget.TextView fareTextView;

  @NonNull
  public final android.widget.TextView landmarkTextView;

  @NonNull
  public final android.widget.TextView operatorNameTextView;

  @NonNull
  public final android.widget.TextView operatorPnrTextView;

  @NonNull
  public final android.widget.LinearLayout passengerConfirmLayout;

  @NonNull
  public final android.widget.TextView pnrLabelTextView;

  @NonNull
  public final android.widget.TextView pnrTextView;

  @NonNull
  public final android.widget.TextView refSeatTextView;

  @NonNull
  public final android.widget.TextView reservationDateTextView;

  @NonNull
  public final android.widget.TextView seatNumbersTextView;

  @NonNull
  public final android.widget.TextView seatsTextView;

  @NonNull
  public final android.view.View serviceNumberLayout;

  @NonNull
  public final android.widget.TextView serviceNumberTextView;

  @NonNull
  public final android.view.View shareTicketwrapper;

  @NonNull
  public final android.view.View sharewrapper;

  @NonNull
  public final android.widget.TextView sourceNameTextView;

  @NonNull
  public final android.widget.TextView sourceTextView;

  @NonNull
  public final android.widget.TextView ticketIdTextView;

  @NonNull
  public final android.widget.TextView timeDateTextView;

  @NonNull
  public final android.widget.TextView toTextView;

  @NonNull
  public final android.widget.ImageView tripTypeImageView;

  private NoticeIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView alternateContactTextView,
      @NonNull android.view.View animatedLayout,
      @NonNull android.widget.TextView boardingDateTextView,
      @NonNull android.widget.TextView boardingDateTimeTextView,
      @NonNull android.widget.TextView boardingLabelTextView,
      @NonNull android.widget.TextView boardingLandmarkText,
      @NonNull android.widget.TextView boardingPointTextView,
      @NonNull android.widget.TextView boardingTextView,
      @NonNull android.widget.TextView boardingTimeTextView,
      @NonNull android.widget.TextView busNumberTextView,
      @NonNull android.view.View busNumberWrapper,
      @NonNull android.widget.TextView busStopLandmarkTextView,
      @NonNull android.widget.TextView busTypeTextView,
      @NonNull android.widget.TextView contactTextView,
      @NonNull android.widget.TextView depatureDay,
      @NonNull android.widget.TextView destinationNameTextView,
      @NonNull android.widget.TextView destinationTextView,
      @NonNull android.widget.TextView doDateTextView,
      @NonNull android.widget.TextView doDayTextView,
      @NonNull android.widget.TextView dropbusStopLandmarkTextView,
      @NonNull android.widget.TextView droppingDateText,
      @NonNull android.widget.TextView droppingDateTextView,
      @NonNull android.widget.TextView droppingDateTimeTextView,
      @NonNull android.widget.TextView droppingLabelTextView,
      @NonNull android.widget.TextView droppingLandmarkText,
      @NonNull android.widget.TextView droppingLandmarkTextView,
      @NonNull android.widget.TextView droppingPointTextView,
      @NonNull android.widget.TextView droppingTextView,
      @NonNull android.widget.TextView droppingTimeText,
      @NonNull android.widget.TextView droppingTimeTextView,
      @NonNull android.widget.TextView fareTextView,
      @NonNull android.widget.TextView landmarkTextView,
      @NonNull android.widget.TextView operatorNameTextView,
      @NonNull android.widget.TextView operatorPnrTextView,
      @NonNull android.widget.LinearLayout passengerConfirmLayout,
      @NonNull android.widget.TextView pnrLabelTextView,
      @NonNull android.widget.TextView pnrTextView,
      @NonNull android.widget.TextView refSeatTextView,
      @NonNull android.widget.TextView reservationDateTextView,
      @NonNull android.widget.TextView seatNumbersTextView,
      @NonNull android.widget.TextView seatsTextView,
      @NonNull android.view.View serviceNumberLayout,
      @NonNull android.widget.TextView serviceNumberTextView,
      @NonNull android.view.View shareTicketwrapper,
      @NonNull android.view.View sharewrapper,
      @NonNull android.widget.TextView sourceNameTextView,
      @NonNull android.widget.TextView sourceTextView,
      @NonNull android.widget.TextView ticketIdTextView,
      @NonNull android.widget.TextView timeDateTextView,
      @NonNull android.widget.TextView toTextView,
      @NonNull android.widget.ImageView tripTypeImageView) {
    this.rootView = rootView;
    this.alternateContactTextView = alternateContactTextView;
    this.animatedLayout = animatedLayout;
    this.boardingDateTextView = boardingDateTextView;
    this.boardingDateTimeTextView = boardingDateTimeTextView;
    this.boardingLabelTextView = boardingLabelTextView;
    this.boardingLandmarkText = boardingLandmarkText;
    this.boardingPointTextView = boardingPointTextView;
    this.boardingTextView = boardingTextView;
    this.boardingTimeTextView = boardingTimeTextView;
    this.busNumberTextView = busNumberTextView;
    this.busNumberWrapper = busNumberWrapper;
    this.busStopLandmarkTextView = busStopLandmarkTextView;
    this.busTypeTextView = busTypeTextView;
    this.contactTextView = contactTextView;
    this.depatureDay = depatureDay;
    this.destinationNameTextView = destinationNameTextView;
    this.destinationTextView = destinationTextView;
    this.doDateTextView = doDateTextView;
    this.doDayTextView = doDayTextView;
    this.dropbusStopLandmarkTextView = dropbusStopLandmarkTextView;
    this.droppingDateText = droppingDateText;
    this.droppingDateTextView = droppingDateTextView;
    this.droppingDateTimeTextView = droppingDateTimeTextView;
    this.droppingLabelTextView = droppingLabelTextView;
    this.droppingLandmarkText = droppingLandmarkText;
    this.droppingLandmarkTextView = droppingLandmarkTextView;
    this.droppingPointTextView = droppingPointTextView;
    this.droppingTextView = droppingTextView;
    this.droppingTimeText = droppingTimeText;
    this.droppingTimeTextView = droppingTimeTextView;
    this.fareTextView = fareTextView;
    this.landmarkTextView = landmarkTextView;
    this.operatorNameTextView = operatorNameTextView;
    this.operatorPnrTextView = operatorPnrTextView;
    this.passengerConfirmLayout = passengerConfirmLayout;
    this.pnrLabelTextView = pnrLabelTextView;
    this.pnrTextView = pnrTextView;
    this.refSeatTextView = refSeatTextView;
    this.reservationDateTextView = reservationDateTextView;
    this.seatNumbersTextView = seatNumbersTextView;
    this.seatsTextView = seatsTextView;
    this.serviceNumberLayout = serviceNumberLayout;
    this.serviceNumberTextView = serviceNumberTextView;
    this.shareTicketwrapper = shareTicketwrapper;
    this.sharewrapper = sharewrapper;
    this.sourceNameTextView = sourceNameTextView;
    this.sourceTextView = sourceTextView;
    this.ticketIdTextView = ticketIdTextView;
    this.timeDateTextView = timeDateTextView;
    this.toTextView = toTextView;
    this.tripTypeImageView = tripTypeImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.notice_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static NoticeIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alternateContactTextView;
      android.widget.TextView alternateContactTextView = ViewBindings.findChildViewById(rootView, id);
      if (alternateContactTextView == null) {
        break missingId;
      }

      id = R.id.animatedLayout;
      android.view.View animatedLayout = ViewBindings.findChildViewById(rootView, id);
      if (animatedLayout == null) {
        break missingId;
      }

      id = R.id.boardingDateTextView;
      android.widget.TextView boardingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateTextView == null) {
        break missingId;
      }

      id = R.id.boardingDateTimeTextView;
      android.widget.TextView boardingDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.boardingLabelTextView;
      android.widget.TextView boardingLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingLabelTextView == null) {
        break missingId;
      }

      id = R.id.boardingLandmarkText;
      android.widget.TextView boardingLandmarkText = ViewBindings.findChildViewById(rootView, id);
      if (boardingLandmarkText == null) {
        break missingId;
      }

      id = R.id.boardingPointTextView;
      android.widget.TextView boardingPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointTextView == null) {
        break missingId;
      }

      id = R.id.boardingTextView;
      android.widget.TextView boardingTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTextView == null) {
        break missingId;
      }

      id = R.id.boardingTimeTextView;
      android.widget.TextView boardingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (boardingTimeTextView == null) {
        break missingId;
      }

      id = R.id.busNumberTextView;
      android.widget.TextView busNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (busNumberTextView == null) {
        break missingId;
      }

      id = R.id.busNumberWrapper;
      android.view.View busNumberWrapper = ViewBindings.findChildViewById(rootView, id);
      if (busNumberWrapper == null) {
        break missingId;
      }

      id = R.id.busStopLandmarkTextView;
      android.widget.TextView busStopLandmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (busStopLandmarkTextView == null) {
        break missingId;
      }

      id = R.id.busTypeTextView;
      android.widget.TextView busTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTypeTextView == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      android.widget.TextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.depatureDay;
      android.widget.TextView depatureDay = ViewBindings.findChildViewById(rootView, id);
      if (depatureDay == null) {
        break missingId;
      }

      id = R.id.destinationNameTextView;
      android.widget.TextView destinationNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationNameTextView == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      android.widget.TextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.doDateTextView;
      android.widget.TextView doDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (doDateTextView == null) {
        break missingId;
      }

      id = R.id.doDayTextView;
      android.widget.TextView doDayTextView = ViewBindings.findChildViewById(rootView, id);
      if (doDayTextView == null) {
        break missingId;
      }

      id = R.id.dropbusStopLandmarkTextView;
      android.widget.TextView dropbusStopLandmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (dropbusStopLandmarkTextView == null) {
        break missingId;
      }

      id = R.id.droppingDateText;
      android.widget.TextView droppingDateText = ViewBindings.findChildViewById(rootView, id);
      if (droppingDateText == null) {
        break missingId;
      }

      id = R.id.droppingDateTextView;
      android.widget.TextView droppingDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingDateTextView == null) {
        break missingId;
      }

      id = R.id.droppingDateTimeTextView;
      android.widget.TextView droppingDateTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.droppingLabelTextView;
      android.widget.TextView droppingLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingLabelTextView == null) {
        break missingId;
      }

      id = R.id.droppingLandmarkText;
      android.widget.TextView droppingLandmarkText = ViewBindings.findChildViewById(rootView, id);
      if (droppingLandmarkText == null) {
        break missingId;
      }

      id = R.id.droppingLandmarkTextView;
      android.widget.TextView droppingLandmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingLandmarkTextView == null) {
        break missingId;
      }

      id = R.id.droppingPointTextView;
      android.widget.TextView droppingPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointTextView == null) {
        break missingId;
      }

      id = R.id.droppingTextView;
      android.widget.TextView droppingTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingTextView == null) {
        break missingId;
      }

      id = R.id.droppingTimeText;
      android.widget.TextView droppingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (droppingTimeText == null) {
        break missingId;
      }

      id = R.id.droppingTimeTextView;
      android.widget.TextView droppingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (droppingTimeTextView == null) {
        break missingId;
      }

      id = R.id.fareTextView;
      android.widget.TextView fareTextView = ViewBindings.findChildViewById(rootView, id);
      if (fareTextView == null) {
        break missingId;
      }

      id = R.id.landmarkTextView;
      android.widget.TextView landmarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (landmarkTextView == null) {
        break missingId;
      }

      id = R.id.operatorNameTextView;
      android.widget.TextView operatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorNameTextView == null) {
        break missingId;
      }

      id = R.id.operatorPnrTextView;
      android.widget.TextView operatorPnrTextView = ViewBindings.findChildViewById(rootView, id);
      if (operatorPnrTextView == null) {
        break missingId;
      }

      id = R.id.passengerConfirmLayout;
      android.widget.LinearLayout passengerConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerConfirmLayout == null) {
        break missingId;
      }

      id = R.id.pnrLabelTextView;
      android.widget.TextView pnrLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (pnrLabelTextView == null) {
        break missingId;
      }

      id = R.id.pnrTextView;
      android.widget.TextView pnrTextView = ViewBindings.findChildViewById(rootView, id);
      if (pnrTextView == null) {
        break missingId;
      }

      id = R.id.refSeatTextView;
      android.widget.TextView refSeatTextView = ViewBindings.findChildViewById(rootView, id);
      if (refSeatTextView == null) {
        break missingId;
      }

      id = R.id.reservationDateTextView;
      android.widget.TextView reservationDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (reservationDateTextView == null) {
        break missingId;
      }

      id = R.id.seatNumbersTextView;
      android.widget.TextView seatNumbersTextView = ViewBindings.findChildViewById(rootView, id);
      if (seatNumbersTextView == null) {
        break missingId;
      }

      id = R.id.seatsTextView;
      android.widget.TextView seatsTextView = ViewBindings.findChildViewById(rootView, id);
      if (seatsTextView == null) {
        break missingId;
      }

      id = R.id.serviceNumberLayout;
      android.view.View serviceNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberLayout == null) {
        break missingId;
      }

      id = R.id.serviceNumberTextView;
      android.widget.TextView serviceNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberTextView == null) {
        break missingId;
      }

      id = R.id.shareTicketwrapper;
      android.view.View shareTicketwrapper = ViewBindings.findChildViewById(rootView, id);
      if (shareTicketwrapper == null) {
        break missingId;
      }

      id = R.id.sharewrapper;
      android.view.View sharewrapper = ViewBindings.findChildViewById(rootView, id);
      if (sharewrapper == null) {
        break missingId;
      }

      id = R.id.sourceNameTextView;
      android.widget.TextView sourceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceNameTextView == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      android.widget.TextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.ticketIdTextView;
      android.widget.TextView ticketIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (ticketIdTextView == null) {
        break missingId;
      }

      id = R.id.timeDateTextView;
      android.widget.TextView timeDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeDateTextView == null) {
        break missingId;
      }

      id = R.id.toTextView;
      android.widget.TextView toTextView = ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      id = R.id.tripTypeImageView;
      android.widget.ImageView tripTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (tripTypeImageView == null) {
        break missingId;
      }

      return new NoticeIncludeBinding((android.widget.LinearLayout) rootView, alternateContactTextView, animatedLayout, boardingDateTextView, boardingDateTimeTextView, boardingLabelTextView, boardingLandmarkText, boardingPointTextView, boardingTextView, boardingTimeTextView, busNumberTextView, busNumberWrapper, busStopLandmarkTextView, busTypeTextView, contactTextView, depatureDay, destinationNameTextView, destinationTextView, doDateTextView, doDayTextView, dropbusStopLandmarkTextView, droppingDateText, droppingDateTextView, droppingDateTimeTextView, droppingLabelTextView, droppingLandmarkText, droppingLandmarkTextView, droppingPointTextView, droppingTextView, droppingTimeText, droppingTimeTextView, fareTextView, landmarkTextView, operatorNameTextView, operatorPnrTextView, passengerConfirmLayout, pnrLabelTextView, pnrTextView, refSeatTextView, reservationDateTextView, seatNumbersTextView, seatsTextView, serviceNumberLayout, serviceNumberTextView, shareTicketwrapper, sharewrapper, sourceNameTextView, sourceTextView, ticketIdTextView, timeDateTextView, toTextView, tripTypeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
