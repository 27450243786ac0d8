/*
 * Maps 31 child views of confirm_failure_details_layout into public fields and makes one image
 * view clickable. Mapping fills a 32-slot array from the static id table, and the private
 * constructor copies slots 1 to 31 into fields. The first pass, triggered by bit 0x4 from
 * invalidateAll, attaches the single listener. A click is forwarded to whatever mClickHandler
 * holds at that moment. The view model is kept and flagged with its own bit, but no pass uses it.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;
import com.zensavel.mobile.generated.callback.OnClickListener;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel;

/**
 * Data binding of R.layout.confirm_failure_details_layout, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * topAndBottomImageviewFailure to the click handler the screen sets.
 */
public class ConfirmFailureDetailsLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
  /**
   * Assigned in the static block at the bottom, before any instance exists; maps view ids to slots
   * in the bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.TextView boardingPointText;

  @NonNull
  public final android.widget.TextView busTypeText;

  /**
   * Layout containers such as this one are typed as View, so callers cast if they need the layout
   * class.
   */
  @NonNull
  public final android.view.View confirmationLayout;

  @NonNull
  public final android.widget.TextView destinationText;

  @NonNull
  public final android.widget.TextView failureMessageTextView;

  @NonNull
  public final android.widget.TextView journeyDateText;

  @NonNull
  public final android.widget.TextView messageTextView;

  @NonNull
  public final android.widget.ImageView onwardBusImageView;

  @NonNull
  public final android.widget.TextView onwardDestinationTextView;

  @NonNull
  public final android.widget.TextView onwardSourceTextView;

  @NonNull
  public final android.widget.TextView operatorNameText;

  @NonNull
  public final android.widget.TextView operatorPnrText;

  @NonNull
  public final android.view.View partialBookingLayout;

  @NonNull
  public final android.widget.TextView pnrText;

  @NonNull
  public final android.view.View primeLayout;

  @NonNull
  public final android.widget.TextView primeMessageTextView;

  @NonNull
  public final android.widget.ImageView returnBusImageView;

  @NonNull
  public final android.widget.TextView returnDestinationTextView;

  @NonNull
  public final android.widget.TextView returnRouteTextView;

  @NonNull
  public final android.widget.TextView returnSourceTextView;

  @NonNull
  public final android.widget.TextView savingsTextView;

  @NonNull
  public final android.widget.TextView seatNumbersText;

  @NonNull
  public final android.view.View secondBannerLayout;

  @NonNull
  public final android.view.View serviceNumberLayout;

  @NonNull
  public final android.widget.TextView serviceNumberText;

  @NonNull
  public final android.widget.TextView successEndTextView;

  @NonNull
  public final android.widget.TextView successRouteTextView;

  @NonNull
  public final android.widget.TextView successStartTextView;

  @NonNull
  public final android.view.View ticketHeaderDetailsLayout;

  @NonNull
  public final android.widget.ImageView topAndBottomImageviewFailure;

  @NonNull
  public final android.widget.TextView totalFareText;

  /**
   * One listener per binding, carrying this object and the number 1, which onClick receives but
   * does not use.
   */
  @NonNull
  private final View.OnClickListener topAndBottomImageviewFailureListener = new OnClickListener(this, 1);

  /**
   * onClick reads this field when the click happens, so a new handler needs no re-attached
   * listener.
   */
  @Nullable
  private ClickHandler mClickHandler;

  /**
   * Setting it marks bit 0x2, but executeBindings checks only 0x4, so no view depends on it.
   */
  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ConfirmFailureDetailsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 32 slots: 0 for the root and 1 to 31 for the ids in the static table. The count must stay
    // above the largest slot value, 31.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
  }

  private ConfirmFailureDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each index matches the static table. For example, R.id.topAndBottomImageviewFailure is put
    // at 30, so bindings[30] becomes that ImageView. A cast that does not match the layout's view
    // type throws ClassCastException here.
    this.boardingPointText = (android.widget.TextView) bindings[1];
    this.busTypeText = (android.widget.TextView) bindings[2];
    this.confirmationLayout = (android.view.View) bindings[3];
    this.destinationText = (android.widget.TextView) bindings[4];
    this.failureMessageTextView = (android.widget.TextView) bindings[5];
    this.journeyDateText = (android.widget.TextView) bindings[6];
    this.messageTextView = (android.widget.TextView) bindings[7];
    this.onwardBusImageView = (android.widget.ImageView) bindings[8];
    this.onwardDestinationTextView = (android.widget.TextView) bindings[9];
    this.onwardSourceTextView = (android.widget.TextView) bindings[10];
    this.operatorNameText = (android.widget.TextView) bindings[11];
    this.operatorPnrText = (android.widget.TextView) bindings[12];
    this.partialBookingLayout = (android.view.View) bindings[13];
    this.pnrText = (android.widget.TextView) bindings[14];
    this.primeLayout = (android.view.View) bindings[15];
    this.primeMessageTextView = (android.widget.TextView) bindings[16];
    this.returnBusImageView = (android.widget.ImageView) bindings[17];
    this.returnDestinationTextView = (android.widget.TextView) bindings[18];
    this.returnRouteTextView = (android.widget.TextView) bindings[19];
    this.returnSourceTextView = (android.widget.TextView) bindings[20];
    this.savingsTextView = (android.widget.TextView) bindings[21];
    this.seatNumbersText = (android.widget.TextView) bindings[22];
    this.secondBannerLayout = (android.view.View) bindings[23];
    this.serviceNumberLayout = (android.view.View) bindings[24];
    this.serviceNumberText = (android.widget.TextView) bindings[25];
    this.successEndTextView = (android.widget.TextView) bindings[26];
    this.successRouteTextView = (android.widget.TextView) bindings[27];
    this.successStartTextView = (android.widget.TextView) bindings[28];
    this.ticketHeaderDetailsLayout = (android.view.View) bindings[29];
    this.topAndBottomImageviewFailure = (android.widget.ImageView) bindings[30];
    this.totalFareText = (android.widget.TextView) bindings[31];
    ((View) bindings[0]).setTag(null);
    // Slot 0 is the root, whose tag was cleared just above; this stores the binding on the root
    // view.
    setRootTag(root);
    // Sets 0x4 and schedules the pass that attaches the click listener.
    invalidateAll();
  }

  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    // ORs in bit 0x1 and asks for a pass that attaches nothing on its own. Example: flags 0 become
    // 0x1, executeBindings snapshots 0x1, and 0x1 & 0x4 is 0, so only the stored handler changes,
    // which is all onClick needs.
    mClickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable BookingConfirmationViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assignment replaces any pending 0x1 or 0x2 bit; only 0x4 affects what a pass does.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True right after construction and after any setter, until a pass resets the flags to 0.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Refuses every id; the typed setters are the only way to set the variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered there is no change to accept.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copied and zeroed in one synchronized block, so a bit set by a setter during the pass
    // survives for the next one.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are attached once, on the first pass (and after invalidateAll).
    if ((dirtyFlags & 0x4L) != 0) {
      this.topAndBottomImageviewFailure.setOnClickListener(topAndBottomImageviewFailureListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Held in a local so the null check and the call see one handler even if it is replaced on
    // another thread meanwhile.
    ClickHandler clickHandler = mClickHandler;
    // With no handler set, the click is dropped.
    if (clickHandler != null) {
      // The clicked view is forwarded, so the handler can match it against
      // topAndBottomImageviewFailure.
      clickHandler.onClick(view);
    }
  }

  static {
    // Keys are view ids and values are the constructor's bindings indexes. Moving a view to
    // another slot means changing the matching index in the constructor, and keeping every value
    // below 32.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.boardingPointText, 1);
    sViewsWithIds.put(R.id.busTypeText, 2);
    sViewsWithIds.put(R.id.confirmationLayout, 3);
    sViewsWithIds.put(R.id.destinationText, 4);
    sViewsWithIds.put(R.id.failureMessageTextView, 5);
    sViewsWithIds.put(R.id.journeyDateText, 6);
    sViewsWithIds.put(R.id.messageTextView, 7);
    sViewsWithIds.put(R.id.onwardBusImageView, 8);
    sViewsWithIds.put(R.id.onwardDestinationTextView, 9);
    sViewsWithIds.put(R.id.onwardSourceTextView, 10);
    sViewsWithIds.put(R.id.operatorNameText, 11);
    sViewsWithIds.put(R.id.operatorPnrText, 12);
    sViewsWithIds.put(R.id.partialBookingLayout, 13);
    sViewsWithIds.put(R.id.pnrText, 14);
    sViewsWithIds.put(R.id.primeLayout, 15);
    sViewsWithIds.put(R.id.primeMessageTextView, 16);
    sViewsWithIds.put(R.id.returnBusImageView, 17);
    sViewsWithIds.put(R.id.returnDestinationTextView, 18);
    sViewsWithIds.put(R.id.returnRouteTextView, 19);
    sViewsWithIds.put(R.id.returnSourceTextView, 20);
    sViewsWithIds.put(R.id.savingsTextView, 21);
    sViewsWithIds.put(R.id.seatNumbersText, 22);
    sViewsWithIds.put(R.id.secondBannerLayout, 23);
    sViewsWithIds.put(R.id.serviceNumberLayout, 24);
    sViewsWithIds.put(R.id.serviceNumberText, 25);
    sViewsWithIds.put(R.id.successEndTextView, 26);
    sViewsWithIds.put(R.id.successRouteTextView, 27);
    sViewsWithIds.put(R.id.successStartTextView, 28);
    sViewsWithIds.put(R.id.ticketHeaderDetailsLayout, 29);
    sViewsWithIds.put(R.id.topAndBottomImageviewFailure, 30);
    sViewsWithIds.put(R.id.totalFareText, 31);
  }
}
