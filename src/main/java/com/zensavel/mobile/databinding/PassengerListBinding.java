/*
 * Binds an already inflated view tree to typed fields for a list screen, with no data binding
 * expressions. bind looks up each required child by id in a fixed order and wraps the included
 * button layout in a SearchButtonBinding. It builds the binding only when every lookup succeeds.
 * The first missing id stops the search and raises a NullPointerException carrying that id's
 * resource name. getRoot returns the view passed to bind, cast to RelativeLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PassengerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addButton;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Nested binding for the included button layout, built by SearchButtonBinding.bind inside bind.
   */
  @NonNull
  public final SearchButtonBinding passengerButton;

  @NonNull
  public final ABCustomTextView passengerErrorTextView;

  @NonNull
  public final ImageView passengerListBackImageView;

  @NonNull
  public final ListView passengerListView;

  @NonNull
  public final ImageView passengerAlertImageView;

  @NonNull
  public final Toolbar toolbar;

  private PassengerListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addButton,
      @NonNull LinearLayout alertLayout, @NonNull AppBarLayout appBar,
      @NonNull SearchButtonBinding passengerButton,
      @NonNull ABCustomTextView passengerErrorTextView,
      @NonNull ImageView passengerListBackImageView, @NonNull ListView passengerListView,
      @NonNull ImageView passengerAlertImageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.alertLayout = alertLayout;
    this.appBar = appBar;
    this.passengerButton = passengerButton;
    this.passengerErrorTextView = passengerErrorTextView;
    this.passengerListBackImageView = passengerListBackImageView;
    this.passengerListView = passengerListView;
    this.passengerAlertImageView = passengerAlertImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerListBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it is exactly the id that was not
    // found.
    int id;
    // Any break in this labeled block skips the return and falls through to the throw below. Only
    // the return inside the block exits normally.
    missingId: {
      id = R.id.addButton;
      LinearLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.alertLayout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.passengerButton;
      // Looked up as a plain View because it is the root of an included layout.
      // SearchButtonBinding.bind then resolves its children and throws its own
      // NullPointerException if one is absent.
      View passengerButton = ViewBindings.findChildViewById(rootView, id);
      if (passengerButton == null) {
        break missingId;
      }
      SearchButtonBinding binding_passengerButton = SearchButtonBinding.bind(passengerButton);

      id = R.id.passengerErrorTextView;
      ABCustomTextView passengerErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerErrorTextView == null) {
        break missingId;
      }

      id = R.id.passengerListBackImageView;
      ImageView passengerListBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListBackImageView == null) {
        break missingId;
      }

      id = R.id.passengerListView;
      ListView passengerListView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListView == null) {
        break missingId;
      }

      // The resource id is spelled passengeralertImageView, unlike the field
      // passengerAlertImageView. Renaming either side must keep this lookup in step.
      id = R.id.passengeralertImageView;
      ImageView passengerAlertImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengerAlertImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new PassengerListBinding((RelativeLayout) rootView, addButton, alertLayout, appBar,
          binding_passengerButton, passengerErrorTextView, passengerListBackImageView,
          passengerListView, passengerAlertImageView, toolbar);
    }
    // Converts the numeric id into its package:type/entry resource name for the message; for a
    // missing toolbar it ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
