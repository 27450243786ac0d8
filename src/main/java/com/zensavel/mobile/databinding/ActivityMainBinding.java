/*
 * Binds R.layout.activity_main, whose FrameLayout root holds one included layout. bind finds the
 * include's view by id and wraps it in its own ContentMainBinding. The nested binding, not the raw
 * view, is what callers reach through mainContent.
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
 * View binding of R.layout.activity_main: holds the views of the layout that the code uses.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final ContentMainBinding mainContent;

  private ActivityMainBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull ContentMainBinding mainContent) {
    this.rootView = rootView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's root; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mainContent;
      // The include is found by its id as a plain View, so only its presence is checked here; its
      // own children are resolved by the call below.
      View mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }
      // Any failure inside ContentMainBinding.bind propagates out of this method unchanged, before
      // an ActivityMainBinding is built.
      ContentMainBinding binding_mainContent = ContentMainBinding.bind(mainContent);

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityMainBinding((android.widget.FrameLayout) rootView, binding_mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
