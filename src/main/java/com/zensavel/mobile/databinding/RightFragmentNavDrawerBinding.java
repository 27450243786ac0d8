package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * View binding of R.layout.right_fragment_nav_drawer: holds the views of the layout that the code uses.
 */
public final class RightFragmentNavDrawerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  private RightFragmentNavDrawerBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RightFragmentNavDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightFragmentNavDrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.right_fragment_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static RightFragmentNavDrawerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RightFragmentNavDrawerBinding((android.widget.LinearLayout) rootView);
  }
}
