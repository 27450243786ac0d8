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

class ABConfirmationActivity : BaseActivity(), ClickHandler,
    Animation.AnimationListener {

    private val uiModel = ABConfirmationActivityUIModel()
    private val prefs = AppPreferences.getInstance()
    lateinit var viewModel: BookingConfirmationViewModel
    private var savedJourneySuffix = " saved on this journey!"
    private var passengerNames = ArrayList<String>()
    private var returnSelectedArray = ArrayList<String>()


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
                            binding.firstInclude.helpMessage1TextView.text = helpConfigList[i].message1
                        if (helpConfigList[i].message2 != null && !helpConfigList[i].message2.equals(
                                "", ignoreCase = true
                            )
                        )
                            binding.firstInclude.helpMessage2TextView.text = helpConfigList[i].message2
                        if (helpConfigList[i].imgUrl != null && !helpConfigList[i].imgUrl.equals(
                                "", ignoreCase = true
                            )
                        )
                            Picasso.get().load(helpConfigList[i].imgUrl).into(binding.firstInclude.helpImageView)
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
        if (binding.balanceInclude.ratingBar.rating != 0.0f) {
            val aBRequest = ABRequest()
            if (viewModel.user != null) {
                if (viewModel.user?.key != null)
                    aBRequest.key = viewModel.user?.key
                if (viewModel.passengerDetailsList?.get(0) != null) {
                    if (viewModel.passengerDetailsList?.get(0)
                            ?.mobilenumber != null
                    )
                        aBRequest.mobile =
                            viewModel.passengerDetailsList?.get(0)?.mobilenumber
                }
                if (viewModel.passengerDetailsList?.get(0) != null) {
                    if (viewModel.passengerDetailsList?.get(0)?.email != null)
                        aBRequest.email =
                            viewModel.passengerDetailsList?.get(0)?.email
                }
            } else {
                // Guests are sent with an empty key. Contact details still come from the first
                // passenger.
                aBRequest.key = ""
                if (viewModel.passengerDetailsList?.get(0) != null) {
                    if (viewModel.passengerDetailsList?.get(0)?.mobilenumber != null)
                        aBRequest.mobile = viewModel.passengerDetailsList?.get(0)?.mobilenumber
                }
                if (viewModel.passengerDetailsList?.get(0) != null) {
                    if (viewModel.passengerDetailsList?.get(0)?.email != null)
                        aBRequest.email = viewModel.passengerDetailsList?.get(0)?.email
                }
            }


            // The onward ticket id is preferred. The return id is used only when there is no
            // onward id.
            if (viewModel.ticketId != null) {
                aBRequest.ticket_no = viewModel.ticketId.toString()
            } else if (viewModel.returnTicketId != null) {
                aBRequest.ticket_no = viewModel.returnTicketId.toString()
            }
            aBRequest.rating = binding.balanceInclude.ratingBar.rating.toString()
            if (aBRequest.rating != null) {

                binding.balanceInclude.ratingErrorTextView.visibility = View.GONE
                viewModel.trackEvent("app_rating", "")
                // The rating UI is updated before the request starts, so it does not wait on the
                // network.
                onRatingSubmitted()
                viewModel.startAbRequest(aBRequest)
            }
        } else {
            binding.balanceInclude.ratingErrorTextView.visibility = View.VISIBLE
            binding.balanceInclude.ratingErrorTextView.text =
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

    lateinit var binding: ContentLayoutBinding

    private var downloadTicketUrl: String? = null

    private var pendingText: String? = null

    lateinit var permissionHandler: PermissionHandler


    /**
     * Each permission outcome first closes the dialog and resets the handler state. It then
     * records "yes", "no" or "never ask" as the pending token and logs the click.
     */
    private fun onPermissionDenied() {
        permissionHandler.hideDialog()
        permissionHandler.resetPermissionState()
        viewModel.setPendingToken("no")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onPermissionNeverAsk() {
        permissionHandler.hideDialog()
        permissionHandler.resetPermissionState()
        permissionHandler.openSettings()
        viewModel.setPendingToken("never ask")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun openNotificationSettings() {

        permissionHandler.hideDialog()
        permissionHandler.resetPermissionState()

        // ACTION_APP_NOTIFICATION_SETTINGS exists only from API 26. Below that, no screen opens,
        // but the choice is still recorded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivity(intent)
        }

        viewModel.setPendingToken("never ask")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    private fun onPermissionGranted() {
        permissionHandler.hideDialog()
        permissionHandler.resetPermissionState()
        viewModel.setPendingToken("yes")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedResume() {
        permissionHandler.hideDialog()
        permissionHandler.resetPermissionState()
        // Retries the ticket download that was held back while permission was requested. Nothing
        // happens if no URL was kept.
        downloadTicketUrl?.let {
            downloadTicketPdf(it)
        }
        viewModel.setPendingToken("yes")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onPermissionGrantedDefault() {
        permissionHandler.hideDialog()
        permissionHandler.resetPermissionState()

        viewModel.shareText?.let { downloadTicketPdf(it) }
        viewModel.setPendingToken("yes")
        viewModel.trackEvent("os_popup_click", "")
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun bindTicketResponse(ticketResponse: GetTicketResponse) {
        // The partial-booking view replaces the summary, detail and content sections. Rating stays
        // available.
        binding.secondInclude.partialBookingLayout.visibility = View.VISIBLE
        binding.summaryLayout.visibility = View.GONE
        binding.detailLayout.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.balanceInclude.ratingLayout.visibility = View.VISIBLE
        binding.secondInclude.primeLayout.visibility = View.GONE

        binding.secondInclude.onwardBusImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                com.app.abhibus.R.drawable.error_confirm_onward_bus
            )
        )
        binding.secondInclude.returnBusImageView.setImageDrawable(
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
            if (viewModel.isPrimeSwitch) {
                binding.secondInclude.primeLayout.visibility = View.VISIBLE
                binding.secondInclude.primeMessageTextView.text =
                    ticketResponse.primeMessage
                        ?: getString(com.app.abhibus.R.string.failed_prime_details)
            }
        }

        if (ticketResponse.failureMessage != null) {
            val bp = ticketResponse.failureMessage
            var origin: String? = null
            var main: String? = null
            var main1: String? = null
            // The route reads "<source> to <destination> " with a trailing space. It is shown only
            // when both names are known.
            if (viewModel.onwardSearchData?.sourceName != null && viewModel.onwardSearchData?.destinationName != null) {
                origin = viewModel.onwardSearchData?.sourceName + " to " +
                        viewModel.onwardSearchData?.destinationName + " "
            }

            if (bp != null) {
                // Both pieces are cut around the same phrase, and the search is case-sensitive.
                // main is the text before "your onward journey" and main1 is the text after
                // "onward journey" (14 chars). For "Booking failed for your onward journey due to
                // timeout", start is 24, lengthMessage is 38, main is "Booking failed for " and
                // main1 is " due to timeout". The route is then shown in place of the phrase.
                val index = bp.indexOf("your onward journey", 0, false)
                if (index != -1) {
                    main = bp.substring(0, index)
                }
                val start = bp.indexOf("onward journey", 0, false)
                val lengthMessage = "onward journey".length + start

                main1 = bp.substring(lengthMessage)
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

            val spannableDescriptionText = main1?.let { SpannableString(it) }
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

            binding.secondInclude.failureMessageTextView.text = builder
        }


        if (ticketResponse.successMessage != null) {

            val bp = ticketResponse.successMessage

            var origin: String? = null

            var main: String? = null
            var description: String? = null
            if (viewModel.returnSearchData != null) {
                if (viewModel.returnSearchData?.sourceName != null && viewModel.returnSearchData?.destinationName != null) {
                    origin = viewModel.returnSearchData?.sourceName + " to " +
                            viewModel.returnSearchData?.destinationName + " "
                }
            }
            if (bp != null) {
                // Same split on "return journey" (14 chars). main is everything before it, with
                // newlines stripped below. description is everything after it. The route goes in
                // its own TextView between them.
                val index = bp.indexOf("return journey", 0, false)
                if (index != -1) {
                    main = bp.substring(0, index)
                }
                val start = bp.indexOf("return journey", 0, false)
                val lengthMessage = "return journey".length + start

                description = bp.substring(lengthMessage)

                val startingText: TextView = binding.secondInclude.successStartTextView
                startingText.text = main!!.replace("\n", "")
                binding.secondInclude.returnRouteTextView.text = origin
                binding.secondInclude.successEndTextView.text = description
            }

        }


        // The layout's default savings text is replaced only by a non-empty suffix.
        if (viewModel.savedJourneySuffix.isNotEmpty()) {
            binding.secondInclude.savingsTextView.text = viewModel.savedJourneySuffix
        }

        // Every ticket with tripType "R" re-runs this whole block. The ids, seats and fare are
        // reset at the start of each pass, so totals never add up across passes.
        for (i in 0 until ticketResponse.ticketList.size) {
            if (ticketResponse.ticketList[i].tripType.equals("R", ignoreCase = true)) {
                val ticket = ticketResponse.ticketList[i]
                if (ticket != null) {
                    viewModel.setReturnTicketId(StringBuilder())
                    val selectedSeats = StringBuilder()
                    viewModel.returnFare = 0f
                    try {
                        if (ticketResponse.ticketList.size > 0) {
                            for (j in 0 until ticketResponse.ticketList.size) {
                                if (ticketResponse.ticketList[j].tripType.equals(
                                        getString(com.app.abhibus.R.string.return_ticket),
                                        ignoreCase = true
                                    )
                                ) {
                                    viewModel.returnTicketId?.append(ticketResponse.ticketList[j].pnr)
                                    selectedSeats.append(ticketResponse.ticketList[j].selectedSeats)
                                    // A comma is skipped only after the last list entry. If the
                                    // last return ticket is not the last entry, a trailing comma
                                    // remains. For example, [R "A", O "B"] gives "A,", and the
                                    // block below trims it to "A".
                                    if (j != ticketResponse.ticketList.size - 1) {
                                        viewModel.returnTicketId?.append(",")
                                        selectedSeats.append(",")
                                    }
                                    // fare is a String. A non-numeric value throws here, and the
                                    // outer catch then skips the combined fare below.
                                    viewModel.returnFare =
                                        viewModel.returnFare + ticketResponse.ticketList[j].fare.toFloat()
                                }
                            }
                            // Drop the trailing separators
                            try {
                                if (viewModel.returnTicketId?.substring(viewModel.returnTicketId!!.length - 1)
                                        .equals(",", ignoreCase = true)
                                ) {
                                    viewModel.returnTicketId?.deleteCharAt(viewModel.returnTicketId!!.length - 1)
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
                            if (ticketResponse.fares.fare != null) viewModel.setOriginalFareReturnAndOnward(
                                getString(com.app.abhibus.R.string.rupee_string) + ticketResponse.fares.fare
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    viewModel.setOnwardSeats(selectedSeats.toString())
                    binding.secondInclude.returnDestinationTextView.text =
                        viewModel.returnSearchData?.destinationName
                    binding.secondInclude.returnSourceTextView.text =
                        viewModel.returnSearchData?.sourceName
                    bindTicketDetails(ticket)
                    for (j in ticketResponse.ticketList.indices) {
                        val ticket1 = ticketResponse.ticketList[j]
                        // Guest bookings store the trip, fares, payment sources and any darshan
                        // slot locally, keyed by pnr. Signed-in bookings only save passengers.
                        if (viewModel.user == null) {
                            viewModel.saveTripFromTicket(ticket1!!)
                            viewModel.saveFareInfo(ticketResponse.fareDetails, ticket1.pnr)
                            viewModel.saveFarePaymentSources(
                                ticketResponse.farePaymentSources,
                                ticket1.pnr
                            )
                            if (ticket1.ttdDharshanSlotInfo != null) {
                                viewModel.saveTtdDarshanSlot(
                                    ticket1.ttdDharshanSlotInfo,
                                    ticket1.pnr,
                                    binding.extraInclude.downloadTicketImageView
                                )
                            }
                        } else {
                            viewModel.saveTicketPassengers(ticket1!!)
                        }
                    }
                    viewModel.trackEcommerceProduct()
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


}
