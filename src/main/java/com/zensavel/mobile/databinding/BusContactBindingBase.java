/*
 * Declares the views and the bindable contact variable of bus_crew_item_view that a concrete
 * subclass binds. The protected constructor only stores the views it is handed. Subclasses supply
 * setContactDetails and the pass that writes the contact into the views. inflate asks the data
 * binding library for whichever concrete binding it creates for that layout. Callers reach the
 * copy and call button layouts and the text views through the public final fields.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.BusContactDetails;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

/**
 * Abstract data-binding holder for R.layout.bus_crew_item_view: one crew or bus-partner contact,
 * its name and number, with copy and call buttons. BusContactDetailsBinding fills it.
 */
public abstract class BusContactBindingBase extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView mboundView2;

  @NonNull
  public final ABCustomTextView busCrewDetailsHeadingTextView;

  @NonNull
  public final ABCustomTextView nameTextView;

  @NonNull
  public final LinearLayout callButtonLayout;

  @NonNull
  public final ImageView callHelipLineImageView;

  @NonNull
  public final LinearLayout copyButtonLayout;

  @NonNull
  public final ImageView copyCrewNumberImageView;

  @NonNull
  public final View viewLine;

  /**
   * Marked as a bindable property so the data binding library gives it a property id for change
   * notification; subclasses read it when binding.
   */
  @Bindable
  protected BusContactDetails contactDetails;

  /**
   * Each view argument is stored exactly as given, with no null check. _localFieldCount goes to
   * ViewDataBinding as the number of observable fields the subclass tracks.
   */
  protected BusContactBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView mboundView2, ABCustomTextView busCrewDetailsHeadingTextView,
      ABCustomTextView nameTextView, LinearLayout callButtonLayout,
      ImageView callHelipLineImageView, LinearLayout copyButtonLayout,
      ImageView copyCrewNumberImageView, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mboundView2 = mboundView2;
    this.busCrewDetailsHeadingTextView = busCrewDetailsHeadingTextView;
    this.nameTextView = nameTextView;
    this.callButtonLayout = callButtonLayout;
    this.callHelipLineImageView = callHelipLineImageView;
    this.copyButtonLayout = copyButtonLayout;
    this.copyCrewNumberImageView = copyCrewNumberImageView;
    this.viewLine = viewLine;
  }

  public abstract void setContactDetails(@Nullable BusContactDetails contactDetails);

  @NonNull
  public static BusContactBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates bus_crew_item_view with the default binding component and returns the binding
    // created for it. When attachToParent is true, the new root is added to parent.
    return ViewDataBinding.<BusContactBindingBase>inflateInternal(inflater,
        R.layout.bus_crew_item_view, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
