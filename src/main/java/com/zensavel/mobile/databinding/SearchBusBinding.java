/*
 * Binds the bus search screen. It resolves 68 view slots, wraps six included layouts in their own
 * bindings, shows a date text taken from the view model's LiveData, and routes four click
 * listeners to view model methods. setViewModel marks bit 0x2, a new LiveData value marks 0x1
 * through onFieldChange, and invalidateAll marks 0x4. executeBindings takes and clears these flags
 * under the lock, registers the LiveData observer again and updates fromToTextView. It attaches
 * the listeners only on a full bind. Clicks come back through _internalCallbackOnClick, whose
 * source ID picks the view model method, and they are dropped while no view model is set.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the callback handler lets each BusSearchClickCallback call back into this binding,
 * which holds the current view model.
 */
public class SearchBusBinding extends com.zensavel.mobile.databinding.ActivitySearchBusBinding
    implements com.zensavel.mobile.generated.callback.BusSearchClickCallback.CallbackHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 67 are found by these IDs, and slots 0 to 9 by the binding tags that
        // mapBindings reads. The IDs at 10 to 15 belong to included layouts, which the constructor
        // wraps in their own binding classes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.resetSelectedFilters, 10);
        sViewsWithIds.put(com.app.abhibus.R.id.stagged_recyclerview_serp, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.common_error_screen, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.serp_quick_filter_layout, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.toolTipLayout, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.include_rightfragment_navigation_drawer_kt, 15);
        sViewsWithIds.put(com.app.abhibus.R.id.drawer_layout, 16);
        sViewsWithIds.put(com.app.abhibus.R.id.mainLayout, 17);
        sViewsWithIds.put(com.app.abhibus.R.id.appBar, 18);
        sViewsWithIds.put(com.app.abhibus.R.id.toolbar, 19);
        sViewsWithIds.put(com.app.abhibus.R.id.backImageView, 20);
        sViewsWithIds.put(com.app.abhibus.R.id.titleLayout, 21);
        sViewsWithIds.put(com.app.abhibus.R.id.fromTitleTextView, 22);
        sViewsWithIds.put(com.app.abhibus.R.id.dropDownImageView, 23);
        sViewsWithIds.put(com.app.abhibus.R.id.topLayout, 24);
        sViewsWithIds.put(com.app.abhibus.R.id.onwardJourneyDetailsCardViewLayout, 25);
        sViewsWithIds.put(com.app.abhibus.R.id.onwardJourneyDetailsLayout, 26);
        sViewsWithIds.put(com.app.abhibus.R.id.onwardTextView, 27);
        sViewsWithIds.put(com.app.abhibus.R.id.onwardJourneyTravelsTextView, 28);
        sViewsWithIds.put(com.app.abhibus.R.id.onwardAmountTextView, 29);
        sViewsWithIds.put(com.app.abhibus.R.id.selectedSeatsCountTextView, 30);
        sViewsWithIds.put(com.app.abhibus.R.id.extraSpaceAboveBanner, 31);
        sViewsWithIds.put(com.app.abhibus.R.id.bannersLayout, 32);
        sViewsWithIds.put(com.app.abhibus.R.id.closeExpandedLayout, 33);
        sViewsWithIds.put(com.app.abhibus.R.id.rtcLogoImageView, 34);
        sViewsWithIds.put(com.app.abhibus.R.id.rtc_main_layout, 35);
        sViewsWithIds.put(com.app.abhibus.R.id.linearLayout5, 36);
        sViewsWithIds.put(com.app.abhibus.R.id.topHeadingLayout, 37);
        sViewsWithIds.put(com.app.abhibus.R.id.apsrtcHeaderTextView, 38);
        sViewsWithIds.put(com.app.abhibus.R.id.apsrtcHeaderDescTextView, 39);
        sViewsWithIds.put(com.app.abhibus.R.id.seat_time_layout, 40);
        sViewsWithIds.put(com.app.abhibus.R.id.busCountTextView, 41);
        sViewsWithIds.put(com.app.abhibus.R.id.busCountTitleTextView, 42);
        sViewsWithIds.put(com.app.abhibus.R.id.seatCountTextView, 43);
        sViewsWithIds.put(com.app.abhibus.R.id.seatCountTitleTextView, 44);
        sViewsWithIds.put(com.app.abhibus.R.id.priceRatingLayout, 45);
        sViewsWithIds.put(com.app.abhibus.R.id.ratingLayout, 46);
        sViewsWithIds.put(com.app.abhibus.R.id.ratingCard, 47);
        sViewsWithIds.put(com.app.abhibus.R.id.ratingTextView, 48);
        sViewsWithIds.put(com.app.abhibus.R.id.ratingImageView, 49);
        sViewsWithIds.put(com.app.abhibus.R.id.reviewLayout, 50);
        sViewsWithIds.put(com.app.abhibus.R.id.personImageView, 51);
        sViewsWithIds.put(com.app.abhibus.R.id.noofratingsTextView, 52);
        sViewsWithIds.put(com.app.abhibus.R.id.priceTextView, 53);
        sViewsWithIds.put(com.app.abhibus.R.id.bannersRecyclerView, 54);
        sViewsWithIds.put(com.app.abhibus.R.id.extraSpaceBelowBanner, 55);
        sViewsWithIds.put(com.app.abhibus.R.id.selectedFiltersLayout, 56);
        sViewsWithIds.put(com.app.abhibus.R.id.selectedFiltersRC, 57);
        sViewsWithIds.put(com.app.abhibus.R.id.filterHeaderTextView, 58);
        sViewsWithIds.put(com.app.abhibus.R.id.busDetailsRVLayout, 59);
        sViewsWithIds.put(com.app.abhibus.R.id.recycleViewsParent, 60);
        sViewsWithIds.put(com.app.abhibus.R.id.recycleViewsParentForDetailedView, 61);
        sViewsWithIds.put(com.app.abhibus.R.id.noResultsErrorLayout, 62);
        sViewsWithIds.put(com.app.abhibus.R.id.noResultsErrorView, 63);
        sViewsWithIds.put(com.app.abhibus.R.id.minMaxFilterLayout, 64);
        sViewsWithIds.put(com.app.abhibus.R.id.datePopupLayout, 65);
        sViewsWithIds.put(com.app.abhibus.R.id.datesListGridView, 66);
        sViewsWithIds.put(com.app.abhibus.R.id.returnDateChangedTextView, 67);
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true from the start. The constructor's
     * invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.RelativeLayout relativeLayout;
    @NonNull
    private final android.widget.LinearLayout linearLayout;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each of the four listeners, mCallback2 above included, forwards to _internalCallbackOnClick
     * with the ID given at construction: 1 for searchButtonTextView, 2 for linearLayout0, 3 for
     * linearLayout and 4 for fromCityLayout.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SearchBusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 68 is one more than the highest slot index in sViewsWithIds, which is 67.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    private SearchBusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observer slot, index 0, which executeBindings fills with the view
        // model's LiveData. Each included layout is wrapped only when its view was found;
        // otherwise the base constructor receives null for that binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[32]
            , (androidx.recyclerview.widget.RecyclerView) bindings[54]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[33]
            , bindings[12] != null ? com.zensavel.mobile.databinding.CommonErrorScreenBinding.bind((android.view.View) bindings[12]) : null
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[65]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (android.widget.GridView) bindings[66]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[55]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[58]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
            , bindings[15] != null ? com.zensavel.mobile.databinding.RightFragmentNavDrawerBinding.bind((android.view.View) bindings[15]) : null
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.airbnb.lottie.LottieAnimationView) bindings[64]
            , (android.widget.LinearLayout) bindings[62]
            , (androidx.compose.ui.platform.ComposeView) bindings[63]
            , (android.widget.TextView) bindings[52]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[28]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[53]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.ImageView) bindings[49]
            , (androidx.cardview.widget.CardView) bindings[46]
            , (android.widget.TextView) bindings[48]
            , (androidx.recyclerview.widget.RecyclerView) bindings[60]
            , (androidx.recyclerview.widget.RecyclerView) bindings[61]
            , bindings[10] != null ? com.zensavel.mobile.databinding.FilterResetBinding.bind((android.view.View) bindings[10]) : null
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[67]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[57]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
            , bindings[13] != null ? com.zensavel.mobile.databinding.QuickFilterBinding.bind((android.view.View) bindings[13]) : null
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[1]
            , bindings[11] != null ? com.zensavel.mobile.databinding.StaggeredRecyclerBinding.bind((android.view.View) bindings[11]) : null
            , (android.widget.LinearLayout) bindings[21]
            , bindings[14] != null ? com.zensavel.mobile.databinding.ToolTipLayoutBinding.bind((android.view.View) bindings[14]) : null
            , (androidx.appcompat.widget.Toolbar) bindings[19]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[24]
        );
        // Clears the binding tags that mapBindings used to locate the tagged views in slots 0 to
        // 9.
        this.applyAllButton.setTag(null);
        this.fromCityLayout.setTag(null);
        this.linearLayout0.setTag(null);
        this.fromToTextView.setTag(null);
        this.routeLayout.setTag(null);
        // Slots 0, 4 and 5 are not passed to the base constructor, so this class keeps them
        // itself. linearLayout is needed here because it receives mCallback3.
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.relativeLayout = (android.widget.RelativeLayout) bindings[4];
        this.relativeLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[5];
        this.linearLayout.setTag(null);
        this.rightDrawer.setTag("Right");
        this.searchButtonTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 2);
        // The listeners are created once here and reused, so executeBindings only attaches them
        // and creates nothing on each pass.
        mCallback1 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 1);
        mCallback3 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 3);
        mCallback4 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 4);
        // Queues the first full bind with bit 0x4, and that bit is what attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough, because it falls inside both masks in executeBindings:
                // the 0x7 read and the 0x4 listener setup.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the only variable ID accepted here. Any other ID returns false and leaves the
        // binding unchanged.
        if (51 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt ViewModel) {
        // Only marks bit 0x2. The observer moves from the old view model's LiveData to the new one
        // during the next executeBindings, not here.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the LiveData registered in executeBindings. A change there marks bit 0x1
            // and returns true, so the binding schedules a rebind.
            case 0 :
                return onChangeDataModel((androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.ABSearchViewDataModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataModel(androidx.lifecycle.MutableLiveData<com.zensavel.mobile.datamodel.ABSearchViewDataModel> ViewModelViewDataLiveData, int fieldId) {
        switch (fieldId) {
            // LiveData reports its changes with field ID 0. Any other field ID is ignored and
            // returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives during the pass sets a
            // new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelViewDataModelJDateText = null;
        com.zensavel.mobile.datamodel.ABSearchViewDataModel viewModelViewDataModelJDate = null;
        // Read once into a local, so the whole pass works with one view model even if setViewModel
        // runs in the meantime.
        com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel = this.viewModel;
        androidx.lifecycle.LiveData<com.zensavel.mobile.datamodel.ABSearchViewDataModel> viewModelViewDataLiveData = null;

        // Any of the three bits re-reads the chain from viewModel to LiveData to its value to
        // JDateText, and a null at any step leaves the text null. Example: if the LiveData has no
        // value yet, getValue returns null and fromToTextView is cleared.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewDataLiveData
                    viewModelViewDataLiveData = viewModel.getSearchViewDataLiveData();
                }
                // Called even when the LiveData is null, which drops the previous observer. A
                // non-null LiveData is observed, and its updates arrive only once a lifecycle
                // owner has been set on the binding.
                updateLiveDataRegistration(0, viewModelViewDataLiveData);

                if (viewModelViewDataLiveData != null) {
                    // read viewModel.viewDataLiveData.value
                    viewModelViewDataModelJDate = viewModelViewDataLiveData.getValue();
                }

                if (viewModelViewDataModelJDate != null) {
                    // read viewModel.viewDataLiveData.value.JDateText
                    viewModelViewDataModelJDateText = viewModelViewDataModelJDate.getJDateText();
                }
        }
        // Listeners are attached only on a full bind. Example: a new LiveData value leaves the
        // flags at 0x1, and 0x1 & 0x4 = 0, so this block is skipped while the text below is still
        // refreshed.
        if ((dirtyFlags & 0x4L) != 0) {

            this.fromCityLayout.setOnClickListener(mCallback4);
            this.linearLayout0.setOnClickListener(mCallback2);
            this.linearLayout.setOnClickListener(mCallback3);
            this.searchButtonTextView.setOnClickListener(mCallback1);
        }
        // Uses the same 0x7 mask as the read above, so the text is written whenever the value may
        // have changed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fromToTextView, viewModelViewDataModelJDateText);
        }
    }

    /**
     * Serves all four listeners. sourceId is the number each BusSearchClickCallback was built
     * with, and it alone selects which view model method runs.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // A click before setViewModel, or after a null view model is set, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only IDs 1 to 4 are created in the constructor, and any other ID passes through
            // without effect.
            switch(sourceId) {
                case 2: {
                    viewModel.onDateLayoutClick();
                    break;
                }
                case 1: {
                    viewModel.onSearchButtonClick();
                    break;
                }
                case 3: {
                    viewModel.onLinearLayoutClick();
                    break;
                }
                case 4: {
                    viewModel.onFromCityLayoutClick();
                    break;
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.viewDataLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
