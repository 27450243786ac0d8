/*
 * Drives OTP login by phone number, Google sign-in and mobile-number update requests, and exposes
 * each outcome as LiveData for the screen to observe. Each network path first checks connectivity
 * through AppPreferences and posts Loading. It then runs an ABLoginInteractor call on the IO
 * dispatcher, whose callbacks post Success or Failure. Validation problems and offline states go
 * out through messageEvent instead. The bound input fields are read at call time, so they must be
 * filled in before validateMobileAndLogin runs.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.LoginRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABLoginInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel : AndroidViewModel(Application()), Observable {

    /**
     * Created on first access, and its isOnline flag gates every network call below.
     */
    val manager: AppPreferences by lazy { AppPreferences.getInstance() }

    @Bindable
    val mobileNumber = MutableLiveData<String>()

    @Bindable
    val loginTitle = MutableLiveData<String>("Login/Sign Up with OTP")

    /**
     * Carries either a literal String or a string resource Int, so observers must handle both
     * types.
     */
    val messageEvent = MutableLiveData<Any>()

    /**
     * Private mutable stream paired with a read-only LiveData view, so only this class posts to
     * it.
     */
    private val otpLoginResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val otpLoginResultLive: LiveData<ApiResult<ABLoginResponse?>> = otpLoginResult

    private val loginResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val loginResultLive: LiveData<ApiResult<ABLoginResponse?>> = loginResult

    private val pendingResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    private val pendingResultLive: LiveData<ApiResult<ABLoginResponse?>> = pendingResult

    private val mobileUpdateResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val mobileUpdateResultLive: LiveData<ApiResult<ABLoginResponse?>> = mobileUpdateResult

    /**
     * In this class it is only set to false, at the start of validateMobileAndLogin.
     */
    val loadingVisible = MutableLiveData<Boolean>()

    @Bindable
    val buttonEnabled = MutableLiveData<Boolean>()

    @Bindable
    val otpInput = MutableLiveData<String>()

    @Bindable
    val referenceCodeRequired = MutableLiveData<Boolean>()

    @Bindable
    val referenceCode = MutableLiveData<String>()

    val otpVisible = MutableLiveData<Boolean>()

    val errorVisible = MutableLiveData<Boolean>()

    val progressVisible = MutableLiveData<Boolean>()

    val successVisible = MutableLiveData<Boolean>()

    /**
     * Sends a credential login, used by Google sign-in, and reports Loading, then Success or
     * Failure, on loginResult.
     */
    private fun callLogin(request: LoginRequest) {
        if (manager.isOnline) {
            // postValue works from any thread, which the IO-dispatched callbacks below need.
            loginResult.postValue(ApiResult.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().loginWithCredentials(
                    request,
                    { loginResult.postValue(ApiResult.Success(it)) },
                    { loginResult.postValue(ApiResult.Failure(it.toString())) },
                )
            }
        } else {
            // Direct assignment of value requires the caller to be on the main thread.
            messageEvent.value = R.string.no_internet_connection_refresh
        }
    }

    /**
     * Follows the same online-check, Loading and IO-call steps as callLogin, but for the
     * mobile-number OTP request, reported on otpLoginResult.
     */
    private fun callLoginWithOtp(request: LoginRequest) {
        if (manager.isOnline) {
            otpLoginResult.postValue(ApiResult.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().loginWithMobileNumber(
                    request,
                    { otpLoginResult.postValue(ApiResult.Success(it)) },
                    { otpLoginResult.postValue(ApiResult.Failure(it.toString())) },
                )
            }
        } else {
            messageEvent.value = R.string.no_internet_connection_refresh
        }
    }

    /**
     * Checks the number and the reference code in order and emits the first failing message; only
     * a 10-character number starting with 6 to 9 reaches callLoginWithOtp.
     */
    fun validateMobileAndLogin() {
        loadingVisible.postValue(false)
        if (mobileNumber.value.isNullOrBlank()) {
            messageEvent.value = "Enter Mobile Number"
        } else {
            // For example, "987654321" has 9 characters and stops here with the invalid-number
            // message.
            if (mobileNumber.value.toString().length <= 9) {
                messageEvent.value = R.string.validmobile_validation
            } else if (referenceCodeRequired.value == true && referenceCode.value == null) {
                messageEvent.value = R.string._please_reference_code
            } else {
                // A reference code of "" passes the null check above but is rejected here.
                if (referenceCodeRequired.value == true && referenceCode.value != null && referenceCode.value?.isEmpty() == true) {
                    messageEvent.value = R.string._please_reference_code
                } else {
                    // For example, "9876543210" starts with 9 and is sent, while "5123456789" gets
                    // the invalid-number message.
                    if (mobileNumber.value.toString().length == 10) {
                        if (!mobileNumber.value.toString().startsWith("6")
                            && !mobileNumber.value.toString().startsWith("7")
                            && !mobileNumber.value.toString().startsWith("8")
                            && !mobileNumber.value.toString().startsWith("9")
                        ) {
                            messageEvent.value = R.string.validmobile_validation
                        } else {
                            // When a reference code is required, its text is sent along with the
                            // number; otherwise the number is sent alone.
                            if (referenceCodeRequired.value == true) {
                                callLoginWithOtp(
                                    LoginRequest(
                                        mobileNumber.value.toString(),
                                        referenceCode.value.toString()
                                    )
                                )
                            } else {
                                callLoginWithOtp(LoginRequest(mobileNumber.value.toString()))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same online check and IO steps to post the update outcome on mobileUpdateResult,
     * and the caller builds the ABRequest.
     */
    fun requestUpdateMobileNumber(request: ABRequest) {
        if (manager.isOnline) {
            mobileUpdateResult.postValue(ApiResult.Loading)
            viewModelScope.launch(Dispatchers.IO) {
                ABLoginInteractor().loginWithRequest(
                    request,
                    { mobileUpdateResult.postValue(ApiResult.Success(it)) },
                    { mobileUpdateResult.postValue(ApiResult.Failure(it.toString())) },
                )
            }
        } else {
            messageEvent.value = R.string.no_internet_connection_refresh
        }
    }

    /**
     * Maps the Google profile into a User and then into a google-type LoginRequest for callLogin;
     * a null account leaves every account-derived field null.
     */
    fun loginWithGoogle(account: GoogleSignInAccount?) {
        val profileImageUrl = account?.photoUrl?.toString()
        val user = User()
        user.profileId = account?.id
        user.name = account?.displayName
        user.displayImgeURL = profileImageUrl
        user.email = account?.email
        user.firstName = account?.givenName
        user.lastName = account?.familyName
        // Gender is a fixed "m" and is not read from the account.
        user.gender = "m"
        val request = LoginRequest()
        request.profileEmail = user.email
        request.profileFirstName = user.firstName
        request.profileLastName = user.lastName
        // This method never assigns user.dob, so it carries whatever User starts with.
        request.profileDOB = user.dob
        request.profileID = user.profileId
        request.profilGender = user.gender
        // idToken is assigned only when the account has one, so otherwise the request keeps its
        // own default.
        account?.idToken?.let {
            request.idToken = it
        }
        request.loginType = "google"
        callLogin(request)
    }

    /**
     * Callbacks passed here are not stored.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
