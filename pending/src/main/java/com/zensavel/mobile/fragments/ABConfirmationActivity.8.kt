package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ContentLayoutBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ActivityCallback
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.app.abhibus.R
import com.squareup.picasso.Picasso

// Confirmation screen: shows the payment-failure view, the ticket
// details and the share toast.
class ABConfirmationActivity : BaseActivity(), ActivityCallback, Animation.AnimationListener {
    private val prefs = AppPreferences.getInstance()
    lateinit var binding: ContentLayoutBinding
    lateinit var viewModel: BookingConfirmationViewModel
    private var passengerNames = ArrayList<String>()
    private val uiModel = ABConfirmationActivityUIModel()
    lateinit var permissionHandler: PermissionHandler

    private fun showPaymentFailure(failure: String?, failureMessage: String?, jresult: String) {

        binding.summaryLayout.visibility = View.GONE
        binding.extraLayout.visibility = View.GONE
        binding.balanceInclude.balanceContainer.visibility = View.GONE
        binding.headerInclude.headerLayout.visibility = View.GONE
        binding.detailLayout.visibility = View.VISIBLE
        binding.firstInclude.failureContainer.visibility = View.VISIBLE
        binding.firstInclude.bookAgainButton.visibility = View.GONE
        prefs.trackScreenName("Confirmation Screen (Fail)")

        // Keep only the text before the request dump; each paragraph becomes one row
        val strings = jresult.split("\n\nRequest")
        val failureInfo = strings[0].split("\n\n").toTypedArray()
        binding.firstInclude.attributesLayout.removeAllViews()

        val bundle = intent.getBundleExtra("paymentInfo")
        if (bundle != null) {
            val paidAmount = bundle.getString("paidAmount")
            if (paidAmount != null) {
                viewModel.setPaidAmount(paidAmount)
            }
        }
        if (failureInfo.isNotEmpty()) {
            var index = 0
            val inflater = LayoutInflater.from(this)
            for (fInfo in failureInfo) {
                val view = inflater.inflate(R.layout.include_info_red_order_fail, binding.firstInclude.attributesLayout, false)
                val tv = view.findViewById<ABCustomTextView>(R.id.itemTextView)
                tv.typeface = prefs.regularTypeface
                // "$$" in a message stands for the paid amount
                if (fInfo.isNotEmpty() && viewModel.getPaidAmount().isNotEmpty()) {
                    failureInfo[index] = fInfo.replace("\$\$", viewModel.getPaidAmount())
                }
                tv.text = failureInfo[index]
                binding.firstInclude.attributesLayout.addView(view)
                index++
            }
        }
        binding.firstInclude.messageTextView.visibility = View.VISIBLE
        binding.firstInclude.contactLayout.visibility = View.VISIBLE
        var emptyMessage = failureMessage
        prefs.logDebugMessage("failure_case_id", " $failure")
        val failureDrawable: Int
        if (failure == "1122") {
            showErrorHelpMessage(prefs.errorHelpConfig, failure)
            binding.firstInclude.failureTitleLayout.visibility = View.VISIBLE
            binding.firstInclude.successLayout.visibility = View.GONE
            binding.firstInclude.retryButton.visibility = View.GONE
            if (failureMessage != null) {
                emptyMessage = failureMessage.replace("\nTransaction Number:", "")
                binding.firstInclude.errorTitleTextView.text = emptyMessage
            } else {
                binding.firstInclude.errorTitleTextView.text = getString(R.string.oopsTitleText)
            }
            failureDrawable = prefs.getErrorDrawable("Bus Confirmation Error")
            Picasso.get().load(R.drawable.ic_ticket_failed).into(binding.firstInclude.statusImageView)

            if (viewModel.getAbPaymentResponse()?.order_id?.isNotEmpty() == true) {
                val orderId = viewModel.getAbPaymentResponse()?.order_id ?: ""
                binding.firstInclude.transactionNoTextView.text = resources.getString(R.string.transaction_no, orderId)
                binding.firstInclude.transactionNoTextView.visibility = View.VISIBLE
            } else {
                binding.firstInclude.transactionNoTextView.visibility = View.GONE
            }
        } else if (failure == "1123") {
            showErrorHelpMessage(prefs.errorHelpConfig, failure)
            binding.firstInclude.failureTitleLayout.visibility = View.VISIBLE
            binding.firstInclude.successLayout.visibility = View.GONE
            binding.firstInclude.retryButton.visibility = View.GONE
            Picasso.get().load(R.drawable.ic_payment_failed_data).into(binding.firstInclude.statusImageView)

            binding.firstInclude.transactionNoTextView.visibility = View.GONE
            if (failureMessage != null) {
                binding.firstInclude.errorTitleTextView.text = failureMessage
            } else {
                binding.firstInclude.errorTitleTextView.text = getString(R.string.oopsTitleText1)
            }
            failureDrawable = prefs.getErrorDrawable("Bus Transaction error")
        } else {
            failureDrawable = 0
        }
        if (viewModel.getOnwardSearchData() != null) {
            if (viewModel.getOnwardSearchData()?.sourceName != null) {
                binding.firstInclude.sourceTextView.text = viewModel.getOnwardSearchData()?.sourceName
            }
            if (viewModel.getOnwardSearchData()?.destinationName != null) {
                binding.firstInclude.destinationTextView.text = viewModel.getOnwardSearchData()?.destinationName
            }
            if (viewModel.getSearchBundle() != null) {
                if (viewModel.getSearchBundle()?.boardingPointDateTimeOnwardJourney != null) {
                    binding.firstInclude.departureTextView.text = viewModel.formatDateTimeLabel(viewModel.getSearchBundle()?.boardingPointDateTimeOnwardJourney)
                }
                if (viewModel.getSearchBundle()?.onwardAbServiceDetails != null) {
                    if (viewModel.getSearchBundle()?.onwardAbServiceDetails?.getTravelerAgentName() != null) {
                        binding.firstInclude.agentTextView.text = viewModel.getSearchBundle()?.onwardAbServiceDetails?.getTravelerAgentName()
                    }
                }
            }
            try {
                uiModel.searchDataLink = viewModel.getOnwardSearchData()?.sourceName + "-" + viewModel.getOnwardSearchData()?.sourceId + "-" + viewModel.getOnwardSearchData()?.destinationName + "-" + viewModel.getOnwardSearchData()?.destinationId + "&jdate=" + viewModel.getOnwardSearchData()?.jDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.firstInclude.bookAgainButton.text = resources.getString(R.string.bookagain)
        if (failureDrawable != 0) {
            binding.firstInclude.retryButton.visibility = View.VISIBLE
            Picasso.get().load(failureDrawable).into(binding.firstInclude.retryButton)
        }
        binding.contentLayout.visibility = View.GONE
        binding.firstInclude.actionsLayout.visibility = View.VISIBLE
        binding.firstInclude.bottomLayout.visibility = View.VISIBLE
        binding.discountTextView.text = resources.getString(R.string.continue_booking)
        emptyMessage = if (binding.firstInclude.messageTextView.text != null && binding.firstInclude.messageTextView.text.toString().isNotEmpty())
            binding.firstInclude.messageTextView.text.toString()
        else
            emptyMessage!!
        viewModel.trackPaymentEvent("booking_failure", emptyMessage)

    }

    fun populateTicketDetails() {
        if (viewModel.getTicketId() != null)
            binding.noticeInclude.ticketIdTextView.text = viewModel.getTicketId().toString()
        binding.noticeInclude.operatorPnrTextView.text = viewModel.getOnwardTicket()?.operator_PNR
        if (viewModel?.getOnwardTicket()?.boardingDateTime != null && viewModel?.getOnwardTicket()?.boardingDateTime!!.isNotEmpty()) {
            binding.noticeInclude.boardingDateTextView.text = viewModel.formatJourneyDateTime(viewModel?.getOnwardTicket()?.boardingDateTime)
            binding.noticeInclude.boardingTimeTextView.text = viewModel.formatDepartureLabel(viewModel?.getOnwardTicket()?.boardingDateTime)
        }
        if (viewModel?.getOnwardTicket()?.droppingDateTime != null && viewModel?.getOnwardTicket()?.droppingDateTime!!.isNotEmpty()) {
            binding.noticeInclude.droppingDateTextView.text = viewModel.formatJourneyDateTime(viewModel?.getOnwardTicket()?.droppingDateTime)
            binding.noticeInclude.droppingTimeTextView.text = viewModel.formatDepartureLabel(viewModel?.getOnwardTicket()?.droppingDateTime)
        }
        binding.noticeInclude.reservationDateTextView.text = viewModel.getOnwardSeats()
        binding.noticeInclude.boardingPointTextView.text = viewModel.getOnwardTicket()?.boarding_At
        binding.noticeInclude.toTextView.text = viewModel.getOnwardTicket()?.to
        binding.noticeInclude.destinationNameTextView.text = viewModel.getOnwardSearchData()?.destinationName
        binding.noticeInclude.sourceNameTextView.text = viewModel.getOnwardSearchData()?.sourceName
        binding.noticeInclude.operatorNameTextView.text = viewModel.getOnwardTicket()?.operator_Name
        binding.noticeInclude.busTypeTextView.text = prefs.echo(viewModel.getOnwardTicket()?.layouttype)
        binding.noticeInclude.fareTextView.text = getString(R.string.rupee_string_with_value, viewModel.getOnwardTicket()?.fare.toString())
        if (viewModel.getOnwardTicket()?.service_Number != null) {
            binding.noticeInclude.serviceNumberLayout.visibility = View.VISIBLE
            binding.noticeInclude.serviceNumberTextView.text = viewModel.getOnwardTicket()?.service_Number
        } else {
            binding.noticeInclude.serviceNumberLayout.visibility = View.GONE

        }
        if (viewModel.getOnwardTicket()?.landmark != null && viewModel.getOnwardTicket()?.landmark?.equals("", ignoreCase = true) == false) {
            binding.noticeInclude.landmarkTextView.visibility = View.VISIBLE
            binding.noticeInclude.landmarkTextView.text = viewModel.getOnwardTicket()?.landmark
            Linkify.addLinks(binding.noticeInclude.landmarkTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.noticeInclude.landmarkTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.noticeInclude.landmarkTextView.visibility = View.GONE
        }
        if (viewModel.getOnwardTicket()?.droppingLandmark != null && viewModel.getOnwardTicket()?.droppingLandmark?.equals("", ignoreCase = true) == false) {
            binding.noticeInclude.droppingLandmarkTextView.visibility = View.VISIBLE
            binding.noticeInclude.droppingLandmarkTextView.text = viewModel.getOnwardTicket()?.droppingLandmark
            Linkify.addLinks(binding.noticeInclude.droppingLandmarkTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            binding.noticeInclude.droppingLandmarkTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.noticeInclude.droppingLandmarkTextView.visibility = View.GONE
        }
        val passengerNames = passengerNames
        if (passengerNames != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.ticketList != null) {
            for (passengerPosition in 0 until uiModel.getTicketResponse!!.ticketList.size) {
                if ((uiModel.getTicketResponse!!.ticketList[passengerPosition].tripType).equals("O", ignoreCase = true)) {
                    viewModel.showPassengerDetails(uiModel.getTicketResponse!!.ticketList[passengerPosition], binding.noticeInclude.passengerConfirmLayout, this@ABConfirmationActivity, passengerNames)
                }
            }
        }
    }

    fun showShareToast() {
        binding.footerInclude.shareDetailsLayout.visibility = View.GONE
        binding.footerInclude.shareButtonsLayout.visibility = View.GONE
        binding.footerInclude.shareContainer.visibility = View.VISIBLE
        if (binding.footerInclude.emailInput.text.toString().isNotEmpty() && binding.footerInclude.phoneInput.text.toString().isNotEmpty()) {
            binding.footerInclude.shareMessageTextView.text = resources.getString(R.string.details_sent_to_mail_num)
            binding.footerInclude.emailTextView.text = binding.footerInclude.emailInput.text.toString()
            binding.footerInclude.phoneTextView.text = binding.footerInclude.phoneInput.text.toString()
            binding.footerInclude.emailRow.visibility = View.VISIBLE
            binding.footerInclude.emailTextView.visibility = View.VISIBLE
            binding.footerInclude.phoneTextView.visibility = View.VISIBLE
            binding.footerInclude.resendButton.visibility = View.GONE
        } else if (binding.footerInclude.emailInput.text.toString().isNotEmpty()) {
            binding.footerInclude.shareMessageTextView.text = resources.getString(R.string.details_sent_to_mail)
            binding.footerInclude.emailTextView.text = binding.footerInclude.emailInput.text.toString()
            binding.footerInclude.emailTextView.visibility = View.VISIBLE
            binding.footerInclude.resendButton.visibility = View.VISIBLE
            binding.footerInclude.emailRow.visibility = View.GONE
            binding.footerInclude.phoneTextView.visibility = View.GONE
        } else if (binding.footerInclude.phoneInput.text.toString().isNotEmpty()) {
            binding.footerInclude.shareMessageTextView.text = resources.getString(R.string.details_sent_to_num)
            binding.footerInclude.phoneTextView.text = binding.footerInclude.phoneInput.text.toString()
            binding.footerInclude.resendButton.visibility = View.VISIBLE
            binding.footerInclude.phoneTextView.visibility = View.VISIBLE
            binding.footerInclude.emailRow.visibility = View.GONE
            binding.footerInclude.emailTextView.visibility = View.GONE
        }
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.share_custom_toast, findViewById(R.id.share_custom_toast_layout))
        val toast = Toast(this)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.BOTTOM, 0, 180)
        toast.view = layout
        toast.show()
    }


    override fun onAnimationEnd(animation: Animation?) {

        if (animation === uiModel.animSlideUp) {
            binding.noticeInclude.animatedLayout.visibility = View.GONE
            binding.secondInclude.secondBannerLayout.visibility = View.GONE
        }
    }

    override fun onBackPressed() {

        super.onBackPressed()
        viewModel.trackBookReturnClick()

        uiModel.backClicked = false
        M2()
        val bundle = Bundle()
        bundle.putString("Confirmation", "Confirmation")
        val outIntent = Intent(this, ABMainActivity::class.java)
        outIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        outIntent.putExtra("clearStations", 0)
        outIntent.putExtra("searchInfo", bundle)
        startActivity(outIntent)
        finish()
    }
}
