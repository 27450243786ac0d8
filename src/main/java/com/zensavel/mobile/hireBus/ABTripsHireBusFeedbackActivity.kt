/*
 * Shows a rating screen for a bus-hire booking and sends the overall star rating plus per-question
 * 1/0 marks to the feedback API. onCreate reads the launch extras, loads questions from the local
 * SugarRecord table or a built-in JSON fallback, keeps those whose ids appear in the trip's
 * rating_ids or the ratings extra, and hands them to the grid adapter. Star changes update the
 * label and reveal the submit button. Submit builds an ABTripWriteFeedBackRequest and, when
 * online, passes it to ApiCallbacks with this activity as listener. The callbacks hide the
 * progress dialog and show either a result dialog, whose OK button ends the activity through
 * closeActivity, or inline error text.
 */
package com.zensavel.mobile.hireBus

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.RatingBar
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.databinding.ActivityFeedbackBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.adapter.ABHireBusFeebBackGridAdapter
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFeedbackQuestions
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord

/**
 * Implements FeedbackResponseListener so the writeFeedback result started in onSubmitClicked comes
 * back to onFeedbackResponse or onFeedbackError.
 */
class ABTripsHireBusFeedbackActivity : BaseActivity(), ApiCallbacks.FeedbackResponseListener {

    private var user: User? = null

    private var trip: ABTrip? = null

    /**
     * Booking reference from the refNo extra, used as the request reference only when no trip was
     * passed.
     */
    private var refNo: String? = null

    /**
     * Comma-separated question ids from the ratings extra, split into ratingIds only when no trip
     * was passed.
     */
    private var ratings: String? = null

    /**
     * Every known question, from local storage or the built-in fallback.
     */
    private var questions: ArrayList<ABHireBusFeedbackQuestions>? = null
    /**
     * The questions whose ids match ratingIds, kept in the order of questions; this is the list
     * the grid shows and the one submit walks first.
     */
    private var selectedQuestions: ArrayList<ABHireBusFeedbackQuestions>? = null

    private var feedbackDialog: AlertDialog? = null


    /**
     * Question ids parsed from trip.rating_ids or the ratings extra; null until onCreate parses
     * one of them.
     */
    private var ratingIds: Array<String>? = null
    /**
     * Star count truncated to an int, re-read from the rating bar on every change and again on
     * submit.
     */
    private var overallRating = 0
    private var answerSummaries: ArrayList<String>? = null
    private var ratingsList: ArrayList<Map<String, String>>? = null

    /**
     * Becomes true only on a success response; closeActivity passes it back in the result intent.
     */
    private var feedbackSubmitted = false
    private lateinit var sessionManager: AppPreferences
    /**
     * Read from the deepLinkFeedback extra; false when the extra is absent. It decides how the
     * activity closes and whether submit falls back to all questions.
     */
    private var deepLinkFeedback: Boolean = false
    /**
     * Nothing in this class adds to this list; it is handed out by getSelectedFeedbackIds, and
     * submit marks a question "1" for each id in it that matches the question's feedback_id.
     */
    private var ratingIdList: ArrayList<String>? = null
    /**
     * One flag per entry in questions, sized in onCreate and handed out by getCheckedStates.
     */
    private var ratingChecked: BooleanArray? = null

    private lateinit var binding: ActivityFeedbackBinding

    /**
     * Matches ids case-insensitively. With the fallback questions 1 to 5 and ratingIds ["4","2"],
     * selectedQuestions becomes Cleanliness then Overall Experience, following the order of
     * questions. A duplicate id in ratingIds adds its question twice.
     */
    private fun bindQuestions() {
        if (questions != null) {
            if (questions!!.size > 0) {
                if (ratingIds != null) {
                    for (i in questions!!.indices) {
                        for (ratingId in ratingIds!!) {
                            if (questions!![i].feedback_id.equals(ratingId, ignoreCase = true)) {
                                selectedQuestions!!.add(questions!![i])
                            }
                        }
                    }
                }
            }
        }

        // The adapter is set only when at least one question matched, so with no match the grid
        // gets no adapter.
        if (selectedQuestions != null && selectedQuestions!!.size > 0) {
            val adapter = ABHireBusFeebBackGridAdapter(this, selectedQuestions)
            binding.gridView.adapter = adapter
        }
    }

