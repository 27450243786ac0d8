package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Asks the server for the ticket of the paid order (getTicket) a few times, one second apart
 * (PaymentPollTask). A booked ticket opens the confirmation screen; an order still unpaid when the
 * polls run out ends in the failure state, from which the user can check once more
 * (PaymentPollShortTask).
 */
class ABPaymentStatusActivity : BaseActivity() {

    private var retryCount = 0
    private var pollCount = 0
    private var finished = false
    private lateinit var payment: ABPaymentResponse
    private lateinit var titleView: TextView
    private lateinit var statusView: TextView
    private lateinit var retryButton: Button

    fun getRetryCount() = retryCount
    fun setRetryCount(count: Int) { retryCount = count }
    fun getPollCount() = pollCount
    fun setPollCount(count: Int) { pollCount = count }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ab_payment_status)
        payment = intent.getSerializableExtra("paymentResponse") as ABPaymentResponse
        titleView = findViewById(R.id.titleTextView)!!
        statusView = findViewById(R.id.statusTextView)!!
        retryButton = findViewById(R.id.checkingBookingStatusButton)!!
        titleView.text = "Checking your booking status"
        // The initial flags (statusRetryCount, manualRetryPaymentStatusCount) set how often the status is checked.
        pollCount = AppPreferences.getInstance().statusRetryCount?.toIntOrNull() ?: 3
        retryCount = AppPreferences.getInstance().manualRetryCount?.toIntOrNull() ?: 3
        retryButton.setOnClickListener {
            retryButton.visibility = View.GONE
            lifecycleScope.launch(Dispatchers.IO) { PaymentPollShortTask(this@ABPaymentStatusActivity).execute() }
        }
        lifecycleScope.launch(Dispatchers.IO) { PaymentPollTask(this@ABPaymentStatusActivity).execute() }
    }

    fun pollPaymentStatus() = requestTicket(true)

    fun pollPaymentStatusShort() = requestTicket(false)

    private fun requestTicket(automatic: Boolean) {
        val request = GetTicketRequest()
        request.orderId = payment.orderId
        ApiCallbacks.getInstance().getTicket(request, object : ApiCallbacks.GetTicketListener {
            override fun onSuccess(response: GetTicketResponse) = onTicket(response, automatic)

            override fun onFailure(message: String) = onTicket(null, automatic)
        })
    }

    private fun onTicket(response: GetTicketResponse?, automatic: Boolean) {
        if (finished) return
        if (response != null && response.status.equals("Success", true)) {
            finished = true
            openConfirmation(response)
        } else if (automatic && pollCount > 0) {
            lifecycleScope.launch(Dispatchers.IO) { PaymentPollTask(this@ABPaymentStatusActivity).execute() }
        } else {
            showFailure(response?.failureMessage ?: response?.message)
        }
    }

    private fun showFailure(reason: String?) {
        if (retryCount <= 0) return openFailure()
        titleView.text = getString(R.string.oopsTitleText1)
        statusView.text = listOfNotNull(getString(R.string.payment_failure_message), reason).joinToString("\n")
        retryButton.visibility = if (retryCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * What the confirmation screen reads: the searchBundle, the passengers (PassengerDetailList,
     * the first one carrying the contact mobile and email), the ABPaymentResponse (order_id), the
     * ABPaymentRequest and the paid amount.
     */
    private fun bookingBundle(): Bundle {
        val request = intent.getSerializableExtra("paymentRequest") as ABPaymentRequest?
        val passengers = ArrayList<ABPassengerInfo>()
        request?.passengers?.forEach { p ->
            val info = ABPassengerInfo()
            info.fullname = p.fullname
            info.age = p.age
            info.gender = p.gender
            info.mobilenumber = request.mobile
            info.email = request.email
            passengers.add(info)
        }
        val info = Bundle()
        info.putSerializable("searchBundle", intent.getBundleExtra("searchInfo")?.getSerializable("searchBundle"))
        info.putSerializable("PassengerDetailList", passengers)
        info.putSerializable("ABPaymentResponse", payment)
        info.putSerializable("ABPaymentRequest", request ?: ABPaymentRequest())
        info.putString("paidAmount", payment.totalAmount)
        return info
    }

    /** A booked ticket: the confirmation screen shows it (paymentInfo plus the ticket reply). */
    private fun openConfirmation(ticket: GetTicketResponse) {
        val ticketDetails = Bundle()
        ticketDetails.putSerializable("getTicketResponse", ticket)
        val confirmation = confirmationIntent()
        confirmation.putExtra("paymentInfo", bookingBundle())
        confirmation.putExtra("abPaymentTicketDetails", ticketDetails)
        confirmation.putExtra("usedGateWay", intent.getStringExtra("usedGateWay"))
        confirmation.putExtra("paymentRefId", intent.getStringExtra("paymentRefId"))
        startActivity(confirmation)
        finish()
    }

    /**
     * No ticket once every check has run: the confirmation screen shows the failed payment
     * (failure_order, case 1123: the payment did not complete).
     */
    private fun openFailure() {
        finished = true
        val failure = bookingBundle()
        failure.putString("failure_case_id", "1123")
        startActivity(confirmationIntent().putExtra("failure_order", failure)
            .putExtra("usedGateWay", intent.getStringExtra("usedGateWay")))
        finish()
    }

    private fun confirmationIntent() = Intent(this, ABConfirmationActivity::class.java)

    /** From the back-to-payment sheet: leave the status screen. */
    fun closePayment(unused: Any?) = finish()
}
