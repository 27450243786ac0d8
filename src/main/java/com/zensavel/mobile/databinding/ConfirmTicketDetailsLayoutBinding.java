/*
 * Maps the 57 id-carrying views of R.layout.confirm_ticket_details_layout into public fields and
 * routes clicks from three of them to one ClickHandler. Construction fills the fields from the
 * array that mapBindings builds, tags the root and sets the full-rebind bit. The first
 * executeBindings pass then attaches three OnClickListener objects, each holding this binding as
 * its Listener. A click travels from the view to its OnClickListener, then to onClick here, then
 * to whatever mClickHandler holds at that moment, so a handler set later still receives clicks
 * without another rebind.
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
 * Data binding of R.layout.confirm_ticket_details_layout, one of the seven layouts included by the confirmation screen
 * (ConfirmTicketBinding): it maps the views the screen reads and forwards clicks on
 * topAndBottomImageview, onwardTextView, returnTextView to the click handler the screen sets.
 */
public class ConfirmTicketDetailsLayoutBinding extends ViewDataBinding implements OnClickListener.Listener {
  /**
   * Maps each view id of the layout to its slot in the bindings array, which mapBindings uses to
   * place views at indices 1 to 57.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Each public view field is final and is set once in the constructor from the slot its id maps
   * to. For example, alternateContactTextView comes from slot 1 because
   * R.id.alternateContactTextView is put with 1.
   */
  @NonNull
  public final android.widget.TextView alternateContactTextView;

  /**
   * Declared as a plain View, so only View methods are available without a cast, whatever widget
   * the layout uses here.
   */
  @NonNull
  public final android.view.View animatedLayout;

  @NonNull
  public final android.widget.TextView boardingDateTextView;

  @NonNull
  public final android.widget.TextView boardingDateTimeTextView;

  @NonNull
  public final android.widget.TextView boardingLabelTextView;

  @NonNull
  public final android.widget.TextView boardingLandmarkText;

  @NonNull
  public final android.widget.TextView boardingPointTextView;

  @NonNull
  public final android.widget.TextView boardingTextView;

  @NonNull
  public final android.widget.TextView boardingTimeTextView;

  @NonNull
  public final android.widget.TextView busNumberTextView;

  @NonNull
  public final android.view.View busNumberWrapper;

  @NonNull
  public final android.widget.TextView busStopLandmarkTextView;

  @NonNull
  public final android.widget.TextView busTypeTextView;

  @NonNull
  public final android.widget.TextView contactTextView;

  @NonNull
  public final android.widget.TextView depatureDay;

  @NonNull
  public final android.widget.TextView destinationNameTextView;

  @NonNull
  public final android.widget.TextView destinationTextView;

  @NonNull
  public final android.widget.TextView doDateTextView;

  @NonNull
  public final android.widget.TextView doDayTextView;

  @NonNull
  public final android.widget.TextView downArrowTextView;

  @NonNull
  public final android.widget.TextView dropbusStopLandmarkTextView;

  @NonNull
  public final android.widget.TextView droppingDateText;

  @NonNull
  public final android.widget.TextView droppingDateTextView;

  @NonNull
  public final android.widget.TextView droppingDateTimeTextView;

  @NonNull
  public final android.widget.TextView droppingLabelTextView;

  @NonNull
  public final android.widget.TextView droppingLandmarkText;

  @NonNull
  public final android.widget.TextView droppingLandmarkTextView;

  @NonNull
  public final android.widget.TextView droppingPointTextView;

  @NonNull
  public final android.widget.TextView droppingTextView;

  @NonNull
  public final android.widget.TextView droppingTimeText;

  @NonNull
  public final android.widget.TextView droppingTimeTextView;

  @NonNull
  public final android.widget.TextView fareTextView;

  @NonNull
  public final android.widget.TextView landmarkTextView;

  /**
   * onwardTextView is one of the three clickable views; its listener is attached in
   * executeBindings, not in the constructor.
   */
  @NonNull
  public final android.widget.TextView onwardTextView;

  @NonNull
  public final android.widget.TextView operatorNameTextView;

  @NonNull
  public final android.widget.TextView operatorPnrTextView;

  /**
   * Typed as LinearLayout, so the constructor's cast throws ClassCastException if the layout's
   * view with this id is of another class.
   */
  @NonNull
  public final android.widget.LinearLayout passengerConfirmLayout;