    /**
     * Leaves user null when the preferences hold no stored user.
     */
    private fun loadUser() {
        user = if (sessionManager.getUser() != null) {
            sessionManager.getUser()
        } else {
            null
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        // This literal title is always replaced by one of the three branches below.
        actionBar!!.title = "Rate your stay experience"
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        // These lists must exist before bindQuestions runs, because it adds to selectedQuestions
        // with !!.
        questions = ArrayList()
        selectedQuestions = ArrayList()
        ratingIdList = ArrayList()
        ratingIds = null
        // sessionManager is lateinit, so it must be assigned before the title branches and the
        // typeface calls below use it.
        sessionManager = AppPreferences.getInstance()

        if (intent.extras != null) {
            refNo = intent.extras!!.getString("refNo")
            ratings = intent.extras!!.getString("ratings")

            // When "completeTrip" is absent, trip stays null and the ratings extra is used.
            trip = intent.extras!!.getSerializable("completeTrip") as? ABTrip

            deepLinkFeedback = intent.extras!!.getBoolean("deepLinkFeedback")
        }
        // A trip of the "past" type and the no-trip case both get the share-feedback title; any
        // other trip gets the cancellation title.
        if (trip != null && trip!!.type != null &&
            trip!!.type.equals(getString(com.app.abhibus.R.string.past), ignoreCase = true)
        ) {
            actionBar.title = sessionManager.getRegularSpannable(getString(com.app.abhibus.R.string.share_your_feedback))
        } else if (trip != null) {
            actionBar.title = sessionManager.getRegularSpannable("Cancellation Feedback")
        } else {
            actionBar.title = sessionManager.getRegularSpannable(getString(com.app.abhibus.R.string.share_your_feedback))
        }

        questions = SugarRecord.listAll(ABHireBusFeedbackQuestions::class.java) as ArrayList<ABHireBusFeedbackQuestions>
        // Fall back to the built-in questions when none are stored locally
        if (questions == null || questions!!.size <= 0) {
            val flagsModel = Gson().fromJson(
                "{\"busHireFeedbackQuestions\":[{\"title\":\"Punctuality\",\"feedback_id\":\"1\"},{\"title\":\"Cleanliness\",\"feedback_id\":\"2\"},{\"title\":\"Staff Behaviour\",\"feedback_id\":\"3\"},{\"title\":\"Overall Experience\",\"feedback_id\":\"4\"},{\"title\":\"Service Rating\",\"feedback_id\":\"5\"}]}",
                ABInitialFlagsModel::class.java
            )
            // When the JSON yields no list, questions stays the empty list read from the table.
            if (flagsModel.busHireFeedbackQuestions != null) {
                questions = ArrayList(flagsModel.busHireFeedbackQuestions)
            }
        }
        // Sized from all questions, not from the selected subset.
        ratingChecked = BooleanArray(questions!!.size)

        // Comma-separated question ids, trailing empty entries dropped
        if (trip != null) {
            if (trip!!.rating_ids != null) {
                // "1,2," becomes ["1","2"], but "1,,2" keeps the inner empty entry. A trip without
                // rating_ids leaves ratingIds null, so bindQuestions selects nothing.
                ratingIds = trip!!.rating_ids.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            }
        } else {
            ratingIds = ratings!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        }

        binding.errorText.typeface = sessionManager.getRegularTypeface()
        binding.submitButton.typeface = sessionManager.getRegularTypeface()
        binding.ratingText.typeface = sessionManager.getRegularTypeface()
        // Called only after ratingIds is parsed, since the matching depends on it.
        bindQuestions()
        loadUser()

        // Both listeners route through private helpers that take the activity explicitly.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            onRatingChanged(this, ratingBar, rating, fromUser)
        }
        binding.submitButton.setOnClickListener { clickedView -> onSubmitClicked(this, clickedView) }

        // Trips of type "2" start with the error text hidden.
        if (trip != null && trip!!.type.equals("2", ignoreCase = true)) {
            binding.errorText.visibility = View.GONE
        }
    }

