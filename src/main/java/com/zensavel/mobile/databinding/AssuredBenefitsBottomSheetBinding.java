/*
 * Binds the assured-benefits bottom sheet. mapBindings fills 16 view slots, and most of them go to
 * the parent constructor. Three click callbacks tie the close button and two cards back to this
 * class. The setters store the view model or benefit type, set a dirty bit and request a rebind,
 * but executeBindings acts only on bit 0x4, which invalidateAll sets, and then attaches the three
 * listeners. A click arrives in _internalCallbackOnClick with its source id and reads the view
 * model at that moment, so a model set after binding still receives clicks. All reads and writes
 * of mDirtyFlags hold the lock on this binding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class AssuredBenefitsBottomSheetBinding extends IncludeAssuredBenefitsBottomSheetBinding implements com.zensavel.mobile.generated.callback.BusSearchClickCallback.CallbackHandler {

    /**
     * Null because this layout has no included layouts for mapBindings to bind as nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slot indexes 4 to 15 of the bindings array; slots 0 to 3 (root,
     * two cards, button) are not listed here and are found through view tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grappleImageView, 4);
        sViewsWithIds.put(R.id.reasonHeadingTextView, 5);
        sViewsWithIds.put(R.id.id_basic_benefits_image_view, 6);
        sViewsWithIds.put(R.id.ic_benefits_image_view, 7);
        sViewsWithIds.put(R.id.assuredHeadingTextView, 8);
        sViewsWithIds.put(R.id.assured_benefits_recycler_view, 9);
        sViewsWithIds.put(R.id.basic_card_selected, 10);
        sViewsWithIds.put(R.id.assured_card_selected, 11);
        sViewsWithIds.put(R.id.basic_price_text_view, 12);
        sViewsWithIds.put(R.id.assured_price_text_view, 13);
        sViewsWithIds.put(R.id.infoTextView, 14);
        sViewsWithIds.put(R.id.t_and_c, 15);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Attached to secondCardView; it reaches _internalCallbackOnClick with source id 2, which
     * calls onCardClicked(2).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Attached to closeButton; it reaches _internalCallbackOnClick with source id 3, which calls
     * onCloseClicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Bit 0x1 marks the view model, 0x2 the benefit type and 0x4 a full rebind; the starting value
     * of -1 is replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    /**
     * 16 is the slot count (indexes 0 to 15) and matches the highest index used in sViewsWithIds
     * and in the constructor.
     */
    public AssuredBenefitsBottomSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private AssuredBenefitsBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; slot 0 is the view model, registered in
        // setViewModel and dispatched in onFieldChange.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.google.android.material.card.MaterialCardView) bindings[11]
                , (com.google.android.material.card.MaterialCardView) bindings[2]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
                , (com.google.android.material.card.MaterialCardView) bindings[10]
                , (com.google.android.material.card.MaterialCardView) bindings[1]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[12]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[6]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[14]
                , (android.widget.Button) bindings[3]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
        );
        // These views were found through their binding tags, so the tags are cleared once the
        // views are held in fields.
        this.secondCardView.setTag(null);
        this.fourthCardView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 3);
        mCallback1 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 1);
        mCallback2 = new com.zensavel.mobile.generated.callback.BusSearchClickCallback(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: any pending 0x1 or 0x2 bits are dropped, because
            // the full-rebind bit covers them.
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

    /**
     * Only variable ids 2 and 3 are accepted; any other id returns false. A value of the wrong
     * type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setBenefitsData((com.zensavel.mobile.utils.Constants.AssuredBenefitType) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores into the parent's benefitType field and marks bit 0x2. executeBindings never tests
     * 0x2, so this changes no view here and only notifies property 2.
     */
    public void setBenefitsData(@Nullable com.zensavel.mobile.utils.Constants.AssuredBenefitType WithVariable) {
        this.benefitType = WithVariable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel ViewModel) {
        // Registers the model in local field slot 0, so its change notifications come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the view model dirty and returns true to request a rebind; changes to
     * any other field return false and are ignored.
     */
    private boolean onChangeViewModel(com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidate reattaches listeners; setting a new view model (bit 0x1) does not
        // need to, because the callbacks read the field at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(mCallback3);
            this.fourthCardView.setOnClickListener(mCallback1);
            this.secondCardView.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 1: {
                com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel viewModel = null;

                // The field is read once into a local so the null check and the call use the same
                // reference; with no model set, the click is dropped.
                viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCardClicked(1);
                }
                break;
            }
            // Close button: calls onCloseClicked only when a view model is set.
            case 3: {
                com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel viewModel = null;

                viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCloseClicked();
                }
                break;
            }
            // Second card: same null guard as case 1, but passes 2 to onCardClicked.
            case 2: {
                com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel viewModel = null;

                viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCardClicked(2);
                }
                break;
            }
        }
    }
}
