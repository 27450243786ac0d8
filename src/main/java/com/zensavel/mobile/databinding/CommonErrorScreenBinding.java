/*
 * Gives typed access to the views of common_error_screen through plain view binding, with no
 * binding passes. inflate builds the tree and optionally adds it to a parent. bind checks and
 * casts the root. The private constructor looks each child up by id once and keeps it in a public
 * final field. The root must be a LinearLayout, which getRoot returns as is.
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
 * View binding of R.layout.common_error_screen: holds the views of the layout that the code uses.
 */
public final class CommonErrorScreenBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout dateDesignLayout;

  @NonNull
  public final android.widget.ImageView emptyImage;

  @NonNull
  public final android.widget.ImageView errorImageView;

  @NonNull
  public final android.widget.TextView errorMessageText;

  @NonNull
  public final android.widget.TextView errorMessageTextView;

  @NonNull
  public final android.widget.TextView errorMsg;

  @NonNull
  public final android.widget.ImageView failureImageView;

  @NonNull
  public final android.widget.TextView failureMessageTextView;

  @NonNull
  public final android.widget.TextView oopsFailureTitleTextView;

  @NonNull
  public final android.widget.LinearLayout primeFailureLayout;

  @NonNull
  public final android.widget.TextView retryButton;

  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Each lookup searches the whole subtree under rootView and takes the first match, so the ids
   * must be unique in the layout for the right view to be found.
   */
  private CommonErrorScreenBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
    this.dateDesignLayout = rootView.findViewById(R.id.dateDesignLayout);
    this.emptyImage = rootView.findViewById(R.id.emptyImage);
    this.errorImageView = rootView.findViewById(R.id.errorImageView);
    this.errorMessageText = rootView.findViewById(R.id.errorMessageText);
    this.errorMessageTextView = rootView.findViewById(R.id.errorMessageTextView);
    this.errorMsg = rootView.findViewById(R.id.errorMsg);
    this.failureImageView = rootView.findViewById(R.id.failureImageView);
    this.failureMessageTextView = rootView.findViewById(R.id.failureMessageTextView);
    this.oopsFailureTitleTextView = rootView.findViewById(R.id.oopsFailureTitleTextView);
    this.primeFailureLayout = rootView.findViewById(R.id.primeFailureLayout);
    this.retryButton = rootView.findViewById(R.id.retryButton);
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonErrorScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly. The root is added afterwards only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.common_error_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static CommonErrorScreenBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null root is rejected here with a
    // NullPointerException whose message is the argument name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new CommonErrorScreenBinding((android.widget.LinearLayout) rootView);
  }
}
