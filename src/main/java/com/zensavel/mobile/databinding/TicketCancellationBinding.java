/*
 * Declares the view fields of the trip details and ticket cancellation screen, plus the three
 * variables its binding works with: a ClickHandler, an ABTripsDetailsViewModel and a
 * TripDetailsClickVariable. A subclass finds every view and include binding and passes them, in
 * one fixed positional order, to the protected constructor. The constructor hands the binding
 * component, root and observed-field count to ViewDataBinding and stores each reference in a final
 * field. Screen code then reads those public fields to reach views and calls the three abstract
 * setters to supply data; what each setter changes on screen is left to the subclass.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;

/**
 * Abstract data-binding holder for R.layout.activity_trips_details, the trip details and ticket
 * cancellation screen. TicketCancellationBindingImpl maps the views and binds the variables.
 * The two search_button includes are null when the layout lacks them.
 */
public abstract class TicketCancellationBinding extends ViewDataBinding {
  /**
   * Every field is final and set once in the constructor, so a view reference never changes during
   * the binding's life. Some names do not describe their types: refundContainer is an ImageView,
   * infoTextView a CardView and cancelBookingButton an ImageView. Go by the declared type when
   * calling view methods.
   */
  @NonNull
  public final CardView backButton;

  @NonNull
  public final TextView backButtonText;

  @NonNull
  public final CardView payButtonLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @Nullable
  public final SearchButtonBinding bookAgainButtonInclude;

  @NonNull
  public final CardView bookTicketAgainLayout;

  @NonNull
  public final CardView bookingStatusDetailsLayout;

  @NonNull
  public final TextView bookingStatusTextView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CardView cancelBookAgainButton;

  @NonNull
  public final LinearLayout cancelHomeLayout;

  @NonNull
  public final CardView bookingStatusLayout;

  /**
   * LinearLayout fields such as backLayout are containers, so changing their visibility affects
   * every view inside them.
   */
  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView cancelButtonText;

  @NonNull
  public final CardView cancelHomeButton;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final LinearLayout cancelReasonItem;

  @NonNull
  public final CardView refundLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * A nested binding of an included layout, not a view: its views are fields of that binding, and
   * its root comes from getRoot().
   */
  @NonNull
  public final TicketCancellationPolicyBinding cancellationPolicyLayout;

  @NonNull
  public final LinearLayout reasonsLayout;

  @NonNull
  public final CancelledFareBreakupBinding cancelledFareBreakupLayout;

  @NonNull
  public final ImageView refundContainer;

  @NonNull
  public final LinearLayout confirmCancelUPIButton;

  @NonNull
  public final LinearLayout resendContainer;

  @NonNull
  public final TextView continueBookingButtonText;

  @NonNull
  public final ABCustomTextView dateTextViewFailed;

  @NonNull
  public final ImageView downArrowFaq;

  @NonNull
  public final LinearLayout cancelPolicyCardView;

  /**
   * Typed ResultItemBinding, so the views reachable here belong to that layout, whatever the field
   * name says; the same holds for preCancellationFareBreakupLayout, typed BusDetailsBaseBinding.
   */
  @NonNull
  public final ResultItemBinding failureFareBreakupLayout;

  @NonNull
  public final LinearLayout faqMainLayout;

  /**
   * Declared as plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View faqView;

  @NonNull
  public final ImageView fcAssuredMsgImg;

  @NonNull
  public final TextView bookingDetailsEditText;

  @NonNull
  public final CardView bottomBar;

  @NonNull
  public final LinearLayout frequentlyQuestionLayout;

  @NonNull
  public final ImageView actionImageView;

  /**
   * Another include binding; reach its views through its own fields.
   */
  @NonNull
  public final TicketDetailsBuspartnerHelplineBinding busPartnerHelplineLayout;

  @NonNull
  public final CardView infoTextView;

  @NonNull
  public final LinearLayout bookAgainButtonView;

  @NonNull
  public final TextView homeButtonText;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final TextView cancelReasonEditText;

  @NonNull
  public final TextView infoMsgTextView;

  @NonNull
  public final TextView infoRefundTextView;

  @NonNull
  public final LinearLayout cancelReasonLayout;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final ABCustomTextView msgTextView;

  @NonNull
  public final CardView resendButtonView;

