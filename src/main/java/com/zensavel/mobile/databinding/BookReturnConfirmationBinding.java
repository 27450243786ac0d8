/*
 * Turns an inflated layout into typed view fields and routes four click targets to one handler.
 * The public constructor asks mapBindings for a 19-slot array keyed by sViewsWithIds, and the
 * private one casts each slot into its field, then calls invalidateAll. The first executeBindings
 * pass after that attaches the four listeners. Each later click reaches onClick, which reads
 * mClickHandler at that moment. The setters, invalidateAll and executeBindings share mDirtyFlags
 * under a lock on this binding.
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
 * Data binding of R.layout.book_return_confirmation, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * bookReturnTextView, bookReturnLayoutButton, backToHomeTextView, homeButton to the click handler the screen sets.
 */
public class BookReturnConfirmationBinding extends ViewDataBinding implements OnClickListener.Listener {
  /**
   * Maps each layout id to its slot index in the bindings array; it is filled by the static block,
   * which runs before any constructor.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.view.View arrowView;

  @NonNull
  public final android.view.View backImageView;

  @NonNull
  public final android.widget.TextView bookReturnTextView;

  @NonNull
  public final android.view.View headerActionView;

  @NonNull
  public final android.view.View headerContainer;

  @NonNull
  public final android.view.View headerContentLayout;

  @NonNull
  public final android.view.View headerLayout;

  @NonNull
  public final android.view.View headerOptionView;

  @NonNull
  public final android.view.View infoContainer;

  @NonNull
  public final android.view.View rewardPointsContainer;

  @NonNull
  public final android.widget.TextView thanksContentInfoTextview;

  @NonNull
  public final android.widget.TextView thanksDetailInfoTextview;

  @NonNull
  public final android.view.View thanksInfoDetailLayout;

  @NonNull
  public final android.widget.TextView titleTextView;

  @NonNull
  public final android.widget.TextView toolbarTitleTextView;

  /**
   * Kept private; unlike the public fields, these three views are used here only to attach
   * listeners.
   */
  @NonNull
  private final View bookReturnLayoutButton;

  @NonNull
  private final View backToHomeTextView;

  @NonNull
  private final View homeButton;

  /**
   * Each listener is built with this binding and its own sourceId, from 1 to 4.
   */
  @NonNull
  private final View.OnClickListener bookReturnTextViewListener = new OnClickListener(this, 1);

  @NonNull
  private final View.OnClickListener bookReturnLayoutButtonListener = new OnClickListener(this, 2);

  @NonNull
  private final View.OnClickListener backToHomeTextViewListener = new OnClickListener(this, 3);

  @NonNull
  private final View.OnClickListener homeButtonListener = new OnClickListener(this, 4);

  @Nullable
  private ClickHandler mClickHandler;

  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public BookReturnConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 is the root in slot 0 plus the 18 ids mapped to slots 1 to 18; a new id needs a higher
    // slot and a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private BookReturnConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable fields, which is why onFieldChange never has anything to handle.
    super(bindingComponent, root, 0);
    this.arrowView = (android.view.View) bindings[1];
    this.backImageView = (android.view.View) bindings[2];
    this.bookReturnTextView = (android.widget.TextView) bindings[3];
    this.headerActionView = (android.view.View) bindings[4];
    this.headerContainer = (android.view.View) bindings[5];
    this.headerContentLayout = (android.view.View) bindings[6];
    this.headerLayout = (android.view.View) bindings[7];
    this.headerOptionView = (android.view.View) bindings[8];
    this.infoContainer = (android.view.View) bindings[9];
    this.rewardPointsContainer = (android.view.View) bindings[10];
    this.thanksContentInfoTextview = (android.widget.TextView) bindings[11];
    this.thanksDetailInfoTextview = (android.widget.TextView) bindings[12];
    this.thanksInfoDetailLayout = (android.view.View) bindings[13];
    this.titleTextView = (android.widget.TextView) bindings[14];
    this.toolbarTitleTextView = (android.widget.TextView) bindings[15];
    this.bookReturnLayoutButton = (android.view.View) bindings[16];
    this.backToHomeTextView = (android.view.View) bindings[17];
    this.homeButton = (android.view.View) bindings[18];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first pass attaches the listeners.
    invalidateAll();
  }

  /**
   * The new handler is used from the next click on, since onClick reads the field directly; the
   * dirty bit alone does not touch listeners, which are attached only on a full pass.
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

  /**
   * Assigns rather than ORs, so any pending 0x1 and 0x2 bits are replaced by 0x4.
   */
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The initial -1 makes this true even before the first invalidateAll.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Returns false for every id, so generic variable setting is reported as unhandled; callers must
   * use setClickHandler and setViewModel instead.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Flags are copied and cleared under the lock, so a setter running during the pass leaves its
   * bit for the next pass instead of losing it.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are attached once, on the first pass (and after invalidateAll).
    if ((dirtyFlags & 0x4L) != 0) {
      // The listener objects are final fields, so repeated full passes reattach the same four
      // instances.
      this.bookReturnTextView.setOnClickListener(bookReturnTextViewListener);
      this.bookReturnLayoutButton.setOnClickListener(bookReturnLayoutButtonListener);
      this.backToHomeTextView.setOnClickListener(backToHomeTextViewListener);
      this.homeButton.setOnClickListener(homeButtonListener);
    }
  }

  /**
   * sourceId is not consulted; the handler receives the clicked view itself.
   */
  @Override
  public final void onClick(int sourceId, View view) {
    ClickHandler clickHandler = mClickHandler;
    // With no handler set, the click is dropped.
    if (clickHandler != null) {
      clickHandler.onClick(view);
    }
  }

  static {
    // Slot numbers here must match the bindings indices read in the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrowView, 1);
    sViewsWithIds.put(R.id.backImageView, 2);
    sViewsWithIds.put(R.id.bookReturnTextView, 3);
    sViewsWithIds.put(R.id.headerActionView, 4);
    sViewsWithIds.put(R.id.headerContainer, 5);
    sViewsWithIds.put(R.id.headerContentLayout, 6);
    sViewsWithIds.put(R.id.headerLayout, 7);
    sViewsWithIds.put(R.id.headerOptionView, 8);
    sViewsWithIds.put(R.id.infoContainer, 9);
    sViewsWithIds.put(R.id.rewardPointsContainer, 10);
    sViewsWithIds.put(R.id.thanksContentInfoTextview, 11);
    sViewsWithIds.put(R.id.thanksDetailInfoTextview, 12);
    sViewsWithIds.put(R.id.thanksInfoDetailLayout, 13);
    sViewsWithIds.put(R.id.titleTextView, 14);
    sViewsWithIds.put(R.id.toolbarTitleTextView, 15);
    sViewsWithIds.put(R.id.bookReturnLayoutButton, 16);
    sViewsWithIds.put(R.id.backToHomeTextView, 17);
    sViewsWithIds.put(R.id.homeButton, 18);
  }
}
