/*
 * Lists the user's saved co-passengers and lets one form both add and edit them; whether editing
 * is null decides which. Every request this screen makes goes through viewModel.updatePassenger,
 * with the pass type set just before it. updateResultLive reports each change with a toast and
 * clears the form on a "success" status, fetchResultLive reports fetch failures, and passengerList
 * redraws the rows whenever it changes. Each row is a data-bound item with edit and delete buttons
 * for its passenger.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.PassengerInfoItemBinding
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.PassengerViewModel

/**
 * The logged-in user's saved co-passengers (from the profile): listed from the server, added,
 * edited and deleted through PassengerViewModel, each change stored on the server.
 */
class ABPassengersActivity : BaseActivity() {

    private lateinit var viewModel: PassengerViewModel
    private lateinit var nameField: EditText
    private lateinit var ageField: EditText
    private lateinit var male: RadioButton
    private lateinit var female: RadioButton
    private lateinit var formTitle: TextView

    /** The passenger being edited; null while the form adds a new one. */
    private var editing: ABPassengerInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_passengers)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Co-passengers"
        // The Android view model factory supplies the Application to PassengerViewModel.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[
            PassengerViewModel::class.java]
        nameField = findViewById(R.id.passengerNameEditText)!!
        ageField = findViewById(R.id.passengerAgeEditText)!!
        male = findViewById(R.id.maleRadioButton)!!
        female = findViewById(R.id.femaleRadioButton)!!
        formTitle = findViewById(R.id.formTitleTextView)!!
        findViewById<TextView>(R.id.savePassengerButton)!!.setOnClickListener { save() }

        // A null list counts as empty, so the empty-list text shows.
        viewModel.passengerList.observe(this) { showPassengers(it.orEmpty()) }
        viewModel.updateResultLive.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> showProgress()
                is ApiResult.Success -> {
                    hideProgress()
                    result.data.message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
                    // The status is compared ignoring case; any other status keeps the form filled
                    // so the user can try again.
                    if (result.data.status.equals("success", true)) clearForm()
                }
                is ApiResult.Failure -> {
                    hideProgress()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewModel.fetchResultLive.observe(this) { result ->
            if (result is ApiResult.Failure) Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
        }
        // With no change asked for, the request reads the list ("profile"), then the view model
        // fetches it and stores it in place of the local rows.
        viewModel.updatePassenger("", null, ABRequest())
    }

    private fun showPassengers(passengers: List<ABPassengerInfo>) {
        val list = findViewById<LinearLayout>(R.id.passengerListLayout)!!
        // The whole list is rebuilt on every emission; removing the old rows first prevents
        // duplicates.
        list.removeAllViews()
        findViewById<View>(R.id.emptyPassengersTextView)!!.visibility = if (passengers.isEmpty()) View.VISIBLE else View.GONE
        for (passenger in passengers) {
            val row = PassengerInfoItemBinding(null, layoutInflater.inflate(R.layout.row_passengerlist, list, false))
            row.setPassengerInfo(passenger)
            // Binding values are applied at once, so the row is complete before it is added.
            row.executePendingBindings()
            row.editImageButton.setOnClickListener { edit(passenger) }
            row.deleteImageButton.setOnClickListener { delete(passenger) }
            list.addView(row.root)
        }
    }

    private fun edit(passenger: ABPassengerInfo) {
        editing = passenger
        formTitle.text = "Edit co-passenger"
        nameField.setText(passenger.fullname)
        ageField.setText(passenger.age)
        // A gender other than "M" or "F" leaves both buttons unchecked, so save() asks for a
        // choice.
        male.isChecked = passenger.gender == "M"
        female.isChecked = passenger.gender == "F"
    }

    private fun delete(passenger: ABPassengerInfo) {
        viewModel.setPassType("delete")
        // A delete sends only the passenger id, with no list and an empty request.
        viewModel.updatePassenger(passenger.passengerid, null, ABRequest())
    }

    private fun save() {
        val name = nameField.text.toString().trim()
        val age = ageField.text.toString().trim()
        // All three are required, but the age is not checked to be a number here.
        if (name.isEmpty() || age.isEmpty() || (!male.isChecked && !female.isChecked)) {
            Toast.makeText(this, "Please enter the name, age and gender.", Toast.LENGTH_SHORT).show()
            return
        }
        viewModel.firstName.value = name
        viewModel.age.value = age
        // Gender is stored as a Boolean: true means male.
        viewModel.gender.value = male.isChecked
        // The local copy keeps the passenger chosen at the time of the tap for the callback below.
        val current = editing
        if (current == null) {
            // Stored locally first, then every passenger not yet on the server is sent.
            viewModel.addPassenger {
                // The "add" type is set only once the list is built, right before the request.
                viewModel.createPassengerListRequest { list ->
                    viewModel.setPassType("add")
                    viewModel.updatePassenger("", list, ABRequest())
                }
            }
        } else {
            // The update request is built from the passenger being edited and sent under that
            // passenger's id.
            viewModel.buildUpdateRequest({ request ->
                viewModel.setPassType("update")
                viewModel.updatePassenger(current.passengerid, null, request)
            }, current)
        }
    }

    private fun clearForm() {
        // Back to add mode: the next save creates a new passenger.
        editing = null
        formTitle.text = "Add a co-passenger"
        nameField.setText("")
        ageField.setText("")
        male.isChecked = false
        female.isChecked = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
