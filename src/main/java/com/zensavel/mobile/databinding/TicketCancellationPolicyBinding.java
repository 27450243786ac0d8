/*
 * Holds a click handler, a trip view model and a Boolean flag set by the three setters; a rebind
 * updates no view and only resets the dirty state that hasPendingBindings reports.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;

/**
 * Binding of R.layout.ticket_cancellation_policy, the cancellation policy, included by the trip details screen
 * (TicketCancellationBindingImpl). The layout binds no expression: the variables are kept for the
 * screen that reads them.
 */
public class TicketCancellationPolicyBinding extends ViewDataBinding {
  @Nullable
  protected ClickHandler mClickHandler;
  @Nullable
  protected ABTripsDetailsViewModel mViewModel;
  @Nullable
  protected Boolean mFlag;

  /**
   * Starts with all bits set (-1); the constructor's invalidateAll narrows it to 0x1, so a rebind
   * is reported as pending until executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1;

  public TicketCancellationPolicyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Only one slot, the root, is mapped, and the returned array is dropped because the class
    // keeps no view fields.
    mapBindings(bindingComponent, root, 1, null, null);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    this.mClickHandler = clickHandler;
  }

  public void setViewModel(@Nullable ABTripsDetailsViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  /**
   * Stores the value only: no dirty bit is set and no rebind is requested, since executeBindings
   * reads none of the variables.
   */
  public void setFlag(@Nullable Boolean flag) {
    this.mFlag = flag;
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
    // Returns false for every id, so these variables cannot be set by id and the typed setters are
    // needed instead.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
