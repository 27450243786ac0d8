/*
 * Holds typed references to the web_activity root and its four child views, each looked up once by
 * id. Both inflate overloads end in bind, so every instance is built there, and callers reach the
 * views through the public final fields.
 */
package com.jalrono.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalrono.sdk.R;

/**
 * View binding of layout web_activity: the top bar (back button, page title) and the frame that
 * holds the WebViewFragment.
 */
public final class WebActivityBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts the given view to LinearLayout, so the layout's root
   * must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final LinearLayout exitTopBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final FrameLayout webViewFragment;

  private WebActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull LinearLayout exitTopBar, @NonNull TextView pageTitle,
      @NonNull FrameLayout webViewFragment) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.exitTopBar = exitTopBar;
    this.pageTitle = pageTitle;
    this.webViewFragment = webViewFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params, and the
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.web_activity, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebActivityBinding bind(@NonNull View rootView) {
    return new WebActivityBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.backBtn),
        rootView.findViewById(R.id.exitTopBar),
        rootView.findViewById(R.id.pageTitle),
        rootView.findViewById(R.id.webViewFragment));
  }
}
