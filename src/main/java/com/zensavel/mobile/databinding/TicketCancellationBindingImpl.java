/*
 * Binds a ticket cancellation screen to a ticket-details view model, a click handler and a
 * trip-details object, and does the same for the thirteen layouts it includes. Setters and change
 * callbacks OR bits into a dirty-flag word under the object's lock. executeBindings takes a
 * snapshot of those bits, clears them, and reads only the LiveData values whose bits are set. It
 * combines those values through short-circuit chains into visibilities for cards and layouts,
 * passes the variables down to every include, and then runs the includes' own bindings. Two edit
 * fields write their text back to the model, and all fifteen click listeners funnel through one
 * callback that hands the tapped view to the click handler. LiveData is only observed once a
 * lifecycle owner is set, and setLifecycleOwner passes that owner to each include.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions;
import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.generated.callback.BusSearchClickCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract binding for one layout and also acts as the listener for its own fifteen
 * click callbacks. Each callback carries a source id from 1 to 15, and that id comes back in
 * _internalCallbackOnClick.
 */
public class TicketCancellationBindingImpl extends TicketCancellationBinding implements BusSearchClickCallback.Listener {

    /**
     * Include table that mapBindings consults. For a parent slot it lists the included layout
     * names, the slots their bindings fill and their layout resources, and it is sized to the same
     * 91 slots that the public constructor passes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that have no binding expression to their slots (33, 34 and 48 to
     * 90), so mapBindings can still place them in the array handed to the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 91 slots divide into 0 to 32 for tagged views, 35 to 47 for the thirteen included
        // layouts, and 33, 34 and 48 to 90 for views found only by resource id.
        sIncludes = new ViewDataBinding.IncludedLayouts(91);
        // The root view in slot 0 hosts the app bar include. The include's own binding lands in
        // slot 35, which the constructor casts to CommonAppBarLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"common_app_bar_layout"},
            new int[] {35},
            new int[] {com.app.abhibus.R.layout.common_app_bar_layout});
        // The LinearLayout in slot 1 hosts eleven includes, whose bindings fill slots 36 to 46 in
        // list order. So slot 40 is the failure fare breakup, cast to ResultItemBinding in the
        // constructor, and slot 45 is the tracking layout, which becomes mIncludeBusTracking.
        sIncludes.setIncludes(1, 
            new String[] {"ticket_details_info", "passenger_details_layout", "refund_options_layout", "ttd_ticket_details", "failure_fare_breakup", "upcoming_fare_breakups", "pre_cancellation_fare_breakup", "cancelled_fare_breakup", "ticket_details_buspartner_helpline", "trip_details_bus_tracking", "resend_ticket_layout"},
            new int[] {36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46},
            new int[] {com.app.abhibus.R.layout.ticket_details_info, com.app.abhibus.R.layout.passenger_details_layout, com.app.abhibus.R.layout.refund_options_layout, com.app.abhibus.R.layout.ttd_ticket_details, com.app.abhibus.R.layout.failure_fare_breakup, com.app.abhibus.R.layout.upcoming_fare_breakups, com.app.abhibus.R.layout.pre_cancellation_fare_breakup, com.app.abhibus.R.layout.cancelled_fare_breakup, com.app.abhibus.R.layout.ticket_details_buspartner_helpline, com.app.abhibus.R.layout.trip_details_bus_tracking, com.app.abhibus.R.layout.resend_ticket_layout});
        // The view in slot 11 hosts a single include that fills slot 47. It is the only
        // TicketCancellationPolicyBinding passed to the parent constructor.
        sIncludes.setIncludes(11, 
            new String[] {"ticket_cancellation_policy"},
            new int[] {47},
            new int[] {com.app.abhibus.R.layout.ticket_cancellation_policy});
        // Every slot number here must match the index the constructor reads. Slots 33 and 34 are
        // wrapped with SearchButtonBinding.bind, and all the others are cast straight to view
        // types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.yesButtonInclude, 33);
        sViewsWithIds.put(com.app.abhibus.R.id.bookAgainButtonInclude, 34);
        sViewsWithIds.put(com.visa.R.id.scrollView, 48);
        sViewsWithIds.put(com.app.abhibus.R.id.qrCodeTextView, 49);
        sViewsWithIds.put(com.app.abhibus.R.id.statusTextView, 50);
        sViewsWithIds.put(com.app.abhibus.R.id.bookingStatusDetailsLayout, 51);
        sViewsWithIds.put(com.app.abhibus.R.id.bookingStatusTextView, 52);
        sViewsWithIds.put(com.app.abhibus.R.id.paymentInfoLayout, 53);
        sViewsWithIds.put(com.app.abhibus.R.id.infoImg, 54);
        sViewsWithIds.put(com.app.abhibus.R.id.infoMsgTextView, 55);
        sViewsWithIds.put(com.app.abhibus.R.id.refundStatusFailureLayout, 56);
        sViewsWithIds.put(com.app.abhibus.R.id.refundModeTextView, 57);
        sViewsWithIds.put(com.app.abhibus.R.id.refundDateTextView, 58);
        sViewsWithIds.put(com.app.abhibus.R.id.infoRefundTextView, 59);
        sViewsWithIds.put(com.app.abhibus.R.id.bookTicketAgainLayout, 60);
        sViewsWithIds.put(com.app.abhibus.R.id.sourceDestiLayout, 61);
        sViewsWithIds.put(com.app.abhibus.R.id.tripsFromTextViewFail, 62);
        sViewsWithIds.put(com.app.abhibus.R.id.tripsToTextViewFail, 63);
        sViewsWithIds.put(com.app.abhibus.R.id.dateTextViewFailed, 64);
        sViewsWithIds.put(com.app.abhibus.R.id.continueBookingButtonText, 65);
        sViewsWithIds.put(com.app.abhibus.R.id.confirmCancelUPIButton, 66);
        sViewsWithIds.put(com.app.abhibus.R.id.wantToCancelTextView, 67);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelReasonItem, 68);
        sViewsWithIds.put(com.app.abhibus.R.id.plannerWidget, 69);
        sViewsWithIds.put(com.app.abhibus.R.id.downArrowFaq, 70);
        sViewsWithIds.put(com.app.abhibus.R.id.faqMainLayout, 71);
        sViewsWithIds.put(com.app.abhibus.R.id.faqView, 72);
        sViewsWithIds.put(com.app.abhibus.R.id.frequentlyQuestionLayout, 73);
        sViewsWithIds.put(com.app.abhibus.R.id.msgLayout, 74);
        sViewsWithIds.put(com.app.abhibus.R.id.imgLayout, 75);
        sViewsWithIds.put(com.app.abhibus.R.id.fcAssuredMsgImg, 76);
        sViewsWithIds.put(com.app.abhibus.R.id.msgTextView, 77);
        sViewsWithIds.put(com.app.abhibus.R.id.buttonLayout, 78);
        sViewsWithIds.put(com.app.abhibus.R.id.homeButtonText, 79);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelButtonText, 80);
        sViewsWithIds.put(com.app.abhibus.R.id.resendButton, 81);
        sViewsWithIds.put(com.app.abhibus.R.id.resendButtonText, 82);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelHomeButton, 83);
        sViewsWithIds.put(com.app.abhibus.R.id.cancelBookAgainButton, 84);
        sViewsWithIds.put(com.app.abhibus.R.id.pastRateNowCard, 85);
        sViewsWithIds.put(com.app.abhibus.R.id.pastBookAgainButton, 86);
        sViewsWithIds.put(com.app.abhibus.R.id.backButton, 87);
        sViewsWithIds.put(com.app.abhibus.R.id.backButtonText, 88);
        sViewsWithIds.put(com.app.abhibus.R.id.proceedButton, 89);
        sViewsWithIds.put(com.app.abhibus.R.id.proceedButtonText, 90);
    }
    // dirty bits of the bound variables and observed fields; all set until the first bind
    private long mDirtyFlags = -1L;
    /**
     * Second dirty word, taken as a snapshot and cleared together with mDirtyFlags in
     * executeBindings and also tested by hasPendingBindings. Inside executeBindings a local copy
     * collects extra branch-outcome bits for the same pass.
     */
    private long mDirtyFlags_1 = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Binding for the tracking include in slot 45, held in this class rather than passed to the
     * parent. It gets the same click handler, view model, lifecycle owner, invalidation and
     * pending checks as the other includes.
     */
    @Nullable
    private final TicketHeaderBinding mIncludeBusTracking;
    /**
     * LinearLayout from slot 29. Its only update is the visibility derived from confirmation, past
     * rating and refund status near the end of executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView29;
    /**
     * Source id 8, attached to backLayout on a full rebind. The listeners are created once in the
     * constructor and never replaced, so attaching them once is enough.
     */
    @Nullable
    private final View.OnClickListener mCallback308;
    /**
     * Source id 6, attached to refundContainer.
     */
    @Nullable
    private final View.OnClickListener mCallback306;
    /**
     * Source id 7, attached to bookAgainButtonView.
     */
    @Nullable
    private final View.OnClickListener mCallback307;
    /**
     * Source id 4, attached to faqButtonView.
     */
    @Nullable
    private final View.OnClickListener mCallback304;
    /**
     * Source id 5, attached to actionImageView.
     */
    @Nullable
    private final View.OnClickListener mCallback305;
    /**
     * Source id 14, attached to cancelUpiButton.
     */
    @Nullable
    private final View.OnClickListener mCallback314;
    /**
     * Source id 1, attached to resendButtonView.
     */
    @Nullable
    private final View.OnClickListener mCallback301;
    /**
     * Source id 13, attached to rateNowButton.
     */
    @Nullable
    private final View.OnClickListener mCallback313;
    /**
     * Source id 3, attached to resendContainer.
     */
    @Nullable
    private final View.OnClickListener mCallback303;
    /**
     * Source id 15, attached to proceedButtonView.
     */
    @Nullable
    private final View.OnClickListener mCallback315;
    /**
     * Source id 2, attached to cancelBookingButton.
     */
    @Nullable
    private final View.OnClickListener mCallback302;
    /**
     * Source id 11, attached to cancelHomeLayout.
     */
    @Nullable
    private final View.OnClickListener mCallback311;
    /**
     * Source id 12, attached to faqLayout.
     */
    @Nullable
    private final View.OnClickListener mCallback312;
    /**
     * Source id 9, attached to yesButtonView.
     */
    @Nullable
    private final View.OnClickListener mCallback309;
    /**
     * Source id 10, attached to helpLayout.
     */
    @Nullable
    private final View.OnClickListener mCallback310;
    // Inverse Binding Event Handlers
    private InverseBindingListener bookingDetailsEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the TextWatcher attached on a full rebind, after each text change in
        // bookingDetailsEditText. The adapter returns the current text as a String, and it is
        // stored in the view model's remarks LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.getRemarks(): writes the text back into the remarks LiveData
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(bookingDetailsEditText);
            // localize variables for thread safety
            // viewModel.getRemarks()
            MutableLiveData<java.lang.String> viewModelRemarks = null;
            // viewModel
            ABTripsDetailsViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // mViewModel is read once into a local so that a concurrent setViewModel cannot swap
            // objects between the null check and the call. With no view model bound, the typed
            // text is simply dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelRemarks = viewModel.getRemarks();