  @NonNull
  public final android.widget.TextView pnrLabelTextView;

  @NonNull
  public final android.widget.TextView pnrTextView;

  @NonNull
  public final android.widget.TextView refSeatTextView;

  @NonNull
  public final android.widget.TextView reservationDateTextView;

  @NonNull
  public final android.widget.TextView returnTextView;

  @NonNull
  public final android.widget.TextView seatNumbersTextView;

  @NonNull
  public final android.widget.TextView seatsTextView;

  @NonNull
  public final android.view.View serviceNumberLayout;

  @NonNull
  public final android.widget.TextView serviceNumberTextView;

  @NonNull
  public final android.view.View shareTicketwrapper;

  @NonNull
  public final android.view.View sharewrapper;

  @NonNull
  public final android.widget.TextView sourceNameTextView;

  @NonNull
  public final android.widget.TextView sourceTextView;

  @NonNull
  public final android.widget.ImageView t2Image;

  @NonNull
  public final android.view.View ticketHeaderDetailsLayout;

  @NonNull
  public final android.widget.TextView ticketIdTextView;

  @NonNull
  public final android.widget.TextView timeDateTextView;

  /**
   * topAndBottomImageview is the first of the three clickable views, and its listener carries id
   * 1.
   */
  @NonNull
  public final android.widget.ImageView topAndBottomImageview;

  @NonNull
  public final android.widget.TextView toTextView;

  @NonNull
  public final android.widget.ImageView tripTypeImageView;

  /**
   * Each listener wraps this binding with a fixed id (1, 2 or 3). The id reaches onClick as
   * sourceId, but onClick forwards every click the same way whatever its value.
   */
  @NonNull
  private final View.OnClickListener topAndBottomImageviewListener = new OnClickListener(this, 1);

  @NonNull
  private final View.OnClickListener onwardTextViewListener = new OnClickListener(this, 2);

  @NonNull
  private final View.OnClickListener returnTextViewListener = new OnClickListener(this, 3);

  /**
   * onClick reads this field at click time instead of it being copied into the views, so replacing
   * it takes effect on the very next click.
   */
  @Nullable
  private ClickHandler mClickHandler;

  @Nullable
  private BookingConfirmationViewModel mViewModel;

  // 0x1: click handler, 0x2: view model, 0x4: full rebind
  private long mDirtyFlags = -1L;

