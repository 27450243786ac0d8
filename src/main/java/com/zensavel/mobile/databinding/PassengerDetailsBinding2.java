/*
 * Connects the drawer-based passenger details screen layout to the fields declared by
 * DrawerScreenBinding. The public constructor asks mapBindings to collect 173 views into an array,
 * using the static id table for slots 3 to 172. The private constructor then passes each slot,
 * cast to its widget type, to the superclass in that class's parameter order, binds an included
 * passenger list from slot 2 by hand, and tags the root. The dirty-flag methods share one lock,
 * and because executeBindings only clears the flags and setViewModel only stores the model, the
 * binding step never writes to a view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class PassengerDetailsBinding2 extends DrawerScreenBinding {

    /**
     * Left null, so mapBindings is given no included-layout descriptions; the single included
     * layout in slot 2 is bound separately in the private constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to the index of its slot in the bindings array. Indices run without
        // gaps from 3 to 172, so the array needs 173 entries; slots 0 to 2 are absent here and
        // reach the array by other means. The constructor reads these numbers directly, so
        // renumbering an entry without changing the matching bindings[n] argument below hands a
        // different view, or a ClassCastException, to the superclass.
        sViewsWithIds = new SparseIntArray();
        // Example: mainLayout lands in slot 3, which the constructor reads as bindings[3] and
        // casts to RelativeLayout.
        sViewsWithIds.put(R.id.mainLayout, 3);
        // Slot 4 is cast to the AppCompat Toolbar, so the view with this id must be that class or
        // a subclass.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.titleLayout1, 5);
        sViewsWithIds.put(R.id.backImageView, 6);
        sViewsWithIds.put(R.id.titleParent, 7);
        sViewsWithIds.put(R.id.titleLayout, 8);
        // onwardSourceHeaderText sits in slot 9 although the other onward-route texts occupy 26 to
        // 38; the constructor reads it from bindings[9].
        sViewsWithIds.put(R.id.onwardSourceHeaderText, 9);
        sViewsWithIds.put(R.id.serviceProviderDateTextView, 10);
        sViewsWithIds.put(R.id.passengerDetailsTextview, 11);
        sViewsWithIds.put(R.id.offerMsgLayout, 12);
        sViewsWithIds.put(R.id.savedMsgTextView, 13);
        sViewsWithIds.put(R.id.passengerInfoButton, 14);
        sViewsWithIds.put(R.id.edgeOfferMsgLayout, 15);
        sViewsWithIds.put(R.id.edgeMsgTextVIew, 16);
        sViewsWithIds.put(R.id.searchButton, 17);
        sViewsWithIds.put(R.id.totalPriceTextView, 18);
        sViewsWithIds.put(R.id.strikedPriceTextView, 19);
        // filterView (slot 20) is passed on as a plain View, so any widget type is accepted for
        // this id.
        sViewsWithIds.put(R.id.filterView, 20);
        sViewsWithIds.put(R.id.totalSeatsTextView, 21);
        sViewsWithIds.put(R.id.selectedSeatsTextView, 22);
        sViewsWithIds.put(R.id.proceedButton, 23);
        // scrollEmptyView (24), and further down passengerDetailsPaddingDummyView (67) and
        // viewBtwRoute (39), are likewise passed on as plain View.
        sViewsWithIds.put(R.id.scrollEmptyView, 24);
        sViewsWithIds.put(R.id.onwardLayout, 25);
        sViewsWithIds.put(R.id.onwardTitleTextView, 26);
        sViewsWithIds.put(R.id.onwardSourceText, 27);
        sViewsWithIds.put(R.id.onwardSourceReturnText, 28);
        sViewsWithIds.put(R.id.sourceTitleTextView, 29);
        sViewsWithIds.put(R.id.sourceTitleTextViewForReturn, 30);
        sViewsWithIds.put(R.id.sourceTimeTextView, 31);
        sViewsWithIds.put(R.id.arrow1ImageView, 32);
        sViewsWithIds.put(R.id.dot1Imageview, 33);
        sViewsWithIds.put(R.id.onwardDestinationText, 34);
        sViewsWithIds.put(R.id.onwardDestinationReturnText, 35);
        sViewsWithIds.put(R.id.destinationTitleTextView, 36);
        sViewsWithIds.put(R.id.destinationTitleTextViewForReturn, 37);
        sViewsWithIds.put(R.id.destinationTimeTextView, 38);
        sViewsWithIds.put(R.id.viewBtwRoute, 39);
        // returnLayout in slot 40 is cast to LinearLayout; the return-route views follow in slots
        // 41 to 49.
        sViewsWithIds.put(R.id.returnLayout, 40);
        sViewsWithIds.put(R.id.returnTitleTextView, 41);
        sViewsWithIds.put(R.id.retrunSourceText, 42);
        sViewsWithIds.put(R.id.retrunSourceTitleTextView, 43);
        sViewsWithIds.put(R.id.returnSourceTimeTextView, 44);
        sViewsWithIds.put(R.id.arrow2ImageView, 45);
        sViewsWithIds.put(R.id.doImageview, 46);
        sViewsWithIds.put(R.id.returnDestinationText, 47);
        sViewsWithIds.put(R.id.returnDestinationTitleTextView, 48);
        sViewsWithIds.put(R.id.returnDestinationTimeTextView, 49);
        sViewsWithIds.put(R.id.mailImageView, 50);
        // til1 at 51 and til2 at 54 are both cast to TextInputLayout, while the edit texts in
        // slots 52 and 55 are cast to ABCustomEditText.
        sViewsWithIds.put(R.id.til1, 51);
        sViewsWithIds.put(R.id.emailEditText, 52);
        sViewsWithIds.put(R.id.phoneImageView, 53);
        sViewsWithIds.put(R.id.til2, 54);
        sViewsWithIds.put(R.id.mobileEditText, 55);
        sViewsWithIds.put(R.id.whatsAppTextView, 56);
        sViewsWithIds.put(R.id.whatsappImageView, 57);
        // Slot 58 is cast to ConstraintLayout and slot 59 to CardView; the two ids must keep those
        // widget types.
        sViewsWithIds.put(R.id.passenger_details_card_relative_layout, 58);
        sViewsWithIds.put(R.id.passenger_details_card_layout, 59);
        sViewsWithIds.put(R.id.passengerTextView, 60);
        sViewsWithIds.put(R.id.passengerLayoutRecyclerView, 61);
        sViewsWithIds.put(R.id.selectFromListLayout, 62);
        sViewsWithIds.put(R.id.selectFromTextView, 63);
        sViewsWithIds.put(R.id.selectFromArrowImageView, 64);
        // commonErrorLayout (65) is cast to LinearLayout and commonErrorTextView (66) to the
        // platform TextView, not the custom text view most other labels use.
        sViewsWithIds.put(R.id.commonErrorLayout, 65);
        sViewsWithIds.put(R.id.commonErrorTextView, 66);
        sViewsWithIds.put(R.id.passengerDetailsPaddingDummyView, 67);
        sViewsWithIds.put(R.id.addIdProofForTTDLayout, 68);
        sViewsWithIds.put(R.id.ttd_layout_text_view, 69);
        sViewsWithIds.put(R.id.ttd_layout_image_view, 70);
        sViewsWithIds.put(R.id.enter_id_proof_error_text_view, 71);
        sViewsWithIds.put(R.id.offersCardView, 72);
        sViewsWithIds.put(R.id.topOfferEditTextLayout, 73);
        sViewsWithIds.put(R.id.offersStatusIcon, 74);
        sViewsWithIds.put(R.id.offersHeaderLayout, 75);
        sViewsWithIds.put(R.id.offerSubHeadingText, 76);
        sViewsWithIds.put(R.id.offerCodeTextInputLayout, 77);
        // couponCodeEditText in slot 78 is read as a plain EditText, not the custom edit text used
        // in slots 52 and 55.
        sViewsWithIds.put(R.id.couponCodeEditText, 78);
        sViewsWithIds.put(R.id.expandIcon, 79);
        sViewsWithIds.put(R.id.applyCouponCodeTextView, 80);
        sViewsWithIds.put(R.id.spaceOfferLayout, 81);
        sViewsWithIds.put(R.id.moreOffersDataLayout, 82);
        sViewsWithIds.put(R.id.couponAppliedStatusLayout, 83);
        sViewsWithIds.put(R.id.couponCodeStatusTextFail, 84);
        sViewsWithIds.put(R.id.bottomOfferLayout, 85);
        sViewsWithIds.put(R.id.offerListRecyclerView, 86);
        sViewsWithIds.put(R.id.moreOffersLayout, 87);
        sViewsWithIds.put(R.id.moreOffersLinearLayout, 88);
        // selectedOffersCardView in slot 89 is cast to CardView, as are other card ids such as
        // offersCardView (72) and billingAddressParent (93).
        sViewsWithIds.put(R.id.selectedOffersCardView, 89);
        sViewsWithIds.put(R.id.aapliedCouponTextView, 90);
        sViewsWithIds.put(R.id.couponCodeStatusText, 91);
        sViewsWithIds.put(R.id.clearCouponCodeImageView, 92);
        sViewsWithIds.put(R.id.billingAddressParent, 93);
        sViewsWithIds.put(R.id.billingAddressLayout, 94);
        sViewsWithIds.put(R.id.billingAddressImage, 95);
        sViewsWithIds.put(R.id.billingAddressTextView, 96);
        sViewsWithIds.put(R.id.existingAddress, 97);
        sViewsWithIds.put(R.id.updateBillingAddressTextView, 98);
        sViewsWithIds.put(R.id.gstLayout, 99);
        sViewsWithIds.put(R.id.gstDetailsViewLayout, 100);
        sViewsWithIds.put(R.id.deleteGstDetailsImageView, 101);
        sViewsWithIds.put(R.id.editGstDetailsImageView, 102);
        sViewsWithIds.put(R.id.registrationNumberDetailTextView, 103);
        sViewsWithIds.put(R.id.companyNameDetailTextView, 104);
        sViewsWithIds.put(R.id.addressDetailTextView, 105);
        // primeUserLayout (106) and primeLayout (123) are both cast to CardView, while
        // primeRecomendedLayout (124) is a LinearLayout; the casts, not the names, decide the
        // types.
        sViewsWithIds.put(R.id.primeUserLayout, 106);
        sViewsWithIds.put(R.id.primeUserNameTextView, 107);
        sViewsWithIds.put(R.id.primeUserSubTextView, 108);
        sViewsWithIds.put(R.id.freeCancelationPrimeLayout, 109);
        sViewsWithIds.put(R.id.freeCancelationPrimeUserText, 110);
        sViewsWithIds.put(R.id.freeCancelationPrimeUserSubText, 111);
        sViewsWithIds.put(R.id.freeCancellationRemainingLayout, 112);
        sViewsWithIds.put(R.id.freeCancellationsCountText, 113);
        sViewsWithIds.put(R.id.exaustedFreeCancellationLayout, 114);
        sViewsWithIds.put(R.id.exuastCardView, 115);
        sViewsWithIds.put(R.id.freeCancellationsExaustHeadTextView, 116);
        sViewsWithIds.put(R.id.freeCancellationsExaustSubTextView, 117);
        sViewsWithIds.put(R.id.extraFreeCancellationsImageView, 118);
        sViewsWithIds.put(R.id.primeUserInsuranceLayout, 119);
        sViewsWithIds.put(R.id.insurancePrimeUserText, 120);
        sViewsWithIds.put(R.id.insurancePrimeUserSibText, 121);
        sViewsWithIds.put(R.id.insuranceCountText, 122);
        sViewsWithIds.put(R.id.primeLayout, 123);
        sViewsWithIds.put(R.id.primeRecomendedLayout, 124);
        sViewsWithIds.put(R.id.primeImageView, 125);
        sViewsWithIds.put(R.id.primeFareLayout, 126);
        sViewsWithIds.put(R.id.primeTextView, 127);
        sViewsWithIds.put(R.id.primeSubTextView, 128);
        sViewsWithIds.put(R.id.primeSwitchImageView, 129);
        sViewsWithIds.put(R.id.freeCancellationLayout, 130);
        sViewsWithIds.put(R.id.freeCancellationIncludeLayout, 131);
        sViewsWithIds.put(R.id.freeCancellationImageView, 132);
        sViewsWithIds.put(R.id.freeCancellationFareLayout, 133);
        sViewsWithIds.put(R.id.freeCancellationTextView, 134);
        sViewsWithIds.put(R.id.assuredInfoIconfc, 135);
        sViewsWithIds.put(R.id.freeCancellationSubTextView, 136);
        sViewsWithIds.put(R.id.freeCancellationSwitchImageView, 137);
        // assuredOverallLayout (138) is cast to CardView and assured_text_parent (139) to
        // LinearLayout.
        sViewsWithIds.put(R.id.assuredOverallLayout, 138);
        sViewsWithIds.put(R.id.assured_text_parent, 139);
        sViewsWithIds.put(R.id.getAssuredBenefitsInTextView, 140);
        sViewsWithIds.put(R.id.assuredAmountTextView, 141);
        sViewsWithIds.put(R.id.assuredInfoIcon, 142);
        sViewsWithIds.put(R.id.firstSubtitle, 143);
        sViewsWithIds.put(R.id.thirdSubtitle, 144);
        sViewsWithIds.put(R.id.secondSubtitle, 145);
        sViewsWithIds.put(R.id.fourthSubtitle, 146);
        sViewsWithIds.put(R.id.assuredSwitchImageView, 147);
        sViewsWithIds.put(R.id.insuranceOverallLayout, 148);
        sViewsWithIds.put(R.id.insuranceIncludeLayout, 149);
        sViewsWithIds.put(R.id.insuranceLayout, 150);
        sViewsWithIds.put(R.id.insuranceTypeTextView, 151);
        sViewsWithIds.put(R.id.insuranceDescTextView, 152);
        sViewsWithIds.put(R.id.overallInsuranceImageView, 153);
        sViewsWithIds.put(R.id.insurnaceMainTitleTextView, 154);
        sViewsWithIds.put(R.id.insuranceCheckImageView, 155);
        // fastFilmzCheckCompleteLayout (156) is a CardView; slots 157 to 160 are read as
        // ImageView, LinearLayout, ImageView and ABCustomTextView in that order.
        sViewsWithIds.put(R.id.fastFilmzCheckCompleteLayout, 156);
        sViewsWithIds.put(R.id.fastFilmzInfoImageView, 157);
        sViewsWithIds.put(R.id.fastFilmzCheckLayout, 158);
        sViewsWithIds.put(R.id.fastFilmzCheckImageView, 159);
        sViewsWithIds.put(R.id.fastFilmzTextView, 160);
        sViewsWithIds.put(R.id.catCardApplyLayout, 161);
        sViewsWithIds.put(R.id.catcardnotificationLayout, 162);
        sViewsWithIds.put(R.id.catCardNotificationTextView, 163);
        sViewsWithIds.put(R.id.catCardLayout, 164);
        sViewsWithIds.put(R.id.catCardImageView, 165);
        // Despite its name, the view in slot 166 is cast to EditText in the constructor, so the
        // layout must use an EditText or a subclass for this id.
        sViewsWithIds.put(R.id.catCardTextView, 166);
        sViewsWithIds.put(R.id.termsConditionsLayout, 167);
        sViewsWithIds.put(R.id.termsConditionsImageView, 168);
        sViewsWithIds.put(R.id.termsConditionsTextView, 169);
        sViewsWithIds.put(R.id.tncs, 170);
        // acceptErrorLayout (171) is a LinearLayout and acceptTermsErrorTextView (172) a platform
        // TextView.
        sViewsWithIds.put(R.id.acceptErrorLayout, 171);
        // The highest index, 172, sets the minimum array size: the public constructor passes 173,
        // one more than this value, and a new entry needs an index below that size plus a matching
        // argument in the superclass call.
        sViewsWithIds.put(R.id.acceptTermsErrorTextView, 172);
    }
    /**
     * Binding for the included passenger list whose root occupies slot 2; stays null when that
     * slot is empty.
     */
    @Nullable
    private final PassengerListBinding includedLayout152;

    /**
     * mapBindings walks the tree under root once and returns an array of 173 slots; a slot whose
     * view is not found stays null, and that null is what the superclass then receives.
     */
    public PassengerDetailsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 173, sIncludes, sViewsWithIds));
    }
    private PassengerDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, is the number of observable local fields, which is why
        // onFieldChange never has anything to handle. The remaining arguments are positional:
        // their order must match the superclass constructor's parameters, and each bindings[n] is
        // cast to the exact widget type that parameter expects, so a view of another type fails
        // with ClassCastException during construction. Slot 0 is read as the DrawerLayout and slot
        // 1 as a LinearLayout; neither id appears in sViewsWithIds.
        super(bindingComponent, root, 0
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[90]
            , (android.widget.LinearLayout) bindings[171]
            , (android.widget.TextView) bindings[172]
            , (android.widget.LinearLayout) bindings[68]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[105]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[80]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[45]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[141]
            , (android.widget.ImageView) bindings[142]
            , (android.widget.ImageView) bindings[135]
            , (androidx.cardview.widget.CardView) bindings[138]
            , (android.widget.ImageView) bindings[147]
            , (android.widget.LinearLayout) bindings[139]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.LinearLayout) bindings[94]
            , (androidx.cardview.widget.CardView) bindings[93]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[96]
            , (android.widget.LinearLayout) bindings[85]
            , (androidx.cardview.widget.CardView) bindings[161]
            , (android.widget.ImageView) bindings[165]
            , (android.widget.LinearLayout) bindings[164]
            , (android.widget.TextView) bindings[163]
            , (android.widget.EditText) bindings[166]
            , (android.widget.LinearLayout) bindings[162]
            , (android.widget.ImageView) bindings[92]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.TextView) bindings[66]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[104]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.EditText) bindings[78]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[91]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[84]
            , (android.widget.ImageView) bindings[101]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[37]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[33]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[102]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[52]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[71]
            , (android.widget.LinearLayout) bindings[114]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[97]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[118]
            , (androidx.cardview.widget.CardView) bindings[115]
            , (androidx.cardview.widget.CardView) bindings[156]
            , (android.widget.ImageView) bindings[159]
            , (android.widget.LinearLayout) bindings[158]
            , (android.widget.ImageView) bindings[157]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[160]
            , (android.view.View) bindings[20]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[143]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[146]
            , (android.widget.LinearLayout) bindings[109]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[111]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[110]
            , (android.widget.LinearLayout) bindings[133]
            , (android.widget.ImageView) bindings[132]
            , (android.widget.LinearLayout) bindings[131]
            , (androidx.cardview.widget.CardView) bindings[130]
            , (android.widget.LinearLayout) bindings[112]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[136]
            , (android.widget.ImageView) bindings[137]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[134]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[113]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[116]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[117]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[140]
            , (androidx.cardview.widget.CardView) bindings[100]
            , (android.widget.LinearLayout) bindings[99]
            , (android.widget.ImageView) bindings[155]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[122]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[152]
            , (android.widget.LinearLayout) bindings[149]
            , (android.widget.LinearLayout) bindings[150]
            , (androidx.cardview.widget.CardView) bindings[148]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[121]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[120]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[151]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[154]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomEditText) bindings[55]
            , (android.widget.LinearLayout) bindings[82]
            , (android.widget.LinearLayout) bindings[87]
            , (android.widget.LinearLayout) bindings[88]
            , (com.google.android.material.textfield.TextInputLayout) bindings[77]
            , (androidx.recyclerview.widget.RecyclerView) bindings[86]
            , (android.widget.LinearLayout) bindings[12]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[76]
            , (androidx.cardview.widget.CardView) bindings[72]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.ImageView) bindings[74]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[35]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[34]
            , (android.widget.LinearLayout) bindings[25]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[28]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[26]
            , (android.widget.ImageView) bindings[153]
            , (androidx.cardview.widget.CardView) bindings[59]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[58]
            , (android.view.View) bindings[67]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[61]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[60]
            , (android.widget.ImageView) bindings[53]
            , (android.widget.LinearLayout) bindings[126]
            , (android.widget.ImageView) bindings[125]
            , (androidx.cardview.widget.CardView) bindings[123]
            , (android.widget.LinearLayout) bindings[124]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[128]
            , (android.widget.ImageView) bindings[129]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[127]
            , (android.widget.LinearLayout) bindings[119]
            , (androidx.cardview.widget.CardView) bindings[106]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[107]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[108]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[23]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[103]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[42]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[49]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[41]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[13]
            , (android.view.View) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[145]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.LinearLayout) bindings[62]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[63]
            , (androidx.cardview.widget.CardView) bindings[89]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[10]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
            , (android.widget.LinearLayout) bindings[81]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
            , (android.widget.ImageView) bindings[168]
            , (android.widget.LinearLayout) bindings[167]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[169]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[144]
            , (com.google.android.material.textfield.TextInputLayout) bindings[51]
            , (com.google.android.material.textfield.TextInputLayout) bindings[54]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[170]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (android.widget.LinearLayout) bindings[73]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[18]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[21]
            , (android.widget.ImageView) bindings[70]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[69]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[98]
            , (android.view.View) bindings[39]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[56]
            , (android.widget.ImageView) bindings[57]
            );
        // Clears any tag on drawerParent, a superclass field set from one of the arguments above;
        // this runs before the right drawer is tagged below.
        this.drawerParent.setTag(null);
        Object includedLayoutRoot = bindings[2];
        // Slot 2 is the root view of the included passenger list; the null check keeps
        // PassengerListBinding.bind from being called when that view is absent, leaving
        // includedLayout152 null.
        this.includedLayout152 = (includedLayoutRoot != null) ? PassengerListBinding.bind((android.view.View) includedLayoutRoot) : null;
        // Set after the slot tags are consumed, so this value is what remains on the view after
        // construction. homeScreenParent (the right drawer) is a superclass field filled from one of the positional
        // arguments above.
        this.homeScreenParent.setTag("Right");
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks everything dirty and asks for a rebind as the last constructor step, after every
        // field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is a long, whose unsynchronized writes need not be atomic in Java; every
        // access here holds the lock on this binding.
        synchronized(this) {
                // Only one bit is set; any nonzero value counts as pending, so after this call
                // hasPendingBindings returns true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        // Hands off to the base class, which schedules the rebind that ends in executeBindings
        // rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is owed; the value is 0 only after executeBindings has
            // run, so right after construction (0x2) this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Assumes success and flips to false only for an unknown id, so callers can tell whether
        // the variable belongs to this binding.
        boolean variableSet = true;
        // Only variable id 74 is accepted; the object is cast to BookingPaymentViewModel, so
        // passing another type under this id throws ClassCastException.
        if (74 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.BookingPaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.BookingPaymentViewModel viewModel) {
        // Only stores the model in the superclass field; no dirty bit is set and no rebind is
        // requested, which matches executeBindings writing nothing to the views.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the superclass was given a count of 0), so no
        // change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears all pending flags without writing any view or reading the view model, so a
            // rebind only ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
