/*
 * Holds typed references to the views of one data-bound layout, so callers can reach each view
 * directly instead of looking it up by ID. The class is abstract. A concrete subclass calls the
 * protected constructor, which first passes the binding component, root view and tracked field
 * count to ViewDataBinding, then stores each remaining argument in the public final field of the
 * same name. A single @Bindable variable, a BookingPaymentViewModel kept in mViewModel, is what
 * the layout's expressions read. Nothing here inflates the layout, sets text or attaches
 * listeners; the class only records the views it is given.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.BookingPaymentViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract, so instances exist only through a concrete subclass calling the protected constructor.
 * Every view field is public final and set once, so pointing a field at a different view means
 * creating a new binding rather than reassigning.
 */
public abstract class DrawerScreenBinding extends ViewDataBinding {
  /**
   * First view argument of the constructor, coming right after the three base-class arguments; a
   * subclass passing views positionally must start its list with this one.
   */
  @NonNull
  public final ABCustomTextView about;

  @NonNull
  public final LinearLayout actAboutUsBusCartContainerDevider;

  /**
   * A plain framework TextView, unlike most text fields here, so only TextView methods are
   * reachable through it without a cast.
   */
  @NonNull
  public final TextView actAboutUsBusCartContainerWs;

  @NonNull
  public final LinearLayout actAboutUsLlDrawerParent;

  @NonNull
  public final ABCustomTextView actNotificationAccountDetails;

  @NonNull
  public final ABCustomTextView actNotificationBookedTicketDetails;

  @NonNull
  public final ImageView actNotificationIvCancellationTicketIcon;

  @NonNull
  public final ImageView actNotificationIvErrorIcon;

  @NonNull
  public final ABCustomTextView actNotificationTvCancel;

  @NonNull
  public final ImageView abhibusBadge;

  /**
   * Shares its type with the ImageView argument just before it in the constructor, so swapping
   * those two arguments still compiles but wires each field to the other view.
   */
  @NonNull
  public final ImageView aboutUsIconIv;

  @NonNull
  public final CardView adapterCancelTicketCardView;

  @NonNull
  public final ImageView adapterCancelTicketIconIv;

  @NonNull
  public final LinearLayout adapterCancelTicketMainLl;

  @NonNull
  public final ImageView adapterCancelTicketShareIv;

  /**
   * One of several ImageView fields with numbered names (imageView4, imageView7, imageView16,
   * imageView56); they sit at scattered constructor positions and the compiler cannot tell them
   * apart if two are passed in the wrong slots.
   */
  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final LinearLayout llCarouselItemLine1;

  @NonNull
  public final CardView activityCellRowCardView;

  @NonNull
  public final ABCustomTextView activityRowUsPassengerFrom;

  @NonNull
  public final LinearLayout actRowDetailsLl;

  /**
   * One of several CardView fields with numbered names (cardView, cardView1, cardView2, cardView3,
   * cardView17, cardView81); like the numbered image fields, a misordered pair of these compiles
   * without error.
   */
  @NonNull
  public final CardView cardView1;

  @NonNull
  public final ImageView imgUserImgIv;

  @NonNull
  public final LinearLayout activityRowLlInfoContainer;

  /**
   * Another plain TextView rather than ABCustomTextView, so code written against the custom type
   * cannot take this field without a cast.
   */
  @NonNull
  public final TextView adapterCancelTicketBookingIdTv;

  /**
   * A framework EditText; getText() returns an Editable, so callers need toString() to get a
   * String, and an untouched field yields an empty one rather than null.
   */
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout tripsActAccountDetailsLoginLl;

  @NonNull
  public final ImageView adapterMyAccDriverLogoIv;

  @NonNull
  public final LinearLayout adapterCancelTicketRupeeLayout;

  /**
   * Also typed as the framework TextView, the third such field alongside
   * actAboutUsBusCartContainerWs and adapterCancelTicketBookingIdTv.
   */
  @NonNull
  public final TextView adapterMyAccJournalTv;

  @NonNull
  public final ABCustomTextView actMessageTvSubTitle;

  @NonNull
  public final LinearLayout actMediaHorizontalLine;

