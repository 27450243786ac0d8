/*
 * Maps eight id-tagged views of the tracking card onto the superclass fields and, on each rebind,
 * points the card's click listener at the current click handler. Both setters store their value,
 * set bit 0x2 and request a rebind, so the listener changes only when executeBindings runs. No
 * data is observed, so only the setters and invalidateAll mark the binding dirty.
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
 * Binding of R.layout.trip_details_bus_tracking, the bus tracking card of the trip details screen: maps the layout's views by id onto TicketHeaderBinding's fields.
 */
public class TripDetailsBusTrackingBinding extends TicketHeaderBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 8 must match the order of the casts in the constructor; slot 0 is the root, which
    // is why mapBindings is given 9.
    sViewsWithIds.put(R.id.backImage, 1);
    sViewsWithIds.put(R.id.shareImage, 2);
    sViewsWithIds.put(R.id.contentLayout, 3);
    sViewsWithIds.put(R.id.titleText, 4);
    sViewsWithIds.put(R.id.cardView, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.footerLayout, 7);
    sViewsWithIds.put(R.id.closeImage, 8);
  }

  private long mDirtyFlags = -1;

  public TripDetailsBusTrackingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private TripDetailsBusTrackingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed local fields: nothing here registers a LiveData or an observable, so
    // onFieldChange never has a field to react to.
    super(bindingComponent, root, 0,
        (ImageView) bindings[1],
        (ImageView) bindings[2],
        (LinearLayout) bindings[3],
        (TextView) bindings[4],
        (CardView) bindings[5],
        (View) bindings[6],
        (LinearLayout) bindings[7],
        (ImageView) bindings[8]);
    ((View) bindings[0]).setTag(null);

    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setClickHandler(@Nullable ClickHandler value) {
    this.mClickHandler = value;
    synchronized (this) {
      // Any change of handler marks the binding dirty, so the card's listener is replaced at the
      // next rebind rather than at once.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ABTripsDetailsViewModel value) {
    this.mViewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before the handler is read, so a setter called during this pass
      // marks the binding dirty again.
      mDirtyFlags = 0;
    }
    final ClickHandler handler = mClickHandler;
    // A null handler leaves the card with a null listener and removes any earlier one; otherwise
    // each click is forwarded to the handler's onClick along with the clicked card.
    cardView.setOnClickListener(handler == null ? null : handler::onClick);
  }
}
