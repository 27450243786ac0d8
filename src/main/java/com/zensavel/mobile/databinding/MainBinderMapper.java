package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Builds the bindings of the main screen's tabs (the menu tab) as the app's own mapper
 * (com.zensavel.mobile.DataBinderMapperImpl, still in pending/) does for them.
 */
public class MainBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.fragment_abmenu && "layout/fragment_abmenu_0".equals(view.getTag())) {
      return new FragmentAbmenuBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
