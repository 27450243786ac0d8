/*
 * onCreate requests the ticket through viewModel.cancelTicket. Every later change arrives through
 * the view model's LiveData, which the observers turn into view updates, toasts or the login
 * sheet. Taps from the screen and from the cancel sheet meet in onClick. The cancel button opens
 * the sheet, and the tagged submit button confirms. A confirmed cancellation fetches the refund
 * status and, when the server returns a new PNR for the seats left, reloads with it. ticketNo and
 * mobile are read once from the intent and reused in every request; ticketNo can change after a
 * partial cancellation.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.TicketCancellationBinding
import com.zensavel.mobile.databinding.TripCancelBottomSheetBinding
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.viewmodels.ABTripsDetailsViewModel
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel

/**
 * Trip details of one ticket (R.layout.activity_trips_details): its cancellation details from the
 * server, cancelling it (all seats, or the seats ticked in the cancel sheet when the server allows
 * a partial cancellation) with the refund that its policy gives, the refund status afterwards,
 * sharing the ticket and the bus's live tracking. Extras: "ticketNo", and "mobile" for a guest.
 */
class ABTripsDetailsActivity : BaseActivity(), ClickHandler {

    lateinit var binding: TicketCancellationBinding
    lateinit var viewModel: ABTripsDetailsViewModel
    private lateinit var sheetModel: TripCancelBottomSheetViewModel
    /**
     * Held so that a confirmed cancellation or any unmatched tap can close the sheet.
     */
    private var cancelSheet: BottomSheetDialog? = null
    /**
     * Empty when the ticket cannot be partly cancelled, which confirmRequest reads as no seat
     * selection.
     */
    private var seatBoxes: List<CheckBox> = emptyList()
    /**
     * Starts as the intent's ticket and is replaced by a new PNR after a partial cancellation, so
     * later requests target the remaining booking.
     */
    private var ticketNo: String? = null
    private var mobile: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_trips_details)
        viewModel = ViewModelProvider(this)[ABTripsDetailsViewModel::class.java]
        sheetModel = ViewModelProvider(this)[TripCancelBottomSheetViewModel::class.java]
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.setClickHandler(this)
        ticketNo = intent.getStringExtra("ticketNo")
        mobile = intent.getStringExtra("mobile")

        // A single flag drives the progress dialog. Null counts as not loading.
        viewModel.loadingLiveData.observe(this) { if (it == true) showProgressDialog() else dismissProgressDialog() }
        // Besides feeding showTicket, this value is read back by openCancelSheet, openTracking and
        // shareTicket. Those do nothing until it has loaded.
        viewModel.cancelTicketResponse.observe(this) { showTicket(it, true) }
        // A response arriving here shows the ticket without the cancel button, with the server's
        // message in place of the refund.
        viewModel.cancelResponseLiveData.observe(this) { it?.let { response -> showTicket(response, false) } }
        viewModel.cancelErrorLiveData.observe(this) { it?.let { message -> binding.infoMsgTextView.text = message } }
        viewModel.confirmCancelLiveData.observe(this) { showCancelled(it) }
        viewModel.confirmErrorLiveData.observe(this) { it?.let { message -> toast(message) } }
        viewModel.refundStatusLiveData.observe(this) {
            binding.refundDateTextView.text = getString(R.string.refund_status_text, it.refundStatus)
        }
        viewModel.shareTicketResult().observe(this) { toast(it.message) }
        // Any emission opens the login sheet; the emitted value is not read.
        viewModel.loginPromptLiveData.observe(this) {
            ABBottomSheetLoginFragment().show(supportFragmentManager, "login")
        }
        // Its result reaches the screen only through the observers above, which is why they are
        // registered first.
        viewModel.cancelTicket(ticketRequest())
    }

    /**
     * Every request starts from the ticket number plus the mobile. For a non-guest the mobile
     * extra may be null and is passed as is.
     */
    private fun ticketRequest(): ABRequest {
        val request = ABRequest()
        request.setTicket_no(ticketNo)
        request.setMobile(mobile)
        return request
    }

    /** Shows the ticket, and what cancelling it now would refund (only when it can be cancelled). */
    private fun showTicket(response: CancelTicketResponse, cancellable: Boolean) {
        val details = response.ticketdetails
        binding.statusTextView.text = getString(R.string.ticket_number_text, ticketNo)
        binding.tripsFromTextViewFail.text = details?.source_name
        binding.tripsToTextViewFail.text = details?.dest_name
        binding.dateTextViewFailed.text = details?.journey_Date
        binding.cancelBookingButton.visibility = if (cancellable) View.VISIBLE else View.GONE
        // For a cancellable ticket the refund line is formatted from
        // cancellationDetails.return_amount. Otherwise the server's message takes its place.
        binding.infoRefundTextView.text = if (cancellable)
            getString(R.string.refund_amount_text, response.cancellationDetails?.return_amount)
        else response.message
    }

    private fun showCancelled(response: ConfirmCancelResponse) {
        // Closes the sheet and hides the button so the same cancellation is not offered again.
        cancelSheet?.dismiss()
        binding.cancelBookingButton.visibility = View.GONE
        binding.bookingStatusTextView.text = viewModel.titleLiveData().value ?: getString(R.string.cancelled_trips)
        binding.refundModeTextView.text = getString(R.string.refund_amount_text, response.return_amount)
        val request = ABRefundStatusRequest()
        // The refund status is asked for under the ticket number held before any new PNR replaces
        // it below.
        request.setTicketNo(ticketNo)
        viewModel.getRefundStatus(request)
        // A new PNR means some seats stay booked. The screen switches to that PNR and reloads, so
        // the cancel button can reappear for those seats.
        if (!response.newPNR.isNullOrEmpty()) {
            ticketNo = response.newPNR
            viewModel.cancelTicket(ticketRequest()) // seats left to cancel
        }
    }

    /** The cancel sheet: seats, the refund the policy gives and the confirm button. */
    private fun openCancelSheet() {
        // Works only after the ticket has loaded; before that the tap does nothing.
        val response = viewModel.cancelTicketResponse.value ?: return
        val sheetBinding: TripCancelBottomSheetBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this), R.layout.trip_cancel_dialog_rounded_bottom_sheet, null, false)
        sheetBinding.lifecycleOwner = this
        sheetBinding.setTripCancelBottomSheetViewModel(sheetModel)
        sheetBinding.setCancelViewModel(viewModel)
        sheetBinding.setHelper(this)
        // Seat numbers are joined with ", " through the view model's PassengerSeatNumberMapper, so
        // passengers mapped to "3" and "4" give "3, 4".
        sheetModel.bindRefundTerms(response.refundTermsInfo,
            response.passengerdetails?.joinToString(", ", transform = viewModel.PassengerSeatNumberMapper),
            getString(R.string.refund_amount_text, response.cancellationDetails?.return_amount),
            getString(R.string.cancel), getString(R.string.confirm_cancel), response.cancellationDetails, null)
        cancelSheet = BottomSheetDialog(this).apply {
            setContentView(sheetBinding.root)
            show()
        }
        // The tag marks the confirm button for onClick, since the sheet's views are not part of
        // this screen's binding.
        sheetBinding.submitButton.tag = CONFIRM_TAG
        // A partly cancellable ticket offers its seats, all ticked; the ticked ones are cancelled.
        val partial = response.cancellationDetails?.isPartialCancellable.equals(getString(R.string.yes), true)
        // partial is true only when isPartialCancellable equals the yes string, ignoring case. A
        // null value compares false, and then no seat boxes are made.
        seatBoxes = if (!partial) emptyList() else response.passengerdetails.orEmpty().map { passenger ->
            CheckBox(this).apply { text = passenger.seat_Num; isChecked = true; sheetBinding.ll.addView(this) }
        }
    }

    private fun confirmRequest(): ABRequest {
        val request = ticketRequest()
        // With seat boxes present only the ticked seats are sent, comma-joined without spaces, so
        // ticking 3 and 5 gives "3,5". Unticking every box gives an empty string. Without boxes no
        // seats are set.
        if (seatBoxes.isNotEmpty()) request.setSeats(seatBoxes.filter { it.isChecked }.joinToString(",") { it.text })
        return request
    }

    /** Live tracking of the trip's run, opened with the arguments of MainActivityViewModel.openTrackingPage. */
    private fun openTracking() {
        // Needs the loaded ticket's serviceNumber; without it nothing opens.
        val service = viewModel.cancelTicketResponse.value?.ticketdetails?.serviceNumber ?: return
        // The array's three positions are the service number, an empty second value and
        // "deeplink", in that order.
        startActivity(Intent(this, ABBusTrackingViewKt::class.java).putExtra("trackingArgs", arrayOf(service, "", "deeplink")))
    }

    override fun onClick(view: View) {
        // Checks run in order: the cancel button by identity, then the confirm tag, then the
        // tracking card and the other bound views. Any other tap closes the sheet if it is open.
        when {
            view === binding.cancelBookingButton -> openCancelSheet()
            view.tag == CONFIRM_TAG -> viewModel.confirmCancel(confirmRequest())
            view.id == R.id.cardView -> openTracking()
            view === binding.resendContainer || view === binding.resendButtonView -> shareTicket()
            view === binding.backLayout -> finish()
            else -> cancelSheet?.dismiss()
        }
    }

    /** Sends the ticket by SMS from the server and offers it to other apps. */
    private fun shareTicket() {
        val request = ticketRequest()
        // The ticket goes to the mobile the screen was opened with. The share chooser opens only
        // when the loaded ticket has share text, whatever the SMS request returns.
        request.setSend_to_mobile(mobile)
        viewModel.shareTicket(request)
        val text = viewModel.cancelTicketResponse.value?.shareWhatsappText ?: return
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text), getString(R.string.share_ticket)))
    }

    private fun toast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private companion object {
        const val CONFIRM_TAG = "confirmCancel"
    }
}
