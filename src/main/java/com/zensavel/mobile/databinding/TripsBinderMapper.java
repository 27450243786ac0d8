package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Builds the bindings of the trip details screen's layout, the layouts it includes and its cancel
 * sheet, and of the about and web-page screens, as the app's own mapper (com.zensavel.mobile.DataBinderMapperImpl, still in pending/) does
 * for them; DataBindingUtil asks it through androidx.databinding.DataBinderMapperImpl.
 */
public class TripsBinderMapper extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null
        || !("layout/" + view.getResources().getResourceEntryName(layoutId) + "_0").equals(tag)) {
      return null;
    }
    if (layoutId == R.layout.activity_trips_details) {
      return new TicketCancellationBindingImpl(component, view);
    } else if (layoutId == R.layout.common_app_bar_layout) {
      return new CommonAppBarLayoutBinding(component, view);
    } else if (layoutId == R.layout.ticket_details_info) {
      return new TicketDetailsInfoBinding(component, view);
    } else if (layoutId == R.layout.passenger_details_layout) {
      return new PassengerDetailsLayoutBinding(component, view);
    } else if (layoutId == R.layout.refund_options_layout) {
      return new RefundOptionsLayoutBinding(component, view);
    } else if (layoutId == R.layout.ttd_ticket_details) {
      return new TtdTicketDetailsBinding(component, view);
    } else if (layoutId == R.layout.failure_fare_breakup) {
      return new UpcomingFareItemBinding(component, view);
    } else if (layoutId == R.layout.upcoming_fare_breakups) {
      return new UpcomingFareBreakupsBinding(component, view);
    } else if (layoutId == R.layout.pre_cancellation_fare_breakup) {
      return new PreCancellationFareBreakupBinding(component, view);
    } else if (layoutId == R.layout.cancelled_fare_breakup) {
      return new CancelledFareBreakupBinding(component, view);
    } else if (layoutId == R.layout.ticket_details_buspartner_helpline) {
      return new TicketDetailsBuspartnerHelplineBinding(component, view);
    } else if (layoutId == R.layout.trip_details_bus_tracking) {
      return new TripDetailsBusTrackingBinding(component, view);
    } else if (layoutId == R.layout.resend_ticket_layout) {
      return new ResendTicketLayoutBinding(component, view);
    } else if (layoutId == R.layout.ticket_cancellation_policy) {
      return new TicketCancellationPolicyBinding(component, view);
    } else if (layoutId == R.layout.trip_cancel_dialog_rounded_bottom_sheet) {
      return new TripCancelDialogRoundedBottomSheetBinding(component, view);
    } else if (layoutId == R.layout.fragment_ababout) {
      return new FragmentAbaboutBinding(component, view);
    } else if (layoutId == R.layout.fragment_abroulette) {
      return new FragmentAbrouletteBinding(component, view);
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
