/*
 * Binds the menu layout: thirteen ID'd views get typed fields, and every row in ROW_IDS forwards
 * taps to the current helper. The login row text follows the signed-in user held in viewModel.
 * Setting viewModel marks it dirty and schedules executeBindings, which observes the user LiveData
 * so that a later change to it triggers another rebind. Only viewModel takes part in the dirty
 * flags; helper is read at tap time.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.app.abhibus.R;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.BookingViewModel;

/**
 * Data binding of R.layout.fragment_abmenu (the menu tab). Fields carry the names ABMenuFragment
 * reads; variables: viewModel (the signed-in user shown in the login row) and helper (row taps).
 */
public class FragmentAbmenuBinding extends ViewDataBinding {
  /**
   * Rows whose taps are forwarded to helper.onClick with the tapped view. Each ID has to be
   * present in the inflated layout, as the constructor calls setOnClickListener straight on
   * findViewById's result.
   */
  private static final int[] ROW_IDS = {
      R.id.loginLayout, R.id.notificationLayout, R.id.referLayout, R.id.cancelLayout,
      R.id.airportBookingLayout, R.id.abhibusPrimeLayout, R.id.shareItGamesLayout, R.id.contactLayout,
      R.id.feedbackLayout, R.id.aboutLayout, R.id.termsLayout, R.id.faqLayout,
      R.id.privacyPolicyLayout, R.id.rateAppLayout};
  /**
   * Order sets the binding slot: VIEW_IDS[i] lands in bindings[i + 1], the index the constructor
   * casts, so both lists must change together.
   */
  private static final int[] VIEW_IDS = {
      R.id.shareItGamesLayout, R.id.menuGamesTitle, R.id.menuGamesImage, R.id.menuGamesNew,
      R.id.menuNotificationDot, R.id.menuNotificationCount, R.id.notificationLayout, R.id.referLayout,
      R.id.menuReferTitle, R.id.abhibusPrimeLayout, R.id.menuPrimeBanner, R.id.menuAddonLayout,
      R.id.menuLoginText};
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    for (int i = 0; i < VIEW_IDS.length; i++) {
      // For example, R.id.menuGamesTitle sits at index 1 and maps to slot 2, which is read as
      // menuGamesTitle.
      sViewsWithIds.put(VIEW_IDS[i], i + 1);
    }
  }

  /** Share-it games row, its title, image and "new" mark. */
  @NonNull public final LinearLayout shareItGamesLayout;
  @NonNull public final ABCustomTextView menuGamesTitle;
  @NonNull public final ImageView menuGamesImage;
  @NonNull public final View menuGamesNew;
  /** Notification row, its unread dot and unread count. */
  @NonNull public final View menuNotificationDot;
  @NonNull public final ABCustomTextView menuNotificationCount;
  @NonNull public final View notificationLayout;
  /** Referral row and its title. */
  @NonNull public final LinearLayout referLayout;
  @NonNull public final ABCustomTextView menuReferTitle;
  /** Prime row and its banner. */
  @NonNull public final LinearLayout primeLayout;
  @NonNull public final ImageView menuPrimeBanner;
  /** Container of the flags' addon rows. */
  @NonNull public final LinearLayout menuAddonLayout;
  @NonNull public final ABCustomTextView loginText;

  @Nullable private BookingViewModel viewModel;
  @Nullable private ClickHandler helper;
  private long mDirtyFlags = -1;

  public FragmentAbmenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fourteen slots: the thirteen mapped IDs plus slot 0, which this class never reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, VIEW_IDS.length + 1, null, sViewsWithIds));
  }

  private FragmentAbmenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, the user LiveData that executeBindings registers as id 0.
    super(bindingComponent, root, 1);
    shareItGamesLayout = (LinearLayout) bindings[1];
    menuGamesTitle = (ABCustomTextView) bindings[2];
    menuGamesImage = (ImageView) bindings[3];
    menuGamesNew = (View) bindings[4];
    menuNotificationDot = (View) bindings[5];
    menuNotificationCount = (ABCustomTextView) bindings[6];
    notificationLayout = (View) bindings[7];
    referLayout = (LinearLayout) bindings[8];
    menuReferTitle = (ABCustomTextView) bindings[9];
    primeLayout = (LinearLayout) bindings[10];
    menuPrimeBanner = (ImageView) bindings[11];
    menuAddonLayout = (LinearLayout) bindings[12];
    loginText = (ABCustomTextView) bindings[13];
    for (int id : ROW_IDS) {
      // The lambda reads helper when tapped, so a helper set after construction still receives
      // clicks, and taps before that are dropped.
      root.findViewById(id).setOnClickListener(v -> {
        if (helper != null) helper.onClick(v);
      });
    }
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable BookingViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // Bit 1 marks viewModel; bit 0 is the user LiveData, set by onFieldChange.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  public void setHelper(@Nullable ClickHandler helper) {
    // No dirty bit or rebind here, because helper is read only inside the row listeners.
    this.helper = helper;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x3L;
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
    synchronized (this) {
      // Only one field is observed, so any change marks bit 0, and returning true asks for a
      // rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Re-read on each rebind, so a new viewModel swaps which LiveData is observed; null
    // unregisters slot 0.
    MutableLiveData<User> user = viewModel == null ? null : viewModel.getMenuUser();
    updateLiveDataRegistration(0, user);
    User value = user == null ? null : user.getValue();
    // A null or empty name falls back to the menu_login string; a non-empty name is shown as it
    // is.
    if (value != null && value.getName() != null && !value.getName().isEmpty()) {
      loginText.setText(value.getName());
    } else {
      loginText.setText(R.string.menu_login);
    }
  }
}
