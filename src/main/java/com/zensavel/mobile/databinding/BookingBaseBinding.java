/*
 * Declares the data-binding base for a booking layout, holding final references to the layout's
 * views plus two bindable variables, a ClickHandler and a BookingViewModel. A concrete subclass
 * passes every view to the protected constructor. The constructor forwards the binding component,
 * root view and local field count to ViewDataBinding, then stores each view exactly once. The
 * variables are set later through the abstract setters, and both stay null until then. The view
 * fields are public and final, so other code can read them but cannot reassign them.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.circularImage.CircularImageView;
import com.zensavel.mobile.viewmodels.BookingViewModel;

/**
 * Abstract because the variable setters and ViewDataBinding's own abstract binding methods are
 * left unimplemented, so only a subclass can be instantiated.
 */
public abstract class BookingBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout amountLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ABCustomTextView amountTextView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final LinearLayout datesLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ABCustomTextView busNameTextView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ABCustomTextView originTextView;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final ABCustomTextView passengerTextView;

  @NonNull
  public final ABCustomTextView phoneTextView;

  @NonNull
  public final ABCustomTextView pickupTextView;

  @NonNull
  public final ABCustomTextView remarksTextView;

  @NonNull
  public final ABCustomTextView seatCountTextView;

  @NonNull
  public final ABCustomTextView seatsTextView;

  @NonNull
  public final ABCustomTextView sourceTextView;

  @NonNull
  public final ABCustomTextView statusTextView;

  @NonNull
  public final ABCustomTextView stopsTextView;

  @NonNull
  public final ABCustomTextView subjectTextView;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final ABCustomTextView timeTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Typed as CircularImageView rather than ImageView, so code that needs that class's own methods
   * can use the field without a cast.
   */
  @NonNull
  public final CircularImageView profileImageView;

  @NonNull
  public final ABCustomTextView destinationTextView;

  @NonNull
  public final ABCustomTextView dateTextView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final LinearLayout subLayout;

  @NonNull
  public final LinearLayout timeLayout;

  /**
   * Stored as its own field, independent of the root view passed to the super constructor; nothing
   * here checks that the two refer to the same view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final LinearLayout seatLayout;

  @NonNull
  public final ImageView topImageView;

  @NonNull
  public final ImageView callImageView;

  @NonNull
  public final LinearLayout buttonLayout;

  @Bindable
  protected ClickHandler utils;

  /**
   * Like utils, this stays null until setViewModel is called, so binding expressions that read it
   * must tolerate null.
   */
  @Bindable
  protected BookingViewModel viewModel;

  /**
   * Each argument is stored as-is; no view is looked up or validated here, so correctness depends
   * entirely on the order in which the subclass passes the views.
   */
  protected BookingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, LinearLayout amountLayout, LinearLayout bottomLayout,
      LinearLayout contentLayout, ABCustomTextView amountTextView, ImageView arrowImageView,
      ImageView checkImageView, LinearLayout datesLayout, LinearLayout detailsLayout,
      ABCustomTextView busNameTextView, LinearLayout infoLayout, LinearLayout middleLayout,
      LinearLayout nameLayout, ABCustomTextView originTextView, LinearLayout profileLayout,
      ABCustomTextView passengerTextView, ABCustomTextView phoneTextView,
      ABCustomTextView pickupTextView, ABCustomTextView remarksTextView,
      ABCustomTextView seatCountTextView, ABCustomTextView seatsTextView,
      ABCustomTextView sourceTextView, ABCustomTextView statusTextView,
      ABCustomTextView stopsTextView, ABCustomTextView subjectTextView,
      ABCustomTextView subtitleTextView, ABCustomTextView timeTextView,
      ABCustomTextView titleTextView, ImageView closeImageView, LinearLayout progressLayout,
      CircularImageView profileImageView, ABCustomTextView destinationTextView,
      ABCustomTextView dateTextView, LinearLayout statusLayout, LinearLayout subLayout,
      LinearLayout timeLayout, RelativeLayout rootLayout, ImageView iconImageView,
      LinearLayout topLayout, ImageView shareImageView, LinearLayout seatLayout,
      ImageView topImageView, ImageView callImageView, LinearLayout buttonLayout) {
    // Must come first, and hands the local field count to ViewDataBinding, which sizes its
    // tracking of observable fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain positional assignments. Swapping two same-typed arguments, for example
    // amountLayout and bottomLayout (both LinearLayout), still compiles but wires each field to
    // the other view. Keep this order aligned with the parameter list.
    this.actionLayout = actionLayout;
    this.amountLayout = amountLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.amountTextView = amountTextView;
    this.arrowImageView = arrowImageView;
    this.checkImageView = checkImageView;
    this.datesLayout = datesLayout;
    this.detailsLayout = detailsLayout;
    this.busNameTextView = busNameTextView;
    this.infoLayout = infoLayout;
    this.middleLayout = middleLayout;
    this.nameLayout = nameLayout;
    this.originTextView = originTextView;
    this.profileLayout = profileLayout;
    this.passengerTextView = passengerTextView;
    this.phoneTextView = phoneTextView;
    this.pickupTextView = pickupTextView;
    this.remarksTextView = remarksTextView;
    this.seatCountTextView = seatCountTextView;
    this.seatsTextView = seatsTextView;
    this.sourceTextView = sourceTextView;
    this.statusTextView = statusTextView;
    this.stopsTextView = stopsTextView;
    this.subjectTextView = subjectTextView;
    this.subtitleTextView = subtitleTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.closeImageView = closeImageView;
    this.progressLayout = progressLayout;
    this.profileImageView = profileImageView;
    this.destinationTextView = destinationTextView;
    this.dateTextView = dateTextView;
    this.statusLayout = statusLayout;
    this.subLayout = subLayout;
    this.timeLayout = timeLayout;
    this.rootLayout = rootLayout;
    this.iconImageView = iconImageView;
    this.topLayout = topLayout;
    this.shareImageView = shareImageView;
    this.seatLayout = seatLayout;
    this.topImageView = topImageView;
    this.callImageView = callImageView;
    this.buttonLayout = buttonLayout;
  }

  /**
   * Accepts null, which leaves the handler unset; the storing and any refresh are up to the
   * subclass.
   */
  public abstract void setUtils(@Nullable ClickHandler utils);

  /**
   * Accepts null as well; binding the view model to the views happens in the subclass, not here.
   */
  public abstract void setViewModel(@Nullable BookingViewModel viewModel);
}
