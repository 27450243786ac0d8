/*
 * Binds the OTP entry layout to an OTPViewModel. A watcher pushes text typed into each of the six
 * digit boxes into its LiveData. executeBindings pushes the digit, mobile and countdown LiveData
 * values back into the views and registers each LiveData so that later changes mark the binding
 * dirty. Setting a new view model invalidates everything.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.viewmodels.OTPViewModel;
import com.app.abhibus.R;

/**
 * Data binding of R.layout.fragment_otp: the six digit fields two-way bound to
 * viewModel.digit1..digit6, the number the code went to, and the resend countdown (a tap on it
 * asks for a new OTP).
 */
public class FragmentOtpBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.mobileTextView, 2);
    sViewsWithIds.put(R.id.editMobileButton, 3);
    sViewsWithIds.put(R.id.otpEdit1, 4);
    sViewsWithIds.put(R.id.otpEdit2, 5);
    sViewsWithIds.put(R.id.otpEdit3, 6);
    sViewsWithIds.put(R.id.otpEdit4, 7);
    sViewsWithIds.put(R.id.otpEdit5, 8);
    sViewsWithIds.put(R.id.otpEdit6, 9);
    sViewsWithIds.put(R.id.resendTextView, 10);
  }

  @NonNull public final View closeButton;
  @NonNull public final TextView mobileTextView;
  @NonNull public final View editMobileButton;
  @NonNull public final EditText otpEdit1;
  @NonNull public final EditText otpEdit2;
  @NonNull public final EditText otpEdit3;
  @NonNull public final EditText otpEdit4;
  @NonNull public final EditText otpEdit5;
  @NonNull public final EditText otpEdit6;
  @NonNull public final TextView resendTextView;
  private final EditText[] digitViews;

  @Nullable private OTPViewModel mViewModel;
  private long mDirtyFlags = -1;

  public FragmentOtpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private FragmentOtpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Eight observed local fields: slots 0 to 5 for the digits, 6 for the mobile number and 7 for
    // the countdown.
    super(bindingComponent, root, 8);
    closeButton = (View) bindings[1];
    mobileTextView = (TextView) bindings[2];
    editMobileButton = (View) bindings[3];
    otpEdit1 = (EditText) bindings[4];
    otpEdit2 = (EditText) bindings[5];
    otpEdit3 = (EditText) bindings[6];
    otpEdit4 = (EditText) bindings[7];
    otpEdit5 = (EditText) bindings[8];
    otpEdit6 = (EditText) bindings[9];
    resendTextView = (TextView) bindings[10];
    digitViews = new EditText[] {otpEdit1, otpEdit2, otpEdit3, otpEdit4, otpEdit5, otpEdit6};
    setRootTag(root);
    for (int i = 0; i < digitViews.length; i++) {
      final int field = i;
      // Reads mViewModel when the text changes, so a view model set later still receives input;
      // with none set, input is dropped.
      InverseBindingListener changed = () -> {
        MutableLiveData<String> digit = digit(mViewModel, field);
        if (digit != null) digit.setValue(digitViews[field].getText().toString());
      };
      // With no before, on or after callbacks, the watcher only notifies the
      // InverseBindingListener, which copies the box's text into its digit LiveData on each edit.
      TextViewBindingAdapter.setTextWatcher(digitViews[i], null, null, null, changed);
    }
    resendTextView.setOnClickListener(v -> {
      // Touch taps reach this listener only while the view is enabled, which executeBindings
      // limits to a countdown of zero.
      if (mViewModel != null) mViewModel.resendOtp();
    });
    invalidateAll();
  }

  @Nullable
  private static MutableLiveData<String> digit(@Nullable OTPViewModel viewModel, int field) {
    if (viewModel == null) return null;
    switch (field) {
      case 0: return viewModel.getDigit1();
      case 1: return viewModel.getDigit2();
      case 2: return viewModel.getDigit3();
      case 3: return viewModel.getDigit4();
      case 4: return viewModel.getDigit5();
      // Field 5, and any other value past 4, maps to digit6.
      default: return viewModel.getDigit6();
    }
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflated without attaching and then added by hand, so this constructor builds the binding
    // instead of a DataBindingUtil lookup.
    View view = inflater.inflate(R.layout.fragment_otp, root, false);
    if (attachToRoot && root != null) root.addView(view);
    return new FragmentOtpBinding(null, view);
  }

  public void setViewModel(@Nullable OTPViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      // All bits are set because a new view model may change every LiveData, so each one is
      // re-read and re-registered.
      mDirtyFlags = -1;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variable instanceof OTPViewModel) {
      setViewModel((OTPViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      // Sets the bit of the slot that changed, so the countdown in slot 7 sets 0x80. Returning
      // true asks for a rebind.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    OTPViewModel viewModel = mViewModel;
    for (int i = 0; i < digitViews.length; i++) {
      MutableLiveData<String> digit = digit(viewModel, i);
      // Registers the LiveData in slot i and drops whatever was observed there before. LiveData
      // changes reach onFieldChange only once a LifecycleOwner is set on this binding.
      updateLiveDataRegistration(i, digit);
      // The adapter leaves the box untouched when its text already equals the value, so a digit
      // echoed back from the watcher does not reset the cursor.
      TextViewBindingAdapter.setText(digitViews[i], digit != null ? digit.getValue() : null);
    }
    MutableLiveData<String> mobile = viewModel != null ? viewModel.getMobile() : null;
    updateLiveDataRegistration(6, mobile);
    TextViewBindingAdapter.setText(mobileTextView, mobile != null ? mobile.getValue() : null);
    MutableLiveData<Integer> countdown = viewModel != null ? viewModel.getCountdown() : null;
    updateLiveDataRegistration(7, countdown);
    int seconds = countdown != null && countdown.getValue() != null ? countdown.getValue() : 0;
    // For example, 30 gives resend_otp_in formatted with 30 and a disabled view; 0, or a null
    // LiveData or value, gives resend_otp and enables it.
    resendTextView.setText(seconds > 0
        ? resendTextView.getResources().getString(R.string.resend_otp_in, seconds)
        : resendTextView.getResources().getString(R.string.resend_otp));
    resendTextView.setEnabled(seconds == 0);
  }
}
