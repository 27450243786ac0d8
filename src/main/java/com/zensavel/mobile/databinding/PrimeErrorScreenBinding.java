/*
 * Abstract binding base for R.layout.prime_error_screen. It passes the component, root and local
 * field count up to ViewDataBinding, and offers an inflate that leaves the framework to build the
 * concrete binding.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Abstract data-binding holder for R.layout.prime_error_screen, the prime-membership error block
 * that the profile screen includes. PrimeErrorScreenBinding2 is its implementation.
 */
public abstract class PrimeErrorScreenBinding extends ViewDataBinding {

  protected PrimeErrorScreenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PrimeErrorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflateInternal inflates the layout and returns the binding that the data binding mapper
    // registers for it, built with the default component.
    return ViewDataBinding.<PrimeErrorScreenBinding>inflateInternal(inflater,
        R.layout.prime_error_screen, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
