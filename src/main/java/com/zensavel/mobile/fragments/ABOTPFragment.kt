/*
 * Runs the six-digit OTP entry screen of the login flow. It copies the mobile number, login key
 * and flags from its arguments into OTPViewModel, fills the digits from an incoming SMS through
 * the SMS Retriever and SMSReciever, and moves focus between the six EditTexts as digits are typed
 * or deleted. The view model's login result is turned by observeLoginResult into analytics events,
 * preference updates and a "requestKey" fragment result for the hosting login screen. onAttach
 * must run before onCreate so that the retriever client exists when the retriever is started.
 * Observers are registered on the view lifecycle in onCreateView, which ends by starting the
 * countdown.
 */
package com.zensavel.mobile.fragments

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.databinding.FragmentOtpBinding
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.service.SMSReciever
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LoginAnalytics
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABOTPViewModelFactory
import com.zensavel.mobile.viewmodels.OTPViewModel
import com.app.abhibus.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Per-screen state lives in plain fields, and entry state (digits, mobile, flags, countdown) lives
 * in OTPViewModel, which data binding shares with the layout.
 */
class ABOTPFragment : Fragment() {

    /**
     * Set in onViewCreated; until then the navController?.navigate calls do nothing.
     */
    private var navController: NavController? = null
    /**
     * Created in onAttach, which runs before onCreate, where it starts the SMS Retriever.
     */
    private var smsRetrieverClient: SmsRetrieverClient? = null
    /**
     * Optional text from the "message" argument, shown once as a toast in onCreate.
     */
    private var message: String? = null
    /**
     * Reported as the referral code in the analytics response; a null is sent as "false".
     */
    private var referralCode: String? = null
    /**
     * True when the "isBottom" argument is set; passed back as "isBottom" in the success bundle.
     */
    private var bottomSheet = false
    /**
     * The latest update-mobile dialog, kept so that a successful UpdateMobile response can dismiss
     * it.
     */
    private var updateMobileDialog: Dialog? = null
    /**
     * Error label inside the update-mobile dialog; onUpdateMobileSubmit writes validation messages
     * to it.
     */
    private var errorTextView: TextView? = null

    /**
     * Inflated in onCreateView; since it is lateinit, any access before that throws.
     */
    private lateinit var dataBinding: FragmentOtpBinding
    /**
     * Obtained in onCreate and scoped to this fragment, so it outlives view recreation but not the
     * fragment.
     */
    private lateinit var viewModel: OTPViewModel
    /**
     * Chooses what the close button does: false navigates to the login fragment, true posts a
     * "close" result under "requestKey".
     */
    private var closeWithResult = false
    /**
     * Analytics channel: "Google" when the "isGoogle" argument is true, otherwise "abhibus".
     */
    private var loginChannel: String? = null

    /**
     * Posts empty strings to all six digit LiveData fields. postValue delivers them on the main
     * thread later, so the fields are not yet empty when this returns.
     */
    private fun clearOtpFields() {
        viewModel.digit1.postValue("")
        viewModel.digit2.postValue("")
        viewModel.digit3.postValue("")
        viewModel.digit4.postValue("")
        viewModel.digit5.postValue("")
        viewModel.digit6.postValue("")
    }

    /**
     * Hides the soft keyboard for the window holding view. It needs an attached activity, because
     * the service lookup is cast to a non-null InputMethodManager.
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun toPercent(animator: ValueAnimator?) = ((animator?.animatedValue as Float) * 100).toInt()

    /**
     * Handles the login result LiveData for as long as the view exists. Loading shows the
     * activity's progress dialog, Success and Failure hide it, and each outcome also logs a login
     * analytics event. Only a Success whose status equals "success", ignoring case, counts as a
     * verified login; any other status is treated as a rejected OTP.
     */
    private fun observeLoginResult() {
        viewModel.loginResponse.observe(viewLifecycleOwner) { result ->
            when (result) {

                is ApiResult.Loading -> {
                    // Progress calls run through lifecycleScope on the main dispatcher; with a
                    // null activity, the cast to BaseActivity? and the ?. call do nothing.
                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as BaseActivity?)?.showProgressDialog()
                    }
                }

                is ApiResult.Success -> {

                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as BaseActivity?)?.hideProgressDialog()
                    }
                    viewModel.requestFlightAuthorization(result.data?.key)
                    val data = result.data