    /**
     * Returns true for every item, so all menu selections count as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The float rating is truncated, so 3.5 stars shows "Ok" and 0.5 hides both the label and the
     * submit button.
     */
    private fun onRatingChanged(activity: ABTripsHireBusFeedbackActivity, ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
        activity.overallRating = activity.binding.ratingBar.rating.toInt()
        when (activity.overallRating) {

            0 -> {
                activity.binding.ratingText.visibility = View.GONE
                activity.binding.submitButton.visibility = View.GONE
            }

            1 -> {
                activity.binding.ratingText.visibility = View.VISIBLE
                activity.binding.submitButton.visibility = View.VISIBLE
                activity.binding.ratingText.setText("Poor")
            }

            2 -> {
                activity.binding.ratingText.visibility = View.VISIBLE
                activity.binding.submitButton.visibility = View.VISIBLE
                activity.binding.ratingText.setText("Bad")
            }

            3 -> {
                activity.binding.ratingText.visibility = View.VISIBLE
                activity.binding.submitButton.visibility = View.VISIBLE
                activity.binding.ratingText.setText("Ok")
            }

            4 -> {
                activity.binding.ratingText.visibility = View.VISIBLE
                activity.binding.submitButton.visibility = View.VISIBLE
                activity.binding.ratingText.setText("Good")
            }

            5 -> {
                activity.binding.ratingText.visibility = View.VISIBLE
                activity.binding.submitButton.visibility = View.VISIBLE
                activity.binding.ratingText.setText("Excellent")
            }
        }
    }

    /**
     * Reads the current stars again instead of relying on the last change event, so the value sent
     * matches the bar at the moment of the click.
     */
    private fun onSubmitClicked(activity: ABTripsHireBusFeedbackActivity, view: View) {
        activity.overallRating = activity.binding.ratingBar.rating.toInt()
        val requestModel = ABTripWriteFeedBackRequest()

        // A trip supplies the reference from ticketNo; refNo is used only when there is no trip.
        if (trip != null) {
            if (trip!!.ticketNo != null) {
                requestModel.reference = trip!!.ticketNo
            }
        } else if (refNo != null) {
            requestModel.reference = refNo!!
        }
        requestModel.overall_rating = overallRating.toString()

        answerSummaries = ArrayList()
        ratingsList = ArrayList()
        val questionDetails = activity.selectedQuestions

        // Each selected question gets one map entry. With selected ids [1,3] and ratingIdList
        // ["3"], ratings becomes [{1:"0"},{3:"1"}] and the summaries ["1:0","3:1"]. An id repeated
        // in ratingIdList adds a "1" entry per repeat.
        if (questionDetails != null && questionDetails.size > 0) {
            for (j in questionDetails.indices) {
                var found = 0
                for (i in activity.ratingIdList!!.indices) {
                    if (questionDetails[j].feedback_id.equals(activity.ratingIdList!![i], ignoreCase = true)) {
                        found++
                        val ratingMap = mapOf(questionDetails[j].feedback_id to "1")
                        ratingsList!!.add(ratingMap)
                        answerSummaries!!.add(questionDetails[j].feedback_id + ":1")
                    }
                }
                if (found == 0) {
                    val ratingMap = mapOf(questionDetails[j].feedback_id to "0")
                    ratingsList!!.add(ratingMap)
                    answerSummaries!!.add(questionDetails[j].feedback_id + ":0")
                }
            }

        } else if (deepLinkFeedback) {

            // Reached only when nothing was selected and the launch was a deep link; the same 1/0
            // marking then runs over every question.
            if (activity.questions != null && activity.questions!!.size > 0) {
                for (j in activity.questions!!.indices) {
                    var found = 0
                    for (i in activity.ratingIdList!!.indices) {
                        if (activity.questions!![j].feedback_id.equals(activity.ratingIdList!![i], ignoreCase = true)) {
                            found++
                            val ratingMap = mapOf(activity.questions!![j].feedback_id to "1")
                            ratingsList!!.add(ratingMap)
                            answerSummaries!!.add(activity.questions!![j].feedback_id + ":1")
                        }
                    }
                    if (found == 0) {
                        val ratingMap = mapOf(activity.questions!![j].feedback_id to "0")
                        ratingsList!!.add(ratingMap)
                        answerSummaries!!.add(activity.questions!![j].feedback_id + ":0")
                    }
                }
            }
        }
        // Sent as an empty list when neither branch above added anything.
        requestModel.ratings = ratingsList!!
        // Order number and api id are set only when a trip exists.
        if (activity.trip != null) {
            requestModel.order_no = activity.trip!!.order_ref_no
            requestModel.api_id = activity.trip!!.api_id
        }
        // The event is tracked before the connectivity check, so an offline attempt is tracked
        // too.
        sessionManager.trackEventName("android_rental_bookings_journey_experience")
        // The progress dialog shown here stays up until one of the listener callbacks hides it.
        if (sessionManager.isOnline()) {
            activity.showProgressDialog()
            val apiCallbacks = ApiCallbacks.getInstance()
            apiCallbacks.writeFeedback(requestModel, activity)
        } else {
            activity.showErrorDialog(activity.getString(R.string.no_internet_connection))
        }
    }

