/*
 * Binds R.layout.refer_landing. The constructor looks the page's views up by id, and the only
 * bound expression is the login button's visibility, read from the view model's user LiveData.
 * Setting the view model invalidates every flag. The next rebind registers that LiveData as
 * observed field 0, so a later user change goes through onFieldChange, sets a dirty bit and
 * triggers another executeBindings.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.viewmodels.ReferralLandingViewModel;
import com.app.abhibus.R;

/**
 * Data binding of R.layout.refer_landing: the referral page's views, with the login button shown
 * only while viewModel.userLiveData holds no user.
 */
public class ReferLandingBinding extends ViewDataBinding {
  @NonNull public final View backButton;
  @NonNull public final TextView headerText;
  @NonNull public final View progressLayout;
  @NonNull public final View progressBar;
  @NonNull public final View errorContainer;
  @NonNull public final ReferErrorLayoutBinding errorLayout;
  @NonNull public final ScrollView scrollView;
  @NonNull public final View contentLayout;
  @NonNull public final ImageView bannerImage;
  @NonNull public final View loginButton;
  @NonNull public final TextView referralCodeText;
  @NonNull public final View copyButton;
  @NonNull public final TextView shareTitleText;
  @NonNull public final View whatsappButton;
  @NonNull public final View facebookButton;
  @NonNull public final View twitterButton;
  @NonNull public final View othersButton;
  @NonNull public final LinearLayout referralTable;
  @NonNull public final ImageView hiwBannerImage;
  @NonNull public final ImageView hiwDetailImage;
  @NonNull public final LinearLayout termsContainer;

  @Nullable private ReferralLandingViewModel mViewModel;
  private long mDirtyFlags = -1;

  public ReferLandingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One local field slot, slot 0, holds the user LiveData registered in executeBindings.
    super(bindingComponent, root, 1);
    backButton = root.findViewById(R.id.backButton);
    headerText = root.findViewById(R.id.headerText);
    progressLayout = root.findViewById(R.id.progressLayout);
    progressBar = root.findViewById(R.id.progressBar);
    errorContainer = root.findViewById(R.id.errorContainer);
    // The included block gets its own ReferErrorLayoutBinding, built from the view with id
    // errorLayout. That view must exist, since bind calls findViewById on it.
    errorLayout = ReferErrorLayoutBinding.bind(root.findViewById(R.id.errorLayout));
    scrollView = root.findViewById(R.id.scrollView);
    contentLayout = root.findViewById(R.id.contentLayout);
    bannerImage = root.findViewById(R.id.bannerImage);
    loginButton = root.findViewById(R.id.loginButton);
    referralCodeText = root.findViewById(R.id.referralCodeText);
    copyButton = root.findViewById(R.id.copyButton);
    shareTitleText = root.findViewById(R.id.shareTitleText);
    whatsappButton = root.findViewById(R.id.whatsappButton);
    facebookButton = root.findViewById(R.id.facebookButton);
    twitterButton = root.findViewById(R.id.twitterButton);
    othersButton = root.findViewById(R.id.othersButton);
    referralTable = root.findViewById(R.id.referralTable);
    hiwBannerImage = root.findViewById(R.id.hiwBannerImage);
    hiwDetailImage = root.findViewById(R.id.hiwDetailImage);
    termsContainer = root.findViewById(R.id.termsContainer);
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static ReferLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and no data binding component, so the root gets no layout params
    // from a parent.
    return new ReferLandingBinding(null, inflater.inflate(R.layout.refer_landing, null, false));
  }

  public void setViewModel(@Nullable ReferralLandingViewModel viewModel) {
    mViewModel = viewModel;
    // A new view model may carry a different LiveData, so every flag is set and a rebind is
    // requested.
    invalidateAll();
  }

  @Nullable
  public ReferralLandingViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1;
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
    // The match is by type alone and variableId is never checked. Any id with a
    // ReferralLandingViewModel value is accepted; anything else returns false.
    if (variable instanceof ReferralLandingViewModel) {
      setViewModel((ReferralLandingViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field 0, the user LiveData, is observed; any other id reports no change.
    if (localFieldId != 0) return false;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the views are read. A change that arrives during the rest of the
      // method therefore marks the binding dirty again instead of being lost.
      mDirtyFlags = 0;
    }
    MutableLiveData<User> user = mViewModel == null ? null : mViewModel.getUserLiveData();
    // Re-registering with the current LiveData moves the observation when the view model or its
    // LiveData changes; null drops the previous one. LiveData updates are seen only once a
    // lifecycle owner is set on the binding.
    updateLiveDataRegistration(0, user);
    // With no view model, user is null, loggedIn is false and the button is VISIBLE. A LiveData
    // holding a User gives GONE.
    boolean loggedIn = user != null && user.getValue() != null;
    loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
  }
}
