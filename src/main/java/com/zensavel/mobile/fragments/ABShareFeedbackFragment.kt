/*
 * Shows the rating it was given, checks that the traveller wrote something, then sends a request
 * built from the intent extras and the typed text. One errorText shows both the blank-comment
 * warning (the field's own hint) and a failure message from the server call. A progress dialog
 * covers the call, and the screen closes only on a success status.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.interactors.ABWriteFeedbackFragmentIntractor

/**
 * The low-rating feedback form: ABConfirmationActivity opens it for a rating of 3 or less, with
 * the first passenger's name, mobileNumber and email, the ticketResponse and the rating. The
 * traveller says what went wrong; the text goes to the server through writeFeedback, with the
 * rating and the ticket's PNR.
 */
class ABShareFeedbackFragment : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_feedback)
        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)!!
        // The rating arrives as a string. A missing or non-numeric value shows 0 stars.
        ratingBar.rating = intent.getStringExtra("rating")?.toFloatOrNull() ?: 0f
        val commentsView = findViewById<EditText>(R.id.commentsEditText)!!
        val errorText = findViewById<TextView>(R.id.errorText)!!
        // Only the first ticket in the list supplies the PNR. With no ticket, no ticket number is
        // sent.
        val ticket = (intent.getSerializableExtra("ticketResponse") as GetTicketResponse?)?.ticketList?.firstOrNull()
        findViewById<View>(R.id.submitButton)!!.setOnClickListener {
            if (commentsView.text.isBlank()) {
                errorText.text = commentsView.hint
                errorText.visibility = View.VISIBLE
                return@setOnClickListener
            }
            errorText.visibility = View.GONE
            val request = ABRequest().apply {
                customer_name = intent.getStringExtra("name")
                mobile_no = intent.getStringExtra("mobileNumber")
                email_id = intent.getStringExtra("email")
                // The bar's float is truncated, so a rating of 2.5 is sent as "Rating 2/5".
                subject = "Rating ${ratingBar.rating.toInt()}/5"
                comments = commentsView.text.toString().trim()
                ticket_no = ticket?.pnr
            }
            showProgressDialog()
            ABWriteFeedbackFragmentIntractor().writeFeedback(request, { response ->
                hideProgressDialog()
                // The server's message is shown whatever the status, with a default text when none
                // came. Only a success status closes the form; otherwise the typed text stays for
                // another try.
                Toast.makeText(this, response.message ?: getString(R.string.feedback_success_message), Toast.LENGTH_SHORT).show()
                if (response.status.equals("success", true)) finish()
            }, { message ->
                hideProgressDialog()
                errorText.text = message
                errorText.visibility = View.VISIBLE
            })
        }
    }
}
