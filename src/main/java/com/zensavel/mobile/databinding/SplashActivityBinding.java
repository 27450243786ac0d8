/*
 * Inflates or wraps the splash layout and exposes its root LinearLayout and its splashImage view,
 * throwing at bind time when the image view is missing.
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
 * View binding of R.layout.splash_activity: holds the views of the layout that the code uses.
 */
public final class SplashActivityBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView splashImage;

  private SplashActivityBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.ImageView splashImage) {
    this.rootView = rootView;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout params; attachToParent true
    // needs a non-null parent, which gets the view below.
    View root = inflater.inflate(R.layout.splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static SplashActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.splashImage;
      android.widget.ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        // Leaves the labeled block before the return and reaches the throw below, with id still
        // holding the missing view's id.
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new SplashActivityBinding((android.widget.LinearLayout) rootView, splashImage);
    }
    // getResourceName returns the package:type/entry form, so the message names the absent view
    // fully.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
