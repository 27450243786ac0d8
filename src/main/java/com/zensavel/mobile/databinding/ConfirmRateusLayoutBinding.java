/*
 * Maps the six views of R.layout.confirm_rateus_layput that carry ids into public fields, so the
 * screen can read and change them directly. Each of the two settable variables marks its own dirty
 * bit and schedules a rebind. executeBindings only resets the flags, so binding itself touches no
 * view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;
import com.zensavel.mobile.generated.callback.OnClickListener;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel;

/**
 * Data binding of R.layout.confirm_rateus_layput, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * none of its views to the click handler the screen sets.
 */
public class ConfirmRateusLayoutBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.view.View balanceContainer;

  @NonNull
  public final android.view.View balanceLayout;

  @NonNull
  public final android.view.View containerLayout;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.TextView ratingErrorTextView;

  @NonNull
  public final android.view.View ratingLayout;

  @Nullable
  private ClickHandler mClickHandler;

  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ConfirmRateusLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 7 slots: index 0 is the root, and indices 1 to 6 come from the id table in the
    // static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ConfirmRateusLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each index must match the value put for that id in sViewsWithIds, or a field would be cast
    // from the wrong view.
    this.balanceContainer = (android.view.View) bindings[1];
    this.balanceLayout = (android.view.View) bindings[2];
    this.containerLayout = (android.view.View) bindings[3];
    this.ratingBar = (android.widget.RatingBar) bindings[4];
    this.ratingErrorTextView = (android.widget.TextView) bindings[5];
    this.ratingLayout = (android.view.View) bindings[6];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // invalidateAll replaces the initial -1 with 0x4, so the first pass sees exactly the
    // full-rebind bit.
    invalidateAll();
  }

  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    mClickHandler = clickHandler;
    synchronized (this) {
      // The OR keeps bits that are already pending. Setting both variables before a frame leaves
      // 0x3 (plus 0x4 on the first pass) for a single executeBindings run.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable BookingConfirmationViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Returning false means no variable id is recognized here, so values have to go through the
    // typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and zeroed under the lock. A setter running meanwhile therefore marks
      // a fresh bit for the next pass instead of having it lost.
      mDirtyFlags = 0;
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.balanceContainer, 1);
    sViewsWithIds.put(R.id.balanceLayout, 2);
    sViewsWithIds.put(R.id.containerLayout, 3);
    sViewsWithIds.put(R.id.ratingBar, 4);
    sViewsWithIds.put(R.id.ratingErrorTextView, 5);
    sViewsWithIds.put(R.id.ratingLayout, 6);
  }
}
