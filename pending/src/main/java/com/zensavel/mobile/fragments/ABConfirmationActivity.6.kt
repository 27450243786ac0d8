package com.zensavel.mobile.fragments

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.ABPlanData
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.boardingbharosa.notification.BoardingNotificationScheduler
import com.zensavel.mobile.widget.PlanWidgetFactory
import com.app.abhibus.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

// This excerpt is one section of the confirmation activity. It handles the get-ticket response:
// it shows the success, failure and fare details and sends the matching view model calls.
// Members used here and declared in other sections:
//   private fun isNotCharged(): Boolean
//   private fun bindTicketResponse(response: GetTicketResponse)
//   private fun showConfirmationResponse(response: GetTicketResponse)
//   private fun setupToolbar()
//   private fun showOfferUnlockDialog(details: UnlockOffersDetails)
//   private fun showConfirmationBanners(response: GetTicketResponse)
//   private fun showErrorState(title: String, message: String)
//   val confirmationViewModel: BookingConfirmationViewModel
//   val dataBinding: ContentLayoutBinding
class ABConfirmationActivity : BaseActivity(), ClickHandler,
    Animation.AnimationListener {

    private val uiModel = ABConfirmationActivityUIModel()

    /**
     * Both values come from the last onward ticket shown, and each controls whether its share
     * wrapper is visible.
     */
    private var downloadTicketUrl: String? = null
    private var shareText: String? = null

    private val prefs: AppPreferences = AppPreferences.getInstance()
    /**
     * Fallback savings text for when the server sends none. The leading space separates it from
     * the amount shown before it.
     */
    private var savedJourneySuffix = " saved on this journey!"
    private var passengerNames: ArrayList<String>? = ArrayList()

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
                prefs.isPrimeMember = ticketResponse.primeDetails?.isPrimeMember!!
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
                dataBinding.lottieAnimation.q(true)
                dataBinding.lottieAnimation.s()
                dataBinding.balanceInclude.balanceLayout.visibility = View.VISIBLE
                // rdate is cleared once a booking succeeds.
                prefs.rdate = null
                prefs.trackScreen("Confirmation Screen (Success)")
                val ticketList = ticketResponse.ticketList
                // With an empty or null ticket list, none of the ticket, fare or tracking steps
                // run. Only the unlock offers or header step below still runs.
                val sz = ticketList?.size ?: 0
                if (sz > 0) {
                    dataBinding.summaryLayout.visibility = View.GONE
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
                                                ticketList[j].PNR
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
                                    prefs.formatLayoutType(ticket.layouttype)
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
                                val convertedDate: String? = prefs.convertDateFormat(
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
                                            ticketResponse.fareDetails, ticket1.PNR
                                        )
                                        confirmationViewModel.saveFarePaymentSources(
                                            ticketResponse.farePaymentSources,
                                            ticket1.PNR
                                        )
                                        if (ticket1.ttdDharshanSlotInfo != null) {
                                            confirmationViewModel.saveTtdDarshanSlot(
                                                ticket1.ttdDharshanSlotInfo,
                                                ticket1.PNR,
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
                                                ticketList[j].PNR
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
                                    ticketResponse.fareDetails, rticket.PNR
                                )
                                confirmationViewModel.saveFarePaymentSources(
                                    ticketResponse.farePaymentSources,
                                    rticket.PNR
                                )
                                if (rticket.ttdDharshanSlotInfo != null) {
                                    confirmationViewModel.saveTtdDarshanSlot(
                                        rticket.ttdDharshanSlotInfo,
                                        rticket.PNR,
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
                    loadDetails.syncDate = prefs.currentDateTime()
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

                    prefs.setOneSignalTag("activePurchase", "YES")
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

                prefs.setOneSignalTag("activePurchase", "YES")
                val loadDetails = LoadDetails()
                loadDetails.syncDate = prefs.currentDateTime()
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

                prefs.setOneSignalTag("activePurchase", "YES")
                val loadDetails = LoadDetails()
                loadDetails.syncDate = prefs.currentDateTime()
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

}