                boolean viewModelRemarksJavaLangObjectNull = false;
                viewModelRemarksJavaLangObjectNull = (viewModelRemarks) != (null);
                if (viewModelRemarksJavaLangObjectNull) {




                    // Setting the LiveData marks local field 11 dirty and schedules a rebind.
                    // TextViewBindingAdapter.setText then finds the text unchanged and leaves the
                    // field and its cursor alone, so the round trip stops after one pass. setValue
                    // needs the main thread, where text watchers run.
                    viewModelRemarks.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener cancelReasonEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Walks from the view model to its cancel-response LiveData and then to that LiveData's
        // current value. If any step along the way is null, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of cancelTicketResponse.tentativeTxt
            //         is cancelTicketResponse.setTentativeTxt((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(cancelReasonEditText);
            // localize variables for thread safety
            // cancelTicketResponse
            CancelTicketResponse cancelTicketResponse = null;
            // cancelTicketResponse != null
            boolean cancelTicketResponseJavaLangObjectNull = false;
            // viewModel.cancelTicketResponse
            LiveData<CancelTicketResponse> viewModelCancelTicketResponse = null;
            // viewModel
            ABTripsDetailsViewModel viewModel = mViewModel;
            // viewModel.cancelTicketResponse.getValue()
            CancelTicketResponse viewModelCancelTicketResponseGetValue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelCancelTicketResponse = viewModel.getCancelTicketResponse();

                boolean viewModelCancelTicketResponseJavaLangObjectNull = false;
                viewModelCancelTicketResponseJavaLangObjectNull = (viewModelCancelTicketResponse) != (null);
                if (viewModelCancelTicketResponseJavaLangObjectNull) {


                    viewModelCancelTicketResponseGetValue = viewModelCancelTicketResponse.getValue();

                    cancelTicketResponseJavaLangObjectNull = (viewModelCancelTicketResponseGetValue) != (null);
                    if (cancelTicketResponseJavaLangObjectNull) {


                        cancelTicketResponse = viewModelCancelTicketResponseGetValue;
                    }
                }
            }
            // The text goes into the response object the LiveData already holds. The LiveData
            // itself is not set again here. For example, typing "x" while a response is present
            // stores "x" as its tentative text, and with no view model nothing changes.
            if (cancelTicketResponseJavaLangObjectNull) {



                cancelTicketResponse.setTentativeTxt(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 91-slot array using the view tags, sIncludes and
     * sViewsWithIds. The private constructor then picks the views out of that array by index.
     */
    public TicketCancellationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 91, sIncludes, sViewsWithIds));
    }
    /**
     * The value 26 is the number of observable local field ids, 0 to 25, which matches the cases
     * in onFieldChange. Slots 33 and 34 hold plain views, so they are wrapped as button bindings
     * when present and passed as null when mapBindings found nothing there.
     */
    private TicketCancellationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 26
            , (CardView) bindings[87]
            , (TextView) bindings[88]
            , (CardView) bindings[2]
            , (LinearLayout) bindings[32]
            , bindings[34] != null ? SearchButtonBinding.bind((View) bindings[34]) : null
            , (CardView) bindings[60]
            , (CardView) bindings[51]
            , (TextView) bindings[52]
            , (LinearLayout) bindings[78]
            , (CardView) bindings[84]
            , (LinearLayout) bindings[25]
            , (CardView) bindings[20]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[80]
            , (CardView) bindings[83]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[68]
            , (CardView) bindings[10]
            , (LinearLayout) bindings[23]
            , (TicketCancellationPolicyBinding) bindings[47]
            , (LinearLayout) bindings[11]
            , (CancelledFareBreakupBinding) bindings[43]
            , (ImageView) bindings[16]
            , (LinearLayout) bindings[66]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[65]
            , (ABCustomTextView) bindings[64]
            , (ImageView) bindings[70]
            , (LinearLayout) bindings[1]
            , (ResultItemBinding) bindings[40]
            , (LinearLayout) bindings[71]
            , (View) bindings[72]
            , (ImageView) bindings[76]
            , (TextView) bindings[14]
            , (CardView) bindings[12]
            , (LinearLayout) bindings[73]
            , (ImageView) bindings[15]
            , (TicketDetailsBuspartnerHelplineBinding) bindings[44]
            , (CardView) bindings[17]
            , (LinearLayout) bindings[18]
            , (TextView) bindings[79]
            , (LinearLayout) bindings[75]
            , (ImageView) bindings[54]
            , (TextView) bindings[7]
            , (TextView) bindings[55]
            , (TextView) bindings[59]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[74]
            , (ABCustomTextView) bindings[77]
            , (CardView) bindings[3]
            , (PassengerDetailsLayoutBinding) bindings[37]
            , (CardView) bindings[86]
            , (LinearLayout) bindings[28]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[27]
            , (CardView) bindings[85]
            , (CardView) bindings[6]
            , (CardView) bindings[53]
            , (CardView) bindings[4]
            , (RelativeLayout) bindings[69]
            , (BusDetailsBaseBinding) bindings[42]
            , (CardView) bindings[89]
            , (LinearLayout) bindings[31]
            , (TextView) bindings[90]
            , (ABCustomTextView) bindings[49]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[30]
            , (TextView) bindings[58]
            , (TextView) bindings[57]
            , (RefundOptionsLayoutBinding) bindings[38]
            , (CardView) bindings[56]
            , (CardView) bindings[81]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[82]
            , (ResendTicketLayoutBinding) bindings[46]
            , (ScrollView) bindings[48]
            , (LinearLayout) bindings[61]
            , (TextView) bindings[50]
            , (TicketDetailsInfoBinding) bindings[36]
            , (LinearLayout) bindings[13]
            , (CommonAppBarLayoutBinding) bindings[35]
            , (TextView) bindings[62]
            , (TextView) bindings[63]
            , (TtdTicketDetailsBinding) bindings[39]
            , (UpcomingFareBreakupsBinding) bindings[41]
            , (TextView) bindings[67]
            , (LinearLayout) bindings[9]
            , bindings[33] != null ? SearchButtonBinding.bind((View) bindings[33]) : null
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so the tag is
        // free again for other code.
        this.payButtonLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.cancelHomeLayout.setTag(null);
        this.bookingStatusLayout.setTag(null);
        this.backLayout.setTag(null);
        this.helpLayout.setTag(null);
        this.refundLayout.setTag(null);
        this.bottomLayout.setTag(null);
        // Links the include to this binding as its container, so a rebind the include requests is
        // routed through this binding.
        setContainedBinding(this.cancellationPolicyLayout);
        this.reasonsLayout.setTag(null);
        setContainedBinding(this.cancelledFareBreakupLayout);
        this.refundContainer.setTag(null);
        this.resendContainer.setTag(null);
        this.cancelPolicyCardView.setTag(null);
        setContainedBinding(this.failureFareBreakupLayout);
        this.bookingDetailsEditText.setTag(null);
        this.bottomBar.setTag(null);
        this.actionImageView.setTag(null);
        setContainedBinding(this.busPartnerHelplineLayout);
        this.infoTextView.setTag(null);
        this.bookAgainButtonView.setTag(null);
        this.cancelReasonEditText.setTag(null);
        this.cancelReasonLayout.setTag(null);
        // Slot 0 is the root LinearLayout, which also hosts the app bar include in slot 35.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tracking include is read from slot 45 and registered as contained, just like the
        // includes the parent class holds.
        this.mIncludeBusTracking = (TicketHeaderBinding) bindings[45];
        setContainedBinding(this.mIncludeBusTracking);
        this.mboundView29 = (LinearLayout) bindings[29];
        this.mboundView29.setTag(null);
        this.resendButtonView.setTag(null);
        setContainedBinding(this.passengerDetailsLayout);
        this.rateNowButton.setTag(null);
        this.backButtonView.setTag(null);
        this.faqLayout.setTag(null);
        this.refundStatusLayout.setTag(null);
        this.detailsCardView.setTag(null);
        setContainedBinding(this.preCancellationFareBreakupLayout);
        this.proceedButtonView.setTag(null);
        this.cancelBookingButton.setTag(null);
        this.cancelUpiButton.setTag(null);
        setContainedBinding(this.refundOptionsLayout);
        this.yesButtonView.setTag(null);
        setContainedBinding(this.resendTicketLayout);
        setContainedBinding(this.ticketDetailsInfoLayout);
        this.faqButtonView.setTag(null);
        setContainedBinding(this.appbarLayout);
        setContainedBinding(this.ttdTicketDetailsLayout);
        setContainedBinding(this.upcomingFareBreakupsLayout);
        this.ttdContainer.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback308 = new BusSearchClickCallback(this, 8);
        mCallback306 = new BusSearchClickCallback(this, 6);
        mCallback307 = new BusSearchClickCallback(this, 7);
        mCallback304 = new BusSearchClickCallback(this, 4);
        mCallback305 = new BusSearchClickCallback(this, 5);
        mCallback314 = new BusSearchClickCallback(this, 14);
        mCallback301 = new BusSearchClickCallback(this, 1);
        mCallback313 = new BusSearchClickCallback(this, 13);
        mCallback303 = new BusSearchClickCallback(this, 3);
        mCallback315 = new BusSearchClickCallback(this, 15);
        mCallback302 = new BusSearchClickCallback(this, 2);
        mCallback311 = new BusSearchClickCallback(this, 11);
        mCallback312 = new BusSearchClickCallback(this, 12);
        mCallback309 = new BusSearchClickCallback(this, 9);
        mCallback310 = new BusSearchClickCallback(this, 10);
        // Replaces the -1 start value of mDirtyFlags with the full-rebind bit and marks every
        // include, so the first executeBindings attaches every listener and passes every variable
        // down.
        invalidateAll();
    }

    /**
     * Bit 28 (0x10000000) is part of every mask that guards a view update in executeBindings, so
     * setting it alone forces every read and every update. The includes are invalidated as well,
     * and requestRebind schedules the pass instead of running it immediately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
                mDirtyFlags_1 = 0L;
        }
        appbarLayout.invalidateAll();
        ticketDetailsInfoLayout.invalidateAll();
        passengerDetailsLayout.invalidateAll();
        refundOptionsLayout.invalidateAll();
        ttdTicketDetailsLayout.invalidateAll();
        failureFareBreakupLayout.invalidateAll();
        upcomingFareBreakupsLayout.invalidateAll();
        preCancellationFareBreakupLayout.invalidateAll();
        cancelledFareBreakupLayout.invalidateAll();
        busPartnerHelplineLayout.invalidateAll();
        mIncludeBusTracking.invalidateAll();
        resendTicketLayout.invalidateAll();
        cancellationPolicyLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if either dirty word is non-zero or any of the thirteen includes has pending
     * work. Only this binding's own words are checked under its lock, and the includes answer for
     * themselves.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (appbarLayout.hasPendingBindings()) {
            return true;
        }
        if (ticketDetailsInfoLayout.hasPendingBindings()) {
            return true;
        }
        if (passengerDetailsLayout.hasPendingBindings()) {
            return true;
        }
        if (refundOptionsLayout.hasPendingBindings()) {
            return true;
        }
        if (ttdTicketDetailsLayout.hasPendingBindings()) {
            return true;
        }
        if (failureFareBreakupLayout.hasPendingBindings()) {
            return true;
        }
        if (upcomingFareBreakupsLayout.hasPendingBindings()) {
            return true;
        }
        if (preCancellationFareBreakupLayout.hasPendingBindings()) {
            return true;
        }
        if (cancelledFareBreakupLayout.hasPendingBindings()) {
            return true;
        }
        if (busPartnerHelplineLayout.hasPendingBindings()) {
            return true;
        }
        if (mIncludeBusTracking.hasPendingBindings()) {
            return true;
        }
        if (resendTicketLayout.hasPendingBindings()) {
            return true;
        }
        if (cancellationPolicyLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Each include observes LiveData of its own, and LiveData is only observed while a lifecycle
     * owner is set, so the owner is passed to all thirteen includes. Calling this before the first
     * bind keeps the registrations made in executeBindings active.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appbarLayout.setLifecycleOwner(lifecycleOwner);
        ticketDetailsInfoLayout.setLifecycleOwner(lifecycleOwner);
        passengerDetailsLayout.setLifecycleOwner(lifecycleOwner);
        refundOptionsLayout.setLifecycleOwner(lifecycleOwner);
        ttdTicketDetailsLayout.setLifecycleOwner(lifecycleOwner);
        failureFareBreakupLayout.setLifecycleOwner(lifecycleOwner);
        upcomingFareBreakupsLayout.setLifecycleOwner(lifecycleOwner);
        preCancellationFareBreakupLayout.setLifecycleOwner(lifecycleOwner);
        cancelledFareBreakupLayout.setLifecycleOwner(lifecycleOwner);
        busPartnerHelplineLayout.setLifecycleOwner(lifecycleOwner);
        mIncludeBusTracking.setLifecycleOwner(lifecycleOwner);
        resendTicketLayout.setLifecycleOwner(lifecycleOwner);
        cancellationPolicyLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Matches variable ids from the binding id table: 12 is the click handler, 69 the view model
     * and 68 the trip details. Any other id returns false, so callers can tell this layout has no
     * such variable. A value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setClickHandler((ClickHandler) variable);
        }
        else if (69 == variableId) {
            setViewModel((ABTripsDetailsViewModel) variable);
        }
        else if (68 == variableId) {
            setTripDetails((TripDetailsClickVariable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets click-handler bit 26 (0x4000000). Together with bit 28 it forms mask 0x14000000, which
     * passes the handler to all thirteen includes. Taps read mClickHandler at click time, so a new
     * handler applies to taps here even before the rebind runs.
     */
    @Override
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4000000L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * updateRegistration(14, ...) observes the view model object itself and drops any earlier
     * registration at that id. A change reported by the view model sets bit 0x4000, the same bit
     * this setter sets. That bit is in nearly every mask, so a new view model causes every
     * LiveData getter to be called again and each LiveData to be registered under its own id.
     */
    public void setViewModel(@Nullable ABTripsDetailsViewModel ViewModel) {
        updateRegistration(14, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    /**
     * Sets trip-details bit 27 (0x8000000). Mask 0x18000000 passes the value to the
     * passenger-details and refund-options includes only. The object is not registered for change
     * events here, so a change inside it shows only after another call to this setter.
     */
    @Override
    public void setTripDetails(@Nullable TripDetailsClickVariable TripDetails) {
        this.mTripDetails = TripDetails;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    /**
     * Called when an observed object reports a change, and the local field id n sets bit 1<<n of
     * mDirtyFlags. For example, the refund-status LiveData at id 18 sets 0x40000. Returning true
     * makes the caller schedule a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutCancellationPolicy((TicketCancellationPolicyBinding) object, fieldId);
            case 1 :
                return onChangeLayoutCommonAppBar((CommonAppBarLayoutBinding) object, fieldId);
            case 2 :
                return onChangeLayoutBusPartnerHelpline((TicketDetailsBuspartnerHelplineBinding) object, fieldId);
            case 3 :
                return onChangeViewModelShowConfirmation((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelHideReasons((LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeLayoutUpcomingFareBreakups((UpcomingFareBreakupsBinding) object, fieldId);
            case 6 :
                return onChangeLayoutTicketDetailsInfo((TicketDetailsInfoBinding) object, fieldId);
            case 7 :
                return onChangeViewModelCancelTicketResponse((LiveData<CancelTicketResponse>) object, fieldId);
            case 8 :
                return onChangeViewModelUpdating((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelFaqList((LiveData<List<FrequentlyAskedQuestions>>) object, fieldId);
            case 10 :
                return onChangeViewModelHideFaq((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelRemarks((MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModelSlotInfo((LiveData<ABTTDSlotInfoResponse>) object, fieldId);
            case 13 :
                return onChangeLayoutPassengerDetails((PassengerDetailsLayoutBinding) object, fieldId);
            case 14 :
                return onChangeViewModel((ABTripsDetailsViewModel) object, fieldId);
            case 15 :
                return onChangeViewModelPastRating((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeLayoutTtdTicketDetails((TtdTicketDetailsBinding) object, fieldId);
            case 17 :
                return onChangeLayoutFailureFareBreakup((ResultItemBinding) object, fieldId);
            case 18 :
                return onChangeViewModelRefundStatus((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangeLayoutPreCancellationFareBreakup((BusDetailsBaseBinding) object, fieldId);
            case 20 :
                return onChangeViewModelDetailsVisible((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 21 :
                return onChangeLayoutResendTicket((ResendTicketLayoutBinding) object, fieldId);
            case 22 :
                return onChangeLayoutRefundOptions((RefundOptionsLayoutBinding) object, fieldId);
            case 23 :
                return onChangeViewModelShowPayButton((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 24 :
                return onChangeLayoutCancelledFareBreakup((CancelledFareBreakupBinding) object, fieldId);
            case 25 :
                return onChangeViewModelHideOptions((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Like every handler below, this reacts only to field id 0, the catch-all change id. Any other
     * field id returns false and causes no rebind.
     */
    private boolean onChangeLayoutCancellationPolicy(TicketCancellationPolicyBinding LayoutCancellationPolicy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCommonAppBar(CommonAppBarLayoutBinding LayoutCommonAppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutBusPartnerHelpline(TicketDetailsBuspartnerHelplineBinding LayoutBusPartnerHelpline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Confirmation bit 0x8 feeds three places: the bottomLayout mask 0x1000c008, the slot-29 mask
     * 0x1004c008 and the cancel-reason mask 0x1014c118.
     */
    private boolean onChangeViewModelShowConfirmation(MutableLiveData<java.lang.Boolean> ViewModelShowConfirmation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Hide-reasons bit 0x10 appears only in the cancel-reason mask 0x1014c118.
     */
    private boolean onChangeViewModelHideReasons(LiveData<java.lang.Boolean> ViewModelHideReasons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutUpcomingFareBreakups(UpcomingFareBreakupsBinding LayoutUpcomingFareBreakups, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTicketDetailsInfo(TicketDetailsInfoBinding LayoutTicketDetailsInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Cancel-response bit 0x80 drives the cancel-reason text through mask 0x10004080 and the
     * refund reasons chain through mask 0x1004d080.
     */
    private boolean onChangeViewModelCancelTicketResponse(LiveData<CancelTicketResponse> ViewModelCancelTicketResponse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Updating bit 0x100 drives backButtonView through mask 0x10004100 and the cancel-reason chain
     * through mask 0x1014c118.
     */
    private boolean onChangeViewModelUpdating(MutableLiveData<java.lang.Boolean> ViewModelUpdating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * FAQ-list bit 0x200 and hide-FAQ bit 0x400 both feed mask 0x12004600, which sets bottomBar's
     * visibility.
     */
    private boolean onChangeViewModelFaqList(LiveData<List<FrequentlyAskedQuestions>> ViewModelFaqList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHideFaq(MutableLiveData<java.lang.Boolean> ViewModelHideFaq, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Remarks bit 0x800 sets only the text of bookingDetailsEditText.
     */
    private boolean onChangeViewModelRemarks(MutableLiveData<java.lang.String> ViewModelRemarks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot-info bit 0x1000 feeds only the refund reasons chain, mask 0x1004d080.
     */
    private boolean onChangeViewModelSlotInfo(LiveData<ABTTDSlotInfoResponse> ViewModelSlotInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPassengerDetails(PassengerDetailsLayoutBinding LayoutPassengerDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ABTripsDetailsViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Past-rating bit 0x8000 is part of the confirmation, cancel-reason and refund reasons masks.
     */
    private boolean onChangeViewModelPastRating(MutableLiveData<java.lang.Boolean> ViewModelPastRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTtdTicketDetails(TtdTicketDetailsBinding LayoutTtdTicketDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutFailureFareBreakup(ResultItemBinding LayoutFailureFareBreakup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Refund-status bit 0x40000 feeds five views, more than any other: refundStatusLayout, slot
     * 29, cancelReasonLayout, refundLayout and payButtonLayout.
     */
    private boolean onChangeViewModelRefundStatus(MutableLiveData<java.lang.Boolean> ViewModelRefundStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPreCancellationFareBreakup(BusDetailsBaseBinding LayoutPreCancellationFareBreakup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Details-visible bit 0x100000 drives infoTextView and detailsCardView directly and also the
     * cancel-reason chain.
     */
    private boolean onChangeViewModelDetailsVisible(MutableLiveData<java.lang.Boolean> ViewModelDetailsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutResendTicket(ResendTicketLayoutBinding LayoutResendTicket, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutRefundOptions(RefundOptionsLayoutBinding LayoutRefundOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Show-pay-button bit 0x800000 appears only in the pay-button mask 0x12844000.
     */
    private boolean onChangeViewModelShowPayButton(MutableLiveData<java.lang.Boolean> ViewModelShowPayButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutCancelledFareBreakup(CancelledFareBreakupBinding LayoutCancelledFareBreakup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Hide-options bit 0x2000000 drives bookingStatusLayout and is also a factor in the FAQ bar
     * and pay button masks.
     */
    private boolean onChangeViewModelHideOptions(MutableLiveData<java.lang.Boolean> ViewModelHideOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in three phases. First it reads the LiveData whose masks are dirty. Next it settles
     * short-circuit && and || chains, with each bit above 28 recording one branch outcome so the
     * next operand is read only when the result still depends on it. Last it updates each view
     * whose mask is dirty, then runs the includes' bindings.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The three variables are read once, so a setter called mid-pass cannot mix old and new
        // objects within this pass.
        ClickHandler clickHandler = mClickHandler;
        ABTripsDetailsViewModel viewModel = mViewModel;
        TripDetailsClickVariable tripDetails = mTripDetails;
        boolean refundStatusValue;
        java.lang.Boolean hideOptionsBoxed;
        java.lang.Boolean detailsVisibleBoxed;
        boolean detailsVisibleValue;
        boolean notRefundStatus;
        java.lang.Boolean updatingBoxed;
        boolean showConfirmationValue;
        int hideOptionsVisibility;
        boolean updatingValue;
        boolean hasFaqs;
        java.lang.String remarksValue;
        CancelTicketResponse cancelTicketResponseValue;
        LiveData<java.lang.Boolean> updatingLiveData;
        int refundStatusVisibility;
        java.lang.Boolean showConfirmationBoxed;
        LiveData<java.lang.Boolean> detailsVisibleLiveData;
        LiveData<java.lang.Boolean> hideOptionsLiveData;
        int updatingVisibility;
        LiveData<java.lang.Boolean> showConfirmationLiveData;
        java.lang.String tentativeTxt;
        LiveData<CancelTicketResponse> cancelTicketResponseLiveData;
        int detailsVisibility;
        // Mask 0x1294df98 is bit 28 plus the view model and every one of its LiveData bits. If
        // none of these is dirty, every derived value takes the default from the else branch.
        if ((dirtyFlags & 0x1294df98L) != 0) {
            // Confirmation is read for mask 0x1004c008. Bit 256 in dirtyFlags_1 records true and
            // bit 128 records false, and the false case later allows the past-rating read at 1330.
            if ((dirtyFlags & 0x1004c008L) != 0) {
                if (viewModel != null) {
                    showConfirmationLiveData = viewModel.getShowConfirmation();
                } else {
                    showConfirmationLiveData = null;
                }
                // Observes this LiveData under local id 3 and drops any other LiveData registered
                // at that id. A null LiveData just clears the registration.
                updateLiveDataRegistration(3, showConfirmationLiveData);
                if (showConfirmationLiveData != null) {
                    showConfirmationBoxed = showConfirmationLiveData.getValue();
                } else {
                    showConfirmationBoxed = null;
                }
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                // counts as false.
                showConfirmationValue = ViewDataBinding.safeUnbox(showConfirmationBoxed);
                if ((dirtyFlags & 0x1004c008L) != 0) {
                    dirtyFlags_1 |= showConfirmationValue ? 256L : 128L;
                }
            } else {
                showConfirmationLiveData = null;
                showConfirmationBoxed = null;
                showConfirmationValue = false;
            }
            // The cancel response's tentative text is read for cancelReasonEditText. A null
            // LiveData or null value leaves the text null, which the adapter shows as an empty
            // field.
            if ((dirtyFlags & 0x10004080L) != 0) {
                if (viewModel != null) {
                    cancelTicketResponseLiveData = viewModel.getCancelTicketResponse();
                } else {
                    cancelTicketResponseLiveData = null;
                }
                updateLiveDataRegistration(7, cancelTicketResponseLiveData);
                if (cancelTicketResponseLiveData != null) {
                    cancelTicketResponseValue = cancelTicketResponseLiveData.getValue();
                } else {
                    cancelTicketResponseValue = null;
                }
                if (cancelTicketResponseValue != null) {
                    tentativeTxt = cancelTicketResponseValue.getTentativeTxt();
                } else {
                    tentativeTxt = null;
                }
            } else {
                cancelTicketResponseLiveData = null;
                cancelTicketResponseValue = null;
                tentativeTxt = null;
            }
            // Bits 2^40 and 2^39 record updating as true or false. The visibility computed here
            // goes straight to backButtonView.
            if ((dirtyFlags & 0x10004100L) != 0) {
                if (viewModel != null) {
                    updatingLiveData = viewModel.getUpdating();
                } else {
                    updatingLiveData = null;
                }
                updateLiveDataRegistration(8, updatingLiveData);
                if (updatingLiveData != null) {
                    updatingBoxed = updatingLiveData.getValue();
                } else {
                    updatingBoxed = null;
                }
                updatingValue = ViewDataBinding.safeUnbox(updatingBoxed);
                if ((dirtyFlags & 0x10004100L) != 0) {
                    dirtyFlags |= updatingValue ? 1099511627776L : 549755813888L;
                }
                // backButtonView shows only while updating is true.
                if (updatingValue) {
                    updatingVisibility = View.VISIBLE;
                } else {
                    updatingVisibility = View.GONE;
                }
            } else {
                updatingLiveData = null;
                updatingBoxed = null;
                updatingVisibility = 0;
                updatingValue = false;
            }
            // A null list and an empty list both give false. For example, a list of 3 gives true
            // and sets 2^42, which later allows hide options to be read for the FAQ condition.
            if ((dirtyFlags & 0x12004600L) != 0) {
                LiveData<List<FrequentlyAskedQuestions>> faqListLiveData;
                if (viewModel != null) {
                    faqListLiveData = viewModel.getFaqList();
                } else {
                    faqListLiveData = null;
                }
                updateLiveDataRegistration(9, faqListLiveData);
                List<FrequentlyAskedQuestions> faqList;
                if (faqListLiveData != null) {
                    faqList = faqListLiveData.getValue();
                } else {
                    faqList = null;
                }
                hasFaqs = (faqList != null ? faqList.size() : 0) > 0;
                if ((dirtyFlags & 0x12004600L) != 0) {
                    if (hasFaqs) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
            } else {
                hasFaqs = false;
            }
            // Remarks are read for the edit field only when the view model or the remarks bit is
            // dirty.
            if ((dirtyFlags & 0x10004800L) != 0) {
                LiveData<java.lang.String> remarksLiveData;
                if (viewModel != null) {
                    remarksLiveData = viewModel.getRemarks();
                } else {
                    remarksLiveData = null;
                }
                updateLiveDataRegistration(11, remarksLiveData);
                if (remarksLiveData != null) {
                    remarksValue = remarksLiveData.getValue();
                } else {
                    remarksValue = null;
                }
            } else {
                remarksValue = null;
            }
            // Refund status is read whenever any of its dependents is dirty. The bits set below
            // record its value for each chain: 2^47 when false, so details visibility is read
            // again, and 2^50 when true, so the show-reasons value is read.
            if ((dirtyFlags & 0x1294d198L) != 0) {
                LiveData<java.lang.Boolean> refundStatusLiveData;
                if (viewModel != null) {
                    refundStatusLiveData = viewModel.getRefundStatus();
                } else {
                    refundStatusLiveData = null;
                }
                updateLiveDataRegistration(18, refundStatusLiveData);
                refundStatusValue = ViewDataBinding.safeUnbox(refundStatusLiveData != null ? refundStatusLiveData.getValue() : null);
                if ((dirtyFlags & 0x10044000L) != 0) {
                    dirtyFlags |= refundStatusValue ? 4294967296L : 2147483648L;
                }
                if ((dirtyFlags & 0x1014c118L) != 0) {
                    if (refundStatusValue) {
                        dirtyFlags |= 0x1000000000000L;
                    } else {
                        dirtyFlags |= 0x800000000000L;
                    }
                }
                if ((dirtyFlags & 0x1004d080L) != 0) {
                    if (refundStatusValue) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
                if ((dirtyFlags & 0x2000000000L) != 0) {
                    dirtyFlags_1 |= refundStatusValue ? 1024L : 512L;
                }
                if (refundStatusValue) {
                    refundStatusVisibility = View.VISIBLE;
                } else {
                    refundStatusVisibility = View.GONE;
                }
                // notRefundStatus starts the pay-button chain. When true it sets dirtyFlags_1 bit
                // 0x4000, which allows hide options to be read at 1125.
                if ((dirtyFlags & 0x12844000L) != 0) {
                    notRefundStatus = !refundStatusValue;
                    if ((dirtyFlags & 0x12844000L) != 0) {
                        dirtyFlags_1 |= notRefundStatus ? 16384L : 8192L;
                    }
                } else {
                    notRefundStatus = false;
                }
            } else {
                refundStatusValue = false;
                refundStatusVisibility = 0;
                notRefundStatus = false;
            }
            // Details visibility is read here for infoTextView and detailsCardView. Bits 2^36 and
            // 2^35 record true and false.
            if ((dirtyFlags & 0x10104000L) != 0) {
                if (viewModel != null) {
                    detailsVisibleLiveData = viewModel.getDetailsVisible();
                } else {
                    detailsVisibleLiveData = null;
                }
                updateLiveDataRegistration(20, detailsVisibleLiveData);
                if (detailsVisibleLiveData != null) {
                    detailsVisibleBoxed = detailsVisibleLiveData.getValue();
                } else {
                    detailsVisibleBoxed = null;
                }
                detailsVisibleValue = ViewDataBinding.safeUnbox(detailsVisibleBoxed);
                if ((dirtyFlags & 0x10104000L) != 0) {
                    dirtyFlags |= detailsVisibleValue ? 68719476736L : 34359738368L;
                }
                if (detailsVisibleValue) {
                    detailsVisibility = View.VISIBLE;
                } else {
                    detailsVisibility = View.GONE;
                }
            } else {
                detailsVisibleLiveData = null;
                detailsVisibleBoxed = null;
                detailsVisibility = 0;
                detailsVisibleValue = false;
            }
            // The result is inverted, so true hides bookingStatusLayout. For example, hideOptions
            // true gives GONE, and null or false gives VISIBLE.
            if ((dirtyFlags & 0x12004000L) != 0) {
                if (viewModel != null) {
                    hideOptionsLiveData = viewModel.getHideOptions();
                } else {
                    hideOptionsLiveData = null;
                }
                updateLiveDataRegistration(25, hideOptionsLiveData);
                if (hideOptionsLiveData != null) {
                    hideOptionsBoxed = hideOptionsLiveData.getValue();
                } else {
                    hideOptionsBoxed = null;
                }
                boolean hideOptionsValue = ViewDataBinding.safeUnbox(hideOptionsBoxed);
                dirtyFlags_1 |= hideOptionsValue ? 262144L : 131072L;
                hideOptionsVisibility = hideOptionsValue ? View.GONE : View.VISIBLE;
            } else {
                hideOptionsLiveData = null;
                hideOptionsBoxed = null;
                hideOptionsVisibility = 0;
            }
        } else {
            refundStatusVisibility = 0;
            tentativeTxt = null;
            updatingVisibility = 0;
            remarksValue = null;
            detailsVisibility = 0;
            hideOptionsVisibility = 0;
            showConfirmationBoxed = null;
            hasFaqs = false;
            cancelTicketResponseLiveData = null;
            updatingLiveData = null;
            hideOptionsLiveData = null;
            showConfirmationValue = false;
            cancelTicketResponseValue = null;
            hideOptionsBoxed = null;
            updatingBoxed = null;
            detailsVisibleLiveData = null;
            refundStatusValue = false;
            updatingValue = false;
            notRefundStatus = false;
            detailsVisibleBoxed = null;
            detailsVisibleValue = false;
            showConfirmationLiveData = null;
        }
        boolean hasShowReasons;
        java.lang.String showReasons;
        // showReasons is read only when refund status was true (bit 2^50). The response is fetched
        // again here because the first block read it only when its own mask was dirty.
        if ((dirtyFlags & 0x4000000000000L) != 0) {
            if (viewModel != null) {
                cancelTicketResponseLiveData = viewModel.getCancelTicketResponse();
            }
            updateLiveDataRegistration(7, cancelTicketResponseLiveData);
            if (cancelTicketResponseLiveData != null) {
                cancelTicketResponseValue = cancelTicketResponseLiveData.getValue();
            }
            if (cancelTicketResponseValue != null) {
                showReasons = cancelTicketResponseValue.getShowReasons();
            } else {
                showReasons = null;
            }
            hasShowReasons = showReasons != null;
        } else {
            showReasons = null;
            hasShowReasons = false;
        }
        // Details visibility is read again only when refund status was false (bit 2^47). If the
        // LiveData is null, the boxed value read earlier is used instead.
        if ((dirtyFlags & 0x800000000000L) != 0) {
            if (viewModel != null) {
                detailsVisibleLiveData = viewModel.getDetailsVisible();
            }
            updateLiveDataRegistration(20, detailsVisibleLiveData);
            detailsVisibleValue = ViewDataBinding.safeUnbox(detailsVisibleLiveData != null ? detailsVisibleLiveData.getValue() : detailsVisibleBoxed);
            if ((dirtyFlags & 0x10104000L) != 0) {
                dirtyFlags |= detailsVisibleValue ? 68719476736L : 34359738368L;
            }
        }
        boolean notHideOptions;
        // notHideOptions is computed only when something needs it: the FAQ list is non-empty
        // (2^42) or refund status is false (dirtyFlags_1 0x4000).
        if ((dirtyFlags & 0x40000000000L) == 0 && (dirtyFlags_1 & 0x4000L) == 0) {
            notHideOptions = false;
        } else {
            if (viewModel != null) {
                hideOptionsLiveData = viewModel.getHideOptions();
            }
            updateLiveDataRegistration(25, hideOptionsLiveData);
            boolean hideOptionsValue = ViewDataBinding.safeUnbox(hideOptionsLiveData != null ? hideOptionsLiveData.getValue() : hideOptionsBoxed);
            if ((dirtyFlags & 0x12004000L) != 0) {
                dirtyFlags_1 |= hideOptionsValue ? 262144L : 131072L;
            }
            notHideOptions = !hideOptionsValue;
        }
        boolean showFaq;
        // showFaq is hasFaqs && !hideOptions. When true it sets dirtyFlags_1 0x10000, which allows
        // the hide-FAQ read.
        if ((dirtyFlags & 0x12004600L) != 0) {
            showFaq = hasFaqs && notHideOptions;
            if ((dirtyFlags & 0x12004600L) != 0) {
                dirtyFlags_1 |= showFaq ? 65536L : 32768L;
            }
        } else {
            showFaq = false;
        }
        // from here on: refund status or details visible
        if ((dirtyFlags & 0x1014c118L) != 0) {
            if (refundStatusValue) {
                detailsVisibleValue = true;
            }
            if ((dirtyFlags & 0x1014c118L) != 0) {
                dirtyFlags |= detailsVisibleValue ? 1073741824L : 536870912L;
            }
        } else {
            detailsVisibleValue = false;
        }
        // hasShowReasons becomes refundStatus && showReasons != null. When true it sets 2^44 so
        // the text comparison runs.
        if ((dirtyFlags & 0x1004d080L) != 0) {
            if (!refundStatusValue) {
                hasShowReasons = false;
            }
            if ((dirtyFlags & 0x1004d080L) != 0) {
                dirtyFlags |= hasShowReasons ? 17592186044416L : 8796093022208L;
            }
        } else {
            hasShowReasons = false;
        }
        // from here on: neither refund status nor hidden options
        if ((dirtyFlags & 0x12844000L) != 0) {
            if (!notRefundStatus) {
                notHideOptions = false;
            }
            if ((dirtyFlags & 0x12844000L) != 0) {
                dirtyFlags |= notHideOptions ? 288230376151711744L : 144115188075855872L;
            }
        } else {
            notHideOptions = false;
        }
        boolean showReasonsEnabled;
        // Only the exact string "1" enables this; null, "01" or " 1" all give false.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (viewModel != null) {
                cancelTicketResponseLiveData = viewModel.getCancelTicketResponse();
            }
            updateLiveDataRegistration(7, cancelTicketResponseLiveData);
            if (cancelTicketResponseLiveData != null) {
                cancelTicketResponseValue = cancelTicketResponseLiveData.getValue();
            }
            if (cancelTicketResponseValue != null) {
                showReasons = cancelTicketResponseValue.getShowReasons();
            }
            if (showReasons != null) {
                showReasonsEnabled = showReasons.equals("1");
            } else {
                showReasonsEnabled = false;
            }
        } else {
            showReasonsEnabled = false;
        }
        // Updating is read again only when refundStatus || detailsVisible came out false (bit
        // 2^29).
        if ((dirtyFlags & 0x20000000L) != 0) {
            LiveData<java.lang.Boolean> updatingSource = viewModel != null ? viewModel.getUpdating() : updatingLiveData;
            updateLiveDataRegistration(8, updatingSource);
            updatingValue = ViewDataBinding.safeUnbox(updatingSource != null ? updatingSource.getValue() : updatingBoxed);
            if ((dirtyFlags & 0x10004100L) != 0) {
                dirtyFlags |= updatingValue ? 1099511627776L : 549755813888L;
            }
        }
        // Hide FAQ is read only when showFaq is true. A null value counts as false, so the FAQ bar
        // stays visible.
        boolean notHideFaq;
        if ((dirtyFlags_1 & 0x10000L) != 0) {
            LiveData<java.lang.Boolean> hideFaqLiveData;
            if (viewModel != null) {
                hideFaqLiveData = viewModel.getHideFaq();
            } else {
                hideFaqLiveData = null;
            }
            updateLiveDataRegistration(10, hideFaqLiveData);
            notHideFaq = !ViewDataBinding.safeUnbox(hideFaqLiveData != null ? hideFaqLiveData.getValue() : null);
        } else {
            notHideFaq = false;
        }
        boolean showPayButtonValue;
        // showPayButton is read only when the earlier chain set 2^58. Otherwise it stays false and
        // the pay button is hidden.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
            LiveData<java.lang.Boolean> showPayButtonLiveData;
            if (viewModel != null) {
                showPayButtonLiveData = viewModel.getShowPayButton();
            } else {
                showPayButtonLiveData = null;
            }
            updateLiveDataRegistration(23, showPayButtonLiveData);
            showPayButtonValue = ViewDataBinding.safeUnbox(showPayButtonLiveData != null ? showPayButtonLiveData.getValue() : null);
        } else {
            showPayButtonValue = false;
        }
        // from here on: refund status, details visible or updating
        if ((dirtyFlags & 0x1014c118L) != 0) {
            if (detailsVisibleValue) {
                updatingValue = true;
            }
            if ((dirtyFlags & 0x1014c118L) != 0) {
                dirtyFlags |= updatingValue ? 4503599627370496L : 2251799813685248L;
            }
        } else {
            updatingValue = false;
        }
        // showReasonsEnabled becomes refundStatus && showReasons != null && showReasons equals
        // "1". When true it sets dirtyFlags_1 bit 4 so slot info is read.
        if ((dirtyFlags & 0x1004d080L) != 0) {
            if (!hasShowReasons) {
                showReasonsEnabled = false;
            }
            if ((dirtyFlags & 0x1004d080L) != 0) {
                dirtyFlags_1 |= showReasonsEnabled ? 4L : 2L;
            }
        } else {
            showReasonsEnabled = false;
        }
        // payButtonLayout is visible only when refund status is false, hide options is false and
        // showPayButton is true. For example, if all three hold but showPayButton is null, the
        // result is GONE.
        int payButtonVisibility;
        if ((dirtyFlags & 0x12844000L) != 0) {
            if (!notHideOptions) {
                showPayButtonValue = false;
            }
            if ((dirtyFlags & 0x12844000L) != 0) {
                dirtyFlags |= showPayButtonValue ? 1152921504606846976L : 576460752303423488L;
            }
            if (!showPayButtonValue) {
                payButtonVisibility = View.GONE;
            } else {
                payButtonVisibility = View.VISIBLE;
            }
        } else {
            payButtonVisibility = 0;
        }
        // bottomBar is visible only when the FAQ list is non-empty and both hide options and hide
        // FAQ are false.
        int faqVisibility;
        if ((dirtyFlags & 0x12004600L) != 0) {
            if (!showFaq) {
                notHideFaq = false;
            }
            if ((dirtyFlags & 0x12004600L) != 0) {
                dirtyFlags |= notHideFaq ? 70368744177664L : 35184372088832L;
            }
            if (!notHideFaq) {
                faqVisibility = View.GONE;
            } else {
                faqVisibility = View.VISIBLE;
            }
        } else {
            faqVisibility = 0;
        }
        // Confirmation is read again when the refund, details and updating chain came out false
        // (2^51), falling back to the boxed value from the first block.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            if (viewModel != null) {
                showConfirmationLiveData = viewModel.getShowConfirmation();
            }
            updateLiveDataRegistration(3, showConfirmationLiveData);
            showConfirmationValue = ViewDataBinding.safeUnbox(showConfirmationLiveData != null ? showConfirmationLiveData.getValue() : showConfirmationBoxed);
            if ((dirtyFlags & 0x1004c008L) != 0) {
                dirtyFlags_1 |= showConfirmationValue ? 256L : 128L;
            }
        }
        // noSlotInfo is true when the slot-info LiveData or its value is null. It is read only
        // after showReasonsEnabled was true.
        boolean noSlotInfo;
        if ((dirtyFlags_1 & 4L) != 0) {
            LiveData<ABTTDSlotInfoResponse> slotInfoLiveData;
            if (viewModel != null) {
                slotInfoLiveData = viewModel.getSlotInfo();
            } else {
                slotInfoLiveData = null;
            }
            updateLiveDataRegistration(12, slotInfoLiveData);
            noSlotInfo = (slotInfoLiveData != null ? slotInfoLiveData.getValue() : null) == null;
        } else {
            noSlotInfo = false;
        }
        // anyCancelState is refundStatus || detailsVisible || updating || showConfirmation. False
        // sets dirtyFlags_1 0x20 so past rating is read.
        boolean anyCancelState;
        if ((dirtyFlags & 0x1014c118L) != 0) {
            anyCancelState = updatingValue || showConfirmationValue;
            if ((dirtyFlags & 0x1014c118L) != 0) {
                dirtyFlags_1 |= anyCancelState ? 64L : 32L;
            }
        } else {
            anyCancelState = false;
        }
        // noSlotInfo becomes showReasonsEnabled && slot info missing. When true it sets 2^54,
        // which makes notPastRating available.
        if ((dirtyFlags & 0x1004d080L) != 0) {
            if (!showReasonsEnabled) {
                noSlotInfo = false;
            }
            if ((dirtyFlags & 0x1004d080L) != 0) {
                dirtyFlags |= noSlotInfo ? 18014398509481984L : 9007199254740992L;
            }
        } else {
            noSlotInfo = false;
        }
        boolean pastRatingValue;
        boolean notPastRating;
        // Past rating is read when any of three outcomes needs it: slot info missing in the
        // reasons chain (2^54), anyCancelState false (0x20), or confirmation false (0x80).
        // notPastRating is computed only in the first case.
        if ((dirtyFlags & 0x40000000000000L) == 0 && (dirtyFlags_1 & 0xa0L) == 0) {
            pastRatingValue = false;
            notPastRating = false;
        } else {
            LiveData<java.lang.Boolean> pastRatingLiveData;
            if (viewModel != null) {
                pastRatingLiveData = viewModel.getPastRating();
            } else {
                pastRatingLiveData = null;
            }
            updateLiveDataRegistration(15, pastRatingLiveData);
            pastRatingValue = ViewDataBinding.safeUnbox(pastRatingLiveData != null ? pastRatingLiveData.getValue() : null);
            if ((dirtyFlags & 0x40000000000000L) != 0) {
                notPastRating = !pastRatingValue;
            } else {
                notPastRating = false;
            }
        }
        // notPastRating becomes noSlotInfo && !pastRating. When true it sets dirtyFlags_1 bit 1 so
        // the reasons list is fetched.
        if ((dirtyFlags & 0x1004d080L) != 0) {
            if (!noSlotInfo) {
                notPastRating = false;
            }
            if ((dirtyFlags & 0x1004d080L) != 0) {
                if (notPastRating) {
                    dirtyFlags_1 |= 1L;
                } else {
                    dirtyFlags |= 0x8000000000000000L;
                }
            }
        } else {
            notPastRating = false;
        }
        // hideCancelReason is anyCancelState || pastRating. False sets 2^33 so hide reasons is
        // read.
        boolean hideCancelReason;
        if ((dirtyFlags & 0x1014c118L) != 0) {
            hideCancelReason = anyCancelState || pastRatingValue;
            if ((dirtyFlags & 0x1014c118L) != 0) {
                dirtyFlags |= hideCancelReason ? 17179869184L : 8589934592L;
            }
        } else {
            hideCancelReason = false;
        }
        // from here on: past rating or confirmation shown
        int confirmationVisibility;
        // pastRatingValue now means showConfirmation || pastRating. False sets 2^37, which the
        // slot-29 visibility uses. For example, confirmation false and past rating true makes
        // bottomLayout VISIBLE and hides slot 29.
        if ((dirtyFlags & 0x1004c008L) != 0) {
            if (showConfirmationValue) {
                pastRatingValue = true;
            }
            if ((dirtyFlags & 0x1004c008L) != 0) {
                if (pastRatingValue) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x1000c008L) != 0) {
                dirtyFlags |= pastRatingValue ? 72057594037927936L : 36028797018963968L;
            }
            if ((dirtyFlags & 0x1000c008L) != 0 && !pastRatingValue) {
                confirmationVisibility = View.GONE;
            } else {
                confirmationVisibility = View.VISIBLE;
            }
        } else {
            pastRatingValue = false;
            confirmationVisibility = 0;
        }
        boolean hideReasonsValue;
        // Hide reasons is read only when hideCancelReason is false. A null value counts as false.
        if ((dirtyFlags & 0x200000000L) != 0) {
            LiveData<java.lang.Boolean> hideReasonsLiveData;
            if (viewModel != null) {
                hideReasonsLiveData = viewModel.getHideReasons();
            } else {
                hideReasonsLiveData = null;
            }
            updateLiveDataRegistration(4, hideReasonsLiveData);
            hideReasonsValue = ViewDataBinding.safeUnbox(hideReasonsLiveData != null ? hideReasonsLiveData.getValue() : null);
        } else {
            hideReasonsValue = false;
        }
        ArrayList<java.lang.String> reasonsForCancellation;
        boolean hasReasons;
        // The reasons list is fetched only when notPastRating is true (dirtyFlags_1 bit 1). A null
        // response leaves it null.
        if ((dirtyFlags_1 & 1L) != 0) {
            if (viewModel != null) {
                cancelTicketResponseLiveData = viewModel.getCancelTicketResponse();
            }
            updateLiveDataRegistration(7, cancelTicketResponseLiveData);
            if (cancelTicketResponseLiveData != null) {
                cancelTicketResponseValue = cancelTicketResponseLiveData.getValue();
            }
            if (cancelTicketResponseValue != null) {
                reasonsForCancellation = cancelTicketResponseValue.getReasonsForCancellation();
            } else {
                reasonsForCancellation = null;
            }
            hasReasons = reasonsForCancellation != null;
        } else {
            reasonsForCancellation = null;
            hasReasons = false;
        }
        // Reads refundStatus only when the pastRating branch recorded false (bit 0x2000000000).
        // Otherwise it stays visible.
        int refundPendingVisibility = (dirtyFlags & 0x2000000000L) != 0 && !refundStatusValue ? View.GONE : View.VISIBLE;
        // cancelReasonLayout is visible only when refund status, details visible, updating,
        // confirmation, past rating and hide reasons are all false. Any one of them true, such as
        // updating alone, hides it.
        int cancelReasonVisibility;
        if ((dirtyFlags & 0x1014c118L) != 0) {
            if (hideCancelReason) {
                hideReasonsValue = true;
            }
            if ((dirtyFlags & 0x1014c118L) != 0) {
                dirtyFlags_1 |= hideReasonsValue ? 4096L : 2048L;
            }
            if (hideReasonsValue) {
                cancelReasonVisibility = View.GONE;
            } else {
                cancelReasonVisibility = View.VISIBLE;
            }
        } else {
            cancelReasonVisibility = 0;
        }
        // The literal 8 is View.GONE. Slot 29 is hidden when confirmation or past rating holds,
        // and otherwise follows refund status; for example, both false with refund true gives
        // VISIBLE.
        int confirmationHiddenVisibility = (dirtyFlags & 0x1004c008L) != 0 ? pastRatingValue ? 8 : refundPendingVisibility : 0;
        // hasReasons becomes notPastRating && the list is non-null. When true it sets dirtyFlags_1
        // 0x10 so the list's size is read.
        if ((dirtyFlags & 0x1004d080L) != 0) {
            if (!notPastRating) {
                hasReasons = false;
            }
            if ((dirtyFlags & 0x1004d080L) != 0) {
                dirtyFlags_1 |= hasReasons ? 16L : 8L;
            }
        } else {
            hasReasons = false;
        }
        boolean hasReasonItems;
        // hasReasonItems is true only when the list has at least one entry. An empty or null list
        // gives false.
        if ((dirtyFlags_1 & 0x10L) != 0) {
            LiveData<CancelTicketResponse> responseSource = viewModel != null ? viewModel.getCancelTicketResponse() : cancelTicketResponseLiveData;
            updateLiveDataRegistration(7, responseSource);
            if (responseSource != null) {
                cancelTicketResponseValue = responseSource.getValue();
            }
            if (cancelTicketResponseValue != null) {
                reasonsForCancellation = cancelTicketResponseValue.getReasonsForCancellation();
            }
            hasReasonItems = (reasonsForCancellation != null ? reasonsForCancellation.size() : 0) > 0;
        } else {
            hasReasonItems = false;
        }
        int reasonsVisibility;
        // refundLayout is visible only when refund status is true, showReasons is exactly "1",
        // slot info is missing, past rating is false and the reasons list is non-empty. For
        // example, a list of 2 gives VISIBLE, and the same state with an empty list gives GONE.
        if ((dirtyFlags & 0x1004d080L) != 0) {
            if (!hasReasons) {
                hasReasonItems = false;
            }
            if ((dirtyFlags & 0x1004d080L) != 0) {
                dirtyFlags |= hasReasonItems ? 4611686018427387904L : 2305843009213693952L;
            }
            if (!hasReasonItems) {
                reasonsVisibility = View.GONE;
            } else {
                reasonsVisibility = View.VISIBLE;
            }
        } else {
            reasonsVisibility = 0;
        }
        // Apply phase: each view is updated only when one of its input bits was dirty. For
        // example, a change to hide FAQ alone (0x400) updates only bottomBar.
        if ((dirtyFlags & 0x12844000L) != 0) {
            this.payButtonLayout.setVisibility(payButtonVisibility);
        }
        // These run only on a full rebind (bit 28). The callbacks and inverse listeners are final
        // fields, so attaching them once lasts for the binding's life. The policy include's flag
        // is also set only here.
        if ((dirtyFlags & 0x10000000L) != 0) {
            this.cancelHomeLayout.setOnClickListener(mCallback311);
            this.backLayout.setOnClickListener(mCallback308);
            this.helpLayout.setOnClickListener(mCallback310);
            this.cancellationPolicyLayout.setFlag(java.lang.Boolean.TRUE);
            this.refundContainer.setOnClickListener(mCallback306);
            this.resendContainer.setOnClickListener(mCallback303);
            // Attaches only the inverse listener, with the before, on and after hooks all null.
            // Every text change in the field then calls the remarks onChange above.
            TextViewBindingAdapter.setTextWatcher(this.bookingDetailsEditText, null, null, null, bookingDetailsEditTextandroidTextAttrChanged);
            this.actionImageView.setOnClickListener(mCallback305);
            this.bookAgainButtonView.setOnClickListener(mCallback307);
            TextViewBindingAdapter.setTextWatcher(this.cancelReasonEditText, null, null, null, cancelReasonEditTextandroidTextAttrChanged);
            this.resendButtonView.setOnClickListener(mCallback301);
            this.rateNowButton.setOnClickListener(mCallback313);
            this.faqLayout.setOnClickListener(mCallback312);
            this.proceedButtonView.setOnClickListener(mCallback315);
            this.cancelBookingButton.setOnClickListener(mCallback302);
            this.cancelUpiButton.setOnClickListener(mCallback314);
            this.yesButtonView.setOnClickListener(mCallback309);
            this.faqButtonView.setOnClickListener(mCallback304);
        }
        if ((dirtyFlags & 0x12004000L) != 0) {
            this.bookingStatusLayout.setVisibility(hideOptionsVisibility);
        }
        if ((dirtyFlags & 0x1004d080L) != 0) {
            this.refundLayout.setVisibility(reasonsVisibility);
        }
        if ((dirtyFlags & 0x1000c008L) != 0) {
            this.bottomLayout.setVisibility(confirmationVisibility);
        }
        // All thirteen includes get the same handler. The failure and pre-cancellation layouts
        // take it through setSession and setUtils.
        if ((dirtyFlags & 0x14000000L) != 0) {
            this.cancellationPolicyLayout.setClickHandler(clickHandler);
            this.cancelledFareBreakupLayout.setClickHandler(clickHandler);
            this.failureFareBreakupLayout.setSession(clickHandler);
            this.busPartnerHelplineLayout.setClickHandler(clickHandler);
            this.mIncludeBusTracking.setClickHandler(clickHandler);
            this.passengerDetailsLayout.setClickHandler(clickHandler);
            this.preCancellationFareBreakupLayout.setUtils(clickHandler);
            this.refundOptionsLayout.setClickHandler(clickHandler);
            this.resendTicketLayout.setClickHandler(clickHandler);
            this.ticketDetailsInfoLayout.setClickHandler(clickHandler);
            this.appbarLayout.setClickHandler(clickHandler);
            this.ttdTicketDetailsLayout.setClickHandler(clickHandler);
            this.upcomingFareBreakupsLayout.setClickHandler(clickHandler);
        }
        // All thirteen includes get the view model. The pre-cancellation layout takes it through
        // setTicketModel.
        if ((dirtyFlags & 0x10004000L) != 0) {
            this.cancellationPolicyLayout.setViewModel(viewModel);
            this.cancelledFareBreakupLayout.setViewModel(viewModel);
            this.failureFareBreakupLayout.setViewModel(viewModel);
            this.busPartnerHelplineLayout.setViewModel(viewModel);
            this.mIncludeBusTracking.setViewModel(viewModel);
            this.passengerDetailsLayout.setViewModel(viewModel);
            this.preCancellationFareBreakupLayout.setTicketModel(viewModel);
            this.refundOptionsLayout.setViewModel(viewModel);
            this.resendTicketLayout.setViewModel(viewModel);
            this.ticketDetailsInfoLayout.setViewModel(viewModel);
            this.appbarLayout.setViewModel(viewModel);
            this.ttdTicketDetailsLayout.setViewModel(viewModel);
            this.upcomingFareBreakupsLayout.setViewModel(viewModel);
        }
        // If the text differs, setting it fires the watcher, which writes the same value back to
        // remarks. The pass that follows finds the text equal, so the exchange ends there.
        if ((dirtyFlags & 0x10004800L) != 0) {
            TextViewBindingAdapter.setText(this.bookingDetailsEditText, remarksValue);
        }
        if ((dirtyFlags & 0x12004600L) != 0) {
            this.bottomBar.setVisibility(faqVisibility);
        }
        if ((dirtyFlags & 0x10104000L) != 0) {
            this.infoTextView.setVisibility(detailsVisibility);
            this.detailsCardView.setVisibility(detailsVisibility);
        }
        // The field shows the cancel response's tentative text, and a null value shows an empty
        // field.
        if ((dirtyFlags & 0x10004080L) != 0) {
            TextViewBindingAdapter.setText(this.cancelReasonEditText, tentativeTxt);
        }
        if ((dirtyFlags & 0x1014c118L) != 0) {
            this.cancelReasonLayout.setVisibility(cancelReasonVisibility);
        }
        if ((dirtyFlags & 0x1004c008L) != 0) {
            this.mboundView29.setVisibility(confirmationHiddenVisibility);
        }
        // Only these two includes take the trip details.
        if ((dirtyFlags & 0x18000000L) != 0) {
            this.passengerDetailsLayout.setTripDetails(tripDetails);
            this.refundOptionsLayout.setTripDetails(tripDetails);
        }
        if ((dirtyFlags & 0x10004100L) != 0) {
            this.backButtonView.setVisibility(updatingVisibility);
        }
        if ((dirtyFlags & 0x10044000L) != 0) {
            this.refundStatusLayout.setVisibility(refundStatusVisibility);
        }
        // The includes run their pending bindings after this pass has given them new variables, so
        // they show those values in the same frame.
        executeBindingsOn(appbarLayout);
        executeBindingsOn(ticketDetailsInfoLayout);
        executeBindingsOn(passengerDetailsLayout);
        executeBindingsOn(refundOptionsLayout);
        executeBindingsOn(ttdTicketDetailsLayout);
        executeBindingsOn(failureFareBreakupLayout);
        executeBindingsOn(upcomingFareBreakupsLayout);
        executeBindingsOn(preCancellationFareBreakupLayout);
        executeBindingsOn(cancelledFareBreakupLayout);
        executeBindingsOn(busPartnerHelplineLayout);
        executeBindingsOn(mIncludeBusTracking);
        executeBindingsOn(resendTicketLayout);
        executeBindingsOn(cancellationPolicyLayout);
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // ClickHandler != null
        boolean ClickHandlerJavaLangObjectNull = false;
        // ClickHandler
        ClickHandler ClickHandler = mClickHandler;



        // Every source id does the same thing: it hands the tapped view to the current click
        // handler, or does nothing if none is set. The handler must tell taps apart by the view it
        // receives, and an id outside 1 to 15 does nothing.
        switch(sourceId) {
            // Source 8, from backLayout.
            case 8: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 6, from refundContainer.
            case 6: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 7, from bookAgainButtonView.
            case 7: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 4, from faqButtonView.
            case 4: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5, from actionImageView.
            case 5: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 14, from cancelUpiButton.
            case 14: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 1, from resendButtonView.
            case 1: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 13, from rateNowButton.
            case 13: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 3, from resendContainer.
            case 3: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 15, from proceedButtonView.
            case 15: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 2, from cancelBookingButton.
            case 2: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 11, from cancelHomeLayout.
            case 11: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 12, from faqLayout.
            case 12: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 9, from yesButtonView.
            case 9: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
            // Source 10, from helpLayout.
            case 10: {
                ClickHandlerJavaLangObjectNull = (ClickHandler) != (null);
                if (ClickHandlerJavaLangObjectNull) {
                    ClickHandler.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
