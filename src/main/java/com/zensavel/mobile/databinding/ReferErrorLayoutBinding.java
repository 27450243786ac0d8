/*
 * Holds references to the error block's root and three of its children. bind looks each child up
 * once by id and stores it in a final field, and getRoot returns the view that was passed in.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.abhibus.R;

/** View binding of R.layout.refer_error_layout (the referral page's error block, included as errorLayout). */
public final class ReferErrorLayoutBinding implements ViewBinding {
  @NonNull private final View rootView;
  /** The block itself (the include's root). */
  @NonNull public final View errorRoot;
  @NonNull public final TextView errorMessage;
  @NonNull public final TextView retryButton;
  @NonNull public final ImageView errorImage;

  private ReferErrorLayoutBinding(@NonNull View rootView, @NonNull TextView errorMessage,
      @NonNull TextView retryButton, @NonNull ImageView errorImage) {
    this.rootView = rootView;
    // errorRoot and rootView hold the same view object.
    this.errorRoot = rootView;
    this.errorMessage = errorMessage;
    this.retryButton = retryButton;
    this.errorImage = errorImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferErrorLayoutBinding bind(@NonNull View rootView) {
    // The ids are searched only inside rootView's subtree, so rootView must be the block's own
    // root and not the page around it. Each result is cast to the TextView or ImageView the
    // constructor expects.
    return new ReferErrorLayoutBinding(rootView, rootView.findViewById(R.id.errorMessage),
        rootView.findViewById(R.id.retryButton), rootView.findViewById(R.id.errorImage));
  }
}
