/*
 * Gives typed access to the six child views of R.layout.activity_feedback and its LinearLayout
 * root. inflate builds the tree, attaches it to a parent only when asked, and then calls bind.
 * bind looks up each child by id and constructs the binding only when every lookup succeeds. A
 * single absent view turns the whole call into an exception, so holders of an instance can rely on
 * every field being set.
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
 * View binding of R.layout.activity_feedback: holds the views of the layout that the code uses.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.GridView gridView;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.TextView ratingText;

  @NonNull
  public final android.widget.TextView submitButton;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Reached only from bind after all six lookups have returned non-null views.
   */
  private ActivityFeedbackBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView errorText,
      @NonNull android.widget.GridView gridView,
      @NonNull android.widget.RatingBar ratingBar,
      @NonNull android.widget.TextView ratingText,
      @NonNull android.widget.TextView submitButton,
      @NonNull androidx.appcompat.widget.Toolbar toolbar) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.gridView = gridView;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always passed as false, so inflate returns the layout root itself. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each step sets id before looking it up, so on a break id names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.errorText;
      android.widget.TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.gridView;
      android.widget.GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      android.widget.RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingText;
      android.widget.TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      // Looked up as a TextView, so a view of that class or any subclass, such as Button, passes
      // the type check.
      android.widget.TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // children were found.
      return new ActivityFeedbackBinding((android.widget.LinearLayout) rootView, errorText, gridView, ratingBar, ratingText, submitButton, toolbar);
    }
    // Example: if errorText and gridView are found but ratingBar is not, id is still
    // R.id.ratingBar, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
