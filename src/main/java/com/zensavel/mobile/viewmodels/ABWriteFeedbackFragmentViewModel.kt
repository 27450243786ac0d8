/*
 * Drives a feedback form. It prefills name, email and mobile from the stored session user and
 * sends the form as a feedback request. At construction it loads the user from AppPreferences,
 * records the screen name and fills the form, in that order, because filling reads the loaded
 * user. submitFeedback snapshots the current field values into an ABRequest, then reports Loading,
 * Success or Failure through submitResultLiveData. After a response whose status is "success", it
 * refills the form from the user.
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
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABWriteFeedbackFragmentIntractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ABWriteFeedbackFragmentViewModel(mContext: Application) : AndroidViewModel(mContext), Observable {
    private val application = mContext

    // Lazily initialize session instance
    private val sessionHolder = lazy {AppPreferences.getInstance() }

    // Holds user details
    private var user: User? = null

    // Form field values
    @Bindable
    val nameData = MutableLiveData<String>()

    @Bindable
    val mobileData = MutableLiveData<String>()

    @Bindable
    val emailData = MutableLiveData<String>()

    @Bindable
    val commentsData = MutableLiveData<String>()

    // LiveData for feedback submission result
    private val submitResultData = MutableLiveData<ApiResult<ABLoginResponse>>()
    val submitResultLiveData: LiveData<ApiResult<ABLoginResponse>>
        get() = submitResultData

    /**
     * First accessed in loadUser, which is when AppPreferences.getInstance() is first called.
     */
    val session:AppPreferences
        get() = sessionHolder.value

    init {
        loadUser()
        session.trackScreenName("Write Feedback")
        fillFormFromUser()
    }

    /**
     * Loads the user from session if available.
     */
    private fun loadUser() {
        // When there is no stored user, user stays null and fillFormFromUser does nothing.
        if (session.user != null) {
            user = session.user
        }
    }

    /**
     * Populates the form fields with user data.
     */
    private fun fillFormFromUser() {
        user?.let {
            // Only non-null user values are posted, so a missing field keeps whatever the form
            // already holds.
            it.name?.let { name -> nameData.postValue(name) }
            it.email?.let { email -> emailData.postValue(email) }
            it.mobileNumber?.let { mobile -> mobileData.postValue(mobile) }
            // The comments box is cleared only when a user exists. Without a user, commentsData
            // stays null until the view sets it.
            commentsData.postValue("")
        }
    }

    /**
     * Asynchronously calls writeFeedback from the interactor and posts results via [submitResultLiveData].
     */
    fun submitFeedback(item: String?) {
        // Values are read on the calling thread before the coroutine starts, so later edits do not
        // change this request.
        val request = ABRequest().apply {
            customer_name = nameData.value
            mobile_no = mobileData.value
            subject = item
            email_id = emailData.value
            comments = commentsData.value
            ticket_no = null
        }

        viewModelScope.launch(Dispatchers.IO) {
            submitResultData.postValue(ApiResult.Loading)
            val interactor = ABWriteFeedbackFragmentIntractor()
            interactor.writeFeedback(
                request,
                { response ->
                    if (response != null) {
                        submitResultData.postValue(ApiResult.Success(response))
                        // Success is posted for any non-null response. The status check, which
                        // ignores case, only decides whether to reset the fields to the user's
                        // values, which also empties comments.
                        if (response.status?.equals("success", ignoreCase = true) == true) {
                            fillFormFromUser()
                        }
                    }
                },
                { responseMessage ->
                    submitResultData.postValue(ApiResult.Failure(responseMessage.toString()))
                }
            )
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
