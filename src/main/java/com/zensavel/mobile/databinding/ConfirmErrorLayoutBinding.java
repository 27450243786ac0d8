/*
 * Maps 29 child views of confirm_error_layout into fields and routes five of them to one click
 * handler. The public constructor fills a 30-slot array from the static id table. The private
 * constructor copies the slots into fields and schedules the first pass. That pass, driven by bit
 * 0x4, attaches one listener per clickable view. Later clicks arrive in onClick, which reads the
 * current mClickHandler at that moment, so changing the handler never needs a new pass. The view
 * model is stored and flagged, yet no pass reads it.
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
 * Data binding of R.layout.confirm_error_layout, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * retryButton, bookAgainButton, chatWithUsButton, checkingBookingStatusButton, viewStatusLayout to the click handler the screen sets.
 */
public class ConfirmErrorLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
  /**
   * Filled by the static block at the end of the class, which runs before any instance exists. It
   * maps each view id to its slot in the bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Several fields are typed as plain View, so callers that need a specific layout class must
   * cast.
   */
  @NonNull
  public final android.view.View actionsLayout;

  @NonNull
  public final android.widget.TextView agentTextView;

  @NonNull
  public final android.widget.LinearLayout attributesLayout;

  @NonNull
  public final android.widget.TextView bookAgainButton;

  @NonNull
  public final android.view.View bottomLayout;

  @NonNull
  public final android.view.View contactLayout;

  @NonNull
  public final android.widget.TextView departureTextView;

  @NonNull
  public final android.widget.TextView destinationTextView;

  @NonNull
  public final android.widget.ImageView errorImageView;

  @NonNull
  public final android.view.View errorLayout;

  @NonNull
  public final android.widget.TextView errorMessageTextView;

  @NonNull
  public final android.widget.TextView errorTitleTextView;

  @NonNull
  public final android.view.View failureActionLayout;

  @NonNull
  public final android.view.View failureContainer;

  @NonNull
  public final android.view.View failureLayout;

  @NonNull
  public final android.widget.TextView failureMessageTextView;

  @NonNull
  public final android.view.View failureTitleLayout;

  @NonNull
  public final android.widget.ImageView helpImageView;

  @NonNull
  public final android.widget.TextView helpMessage1TextView;

  @NonNull
  public final android.widget.TextView helpMessage2TextView;

  @NonNull
  public final android.widget.TextView messageTextView;

  @NonNull
  public final android.widget.TextView retryButton;

  @NonNull
  public final android.widget.TextView sourceTextView;

  @NonNull
  public final android.widget.ImageView statusImageView;

  @NonNull
  public final android.view.View successLayout;

  @NonNull
  public final android.widget.TextView transactionNoTextView;

  /**
   * These three are needed only to attach click listeners, so they stay private and typed as View.
   */
  @NonNull
  private final View chatWithUsButton;

  @NonNull
  private final View checkingBookingStatusButton;

  @NonNull
  private final View viewStatusLayout;

  /**
   * Each listener is built once per binding with this object as its listener and a distinct number
   * from 1 to 5. onClick receives that number but handles all five alike.
   */
  @NonNull
  private final View.OnClickListener retryButtonListener = new OnClickListener(this, 1);

  @NonNull
  private final View.OnClickListener bookAgainButtonListener = new OnClickListener(this, 2);

  @NonNull
  private final View.OnClickListener chatWithUsButtonListener = new OnClickListener(this, 3);

  @NonNull
  private final View.OnClickListener checkingBookingStatusButtonListener = new OnClickListener(this, 4);

  @NonNull
  private final View.OnClickListener viewStatusLayoutListener = new OnClickListener(this, 5);

  /**
   * Read at click time by onClick, not copied into the listeners, so a replacement takes effect on
   * the next click without re-attaching anything.
   */
  @Nullable
  private ClickHandler mClickHandler;

  /**
   * Stored and flagged with bit 0x2, but executeBindings acts only on bit 0x4, so setting it
   * changes no view.
   */
  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ConfirmErrorLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 30 slots: 0 for the root and 1 to 29 for the ids in sViewsWithIds. The count has to
    // stay above the largest slot value, 29.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
  }

  private ConfirmErrorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot numbers follow sViewsWithIds. For example, R.id.retryButton is put at 22, so
    // bindings[22] becomes retryButton. Each cast has to match the view's type in the layout, or
    // construction throws ClassCastException.
    this.actionsLayout = (android.view.View) bindings[1];
    this.agentTextView = (android.widget.TextView) bindings[2];
    this.attributesLayout = (android.widget.LinearLayout) bindings[3];
    this.bookAgainButton = (android.widget.TextView) bindings[4];
    this.bottomLayout = (android.view.View) bindings[5];
    this.contactLayout = (android.view.View) bindings[6];
    this.departureTextView = (android.widget.TextView) bindings[7];
    this.destinationTextView = (android.widget.TextView) bindings[8];
    this.errorImageView = (android.widget.ImageView) bindings[9];
    this.errorLayout = (android.view.View) bindings[10];
    this.errorMessageTextView = (android.widget.TextView) bindings[11];
    this.errorTitleTextView = (android.widget.TextView) bindings[12];
    this.failureActionLayout = (android.view.View) bindings[13];
    this.failureContainer = (android.view.View) bindings[14];
    this.failureLayout = (android.view.View) bindings[15];
    this.failureMessageTextView = (android.widget.TextView) bindings[16];
    this.failureTitleLayout = (android.view.View) bindings[17];
    this.helpImageView = (android.widget.ImageView) bindings[18];
    this.helpMessage1TextView = (android.widget.TextView) bindings[19];
    this.helpMessage2TextView = (android.widget.TextView) bindings[20];
    this.messageTextView = (android.widget.TextView) bindings[21];
    this.retryButton = (android.widget.TextView) bindings[22];
    this.sourceTextView = (android.widget.TextView) bindings[23];
    this.statusImageView = (android.widget.ImageView) bindings[24];
    this.successLayout = (android.view.View) bindings[25];
    this.transactionNoTextView = (android.widget.TextView) bindings[26];
    this.chatWithUsButton = (android.view.View) bindings[27];
    this.checkingBookingStatusButton = (android.view.View) bindings[28];
    this.viewStatusLayout = (android.view.View) bindings[29];
    ((View) bindings[0]).setTag(null);
    // Slot 0 is the layout root, whose tag was just cleared; this records the binding itself on
    // the root view.
    setRootTag(root);
    // Sets the flags to 0x4 and schedules the first pass, which attaches the five listeners.
    invalidateAll();
  }

  /**
   * Sets bit 0x1 and schedules a pass that attaches nothing unless 0x4 is also set. Example: the
   * flags are 0 after the first pass, this makes them 0x1, executeBindings snapshots 0x1, and 0x1
   * & 0x4 is 0, so the listeners stay as they were and onClick simply reads the new handler.
   */
  public void setClickHandler(@Nullable ClickHandler clickHandler) {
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
      // Plain assignment drops any pending 0x1 or 0x2 bit, which loses nothing because 0x4 alone
      // drives executeBindings.
      mDirtyFlags = 0x4L;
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
    // Returns false for every id, so code that sets variables by id finds none here; the typed
    // setters are the only way in.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so there is never a change to
    // accept.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and reset happen under one lock, so a setter that runs during this pass sets its
    // bit in the fresh flags and gets its own later pass.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are attached once, on the first pass (and after invalidateAll).
    if ((dirtyFlags & 0x4L) != 0) {
      this.retryButton.setOnClickListener(retryButtonListener);
      this.bookAgainButton.setOnClickListener(bookAgainButtonListener);
      this.chatWithUsButton.setOnClickListener(chatWithUsButtonListener);
      this.checkingBookingStatusButton.setOnClickListener(checkingBookingStatusButtonListener);
      this.viewStatusLayout.setOnClickListener(viewStatusLayoutListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Copied into a local so the null check and the call see the same handler, even if
    // setClickHandler runs on another thread in between.
    ClickHandler clickHandler = mClickHandler;
    // With no handler set, the click is dropped.
    if (clickHandler != null) {
      // The clicked view is passed on, so the handler tells the five views apart by the view
      // itself, not by sourceId.
      clickHandler.onClick(view);
    }
  }

  static {
    // Keys are R.id values and values are the slots the constructor reads. Moving a view to
    // another slot means changing its bindings index in the constructor to match, and keeping the
    // value below the 30 slots passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.actionsLayout, 1);
    sViewsWithIds.put(R.id.agentTextView, 2);
    sViewsWithIds.put(R.id.attributesLayout, 3);
    sViewsWithIds.put(R.id.bookAgainButton, 4);
    sViewsWithIds.put(R.id.bottomLayout, 5);
    sViewsWithIds.put(R.id.contactLayout, 6);
    sViewsWithIds.put(R.id.departureTextView, 7);
    sViewsWithIds.put(R.id.destinationTextView, 8);
    sViewsWithIds.put(R.id.errorImageView, 9);
    sViewsWithIds.put(R.id.errorLayout, 10);
    sViewsWithIds.put(R.id.errorMessageTextView, 11);
    sViewsWithIds.put(R.id.errorTitleTextView, 12);
    sViewsWithIds.put(R.id.failureActionLayout, 13);
    sViewsWithIds.put(R.id.failureContainer, 14);
    sViewsWithIds.put(R.id.failureLayout, 15);
    sViewsWithIds.put(R.id.failureMessageTextView, 16);
    sViewsWithIds.put(R.id.failureTitleLayout, 17);
    sViewsWithIds.put(R.id.helpImageView, 18);
    sViewsWithIds.put(R.id.helpMessage1TextView, 19);
    sViewsWithIds.put(R.id.helpMessage2TextView, 20);
    sViewsWithIds.put(R.id.messageTextView, 21);
    sViewsWithIds.put(R.id.retryButton, 22);
    sViewsWithIds.put(R.id.sourceTextView, 23);
    sViewsWithIds.put(R.id.statusImageView, 24);
    sViewsWithIds.put(R.id.successLayout, 25);
    sViewsWithIds.put(R.id.transactionNoTextView, 26);
    sViewsWithIds.put(R.id.chatWithUsButton, 27);
    sViewsWithIds.put(R.id.checkingBookingStatusButton, 28);
    sViewsWithIds.put(R.id.viewStatusLayout, 29);
  }
}
