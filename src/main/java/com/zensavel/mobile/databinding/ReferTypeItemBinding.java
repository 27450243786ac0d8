/*
 * View binding for a refer-type list item. bind looks up three required children under the given
 * root and wraps them, together with the root cast to LinearLayout. If any child is missing, bind
 * throws a NullPointerException that names the missing view's resource id.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class ReferTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView countTextView;

  @NonNull
  public final View lineView;

  @NonNull
  public final ABCustomTextView referTypeTextView;

  /**
   * Private, so bind is the only way to create this binding, and it passes only non-null views.
   */
  private ReferTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ABCustomTextView countTextView,
      @NonNull View lineView, @NonNull ABCustomTextView referTypeTextView) {
    this.rootView = rootView;
    this.countTextView = countTextView;
    this.lineView = lineView;
    this.referTypeTextView = referTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in the order countTextview, lineView, referTypeTextView, and the first one
   * that fails stops the search; a root that is not a LinearLayout makes the cast throw
   * ClassCastException.
   */
  @NonNull
  public static ReferTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id it was
    // looking for. For example, if lineView is missing, id is R.id.lineView and the exception
    // names that resource.
    missingId: {
      id = R.id.countTextview;
      ABCustomTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.referTypeTextView;
      ABCustomTextView referTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (referTypeTextView == null) {
        break missingId;
      }

      return new ReferTypeItemBinding((LinearLayout) rootView, countTextView, lineView,
          referTypeTextView);
    }
    // Only reached after a break, so id identifies the missing view; getResourceName turns it into
    // a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
