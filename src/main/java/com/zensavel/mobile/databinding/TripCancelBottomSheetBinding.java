/*
 * Keeps typed references to one data-bound layout's views, including a nested binding for an
 * included part, plus four @Bindable variables that the layout's expressions read: two view
 * models, a ClickHandler and a Constants object. The constructor, called by a concrete subclass,
 * first passes the binding component, root and tracked field count to ViewDataBinding, then stores
 * each view argument in the field of the same name. Three of the variables have abstract setters
 * that the subclass implements; the view fields are never changed after construction.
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

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.airbnb.lottie.LottieAnimationView;

public abstract class TripCancelBottomSheetBinding extends ViewDataBinding {
  /**
   * Held as a separate binding object rather than as a view, so views of the included part are
   * reached through this object's own fields.
   */
  @NonNull
  public final TicketCancellationPolicyBinding includedLayout;

  @NonNull
  public final LinearLayout activityTripCancelBottomSheetLlRemarks;

  @NonNull
  public final ABCustomTextView activityTripCancelBottomSheetTvEnterRemarks;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView selectPassenger;

  @NonNull
  public final ABCustomTextView tripCancelSelectPassenger;

  @NonNull
  public final CardView transactionMainLayoutButtonCardView;

  @NonNull
  public final LinearLayout transactionMainLayoutRefund;

  @NonNull
  public final TextView txtRefundAmount;

  @NonNull
  public final ABCustomTextView txtRefundTitles;

  @NonNull
  public final RelativeLayout wheelchair;

  @NonNull
  public final ImageView imageView62;

  /**
   * A Lottie LottieAnimationView; its animation is started and stopped through the library's
   * methods such as playAnimation and cancelAnimation, which this class does not call.
   */
  @NonNull
  public final LottieAnimationView loaderAnimation;

  /**
   * A framework ScrollView, which accepts only one direct child, so any scrolling content sits
   * inside that single child.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ABCustomTextView selectToCancelTickets;

  @NonNull
  public final ABCustomTextView submitButton;

  @NonNull
  public final ABCustomTextView tvOpenTripCancelBottomSheet;

  @NonNull
  public final CardView transactionMainLayoutCardView;

  @NonNull
  public final LinearLayout transactionMainLayoutRupeesInfo;

  @NonNull
  public final TextView txtPriceRupee;

  @NonNull
  public final LinearLayout txtPriceRupeeLl;

  @NonNull
  public final ABCustomTextView txtRefundMessage;

  @Bindable
  protected TripCancelBottomSheetViewModel mTripCancelBottomSheetViewModel;

  @Bindable
  protected ABTripsDetailsViewModel mCancelViewModel;

  @Bindable
  protected ClickHandler mHelper;

  @Bindable
  protected Constants mConstants;

  /**
   * Takes the three ViewDataBinding arguments and then one argument per view field; several
   * neighbours share a type, so an argument passed one slot off compiles but binds the wrong view.
   */
  protected TripCancelBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TicketCancellationPolicyBinding includedLayout,
      LinearLayout activityTripCancelBottomSheetLlRemarks,
      ABCustomTextView activityTripCancelBottomSheetTvEnterRemarks, ImageView imgBack, LinearLayout ll,
      TextView selectPassenger, ABCustomTextView tripCancelSelectPassenger,
      CardView transactionMainLayoutButtonCardView, LinearLayout transactionMainLayoutRefund,
      TextView txtRefundAmount, ABCustomTextView txtRefundTitles, RelativeLayout wheelchair,
      ImageView imageView62, LottieAnimationView loaderAnimation, ScrollView scrollView,
      ABCustomTextView selectToCancelTickets, ABCustomTextView submitButton,
      ABCustomTextView tvOpenTripCancelBottomSheet, CardView transactionMainLayoutCardView,
      LinearLayout transactionMainLayoutRupeesInfo, TextView txtPriceRupee,
      LinearLayout txtPriceRupeeLl, ABCustomTextView txtRefundMessage) {
    // Must come first, as Java requires; ViewDataBinding sizes its observed-field tracking from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.includedLayout = includedLayout;
    this.activityTripCancelBottomSheetLlRemarks = activityTripCancelBottomSheetLlRemarks;
    this.activityTripCancelBottomSheetTvEnterRemarks = activityTripCancelBottomSheetTvEnterRemarks;
    this.imgBack = imgBack;
    this.ll = ll;
    this.selectPassenger = selectPassenger;
    this.tripCancelSelectPassenger = tripCancelSelectPassenger;
    this.transactionMainLayoutButtonCardView = transactionMainLayoutButtonCardView;
    this.transactionMainLayoutRefund = transactionMainLayoutRefund;
    this.txtRefundAmount = txtRefundAmount;
    this.txtRefundTitles = txtRefundTitles;
    this.wheelchair = wheelchair;
    this.imageView62 = imageView62;
    this.loaderAnimation = loaderAnimation;
    this.scrollView = scrollView;
    this.selectToCancelTickets = selectToCancelTickets;
    this.submitButton = submitButton;
    this.tvOpenTripCancelBottomSheet = tvOpenTripCancelBottomSheet;
    this.transactionMainLayoutCardView = transactionMainLayoutCardView;
    this.transactionMainLayoutRupeesInfo = transactionMainLayoutRupeesInfo;
    this.txtPriceRupee = txtPriceRupee;
    this.txtPriceRupeeLl = txtPriceRupeeLl;
    this.txtRefundMessage = txtRefundMessage;
  }

  public abstract void setTripCancelBottomSheetViewModel(
      @Nullable TripCancelBottomSheetViewModel tripCancelBottomSheetViewModel);

  /**
   * Sets the ABTripsDetailsViewModel variable held in mCancelViewModel; null is allowed, as the
   * annotation states.
   */
  public abstract void setCancelViewModel(@Nullable ABTripsDetailsViewModel cancelViewModel);

  /**
   * Sets the ClickHandler variable held in mHelper; like the other setters it accepts null and is
   * implemented by the subclass.
   */
  public abstract void setHelper(@Nullable ClickHandler helper);
}
