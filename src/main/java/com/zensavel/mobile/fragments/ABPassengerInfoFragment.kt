/*
 * Collects a name, age and gender for each chosen onward seat, plus a contact mobile and email. It
 * then builds an ABPaymentRequest, with a nested rtn request for a return leg, and asks the view
 * model to block the seats. Seat rows come from comma-separated seat records in the search bundle,
 * read at field positions held in string resources, and seatNames keeps each row's seat name in
 * row order for blockSeats. A logged-in user gets prefilled contact fields and tappable
 * co-passengers that fill empty rows. On a successful block, onSeatsBlocked saves the booking,
 * schedules the reminder and opens ABFinalPaymentFragment.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.interactors.ABPassengersActivityInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingNotifier
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.view.screens.ABBottomSheetTicketDetailFragment
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel

/**
 * Passenger details of the chosen seats (extra "searchInfo" from the seat screen: searchBundle with
 * the onward seat records, boarding/dropping points and service). Blocks the seats through
 * ABPassengerInfoFragmentViewModel and goes on to ABFinalPaymentFragment.
 */
class ABPassengerInfoFragment : BaseActivity() {

    private lateinit var searchBundle: ABSearchBundle
    private lateinit var passengerListLayout: LinearLayout
    private lateinit var mobileEditText: EditText
    private lateinit var emailEditText: EditText
    private lateinit var errorTextView: TextView
    private lateinit var concessionRadioGroup: RadioGroup
    /**
     * blockSeats looks entries up by each radio button's tag, so this order must match the order
     * in which addConcessions adds the buttons.
     */
    private var concessions: List<ABConcessionDetails> = emptyList()
    /**
     * Gets one entry per row added in addSeatRows, in the same order as passengerListLayout's
     * children; blockSeats reads seatNames[i] for child i.
     */
    private val seatNames = ArrayList<String>()
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    /**
     * Assigned in blockSeats just before the API call, so the seatBlockLiveData observer can hand
     * on the request that produced the reply.
     */
    private lateinit var blockRequest: ABPaymentRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ab_passenger_info)
        viewModel = ViewModelProvider(this)[ABPassengerInfoFragmentViewModel::class.java]
        // boolLiveData only dismisses the dialog, stringLiveData dismisses it and shows the error,
        // and infoOverlayLiveData shows its title or a default failure message.
        viewModel.boolLiveData.observe(this) { dismissProgressDialog() }
        viewModel.stringLiveData.observe(this) { dismissProgressDialog(); showError(it) }
        viewModel.infoOverlayLiveData.observe(this) { showError(it?.messageTitle ?: getString(R.string.payment_failure_message)) }
        // Only a Success carrying non-null data moves on; every other result is ignored here.
        viewModel.seatBlockLiveData.observe(this) { if (it is ApiResult.Success) it.data?.let { r -> onSeatsBlocked(blockRequest, r) } }
        // The "searchInfo" bundle with a searchBundle must be present, or the screen cannot open.
        searchBundle = intent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        passengerListLayout = findViewById(R.id.passengerListLayout)!!
        mobileEditText = findViewById(R.id.mobileEditText)!!
        emailEditText = findViewById(R.id.emailEditText)!!
        errorTextView = findViewById(R.id.passengerErrorTextView)!!
        concessionRadioGroup = findViewById(R.id.concessionRadioGroup)!!

        findViewById<TextView>(R.id.onwardSourceHeaderText)!!.text = journeyHeader()
        // A round trip: the return leg (its seats get the same passengers) and both legs' total.
        searchBundle.returnSelectedArray?.takeIf { it.isNotEmpty() }?.let { back ->
            val nameIndex = getString(R.string.seat_seatname).toInt()
            val returnData = searchBundle.returnJourneyAbSearchData
            findViewById<TextView>(R.id.returnSourceHeaderText)!!.apply {
                text = "Return: ${returnData.sourceName} - ${returnData.destinationName}, ${searchBundle.returnAbServiceDetails.journeyDate}, " +
                    "seats ${back.joinToString(", ") { it.split(",")[nameIndex] }}"
                visibility = View.VISIBLE
            }
        }
        // This is the onward and return total together, not only the onward fare.
        findViewById<TextView>(R.id.totalPriceTextView)!!.text =
            getString(R.string.rupee_string_with_value, searchBundle.onwardReturnTotalAmount)
        addSeatRows(searchBundle.onwardSelectedArray)
        addConcessions()
        val user = AppPreferences.getInstance().user
        if (user != null) {
            mobileEditText.setText(user.mobileNumber)
            emailEditText.setText(user.email)
            // Co-passengers are fetched only for a logged-in user, using that user's key.
            loadCoPassengers(user.key)
            BindObserversLauncher(lifecycleScope, this).launchAll()
        }
        findViewById<Button>(R.id.proceedButton)!!.setOnClickListener { blockSeats() }
        findViewById<TextView>(R.id.fareDetailsTextView)!!.setOnClickListener { showFareDetails() }
    }

    /** The fare breakup of the chosen seats: their fares and the seat screen's sums kept in the search bundle. */
    private fun showFareDetails() {
        // A null amount is shown as "0".
        fun fare(title: String, amount: String?) = ABFareObjResponse().apply { this.title = title; this.amount = amount ?: "0" }
        val b = searchBundle
        val nameIndex = getString(R.string.seat_seatname).toInt()
        val fareIndex = getString(R.string.seat_fare).toInt()
        val seats = b.onwardSelectedArray.mapTo(ArrayList()) { it.split(",").let { f -> fare("Seat ${f[nameIndex]}", f[fareIndex]) } }
        // The discount is the base fare minus the discounted base fare, and only when the
        // discounted fare parses as a number. For example, 500 and 450 give a "Discount" row of
        // 50.00, while a missing or non-positive discount adds no row.
        val discount = b.onwardDiscountedBaseFare?.toDoubleOrNull()?.let { (b.onwardBaseFare?.toDoubleOrNull() ?: 0.0) - it } ?: 0.0
        val discounts = if (discount > 0) arrayListOf(fare("Discount", "%.2f".format(discount))) else arrayListOf()
        val amounts = arrayListOf(fare("Base fare", b.onwardBaseFare), fare("Service tax", b.onWardServiceTax),
            fare("Service tax", b.onwardCompleteRTCServiceTax), fare("Service fee", b.onwardCompleteTravelsServiceTax),
            fare("Travel service charge", b.onwardCompleteServiceCharges), fare("Reservation charge", b.onwardReservationCharge),
            fare("Toll fee", b.onwardTollfee))
        ABBottomSheetTicketDetailFragment.newInstance(seats, discounts, amounts, b.onwardTotalAmount)
            .show(supportFragmentManager, "fareDetails")
    }

    /** The GST details entered in the GST sheet (CustomDialogBackToSeat.showGstDetailsDialog) show under the journey header. */
    fun updateHeaderDetails(gstNumber: String, companyName: String, address: String) {
        // The header is rebuilt from journeyHeader each time, so a second GST entry replaces the
        // first instead of adding to it.
        findViewById<TextView>(R.id.onwardSourceHeaderText)!!.text = journeyHeader() + "\nGST $gstNumber, $companyName, $address"
    }

    /** The onward journey: route, date and the chosen boarding and dropping points. */
    private fun journeyHeader() = searchBundle.onwardJourneyAbSearchData.run {
        "$sourceName - $destinationName, $jDate\nBoarding: $boardingName, dropping: $droppingName"
    }

    /** One row per seat record (comma-separated, fields indexed by the seat_* strings). */
    private fun addSeatRows(seats: ArrayList<String>) {
        val nameIndex = getString(R.string.seat_seatname).toInt()
        val genderIndex = getString(R.string.seat_gender).toInt()
        for (record in seats) {
            val fields = record.split(",")
            // The row is inflated without attaching it (false) and added explicitly below, so each
            // seat gives exactly one child, in seat order.
            val row = LayoutInflater.from(this).inflate(R.layout.row_passenger_seat, passengerListLayout, false)
            seatNames.add(fields[nameIndex])
            row.findViewById<TextView>(R.id.seatNumberTextView)!!.text = "Seat ${fields[nameIndex]}"
            // A free seat marked F is for ladies only.
            val ladiesSeat = fields[genderIndex].equals(getString(R.string.femalecode), true)
            row.findViewById<RadioButton>(if (ladiesSeat) R.id.femaleRadioButton else R.id.maleRadioButton)!!.isChecked = true
            // On a ladies seat the male button is disabled, so the preset female choice cannot be
            // changed.
            row.findViewById<RadioButton>(R.id.maleRadioButton)!!.isEnabled = !ladiesSeat
            passengerListLayout.addView(row)
        }
    }

    private fun addConcessions() {
        concessions = searchBundle.multiConcessionsListOnward ?: emptyList()
        // With no concessions the group is hidden, nothing can be checked, and blockSeats sends no
        // concession.
        concessionRadioGroup.visibility = if (concessions.isEmpty()) View.GONE else View.VISIBLE
        concessions.forEachIndexed { index, concession ->
            val button = RadioButton(this)
            button.id = View.generateViewId()
            // The tag stores the list index; generateViewId gives each button an id, so
            // checkedRadioButtonId can identify the checked one.
            button.tag = index
            button.text = concession.concessionName
            concessionRadioGroup.addView(button)
        }
    }

    /** The user's saved co-passengers: a tap fills the first row that has no name yet. */
    private fun loadCoPassengers(key: String?) {
        val layout = findViewById<LinearLayout>(R.id.coPassengerLayout)!!
        // The error callback is empty, so a failed fetch simply shows no co-passengers; a null
        // response shows none either.
        ABPassengersActivityInteractor().fetchPassengerList(ABRequest().apply { this.key = key }, { response ->
            for (passenger in response?.passengers ?: arrayListOf()) {
                // Missing name parts are dropped; for example, a first name of "Asha" with a null
                // last name gives "Asha".
                val name = listOfNotNull(passenger.first_name, passenger.last_name).joinToString(" ").trim()
                val chip = TextView(this)
                chip.text = "+ $name, ${passenger.age}"
                chip.setPadding(0, 12, 0, 12)
                chip.setOnClickListener { fillFirstEmptyRow(name, passenger.age, passenger.gender) }
                layout.addView(chip)
            }
        }, { })
    }

    private fun fillFirstEmptyRow(name: String, age: String?, gender: String?) {
        for (i in 0 until passengerListLayout.childCount) {
            val row = passengerListLayout.getChildAt(i)
            val nameView = row.findViewById<EditText>(R.id.nameEditText)!!
            // Only the first row with a blank name is filled; if every row already has a name, the
            // tap does nothing.
            if (nameView.text.isBlank()) {
                nameView.setText(name)
                row.findViewById<EditText>(R.id.ageEditText)!!.setText(age)
                val female = gender.equals(getString(R.string.femalecode), true)
                val button = row.findViewById<RadioButton>(if (female) R.id.femaleRadioButton else R.id.maleRadioButton)!!
                // A disabled button, the male one on a ladies seat, is left alone, so the row
                // keeps female even for a male co-passenger.
                if (button.isEnabled) button.isChecked = true
                return
            }
        }
    }

    private fun showError(message: String) {
        errorTextView.text = message
        errorTextView.visibility = View.VISIBLE
    }

    private fun blockSeats() {
        // Each failed check below shows the error again and returns before any request is built.
        errorTextView.visibility = View.GONE
        // With nothing checked, the id is -1 (View.NO_ID), which finds no view, so no concession
        // is applied.
        val checked = concessionRadioGroup.findViewById<RadioButton>(concessionRadioGroup.checkedRadioButtonId)
        val concession = checked?.let { concessions[it.tag as Int] }
        // The view model's list is cleared first, so a retry after an error does not keep
        // passengers from the earlier attempt.
        val passengers = viewModel.passengerDetailsList.apply { clear() }
        for (i in 0 until passengerListLayout.childCount) {
            val row = passengerListLayout.getChildAt(i)
            val name = row.findViewById<EditText>(R.id.nameEditText)!!.text.toString().trim()
            val age = row.findViewById<EditText>(R.id.ageEditText)!!.text.toString().trim()
            if (name.isEmpty()) return showError(getString(R.string.passenger_name_validation))
            // The age must parse as a whole number from 1 to 120; "0", "121" and "abc" all fail.
            if (age.toIntOrNull()?.let { it in 1..120 } != true) return showError(getString(R.string.senior_citizen_age_validation))
            val passenger = ABPassengerDetail(name)
            passenger.seatNo = seatNames[i]
            passenger.age = age
            passenger.gender = if (row.findViewById<RadioButton>(R.id.femaleRadioButton)!!.isChecked) "F" else "M"
            passenger.concessionId = concession?.concessionId
            passengers.add(passenger)
        }
        val mobile = mobileEditText.text.toString().trim()
        if (mobile.isEmpty()) return showError(getString(R.string.enter_hotel_mobile_validation))
        // The mobile must be ten digits starting with 6 to 9; "9876543210" passes, while
        // "5876543210" or a number with a prefix fails.
        if (!mobile.matches(Regex("[6-9][0-9]{9}"))) return showError(getString(R.string.validmobile_validation))

        val request = ABPaymentRequest()
        request.serviceKey = searchBundle.onwardAbServiceDetails.serviceKey
        request.boardingPointId = searchBundle.onwardJourneyAbSearchData.boardingMapId
        request.droppingPointId = searchBundle.onwardJourneyAbSearchData.droppingMapId
        request.mobile = mobile
        request.email = emailEditText.text.toString().trim()
        request.passengers = passengers
        // A round trip: the same passengers take the return seats in order, held with the onward seats.
        searchBundle.returnSelectedArray?.takeIf { it.isNotEmpty() }?.let { back ->
            val nameIndex = getString(R.string.seat_seatname).toInt()
            request.rtn = ABPaymentRequest().apply {
                serviceKey = searchBundle.returnAbServiceDetails.serviceKey
                boardingPointId = searchBundle.returnJourneyAbSearchData.boardingMapId
                droppingPointId = searchBundle.returnJourneyAbSearchData.droppingMapId
                email = request.email
                // Passengers are paired by index with the return seats. For example, three
                // passengers and two return seats give two return passengers, and any passenger
                // beyond the last return seat is dropped.
                this.passengers = ArrayList(passengers.mapIndexedNotNull { i, p -> back.getOrNull(i)?.let { seat -> ABPassengerDetail(p.fullname).also { r ->
                    r.seatNo = seat.split(",")[nameIndex]; r.age = p.age; r.gender = p.gender; r.concessionId = p.concessionId } } })
            }
        }
        showProgressDialog()
        // Set before the call so the seatBlockLiveData observer sees this request when the reply
        // arrives.
        blockRequest = request
        viewModel.callSeatBlockApi(request)
    }

    fun getUtils(): AppPreferences = AppPreferences.getInstance()

    fun getFinalAmount(): Float = searchBundle.onwardReturnTotalAmount?.toFloat() ?: 0f

    /** The held order is kept for the resume-booking reminder, scheduled if the feature is on. */
    private fun onSeatsBlocked(request: ABPaymentRequest, response: ABPaymentResponse) {
        viewModel.saveQuickBooking(response, searchBundle)
        ResumeBookingNotifier.scheduleResumeNotification(this)
        val next = Intent(this, ABFinalPaymentFragment::class.java)
        // The same searchInfo bundle and the blockOffers extra are passed on unchanged.
        next.putExtra("searchInfo", intent.getBundleExtra("searchInfo"))
        next.putExtra("paymentRequest", request)
        next.putExtra("paymentResponse", response)
        next.putExtra("blockOffers", intent.getSerializableExtra("blockOffers"))
        startActivity(next)
    }
}