  /**
   * A framework EditText that is a separate view and field from etPasswordV2, which is an
   * ABCustomEditText; reading one does not read the other.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ABCustomTextView adapterBusListTvArrival;

  @NonNull
  public final ABCustomTextView adapterBusListTvDeparture;

  @NonNull
  public final ImageView adapterMyAccZeeBusLogoIv;

  @NonNull
  public final ABCustomTextView adapterMyAccDailyBusBookedTv;

  @NonNull
  public final ABCustomTextView adapterMyAccDailyBusCancelledTv;

  @NonNull
  public final ABCustomTextView adapterMyAccDailyBusEarnedTv;

  @NonNull
  public final ImageView adapterMyAccShareRefralIv;

  @NonNull
  public final ImageView employeeIcon;

  /**
   * The DrawerLayout of the screen; drawers are opened and closed through its openDrawer and
   * closeDrawer methods with a gravity or the drawer view, and this class calls neither.
   */
  @NonNull
  public final DrawerLayout drawerParent;

  @NonNull
  public final ABCustomTextView redMessage;

  /**
   * One of two numbered RelativeLayout fields, with relativeLayout3; both share a type, so their
   * constructor arguments can be swapped without a compile error.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageView tripsActivityAccountDetailsIviEditIv;

  /**
   * The ABCustomEditText counterpart of etPassword; the two are distinct views, passed at
   * different constructor positions.
   */
  @NonNull
  public final ABCustomEditText etPasswordV2;

  @NonNull
  public final ABCustomTextView adapterMyAccDailyBusPendingTv;

  @NonNull
  public final LinearLayout adapterCancelTicketPnrNumberLl;

  @NonNull
  public final ABCustomTextView actAboutUsAppNotUpdated;

  @NonNull
  public final ImageView adapterMyAccIvAbhiBusLogo;

  @NonNull
  public final ImageView adapterMyAccZeeBusLogoDailyIv;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView ivRightArrowConfirmed;

  @NonNull
  public final LinearLayout chooseCountryCodeLayout;

  @NonNull
  public final ImageView cloneImg;

  /**
   * Not the same field as countryCodeTvv further down; both are ABCustomTextView, so passing their
   * arguments in each other's places compiles silently.
   */
  @NonNull
  public final ABCustomTextView countryCodeTv;

  /**
   * Typed only as View, so just base View methods such as setVisibility are available without a
   * cast; the same holds for actMessageDevider1 and view.
   */
  @NonNull
  public final View devider;

  /**
   * Adjacent in the constructor to numberTv and of the same type, so these two arguments are easy
   * to swap unnoticed.
   */
  @NonNull
  public final ABCustomTextView numberHomeTv;

  @NonNull
  public final ABCustomTextView numberTv;

  /**
   * One of three numbered LinearLayout fields (linearLayout, linearLayout5, linearLayout9) that
   * differ only by name and position in the constructor.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ABCustomTextView logoutId;

  @NonNull
  public final ABCustomTextView actMessageTvTitle;

  @NonNull
  public final LinearLayout linearLayout9;

  @NonNull
  public final ImageView myBookingIconIv;

  /**
   * A LinearLayout, not a Button, so reacting to a tap goes through View.setOnClickListener on the
   * container itself.
   */
  @NonNull
  public final LinearLayout btnDailyBooking;

  @NonNull
  public final CardView myBookingLayoutIvDailyBusHistoryIconCard;

  @NonNull
  public final LinearLayout myBookingLayout;

  @NonNull
  public final ABCustomTextView convenienceFeeValue;

  @NonNull
  public final ImageView tripsActivityAccountDetailsIvDateIcon;

  @NonNull
  public final ABCustomTextView contactEmail;

  @NonNull
  public final ABCustomTextView contactNumber;

  @NonNull
  public final ABCustomTextView deleteAccountV2;

  /**
   * First of the same-typed fields textView1 to textView4, which the constructor takes at
   * scattered positions.
   */
  @NonNull
  public final ABCustomTextView textView1;

  @NonNull
  public final ABCustomTextView myBookingIconMytxt;

  @NonNull
  public final CardView myBookingLayoutIvBusHistoryIconCard;

  @NonNull
  public final LinearLayout adapterMyAccZeeBusLogoDailyRl;

  @NonNull
  public final ImageView imageView56;

  @NonNull
  public final ABCustomTextView actGoTvMobileNo1;

  @NonNull
  public final ABCustomTextView actGoTvMobileNo2;

  @NonNull
  public final LinearLayout actGoLlContactTeleLayout;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ABCustomTextView actGoTvContactTele1;

  @NonNull
  public final ABCustomTextView actGoTvContactTele2;

  @NonNull
  public final ABCustomTextView deleteAccountLabel;

  @NonNull
  public final ABCustomTextView deleteAccountNameLabel;

