/*
 * Although named a fragment, this is an Activity. lookUp checks both fields and shows the first
 * problem in errorTextView. Otherwise it sends an ABRequest through the interactor and keeps a
 * progress dialog up until either callback arrives.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.interactors.ABCancelTicketFragmentInteractor
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences

/**
 * Cancel a ticket from the menu (R.layout.fragment_abcancel_ticket): the ticket number and the mobile
 * number it was booked with are looked up on the server; a ticket found opens its trip details
 * (ABTripsDetailsActivity, extras "ticketNo" and "mobile"), where it is cancelled.
 */
class ABCancelTicketFragment : BaseActivity() {

    private val interactor = ABCancelTicketFragmentInteractor()
    lateinit var ticketNoEditText: EditText
    lateinit var mobileEditText: EditText
    lateinit var errorTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abcancel_ticket)
        title = getString(R.string.cancel_ticket)
        ticketNoEditText = findViewById<EditText>(R.id.ticketNoEditText)!!
        mobileEditText = findViewById<EditText>(R.id.mobileEditText)!!
        errorTextView = findViewById<TextView>(R.id.errorTextView)!!
        // Pre-fills the stored user's mobile number; the field stays editable.
        AppPreferences.getInstance().user?.mobileNumber?.let { mobileEditText.setText(it) }
        findViewById<Button>(R.id.submitButton)!!.setOnClickListener { lookUp() }
    }

    private fun lookUp() {
        val ticketNo = ticketNoEditText.text.toString().trim()
        val mobile = mobileEditText.text.toString().trim()
        // Only the first failing check is shown, and a null result clears any earlier error.
        errorTextView.text = when {
            ticketNo.isEmpty() -> getString(R.string.ticket_no)
            // The number must be exactly ten digits after trimming the ends, so "98765 43210"
            // fails on its inner space. isDigit also accepts non-ASCII digits.
            mobile.length != 10 || !mobile.all { it.isDigit() } -> getString(R.string.validmobile_validation)
            else -> null
        }
        // TextView stores a null text as empty, so a valid form passes this check.
        if (errorTextView.text.isNotEmpty()) return
        val request = ABRequest()
        request.setTicket_no(ticketNo)
        request.setMobile(mobile)
        showProgressDialog()
        interactor.cancelTicket(request, { response ->
            dismissProgressDialog()
            // The status match ignores case. finish removes this form, so Back does not return to
            // it.
            if (response.status.equals("Success", true)) {
                startActivity(Intent(this, ABTripsDetailsActivity::class.java)
                    .putExtra("ticketNo", ticketNo).putExtra("mobile", mobile))
                finish()
            } else {
                // Any other status shows the server's message in place.
                errorTextView.text = response.message
            }
        }, { message ->
            dismissProgressDialog()
            // The failure callback also closes the dialog first; its message replaces any earlier
            // error.
            errorTextView.text = message
        })
    }
}
