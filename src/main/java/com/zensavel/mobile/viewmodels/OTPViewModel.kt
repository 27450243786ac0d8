/*
 * Drives OTP entry and login. The screen writes each digit LiveData and calls updateOtpValidity,
 * which joins the six digits into otp. Once they form a new full code, it posts Loading to
 * loginResponse and calls the OTP interactor. A success reply sets otpVerified and saves a User
 * built from the reply in AppPreferences; any other reply puts its message in errorText. Either
 * way the reply is posted as Success, and a call failure is posted as Failure. resendOtp is
 * blocked while countdown is above 0; startCountdown runs it from 30 to 0 on a timer that
 * onCleared cancels.
 */
package com.zensavel.mobile.viewmodels

import android.os.CountDownTimer
import android.view.KeyEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABLoginInteractor
import com.zensavel.mobile.interactors.ABOTPInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.launch

/**
 * State of the OTP screen: the six digit fields, the resend countdown, and the verify call. A
 * complete six-digit code is sent to the server once; a verified login stores the user (key and
 * profile) so every later call is authenticated.
 */
class OTPViewModel : ViewModel() {

    /**
     * Each field holds the text of one box, and updateOtpValidity trims these fields and joins
     * them in order from 1 to 6.
     */
    val digit1 = MutableLiveData<String>()
    val digit2 = MutableLiveData<String>()
    val digit3 = MutableLiveData<String>()
    val digit4 = MutableLiveData<String>()
    val digit5 = MutableLiveData<String>()
    val digit6 = MutableLiveData<String>()

    /**
     * The verify and resend requests both read this number, and storeUser prefers the reply's
     * mobile when it has one.
     */
    val mobile = MutableLiveData<String>()
    val loginKey = MutableLiveData<String>()
    val useWhatsapp = MutableLiveData<Boolean>()
    val submitEnabled = MutableLiveData<Boolean>()
    val toastMessage = MutableLiveData<String>()
    val otpValid = MutableLiveData<Boolean>()

    /**
     * Each private mutable holder sits behind a read-only view, so only this class can write it.
     */
    private val otpCode = MutableLiveData("")
    val otp: LiveData<String> = otpCode

    private val resent = MutableLiveData(false)
    val otpSent: LiveData<Boolean> = resent

    private val verified = MutableLiveData(false)
    val otpVerified: LiveData<Boolean> = verified

    private val progress = MutableLiveData<Boolean>()
    val progressVisible: LiveData<Boolean> = progress

    /**
     * Holds either the resend reply's message or whatever failure value the interactor passes.
     */
    private val error = MutableLiveData<Any>()
    val errorMessage: LiveData<Any> = error

    private val wrongOtp = MutableLiveData<String>()
    val errorText: LiveData<String> = wrongOtp

    private val loginResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val loginResponse: LiveData<ApiResult<ABLoginResponse?>> = loginResult

    /** Seconds left before the OTP can be sent again; 0 = resend allowed. */
    val countdown = MutableLiveData(0)

    private var timer: CountDownTimer? = null
    /**
     * Remembers the last code sent, so calling updateOtpValidity again with the same six digits
     * makes no second request.
     */
    private var submittedOtp: String? = null

    /**
     * The Android key codes for 0 to 9 are consecutive, so this range test and the subtraction
     * below map, for example, KEYCODE_7 to "7".
     */
    fun isDigitKey(keyCode: Int): Boolean = keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9

    fun keyCodeToDigit(keyCode: Int): CharSequence = (keyCode - KeyEvent.KEYCODE_0).toString()

    /** Joins the digit fields; a full code not sent yet goes to the server. */
    fun updateOtpValidity() {
        // A null field becomes an empty string, so any blank box makes the code shorter than 6.
        val code = listOf(digit1, digit2, digit3, digit4, digit5, digit6)
            .joinToString("") { it.value?.trim().orEmpty() }
        otpCode.value = code
        // Both "12345" and "12a456" count as incomplete.
        val complete = code.length == 6 && code.all { it.isDigit() }
        otpValid.value = complete
        if (!complete) {
            // Clearing on any incomplete code lets the same code be sent again after the user
            // edits a box and retypes it.
            submittedOtp = null
        } else if (code != submittedOtp) {
            submittedOtp = code
            verifyOtp(code)
        }
    }