  @NonNull
  public final ImageView abhibusBadgeCopy1;

  /**
   * A RelativeLayout container rather than a progress widget, so through this reference only its
   * visibility, layout and children can be changed.
   */
  @NonNull
  public final RelativeLayout loadingIndicator;

  @NonNull
  public final ABCustomEditText etEmail;

  @NonNull
  public final LinearLayout shareRefralLl;

  @NonNull
  public final LinearLayout contactDetailsTollLayout;

  @NonNull
  public final LinearLayout adapterMyAccDailyRl;

  /**
   * A Material TextInputLayout wrapper; hint and error text for the field inside it are set on
   * this wrapper with setHint and setError, not on the inner text field.
   */
  @NonNull
  public final TextInputLayout etEmailTil;

  /**
   * A RecyclerView shows no items until both an adapter and a LayoutManager are attached, and this
   * class attaches neither.
   */
  @NonNull
  public final RecyclerView txnDetailRv;

  @NonNull
  public final LinearLayout llMains;

  @NonNull
  public final ABCustomTextView leaveFeedback;

  @NonNull
  public final CardView cardView17;

  @NonNull
  public final LinearLayout adapterMyAccShareJourneyAllLL;

  @NonNull
  public final ImageView icondeleteAccount;

  @NonNull
  public final ABCustomTextView mobileNumberLabel;

  @NonNull
  public final ABCustomTextView myBookingIconRlTxttxt;

  @NonNull
  public final LinearLayout contactDetailsSmsLayout;

  @NonNull
  public final ABCustomTextView tvDailyConvenienceFees;

  @NonNull
  public final ABCustomTextView tvDailyServiceTax;

  @NonNull
  public final ABCustomTextView tvActMyReviewEmail;

  @NonNull
  public final ABCustomTextView countryCodeTvv;

  @NonNull
  public final ImageView icTrendingReviewArrow;

  @NonNull
  public final CardView adapterMyAccShareJourneyCardView;

  /**
   * The only ConstraintLayout field; its children are positioned by the constraints declared in
   * the layout, not by order as in the LinearLayout fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View abhibusBadgeDevider;

  @NonNull
  public final ABCustomTextView lblPoweredBy;

  @NonNull
  public final LinearLayout deleteAccountEmailLl;

  /**
   * The second RecyclerView, independent of txnDetailRv; it needs its own adapter and
   * LayoutManager before it displays anything.
   */
  @NonNull
  public final RecyclerView actAboutUsRvSocial;

  @NonNull
  public final ABCustomTextView tvActMyReviewPhone;

  @NonNull
  public final ImageView icNormal;

  @NonNull
  public final LinearLayout contactDetailsMailLayout;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final CardView abDeleteAccountCardView;

  @NonNull
  public final LinearLayout actAboutUsLlContactContainer;

  @NonNull
  public final ABCustomTextView myBookingIconTchaTxt;

  @NonNull
  public final ImageView actNotificationIvDrawerIcon;

  @NonNull
  public final ABCustomTextView actAboutUsTvAboutAppFind;

  @NonNull
  public final LinearLayout viewTripsLayout;

  @NonNull
  public final CardView cardView81;

  @NonNull
  public final ABCustomTextView adapterCancelTicketBaggingTypeTimeTv;

  @NonNull
  public final ABCustomTextView tvActMyReviewSub;

  @NonNull
  public final ABCustomTextView adapterCancelTicketFromDateTv;

  @NonNull
  public final ABCustomTextView actMessageTvTrending;

  @NonNull
  public final ABCustomTextView actNotificationTvTitle;

  @NonNull
  public final ABCustomTextView abRewardBalanceTv;

  @NonNull
  public final ABCustomTextView adapterMyAccDailyBusNumberTv;

  @NonNull
  public final ABCustomTextView adapterMyAccTvRewardPoints;

  @NonNull
  public final ABCustomTextView adapterNotificationsTvSpendingTitle;

  @NonNull
  public final LinearLayout accountDetailsLayout;

  @NonNull
  public final ABCustomTextView deleteAccountMobileLabel;

  @NonNull
  public final ABCustomTextView deleteAccountEmailLabel;

  @NonNull
  public final LinearLayout homeScreenParent;

  @NonNull
  public final ABCustomTextView textView2;

  /**
   * Another base-typed View field, so like devider it offers only View methods without a cast.
   */
  @NonNull
  public final View actMessageDevider1;

  @NonNull
  public final CardView tripsActAccountDetailsLoginParent;

  @NonNull
  public final ABCustomTextView textView3;