  /**
   * Final like the views, so the same include binding serves the screen for the binding's whole
   * life.
   */
  @NonNull
  public final PassengerDetailsLayoutBinding passengerDetailsLayout;

  @NonNull
  public final CardView pastBookAgainButton;

  @NonNull
  public final LinearLayout rateNowButton;

  @NonNull
  public final LinearLayout backButtonView;

  @NonNull
  public final LinearLayout faqLayout;

  @NonNull
  public final CardView pastRateNowCard;

  @NonNull
  public final CardView refundStatusLayout;

  @NonNull
  public final CardView paymentInfoLayout;

  @NonNull
  public final CardView detailsCardView;

  @NonNull
  public final RelativeLayout plannerWidget;

  @NonNull
  public final BusDetailsBaseBinding preCancellationFareBreakupLayout;

  @NonNull
  public final CardView proceedButton;

  @NonNull
  public final LinearLayout proceedButtonView;

  @NonNull
  public final TextView proceedButtonText;

  @NonNull
  public final ABCustomTextView qrCodeTextView;

  @NonNull
  public final ImageView cancelBookingButton;

  @NonNull
  public final LinearLayout cancelUpiButton;

  @NonNull
  public final TextView refundDateTextView;

  @NonNull
  public final TextView refundModeTextView;

  /**
   * refundOptionsLayout and resendTicketLayout are include bindings too, so their inner views are
   * one level down, and the include's root comes from getRoot() on them.
   */
  @NonNull
  public final RefundOptionsLayoutBinding refundOptionsLayout;

  @NonNull
  public final CardView refundStatusFailureLayout;

  @NonNull
  public final CardView resendButton;

  @NonNull
  public final LinearLayout yesButtonView;

  @NonNull
  public final TextView resendButtonText;

  @NonNull
  public final ResendTicketLayoutBinding resendTicketLayout;

  /**
   * Typed ScrollView, so scrolling methods such as smoothScrollTo are available without a cast.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sourceDestiLayout;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TicketDetailsInfoBinding ticketDetailsInfoLayout;

  @NonNull
  public final LinearLayout faqButtonView;

  /**
   * Binding of the shared app bar include; the app bar's views are fields of that binding, not of
   * this class.
   */
  @NonNull
  public final CommonAppBarLayoutBinding appbarLayout;

  @NonNull
  public final TextView tripsFromTextViewFail;

  @NonNull
  public final TextView tripsToTextViewFail;

  /**
   * ttdTicketDetailsLayout and upcomingFareBreakupsLayout follow the same include-binding rule.
   */
  @NonNull
  public final TtdTicketDetailsBinding ttdTicketDetailsLayout;

  @NonNull
  public final UpcomingFareBreakupsBinding upcomingFareBreakupsLayout;

  @NonNull
  public final TextView wantToCancelTextView;

  @NonNull
  public final LinearLayout ttdContainer;

  /**
   * The last constructor argument; it is stored as given, so it is null whenever the subclass
   * passes null for a missing include.
   */
  @Nullable
  public final SearchButtonBinding yesButtonInclude;

  /**
   * Protected, with no getter here, so only subclasses read it; it stays null until a subclass
   * assigns it.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  @Bindable
  protected ABTripsDetailsViewModel mViewModel;

  /**
   * The third variable, typed TripDetailsClickVariable; it starts null like the other two.
   */
  @Bindable
  protected TripDetailsClickVariable mTripDetails;

