/*
 * Builds the cancel sheet's binding from 24 mapped slots. On each rebind it points the submit and
 * back buttons at the helper and copies five LiveData texts of the sheet view model into their
 * views. The setters set bit 0x2 and a LiveData change sets 0x4, and each schedules a rebind;
 * executeBindings ignores which bit is set and redoes every step. LiveData is only observed once a
 * lifecycle owner is set on the binding.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of R.layout.trip_cancel_dialog_rounded_bottom_sheet, the cancel sheet of the trip details screen (seats, refund amount, confirm button): maps the layout's views by id onto TripCancelBottomSheetBinding's fields.
 */
public class TripCancelDialogRoundedBottomSheetBinding extends TripCancelBottomSheetBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // 24 = root (slot 0) + the included policy layout (slot 1) + 22 id-mapped views (slots 2 to
    // 23); adding a view means renumbering both tables and the constructor's casts.
    sIncludes = new ViewDataBinding.IncludedLayouts(24);
    // The include found inside the root gets its own binding, placed at slot 1, which the
    // constructor casts to TicketCancellationPolicyBinding.
    sIncludes.setIncludes(0, new String[] {"ticket_cancellation_policy"}, new int[] {1}, new int[] {R.layout.ticket_cancellation_policy});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activityTripCancelBottomSheetLlRemarks, 2);
    sViewsWithIds.put(R.id.activityTripCancelBottomSheetTvEnterRemarks, 3);
    sViewsWithIds.put(R.id.imgBack, 4);
    sViewsWithIds.put(R.id.ll, 5);
    sViewsWithIds.put(R.id.selectPassenger, 6);
    sViewsWithIds.put(R.id.tripCancelSelectPassenger, 7);
    sViewsWithIds.put(R.id.transactionMainLayoutButtonCardView, 8);
    sViewsWithIds.put(R.id.transactionMainLayoutRefund, 9);
    sViewsWithIds.put(R.id.txtRefundAmount, 10);
    sViewsWithIds.put(R.id.txtRefundTitles, 11);
    sViewsWithIds.put(R.id.wheelchair, 12);
    sViewsWithIds.put(R.id.imageView62, 13);
    sViewsWithIds.put(R.id.loaderAnimation, 14);
    sViewsWithIds.put(R.id.scrollView, 15);
    sViewsWithIds.put(R.id.selectToCancelTickets, 16);
    sViewsWithIds.put(R.id.submitButton, 17);
    sViewsWithIds.put(R.id.tvOpenTripCancelBottomSheet, 18);
    sViewsWithIds.put(R.id.transactionMainLayoutCardView, 19);
    sViewsWithIds.put(R.id.transactionMainLayoutRupeesInfo, 20);
    sViewsWithIds.put(R.id.txtPriceRupee, 21);
    sViewsWithIds.put(R.id.txtPriceRupeeLl, 22);
    sViewsWithIds.put(R.id.txtRefundMessage, 23);
  }

  private long mDirtyFlags = -1;

  public TripCancelDialogRoundedBottomSheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private TripCancelDialogRoundedBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 is the count of observed local fields and matches registration ids 0 to 4 in
    // executeBindings; a cast that disagrees with the layout's view type throws
    // ClassCastException.
    super(bindingComponent, root, 5,
        (TicketCancellationPolicyBinding) bindings[1],
        (LinearLayout) bindings[2],
        (ABCustomTextView) bindings[3],
        (ImageView) bindings[4],
        (LinearLayout) bindings[5],
        (TextView) bindings[6],
        (ABCustomTextView) bindings[7],
        (CardView) bindings[8],
        (LinearLayout) bindings[9],
        (TextView) bindings[10],
        (ABCustomTextView) bindings[11],
        (RelativeLayout) bindings[12],
        (ImageView) bindings[13],
        (LottieAnimationView) bindings[14],
        (ScrollView) bindings[15],
        (ABCustomTextView) bindings[16],
        (ABCustomTextView) bindings[17],
        (ABCustomTextView) bindings[18],
        (CardView) bindings[19],
        (LinearLayout) bindings[20],
        (TextView) bindings[21],
        (LinearLayout) bindings[22],
        (ABCustomTextView) bindings[23]);
    ((View) bindings[0]).setTag(null);
    // Ties the included binding to this one, so its pending bindings run as part of this binding's
    // pass.
    setContainedBinding(this.includedLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setTripCancelBottomSheetViewModel(@Nullable TripCancelBottomSheetViewModel value) {
    // The new model takes effect at the next rebind, which registers its LiveData in the slots the
    // old model's used.
    this.mTripCancelBottomSheetViewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setCancelViewModel(@Nullable ABTripsDetailsViewModel value) {
    this.mCancelViewModel = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setHelper(@Nullable ClickHandler value) {
    this.mHelper = value;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A LiveData of the sheet's view model changed: bind its texts again.
    synchronized (this) {
      // localFieldId is not checked, so each of the five LiveData triggers the same full rebind;
      // returning true tells the framework that a rebind is due.
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are cleared before any view is read, so a change that arrives during this pass
      // sets a bit again and schedules another rebind.
      mDirtyFlags = 0;
    }
    final ClickHandler helper = mHelper;
    // A null helper yields a null listener, which removes any listener the two buttons had.
    View.OnClickListener click = helper == null ? null : helper::onClick;
    submitButton.setOnClickListener(click);
    imgBack.setOnClickListener(click);
    TripCancelBottomSheetViewModel sheetModel = mTripCancelBottomSheetViewModel;
    if (sheetModel == null) {
      // Without a sheet model the buttons are still wired, but the texts keep their last values
      // and earlier LiveData registrations stay as they were.
      return;
    }
    // Registering before reading makes later changes reach onFieldChange; a different LiveData in
    // a slot already in use replaces the earlier observer.
    updateLiveDataRegistration(0, sheetModel.getRefundAmountText());
    updateLiveDataRegistration(1, sheetModel.getSeatNumbersText());
    updateLiveDataRegistration(2, sheetModel.getRefundTermsText());
    updateLiveDataRegistration(3, sheetModel.getPrimaryButtonTitle());
    updateLiveDataRegistration(4, sheetModel.getHeaderTitle());
    // getValue() is null until the LiveData holds a value, and setText then shows empty text.
    txtRefundAmount.setText(sheetModel.getRefundAmountText().getValue());
    selectPassenger.setText(sheetModel.getSeatNumbersText().getValue());
    txtRefundMessage.setText(sheetModel.getRefundTermsText().getValue());
    submitButton.setText(sheetModel.getPrimaryButtonTitle().getValue());
    txtRefundTitles.setText(sheetModel.getHeaderTitle().getValue());
  }
}
