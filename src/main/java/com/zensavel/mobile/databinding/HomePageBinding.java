/*
 * Binds the home screen content layout. mapBindings fills 66 slots, and most of them are passed as
 * views to the ContentHomeBinding constructor. The include in slot 10 becomes the nested
 * shimmerLayout binding. Slot 6 and slots 7 to 9 are wrapped by static bind calls when those views
 * exist. The class has no binding expressions of its own: setViewModel only stores the
 * HomeViewModel, and executeBindings clears the flags and then runs the nested binding's pending
 * work. invalidateAll, hasPendingBindings and setLifecycleOwner also forward to shimmerLayout, so
 * the nested binding is refreshed, checked and observed together with this one.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomePageBinding extends ContentHomeBinding  {

    /**
     * 66 equals the slot count passed to mapBindings; an included layout at a slot index outside
     * that size could not be recorded.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(66);
        // The layout included under the view in slot 1 is bound into slot 10. That slot is cast to
        // IncludeSourceDestinationMainLayoutBinding for the parent constructor and then registered as a contained
        // binding.
        sIncludes.setIncludes(1,
                new String[] {"include_source_destination_main_layout"},
                new int[] {10},
                new int[] {com.app.abhibus.R.layout.include_source_destination_main_layout});
        // Maps view ids to slots 6 and 11 to 65. Slots 0 to 5 are tagged views and slot 10 is the
        // include, so none of them appear here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.include_top_home_options, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.mainContainerLayout, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.backgroundImageView, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.topOtherBussinessCardView, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.menuLeftImageView, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.menuRightImageView, 15);
        sViewsWithIds.put(com.app.abhibus.R.id.titleTextView, 16);
        sViewsWithIds.put(com.app.abhibus.R.id.searchBusImageView, 17);
        sViewsWithIds.put(com.app.abhibus.R.id.businessOptionLayout, 18);
        sViewsWithIds.put(com.app.abhibus.R.id.optionMainLayout, 19);
        sViewsWithIds.put(com.app.abhibus.R.id.optionLayout, 20);
        sViewsWithIds.put(com.app.abhibus.R.id.optionMainTextView, 21);
        sViewsWithIds.put(com.app.abhibus.R.id.danceLeftImageView, 22);
        sViewsWithIds.put(com.app.abhibus.R.id.bottomSearchImageView, 23);
        sViewsWithIds.put(com.app.abhibus.R.id.danceLeft2ImageView, 24);
        sViewsWithIds.put(com.app.abhibus.R.id.homePaeBannerLinearLayout, 25);
        sViewsWithIds.put(com.app.abhibus.R.id.homePaeBannerShimmerLayout, 26);
        sViewsWithIds.put(com.app.abhibus.R.id.homePageBanner, 27);
        sViewsWithIds.put(com.app.abhibus.R.id.gamificationLinearLayout, 28);
        sViewsWithIds.put(com.app.abhibus.R.id.gamificationShimmerLayout, 29);
        sViewsWithIds.put(com.app.abhibus.R.id.gamificationBanner, 30);
        sViewsWithIds.put(com.app.abhibus.R.id.lottieHomePageBannerAnimationView, 31);
        sViewsWithIds.put(com.app.abhibus.R.id.lottieHomePagePromotionBannerAnimationView, 32);
        sViewsWithIds.put(com.app.abhibus.R.id.homePageActionRecyclerView, 33);
        sViewsWithIds.put(com.app.abhibus.R.id.preferredBookingLayout, 34);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingLayout, 35);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingClose, 36);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingCardLayout, 37);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingDay, 38);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingMonthAndYear, 39);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingDetailsLayout, 40);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingSourceDestination, 41);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingOperator, 42);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingWeekAndTime, 43);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingBusType, 44);
        sViewsWithIds.put(com.app.abhibus.R.id.resumeBookingTimer, 45);
        sViewsWithIds.put(com.app.abhibus.R.id.addgeofencesbutton, 46);
        sViewsWithIds.put(com.app.abhibus.R.id.removegeofencesbutton, 47);
        sViewsWithIds.put(com.app.abhibus.R.id.tripsCardRecyclerView, 48);
        sViewsWithIds.put(com.app.abhibus.R.id.viewPagerParentLayout, 49);
        sViewsWithIds.put(com.app.abhibus.R.id.offersTextViewLayout, 50);
        sViewsWithIds.put(com.app.abhibus.R.id.offersTextView, 51);
        sViewsWithIds.put(com.app.abhibus.R.id.viewOffersLinearLayout, 52);
        sViewsWithIds.put(com.app.abhibus.R.id.viewOffersTextView, 53);
        sViewsWithIds.put(com.app.abhibus.R.id.bannersLayout, 54);
        sViewsWithIds.put(com.app.abhibus.R.id.bannersRecyclerView, 55);
        sViewsWithIds.put(com.app.abhibus.R.id.userManualLayout, 56);
        sViewsWithIds.put(com.app.abhibus.R.id.abhibusUserManualTextView, 57);
        sViewsWithIds.put(com.app.abhibus.R.id.userManualRecyclerView, 58);
        sViewsWithIds.put(com.app.abhibus.R.id.travelStoriesLayout, 59);
        sViewsWithIds.put(com.app.abhibus.R.id.abhibusTravelStoriesTextView, 60);
        sViewsWithIds.put(com.app.abhibus.R.id.travelStoriesRecyclerView, 61);
        sViewsWithIds.put(com.app.abhibus.R.id.gamesViewPagerParentLayout, 62);
        sViewsWithIds.put(com.app.abhibus.R.id.gamesTextView, 63);
        sViewsWithIds.put(com.app.abhibus.R.id.gamesViewPager, 64);
        sViewsWithIds.put(com.app.abhibus.R.id.gamesTabDots, 65);
    }

    /**
     * Bound from slots 7 to 9 only when those views exist in the inflated layout; otherwise each
     * stays null. They are not registered as contained bindings, so invalidateAll and
     * executeBindings leave them alone.
     */
    @Nullable
    private final SourceDestinationBinding firstIncludeBinding;
    @Nullable
    private final SourceDestinationBinding secondIncludeBinding;
    @Nullable
    private final SourceDestinationBinding thirdIncludeBinding;

    /**
     * Starts with every bit set, until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    /**
     * 66 slots (0 to 65): one for each index in sViewsWithIds, slots 0 to 5 and slots 7 to 10.
     */
    public HomePageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 66, sIncludes, sViewsWithIds));
    }
    private HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable local field: slot 0 for the nested include binding,
        // handled in onFieldChange. Slot 6 is wrapped with NoHomeDataLayoutBinding.bind only when
        // that view exists, and null is passed otherwise.
        super(bindingComponent, root, 1
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[60]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[57]
            , (android.widget.Button) bindings[46]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[54]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.FrameLayout) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[22]
            , (com.google.android.material.tabs.TabLayout) bindings[65]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[63]
            , (com.zensavel.mobile.viewpager.AutoScrollViewPager) bindings[64]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[25]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (android.widget.ImageView) bindings[27]
            , (com.zensavel.mobile.databinding.IncludeSourceDestinationMainLayoutBinding) bindings[10]
                , (bindings[6] != null) ? com.zensavel.mobile.databinding.NoHomeDataLayoutBinding.bind((android.view.View) bindings[6]) : null
            , (com.airbnb.lottie.LottieAnimationView) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[32]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.Button) bindings[47]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
            , (android.widget.LinearLayout) bindings[37]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[35]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
            , (android.widget.ImageView) bindings[17]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[5]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.LinearLayout) bindings[59]
            , (androidx.recyclerview.widget.RecyclerView) bindings[61]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (android.widget.LinearLayout) bindings[56]
            , (androidx.recyclerview.widget.RecyclerView) bindings[58]
            , (android.widget.LinearLayout) bindings[52]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[53]
            , (android.widget.RelativeLayout) bindings[49]
            );
        // The root coordinator was found through its binding tag, so the tag is cleared once it is
        // held in a field.
        this.coordinatorLayout.setTag(null);
        // Links the nested include binding to this one as its container; invalidateAll,
        // hasPendingBindings and executeBindings below then forward to it.
        setContainedBinding(this.shimmerLayout);
        // Each include binding is created only if mapBindings found a view for its slot; this
        // layout then works with or without those views.
        this.firstIncludeBinding = (bindings[7] != null) ? com.zensavel.mobile.databinding.SourceDestinationBinding.bind((android.view.View) bindings[7]) : null;
        this.secondIncludeBinding = (bindings[8] != null) ? com.zensavel.mobile.databinding.SourceDestinationBinding.bind((android.view.View) bindings[8]) : null;
        this.thirdIncludeBinding = (bindings[9] != null) ? com.zensavel.mobile.databinding.SourceDestinationBinding.bind((android.view.View) bindings[9]) : null;
        // These tagged views (slots 1 to 5) have their binding tags cleared now that the parent
        // fields hold them.
        this.topShimmerLayout.setTag(null);
        this.viewFlipperLinearLayout.setTag(null);
        this.bottomShimmerLayout.setTag(null);
        this.topLayoutLayout.setTag(null);
        this.statusLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The nested binding is invalidated too, so a full refresh of this screen also rebinds the
     * included layout.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        shimmerLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has dirty bits or the nested include binding still has work
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (shimmerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 74 is accepted and routed to setViewModel; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (74 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind; executeBindings never
     * reads it, so setting it changes no view.
     */
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.HomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Forwards the owner so the nested include binding observes with the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shimmerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShimmerLayout((com.zensavel.mobile.databinding.IncludeSourceDestinationMainLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A change with fieldId 0 on the nested binding sets bit 0x1 and returns true to request a
     * rebind; any other field is ignored.
     */
    private boolean onChangeShimmerLayout(com.zensavel.mobile.databinding.IncludeSourceDestinationMainLayoutBinding ShimmerLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are cleared without being tested, because every pass does the same work: it
     * delegates to the nested binding.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the nested include binding's pending bindings as part of this pass.
        executeBindingsOn(shimmerLayout);
    }
}