  /**
   * Arguments are positional and many share a type (CardView, LinearLayout, TextView). Swapping
   * two of them in the subclass call still compiles but stores the wrong view in a field, so keep
   * the call in step with the parameter order.
   */
  protected TicketCancellationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView backButton,
      TextView backButtonText,
      CardView payButtonLayout,
      LinearLayout footerLayout,
      SearchButtonBinding bookAgainButtonInclude,
      CardView bookTicketAgainLayout,
      CardView bookingStatusDetailsLayout,
      TextView bookingStatusTextView,
      LinearLayout buttonLayout,
      CardView cancelBookAgainButton,
      LinearLayout cancelHomeLayout,
      CardView bookingStatusLayout,
      LinearLayout backLayout,
      TextView cancelButtonText,
      CardView cancelHomeButton,
      LinearLayout helpLayout,
      LinearLayout cancelReasonItem,
      CardView refundLayout,
      LinearLayout bottomLayout,
      TicketCancellationPolicyBinding cancellationPolicyLayout,
      LinearLayout reasonsLayout,
      CancelledFareBreakupBinding cancelledFareBreakupLayout,
      ImageView refundContainer,
      LinearLayout confirmCancelUPIButton,
      LinearLayout resendContainer,
      TextView continueBookingButtonText,
      ABCustomTextView dateTextViewFailed,
      ImageView downArrowFaq,
      LinearLayout cancelPolicyCardView,
      ResultItemBinding failureFareBreakupLayout,
      LinearLayout faqMainLayout,
      View faqView,
      ImageView fcAssuredMsgImg,
      TextView bookingDetailsEditText,
      CardView bottomBar,
      LinearLayout frequentlyQuestionLayout,
      ImageView actionImageView,
      TicketDetailsBuspartnerHelplineBinding busPartnerHelplineLayout,
      CardView infoTextView,
      LinearLayout bookAgainButtonView,
      TextView homeButtonText,
      LinearLayout imgLayout,
      ImageView infoImg,
      TextView cancelReasonEditText,
      TextView infoMsgTextView,
      TextView infoRefundTextView,
      LinearLayout cancelReasonLayout,
      RelativeLayout msgLayout,
      ABCustomTextView msgTextView,
      CardView resendButtonView,
      PassengerDetailsLayoutBinding passengerDetailsLayout,
      CardView pastBookAgainButton,
      LinearLayout rateNowButton,
      LinearLayout backButtonView,
      LinearLayout faqLayout,
      CardView pastRateNowCard,
      CardView refundStatusLayout,
      CardView paymentInfoLayout,
      CardView detailsCardView,
      RelativeLayout plannerWidget,
      BusDetailsBaseBinding preCancellationFareBreakupLayout,
      CardView proceedButton,
      LinearLayout proceedButtonView,
      TextView proceedButtonText,
      ABCustomTextView qrCodeTextView,
      ImageView cancelBookingButton,
      LinearLayout cancelUpiButton,
      TextView refundDateTextView,
      TextView refundModeTextView,
      RefundOptionsLayoutBinding refundOptionsLayout,
      CardView refundStatusFailureLayout,
      CardView resendButton,
      LinearLayout yesButtonView,
      TextView resendButtonText,
      ResendTicketLayoutBinding resendTicketLayout,
      ScrollView scrollView,
      LinearLayout sourceDestiLayout,
      TextView statusTextView,
      TicketDetailsInfoBinding ticketDetailsInfoLayout,
      LinearLayout faqButtonView,
      CommonAppBarLayoutBinding appbarLayout,
      TextView tripsFromTextViewFail,
      TextView tripsToTextViewFail,
      TtdTicketDetailsBinding ttdTicketDetailsLayout,
      UpcomingFareBreakupsBinding upcomingFareBreakupsLayout,
      TextView wantToCancelTextView,
      LinearLayout ttdContainer,
      SearchButtonBinding yesButtonInclude) {
    // Java requires the super call first; _localFieldCount tells ViewDataBinding how many
    // observable local fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored unchanged, with no null check; @NonNull only states what the caller
    // must supply.
    this.backButton = backButton;
    this.backButtonText = backButtonText;
    this.payButtonLayout = payButtonLayout;
    this.footerLayout = footerLayout;
    // Stored even when null; together with yesButtonInclude it is one of two fields where null is
    // an expected value.
    this.bookAgainButtonInclude = bookAgainButtonInclude;
    this.bookTicketAgainLayout = bookTicketAgainLayout;
    this.bookingStatusDetailsLayout = bookingStatusDetailsLayout;
    this.bookingStatusTextView = bookingStatusTextView;
    this.buttonLayout = buttonLayout;
    this.cancelBookAgainButton = cancelBookAgainButton;
    this.cancelHomeLayout = cancelHomeLayout;
    this.bookingStatusLayout = bookingStatusLayout;
    this.backLayout = backLayout;
    this.cancelButtonText = cancelButtonText;
    this.cancelHomeButton = cancelHomeButton;
    this.helpLayout = helpLayout;
    this.cancelReasonItem = cancelReasonItem;
    this.refundLayout = refundLayout;
    this.bottomLayout = bottomLayout;
    // Include bindings are stored the same way as views; this class sets no variables on them.
    this.cancellationPolicyLayout = cancellationPolicyLayout;
    this.reasonsLayout = reasonsLayout;
    this.cancelledFareBreakupLayout = cancelledFareBreakupLayout;
    this.refundContainer = refundContainer;
    this.confirmCancelUPIButton = confirmCancelUPIButton;
    this.resendContainer = resendContainer;
    this.continueBookingButtonText = continueBookingButtonText;
    this.dateTextViewFailed = dateTextViewFailed;
    this.downArrowFaq = downArrowFaq;
    this.cancelPolicyCardView = cancelPolicyCardView;
    this.failureFareBreakupLayout = failureFareBreakupLayout;
    this.faqMainLayout = faqMainLayout;
    this.faqView = faqView;
    this.fcAssuredMsgImg = fcAssuredMsgImg;
    this.bookingDetailsEditText = bookingDetailsEditText;
    this.bottomBar = bottomBar;
    this.frequentlyQuestionLayout = frequentlyQuestionLayout;
    this.actionImageView = actionImageView;
    // Views and include bindings are assigned in one sequence; nothing depends on the order, since
    // each line only copies a reference.
    this.busPartnerHelplineLayout = busPartnerHelplineLayout;
    this.infoTextView = infoTextView;
    this.bookAgainButtonView = bookAgainButtonView;
    this.homeButtonText = homeButtonText;
    this.imgLayout = imgLayout;
    this.infoImg = infoImg;
    this.cancelReasonEditText = cancelReasonEditText;
    this.infoMsgTextView = infoMsgTextView;
    this.infoRefundTextView = infoRefundTextView;
    this.cancelReasonLayout = cancelReasonLayout;
    this.msgLayout = msgLayout;
    this.msgTextView = msgTextView;
    this.resendButtonView = resendButtonView;
    this.passengerDetailsLayout = passengerDetailsLayout;
    this.pastBookAgainButton = pastBookAgainButton;
    this.rateNowButton = rateNowButton;
    this.backButtonView = backButtonView;
    this.faqLayout = faqLayout;
    this.pastRateNowCard = pastRateNowCard;
    this.refundStatusLayout = refundStatusLayout;
    this.paymentInfoLayout = paymentInfoLayout;
    this.detailsCardView = detailsCardView;
    this.plannerWidget = plannerWidget;
    this.preCancellationFareBreakupLayout = preCancellationFareBreakupLayout;
    this.proceedButton = proceedButton;
    this.proceedButtonView = proceedButtonView;
    this.proceedButtonText = proceedButtonText;
    this.qrCodeTextView = qrCodeTextView;
    this.cancelBookingButton = cancelBookingButton;
    this.cancelUpiButton = cancelUpiButton;
    this.refundDateTextView = refundDateTextView;
    this.refundModeTextView = refundModeTextView;
    this.refundOptionsLayout = refundOptionsLayout;
    this.refundStatusFailureLayout = refundStatusFailureLayout;
    this.resendButton = resendButton;
    this.yesButtonView = yesButtonView;
    this.resendButtonText = resendButtonText;
    this.resendTicketLayout = resendTicketLayout;
    this.scrollView = scrollView;
    this.sourceDestiLayout = sourceDestiLayout;
    this.statusTextView = statusTextView;
    this.ticketDetailsInfoLayout = ticketDetailsInfoLayout;
    this.faqButtonView = faqButtonView;
    this.appbarLayout = appbarLayout;
    this.tripsFromTextViewFail = tripsFromTextViewFail;
    this.tripsToTextViewFail = tripsToTextViewFail;
    this.ttdTicketDetailsLayout = ttdTicketDetailsLayout;
    this.upcomingFareBreakupsLayout = upcomingFareBreakupsLayout;
    this.wantToCancelTextView = wantToCancelTextView;
    this.ttdContainer = ttdContainer;
    // The last assignment; once it runs, every field is set and the subclass constructor can
    // continue with its own setup.
    this.yesButtonInclude = yesButtonInclude;
  }

  /**
   * Takes null; the subclass decides what a missing handler means.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Takes null for the view model; the subclass implements the effect.
   */
  public abstract void setViewModel(@Nullable ABTripsDetailsViewModel viewModel);

  /**
   * Also takes null; the subclass implements how trip details reach the views.
   */
  public abstract void setTripDetails(@Nullable TripDetailsClickVariable tripDetails);
}
