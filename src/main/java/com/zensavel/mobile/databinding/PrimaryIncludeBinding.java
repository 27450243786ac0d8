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
 * View binding of R.layout.primary_include: holds the views of the layout that the code uses.
 */
public final class PrimaryIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View actionsLayout;

  @NonNull
  public final android.widget.TextView agentTextView;

  @NonNull
  public final android.widget.LinearLayout attributesLayout;

  @NonNull
  public final android.widget.TextView bookAgainButton;

  @NonNull
  public final android.view.View bottomLayout;

  @NonNull
  public final android.view.View contactLayout;

  @NonNull
  public final android.widget.TextView departureTextView;

  @NonNull
  public final android.widget.TextView destinationTextView;

  @NonNull
  public final android.view.View errorImageView;

  @NonNull
  public final android.view.View errorLayout;

  @NonNull
  public final android.widget.TextView errorMessageTextView;

  @NonNull
  public final android.widget.TextView errorTitleTextView;

  @NonNull
  public final android.view.View failureActionLayout;

  @NonNull
  public final android.view.View failureContainer;

  @NonNull
  public final android.view.View failureLayout;

  @NonNull
  public final android.widget.TextView failureMessageTextView;

  @NonNull
  public final android.view.View failureTitleLayout;

  @NonNull
  public final android.widget.ImageView helpImageView;

  @NonNull
  public final android.widget.TextView helpMessage1TextView;

  @NonNull
  public final android.widget.TextView helpMessage2TextView;

  @NonNull
  public final android.widget.TextView messageTextView;

  @NonNull
  public final android.widget.TextView retryButton;

  @NonNull
  public final android.widget.TextView sourceTextView;

  @NonNull
  public final android.widget.ImageView statusImageView;

  @NonNull
  public final android.view.View successLayout;

  @NonNull
  public final android.widget.TextView transactionNoTextView;

  private PrimaryIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.view.View actionsLayout,
      @NonNull android.widget.TextView agentTextView,
      @NonNull android.widget.LinearLayout attributesLayout,
      @NonNull android.widget.TextView bookAgainButton,
      @NonNull android.view.View bottomLayout,
      @NonNull android.view.View contactLayout,
      @NonNull android.widget.TextView departureTextView,
      @NonNull android.widget.TextView destinationTextView,
      @NonNull android.view.View errorImageView,
      @NonNull android.view.View errorLayout,
      @NonNull android.widget.TextView errorMessageTextView,
      @NonNull android.widget.TextView errorTitleTextView,
      @NonNull android.view.View failureActionLayout,
      @NonNull android.view.View failureContainer,
      @NonNull android.view.View failureLayout,
      @NonNull android.widget.TextView failureMessageTextView,
      @NonNull android.view.View failureTitleLayout,
      @NonNull android.widget.ImageView helpImageView,
      @NonNull android.widget.TextView helpMessage1TextView,
      @NonNull android.widget.TextView helpMessage2TextView,
      @NonNull android.widget.TextView messageTextView,
      @NonNull android.widget.TextView retryButton,
      @NonNull android.widget.TextView sourceTextView,
      @NonNull android.widget.ImageView statusImageView,
      @NonNull android.view.View successLayout,
      @NonNull android.widget.TextView transactionNoTextView) {
    this.rootView = rootView;
    this.actionsLayout = actionsLayout;
    this.agentTextView = agentTextView;
    this.attributesLayout = attributesLayout;
    this.bookAgainButton = bookAgainButton;
    this.bottomLayout = bottomLayout;
    this.contactLayout = contactLayout;
    this.departureTextView = departureTextView;
    this.destinationTextView = destinationTextView;
    this.errorImageView = errorImageView;
    this.errorLayout = errorLayout;
    this.errorMessageTextView = errorMessageTextView;
    this.errorTitleTextView = errorTitleTextView;
    this.failureActionLayout = failureActionLayout;
    this.failureContainer = failureContainer;
    this.failureLayout = failureLayout;
    this.failureMessageTextView = failureMessageTextView;
    this.failureTitleLayout = failureTitleLayout;
    this.helpImageView = helpImageView;
    this.helpMessage1TextView = helpMessage1TextView;
    this.helpMessage2TextView = helpMessage2TextView;
    this.messageTextView = messageTextView;
    this.retryButton = retryButton;
    this.sourceTextView = sourceTextView;
    this.statusImageView = statusImageView;
    this.successLayout = successLayout;
    this.transactionNoTextView = transactionNoTextView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.primary_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static PrimaryIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionsLayout;
      android.view.View actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.agentTextView;
      android.widget.TextView agentTextView = ViewBindings.findChildViewById(rootView, id);
      if (agentTextView == null) {
        break missingId;
      }

      id = R.id.attributesLayout;
      android.widget.LinearLayout attributesLayout = ViewBindings.findChildViewById(rootView, id);
      if (attributesLayout == null) {
        break missingId;
      }

      id = R.id.bookAgainButton;
      android.widget.TextView bookAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (bookAgainButton == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      android.view.View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      android.view.View contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.departureTextView;
      android.widget.TextView departureTextView = ViewBindings.findChildViewById(rootView, id);
      if (departureTextView == null) {
        break missingId;
      }

      id = R.id.destinationTextView;
      android.widget.TextView destinationTextView = ViewBindings.findChildViewById(rootView, id);
      if (destinationTextView == null) {
        break missingId;
      }

      id = R.id.errorImageView;
      android.view.View errorImageView = ViewBindings.findChildViewById(rootView, id);
      if (errorImageView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      android.view.View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorMessageTextView;
      android.widget.TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.errorTitleTextView;
      android.widget.TextView errorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTextView == null) {
        break missingId;
      }

      id = R.id.failureActionLayout;
      android.view.View failureActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureActionLayout == null) {
        break missingId;
      }

      id = R.id.failureContainer;
      android.view.View failureContainer = ViewBindings.findChildViewById(rootView, id);
      if (failureContainer == null) {
        break missingId;
      }

      id = R.id.failureLayout;
      android.view.View failureLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureLayout == null) {
        break missingId;
      }

      id = R.id.failureMessageTextView;
      android.widget.TextView failureMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (failureMessageTextView == null) {
        break missingId;
      }

      id = R.id.failureTitleLayout;
      android.view.View failureTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (failureTitleLayout == null) {
        break missingId;
      }

      id = R.id.helpImageView;
      android.widget.ImageView helpImageView = ViewBindings.findChildViewById(rootView, id);
      if (helpImageView == null) {
        break missingId;
      }

      id = R.id.helpMessage1TextView;
      android.widget.TextView helpMessage1TextView = ViewBindings.findChildViewById(rootView, id);
      if (helpMessage1TextView == null) {
        break missingId;
      }

      id = R.id.helpMessage2TextView;
      android.widget.TextView helpMessage2TextView = ViewBindings.findChildViewById(rootView, id);
      if (helpMessage2TextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      android.widget.TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      android.widget.TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.sourceTextView;
      android.widget.TextView sourceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sourceTextView == null) {
        break missingId;
      }

      id = R.id.statusImageView;
      android.widget.ImageView statusImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusImageView == null) {
        break missingId;
      }

      id = R.id.successLayout;
      android.view.View successLayout = ViewBindings.findChildViewById(rootView, id);
      if (successLayout == null) {
        break missingId;
      }

      id = R.id.transactionNoTextView;
      android.widget.TextView transactionNoTextView = ViewBindings.findChildViewById(rootView, id);
      if (transactionNoTextView == null) {
        break missingId;
      }

      return new PrimaryIncludeBinding((android.widget.LinearLayout) rootView, actionsLayout, agentTextView, attributesLayout, bookAgainButton, bottomLayout, contactLayout, departureTextView, destinationTextView, errorImageView, errorLayout, errorMessageTextView, errorTitleTextView, failureActionLayout, failureContainer, failureLayout, failureMessageTextView, failureTitleLayout, helpImageView, helpMessage1TextView, helpMessage2TextView, messageTextView, retryButton, sourceTextView, statusImageView, successLayout, transactionNoTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