                    // Example: status "Success" passes; "failed" or null data falls to the else
                    // branch.
                    if (data?.status?.equals("success", ignoreCase = true) == true) {

                        AppPreferences.getInstance().setCallCancellation(true)
                        AppPreferences.getInstance()?.setOlderVersionEncrypted(true)

                        // Bundle handed to the host: the verified mobile and key, the useWhatsapp
                        // flag stored under "isGoogleAuth" (false when unset), and the
                        // bottom-sheet flag.
                        val bundle = Bundle().apply {
                            putString("mobileNo", result.data?.mobile)
                            putString("loginKey", result.data?.key)
                            putBoolean(
                                "isGoogleAuth",
                                viewModel.useWhatsapp.value ?: false
                            )
                            putBoolean("isBottom", bottomSheet)
                            // The login hosts (bottom sheet, login screens) close on "success".
                            putString("bundleKey", "success")
                        }

                        // Analytics records the user and a verifyAccount event on the channel
                        // before the login event is logged.
                        LoginAnalytics.setUserDetails(result.data, loginChannel.toString())
                        LoginAnalytics.logChannelEvent(
                            activity as BaseActivity,
                            loginChannel.toString(),
                            "verifyAccount"
                        )

                        // isNewUser "1" marks a new account and selects the "signup" event;
                        // anything else, including null, gives "sign_in".
                        val event =
                            if (data.isNewUser?.equals("1", ignoreCase = true) == true) {
                                "signup"
                            } else {
                                "sign_in"
                            }
                        // A new account goes on to the sign-up step (name and email).
                        if (event == "signup" && activity !is ABRegisterFragment) {
                            startActivity(Intent(requireContext(), ABRegisterFragment::class.java))
                        }

                        // buildLoginResponse runs after the event is chosen, so it fills the
                        // sign-up or the sign-in fields to match.
                        LoginAnalytics.logLoginEvent(
                            loginChannel,
                            event,
                            buildLoginResponse(true, event),
                            ""
                        )

                        lifecycleScope.launch(Dispatchers.Main) {
                            // Hands the verified login details back to the caller
                            requireActivity().supportFragmentManager.setFragmentResult(
                                "requestKey", bundle
                            )
                        }

                    } else {
                        // Rejected OTP: the message goes to both the toast LiveData and a direct
                        // Toast, otpValid is set at once with value instead of postValue, and a
                        // failed sign_in is logged.
                        viewModel.toastMessage.postValue(data?.message)
                        viewModel.otpValid.value = false
                        Toast.makeText(context, data?.message, Toast.LENGTH_SHORT).show()
                        LoginAnalytics.logLoginEvent(
                            loginChannel,
                            "sign_in",
                            buildLoginResponse(false, "sign_in"),
                            ""
                        )
                    }
                }

                is ApiResult.Failure -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as BaseActivity?)?.hideProgressDialog()
                    }
                    // An empty failure message is not shown, but it is still logged below.
                    if (result.message.isNotEmpty()) {
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }
                    // A failure logs sign_in with no response payload and passes the failure
                    // message as the last argument.
                    LoginAnalytics.logLoginEvent(loginChannel, "sign_in", null, result.message)
                }
            }
        }
    }

    /**
     * Builds the analytics payload for a login attempt. Both branches fill the same three fields
     * under sign_up_ or sign_in_ names: success flag, origin and channel. Example: event "signup",
     * success true and a stored origin "" give sign_up_success "true" and sign_up_origin
     * "myaccount"; sign_up_channel is "email" unless useWhatsapp is true, in which case it is
     * "Google".
     */
    private fun buildLoginResponse(
        success: Boolean,
        event: String,
    ): ABLoginResponse {

        val loginResponse = ABLoginResponse().apply {
            // Boolean and LiveData values are stored as text; a null LiveData value becomes
            // "null".
            setOtp_verfication_success(success.toString())
            setOtp_on_call(viewModel.otpSent.value.toString())
        }

        if (event.equals("signup", ignoreCase = true)) {

            loginResponse.setSign_up_success(success.toString())

            // The stored origin is read and then cleared. Only the first attempt logged after it
            // was set carries it; later attempts fall back to "myaccount".
            val origin = AppPreferences.getInstance().loginOrigin
            if (!origin.isNullOrEmpty()) {
                loginResponse.setSign_up_origin(
                    AppPreferences.getInstance().loginOrigin
                )
                AppPreferences.getInstance().setLoginOrigin("")
            } else {
                loginResponse.setSign_up_origin("myaccount")
            }

            loginResponse.setSign_up_channel(
                if (viewModel.useWhatsapp.value == true) "Google" else "email"
            )

        } else {

            loginResponse.setSign_in_success(success.toString())

            val origin = AppPreferences.getInstance().loginOrigin
            if (!origin.isNullOrEmpty()) {
                loginResponse.setSign_in_origin(
                    AppPreferences.getInstance().loginOrigin
                )
                AppPreferences.getInstance().setLoginOrigin("")
            } else {
                loginResponse.setSign_in_origin("myaccount")
            }

            loginResponse.setSign_in_channel(
                if (viewModel.useWhatsapp.value == true) "Google" else "email"
            )
        }

        // A null referral code is reported as "false".
        loginResponse.setReferral_code(referralCode ?: "false")
        loginResponse.setOtp_resend_code(viewModel.otpVerified.value.toString())

        return loginResponse
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Created here because onAttach precedes onCreate, which needs the client to start the
        // retriever.
        smsRetrieverClient = SmsRetriever.getClient(context)
    }

    /**
     * Copies the launch arguments into the view model and starts the SMS Retriever. The arguments
     * go in with postValue, so binding and observers see them once the main thread processes the
     * posts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = ABOTPViewModelFactory()

        // Scoped to the fragment. The factory takes no arguments, so the launch arguments are
        // pushed in below.
        viewModel = ViewModelProvider(this, factory)[OTPViewModel::class.java]
        // Null when the client is missing; in that case no SMS listener is ever registered.
        val task: Task<Void>? = smsRetrieverClient?.startSmsRetriever()
        viewModel.mobile.postValue(arguments?.getString("mobileNo"))
        // Bundle.getBoolean returns false for a missing key; a null arguments bundle posts null.
        viewModel.useWhatsapp.postValue(arguments?.getBoolean("isGoogle"))
        viewModel.loginKey.postValue(arguments?.getString("loginKey"))
        referralCode = arguments?.getString("referCode")
        // isBottom feeds both submitEnabled and bottomSheet; the back and edit-mobile paths pass
        // submitEnabled on as "isBottom".
        viewModel.submitEnabled.postValue(arguments?.getBoolean("isBottom"))
        bottomSheet = arguments?.getBoolean("isBottom") == true
        referralCode = arguments?.getString("referral")
        message = arguments?.getString("message")
        message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }

        loginChannel = if (arguments?.getBoolean("isGoogle") == true) "Google" else "abhibus"
        try {
            val activity = this.activity
            if (activity != null) {
                // Passing the activity scopes the listeners to it, so Play services removes them
                // when that activity stops.
                task?.let {
                    it.addOnSuccessListener(activity) { _ ->
                        onSmsStartSuccess()
                    }
                }

                task?.let {
                    it.addOnFailureListener(activity) { exception ->
                        onSmsStartFailure(exception)
                    }
                }
            }

        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }

    /**
     * Called once the retriever has started. It registers a listener on SMSReciever that writes a
     * received code into the six digit fields. getOrNull drops characters past the sixth, and a
     * shorter code leaves the remaining fields unchanged. Example: "482915" posts "4" to digit1
     * through "5" to digit6.
     */
    private fun onSmsStartSuccess() {
        SMSReciever.setOtpListener(object : SMSReciever.OtpListener {
            override fun onOtpReceived(otp: String?) {
                // Spreads the received code over the six digit fields
                val digits = listOf(
                    viewModel.digit1, viewModel.digit2, viewModel.digit3,
                    viewModel.digit4, viewModel.digit5, viewModel.digit6
                )
                otp?.forEachIndexed { index, digit ->
                    digits.getOrNull(index)?.postValue(digit.toString())
                }
            }
        })
    }

    private fun onSmsStartFailure(e: Exception) {
        e.message
    }

    /**
     * Inflates the binding and wires back navigation, the observers and the per-field key and text
     * listeners, then starts the countdown and observes the login result. Each field N gets a key
     * listener that pushes an extra digit into field N+1 and steps back on delete. It also gets a
     * TextWatcher that moves focus forward when field N gets a digit and back when it empties.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = FragmentOtpBinding.inflate(inflater, container, false)
        dataBinding.setViewModel(viewModel)
        // Needed so that the layout's LiveData expressions update as the view model changes.
        dataBinding.setLifecycleOwner(this)


        // Registered with viewLifecycleOwner, so it is removed with the view. Back goes to the
        // login fragment and carries the mobile number and bottom-sheet flag so that screen can be
        // refilled.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {


                val bundle = Bundle().apply {
                    this.putString("mobileNo", viewModel.mobile.value)
                    this.putBoolean("isBottom", viewModel.submitEnabled.value ?: false)
                }
                findNavController().navigate(R.id.navToLoginFragment, bundle)
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        val root = dataBinding.root
        // errorMessage can carry a string resource id (Int) or a literal String. Any other type
        // shows nothing but still hides the keyboard.
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->

            if (message is Int) {

                Toast.makeText(context, getString(message), Toast.LENGTH_SHORT).show()
            } else if (message is String) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            hideKeyboard(root)


        }

        viewModel.progressVisible.observe(viewLifecycleOwner) {

            if (it) {

                (activity as BaseActivity?)?.showProgressDialog()
            } else {
                (activity as BaseActivity?)?.hideProgressDialog()
            }
        }

        // Any errorText change wipes the entered digits and puts focus back on the first field for
        // re-entry.
        viewModel.errorText.observe(viewLifecycleOwner) {
            clearOtpFields()
            dataBinding.otpEdit1.requestFocus()
        }
        // Handles a digit key pressed while field 1 already holds a digit: the digit goes to field
        // 2 and the event is consumed, so field 1 keeps one character. The otp length check stops
        // this once the combined OTP has six characters. Other keys and key-up events fall through
        // to default handling.
        dataBinding.otpEdit1.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyEvent == null ||
                keyEvent.action != KeyEvent.ACTION_DOWN ||
                !viewModel.isDigitKey(keyCode)
            ) return@setOnKeyListener false

            val digit1 = dataBinding.otpEdit1

            if (!digit1.text.isNullOrEmpty() &&
                viewModel.otp.value.toString().length < 6
            ) {
                // keyCodeToDigit turns the key code into the digit text; setText then triggers
                // field 2's TextWatcher, which moves focus on.
                dataBinding.otpEdit2.setText(viewModel.keyCodeToDigit(keyCode))
                true
            } else false
        }


        // Field 1 TextWatcher: one character clears the toast message and moves focus to field 2,
        // and any other non-zero length also moves on. An empty field keeps focus, since there is
        // no earlier field. Every case re-runs updateOtpValidity.
        dataBinding.otpEdit1.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null && length == 1) {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit2.requestFocus()
                    viewModel.updateOtpValidity()
                } else if (length == null || length != 0) {
                    dataBinding.otpEdit2.requestFocus()
                    viewModel.updateOtpValidity()
                } else {
                    viewModel.updateOtpValidity()
                }
                // Keeps the cursor after the digit, so a following delete removes it.
                if (dataBinding.otpEdit1.text.isNotEmpty()) {
                    dataBinding.otpEdit1.setSelection(dataBinding.otpEdit1.text.length)
                }
            }
        })


        // Delete on an empty field 2 moves focus to field 1 and consumes the key, so the next
        // delete clears field 1. With field 2 non-empty, the key is not consumed and default
        // deletion runs in field 2; field 1's cursor is moved to its end first. A digit typed into
        // a filled field 2 overflows into field 3, as for field 1 but without the length check.
        dataBinding.otpEdit2.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpEdit2.text.isNullOrEmpty()) {
                    dataBinding.otpEdit1.requestFocus()
                    return@setOnKeyListener true
                } else if (dataBinding.otpEdit1.text.isNotEmpty()) {
                    dataBinding.otpEdit1.setSelection(dataBinding.otpEdit1.text.length)
                    return@setOnKeyListener false
                } else {
                    return@setOnKeyListener false
                }
            } else if (viewModel.isDigitKey(keyCode) && !dataBinding.otpEdit2.text.isNullOrEmpty()) {
                dataBinding.otpEdit3.setText(viewModel.keyCodeToDigit(keyCode))

                return@setOnKeyListener true
            } else {

                return@setOnKeyListener false
            }
        }

        // Same pattern as field 1, except that emptying field 2 sends focus back to field 1.
        // Example: deleting the digit in field 2 gives length 0, posts an empty toast message and
        // focuses field 1.
        dataBinding.otpEdit2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null && length == 1) {

                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit3.requestFocus()
                    viewModel.updateOtpValidity()
                } else if (length == null || length != 0) {
                    dataBinding.otpEdit3.requestFocus()
                    viewModel.toastMessage.postValue("")
                    viewModel.updateOtpValidity()
                } else {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit1.requestFocus()
                    viewModel.updateOtpValidity()
                }
                if (dataBinding.otpEdit2.text.isNotEmpty()) {
                    dataBinding.otpEdit2.setSelection(dataBinding.otpEdit2.text.length)
                }
            }
        })

        // Repeats field 2's key handling one position further along: delete on an empty field
        // returns to field 2, and a digit on a filled field overflows into field 4.
        dataBinding.otpEdit3.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpEdit3.text.isNullOrEmpty()) {
                    dataBinding.otpEdit2.requestFocus()
                    return@setOnKeyListener true
                } else if (dataBinding.otpEdit2.text.isNotEmpty()) {
                    dataBinding.otpEdit2.setSelection(dataBinding.otpEdit2.text.length)
                    return@setOnKeyListener false
                } else {
                    return@setOnKeyListener false
                }
            } else if (viewModel.isDigitKey(keyCode) && !dataBinding.otpEdit3.text.isNullOrEmpty()) {
                dataBinding.otpEdit4.setText(viewModel.keyCodeToDigit(keyCode))
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        // A filled field moves focus to field 4; an emptied one moves back to field 2.
        dataBinding.otpEdit3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null && length == 1) {

                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit4.requestFocus()
                    viewModel.updateOtpValidity()
                } else if (length == null || length != 0) {
                    dataBinding.otpEdit4.requestFocus()
                    viewModel.toastMessage.postValue("")
                    viewModel.updateOtpValidity()
                } else {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit2.requestFocus()
                    viewModel.updateOtpValidity()
                }
                if (dataBinding.otpEdit3.text.isNotEmpty()) {
                    dataBinding.otpEdit3.setSelection(dataBinding.otpEdit3.text.length)
                }
            }
        })


        // Overflow goes to field 5; delete on an empty field returns to field 3.
        dataBinding.otpEdit4.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpEdit4.text.isNullOrEmpty()) {
                    dataBinding.otpEdit3.requestFocus()
                    return@setOnKeyListener true
                } else if (dataBinding.otpEdit3.text.isNotEmpty()) {
                    dataBinding.otpEdit3.setSelection(dataBinding.otpEdit3.text.length)
                    return@setOnKeyListener false
                } else {
                    return@setOnKeyListener false
                }
            } else if (viewModel.isDigitKey(keyCode) && !dataBinding.otpEdit4.text.isNullOrEmpty()) {
                dataBinding.otpEdit5.setText(viewModel.keyCodeToDigit(keyCode))
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        // A filled field moves focus to field 5; an emptied one moves back to field 3.
        dataBinding.otpEdit4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null && length == 1) {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit5.requestFocus()
                    viewModel.updateOtpValidity()
                } else if (length == null || length != 0) {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit5.requestFocus()
                    viewModel.updateOtpValidity()
                } else {
                    viewModel.toastMessage.postValue("")
                    viewModel.updateOtpValidity()
                    dataBinding.otpEdit3.requestFocus()
                }
                if (dataBinding.otpEdit4.text.isNotEmpty()) {
                    dataBinding.otpEdit4.setSelection(dataBinding.otpEdit4.text.length)
                }
            }
        })


        // Overflow goes to field 6, the last field; delete on an empty field returns to field 4.
        dataBinding.otpEdit5.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpEdit5.text.isNullOrEmpty()) {
                    dataBinding.otpEdit4.requestFocus()
                    return@setOnKeyListener true
                } else if (dataBinding.otpEdit4.text.isNotEmpty()) {
                    dataBinding.otpEdit4.setSelection(dataBinding.otpEdit4.text.length)
                    return@setOnKeyListener false
                } else {
                    return@setOnKeyListener false
                }
            } else if (viewModel.isDigitKey(keyCode) && !dataBinding.otpEdit5.text.isNullOrEmpty()) {
                dataBinding.otpEdit6.setText(viewModel.keyCodeToDigit(keyCode))
                return@setOnKeyListener true
            } else {
                return@setOnKeyListener false
            }
        }

        // A filled field moves focus to field 6; an emptied one moves back to field 4.
        dataBinding.otpEdit5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null && length == 1) {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit6.requestFocus()
                    viewModel.updateOtpValidity()
                } else if (length == null || length != 0) {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit6.requestFocus()
                    viewModel.updateOtpValidity()
                } else {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit4.requestFocus()
                    viewModel.updateOtpValidity()
                }
                if (dataBinding.otpEdit5.text.isNotEmpty()) {
                    dataBinding.otpEdit5.setSelection(dataBinding.otpEdit5.text.length)
                }
            }
        })

        // Field 6 only handles delete; a digit key on a filled field 6 is not redirected, because
        // there is no field after it.
        dataBinding.otpEdit6.setOnKeyListener { _: View?, keyCode: Int, keyEvent: KeyEvent? ->
            if (keyEvent == null || keyEvent.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (dataBinding.otpEdit6.text.isNullOrEmpty()) {
                    dataBinding.otpEdit5.requestFocus()
                    return@setOnKeyListener true
                } else if (dataBinding.otpEdit5.text.isNotEmpty()) {
                    dataBinding.otpEdit5.setSelection(dataBinding.otpEdit5.text.length)
                    return@setOnKeyListener false
                } else {
                    return@setOnKeyListener false
                }
            } else {
                return@setOnKeyListener false
            }
        }

        // A single digit in the last field ends entry: focus is cleared and the keyboard hidden
        // before updateOtpValidity runs. Emptying the field moves focus back to field 5.
        dataBinding.otpEdit6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val length = s?.length
                if (length != null && length == 1) {
                    dataBinding.otpEdit6.clearFocus()
                    viewModel.toastMessage.postValue("")
                    hideKeyboard(root)
                    viewModel.updateOtpValidity()
                } else if (length == null || length != 0) {
                    viewModel.toastMessage.postValue("")
                    viewModel.updateOtpValidity()
                } else {
                    viewModel.toastMessage.postValue("")
                    dataBinding.otpEdit5.requestFocus()
                    viewModel.updateOtpValidity()
                }
            }
        })

        // With useWhatsapp true, the number is changed in place through the UpdateMobile dialog,
        // using the login key as both key and loginKey. Otherwise the user returns to the login
        // form with the current number and bottom-sheet flag.
        dataBinding.editMobileButton.setOnClickListener {
            if (viewModel.useWhatsapp.value == true) {

                val mRequest = ABRequest()
                mRequest.setKey(viewModel.loginKey.value.toString())
                mRequest.setLoginKey(viewModel.loginKey.value.toString())
                mRequest.setMethod("UpdateMobile")
                showUpdateMobileDialog(mRequest)
            } else {
                val bundle = Bundle().apply {
                    this.putString("mobileNo", viewModel.mobile.value)
                    this.putBoolean("isBottom", viewModel.submitEnabled.value ?: false)
                }
                navController?.navigate(R.id.ABLoginFragmentNew, bundle)
            }
        }
        // Hosts listening on "requestKey" receive "close" here, unlike the "success" sent after
        // verification.
        dataBinding.closeButton.setOnClickListener {
            if (!closeWithResult) {

                navController?.navigate(R.id.navToLoginFragment)
            } else {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "requestKey", bundleOf("bundleKey" to "close")
                )
            }
        }


        // Runs last in view creation. resetViewState restarts the countdown each time the view is
        // recreated.
        resetViewState()
        observeLoginResult()
        return root
    }


    override fun onDetach() {
        super.onDetach()
        try {
            // Replaces the SMSReciever listener set in onSmsStartSuccess with null, so a later SMS
            // no longer reaches this fragment's view model. Errors are only printed.
            SMSReciever.setOtpListener(null)
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached to the nav graph only here, so navController-based navigation works
        // from this point on.
        navController = Navigation.findNavController(view)
    }


    /**
     * Builds a new update-mobile dialog on each call and stores it in updateMobileDialog,
     * replacing any earlier reference. Views are looked up after setContentView, and each cast
     * throws if the layout lacks that view. The window is set to full width and wrapped height,
     * and the update button hands the input, its layout and the prepared request to
     * onUpdateMobileSubmit.
     */
    private fun showUpdateMobileDialog(mRequest: ABRequest) {
        updateMobileDialog = Dialog(requireContext())
        updateMobileDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        updateMobileDialog?.setCancelable(true)
        updateMobileDialog?.setContentView(R.layout.update_mobile)

        val typeface: Typeface? = AppPreferences.getInstance().lightTypeface
        val updateTextView =
            updateMobileDialog?.findViewById<View>(R.id.updateMobileTextView) as TextView
        val updateInputLayout =
            updateMobileDialog?.findViewById<View>(R.id.updateMobileInputLayout) as TextInputLayout
        // Kept in a field so that onUpdateMobileSubmit can show and hide errors; hidden until a
        // check fails.
        errorTextView = updateMobileDialog?.findViewById<View>(R.id.errorTextView) as TextView
        updateInputLayout.error = null
        errorTextView?.typeface = typeface
        errorTextView?.visibility = View.GONE
        val lWindowParams = WindowManager.LayoutParams()
        val dialogWindow = updateMobileDialog?.window
        // copyFrom keeps the dialog's current window attributes; only width and height are
        // overridden.
        lWindowParams.copyFrom(dialogWindow?.attributes)
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        lWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow?.attributes = lWindowParams
        updateTextView.typeface = typeface
        val mobileNumberEditText =
            updateMobileDialog?.findViewById<View>(R.id.updateEditText) as EditText
        mobileNumberEditText.typeface = typeface
        val updateButton =
            updateMobileDialog?.findViewById<View>(R.id.btn_update_mobile) as Button
        updateButton.setOnClickListener {
            onUpdateMobileSubmit(
                updateInputLayout, mobileNumberEditText, mRequest, it
            )
        }

        updateMobileDialog?.show()
    }

    /**
     * Validates the new number before sending it. Both error displays are reset first, and an
     * empty input shows the enter-mobile message. Otherwise the number must be 10 characters long
     * and start with 6, 7, 8 or 9. Example: "9876543210" passes and is put on the request;
     * "5876543210" or "98765" shows the valid-mobile message and nothing is sent.
     */
    private fun onUpdateMobileSubmit(
        updateMobileInputLayout: TextInputLayout,
        mobileNumberEditText: EditText,
        request: ABRequest,
        updateButton: View
    ) {

        errorTextView?.visibility = View.GONE
        updateMobileInputLayout.error = null
        val mobileNumberText = mobileNumberEditText.text.toString()

        if (mobileNumberText.isNotEmpty()) {
            if (mobileNumberText.length == 10 && (mobileNumberText.startsWith("6") || mobileNumberText.startsWith(
                    "7"
                ) || mobileNumberText.startsWith("8") || mobileNumberText.startsWith("9"))
            ) {
                errorTextView?.visibility = View.GONE
                request.setMobile(mobileNumberText)
                submitOtp(request)
            } else {
                errorTextView?.text = getString(R.string.validmobile_validation)
                errorTextView?.visibility = View.VISIBLE
            }
        } else {
            errorTextView?.text = getString(R.string.enter_hotel_mobile_validation)
            errorTextView?.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the UpdateMobile request and observes the returned LiveData on the view lifecycle.
     * Loading shows progress. Success with status "success" dismisses the dialog, posts the new
     * mobile number, clears the digits and restarts the countdown. Any other status, or a Failure
     * with a non-empty message, shows a toast.
     */
    private fun submitOtp(mRequest: ABRequest) {
        val result = viewModel.requestUpdateMobileNumber(mRequest)

        result.observe(viewLifecycleOwner) { response ->
            when (response) {

                is ApiResult.Loading -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as BaseActivity?)?.showProgressDialog()
                    }
                }

                is ApiResult.Success -> {

                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as BaseActivity?)?.hideProgressDialog()
                    }
                    if (response.data?.status?.equals(
                            "success", ignoreCase = true
                        ) == true
                    ) {
                        // Dismisses only if the dialog is still showing, since it is cancelable
                        // and may already be closed.
                        if (updateMobileDialog?.isShowing == true) updateMobileDialog?.dismiss()
                        viewModel.mobile.postValue(response.data?.mobile)

                        clearOtpFields()
                        resetViewState()
                    } else {
                        Toast.makeText(
                            context, response.data?.message, Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                is ApiResult.Failure -> {

                    lifecycleScope.launch(Dispatchers.Main) {
                        (activity as BaseActivity?)?.hideProgressDialog()
                    }
                    if (response.message.isNotEmpty()) {
                        Toast.makeText(
                            context, response.message, Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Restarts the view model's countdown; used when the view is created and after the mobile
     * number changes.
     */
    private fun resetViewState() {
        viewModel.startCountdown()
    }
}
