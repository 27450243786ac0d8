/*
 * Shows one nullable String, description, in the row's TextView through the data-binding
 * dirty-flag cycle. setDescription, called directly or through setVariable, stores the value, sets
 * bit 0x1 of mDirtyFlags and calls requestRebind. The scheduled executeBindings takes and clears
 * the flags under the lock and writes the text only when that bit was set. The constructor maps
 * both views and clears their tags, then calls invalidateAll, so the first pass writes the text
 * even when no setter has run.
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
 * Data binding of R.layout.row_descriptionline: shows its one variable, description, in the row's
 * text view.
 */
public class RowDescriptionlineBinding extends ViewDataBinding {
  /**
   * Null, so mapBindings finds views only by the binding tags in the layout, not by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  private final android.widget.TextView descriptionTextView;

  @Nullable
  private String mDescription;

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, the only bit
   * this class uses.
   */
  private long mDirtyFlags = -1;

  public RowDescriptionlineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: index 0 is the root LinearLayout and index 1 is the description TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private RowDescriptionlineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (android.widget.LinearLayout) bindings[0];
    this.rootView.setTag(null);
    this.descriptionTextView = (android.widget.TextView) bindings[1];
    this.descriptionTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static RowDescriptionlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.row_descriptionline, root, attachToRoot);
  }

  @NonNull
  public static RowDescriptionlineBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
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

  public void setDescription(@Nullable String description) {
    this.mDescription = description;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // 18 is "description" in the BR table of DataBinderMapperImpl.
    if (18 == variableId) {
      setDescription((String) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked (the local field count is 0), so only the setter schedules a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared inside the lock, so a setter that runs during the pass sets the bit
      // again and gets its own rebind instead of being lost.
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(descriptionTextView, mDescription);
    }
  }
}
