/*
 * Holds typed references to a layout's plain views, its LottieAnimationView and seven nested
 * bindings for included layouts. It also carries two bindable variables that the layout's
 * expressions read: a ClickHandler session and a BookingConfirmationViewModel. The constructor
 * first lets ViewDataBinding record the component, root and observable-field count. It then stores
 * each view or nested binding it receives in the field of the same name. Only setSession is
 * declared, as abstract, so a concrete subclass supplies the logic that pushes the handler into
 * the layout.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel;
import com.airbnb.lottie.LottieAnimationView;

public abstract class ContentLayoutBinding extends ViewDataBinding {
  /**
   * Click handler that the layout's expressions call into; change it through setSession.
   */
  @Bindable
  protected ClickHandler session;

  @Bindable
  protected BookingConfirmationViewModel viewModel;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * This field is an included layout's binding, not a View. Its views are reached through the
   * fields of BookReturnConfirmationBinding.
   */
  @NonNull
  public final BookReturnConfirmationBinding headerInclude;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final LinearLayout discountLayout;

  /**
   * Like headerInclude, this holds a binding for an included layout. The argument must be a
   * ConfirmErrorLayoutBinding, and the same applies to secondInclude with its own type.
   */
  @NonNull
  public final ConfirmErrorLayoutBinding firstInclude;

  @NonNull
  public final ConfirmFailureDetailsLayoutBinding secondInclude;

  @NonNull
  public final RelativeLayout topRelativeLayout;

  @NonNull
  public final ABCustomTextView balanceTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ABCustomTextView amountTextView;

  @NonNull
  public final LinearLayout feeLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout taxLayout;

  @NonNull
  public final ABCustomTextView cancelTextView;

  @NonNull
  public final RelativeLayout middleRelativeLayout;

  @NonNull
  public final ABCustomTextView discountTextView;

  @NonNull
  public final RelativeLayout bottomRelativeLayout;

  /**
   * Holds a ConfirmRateusLayoutBinding for an included layout. Go by the type rather than the
   * field name when reaching its views.
   */
  @NonNull
  public final ConfirmRateusLayoutBinding balanceInclude;

  @NonNull
  public final ABCustomTextView priceTextView;

  @NonNull
  public final ABCustomTextView summaryTextView;

  @NonNull
  public final ABCustomTextView totalTextView;

  @NonNull
  public final ABCustomTextView payButtonTextView;

  @NonNull
  public final CardView infoCardView;

  /**
   * footerInclude, noticeInclude and extraInclude are also nested bindings. Each is typed to its
   * own included layout's binding class.
   */
  @NonNull
  public final ShareTicketConfirmationBinding footerInclude;

  @NonNull
  public final ConfirmTicketDetailsLayoutBinding noticeInclude;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final ConfirmTtdLayoutBinding extraInclude;

  /**
   * Each argument is stored by name in the field of the same name. The order at the call site must
   * therefore match this parameter list exactly. Swapping two arguments of the same type, for
   * example two LinearLayouts, still compiles but wires the wrong view into each field.
   */
  protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionLayout, HorizontalScrollView scrollView,
      LottieAnimationView lottieAnimation, LinearLayout balanceLayout, LinearLayout bodyLayout,
      BookReturnConfirmationBinding headerInclude, LinearLayout contentLayout, ImageView logoImageView,
      LinearLayout detailLayout, LinearLayout discountLayout, ConfirmErrorLayoutBinding firstInclude,
      ConfirmFailureDetailsLayoutBinding secondInclude, RelativeLayout topRelativeLayout,
      ABCustomTextView balanceTextView, LinearLayout footerLayout, ABCustomTextView amountTextView,
      LinearLayout feeLayout, LinearLayout priceLayout, LinearLayout taxLayout,
      ABCustomTextView cancelTextView, RelativeLayout middleRelativeLayout,
      ABCustomTextView discountTextView, RelativeLayout bottomRelativeLayout,
      ConfirmRateusLayoutBinding balanceInclude, ABCustomTextView priceTextView,
      ABCustomTextView summaryTextView, ABCustomTextView totalTextView,
      ABCustomTextView payButtonTextView, CardView infoCardView,
      ShareTicketConfirmationBinding footerInclude, ConfirmTicketDetailsLayoutBinding noticeInclude,
      LinearLayout extraLayout, ConfirmTtdLayoutBinding extraInclude) {
    // Hands ViewDataBinding the binding component, root view and observable-field count before any
    // view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionLayout = actionLayout;
    this.scrollView = scrollView;
    this.lottieAnimation = lottieAnimation;
    this.balanceLayout = balanceLayout;
    this.bodyLayout = bodyLayout;
    this.headerInclude = headerInclude;
    this.contentLayout = contentLayout;
    this.logoImageView = logoImageView;
    this.detailLayout = detailLayout;
    this.discountLayout = discountLayout;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
    this.topRelativeLayout = topRelativeLayout;
    this.balanceTextView = balanceTextView;
    this.footerLayout = footerLayout;
    this.amountTextView = amountTextView;
    this.feeLayout = feeLayout;
    this.priceLayout = priceLayout;
    this.taxLayout = taxLayout;
    this.cancelTextView = cancelTextView;
    this.middleRelativeLayout = middleRelativeLayout;
    this.discountTextView = discountTextView;
    this.bottomRelativeLayout = bottomRelativeLayout;
    this.balanceInclude = balanceInclude;
    this.priceTextView = priceTextView;
    this.summaryTextView = summaryTextView;
    this.totalTextView = totalTextView;
    this.payButtonTextView = payButtonTextView;
    this.infoCardView = infoCardView;
    this.footerInclude = footerInclude;
    this.noticeInclude = noticeInclude;
    this.extraLayout = extraLayout;
    this.extraInclude = extraInclude;
  }

  public abstract void setSession(@Nullable ClickHandler session);
}
