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

/**
 * Abstract data-binding holder with a large flat set of view references. A concrete subclass
 * supplies setSession, setViewModel and the binding logic.
 */
public abstract class FormLayoutBinding extends ViewDataBinding {
  @Bindable
  protected ClickHandler session;

  @Bindable
  protected com.zensavel.mobile.viewmodels.ProfileViewModel viewModel;

  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final TextView ninthTextView;

  @NonNull
  public final ImageView twelfthImageView;

  @NonNull
  public final ImageView tenthImageView;

  @NonNull
  public final RelativeLayout tenthRelativeLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView inputLabelTextView;

  @NonNull
  public final ImageView eighthImageView;

  @NonNull
  public final ImageView refreshImageView;

  @NonNull
  public final LinearLayout eighthContainerLayout;

  @NonNull
  public final TextView toolbarSubtitleTextView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final RelativeLayout eighthRelativeLayout;

  @NonNull
  public final CardView inputCardView;

  @NonNull
  public final LinearLayout secondContainerLayout;

  @NonNull
  public final TextView firstLabelTextView;

  @NonNull
  public final EditText fourthEditText;

  /**
   * The EditText and its TextInputLayout are held as separate fields and passed as separate
   * arguments. Code that changes one does not reach the other through this class.
   */
  @NonNull
  public final TextInputLayout fourthTextInputLayout;

  @NonNull
  public final LinearLayout sixthContainerLayout;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextView secondLabelTextView;

  @NonNull
  public final LinearLayout thirdContainerLayout;

  @NonNull
  public final TextView toolbarTitleTextView;

  @NonNull
  public final ImageView sixthImageView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextInputLayout firstTextInputLayout;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView thirdIconImageView;

  @NonNull
  public final LinearLayout fifthContainerLayout;

  @NonNull
  public final TextView sixthTextView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout sixthRowContainerLayout;

  @NonNull
  public final ImageView sixthIconImageView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final EditText fifthEditText;

  @NonNull
  public final TextView inputTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView inputIconImageView;

  @NonNull
  public final RelativeLayout fifthRelativeLayout;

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
   * listBinding is a nested binding for an included layout, not a View. Its views are reached
   * through its own fields, and it is typed as PrimeErrorScreenBinding, so the argument must be of
   * that type.
   */
  @NonNull
  public final PrimeErrorScreenBinding listBinding;

  @NonNull
  public final CardView listCardView;

  @NonNull
  public final ABCustomTextView listTextView;

  @NonNull
  public final ImageView listIconImageView;

  @NonNull
  public final ImageView listImageView;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final TextView listLabelTextView;

  @NonNull
  public final RelativeLayout listRelativeLayout;

  /**
   * Typed as MyNestedScrollView rather than a framework scroll view, so the constructor argument
   * must be that class or a subclass of it.
   */
  @NonNull
  public final MyNestedScrollView scrollView;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final CardView submitCardView;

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
  public final TextView footerTextView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * The 71 view arguments are positional, and their order follows neither the field declarations
   * nor any visual order. Many share TextView, ImageView, LinearLayout, RelativeLayout, EditText
   * or CardView types, so swapping two of them compiles and silently binds the wrong view. Adding
   * or removing a view means changing the parameter list, the assignment list and every caller
   * together.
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
    // _localFieldCount sizes the array of observers ViewDataBinding keeps. Every local field id
    // the subclass registers must stay below this count, or registration indexes past the array.
    super(_bindingComponent, _root, _localFieldCount);
    this.seventhTextView = seventhTextView;
    this.ninthTextView = ninthTextView;
    this.twelfthImageView = twelfthImageView;
    this.tenthImageView = tenthImageView;
    this.tenthRelativeLayout = tenthRelativeLayout;
    this.secondLayout = secondLayout;
    this.eighthTextView = eighthTextView;
    this.fifthTextView = fifthTextView;
    this.inputLabelTextView = inputLabelTextView;
    this.eighthImageView = eighthImageView;
    this.refreshImageView = refreshImageView;
    this.eighthContainerLayout = eighthContainerLayout;
    this.toolbarSubtitleTextView = toolbarSubtitleTextView;
    this.secondImageView = secondImageView;
    this.fifthImageView = fifthImageView;
    this.eighthRelativeLayout = eighthRelativeLayout;
    this.inputCardView = inputCardView;
    this.secondContainerLayout = secondContainerLayout;
    this.firstLabelTextView = firstLabelTextView;
    this.fourthEditText = fourthEditText;
    this.fourthTextInputLayout = fourthTextInputLayout;
    this.sixthContainerLayout = sixthContainerLayout;
    this.secondEditText = secondEditText;
    this.secondLabelTextView = secondLabelTextView;
    this.thirdContainerLayout = thirdContainerLayout;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.sixthImageView = sixthImageView;
    this.fourthTextView = fourthTextView;
    this.inputEditText = inputEditText;
    this.firstTextInputLayout = firstTextInputLayout;
    this.thirdImageView = thirdImageView;
    this.backImageView = backImageView;
    this.thirdIconImageView = thirdIconImageView;
    this.fifthContainerLayout = fifthContainerLayout;
    this.sixthTextView = sixthTextView;
    this.coordinatorLayout = coordinatorLayout;
    this.sixthRowContainerLayout = sixthRowContainerLayout;
    this.sixthIconImageView = sixthIconImageView;
    this.secondTextView = secondTextView;
    this.fifthEditText = fifthEditText;
    this.inputTextView = inputTextView;
    this.firstImageView = firstImageView;
    this.inputIconImageView = inputIconImageView;
    this.fifthRelativeLayout = fifthRelativeLayout;
    this.titleTextView = titleTextView;
    this.ninthImageView = ninthImageView;
    this.inputClearImageView = inputClearImageView;
    this.inputContainerLayout = inputContainerLayout;
    this.thirdLabelTextView = thirdLabelTextView;
    this.inputRelativeLayout = inputRelativeLayout;
    this.listBinding = listBinding;
    this.listCardView = listCardView;
    this.listTextView = listTextView;
    this.listIconImageView = listIconImageView;
    this.listImageView = listImageView;
    this.listLayout = listLayout;
    this.listLabelTextView = listLabelTextView;
    this.listRelativeLayout = listRelativeLayout;
    this.scrollView = scrollView;
    this.editImageView = editImageView;
    this.closeImageView = closeImageView;
    this.submitCardView = submitCardView;
    this.submitTextView = submitTextView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.secondTextInputLayout = secondTextInputLayout;
    this.thirdTextInputLayout = thirdTextInputLayout;
    this.bottomCardView = bottomCardView;
    this.toolbar = toolbar;
    this.thirdTextView = thirdTextView;
    this.footerTextView = footerTextView;
    this.bottomLayout = bottomLayout;
  }

  /**
   * Nullable, so callers may pass null. How a null handler is treated is up to the implementing
   * subclass.
   */
  public abstract void setSession(@Nullable ClickHandler session);

  /**
   * Nullable as well. A null view model is passed through to the implementing subclass unchanged.
   */
  public abstract void setViewModel(
      @Nullable com.zensavel.mobile.viewmodels.ProfileViewModel viewModel);
}
