/*
 * Gives a typed handle on the inflated offers layout, mapping only its root LinearLayout. The
 * constructor tags the root with this binding and queues a rebind. The layout binds no data, so
 * each rebind only clears the dirty flag.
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
 * Data binding of R.layout.fragment_aboffers. It has no variables and no observed fields: its views are
 * only mapped.
 */
public class FragmentAboffersBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No view in the layout is mapped by ID, so only the root fills slot 0.
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout rootView;

  private long mDirtyFlags = -1;

  public FragmentAboffersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The slot count of 1 must exceed every index the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private FragmentAboffersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (android.widget.LinearLayout) bindings[0];
    this.rootView.setTag(null);
    // Lets bind and DataBindingUtil.getBinding find this binding again from the root view.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAboffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_aboffers, root, attachToRoot);
  }

  @NonNull
  public static FragmentAboffersBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the sole flag; requestRebind queues executeBindings.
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
      // Nothing to evaluate, so marking the binding clean is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
