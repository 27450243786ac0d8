/*
 * Maps the journey date picker bottom sheet's root into a binding that DataBindingUtil can create,
 * bind or look up later. The constructor fills one slot with the root, clears the root's tag,
 * registers the binding on it and marks it dirty. The only state is one dirty bit: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Data binding of R.layout.include_journey_date_picker_bottomsheet. It has no variables and no observed fields: its views are
 * only mapped.
 */
public class IncludeJourneyDatePickerBottomsheetBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // With no id table, nothing below the root is looked up; the root alone takes slot 0.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * -1 reports a pending binding until the first pass runs.
   */
  private long mDirtyFlags = -1;

  public IncludeJourneyDatePickerBottomsheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private IncludeJourneyDatePickerBottomsheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (android.widget.LinearLayout) bindings[0];
    // The mapped root's tag is cleared, and setRootTag then attaches this binding to the root for
    // lookups from the view.
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static IncludeJourneyDatePickerBottomsheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.include_journey_date_picker_bottomsheet, root, attachToRoot);
  }

  @NonNull
  public static IncludeJourneyDatePickerBottomsheetBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only dirty bit this binding uses.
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
    // No variable id is accepted, so every call returns false.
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
