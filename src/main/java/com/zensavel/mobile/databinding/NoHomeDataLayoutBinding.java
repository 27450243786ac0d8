package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.no_home_data_layout, the block the home screen shows in place of its
 * options when it has no data. Its root is a LinearLayout.
 */
public final class NoHomeDataLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoHomeDataLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static NoHomeDataLayoutBinding bind(@NonNull View rootView) {
    return new NoHomeDataLayoutBinding((LinearLayout) rootView);
  }
}
