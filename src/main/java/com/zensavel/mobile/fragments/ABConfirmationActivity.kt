package com.zensavel.mobile.fragments

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ContentLayoutBinding
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ErrorHelpConfigModel
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.squareup.picasso.Picasso
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.ArrayList
import java.util.HashMap
import android.widget.LinearLayout
import android.text.TextUtils
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.orm.SugarRecord
import androidx.lifecycle.Observer
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.utils.boardingbharosa.notification.BoardingNotificationScheduler
import com.zensavel.mobile.widget.PlanWidgetFactory
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import android.app.Dialog
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.zensavel.mobile.datamodel.UnlockOffersDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.squareup.picasso.Callback
import android.view.Gravity
import android.Manifest
import android.content.pm.PackageManager
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.AsyncTask
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.zensavel.mobile.utils.FileDownloaderUtil
import java.io.File
import java.io.IOException
import android.view.inputmethod.InputMethodManager

/**
 * The booking confirmation screen. It shows success or failure details and handles sharing,
 * resending, rating, return booking and ticket download. It receives clicks from the layout as
 * ClickHandler and animation callbacks as AnimationListener.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler,
    Animation.AnimationListener {

    private val uiModel = ABConfirmationActivityUIModel()
    private val prefs = AppPreferences.getInstance()
    lateinit var confirmationViewModel: BookingConfirmationViewModel
    lateinit var dataBinding: ContentLayoutBinding
    lateinit var permissionHandler: PermissionHandler
    /**
     * This is appended after savedAmt in the thanks text.
     */
    private var savedJourneySuffix: String = " saved on this journey!"
    /**
     * These lists become null if the search bundle has no selected seats, since they are
     * reassigned from nullable fields.
     */
    private var passengerNames: ArrayList<String>? = ArrayList<String>()
    private var returnSelectedArray: ArrayList<String>? = ArrayList<String>()

    /**
     * Both values come from the last onward ticket shown, and each controls whether its share
     * wrapper is visible. While downloadTicketUrl is null, tapping download does nothing, even
     * when the permission is granted.
     */
    private var downloadTicketUrl: String? = null
    private var shareText: String? = null

    private var pendingText: String? = null


    /**
     * Only user gestures with a positive value submit. A programmatic setRating or a cleared bar
     * sends nothing.
     */
    private fun RatingBar.onRatingChanged(rate: Float, fromUser: Boolean) {
        if (fromUser && rate > 0) submitRating()
    }

    /**
     * The first config whose caseid contains bp wins, because this is a substring match. Null or
     * empty fields leave the current view content and deep link as they are.
     */
    private fun showErrorHelpMessage(helpConfigList: ArrayList<ErrorHelpConfigModel>?, bp: String) {

        if (helpConfigList != null) {
            if (helpConfigList.size > 0) {
                for (i in 0 until helpConfigList.size) {
                    val caseId = helpConfigList[i].caseid
                    if (caseId.contains(bp)) {
                        if (helpConfigList[i].message1 != null && !helpConfigList[i].message1.equals(
                                "", ignoreCase = true
                            )
                        )
                            dataBinding.firstInclude.helpMessage1TextView.text = helpConfigList[i].message1
                        if (helpConfigList[i].message2 != null && !helpConfigList[i].message2.equals(
                                "", ignoreCase = true
                            )
                        )
                            dataBinding.firstInclude.helpMessage2TextView.text = helpConfigList[i].message2
                        if (helpConfigList[i].imgUrl != null && !helpConfigList[i].imgUrl.equals(
                                "", ignoreCase = true
                            )
                        )
                            Picasso.get().load(helpConfigList[i].imgUrl).into(dataBinding.firstInclude.helpImageView)
                        if (helpConfigList[i].deepLinkUrl != null && !helpConfigList[i].deepLinkUrl.equals(
                                "", ignoreCase = true
                            )
                        )
                            uiModel.chatDeeplink = helpConfigList[i].deepLinkUrl
                        break
                    }
                }
            }
        }

    }


    private fun submitRating() {
        // A zero rating means none was chosen. The validation message is shown instead of sending
        // a request.
        if (dataBinding.balanceInclude.ratingBar.rating != 0.0f) {
            val aBRequest = ABRequest()
            if (confirmationViewModel.user != null) {
                if (confirmationViewModel.user?.key != null)
                    aBRequest.key = confirmationViewModel.user?.key
                if (confirmationViewModel.passengerDetailsList?.get(0) != null) {
                    if (confirmationViewModel.passengerDetailsList?.get(0)
                            ?.mobilenumber != null
                    )
                        aBRequest.mobile =
                            confirmationViewModel.passengerDetailsList?.get(0)?.mobilenumber
                }
                if (confirmationViewModel.passengerDetailsList?.get(0) != null) {
                    if (confirmationViewModel.passengerDetailsList?.get(0)?.email != null)
                        aBRequest.email =
                            confirmationViewModel.passengerDetailsList?.get(0)?.email
                }
            } else {
                // Guests are sent with an empty key. Contact details still come from the first
                // passenger.
                aBRequest.key = ""
                if (confirmationViewModel.passengerDetailsList?.get(0) != null) {
                    if (confirmationViewModel.passengerDetailsList?.get(0)?.mobilenumber != null)
                        aBRequest.mobile = confirmationViewModel.passengerDetailsList?.get(0)?.mobilenumber
                }
                if (confirmationViewModel.passengerDetailsList?.get(0) != null) {
                    if (confirmationViewModel.passengerDetailsList?.get(0)?.email != null)
                        aBRequest.email = confirmationViewModel.passengerDetailsList?.get(0)?.email
                }
            }


            // The onward ticket id is preferred. The return id is used only when there is no
            // onward id.
            if (confirmationViewModel.ticketId != null) {
                aBRequest.ticket_no = confirmationViewModel.ticketId.toString()
            } else if (confirmationViewModel.returnTicketId != null) {
                aBRequest.ticket_no = confirmationViewModel.returnTicketId.toString()
            }
            aBRequest.rating = dataBinding.balanceInclude.ratingBar.rating.toString()
            if (aBRequest.rating != null) {

                dataBinding.balanceInclude.ratingErrorTextView.visibility = View.GONE
                confirmationViewModel.trackEvent("app_rating", "")
                // The rating UI is updated before the request starts, so it does not wait on the
                // network.
                onRatingSubmitted()
                confirmationViewModel.startAbRequest(aBRequest)
            }
        } else {
            dataBinding.balanceInclude.ratingErrorTextView.visibility = View.VISIBLE
            dataBinding.balanceInclude.ratingErrorTextView.text =
                getString(com.app.abhibus.R.string.rateapp_validation)
        }
    }

    /**
     * Clears the stored resume and quick-booking data, cancels pending reminder work, then removes
     * any reminder already shown. The clear comes first, so work that is still running finds
     * nothing to resume.
     */
    private fun cancelResumeBookingNotification() {
        AppPreferences.getInstance().setResumeBookingData(null)
        AppPreferences.getInstance().setQuickBooking(null)
        WorkManager.getInstance(applicationContext)
            .cancelAllWorkByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
        // 2. cancel if something shown already
        val manager = NotificationManagerCompat.from(this)

        // 3. cancel notification
        manager.cancel(
            "resume_booking_notification_tag",
            321
        )
    }






    /**
     * Each permission outcome first closes the dialog and resets the handler state. It then
     * records "yes", "no" or "never ask" as the pending token and logs the click.
     */
    private fun onPermissionDenied() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        confirmationViewModel.setPendingToken("no")
        confirmationViewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAsk() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        permissionHandler.openAppSettings()
        confirmationViewModel.setPendingToken("never ask")
        confirmationViewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun openNotificationSettings() {

        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()

        // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26. Below that, no screen opens,
        // but the choice is still recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        }

        confirmationViewModel.setPendingToken("never ask")
        confirmationViewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        confirmationViewModel.setPendingToken("yes")
        confirmationViewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedResume() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()
        // Retries the ticket download that was held back while permission was requested. Nothing
        // happens if no URL was kept.
        downloadTicketUrl?.let {
            downloadTicketPdf(it)
        }
        confirmationViewModel.setPendingToken("yes")
        confirmationViewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedDefault() {
        permissionHandler.hideDialog()
        permissionHandler.resetCallbacks()

        confirmationViewModel.shareText?.let { downloadTicketPdf(it) }
        confirmationViewModel.setPendingToken("yes")
        confirmationViewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun bindTicketResponse(ticketResponse: GetTicketResponse) {
        // The partial-booking view replaces the summary, detail and content sections. Rating stays
        // available.
        dataBinding.secondInclude.partialBookingLayout.visibility = View.VISIBLE
        dataBinding.topRelativeLayout.visibility = View.GONE
        dataBinding.detailLayout.visibility = View.GONE
        dataBinding.contentLayout.visibility = View.GONE
        dataBinding.balanceInclude.ratingLayout.visibility = View.VISIBLE
        dataBinding.secondInclude.primeLayout.visibility = View.GONE

        dataBinding.secondInclude.onwardBusImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.app.abhibus.R.drawable.error_confirm_onward_bus
            )
        )
        dataBinding.secondInclude.returnBusImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.app.abhibus.R.drawable.bus_return_confirm
            )
        )

        // && binds tighter than ||. The prime prompt shows only if primeDetails is missing, or if
        // isPrimeMember is exactly "0" (any case). In both cases the prime switch must also be on.
        if (ticketResponse.primeDetails == null || ticketResponse.primeDetails.isPrimeMember != null && ticketResponse.primeDetails.isPrimeMember.equals(
                "0", ignoreCase = true
            )
        ) {
            if (confirmationViewModel.isPrimeSwitch) {
                dataBinding.secondInclude.primeLayout.visibility = View.VISIBLE
                dataBinding.secondInclude.primeMessageTextView.text =
                    ticketResponse.primeMessage
                        ?: getString(com.app.abhibus.R.string.failed_prime_details)
            }
        }

        if (ticketResponse.failureMessage != null) {
            val message = ticketResponse.failureMessage
            var origin: String? = null
            var main: String? = null
            var description: String? = null
            // The route reads "<source> to <destination> " with a trailing space. It is shown only
            // when both names are known.
            if (confirmationViewModel.onwardSearchData?.sourceName != null && confirmationViewModel.onwardSearchData?.destinationName != null) {
                origin = confirmationViewModel.onwardSearchData?.sourceName + " to " +
                        confirmationViewModel.onwardSearchData?.destinationName + " "
            }

            if (message != null) {
                // Both pieces are cut around the same phrase, and the search is case-sensitive.
                // main is the text before "your onward journey" and description is the text after
                // "onward journey" (14 chars). For "Booking failed for your onward journey due to
                // timeout", start is 24, lengthMessage is 38, main is "Booking failed for " and
                // description is " due to timeout". The route is then shown in place of the phrase.
                val index = message.indexOf("your onward journey", 0, false)
                if (index != -1) {
                    main = message.substring(0, index)
                }
                val start = message.indexOf("onward journey", 0, false)
                val lengthMessage = "onward journey".length + start

                description = if (start != -1) message.substring(lengthMessage) else message
            }


            val builder = SpannableStringBuilder()
            val spannableStartingText = main?.let { SpannableString(it) }
            spannableStartingText?.setSpan(

                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.loginOrTextColor
                    )
                ), 0, spannableStartingText.length, 0
            )


            // A missing leading part leaves just the bold route and the remaining text.
            if (spannableStartingText != null) {
                builder.append(spannableStartingText)
            }

            val boldSpannable = origin?.let { SpannableString(it) }
            boldSpannable?.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.textcolor
                    )
                ), 0, boldSpannable.length, 0
            )
            // EXCLUSIVE_EXCLUSIVE keeps text appended after the route from inheriting the bold
            // style.
            boldSpannable?.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                boldSpannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            if (boldSpannable != null) {
                builder.append(boldSpannable)
            }

            val spannableDescriptionText = description?.let { SpannableString(it) }
            spannableDescriptionText?.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        this,
                        com.app.abhibus.R.color.loginOrTextColor
                    )
                ), 0, spannableDescriptionText.length, 0
            )

            if (spannableDescriptionText != null) {
                builder.append(spannableDescriptionText)
            }

            dataBinding.secondInclude.failureMessageTextView.text = builder
        }


        if (ticketResponse.successMessage != null) {

            val message = ticketResponse.successMessage

            var origin: String? = null

            var main: String? = null
            var description: String? = null
            if (confirmationViewModel.returnSearchData != null) {
                if (confirmationViewModel.returnSearchData?.sourceName != null && confirmationViewModel.returnSearchData?.destinationName != null) {
                    origin = confirmationViewModel.returnSearchData?.sourceName + " to " +
                            confirmationViewModel.returnSearchData?.destinationName + " "
                }
            }
            if (message != null) {
                // Same split on "return journey" (14 chars). main is everything before it, with
                // newlines stripped below. description is everything after it. The route goes in
                // its own TextView between them.
                val index = message.indexOf("return journey", 0, false)
                if (index != -1) {
                    main = message.substring(0, index)
                }
                val start = message.indexOf("return journey", 0, false)
                val lengthMessage = "return journey".length + start

                description = if (start != -1) message.substring(lengthMessage) else message

                val startingText: TextView = dataBinding.secondInclude.successStartTextView
                startingText.text = main?.replace("\n", "")
                dataBinding.secondInclude.returnRouteTextView.text = origin
                dataBinding.secondInclude.successEndTextView.text = description
            }

        }


        // The layout's default savings text is replaced only by a non-empty suffix.
        if (confirmationViewModel.savedJourneySuffix.isNotEmpty()) {
            dataBinding.secondInclude.savingsTextView.text = confirmationViewModel.savedJourneySuffix
        }

        // Every ticket with tripType "R" re-runs this whole block. The ids, seats and fare are
        // reset at the start of each pass, so totals never add up across passes.
        for (i in 0 until (ticketResponse.ticketList?.size ?: 0)) {
            if (ticketResponse.ticketList[i].tripType.equals("R", ignoreCase = true)) {
                val ticket = ticketResponse.ticketList[i]
                if (ticket != null) {
                    confirmationViewModel.setReturnTicketId(StringBuilder())
                    val selectedSeats = StringBuilder()
                    confirmationViewModel.returnFare = 0f
                    try {
                        if (ticketResponse.ticketList.size > 0) {
                            for (j in 0 until ticketResponse.ticketList.size) {
                                if (ticketResponse.ticketList[j].tripType.equals(
                                        getString(com.app.abhibus.R.string.return_ticket),
                                        ignoreCase = true
                                    )
                                ) {
                                    confirmationViewModel.returnTicketId?.append(ticketResponse.ticketList[j].pnr)
                                    selectedSeats.append(ticketResponse.ticketList[j].selectedSeats)
                                    // A comma is skipped only after the last list entry. If the
                                    // last return ticket is not the last entry, a trailing comma
                                    // remains. For example, [R "A", O "B"] gives "A,", and the
                                    // block below trims it to "A".
                                    if (j != ticketResponse.ticketList.size - 1) {
                                        confirmationViewModel.returnTicketId?.append(",")
                                        selectedSeats.append(",")
                                    }
                                    // fare is a String. A non-numeric value throws here, and the
                                    // outer catch then skips the combined fare below.
                                    confirmationViewModel.returnFare =
                                        confirmationViewModel.returnFare + ticketResponse.ticketList[j].fare.toFloat()
                                }
                            }
                            // Drop the trailing separators
                            try {
                                if (confirmationViewModel.returnTicketId?.substring(confirmationViewModel.returnTicketId!!.length - 1)
                                        .equals(",", ignoreCase = true)
                                ) {
                                    confirmationViewModel.returnTicketId?.deleteCharAt(confirmationViewModel.returnTicketId!!.length - 1)
                                }
                                if (selectedSeats.substring(selectedSeats.length - 1)
                                        .equals(",", ignoreCase = true)
                                ) {
                                    selectedSeats.deleteCharAt(selectedSeats.length - 1)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        if (ticketResponse.fares != null) {
                            if (ticketResponse.fares.fare != null) confirmationViewModel.setOriginalFareReturnAndOnward(
                                getString(com.app.abhibus.R.string.rupee_string) + ticketResponse.fares.fare
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    confirmationViewModel.setOnwardSeats(selectedSeats.toString())
                    dataBinding.secondInclude.returnDestinationTextView.text =
                        confirmationViewModel.returnSearchData?.destinationName
                    dataBinding.secondInclude.returnSourceTextView.text =
                        confirmationViewModel.returnSearchData?.sourceName
                    bindTicketDetails(ticket)
                    for (j in ticketResponse.ticketList.indices) {
                        val ticket1 = ticketResponse.ticketList[j]
                        // Guest bookings store the trip, fares, payment sources and any darshan
                        // slot locally, keyed by pnr. Signed-in bookings only save passengers.
                        if (confirmationViewModel.user == null) {
                            confirmationViewModel.saveTripFromTicket(ticket1!!)
                            confirmationViewModel.saveFareInfo(ticketResponse.fareDetails, ticket1.pnr)
                            confirmationViewModel.saveFarePaymentSources(
                                ticketResponse.farePaymentSources,
                                ticket1.pnr
                            )
                            if (ticket1.ttdDharshanSlotInfo != null) {
                                confirmationViewModel.saveTtdDarshanSlot(
                                    ticket1.ttdDharshanSlotInfo,
                                    ticket1.pnr,
                                    dataBinding.extraInclude.downloadTicketImageView
                                )
                            }
                        } else {
                            confirmationViewModel.saveTicketPassengers(ticket1!!)
                        }
                    }
                    confirmationViewModel.trackEcommerceProduct()
                }
            }
        }
    }

    /**
     * True when no halt events are recorded, or when none of them is "charged".
     */
    private fun isNotCharged(): Boolean {
        val halts = prefs.haltEvents
        return halts == null || halts.size <= 0 || !halts.contains("charged")
    }

    /**
     * Fills the confirmation views from the ticket, showing or hiding the optional rows by which
     * fields are present.
     */
    private fun bindTicketDetails(ticketInfo: GetTicket) {
        // Bind passenger details using ViewModel
        passengerNames?.let { names ->
            confirmationViewModel.showPassengerDetails(ticketInfo, dataBinding.noticeInclude.passengerConfirmLayout, this, names)
        }
        
        // Bind basic ticket information
        dataBinding.secondInclude.pnrText.text = ticketInfo.pnr
        dataBinding.secondInclude.operatorPnrText.text = ticketInfo.operator_PNR
        
        // Bind journey dates using ViewModel
        if (ticketInfo.boardingDateTime != null && ticketInfo.boardingDateTime!!.isNotEmpty()) {
            dataBinding.secondInclude.journeyDateText.text = confirmationViewModel.formatJourneyDateTime(ticketInfo.boardingDateTime)
        }
        
        if (ticketInfo.droppingDateTime != null && ticketInfo.droppingDateTime!!.isNotEmpty()) {
            // The same dropping value is formatted twice, once as a date-time and once as a label.
            dataBinding.noticeInclude.droppingDateText.text = confirmationViewModel.formatJourneyDateTime(ticketInfo.droppingDateTime)
            dataBinding.noticeInclude.droppingTimeText.text = confirmationViewModel.formatDepartureLabel(ticketInfo.droppingDateTime)
        }
        
        // Bind seats, route, fare and operator information
        dataBinding.secondInclude.seatNumbersText.text = confirmationViewModel.getOnwardSeats()
        dataBinding.secondInclude.boardingPointText.text = ticketInfo.boarding_At
        dataBinding.secondInclude.destinationText.text = ticketInfo.to
        dataBinding.secondInclude.totalFareText.text = confirmationViewModel.getOriginalFareReturnAndOnward()
        dataBinding.secondInclude.operatorNameText.text = ticketInfo.operator_Name
        dataBinding.secondInclude.busTypeText.text = prefs.echo(ticketInfo.layouttype)
        
        // Bind service number
        if (ticketInfo.service_Number != null) {
            dataBinding.secondInclude.serviceNumberLayout.visibility = View.VISIBLE
            dataBinding.secondInclude.serviceNumberText.text = ticketInfo.service_Number
        } else {
            dataBinding.secondInclude.serviceNumberLayout.visibility = View.GONE
        }
        
        // Bind landmarks
        if (ticketInfo.landmark != null
            && !ticketInfo.landmark.equals("", ignoreCase = true)) {
            dataBinding.noticeInclude.boardingLandmarkText.visibility = View.VISIBLE
            dataBinding.noticeInclude.boardingLandmarkText.text = ticketInfo.landmark
            // Phone numbers in the landmark become tel: links; the movement method on the next
            // line is what makes them tappable.
            Linkify.addLinks(dataBinding.noticeInclude.boardingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            dataBinding.noticeInclude.boardingLandmarkText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            dataBinding.noticeInclude.boardingLandmarkText.visibility = View.GONE
        }
        
        if (ticketInfo.droppingLandmark != null
            && !ticketInfo.droppingLandmark.equals("", ignoreCase = true)) {
            dataBinding.noticeInclude.droppingLandmarkText.visibility = View.VISIBLE
            dataBinding.noticeInclude.droppingLandmarkText.text = ticketInfo.droppingLandmark
            Linkify.addLinks(dataBinding.noticeInclude.droppingLandmarkText, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            dataBinding.noticeInclude.droppingLandmarkText.movementMethod = LinkMovementMethod.getInstance()
        } else {
            dataBinding.noticeInclude.droppingLandmarkText.visibility = View.GONE
        }
    }

    // bookingType 1 books the same journey again, any other value books the return journey
    private fun openBookAgainOrReturn(bookingType: Int) {
        // Source and destination swapped for the return journey
        val returnSearchData = ABSearchData()
        // Source and destination, and their state name and code, are swapped as pairs.
        returnSearchData.sourceId = confirmationViewModel.getSearchData()?.destinationId
        returnSearchData.sourceName = confirmationViewModel.getSearchData()?.destinationName
        returnSearchData.destinationId = confirmationViewModel.getSearchData()?.sourceId
        returnSearchData.destinationName = confirmationViewModel.getSearchData()?.sourceName
        returnSearchData.stateName = confirmationViewModel.getSearchData()?.stateDestinationName
        returnSearchData.stateCode = confirmationViewModel.getSearchData()?.stateDestinationCode
        returnSearchData.stateDestinationName = confirmationViewModel.getSearchData()?.stateName
        returnSearchData.stateDestinationCode = confirmationViewModel.getSearchData()?.stateCode
        // The return search keeps the onward journey date, not the return date.
        returnSearchData.jDate = confirmationViewModel.getSearchData()?.jDate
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
                confirmationViewModel.getSearchData()?.rdate = null
                prefs.setReturnJourneyData(null)
                prefs.setSourceOfSelection(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", confirmationViewModel.getSearchData())
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else if (ticketResponse != null && ticketResponse.status.equals("Fail-R", ignoreCase = true)
                && !ticketResponse.ticketList.isNullOrEmpty()) {
                // Return booking failed: search the return journey on its own date
                val failedReturnData = ABSearchData()
                failedReturnData.sourceId = confirmationViewModel.getSearchData()?.destinationId
                failedReturnData.sourceName = confirmationViewModel.getSearchData()?.destinationName
                failedReturnData.destinationId = confirmationViewModel.getSearchData()?.sourceId
                failedReturnData.destinationName = confirmationViewModel.getSearchData()?.sourceName
                failedReturnData.stateName = confirmationViewModel.getSearchData()?.stateDestinationName
                failedReturnData.stateCode = confirmationViewModel.getSearchData()?.stateDestinationCode
                failedReturnData.stateDestinationName = confirmationViewModel.getSearchData()?.stateName
                failedReturnData.stateDestinationCode = confirmationViewModel.getSearchData()?.stateCode
                // The failed return leg becomes a one-way search whose journey date is the
                // original return date.
                failedReturnData.jDate = confirmationViewModel.getSearchData()?.rdate
                failedReturnData.rdate = null
                prefs.setReturnJourneyData(null)
                prefs.setSourceOfSelection(getString(R.string.from_onward_journy))
                bundle.putSerializable("searchBundle", failedReturnData)
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
            } else {
                bundle.putSerializable("searchBundle", confirmationViewModel.getSearchData())
                bundle.putString(getString(R.string.bookagain), getString(R.string.bookagain))
                // This replaces the intent built above, so the plain book-again path launches with
                // CLEAR_TOP only and without SINGLE_TOP.
                intent = Intent(this, ABMainActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        } else {
            prefs.setReturnJourneyData(null)
            prefs.setSourceOfSelection(getString(R.string.from_onward_journy))
            bundle.putString(getString(R.string.bookreturn), getString(R.string.bookreturn))
            bundle.putSerializable("searchBundle", returnSearchData)
        }
        bundle.putString("Confirmation", "Confirmation")
        // The bundle holds this same search object until startActivity parcels it, so clearing the
        // return date here also strips it from the search sent by the plain book-again branch.
        confirmationViewModel.getSearchData()?.rdate = null
        intent.putExtra("searchInfo", bundle)
        uiModel.backClicked = false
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
        confirmationViewModel.setRating(dataBinding.balanceInclude.ratingBar.rating)
        
        // A rating of exactly 3 counts as low and opens the feedback screen instead of the dialog.
        if (confirmationViewModel.getRating() <= 3) {
            val i = Intent(this@ABConfirmationActivity,
                    ABShareFeedbackFragment::class.java)
            if (confirmationViewModel.getPassengerDetailsList() != null && confirmationViewModel.getPassengerDetailsList()!![0] != null) {
                // Each value is added only when the bundle exists; without one, the feedback
                // screen starts with no extras.
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("name", confirmationViewModel.getPassengerDetailsList()?.get(0)?.fullname)
                }
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("mobileNumber", confirmationViewModel.getPassengerDetailsList()?.get(0)?.mobilenumber)
                }
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("email", confirmationViewModel.getPassengerDetailsList()?.get(0)?.email)
                }
                if (uiModel.bundle != null) {
                    uiModel.bundle?.putSerializable("ticketResponse", uiModel.getTicketResponse)
                }
                uiModel.bundle?.putString("rating", confirmationViewModel.getRating().toString())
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
                if (confirmationViewModel.getRating() > 3 && !isRated) {
                    uiModel.alertDialog?.setMessage(prefs.getLightSpannable(getString(R.string.rating_msg_playstore)))
                    uiModel.alertDialog?.setTitle(getString(R.string.do_you_like))
                    okBtnText = "Love it"
                }
                uiModel.alertDialog?.setButton(AlertDialog.BUTTON_POSITIVE, okBtnText) { dialog, which ->
                    dialog.dismiss()
                    try {
                        if (confirmationViewModel.getRating() > 3 && !isRated) {
                            dataBinding.balanceInclude.ratingLayout.visibility = View.GONE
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
                if (confirmationViewModel.getRating() > 3 && !isRated) {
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
                if (confirmationViewModel.getRating() > 3 && !isRated) {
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
        if (confirmationViewModel.isEnabledShareWhatsApp()) {
            request.sendOnWhatsApp = "1"
        } else {
            request.sendOnWhatsApp = "0"
        }
        // Whitespace counts as input, since only the exact empty string is treated as missing.
        if (dataBinding.footerInclude.emailEditText.text.toString().equals("", ignoreCase = true) && dataBinding.footerInclude.mobileEditText.text.toString().equals("", ignoreCase = true)) {
            if (!isFinishing) {
                ABKUtil.showMessage("Please enter Email or mobile number", this)
            }
            return
        }
        // Email and mobile are checked on their own; the first invalid one shows an error, takes
        // focus and stops the resend.
        if (!dataBinding.footerInclude.emailEditText.text.toString().equals("", ignoreCase = true)) {
            if (!prefs.isValidEmail(dataBinding.footerInclude.emailEditText.text.toString())) {
                dataBinding.footerInclude.emailEditText.error = "Please enter valid Email"
                dataBinding.footerInclude.emailEditText.requestFocus()
                return
            }
            dataBinding.footerInclude.emailEditText.error = null
            dataBinding.footerInclude.emailEditText.clearFocus()
            request.send_to_email = dataBinding.footerInclude.emailEditText.text.toString()
        }
        if (!dataBinding.footerInclude.mobileEditText.text.toString().equals("", ignoreCase = true)) {
            if (!ABKUtil.isValidMobile(dataBinding.footerInclude.mobileEditText.text.toString())) {
                dataBinding.footerInclude.mobileEditText.error = "Please enter valid mobile number"
                dataBinding.footerInclude.mobileEditText.requestFocus()
                return
            }
            dataBinding.footerInclude.mobileEditText.error = null
            dataBinding.footerInclude.mobileEditText.clearFocus()
            request.send_to_mobile = dataBinding.footerInclude.mobileEditText.text.toString()
        }
        // The ticket number is sent only when the id is present and its text is non-empty.
        if (confirmationViewModel.getTicketId() !=
                null && confirmationViewModel.getTicketId().toString().isNotEmpty()) {
            request.ticket_no = confirmationViewModel.getTicketId().toString()
        }
        // When offline, nothing is logged or sent and only a toast is shown.
        if (prefs.isOnline()) {
            val map = HashMap<String, String>()
            map["status"] = "YES"
            prefs.logEventMap("Android_Is_Resend", map)
            showProgressDialog()
            confirmationViewModel.sendRequest(request)
        } else {
            Toast.makeText(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the return ticket card from returnGetTicket, returnServiceDetails and uiModel.
     */
    private fun bindReturnTicketDetails() {
        // The "ticket no" label is used only when isRTC matches R.string.isRTC, ignoring case.
        // Missing details or a null flag fall back to the bus partner PNR label.
        if (confirmationViewModel.returnServiceDetails != null) {
            if (confirmationViewModel.returnServiceDetails?.isRTC != null) {
                if (confirmationViewModel.returnServiceDetails?.isRTC
                        .equals(getString(R.string.isRTC), true)
                ) {
                    dataBinding.noticeInclude.pnrLabelTextView.text =
                        resources.getString(R.string.ticket_no)
                } else {
                    dataBinding.noticeInclude.pnrLabelTextView.text =
                        resources.getString(R.string.bus_partner_pnr)
                }
            } else {
                dataBinding.noticeInclude.pnrLabelTextView.text =
                    resources.getString(R.string.bus_partner_pnr)
            }


        } else {
            dataBinding.noticeInclude.pnrLabelTextView.text =
                resources.getString(R.string.bus_partner_pnr)
        }

        // A null id leaves the view's current text unchanged.
        if (confirmationViewModel.returnTicketId != null) {
            dataBinding.noticeInclude.ticketIdTextView.text =
                confirmationViewModel.returnTicketId.toString()
        }

        dataBinding.noticeInclude.operatorPnrTextView.text = confirmationViewModel.returnGetTicket?.operator_PNR

        // Dates are formatted only when present and non-empty; otherwise the views keep their
        // earlier text.
        if (confirmationViewModel.returnGetTicket?.boardingDateTime != null && confirmationViewModel.returnGetTicket?.boardingDateTime!!.isNotEmpty()) {
            dataBinding.noticeInclude.boardingDateTimeTextView.text =
                confirmationViewModel.formatJourneyDateTime(confirmationViewModel.returnGetTicket?.boardingDateTime)
            dataBinding.noticeInclude.boardingLabelTextView.text =
                confirmationViewModel.formatDepartureLabel(confirmationViewModel.returnGetTicket?.boardingDateTime)
        }
        if (confirmationViewModel.returnGetTicket?.droppingDateTime != null && confirmationViewModel.returnGetTicket?.droppingDateTime!!.isNotEmpty()) {
            dataBinding.noticeInclude.droppingDateTimeTextView.text =
                confirmationViewModel.formatJourneyDateTime(confirmationViewModel.returnGetTicket?.droppingDateTime)
            dataBinding.noticeInclude.droppingLabelTextView.text =
                confirmationViewModel.formatDepartureLabel(confirmationViewModel.returnGetTicket?.droppingDateTime)
        }

        dataBinding.noticeInclude.seatNumbersTextView.text =
            confirmationViewModel.returnSeatSelection

        dataBinding.noticeInclude.boardingPointTextView.text =
            uiModel.returnBoardingPoint

        dataBinding.noticeInclude.droppingPointTextView.text =
            uiModel.returnDroppingName

        dataBinding.noticeInclude.busTypeTextView.text =
            prefs.echo(confirmationViewModel.returnGetTicket?.layouttype)
        dataBinding.noticeInclude.operatorNameTextView.text =
            confirmationViewModel.returnGetTicket?.operator_Name
        dataBinding.noticeInclude.fareTextView.text =
            getString(
                R.string.rupee_string_with_value,
                confirmationViewModel.returnGetTicket?.fare.toString()
            )

        // Only a null service number hides the row; an empty one shows an empty row.
        if (confirmationViewModel.returnGetTicket?.service_Number != null) {
            dataBinding.noticeInclude.serviceNumberLayout.visibility = View.VISIBLE
            dataBinding.noticeInclude.serviceNumberTextView.text =
                confirmationViewModel.returnGetTicket?.service_Number
        } else {
            dataBinding.noticeInclude.serviceNumberLayout.visibility = View.GONE
        }
        if (confirmationViewModel.returnGetTicket?.landmark != null && !confirmationViewModel.returnGetTicket?.landmark.equals(
                "",
                ignoreCase = true
            )
        ) {
            dataBinding.noticeInclude.landmarkTextView.visibility = View.VISIBLE
            dataBinding.noticeInclude.landmarkTextView.text =
                confirmationViewModel.returnGetTicket?.landmark
            // Phone numbers inside the landmark become tel: links. The movement method set next is
            // what makes those links respond to taps.
            Linkify.addLinks(
                dataBinding.noticeInclude.landmarkTextView,
                Patterns.PHONE,
                "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )
            dataBinding.noticeInclude.landmarkTextView.movementMethod =
                LinkMovementMethod.getInstance()
        } else {
            dataBinding.noticeInclude.landmarkTextView.visibility = View.GONE
        }
        if (confirmationViewModel.returnGetTicket?.droppingLandmark != null && !confirmationViewModel.returnGetTicket?.droppingLandmark.equals(
                "",
                ignoreCase = true
            )
        ) {
            dataBinding.noticeInclude.droppingLandmarkTextView.visibility = View.VISIBLE
            dataBinding.noticeInclude.droppingLandmarkTextView.text =
                confirmationViewModel.returnGetTicket?.droppingLandmark
        } else {
            dataBinding.noticeInclude.droppingLandmarkTextView.visibility = View.GONE
        }

        // Only tickets with trip type "R" add passenger rows, in list order.
        val copyTicketList = returnSelectedArray
        if (copyTicketList != null && uiModel.getTicketResponse?.ticketList != null) {
            for (i in uiModel.getTicketResponse!!.ticketList.indices) {
                if (uiModel.getTicketResponse!!.ticketList[i].tripType.equals(
                        "R",
                        ignoreCase = true
                    )
                ) {
                    confirmationViewModel.showPassengerDetails(
                        uiModel.getTicketResponse!!.ticketList[i],
                        dataBinding.noticeInclude.passengerConfirmLayout,
                        this,
                        copyTicketList
                    )
                }
            }
        }
    }

    /**
     * Switches to the confirmation layout and fills it from the response: prime notice, failure
     * and success messages, onward totals, and local saving of each ticket.
     */
    private fun showConfirmationResponse(getTicketResponse: GetTicketResponse) {
        dataBinding.secondInclude.confirmationLayout.visibility = View.VISIBLE
        dataBinding.topRelativeLayout.visibility = View.GONE
        dataBinding.detailLayout.visibility = View.GONE
        dataBinding.contentLayout.visibility = View.GONE
        dataBinding.balanceInclude.containerLayout.visibility = View.VISIBLE
        dataBinding.secondInclude.primeLayout.visibility = View.GONE
        // The return bus image uses the error drawable, while the onward image uses the confirm
        // drawable.
        dataBinding.secondInclude.returnBusImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABConfirmationActivity,
                R.drawable.error_confirm_return_bus
            )
        )
        dataBinding.secondInclude.onwardBusImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this@ABConfirmationActivity,
                R.drawable.bus_confirm
            )
        )

        // The prime notice is only for non-members (no prime details, or isPrimeMember "0") and
        // only while the prime switch is on. The layout was hidden above, so it stays hidden in
        // every other case.
        if (getTicketResponse.primeDetails == null || (getTicketResponse.primeDetails?.isPrimeMember)
                .equals("0", ignoreCase = true)
        ) {
            if (confirmationViewModel.isPrimeSwitch) {
                dataBinding.secondInclude.primeLayout.visibility = View.VISIBLE
                dataBinding.secondInclude.primeMessageTextView.text = getTicketResponse.primeMessage
                    ?: getString(R.string.failed_prime_details)
            }
        }
        if (getTicketResponse.failureMessage != null) {
            val message = getTicketResponse.failureMessage
            val separator = "your return journey"
            // The route ends with a space so it sits between the two message parts. It is null
            // when either name is missing, and then only the outer parts are shown.
            val route =
                if (confirmationViewModel.returnSearchData?.sourceName != null && confirmationViewModel.returnSearchData?.destinationName != null) {
                    confirmationViewModel.returnSearchData?.sourceName + " to " + confirmationViewModel.returnSearchData?.destinationName + " "
                } else {
                    null
                }
            val endSeparator = "return journey"
            val failureStartIndex = message?.indexOf(separator)
            var failureStartingText: String? = null
            // The text before "your return journey" is kept only when that phrase occurs;
            // otherwise the coloured opening part is left out.
            if (failureStartIndex != null && failureStartIndex != -1) {
                failureStartingText = message?.substring(0, failureStartIndex)
            }
            // Skips the separator and the character that follows it
            val failureEndText =
                message?.substring(message.indexOf(endSeparator) + 15)
            val failMsg = SpannableStringBuilder()
            var ssb: SpannableString? = null
            if (failureStartingText != null) {
                ssb = SpannableString(failureStartingText)
            }
            if (ssb != null) {
                ssb.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@ABConfirmationActivity,
                            R.color.loginOrTextColor
                        )
                    ), 0, ssb.length, 0
                )
                failMsg.append(ssb)
            }
            var ssb1: SpannableString? = null
            if (route != null) {
                ssb1 = SpannableString(route)
            }
            if (ssb1 != null) {
                ssb1.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@ABConfirmationActivity,
                            R.color.textcolor
                        )
                    ), 0, ssb1.length, 0
                )
                ssb1.setSpan(
                    StyleSpan(Typeface.BOLD), 0, ssb1.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                failMsg.append(ssb1)
            }
            var ssb2: SpannableString? = null
            if (failureEndText != null) {
                ssb2 = SpannableString(failureEndText)
            }
            if (ssb2 != null) {
                ssb2.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this@ABConfirmationActivity,
                            R.color.loginOrTextColor
                        )
                    ), 0, ssb2.length, 0
                )
                failMsg.append(ssb2)
            }
            // The failure view keeps its earlier text when none of the three parts was built.
            if (failMsg.isNotEmpty()) {
                dataBinding.secondInclude.failureMessageTextView.text =
                    failMsg
            }
        }

        if (getTicketResponse.successMessage != null) {
            val message = getTicketResponse.successMessage
            val separator = "onward journey"
            val destination =
                if (confirmationViewModel.onwardSearchData?.sourceName != null && confirmationViewModel.onwardSearchData?.destinationName != null) {
                    confirmationViewModel.onwardSearchData?.sourceName + " to " + confirmationViewModel.onwardSearchData?.destinationName + " "
                } else {
                    null
                }
            if (message != null) {
                var beforeSeparator: String? = null
                // The success message is split around "onward journey": the text before it goes to
                // the start view, the route to the middle and the rest to the end view, with line
                // breaks removed. "Your onward journey is booked" gives "Your " and " is booked".
                val index = message.indexOf(separator)
                if (index != -1) {
                    beforeSeparator = message.substring(0, index)
                }
                val afterSeparator =
                    if (index != -1) message.substring(index + separator.length) else message
                val textPrimary: TextView = dataBinding.secondInclude.successStartTextView
                textPrimary.text = beforeSeparator?.replace("\n", "")
                val textDestination: TextView = dataBinding.secondInclude.successRouteTextView
                textDestination.text = destination
                val textSecondary: TextView = dataBinding.secondInclude.successEndTextView
                textSecondary.text = afterSeparator.replace("\n", "")
            }
        }
        if (confirmationViewModel.message1.isNotEmpty()) {
            dataBinding.secondInclude.messageTextView.text =
                confirmationViewModel.message1
        }
        if (getTicketResponse.ticketList != null && getTicketResponse.ticketList.size > 0) {
            // The first ticket in the list drives the detail binding, whatever its trip type.
            val getTicket = getTicketResponse.ticketList[0] as GetTicket
            // Both totals are reset so that handling another response does not add to an earlier
            // fare or PNR list.
            confirmationViewModel.onwardFare = 0f
            confirmationViewModel.ticketId = StringBuilder()
            var onwardSeats = StringBuilder()
            try {
                if (getTicketResponse.ticketList.size > 0) {
                    for (i in getTicketResponse.ticketList.indices) {
                        if (getTicketResponse.ticketList[i].tripType.equals(
                                getString(R.string.onward_ticket),
                                true
                            )
                        ) {
                            confirmationViewModel.ticketId?.append(getTicketResponse.ticketList[i].pnr)
                            onwardSeats.append(getTicketResponse.ticketList[i].selectedSeats)
                            if (i != getTicketResponse.ticketList.size - 1) {
                                confirmationViewModel.ticketId?.append(",")
                                onwardSeats.append(",")
                            }
                            // The onward fare is the sum of every onward ticket's fare; fares of
                            // 450 and 500 give 950.0.
                            confirmationViewModel.onwardFare = confirmationViewModel.onwardFare + getTicketResponse.ticketList[i].fare.toFloat()
                        }
                    }

                    // The separator is added for every onward ticket except the one at the final
                    // index, so a trailing comma is left when the list ends with non-onward
                    // tickets. Onward A, onward B, return C gives "A,B," here, trimmed to "A,B".
                    // On an empty builder substring throws, and the catch absorbs it.
                    try {
                        if (confirmationViewModel.ticketId?.substring((confirmationViewModel.ticketId!!.length - 1))
                                .equals(",", ignoreCase = true)
                        ) {
                            confirmationViewModel.ticketId?.deleteCharAt((confirmationViewModel.ticketId!!.length - 1))
                        }
                        if (onwardSeats.substring(onwardSeats.length - 1)
                                .equals(",", ignoreCase = true)
                        ) {
                            onwardSeats.deleteCharAt(onwardSeats.length - 1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (getTicketResponse.fares?.fare != null) {
                    // The combined fare gets the rupee prefix. It is left unchanged when fares or
                    // its fare is null.
                    confirmationViewModel.originalFareReturnAndOnward =
                        getString(R.string.rupee_string) + getTicketResponse.fares?.fare
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            confirmationViewModel.onwardSeats = onwardSeats.toString()
            dataBinding.secondInclude.onwardDestinationTextView.text =
                confirmationViewModel.onwardSearchData?.destinationName
            dataBinding.secondInclude.onwardSourceTextView.text =
                confirmationViewModel.onwardSearchData?.sourceName
            bindTicketDetails(getTicket)
            // Every ticket is stored. With no user, the trip, fare details, payment sources and
            // any TTD darshan slot are saved under the ticket's PNR; with a user, only the
            // passengers are saved.
            for (i in getTicketResponse.ticketList.indices) {
                val ticket = getTicketResponse.ticketList[i] as GetTicket
                if (confirmationViewModel.user == null) {
                    confirmationViewModel.saveTripFromTicket(ticket)
                    confirmationViewModel.saveFareInfo(
                        getTicketResponse.fareDetails,
                        ticket.pnr
                    )
                    confirmationViewModel.saveFarePaymentSources(
                        getTicketResponse.farePaymentSources,
                        ticket.pnr
                    )
                    if (ticket.ttdDharshanSlotInfo != null) confirmationViewModel.saveTtdDarshanSlot(
                        ticket.ttdDharshanSlotInfo,
                        ticket.pnr,
                        dataBinding.extraInclude.downloadTicketImageView
                    )
                } else {
                    confirmationViewModel.saveTicketPassengers(ticket)
                }
            }
            // Runs once per response, after all tickets are saved.
            confirmationViewModel.logProductPurchase()
        }
    }

    /**
     * Shows the header with the home title and lets its content wrap. It sets the two-way trip
     * icon, then fills the ticket details.
     */
    private fun setupToolbar() {
        dataBinding.middleRelativeLayout.visibility = View.VISIBLE
        dataBinding.headerInclude.titleTextView.text = getString(R.string.home)
        dataBinding.summaryTextView.visibility = View.GONE
        dataBinding.headerInclude.headerActionView.visibility = View.GONE
        dataBinding.headerInclude.headerOptionView.visibility = View.GONE
        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dataBinding.headerInclude.headerContentLayout.layoutParams = param
        dataBinding.noticeInclude.tripTypeImageView.setImageResource(R.drawable.ic_twoway_new)
        populateTicketDetails()
    }

    /**
     * Restores booking state from intent extras. A "failure_order" bundle takes precedence over
     * "paymentInfo". Either branch leaves uiModel.bundle set, and the shared block from the search
     * bundle onward reads it with !!, so one of the two bundles must be present.
     */
    private fun loadIntentState() {
        // If the key is absent the operator bundle is set to null. If reading it throws, the
        // setter is skipped and the previous value stays.
        try {
            val abPaymentBundleDetails = intent.getBundleExtra("abPaymentTicketDetails")
            if (abPaymentBundleDetails != null) {
                var ticketBundle: GetTicketResponse? = null
                if (abPaymentBundleDetails.containsKey("getTicketResponse")) {
                    ticketBundle = abPaymentBundleDetails.getSerializable("getTicketResponse") as GetTicketResponse?
                }
                confirmationViewModel.setAbPaymentOperatorBundle(ticketBundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Starts empty so that a failed table read falls through to the generic payment_error
        // message below.
        var errorMessageList = ArrayList<ABPaymentErrorMessage>()


        // The cast to ArrayList sits inside the try, so a list of another type is caught and the
        // empty list is kept.
        try {
            errorMessageList =
                SugarRecord.listAll<ABPaymentErrorMessage>(ABPaymentErrorMessage::class.java) as ArrayList<ABPaymentErrorMessage>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A failed order bundle marks a payment that did not complete. Its case id selects the
        // message shown by showPaymentFailure.
        if (intent.getBundleExtra("failure_order") != null) {
            uiModel.bundle = intent.getBundleExtra("failure_order")
            confirmationViewModel.setBundle(uiModel.bundle)

            confirmationViewModel.setSearchBundle(uiModel.bundle!!.getSerializable("searchBundle") as ABSearchBundle)
            passengerNames =
                confirmationViewModel.getSearchBundle()?.onwardSelectedArray

            returnSelectedArray =
                confirmationViewModel.getSearchBundle()?.returnSelectedArray
            confirmationViewModel.setFare(confirmationViewModel.getSearchBundle()?.onwardReturnTotalAmount.toString())


            confirmationViewModel.setPassengerDetailsList(uiModel.bundle!!.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>)

            confirmationViewModel.setAbPaymentResponse(
                uiModel.bundle!!.getSerializable(
                    "ABPaymentResponse"
                ) as ABPaymentResponse
            )
            confirmationViewModel.setAbPaymentRequest(
                uiModel.bundle!!.getSerializable(
                    "ABPaymentRequest"
                ) as ABPaymentRequest
            )


            if (uiModel.bundle != null) {
                confirmationViewModel.setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }


            if (confirmationViewModel.getUser() != null && confirmationViewModel.isPrimeSwitch()) {
                if (prefs.getInauguralOffer() != null) {
                    // The prime id is the text before the first "-" of the inaugural offer, e.g.
                    // "P1-50" gives "P1". Without a "-" the whole string is used.
                    confirmationViewModel.setPrimeId(prefs.getInauguralOffer().split("-")
                        .toTypedArray()[0])
                }
            }

            uiModel.bundle!!.getString("failure_case_id")?.let { confirmationViewModel.setFailureCaseId(it) }


            if (uiModel.bundle!!.getString("failure_case_id") == null) {
                prefs.logDebugMessage(
                    "CONFIRMATION", "CONFIRMATION TICKET CALL FAILURE CASE"
                )

                // Same decision as the success path: a "Success" ticket is shown directly,
                // otherwise the payment request is rebuilt when online.
                if (confirmationViewModel.getAbPaymentOperatorBundle() != null) {
                    if (confirmationViewModel.getAbPaymentOperatorBundle()!!.status != null && confirmationViewModel.getAbPaymentOperatorBundle()!!.status == "Success") {
                        handleGetTicketResponse(confirmationViewModel.getAbPaymentOperatorBundle())
                    } else {
                        if (prefs.isOnline()) {
                            confirmationViewModel.buildPaymentRequest()
                        } else {
                            showErrorState(
                                "Network"
                                , getString(R.string.no_internet_connection)
                            )
                        }
                    }
                } else {
                    if (prefs.isOnline()) {
                        confirmationViewModel.buildPaymentRequest()
                    } else {
                        showErrorState(
                            "Network"
                            , getString(R.string.no_internet_connection)
                        )
                    }
                }
            } else {

                // Case ids match ignoring case, and a later matching row overwrites an earlier
                // one. A matching row without message2 gets the generic payment_error text. If
                // rows exist but none match, both messages keep whatever the view model already
                // held.
                if (errorMessageList.size > 0) {
                    for (errorMessage in errorMessageList) {
                        if (errorMessage.caseId != null && errorMessage.caseId.equals(
                                confirmationViewModel.getFailureCaseId(),
                                ignoreCase = true
                            )
                        ) {
                            if (errorMessage.message1 != null) {
                                confirmationViewModel.setMessage1(errorMessage.message1)
                            }
                            if (errorMessage.message2 != null) {
                                confirmationViewModel.setMessage2(errorMessage.message2)
                            } else {
                                confirmationViewModel.setMessage2(getString(R.string.payment_error))
                            }
                        }
                    }
                } else {
                    confirmationViewModel.setMessage2(getString(R.string.payment_error))
                }

                AppPreferences.getInstance().getBookingEligibility()


                showPaymentFailure(
                    confirmationViewModel.getFailureCaseId(), confirmationViewModel.getMessage1(),
                    confirmationViewModel.getMessage2()
                )
            }
        } else {
            // Success path: the prime id comes from the stored prime id, not from the inaugural
            // offer used on the failure path.
            uiModel.bundle = intent.getBundleExtra("paymentInfo")
            confirmationViewModel.setBundle(uiModel.bundle)
            if (uiModel.bundle != null) {
                confirmationViewModel.setPrimeSwitch(uiModel.bundle!!.getBoolean("isPrimeSwitch"))
            }

            if (prefs.getUser() != null
                && confirmationViewModel.isPrimeSwitch()
            ) {
                if (prefs.getPrimeId() != null) {
                    confirmationViewModel.setPrimeId(prefs.getPrimeId())
                }
            }
        }

        // Shared by both paths. On the failure path these values are read a second time from the
        // same bundle, so they end up identical.
        confirmationViewModel.setSearchBundle(uiModel.bundle!!.getSerializable("searchBundle") as ABSearchBundle)
        passengerNames =
            confirmationViewModel.getSearchBundle()?.onwardSelectedArray

        returnSelectedArray =
            confirmationViewModel.getSearchBundle()?.returnSelectedArray
        // A null total amount is stored as the text "null", because toString runs on the null
        // result.
        confirmationViewModel.setFare(confirmationViewModel.getSearchBundle()?.onwardReturnTotalAmount.toString())


        confirmationViewModel.setPassengerDetailsList(uiModel.bundle!!.getSerializable("PassengerDetailList") as ArrayList<ABPassengerInfo?>)

        confirmationViewModel.setAbPaymentResponse(
            uiModel.bundle!!.getSerializable(
                "ABPaymentResponse"
            ) as ABPaymentResponse)

        confirmationViewModel.setAbPaymentRequest(
            uiModel.bundle!!.getSerializable(
                "ABPaymentRequest"
            ) as ABPaymentRequest)

        if (uiModel.bundle != null) {
            confirmationViewModel.setFastFilmSelected(uiModel.bundle!!.getBoolean("is_fastFilm_selected"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setCouponCodeApplied(uiModel.bundle!!.getBoolean("isCouponCodeApplied"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setEnabledWhatsApp(uiModel.bundle!!.getBoolean("isEnabledWhatsApp"))
        }



        if (uiModel.bundle != null) {
            confirmationViewModel.setComplementaryInsurance(
                uiModel.bundle!!.getBoolean("isComplementaryInsurance")
            )
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setGeneralInsurance(
                uiModel.bundle!!.getBoolean("isGeneralInsurance")
            )
        }

        if (uiModel.bundle != null) {
            val ipn = uiModel.bundle!!.getString("insurancePartnerName")
            if (ipn != null) {
                confirmationViewModel.setInsurancePartnerName(ipn)
            }
        }


        if (uiModel.bundle != null) {
            val cc = uiModel.bundle!!.getString("couponCode")
            if (cc != null) {
                confirmationViewModel.setCouponCode(cc)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setNetBank(uiModel.bundle!!.getBoolean("netBank"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setContactNumberChanged(
                uiModel.bundle!!.getBoolean("isContactNumberChanged")
            )
        }

        if (uiModel.bundle != null) {
            val paymentModeName = uiModel.bundle!!.getString("paymentModeName")
            if (paymentModeName != null) {
                confirmationViewModel.setPaymentModeName(paymentModeName)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setShouldSave(uiModel.bundle!!.getBoolean("shouldSave"))
        }


        if (uiModel.bundle != null) {
            val cardType = uiModel.bundle!!.getString("cardType")
            if (cardType != null) {
                confirmationViewModel.setCardType(cardType)
            }

        }

        if (uiModel.bundle != null) {
            val cardMake = uiModel.bundle!!.getString("cardMake")
            if (cardMake != null) {
                confirmationViewModel.setCardMake(cardMake)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setSavedCard(uiModel.bundle!!.getBoolean("isSavedCard"))
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setFastFilmAmount(uiModel.bundle!!.getDouble("fastFilmAmount"))
        }

        if (uiModel.bundle != null) {
            // A missing boolean key reads as false and a missing double as 0.0, so absent extras
            // leave these flags off and amounts at zero.
            confirmationViewModel.setTopUPIOption(uiModel.bundle!!.getBoolean("isTopUPIOption", false))
        }

        if (uiModel.bundle != null) {
            val upiAppName = uiModel.bundle!!.getString("upiAppName", null)
            if (upiAppName != null) {
                confirmationViewModel.setUpiAppName(upiAppName)
            }
        }

        if (uiModel.bundle != null) {
            val upiUserName = uiModel.bundle!!.getString("upiUserName", null)
            if (upiUserName != null) {
                confirmationViewModel.setUpiUserName(upiUserName)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setEnteredManualUPI(uiModel.bundle!!.getBoolean("isEnteredManualUPI", false))
        }

        if (uiModel.bundle != null) {
            val upiId = uiModel.bundle!!.getString("upiId", null)
            if (upiId != null) {
                confirmationViewModel.setUpiId(upiId)
            }
        }

        if (uiModel.bundle != null) {
            confirmationViewModel.setBackPressed(uiModel.bundle!!.getBoolean("isBackPressed", false))
        }

        if (uiModel.bundle != null) {
            val couponCodeSource = uiModel.bundle!!.getString("couponCodeSource")
            if (couponCodeSource != null) {
                confirmationViewModel.setCouponCodeSource(couponCodeSource)
            }
        }

        // This flag and the ones below come from the intent itself, not from the payment bundle.
        confirmationViewModel.setBackPressedAtPaymentStatus(intent.getBooleanExtra("isBackPressedAtPaymentStatus", false))

        // First-purchase state comes from preferences, not from the intent.
        confirmationViewModel.setFirstPurchase(prefs.isFirstPurchase())

        var paymentGateWay = intent.getStringExtra("usedGateWay")
        if (paymentGateWay != null) {
            confirmationViewModel.setUsedGateWay(paymentGateWay)
        }

        var paymentGateWayId = intent.getStringExtra("usedGateWayId")
        if (paymentGateWayId != null) {
            confirmationViewModel.setUsedGateWayId(paymentGateWayId)
        }
        var paymentRefId = intent.getStringExtra("paymentRefId")
        if (paymentRefId != null) {
            confirmationViewModel.setPaymentRefId(paymentRefId)
        }
        // Only the paymentInfo path decides here. A "Success" status (case-sensitive) renders the
        // ticket directly. Any other status, or no operator bundle, rebuilds the payment request
        // when online and otherwise shows the network error state.
        if (intent.getBundleExtra("paymentInfo") != null) {
            if (confirmationViewModel.getAbPaymentOperatorBundle() != null) {
                if (confirmationViewModel.getAbPaymentOperatorBundle()!!.status != null
                    && confirmationViewModel.getAbPaymentOperatorBundle()!!.status == "Success") {
                    paymentGateWay = intent.getStringExtra("usedGateWay")
                    if (paymentGateWay != null) {
                        confirmationViewModel.setUsedGateWay(paymentGateWay)
                    }

                    paymentGateWayId = intent.getStringExtra("usedGateWayId")
                    if (paymentGateWayId != null) {
                        confirmationViewModel.setUsedGateWayId(paymentGateWayId)
                    }
                    paymentRefId = intent.getStringExtra("paymentRefId")
                    if (paymentRefId != null) {
                        confirmationViewModel.setPaymentRefId(paymentRefId)
                    }
                    handleGetTicketResponse(confirmationViewModel.getAbPaymentOperatorBundle())
                }else{
                    if (prefs.isOnline()) {
                        confirmationViewModel.buildPaymentRequest()
                    } else {
                        showErrorState(
                            "Network", getString(
                                R.string.no_internet_connection)
                        )
                    }
                }
            }

            else {
                if (prefs.isOnline()) {
                    confirmationViewModel.buildPaymentRequest()
                } else {
                    showErrorState(
                        "Network",
                         getString(R.string.no_internet_connection)
                    )
                }
            }



            // The paid amount is restored only on the paymentInfo path.
            if (uiModel.bundle != null) {
                val paidAmount = uiModel.bundle!!.getString("paidAmount")
                if (paidAmount != null) {
                    confirmationViewModel.setPaidAmount(paidAmount)
                }
            }
        }


        // An empty string is skipped. Any other value must be numeric text, since toFloat throws
        // on anything else and nothing here catches it.
        if (uiModel.bundle!!.getString("operator_discount") != null) {
            if (uiModel.bundle!!.getString("operator_discount")!!.length > 0) {
                confirmationViewModel.setOperatorDiscount(
                    uiModel.bundle!!.getString("operator_discount")!!.toFloat()
                )
            }
        }


        // Same rule as the onward discount: an empty string is skipped and other text is parsed as
        // a float.
        if (uiModel.bundle!!.getString("returnOperator_discount") != null) {
            if (!(uiModel.bundle!!.getString("returnOperator_discount") ?: "").equals(
                    "",
                    ignoreCase = true
                )
            ) {
                confirmationViewModel.setReturnOperatorDiscount(
                    uiModel.bundle!!.getString("returnOperator_discount")!!.toFloat()
                )
            }
        }

        if (!TextUtils.isEmpty(confirmationViewModel.getFare()) && confirmationViewModel.getAbPaymentRequest() != null && confirmationViewModel.getAbPaymentRequest()!!
                .paymentMode != null) {
            // With payment mode "11" the fare is held in hundredths and divided by 100, e.g.
            // "45000" becomes "450.0". Any other mode keeps the fare unchanged.
            if ((confirmationViewModel.getAbPaymentRequest()!!.paymentMode ?: "").equals("11", ignoreCase = true)) {
                confirmationViewModel.setFare(java.lang.String.valueOf(confirmationViewModel.getFare().toFloat() / 100))
            }
        }

        // Runs after upiId and upiUserName are restored above, because the request sends those
        // values.
        if (confirmationViewModel.shouldSendUpiRequest()) {
            confirmationViewModel.sendUpiRequest(
                confirmationViewModel.getUpiId(), confirmationViewModel.getUpiUserName()
            )
        }

        // Block offers are set only when the extra is present, so an absent extra leaves the view
        // model's own value.
        if (intent.getSerializableExtra("blockOffers") != null) {
            confirmationViewModel.setBlockOffers(intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>)
        }

        confirmationViewModel.setFromQuickBooking(intent.getBooleanExtra("fromQuickBooking", false))

        // selectedSeatFares is a comma-separated list of per-seat fares. The first entry becomes
        // the single fare and all entries are summed, e.g. "450,500" gives a single fare of 450
        // and an onward fare of 950. Return fares are read only when onward fares exist.
        try {
            if (confirmationViewModel.getAbPaymentRequest() != null) {
                if (confirmationViewModel.getAbPaymentRequest()!!.selectedSeatFares != null) {
                    // Reset before summing so the total never builds on a value left by an earlier
                    // call.
                    confirmationViewModel.setOnwardFare(0.0f)
                    val onwardFare =
                        confirmationViewModel.getAbPaymentRequest()!!.selectedSeatFares!!.split(",")
                            .toTypedArray()
                    if (onwardFare.size > 0) {
                        confirmationViewModel.setSingleFare(onwardFare[0].toFloat())
                        for (fare in onwardFare) {
                            confirmationViewModel.setOnwardFare(confirmationViewModel.getOnwardFare() + fare.toFloat())
                        }
                    }
                    if (confirmationViewModel.getAbPaymentRequest()!!.rtn != null &&
                        confirmationViewModel.getAbPaymentRequest()!!.rtn.selectedSeatFares != null) {
                        confirmationViewModel.setReturnFare(0.0f)
                        val returnFare = confirmationViewModel.getAbPaymentRequest()!!
                            .rtn.selectedSeatFares.split(",").toTypedArray()
                        if (returnFare.size > 0) {
                            confirmationViewModel.setReturnSingleFare(returnFare[0].toFloat())
                            for (fare in returnFare) {
                                confirmationViewModel.setReturnFare(confirmationViewModel.getReturnFare() + fare.toFloat())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            confirmationViewModel.setSingleFare(0.0f)
            confirmationViewModel.setReturnSingleFare(0.0f)
            confirmationViewModel.setOnwardFare(0.0f)
            confirmationViewModel.setReturnFare(0.0f)
        }

    }

    private fun observeViewModel() {
        confirmationViewModel.ticketResponseData().observe(this, Observer {
            // A null response is dropped; every other response is handled whatever its status.
            if (it != null) {
                handleGetTicketResponse(it)
            }
        })

        confirmationViewModel.loginResponseData().observe(this, Observer {
            if (it != null) {
                showRatingDialog(it)
            }
        })

        confirmationViewModel.permissionSetupData().observe(this, Observer {
            // False does nothing; setup is forwarded only on true.
            if (it) {

                requestPermissionFor("TTD")

            }
        })

        // The emitted value is ignored; every emission shows the toast.
        confirmationViewModel.shareToastEvent().observe(this, Observer {
            showShareToast()
        })

        confirmationViewModel.loadingState().observe(this, Observer {
            if (it) {
                showProgress()
            } else {
                hideProgress()
            }
        })
        // Observed only to keep the data active; values are ignored.
        confirmationViewModel.keepAliveData().observe(this, Observer {})
        confirmationViewModel.notificationPrompt().observe(this, Observer {
            // The prompt is forwarded only when the flag is true and the permission is not yet
            // granted, so once granted it is never shown again.
            if (it && !permissionHandler.isNotificationEnabled(this)) {
                requestPermissionFor(
                    "notification"
                )
            }
        })
    }

    /**
     * Handles the get-ticket response. A status of "Success", "Fail-O" or "Fail-R", matched
     * case-insensitively, gives the full or partial confirmation. Any other status, a null status
     * or a null response shows the error state. showLoading is called at the end on every path.
     */
    private fun handleGetTicketResponse(ticketResponse: GetTicketResponse?) {

        // message1 is set before any status check because both error branches below show it and
        // send it to tracking.
        try {
            if (ticketResponse?.message != null) {
                confirmationViewModel.message1 = ticketResponse.message
            } else {
                // With no server message, the payment order id is added to the support message
                // when it is known. Otherwise only the support message is used.
                if (confirmationViewModel.abPaymentResponse != null && confirmationViewModel.abPaymentResponse?.order_id != null) {
                    confirmationViewModel.message1 =
                        " Your reference Id: " + confirmationViewModel.abPaymentResponse?.order_id + ". " + getString(
                            R.string.custmer_support_msg
                        )
                } else {
                    confirmationViewModel.message1 = getString(R.string.custmer_support_msg)
                }
            }
        } catch (ex: Exception) {
            // If building the message throws, message1 keeps whatever value it held before this
            // call.
            ex.printStackTrace()
        }

        if (ticketResponse?.status != null) {
            // Prime details are saved for every non-null status, failures included. An empty or
            // null expiry date leaves the stored date unchanged.
            if (!TextUtils.isEmpty(ticketResponse.primeDetails?.primeExpiryDate)) {
                prefs.primeExpiryDate = ticketResponse.primeDetails?.primeExpiryDate
            }
            if (ticketResponse.primeDetails?.isPrimeMember != null) {
                prefs.setPrimeMember(ticketResponse.primeDetails?.isPrimeMember!!)
                // A member flag of "1" also turns isNotifyMe off. Any other non-null value is
                // stored but leaves isNotifyMe unchanged.
                if (ticketResponse.primeDetails?.isPrimeMember.equals("1", ignoreCase = true)) {
                    prefs.isNotifyMe = false
                }
            }
            if (ticketResponse.status.equals("Success", ignoreCase = true)) {
                uiModel.getTicketResponse = ticketResponse
                // When searchBundle is null, neither savings row is touched and both keep their
                // current visibility.
                if (confirmationViewModel.searchBundle != null) {
                    // The savings rows are hidden only when the saved amount is null or exactly
                    // the string "0.0". Otherwise the amount is shown with two decimals, so "12.5"
                    // shows as 12.50.
                    if (confirmationViewModel.searchBundle?.getSavedAmt() != null && confirmationViewModel.searchBundle?.getSavedAmt() != "0.0") {
                        dataBinding.cancelTextView.visibility = View.VISIBLE
                        dataBinding.payButtonTextView.visibility = View.VISIBLE
                        dataBinding.payButtonTextView.text =
                            getString(
                                R.string.rupee_string_with_value, String.format(
                                    "%.2f",
                                    confirmationViewModel.searchBundle?.getSavedAmt()?.toFloat()
                                )
                            )
                        if (confirmationViewModel.searchBundle
                                ?.edgeDiscountInfo != null && confirmationViewModel.searchBundle
                                ?.edgeDiscountInfo?.thanksInfo != null && !TextUtils.isEmpty(
                                confirmationViewModel.searchBundle
                                    ?.edgeDiscountInfo?.thanksInfo?.savedtxt
                            )
                        ) {
                            // The server's saved text gets a leading space and the party popper
                            // string. Without that text, savedJourneySuffix is used instead.
                            dataBinding.cancelTextView.text =
                                " " + confirmationViewModel.searchBundle
                                    ?.edgeDiscountInfo?.thanksInfo?.savedtxt +
                                        getString(R.string.party_popper_string)

                        } else {
                            dataBinding.cancelTextView.text =
                                savedJourneySuffix + getString(R.string.party_popper_string)
                        }
                    } else {
                        dataBinding.cancelTextView.visibility = View.GONE
                        dataBinding.payButtonTextView.visibility = View.GONE
                    }
                }
                dataBinding.lottieAnimation.visibility = View.VISIBLE
                dataBinding.lottieAnimation.setAnimation(R.raw.success)
                dataBinding.lottieAnimation.loop(true)
                dataBinding.lottieAnimation.playAnimation()
                dataBinding.balanceInclude.balanceLayout.visibility = View.VISIBLE
                // rdate is cleared once a booking succeeds.
                prefs.rDate = null
                prefs.trackScreenView("Confirmation Screen (Success)")
                val ticketList = ticketResponse.ticketList
                // With an empty or null ticket list, none of the ticket, fare or tracking steps
                // run. Only the unlock offers or header step below still runs.
                val sz = ticketList?.size ?: 0
                if (sz > 0) {
                    dataBinding.topRelativeLayout.visibility = View.GONE
                    dataBinding.detailLayout.visibility = View.GONE
                    dataBinding.extraLayout.visibility = View.VISIBLE

                    showConfirmationBanners(ticketResponse)

                    // Runs the whole onward display for every ticket whose tripType is "O". Fields
                    // written inside, such as downloadTicketUrl, shareText and
                    // onwardTicketPassengerResponse, end up holding the last such ticket.
                    for (i in 0 until ticketList!!.size) {
                        // The outer selection uses the literal "O", while the aggregation below
                        // matches the onward_ticket string resource instead.
                        if (ticketList[i].tripType.equals("O", ignoreCase = true)) {
                            val ticket = ticketList[i]
                            downloadTicketUrl = ticket.downloadTicket
                            if (!downloadTicketUrl.isNullOrEmpty()) {
                                dataBinding.noticeInclude.sharewrapper.visibility = View.VISIBLE

                            } else {
                                dataBinding.noticeInclude.sharewrapper.visibility = View.GONE
                            }
                            shareText = ticket.shareWhatsappText

                            if (!shareText.isNullOrEmpty()) {
                                dataBinding.noticeInclude.shareTicketwrapper.visibility =
                                    View.VISIBLE
                            } else {
                                dataBinding.noticeInclude.shareTicketwrapper.visibility = View.GONE
                            }

                            // Skipped only if passengerNames has been set to null. Its initial
                            // value is an empty list.
                            passengerNames?.let {
                                confirmationViewModel.showPassengerDetails(
                                    ticket,
                                    dataBinding.noticeInclude.passengerConfirmLayout,
                                    context = this,
                                    it
                                )
                            }
                            confirmationViewModel.onwardTicketPassengerResponse = ticketList[i]
                            // Reset before each onward ticket so that the sums and ids are rebuilt
                            // from scratch. With several "O" tickets, the values from the last one
                            // remain.
                            confirmationViewModel.onwardFare = 0f
                            confirmationViewModel.ticketId = StringBuilder()
                            val refSeats = StringBuilder()
                            try {
                                if (ticketList.size > 0) {
                                    // The ticket id and seat text are rebuilt from every ticket
                                    // whose tripType matches the onward_ticket string resource,
                                    // case-insensitively, and not from the current ticket alone.
                                    // For onward PNRs A and B, ticketId becomes "A,B".
                                    for (j in ticketList.indices) {
                                        if (ticketList[j].tripType.equals(
                                                getString(R.string.onward_ticket), ignoreCase = true
                                            )
                                        ) {
                                            confirmationViewModel.ticketId?.append(
                                                ticketList[j].pnr
                                            )
                                            refSeats.append(
                                                ticketList[j].selectedSeats
                                            )
                                            // A comma follows each match unless it is the last
                                            // index of the whole list, not the last match. So
                                            // [onward A, return C] gives "A,", and the trim below
                                            // removes that trailing comma.
                                            if (j != ticketList.size - 1) {
                                                confirmationViewModel.ticketId?.append(",")
                                                refSeats.append(",")
                                            }
                                            // Fares are summed as floats, so "500" and "450" give
                                            // 950.0. A fare that toFloat cannot parse ends the
                                            // loop at that ticket, and the outer catch keeps the
                                            // partial id, seats and sum without trimming.
                                            confirmationViewModel.onwardFare =
                                                confirmationViewModel.onwardFare + ticketList[j].fare.toFloat()
                                        }
                                    }
                                    try {
                                        var lastchar: String? = null
                                        if (confirmationViewModel.ticketId != null) {
                                            // If no ticket matched, ticketId is empty and
                                            // substring(-1) throws. The catch then leaves both
                                            // builders empty, and refSeats needs no trim because
                                            // it only grows together with ticketId.
                                            lastchar = confirmationViewModel.ticketId?.substring(
                                                confirmationViewModel.ticketId!!.length - 1
                                            )
                                        }
                                        if (lastchar.equals(",", ignoreCase = true)) {
                                            confirmationViewModel.ticketId?.deleteCharAt(
                                                confirmationViewModel.ticketId!!.length - 1
                                            )
                                        }
                                        val ss = refSeats.substring(refSeats.length - 1)
                                        if (ss.equals(",", ignoreCase = true)) {
                                            refSeats.deleteCharAt(refSeats.length - 1)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            confirmationViewModel.onwardSeats = refSeats.toString()
                            if (ticket.service_Number != null) {
                                dataBinding.noticeInclude.busNumberWrapper.visibility = View.VISIBLE
                                dataBinding.noticeInclude.busNumberTextView.text =
                                    ticket.service_Number
                            } else {
                                dataBinding.noticeInclude.busNumberWrapper.visibility = View.GONE
                            }
                            if (ticket.landmark != null && !ticket.landmark.equals(
                                    "", ignoreCase = true
                                )
                            ) {
                                dataBinding.noticeInclude.busStopLandmarkTextView.visibility =
                                    View.VISIBLE
                                dataBinding.noticeInclude.busStopLandmarkTextView.setText(
                                    ticket.landmark
                                )
                                // Makes phone numbers in the landmark text tappable as tel: links.
                                // The LinkMovementMethod set next is needed for taps on those
                                // links to register.
                                Linkify.addLinks(
                                    dataBinding.noticeInclude.busStopLandmarkTextView,
                                    Patterns.PHONE,
                                    "tel:",
                                    Linkify.sPhoneNumberMatchFilter,
                                    Linkify.sPhoneNumberTransformFilter
                                )
                                dataBinding.noticeInclude.busStopLandmarkTextView.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                dataBinding.noticeInclude.busStopLandmarkTextView.visibility =
                                    View.GONE
                            }
                            if (ticket.droppingLandmark != null && !ticket.droppingLandmark.equals(
                                    "", ignoreCase = true
                                )
                            ) {
                                dataBinding.noticeInclude.dropbusStopLandmarkTextView.visibility =
                                    View.VISIBLE
                                dataBinding.noticeInclude.dropbusStopLandmarkTextView.setText(
                                    ticket.droppingLandmark
                                )
                                Linkify.addLinks(
                                    dataBinding.noticeInclude.dropbusStopLandmarkTextView,
                                    Patterns.PHONE,
                                    "tel:",
                                    Linkify.sPhoneNumberMatchFilter,
                                    Linkify.sPhoneNumberTransformFilter
                                )
                                dataBinding.noticeInclude.dropbusStopLandmarkTextView.movementMethod =
                                    LinkMovementMethod.getInstance()
                            } else {
                                dataBinding.noticeInclude.dropbusStopLandmarkTextView.visibility =
                                    View.GONE
                            }

                             if(confirmationViewModel.searchData != null) {
                                dataBinding.noticeInclude.destinationTextView.text =
                                    confirmationViewModel.searchData?.destinationName
                                dataBinding.noticeInclude.sourceTextView.text  =
                                    confirmationViewModel.searchData?.sourceName

                                 // The plan widget is built only when a destination name exists.
                                 // The user name falls back from name to firstName to "Guest", and
                                 // a missing destination id is sent as "".
                                 confirmationViewModel.searchData?.destinationName?.let { destinationName ->
                                     val user = AppPreferences.getInstance().user
                                     val userName = user?.name?.takeIf { it.isNotEmpty() }
                                         ?: user?.firstName?.takeIf { it.isNotEmpty() } ?: "Guest"
                                     val destId = confirmationViewModel.searchData?.destinationId ?: ""
                                     val planData = ABPlanData(
                                         destId,
                                         destinationName,
                                         userName,
                                         "booking_success"
                                     )
                                     val widgetView: View? = PlanWidgetFactory.createPlanWidget(this@ABConfirmationActivity, planData)
                                     if (widgetView != null) {
                                         // Old children are removed first so that repeated runs
                                         // for several onward tickets do not stack widgets. A null
                                         // widget hides the layout.
                                         dataBinding.balanceLayout.removeAllViews()
                                         dataBinding.balanceLayout.visibility = View.VISIBLE
                                         dataBinding.balanceLayout.addView(widgetView)
                                     } else {
                                         dataBinding.balanceLayout.visibility = View.GONE
                                     }
                                 }

                            }
                            dataBinding.noticeInclude.contactTextView.text =
                                prefs.supportContactNumber()
                            dataBinding.noticeInclude.alternateContactTextView.text =
                                prefs.alternateSupportContactNumber()
                            if (confirmationViewModel.ticketId != null) {
                                dataBinding.noticeInclude.refSeatTextView.text =
                                    confirmationViewModel.ticketId
                            }
                            if (confirmationViewModel.onwardSeats.isNotEmpty()) {
                                dataBinding.noticeInclude.seatsTextView.text =
                                    confirmationViewModel.onwardSeats
                            }
                            // Shows this ticket's own fare, not the summed onwardFare.
                            dataBinding.noticeInclude.pnrTextView.text = ticket.operator_PNR
                            dataBinding.noticeInclude.fareTextView.text =
                                getString(R.string.rupee_string_with_value, ticket.fare)
                            if (ticket.journeyDate != null) {
                                // Locale.US keeps the dd-MM-yyyy parse independent of the device
                                // locale. The parsed date goes into the view model's calendar.
                                val dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
                                try {
                                    confirmationViewModel.calendar.time =
                                        dateFormat.parse(ticket.journeyDate)
                                    if (ticket.boardingDateTime != null && !ticket.boardingDateTime.isNullOrEmpty()) {
                                        dataBinding.noticeInclude.timeDateTextView.text =
                                            confirmationViewModel.formatJourneyDateTime(
                                                ticket.boardingDateTime
                                            )
                                        dataBinding.noticeInclude.depatureDay.setText(
                                            confirmationViewModel.formatDepartureLabel(ticket.boardingDateTime)
                                        )
                                        // A boarding notification is scheduled only when both the
                                        // boarding time and dpLatLong are present. It uses the
                                        // joined onward ticket id, such as "A,B".
                                        if (!ticket.dpLatLong.isNullOrEmpty()) {
                                            val scheduler =
                                                BoardingNotificationScheduler(applicationContext)
                                            scheduler.scheduleBoardingNotification(
                                                applicationContext,
                                                ticket.boardingDateTime,
                                                confirmationViewModel.searchData?.destinationName
                                                    ?: "",
                                                confirmationViewModel.ticketId.toString()
                                            )
                                        }
                                    }
                                    if (ticket.droppingDateTime != null && !ticket.droppingDateTime.isNullOrEmpty()) {
                                        dataBinding.noticeInclude.doDateTextView.text =
                                            confirmationViewModel.formatJourneyDateTime(
                                                ticket.droppingDateTime
                                            )
                                        dataBinding.noticeInclude.doDayTextView.setText(
                                            confirmationViewModel.formatDepartureLabel(ticket.droppingDateTime)
                                        )
                                    }
                                } catch (pe: Exception) {
                                    // Reached when the journey date fails to parse or a later step
                                    // in the try throws. The calendar keeps its previous time, and
                                    // the same boarding and dropping labels are filled as in the
                                    // try block.
                                    if (ticket.boardingDateTime != null && !ticket.boardingDateTime.isNullOrEmpty()) {
                                        dataBinding.noticeInclude.timeDateTextView.text =
                                            confirmationViewModel.formatJourneyDateTime(
                                                ticket.boardingDateTime
                                            )
                                        dataBinding.noticeInclude.depatureDay.setText(
                                            confirmationViewModel.formatDepartureLabel(ticket.boardingDateTime)
                                        )
                                        if (!ticket.dpLatLong.isNullOrEmpty()) {
                                            val scheduler =
                                                BoardingNotificationScheduler(applicationContext)
                                            scheduler.scheduleBoardingNotification(
                                                applicationContext,
                                                ticket.boardingDateTime,
                                                confirmationViewModel.searchData?.destinationName
                                                    ?: "",
                                                confirmationViewModel.ticketId.toString()
                                            )
                                        }
                                    }
                                    if (ticket.droppingDateTime != null && !ticket.droppingDateTime.isNullOrEmpty()) {
                                        dataBinding.noticeInclude.doDateTextView.text =
                                            confirmationViewModel.formatJourneyDateTime(
                                                ticket.droppingDateTime
                                            )
                                        dataBinding.noticeInclude.doDayTextView.setText(
                                            confirmationViewModel.formatDepartureLabel(ticket.droppingDateTime)
                                        )
                                    }
                                }
                            }
                            // The dropping name from searchData is preferred, and ticket.to is
                            // used when it is missing.
                            if (confirmationViewModel.searchData != null && confirmationViewModel.searchData?.droppingName != null) {
                                dataBinding.noticeInclude.droppingTextView.text =
                                    confirmationViewModel.searchData?.droppingName
                            } else {
                                dataBinding.noticeInclude.droppingTextView.text = ticket.to
                            }
                            if (ticket.boarding_At != null) {
                                dataBinding.noticeInclude.boardingTextView.text =
                                    ticket.boarding_At
                            }
                            if (ticket.operator_Name != null) {
                                dataBinding.noticeInclude.operatorNameTextView.text =
                                    ticket.operator_Name
                            }
                            if (ticket.layouttype != null) {
                                dataBinding.noticeInclude.busTypeTextView.text =
                                    prefs.echo(ticket.layouttype)
                            }
                            // The darshan section always reads the first ticket in the list,
                            // whatever the current ticket's trip type.
                            if (ticketList[0].ttdDharshanSlotInfo != null) {
                                dataBinding.extraInclude.ttdLayout.visibility = View.VISIBLE
                                val slotInfo = ticketList[0].ttdDharshanSlotInfo
                                var dateTime = ""
                                // If either the darshan date or the slot time is missing, an empty
                                // string is passed to the conversion.
                                if (slotInfo?.darshanDate != null && slotInfo.ttdSlotTime != null) {
                                    dateTime =
                                        (slotInfo.darshanDate + " " + slotInfo.ttdSlotTime)
                                }
                                val convertedDate: String? = prefs.formatDate(
                                    "dd-MMM-yyyy HH:mma",
                                    "h a, dd MMM",
                                    dateTime
                                )
                                dataBinding.extraInclude.ttdslotTime.text = convertedDate
                                if (slotInfo?.noOfLaddu != null) {
                                    // A laddu count of exactly "1" uses the singular ticket
                                    // string. Any other value uses the plural.
                                    if (slotInfo.noOfLaddu.equals("1", ignoreCase = true)) {
                                        dataBinding.extraInclude.numTickets.text =
                                            getResources().getString(
                                                R.string.title_ticket,
                                                slotInfo.noOfLaddu
                                            )
                                    } else {
                                        dataBinding.extraInclude.numTickets.text =
                                            getResources().getString(
                                                R.string.title_tickets,
                                                slotInfo.noOfLaddu
                                            )
                                    }
                                }
                                val passengerList = ticketList[0].passengerdetails
                                if (passengerList != null && passengerList.size > 0) {
                                    for (j in passengerList.indices) {
                                        val tripPassenger = passengerList[j]
                                        // Null or empty ages are skipped. The child warning
                                        // appears for the first passenger younger than ttdMinAge,
                                        // and the loop stops there.
                                        if (tripPassenger.age != null && tripPassenger.age.length != 0) {
                                            val age_child = tripPassenger.age.toInt()
                                            if (age_child < prefs.ttdMinAge
                                                    .toInt()
                                            ) {
                                                dataBinding.extraInclude.childWarning.visibility =
                                                    View.VISIBLE
                                                break
                                            }
                                        }
                                    }
                                }
                                // The download link is stored only when it is non-empty, and only
                                // then is the download icon shown.
                                if (slotInfo?.ttdDharshanTktDownload != null && slotInfo.ttdDharshanTktDownload.length > 0) {
                                    confirmationViewModel.setTtdDharshanTktDownload(
                                        ticketList[0].ttdDharshanSlotInfo.ttdDharshanTktDownload
                                    )
                                    dataBinding.extraInclude.downloadTicketImageView.visibility =
                                        View.VISIBLE
                                }
                            } else {
                                dataBinding.extraInclude.ttdLayout.visibility = View.GONE
                            }

                            for (j in 0 until ticketList.size) {
                                if (ticketList[j].tripType.equals("O", true)) {
                                    val ticket1 = ticketList[j]
                                    // When user is null, the trip, fare info, payment sources and
                                    // any darshan slot are saved keyed by PNR. Otherwise only the
                                    // passengers are saved.
                                    if (confirmationViewModel.user == null) {
                                        confirmationViewModel.saveTripFromTicket(ticket1)
                                        confirmationViewModel.saveFareInfo(
                                            ticketResponse.fareDetails, ticket1.pnr
                                        )
                                        confirmationViewModel.saveFarePaymentSources(
                                            ticketResponse.farePaymentSources,
                                            ticket1.pnr
                                        )
                                        if (ticket1.ttdDharshanSlotInfo != null) {
                                            confirmationViewModel.saveTtdDarshanSlot(
                                                ticket1.ttdDharshanSlotInfo,
                                                ticket1.pnr,
                                                dataBinding.extraInclude.downloadTicketImageView
                                            )
                                        }
                                    } else {
                                        confirmationViewModel.saveTicketPassengers(ticket1)
                                    }
                                }
                            }
                        }
                    }

                    // Return tickets follow the same rebuild-and-trim rules as onward tickets,
                    // matched against the return_ticket string resource.
                    for (i in 0 until ticketList.size) {
                        if (ticketList[i].tripType.equals("R", true)) {
                            val rticket = ticketList[i]
                            confirmationViewModel.returnFare = 0f
                            confirmationViewModel.returnTicketId = StringBuilder()
                            confirmationViewModel.returnGetTicket = ticketList[i]
                            val returnseats = StringBuilder()
                            try {
                                if (ticketList.size > 0) {
                                    for (j in ticketList.indices) {
                                        if (ticketList[j].tripType.equals(
                                                getString(R.string.return_ticket), true
                                            )
                                        ) {
                                            confirmationViewModel.returnTicketId?.append(
                                                ticketList[j].pnr
                                            )
                                            returnseats.append(
                                                ticketList[j].selectedSeats
                                            )
                                            if (j != ticketList.size - 1) {
                                                confirmationViewModel.returnTicketId?.append(",")
                                                returnseats.append(",")
                                            }
                                            confirmationViewModel.returnFare =
                                                confirmationViewModel.returnFare + ticketList[j].fare.toFloat()
                                        }
                                    }
                                    try {
                                        var lastchar: String? = null
                                        if (confirmationViewModel.returnTicketId != null) {
                                            lastchar =
                                                confirmationViewModel.returnTicketId?.substring(
                                                    confirmationViewModel.returnTicketId!!.length - 1
                                                )
                                        }
                                        if (lastchar.equals(",", ignoreCase = true)) {
                                            confirmationViewModel.returnTicketId?.deleteCharAt(
                                                confirmationViewModel.returnTicketId!!.length - 1
                                            )
                                        }
                                        val ss = returnseats.substring(returnseats.length - 1)
                                        if (ss.equals(",", ignoreCase = true)) {
                                            returnseats.deleteCharAt(returnseats.length - 1)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            confirmationViewModel.returnSeatSelection = returnseats.toString()
                            // searchData's dropping name is preferred. If both it and rticket.to
                            // are null, the !! throws a NullPointerException.
                            uiModel.returnDroppingName =
                                if (confirmationViewModel.returnSearchData != null && confirmationViewModel.returnSearchData?.droppingName != null) confirmationViewModel.returnSearchData?.droppingName!! else rticket.to!!
                            if (rticket.boarding_At != null) {
                                uiModel.returnBoardingPoint = rticket.boarding_At
                            }
                            if (confirmationViewModel.user == null) {
                                confirmationViewModel.saveTripFromTicket(rticket)
                                confirmationViewModel.saveFareInfo(
                                    ticketResponse.fareDetails, rticket.pnr
                                )
                                confirmationViewModel.saveFarePaymentSources(
                                    ticketResponse.farePaymentSources,
                                    rticket.pnr
                                )
                                if (rticket.ttdDharshanSlotInfo != null) {
                                    confirmationViewModel.saveTtdDarshanSlot(
                                        rticket.ttdDharshanSlotInfo,
                                        rticket.pnr,
                                        dataBinding.extraInclude.downloadTicketImageView
                                    )
                                }
                            } else {
                                confirmationViewModel.saveTicketPassengers(rticket)
                            }
                            // returnGetTicket was assigned just above, so the toolbar is set up
                            // again for each return ticket.
                            if (confirmationViewModel.returnGetTicket != null) {
                                setupToolbar()
                            }
                        }
                    }
                    // One LoadDetails object, holding the current time and syncStatus false, is
                    // stored for both the abhicash and trips load details. The Fail-O and Fail-R
                    // branches repeat this.
                    val loadDetails = LoadDetails()
                    loadDetails.syncDate = prefs.getFormattedCurrentDate()
                    loadDetails.syncStatus = false
                    prefs.abhicashLoadDetails = loadDetails
                    prefs.tripsLoadDetails = loadDetails
                    confirmationViewModel.trackPurchaseCompleted()
                    confirmationViewModel.trackEcommerceProduct()
                    confirmationViewModel.logPurchaseCompleted()
                    confirmationViewModel.trackReturnConfirmation()
                    // The "charged" payment event is sent only when isNotCharged() returns true.
                    if (isNotCharged()) {
                        confirmationViewModel.trackPaymentEvent(
                            "charged",
                            ""
                        )
                    }

                    confirmationViewModel.trackBranchPurchase(this)

                    prefs.logIntEvent("Total Trips", 1)

                    prefs.forwardToOneSignal("activePurchase", "YES")
                    confirmationViewModel.logConfirmOnwardEvent()
                    confirmationViewModel.logProductPurchase()
                    confirmationViewModel.trackPurchaseEvents(this)
                    confirmationViewModel.trackBranchPurchase2(this)
                }
                //UnlockOffersDetails validation
                ticketResponse.unlockOffersDetails?.let {  details ->
                    showOfferUnlockDialog(details)
                } ?: run {
                    // With no unlock offers, the header is reset to the home title, the info and
                    // reward containers are hidden, and the back image is sized to wrap its
                    // content.
                    dataBinding.headerInclude.toolbarTitleTextView.text =
                        getString(R.string.home)
                    dataBinding.headerInclude.infoContainer.visibility = View.GONE
                    dataBinding.headerInclude.rewardPointsContainer.visibility = View.GONE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    dataBinding.headerInclude.backImageView.setLayoutParams(params)
                }
            } else if (ticketResponse.status.equals("Fail-O", ignoreCase = true)) {
                uiModel.getTicketResponse = ticketResponse
                bindTicketResponse(ticketResponse)
                confirmationViewModel.logProductPurchase()
                confirmationViewModel.trackEcommerceProduct()
                confirmationViewModel.trackReturnConfirmation()
                confirmationViewModel.trackReturnPurchaseEvents(this)
                if (isNotCharged()) {
                    confirmationViewModel.trackPaymentEvent(
                        "charged",
                        "Onward Fail Return Success"
                    )
                }

                confirmationViewModel.trackBranchPurchase2(this)

                prefs.logIntEvent("Total Trips", 1)

                prefs.forwardToOneSignal("activePurchase", "YES")
                val loadDetails = LoadDetails()
                loadDetails.syncDate = prefs.getFormattedCurrentDate()
                loadDetails.syncStatus = false
                prefs.abhicashLoadDetails = loadDetails
                prefs.tripsLoadDetails = loadDetails
            } else if (ticketResponse.status.equals("Fail-R", ignoreCase = true)) {
                uiModel.getTicketResponse = ticketResponse
                showConfirmationResponse(ticketResponse)
                confirmationViewModel.trackPurchaseCompleted()
                confirmationViewModel.trackBranchPurchase(this)
                confirmationViewModel.logConfirmOnwardEvent()
                confirmationViewModel.logPurchaseCompleted()
                if (isNotCharged()) {
                    confirmationViewModel.trackPaymentEvent(
                        "charged",
                        "Retrun Fail Onward Success"
                    )
                }

                confirmationViewModel.trackPurchaseEvents(this)

                prefs.logIntEvent("Total Trips", 1)

                prefs.forwardToOneSignal("activePurchase", "YES")
                val loadDetails = LoadDetails()
                loadDetails.syncDate = prefs.getFormattedCurrentDate()
                loadDetails.syncStatus = false
                prefs.abhicashLoadDetails = loadDetails
                prefs.tripsLoadDetails = loadDetails
            } else {
                // Any other status is treated as a booking failure, using the message prepared at
                // the top.
                showErrorState(
                    "Bus Confirmation Error", confirmationViewModel.message1
                )
                confirmationViewModel.trackPaymentEvent(
                    "booking_failure",
                    confirmationViewModel.message1
                )
            }
        } else {
            // A null response or a null status gives the same failure view and event.
            showErrorState(
                "Bus Confirmation Error", confirmationViewModel.message1
            )
            confirmationViewModel.trackPaymentEvent(
                "booking_failure",
                confirmationViewModel.message1
            )
        }
        confirmationViewModel.showLoading()
    }

    private fun shareTicket() {
        // A null or empty share text does nothing. The chooser is only opened when there is text
        // to send.
        if (shareText != null) {
            val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "busline.example Mobile Ticket")
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText)
            if(shareText?.isNotEmpty() == true) {
                startActivity(Intent.createChooser(sharingIntent, "Share via"))
            }
        }
    }

    private fun loopArrowAnimation() {
        val arrowAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right)
        dataBinding.headerInclude.arrowView.startAnimation(arrowAnimation)
        arrowAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Restarting from onAnimationEnd keeps the arrow moving for as long as the screen
            // shows it.
            override fun onAnimationEnd(animation: Animation?) {
                dataBinding.headerInclude.arrowView.startAnimation(arrowAnimation)
            }

            override fun onAnimationStart(animation: Animation?) {
            }


        })
    }

    private fun showOfferUnlockDialog(offerDetails: UnlockOffersDetails?) {

        val mDialog = Dialog(this@ABConfirmationActivity)
        mDialog.setContentView(R.layout.custom_progressbar)
        val window = mDialog.window
        val wlp = window?.attributes

        wlp?.horizontalMargin = 20F
        window?.attributes = wlp
        mDialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        mDialog.setCancelable(false)
        mDialog.window?.attributes?.windowAnimations = R.style.animation
        mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val progressBar: ProgressBar = mDialog.findViewById(R.id.progressBarView)!!
        val customDialogLayout = mDialog.findViewById<RelativeLayout>(R.id.customDialogLayout)!!
        val offerExpTxt = mDialog.findViewById<ABCustomTextView>(R.id.offerExpTextView)!!
        val descriptionTextView = mDialog.findViewById<ABCustomTextView>(R.id.offerDscTextView)!!
        val headerTextView = mDialog.findViewById<ABCustomTextView>(R.id.offerHeaderText)!!
        val unlocklockOfferLotti = mDialog.findViewById<LottieAnimationView>(R.id.unlockOfferView)!!
        // A missing popup time falls back to 3000 ms. With the 100 ms tick passed to the timer
        // below, that gives 30 progress steps.
        val popupTime = offerDetails?.getPopupTimeTime()?.toLong() ?: 3000L
        headerTextView.setText(offerDetails?.getOfferTitle())
        descriptionTextView.setText(offerDetails?.getOfferSubTitle())
        offerExpTxt.setText(offerDetails?.getOfferExpTxt())

        customDialogLayout.setBackground(ContextCompat.getDrawable(this@ABConfirmationActivity,R.drawable.white_rounded_bg))
        val progressCountdownTimer = ProgressCountdownTimer(popupTime, 100, progressBar, mDialog)
        progressCountdownTimer.start()
        unlocklockOfferLotti.setAnimation(R.raw.offer_unlock_lottie)
        unlocklockOfferLotti.loop(true)
        unlocklockOfferLotti.playAnimation()
        // Enabling cancel on outside touch also makes a Dialog cancelable again, so this undoes
        // setCancelable(false) above, and back or outside taps will close the popup.
        mDialog.setCanceledOnTouchOutside(true)

        mDialog.show()
    }

    private fun downloadTicketPdf(ticketUrl: String) {
        val ticketDetails = confirmationViewModel.ticketResponse
        var fileName = "Busline_ticket.pdf"
        // The file is named after the first ticket's PNR, e.g. PNR "AB123" gives
        // "Busline_AB123.pdf". With no tickets or a null PNR, the generic name is kept.
        if (ticketDetails != null && ticketDetails.getTicketList() != null && ticketDetails.getTicketList()!!.size > 0 && ticketDetails.getTicketList()!!.get(0)?.getPnr() != null) {
            val pnrNo =
                confirmationViewModel.ticketResponse?.getTicketList()?.get(0)
                    ?.getPnr()
            fileName = "Busline_$pnrNo.pdf"
        }
        DownloadTicketTask(this).execute(ticketUrl, fileName)
    }

    private fun toggleWhatsAppUpdates() {
        // Flips the stored WhatsApp preference and swaps the icon to match the new state, so the
        // two stay in step.
        if (!confirmationViewModel.isEnabledShareWhatsApp()) {
            dataBinding.footerInclude.whatsAppImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_yes))
            confirmationViewModel.setEnableShareWhatsApp(true)
        } else {
            dataBinding.footerInclude.whatsAppImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_whatsapp_no))
            confirmationViewModel.setEnableShareWhatsApp(false)
        }
    }

    /**
     * Each branch replaces permissionHandler with a fresh instance, so callbacks from an earlier
     * request are not carried over. Only the onGranted target differs by action: "notification"
     * uses onPermissionGranted, "TTD" uses onPermissionGrantedDefault, and anything else uses
     * onPermissionGrantedResume.
     */
    private fun requestPermissionFor(action: String) {
        when (action) {
            "notification" -> {
                permissionHandler = PermissionHandler(this, null)
                // POST_NOTIFICATIONS is a runtime permission only from API 33. On those versions,
                // a permanent denial goes to onPermissionNeverAsk.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.setPermission("android.permission.POST_NOTIFICATIONS")
                        .setRequestCode(1011).setShowRationale(true).setSource("booking success")
                        .onGranted {
                            this.onPermissionGranted()
                        }
                        .onDenied {
                            this.onPermissionDenied()
                        }
                        .onNeverAsk {
                            this.onPermissionNeverAsk()
                        }

                } else {
                    // Below API 33, a permanent denial opens the notification settings screen
                    // instead of onPermissionNeverAsk.
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.setPermission("Manifest.permission.POST_NOTIFICATIONS").setRequestCode(1011).setShowRationale(true).setSource("booking success").onGranted {
                        this.onPermissionGranted()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onNeverAsk {
                        this.openNotificationSettings()
                    }
                }
            }

            "TTD" -> {
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.setPermission("android.permission.POST_NOTIFICATIONS")
                        .setRequestCode(1011).setShowRationale(true).setSource("booking success")
                        .onGranted {
                            this.onPermissionGrantedDefault()
                        }
                        .onDenied {
                            this.onPermissionDenied()
                        }
                        .onNeverAsk {
                            this.onPermissionNeverAsk()
                        }

                } else if (permissionHandler.needsStoragePermission(this)) {
                    confirmationViewModel.pendingKey = "download"
                    permissionHandler.setPermission("android.permission.WRITE_EXTERNAL_STORAGE").setRequestCode(112).setShowRationale(false).onGranted {
                        this.onPermissionGrantedDefault()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onNeverAsk {
                        this.onPermissionNeverAsk()
                    }
                } else {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.setPermission("Manifest.permission.POST_NOTIFICATIONS").setRequestCode(1011).setShowRationale(true).setSource("booking success").onGranted {
                        this.onPermissionGranted()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onNeverAsk {
                        this.openNotificationSettings()
                    }
                }

            }


            else -> {
                permissionHandler = PermissionHandler(this, null)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.setPermission("android.permission.POST_NOTIFICATIONS")
                        .setRequestCode(1011).setShowRationale(true).setSource("booking success")
                        .onGranted {
                            this.onPermissionGrantedResume()
                        }
                        .onDenied {
                            this.onPermissionDenied()
                        }
                        .onNeverAsk {
                            this.onPermissionNeverAsk()
                        }

                } else if (permissionHandler.needsStoragePermission(this)) {
                    confirmationViewModel.pendingKey = "download"
                    permissionHandler.setPermission("android.permission.WRITE_EXTERNAL_STORAGE").setRequestCode(112).setShowRationale(false).onGranted {
                        this.onPermissionGrantedResume()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onNeverAsk {
                        this.onPermissionNeverAsk()
                    }
                } else {
                    confirmationViewModel.pendingKey = "notification"
                    confirmationViewModel.trackPaymentEvent("soft_popup_exp", "")
                    permissionHandler.setPermission("Manifest.permission.POST_NOTIFICATIONS").setRequestCode(1011).setShowRationale(true).setSource("booking success").onGranted {
                        this.onPermissionGranted()
                    }.onDenied {
                        this.onPermissionDenied()
                    }.onNeverAsk {
                        this.openNotificationSettings()
                    }
                }
            }
        }

        // Sends whichever request the chosen branch configured. Nothing is requested until this
        // call.
        permissionHandler.request()
    }

    private fun requestAppReview() {
        val manager: ReviewManager =
            ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        // On failure the flow is only logged, and the booking screen carries on unaffected.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo: ReviewInfo = task.result

                prefs.logDebugMessage("reviewInfo", "reviewInfo "+reviewInfo)
                // The completion of the review flow does not report whether the user left a review
                // or whether the dialog was shown at all.
                val flow: Task<Void> = manager.launchReviewFlow(this@ABConfirmationActivity, reviewInfo)
                flow.addOnCompleteListener { task ->
                    prefs.logDebugMessage("reviewInfo", "reviewInfo "+task)
                }
            }
            else{
                prefs.logDebugMessage("reviewInfoii", "reviewInfo "+task)

            }
        }
    }



    private fun showConfirmationBanners(response: GetTicketResponse) {
        // Cleared first so a repeated call does not stack banners from an earlier response on top
        // of new ones.
        dataBinding.bodyLayout.removeAllViews()
        // A null or empty banner list hides the whole body and adds nothing.
        if ((response.getConfirmationBanners() == null || response.getConfirmationBanners().size <= 0)) {
            dataBinding.bodyLayout.visibility = View.GONE
            return
        }

        dataBinding.bodyLayout.visibility = View.VISIBLE

        // Exactly one banner goes into the fixed logo image with the action row shown. Two or more
        // are inflated one per entry into bodyLayout with the action row hidden.
        if ((response.getConfirmationBanners() != null && response.getConfirmationBanners().size == 1)) {
            dataBinding.actionLayout.visibility = View.VISIBLE

            val bannerImg =
                response.getConfirmationBanners().get(0).getBannerUrl()
            uiModel.bannerLink = response.getConfirmationBanners().get(0).getBannerLink()
            // the single banner always links to the games redirect
            uiModel.bannerLink = "https://www.busline.example/redirect/SharitGames?isPostData=0"
            // Spaces are escaped before loading, e.g. "summer deal.png" becomes
            // "summer%20deal.png". Other characters are passed through unchanged.
            val requestedText = bannerImg!!.replace(" ", "%20")
            prefs.logDebugMessage("Image",requestedText)

            Picasso.get()
                .load(requestedText)
                .placeholder(R.drawable.progress_animate)
                .into(this@ABConfirmationActivity.dataBinding.logoImageView, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception) {
                        // If the remote image fails, a bundled drawable is shown instead of
                        // leaving the placeholder.
                        Picasso.get().load(R.drawable.no_hotel_image).into(dataBinding.logoImageView)

                    }

                })

        } else {
            dataBinding.actionLayout.visibility = View.GONE
            for (i in 0 until  (response.getConfirmationBanners()?.size ?: 0) ) {
                // Entries with a null or empty URL are skipped entirely, so they get no view and
                // no click target.
                if ((response.getConfirmationBanners()?.get(i)?.getBannerUrl() != null) && (response.getConfirmationBanners()?.get(i)?.getBannerUrl()?.length ?: 0) > 0) {
                    val myLayout =LayoutInflater.from(this)
                        .inflate(R.layout.include_hotel_image, dataBinding.bodyLayout, false) as View
                    val imgAds = myLayout.findViewById<ImageView>(R.id.homeOfferImageView)!!

                    imgAds.setTag(response.getConfirmationBanners()?.get(i))

                    if (response.getConfirmationBanners()?.get(i)?.getBannerUrl() != null && (response.getConfirmationBanners()?.get(i)?.getBannerUrl()?.length?:0) > 0) {
                        val bannerImg =
                            response.getConfirmationBanners()?.get(i)?.getBannerUrl()
                        val requestedText = bannerImg!!.replace(" ", "%20")
                        prefs.logDebugMessage("Image",requestedText)

                        Picasso.get()
                            .load(requestedText)
                            .placeholder(R.drawable.progress_animate)
                            .into(imgAds, PlaceholderCallback(imgAds))
                        // The tag is overwritten here with the index i, replacing the banner
                        // object set above, because the click handler parses the tag as an Int.
                        // The index is the position in the full banner list, blank entries
                        // included, so it still matches getConfirmationBanners() on click.
                        imgAds.setTag(i)
                        imgAds.setScaleType(ImageView.ScaleType.FIT_XY)
                        dataBinding.bodyLayout.addView(myLayout)
                        imgAds!!.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(view: View) {
                                if (view.getTag() != null) {
                                    val tag: Int =
                                        view.getTag().toString().toInt()
                                    val intent = Intent(
                                        this@ABConfirmationActivity,
                                        ABMainActivity::class.java
                                    )
                                    val link =
                                        response.getConfirmationBanners()?.get(tag)
                                            ?.getBannerLink()
                                    // Spaces in the link are escaped the same way as in image URLs
                                    // before parsing.
                                    intent.data = Uri.parse(link!!.replace(" ", "%20"))
                                    // CLEAR_TOP with NEW_TASK brings ABMainActivity forward with
                                    // the banner link as its data. finish() then removes this
                                    // screen, so back does not return to the confirmation.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    private fun showErrorState(error: String, message: String) {
        dataBinding.topRelativeLayout.visibility = View.GONE
        dataBinding.extraLayout.visibility = View.GONE
        dataBinding.balanceInclude.balanceContainer.visibility = View.GONE
        dataBinding.headerInclude.headerContainer.visibility = View.GONE
        dataBinding.detailLayout.visibility = View.VISIBLE
        dataBinding.firstInclude.errorLayout.visibility = View.VISIBLE
        dataBinding.firstInclude.retryButton.visibility = View.VISIBLE
        // The match on "Network" ignores case. Network errors keep the retry button and store its
        // label as the tag. Any other error switches to the failure layout, hides retry, and
        // tracks a fail screen view.
        if (error.contains("Network", true)) {
            dataBinding.firstInclude.errorMessageTextView.text = message
            dataBinding.firstInclude.retryButton.setText(resources.getString(R.string.alert_retry))
            dataBinding.firstInclude.retryButton.tag = resources.getString(R.string.alert_retry)
            dataBinding.contentLayout.visibility = View.GONE
        }else{
            prefs.trackScreenView("Confirmation Screen (Fail)")
            dataBinding.firstInclude.errorMessageTextView.visibility = View.GONE
            dataBinding.firstInclude.failureMessageTextView.visibility = View.VISIBLE
            dataBinding.contentLayout.visibility = View.GONE
            dataBinding.firstInclude.failureLayout.visibility = View.VISIBLE
            dataBinding.firstInclude.failureActionLayout.visibility = View.VISIBLE
            dataBinding.discountTextView.text = resources.getString(R.string.continue_booking)
            dataBinding.firstInclude.retryButton.visibility = View.GONE
            dataBinding.firstInclude.failureMessageTextView.text = message


        }

           val err =  prefs.getErrorDrawable(error)
        // A value of 0 means there is no image for this error, so the image view is left as it
        // was.
        if(err != 0) {
            dataBinding.firstInclude.errorImageView.visibility =
                View.VISIBLE
        Picasso.get().load(err).into(dataBinding.firstInclude.errorImageView)
        }

    }

    private fun showPaymentFailure(failure: String?, failureMessage: String?, jresult: String) {

        dataBinding.topRelativeLayout.visibility = View.GONE
        dataBinding.extraLayout.visibility = View.GONE
        dataBinding.balanceInclude.balanceContainer.visibility = View.GONE
        dataBinding.headerInclude.headerLayout.visibility = View.GONE
        dataBinding.detailLayout.visibility = View.VISIBLE
        dataBinding.firstInclude.failureContainer.visibility = View.VISIBLE
        dataBinding.firstInclude.bookAgainButton.visibility = View.GONE
        prefs.trackScreenName("Confirmation Screen (Fail)")

        // Keep only the text before the request dump; each paragraph becomes one row
        val strings = jresult.split("\n\nRequest")
        val failureInfo = strings[0].split("\n\n").toTypedArray()
        dataBinding.firstInclude.attributesLayout.removeAllViews()

        val bundle = intent.getBundleExtra("paymentInfo")
        if (bundle != null) {
            val paidAmount = bundle.getString("paidAmount")
            if (paidAmount != null) {
                confirmationViewModel.setPaidAmount(paidAmount)
            }
        }
        if (failureInfo.isNotEmpty()) {
            var index = 0
            val inflater = LayoutInflater.from(this)
            for (fInfo in failureInfo) {
                val view = inflater.inflate(R.layout.include_info_red_order_fail, dataBinding.firstInclude.attributesLayout, false)
                val tv = view.findViewById<ABCustomTextView>(R.id.itemTextView)!!
                tv.typeface = prefs.regularTypeface
                // "$$" in a message stands for the paid amount
                if (fInfo.isNotEmpty() && confirmationViewModel.getPaidAmount().isNotEmpty()) {
                    failureInfo[index] = fInfo.replace("\$\$", confirmationViewModel.getPaidAmount())
                }
                tv.text = failureInfo[index]
                dataBinding.firstInclude.attributesLayout.addView(view)
                index++
            }
        }
        dataBinding.firstInclude.messageTextView.visibility = View.VISIBLE
        dataBinding.firstInclude.contactLayout.visibility = View.VISIBLE
        var emptyMessage = failureMessage
        prefs.logDebugMessage("failure_case_id", " $failure")
        val failureDrawable: Int
        if (failure == "1122") {
            showErrorHelpMessage(prefs.errorHelpConfig, failure)
            dataBinding.firstInclude.failureTitleLayout.visibility = View.VISIBLE
            dataBinding.firstInclude.successLayout.visibility = View.GONE
            dataBinding.firstInclude.retryButton.visibility = View.GONE
            if (failureMessage != null) {
                emptyMessage = failureMessage.replace("\nTransaction Number:", "")
                dataBinding.firstInclude.errorTitleTextView.text = emptyMessage
            } else {
                dataBinding.firstInclude.errorTitleTextView.text = getString(R.string.oopsTitleText)
            }
            failureDrawable = prefs.getErrorDrawable("Bus Confirmation Error")
            Picasso.get().load(R.drawable.ic_ticket_failed).into(dataBinding.firstInclude.statusImageView)

            if (confirmationViewModel.getAbPaymentResponse()?.order_id?.isNotEmpty() == true) {
                val orderId = confirmationViewModel.getAbPaymentResponse()?.order_id ?: ""
                dataBinding.firstInclude.transactionNoTextView.text = resources.getString(R.string.transaction_no, orderId)
                dataBinding.firstInclude.transactionNoTextView.visibility = View.VISIBLE
            } else {
                dataBinding.firstInclude.transactionNoTextView.visibility = View.GONE
            }
        } else if (failure == "1123") {
            showErrorHelpMessage(prefs.errorHelpConfig, failure)
            dataBinding.firstInclude.failureTitleLayout.visibility = View.VISIBLE
            dataBinding.firstInclude.successLayout.visibility = View.GONE
            dataBinding.firstInclude.retryButton.visibility = View.GONE
            Picasso.get().load(R.drawable.ic_payment_failed_data).into(dataBinding.firstInclude.statusImageView)

            dataBinding.firstInclude.transactionNoTextView.visibility = View.GONE
            if (failureMessage != null) {
                dataBinding.firstInclude.errorTitleTextView.text = failureMessage
            } else {
                dataBinding.firstInclude.errorTitleTextView.text = getString(R.string.oopsTitleText1)
            }
            failureDrawable = prefs.getErrorDrawable("Bus Transaction error")
        } else {
            failureDrawable = 0
        }
        if (confirmationViewModel.getOnwardSearchData() != null) {
            if (confirmationViewModel.getOnwardSearchData()?.sourceName != null) {
                dataBinding.firstInclude.sourceTextView.text = confirmationViewModel.getOnwardSearchData()?.sourceName
            }
            if (confirmationViewModel.getOnwardSearchData()?.destinationName != null) {
                dataBinding.firstInclude.destinationTextView.text = confirmationViewModel.getOnwardSearchData()?.destinationName
            }
            if (confirmationViewModel.getSearchBundle() != null) {
                if (confirmationViewModel.getSearchBundle()?.boardingPointDateTimeOnwardJourney != null) {
                    dataBinding.firstInclude.departureTextView.text = confirmationViewModel.formatDateTimeLabel(confirmationViewModel.getSearchBundle()?.boardingPointDateTimeOnwardJourney)
                }
                if (confirmationViewModel.getSearchBundle()?.onwardAbServiceDetails != null) {
                    if (confirmationViewModel.getSearchBundle()?.onwardAbServiceDetails?.getTravelerAgentName() != null) {
                        dataBinding.firstInclude.agentTextView.text = confirmationViewModel.getSearchBundle()?.onwardAbServiceDetails?.getTravelerAgentName()
                    }
                }
            }
            try {
                uiModel.searchDataLink = confirmationViewModel.getOnwardSearchData()?.sourceName + "-" + confirmationViewModel.getOnwardSearchData()?.sourceId + "-" + confirmationViewModel.getOnwardSearchData()?.destinationName + "-" + confirmationViewModel.getOnwardSearchData()?.destinationId + "&jdate=" + confirmationViewModel.getOnwardSearchData()?.jDate
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dataBinding.firstInclude.bookAgainButton.text = resources.getString(R.string.bookagain)
        if (failureDrawable != 0) {
            dataBinding.firstInclude.retryButton.visibility = View.VISIBLE
            dataBinding.firstInclude.retryButton.setCompoundDrawablesWithIntrinsicBounds(0, failureDrawable, 0, 0)
        }
        dataBinding.contentLayout.visibility = View.GONE
        dataBinding.firstInclude.actionsLayout.visibility = View.VISIBLE
        dataBinding.firstInclude.bottomLayout.visibility = View.VISIBLE
        dataBinding.discountTextView.text = resources.getString(R.string.continue_booking)
        emptyMessage = if (dataBinding.firstInclude.messageTextView.text != null && dataBinding.firstInclude.messageTextView.text.toString().isNotEmpty())
            dataBinding.firstInclude.messageTextView.text.toString()
        else
            emptyMessage!!
        confirmationViewModel.trackPaymentEvent("booking_failure", emptyMessage)

    }

    fun populateTicketDetails() {
        if (confirmationViewModel.getTicketId() != null)
            dataBinding.noticeInclude.ticketIdTextView.text = confirmationViewModel.getTicketId().toString()
        dataBinding.noticeInclude.operatorPnrTextView.text = confirmationViewModel.getOnwardTicket()?.operator_PNR
        if (confirmationViewModel?.getOnwardTicket()?.boardingDateTime != null && confirmationViewModel?.getOnwardTicket()?.boardingDateTime!!.isNotEmpty()) {
            dataBinding.noticeInclude.boardingDateTextView.text = confirmationViewModel.formatJourneyDateTime(confirmationViewModel?.getOnwardTicket()?.boardingDateTime)
            dataBinding.noticeInclude.boardingTimeTextView.text = confirmationViewModel.formatDepartureLabel(confirmationViewModel?.getOnwardTicket()?.boardingDateTime)
        }
        if (confirmationViewModel?.getOnwardTicket()?.droppingDateTime != null && confirmationViewModel?.getOnwardTicket()?.droppingDateTime!!.isNotEmpty()) {
            dataBinding.noticeInclude.droppingDateTextView.text = confirmationViewModel.formatJourneyDateTime(confirmationViewModel?.getOnwardTicket()?.droppingDateTime)
            dataBinding.noticeInclude.droppingTimeTextView.text = confirmationViewModel.formatDepartureLabel(confirmationViewModel?.getOnwardTicket()?.droppingDateTime)
        }
        dataBinding.noticeInclude.reservationDateTextView.text = confirmationViewModel.getOnwardSeats()
        dataBinding.noticeInclude.boardingPointTextView.text = confirmationViewModel.getOnwardTicket()?.boarding_At
        dataBinding.noticeInclude.toTextView.text = confirmationViewModel.getOnwardTicket()?.to
        dataBinding.noticeInclude.destinationNameTextView.text = confirmationViewModel.getOnwardSearchData()?.destinationName
        dataBinding.noticeInclude.sourceNameTextView.text = confirmationViewModel.getOnwardSearchData()?.sourceName
        dataBinding.noticeInclude.operatorNameTextView.text = confirmationViewModel.getOnwardTicket()?.operator_Name
        dataBinding.noticeInclude.busTypeTextView.text = prefs.echo(confirmationViewModel.getOnwardTicket()?.layouttype)
        dataBinding.noticeInclude.fareTextView.text = getString(R.string.rupee_string_with_value, confirmationViewModel.getOnwardTicket()?.fare.toString())
        if (confirmationViewModel.getOnwardTicket()?.service_Number != null) {
            dataBinding.noticeInclude.serviceNumberLayout.visibility = View.VISIBLE
            dataBinding.noticeInclude.serviceNumberTextView.text = confirmationViewModel.getOnwardTicket()?.service_Number
        } else {
            dataBinding.noticeInclude.serviceNumberLayout.visibility = View.GONE

        }
        if (confirmationViewModel.getOnwardTicket()?.landmark != null && confirmationViewModel.getOnwardTicket()?.landmark?.equals("", ignoreCase = true) == false) {
            dataBinding.noticeInclude.landmarkTextView.visibility = View.VISIBLE
            dataBinding.noticeInclude.landmarkTextView.text = confirmationViewModel.getOnwardTicket()?.landmark
            Linkify.addLinks(dataBinding.noticeInclude.landmarkTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            dataBinding.noticeInclude.landmarkTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            dataBinding.noticeInclude.landmarkTextView.visibility = View.GONE
        }
        if (confirmationViewModel.getOnwardTicket()?.droppingLandmark != null && confirmationViewModel.getOnwardTicket()?.droppingLandmark?.equals("", ignoreCase = true) == false) {
            dataBinding.noticeInclude.droppingLandmarkTextView.visibility = View.VISIBLE
            dataBinding.noticeInclude.droppingLandmarkTextView.text = confirmationViewModel.getOnwardTicket()?.droppingLandmark
            Linkify.addLinks(dataBinding.noticeInclude.droppingLandmarkTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
            dataBinding.noticeInclude.droppingLandmarkTextView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            dataBinding.noticeInclude.droppingLandmarkTextView.visibility = View.GONE
        }
        val passengerNames = passengerNames
        if (passengerNames != null && uiModel.getTicketResponse != null && uiModel.getTicketResponse!!.ticketList != null) {
            for (passengerPosition in 0 until uiModel.getTicketResponse!!.ticketList.size) {
                if ((uiModel.getTicketResponse!!.ticketList[passengerPosition].tripType).equals("O", ignoreCase = true)) {
                    confirmationViewModel.showPassengerDetails(uiModel.getTicketResponse!!.ticketList[passengerPosition], dataBinding.noticeInclude.passengerConfirmLayout, this@ABConfirmationActivity, passengerNames)
                }
            }
        }
    }

    fun showShareToast() {
        dataBinding.footerInclude.shareDetailsLayout.visibility = View.GONE
        dataBinding.footerInclude.shareButtonsLayout.visibility = View.GONE
        dataBinding.footerInclude.shareContainer.visibility = View.VISIBLE
        if (dataBinding.footerInclude.emailInput.text.toString().isNotEmpty() && dataBinding.footerInclude.phoneInput.text.toString().isNotEmpty()) {
            dataBinding.footerInclude.shareMessageTextView.text = resources.getString(R.string.details_sent_to_mail_num)
            dataBinding.footerInclude.emailTextView.text = dataBinding.footerInclude.emailInput.text.toString()
            dataBinding.footerInclude.phoneTextView.text = dataBinding.footerInclude.phoneInput.text.toString()
            dataBinding.footerInclude.emailRow.visibility = View.VISIBLE
            dataBinding.footerInclude.emailTextView.visibility = View.VISIBLE
            dataBinding.footerInclude.phoneTextView.visibility = View.VISIBLE
            dataBinding.footerInclude.resendButton.visibility = View.GONE
        } else if (dataBinding.footerInclude.emailInput.text.toString().isNotEmpty()) {
            dataBinding.footerInclude.shareMessageTextView.text = resources.getString(R.string.details_sent_to_mail)
            dataBinding.footerInclude.emailTextView.text = dataBinding.footerInclude.emailInput.text.toString()
            dataBinding.footerInclude.emailTextView.visibility = View.VISIBLE
            dataBinding.footerInclude.resendButton.visibility = View.VISIBLE
            dataBinding.footerInclude.emailRow.visibility = View.GONE
            dataBinding.footerInclude.phoneTextView.visibility = View.GONE
        } else if (dataBinding.footerInclude.phoneInput.text.toString().isNotEmpty()) {
            dataBinding.footerInclude.shareMessageTextView.text = resources.getString(R.string.details_sent_to_num)
            dataBinding.footerInclude.phoneTextView.text = dataBinding.footerInclude.phoneInput.text.toString()
            dataBinding.footerInclude.resendButton.visibility = View.VISIBLE
            dataBinding.footerInclude.phoneTextView.visibility = View.VISIBLE
            dataBinding.footerInclude.emailRow.visibility = View.GONE
            dataBinding.footerInclude.emailTextView.visibility = View.GONE
        }
        val layout = layoutInflater.inflate(R.layout.share_custom_toast, findViewById(R.id.share_custom_toast_layout))
        val toast = Toast(this)
        toast.duration = Toast.LENGTH_LONG
        toast.setGravity(Gravity.BOTTOM, 0, 180)
        toast.view = layout
        toast.show()
    }


    override fun onAnimationEnd(animation: Animation?) {

        if (animation === uiModel.animSlideUp) {
            dataBinding.noticeInclude.animatedLayout.visibility = View.GONE
            dataBinding.secondInclude.secondBannerLayout.visibility = View.GONE
        }
    }

    override fun onBackPressed() {

        super.onBackPressed()
        confirmationViewModel.trackBookReturnClick()

        uiModel.backClicked = false
        prepareForNavigation()
        val bundle = Bundle()
        bundle.putString("Confirmation", "Confirmation")
        val outIntent = Intent(this, ABMainActivity::class.java)
        outIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        outIntent.putExtra("clearStations", 0)
        outIntent.putExtra("searchInfo", bundle)
        startActivity(outIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_confirmation_ticket)
        confirmationViewModel = ViewModelProvider(this).get(BookingConfirmationViewModel::class.java)
        permissionHandler = PermissionHandler(this, null)
        dataBinding.setVariable(14, confirmationViewModel)
        dataBinding.lifecycleOwner = this
        // Binding this activity as the session routes layout clicks to onClick below.
        dataBinding.setSession(this)
        cancelResumeBookingNotification()
        invalidateOptionsMenu()
        AppPreferences.getInstance().setCallCancellation(true)
        AppPreferences.getInstance().logDebugMessage("CONFIRMATION", "CONFIRMATION TICKET CALL DIRCT ONCREATE")
        val whatsappImageView: ImageView = dataBinding.footerInclude.whatsappImageView
        val whatsappTextView : ABCustomTextView = dataBinding.footerInclude.whatsAppTextView
        // The view model decides whether the WhatsApp image and label are visible.
        confirmationViewModel.updateWhatsAppVisibility(whatsappImageView,whatsappTextView)
        observeViewModel()
        loadIntentState()
        // The share action starts disabled. The two text watchers below enable it while either the
        // WhatsApp field or the share field holds text.
        dataBinding.footerInclude.shareTicketImageView.isEnabled = false
        dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey_color))

        dataBinding.footerInclude.whatsappEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This mirrors the share field's watcher. The button is enabled while either field is
            // non-empty and greyed out only when both are empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!!.isNotEmpty()){
                    dataBinding.footerInclude.shareTicketImageView.isEnabled = true
                    dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else if(dataBinding.footerInclude.shareeditText.text.toString().isNotEmpty()){
                    dataBinding.footerInclude.shareTicketImageView.isEnabled = true
                    dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else{
                    dataBinding.footerInclude.shareTicketImageView.isEnabled = false
                    dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color))
                }
            }

        })
        dataBinding.footerInclude.shareeditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This is the counterpart of the WhatsApp watcher, so clearing one field keeps the
            // button enabled while the other still has text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(s!!.isNotEmpty()){
                    dataBinding.footerInclude.shareTicketImageView.isEnabled = true
                    dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else if(dataBinding.footerInclude.whatsappEditText.text.toString().isNotEmpty()){
                    dataBinding.footerInclude.shareTicketImageView.isEnabled = true
                    dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.searchBackGround))
                }else{
                    dataBinding.footerInclude.shareTicketImageView.isEnabled = false
                    dataBinding.footerInclude.shareTicketImageView.setBackgroundColor(ContextCompat.getColor(this@ABConfirmationActivity, R.color.light_grey_color))
                }
            }

        })
        run {
            val searchBundle = confirmationViewModel.searchBundle
            // The subtitle and the title are handled separately. Each is shown only when
            // thanksInfo exists and that string is non-empty, and the title also toggles its
            // surrounding layout.
            if(searchBundle?.edgeDiscountInfo != null){
                if(searchBundle.edgeDiscountInfo?.thanksInfo != null){
                    if((searchBundle.edgeDiscountInfo!!.thanksInfo?.subtilte?.isNotEmpty()) == true){
                        dataBinding.headerInclude.thanksContentInfoTextview.visibility = View.VISIBLE
                        dataBinding.headerInclude.thanksContentInfoTextview.text = confirmationViewModel.searchBundle?.edgeDiscountInfo!!.thanksInfo!!.subtilte+" "+getString(R.string.smiley_string)
                    }else{
                        dataBinding.headerInclude.thanksContentInfoTextview.visibility = View.GONE
                    }
                }else{
                    dataBinding.headerInclude.thanksContentInfoTextview.visibility = View.GONE
                }

                if(searchBundle?.edgeDiscountInfo?.thanksInfo != null){
                    if(!searchBundle.edgeDiscountInfo!!.thanksInfo?.title.isNullOrEmpty()){
                        dataBinding.headerInclude.thanksDetailInfoTextview.visibility = View.VISIBLE
                        dataBinding.headerInclude.thanksInfoDetailLayout.visibility = View.VISIBLE
                        dataBinding.headerInclude.thanksDetailInfoTextview.text = confirmationViewModel.searchBundle?.edgeDiscountInfo!!.thanksInfo!!.title
                    }else{
                        dataBinding.headerInclude.thanksInfoDetailLayout.visibility = View.GONE
                        dataBinding.headerInclude.thanksDetailInfoTextview.visibility = View.GONE
                    }

                }else{
                    dataBinding.headerInclude.thanksInfoDetailLayout.visibility = View.GONE
                    dataBinding.headerInclude.thanksDetailInfoTextview.visibility = View.GONE
                }
            }else{
                dataBinding.headerInclude.thanksInfoDetailLayout.visibility = View.GONE
                dataBinding.headerInclude.thanksDetailInfoTextview.visibility = View.GONE
                dataBinding.headerInclude.thanksContentInfoTextview.visibility = View.GONE
            }
        }
        // This block runs after the thanksInfo block and rewrites the same text view. A non-empty
        // savedAmt replaces the subtitle shown above, and an empty one hides it even if a subtitle
        // was set. For example, savedAmt "120" shows "120 saved on this journey!" followed by a
        // space and the smiley string.
        if(!confirmationViewModel.searchBundle?.savedAmt.isNullOrEmpty()){
            dataBinding.headerInclude.thanksContentInfoTextview.visibility = View.VISIBLE
            dataBinding.headerInclude.thanksContentInfoTextview.text = confirmationViewModel.searchBundle?.savedAmt.toString()+savedJourneySuffix +" "+getString(R.string.smiley_string)
        }else{
            dataBinding.headerInclude.thanksContentInfoTextview.visibility = View.GONE

        }

        // Rating changes are forwarded to onRatingChanged with the bar, the new value and the
        // fromUser flag.
        dataBinding.balanceInclude.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { ratingBar: RatingBar, v:Float, b:Boolean -> ratingBar.onRatingChanged(v, b) }
        loopArrowAnimation()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bookReturnLayoutButton -> {
                // The same button either books a return trip or just goes back, depending on
                // whether its label matches the book_return string.
                if (dataBinding.headerInclude.bookReturnTextView.text == getString(R.string.book_return)) {
                    confirmationViewModel.trackBookReturnClick()
                    confirmationViewModel.trackClickEvent("bus_book_return_selected","")
                    // backClicked is set before navigating so that a second quick tap cannot start
                    // openBookAgainOrReturn twice. The same guard is used by the other book-again and
                    // book-return paths.
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        openBookAgainOrReturn(2)
                    }
                } else
                    onBackPressed()
            }
            R.id.bookReturnTextView -> {
                confirmationViewModel.trackBookReturnClick()
                confirmationViewModel.trackClickEvent("bus_book_return_selected","")
                if (!uiModel.backClicked) {
                    prepareForNavigation()
                    uiModel.backClicked = true
                    openBookAgainOrReturn(2)
                }
            }
            R.id.topAndBottomImageviewFailure -> if (dataBinding.secondInclude.ticketHeaderDetailsLayout.visibility == View.GONE) {
                dataBinding.secondInclude.ticketHeaderDetailsLayout.visibility = View.VISIBLE
                // The arrow's rotation mirrors the state: 180 while the details are expanded and 0
                // while they are collapsed. The details layout's visibility is what the next tap
                // tests.
                dataBinding.secondInclude.topAndBottomImageviewFailure.rotation = 180f
                val animSlideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
                dataBinding.secondInclude.ticketHeaderDetailsLayout.startAnimation(animSlideDown)
            } else {
                dataBinding.secondInclude.ticketHeaderDetailsLayout.visibility = View.GONE
                dataBinding.secondInclude.topAndBottomImageviewFailure.rotation = 0f
                uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
                // The slide-up animation reports to this activity, which implements
                // Animation.AnimationListener.
                uiModel.animSlideUp?.setAnimationListener(this)
            }
            R.id.topAndBottomImageview -> if (dataBinding.noticeInclude.ticketHeaderDetailsLayout.visibility == View.GONE) {
                // The label flips between "Hide details" and "View details" in step with the
                // details visibility.
                dataBinding.noticeInclude.downArrowTextView.text = "Hide details"
                dataBinding.noticeInclude.ticketHeaderDetailsLayout.visibility = View.VISIBLE
                dataBinding.noticeInclude.topAndBottomImageview.rotation = 180f
                val animSlideDown = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
                dataBinding.noticeInclude.ticketHeaderDetailsLayout.startAnimation(animSlideDown)
            } else {
                dataBinding.noticeInclude.downArrowTextView.text = "View details"
                dataBinding.noticeInclude.ticketHeaderDetailsLayout.visibility = View.GONE
                dataBinding.noticeInclude.topAndBottomImageview.rotation = 0f
                uiModel.animSlideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
                uiModel.animSlideUp?.setAnimationListener(this)
            }
            R.id.backToHomeTextView -> {
                val mainIntent = Intent(this, ABMainActivity::class.java)
        // An empty bundle is passed as searchInfo, so the main screen opens with no prefilled
        // search.
        val searchBundle = Bundle()
        mainIntent.putExtra(getString(R.string.bookagain), getString(R.string.bookagain))
        mainIntent.putExtra("searchInfo", searchBundle)
                // CLEAR_TOP with SINGLE_TOP reuses an existing ABMainActivity and drops every
                // activity above it. finish() then closes this screen as well.
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(mainIntent)
                finish()
            }
            R.id.returnTextView -> {
                dataBinding.noticeInclude.t2Image.setImageResource(R.drawable.ic_twoway_return)
                dataBinding.noticeInclude.onwardTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                dataBinding.noticeInclude.onwardTextView.setBackgroundResource(R.drawable.rounded_white_drawable_left)
                dataBinding.noticeInclude.returnTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                dataBinding.noticeInclude.returnTextView.setBackgroundResource(R.drawable.rounded_rectangle_right_red_color)
        // The return tab fills the ticket details through bindReturnTicketDetails, and the onward tab
        // uses populateTicketDetails.
        bindReturnTicketDetails()
            }
            R.id.onwardTextView -> {
                dataBinding.noticeInclude.t2Image.setImageResource(R.drawable.ic_twoway_new)
                dataBinding.noticeInclude.returnTextView.setTextColor(ContextCompat.getColor(this, R.color.sourceOrDestiname))
                dataBinding.noticeInclude.returnTextView.setBackgroundResource(R.drawable.rounded_white_drawable)
                dataBinding.noticeInclude.onwardTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
                dataBinding.noticeInclude.onwardTextView.setBackgroundResource(R.drawable.rounded_rectangle_left_red_color)
                populateTicketDetails()
            }
            R.id.checkingBookingStatusButton -> {
                // The route id from uiModel is appended as the route_id query value.
                val url = "https://www.travel-portal.example/landingpage?route_id=" + uiModel.searchDataLink
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("urlWebLink", url)
                startActivity(intent)
                finish()
            }
            R.id.bookAgainButton -> {
                // The button's text decides the path. "Continue Booking" goes straight back to
                // search, and any other text first recomputes the onward and return fares from the
                // payment request.
                if(dataBinding.discountTextView.text == "Continue Booking"){
                    val event  : HashMap<String, String> = java.util.HashMap()
                    event["Category"] = "Fail Transaction"
                    event["Action"] = "Fail-Transaction-Book Again"
                    event["Label"] = "Users clicked Book Again button if transaction fails"

                    prefs.trackGaEvent("Book Again", event)
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        openBookAgainOrReturn(1)
                    }
                }else {
                    if(confirmationViewModel.abPaymentRequest != null){
                        if (confirmationViewModel.abPaymentRequest?.selectedSeatFares != null) {
                            // The fare is reset to 0 before summing, so repeated taps do not add
                            // up. For example, "450,450.5" gives 900.5. Each entry must parse as a
                            // float: a blank entry, such as the one after a trailing comma in
                            // "450,", makes toFloat throw NumberFormatException.
                            confirmationViewModel.onwardFare = 0f
                            val seatNumberArray = confirmationViewModel.abPaymentRequest?.selectedSeatFares!!.split(",")
                            if (seatNumberArray.isNotEmpty()) {
                                for (seat in seatNumberArray) {
                                    confirmationViewModel.onwardFare += seat.toFloat()
                                }
                            }
                            if (confirmationViewModel.abPaymentRequest?.rtn != null) {
                                if (confirmationViewModel.abPaymentRequest?.rtn?.selectedSeatFares != null) {
                                    // returnFare is reset only when return seat fares are present.
                                    // Otherwise it keeps whatever value it already held.
                                    confirmationViewModel.returnFare = 0f
                                    val selectedSeatsArray = confirmationViewModel.abPaymentRequest?.rtn?.selectedSeatFares!!.split(",")
                                    if (selectedSeatsArray.isNotEmpty()) {
                                        for (seat in selectedSeatsArray) {
                                            confirmationViewModel.returnFare += seat.toFloat()
                                        }

                                    }

                                }
                            }
                        }
                    }

                    val event  : HashMap<String, String> = java.util.HashMap()
                    event["Category"] = "Fail Transaction"
                    event["Action"] = "Fail-Transaction-Book Again"
                    event["Label"] = "Users clicked Book Again button if transaction fails"

                    AppPreferences.getInstance().trackGaEvent("Book Again", event)
                    if (!uiModel.backClicked) {
                        prepareForNavigation()
                        uiModel.backClicked = true
                        openBookAgainOrReturn(1)
                    }
                }
            }
            // A non-empty chat deeplink opens as a web link in ABMainActivity without clearing the
            // back stack. Otherwise the main screen is brought to the top with the
            // navigate_to_chat flag.
            R.id.chatWithUsButton -> if (uiModel.chatDeeplink.length > 0 && !uiModel.chatDeeplink.equals("", ignoreCase = true)) {
                val intent = Intent(this, ABMainActivity::class.java)
                intent.putExtra("urlWebLink", uiModel.chatDeeplink)
                intent.putExtra("isChatWithUs", true)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra(getString(R.string.navigate_to_chat), true)
                startActivity(intent)
                finish()
            }
            // Both home controls act like the back button.
            R.id.homeButton, R.id.homeLayout -> onBackPressed()
            R.id.confirmOfferImageView -> {
                val homeIntent = Intent(this, ABMainActivity::class.java)
                // Uri.parse does not encode characters, so spaces in the banner link are escaped
                // by hand. For example, "offer page" becomes "offer%20page".
                homeIntent.data = Uri.parse(uiModel.bannerLink.replace(" ", "%20"))
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(homeIntent)
                finish()
            }
            R.id.shareButton -> resendTicket()
            R.id.shareTicketImageView -> shareTicket()
            R.id.viewStatusLayout -> {
                confirmationViewModel.trackClickEvent("booking_confirmation_failure_view_status","")
                val intent = Intent(this, ABMainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                intent.putExtra("urlWebLink", "https://www.travel-portal.example/account/trips")
                // The origin extra records whether a user is signed in: "Failed" when one is,
                // "Trip" when not.
                if (prefs.user != null) {
                    intent.putExtra("origin", "Failed")
                } else {
                    intent.putExtra("origin", "Trip")
                }
                startActivity(intent)
                finish()
            }
            R.id.retryButton -> {
                prefs.logDebugMessage("CONFIRMATION","CONFIRMATION TICKET CALL RETRY")

                // Retrying the booking status is attempted only when the device is online.
                // Otherwise the network error state is shown with the no-internet message.
                if(prefs.isOnline()) {
                    confirmationViewModel.retryBookingStatus()
                }else{
                    val message: String = getString(R.string.no_internet_connection)
                    showErrorState("Network", message)
                }
            }
            // Tapping the WhatsApp image toggles WhatsApp updates instead of sharing.
            R.id.whatsappImageView -> toggleWhatsAppUpdates()
            R.id.shareHeaderLayout -> {
                if (dataBinding.footerInclude.shareTicketLayout.visibility == View.GONE) {
                    dataBinding.footerInclude.shareTicketLayout.visibility = View.VISIBLE
                    // The arrow rotation follows the visibility of the share panel.
                    dataBinding.footerInclude.shareResendTicket.rotation = 180f
                } else {
                    dataBinding.footerInclude.shareTicketLayout.visibility= View.GONE
                    dataBinding.footerInclude.shareResendTicket.rotation = 0f
                }
            }
            R.id.downloadTicketImageView -> {
                // Check for permissions based on the SDK version
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13 or higher - check POST_NOTIFICATIONS
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                        == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted, proceed with the download
                        downloadTicketUrl?.let { downloadTicketPdf(it) }
                    } else {
                        // Without the needed permission, a request is made for "Ticket" and no
                        // download starts on this tap.
                        requestPermissionFor("Ticket")
                    }

                } else {
                    // Android 12 or lower - check WRITE_EXTERNAL_STORAGE
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && !permissionHandler.needsStoragePermission(this)) {
                        // Permission granted, proceed with the download
                        downloadTicketUrl?.let { downloadTicketPdf(it) }
                    } else {
                        requestPermissionFor("Ticket")
                    }

                }
            }
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        uiModel.apply {
            // Dismissing showing dialogs here keeps them from outliving the destroyed activity
            // window, which Android reports as a leaked window.
            if(alertDialog != null && alertDialog!!.isShowing)
                alertDialog!!.dismiss()
            if (singleAlertDialog != null && singleAlertDialog?.isShowing == true)
                singleAlertDialog?.dismiss()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // permissionHandler is lateinit, so it must be assigned before any permission request
        // returns here or this line throws.
        permissionHandler.onPermissionResult(requestCode, permissions)
    }

    override fun onResume() {
        super.onResume()
        // Once a Play Store rating has been submitted, coming back here goes to ABMainActivity.
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops the activities above it,
        // and finish removes this screen.
        if(uiModel.isPlayStoreRatingSubmitted) {
            val intent = Intent(this@ABConfirmationActivity, ABMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            finish()
        }
    }

    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    inner class DownloadTicketTask(context: Context) : AsyncTask<String?, Void?, Void?>() {
        init {
            uiModel.apply {
                mContext = context
                mNotificationManager =
                    context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from API 26. On older versions the builder's
                // channel id is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    val att = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()

                    val importance = NotificationManager.IMPORTANCE_HIGH
                    // showNotification builds with this same channel id, so the two must stay in
                    // step. Recreating a channel with an existing id does not fail.
                    val mChannel = NotificationChannel(uiModel.id.toString(), "Tripora Ticket Download", importance)
                    mChannel.description = "Download Ticket"
                    mChannel.enableLights(true)
                    mChannel.enableVibration(true)
                    mChannel.setSound(defaultSoundUri, att)
                    if (mNotificationManager != null) {
                        mNotificationManager?.createNotificationChannel(mChannel)
                    }
                }
            }
        }
        override fun onPreExecute() {
            super.onPreExecute()
            uiModel.error = false
            Toast.makeText(
                uiModel.mContext,
                "Download Started", Toast.LENGTH_SHORT
            ).show()
            showNotification("Ticket download is in progress")
        }

        override fun doInBackground(vararg strings: String?): Void? {
            try {
                // execute needs two arguments: the download source, then the file name within
                // Downloads. With fewer, the index throws and the outer catch reports a failure.
                val verificationText = strings[0]
                val title = strings[1]
                val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                uiModel.ticket = File(path, title)

                try {
                    // A previous file with the same name is deleted and recreated empty, so the
                    // new download replaces it.
                    if (uiModel.ticket != null && uiModel.ticket!!.exists()) {
                        uiModel.ticket?.delete()
                    }
                    uiModel.ticket?.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A failed create only sets the flag. The download is still attempted, and
                    // onPostExecute reports failure.
                    uiModel.error = true
                }
                var authToken: String? = null
                if (prefs != null) authToken = confirmationViewModel.user?.key
                FileDownloaderUtil.downloadFile(verificationText, uiModel.ticket, authToken)
            } catch (e: Exception) {
                uiModel.error = true
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // error is set by doInBackground on any exception. This runs afterwards on the main
            // thread, where the toast and notification are posted.
            if (uiModel.error) {
                showNotification("Ticket Download Fail!")
                Toast.makeText(
                    uiModel.mContext, "Download Failed", Toast.LENGTH_LONG
                ).show()
            } else {
                showNotification("Ticket download is complete!")
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    Toast.makeText(
                        uiModel.mContext,
                        "Download Completed. Please check in notification bar",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        uiModel.mContext,
                        "Download Completed. Please check in your download file",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        private fun showNotification(title: String) {
            uiModel.mNotification = NotificationCompat.Builder(uiModel.mContext!!, uiModel.id.toString())
            // Below API 24 no title or priority is set, so only the icon shows.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uiModel.mNotification?.setContentTitle(title)?.setContentText("")
                    ?.setPriority(NotificationCompat.PRIORITY_HIGH)
            }
            uiModel.mNotification?.setSmallIcon(R.drawable.notification_small_icon)
            // The tap action is attached only once a ticket file is set, so on the first download
            // the in-progress notice opens nothing.
            if (uiModel.ticket != null) {
                var downloadingTicketName = "Busline_ticket.pdf"
                if (confirmationViewModel.getTicketResponse() != null && confirmationViewModel.getTicketResponse()?.ticketList != null && confirmationViewModel.getTicketResponse()?.ticketList!!.size > 0) {
                    // A PNR of "AB12" gives "Busline_AB12.pdf", the name the download saved. A null PNR or an empty list keeps
                    // "Busline_ticket.pdf".
                    downloadingTicketName = if (confirmationViewModel.getTicketResponse()?.ticketList?.get(0)?.pnr == null) "Busline_ticket.pdf" else "Busline_" + confirmationViewModel.getTicketResponse()?.ticketList?.get(0)?.pnr + ".pdf"
                }
                val filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path + File.separator + downloadingTicketName
                val file = File(filePath)
                // The authority must match a declared FileProvider, or getUriForFile throws
                // IllegalArgumentException.
                val uri = FileProvider.getUriForFile(uiModel.mContext!!, this@ABConfirmationActivity.applicationContext?.packageName + ".provider", file)

                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setDataAndType(uri, "application/pdf")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Apps targeting API 31 or later must state mutability, or creating the
                // PendingIntent throws.
                val pIntent = PendingIntent.getActivity(uiModel.mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                uiModel.mNotification?.setContentIntent(pIntent)
            }
            if (uiModel.mNotificationManager != null) {
                // Every call reuses NOTIFICATION_ID, so the completion or failure notice replaces
                // the in-progress one.
                uiModel.mNotificationManager?.notify(
                    uiModel.NOTIFICATION_ID,
                    uiModel.mNotification?.build()
                )
            }
        }
    }

    /**
     * Locks the bar on the rating just sent, so further touches cannot send a second one.
     */
    private fun onRatingSubmitted() {
        dataBinding.balanceInclude.ratingBar.setIsIndicator(true)
    }

    /**
     * Closes the soft keyboard of the share fields before the screen hands over to the main
     * screen.
     */
    private fun prepareForNavigation() {
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.let { inputManager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

}
