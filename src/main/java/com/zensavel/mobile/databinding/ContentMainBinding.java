/*
 * Binds R.layout.content_main with view binding rather than data binding: there are no dirty flags
 * or rebinding, only a LinearLayout root and two required children looked up by id. inflate builds
 * the tree and hands it to bind, which either returns a fully populated object or throws.
 */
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
 * View binding of R.layout.content_main: holds the views of the layout that the code uses.
 */
public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final android.widget.ImageView overlapMenuImage;

  private ContentMainBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull com.google.android.material.tabs.TabLayout tabLayout,
      @NonNull android.widget.ImageView overlapMenuImage) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.overlapMenuImage = overlapMenuImage;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters. The view is
    // then added by hand only when the caller asks for it.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.overlapMenuImage;
      android.widget.ImageView overlapMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (overlapMenuImage == null) {
        break missingId;
      }

      // Both lookups succeeded. The root is cast to LinearLayout, so a root of a different class
      // throws ClassCastException.
      return new ContentMainBinding((android.widget.LinearLayout) rootView, tabLayout, overlapMenuImage);
    }
    // id still holds the last id tried, so with both children absent the message names tabLayout,
    // the first one checked. getResourceName turns that id into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
