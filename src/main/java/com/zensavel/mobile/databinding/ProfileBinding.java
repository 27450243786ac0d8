/*
 * Binds the profile screen's views to a ProfileViewModel and a ClickHandler session, keeping
 * LiveData values and view state in step in both directions. The constructor finds the views
 * through mapBindings, builds inverse text listeners and numbered ClickCallback listeners, then
 * calls invalidateAll so the first pass binds everything. Each observed LiveData sits in a local
 * field slot, and a change to it reaches onFieldChange, which sets one bit in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock and touches only the views
 * whose masks overlap them. Text edits flow back into the view model, and clicks go through
 * _internalCallbackOnClick to the view model or the session.
 */
package com.zensavel.mobile.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zensavel.mobile.generated.callback.ClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.MyNestedScrollView;
import com.zensavel.mobile.viewmodels.ProfileViewModel;
import com.app.abhibus.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Extends FormLayoutBinding, from which the view fields, mViewModel and mSession used throughout
 * are inherited. It implements the callback handler so that each ClickCallback built with this
 * binding and a number can route its click back to the switch in _internalCallbackOnClick.
 */
public class ProfileBinding extends FormLayoutBinding implements ClickCallback.CallbackHandler {

    /**
     * Shared by all instances: slot 29 of the 71-slot binding array is the container of an
     * included layout, whose own binding is placed in slot 30.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 31 to 70, for views found by id rather than by a
     * binding tag. None of these slots takes part in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Attached to dobEditText as a text watcher on the first bind; copies the typed date text into
     * the view model's dob LiveData.
     */
    private InverseBindingListener dobEditTextandroidTextAttrChanged;
    /**
     * Copies text typed into emailEditText into the view model's email LiveData.
     */
    private InverseBindingListener emailEditTextandroidTextAttrChanged;
    /**
     * Copies text typed into firstNameEditText into the view model's name LiveData, which is not a
     * LiveData named after the first name.
     */
    private InverseBindingListener firstNameEditTextandroidTextAttrChanged;
    /**
     * Copies text typed into mobileEditText into the view model's phone LiveData.
     */
    private InverseBindingListener mobileEditTextandroidTextAttrChanged;
    /**
     * Bits 1 to 0x4000 mark single view-model LiveData values and 0x100 the included layout.
     * 0x8000 marks the view model itself, 0x10000 the session and 0x20000 a full invalidation.
     * Writes and the read-and-clear in executeBindings all hold the lock on this, so a change
     * arriving mid-pass leaves its bit for the next pass.
     */
    private long mDirtyFlags;
    /**
     * Id 10; set on irctcLayout and forwarded to the session by the shared 8-to-15 case.
     */
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * Id 1; set on backImageView and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Id 13; set on optionalLayout and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback13;
    /**
     * Id 14; set on upiActionTextView and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback14;
    /**
     * Id 2; set on detailsEditTextView, it either saves through the session or turns on details
     * edit mode.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Id 8; set on changePasswordArrowLayout and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    /**
     * Id 11; set on savedCardsLayout and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    /**
     * Id 9; set on passengersLayout and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * Id 12; set on billingAddressLayout and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback12;
    /**
     * Id 5; set on femaleImageView and toggles the gender in the view model.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Id 7; set on emailEditTextView, it either saves through the session or turns on email edit
     * mode.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    /**
     * Id 6; set on mobileEditTextView, it either saves through the session or turns on phone edit
     * mode.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Id 3; set on dobEditText through ViewBindingAdapter.setOnClick, so the field is clickable
     * only while details edit mode is on.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Id 15; set on signoutTitleLayout and forwarded to the session.
     */
    @Nullable
    private final View.OnClickListener mCallback15;
    /**
     * Id 4; set on maleImageView and toggles the gender, exactly like id 5.
     */
    @Nullable
    private final View.OnClickListener mCallback4;

    static {
        // The slot count must match the 71 passed to mapBindings, or included and id-mapped views
        // would fall outside the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(71);
        // The included prime_error_screen layout replaces the view at container slot 29, and its
        // binding object lands in slot 30, which the constructor casts to PrimeErrorScreenBinding.
        sIncludes.setIncludes(29, new String[]{"prime_error_screen"}, new int[]{30}, new int[]{R.layout.prime_error_screen});
        // Ids are keys and slots are values; each slot here is above 30 so it does not clash with
        // tagged views or the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 31);
        sViewsWithIds.put(R.id.toolbarTitleTextView, 32);
        sViewsWithIds.put(R.id.swipeRefresh, 33);
        sViewsWithIds.put(R.id.scrollLayout, 34);
        sViewsWithIds.put(R.id.titleLayout, 35);
        sViewsWithIds.put(R.id.viewProfileLayout, 36);
        sViewsWithIds.put(R.id.fullnameImageView, 37);
        sViewsWithIds.put(R.id.firstNameTextInputLayout, 38);
        sViewsWithIds.put(R.id.dobTextInputLayout, 39);
        sViewsWithIds.put(R.id.editGenderLayout, 40);
        sViewsWithIds.put(R.id.til5, 41);
        sViewsWithIds.put(R.id.til6, 42);
        sViewsWithIds.put(R.id.changePasswordCardLayout, 43);
        sViewsWithIds.put(R.id.changePasswordLayout1, 44);
        sViewsWithIds.put(R.id.changePassWordArrowImageView, 45);
        sViewsWithIds.put(R.id.changePassWordImage, 46);
        sViewsWithIds.put(R.id.detailsTextView, 47);
        sViewsWithIds.put(R.id.passengersArrowImageView, 48);
        sViewsWithIds.put(R.id.passengerImage, 49);
        sViewsWithIds.put(R.id.passengersTextView, 50);
        sViewsWithIds.put(R.id.irctcArrowImageView, 51);
        sViewsWithIds.put(R.id.irctcImage, 52);
        sViewsWithIds.put(R.id.irctcTextView, 53);
        sViewsWithIds.put(R.id.savedCardsTitleLayout, 54);
        sViewsWithIds.put(R.id.savedCardsArrowImageView, 55);
        sViewsWithIds.put(R.id.savedCardsImage, 56);
        sViewsWithIds.put(R.id.savedCardsTextView, 57);
        sViewsWithIds.put(R.id.billingAddressImage, 58);
        sViewsWithIds.put(R.id.billingAddressTextView, 59);
        sViewsWithIds.put(R.id.phonepeLayout, 60);
        sViewsWithIds.put(R.id.phonepeTitleLayout, 61);
        sViewsWithIds.put(R.id.phonepeArrowImageView, 62);
        sViewsWithIds.put(R.id.phonepeImage, 63);
        sViewsWithIds.put(R.id.phonepeTextView, 64);
        sViewsWithIds.put(R.id.UPILayout, 65);
        sViewsWithIds.put(R.id.UPIImageViewLayout, 66);
        sViewsWithIds.put(R.id.UPIImage, 67);
        sViewsWithIds.put(R.id.signoutArrowImageView, 68);
        sViewsWithIds.put(R.id.signoutImage, 69);
        sViewsWithIds.put(R.id.signoutTextView, 70);
    }

