package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Toast

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.app.abhibus.R
import java.util.ArrayList
import java.util.HashMap

class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {
    
    private val uiModel = ABConfirmationActivityUIModel()
    private val prefs = AppPreferences.getInstance()

    private var downloadTicketUrl: String? = null
    private var shareText: String? = null
    private var passengerNames: ArrayList<String>? = ArrayList()

    lateinit var viewModel: BookingConfirmationViewModel

    /**
     * Fills the confirmation views from the ticket, showing or hiding the optional rows by which
     * fields are present.
     */
    private fun bindTicketDetails(ticketInfo: GetTicket) {
        // Bind passenger details using ViewModel
        passengerNames?.let { names ->
            getConfirmationViewModel().showPassengerDetails(ticketInfo, getDataBinding().noticeInclude.passengerConfirmLayout, this, names)
        }
        
        // Bind basic ticket information
        getDataBinding().secondInclude.pnrText.text = ticketInfo.pnr
        getDataBinding().secondInclude.operatorPnrText.text = ticketInfo.operator_PNR
        
        // Bind journey dates using ViewModel
        if (ticketInfo.boardingDateTime != null && ticketInfo.boardingDateTime!!.isNotEmpty()) {
            getDataBinding().secondInclude.journeyDateText.text = getConfirmationViewModel().formatJourneyDateTime(ticketInfo.boardingDateTime)
        }
        
        if (ticketInfo.droppingDateTime != null && ticketInfo.droppingDateTime!!.isNotEmpty()) {
            // The same dropping value is formatted twice, once as a date-time and once as a label.
            getDataBinding().noticeInclude.droppingDateText.text = getConfirmationViewModel().formatJourneyDateTime(ticketInfo.droppingDateTime)
            getDataBinding().noticeInclude.droppingTimeText.text = getConfirmationViewModel().formatDepartureLabel(ticketInfo.droppingDateTime)
        }
        
        // Bind seats, route, fare and operator information
        getDataBinding().secondInclude.seatNumbersText.text = getConfirmationViewModel().getOnwardSeats()
        getDataBinding().secondInclude.boardingPointText.text = ticketInfo.boarding_At
        getDataBinding().secondInclude.destinationText.text = ticketInfo.to
        getDataBinding().secondInclude.totalFareText.text = getConfirmationViewModel().getOriginalFareReturnAndOnward()
        getDataBinding().secondInclude.operatorNameText.text = ticketInfo.operator_Name
        getDataBinding().secondInclude.busTypeText.text = prefs.echo(ticketInfo.layouttype)
        
        // Bind service number
        if (ticketInfo.service_Number != null) {
            getDataBinding().secondInclude.serviceNumberLayout.visibility = View.VISIBLE
            getDataBinding().secondInclude.serviceNumberText.text = ticketInfo.service_Number
        } else {
            getDataBinding().secondInclude.serviceNumberLayout.visibility = View.GONE
        }
        
        // Bind landmarks
        if (ticketInfo.landmark != null
            && !ticketInfo.landmark.equals("", ignoreCase = true)) {
            getDataBinding().noticeInclude.boardingLandmarkText.visibility = View.VISIBLE
            getDataBinding().noticeInclude.boardingLandmarkText.text = ticketInfo.landmark
            // Phone numbers in the landmark become tel: links; the movement method on the next
            // line is what makes them tappable.
            Linkify.addLinks(getDataBinding().noticeInclude.boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            getDataBinding().noticeInclude.boardingLandmarkText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            getDataBinding().noticeInclude.boardingLandmarkText.visibility = View.GONE
        }
        
        if (ticketInfo.droppingLandmark != null
            && !ticketInfo.droppingLandmark.equals("", ignoreCase = true)) {
            getDataBinding().noticeInclude.droppingLandmarkText.visibility = View.VISIBLE
            getDataBinding().noticeInclude.droppingLandmarkText.text = ticketInfo.droppingLandmark
            Linkify.addLinks(getDataBinding().noticeInclude.droppingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            getDataBinding().noticeInclude.droppingLandmarkText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            getDataBinding().noticeInclude.droppingLandmarkText.visibility = View.GONE
        }
    }

    // bookingType 1 books the same journey again, any other value books the return journey
    private fun openBookAgainOrReturn(bookingType: Int) {
        // Source and destination swapped for the return journey
        val returnSearchData = ABSearchData()
        // Source and destination, and their state name and code, are swapped as pairs.
        returnSearchData.sourceId = getConfirmationViewModel().getSearchData()?.destinationId
        returnSearchData.sourceName = getConfirmationViewModel().getSearchData()?.destinationName
        returnSearchData.destinationId = getConfirmationViewModel().getSearchData()?.sourceId
        returnSearchData.destinationName = getConfirmationViewModel().getSearchData()?.sourceName
        returnSearchData.stateName = getConfirmationViewModel().getSearchData()?.stateDestinationName
        returnSearchData.stateCode = getConfirmationViewModel().getSearchData()?.stateDestinationCode
        returnSearchData.stateDestinationName = getConfirmationViewModel().getSearchData()?.stateName
        returnSearchData.stateDestinationCode = getConfirmationViewModel().getSearchData()?.stateCode
        // The return search keeps the onward journey date, not the return date.
        returnSearchData.jDate = getConfirmationViewModel().getSearchData()?.jDate
        var intent = Intent(this, ABMainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        Constants.selectedTabPosition = -1
        val bundle = Bundle()
        if (bookingType == 1) {
            val ticketResponse = uiModel.getTicketResponse
            // "Fail-O" with tickets present means the return leg was booked but the onward leg was
            // not, so the onward journey is searched again as a one-way trip.
            if (ticketResponse != null && ticketResponse.status.equals("Fail-O", ignoreCase = true)
                && !ticketResponse.ticketList.isNullOrEmpty()) {
                // Onward booking failed: search the onward journey again
                getConfirmationViewModel().getSearchData()?.rdate = null
                prefs.setReturnJourneyData(null)
                prefs.setJourneyFrom(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", getConfirmationViewModel().getSearchData())
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else if (ticketResponse != null && ticketResponse.status.equals("Fail-R", ignoreCase = true)
                && !ticketResponse.ticketList.isNullOrEmpty()) {
                // Return booking failed: search the return journey on its own date
                val failedReturnData = ABSearchData()
                failedReturnData.sourceId = getConfirmationViewModel().getSearchData()?.destinationId
                failedReturnData.sourceName = getConfirmationViewModel().getSearchData()?.destinationName
                failedReturnData.destinationId = getConfirmationViewModel().getSearchData()?.sourceId
                failedReturnData.destinationName = getConfirmationViewModel().getSearchData()?.sourceName
                failedReturnData.stateName = getConfirmationViewModel().getSearchData()?.stateDestinationName
                failedReturnData.stateCode = getConfirmationViewModel().getSearchData()?.stateDestinationCode
                failedReturnData.stateDestinationName = getConfirmationViewModel().getSearchData()?.stateName
                failedReturnData.stateDestinationCode = getConfirmationViewModel().getSearchData()?.stateCode
                // The failed return leg becomes a one-way search whose journey date is the
                // original return date.
                failedReturnData.jDate = getConfirmationViewModel().getSearchData()?.rdate
                failedReturnData.rdate = null
                prefs.setReturnJourneyData(null)
                prefs.setJourneyFrom(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", failedReturnData)
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else {
                bundle.putSerializable("searchBundle", getConfirmationViewModel().getSearchData())
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
                // This replaces the intent built above, so the plain book-again path launches with
                // CLEAR_TOP only and without SINGLE_TOP.
                intent = Intent(this, ABMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else {
            prefs.setReturnJourneyData(null)
            prefs.setJourneyFrom(getString(R.string.from_onward_journy))
            bundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn))
            bundle.putSerializable("searchBundle", returnSearchData)
        }
        bundle.putString("Confirmation", "Confirmation")
        // The bundle holds this same search object until startActivity parcels it, so clearing the
        // return date here also strips it from the search sent by the plain book-again branch.
        getConfirmationViewModel().getSearchData()?.rdate = null
        intent.putExtra("searchInfo", bundle)
        uiModel.isBackClicked = false
        dismissProgressDialog()
        finish()
        startActivity(intent)
    }

    private fun showSingleAlertDialog() {
        // No dialog is built for an activity that is closing, since showing one would fail on its
        // dead window.
        if (!isFinishing) {
            uiModel.singleAlertDialog = AlertDialog.Builder(this).create()
            
            uiModel.singleAlertDialog?.setMessage(prefs.getLightSpannable(getString(R.string.rating_msg)))
            uiModel.singleAlertDialog?.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.alert_ok)) { dialog, which ->
                dialog.dismiss()
                finish()
                val intent = Intent(this@ABConfirmationActivity,
                        ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            // Taps outside are ignored, so the only way out is the OK button, which returns to the
            // main screen.
            uiModel.singleAlertDialog?.setCanceledOnTouchOutside(false)
            uiModel.singleAlertDialog?.show()
        }
    }

    /**
     * Stores the rating bar value, then routes a low rating to feedback and a high one to a
     * thank-you or store prompt.
     */
    private fun showRatingDialog(baseResponse: ABLoginResponse) {
        getConfirmationViewModel().setRating(getDataBinding().balanceInclude.ratingBar.rating)
        
        // A rating of exactly 3 counts as low and opens the feedback screen instead of the dialog.
        if (getConfirmationViewModel().getRating() <= 3) {
            val i = Intent(this@ABConfirmationActivity,
                    ABShareFeedbackFragment::class.java)
            if (getConfirmationViewModel().getPassengerDetailsList() != null && getConfirmationViewModel().getPassengerDetailsList()!![0] != null) {
                // Each value is added only when the bundle exists; without one, the feedback
                // screen starts with no extras.
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("name", getConfirmationViewModel().getPassengerDetailsList()?.get(0)?.fullname)
                }
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("mobileNumber", getConfirmationViewModel().getPassengerDetailsList()?.get(0)?.mobilenumber)
                }
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("email", getConfirmationViewModel().getPassengerDetailsList()?.get(0)?.email)
                }
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("ticketResponse", uiModel.getTicketResponse)
                }
                uiModel.bundle?.putString("rating", getConfirmationViewModel().getRating().toString())
                uiModel.bundle?.let { i.putExtras(it) }
                startActivity(i)
            } else {
                startActivity(i)
            }
        } else {
            if (!isFinishing) {
                uiModel.alertDialog = AlertDialog.Builder(this).create()
                uiModel.alertDialog?.setMessage(prefs.getLightSpannable(getString(R.string.rating_msg)))

                // A non-empty message from a successful response replaces the default rating text.
                if (baseResponse.status != null && baseResponse.status.equals("Success", ignoreCase = true)
                    && baseResponse.message != null && baseResponse.message != "") {
                    uiModel.alertDialog?.setMessage(prefs.getLightSpannable(baseResponse.message))
                }

                var okBtnText = getString(R.string.alert_ok)
                // Read once, so every button below acts on the rated state as it was when the
                // dialog was built, even after setRated runs.
                val isRated = prefs.isRated()

                // In this branch the rating is already above 3, so only the rated flag decides
                // whether the store prompt replaces the message.
                if (getConfirmationViewModel().getRating() > 3 && !isRated) {
                    uiModel.alertDialog?.setMessage(prefs.getLightSpannable(getString(R.string.rating_msg_playstore)))
                    uiModel.alertDialog?.setTitle(getString(R.string.do_you_like))
                    okBtnText = "Love it"
                }
                uiModel.alertDialog?.setButton(AlertDialog.BUTTON_POSITIVE, okBtnText) { dialog, which ->
                    dialog.dismiss()
                    try {
                        if (getConfirmationViewModel().getRating() > 3 && !isRated) {
                            getDataBinding().balanceInclude.ratingLayout.visibility = View.GONE
                            // Marked as rated before the review opens, so the store prompt is not
                            // offered again.
                            prefs.setRated()

                            val enableInAppReview = prefs.getEnableInAppReview()
                            // Only the value "1" uses the in-app review flow; anything else,
                            // including null, opens the store listing.
                            if (enableInAppReview != null && enableInAppReview.equals("1", ignoreCase = true)) {
                                requestAppReview()
                            } else {
                                val intent = Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.app.abhibus"))
                                startActivity(intent)
                            }
                            uiModel.isPlayStoreRatingSubmitted = true
                        } else {
                            // Already rated, or not in the store-prompt case: return to the main
                            // screen and ask it to clear stations.
                            finish()
                            val intent = Intent(this@ABConfirmationActivity,
                                ABMainActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            intent.putExtra("clearStations", 1)
                            startActivity(intent)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                if (getConfirmationViewModel().getRating() > 3 && !isRated) {
                    uiModel.alertDialog?.setButton(AlertDialog.BUTTON_NEGATIVE, "Remind me later") { dialog, which ->
                        dialog.dismiss()
                        finish()
                        val intent = Intent(this@ABConfirmationActivity,
                            ABMainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("clearStations", 1)
                        startActivity(intent)
                    }
                }
                if (getConfirmationViewModel().getRating() > 3 && !isRated) {
                    uiModel.alertDialog?.setButton(AlertDialog.BUTTON_NEUTRAL, "No Thanks") { dialog, which ->
                        dialog.dismiss()
                        finish()
                        // "No Thanks" marks the app as rated, so the prompt stops; "Remind me
                        // later" leaves the flag unset, so it can appear again.
                        prefs.setRated()
                        val intent = Intent(this@ABConfirmationActivity,
                            ABMainActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("clearStations", 1)
                        startActivity(intent)
                    }
                }
                try {
                    uiModel.alertDialog?.setCanceledOnTouchOutside(false)
                    val lp = WindowManager.LayoutParams()
                    val window: Window? = uiModel.alertDialog?.window
                    // The dialog is shown only when it has a window; its width is widened to the
                    // full screen before showing.
                    if (window != null) {
                        lp.copyFrom(window.attributes)
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                        window.attributes = lp
                        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                        uiModel.alertDialog?.show()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Resends the ticket to the entered email and/or mobile, with WhatsApp delivery set as "1" or
     * "0" from the view model.
     */
    private fun resendTicket() {
        val request = ABRequest()
        request.mobile = prefs.getMobile()
        if (getConfirmationViewModel().isEnabledShareWhatsApp()) {
            request.sendOnWhatsApp = "1"
        } else {
            request.sendOnWhatsApp = "0"
        }
        // Whitespace counts as input, since only the exact empty string is treated as missing.
        if (getDataBinding().footerInclude.emailEditText.text.toString().equals("", ignoreCase = true) && getDataBinding().footerInclude.mobileEditText.text.toString().equals("", ignoreCase = true)) {
            if (!isFinishing) {
                ABKUtil.showMessage("Please enter Email or mobile number", this)
            }
            return
        }
        // Email and mobile are checked on their own; the first invalid one shows an error, takes
        // focus and stops the resend.
        if (!getDataBinding().footerInclude.emailEditText.text.toString().equals("", ignoreCase = true)) {
            if (!prefs.isValidEmail(getDataBinding().footerInclude.emailEditText.text.toString())) {
                getDataBinding().footerInclude.emailEditText.error = "Please enter valid Email"
                getDataBinding().footerInclude.emailEditText.requestFocus()
                return
            }
            getDataBinding().footerInclude.emailEditText.error = null
            getDataBinding().footerInclude.emailEditText.clearFocus()
            request.send_to_email = getDataBinding().footerInclude.emailEditText.text.toString()
        }
        if (!getDataBinding().footerInclude.mobileEditText.text.toString().equals("", ignoreCase = true)) {
            if (!ABKUtil.isValidMobile(getDataBinding().footerInclude.mobileEditText.text.toString())) {
                getDataBinding().footerInclude.mobileEditText.error = "Please enter valid mobile number"
                getDataBinding().footerInclude.mobileEditText.requestFocus()
                return
            }
            getDataBinding().footerInclude.mobileEditText.error = null
            getDataBinding().footerInclude.mobileEditText.clearFocus()
            request.send_to_mobile = getDataBinding().footerInclude.mobileEditText.text.toString()
        }
        // The ticket number is sent only when the id is present and its text is non-empty.
        if (getConfirmationViewModel().getTicketId() !=
                null && getConfirmationViewModel().getTicketId().toString().isNotEmpty()) {
            request.ticket_no = getConfirmationViewModel().getTicketId().toString()
        }
        // When offline, nothing is logged or sent and only a toast is shown.
        if (prefs.isOnline()) {
            val map = HashMap<String, String>()
            map["status"] = "YES"
            prefs.logEventMap("Android_Is_Resend", map)
            showProgressDialog()
            getConfirmationViewModel().sendRequest(request)
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

}
