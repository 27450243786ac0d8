/*
 * Holds typed references to the views of a form layout, plus two bindable variables that the
 * layout's expressions read: a ClickHandler session and a ProfileViewModel. The views include text
 * inputs with their TextInputLayout wrappers, labels, icons, cards, a toolbar, a
 * SwipeRefreshLayout, a MyNestedScrollView and one nested binding for an included layout. The
 * constructor stores every argument by position into a final field. Many parameter names differ
 * from the fields they fill, so the wiring is fixed by order, not by name. Callers hand in the
 * handler and view model through the abstract setSession and setViewModel, which a concrete
 * subclass implements.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.MyNestedScrollView;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormLayoutBinding extends ViewDataBinding {
  /**
   * Click handler that the layout's expressions read; set it with setSession.
   */
  @Bindable
  protected ClickHandler mSession;

  /**
   * View model that the layout's expressions read; set it with setViewModel.
   */
  @Bindable
  protected com.zensavel.mobile.viewmodels.ProfileViewModel mViewModel;

  @NonNull
  public final TextView upiActionTextView;

  @NonNull
  public final TextView upiIdTextView;

  @NonNull
  public final ImageView twelfthImageView;

  @NonNull
  public final ImageView upiImageView;

  @NonNull
  public final RelativeLayout tenthRelativeLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView upiNameTextView;

  @NonNull
  public final TextView upiTitleTextView;

  /**
   * Filled from the inputLabelTextView argument. It is typed as TextView, so EditText-only calls
   * on it need a cast.
   */
  @NonNull
  public final TextView detailsEditTextView;

  /**
   * Filled from the tenth view argument, eighthImageView. The argument that is named backImageView
   * goes to irctcArrowImageView instead.
   */
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView refreshImageView;

  @NonNull
  public final LinearLayout billingAddressLayout;

  @NonNull
  public final TextView toolbarSubtitleTextView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final RelativeLayout changePasswordArrowLayout;

  @NonNull
  public final CardView inputCardView;

  @NonNull
  public final LinearLayout secondContainerLayout;

  @NonNull
  public final TextView firstLabelTextView;

  /**
   * Receives the fourthEditText argument, which sits directly before fourthTextInputLayout in the
   * parameter list.
   */
  @NonNull
  public final EditText dobEditText;

  @NonNull
  public final TextInputLayout fourthTextInputLayout;

  @NonNull
  public final LinearLayout sixthContainerLayout;

  @NonNull
  public final EditText emailEditText;

  /**
   * A plain TextView filled from secondLabelTextView. It is separate from emailEditText, which
   * receives secondEditText.
   */
  @NonNull
  public final TextView emailEditTextView;

  /**
   * Filled from the thirdContainerLayout argument.
   */
  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView additionalInfoTextView;

  @NonNull
  public final ImageView femaleImageView;

  @NonNull
  public final TextView femaleTextView;

  /**
   * Receives the inputEditText argument, which is passed just before firstTextInputLayout.
   */
  @NonNull
  public final EditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstTextInputLayout;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView irctcArrowImageView;

  @NonNull
  public final ImageView thirdIconImageView;

  @NonNull
  public final LinearLayout irctcLayout;

  @NonNull
  public final TextView sixthTextView;

  /**
   * Receives the coordinatorLayout argument; it is the only CoordinatorLayout among the views.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final LinearLayout optionalLayout;

  @NonNull
  public final ImageView maleImageView;

  @NonNull
  public final TextView maleTextView;

  /**
   * Receives fifthEditText, while mobileEditTextView receives inputTextView.
   */
  @NonNull
  public final EditText mobileEditText;

  @NonNull
  public final TextView mobileEditTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView inputIconImageView;

  @NonNull
  public final RelativeLayout passengersLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView ninthImageView;

  @NonNull
  public final ImageView inputClearImageView;

  @NonNull
  public final LinearLayout inputContainerLayout;

  @NonNull
  public final TextView thirdLabelTextView;

  @NonNull
  public final RelativeLayout inputRelativeLayout;

  /**
   * primeErrorScreenLayout is a nested binding for an included layout, not a View. Its views are reached
   * through its own fields, and it is typed as PrimeErrorScreenBinding, so the argument must be of
   * that type.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreenLayout;

  @NonNull
  public final CardView primeCardView;

  @NonNull
  public final ABCustomTextView primeSinceValueTextView;

  @NonNull
  public final ImageView listIconImageView;

  @NonNull
  public final ImageView listImageView;

  @NonNull
  public final LinearLayout savedCardsLayout;

  @NonNull
  public final TextView listLabelTextView;

  @NonNull
  public final RelativeLayout listRelativeLayout;

  @NonNull
  public final MyNestedScrollView scrollView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final ImageView closeImageView;

  /**
   * A CardView filled from the submitCardView argument, even though the field name ends in Layout.
   */
  @NonNull
  public final CardView signoutTitleLayout;

  @NonNull
  public final ABCustomTextView submitTextView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextInputLayout secondTextInputLayout;

  @NonNull
  public final TextInputLayout thirdTextInputLayout;

  @NonNull
  public final CardView bottomCardView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView additionalInfoActionTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Arguments are stored strictly by position. For example, the tenth view argument,
   * eighthImageView, lands in backImageView, while the thirty-second, named backImageView, lands
   * in irctcArrowImageView. A caller that matched by parameter name would swap these two
   * ImageViews with no compile error. Adding or removing a view means editing this list and the
   * assignments below together.
   */
  protected FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView seventhTextView, TextView ninthTextView, ImageView twelfthImageView,
      ImageView tenthImageView, RelativeLayout tenthRelativeLayout, RelativeLayout secondLayout,
      TextView eighthTextView, TextView fifthTextView, TextView inputLabelTextView,
      ImageView eighthImageView, ImageView refreshImageView, LinearLayout eighthContainerLayout,
      TextView toolbarSubtitleTextView, ImageView secondImageView, ImageView fifthImageView,
      RelativeLayout eighthRelativeLayout, CardView inputCardView,
      LinearLayout secondContainerLayout, TextView firstLabelTextView, EditText fourthEditText,
      TextInputLayout fourthTextInputLayout, LinearLayout sixthContainerLayout,
      EditText secondEditText, TextView secondLabelTextView, LinearLayout thirdContainerLayout,
      TextView toolbarTitleTextView, ImageView sixthImageView, TextView fourthTextView,
      EditText inputEditText, TextInputLayout firstTextInputLayout, ImageView thirdImageView,
      ImageView backImageView, ImageView thirdIconImageView, LinearLayout fifthContainerLayout,
      TextView sixthTextView, CoordinatorLayout coordinatorLayout,
      LinearLayout sixthRowContainerLayout, ImageView sixthIconImageView, TextView secondTextView,
      EditText fifthEditText, TextView inputTextView, ImageView firstImageView,
      ImageView inputIconImageView, RelativeLayout fifthRelativeLayout, TextView titleTextView,
      ImageView ninthImageView, ImageView inputClearImageView, LinearLayout inputContainerLayout,
      TextView thirdLabelTextView, RelativeLayout inputRelativeLayout,
      PrimeErrorScreenBinding listBinding, CardView listCardView, ABCustomTextView listTextView,
      ImageView listIconImageView, ImageView listImageView, LinearLayout listLayout,
      TextView listLabelTextView, RelativeLayout listRelativeLayout, MyNestedScrollView scrollView,
      ImageView editImageView, ImageView closeImageView, CardView submitCardView,
      ABCustomTextView submitTextView, SwipeRefreshLayout swipeRefreshLayout,
      TextInputLayout secondTextInputLayout, TextInputLayout thirdTextInputLayout,
      CardView bottomCardView, Toolbar toolbar, TextView thirdTextView, TextView footerTextView,
      LinearLayout bottomLayout) {
    // ViewDataBinding records the component, root and observable-field count before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // From here on, each field takes the argument at its position. For example, seventhTextView
    // fills upiActionTextView and ninthTextView fills upiIdTextView.
    this.upiActionTextView = seventhTextView;
    this.upiIdTextView = ninthTextView;
    this.twelfthImageView = twelfthImageView;
    this.upiImageView = tenthImageView;
    this.tenthRelativeLayout = tenthRelativeLayout;
    this.secondLayout = secondLayout;
    this.upiNameTextView = eighthTextView;
    this.upiTitleTextView = fifthTextView;
    this.detailsEditTextView = inputLabelTextView;
    // eighthImageView becomes backImageView.
    this.backImageView = eighthImageView;
    this.refreshImageView = refreshImageView;
    this.billingAddressLayout = eighthContainerLayout;
    this.toolbarSubtitleTextView = toolbarSubtitleTextView;
    this.secondImageView = secondImageView;
    this.fifthImageView = fifthImageView;
    // The RelativeLayout passed as eighthRelativeLayout is kept as changePasswordArrowLayout.
    this.changePasswordArrowLayout = eighthRelativeLayout;
    this.inputCardView = inputCardView;
    this.secondContainerLayout = secondContainerLayout;
    this.firstLabelTextView = firstLabelTextView;
    this.dobEditText = fourthEditText;
    this.fourthTextInputLayout = fourthTextInputLayout;
    this.sixthContainerLayout = sixthContainerLayout;
    this.emailEditText = secondEditText;
    this.emailEditTextView = secondLabelTextView;
    this.errorLayout = thirdContainerLayout;
    // toolbarTitleTextView is kept as additionalInfoTextView, not as a toolbar title field.
    this.additionalInfoTextView = toolbarTitleTextView;
    this.femaleImageView = sixthImageView;
    this.femaleTextView = fourthTextView;
    this.firstNameEditText = inputEditText;
    this.firstTextInputLayout = firstTextInputLayout;
    this.thirdImageView = thirdImageView;
    // The argument named backImageView is stored here, not in the backImageView field, which
    // already took eighthImageView.
    this.irctcArrowImageView = backImageView;
    this.thirdIconImageView = thirdIconImageView;
    this.irctcLayout = fifthContainerLayout;
    this.sixthTextView = sixthTextView;
    this.mainLayout = coordinatorLayout;
    this.optionalLayout = sixthRowContainerLayout;
    this.maleImageView = sixthIconImageView;
    this.maleTextView = secondTextView;
    this.mobileEditText = fifthEditText;
    this.mobileEditTextView = inputTextView;
    this.firstImageView = firstImageView;
    this.inputIconImageView = inputIconImageView;
    this.passengersLayout = fifthRelativeLayout;
    this.titleTextView = titleTextView;
    this.ninthImageView = ninthImageView;
    this.inputClearImageView = inputClearImageView;
    this.inputContainerLayout = inputContainerLayout;
    this.thirdLabelTextView = thirdLabelTextView;
    this.inputRelativeLayout = inputRelativeLayout;
    // The included layout's binding arrives under the parameter name listBinding.
    this.primeErrorScreenLayout = listBinding;
    this.primeCardView = listCardView;
    this.primeSinceValueTextView = listTextView;
    this.listIconImageView = listIconImageView;
    this.listImageView = listImageView;
    // listLayout becomes savedCardsLayout.
    this.savedCardsLayout = listLayout;
    this.listLabelTextView = listLabelTextView;
    this.listRelativeLayout = listRelativeLayout;
    this.scrollView = scrollView;
    this.editImageView = editImageView;
    this.closeImageView = closeImageView;
    // The CardView passed as submitCardView is kept as signoutTitleLayout.
    this.signoutTitleLayout = submitCardView;
    this.submitTextView = submitTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.secondTextInputLayout = secondTextInputLayout;
    this.thirdTextInputLayout = thirdTextInputLayout;
    this.bottomCardView = bottomCardView;
    this.toolbar = toolbar;
    this.thirdTextView = thirdTextView;
    // footerTextView is kept as additionalInfoActionTextView.
    this.additionalInfoActionTextView = footerTextView;
    this.bottomLayout = bottomLayout;
  }

  public abstract void setSession(@Nullable ClickHandler session);

  public abstract void setViewModel(
      @Nullable com.zensavel.mobile.viewmodels.ProfileViewModel viewModel);
}
