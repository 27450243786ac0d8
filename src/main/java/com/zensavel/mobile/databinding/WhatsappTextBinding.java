/*
 * Binds an inflated layout to typed fields: two image views, a text container and three
 * ABCustomTextView texts. bind looks up the six children by id in the order they are declared. It
 * returns a binding only when all six are found. The first absent one ends the search with a
 * NullPointerException carrying its resource name. The root must be a LinearLayout, and getRoot
 * returns it.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class WhatsappTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView whatsappDrawableImageView;

  @NonNull
  public final ImageView whatsappImageView;

  @NonNull
  public final LinearLayout whatsappMainTextLayout;

  @NonNull
  public final ABCustomTextView whatsappSubTextView;

  @NonNull
  public final ABCustomTextView whatsappTitleTextView;

  /**
   * Second title view, bound from its own id whatsappTitleTextView2 and distinct from
   * whatsappTitleTextView.
   */
  @NonNull
  public final ABCustomTextView whatsappTitleTextView2;

  private WhatsappTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView whatsappDrawableImageView, @NonNull ImageView whatsappImageView,
      @NonNull LinearLayout whatsappMainTextLayout, @NonNull ABCustomTextView whatsappSubTextView,
      @NonNull ABCustomTextView whatsappTitleTextView, @NonNull ABCustomTextView whatsappTitleTextView2) {
    this.rootView = rootView;
    this.whatsappDrawableImageView = whatsappDrawableImageView;
    this.whatsappImageView = whatsappImageView;
    this.whatsappMainTextLayout = whatsappMainTextLayout;
    this.whatsappSubTextView = whatsappSubTextView;
    this.whatsappTitleTextView = whatsappTitleTextView;
    this.whatsappTitleTextView2 = whatsappTitleTextView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappTextBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on failure it is the id that was not found.
    int id;
    // A break anywhere in this block goes straight to the throw. Only the return inside exits
    // normally.
    missingId: {
      id = R.id.whatsappDrawableImageView;
      ImageView whatsappDrawableImageView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappDrawableImageView == null) {
        break missingId;
      }

      id = R.id.whatsappImageView;
      ImageView whatsappImageView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappImageView == null) {
        break missingId;
      }

      id = R.id.whatsappMainTextLayout;
      LinearLayout whatsappMainTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsappMainTextLayout == null) {
        break missingId;
      }

      id = R.id.whatsappSubTextView;
      ABCustomTextView whatsappSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappSubTextView == null) {
        break missingId;
      }

      id = R.id.whatsappTitleTextView;
      ABCustomTextView whatsappTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTitleTextView == null) {
        break missingId;
      }

      id = R.id.whatsappTitleTextView2;
      ABCustomTextView whatsappTitleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTitleTextView2 == null) {
        break missingId;
      }

      // Reached after all six lookups found a view. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new WhatsappTextBinding((LinearLayout) rootView, whatsappDrawableImageView,
          whatsappImageView, whatsappMainTextLayout, whatsappSubTextView, whatsappTitleTextView,
          whatsappTitleTextView2);
    }
    // getResourceName gives the package:type/entry form of the failing id. If
    // whatsappTitleTextView2 were missing, the message would end in id/whatsappTitleTextView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