  public ConfirmTicketDetailsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 58 slots are the root at slot 0 plus the 57 entries of sViewsWithIds. The count must
    // stay one above the largest index in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 58, null, sViewsWithIds));
  }

  private ConfirmTicketDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument, 0, tells the base class that this binding observes no local fields,
    // which matches onFieldChange always returning false.
    super(bindingComponent, root, 0);
    // Slots are read in the same order as the id table. A mismatch between an index here and its
    // value in the static block would give a field the wrong view or a failed cast.
    this.alternateContactTextView = (android.widget.TextView) bindings[1];
    this.animatedLayout = (android.view.View) bindings[2];
    this.boardingDateTextView = (android.widget.TextView) bindings[3];
    this.boardingDateTimeTextView = (android.widget.TextView) bindings[4];
    this.boardingLabelTextView = (android.widget.TextView) bindings[5];
    this.boardingLandmarkText = (android.widget.TextView) bindings[6];
    this.boardingPointTextView = (android.widget.TextView) bindings[7];
    this.boardingTextView = (android.widget.TextView) bindings[8];
    this.boardingTimeTextView = (android.widget.TextView) bindings[9];
    this.busNumberTextView = (android.widget.TextView) bindings[10];
    this.busNumberWrapper = (android.view.View) bindings[11];
    this.busStopLandmarkTextView = (android.widget.TextView) bindings[12];
    this.busTypeTextView = (android.widget.TextView) bindings[13];
    this.contactTextView = (android.widget.TextView) bindings[14];
    this.depatureDay = (android.widget.TextView) bindings[15];
    this.destinationNameTextView = (android.widget.TextView) bindings[16];
    this.destinationTextView = (android.widget.TextView) bindings[17];
    this.doDateTextView = (android.widget.TextView) bindings[18];
    this.doDayTextView = (android.widget.TextView) bindings[19];
    this.downArrowTextView = (android.widget.TextView) bindings[20];
    this.dropbusStopLandmarkTextView = (android.widget.TextView) bindings[21];
    this.droppingDateText = (android.widget.TextView) bindings[22];
    this.droppingDateTextView = (android.widget.TextView) bindings[23];
    this.droppingDateTimeTextView = (android.widget.TextView) bindings[24];
    this.droppingLabelTextView = (android.widget.TextView) bindings[25];
    this.droppingLandmarkText = (android.widget.TextView) bindings[26];
    this.droppingLandmarkTextView = (android.widget.TextView) bindings[27];
    this.droppingPointTextView = (android.widget.TextView) bindings[28];
    this.droppingTextView = (android.widget.TextView) bindings[29];
    this.droppingTimeText = (android.widget.TextView) bindings[30];
    this.droppingTimeTextView = (android.widget.TextView) bindings[31];
    this.fareTextView = (android.widget.TextView) bindings[32];
    this.landmarkTextView = (android.widget.TextView) bindings[33];
    this.onwardTextView = (android.widget.TextView) bindings[34];
    this.operatorNameTextView = (android.widget.TextView) bindings[35];
    this.operatorPnrTextView = (android.widget.TextView) bindings[36];
    this.passengerConfirmLayout = (android.widget.LinearLayout) bindings[37];
    this.pnrLabelTextView = (android.widget.TextView) bindings[38];
    this.pnrTextView = (android.widget.TextView) bindings[39];
    this.refSeatTextView = (android.widget.TextView) bindings[40];
    this.reservationDateTextView = (android.widget.TextView) bindings[41];
    this.returnTextView = (android.widget.TextView) bindings[42];
    this.seatNumbersTextView = (android.widget.TextView) bindings[43];
    this.seatsTextView = (android.widget.TextView) bindings[44];
    this.serviceNumberLayout = (android.view.View) bindings[45];
    this.serviceNumberTextView = (android.widget.TextView) bindings[46];
    this.shareTicketwrapper = (android.view.View) bindings[47];
    this.sharewrapper = (android.view.View) bindings[48];
    this.sourceNameTextView = (android.widget.TextView) bindings[49];
    this.sourceTextView = (android.widget.TextView) bindings[50];
    this.t2Image = (android.widget.ImageView) bindings[51];
    this.ticketHeaderDetailsLayout = (android.view.View) bindings[52];
    this.ticketIdTextView = (android.widget.TextView) bindings[53];
    this.timeDateTextView = (android.widget.TextView) bindings[54];
    this.topAndBottomImageview = (android.widget.ImageView) bindings[55];
    this.toTextView = (android.widget.TextView) bindings[56];
    this.tripTypeImageView = (android.widget.ImageView) bindings[57];
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root, so DataBindingUtil.bind or getBinding on that view returns
    // this object rather than building a second one.
    setRootTag(root);
    // Sets the dirty state to 0x4 alone, replacing the -1 from the field initializer, and
    // schedules the first pass, which attaches the click listeners.
    invalidateAll();
  }

  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    mClickHandler = clickHandler;
    synchronized (this) {
      // executeBindings acts only on 0x4, so this bit alone changes no view. The new handler takes
      // effect because onClick reads the field when a click arrives.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setViewModel(@Nullable BookingConfirmationViewModel viewModel) {
    mViewModel = viewModel;
    synchronized (this) {
      // For example, calling setViewModel after the first pass leaves flags at 0x2.
      // executeBindings copies 0x2, zeroes the field, finds no 0x4 and attaches nothing.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The assignment drops any 0x1 or 0x2 bits still pending, which changes nothing here since
      // only 0x4 drives work. The next pass reattaches the same three listener objects.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from construction until the first pass, and again after any setter or invalidateAll
      // until the next pass runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Always false, because variables are accepted only through setClickHandler and setViewModel.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and zeroing under one lock means a setter called during the pass leaves its bit
      // for the following pass instead of having it cleared unseen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listeners are attached once, on the first pass (and after invalidateAll).
    if ((dirtyFlags & 0x4L) != 0) {
      // Setting the same listener object again after invalidateAll replaces the one already on the
      // view, so no click is delivered twice.
      this.topAndBottomImageview.setOnClickListener(topAndBottomImageviewListener);
      this.onwardTextView.setOnClickListener(onwardTextViewListener);
      this.returnTextView.setOnClickListener(returnTextViewListener);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // The field is read into a local once, so a handler swapped between the null check and the
    // call cannot turn into a call on null.
    ClickHandler clickHandler = mClickHandler;
    // With no handler set, the click is dropped.
    if (clickHandler != null) {
      clickHandler.onClick(view);
    }
  }

  static {
    // Built once when the class loads, before any constructor can pass it to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.alternateContactTextView, 1);
    sViewsWithIds.put(R.id.animatedLayout, 2);
    sViewsWithIds.put(R.id.boardingDateTextView, 3);
    sViewsWithIds.put(R.id.boardingDateTimeTextView, 4);
    sViewsWithIds.put(R.id.boardingLabelTextView, 5);
    sViewsWithIds.put(R.id.boardingLandmarkText, 6);
    sViewsWithIds.put(R.id.boardingPointTextView, 7);
    sViewsWithIds.put(R.id.boardingTextView, 8);
    sViewsWithIds.put(R.id.boardingTimeTextView, 9);
    sViewsWithIds.put(R.id.busNumberTextView, 10);
    sViewsWithIds.put(R.id.busNumberWrapper, 11);
    sViewsWithIds.put(R.id.busStopLandmarkTextView, 12);
    sViewsWithIds.put(R.id.busTypeTextView, 13);
    sViewsWithIds.put(R.id.contactTextView, 14);
    sViewsWithIds.put(R.id.depatureDay, 15);
    sViewsWithIds.put(R.id.destinationNameTextView, 16);
    sViewsWithIds.put(R.id.destinationTextView, 17);
    sViewsWithIds.put(R.id.doDateTextView, 18);
    sViewsWithIds.put(R.id.doDayTextView, 19);
    sViewsWithIds.put(R.id.downArrowTextView, 20);
    sViewsWithIds.put(R.id.dropbusStopLandmarkTextView, 21);
    sViewsWithIds.put(R.id.droppingDateText, 22);
    sViewsWithIds.put(R.id.droppingDateTextView, 23);
    sViewsWithIds.put(R.id.droppingDateTimeTextView, 24);
    sViewsWithIds.put(R.id.droppingLabelTextView, 25);
    sViewsWithIds.put(R.id.droppingLandmarkText, 26);
    sViewsWithIds.put(R.id.droppingLandmarkTextView, 27);
    sViewsWithIds.put(R.id.droppingPointTextView, 28);
    sViewsWithIds.put(R.id.droppingTextView, 29);
    sViewsWithIds.put(R.id.droppingTimeText, 30);
    sViewsWithIds.put(R.id.droppingTimeTextView, 31);
    sViewsWithIds.put(R.id.fareTextView, 32);
    sViewsWithIds.put(R.id.landmarkTextView, 33);
    sViewsWithIds.put(R.id.onwardTextView, 34);
    sViewsWithIds.put(R.id.operatorNameTextView, 35);
    sViewsWithIds.put(R.id.operatorPnrTextView, 36);
    sViewsWithIds.put(R.id.passengerConfirmLayout, 37);
    sViewsWithIds.put(R.id.pnrLabelTextView, 38);
    sViewsWithIds.put(R.id.pnrTextView, 39);
    sViewsWithIds.put(R.id.refSeatTextView, 40);
    sViewsWithIds.put(R.id.reservationDateTextView, 41);
    sViewsWithIds.put(R.id.returnTextView, 42);
    sViewsWithIds.put(R.id.seatNumbersTextView, 43);
    sViewsWithIds.put(R.id.seatsTextView, 44);
    sViewsWithIds.put(R.id.serviceNumberLayout, 45);
    sViewsWithIds.put(R.id.serviceNumberTextView, 46);
    sViewsWithIds.put(R.id.shareTicketwrapper, 47);
    sViewsWithIds.put(R.id.sharewrapper, 48);
    sViewsWithIds.put(R.id.sourceNameTextView, 49);
    sViewsWithIds.put(R.id.sourceTextView, 50);
    sViewsWithIds.put(R.id.t2Image, 51);
    sViewsWithIds.put(R.id.ticketHeaderDetailsLayout, 52);
    sViewsWithIds.put(R.id.ticketIdTextView, 53);
    sViewsWithIds.put(R.id.timeDateTextView, 54);
    sViewsWithIds.put(R.id.topAndBottomImageview, 55);
    sViewsWithIds.put(R.id.toTextView, 56);
    // 57 is the highest index, one below the 58 given to mapBindings.
    sViewsWithIds.put(R.id.tripTypeImageView, 57);
  }
}
