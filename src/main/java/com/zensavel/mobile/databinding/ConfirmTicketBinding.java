/*
 * Binds the booking-confirmation screen, which has a coordinator root, a failure container and
 * seven included sub-bindings. It passes a ClickHandler session and a BookingConfirmationViewModel
 * down to every include. Setters and change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots those bits and chooses which groups of work to redo.
 * Five clickable views share this object as their listener, and each click goes through onClick to
 * whatever session is current at that moment.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zensavel.mobile.generated.callback.OnClickListener;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

/**
 * Implements OnClickListener.Listener so the five listener objects built in the constructor can
 * call back into onClick with their numeric source ids.
 */
public class ConfirmTicketBinding extends ContentLayoutBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  private final LinearLayout failureContainer;

  /**
   * Each of these five listeners wraps this binding with a fixed source id, from 5 for this one
   * down to 1, as set in the constructor. They are attached to views only on a full rebind.
   */
  @Nullable
  private final View.OnClickListener linearContentClickListener;

  @Nullable
  private final View.OnClickListener logoImageClickListener;

  @Nullable
  private final View.OnClickListener mainTitleClickListener;

  @Nullable
  private final View.OnClickListener priceAmountClickListener;

  @Nullable
  private final View.OnClickListener seatNumberClickListener;

  // Bits 0x1-0x40: included bindings, 0x80: session, 0x100: ticket view model, 0x200: full rebind
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated root once and returns a 35-slot array of views and include
   * bindings, indexed as sIncludes and sViewsWithIds describe. The private constructor then casts
   * each slot.
   */
  public ConfirmTicketBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  private ConfirmTicketBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 7 is the number of locally observed fields, matching localFieldId 0 to 6 in
    // onFieldChange. The rest of the arguments are positional, so each slot must match the type
    // ContentLayoutBinding expects at that position.
    super(bindingComponent, root, 7, (LinearLayout) bindings[25],
        (HorizontalScrollView) bindings[31],
        (LottieAnimationView) bindings[22],
        (LinearLayout) bindings[8],
        (LinearLayout) bindings[9],
        (BookReturnConfirmationBinding) bindings[16],
        (LinearLayout) bindings[32],
        (ImageView) bindings[6],
        (LinearLayout) bindings[30],
        (LinearLayout) bindings[7],
        (ConfirmErrorLayoutBinding) bindings[15],
        (ConfirmFailureDetailsLayoutBinding) bindings[10],
        (RelativeLayout) bindings[19],
        (ABCustomTextView) bindings[20],
        (LinearLayout) bindings[5],
        (ABCustomTextView) bindings[27],
        (LinearLayout) bindings[26],
        (LinearLayout) bindings[21],
        (LinearLayout) bindings[17],
        (ABCustomTextView) bindings[34],
        (RelativeLayout) bindings[18],
        (ABCustomTextView) bindings[3],
        (RelativeLayout) bindings[29],
        (ConfirmRateusLayoutBinding) bindings[14],
        (ABCustomTextView) bindings[28],
        (ABCustomTextView) bindings[4],
        (ABCustomTextView) bindings[23],
        (ABCustomTextView) bindings[24],
        (CardView) bindings[33],
        (ShareTicketConfirmationBinding) bindings[13],
        (ConfirmTicketDetailsLayoutBinding) bindings[11],
        (LinearLayout) bindings[2],
        (ConfirmTtdLayoutBinding) bindings[12]);
    this.bodyLayout.setTag(null);
    this.footerLayout.setTag(null);
    setContainedBinding(this.headerInclude);
    this.logoImageView.setTag(null);
    this.discountLayout.setTag(null);
    setContainedBinding(this.firstInclude);
    setContainedBinding(this.secondInclude);
    this.balanceLayout.setTag(null);
    // Slots 0 and 1 are kept in fields of this class rather than passed to the superclass.
    this.rootLayout = (CoordinatorLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.failureContainer = (LinearLayout) bindings[1];
    this.failureContainer.setTag(null);
    this.discountTextView.setTag(null);
    setContainedBinding(this.balanceInclude);
    this.summaryTextView.setTag(null);
    setContainedBinding(this.footerInclude);
    setContainedBinding(this.noticeInclude);
    this.extraLayout.setTag(null);
    setContainedBinding(this.extraInclude);
    setRootTag(root);
    // Source ids 1 to 5 are what onClick receives, and all five lead to the same handling there.
    linearContentClickListener = new OnClickListener(this, 5);
    logoImageClickListener = new OnClickListener(this, 4);
    mainTitleClickListener = new OnClickListener(this, 3);
    seatNumberClickListener = new OnClickListener(this, 2);
    priceAmountClickListener = new OnClickListener(this, 1);
    // Starts fully dirty, so the first executeBindings attaches the listeners and pushes session
    // and view model even while both are still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x200 replaces any pending bits instead of adding to them. The full-rebind bit
      // alone satisfies every mask in executeBindings, so the narrower bits are not needed.
      mDirtyFlags = 512;
    }
    // Includes are invalidated as well, so executeBindingsOn redraws all of their bindings in the
    // next pass.
    this.secondInclude.invalidateAll();
    this.noticeInclude.invalidateAll();
    this.extraInclude.invalidateAll();
    this.footerInclude.invalidateAll();
    this.balanceInclude.invalidateAll();
    this.firstInclude.invalidateAll();
    this.headerInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock guards only this binding's flags. The includes are then checked one by one, and the
    // first pending one returns true. The result is false only when this binding and all seven
    // includes are clean.
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (secondInclude.hasPendingBindings()) {
      return true;
    }
    if (noticeInclude.hasPendingBindings()) {
      return true;
    }
    if (extraInclude.hasPendingBindings()) {
      return true;
    }
    if (footerInclude.hasPendingBindings()) {
      return true;
    }
    if (balanceInclude.hasPendingBindings()) {
      return true;
    }
    if (firstInclude.hasPendingBindings()) {
      return true;
    }
    if (headerInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 12 and 14 are the only variable ids this layout accepts. Any other id returns false, so the
    // caller can tell the variable is unused here. A value of the wrong type for 12 or 14 throws
    // ClassCastException at the cast.
    if (12 == variableId) {
      setSession((ClickHandler) variable);
    } else if (14 == variableId) {
      setTicketViewModel((BookingConfirmationViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // The same owner is forwarded to every include, so their observed data follows one lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    this.secondInclude.setLifecycleOwner(lifecycleOwner);
    this.noticeInclude.setLifecycleOwner(lifecycleOwner);
    this.extraInclude.setLifecycleOwner(lifecycleOwner);
    this.footerInclude.setLifecycleOwner(lifecycleOwner);
    this.balanceInclude.setLifecycleOwner(lifecycleOwner);
    this.firstInclude.setLifecycleOwner(lifecycleOwner);
    this.headerInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot an observed object was registered under. Ids 0 to 6 each lead to
    // one include type, and any other id reports no change.
    switch (localFieldId) {
      case 0: {
        return onChangeConfirmTicketHeader((ConfirmTicketDetailsLayoutBinding) object, fieldId);
      }
      case 1: {
        return onChangeConfirmTicketSummery((BookReturnConfirmationBinding) object, fieldId);
      }
      case 2: {
        return onChangeIncludeTicketLayout((ShareTicketConfirmationBinding) object, fieldId);
      }
      case 3: {
        return onChangeRateUsLayout((ConfirmRateusLayoutBinding) object, fieldId);
      }
      case 4: {
        return onChangeLayoutFailure((ConfirmFailureDetailsLayoutBinding) object, fieldId);
      }
      case 5: {
        return onChangeTtdLayout((ConfirmTtdLayoutBinding) object, fieldId);
      }
      case 6: {
        return onChangeError((ConfirmErrorLayoutBinding) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeConfirmTicketHeader(
      ConfirmTicketDetailsLayoutBinding ConfirmTicketHeader, int fieldId) {
    // fieldId 0 means the observed object as a whole changed: its bit is set and true asks for a
    // rebind. Any other field id is ignored.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeConfirmTicketSummery(
      BookReturnConfirmationBinding ConfirmTicketSummery, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIncludeTicketLayout(
      ShareTicketConfirmationBinding IncludeTicketLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeRateUsLayout(
      ConfirmRateusLayoutBinding balanceInclude, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        // Each include handler sets 1 << localFieldId; for id 3 that is 0x8.
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLayoutFailure(
      ConfirmFailureDetailsLayoutBinding LayoutFailure, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeTtdLayout(
      ConfirmTtdLayoutBinding TtdLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeError(
      ConfirmErrorLayoutBinding Error, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are copied and cleared under the lock. A setter that runs during this pass therefore
      // sets fresh bits and triggers another pass, rather than losing its change.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Local copies keep every branch working on one value, even if a setter replaces the field
    // mid-pass.
    ClickHandler session = this.session;
    BookingConfirmationViewModel ticketViewModel = viewModel;
    // Listeners are fixed objects and onClick reads the session itself, so a session change never
    // needs to reattach them.
    if ((dirtyFlags & 0x200) != 0) {
      this.bodyLayout.setOnClickListener(linearContentClickListener);
      this.logoImageView.setOnClickListener(logoImageClickListener);
      this.balanceLayout.setOnClickListener(mainTitleClickListener);
      this.discountTextView.setOnClickListener(priceAmountClickListener);
      this.summaryTextView.setOnClickListener(seatNumberClickListener);
    }
    // 0x280 means session (0x80) or full rebind (0x200). After only setSession, dirtyFlags is
    // 0x80. This branch runs, but 0x80 & 0x300 and 0x80 & 0x200 are both zero, so view models and
    // listeners are left alone.
    if ((dirtyFlags & 0x280) != 0) {
      this.headerInclude.setClickHandler(session);
      this.firstInclude.setClickHandler(session);
      this.secondInclude.setClickHandler(session);
      this.balanceInclude.setClickHandler(session);
      this.footerInclude.setClickHandler(session);
      this.noticeInclude.setClickHandler(session);
      this.extraInclude.setClickHandler(session);
    }
    // 0x300 means ticket view model (0x100) or full rebind.
    if ((dirtyFlags & 0x300) != 0) {
      this.headerInclude.setViewModel(ticketViewModel);
      this.firstInclude.setViewModel(ticketViewModel);
      this.secondInclude.setViewModel(ticketViewModel);
      this.balanceInclude.setViewModel(ticketViewModel);
      this.footerInclude.setViewModel(ticketViewModel);
      this.noticeInclude.setViewModel(ticketViewModel);
      this.extraInclude.setViewModel(ticketViewModel);
    }
    // Flushes each include's pending bindings after it has received the new session and view
    // model, so the children bind in the same pass as this parent.
    executeBindingsOn(secondInclude);
    executeBindingsOn(noticeInclude);
    executeBindingsOn(extraInclude);
    executeBindingsOn(footerInclude);
    executeBindingsOn(balanceInclude);
    executeBindingsOn(firstInclude);
    executeBindingsOn(headerInclude);
  }

  // Every clickable view of this layout forwards its click to the session handler
  @Override
  public final void onClick(int sourceId, View view) {
    // Source ids outside 1 to 5 fall through and do nothing.
    switch (sourceId) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5: {
        // The session is read at click time, so a handler set after binding takes effect at once.
        // With no session, the click is dropped.
        ClickHandler session = this.session;
        if (session != null) {
          session.onClick(view);
        }
        break;
      }
    }
  }

  @Override
  public void setSession(@Nullable ClickHandler Session) {
    // Property id 12 is the same id setVariable maps to the session.
    session = Session;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  public void setTicketViewModel(@Nullable BookingConfirmationViewModel TicketViewModel) {
    // Follows the pattern of setSession, with bit 0x100 and property id 14.
    viewModel = TicketViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  static {
    // 35 matches the slot count given to mapBindings. Each setIncludes call names the parent
    // view's slot, the include layout names, the slots their bindings land in and the layouts to
    // inflate. For example, the view in slot 2 hosts four includes stored in slots 11 to 14.
    sIncludes = new ViewDataBinding.IncludedLayouts(35);
    sIncludes.setIncludes(1, 
        new String[] {"confirm_failure_details_layout"},
        new int[] {10},
        new int[] {R.layout.confirm_failure_details_layout});
    sIncludes.setIncludes(2, 
        new String[] {"confirm_ticket_details_layout", "confirm_ttd_layout", "share_ticket_confirmation", "confirm_rateus_layput"},
        new int[] {11, 12, 13, 14},
        new int[] {R.layout.confirm_ticket_details_layout, R.layout.confirm_ttd_layout,
            R.layout.share_ticket_confirmation, R.layout.confirm_rateus_layput});
    sIncludes.setIncludes(7, 
        new String[] {"confirm_error_layout"},
        new int[] {15},
        new int[] {R.layout.confirm_error_layout});
    sIncludes.setIncludes(9, 
        new String[] {"book_return_confirmation"},
        new int[] {16},
        new int[] {R.layout.book_return_confirmation});
    // Slots 0 to 9 are not in this id table, and slots 10 to 16 come from sIncludes.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.linearLayout10, 17);
    sViewsWithIds.put(R.id.mainLayout, 18);
    sViewsWithIds.put(R.id.fetchLayout, 19);
    sViewsWithIds.put(R.id.fetchTextView, 20);
    sViewsWithIds.put(R.id.layoutConfirmationsuccessChanged, 21);
    sViewsWithIds.put(R.id.animationView, 22);
    sViewsWithIds.put(R.id.savedAmount, 23);
    sViewsWithIds.put(R.id.savedAmountTextView, 24);
    sViewsWithIds.put(R.id.OnwardReturnLayout, 25);
    sViewsWithIds.put(R.id.homeReturnButtonsLayout, 26);
    sViewsWithIds.put(R.id.homeOnward, 27);
    sViewsWithIds.put(R.id.returnOnwardTextview, 28);
    sViewsWithIds.put(R.id.plannerWidget, 29);
    sViewsWithIds.put(R.id.confirmOfferImageViewLayout, 30);
    sViewsWithIds.put(R.id.about_images_container_scroll, 31);
    sViewsWithIds.put(R.id.confirmImagesBanner, 32);
    sViewsWithIds.put(R.id.searchButton, 33);
    sViewsWithIds.put(R.id.mainButtonTextView, 34);
  }

}
