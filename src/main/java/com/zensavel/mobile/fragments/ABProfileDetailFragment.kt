package com.zensavel.mobile.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.ProfileBinding
import com.zensavel.mobile.utils.ClickHandler
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ProfileViewModel
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale

/**
 * My account, bound through ProfileBinding (R.layout.fragment_profile): the profile from the
 * server, each section opened with its "Edit" and saved with "Save" (details, mobile, email), the
 * date of birth from a date picker, the UPI id row (opens ABUPIVerifyActivity; "isDeepLinkUpi"
 * opens it at once), the co-passengers, saved cards, billing address and GST rows (open their
 * screens) and log out. The binding hands the taps it does not handle itself to onClick.
 */
class ABProfileDetailFragment : BaseActivity(), ClickHandler {

    private lateinit var viewModel: ProfileViewModel
    private lateinit var binding: ProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_profile)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[
            ProfileViewModel::class.java]
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.setSession(this)
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadProfile() }
        findViewById<View>(R.id.UPILayout)!!.setOnClickListener { openUpi() }
        viewModel.profileResultLive.observe(this) { result ->
            if (result !is ApiResult.Loading) binding.swipeRefreshLayout.isRefreshing = false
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

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backImageView -> finish()
            // Reached only while the section is open: its "Save".
            R.id.detailsEditTextView, R.id.emailEditTextView -> viewModel.saveDetails()
            R.id.mobileEditTextView -> viewModel.saveMobile()
            R.id.dobEditText -> pickDob()
            R.id.passengersLayout -> startActivity(Intent(this, ABPassengersActivity::class.java))
            R.id.savedCardsLayout -> startActivity(Intent(this, ABSavedCardsListFragment::class.java))
            R.id.billingAddressLayout, R.id.optionalLayout ->
                startActivity(Intent(this, ABBillingAddressFragment::class.java))
            R.id.upiActionTextView -> openUpi()
            R.id.signoutTitleLayout -> viewModel.logout()
        }
    }

    /** The date picker starts at the saved date of birth (yyyy-MM-dd), allows no later day than today, and writes the pick back. */
    private fun pickDob() {
        val calendar = Calendar.getInstance()
        viewModel.dob.value?.split("-")?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 3 }?.let {
            calendar.set(it[0], it[1] - 1, it[2])
        }
        DatePickerDialog(this, { _, year, month, day ->
            viewModel.dob.value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).apply {
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun openUpi() {
        startActivity(Intent(this, ABUPIVerifyActivity::class.java).putExtra("upiId", viewModel.upiId.value))
    }
}
