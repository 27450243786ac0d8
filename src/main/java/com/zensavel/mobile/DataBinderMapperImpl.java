/*
 * Turns a layout resource id plus its inflated root view into the matching binding object, and
 * answers the reverse lookups a data binding mapper must provide. getDataBinder maps the resource
 * id to a small internal number through INTERNAL_LAYOUT_ID_LOOKUP and requires the root view to
 * carry a tag. It then hands the number to bindFirstGroup or bindSecondGroup, whose case builds
 * the binding only if the tag is exactly "layout/<name>_0". getLayoutId and convertBrIdToString
 * read two nested tables that are built on first use. The internal numbers, both layout tables and
 * the switch cases must all name the same 67 layouts, or a layout binds to null or fails its tag
 * check.
 */
package com.zensavel.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.databinding.ActionItemLayoutBinding;
import com.zensavel.mobile.databinding.ActivityAbreferLandingLayoutBinding;
import com.zensavel.mobile.databinding.ActivityAlarmBinding;
import com.zensavel.mobile.databinding.ActivityPassengersBinding;
import com.zensavel.mobile.databinding.AssuredBenefitsBottomSheetBinding;
import com.zensavel.mobile.databinding.BottomAbloginFragmentBinding;
import com.zensavel.mobile.databinding.BottomProfileBinding;
import com.zensavel.mobile.databinding.BookReturnConfirmationBinding;
import com.zensavel.mobile.databinding.BusContactDetailsBinding;
import com.zensavel.mobile.databinding.CancellationRefundBottomsheetBinding;
import com.zensavel.mobile.databinding.CancelledFareBreakupBinding;
import com.zensavel.mobile.databinding.CommonAppBarLayoutBinding;
import com.zensavel.mobile.databinding.CommonHelpCenterLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmErrorLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmFailureDetailsLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmOtpBottomBinding;
import com.zensavel.mobile.databinding.ConfirmRateusLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmTicketBinding;
import com.zensavel.mobile.databinding.ConfirmTicketDetailsLayoutBinding;
import com.zensavel.mobile.databinding.ConfirmTtdLayoutBinding;
import com.zensavel.mobile.databinding.DestinationAlarmBottomSheetBinding;
import com.zensavel.mobile.databinding.FragmentABBillingAddressBinding;
import com.zensavel.mobile.databinding.FragmentAbaboutBinding;
import com.zensavel.mobile.databinding.FragmentAbcancelTicketBinding;
import com.zensavel.mobile.databinding.FragmentAbfaqBinding;
import com.zensavel.mobile.databinding.FragmentAbmenuBinding;
import com.zensavel.mobile.databinding.FragmentAboffersBinding;
import com.zensavel.mobile.databinding.FragmentAbrouletteBinding;
import com.zensavel.mobile.databinding.FragmentAbtermsBinding;
import com.zensavel.mobile.databinding.FragmentAbwriteFeedbackBinding;
import com.zensavel.mobile.databinding.FragmentSavedcardsEmptyBinding;
import com.zensavel.mobile.databinding.FragmentSavedcardsListBinding;
import com.zensavel.mobile.databinding.HomePageBinding;
import com.zensavel.mobile.databinding.IncludeJourneyDatePickerBottomsheetBinding;
import com.zensavel.mobile.databinding.IncludeSourceDestinationMainLayoutBinding;
import com.zensavel.mobile.databinding.IncludeTtcTcBottomsheetBinding;
import com.zensavel.mobile.databinding.MoreDiscountBottonSheetBinding;
import com.zensavel.mobile.databinding.OfferAvailBottomsheetBinding;
import com.zensavel.mobile.databinding.PassengerDetailsBinding2;
import com.zensavel.mobile.databinding.PassengerDetailsLayoutBinding;
import com.zensavel.mobile.databinding.PassengerInfoItemBinding;
import com.zensavel.mobile.databinding.PermissionBinding;
import com.zensavel.mobile.databinding.PreCancellationFareBreakupBinding;
import com.zensavel.mobile.databinding.PriceInsightBottomSheetLayoutBinding;
import com.zensavel.mobile.databinding.PriceInsightBottomsheetItemBinding;
import com.zensavel.mobile.databinding.PrimeErrorScreenBinding2;
import com.zensavel.mobile.databinding.ProfileBinding;
import com.zensavel.mobile.databinding.RefundOptionsLayoutBinding;
import com.zensavel.mobile.databinding.ResendTicketLayoutBinding;
import com.zensavel.mobile.databinding.RowAddPassengerinfoBinding;
import com.zensavel.mobile.databinding.RowDescriptionlineBinding;
import com.zensavel.mobile.databinding.RowItemOfferBinding;
import com.zensavel.mobile.databinding.SavedCardItemBinding;
import com.zensavel.mobile.databinding.SearchBusBinding;
import com.zensavel.mobile.databinding.ShareTicketConfirmationBinding;
import com.zensavel.mobile.databinding.TicketCancellationBindingImpl;
import com.zensavel.mobile.databinding.TicketCancellationPolicyBinding;
import com.zensavel.mobile.databinding.TicketDetailsBuspartnerHelplineBinding;
import com.zensavel.mobile.databinding.TicketDetailsInfoBinding;
import com.zensavel.mobile.databinding.TicketPassengerDetailsBinding;
import com.zensavel.mobile.databinding.TripCancelDialogRoundedBottomSheetBinding;
import com.zensavel.mobile.databinding.TripDetailsBusTrackingBinding;
import com.zensavel.mobile.databinding.TtdTicketDetailsBinding;
import com.zensavel.mobile.databinding.UpcomingFareBreakupsBinding;
import com.zensavel.mobile.databinding.UpcomingFareItemBinding;
import com.zensavel.mobile.databinding.UpiVerifylayoutBinding;
import com.app.abhibus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids and view tags to the binding classes of this module, and BR ids to
 * property names. The layout ids come from com.app.abhibus.R even though this class sits in
 * com.zensavel.mobile.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1, not 0. SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder reads 0 as an unknown layout. The ids run from 1 to 67 in the alphabetical order
   * of the layout names. Inserting a layout therefore renumbers every later one and can move a
   * layout across the group boundary at 50.
   */
  private static final int LAYOUT_ACTIONITEMLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYABREFERLANDINGLAYOUT = 2;

  /**
   * activity_absearch_kt has internal id 3, but its case builds SearchBusBinding. The binding
   * class name does not follow the layout name here, so look this layout up by its constant, not
   * by class name.
   */
  private static final int LAYOUT_ACTIVITYABSEARCHKT = 3;

  private static final int LAYOUT_ACTIVITYALARM = 4;

  private static final int LAYOUT_ACTIVITYCONFIRMATIONTICKET = 5;

  private static final int LAYOUT_ACTIVITYPASSENGERS = 6;

  private static final int LAYOUT_ACTIVITYTRIPSDETAILS = 7;

  private static final int LAYOUT_BOOKRETURNCONFIRMATION = 8;

  private static final int LAYOUT_BOTTOMABLOGINFRAGMENT = 9;

  private static final int LAYOUT_BOTTOMPROFILE = 10;

  private static final int LAYOUT_BUSCREWITEMVIEW = 11;

  private static final int LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET = 12;

  private static final int LAYOUT_CANCELLEDFAREBREAKUP = 13;

  private static final int LAYOUT_CARDINFO = 14;

  private static final int LAYOUT_COMMONAPPBARLAYOUT = 15;

  private static final int LAYOUT_COMMONHELPCENTERLAYOUT = 16;

  private static final int LAYOUT_CONFIRMERRORLAYOUT = 17;

  private static final int LAYOUT_CONFIRMFAILUREDETAILSLAYOUT = 18;

  private static final int LAYOUT_CONFIRMOTPBOTTOM = 19;

  private static final int LAYOUT_CONFIRMRATEUSLAYPUT = 20;

  private static final int LAYOUT_CONFIRMTICKETDETAILSLAYOUT = 21;

  private static final int LAYOUT_CONFIRMTTDLAYOUT = 22;

  private static final int LAYOUT_DESTINATIONALARMBOTTOMSHEET = 23;

  private static final int LAYOUT_FAILUREFAREBREAKUP = 24;

  private static final int LAYOUT_FRAGMENTABBILLINGADDRESS = 25;

  private static final int LAYOUT_FRAGMENTABABOUT = 26;

  private static final int LAYOUT_FRAGMENTABCANCELTICKET = 27;

  private static final int LAYOUT_FRAGMENTABFAQ = 28;

  private static final int LAYOUT_FRAGMENTABMAIN = 29;

  private static final int LAYOUT_FRAGMENTABMENU = 30;

  private static final int LAYOUT_FRAGMENTABOFFERS = 31;

  private static final int LAYOUT_FRAGMENTABROULETTE = 32;

  private static final int LAYOUT_FRAGMENTABTERMS = 33;

  private static final int LAYOUT_FRAGMENTABWRITEFEEDBACK = 34;

  private static final int LAYOUT_FRAGMENTADDPASSENGER = 35;

  private static final int LAYOUT_FRAGMENTPASSENGER = 36;

  private static final int LAYOUT_FRAGMENTPROFILE = 37;

  private static final int LAYOUT_FRAGMENTSAVEDCARDSEMPTY = 38;

  private static final int LAYOUT_FRAGMENTSAVEDCARDSLIST = 39;

  private static final int LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET = 40;

  private static final int LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET = 41;

  private static final int LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT = 42;

  private static final int LAYOUT_INCLUDETTCTCBOTTOMSHEET = 43;

  private static final int LAYOUT_MOREDISCOUNTBOTTONSHEET = 44;

  private static final int LAYOUT_OFFERAVAILBOTTOMSHEET = 45;

  private static final int LAYOUT_PASSENGERDETAILSLAYOUT = 46;

  private static final int LAYOUT_PERMISSIONBOTTOMDIALOG = 47;

  private static final int LAYOUT_PRECANCELLATIONFAREBREAKUP = 48;

  private static final int LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT = 49;

  /**
   * Id 50 is the last id handled by bindFirstGroup, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM = 50;

  /**
   * Id 51 is the first id handled by bindSecondGroup, since (51 - 1) / 50 = 1. Every id from here
   * to 67 must have its case in that method and not in bindFirstGroup, or getDataBinder returns
   * null for it.
   */
  private static final int LAYOUT_PRIMEERRORSCREEN = 51;

  private static final int LAYOUT_REFUNDOPTIONSLAYOUT = 52;

  private static final int LAYOUT_RESENDTICKETLAYOUT = 53;

  private static final int LAYOUT_ROWADDPASSENGERINFO = 54;

  private static final int LAYOUT_ROWDESCRIPTIONLINE = 55;

  private static final int LAYOUT_ROWITEMOFFER = 56;

  private static final int LAYOUT_ROWPASSENGERLIST = 57;

  private static final int LAYOUT_SHARETICKETCONFIRMATION = 58;

  private static final int LAYOUT_TICKETCANCELLATIONPOLICY = 59;

  private static final int LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE = 60;

  private static final int LAYOUT_TICKETDETAILSINFO = 61;

  private static final int LAYOUT_TICKETPASSENGERDETAILS = 62;

  private static final int LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET = 63;

  private static final int LAYOUT_TRIPDETAILSBUSTRACKING = 64;

  private static final int LAYOUT_TTDTICKETDETAILS = 65;

  private static final int LAYOUT_UPCOMINGFAREBREAKUPS = 66;

  /**
   * 67 is the highest id and equals the number of layouts. The capacity 67 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and to InnerLayoutIdLookup.sKeys matches it, but it is only an
   * initial size, and both containers grow if more entries are put.
   */
  private static final int LAYOUT_UPIVERIFYLAYOUT = 67;

  /**
   * Maps R.layout resource ids, which are large and sparse, to the dense internal ids above, with
   * int keys kept unboxed. Looking up a layout that is not in the table gives 0, which
   * getDataBinder treats as "not handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(67);

  static {
    // Filled once during class initialization, before any getDataBinder call can read it. Each put
    // pairs a layout with the constant of the same name. A mismatched pair would send the view to
    // another layout's case, whose tag check would then throw IllegalArgumentException because the
    // view's tag names the first layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_item_layout, LAYOUT_ACTIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_abrefer_landing_layout, LAYOUT_ACTIVITYABREFERLANDINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_absearch_kt, LAYOUT_ACTIVITYABSEARCHKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirmation_ticket, LAYOUT_ACTIVITYCONFIRMATIONTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_passengers, LAYOUT_ACTIVITYPASSENGERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trips_details, LAYOUT_ACTIVITYTRIPSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.book_return_confirmation, LAYOUT_BOOKRETURNCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_ablogin_fragment, LAYOUT_BOTTOMABLOGINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_profile, LAYOUT_BOTTOMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bus_crew_item_view, LAYOUT_BUSCREWITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancellation_refund_bottomsheet, LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cancelled_fare_breakup, LAYOUT_CANCELLEDFAREBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_info, LAYOUT_CARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_app_bar_layout, LAYOUT_COMMONAPPBARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_help_center_layout, LAYOUT_COMMONHELPCENTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_error_layout, LAYOUT_CONFIRMERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_failure_details_layout, LAYOUT_CONFIRMFAILUREDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_otp_bottom, LAYOUT_CONFIRMOTPBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_rateus_layput, LAYOUT_CONFIRMRATEUSLAYPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_ticket_details_layout, LAYOUT_CONFIRMTICKETDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.confirm_ttd_layout, LAYOUT_CONFIRMTTDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.destination_alarm_bottom_sheet, LAYOUT_DESTINATIONALARMBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.failure_fare_breakup, LAYOUT_FAILUREFAREBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_a_b_billing_address, LAYOUT_FRAGMENTABBILLINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ababout, LAYOUT_FRAGMENTABABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abcancel_ticket, LAYOUT_FRAGMENTABCANCELTICKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abfaq, LAYOUT_FRAGMENTABFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abmain, LAYOUT_FRAGMENTABMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abmenu, LAYOUT_FRAGMENTABMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_aboffers, LAYOUT_FRAGMENTABOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abroulette, LAYOUT_FRAGMENTABROULETTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abterms, LAYOUT_FRAGMENTABTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_abwrite_feedback, LAYOUT_FRAGMENTABWRITEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_passenger, LAYOUT_FRAGMENTADDPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passenger, LAYOUT_FRAGMENTPASSENGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_savedcards_empty, LAYOUT_FRAGMENTSAVEDCARDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_savedcards_list, LAYOUT_FRAGMENTSAVEDCARDSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_assured_benefits_bottomsheet, LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_journey_date_picker_bottomsheet, LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_source_destination_main_layout, LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_ttc_tc_bottomsheet, LAYOUT_INCLUDETTCTCBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_discount_botton_sheet, LAYOUT_MOREDISCOUNTBOTTONSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.offer_avail_bottomsheet, LAYOUT_OFFERAVAILBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.passenger_details_layout, LAYOUT_PASSENGERDETAILSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_bottom_dialog, LAYOUT_PERMISSIONBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pre_cancellation_fare_breakup, LAYOUT_PRECANCELLATIONFAREBREAKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_insight_bottom_sheet_layout, LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.price_insight_bottomsheet_item, LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_error_screen, LAYOUT_PRIMEERRORSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refund_options_layout, LAYOUT_REFUNDOPTIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resend_ticket_layout, LAYOUT_RESENDTICKETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add_passengerinfo, LAYOUT_ROWADDPASSENGERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_descriptionline, LAYOUT_ROWDESCRIPTIONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_item_offer, LAYOUT_ROWITEMOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_passengerlist, LAYOUT_ROWPASSENGERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.share_ticket_confirmation, LAYOUT_SHARETICKETCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_cancellation_policy, LAYOUT_TICKETCANCELLATIONPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_details_buspartner_helpline, LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_details_info, LAYOUT_TICKETDETAILSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ticket_passenger_details, LAYOUT_TICKETPASSENGERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_cancel_dialog_rounded_bottom_sheet, LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.trip_details_bus_tracking, LAYOUT_TRIPDETAILSBUSTRACKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ttd_ticket_details, LAYOUT_TTDTICKETDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upcoming_fare_breakups, LAYOUT_UPCOMINGFAREBREAKUPS);
    // This is the last put, giving 67 pairs with one per constant, so every internal id from 1 to
    // 67 is reachable from some resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upi_verifylayout, LAYOUT_UPIVERIFYLAYOUT);
  }

  /**
   * Example: a view inflated from prime_error_screen with tag "layout/prime_error_screen_0" looks
   * up 51. That gives (51 - 1) / 50 = 1, so it goes to bindSecondGroup and comes back as a
   * PrimeErrorScreenBinding2. A layout id that is not in the table looks up 0 and gets null at
   * once, without the view's tag being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The switches below work only on these internal ids, never on resource ids.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows. Each case requires a root tag of the
      // form "layout/<name>_0". A missing tag fails here with a RuntimeException instead of a null
      // result, so a caller cannot mistake it for an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is thrown before any case runs, so the message does not name the layout. The
        // IllegalArgumentException inside each case covers a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per binder method
      final int localizedLayoutIndex = (localizedLayoutId - 1) / 50;
      // Integer division gives 0 for ids 1 to 50 and 1 for ids 51 to 67. Since 67 is the highest
      // id, no other index arises here. An id of 101 or more would match neither case and fall
      // through to null.
      switch(localizedLayoutIndex) {
        case  0: {
          // Group 0 takes ids 1 to 50 and receives the already-read tag so it does not call getTag
          // again.
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case  1: {
          // Group 1 takes ids 51 to 67 and gets the same component, view and tag.
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id outside the table, and also if a group method finds no case for the
    // id it was given.
    return null;
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts only the exact tag string for
   * its own layout, with the literal on the left, so a tag of another type fails the match instead
   * of throwing ClassCastException. Any mismatch throws IllegalArgumentException naming the layout
   * and the tag received. The component and root view go to the binding constructor unchanged.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int internalLayoutId, Object tag) {
    switch (internalLayoutId) {
      case  LAYOUT_ACTIONITEMLAYOUT: {
        // The "_0" suffix is part of the required value, so "layout/action_item_layout" without it
        // fails the check and reaches the throw below.
        if ("layout/action_item_layout_0".equals(tag)) {
          return new ActionItemLayoutBinding(component, view);
        }
        // String concatenation turns a non-String tag into its toString() text, so the message
        // shows what the view actually carried.
        throw new IllegalArgumentException("The tag for action_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYABREFERLANDINGLAYOUT: {
        if ("layout/activity_abrefer_landing_layout_0".equals(tag)) {
          return new ActivityAbreferLandingLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_abrefer_landing_layout is invalid. Received: " + tag);
      }
      // activity_absearch_kt yields SearchBusBinding. In this case and several later ones the
      // binding class name differs from the layout name, so each layout's class is fixed only by
      // its case here.
      case  LAYOUT_ACTIVITYABSEARCHKT: {
        if ("layout/activity_absearch_kt_0".equals(tag)) {
          return new SearchBusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_absearch_kt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARM: {
        if ("layout/activity_alarm_0".equals(tag)) {
          return new ActivityAlarmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
      }
      // activity_confirmation_ticket yields ConfirmTicketBinding. confirm_ticket_details_layout,
      // at id 21, is a separate layout with its own ConfirmTicketDetailsLayoutBinding.
      case  LAYOUT_ACTIVITYCONFIRMATIONTICKET: {
        if ("layout/activity_confirmation_ticket_0".equals(tag)) {
          return new ConfirmTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_confirmation_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSENGERS: {
        if ("layout/activity_passengers_0".equals(tag)) {
          return new ActivityPassengersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_passengers is invalid. Received: " + tag);
      }
      // activity_trips_details yields TicketCancellationBindingImpl, the only binding class here
      // with an Impl suffix. fragment_abcancel_ticket, at id 27, builds a different class.
      case  LAYOUT_ACTIVITYTRIPSDETAILS: {
        if ("layout/activity_trips_details_0".equals(tag)) {
          return new TicketCancellationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trips_details is invalid. Received: " + tag);
      }
      case  LAYOUT_BOOKRETURNCONFIRMATION: {
        if ("layout/book_return_confirmation_0".equals(tag)) {
          return new BookReturnConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for book_return_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMABLOGINFRAGMENT: {
        if ("layout/bottom_ablogin_fragment_0".equals(tag)) {
          return new BottomAbloginFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_ablogin_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMPROFILE: {
        if ("layout/bottom_profile_0".equals(tag)) {
          return new BottomProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_profile is invalid. Received: " + tag);
      }
      // bus_crew_item_view yields BusContactDetailsBinding.
      case  LAYOUT_BUSCREWITEMVIEW: {
        if ("layout/bus_crew_item_view_0".equals(tag)) {
          return new BusContactDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bus_crew_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CANCELLATIONREFUNDBOTTOMSHEET: {
        if ("layout/cancellation_refund_bottomsheet_0".equals(tag)) {
          return new CancellationRefundBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cancellation_refund_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_CANCELLEDFAREBREAKUP: {
        if ("layout/cancelled_fare_breakup_0".equals(tag)) {
          return new CancelledFareBreakupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for cancelled_fare_breakup is invalid. Received: " + tag);
      }
      // card_info yields SavedCardItemBinding. fragment_savedcards_empty and
      // fragment_savedcards_list, at ids 38 and 39, build their own classes.
      case  LAYOUT_CARDINFO: {
        if ("layout/card_info_0".equals(tag)) {
          return new SavedCardItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for card_info is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONAPPBARLAYOUT: {
        if ("layout/common_app_bar_layout_0".equals(tag)) {
          return new CommonAppBarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_app_bar_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONHELPCENTERLAYOUT: {
        if ("layout/common_help_center_layout_0".equals(tag)) {
          return new CommonHelpCenterLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for common_help_center_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMERRORLAYOUT: {
        if ("layout/confirm_error_layout_0".equals(tag)) {
          return new ConfirmErrorLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMFAILUREDETAILSLAYOUT: {
        if ("layout/confirm_failure_details_layout_0".equals(tag)) {
          return new ConfirmFailureDetailsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_failure_details_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMOTPBOTTOM: {
        if ("layout/confirm_otp_bottom_0".equals(tag)) {
          return new ConfirmOtpBottomBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_otp_bottom is invalid. Received: " + tag);
      }
      // The layout name and tag are spelled layput, while the class is ConfirmRateusLayoutBinding.
      // Renaming the layout means changing this literal, the message, both lookup tables and the
      // constant together.
      case  LAYOUT_CONFIRMRATEUSLAYPUT: {
        if ("layout/confirm_rateus_layput_0".equals(tag)) {
          return new ConfirmRateusLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_rateus_layput is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMTICKETDETAILSLAYOUT: {
        if ("layout/confirm_ticket_details_layout_0".equals(tag)) {
          return new ConfirmTicketDetailsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_ticket_details_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONFIRMTTDLAYOUT: {
        if ("layout/confirm_ttd_layout_0".equals(tag)) {
          return new ConfirmTtdLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for confirm_ttd_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DESTINATIONALARMBOTTOMSHEET: {
        if ("layout/destination_alarm_bottom_sheet_0".equals(tag)) {
          return new DestinationAlarmBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for destination_alarm_bottom_sheet is invalid. Received: " + tag);
      }
      // failure_fare_breakup builds UpcomingFareItemBinding. upcoming_fare_breakups, in the second
      // group, builds the separate UpcomingFareBreakupsBinding.
      case  LAYOUT_FAILUREFAREBREAKUP: {
        if ("layout/failure_fare_breakup_0".equals(tag)) {
          return new UpcomingFareItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for failure_fare_breakup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABBILLINGADDRESS: {
        if ("layout/fragment_a_b_billing_address_0".equals(tag)) {
          return new FragmentABBillingAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_a_b_billing_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABABOUT: {
        if ("layout/fragment_ababout_0".equals(tag)) {
          return new FragmentAbaboutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ababout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABCANCELTICKET: {
        if ("layout/fragment_abcancel_ticket_0".equals(tag)) {
          return new FragmentAbcancelTicketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abcancel_ticket is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABFAQ: {
        if ("layout/fragment_abfaq_0".equals(tag)) {
          return new FragmentAbfaqBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abfaq is invalid. Received: " + tag);
      }
      // fragment_abmain yields HomePageBinding.
      case  LAYOUT_FRAGMENTABMAIN: {
        if ("layout/fragment_abmain_0".equals(tag)) {
          return new HomePageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abmain is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABMENU: {
        if ("layout/fragment_abmenu_0".equals(tag)) {
          return new FragmentAbmenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abmenu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOFFERS: {
        if ("layout/fragment_aboffers_0".equals(tag)) {
          return new FragmentAboffersBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_aboffers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABROULETTE: {
        if ("layout/fragment_abroulette_0".equals(tag)) {
          return new FragmentAbrouletteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abroulette is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABTERMS: {
        if ("layout/fragment_abterms_0".equals(tag)) {
          return new FragmentAbtermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abterms is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABWRITEFEEDBACK: {
        if ("layout/fragment_abwrite_feedback_0".equals(tag)) {
          return new FragmentAbwriteFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abwrite_feedback is invalid. Received: " + tag);
      }
      // The class is written with its full package name because the import list has no entry for
      // it. It resolves to the same class an import would give.
      case  LAYOUT_FRAGMENTADDPASSENGER: {
        if ("layout/fragment_add_passenger_0".equals(tag)) {
          return new com.zensavel.mobile.databinding.FragmentAddPassengerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_passenger is invalid. Received: " + tag);
      }
      // fragment_passenger yields PassengerDetailsBinding2. That is not the
      // PassengerDetailsLayoutBinding built for passenger_details_layout at id 46.
      case  LAYOUT_FRAGMENTPASSENGER: {
        if ("layout/fragment_passenger_0".equals(tag)) {
          return new PassengerDetailsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_passenger is invalid. Received: " + tag);
      }
      // fragment_profile yields ProfileBinding, while bottom_profile at id 10 builds
      // BottomProfileBinding.
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEDCARDSEMPTY: {
        if ("layout/fragment_savedcards_empty_0".equals(tag)) {
          return new FragmentSavedcardsEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_savedcards_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEDCARDSLIST: {
        if ("layout/fragment_savedcards_list_0".equals(tag)) {
          return new FragmentSavedcardsListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_savedcards_list is invalid. Received: " + tag);
      }
      // include_assured_benefits_bottomsheet yields AssuredBenefitsBottomSheetBinding. The class
      // drops the Include prefix that the other include_ layouts keep in their class names.
      case  LAYOUT_INCLUDEASSUREDBENEFITSBOTTOMSHEET: {
        if ("layout/include_assured_benefits_bottomsheet_0".equals(tag)) {
          return new AssuredBenefitsBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_assured_benefits_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDEJOURNEYDATEPICKERBOTTOMSHEET: {
        if ("layout/include_journey_date_picker_bottomsheet_0".equals(tag)) {
          return new IncludeJourneyDatePickerBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_journey_date_picker_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDESOURCEDESTINATIONMAINLAYOUT: {
        if ("layout/include_source_destination_main_layout_0".equals(tag)) {
          return new IncludeSourceDestinationMainLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_source_destination_main_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_INCLUDETTCTCBOTTOMSHEET: {
        if ("layout/include_ttc_tc_bottomsheet_0".equals(tag)) {
          return new IncludeTtcTcBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for include_ttc_tc_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_MOREDISCOUNTBOTTONSHEET: {
        if ("layout/more_discount_botton_sheet_0".equals(tag)) {
          return new MoreDiscountBottonSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for more_discount_botton_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERAVAILBOTTOMSHEET: {
        if ("layout/offer_avail_bottomsheet_0".equals(tag)) {
          return new OfferAvailBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for offer_avail_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_PASSENGERDETAILSLAYOUT: {
        if ("layout/passenger_details_layout_0".equals(tag)) {
          return new PassengerDetailsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for passenger_details_layout is invalid. Received: " + tag);
      }
      // permission_bottom_dialog yields PermissionBinding.
      case  LAYOUT_PERMISSIONBOTTOMDIALOG: {
        if ("layout/permission_bottom_dialog_0".equals(tag)) {
          return new PermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_bottom_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_PRECANCELLATIONFAREBREAKUP: {
        if ("layout/pre_cancellation_fare_breakup_0".equals(tag)) {
          return new PreCancellationFareBreakupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for pre_cancellation_fare_breakup is invalid. Received: " + tag);
      }
      case  LAYOUT_PRICEINSIGHTBOTTOMSHEETLAYOUT: {
        if ("layout/price_insight_bottom_sheet_layout_0".equals(tag)) {
          return new PriceInsightBottomSheetLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for price_insight_bottom_sheet_layout is invalid. Received: " + tag);
      }
      // Id 50 is the last case this method can receive. price_insight_bottomsheet_item differs
      // from price_insight_bottom_sheet_layout, at 49, only in underscores, and each has its own
      // tag literal.
      case  LAYOUT_PRICEINSIGHTBOTTOMSHEETITEM: {
        if ("layout/price_insight_bottomsheet_item_0".equals(tag)) {
          return new PriceInsightBottomsheetItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for price_insight_bottomsheet_item is invalid. Received: " + tag);
      }
    }
    // Reached only for an id from 1 to 50 that has no case. All 50 have one now, so a layout given
    // such an id must also get a case here.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 67 under the same exact-tag rule as bindFirstGroup.
   * An id routed here whose case sits in the other method returns null instead of throwing.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int internalLayoutId, Object tag) {
    switch (internalLayoutId) {
      // prime_error_screen yields PrimeErrorScreenBinding2 and is the first id in this group,
      // since (51 - 1) / 50 = 1.
      case  LAYOUT_PRIMEERRORSCREEN: {
        if ("layout/prime_error_screen_0".equals(tag)) {
          return new PrimeErrorScreenBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for prime_error_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_REFUNDOPTIONSLAYOUT: {
        if ("layout/refund_options_layout_0".equals(tag)) {
          return new RefundOptionsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for refund_options_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_RESENDTICKETLAYOUT: {
        if ("layout/resend_ticket_layout_0".equals(tag)) {
          return new ResendTicketLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for resend_ticket_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWADDPASSENGERINFO: {
        if ("layout/row_add_passengerinfo_0".equals(tag)) {
          return new RowAddPassengerinfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_add_passengerinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWDESCRIPTIONLINE: {
        if ("layout/row_descriptionline_0".equals(tag)) {
          return new RowDescriptionlineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_descriptionline is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWITEMOFFER: {
        if ("layout/row_item_offer_0".equals(tag)) {
          return new RowItemOfferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_item_offer is invalid. Received: " + tag);
      }
      // row_passengerlist yields PassengerInfoItemBinding, while row_add_passengerinfo at 54
      // builds RowAddPassengerinfoBinding.
      case  LAYOUT_ROWPASSENGERLIST: {
        if ("layout/row_passengerlist_0".equals(tag)) {
          return new PassengerInfoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_passengerlist is invalid. Received: " + tag);
      }
      case  LAYOUT_SHARETICKETCONFIRMATION: {
        if ("layout/share_ticket_confirmation_0".equals(tag)) {
          return new ShareTicketConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for share_ticket_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_TICKETCANCELLATIONPOLICY: {
        if ("layout/ticket_cancellation_policy_0".equals(tag)) {
          return new TicketCancellationPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ticket_cancellation_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_TICKETDETAILSBUSPARTNERHELPLINE: {
        if ("layout/ticket_details_buspartner_helpline_0".equals(tag)) {
          return new TicketDetailsBuspartnerHelplineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ticket_details_buspartner_helpline is invalid. Received: " + tag);
      }
      case  LAYOUT_TICKETDETAILSINFO: {
        if ("layout/ticket_details_info_0".equals(tag)) {
          return new TicketDetailsInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ticket_details_info is invalid. Received: " + tag);
      }
      case  LAYOUT_TICKETPASSENGERDETAILS: {
        if ("layout/ticket_passenger_details_0".equals(tag)) {
          return new TicketPassengerDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ticket_passenger_details is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPCANCELDIALOGROUNDEDBOTTOMSHEET: {
        if ("layout/trip_cancel_dialog_rounded_bottom_sheet_0".equals(tag)) {
          return new TripCancelDialogRoundedBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_cancel_dialog_rounded_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_TRIPDETAILSBUSTRACKING: {
        if ("layout/trip_details_bus_tracking_0".equals(tag)) {
          return new TripDetailsBusTrackingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for trip_details_bus_tracking is invalid. Received: " + tag);
      }
      // ttd_ticket_details is separate from confirm_ttd_layout at id 22, which builds
      // ConfirmTtdLayoutBinding.
      case  LAYOUT_TTDTICKETDETAILS: {
        if ("layout/ttd_ticket_details_0".equals(tag)) {
          return new TtdTicketDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for ttd_ticket_details is invalid. Received: " + tag);
      }
      case  LAYOUT_UPCOMINGFAREBREAKUPS: {
        if ("layout/upcoming_fare_breakups_0".equals(tag)) {
          return new UpcomingFareBreakupsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upcoming_fare_breakups is invalid. Received: " + tag);
      }
      // upi_verifylayout has id 67, the highest, and (67 - 1) / 50 = 1 keeps it in this group.
      case  LAYOUT_UPIVERIFYLAYOUT: {
        if ("layout/upi_verifylayout_0".equals(tag)) {
          return new UpiVerifylayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for upi_verifylayout is invalid. Received: " + tag);
      }
    }
    // getDataBinder sends only ids 51 to 67 here, and each has a case. This return is reached only
    // if that routing and these cases fall out of step.
    return null;
  }

  /**
   * Entry point for a binding with several root views. It returns null at once for a null or empty
   * array. For a known layout it requires a tag on views[0] and throws RuntimeException without
   * one. No layout here has a case in this method, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so an empty array gets null instead of an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method, giving 0 for a layout that is not in this table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception and message as the single-view path.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check. A tag such as "layout/card_info_0" becomes R.layout.card_info, which
   * INTERNAL_LAYOUT_ID_LOOKUP maps to 14, and bindFirstGroup then builds it as
   * SavedCardItemBinding. A null or unknown tag gives 0, the same value that means "absent"
   * elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    // Without this check HashMap.get(null) would still return null and the result would be 0
    // either way. Returning here also skips initializing InnerLayoutIdLookup for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block and fills all 67
    // entries. The conditional turns a missing key into 0 instead of unboxing null, which would
    // throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR property id to its name, for example 26 to "item" and 74 to "viewModel".
   * SparseArray.get returns null for an id it does not hold, so any id outside 0 to 76 comes back
   * null. The first call initializes InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers this one depends on: exactly one, the base adapters mapper from
   * androidx.databinding.library. A new instance and a new list are created on every call, and
   * nothing is cached.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The caller gets its own ArrayList each time, so changing it does not affect later calls.
    return result;
  }

  /**
   * Holds BR ids 0 to 76, which is 77 entries and matches the initial size. Names are in ASCII
   * order with "_all" first, because '_' sorts before lowercase letters, so adding a property
   * renumbers every later id. The class is initialized only when convertBrIdToString first reads
   * sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(77);

    static {
      // Id 0 is taken by _all, which stands for every property at once in the data binding
      // library, so the named properties start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "additionalFareTtd");
      sKeys.put(2, "assuredBenefitsCardType");
      sKeys.put(3, "assuredBenefitsVM");
      sKeys.put(4, "billingAddressViewModel");
      sKeys.put(5, "boardingPassMsg");
      sKeys.put(6, "boardingPoint");
      sKeys.put(7, "busCrewItem");
      sKeys.put(8, "cancelPassengersItem");
      sKeys.put(9, "checkRide");
      sKeys.put(10, "checklistTitle");
      sKeys.put(11, "cityBillingAddress");
      sKeys.put(12, "clickHandler");
      sKeys.put(13, "clickListener");
      sKeys.put(14, "confirmationViewModel");
      sKeys.put(15, "constant");
      sKeys.put(16, "darshanAmount");
      sKeys.put(17, "data");
      sKeys.put(18, "description");
      sKeys.put(19, "droppingPoint");
      sKeys.put(20, "emailId");
      sKeys.put(21, "feMale");
      sKeys.put(22, "fullName");
      sKeys.put(23, "gstinBillingAddress");
      sKeys.put(24, "guidelineTitle");
      sKeys.put(25, "isShowRefers");
      sKeys.put(26, "item");
      sKeys.put(27, "journeyDatePickerViewModel");
      sKeys.put(28, "loginReferTitle");
      sKeys.put(29, "loginViewModel");
      sKeys.put(30, "male");
      sKeys.put(31, "mobileNumber");
      sKeys.put(32, "nameBillingAddress");
      // The six otp entries each have their own id, 33 to 38, and all sort before otpViewModel
      // because digits come before 'V' in ASCII.
      sKeys.put(33, "otp1");
      sKeys.put(34, "otp2");
      sKeys.put(35, "otp3");
      sKeys.put(36, "otp4");
      sKeys.put(37, "otp5");
      sKeys.put(38, "otp6");
      sKeys.put(39, "otpViewModel");
      sKeys.put(40, "passValidFrom");
      sKeys.put(41, "passValidTo");
      sKeys.put(42, "passengerAdapter");
      sKeys.put(43, "passengerDetails");
      sKeys.put(44, "passengersItem");
      sKeys.put(45, "policyTitle");
      sKeys.put(46, "postalAddress");
      sKeys.put(47, "postalCodeAddress");
      sKeys.put(48, "referCode");
      sKeys.put(49, "returnPassValidFrom");
      sKeys.put(50, "returnPassValidTo");
      sKeys.put(51, "searchBusViewModel");
      sKeys.put(52, "showChecklist");
      sKeys.put(53, "showGuidelines");
      sKeys.put(54, "showSlotBooking");
      sKeys.put(55, "showSlotBookingError");
      sKeys.put(56, "showSlotFareBreakup");
      sKeys.put(57, "showThingsRemember");
      sKeys.put(58, "showTtdGuidelineInfoLayout");
      sKeys.put(59, "showTtdTicketDetails");
      sKeys.put(60, "slotBookingViewModel");
      sKeys.put(61, "stateBillingAddress");
      sKeys.put(62, "templeUpDownAmount");
      sKeys.put(63, "thingsRememberTitle");
      sKeys.put(64, "ticketFrom");
      sKeys.put(65, "ticketTo");
      sKeys.put(66, "titleLogin");
      sKeys.put(67, "totalDarshanAmount");
      sKeys.put(68, "tripDetailsClickVariable");
      sKeys.put(69, "tripDetailsViewModel");
      sKeys.put(70, "userEmail");
      sKeys.put(71, "userFeedback");
      sKeys.put(72, "userMobile");
      sKeys.put(73, "userName");
      // viewModel, at 74, sorts before viewModelFeedback and viewModelTrip because it is a prefix
      // of both.
      sKeys.put(74, "viewModel");
      sKeys.put(75, "viewModelFeedback");
      // 76 is the highest BR id here; convertBrIdToString returns null for any larger id.
      sKeys.put(76, "viewModelTrip");
    }
  }

  /**
   * Maps each "layout/<name>_0" tag to its R.layout id for getLayoutId. The 67 keys are the same
   * literals the bind methods compare against, so renaming a tag in one place means renaming it in
   * the other. Initialized on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(67);

    static {
      // Each value here must also be a key in INTERNAL_LAYOUT_ID_LOOKUP. Otherwise a resource id
      // returned by getLayoutId would make getDataBinder return null for that same layout.
      sKeys.put("layout/action_item_layout_0", R.layout.action_item_layout);
      sKeys.put("layout/activity_abrefer_landing_layout_0", R.layout.activity_abrefer_landing_layout);
      sKeys.put("layout/activity_absearch_kt_0", R.layout.activity_absearch_kt);
      sKeys.put("layout/activity_alarm_0", R.layout.activity_alarm);
      sKeys.put("layout/activity_confirmation_ticket_0", R.layout.activity_confirmation_ticket);
      sKeys.put("layout/activity_passengers_0", R.layout.activity_passengers);
      sKeys.put("layout/activity_trips_details_0", R.layout.activity_trips_details);
      sKeys.put("layout/book_return_confirmation_0", R.layout.book_return_confirmation);
      sKeys.put("layout/bottom_ablogin_fragment_0", R.layout.bottom_ablogin_fragment);
      sKeys.put("layout/bottom_profile_0", R.layout.bottom_profile);
      sKeys.put("layout/bus_crew_item_view_0", R.layout.bus_crew_item_view);
      sKeys.put("layout/cancellation_refund_bottomsheet_0", R.layout.cancellation_refund_bottomsheet);
      sKeys.put("layout/cancelled_fare_breakup_0", R.layout.cancelled_fare_breakup);
      sKeys.put("layout/card_info_0", R.layout.card_info);
      sKeys.put("layout/common_app_bar_layout_0", R.layout.common_app_bar_layout);
      sKeys.put("layout/common_help_center_layout_0", R.layout.common_help_center_layout);
      sKeys.put("layout/confirm_error_layout_0", R.layout.confirm_error_layout);
      sKeys.put("layout/confirm_failure_details_layout_0", R.layout.confirm_failure_details_layout);
      sKeys.put("layout/confirm_otp_bottom_0", R.layout.confirm_otp_bottom);
      // The key keeps the layput spelling, as do the tag literal in bindFirstGroup and
      // R.layout.confirm_rateus_layput.
      sKeys.put("layout/confirm_rateus_layput_0", R.layout.confirm_rateus_layput);
      sKeys.put("layout/confirm_ticket_details_layout_0", R.layout.confirm_ticket_details_layout);
      sKeys.put("layout/confirm_ttd_layout_0", R.layout.confirm_ttd_layout);
      sKeys.put("layout/destination_alarm_bottom_sheet_0", R.layout.destination_alarm_bottom_sheet);
      sKeys.put("layout/failure_fare_breakup_0", R.layout.failure_fare_breakup);
      sKeys.put("layout/fragment_a_b_billing_address_0", R.layout.fragment_a_b_billing_address);
      sKeys.put("layout/fragment_ababout_0", R.layout.fragment_ababout);
      sKeys.put("layout/fragment_abcancel_ticket_0", R.layout.fragment_abcancel_ticket);
      sKeys.put("layout/fragment_abfaq_0", R.layout.fragment_abfaq);
      sKeys.put("layout/fragment_abmain_0", R.layout.fragment_abmain);
      sKeys.put("layout/fragment_abmenu_0", R.layout.fragment_abmenu);
      sKeys.put("layout/fragment_aboffers_0", R.layout.fragment_aboffers);
      sKeys.put("layout/fragment_abroulette_0", R.layout.fragment_abroulette);
      sKeys.put("layout/fragment_abterms_0", R.layout.fragment_abterms);
      sKeys.put("layout/fragment_abwrite_feedback_0", R.layout.fragment_abwrite_feedback);
      sKeys.put("layout/fragment_add_passenger_0", R.layout.fragment_add_passenger);
      sKeys.put("layout/fragment_passenger_0", R.layout.fragment_passenger);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_savedcards_empty_0", R.layout.fragment_savedcards_empty);
      sKeys.put("layout/fragment_savedcards_list_0", R.layout.fragment_savedcards_list);
      sKeys.put("layout/include_assured_benefits_bottomsheet_0", R.layout.include_assured_benefits_bottomsheet);
      sKeys.put("layout/include_journey_date_picker_bottomsheet_0", R.layout.include_journey_date_picker_bottomsheet);
      sKeys.put("layout/include_source_destination_main_layout_0", R.layout.include_source_destination_main_layout);
      sKeys.put("layout/include_ttc_tc_bottomsheet_0", R.layout.include_ttc_tc_bottomsheet);
      sKeys.put("layout/more_discount_botton_sheet_0", R.layout.more_discount_botton_sheet);
      sKeys.put("layout/offer_avail_bottomsheet_0", R.layout.offer_avail_bottomsheet);
      sKeys.put("layout/passenger_details_layout_0", R.layout.passenger_details_layout);
      sKeys.put("layout/permission_bottom_dialog_0", R.layout.permission_bottom_dialog);
      sKeys.put("layout/pre_cancellation_fare_breakup_0", R.layout.pre_cancellation_fare_breakup);
      sKeys.put("layout/price_insight_bottom_sheet_layout_0", R.layout.price_insight_bottom_sheet_layout);
      sKeys.put("layout/price_insight_bottomsheet_item_0", R.layout.price_insight_bottomsheet_item);
      sKeys.put("layout/prime_error_screen_0", R.layout.prime_error_screen);
      sKeys.put("layout/refund_options_layout_0", R.layout.refund_options_layout);
      sKeys.put("layout/resend_ticket_layout_0", R.layout.resend_ticket_layout);
      sKeys.put("layout/row_add_passengerinfo_0", R.layout.row_add_passengerinfo);
      sKeys.put("layout/row_descriptionline_0", R.layout.row_descriptionline);
      sKeys.put("layout/row_item_offer_0", R.layout.row_item_offer);
      sKeys.put("layout/row_passengerlist_0", R.layout.row_passengerlist);
      sKeys.put("layout/share_ticket_confirmation_0", R.layout.share_ticket_confirmation);
      sKeys.put("layout/ticket_cancellation_policy_0", R.layout.ticket_cancellation_policy);
      sKeys.put("layout/ticket_details_buspartner_helpline_0", R.layout.ticket_details_buspartner_helpline);
      sKeys.put("layout/ticket_details_info_0", R.layout.ticket_details_info);
      sKeys.put("layout/ticket_passenger_details_0", R.layout.ticket_passenger_details);
      sKeys.put("layout/trip_cancel_dialog_rounded_bottom_sheet_0", R.layout.trip_cancel_dialog_rounded_bottom_sheet);
      sKeys.put("layout/trip_details_bus_tracking_0", R.layout.trip_details_bus_tracking);
      sKeys.put("layout/ttd_ticket_details_0", R.layout.ttd_ticket_details);
      sKeys.put("layout/upcoming_fare_breakups_0", R.layout.upcoming_fare_breakups);
      // This is the last of 67 entries, one for each internal layout id, so every layout
      // bindFirstGroup or bindSecondGroup can build has a tag that getLayoutId recognizes.
      sKeys.put("layout/upi_verifylayout_0", R.layout.upi_verifylayout);
    }
  }
}
