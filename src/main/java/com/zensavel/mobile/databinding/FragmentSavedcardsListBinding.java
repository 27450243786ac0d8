/*
 * Shows or hides the empty-list message from the view model's saved-cards LiveData. setViewModel
 * stores the model and forces a rebind. executeBindings reads getSavedCardsList and registers it
 * in observed slot 0, so a change to its value reaches onFieldChange; it then sets emptyTextView
 * to VISIBLE when the list is absent or empty and GONE otherwise. The dirty flags, guarded by
 * this, tell hasPendingBindings whether such a pass is still owed.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.viewmodels.SavedCardsViewModel;
import com.app.abhibus.R;

import java.util.ArrayList;

/**
 * Data binding of R.layout.fragment_savedcards_list: toolbar, the cards' list, and the "no saved
 * cards" line shown while viewModel.savedCardsList is empty.
 */
public class FragmentSavedcardsListBinding extends ViewDataBinding {
  @NonNull public final Toolbar toolbar;
  @NonNull public final TextView emptyTextView;
  @NonNull public final RecyclerView recyclerView;

  @Nullable private SavedCardsViewModel mViewModel;
  private long mDirtyFlags = -1;

  public FragmentSavedcardsListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 1 reserves the single observed-field slot that holds the cards LiveData.
    super(bindingComponent, root, 1);
    toolbar = root.findViewById(R.id.toolbar);
    emptyTextView = root.findViewById(R.id.emptyTextView);
    recyclerView = root.findViewById(R.id.recyclerView);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void setViewModel(@Nullable SavedCardsViewModel viewModel) {
    mViewModel = viewModel;
    invalidateAll();
  }

  @Nullable
  public SavedCardsViewModel getViewModel() {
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
    if (variable instanceof SavedCardsViewModel) {
      setViewModel((SavedCardsViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists. Setting a dirty bit and returning true makes the runtime request a
    // rebind.
    if (localFieldId != 0) return false;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    MutableLiveData<ArrayList<ABSavedCardType>> cards = mViewModel == null ? null : mViewModel.getSavedCardsList();
    // Registering again on each pass moves the observer onto the current LiveData, or drops it
    // when cards is null, for example after setViewModel(null).
    updateLiveDataRegistration(0, cards);
    // A null model, null LiveData, null value or size-0 list all count as empty. A list of 2 cards
    // gives false, so the message is GONE.
    boolean empty = cards == null || cards.getValue() == null || cards.getValue().isEmpty();
    emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
  }
}
