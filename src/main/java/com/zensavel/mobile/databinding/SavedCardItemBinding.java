/*
 * Holds the views of one saved-card row, which are found by id and passed to CardInfoBinding in
 * constructor order. No view is bound to data, so the binding pass only clears the dirty flag. The
 * delete listener and saved-card type are stored by their setters without marking anything dirty,
 * so nothing in this class applies them to a view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.app.abhibus.R;

public class SavedCardItemBinding extends CardInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include layouts are used. The nine child views go into slots 1 to 9 by id, and the
        // root fills slot 0 of the 10-slot array.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_logoLayout, 1);
        sViewsWithIds.put(R.id.logoImageView, 2);
        sViewsWithIds.put(R.id.banknameTextview, 3);
        sViewsWithIds.put(R.id.card_number, 4);
        sViewsWithIds.put(R.id.validity, 5);
        sViewsWithIds.put(R.id.savedcard_detailLayout, 6);
        sViewsWithIds.put(R.id.card_type, 7);
        sViewsWithIds.put(R.id.card_brand, 8);
        sViewsWithIds.put(R.id.deleteButton, 9);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SavedCardItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SavedCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false. The view arguments are positional and must follow CardInfoBinding's
        // constructor order.
        super(bindingComponent, root, 0,
                (TextView) bindings[3],
                (ImageView) bindings[8],
                (TextView) bindings[4],
                (TextView) bindings[7],
                (Button) bindings[9],
                (ImageView) bindings[2],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[1],
                (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit this class sets. Any nonzero value simply marks a pass as
            // pending.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 13 and 17 are accepted and any other id returns false. A wrong-typed value throws
        // ClassCastException at the cast.
        if (13 == variableId) {
            setDeleteClickListener((View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setSavedCardType((ABSavedCardType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSavedCardType(@Nullable ABSavedCardType savedCardType) {
        // Only the field is written; no dirty bit is set and no rebind is requested.
        this.mSavedCardType = savedCardType;
    }

    public void setDeleteClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Nothing in this layout is bound, so only the dirty flags are cleared
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
