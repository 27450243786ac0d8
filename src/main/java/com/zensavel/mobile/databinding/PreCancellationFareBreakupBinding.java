/*
 * Maps the trip-details ticket layout's views into the fields of BusDetailsBaseBinding. A static
 * table pairs 48 view ids with slots 1 to 48. Construction walks the inflated tree once into a
 * 49-slot array, with the root in slot 0, and hands each slot to the base constructor in slot
 * order, cast to the widget type that parameter expects. setUtils and setTicketModel store their
 * value, set a dirty bit and request a rebind. executeBindings writes nothing to the views and
 * only clears the flags, so the two values are kept for code that reads the base fields.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of R.layout.pre_cancellation_fare_breakup, the ticket block of the trip details screen: maps the layout's views by id onto BusDetailsBaseBinding's fields.
 */
public class PreCancellationFareBreakupBinding extends BusDetailsBaseBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each entry maps a view id to a slot. Slot numbers must match the bindings[i] indexes passed
    // to super below and stay below the 49 given to mapBindings; otherwise a view lands in the
    // wrong field, or a cast or array access throws.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backImageView, 1);
    sViewsWithIds.put(R.id.bookingIdTextView, 2);
    sViewsWithIds.put(R.id.actionCheckCardView, 3);
    sViewsWithIds.put(R.id.actionEditCardView, 4);
    sViewsWithIds.put(R.id.busTypeImageView, 5);
    sViewsWithIds.put(R.id.logoImageView, 6);
    sViewsWithIds.put(R.id.busNameTextView, 7);
    sViewsWithIds.put(R.id.busNoTextView, 8);
    sViewsWithIds.put(R.id.busTypeTextView, 9);
    sViewsWithIds.put(R.id.createdByTextView, 10);
    sViewsWithIds.put(R.id.bookingIdLayout, 11);
    sViewsWithIds.put(R.id.editLayout, 12);
    sViewsWithIds.put(R.id.citySelectLayout, 13);
    sViewsWithIds.put(R.id.dojTextView, 14);
    sViewsWithIds.put(R.id.dojTimeTextView, 15);
    sViewsWithIds.put(R.id.couponLayout, 16);
    sViewsWithIds.put(R.id.emailTextView, 17);
    sViewsWithIds.put(R.id.infoLayout, 18);
    sViewsWithIds.put(R.id.msgLayout, 19);
    sViewsWithIds.put(R.id.msgTextView, 20);
    sViewsWithIds.put(R.id.noticeLayout, 21);
    sViewsWithIds.put(R.id.passengerLayout, 22);
    sViewsWithIds.put(R.id.passengerNameTextView, 23);
    sViewsWithIds.put(R.id.pnrLayout, 24);
    sViewsWithIds.put(R.id.ticketLayout, 25);
    sViewsWithIds.put(R.id.routeLayout, 26);
    sViewsWithIds.put(R.id.quickActionLayout, 27);
    sViewsWithIds.put(R.id.readTicketLayout, 28);
    sViewsWithIds.put(R.id.seenByLayout, 29);
    sViewsWithIds.put(R.id.serviceLayout, 30);
    sViewsWithIds.put(R.id.viewsLayout, 31);
    sViewsWithIds.put(R.id.popupMsgTextView, 32);
    sViewsWithIds.put(R.id.buttonLayout, 33);
    sViewsWithIds.put(R.id.routeNameTextView, 34);
    sViewsWithIds.put(R.id.stationNameTextView, 35);
    sViewsWithIds.put(R.id.quickActionCardView, 36);
    sViewsWithIds.put(R.id.actionTransferCardView, 37);
    sViewsWithIds.put(R.id.ticketTextView, 38);
    sViewsWithIds.put(R.id.timingTextView, 39);
    sViewsWithIds.put(R.id.bookingViewCardView, 40);
    sViewsWithIds.put(R.id.arrivalDepartureLayout, 41);
    sViewsWithIds.put(R.id.pnrNoLayout, 42);
    sViewsWithIds.put(R.id.actionShareImageView, 43);
    sViewsWithIds.put(R.id.actionEditImageView, 44);
    sViewsWithIds.put(R.id.actionCheckImageView, 45);
    sViewsWithIds.put(R.id.headerLayout, 46);
    sViewsWithIds.put(R.id.ticketMsgTextView, 47);
    sViewsWithIds.put(R.id.popupView, 48);
  }

  /**
   * -1 sets every bit, so hasPendingBindings is true before the first pass.
   */
  private long mDirtyFlags = -1;

  public PreCancellationFareBreakupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 49 slots are the root in slot 0 plus the 48 ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, null, sViewsWithIds));
  }

  private PreCancellationFareBreakupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields are used. Each cast must match the view's actual class; for example, slot
    // 12 (editLayout) has to inflate as a RelativeLayout, or a ClassCastException is thrown here.
    // The order of the casts follows the base constructor's parameter order.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (TextView) bindings[2],
        (CardView) bindings[3],
        (CardView) bindings[4],
        (ImageView) bindings[5],
        (ImageView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (TextView) bindings[9],
        (TextView) bindings[10],
        (LinearLayout) bindings[11],
        (RelativeLayout) bindings[12],
        (LinearLayout) bindings[13],
        (TextView) bindings[14],
        (TextView) bindings[15],
        (LinearLayout) bindings[16],
        (TextView) bindings[17],
        (LinearLayout) bindings[18],
        (LinearLayout) bindings[19],
        (TextView) bindings[20],
        (LinearLayout) bindings[21],
        (LinearLayout) bindings[22],
        (TextView) bindings[23],
        (LinearLayout) bindings[24],
        (RelativeLayout) bindings[25],
        (RelativeLayout) bindings[26],
        (LinearLayout) bindings[27],
        (LinearLayout) bindings[28],
        (LinearLayout) bindings[29],
        (LinearLayout) bindings[30],
        (LinearLayout) bindings[31],
        (TextView) bindings[32],
        (LinearLayout) bindings[33],
        (TextView) bindings[34],
        (TextView) bindings[35],
        (CardView) bindings[36],
        (CardView) bindings[37],
        (TextView) bindings[38],
        (TextView) bindings[39],
        (CardView) bindings[40],
        (LinearLayout) bindings[41],
        (LinearLayout) bindings[42],
        (ImageView) bindings[43],
        (ImageView) bindings[44],
        (ImageView) bindings[45],
        (RelativeLayout) bindings[46],
        (TextView) bindings[47],
        (View) bindings[48]);
    ((View) bindings[0]).setTag(null);

    // Registers this binding on the root so DataBindingUtil.getBinding(root) returns it; the
    // root's own tag was cleared just before.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setUtils(@Nullable ClickHandler value) {
    this.utils = value;
    synchronized (this) {
      // Both setters share 0x2. The bit only keeps hasPendingBindings true until the next
      // executeBindings, and that pass reads neither value.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setTicketModel(@Nullable ABTripsDetailsViewModel value) {
    this.ticketModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning instead of OR-ing replaces any pending 0x2 with 0x1; either value still counts
      // as pending.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is handled, so utils and ticketModel can be set only through their typed
    // setters, never through a generic setVariable call.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the same lock as the setters means a bit set after this point stays until the
    // next pass.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