  /**
   * An ImageView; its picture is changed through ImageView methods such as setImageResource or
   * setImageDrawable.
   */
  @NonNull
  public final ImageView proflieImg;

  @NonNull
  public final LinearLayout myBookingIconRlTxt;

  @NonNull
  public final ABCustomTextView textView4;

  @NonNull
  public final CardView tripsFragAcMobilefield;

  @NonNull
  public final ABCustomTextView actNotificationTvBalance;

  @NonNull
  public final ABCustomTextView actNotificationTvDate;

  @NonNull
  public final ABCustomTextView actNotificationTvDescription;

  @NonNull
  public final ABCustomTextView actNotificationTvEventTitle;

  @NonNull
  public final ABCustomTextView actNotificationTvTransId;

  @NonNull
  public final LinearLayout actNotificationLlTicketContainer;

  @NonNull
  public final ABCustomTextView actNotificationTvAmount;

  @NonNull
  public final ImageView actNotificationBalanceIcon;

  @NonNull
  public final LinearLayout deleteAccountMobileLl;

  @NonNull
  public final ABCustomTextView userName;

  @NonNull
  public final ABCustomTextView userPhoneNo;

  /**
   * One of three TextInputLayout fields, together with etEmailTil and etWithEmail; each wraps its
   * own field and keeps its own hint and error state.
   */
  @NonNull
  public final TextInputLayout etMessageTil;

  @NonNull
  public final TextInputLayout etWithEmail;

  @NonNull
  public final LinearLayout tripsActAccountDetailsLl;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final LinearLayout deleteAccountNameEmailLl;

  @NonNull
  public final ABCustomTextView actContactTvMessage;

  /**
   * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar, which is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout ablLinearLayout2;

  @NonNull
  public final ABCustomTextView actNotificationTvStatus;

  @NonNull
  public final ABCustomTextView tripsActAccountDetailsTvTimeLeft;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ABCustomTextView adapterMyAccNoEventTv;

  @NonNull
  public final ABCustomTextView deleteAccountNameDetails;

  /**
   * A field named view of base type View; inside the constructor the parameter of the same name
   * shadows it, which is why the assignment uses this.view.
   */
  @NonNull
  public final View view;

  /**
   * Typed as ABCustomTextView despite its name, so click handling is attached with
   * View.setOnClickListener like any other view.
   */
  @NonNull
  public final ABCustomTextView button;

  @NonNull
  public final ImageView zeeBadgeCopy;

  @Bindable
  protected BookingPaymentViewModel mViewModel;

