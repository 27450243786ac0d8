/*
 * Turns an inflated hire-bus booking details layout, whose root must be a LinearLayout, into typed
 * view references. The static bind method looks up each required child by id in a fixed order. It
 * binds the nested include through IncludeHirebusBookingDetailsBinding, then hands everything to
 * the private constructor. If any lookup returns null, it leaves the labeled block and throws a
 * NullPointerException naming the id it was seeking. Since the constructor is private, instances
 * here come from bind, and getRoot returns the same root view that bind received.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionLayout;
import com.app.abhibus.R;

/**
 * Implements ViewBinding, which requires getRoot; the fields are final and set once by the private
 * constructor.
 */
public final class HirebusBookingDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView amtUpdateTextView;

  @NonNull
  public final ABCustomTextView bookingDetailsTitleTextView;

  @NonNull
  public final ABCustomTextView busStartsTextView;

  @NonNull
  public final ABCustomTextView busTravelTextView;

  @NonNull
  public final ABCustomTextView contactTextView;

  @NonNull
  public final ABCustomTextView distanceFromPickTextView;

  @NonNull
  public final ABCustomTextView emailTextView;

  @NonNull
  public final ABCustomTextView hireBusTypeTextView;

  /**
   * Holds a child binding object, not a View; its views are reached through this field's own
   * members.
   */
  @NonNull
  public final IncludeHirebusBookingDetailsBinding includeHirebusBookingDetails;

  @NonNull
  public final ABCustomTextView mobileTextView;

  @NonNull
  public final ABCustomTextView nameTextView;

  @NonNull
  public final ExpansionLayout onwardOrReturnExpansionLayout;

  @NonNull
  public final LinearLayout paymentDetailsDynamic;

  @NonNull
  public final ABCustomTextView paymentDetailsTitleTextView;

  @NonNull
  public final CardView primaryDetailsCardView;

  @NonNull
  public final LinearLayout primaryTravellerLayout;

  @NonNull
  public final ABCustomTextView seaterTextView;

  /**
   * Private and unchecked: it trusts bind to have resolved every view and the include binding
   * before calling it.
   */
  private HirebusBookingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView amtUpdateTextView,
      @NonNull ABCustomTextView bookingDetailsTitleTextView,
      @NonNull ABCustomTextView busStartsTextView, @NonNull ABCustomTextView busTravelTextView,
      @NonNull ABCustomTextView contactTextView,
      @NonNull ABCustomTextView distanceFromPickTextView,
      @NonNull ABCustomTextView emailTextView, @NonNull ABCustomTextView hireBusTypeTextView,
      @NonNull IncludeHirebusBookingDetailsBinding includeHirebusBookingDetails,
      @NonNull ABCustomTextView mobileTextView, @NonNull ABCustomTextView nameTextView,
      @NonNull ExpansionLayout onwardOrReturnExpansionLayout,
      @NonNull LinearLayout paymentDetailsDynamic,
      @NonNull ABCustomTextView paymentDetailsTitleTextView,
      @NonNull CardView primaryDetailsCardView, @NonNull LinearLayout primaryTravellerLayout,
      @NonNull ABCustomTextView seaterTextView) {
    this.rootView = rootView;
    this.amtUpdateTextView = amtUpdateTextView;
    this.bookingDetailsTitleTextView = bookingDetailsTitleTextView;
    this.busStartsTextView = busStartsTextView;
    this.busTravelTextView = busTravelTextView;
    this.contactTextView = contactTextView;
    this.distanceFromPickTextView = distanceFromPickTextView;
    this.emailTextView = emailTextView;
    this.hireBusTypeTextView = hireBusTypeTextView;
    this.includeHirebusBookingDetails = includeHirebusBookingDetails;
    this.mobileTextView = mobileTextView;
    this.nameTextView = nameTextView;
    this.onwardOrReturnExpansionLayout = onwardOrReturnExpansionLayout;
    this.paymentDetailsDynamic = paymentDetailsDynamic;
    this.paymentDetailsTitleTextView = paymentDetailsTitleTextView;
    this.primaryDetailsCardView = primaryDetailsCardView;
    this.primaryTravellerLayout = primaryTravellerLayout;
    this.seaterTextView = seaterTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view bind was given, cast to LinearLayout, so it is the same object passed in.
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayout containing every required id among its
   * descendants, otherwise this throws either the NullPointerException below or a
   * ClassCastException at the final cast.
   */
  @NonNull
  public static HirebusBookingDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Any break exits to the code after this block. The block's last statement returns, so
    // reaching the throw always means some lookup came back null.
    missingId: {
      id = R.id.amtUpdateTextView;
      // findChildViewById searches the root's descendants but not the root itself, so a match on
      // the root's own id would not count.
      ABCustomTextView amtUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (amtUpdateTextView == null) {
        break missingId;
      }

      id = R.id.bookingDetailsTitleTextView;
      ABCustomTextView bookingDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bookingDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.busStartsTextView;
      ABCustomTextView busStartsTextView = ViewBindings.findChildViewById(rootView, id);
      if (busStartsTextView == null) {
        break missingId;
      }

      id = R.id.busTravelTextView;
      ABCustomTextView busTravelTextView = ViewBindings.findChildViewById(rootView, id);
      if (busTravelTextView == null) {
        break missingId;
      }

      id = R.id.contactTextView;
      ABCustomTextView contactTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactTextView == null) {
        break missingId;
      }

      id = R.id.distanceFromPickTextView;
      ABCustomTextView distanceFromPickTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceFromPickTextView == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      ABCustomTextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.hireBusTypeTextView;
      ABCustomTextView hireBusTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (hireBusTypeTextView == null) {
        break missingId;
      }

      // The include is first found as a plain View by its snake_case resource id, then handed to
      // the child binding.
      id = R.id.include_hirebus_booking_details;
      View includeHirebusBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeHirebusBookingDetails == null) {
        break missingId;
      }
      // The included view must itself contain everything IncludeHirebusBookingDetailsBinding requires. A
      // failure inside that bind throws from there, and the lookups after this one never run.
      IncludeHirebusBookingDetailsBinding binding_includeHirebusBookingDetails = IncludeHirebusBookingDetailsBinding.bind(includeHirebusBookingDetails);

      id = R.id.mobileTextView;
      ABCustomTextView mobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (mobileTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      ABCustomTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.onwardOrReturnExpansionLayout;
      ExpansionLayout onwardOrReturnExpansionLayout = ViewBindings.findChildViewById(rootView, id);
      if (onwardOrReturnExpansionLayout == null) {
        break missingId;
      }

      id = R.id.paymentDetailsDynamic;
      LinearLayout paymentDetailsDynamic = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsDynamic == null) {
        break missingId;
      }

      id = R.id.paymentDetailsTitleTextView;
      ABCustomTextView paymentDetailsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsTitleTextView == null) {
        break missingId;
      }

      id = R.id.primaryDetailsCardView;
      CardView primaryDetailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (primaryDetailsCardView == null) {
        break missingId;
      }

      id = R.id.primaryTravellerLayout;
      LinearLayout primaryTravellerLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryTravellerLayout == null) {
        break missingId;
      }

      id = R.id.seaterTextView;
      ABCustomTextView seaterTextView = ViewBindings.findChildViewById(rootView, id);
      if (seaterTextView == null) {
        break missingId;
      }

      // The cast is the last step, so a root that is not a LinearLayout fails with
      // ClassCastException only after all lookups have succeeded.
      return new HirebusBookingDetailsBinding((LinearLayout) rootView, amtUpdateTextView,
          bookingDetailsTitleTextView, busStartsTextView, busTravelTextView, contactTextView,
          distanceFromPickTextView, emailTextView, hireBusTypeTextView,
          binding_includeHirebusBookingDetails, mobileTextView, nameTextView,
          onwardOrReturnExpansionLayout, paymentDetailsDynamic, paymentDetailsTitleTextView,
          primaryDetailsCardView, primaryTravellerLayout, seaterTextView);
    }
    // Example: if nameTextView is absent, id is still R.id.nameTextView when the break happens,
    // and getResourceName returns it in package:type/entry form, ending in id/nameTextView.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for the missing view, so callers catching a specific resource
    // exception will not catch this.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
