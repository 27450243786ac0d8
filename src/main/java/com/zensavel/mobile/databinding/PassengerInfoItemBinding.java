/*
 * Binds one ABPassengerInfo record to a row layout, filling the text views and tagging the edit
 * and delete buttons with the passenger id. setPassengerInfo sets dirty bit 0x1 and requests a
 * rebind. The library later calls executeBindings, which copies and clears the bits under a lock
 * and writes to the views only when bit 0x1 or 0x4 is present. The constructor finds all nine
 * views with mapBindings and then calls invalidateAll, so the first pass always refreshes every
 * view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.app.abhibus.R;

/**
 * Item layout binding for passenger's info
 */
public class PassengerInfoItemBinding extends PassengerInfoItemBaseBinding {

    /**
     * Null because this layout declares no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps views that are found by resource id rather than by binding tag to slots 6, 7 and 8 of
     * the array that mapBindings fills.
     */
    @Nullable
    private static final SparseIntArray viewIdsByResource = new SparseIntArray();

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // state
    private long dirtyFlags = -1;

    static {
        viewIdsByResource.put(R.id.passengerNameTitleTextView, 6);
        viewIdsByResource.put(R.id.passengerAgeTitleTextView, 7);
        viewIdsByResource.put(R.id.passengerGenderTitleTextView, 8);
    }

    public PassengerInfoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 9-slot array. Slot 0 is the root LinearLayout, and
        // slots 1 to 8 are the child views the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                includedLayouts, viewIdsByResource));
    }

    private PassengerInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        // Clears the binding-marker tags the library placed on these views, so the two buttons'
        // tags are free to hold passengerId later.
        deleteImageButton.setTag(null);
        editImageButton.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        gender.setTag(null);
        passengerAgeTextView.setTag(null);
        passengerNameTextView.setTag(null);
        // Links root to this binding, so the library can find the binding again from the view.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x4 and schedules the first full binding pass.
        invalidateAll();
    }

    /**
     * Only stores the field. It sets no dirty bit and requests no rebind, and executeBindings
     * never reads clickHandler.
     */
    public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public void setPassengerInfo(@Nullable ABPassengerInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the same id, 17, that setVariable matches for passengerInfo, so property observers
        // see the change under that id.
        notifyPropertyChanged(17);
        // Several setter calls made before the pass runs merge into one executeBindings, because
        // the bits are ORed together.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and resetting under the same lock the setters use means a bit set after the
        // reset is never lost; it triggers another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ABPassengerInfo passengerInfo = this.passengerInfo;
        java.lang.String gender = null;
        java.lang.String passengerAge = null;
        boolean passengerAgeJavaLangObjectNull = false;
        java.lang.String passengerAgeJavaLangString0years = null;
        java.lang.String passengerAgeJavaLangStringYears = null;
        java.lang.String passengerName = null;
        boolean passengerNameJavaLangObjectNull = false;
        java.lang.String passengerNameJavaLangStringEmptyPassengerName = null;
        java.lang.String passengerId = null;

        // The mask 0x5 is 0x1 | 0x4, so either a new passengerInfo or a full invalidation
        // refreshes all the views together.
        if ((dirtyFlags & 0x5L) != 0) {
            // When passengerInfo is null, gender, age, id and name all stay null, and the text and
            // tags below are set from those nulls.
            if (passengerInfo != null) {
                // read passengerInfo.gender
                gender = passengerInfo.getGender();
                // read passengerInfo.age
                passengerAge = passengerInfo.getAge();
                // read passengerInfo.passengerid
                passengerId = passengerInfo.getPassengerid();
                // read passengerInfo.fullname
                passengerName = passengerInfo.getFullname();
            }


            // read passengerInfo.age + "years"
            passengerAgeJavaLangStringYears = (passengerAge) + ("years");
            // read (passengerInfo.age + "years") == null
            passengerAgeJavaLangObjectNull = (passengerAgeJavaLangStringYears) == (null);
            // read passengerInfo.fullname == null
            passengerNameJavaLangObjectNull = (passengerName) == (null);
            // The branch bits 0x40/0x20 and 0x10/0x8 go only into the local copy, which is
            // discarded when the method returns. Java string concatenation never yields null, so
            // an age of "25" gives "25years" and a null age gives "nullyears", with the else
            // branch taken.
            if ((dirtyFlags & 0x5L) != 0) {
                if (passengerAgeJavaLangObjectNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (passengerNameJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read (passengerInfo.age + "years") == null ? "0years" : (passengerInfo.age + "years")
            passengerAgeJavaLangString0years = ((passengerAgeJavaLangObjectNull) ? ("0years") : (passengerAgeJavaLangStringYears));
            // read (passengerInfo.fullname == null) ? "" : passengerInfo.fullname
            passengerNameJavaLangStringEmptyPassengerName = ((passengerNameJavaLangObjectNull) ? ("") : (passengerName));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Both buttons get the same tag, passengerId, which is null when passengerInfo or its
            // id is null.
            this.deleteImageButton.setTag(passengerId);
            this.editImageButton.setTag(passengerId);
            TextViewBindingAdapter.setText(this.gender, passengerAgeJavaLangString0years);
            TextViewBindingAdapter.setText(this.passengerAgeTextView, gender);
            // Shows "" when fullname is null, and fullname otherwise.
            TextViewBindingAdapter.setText(this.passengerNameTextView, passengerNameJavaLangStringEmptyPassengerName);
        }
    }

    /**
     * Returns true while any bit is set, including one set by a setter since the last pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 is dropped. 0x4 alone still passes the 0x5
        // mask, so every view is refreshed anyway.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 17 and 13 are recognised, and any other id returns false. A variable of the
        // wrong type throws ClassCastException from the cast.
        if (17 == variableId) {
            setPassengerInfo((com.zensavel.mobile.datamodel.ABPassengerInfo) variable);
        } else if (13 == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because this binding observes no fields, which matches the local field
        // count of 0 passed to super.
        return false;
    }
}