    /**
     * mapBindings walks the inflated tree under root and fills a 71-slot array from binding tags,
     * the include table and the id table. The private constructor then casts each slot to its view
     * type.
     */
    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 16 as the count of observable local fields, matching localFieldId 0 to 15 in
     * onFieldChange. The slot order in the super call must line up with FormLayoutBinding's
     * parameter order, since each cast relies on the layout placing that view type in that slot.
     */
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 16, (TextView) bindings[26], (TextView) bindings[23], (ImageView) bindings[67], (ImageView) bindings[24],
                (RelativeLayout) bindings[66], (RelativeLayout) bindings[65], (TextView) bindings[27], (TextView) bindings[25],
                (TextView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[58], (LinearLayout) bindings[19], (TextView) bindings[59],
                (ImageView) bindings[45], (ImageView) bindings[46], (RelativeLayout) bindings[15], (CardView) bindings[43],
                (LinearLayout) bindings[44], (TextView) bindings[47], (EditText) bindings[6], (TextInputLayout) bindings[39],
                (LinearLayout) bindings[40], (EditText) bindings[13], (TextView) bindings[14], (LinearLayout) bindings[29], (TextView) bindings[20],
                (ImageView) bindings[9], (TextView) bindings[10], (EditText) bindings[5], (TextInputLayout) bindings[38], (ImageView) bindings[37],
                (ImageView) bindings[51], (ImageView) bindings[52], (LinearLayout) bindings[17], (TextView) bindings[53],
                (CoordinatorLayout) bindings[0], (LinearLayout) bindings[22], (ImageView) bindings[7], (TextView) bindings[8],
                (EditText) bindings[11], (TextView) bindings[12], (ImageView) bindings[49], (ImageView) bindings[48], (RelativeLayout) bindings[16],
                (TextView) bindings[50], (ImageView) bindings[62], (ImageView) bindings[63], (LinearLayout) bindings[60], (TextView) bindings[64],
                (RelativeLayout) bindings[61], (PrimeErrorScreenBinding) bindings[30], (CardView) bindings[3], (ABCustomTextView) bindings[4], (ImageView) bindings[55],
                (ImageView) bindings[56], (LinearLayout) bindings[18], (TextView) bindings[57], (RelativeLayout) bindings[54],
                (MyNestedScrollView) bindings[34], (ImageView) bindings[68], (ImageView) bindings[69], (CardView) bindings[28],
                (ABCustomTextView) bindings[70], (SwipeRefreshLayout) bindings[33], (TextInputLayout) bindings[41],
                (TextInputLayout) bindings[42], (CardView) bindings[35], (Toolbar) bindings[31], (TextView) bindings[32], (TextView) bindings[21],
                (LinearLayout) bindings[36]);
        // Runs after the user changes the dob text. It reads mViewModel at that moment, so a view
        // model set later is picked up, and it drops the edit if either the view model or its
        // LiveData is null.
        this.dobEditTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // getTextString returns the current text as a String, or null when the view has no
                // text.
                String dobEditTextandroidTextVariable = TextViewBindingAdapter.getTextString(dobEditText);
                ProfileViewModel profileViewModelVariable = mViewModel;
                if ((profileViewModelVariable != null ? true : false)) {
                    MutableLiveData<String> profileViewModelDob = profileViewModelVariable.getDob();
                    if ((profileViewModelDob != null ? true : false)) {
                        // Setting the LiveData marks bit 0x40 through onChangeViewModelDob, and
                        // the next pass writes the same text back. TextViewBindingAdapter.setText
                        // skips an unchanged value, so this does not loop or move the cursor.
                        profileViewModelDob.setValue(dobEditTextandroidTextVariable);
                    }
                }
            }
        };
        // Same two-way path as the dob listener, but feeding getEmail, whose change sets bit
        // 0x200.
        this.emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String emailEditTextandroidTextVariable = TextViewBindingAdapter.getTextString(emailEditText);
                ProfileViewModel profileViewModelVariable = mViewModel;
                if ((profileViewModelVariable != null ? true : false)) {
                    MutableLiveData<String> profileViewModelEmail = profileViewModelVariable.getEmail();
                    if ((profileViewModelEmail != null ? true : false)) {
                        profileViewModelEmail.setValue(emailEditTextandroidTextVariable);
                    }
                }
            }
        };
        // Same two-way path, writing the first-name field into getName; the echo comes back
        // through bit 2.
        this.firstNameEditTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String firstNameEditTextandroidTextVariable = TextViewBindingAdapter.getTextString(firstNameEditText);
                ProfileViewModel profileViewModelVariable = mViewModel;
                if ((profileViewModelVariable != null ? true : false)) {
                    MutableLiveData<String> profileViewModelName = profileViewModelVariable.getName();
                    if ((profileViewModelName != null ? true : false)) {
                        profileViewModelName.setValue(firstNameEditTextandroidTextVariable);
                    }
                }
            }
        };
        // Same two-way path, writing mobileEditText into getPhone; the echo comes back through bit
        // 0x800.
        this.mobileEditTextandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                String mobileEditTextandroidTextVariable = TextViewBindingAdapter.getTextString(mobileEditText);
                ProfileViewModel profileViewModelVariable = mViewModel;
                if ((profileViewModelVariable != null ? true : false)) {
                    MutableLiveData<String> profileViewModelPhone = profileViewModelVariable.getPhone();
                    if ((profileViewModelPhone != null ? true : false)) {
                        profileViewModelPhone.setValue(mobileEditTextandroidTextVariable);
                    }
                }
            }
        };
        // Sets every bit for the short time before invalidateAll at the end of the constructor
        // replaces the value with the invalidation bit alone.
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings used to find each bound view once the view has been
        // placed in its field.
        this.upiIdTextView.setTag(null);
        this.upiActionTextView.setTag(null);
        this.upiImageView.setTag(null);
        this.upiNameTextView.setTag(null);
        this.upiTitleTextView.setTag(null);
        this.detailsEditTextView.setTag(null);
        this.backImageView.setTag(null);
        this.billingAddressLayout.setTag(null);
        this.changePasswordArrowLayout.setTag(null);
        this.dobEditText.setTag(null);
        this.emailEditText.setTag(null);
        this.emailEditTextView.setTag(null);
        this.errorLayout.setTag(null);
        this.additionalInfoTextView.setTag(null);
        this.femaleImageView.setTag(null);
        this.femaleTextView.setTag(null);
        this.firstNameEditText.setTag(null);
        this.irctcLayout.setTag(null);
        this.mainLayout.setTag(null);
        this.optionalLayout.setTag(null);
        this.maleImageView.setTag(null);
        this.maleTextView.setTag(null);
        this.mobileEditText.setTag(null);
        this.mobileEditTextView.setTag(null);
        this.passengersLayout.setTag(null);
        // Links the included error-screen binding as a child of this one so it shares this
        // binding's rebind scheduling.
        setContainedBinding(this.primeErrorScreenLayout);
        this.primeCardView.setTag(null);
        this.primeSinceValueTextView.setTag(null);
        this.savedCardsLayout.setTag(null);
        this.signoutTitleLayout.setTag(null);
        this.additionalInfoActionTextView.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Each callback carries the id that _internalCallbackOnClick switches on; the numbers must
        // stay in step with the cases there.
        this.mCallback10 = new ClickCallback(this, 10);
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback13 = new ClickCallback(this, 13);
        this.mCallback14 = new ClickCallback(this, 14);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback8 = new ClickCallback(this, 8);
        this.mCallback11 = new ClickCallback(this, 11);
        this.mCallback9 = new ClickCallback(this, 9);
        this.mCallback12 = new ClickCallback(this, 12);
        this.mCallback5 = new ClickCallback(this, 5);
        this.mCallback7 = new ClickCallback(this, 7);
        this.mCallback6 = new ClickCallback(this, 6);
        this.mCallback3 = new ClickCallback(this, 3);
        this.mCallback15 = new ClickCallback(this, 15);
        this.mCallback4 = new ClickCallback(this, 4);
        // Schedules the first executeBindings, the only pass besides later invalidations that
        // attaches the listeners and text watchers.
        invalidateAll();
    }

    /**
     * Bit 0x100 is outside the 0x2feff gate in executeBindings, and the included layout is rebound
     * by executeBindingsOn at the end of every pass whatever this bit holds.
     */
    private boolean onChangePrimeErrorScreenLayout(PrimeErrorScreenBinding primeErrorScreenLayout, int fieldId) {
        // Only fieldId 0 counts as a change; any other id returns false so no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8000 is in every view-model mask in executeBindings, so a change on the view model
     * object re-reads and re-registers all of its LiveData values.
     */
    private boolean onChangeViewModel(ProfileViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2000 drives the additional-info text, visibility and button label blocks masked by
     * 0x2a000.
     */
    private boolean onChangeViewModelAdditionalInfo(LiveData<String> additionalInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4000 drives the 0x2c000 block, which enables or disables the name, dob and gender
     * inputs and swaps the details button label.
     */
    private boolean onChangeViewModelDetailsEditMode(MutableLiveData<Boolean> detailsEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 drives the 0x28020 block that enables the email field and swaps its button label.
     */
    private boolean onChangeViewModelEmailEditMode(MutableLiveData<Boolean> emailEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 4 drives the 0x28004 block that shows or hides billingAddressLayout.
     */
    private boolean onChangeViewModelBillingAddressVisible(MutableLiveData<Boolean> billingAddressVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 drives the 0x29000 block that enables the mobile field and swaps its button
     * label.
     */
    private boolean onChangeViewModelPhoneEditMode(MutableLiveData<Boolean> phoneEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 drives the prime card visibility and its "since" text, both keyed by the 0x28080
     * mask.
     */
    private boolean onChangeViewModelPrimeSince(LiveData<String> primeSince, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 drives only the dob text, through mask 0x28040.
     */
    private boolean onChangeViewModelDob(MutableLiveData<String> dob, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 drives only the email text, through mask 0x28200.
     */
    private boolean onChangeViewModelEmail(MutableLiveData<String> email, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 drives the gender drawables and label colours under mask 0x28001.
     */
    private boolean onChangeViewModelIsMale(MutableLiveData<Boolean> isMale, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x800 drives only the mobile number text, through mask 0x28800.
     */
    private boolean onChangeViewModelPhone(MutableLiveData<String> phone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 drives the first-name field text under mask 0x28002.
     */
    private boolean onChangeViewModelName(MutableLiveData<String> name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 drives the UPI id text, the action and image visibility, and together with bit 8
     * the shared UPI visibility under 0x28018.
     */
    private boolean onChangeViewModelUpiId(MutableLiveData<String> upiId, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 drives the UPI name text, the title colour and size, and the shared UPI visibility
     * under 0x28018.
     */
    private boolean onChangeViewModelUpiName(MutableLiveData<String> upiName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400 drives the visibility of optionalLayout under mask 0x28400.
     */
    private boolean onChangeViewModelOptionalLayoutVisible(MutableLiveData<Boolean> optionalLayoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The sourceId is the number each ClickCallback was built with in the constructor; an
        // unknown id does nothing.
        switch (sourceId) {
            case 1: {
                // The session is read at click time, so setSession takes effect for clicks without
                // any view being rebound.
                ClickHandler session = mSession;
                if (session != null) {
                    session.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                ClickHandler session = mSession;
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<Boolean> detailsEditMode = viewModel.getDetailsEditMode();
                    if (detailsEditMode != null) {
                        // While editing, the click goes to the session; otherwise the section switches to edit mode.
                        if (detailsEditMode.getValue().booleanValue()) {
                            if (session != null) {
                                session.onClick(callbackArg_0);
                            }
                            break;
                        }
                        Boolean falseValue = Boolean.FALSE;
                        // The arguments follow the order the three cases use, email, phone and
                        // details, so the single TRUE in the third place turns on details editing
                        // and the other two off.
                        viewModel.setEditMode(falseValue, falseValue, Boolean.TRUE);
                    }
                }
                break;
            }
            case 3: {
                ClickHandler session = mSession;
                if (session != null) {
                    session.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // Ids 4 and 5 both flip the gender, so either image toggles it. Both images are
                // enabled only while details edit mode is on, as set in executeBindings.
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.toggleGender();
                }
                break;
            }
            case 5: {
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.toggleGender();
                }
                break;
            }
            case 6: {
                ClickHandler session = mSession;
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<Boolean> phoneEditMode = viewModel.getPhoneEditMode();
                    if (phoneEditMode != null) {
                        // Mirrors the details case: while phone editing is on, the click goes to
                        // the session, otherwise phone edit mode is turned on alone.
                        if (phoneEditMode.getValue().booleanValue()) {
                            if (session != null) {
                                session.onClick(callbackArg_0);
                            }
                            break;
                        }
                        Boolean falseValue = Boolean.FALSE;
                        // TRUE in the second place selects phone editing and turns email and
                        // details editing off.
                        viewModel.setEditMode(falseValue, Boolean.TRUE, falseValue);
                    }
                }
                break;
            }
            case 7: {
                ClickHandler session = mSession;
                ProfileViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    LiveData<Boolean> emailEditMode = viewModel.getEmailEditMode();
                    if (emailEditMode != null) {
                        // While email editing is on, the click goes to the session, otherwise
                        // email edit mode is turned on alone.
                        if (emailEditMode.getValue().booleanValue()) {
                            if (session != null) {
                                session.onClick(callbackArg_0);
                            }
                            break;
                        }
                        Boolean trueValue = Boolean.TRUE;
                        Boolean falseValue = Boolean.FALSE;
                        // TRUE in the first place selects email editing and clears the phone and
                        // details modes.
                        viewModel.setEditMode(trueValue, falseValue, falseValue);
                    }
                }
                break;
            }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            // These ids only forward the clicked view to the session, which decides from the view
            // what to do.
            case 15: {
                ClickHandler session = mSession;
                if (session != null) {
                    session.onClick(callbackArg_0);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setSession(@Nullable ClickHandler Session) {
        // The field is written before the lock is taken, and bit 0x10000 only causes a rebind
        // pass; no block in executeBindings is keyed to it.
        this.mSession = Session;
        synchronized (this) {
            this.mDirtyFlags |= 0x10000L;
        }
        // Notifies observers of this binding with the variable id that setVariable also maps to
        // the session.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        // Moves the observation in local slot 15 to the new view model, so onFieldChange case 15
        // reports changes from it and no longer from the old one.
        updateRegistration(15, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 32768 is bit 0x8000, the same bit onChangeViewModel sets, so every LiveData is
            // re-read from the new view model.
            this.mDirtyFlags |= 32768L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock so changes arriving during this pass are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null view model makes every LiveData below null, so texts become null, booleans false
        // and visibilities follow the false branch.
        ProfileViewModel viewModel = mViewModel;
        // Hides both UPI text views when the id is null.
        int goneVisibility = View.GONE;
        boolean primeSinceIsNull;
        boolean additionalInfoIsNull;
        boolean detailsEditMode;
        String additionalInfoValue;
        String nameValue;
        String upiIdValue;
        String dobValue;
        int primeCardVisibility;
        String additionalInfoButtonText;
        String detailsButtonText;
        int billingAddressVisibility;
        int femaleTextColor;
        String upiNameValue;
        boolean upiNameIsNull;
        String phoneValue;
        boolean upiIdIsNull;
        int optionalLayoutVisibility;
        Drawable femaleDrawable;
        boolean upiIdIsNotNull;
        int upiTitleTextColor;
        int upiActionVisibility;
        int maleTextColor;
        LiveData<String> upiNameData;
        int upiImageVisibility;
        Drawable maleDrawable;
        float upiTitleTextSize;
        String phoneButtonText;
        int additionalInfoVisibility;
        String emailValue;
        String primeSinceValue;
        String emailButtonText;
        boolean emailEditMode;
        boolean phoneEditMode;
        // Bits set on the local flags below select which branches the later blocks take.
        if ((0x2feffL & dirtyFlags) != 0L) {
            // Mask 0x28001 is invalidation, a new view model or an isMale change; the same mask
            // gates the writes to the gender views later.
            long dirtyMale = dirtyFlags & 0x28001L;
            if (dirtyMale != 0L) {
                MutableLiveData<Boolean> isMaleData = viewModel != null ? viewModel.isMale() : null;
                // Registers this LiveData in local slot 0 so its future changes come back through
                // onFieldChange case 0, replacing any observation of an earlier view model's
                // LiveData.
                updateLiveDataRegistration(0, isMaleData);
                // safeUnbox turns a null Boolean into false, so a missing or unset value shows the
                // female option as selected.
                boolean isMale = ViewDataBinding.safeUnbox(isMaleData != null ? isMaleData.getValue() : null);
                if (dirtyMale != 0L) {
                    if (isMale) {
                        dirtyFlags = dirtyFlags | 0x20000000L | 0x200000000L | 0x80000000000000L | 2305843009213693952L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000L | 0x100000000L | 0x40000000000000L | 1152921504606846976L;
                    }
                }
                if (isMale) {
                    // The selected gender's label gets errorTextColor and the other gets
                    // textcolor. With isMale true, maleTextView uses errorTextColor and
                    // femaleTextView textcolor; with false they swap.
                    femaleTextColor = ViewDataBinding.getColorFromResource(femaleTextView, R.color.textcolor);
                } else {
                    femaleTextColor = ViewDataBinding.getColorFromResource(femaleTextView, R.color.errorTextColor);
                }
                maleTextColor = isMale ? ViewDataBinding.getColorFromResource(maleTextView, R.color.errorTextColor)
                        : ViewDataBinding.getColorFromResource(maleTextView, R.color.textcolor);
                // isMale true gives ic_maleselected on the male image and ic_female on the female
                // one; false gives ic_male and ic_femaleselected.
                maleDrawable = AppCompatResources.getDrawable(maleImageView.getContext(),
                        isMale ? R.drawable.ic_maleselected : R.drawable.ic_male);
                Context context;
                int femaleDrawableId;
                if (isMale) {
                    context = femaleImageView.getContext();
                    femaleDrawableId = R.drawable.ic_female;
                } else {
                    context = femaleImageView.getContext();
                    femaleDrawableId = R.drawable.ic_femaleselected;
                }
                femaleDrawable = AppCompatResources.getDrawable(context, femaleDrawableId);
            } else {
                // Zero and null here are never applied, since the writes to the gender views sit
                // behind the same 0x28001 mask.
                femaleDrawable = null;
                maleTextColor = 0;
                femaleTextColor = 0;
                maleDrawable = null;
            }
            if ((dirtyFlags & 0x28002L) != 0L) {
                MutableLiveData<String> nameData = viewModel != null ? viewModel.getName() : null;
                updateLiveDataRegistration(1, nameData);
                // A null view model or null LiveData leaves nameValue null, which clears the
                // first-name field.
                nameValue = nameData != null ? nameData.getValue() : null;
            } else {
                nameValue = null;
            }
            long dirtyBillingAddress = dirtyFlags & 0x28004L;
            if (dirtyBillingAddress != 0L) {
                MutableLiveData<Boolean> billingAddressVisibleData = viewModel != null ? viewModel.isBillingAddressVisible() : null;
                updateLiveDataRegistration(2, billingAddressVisibleData);
                boolean billingAddressVisible = ViewDataBinding.safeUnbox(
                        billingAddressVisibleData != null ? billingAddressVisibleData.getValue() : null);
                if (dirtyBillingAddress != 0L) {
                    dirtyFlags |= billingAddressVisible ? 137438953472L : 68719476736L;
                }
                // A null or false billing flag hides the layout with GONE rather than INVISIBLE,
                // so it takes no space.
                billingAddressVisibility = billingAddressVisible ? View.VISIBLE : View.GONE;
            } else {
                billingAddressVisibility = 0;
            }
            long dirtyUpiName = dirtyFlags & 0x28008L;
            if (dirtyUpiName != 0L) {
                upiNameData = viewModel != null ? viewModel.getUpiName() : null;
                updateLiveDataRegistration(3, upiNameData);
                // The value is kept even when null; the UPI name text at 923 swaps a null for an
                // empty string.
                upiNameValue = upiNameData != null ? upiNameData.getValue() : null;
                boolean upiNameIsNotNull = upiNameValue != null;
                upiNameIsNull = upiNameValue == null;
                if (dirtyUpiName != 0L) {
                    if (upiNameIsNotNull) {
                        dirtyFlags = dirtyFlags | 0x80000L | 134217728L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40000L | 67108864L;
                    }
                }
                if ((dirtyFlags & 0x800000000000000L) != 0L) {
                    dirtyFlags |= upiNameIsNotNull ? 35184372088832L : 17592186044416L;
                }
                if ((dirtyFlags & 0x28008L) != 0L) {
                    dirtyFlags |= upiNameIsNull ? 144115188075855872L : 72057594037927936L;
                }
                // A present UPI name turns the title light_dim_color at text12sp; without one the
                // title uses textcolor at text15sp.
                upiTitleTextColor = upiNameIsNotNull
                        ? ViewDataBinding.getColorFromResource(upiTitleTextView, R.color.light_dim_color)
                        : ViewDataBinding.getColorFromResource(upiTitleTextView, R.color.textcolor);
                // getDimension returns pixels, and the adapter call at 969 applies the size in
                // pixel units.
                upiTitleTextSize = upiTitleTextView.getResources()
                        .getDimension(upiNameIsNotNull ? R.dimen.text12sp : R.dimen.text15sp);
            } else {
                upiTitleTextColor = 0;
                upiNameData = null;
                upiNameValue = null;
                upiTitleTextSize = 0.0F;
                upiNameIsNull = false;
            }
            // Also runs on a UPI name change, since the shared UPI visibility needs upiIdIsNotNull
            // even when only the name changed.
            if ((dirtyFlags & 0x28018L) != 0L) {
                MutableLiveData<String> upiIdData = viewModel != null ? viewModel.getUpiId() : null;
                updateLiveDataRegistration(4, upiIdData);
                upiIdValue = upiIdData != null ? upiIdData.getValue() : null;
                long dirtyUpiId = dirtyFlags & 0x28010L;
                if (dirtyUpiId != 0L) {
                    // upiIdIsNull is set only when the id bit itself is dirty; otherwise it stays
                    // false and the id text is not rewritten.
                    upiIdIsNull = upiIdValue == null;
                    if (dirtyUpiId != 0L) {
                        dirtyFlags |= upiIdIsNull ? 33554432L : 16777216L;
                    }
                } else {
                    upiIdIsNull = false;
                }
                upiIdIsNotNull = upiIdValue != null;
                if ((dirtyFlags & 0x28010L) != 0L) {
                    if (upiIdIsNotNull) {
                        dirtyFlags = dirtyFlags | 0x8000000000L | 562949953421312L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000000000L | 281474976710656L;
                    }
                }
                if ((dirtyFlags & 0x28018L) != 0L) {
                    if (upiIdIsNotNull) {
                        dirtyFlags |= 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
                if ((dirtyFlags & 0x28010L) != 0L) {
                    upiActionVisibility = upiIdIsNotNull ? View.VISIBLE : View.GONE;
                    // The UPI action is visible and the image GONE when an id exists; this is
                    // reversed when it is null.
                    upiImageVisibility = upiIdIsNotNull ? View.GONE : View.VISIBLE;
                } else {
                    upiActionVisibility = 0;
                    upiImageVisibility = 0;
                }
            } else {
                upiIdValue = null;
                upiIdIsNotNull = false;
                upiIdIsNull = false;
                upiActionVisibility = 0;
                upiImageVisibility = 0;
            }
            long dirtyEmailEditMode = dirtyFlags & 0x28020L;
            if (dirtyEmailEditMode != 0L) {
                MutableLiveData<Boolean> emailEditModeData = viewModel != null ? viewModel.getEmailEditMode() : null;
                updateLiveDataRegistration(5, emailEditModeData);
                emailEditMode = ViewDataBinding.safeUnbox(emailEditModeData != null ? emailEditModeData.getValue() : null);
                if (dirtyEmailEditMode != 0L) {
                    dirtyFlags |= emailEditMode ? 8388608L : 4194304L;
                }
                // Edit mode labels the email button save; otherwise it reads edit.
                emailButtonText = emailEditTextView.getResources()
                        .getString(emailEditMode ? R.string.save : R.string.edit);
            } else {
                emailEditMode = false;
                emailButtonText = null;
            }
            if ((dirtyFlags & 0x28040L) != 0L) {
                MutableLiveData<String> dobData = viewModel != null ? viewModel.getDob() : null;
                updateLiveDataRegistration(6, dobData);
                dobValue = dobData != null ? dobData.getValue() : null;
            } else {
                dobValue = null;
            }
            long dirtyPrimeSince = dirtyFlags & 0x28080L;
            if (dirtyPrimeSince != 0L) {
                LiveData<String> primeSinceData = viewModel != null ? viewModel.getPrimeSince() : null;
                updateLiveDataRegistration(7, primeSinceData);
                primeSinceValue = primeSinceData != null ? primeSinceData.getValue() : null;
                // A null primeSince hides primeCardView with GONE; the text view then receives the
                // prime_since resource string at 915.
                primeSinceIsNull = primeSinceValue == null;
                boolean primeSinceIsNotNull = primeSinceValue != null;
                if (dirtyPrimeSince != 0L) {
                    dirtyFlags |= primeSinceIsNull ? 2251799813685248L : 1125899906842624L;
                }
                if ((dirtyFlags & 0x28080L) != 0L) {
                    dirtyFlags |= primeSinceIsNotNull ? 8796093022208L : 4398046511104L;
                }
                // Example: primeSince "x" gives VISIBLE and the text "x"; null gives GONE.
                primeCardVisibility = primeSinceIsNotNull ? View.VISIBLE : View.GONE;
            } else {
                primeSinceValue = null;
                primeSinceIsNull = false;
                primeCardVisibility = 0;
            }
            if ((dirtyFlags & 0x28200L) != 0L) {
                MutableLiveData<String> emailData = viewModel != null ? viewModel.getEmail() : null;
                updateLiveDataRegistration(9, emailData);
                emailValue = emailData != null ? emailData.getValue() : null;
            } else {
                emailValue = null;
            }
            long dirtyOptionalLayout = dirtyFlags & 0x28400L;
            if (dirtyOptionalLayout != 0L) {
                MutableLiveData<Boolean> optionalLayoutVisibleData = viewModel != null ? viewModel.isOptionalLayoutVisible() : null;
                updateLiveDataRegistration(10, optionalLayoutVisibleData);
                boolean optionalLayoutVisible = ViewDataBinding.safeUnbox(
                        optionalLayoutVisibleData != null ? optionalLayoutVisibleData.getValue() : null);
                if (dirtyOptionalLayout != 0L) {
                    dirtyFlags |= optionalLayoutVisible ? 9007199254740992L : 4503599627370496L;
                }
                // A null or false value hides optionalLayout with GONE.
                optionalLayoutVisibility = optionalLayoutVisible ? View.VISIBLE : View.GONE;
            } else {
                optionalLayoutVisibility = 0;
            }
            if ((0x28800L & dirtyFlags) != 0L) {
                MutableLiveData<String> phoneData = viewModel != null ? viewModel.getPhone() : null;
                updateLiveDataRegistration(11, phoneData);
                phoneValue = phoneData != null ? phoneData.getValue() : null;
            } else {
                phoneValue = null;
            }
            long dirtyPhoneEditMode = dirtyFlags & 0x29000L;
            if (dirtyPhoneEditMode != 0L) {
                MutableLiveData<Boolean> phoneEditModeData = viewModel != null ? viewModel.getPhoneEditMode() : null;
                updateLiveDataRegistration(12, phoneEditModeData);
                phoneEditMode = ViewDataBinding.safeUnbox(phoneEditModeData != null ? phoneEditModeData.getValue() : null);
                if (dirtyPhoneEditMode != 0L) {
                    dirtyFlags |= phoneEditMode ? 2097152L : 1048576L;
                }
                // Same save-or-edit label choice as email, for mobileEditTextView and phone edit
                // mode.
                phoneButtonText = mobileEditTextView.getResources()
                        .getString(phoneEditMode ? R.string.save : R.string.edit);
            } else {
                phoneEditMode = false;
                phoneButtonText = null;
            }
            long dirtyAdditionalInfo = dirtyFlags & 0x2a000L;
            if (dirtyAdditionalInfo != 0L) {
                LiveData<String> additionalInfoData = viewModel != null ? viewModel.getAdditionalInfo() : null;
                updateLiveDataRegistration(13, additionalInfoData);
                additionalInfoValue = additionalInfoData != null ? additionalInfoData.getValue() : null;
                additionalInfoIsNull = additionalInfoValue == null;
                boolean additionalInfoIsNotNull = additionalInfoValue != null;
                if (dirtyAdditionalInfo != 0L) {
                    dirtyFlags |= additionalInfoIsNull ? 2147483648L : 1073741824L;
                }
                if ((dirtyFlags & 0x2a000L) != 0L) {
                    if (additionalInfoIsNotNull) {
                        dirtyFlags = dirtyFlags | 0x20000000000L | 140737488355328L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 70368744177664L;
                    }
                }
                // With additional info present the action reads edit and the text is VISIBLE; with
                // null it reads add and the text is GONE.
                if (additionalInfoIsNotNull) {
                    additionalInfoButtonText = additionalInfoActionTextView.getResources().getString(R.string.edit);
                } else {
                    additionalInfoButtonText = additionalInfoActionTextView.getResources().getString(R.string.add);
                }
                additionalInfoVisibility = additionalInfoIsNotNull ? View.VISIBLE : View.GONE;
            } else {
                additionalInfoVisibility = 0;
                additionalInfoIsNull = false;
                additionalInfoValue = null;
                additionalInfoButtonText = null;
            }
            long dirtyDetailsEditMode = dirtyFlags & 0x2c000L;
            if (dirtyDetailsEditMode != 0L) {
                MutableLiveData<Boolean> detailsEditModeData = viewModel != null ? viewModel.getDetailsEditMode() : null;
                updateLiveDataRegistration(14, detailsEditModeData);
                detailsEditMode = ViewDataBinding.safeUnbox(detailsEditModeData != null ? detailsEditModeData.getValue() : null);
                if (dirtyDetailsEditMode != 0L) {
                    dirtyFlags |= detailsEditMode ? 34359738368L : 17179869184L;
                }
                // Details edit mode labels the details button save; otherwise it reads edit.
                if (detailsEditMode) {
                    detailsButtonText = detailsEditTextView.getResources().getString(R.string.save);
                } else {
                    detailsButtonText = detailsEditTextView.getResources().getString(R.string.edit);
                }
            } else {
                detailsButtonText = null;
                detailsEditMode = false;
            }
        } else {
            // None of these defaults reaches a view, because each write below is gated by a mask
            // that includes a bit from the skipped block.
            detailsButtonText = null;
            detailsEditMode = false;
            dobValue = null;
            emailEditMode = false;
            emailValue = null;
            additionalInfoVisibility = 0;
            upiTitleTextSize = 0.0F;
            upiActionVisibility = 0;
            emailButtonText = null;
            billingAddressVisibility = 0;
            upiTitleTextColor = 0;
            upiImageVisibility = 0;
            phoneValue = null;
            phoneButtonText = null;
            phoneEditMode = false;
            optionalLayoutVisibility = 0;
            maleTextColor = 0;
            maleDrawable = null;
            upiIdIsNotNull = false;
            upiIdValue = null;
            additionalInfoValue = null;
            upiNameData = null;
            upiNameValue = null;
            upiNameIsNull = false;
            primeSinceValue = null;
            primeSinceIsNull = false;
            upiIdIsNull = false;
            femaleTextColor = 0;
            femaleDrawable = null;
            additionalInfoIsNull = false;
            primeCardVisibility = 0;
            nameValue = null;
            additionalInfoButtonText = null;
        }
        String upiIdText;
        if ((dirtyFlags & 0x28010L) != 0L) {
            // A null id shows as an empty string rather than leaving the old text.
            upiIdText = upiIdIsNull ? "" : upiIdValue;
        } else {
            upiIdText = null;
        }
        // Computed only when additional info or the view model is dirty, with a null value shown
        // as an empty string; the text is hidden anyway when null.
        String additionalInfoText = (dirtyFlags & 0x2a000L) != 0L ? (additionalInfoIsNull ? "" : additionalInfoValue) : null;
        int upiNameVisibility;
        // The high bits tested here are the local flags set at 659 when the UPI name is non-null
        // and at 696 when the UPI id is non-null. The name visibility is computed only on the id
        // bit, since the shared visibility ignores it otherwise.
        if ((dirtyFlags & 0x900000000000000L) != 0L) {
            LiveData<String> upiNameLiveData = viewModel != null ? viewModel.getUpiName() : upiNameData;
            // Re-registers slot 3 with the same LiveData the earlier block used, so the
            // observation is unchanged.
            updateLiveDataRegistration(3, upiNameLiveData);
            if (upiNameLiveData != null) {
                upiNameValue = upiNameLiveData.getValue();
            }
            if ((dirtyFlags & 0x800000000000000L) != 0L) {
                boolean upiNameIsNotNull = upiNameValue != null;
                if ((dirtyFlags & 0x28008L) != 0L) {
                    if (upiNameIsNotNull) {
                        dirtyFlags = dirtyFlags | 0x80000L | 134217728L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40000L | 67108864L;
                    }
                }
                if ((dirtyFlags & 0x800000000000000L) != 0L) {
                    dirtyFlags |= upiNameIsNotNull ? 35184372088832L : 17592186044416L;
                }
                // Example: id present and name "n" gives VISIBLE, so both UPI text views show.
                upiNameVisibility = upiNameIsNotNull ? View.VISIBLE : View.GONE;
            } else {
                upiNameVisibility = 0;
            }
        } else {
            upiNameVisibility = 0;
        }
        // Kept in a local so the same check decides whether the prime card is updated at the end.
        boolean primeSinceDirty = (dirtyFlags & 0x28080L) != 0L;
        if (primeSinceDirty) {
            if (primeSinceIsNull) {
                // Only a null value is replaced; a non-null primeSince is shown as it is.
                primeSinceValue = primeSinceValueTextView.getResources().getString(R.string.prime_since);
            }
        } else {
            primeSinceValue = null;
        }
        long dirtyUpiNameText = dirtyFlags & 0x28008L;
        String upiNameText;
        if (dirtyUpiNameText != 0L) {
            upiNameText = upiNameIsNull ? "" : upiNameValue;
        } else {
            upiNameText = null;
        }
        long dirtyUpi = dirtyFlags & 0x28018L;
        int upiVisibility;
        if (dirtyUpi != 0L) {
            // Both UPI text views show only when the id and the name are both non-null. For
            // example, id "a@b" with a null name gives upiNameVisibility GONE, so both views are
            // GONE; a null id gives GONE whatever the name holds.
            upiVisibility = upiIdIsNotNull ? upiNameVisibility : goneVisibility;
        } else {
            upiVisibility = 0;
        }
        if ((dirtyFlags & 0x28010L) != 0L) {
            // Id text and the action and image visibilities change together when the id bit or a
            // wider bit is dirty.
            TextViewBindingAdapter.setText(upiIdTextView, upiIdText);
            upiActionTextView.setVisibility(upiActionVisibility);
            upiImageView.setVisibility(upiImageVisibility);
        }
        if (dirtyUpi != 0L) {
            upiIdTextView.setVisibility(upiVisibility);
            upiNameTextView.setVisibility(upiVisibility);
        }
        // Only the invalidation bit attaches the listeners and text watchers, so they are set on
        // the first pass and after each invalidateAll, never on ordinary value changes.
        if ((0x20000L & dirtyFlags) != 0L) {
            upiActionTextView.setOnClickListener(mCallback14);
            detailsEditTextView.setOnClickListener(mCallback2);
            backImageView.setOnClickListener(mCallback1);
            billingAddressLayout.setOnClickListener(mCallback12);
            changePasswordArrowLayout.setOnClickListener(mCallback8);
            // Null before, on and after handlers with the inverse listener means only the
            // listener's onChange runs after each text change.
            TextViewBindingAdapter.setTextWatcher(dobEditText, null, null, null, dobEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(emailEditText, null, null, null, emailEditTextandroidTextAttrChanged);
            emailEditTextView.setOnClickListener(mCallback7);
            femaleImageView.setOnClickListener(mCallback5);
            TextViewBindingAdapter.setTextWatcher(firstNameEditText, null, null, null, firstNameEditTextandroidTextAttrChanged);
            irctcLayout.setOnClickListener(mCallback10);
            optionalLayout.setOnClickListener(mCallback13);
            maleImageView.setOnClickListener(mCallback4);
            TextViewBindingAdapter.setTextWatcher(mobileEditText, null, null, null, mobileEditTextandroidTextAttrChanged);
            mobileEditTextView.setOnClickListener(mCallback6);
            passengersLayout.setOnClickListener(mCallback9);
            savedCardsLayout.setOnClickListener(mCallback11);
            signoutTitleLayout.setOnClickListener(mCallback15);
        }
        if (dirtyUpiNameText != 0L) {
            TextViewBindingAdapter.setText(upiNameTextView, upiNameText);
            upiTitleTextView.setTextColor(upiTitleTextColor);
            TextViewBindingAdapter.setTextSize(upiTitleTextView, upiTitleTextSize);
        }
        // All four inputs share one enabled flag, so names, dob and gender can be changed only
        // while details edit mode is on.
        if ((0x2c000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(detailsEditTextView, detailsButtonText);
            dobEditText.setEnabled(detailsEditMode);
            // Sets the dob click callback and makes the field clickable only in details edit mode.
            ViewBindingAdapter.setOnClick(dobEditText, mCallback3, detailsEditMode);
            femaleImageView.setEnabled(detailsEditMode);
            firstNameEditText.setEnabled(detailsEditMode);
            maleImageView.setEnabled(detailsEditMode);
        }
        if ((0x28004L & dirtyFlags) != 0L) {
            billingAddressLayout.setVisibility(billingAddressVisibility);
        }
        if ((0x28040L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(dobEditText, dobValue);
        }
        if ((0x28020L & dirtyFlags) != 0L) {
            // The email field is enabled and passed to the view model's bindEditable with the same
            // edit flag.
            emailEditText.setEnabled(emailEditMode);
            ProfileViewModel.bindEditable(emailEditText, emailEditMode);
            TextViewBindingAdapter.setText(emailEditTextView, emailButtonText);
        }
        if ((0x28200L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(emailEditText, emailValue);
        }
        if ((dirtyFlags & 0x2a000L) != 0L) {
            TextViewBindingAdapter.setText(additionalInfoTextView, additionalInfoText);
            additionalInfoTextView.setVisibility(additionalInfoVisibility);
            TextViewBindingAdapter.setText(additionalInfoActionTextView, additionalInfoButtonText);
        }
        if ((dirtyFlags & 0x28001L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(femaleImageView, femaleDrawable);
            femaleTextView.setTextColor(femaleTextColor);
            ImageViewBindingAdapter.setImageDrawable(maleImageView, maleDrawable);
            maleTextView.setTextColor(maleTextColor);
        }
        if ((dirtyFlags & 0x28002L) != 0L) {
            TextViewBindingAdapter.setText(firstNameEditText, nameValue);
        }
        if ((0x28400L & dirtyFlags) != 0L) {
            optionalLayout.setVisibility(optionalLayoutVisibility);
        }
        if ((0x29000L & dirtyFlags) != 0L) {
            // Same pairing as email: enabled state and bindEditable follow phone edit mode.
            mobileEditText.setEnabled(phoneEditMode);
            ProfileViewModel.bindEditable(mobileEditText, phoneEditMode);
            TextViewBindingAdapter.setText(mobileEditTextView, phoneButtonText);
        }
        if ((dirtyFlags & 0x28800L) != 0L) {
            TextViewBindingAdapter.setText(mobileEditText, phoneValue);
        }
        // Visibility and text change together; a null primeSince shows the fallback string inside
        // a hidden card.
        if (primeSinceDirty) {
            primeCardView.setVisibility(primeCardVisibility);
            TextViewBindingAdapter.setText(primeSinceValueTextView, primeSinceValue);
        }
        // Runs the included layout's pending bindings at the end of every pass, whatever bits were
        // dirty.
        ViewDataBinding.executeBindingsOn(primeErrorScreenLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any local bit is set, or if the included layout has its own
        // pending bindings.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (primeErrorScreenLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them; every block mask includes 0x20000, so
            // the next pass rebinds all views and attaches the listeners.
            mDirtyFlags = 131072L;
        }
        // Invalidates the included binding too, so a full rebind covers the error screen.
        primeErrorScreenLayout.invalidateAll();
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration or
        // updateRegistration, 0 to 14 for LiveData, 15 for the view model and 8 for the included
        // layout. The cast must match what was registered in that slot.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsMale((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelName((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelBillingAddressVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelUpiName((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelUpiId((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeViewModelEmailEditMode((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelDob((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeViewModelPrimeSince((LiveData<String>) object, fieldId);
            case 8:
                return onChangePrimeErrorScreenLayout((PrimeErrorScreenBinding) object, fieldId);
            case 9:
                return onChangeViewModelEmail((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeViewModelOptionalLayoutVisible((MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
            case 12:
                return onChangeViewModelPhoneEditMode((MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onChangeViewModelAdditionalInfo((LiveData<String>) object, fieldId);
            case 14:
                return onChangeViewModelDetailsEditMode((MutableLiveData<Boolean>) object, fieldId);
            case 15:
                return onChangeViewModel((ProfileViewModel) object, fieldId);
            default:
                // An unknown slot reports no change, so no rebind is requested.
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included binding so its LiveData observations follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        primeErrorScreenLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variable id other than the two handled, so the caller can tell the
        // variable was not used; a wrong object type throws ClassCastException at the cast.
        if (12 == variableId) {
            setSession((ClickHandler) variable);
        } else {
            if (74 != variableId) {
                return false;
            }
            setViewModel((ProfileViewModel) variable);
        }
        return true;
    }
}
