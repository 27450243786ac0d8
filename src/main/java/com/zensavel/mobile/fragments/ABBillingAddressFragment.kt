/*
 * Each text field is bound two-way to a view-model LiveData. The state spinner is kept in step
 * with the view model's state value in both directions, and each side is guarded against echoing
 * its own update. Saving runs a chain: the button asks the view model to collect the details,
 * their emission triggers the profile update, and a success status copies the address into the
 * session before the activity finishes with RESULT_OK. Filling from location asks for permission
 * first and tries again once it is granted.
 */
package com.zensavel.mobile.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.google.android.gms.location.LocationServices
import com.orm.SugarRecord
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABStateList
import com.zensavel.mobile.datamodel.ABStatesResponse
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.BillingAddressViewModel

/**
 * Billing address / GST details of the logged-in user (from the profile): filled from the stored
 * user, the state picked from the stored states (fetched from the server when none are stored),
 * saved to the server's profile through BillingAddressViewModel.
 */
class ABBillingAddressFragment : BaseActivity() {

    private lateinit var viewModel: BillingAddressViewModel
    private var states: List<ABStateList> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_a_b_billing_address)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Billing address"
        // AndroidViewModelFactory supplies the Application to the view model, and the provider
        // returns the same instance across configuration changes.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[
            BillingAddressViewModel::class.java]
        bind(R.id.billingNameEditText, viewModel.name)
        bind(R.id.addressEditText, viewModel.postalAddress)
        bind(R.id.pinCodeEditText, viewModel.postalCode)
        bind(R.id.cityEditText, viewModel.city)
        bind(R.id.gstinEditText, viewModel.gstin)

        val stateSpinner = findViewById<Spinner>(R.id.stateSpinner)!!
        viewModel.stateList.observe(this) { list ->
            if (list.isNullOrEmpty()) {
                fetchStates()
                return@observe
            }
            // Kept so that spinner positions map back to ABStateList entries in the listener and
            // in showState.
            states = list
            stateSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list.map { it.stateName })
            showState(stateSpinner)
        }
        viewModel.state.observe(this) { showState(stateSpinner) }
        stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Skipped when the name already matches, so a selection made by showState does not
                // call selectState again.
                if (states[position].stateName != viewModel.state.value) viewModel.selectState(states[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<TextView>(R.id.useLocationButton)!!.setOnClickListener { fillFromLocation() }
        findViewById<TextView>(R.id.saveBillingAddressButton)!!.setOnClickListener { viewModel.collectBillingDetails() }
        // Collecting only publishes the details; this observer is what sends them to the server.
        viewModel.billingDetailsLive.observe(this) { viewModel.updateProfile(it) }
        viewModel.toastMessage.observe(this) { message ->
            Toast.makeText(this, if (message is Int) getString(message) else message.toString(), Toast.LENGTH_SHORT).show()
        }
        viewModel.updateProfileResultLive.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> showProgress()
                is ApiResult.Success -> {
                    hideProgress()
                    Toast.makeText(this, result.data.message, Toast.LENGTH_SHORT).show()
                    // The match ignores case, so "SUCCESS" and "Success" both pass; any other
                    // status keeps the screen open after the toast.
                    if (result.data.status.equals("success", true)) {
                        viewModel.updateAddressDetailsToSession(viewModel.billingDetailsLive.value) {
                            // runOnUiThread makes setResult and finish run on the main thread,
                            // whatever thread the callback uses.
                            runOnUiThread {
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                    }
                }
                is ApiResult.Failure -> {
                    hideProgress()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Loading starts only after every observer above is registered.
        viewModel.loadProfileDetails()
        viewModel.loadStateList()
    }

    /** States the app has not stored yet are fetched from the server and stored, then listed. */
    private fun fetchStates() {
        ApiCallbacks.instance().getStates(object : ApiCallbacks.StatesListener {
            override fun onSuccess(response: ABStatesResponse) {
                // A null list becomes empty. An empty reply returns without reloading, so the
                // observer is not sent into another fetch.
                val list = response.statesList.orEmpty()
                if (list.isEmpty()) return
                // saveInTx stores all the states in one transaction before the reload reads them.
                SugarRecord.saveInTx(list)
                viewModel.loadStateList()
            }

            override fun onFailure(message: String) {
                // On failure the spinner stays empty and nothing retries.
                Toast.makeText(this@ABBillingAddressFragment, message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun showState(spinner: Spinner) {
        // Gives -1 when no state matches or none is set; with states A, B, C and state B, this
        // gives 1.
        val at = states.indexOfFirst { it.stateName == viewModel.state.value }
        // Calls setSelection only when the position differs, which avoids a redundant selection
        // event.
        if (at >= 0 && spinner.selectedItemPosition != at) spinner.setSelection(at)
    }

    /** Two-way: the field shows the value and writes every edit back to it. */
    private fun bind(id: Int, data: MutableLiveData<String>) {
        val field = findViewById<EditText>(id)!!
        // Both checks stop an echo: setText fires doAfterTextChanged, which would write the same
        // value back and notify observers again. A null value compares as empty.
        data.observe(this) { if (field.text.toString() != (it ?: "")) field.setText(it) }
        field.doAfterTextChanged { if (data.value != it.toString()) data.value = it.toString() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing here sets no result, so the caller sees the default RESULT_CANCELED.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** The address, city, pin code and state from the current location (BillingAddressViewModel), once location may be used. */
    private fun fillFromLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            viewModel.fetchCurrentLocation(LocationServices.getFusedLocationProviderClient(this))
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty result array, such as one from an interrupted request. A
        // denial leaves the fields unchanged.
        if (requestCode == LOCATION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) fillFromLocation()
    }

    private companion object {
        /**
         * Ties the permission request to its result; any code unique among this activity's
         * requests works.
         */
        const val LOCATION_REQUEST = 121
    }
}
