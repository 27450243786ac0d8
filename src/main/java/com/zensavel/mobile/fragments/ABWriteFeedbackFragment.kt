/*
 * An activity that binds four text fields two-way to the view model's LiveData and sends the
 * spinner's selected subject on submit. It then reports the result: a progress dialog while
 * loading, then a toast. The screen closes only when the server's status is success.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABWriteFeedbackFragmentViewModel

/**
 * Menu "Feedback": name, mobile and email (filled in for a logged-in user), a subject and the
 * comments, sent to the server by ABWriteFeedbackFragmentViewModel.
 */
class ABWriteFeedbackFragment : BaseActivity() {

    /**
     * Assigned in onCreate before any binding or click can use it.
     */
    private lateinit var viewModel: ABWriteFeedbackFragmentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_abwrite_feedback)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))[
            ABWriteFeedbackFragmentViewModel::class.java]
        bind(R.id.nameEditText, viewModel.nameData)
        bind(R.id.mobileEditText, viewModel.mobileData)
        bind(R.id.emailEditText, viewModel.emailData)
        bind(R.id.commentsEditText, viewModel.commentsData)
        val subject = findViewById<Spinner>(R.id.subjectSpinner)!!
        findViewById<android.view.View>(R.id.submitButton)!!.setOnClickListener {
            // selectedItem is null when the spinner has no items, and null is then passed as the
            // subject.
            viewModel.submitFeedback(subject.selectedItem?.toString())
        }
        viewModel.submitResultLiveData.observe(this) { result ->
            when (result) {
                is ApiResult.Loading -> showProgressDialog()
                is ApiResult.Success -> {
                    hideProgressDialog()
                    Toast.makeText(this, result.data.message, Toast.LENGTH_SHORT).show()
                    // The status is compared ignoring case. Any other status keeps the form open
                    // so the user can correct it.
                    if (result.data.status.equals("success", true)) finish()
                }
                is ApiResult.Failure -> {
                    hideProgressDialog()
                    Toast.makeText(this, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** Two-way: the field shows the form value and writes every edit back to it. */
    private fun bind(id: Int, data: MutableLiveData<String>) {
        val field = findViewById<EditText>(id)!!
        // The equality check stops a loop: setText fires doAfterTextChanged, which writes the
        // value back. When the user types "ab", the value becomes "ab", the observer sees the
        // field already holds "ab" and skips setText, so the cursor isn't reset.
        data.observe(this) { if (field.text.toString() != it) field.setText(it) }
        // Only a changed text is posted, so a value set by the observer isn't written back to the
        // LiveData again.
        field.doAfterTextChanged { if (data.value != it.toString()) data.value = it.toString() }
    }
}
