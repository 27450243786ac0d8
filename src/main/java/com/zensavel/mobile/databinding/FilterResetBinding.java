/*
 * Gives typed access to a layout whose root is a LinearLayout with a required reset TextView.
 * bind() looks that TextView up by ID, uses the root itself as the container, and calls the
 * private constructor; if the TextView is absent it throws NullPointerException naming the missing
 * resource. moreButton is resolved separately in the constructor with findViewById on the root,
 * outside bind()'s check.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Final with a private constructor, so bind() is the only way to obtain an instance.
 */
public final class FilterResetBinding implements ViewBinding {
  @NonNull
  public final android.widget.TextView moreButton;

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetSelectedFiltersView;

  @NonNull
  public final LinearLayout containerLayout;

  private FilterResetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resetSelectedFiltersView, @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.resetSelectedFiltersView = resetSelectedFiltersView;
    this.containerLayout = containerLayout;
    // Looked up by findViewById on the root rather than checked in bind(); its type is spelled
    // android.widget.TextView, the same class as the imported TextView.
    this.moreButton = rootView.findViewById(R.id.moreButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterResetBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: break missingId skips the return and falls through to the throw. The label
    // and the later local String share a name legally, because labels and variables live in
    // separate namespaces.
    missingId: {
      id = R.id.resetSelectedFilters;
      TextView resetSelectedFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (resetSelectedFiltersView == null) {
        break missingId;
      }

      // The root itself serves as the container, so this cast, and the one in the constructor
      // call, throw ClassCastException when the root is not a LinearLayout.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new FilterResetBinding((LinearLayout) rootView, resetSelectedFiltersView,
          containerLayout);
    }
    // Reached only when the lookup failed; getResourceName gives the ID as a package:type/entry
    // string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
