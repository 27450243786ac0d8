/*
 * Connects the UPI screen to ABUPIVerifyActivityViewModel. The stored ABUPIDetails go in through
 * setDetails, and the title, header and description observers fill the page. The buttons send the
 * trimmed inputs to verifyUpi and saveUpi, and both results go through show. A save whose status
 * is success also writes the returned id into the cached user and finishes with RESULT_OK.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABUPIDetails
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABUPIVerifyActivityViewModel
import com.orm.SugarRecord

/**
 * UPI id for refunds: the title, header and description lines that initiateApp sent (stored as
 * ABUPIDetails) head the page; "Verify" checks the id with the server, "Save" stores it (with the
 * account name) on the user's account; extra "upiId" fills in the saved one.
 */
class ABUPIVerifyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upi_verifylayout)
        // The AndroidViewModelFactory scopes the view model to this activity, so it outlives a
        // rotation.
        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[
            ABUPIVerifyActivityViewModel::class.java]
        val upiId = findViewById<EditText>(R.id.upiIdEditText)!!
        val upiName = findViewById<EditText>(R.id.upiNameEditText)!!
        // The field is prefilled only when the caller passed an id.
        intent.getStringExtra("upiId")?.let { upiId.setText(it) }
        viewModel.title.observe(this) { findViewById<TextView>(R.id.upiTitleText)!!.text = it }
        viewModel.headerText.observe(this) { findViewById<TextView>(R.id.upiHeaderText)!!.text = it }
        viewModel.descriptionLines.observe(this) {
            // A static helper on the view model turns the lines into views inside the description
            // layout.
            ABUPIVerifyActivityViewModel.addDescriptionLines(findViewById<LinearLayout>(R.id.upiDescriptionLayout)!!, it)
        }
        // The first stored ABUPIDetails row feeds the title, header and description LiveData
        // observed above.
        viewModel.setDetails(SugarRecord.first(ABUPIDetails::class.java))
        findViewById<android.view.View>(R.id.verifyButton)!!.setOnClickListener {
            // Trimming keeps stray spaces out of the id sent to the server.
            viewModel.verifyUpi(upiId.text.toString().trim())
        }
        findViewById<android.view.View>(R.id.saveButton)!!.setOnClickListener {
            viewModel.saveUpi(upiId.text.toString().trim(), upiName.text.toString().trim())
        }
        viewModel.verifyResultLiveData.observe(this) { show(it) }
        viewModel.saveResultLiveData.observe(this) { result ->
            show(result)
            // The status is compared ignoring case. A Success whose status isn't "success" only
            // shows its message and leaves the screen open.
            if (result is ApiResult.Success && result.data.status.equals("success", true)) {
                val preferences = AppPreferences.getInstance()
                // With no cached user the id isn't stored locally, but the screen still finishes
                // with RESULT_OK.
                preferences.user?.let { user ->
                    user.setUpiId(result.data.upiId)
                    // The changed user is written back so the new UPI id stays in preferences.
                    preferences.setUser(user)
                }
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * Loading shows the progress dialog; Success and Failure hide it and toast the server's
     * message or the failure's message.
     */
    private fun show(result: ApiResult<ABLoginResponse>) {
        when (result) {
            is ApiResult.Loading -> showProgressDialog()
            is ApiResult.Success -> {
                hideProgressDialog()
                Toast.makeText(this, result.data.message, Toast.LENGTH_SHORT).show()
            }
            is ApiResult.Failure -> {
                hideProgressDialog()
                Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
