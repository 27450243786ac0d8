package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConfirmationActivityUIModel
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ClickHandler
import com.app.abhibus.R

/**
 * Confirmation screen for a booking. It fills the onward and return ticket sections and the
 * success and failure banners from a GetTicketResponse.
 */
class ABConfirmationActivity : BaseActivity(), ClickHandler, Animation.AnimationListener {

    private val uiModel = ABConfirmationActivityUIModel()
    private var returnSelectedArray: ArrayList<String>? = ArrayList()
    private val prefs: AppPreferences = AppPreferences.getInstance()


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
                if ((uiModel.getTicketResponse!!.ticketList[i] as GetTicket).tripType.equals(
                        "R",
                        ignoreCase = true
                    )
                ) {
                    confirmationViewModel.showPassengerDetails(
                        uiModel.getTicketResponse!!.ticketList[i] as GetTicket,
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
        dataBinding.summaryLayout.visibility = View.GONE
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
            val failed =
                if (confirmationViewModel.returnSearchData?.sourceName != null && confirmationViewModel.returnSearchData?.destinationName != null) {
                    confirmationViewModel.returnSearchData?.sourceName + " to " + confirmationViewModel.returnSearchData?.destinationName + " "
                } else {
                    null
                }
            val separator1 = "return journey"
            val failureStartIndex = message?.indexOf(separator)
            var tempDate: String? = null
            var failureStartingText: String? = null
            var failureEndText: String? = null
            // The text before "your return journey" is kept only when that phrase occurs;
            // otherwise the coloured opening part is left out.
            if (failureStartIndex != null && failureStartIndex != -1) {
                tempDate = message?.substring(0, failureStartIndex)
            }
            // Skips the separator and the character that follows it
            val tempMessage =
                message?.substring(message.indexOf(separator1) + 15)
            failureStartingText = tempDate
            failureEndText = tempMessage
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
            if (failed != null) {
                ssb1 = SpannableString(failed)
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
            val message1 = getTicketResponse.successMessage
            val separator = "onward journey"
            val destination =
                if (confirmationViewModel.onwardSearchData?.sourceName != null && confirmationViewModel.onwardSearchData?.destinationName != null) {
                    confirmationViewModel.onwardSearchData?.sourceName + " to " + confirmationViewModel.onwardSearchData?.destinationName + " "
                } else {
                    null
                }
            if (message1 != null) {
                var temp: String? = null
                // The success message is split around "onward journey": the text before it goes to
                // the start view, the route to the middle and the rest to the end view, with line
                // breaks removed. "Your onward journey is booked" gives "Your " and " is booked".
                val index = message1.indexOf(separator)
                if (index != -1) {
                    temp = message1.substring(0, index)
                }
                val str1 = temp
                val str2 =
                    message1.substring(message1.indexOf(separator) + separator.length)
                val textPrimary: TextView = dataBinding.secondInclude.successStartTextView
                textPrimary.text = str1!!.replace("\n", "")
                val textDestination: TextView = dataBinding.secondInclude.successRouteTextView
                textDestination.text = destination
                val textSecondary: TextView = dataBinding.secondInclude.successEndTextView
                textSecondary.text = str2.replace("\n", "")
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
                        if ((getTicketResponse.ticketList[i] as GetTicket).tripType.equals(
                                getString(R.string.onward_ticket),
                                true
                            )
                        ) {
                            confirmationViewModel.ticketId?.append((getTicketResponse.ticketList[i] as GetTicket).PNR)
                            onwardSeats.append((getTicketResponse.ticketList[i] as GetTicket).selectedSeats)
                            if (i != getTicketResponse.ticketList.size - 1) {
                                confirmationViewModel.ticketId?.append(",")
                                onwardSeats.append(",")
                            }
                            // The onward fare is the sum of every onward ticket's fare; fares of
                            // 450 and 500 give 950.0.
                            confirmationViewModel.onwardFare = confirmationViewModel.onwardFare + (getTicketResponse.ticketList[i] as GetTicket).fare.toFloat()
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
                        ticket.PNR
                    )
                    confirmationViewModel.saveFarePaymentSources(
                        getTicketResponse.farePaymentSources,
                        ticket.PNR
                    )
                    if (ticket.ttdDharshanSlotInfo != null) confirmationViewModel.saveTtdDarshanSlot(
                        ticket.ttdDharshanSlotInfo,
                        ticket.PNR,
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
        dataBinding.topLayout.visibility = View.VISIBLE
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

}
