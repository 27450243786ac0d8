/*
 * Maps the five id-carrying views of R.layout.confirm_ttd_layout into public fields and forwards
 * taps on downloadTicketImageView to a ClickHandler. The constructor fills the fields from the
 * mapped array and sets the full-rebind bit. The first executeBindings pass attaches the single
 * listener. Later taps go through onClick to whichever handler mClickHandler holds at that moment.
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
 * Data binding of R.layout.confirm_ttd_layout, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * downloadTicketImageView to the click handler the screen sets.
 */
public class ConfirmTtdLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  public final android.view.View childWarning;

  /**
   * Typed as a plain View, so any widget class in the layout fits this field without a failed
   * cast.
   */
  @NonNull
  public final android.view.View downloadTicketImageView;

  @NonNull
  public final android.widget.TextView numTickets;

  @NonNull
  public final android.view.View ttdLayout;

  @NonNull
  public final android.widget.TextView ttdslotTime;

  /**
   * Id 1 is the only source id this binding hands out, and it arrives in onClick as sourceId.
   */
  @NonNull
  private final View.OnClickListener downloadTicketImageViewListener = new OnClickListener(this, 1);

  @Nullable
  private ClickHandler mClickHandler;

  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ConfirmTtdLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 6 slots: the root at 0 and the five ids of the static table at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ConfirmTtdLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.childWarning = (android.view.View) bindings[1];
    this.downloadTicketImageView = (android.view.View) bindings[2];
    this.numTickets = (android.widget.TextView) bindings[3];
    this.ttdLayout = (android.view.View) bindings[4];
    this.ttdslotTime = (android.widget.TextView) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Leaves only bit 0x4 set, which is what makes the first pass attach the listener.
    invalidateAll();
  }

  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    mClickHandler = clickHandler;
    synchronized (this) {
      // Only bit 0x1 is added, and executeBindings ignores it. The new handler is still used
      // because onClick reads the field on each tap.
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
      // After this, the next pass sets the same listener again, replacing the one already on the
      // view rather than adding a second.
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
      // Zeroing under the lock keeps a setter's bit, set during the pass, for the next pass.
      mDirtyFlags = 0;
    }
    // The listeners are attached once, on the first pass (and after invalidateAll).
    if ((dirtyFlags & 0x4L) != 0) {
      this.downloadTicketImageView.setOnClickListener(downloadTicketImageViewListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // A local copy keeps the null check and the call on the same handler, even if setClickHandler
    // runs in between.
    ClickHandler clickHandler = mClickHandler;
    // With no handler set, the click is dropped.
    if (clickHandler != null) {
      clickHandler.onClick(view);
    }
  }

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.childWarning, 1);
    sViewsWithIds.put(R.id.downloadTicketImageView, 2);
    sViewsWithIds.put(R.id.numTickets, 3);
    sViewsWithIds.put(R.id.ttdLayout, 4);
    sViewsWithIds.put(R.id.ttdslotTime, 5);
  }
}
