package com.zensavel.mobile.utils

import android.content.Context
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.regex.Pattern

class CustomDialogBackToSeat
{
    // Collects the typed text with every occurrence of ignoredChar left out.
    private class CharStrippingTextWatcher(private val ignoredChar: Char) : TextWatcher {
        /**
         * Null until the first text change; after that it holds the whole current text without
         * ignoredChar.
         */
        private var strippedText: StringBuilder? = null
        override fun afterTextChanged(s: Editable) {}
        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Rebuilt from the full text on every change rather than patched from start/count. With
         * ignoredChar ' ', typing "29 AB" leaves "29AB". The EditText content itself is not
         * changed.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            strippedText = StringBuilder()
            val n = s.length
            for (i in 0 until n) {
                if (s[i] != ignoredChar)
                    strippedText!!.append(s[i])
            }
        }
    }

    companion object {

        /**
         * Returns false for null text. matches() needs the whole text to fit the pattern: "abc1"
         * against "[a-z]+" is false even though "abc" fits.
         */
        fun matchesRegex(text: String?, regex: String?): Boolean {
            val pattern = Pattern.compile(regex)
            if (text == null) {
                return false
            }
            val matcher = pattern.matcher(text)
            Log.v("matched", " " + matcher.matches())
            return matcher.matches()
        }

        /**
         * The default labels and the overrides keyed by messageId below decide the button
         * captions. Only some messageIds give the buttons behaviour beyond dismissing.
         */
        @JvmStatic
        fun showBackToSeatDialog(
            context: Context, messageId: Int, mainButtonOnClick: (String) -> Unit,
            extraCode: Int, messageModel: PaymentErrorMessageModel?,
            offerText: String?, hintText:String?, secondOfferText: String?
        ) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_back_to_seat)
            val backBtn = dialog.findViewById<CardView>(R.id.backButton)
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val backBtnText = dialog.findViewById<ABCustomTextView>(R.id.back_text)
            val titleTxt = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val messageTxt = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val offerHintText = dialog.findViewById<ABCustomTextView>(R.id.hintForCouponValidationText)
            val offerTitleTxt = dialog.findViewById<ABCustomTextView>(R.id.paymentOfferText)
            val offerTitleLayout = dialog.findViewById<LinearLayout>(R.id.paymentOfferTextLayout)
            val hintLayout = dialog.findViewById<LinearLayout>(R.id.hintForCouponNotApplicabale)

            if(offerText != null && offerText.length > 0) {
                offerTitleTxt?.text = offerText
                offerTitleLayout?.visibility = View.VISIBLE
            } else {
                offerTitleLayout?.visibility = View.GONE
            }

            // These defaults must come before the messageId switch, which overwrites them for
            // known ids. Any other id keeps "Go back"/"Cancel".
            backBtnText!!.text = "Go back"
            mainButtonText?.text = "Cancel"

            if (messageModel != null) {
                titleTxt?.text = messageModel.messageTitle ?: ""
                if (messageModel.messageSubTitle.size > 0)
                {
                    messageTxt?.text = messageModel.messageSubTitle[0] ?: ""
                }
            }
            // A second offer replaces the first offer text set above. It shows the offer row even
            // when offerText is empty and swaps the message for the hint.
            if(secondOfferText != null && secondOfferText.length > 0) {
                offerHintText?.text = hintText
                messageTxt?.visibility = View.GONE
                hintLayout?.visibility = View.VISIBLE
                offerTitleTxt?.text = secondOfferText
                offerTitleLayout?.visibility = View.VISIBLE
            } else {
                hintLayout?.visibility = View.GONE
            }

            when (messageId) {
                R.string.back_to_seat_payment_error -> {
                    backBtnText.text = "Go back"
                    mainButtonText?.text = "Continue booking"
                }

                R.string.back_to_payment -> {
                    backBtnText.text = "Yes"
                    mainButtonText?.text = "No"
                    titleTxt?.text = context.resources.getString(R.string.payment_close)

                }

                R.string.validate_coupon_for_payment_gateway -> {
                    mainButtonText?.text = "Proceed anyway"
                    backBtnText.text = "Go back"
                }


            }


            // Dismisses first, then navigates. For back_to_seat_payment_error the context must be
            // an ABFinalPaymentFragment, and for back_to_payment an ABPaymentStatusActivity, or
            // the cast throws.
            backBtn!!.setOnClickListener {

                dialog.dismiss()
                when (messageId) {
                    R.string.back_to_seat_payment_error -> {
                        context as ABFinalPaymentFragment
                        context.goBackToSeatSelection(null)
                    }

                    R.string.back_to_payment -> {
                        context as ABPaymentStatusActivity
                        context.closePayment(null)
                    }


                }


            }
            // Only validate_coupon_for_payment_gateway reaches the caller's callback, with
            // "mainButtonClicked". For every other id this button only closes the sheet.
            mainButton!!.setOnClickListener {
                dialog.dismiss()
                when (messageId) {
                    R.string.validate_coupon_for_payment_gateway -> {
                        mainButtonOnClick("mainButtonClicked")
                    }

                }

            }

            dialog.show()
        }

        /**
         * offer_type is used only as an analytics property when the sheet is dismissed.
         */
        @JvmStatic
        fun showNewBackToSeatDialog(offer_type: String, context: Context, messageId: Int, mainButtonOnClick: (String) -> Unit,
                           extraCode: Int, messageModel: PaymentErrorMessageModel?,
                           offerText: String?, hintText:String?, secondOfferText: String?
        ) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_new_dialog_back_to_seat)
            val backBtn = dialog.findViewById<CardView>(R.id.backButton)
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val backBtnText = dialog.findViewById<ABCustomTextView>(R.id.back_text)
            val titleTxt = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val messageTxt = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val offerHintText = dialog.findViewById<ABCustomTextView>(R.id.hintForCouponValidationText)
            val offerTitleTxt = dialog.findViewById<ABCustomTextView>(R.id.paymentOfferText)
            val firstTitleTxt = dialog.findViewById<ABCustomTextView>(R.id.firstTitleText)
            val secondTitleTxt = dialog.findViewById<ABCustomTextView>(R.id.secondTitleText)
            val offerTitleLayout = dialog.findViewById<LinearLayout>(R.id.paymentOfferTextLayout)
            // These views are cast without a null check, so the layout must contain them with
            // these exact types.
            val secondImageView = dialog.findViewById<View>(R.id.secondImageView) as LottieAnimationView
            val firstImageView = dialog.findViewById<View>(R.id.firstImageView) as LottieAnimationView
            val backImageView = dialog.findViewById<View>(R.id.backImageView) as ImageView
            val hintLayout = dialog.findViewById<LinearLayout>(R.id.hintForCouponNotApplicabale)

            backBtnText!!.text = "Back to seat selection"
            mainButtonText?.text = "Book Now to Enjoy Benefits"

            if (messageModel != null) {
                if (messageModel.messageSubTitle.size > 0)
                {
                    messageTxt?.text = messageModel.messageSubTitle[0] ?: ""
                }
            }

            // With an offer, the first tile advertises the saving and the second warns about
            // seats. Without one, the tiles warn about seats and fare. For offerText "50" the
            // first title reads "Risk of missing\n50 savings!", with only "50" in searchBackGround
            // and the rest black.
            if(offerText != null && offerText.length > 0) {
                offerHintText?.text = hintText
                messageTxt?.visibility = View.GONE
                firstImageView.setAnimation(R.raw.ic_offers_lot)
                secondImageView.setAnimation(R.raw.ic_no_seats_lot)
                val builder = SpannableStringBuilder()
                val spannableSavings = SpannableString("Risk of missing\n")
                // The span covers the whole piece, so each appended part keeps its own colour in
                // the builder.
                spannableSavings.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)),
                    0, spannableSavings.length, 0)
                builder.append(spannableSavings)

                val spannableSavingsPercentage = SpannableString("${offerText}")
                spannableSavingsPercentage.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.searchBackGround)),
                    0, spannableSavingsPercentage.length, 0)
                builder.append(spannableSavingsPercentage)

                val spannableOff = SpannableString(" savings!")
                spannableOff.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.black_color)),
                    0, spannableOff.length, 0)
                builder.append(spannableOff)

                firstTitleTxt?.setText(builder, TextView.BufferType.SPANNABLE)


                secondTitleTxt?.text = "Seat(s) may be\nunavailable"
                hintLayout?.visibility = View.GONE
            } else {
                firstImageView.setAnimation(R.raw.ic_no_seats_lot)
                secondImageView.setAnimation(R.raw.ic_price_increase_lot)
                firstTitleTxt?.text = "Seat(s) may be\nunavailable"
                secondTitleTxt?.text = "Fare\nmay increase"
                hintLayout?.visibility = View.GONE
            }
            firstImageView.loop(true)
            firstImageView.playAnimation()
            secondImageView.loop(true)
            secondImageView.playAnimation()

            // Both ids set the same captions as the defaults above. back_to_seat_payment_error has
            // no caption override here, but its back-button action below still applies.
            when (messageId) {
                R.string.back_to_payment -> {
                    backBtnText.text = "Back to seat selection"
                    mainButtonText?.text = "Book Now to Enjoy Benefits"
                }

                R.string.validate_coupon_for_payment_gateway -> {
                    mainButtonText?.text = "Book Now to Enjoy Benefits"
                    backBtnText.text = "Back to seat selection"
                }
            }


            backBtn!!.setOnClickListener {

                dialog.dismiss()
                when (messageId) {
                    R.string.back_to_seat_payment_error -> {
                        context as ABFinalPaymentFragment
                        context.goBackToSeatSelection(null)
                    }

                    R.string.back_to_payment -> {
                        context as ABPaymentStatusActivity
                        context.closePayment(null)
                    }


                }


            }
            // The book-now event is tracked for every messageId, before the id-specific callback.
            mainButton!!.setOnClickListener {
                dialog.dismiss()
                val eventProperties = HashMap<String, Any>()
                AppPreferences.getInstance().trackEventWithUser(
                    "payment_cancel_book_now",
                    eventProperties
                )
                when (messageId) {
                    R.string.validate_coupon_for_payment_gateway -> {
                        mainButtonOnClick("mainButtonClicked")
                    }

                }

            }
            // The dismiss listener below runs on every way the sheet closes: either button, this
            // icon, or a swipe or outside touch. So the close event is also logged after button
            // taps.
            backImageView.setOnClickListener { dialog.dismiss() }
            // "0.00" counts as no discount, as do null and an empty string. Any other text is
            // reported as with_discount.
            dialog.setOnDismissListener { dismissListener ->
                if (offerText == null || offerText.isEmpty() || offerText.equalsIgnoreCase("0.00")) {
                    // No offer is applied
                    val eventProperties = HashMap<String, Any>()
                    eventProperties.put("type", "no_discount")
                    eventProperties.put("offer_type", offer_type)
                    AppPreferences.getInstance().trackEventWithUser("payment_cancel_popup_closed", eventProperties)

                } else {
                    val eventProperties = HashMap<String, Any>()
                    eventProperties.put("type", "with_discount")
                    eventProperties.put("offer_type", offer_type)
                    AppPreferences.getInstance().trackEventWithUser("payment_cancel_popup_closed", eventProperties)
                }
            }
            dialog.show()
        }

        /**
         * Reuses the back-to-seat layout as a one-button sheet: the back button, spacer and title
         * start hidden. The title is shown only if some text arrives.
         */
        @JvmStatic
        fun showInfoOverlayDialog(
            context: Context, messageId: Int, response: ABInfoOverlayResponse?, infoList: ArrayList<String>?, titleString: String?,
            contentString: String?, contentStringNew: String?
        ) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_back_to_seat)
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val titleTxt = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val messageTxt = dialog.findViewById<ABCustomTextView>(R.id.messageTextView)
            val infoOverListLayout = dialog.findViewById<LinearLayout>(R.id.infoOverListLayout)
            val spaceView = dialog.findViewById<View>(R.id.spaceView)
            val backButtonCardView = dialog.findViewById<CardView>(R.id.backButton)
            backButtonCardView!!.visibility = View.GONE
            spaceView!!.visibility = View.GONE
            titleTxt!!.visibility = View.GONE

            // Stays "" when response is null, so OK then only dismisses.
            var messageType = ""
            mainButtonText?.apply {
                textSize = 17F
                text = "OK"
            }
            if (response != null) {
                titleTxt.text = response.messageTitle ?: ""
                response.messageTitle?.let {
                    if (it.isNotEmpty()) {
                        titleTxt.visibility = View.VISIBLE
                    }
                }
                if (response.messageSubTitle.size > 0)
                {
                    messageTxt?.text = response.messageSubTitle[0] ?: ""
                }
                messageType = response.messageType
            }
            // A non-null infoList replaces any title from response with titleString and forces the
            // title visible. One item goes into the message text; two or more become rows. An
            // empty list hides the message and adds no rows.
            if(infoList != null) {
                titleTxt.visibility = View.GONE
                titleTxt.text = titleString
                titleTxt.visibility = View.VISIBLE
                if (infoList.size == 1) {
                    messageTxt!!.text = infoList[0]
                } else {
                    messageTxt!!.visibility = View.GONE
                    // Clears whatever the container already holds so only this list's rows remain.
                    infoOverListLayout!!.removeAllViews()
                        for(item in infoList) {
                            val layout =
                                LayoutInflater.from(context).inflate(
                                    R.layout.row_termsconditionsinfo_seat,
                                    infoOverListLayout,
                                    false
                                )
                            val infoTxt = layout.findViewById<ABCustomTextView>(R.id.info_list)
                            infoTxt!!.setTextColor(context.resources.getColor(R.color.textcolor))
                            infoTxt!!.textSize = 16F
                            infoTxt!!.text = item
                            infoOverListLayout.addView(layout)
                    }
                }
            }


            // Covers an empty response title or an empty titleString. A null titleString also
            // leaves the text empty and hides the title.
            if (titleTxt.text == "") {
                titleTxt.visibility = View.GONE
            }

            mainButton!!.setOnClickListener {
                dialog.dismiss()
                when (messageType) {
                    "5" -> {
                        // messageType "5" requires the context to be an
                        // ABBoardingDroppingSeatSelectionFragment, or the cast throws.
                        val fragment = context as ABBoardingDroppingSeatSelectionFragment
                        fragment.openSearchBusScreen()
                    }
                }
            }
            backButtonCardView.setOnClickListener {
                dialog.dismiss()
            }

            // The sheet is new on every call, so this guard only matters if something showed it
            // earlier in this method.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }

        /**
         * The rules are checked in a fixed order, and each tap reports only the first failure. The
         * order is: registration empty, registration not matching gstRegEx, company empty, company
         * under 3 characters, address empty, address under 5 characters. The sheet closes only
         * when all pass.
         */
        fun showGstDetailsDialog(
            context: Context,  registrationNumberData: String,
           companyNameData: String, addressData: String, gstRegEx:String,
        ) {
            val dialog = BottomSheetDialog(context)
            dialog.setContentView(R.layout.custom_dialog_gst_details)
            val mainButton = dialog.findViewById<CardView>(R.id.searchButton)
            val cancelIconImageView = dialog.findViewById<ImageView>(R.id.cancelIconImageView)
            val mainButtonText = dialog.findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            val titleTxt = dialog.findViewById<ABCustomTextView>(R.id.titleTextView)
            val verifyTxt = dialog.findViewById<ABCustomTextView>(R.id.verifyTextView)
            val registrationErrorTextView = dialog.findViewById<ABCustomTextView>(R.id.registrationErrorTextView)
            val companyErrorTextView = dialog.findViewById<ABCustomTextView>(R.id.companyErrorTextView)
            val addressErrorTextView = dialog.findViewById<ABCustomTextView>(R.id.addressErrorTextView)

            val registrationNumberEditText = dialog.findViewById<ABCustomEditText>(R.id.registrationNumberEditText)
            val companyNameEditText = dialog.findViewById<ABCustomEditText>(R.id.companyNameEditText)
            val addressEditText = dialog.findViewById<ABCustomEditText>(R.id.addressEditText)

            val confirmButtonColorList = ContextCompat.getColorStateList(context,R.color.gst_grey_color)
            val confirmTextColorList = ContextCompat.getColorStateList(context,R.color.searchBackGround)
            val verifyTxtColorList = ContextCompat.getColorStateList(context, R.color.gst_button_grey_color)
            val confirmTextWhiteColorList = ContextCompat.getColorStateList(context, R.color.white)



            // Only the address field gets the emoji filter; assigning filters replaces any the
            // field already had.
            addressEditText?.filters = EmojiFilter.getFilter()
            registrationNumberEditText?.setText(registrationNumberData)
            companyNameEditText?.setText(companyNameData)
            addressEditText?.setText(addressData)
            mainButton?.setCardBackgroundColor(confirmTextColorList)
            mainButtonText?.setTextColor(confirmTextWhiteColorList)
            verifyTxt?.setTextColor(verifyTxtColorList)
            verifyTxt?.visibility = View.GONE
            mainButtonText?.text = "CONFIRM"
            // The watcher keeps its own space-free copy. Validation and updateHeaderDetails read
            // the field text as typed, spaces included.
            registrationNumberEditText?.addTextChangedListener(CharStrippingTextWatcher(' '))
            mainButton?.setOnClickListener {
                // Each failure branch resets only some backgrounds and messages. For example, the
                // address-length branch does not restore the registration or company backgrounds.
                if (registrationNumberEditText?.text!!.isEmpty()) {
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    registrationNumberEditText.setBackground(mDrawable)
                    registrationErrorTextView?.visibility = View.VISIBLE
                    registrationErrorTextView?.text= "Please enter registration number"
                } else if (!matchesRegex(registrationNumberEditText.text.toString(), gstRegEx)) {
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    registrationNumberEditText.setBackground(mDrawable)
                    registrationErrorTextView?.visibility = View.VISIBLE
                    registrationErrorTextView?.text = "Please enter valid registration number"
                } else if (companyNameEditText?.text!!.isEmpty()) {
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.text= "Please enter company name"
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    companyNameEditText.setBackground(mDrawable)
                    companyErrorTextView?.visibility = View.VISIBLE
                } else if (companyNameEditText.text!!.length < 3) {
                    registrationErrorTextView?.visibility = View.GONE
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext)
                    registrationNumberEditText.setBackground(mDrawable)
                    val mDrawable2 = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    companyNameEditText.setBackground(mDrawable2)
                    companyErrorTextView?.visibility = View.VISIBLE
                    companyErrorTextView?.text = "Company name should be minimum 3 characters"
                } else if (addressEditText?.text!!.isEmpty()) {
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.visibility = View.GONE
                    addressErrorTextView?.text= "Please enter address"
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext)
                    registrationNumberEditText.setBackground(mDrawable)
                    val mDrawable2 = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.setBackground(mDrawable2)
                    val mDrawable3 = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    addressEditText.setBackground(mDrawable3)
                    addressErrorTextView?.visibility = View.VISIBLE
                } else if (addressEditText.text!!.length < 5) {
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.visibility = View.GONE
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext_error)
                    addressEditText.setBackground(mDrawable)
                    addressErrorTextView?.text = "Address should be minimum 5 characters"
                    addressErrorTextView?.visibility = View.VISIBLE
                } else {
                    val mDrawable3 = context.resources.getDrawable(R.drawable.rounded_edittext)
                    addressEditText.setBackground(mDrawable3)
                    val mDrawable2 = context.resources.getDrawable(R.drawable.rounded_edittext)
                    companyNameEditText.setBackground(mDrawable2)
                    val mDrawable = context.resources.getDrawable(R.drawable.rounded_edittext)
                    registrationNumberEditText.setBackground(mDrawable)
                    registrationErrorTextView?.visibility = View.GONE
                    companyErrorTextView?.visibility = View.GONE
                    addressErrorTextView?.visibility = View.GONE
                    // On success the context must be an ABPassengerInfoFragment. Errors are
                    // cleared and the three values are passed on before the sheet closes.
                    val fragment = context as ABPassengerInfoFragment
                    fragment.updateHeaderDetails(registrationNumberEditText.text.toString(), companyNameEditText.text.toString(),
                        addressEditText.text.toString())
                    dialog.dismiss()
                }
            }

            cancelIconImageView?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

}
