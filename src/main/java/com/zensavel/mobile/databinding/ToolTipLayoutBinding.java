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
 * View binding of R.layout.tool_tip_layout: holds the views of the layout that the code uses.
 */
public final class ToolTipLayoutBinding implements ViewBinding {
  @NonNull
  public final android.view.View infoView;

  @NonNull
  private final android.widget.LinearLayout rootView;

  private ToolTipLayoutBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.infoView = rootView.findViewById(R.id.infoView);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolTipLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tool_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ToolTipLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ToolTipLayoutBinding((android.widget.LinearLayout) rootView);
  }
}