  /**
   * Takes the three ViewDataBinding arguments followed by one argument per view field. Because
   * many neighbouring parameters share a type, such as the two ImageView parameters
   * actNotificationIvCancellationTicketIcon and actNotificationIvErrorIcon, an argument passed one
   * slot off still compiles and silently wires a field to the wrong view.
   */
  protected DrawerScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView about, LinearLayout actAboutUsBusCartContainerDevider,
      TextView actAboutUsBusCartContainerWs, LinearLayout actAboutUsLlDrawerParent,
      ABCustomTextView actNotificationAccountDetails,
      ABCustomTextView actNotificationBookedTicketDetails,
      ImageView actNotificationIvCancellationTicketIcon, ImageView actNotificationIvErrorIcon,
      ABCustomTextView actNotificationTvCancel, ImageView abhibusBadge, ImageView aboutUsIconIv,
      CardView adapterCancelTicketCardView, ImageView adapterCancelTicketIconIv,
      LinearLayout adapterCancelTicketMainLl, ImageView adapterCancelTicketShareIv,
      ImageView imageView16, LinearLayout llCarouselItemLine1, CardView activityCellRowCardView,
      ABCustomTextView activityRowUsPassengerFrom, LinearLayout actRowDetailsLl, CardView cardView1,
      ImageView imgUserImgIv, LinearLayout activityRowLlInfoContainer,
      TextView adapterCancelTicketBookingIdTv, EditText etPhoneNumber,
      LinearLayout tripsActAccountDetailsLoginLl, ImageView adapterMyAccDriverLogoIv,
      LinearLayout adapterCancelTicketRupeeLayout, TextView adapterMyAccJournalTv,
      ABCustomTextView actMessageTvSubTitle, LinearLayout actMediaHorizontalLine, EditText etPassword,
      ABCustomTextView adapterBusListTvArrival, ABCustomTextView adapterBusListTvDeparture,
      ImageView adapterMyAccZeeBusLogoIv, ABCustomTextView adapterMyAccDailyBusBookedTv,
      ABCustomTextView adapterMyAccDailyBusCancelledTv, ABCustomTextView adapterMyAccDailyBusEarnedTv,
      ImageView adapterMyAccShareRefralIv, ImageView employeeIcon, DrawerLayout drawerParent,
      ABCustomTextView redMessage, RelativeLayout relativeLayout2,
      ImageView tripsActivityAccountDetailsIviEditIv, ABCustomEditText etPasswordV2,
      ABCustomTextView adapterMyAccDailyBusPendingTv, LinearLayout adapterCancelTicketPnrNumberLl,
      ABCustomTextView actAboutUsAppNotUpdated, ImageView adapterMyAccIvAbhiBusLogo,
      ImageView adapterMyAccZeeBusLogoDailyIv, CardView cardView, CardView cardView3,
      ImageView ivRightArrowConfirmed, LinearLayout chooseCountryCodeLayout, ImageView cloneImg,
      ABCustomTextView countryCodeTv, View devider, ABCustomTextView numberHomeTv,
      ABCustomTextView numberTv, LinearLayout linearLayout, ABCustomTextView logoutId,
      ABCustomTextView actMessageTvTitle, LinearLayout linearLayout9, ImageView myBookingIconIv,
      LinearLayout btnDailyBooking, CardView myBookingLayoutIvDailyBusHistoryIconCard,
      LinearLayout myBookingLayout, ABCustomTextView convenienceFeeValue,
      ImageView tripsActivityAccountDetailsIvDateIcon, ABCustomTextView contactEmail,
      ABCustomTextView contactNumber, ABCustomTextView deleteAccountV2, ABCustomTextView textView1,
      ABCustomTextView myBookingIconMytxt, CardView myBookingLayoutIvBusHistoryIconCard,
      LinearLayout adapterMyAccZeeBusLogoDailyRl, ImageView imageView56,
      ABCustomTextView actGoTvMobileNo1, ABCustomTextView actGoTvMobileNo2,
      LinearLayout actGoLlContactTeleLayout, LinearLayout linearLayout5, CardView cardView2,
      ABCustomTextView actGoTvContactTele1, ABCustomTextView actGoTvContactTele2,
      ABCustomTextView deleteAccountLabel, ABCustomTextView deleteAccountNameLabel,
      ImageView abhibusBadgeCopy1, RelativeLayout loadingIndicator, ABCustomEditText etEmail,
      LinearLayout shareRefralLl, LinearLayout contactDetailsTollLayout,
      LinearLayout adapterMyAccDailyRl, TextInputLayout etEmailTil, RecyclerView txnDetailRv,
      LinearLayout llMains, ABCustomTextView leaveFeedback, CardView cardView17,
      LinearLayout adapterMyAccShareJourneyAllLL, ImageView icondeleteAccount,
      ABCustomTextView mobileNumberLabel, ABCustomTextView myBookingIconRlTxttxt,
      LinearLayout contactDetailsSmsLayout, ABCustomTextView tvDailyConvenienceFees,
      ABCustomTextView tvDailyServiceTax, ABCustomTextView tvActMyReviewEmail,
      ABCustomTextView countryCodeTvv, ImageView icTrendingReviewArrow,
      CardView adapterMyAccShareJourneyCardView, ConstraintLayout constraintLayout,
      View abhibusBadgeDevider, ABCustomTextView lblPoweredBy, LinearLayout deleteAccountEmailLl,
      RecyclerView actAboutUsRvSocial, ABCustomTextView tvActMyReviewPhone, ImageView icNormal,
      LinearLayout contactDetailsMailLayout, ImageView imageView4, CardView abDeleteAccountCardView,
      LinearLayout actAboutUsLlContactContainer, ABCustomTextView myBookingIconTchaTxt,
      ImageView actNotificationIvDrawerIcon, ABCustomTextView actAboutUsTvAboutAppFind,
      LinearLayout viewTripsLayout, CardView cardView81,
      ABCustomTextView adapterCancelTicketBaggingTypeTimeTv, ABCustomTextView tvActMyReviewSub,
      ABCustomTextView adapterCancelTicketFromDateTv, ABCustomTextView actMessageTvTrending,
      ABCustomTextView actNotificationTvTitle, ABCustomTextView abRewardBalanceTv,
      ABCustomTextView adapterMyAccDailyBusNumberTv, ABCustomTextView adapterMyAccTvRewardPoints,
      ABCustomTextView adapterNotificationsTvSpendingTitle, LinearLayout accountDetailsLayout,
      ABCustomTextView deleteAccountMobileLabel, ABCustomTextView deleteAccountEmailLabel,
      LinearLayout homeScreenParent, ABCustomTextView textView2, View actMessageDevider1,
      CardView tripsActAccountDetailsLoginParent, ABCustomTextView textView3, ImageView proflieImg,
      LinearLayout myBookingIconRlTxt, ABCustomTextView textView4, CardView tripsFragAcMobilefield,
      ABCustomTextView actNotificationTvBalance, ABCustomTextView actNotificationTvDate,
      ABCustomTextView actNotificationTvDescription, ABCustomTextView actNotificationTvEventTitle,
      ABCustomTextView actNotificationTvTransId, LinearLayout actNotificationLlTicketContainer,
      ABCustomTextView actNotificationTvAmount, ImageView actNotificationBalanceIcon,
      LinearLayout deleteAccountMobileLl, ABCustomTextView userName, ABCustomTextView userPhoneNo,
      TextInputLayout etMessageTil, TextInputLayout etWithEmail,
      LinearLayout tripsActAccountDetailsLl, RelativeLayout relativeLayout3,
      LinearLayout deleteAccountNameEmailLl, ABCustomTextView actContactTvMessage, Toolbar toolbar,
      LinearLayout ablLinearLayout2, ABCustomTextView actNotificationTvStatus,
      ABCustomTextView tripsActAccountDetailsTvTimeLeft, ImageView imageView7,
      ABCustomTextView adapterMyAccNoEventTv, ABCustomTextView deleteAccountNameDetails, View view,
      ABCustomTextView button, ImageView zeeBadgeCopy) {
    // Must run first, as Java requires. ViewDataBinding keeps the binding component and root and
    // sizes its list of observed local fields from _localFieldCount, so that count has to match
    // what the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one argument into the field of the same name; the assignments are
    // independent, so their order has no effect.
    this.about = about;
    this.actAboutUsBusCartContainerDevider = actAboutUsBusCartContainerDevider;
    this.actAboutUsBusCartContainerWs = actAboutUsBusCartContainerWs;
    this.actAboutUsLlDrawerParent = actAboutUsLlDrawerParent;
    this.actNotificationAccountDetails = actNotificationAccountDetails;
    this.actNotificationBookedTicketDetails = actNotificationBookedTicketDetails;
    this.actNotificationIvCancellationTicketIcon = actNotificationIvCancellationTicketIcon;
    this.actNotificationIvErrorIcon = actNotificationIvErrorIcon;
    this.actNotificationTvCancel = actNotificationTvCancel;
    this.abhibusBadge = abhibusBadge;
    this.aboutUsIconIv = aboutUsIconIv;
    this.adapterCancelTicketCardView = adapterCancelTicketCardView;
    this.adapterCancelTicketIconIv = adapterCancelTicketIconIv;
    this.adapterCancelTicketMainLl = adapterCancelTicketMainLl;
    this.adapterCancelTicketShareIv = adapterCancelTicketShareIv;
    this.imageView16 = imageView16;
    this.llCarouselItemLine1 = llCarouselItemLine1;
    this.activityCellRowCardView = activityCellRowCardView;
    this.activityRowUsPassengerFrom = activityRowUsPassengerFrom;
    this.actRowDetailsLl = actRowDetailsLl;
    this.cardView1 = cardView1;
    this.imgUserImgIv = imgUserImgIv;
    this.activityRowLlInfoContainer = activityRowLlInfoContainer;
    this.adapterCancelTicketBookingIdTv = adapterCancelTicketBookingIdTv;
    this.etPhoneNumber = etPhoneNumber;
    this.tripsActAccountDetailsLoginLl = tripsActAccountDetailsLoginLl;
    this.adapterMyAccDriverLogoIv = adapterMyAccDriverLogoIv;
    this.adapterCancelTicketRupeeLayout = adapterCancelTicketRupeeLayout;
    this.adapterMyAccJournalTv = adapterMyAccJournalTv;
    this.actMessageTvSubTitle = actMessageTvSubTitle;
    this.actMediaHorizontalLine = actMediaHorizontalLine;
    this.etPassword = etPassword;
    this.adapterBusListTvArrival = adapterBusListTvArrival;
    this.adapterBusListTvDeparture = adapterBusListTvDeparture;
    this.adapterMyAccZeeBusLogoIv = adapterMyAccZeeBusLogoIv;
    this.adapterMyAccDailyBusBookedTv = adapterMyAccDailyBusBookedTv;
    this.adapterMyAccDailyBusCancelledTv = adapterMyAccDailyBusCancelledTv;
    this.adapterMyAccDailyBusEarnedTv = adapterMyAccDailyBusEarnedTv;
    this.adapterMyAccShareRefralIv = adapterMyAccShareRefralIv;
    this.employeeIcon = employeeIcon;
    this.drawerParent = drawerParent;
    this.redMessage = redMessage;
    this.relativeLayout2 = relativeLayout2;
    this.tripsActivityAccountDetailsIviEditIv = tripsActivityAccountDetailsIviEditIv;
    this.etPasswordV2 = etPasswordV2;
    this.adapterMyAccDailyBusPendingTv = adapterMyAccDailyBusPendingTv;
    this.adapterCancelTicketPnrNumberLl = adapterCancelTicketPnrNumberLl;
    this.actAboutUsAppNotUpdated = actAboutUsAppNotUpdated;
    this.adapterMyAccIvAbhiBusLogo = adapterMyAccIvAbhiBusLogo;
    this.adapterMyAccZeeBusLogoDailyIv = adapterMyAccZeeBusLogoDailyIv;
    this.cardView = cardView;
    this.cardView3 = cardView3;
    this.ivRightArrowConfirmed = ivRightArrowConfirmed;
    this.chooseCountryCodeLayout = chooseCountryCodeLayout;
    this.cloneImg = cloneImg;
    this.countryCodeTv = countryCodeTv;
    this.devider = devider;
    this.numberHomeTv = numberHomeTv;
    this.numberTv = numberTv;
    this.linearLayout = linearLayout;
    this.logoutId = logoutId;
    this.actMessageTvTitle = actMessageTvTitle;
    this.linearLayout9 = linearLayout9;
    this.myBookingIconIv = myBookingIconIv;
    this.btnDailyBooking = btnDailyBooking;
    this.myBookingLayoutIvDailyBusHistoryIconCard = myBookingLayoutIvDailyBusHistoryIconCard;
    this.myBookingLayout = myBookingLayout;
    this.convenienceFeeValue = convenienceFeeValue;
    this.tripsActivityAccountDetailsIvDateIcon = tripsActivityAccountDetailsIvDateIcon;
    this.contactEmail = contactEmail;
    this.contactNumber = contactNumber;
    this.deleteAccountV2 = deleteAccountV2;
    this.textView1 = textView1;
    this.myBookingIconMytxt = myBookingIconMytxt;
    this.myBookingLayoutIvBusHistoryIconCard = myBookingLayoutIvBusHistoryIconCard;
    this.adapterMyAccZeeBusLogoDailyRl = adapterMyAccZeeBusLogoDailyRl;
    this.imageView56 = imageView56;
    this.actGoTvMobileNo1 = actGoTvMobileNo1;
    this.actGoTvMobileNo2 = actGoTvMobileNo2;
    this.actGoLlContactTeleLayout = actGoLlContactTeleLayout;
    this.linearLayout5 = linearLayout5;
    this.cardView2 = cardView2;
    this.actGoTvContactTele1 = actGoTvContactTele1;
    this.actGoTvContactTele2 = actGoTvContactTele2;
    this.deleteAccountLabel = deleteAccountLabel;
    this.deleteAccountNameLabel = deleteAccountNameLabel;
    this.abhibusBadgeCopy1 = abhibusBadgeCopy1;
    this.loadingIndicator = loadingIndicator;
    this.etEmail = etEmail;
    this.shareRefralLl = shareRefralLl;
    this.contactDetailsTollLayout = contactDetailsTollLayout;
    this.adapterMyAccDailyRl = adapterMyAccDailyRl;
    this.etEmailTil = etEmailTil;
    this.txnDetailRv = txnDetailRv;
    this.llMains = llMains;
    this.leaveFeedback = leaveFeedback;
    this.cardView17 = cardView17;
    this.adapterMyAccShareJourneyAllLL = adapterMyAccShareJourneyAllLL;
    this.icondeleteAccount = icondeleteAccount;
    this.mobileNumberLabel = mobileNumberLabel;
    this.myBookingIconRlTxttxt = myBookingIconRlTxttxt;
    this.contactDetailsSmsLayout = contactDetailsSmsLayout;
    this.tvDailyConvenienceFees = tvDailyConvenienceFees;
    this.tvDailyServiceTax = tvDailyServiceTax;
    this.tvActMyReviewEmail = tvActMyReviewEmail;
    this.countryCodeTvv = countryCodeTvv;
    this.icTrendingReviewArrow = icTrendingReviewArrow;
    this.adapterMyAccShareJourneyCardView = adapterMyAccShareJourneyCardView;
    this.constraintLayout = constraintLayout;
    this.abhibusBadgeDevider = abhibusBadgeDevider;
    this.lblPoweredBy = lblPoweredBy;
    this.deleteAccountEmailLl = deleteAccountEmailLl;
    this.actAboutUsRvSocial = actAboutUsRvSocial;
    this.tvActMyReviewPhone = tvActMyReviewPhone;
    this.icNormal = icNormal;
    this.contactDetailsMailLayout = contactDetailsMailLayout;
    this.imageView4 = imageView4;
    this.abDeleteAccountCardView = abDeleteAccountCardView;
    this.actAboutUsLlContactContainer = actAboutUsLlContactContainer;
    this.myBookingIconTchaTxt = myBookingIconTchaTxt;
    this.actNotificationIvDrawerIcon = actNotificationIvDrawerIcon;
    this.actAboutUsTvAboutAppFind = actAboutUsTvAboutAppFind;
    this.viewTripsLayout = viewTripsLayout;
    this.cardView81 = cardView81;
    this.adapterCancelTicketBaggingTypeTimeTv = adapterCancelTicketBaggingTypeTimeTv;
    this.tvActMyReviewSub = tvActMyReviewSub;
    this.adapterCancelTicketFromDateTv = adapterCancelTicketFromDateTv;
    this.actMessageTvTrending = actMessageTvTrending;
    this.actNotificationTvTitle = actNotificationTvTitle;
    this.abRewardBalanceTv = abRewardBalanceTv;
    this.adapterMyAccDailyBusNumberTv = adapterMyAccDailyBusNumberTv;
    this.adapterMyAccTvRewardPoints = adapterMyAccTvRewardPoints;
    this.adapterNotificationsTvSpendingTitle = adapterNotificationsTvSpendingTitle;
    this.accountDetailsLayout = accountDetailsLayout;
    this.deleteAccountMobileLabel = deleteAccountMobileLabel;
    this.deleteAccountEmailLabel = deleteAccountEmailLabel;
    this.homeScreenParent = homeScreenParent;
    this.textView2 = textView2;
    this.actMessageDevider1 = actMessageDevider1;
    this.tripsActAccountDetailsLoginParent = tripsActAccountDetailsLoginParent;
    this.textView3 = textView3;
    this.proflieImg = proflieImg;
    this.myBookingIconRlTxt = myBookingIconRlTxt;
    this.textView4 = textView4;
    this.tripsFragAcMobilefield = tripsFragAcMobilefield;
    this.actNotificationTvBalance = actNotificationTvBalance;
    this.actNotificationTvDate = actNotificationTvDate;
    this.actNotificationTvDescription = actNotificationTvDescription;
    this.actNotificationTvEventTitle = actNotificationTvEventTitle;
    this.actNotificationTvTransId = actNotificationTvTransId;
    this.actNotificationLlTicketContainer = actNotificationLlTicketContainer;
    this.actNotificationTvAmount = actNotificationTvAmount;
    this.actNotificationBalanceIcon = actNotificationBalanceIcon;
    this.deleteAccountMobileLl = deleteAccountMobileLl;
    this.userName = userName;
    this.userPhoneNo = userPhoneNo;
    this.etMessageTil = etMessageTil;
    this.etWithEmail = etWithEmail;
    this.tripsActAccountDetailsLl = tripsActAccountDetailsLl;
    this.relativeLayout3 = relativeLayout3;
    this.deleteAccountNameEmailLl = deleteAccountNameEmailLl;
    this.actContactTvMessage = actContactTvMessage;
    this.toolbar = toolbar;
    this.ablLinearLayout2 = ablLinearLayout2;
    this.actNotificationTvStatus = actNotificationTvStatus;
    this.tripsActAccountDetailsTvTimeLeft = tripsActAccountDetailsTvTimeLeft;
    this.imageView7 = imageView7;
    this.adapterMyAccNoEventTv = adapterMyAccNoEventTv;
    this.deleteAccountNameDetails = deleteAccountNameDetails;
    this.view = view;
    this.button = button;
    // Last assignment; the constructor ends without setting text, listeners or adapters on any
    // view, so all of that happens after construction.
    this.zeeBadgeCopy = zeeBadgeCopy;
  }
}