    /**
     * Both OK handlers close the same way; the result differs only through feedbackSubmitted,
     * which is true here and still false on the error path.
     */
    private fun onSuccessOkClicked(activity: ABTripsHireBusFeedbackActivity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.closeActivity()
    }

    private fun onErrorOkClicked(activity: ABTripsHireBusFeedbackActivity, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.closeActivity()
    }

    /**
     * Used for the offline case; its OK button only dismisses the dialog, leaving the user on the
     * screen to retry. The isFinishing check skips the dialog once the activity is closing.
     */
    private fun showErrorDialog(error: String) {
        if (!isFinishing) {
            feedbackDialog = AlertDialog.Builder(this).create()
            this.feedbackDialog!!.setMessage(sessionManager.getLightSpannable(error))
            feedbackDialog!!.setCancelable(false)
            feedbackDialog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(com.app.abhibus.R.string.alert_ok)
            ) { dialog, id -> dismissDialog(dialog, id) }
            feedbackDialog!!.setCanceledOnTouchOutside(false)
            // The dialog window's attributes are copied, widened to full width, and applied once
            // the dialog is shown.
            val wmlp = WindowManager.LayoutParams()
            wmlp.copyFrom(feedbackDialog!!.window!!.attributes)
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            feedbackDialog!!.show()
            feedbackDialog!!.window!!.attributes = wmlp
            feedbackDialog!!.show()
        }
    }

    /**
     * Non-deep-link launches return result code 13 (with isFeedbackSubmitted) from either dialog's OK button, while back
     * returns 0. Deep-link launches just finish.
     */
    private fun closeActivity() {
        sessionManager.hideKeyboard(this)
        if (deepLinkFeedback) {
            finish()
        } else {
            setResult(13, Intent().putExtra(getString(R.string.isFeedbackSubmitted), feedbackSubmitted))
            finish()
        }
    }

    /**
     * A success response sets the flag and shows the server message, or the default success text
     * when the message is empty.
     */
    override fun onFeedbackResponse(response: ABLoginResponse?) {
        hideProgressDialog()
        // A null response only hides the progress dialog and leaves the screen as it was.
        if (response != null) {
            if (response.status.equals("success", ignoreCase = true)) {
                feedbackSubmitted = true
                feedbackDialog = AlertDialog.Builder(this).create()
                if (response.message != null && !response.message.equals("", ignoreCase = true)) {
                    feedbackDialog!!.setMessage(response.message)
                } else {
                    feedbackDialog!!.setMessage(
                        sessionManager.getLightSpannable(getString(com.app.abhibus.R.string.feedback_success_message))
                    )
                }
                feedbackDialog!!.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    getString(com.app.abhibus.R.string.alert_ok)
                ) { dialog, id ->
                    onSuccessOkClicked(this, dialog, id)
                }
                feedbackDialog!!.setCanceledOnTouchOutside(false)
                feedbackDialog!!.show()
            } else {
                // A failure dialog shows the server message only when it is non-empty; its OK
                // button still closes the activity.
                feedbackDialog = AlertDialog.Builder(this).create()
                if (response.message != null && !response.message.equals("", ignoreCase = true)) {
                    feedbackDialog!!.setMessage(response.message)
                }
                feedbackDialog!!.setButton(DialogInterface.BUTTON_NEGATIVE, getString(com.app.abhibus.R.string.alert_ok)) { dialog, id ->
                    onErrorOkClicked(
                        this,
                        dialog,
                        id
                    )
                }
                feedbackDialog!!.setCanceledOnTouchOutside(false)
                feedbackDialog!!.show()
            }
        }
    }

    /**
     * A transport error keeps the activity open and shows the message inline, so submit can be
     * pressed again.
     */
    override fun onFeedbackError(error: String?) {
        hideProgressDialog()
        binding.errorText.visibility = View.VISIBLE
        binding.errorText.text = error
    }

    override fun onBackPressed() {
        sessionManager.hideKeyboard(this)
        if (deepLinkFeedback) {
            finish()
        } else {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    // Ids of the marked questions, matched against feedback ids on submit
    fun getSelectedFeedbackIds(): ArrayList<String>? {
        return ratingIdList
    }

    /**
     * Returns the array created in onCreate, one entry per question.
     */
    fun getCheckedStates(): BooleanArray? {
        return ratingChecked
    }

}
