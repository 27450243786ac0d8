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
 * View binding of R.layout.secondary_include: holds the views of the layout that the code uses.
 */
public final class SecondaryIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView boardingPointText;

  @NonNull
  public final android.widget.TextView busTypeText;

  @NonNull
  public final android.view.View confirmationLayout;

  @NonNull
  public final android.widget.TextView destinationText;

  @NonNull
  public final android.widget.TextView failureMessageTextView;

  @NonNull
  public final android.widget.TextView journeyDateText;

  @NonNull
  public final android.widget.TextView messageTextView;

  @NonNull
  public final android.widget.ImageView onwardBusImageView;

  @NonNull
  public final android.widget.TextView onwardDestinationTextView;

  @NonNull
  public final android.widget.TextView onwardSourceTextView;

  @NonNull
  public final android.widget.TextView operatorNameText;

  @NonNull
  public final android.widget.TextView operatorPnrText;

  @NonNull
  public final android.view.View partialBookingLayout;

  @NonNull
  public final android.widget.TextView pnrText;

  @NonNull
  public final android.view.View primeLayout;

  @NonNull
  public final android.widget.TextView primeMessageTextView;

  @NonNull
  public final android.widget.ImageView returnBusImageView;

  @NonNull
  public final android.widget.TextView returnDestinationTextView;

  @NonNull
  public final android.widget.TextView returnRouteTextView;

  @NonNull
  public final android.widget.TextView returnSourceTextView;

  @NonNull
  public final android.widget.TextView savingsTextView;

  @NonNull
  public final android.widget.TextView seatNumbersText;

  @NonNull
  public final android.view.View secondBannerLayout;

  @NonNull
  public final android.view.View serviceNumberLayout;

  @NonNull
  public final android.widget.TextView serviceNumberText;

  @NonNull
  public final android.widget.TextView successEndTextView;

  @NonNull
  public final android.widget.TextView successRouteTextView;

  @NonNull
  public final android.widget.TextView successStartTextView;

  @NonNull
  public final android.widget.TextView totalFareText;

  private SecondaryIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView boardingPointText,
      @NonNull android.widget.TextView busTypeText,
      @NonNull android.view.View confirmationLayout,
      @NonNull android.widget.TextView destinationText,
      @NonNull android.widget.TextView failureMessageTextView,
      @NonNull android.widget.TextView journeyDateText,
      @NonNull android.widget.TextView messageTextView,
      @NonNull android.widget.ImageView onwardBusImageView,
      @NonNull android.widget.TextView onwardDestinationTextView,
      @NonNull android.widget.TextView onwardSourceTextView,
      @NonNull android.widget.TextView operatorNameText,
      @NonNull android.widget.TextView operatorPnrText,
      @NonNull android.view.View partialBookingLayout,
      @NonNull android.widget.TextView pnrText,
      @NonNull android.view.View primeLayout,
      @NonNull android.widget.TextView primeMessageTextView,
      @NonNull android.widget.ImageView returnBusImageView,
      @NonNull android.widget.TextView returnDestinationTextView,
      @NonNull android.widget.TextView returnRouteTextView,
      @NonNull android.widget.TextView returnSourceTextView,
      @NonNull android.widget.TextView savingsTextView,
      @NonNull android.widget.TextView seatNumbersText,
      @NonNull android.view.View secondBannerLayout,
      @NonNull android.view.View serviceNumberLayout,
      @NonNull android.widget.TextView serviceNumberText,
      @NonNull android.widget.TextView successEndTextView,
      @NonNull android.widget.TextView successRouteTextView,
      @NonNull android.widget.TextView successStartTextView,
      @NonNull android.widget.TextView totalFareText) {
    this.rootView = rootView;
    this.boardingPointText = boardingPointText;
    this.busTypeText = busTypeText;
    this.confirmationLayout = confirmationLayout;
    this.destinationText = destinationText;
    this.failureMessageTextView = failureMessageTextView;
    this.journeyDateText = journeyDateText;
    this.messageTextView = messageTextView;
    this.onwardBusImageView = onwardBusImageView;
    this.onwardDestinationTextView = onwardDestinationTextView;
    this.onwardSourceTextView = onwardSourceTextView;
    this.operatorNameText = operatorNameText;
    this.operatorPnrText = operatorPnrText;
    this.partialBookingLayout = partialBookingLayout;
    this.pnrText = pnrText;
    this.primeLayout = primeLayout;
    this.primeMessageTextView = primeMessageTextView;
    this.returnBusImageView = returnBusImageView;
    this.returnDestinationTextView = returnDestinationTextView;
    this.returnRouteTextView = returnRouteTextView;
    this.returnSourceTextView = returnSourceTextView;
    this.savingsTextView = savingsTextView;
    this.seatNumbersText = seatNumbersText;
    this.secondBannerLayout = secondBannerLayout;
    this.serviceNumberLayout = serviceNumberLayout;
    this.serviceNumberText = serviceNumberText;
    this.successEndTextView = successEndTextView;
    this.successRouteTextView = successRouteTextView;
    this.successStartTextView = successStartTextView;
    this.totalFareText = totalFareText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondary_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static SecondaryIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boardingPointText;
      android.widget.TextView boardingPointText = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointText == null) {
        break missingId;
      }

      id = R.id.busTypeText;
      android.widget.TextView busTypeText = ViewBindings.findChildViewById(rootView, id);
      if (busTypeText == null) {
        break missingId;
      }

      id = R.id.confirmationLayout;
      android.view.View confirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLayout == null) {
        break missingId;
      }

      id = R.id.destinationText;
      android.widget.TextView destinationText = ViewBindings.findChildViewById(rootView, id);
      if (destinationText == null) {
        break missingId;
      }

      id = R.id.failureMessageTextView;
      android.widget.TextView failureMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (failureMessageTextView == null) {
        break missingId;
      }

      id = R.id.journeyDateText;
      android.widget.TextView journeyDateText = ViewBindings.findChildViewById(rootView, id);
      if (journeyDateText == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      android.widget.TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.onwardBusImageView;
      android.widget.ImageView onwardBusImageView = ViewBindings.findChildViewById(rootView, id);
      if (onwardBusImageView == null) {
        break missingId;
      }

      id = R.id.onwardDestinationTextView;
      android.widget.TextView onwardDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardDestinationTextView == null) {
        break missingId;
      }

      id = R.id.onwardSourceTextView;
      android.widget.TextView onwardSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (onwardSourceTextView == null) {
        break missingId;
      }

      id = R.id.operatorNameText;
      android.widget.TextView operatorNameText = ViewBindings.findChildViewById(rootView, id);
      if (operatorNameText == null) {
        break missingId;
      }

      id = R.id.operatorPnrText;
      android.widget.TextView operatorPnrText = ViewBindings.findChildViewById(rootView, id);
      if (operatorPnrText == null) {
        break missingId;
      }

      id = R.id.partialBookingLayout;
      android.view.View partialBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (partialBookingLayout == null) {
        break missingId;
      }

      id = R.id.pnrText;
      android.widget.TextView pnrText = ViewBindings.findChildViewById(rootView, id);
      if (pnrText == null) {
        break missingId;
      }

      id = R.id.primeLayout;
      android.view.View primeLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeLayout == null) {
        break missingId;
      }

      id = R.id.primeMessageTextView;
      android.widget.TextView primeMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (primeMessageTextView == null) {
        break missingId;
      }

      id = R.id.returnBusImageView;
      android.widget.ImageView returnBusImageView = ViewBindings.findChildViewById(rootView, id);
      if (returnBusImageView == null) {
        break missingId;
      }

      id = R.id.returnDestinationTextView;
      android.widget.TextView returnDestinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnDestinationTextView == null) {
        break missingId;
      }

      id = R.id.returnRouteTextView;
      android.widget.TextView returnRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnRouteTextView == null) {
        break missingId;
      }

      id = R.id.returnSourceTextView;
      android.widget.TextView returnSourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnSourceTextView == null) {
        break missingId;
      }

      id = R.id.savingsTextView;
      android.widget.TextView savingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (savingsTextView == null) {
        break missingId;
      }

      id = R.id.seatNumbersText;
      android.widget.TextView seatNumbersText = ViewBindings.findChildViewById(rootView, id);
      if (seatNumbersText == null) {
        break missingId;
      }

      id = R.id.secondBannerLayout;
      android.view.View secondBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondBannerLayout == null) {
        break missingId;
      }

      id = R.id.serviceNumberLayout;
      android.view.View serviceNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberLayout == null) {
        break missingId;
      }

      id = R.id.serviceNumberText;
      android.widget.TextView serviceNumberText = ViewBindings.findChildViewById(rootView, id);
      if (serviceNumberText == null) {
        break missingId;
      }

      id = R.id.successEndTextView;
      android.widget.TextView successEndTextView = ViewBindings.findChildViewById(rootView, id);
      if (successEndTextView == null) {
        break missingId;
      }

      id = R.id.successRouteTextView;
      android.widget.TextView successRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (successRouteTextView == null) {
        break missingId;
      }

      id = R.id.successStartTextView;
      android.widget.TextView successStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (successStartTextView == null) {
        break missingId;
      }

      id = R.id.totalFareText;
      android.widget.TextView totalFareText = ViewBindings.findChildViewById(rootView, id);
      if (totalFareText == null) {
        break missingId;
      }

      return new SecondaryIncludeBinding((android.widget.LinearLayout) rootView, boardingPointText, busTypeText, confirmationLayout, destinationText, failureMessageTextView, journeyDateText, messageTextView, onwardBusImageView, onwardDestinationTextView, onwardSourceTextView, operatorNameText, operatorPnrText, partialBookingLayout, pnrText, primeLayout, primeMessageTextView, returnBusImageView, returnDestinationTextView, returnRouteTextView, returnSourceTextView, savingsTextView, seatNumbersText, secondBannerLayout, serviceNumberLayout, serviceNumberText, successEndTextView, successRouteTextView, successStartTextView, totalFareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
