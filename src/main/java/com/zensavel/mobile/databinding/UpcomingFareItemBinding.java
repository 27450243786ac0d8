/*
 * Binds one upcoming-fare card to an ABTripsDetailsViewModel. The card's visibility follows the
 * model's Boolean LiveData, and its title shows the trip's total amount or a sample base fare. The
 * model and both LiveData objects are observed as local fields 0 to 2, so each change sets a dirty
 * bit through onFieldChange and requests a rebind. executeBindings masks those bits to redo only
 * the affected work. One click listener forwards taps on the left layout to the current session.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.generated.callback.OnClickListener;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;
import com.app.abhibus.R;

public class UpcomingFareItemBinding extends ResultItemBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Created once with source id 1 and attached to leftLayout only on a full rebind.
   */
  @Nullable
  private final View.OnClickListener trackStatusClickListener;

  // 0x1: view model, 0x2: visibility data, 0x4: trip data, 0x8: session, 0x10: full rebind
  private long mDirtyFlags = -1L;

  public UpcomingFareItemBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 slots: indices 0 to 2 are the bound views, and 3 to 10 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private UpcomingFareItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 3 matches the three observed objects handled in onFieldChange.
    super(bindingComponent, root, 3,
        (TextView) bindings[2],
        (RelativeLayout) bindings[8],
        (LinearLayout) bindings[1],
        (LinearLayout) bindings[4],
        (TextView) bindings[5],
        (CardView) bindings[0],
        (ImageView) bindings[6],
        (LinearLayout) bindings[9],
        (LinearLayout) bindings[10],
        (RelativeLayout) bindings[3],
        (LinearLayout) bindings[7]);
    this.titleTextView.setTag(null);
    this.leftLayout.setTag(null);
    this.cardView.setTag(null);
    setRootTag(root);
    trackStatusClickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 69 is the view-model id and 12 the session id. Any other id returns false.
    if (69 == variableId) {
      setViewModel((ABTripsDetailsViewModel) variable);
    } else if (12 == variableId) {
      setSession((ClickHandler) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable ABTripsDetailsViewModel ViewModel) {
    // Registering the model as local field 0 routes its later change notifications to
    // onChangeViewModel, which sets bit 0x1 again.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(69);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ABTripsDetailsViewModel) object, fieldId);
      case 1 :
        // These casts hold because slot 0 is registered in setViewModel and slots 1 and 2 in
        // executeBindings, each with the matching type.
        return onChangeViewModelVisibilityLiveData((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelTripLiveData((LiveData<ABTrip>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(ABTripsDetailsViewModel ViewModel,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelVisibilityLiveData(
      MutableLiveData<Boolean> ViewModelVisibilityLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelTripLiveData(
      LiveData<ABTrip> ViewModelTripLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ABTripsDetailsViewModel viewModel = this.viewModel;
    int rootVisibility;
    String totalAmount;
    boolean hasTotalAmount;

    // 0x17 covers view model, visibility, trip and full rebind. A session change (0x8) alone
    // updates no view, since onClick reads this.session at click time.
    if ((dirtyFlags & 0x17L) != 0) {
      // 0x13 means view model, visibility or full rebind. A trip change alone (0x4) skips this
      // block and leaves the card's visibility as it is.
      if ((dirtyFlags & 0x13L) != 0) {
        LiveData<Boolean> visibilityLiveData = viewModel != null ? viewModel.getVisibilityLiveData() : null;
        // Observing the LiveData as local field 1 sends its later emissions to
        // onChangeViewModelVisibilityLiveData.
        updateLiveDataRegistration(1, visibilityLiveData);
        // safeUnbox turns a missing model, LiveData or value into false, so the card is hidden
        // with View.GONE.
        boolean visible = ViewDataBinding.safeUnbox(visibilityLiveData != null ? visibilityLiveData.getValue() : null);
        if ((dirtyFlags & 0x13L) != 0) {
          dirtyFlags |= visible ? 0x400L : 0x200L;
        }
        rootVisibility = visible ? View.VISIBLE : View.GONE;
      } else {
        // This 0 is never applied, because cardView visibility is only set under the same 0x13
        // mask.
        rootVisibility = 0;
      }

      // 0x15 means view model, trip or full rebind.
      if ((dirtyFlags & 0x15L) != 0) {
        LiveData<ABTrip> tripLiveData = viewModel != null ? viewModel.getTripLiveData() : null;
        // Observing the trip LiveData as local field 2 makes each new trip set bit 0x4.
        updateLiveDataRegistration(2, tripLiveData);
        ABTrip trip = tripLiveData != null ? tripLiveData.getValue() : null;
        totalAmount = trip != null ? trip.getTotalAmount() : null;
        hasTotalAmount = totalAmount != null;
        if ((dirtyFlags & 0x15L) != 0) {
          if (hasTotalAmount) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }
      } else {
        totalAmount = null;
        hasTotalAmount = false;
      }
    } else {
      totalAmount = null;
      rootVisibility = 0;
      hasTotalAmount = false;
    }

    // A null totalAmount gives 0x20 and showAmount false. An empty string gives 0x40 but length 0,
    // so showAmount is still false. "450" gives 0x40 and length 3, so showAmount is true and bit
    // 0x100 picks the formatted amount.
    boolean showAmount = (dirtyFlags & 0x40L) != 0 && (totalAmount != null ? totalAmount.length() : 0) > 0;
    if ((dirtyFlags & 0x15L) != 0) {
      if (!hasTotalAmount) {
        showAmount = false;
      }
      if (showAmount) {
        dirtyFlags |= 0x100L;
      } else {
        dirtyFlags |= 0x80L;
      }
    } else {
      showAmount = false;
    }

    // totalAmount is formatted through the rupee string resource only when 0x100 was chosen.
    // Otherwise amountText stays null and is not used.
    String amountText = (dirtyFlags & 0x100L) != 0
        ? titleTextView.getResources().getString(R.string.rupee_string_with_value, totalAmount)
        : null;
    // Falls back to the sample base fare when no total amount is known
    String titleText = (dirtyFlags & 0x15L) != 0
        ? (!showAmount ? titleTextView.getResources().getString(R.string.sampleBaseFare) : amountText)
        : null;

    // Title, listener and visibility each use their own mask, so a trip update touches only the
    // title and a visibility update only the card.
    if ((dirtyFlags & 0x15L) != 0) {
      TextViewBindingAdapter.setText(this.titleTextView, titleText);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      this.leftLayout.setOnClickListener(trackStatusClickListener);
    }
    if ((dirtyFlags & 0x13L) != 0) {
      this.cardView.setVisibility(rootVisibility);
    }
  }

  @Override
  public final void onClick(int sourceId, View view) {
    // sourceId is not checked because only one listener exists. The session is read at click time,
    // and a null session drops the click.
    ClickHandler session = this.session;
    if (session != null) {
      session.onClick(view);
    }
  }

  @Override
  public void setSession(@Nullable ClickHandler Session) {
    this.session = Session;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    // Property id 12 matches the session id in setVariable.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  static {
    sIncludes = null;
    // No include layouts are used. Ids map to slots 3 to 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.upComingFareMainLayout, 3);
    sViewsWithIds.put(R.id.leftAmountLayout, 4);
    sViewsWithIds.put(R.id.refundAmountAndPaidTextView, 5);
    sViewsWithIds.put(R.id.topAndBottomAmountDropdown, 6);
    sViewsWithIds.put(R.id.upComingFaresLayout, 7);
    sViewsWithIds.put(R.id.cancelBottomFareLayout, 8);
    sViewsWithIds.put(R.id.totalBreakUpLayout, 9);
    sViewsWithIds.put(R.id.totalPaidBreakup, 10);
  }
}
