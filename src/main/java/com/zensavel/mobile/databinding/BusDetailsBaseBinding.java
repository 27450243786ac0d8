/*
 * Declares the data-binding base for a bus ticket details screen, holding final references to its
 * views plus two bindable variables, a ClickHandler and an ABTripsDetailsViewModel named
 * ticketModel. A concrete subclass supplies every view to the protected constructor. The
 * constructor passes the binding component, root and local field count up to ViewDataBinding
 * before storing the views. Callers attach the handler and the model afterwards through the
 * abstract setters; until then both fields are null. Views are exposed as public final fields,
 * readable from outside but fixed after construction.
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
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;

/**
 * Abstract since the two setters and ViewDataBinding's binding methods are not implemented here;
 * only a subclass can be created.
 */
public abstract class BusDetailsBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView bookingIdTextView;

  /**
   * The action entries are CardView instances, while their icons are separate ImageView fields
   * (actionCheckImageView, actionEditImageView), so visibility or click changes may need to target
   * the card rather than the icon.
   */
  @NonNull
  public final CardView actionCheckCardView;

  @NonNull
  public final CardView actionEditCardView;

  @NonNull
  public final ImageView busTypeImageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView busNameTextView;

  @NonNull
  public final TextView busNoTextView;

  @NonNull
  public final TextView busTypeTextView;

  @NonNull
  public final TextView createdByTextView;

  @NonNull
  public final LinearLayout bookingIdLayout;

  @NonNull
  public final RelativeLayout editLayout;

  @NonNull
  public final LinearLayout citySelectLayout;

  @NonNull
  public final TextView dojTextView;

  @NonNull
  public final TextView dojTimeTextView;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final TextView msgTextView;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final LinearLayout passengerLayout;

  @NonNull
  public final TextView passengerNameTextView;

  @NonNull
  public final LinearLayout pnrLayout;

  @NonNull
  public final RelativeLayout ticketLayout;

  @NonNull
  public final RelativeLayout routeLayout;

  @NonNull
  public final LinearLayout quickActionLayout;

  @NonNull
  public final LinearLayout readTicketLayout;

  @NonNull
  public final LinearLayout seenByLayout;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final LinearLayout viewsLayout;

  @NonNull
  public final TextView popupMsgTextView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView routeNameTextView;

  @NonNull
  public final TextView stationNameTextView;

  @NonNull
  public final CardView quickActionCardView;

  @NonNull
  public final CardView actionTransferCardView;

  @NonNull
  public final TextView ticketTextView;

  @NonNull
  public final TextView timingTextView;

  @NonNull
  public final CardView bookingViewCardView;

  @NonNull
  public final LinearLayout arrivalDepartureLayout;

  @NonNull
  public final LinearLayout pnrNoLayout;

  @NonNull
  public final ImageView actionShareImageView;

  @NonNull
  public final ImageView actionEditImageView;

  @NonNull
  public final ImageView actionCheckImageView;

  /**
   * One of the RelativeLayout fields alongside editLayout, ticketLayout and routeLayout; the rest
   * of the containers are LinearLayout or CardView.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView ticketMsgTextView;

  /**
   * Declared as a plain View, so only generic View methods are available without casting to its
   * concrete type.
   */
  @NonNull
  public final View popupView;

  @Bindable
  protected ClickHandler utils;

  /**
   * The model is stored under the name ticketModel, and its setter is setTicketModel, not
   * setViewModel.
   */
  @Bindable
  protected ABTripsDetailsViewModel ticketModel;

  /**
   * No view is looked up or checked here, so every argument must already be the right view from
   * the inflated layout, given in exactly this parameter order.
   */
  protected BusDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backImageView, TextView bookingIdTextView, CardView actionCheckCardView,
      CardView actionEditCardView, ImageView busTypeImageView, ImageView logoImageView,
      TextView busNameTextView, TextView busNoTextView, TextView busTypeTextView,
      TextView createdByTextView, LinearLayout bookingIdLayout, RelativeLayout editLayout,
      LinearLayout citySelectLayout, TextView dojTextView, TextView dojTimeTextView,
      LinearLayout couponLayout, TextView emailTextView, LinearLayout infoLayout,
      LinearLayout msgLayout, TextView msgTextView, LinearLayout noticeLayout,
      LinearLayout passengerLayout, TextView passengerNameTextView, LinearLayout pnrLayout,
      RelativeLayout ticketLayout, RelativeLayout routeLayout, LinearLayout quickActionLayout,
      LinearLayout readTicketLayout, LinearLayout seenByLayout, LinearLayout serviceLayout,
      LinearLayout viewsLayout, TextView popupMsgTextView, LinearLayout buttonLayout,
      TextView routeNameTextView, TextView stationNameTextView, CardView quickActionCardView,
      CardView actionTransferCardView, TextView ticketTextView, TextView timingTextView,
      CardView bookingViewCardView, LinearLayout arrivalDepartureLayout,
      LinearLayout pnrNoLayout, ImageView actionShareImageView, ImageView actionEditImageView,
      ImageView actionCheckImageView, RelativeLayout headerLayout, TextView ticketMsgTextView,
      View popupView) {
    // Java requires this call first; ViewDataBinding uses the local field count to size its
    // tracking of observed fields before any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignments follow the parameter list one to one. Several parameters share a type, for
    // example many TextView and LinearLayout arguments, so a reordered argument still compiles but
    // silently points a field at the wrong view.
    this.backImageView = backImageView;
    this.bookingIdTextView = bookingIdTextView;
    this.actionCheckCardView = actionCheckCardView;
    this.actionEditCardView = actionEditCardView;
    this.busTypeImageView = busTypeImageView;
    this.logoImageView = logoImageView;
    this.busNameTextView = busNameTextView;
    this.busNoTextView = busNoTextView;
    this.busTypeTextView = busTypeTextView;
    this.createdByTextView = createdByTextView;
    this.bookingIdLayout = bookingIdLayout;
    this.editLayout = editLayout;
    this.citySelectLayout = citySelectLayout;
    this.dojTextView = dojTextView;
    this.dojTimeTextView = dojTimeTextView;
    this.couponLayout = couponLayout;
    this.emailTextView = emailTextView;
    this.infoLayout = infoLayout;
    this.msgLayout = msgLayout;
    this.msgTextView = msgTextView;
    this.noticeLayout = noticeLayout;
    this.passengerLayout = passengerLayout;
    this.passengerNameTextView = passengerNameTextView;
    this.pnrLayout = pnrLayout;
    this.ticketLayout = ticketLayout;
    this.routeLayout = routeLayout;
    this.quickActionLayout = quickActionLayout;
    this.readTicketLayout = readTicketLayout;
    this.seenByLayout = seenByLayout;
    this.serviceLayout = serviceLayout;
    this.viewsLayout = viewsLayout;
    this.popupMsgTextView = popupMsgTextView;
    this.buttonLayout = buttonLayout;
    this.routeNameTextView = routeNameTextView;
    this.stationNameTextView = stationNameTextView;
    this.quickActionCardView = quickActionCardView;
    this.actionTransferCardView = actionTransferCardView;
    this.ticketTextView = ticketTextView;
    this.timingTextView = timingTextView;
    this.bookingViewCardView = bookingViewCardView;
    this.arrivalDepartureLayout = arrivalDepartureLayout;
    this.pnrNoLayout = pnrNoLayout;
    this.actionShareImageView = actionShareImageView;
    this.actionEditImageView = actionEditImageView;
    this.actionCheckImageView = actionCheckImageView;
    this.headerLayout = headerLayout;
    this.ticketMsgTextView = ticketMsgTextView;
    this.popupView = popupView;
  }

  /**
   * Accepts null; storing the handler and refreshing bindings are the subclass's job.
   */
  public abstract void setUtils(@Nullable ClickHandler utils);

  /**
   * Accepts null as well; the subclass decides how a null model affects the bound views.
   */
  public abstract void setTicketModel(@Nullable ABTripsDetailsViewModel ticketModel);
}
