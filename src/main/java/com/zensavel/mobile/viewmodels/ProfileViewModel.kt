package com.zensavel.mobile.viewmodels

import android.app.Application
import android.provider.Settings
import android.widget.EditText
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABProfileFragmentInteractor
import com.zensavel.mobile.interactors.LoginRetryCallback
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * The logged-in user's profile: loaded from the server, edited in place one section at a time
 * (details: name, gender, date of birth; email; mobile) and saved back; log out ends the session
 * on the server and clears the stored user. ProfileBinding observes it (the data-binding
 * Observable it registers on).
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application), Observable {

    val name = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val dob = MutableLiveData<String>()
    val isMale = MutableLiveData<Boolean>()
    val upiId = MutableLiveData<String>()
    val upiName = MutableLiveData<String>()
    val detailsEditMode = MutableLiveData(false)
    val emailEditMode = MutableLiveData(false)
    val phoneEditMode = MutableLiveData(false)

    /** The billing address row, shown while the app setting enableBillingAddress is "1". */
    val isBillingAddressVisible = MutableLiveData(preferences.enableBillingAddress == "1")

    /** The optional GST section, shown while the app setting CollectgstInfo is "1". */
    val isOptionalLayoutVisible = MutableLiveData(preferences.collectGstInfo == "1")

    private val gstin = MutableLiveData<String>()

    /** The GSTIN saved with the billing details, or null (the section then offers "Add"). */
    val additionalInfo: LiveData<String> = gstin

    private val memberSince = MutableLiveData<String>()

    /** The date the Prime membership began, or null for a non-member (the Prime card is hidden). */
    val primeSince: LiveData<String> = memberSince

    private val callbacks = PropertyChangeRegistry()

    private val profileResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val profileResultLive: LiveData<ApiResult<ABLoginResponse?>> = profileResult

    private val logoutResult = MutableLiveData<ApiResult<ABBaseResponse?>>()
    val logoutResultLive: LiveData<ApiResult<ABBaseResponse?>> = logoutResult

    private val preferences: AppPreferences get() = AppPreferences.getInstance()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)

    fun loadProfile() {
        val request = ABRequest()
        request.setKey(preferences.user?.key)
        profileResult.value = ApiResult.Loading
        ABProfileFragmentInteractor().fetchLoginProfile(request, { showProfile(it) },
            { profileResult.value = ApiResult.Failure(it.orEmpty()) })
    }

    /** Opens one section (email, mobile or details) for editing and closes the others. */
    fun setEditMode(email: Boolean, phone: Boolean, details: Boolean) {
        emailEditMode.value = email
        phoneEditMode.value = phone
        detailsEditMode.value = details
    }

    fun toggleGender() {
        isMale.value = isMale.value != true
    }

    /** Saves name, email, gender and date of birth; the open section closes once the server takes them. */
    fun saveDetails() {
        val fullName = name.value.orEmpty().trim()
        val request = ABRequest()
        request.setKey(preferences.user?.key)
        request.setFirst_name(fullName.substringBefore(' '))
        request.setLast_name(if (fullName.contains(' ')) fullName.substringAfter(' ').trim() else "")
        request.setEmail_id(email.value.orEmpty().trim())
        request.setGender(if (isMale.value == true) "M" else "F")
        request.setDob(dob.value.orEmpty().trim())
        profileResult.value = ApiResult.Loading
        ABProfileFragmentInteractor().updateLoginProfile(request, { response ->
            if (response?.status.equals("success", true)) setEditMode(false, false, false)
            showProfile(response)
        }, { profileResult.value = ApiResult.Failure(it.orEmpty()) })
    }

    /** Moves the account to the number typed in the mobile field (method "UpdateMobile"). */
    fun saveMobile() {
        val request = ABRequest()
        request.setKey(preferences.user?.key)
        request.setMethod("UpdateMobile")
        request.setMobile(phone.value.orEmpty().trim())
        profileResult.value = ApiResult.Loading
        ApiCallbacks.getInstance().loginWithRequest(request, LoginRetryCallback({ response ->
            if (response.status.equals("success", true)) {
                setEditMode(false, false, false)
                val user = preferences.user
                if (user != null) {
                    user.setMobileNumber(response.mobile)
                    preferences.setUser(user)
                }
                loadProfile()
            } else {
                profileResult.value = ApiResult.Success(response)
            }
        }, { profileResult.value = ApiResult.Failure(it) }))
    }

    private fun showProfile(response: ABLoginResponse?) {
        if (response?.status.equals("success", true)) {
            name.value = response?.name
            email.value = response?.email
            phone.value = response?.mobile
            dob.value = response?.dob
            isMale.value = response?.gender.equals("M", true)
            upiId.value = response?.upiId?.takeIf { it.isNotEmpty() }
            upiName.value = response?.upiName?.takeIf { it.isNotEmpty() }
            gstin.value = response?.gstin?.takeIf { it.isNotEmpty() }
            memberSince.value = response?.primeSince?.takeIf { it.isNotEmpty() }
            val user = preferences.user
            if (user != null) {
                user.setName(response?.name)
                user.setEmail(response?.email)
                user.setGender(response?.gender)
                user.setDob(response?.dob)
                user.setUpiId(response?.upiId)
                preferences.setUser(user)
            }
        }
        profileResult.value = ApiResult.Success(response)
    }

    fun logout() {
        val model = ABBaseModel()
        model.setImei(Settings.Secure.getString(getApplication<Application>().contentResolver, Settings.Secure.ANDROID_ID))
        model.setPrd("ANDR")
        model.setKey(preferences.user?.key)
        logoutResult.value = ApiResult.Loading
        ABProfileFragmentInteractor().submitProfileModel(model, { response ->
            if (response?.status.equals("success", true)) preferences.setUser(null)
            logoutResult.value = ApiResult.Success(response)
        }, { logoutResult.value = ApiResult.Failure(it.orEmpty()) })
    }

    companion object {
        /** A field opened for editing takes focus with the cursor at its end; a closed one takes no input. */
        @JvmStatic
        @BindingAdapter("editable")
        fun bindEditable(field: EditText, editable: Boolean) {
            field.isFocusable = editable
            field.isFocusableInTouchMode = editable
            field.isCursorVisible = editable
            if (editable) {
                field.requestFocus()
                field.setSelection(field.text.length)
            }
        }
    }
}
