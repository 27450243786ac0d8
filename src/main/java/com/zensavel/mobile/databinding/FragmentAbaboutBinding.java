/*
 * Maps the about screen's root LinearLayout and six ID'd views into typed fields: three texts, the
 * toolbar, a version text and a view with ID home. Nothing is bound to data. Construction tags the
 * root and schedules a rebind, which only clears the dirty flag.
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
 * Data binding of R.layout.fragment_ababout. It has no variables and no observed fields: its views are
 * only mapped.
 */
public class FragmentAbaboutBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each ID gets the slot the private constructor reads it from, descriptionText 1 through home
    // 6, with slot 0 kept for the root. A new view needs an entry here, a larger count below and a
    // cast at the same index.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.descriptionText, 1);
    sViewsWithIds.put(R.id.headingText, 2);
    sViewsWithIds.put(R.id.subheadingText, 3);
    sViewsWithIds.put(R.id.toolbar, 4);
    sViewsWithIds.put(R.id.versionText, 5);
    sViewsWithIds.put(R.id.home, 6);
  }

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView descriptionText;

  @NonNull
  public final android.widget.TextView headingText;

  @NonNull
  public final android.widget.TextView subheadingText;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView versionText;

  @NonNull
  public final android.view.View home;

  private long mDirtyFlags = -1;

  public FragmentAbaboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private FragmentAbaboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (android.widget.LinearLayout) bindings[0];
    // Clears the binding tag the layout gave the root, which mapping has already read.
    this.rootView.setTag(null);
    this.descriptionText = (android.widget.TextView) bindings[1];
    this.headingText = (android.widget.TextView) bindings[2];
    this.subheadingText = (android.widget.TextView) bindings[3];
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[4];
    this.versionText = (android.widget.TextView) bindings[5];
    this.home = (android.view.View) bindings[6];
    // Lets bind and DataBindingUtil.getBinding return this instance for the root view.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAbaboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_ababout, root, attachToRoot);
  }

  @NonNull
  public static FragmentAbaboutBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0 is the only flag; requestRebind schedules executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first scheduled rebind has run.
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
      // There are no expressions, so a rebind just marks the binding clean.
      mDirtyFlags = 0;
    }
  }
}
