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
 * View binding of R.layout.footer_include: holds the views of the layout that the code uses.
 */
public final class FooterIncludeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText emailEditText;

  @NonNull
  public final android.widget.TextView emailInput;

  @NonNull
  public final android.view.View emailRow;

  @NonNull
  public final android.widget.TextView emailTextView;

  @NonNull
  public final android.widget.EditText mobileEditText;

  @NonNull
  public final android.widget.TextView phoneInput;

  @NonNull
  public final android.widget.TextView phoneTextView;

  @NonNull
  public final android.view.View resendButton;

  @NonNull
  public final android.view.View shareButtonsLayout;

  @NonNull
  public final android.view.View shareContainer;

  @NonNull
  public final android.view.View shareDetailsLayout;

  @NonNull
  public final android.widget.TextView shareMessageTextView;

  @NonNull
  public final android.widget.ImageView whatsAppImageView;

  private FooterIncludeBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.EditText emailEditText,
      @NonNull android.widget.TextView emailInput,
      @NonNull android.view.View emailRow,
      @NonNull android.widget.TextView emailTextView,
      @NonNull android.widget.EditText mobileEditText,
      @NonNull android.widget.TextView phoneInput,
      @NonNull android.widget.TextView phoneTextView,
      @NonNull android.view.View resendButton,
      @NonNull android.view.View shareButtonsLayout,
      @NonNull android.view.View shareContainer,
      @NonNull android.view.View shareDetailsLayout,
      @NonNull android.widget.TextView shareMessageTextView,
      @NonNull android.widget.ImageView whatsAppImageView) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInput = emailInput;
    this.emailRow = emailRow;
    this.emailTextView = emailTextView;
    this.mobileEditText = mobileEditText;
    this.phoneInput = phoneInput;
    this.phoneTextView = phoneTextView;
    this.resendButton = resendButton;
    this.shareButtonsLayout = shareButtonsLayout;
    this.shareContainer = shareContainer;
    this.shareDetailsLayout = shareDetailsLayout;
    this.shareMessageTextView = shareMessageTextView;
    this.whatsAppImageView = whatsAppImageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in turn; a missing one ends in an exception naming its id.
   */
  @NonNull
  public static FooterIncludeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emailEditText;
      android.widget.EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInput;
      android.widget.TextView emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailRow;
      android.view.View emailRow = ViewBindings.findChildViewById(rootView, id);
      if (emailRow == null) {
        break missingId;
      }

      id = R.id.emailTextView;
      android.widget.TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }

      id = R.id.mobileEditText;
      android.widget.EditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      android.widget.TextView phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      android.widget.TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      id = R.id.resendButton;
      android.view.View resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.shareButtonsLayout;
      android.view.View shareButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonsLayout == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      android.view.View shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.shareDetailsLayout;
      android.view.View shareDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareDetailsLayout == null) {
        break missingId;
      }

      id = R.id.shareMessageTextView;
      android.widget.TextView shareMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageTextView == null) {
        break missingId;
      }

      id = R.id.whatsAppImageView;
      android.widget.ImageView whatsAppImageView = ViewBindings.findChildViewById(rootView, id);
      if (whatsAppImageView == null) {
        break missingId;
      }

      return new FooterIncludeBinding((android.widget.LinearLayout) rootView, emailEditText, emailInput, emailRow, emailTextView, mobileEditText, phoneInput, phoneTextView, resendButton, shareButtonsLayout, shareContainer, shareDetailsLayout, shareMessageTextView, whatsAppImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
