/*
 * Maps the share section's views by id and routes clicks on four of them to a ClickHandler.
 * mapBindings fills a 23-slot array using the id-to-slot table built in the static block at the
 * end, and the constructor copies slots 1 to 22 into fields and clears the root's tag. Four
 * generated OnClickListener instances wrap this binding with source ids 1 to 4. They are attached
 * in the first executeBindings pass and call back into onClick, which forwards the view to the
 * handler that is current at click time. Every method reads or writes mDirtyFlags only under the
 * object's lock.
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
 * Data binding of R.layout.share_ticket_confirmation, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * shareTicketImageView, whatsappImageView, shareButton, shareHeaderLayout to the click handler the screen sets.
 */
public class ShareTicketConfirmationBinding extends ViewDataBinding implements OnClickListener.Listener {
  /**
   * Filled in the static block at the end of the class; class initialization completes before any
   * constructor runs, so the table is ready when mapBindings uses it.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.widget.EditText emailEditText;

  @NonNull
  public final android.widget.TextView emailInput;

  @NonNull
  public final android.view.View emailRow;

  @NonNull
  public final android.widget.TextView emailTextView;

  @NonNull
  public final android.widget.EditText mobileEditText;

  @NonNull
  public final android.widget.TextView phoneInput;

  @NonNull
  public final android.widget.TextView phoneTextView;

  @NonNull
  public final android.view.View resendButton;

  @NonNull
  public final android.view.View shareButtonsLayout;

  @NonNull
  public final android.view.View shareContainer;

  @NonNull
  public final android.view.View shareDetailsLayout;

  @NonNull
  public final android.widget.EditText shareeditText;

  @NonNull
  public final android.widget.TextView shareMessageTextView;

  @NonNull
  public final android.view.View shareResendTicket;

  @NonNull
  public final android.widget.ImageView shareTicketImageView;

  @NonNull
  public final android.view.View shareTicketLayout;

  @NonNull
  public final android.widget.EditText whatsappEditText;

  /**
   * Differs from whatsappImageView only in letter case and has its own slot, 18; only
   * whatsappImageView, slot 19, gets a click listener.
   */
  @NonNull
  public final android.widget.ImageView whatsAppImageView;

  @NonNull
  public final android.widget.ImageView whatsappImageView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView whatsAppTextView;

  /**
   * Private because no caller reads them; they exist only to receive shareButtonListener and
   * shareHeaderLayoutListener.
   */
  @NonNull
  private final View shareButton;

  @NonNull
  private final View shareHeaderLayout;

  /**
   * The second argument is the source id handed back to onClick: 1 shareTicketImageView, 2
   * whatsappImageView, 3 shareButton, 4 shareHeaderLayout. onClick ignores it and passes the
   * clicked view, so handlers tell clicks apart by view.
   */
  @NonNull
  private final View.OnClickListener shareTicketImageViewListener = new OnClickListener(this, 1);

  @NonNull
  private final View.OnClickListener whatsappImageViewListener = new OnClickListener(this, 2);

  @NonNull
  private final View.OnClickListener shareButtonListener = new OnClickListener(this, 3);

  @NonNull
  private final View.OnClickListener shareHeaderLayoutListener = new OnClickListener(this, 4);

  @Nullable
  private ClickHandler mClickHandler;

  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ShareTicketConfirmationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 slots: slot 0 is the root, and slots 1 to 22 are the ids numbered in the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
  }

  private ShareTicketConfirmationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each index must match the number the static block gives the same id; changing only one side
    // casts the wrong view into a field.
    this.emailEditText = (android.widget.EditText) bindings[1];
    this.emailInput = (android.widget.TextView) bindings[2];
    this.emailRow = (android.view.View) bindings[3];
    this.emailTextView = (android.widget.TextView) bindings[4];
    this.mobileEditText = (android.widget.EditText) bindings[5];
    this.phoneInput = (android.widget.TextView) bindings[6];
    this.phoneTextView = (android.widget.TextView) bindings[7];
    this.resendButton = (android.view.View) bindings[8];
    this.shareButtonsLayout = (android.view.View) bindings[9];
    this.shareContainer = (android.view.View) bindings[10];
    this.shareDetailsLayout = (android.view.View) bindings[11];
    this.shareeditText = (android.widget.EditText) bindings[12];
    this.shareMessageTextView = (android.widget.TextView) bindings[13];
    this.shareResendTicket = (android.view.View) bindings[14];
    this.shareTicketImageView = (android.widget.ImageView) bindings[15];
    this.shareTicketLayout = (android.view.View) bindings[16];
    this.whatsappEditText = (android.widget.EditText) bindings[17];
    this.whatsAppImageView = (android.widget.ImageView) bindings[18];
    this.whatsappImageView = (android.widget.ImageView) bindings[19];
    this.whatsAppTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[20];
    this.shareButton = (android.view.View) bindings[21];
    this.shareHeaderLayout = (android.view.View) bindings[22];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets 0x4, so the first executeBindings attaches the four listeners.
    invalidateAll();
  }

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
      // Plain assignment, not OR: pending 0x1 and 0x2 bits are replaced, which changes nothing
      // because executeBindings reads only 0x4.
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
    // Always false; values reach this binding only through the typed setters.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the flags together under the lock keeps any flag set during the pass
      // for the next rebind instead of losing it.
      mDirtyFlags = 0;
    }
    // The listeners are attached once, on the first pass (and after invalidateAll).
    if ((dirtyFlags & 0x4L) != 0) {
      this.shareTicketImageView.setOnClickListener(shareTicketImageViewListener);
      this.whatsappImageView.setOnClickListener(whatsappImageViewListener);
      this.shareButton.setOnClickListener(shareButtonListener);
      this.shareHeaderLayout.setOnClickListener(shareHeaderLayoutListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // Read once into a local so the null check and the call see the same handler. Because the
    // field is read at click time, a handler set after the first pass still receives clicks
    // without a rebind.
    ClickHandler clickHandler = mClickHandler;
    // With no handler set, the click is dropped.
    if (clickHandler != null) {
      clickHandler.onClick(view);
    }
  }

  static {
    // Slots start at 1 because mapBindings keeps slot 0 for the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emailEditText, 1);
    sViewsWithIds.put(R.id.emailInput, 2);
    sViewsWithIds.put(R.id.emailRow, 3);
    sViewsWithIds.put(R.id.emailTextView, 4);
    sViewsWithIds.put(R.id.mobileEditText, 5);
    sViewsWithIds.put(R.id.phoneInput, 6);
    sViewsWithIds.put(R.id.phoneTextView, 7);
    sViewsWithIds.put(R.id.resendButton, 8);
    sViewsWithIds.put(R.id.shareButtonsLayout, 9);
    sViewsWithIds.put(R.id.shareContainer, 10);
    sViewsWithIds.put(R.id.shareDetailsLayout, 11);
    sViewsWithIds.put(R.id.shareeditText, 12);
    sViewsWithIds.put(R.id.shareMessageTextView, 13);
    sViewsWithIds.put(R.id.shareResendTicket, 14);
    sViewsWithIds.put(R.id.shareTicketImageView, 15);
    sViewsWithIds.put(R.id.shareTicketLayout, 16);
    sViewsWithIds.put(R.id.whatsappEditText, 17);
    sViewsWithIds.put(R.id.whatsAppImageView, 18);
    sViewsWithIds.put(R.id.whatsappImageView, 19);
    sViewsWithIds.put(R.id.whatsAppTextView, 20);
    sViewsWithIds.put(R.id.shareButton, 21);
    sViewsWithIds.put(R.id.shareHeaderLayout, 22);
  }
}
