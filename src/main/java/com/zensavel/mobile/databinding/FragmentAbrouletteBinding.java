/*
 * Maps the roulette layout's root LinearLayout, a WebView, a view with ID home and a toolbar into
 * typed fields. No data is bound. Construction tags the root and schedules a rebind that only
 * clears the dirty flag, so anything shown in these views is set from outside this class.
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
 * Data binding of R.layout.fragment_abroulette. It has no variables and no observed fields: its views are
 * only mapped.
 */
public class FragmentAbrouletteBinding extends ViewDataBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers match the casts in the private constructor: webView 1, home 2, toolbar 3, with
    // 0 for the root. A new view needs an entry, a cast and a larger count.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.home, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
  }

  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.webkit.WebView webView;

  @NonNull
  public final android.view.View home;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  private long mDirtyFlags = -1;

  public FragmentAbrouletteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus three mapped IDs.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private FragmentAbrouletteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootView = (android.widget.LinearLayout) bindings[0];
    // Removes the binding tag the root carried for mapping, now that it has been read.
    this.rootView.setTag(null);
    this.webView = (android.webkit.WebView) bindings[1];
    this.home = (android.view.View) bindings[2];
    this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[3];
    // Stores this binding on the root so bind can return it later.
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static FragmentAbrouletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_abroulette, root, attachToRoot);
  }

  @NonNull
  public static FragmentAbrouletteBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Single flag bit; requestRebind schedules executeBindings.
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
      // There are no expressions here, so this is the whole rebind.
      mDirtyFlags = 0;
    }
  }
}
