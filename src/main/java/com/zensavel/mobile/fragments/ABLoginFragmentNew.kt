/*
 * Drives the first screen of the login graph through LoginViewModel. The continue button stores
 * the trimmed mobile number and asks the view model to validate it and request an OTP. The Google
 * button launches the Google sign-in intent and passes the chosen account to the view model. Two
 * LiveData results control the progress dialog. On a "success" status they navigate to the OTP
 * screen with the mobile number and whether the graph sits in a bottom sheet. Other outcomes and
 * view-model messages appear as toasts.
 */
package com.zensavel.mobile.fragments

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.app.abhibus.R
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.LoginViewModel

/**
 * Start of the login graph: the mobile number is checked by LoginViewModel, which asks the server
 * to send the OTP; the OTP screen follows with the number. "Login with Google" signs in with the
 * Google account and logs in with it on the server; the OTP screen then verifies the account's mobile.
 */
class ABLoginFragmentNew : Fragment() {

    private lateinit var viewModel: LoginViewModel

    /**
     * Registered as a property, so the launcher exists before the fragment reaches the created
     * state, as the Activity Result API requires. The callback turns the returned intent into an
     * account for loginWithGoogle, or shows a toast when that fails.
     */
    private val googleSignIn = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        GoogleSignIn.getSignedInAccountFromIntent(result.data)
            .addOnSuccessListener { account -> viewModel.loginWithGoogle(account) }
            .addOnFailureListener { Toast.makeText(context, R.string.google_login_failed, Toast.LENGTH_SHORT).show() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Keyed to this fragment, so a recreated view gets the same view model and its current
        // LiveData values.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[LoginViewModel::class.java]
        val view = inflater.inflate(R.layout.bottom_ablogin_fragment, container, false)
        val mobileEditText = view.findViewById<EditText>(R.id.mobileEditText)!!
        view.findViewById<TextView>(R.id.loginTitleTextView)!!.text = viewModel.loginTitle.value
        // A number passed in "mobileNo" prefills the field.
        arguments?.getString("mobileNo")?.let { mobileEditText.setText(it) }
        view.findViewById<View>(R.id.continueButton)!!.setOnClickListener {
            // Stored before validation so that validateMobileAndLogin reads the current, trimmed
            // text.
            viewModel.mobileNumber.value = mobileEditText.text.toString().trim()
            viewModel.validateMobileAndLogin()
        }
        view.findViewById<View>(R.id.googleLoginButton)!!.setOnClickListener { startGoogleSignIn() }
        // Observed with viewLifecycleOwner, so these observers end with the view and are added
        // afresh on the next onCreateView without piling up.
        viewModel.loginResultLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> (activity as? BaseActivity)?.showProgressDialog()
                is ApiResult.Success -> {
                    (activity as? BaseActivity)?.hideProgressDialog()
                    val data = result.data
                    // Compared ignoring case; a null data or status counts as failure and shows
                    // the message toast.
                    if (data?.status.equals("success", ignoreCase = true)) {
                        val bundle = Bundle().apply {
                            putString("mobileNo", data?.mobile)
                            putString("loginKey", data?.key)
                            // isGoogle and loginKey tell the OTP screen that this came from the
                            // Google login, carrying the key the server returned.
                            putBoolean("isGoogle", true)
                            putBoolean("isBottom", isInBottomSheet())
                        }
                        findNavController().navigate(R.id.navToOtpFragment, bundle)
                    } else {
                        Toast.makeText(context, data?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Failure -> {
                    (activity as? BaseActivity)?.hideProgressDialog()
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewModel.messageEvent.observe(viewLifecycleOwner) { message ->
            val text = if (message is Int) getString(message) else message?.toString()
            if (!text.isNullOrEmpty()) Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
        viewModel.otpLoginResultLive.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Loading -> (activity as? BaseActivity)?.showProgressDialog()
                is ApiResult.Success -> {
                    (activity as? BaseActivity)?.hideProgressDialog()
                    val data = result.data
                    if (data?.status.equals("success", ignoreCase = true)) {
                        val bundle = Bundle().apply {
                            // Falls back to the number typed here when the response carries no
                            // mobile.
                            putString("mobileNo", data?.mobile ?: viewModel.mobileNumber.value)
                            putBoolean("isBottom", isInBottomSheet())
                        }
                        findNavController().navigate(R.id.navToOtpFragment, bundle)
                    } else {
                        Toast.makeText(context, data?.message, Toast.LENGTH_SHORT).show()
                    }
                }
                is ApiResult.Failure -> {
                    (activity as? BaseActivity)?.hideProgressDialog()
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        return view
    }

    private fun startGoogleSignIn() {
        // requestIdToken makes the sign-in result carry an ID token issued for the configured web
        // client id, along with the email.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        try {
            googleSignIn.launch(GoogleSignIn.getClient(requireContext(), options).signInIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.google_login_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /** The graph's host sits in ABBottomSheetLoginFragment or in a full-screen login activity. */
    private fun isInBottomSheet(): Boolean =
        arguments?.getBoolean("isBottom") == true || parentFragment?.parentFragment is BottomSheetDialogFragment
}
