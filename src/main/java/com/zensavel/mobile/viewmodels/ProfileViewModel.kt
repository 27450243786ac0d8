package com.zensavel.mobile.viewmodels

import android.app.Application
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.ABProfileFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

/**
 * The logged-in user's profile: loaded from the server, edited in place (name, email, gender,
 * date of birth) and saved back; log out ends the session on the server and clears the stored
 * user.
 */
class ProfileViewModel(application: Application) : AndroidViewModel(application) {

    val name = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val dob = MutableLiveData<String>()
    val isMale = MutableLiveData<Boolean>()
    val upiId = MutableLiveData<String>()
    val upiName = MutableLiveData<String>()
    val detailsEditMode = MutableLiveData(false)

    private val profileResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    val profileResultLive: LiveData<ApiResult<ABLoginResponse?>> = profileResult

    private val logoutResult = MutableLiveData<ApiResult<ABBaseResponse?>>()
    val logoutResultLive: LiveData<ApiResult<ABBaseResponse?>> = logoutResult

    private val preferences: AppPreferences get() = AppPreferences.getInstance()

    fun loadProfile() {
        val request = ABRequest()
        request.setKey(preferences.user?.key)
        profileResult.value = ApiResult.Loading
        ABProfileFragmentInteractor().fetchLoginProfile(request, { showProfile(it) },
            { profileResult.value = ApiResult.Failure(it.orEmpty()) })
    }

    /** Switches the details section between view and edit; in edit mode a second tap saves. */
    fun setEditMode(details: Boolean) {
        if (details && detailsEditMode.value == true) {
            saveDetails()
        } else {
            detailsEditMode.value = details
        }
    }

    fun toggleGender() {
        isMale.value = isMale.value != true
    }

    private fun saveDetails() {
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
            if (response?.status.equals("success", true)) detailsEditMode.value = false
            showProfile(response)
        }, { profileResult.value = ApiResult.Failure(it.orEmpty()) })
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
}
