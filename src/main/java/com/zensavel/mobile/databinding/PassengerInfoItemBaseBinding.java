/*
 * Declares the views and bindable values of one passenger row, for a subclass that supplies the
 * concrete binding. The subclass resolves the eight views and passes them to the constructor,
 * which stores them as they are. passengerInfo and clickHandler are protected, so the subclass's
 * setter and bindings can read and write them.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABPassengerInfo;

/**
 * Abstract data-binding holder for R.layout.row_passengerlist: one saved passenger with edit and
 * delete buttons. PassengerInfoItemBinding fills it.
 */
public abstract class PassengerInfoItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final ImageButton editImageButton;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView passengerAgeTitleTextView;

  @NonNull
  public final TextView passengerAgeTextView;

  @NonNull
  public final TextView passengerGenderTitleTextView;

  @NonNull
  public final TextView passengerNameTextView;

  @NonNull
  public final TextView passengerNameTitleTextView;

  @Bindable
  protected ABPassengerInfo passengerInfo;

  @Bindable
  protected View.OnClickListener clickHandler;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observable slots the
   * subclass uses. Each view parameter goes to the final field of the same name.
   */
  protected PassengerInfoItemBaseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton deleteImageButton, ImageButton editImageButton,
      TextView gender, TextView passengerAgeTitleTextView, TextView passengerAgeTextView,
      TextView passengerGenderTitleTextView, TextView passengerNameTextView,
      TextView passengerNameTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteImageButton = deleteImageButton;
    this.editImageButton = editImageButton;
    this.gender = gender;
    this.passengerAgeTitleTextView = passengerAgeTitleTextView;
    this.passengerAgeTextView = passengerAgeTextView;
    this.passengerGenderTitleTextView = passengerGenderTitleTextView;
    this.passengerNameTextView = passengerNameTextView;
    this.passengerNameTitleTextView = passengerNameTitleTextView;
  }

  /**
   * Only the passengerInfo setter is declared abstract; clickHandler has no setter here.
   */
  public abstract void setPassengerInfo(@Nullable ABPassengerInfo passengerInfo);
}
