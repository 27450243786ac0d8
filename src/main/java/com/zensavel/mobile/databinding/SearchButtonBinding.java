/*
 * Binds a button layout to typed fields for its CardView and ABCustomTextView under a LinearLayout
 * root. bind checks both ids in turn and throws a NullPointerException naming the first one
 * missing. PassengerListBinding uses it for its included button.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class SearchButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView mainButtonTextView;

  @NonNull
  public final CardView searchButton;

  private SearchButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView mainButtonTextView, @NonNull CardView searchButton) {
    this.rootView = rootView;
    this.mainButtonTextView = mainButtonTextView;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchButtonBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the throw below can name the missing view.
    int id;
    missingId: {
      id = R.id.mainButtonTextView;
      ABCustomTextView mainButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainButtonTextView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      CardView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException.
      return new SearchButtonBinding((LinearLayout) rootView, mainButtonTextView, searchButton);
    }
    // Reached only after a break; turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
