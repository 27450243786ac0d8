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
        titleView.text = getString(R.string.oopsTitleText1)
        statusView.text = listOfNotNull(getString(R.string.payment_failure_message), reason).joinToString("\n")
        retryButton.visibility = if (retryCount > 0) View.VISIBLE else View.GONE
    }

    /** The confirmation screen reads "paymentInfo" (searchBundle, paidAmount) and the ticket reply. */
    private fun openConfirmation(ticket: GetTicketResponse) {
        val paymentInfo = Bundle()
        paymentInfo.putSerializable("searchBundle", intent.getBundleExtra("searchInfo")?.getSerializable("searchBundle"))
        paymentInfo.putString("paidAmount", payment.totalAmount)
        val ticketDetails = Bundle()
        ticketDetails.putSerializable("getTicketResponse", ticket)
        val confirmation = Intent().setClassName(this, "com.zensavel.mobile.fragments.ABConfirmationActivity")
        confirmation.putExtra("paymentInfo", paymentInfo)
        confirmation.putExtra("abPaymentTicketDetails", ticketDetails)
        confirmation.putExtra("usedGateWay", intent.getStringExtra("usedGateWay"))
        confirmation.putExtra("paymentRefId", intent.getStringExtra("paymentRefId"))
        startActivity(confirmation)
        finish()
    }

    /** From the back-to-payment sheet: leave the status screen. */
    fun closePayment(unused: Any?) = finish()
}