    private fun verifyOtp(code: String) {
        val request = ABRequest()
        request.setMobile(mobile.value)
        request.setOtp(code)
        loginResult.value = ApiResult.Loading
        viewModelScope.launch {
            // The first lambda handles any reply the server returns, and the second handles a
            // failed call.
            ABOTPInteractor().requestOtpForLogin(request, { response ->
                if (response.status.equals("success", ignoreCase = true)) {
                    verified.value = true
                    storeUser(response)
                } else {
                    wrongOtp.value = response.message
                }
                // A wrong code is also posted as Success, so observers must check otpVerified or
                // the reply's status.
                loginResult.value = ApiResult.Success(response)
            }, { loginResult.value = ApiResult.Failure(it) })
        }
    }

    private fun storeUser(response: ABLoginResponse) {
        val user = User()
        user.setKey(response.key)
        // Falls back to the number typed on the screen when the reply carries none.
        user.setMobileNumber(response.mobile ?: mobile.value)
        user.setAccountId(response.accountId)
        user.setName(response.name)
        user.setEmail(response.email)
        user.setGender(response.gender)
        user.setDob(response.dob)
        user.setUpiId(response.upiId)
        // Once saved, the user's key is available to later calls made through AppPreferences.
        AppPreferences.getInstance().setUser(user)
    }

    /** Sends a new OTP to the number once the countdown has run out. */
    fun resendOtp() {
        // A null countdown counts as 0, so resending is allowed before any countdown has started.
        if ((countdown.value ?: 0) > 0) return
        val request = ABRequest()
        request.setMobile(mobile.value)
        progress.value = true
        viewModelScope.launch {
            ABOTPInteractor().resendOtp(request, { response ->
                progress.value = false
                if (response.status.equals("success", ignoreCase = true)) {
                    resent.value = true
                    startCountdown()
                }
                // The message is posted on success too, so the screen shows the server's text in
                // both cases.
                error.value = response.message
            }, {
                progress.value = false
                error.value = it
            })
        }
    }

    fun startCountdown() {
        // Cancelling first means a second call restarts from 30 instead of leaving two timers
        // writing to countdown.
        timer?.cancel()
        countdown.value = RESEND_SECONDS
        timer = object : CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: at 29,400 ms left this gives (29400+999)/1000 = 30, so the shown
                // count stays above 0 until onFinish sets it to 0.
                countdown.value = ((millisUntilFinished + 999) / 1000).toInt()
            }

            override fun onFinish() {
                countdown.value = 0
            }
        }.start()
    }

    /** Changes the number the OTP goes to (method "UpdateMobile" on the login key). */
    fun requestUpdateMobileNumber(request: ABRequest): LiveData<ApiResult<ABLoginResponse?>> {
        // Each call returns a fresh LiveData that starts at Loading and later holds that call's
        // result.
        val result = MutableLiveData<ApiResult<ABLoginResponse?>>(ApiResult.Loading)
        viewModelScope.launch {
            ABLoginInteractor().loginWithRequest(request, { result.value = ApiResult.Success(it) },
                { result.value = ApiResult.Failure(it) })
        }
        return result
    }

    /** Fetches the partner (flights/trains/hotels) token for the logged-in key and keeps it. */
    fun requestFlightAuthorization(key: String?) {
        // With no key, no request is made and the stored token is left unchanged.
        if (key.isNullOrEmpty()) return
        val request = ABFlightAuthenticationRequest("ANDR", "JALRONO")
        request.setKey(key)
        ApiCallbacks.getInstance().authenticate(request, object : ApiCallbacks.FlightAuthListener {
            override fun onResponse(response: ABFlightAuthenticationRequest) {
                // A code is stored only when the status is success and a code is present; every
                // other reply clears the stored value to empty.
                if (response.status.equals("success", ignoreCase = true) && response.authorization_code != null) {
                    AppPreferences.getInstance().setJalronoAuthKey(response.authorization_code)
                } else {
                    AppPreferences.getInstance().setJalronoAuthKey("")
                }
            }

            override fun onError(message: String) {
                // A token from an earlier login must not stand for this user.
                AppPreferences.getInstance().setJalronoAuthKey("")
            }
        })
    }

    override fun onCleared() {
        // Stops the timer so it does not keep writing countdown after the model is cleared.
        timer?.cancel()
    }

    companion object {
        private const val RESEND_SECONDS = 30
    }
}
