/*
 * Wraps one inflated extra-charge row so callers reach its two text views and inner layout through
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes it to bind, which resolves the three children by id in a fixed order and either returns a
 * new binding or throws NullPointerException naming the first id it could not find.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class ExtraChargeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView extraChargeTitleTextView;

  @NonNull
  public final ABCustomTextView extraChargeTitleValueTextView;

  @NonNull
  public final LinearLayout parentLayout;

  private ExtraChargeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView extraChargeTitleTextView,
      @NonNull ABCustomTextView extraChargeTitleValueTextView,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.extraChargeTitleTextView = extraChargeTitleTextView;
    this.extraChargeTitleValueTextView = extraChargeTitleValueTextView;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraChargeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the row is added afterwards only when asked, so with
    // attachToParent true a null parent fails at addView.
    View root = inflater.inflate(R.layout.extrachargeitemlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraChargeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the view that
      // was missing.
      id = R.id.extraChargeTitleTextView;
      ABCustomTextView extraChargeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeTitleTextView == null) {
        break missingId;
      }

      id = R.id.extraChargeTitleValueTextView;
      ABCustomTextView extraChargeTitleValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeTitleValueTextView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ExtraChargeItemBinding((LinearLayout) rootView, extraChargeTitleTextView,
          extraChargeTitleValueTextView, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
