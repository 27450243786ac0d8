package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ProfileViewModel
import kotlinx.coroutines.launch

/**
 * My account: the profile from the server, edited in place ("Edit" → fields open, "Save" → sent),
 * the UPI id row (opens ABUPIVerifyActivity; "isDeepLinkUpi" opens it at once) and log out.
 */
class ABProfileDetailFragment : BaseActivity() {

    private lateinit var viewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[
            ProfileViewModel::class.java]
        val name = bind(R.id.firstNameEditText, viewModel.name)
        val email = bind(R.id.emailEditText, viewModel.email)
        val dob = bind(R.id.dobEditText, viewModel.dob)
        val gender = findViewById<TextView>(R.id.genderTextView)!!
        val editButton = findViewById<TextView>(R.id.detailsEditTextView)!!
        val upi = findViewById<TextView>(R.id.upiIdTextView)!!
        viewModel.phone.observe(this) { findViewById<TextView>(R.id.mobileTextView)!!.text = it }
        viewModel.isMale.observe(this) { gender.text = if (it) "Male" else "Female" }
        viewModel.upiId.observe(this) { upi.text = it ?: "Add UPI ID" }
        viewModel.detailsEditMode.observe(this) { editing ->
            listOf(name, email, dob, gender).forEach { it.isEnabled = editing }
            editButton.setText(if (editing) R.string.save else R.string.edit)
        }
        gender.setOnClickListener { viewModel.toggleGender() }
        editButton.setOnClickListener { viewModel.setEditMode(true) }
        upi.setOnClickListener { openUpi() }
        findViewById<TextView>(R.id.signoutTextView)!!.setOnClickListener { viewModel.logout() }
        viewModel.profileResultLive.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> lifecycleScope.launch(block = StateShowProgressCoroutine(this))
                is ApiResult.Success -> {
                    lifecycleScope.launch(block = ResponseHideProgressCoroutine(this))
                    if (!result.data?.status.equals("success", true)) {
                        Toast.makeText(this, result.data?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(block = ErrorHideProgressCoroutine(this))
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewModel.logoutResultLive.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> lifecycleScope.launch(block = DataShowProgressCoroutine(this))
                is ApiResult.Success -> {
                    lifecycleScope.launch(block = DataHideProgressCoroutine(this))
                    if (result.data?.status.equals("success", true)) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                is ApiResult.Failure -> {
                    lifecycleScope.launch(block = ErrorHideProgressCoroutineSecond(this))
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewModel.loadProfile()
        if (intent.getBooleanExtra("isDeepLinkUpi", false)) openUpi()
    }

    override fun onRestart() {
        super.onRestart()
        viewModel.loadProfile()
    }

    private fun openUpi() {
        startActivity(Intent(this, ABUPIVerifyActivity::class.java).putExtra("upiId", viewModel.upiId.value))
    }

    /** Two-way: the field shows the value and writes every edit back to it. */
    private fun bind(id: Int, data: MutableLiveData<String>): EditText {
        val field = findViewById<EditText>(id)!!
        data.observe(this) { if (field.text.toString() != (it ?: "")) field.setText(it) }
        field.doAfterTextChanged { if (data.value != it.toString()) data.value = it.toString() }
        return field
    }
}
