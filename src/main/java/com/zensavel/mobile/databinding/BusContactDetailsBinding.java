/*
 * Fills a small layout with a contact's name and number. setContactDetails stores the model and
 * marks bit 0x1 dirty, and invalidateAll marks bit 0x2. After requestRebind, executeBindings takes
 * and clears those flags under the object lock, reads both strings from the model and writes them
 * into nameTextView and mboundView2.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BusContactDetailsBinding extends com.zensavel.mobile.databinding.BusContactBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 8 of the bindings array are filled from these IDs, while mapBindings finds
        // slots 0 to 2 by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.busCrewDetailsHeadingTextView, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.copyButtonLayout, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.copyCrewNumberImageView, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.callButtonLayout, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.callHelipLineImageView, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.viewLine, 8);
    }
    /**
     * Starts with all bits set, so hasPendingBindings reports work before the first bind. The
     * constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public BusContactDetailsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is one more than the highest slot index used, viewLine at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BusContactDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
        );
        this.nameTextView.setTag(null);
        this.mboundView2.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so both text views are set even if setContactDetails is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough, because bit 0x2 by itself makes executeBindings
                // refresh everything.
                mDirtyFlags = 0x2L;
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
        // 7 is the only variable ID accepted here. Any other ID returns false, telling the caller
        // the value was not applied.
        if (7 == variableId) {
            setContactDetails((com.zensavel.mobile.datamodel.BusContactDetails) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactDetails(@Nullable com.zensavel.mobile.datamodel.BusContactDetails ContactDetails) {
        // The views do not change here; they change on the next executeBindings pass, which the
        // requestRebind call below schedules.
        this.contactDetails = ContactDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a change that arrives during
            // binding sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zensavel.mobile.datamodel.BusContactDetails contactDetails = this.contactDetails;
        java.lang.String contactDetailsContactNumber = null;
        java.lang.String contactDetailsName = null;

        // Example: after only setContactDetails the flags are 0x1, and 0x1 & 0x3 = 0x1, so the
        // model is read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model both strings stay null, and the two text views are cleared.
                if (contactDetails != null) {
                    // read contactDetails.contactNumber
                    contactDetailsContactNumber = contactDetails.getContactNumber();
                    // read contactDetails.name
                    contactDetailsName = contactDetails.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, contactDetailsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactDetailsContactNumber);
        }
    }
    /* flag mapping
        flag 0 (0x1L): contactDetails
        flag 1 (0x2L): null
    flag mapping end*/
}
