package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Builds the bindings of the booking confirmation screen's layout and the seven layouts it
 * includes, as the app's own mapper (com.zensavel.mobile.DataBinderMapperImpl, still in pending/)
 * does for them; DataBindingUtil asks it through androidx.databinding.DataBinderMapperImpl.
 */
public class ConfirmationBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      return null;
    }
    if (!("layout/" + view.getResources().getResourceEntryName(layoutId) + "_0").equals(tag)) {
      return null;
    }
    if (layoutId == R.layout.activity_confirmation_ticket) {
      return new ConfirmTicketBinding(component, view);
    } else if (layoutId == R.layout.book_return_confirmation) {
      return new BookReturnConfirmationBinding(component, view);
    } else if (layoutId == R.layout.confirm_error_layout) {
      return new ConfirmErrorLayoutBinding(component, view);
    } else if (layoutId == R.layout.confirm_failure_details_layout) {
      return new ConfirmFailureDetailsLayoutBinding(component, view);
    } else if (layoutId == R.layout.confirm_rateus_layput) {
      return new ConfirmRateusLayoutBinding(component, view);
    } else if (layoutId == R.layout.share_ticket_confirmation) {
      return new ShareTicketConfirmationBinding(component, view);
    } else if (layoutId == R.layout.confirm_ticket_details_layout) {
      return new ConfirmTicketDetailsLayoutBinding(component, view);
    } else if (layoutId == R.layout.confirm_ttd_layout) {
      return new ConfirmTtdLayoutBinding(component, view);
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
