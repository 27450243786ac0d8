/*
 * Backs a referral landing screen by holding the stored user, fetching referral status and feature
 * data through the interactor, and building analytics events. Each fetch runs on the IO dispatcher
 * and posts Loading, then Success or Failure, into LiveData the UI observes. A referral status
 * response fills the private referralCode, successfulReferrals and discountEarned fields.
 * sendAnalytics reads those fields together with the share option and the terms and FAQ flags set
 * by the UI, so a landing event sent before fetchReferralStatus succeeds carries empty strings.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application

import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABReferLandingPageActivityInteractor
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReferralLandingViewModel(mContext: Application) : AndroidViewModel(mContext),
    Observable {

    private val application: Application = mContext

    /**
     * Starts as null; loadInitialUser posts the stored user or null, and sendAnalytics reads it to
     * choose the logged-in properties.
     */
    val userLiveData: MutableLiveData<User?> = MutableLiveData(null)

    /**
     * Lazy, so AppPreferences.getInstance() runs only on the first use of utils, which the init
     * block triggers.
     */
    private val utilsLazy = lazy { AppPreferences.getInstance() }
     val utils by utilsLazy
     /**
      * Sent with every analytics event, and stays empty unless a caller sets it first.
      */
     var origin = ""
     private var shareOption = ""
     private var referralCode = ""
     private var successfulReferrals = ""
     private var discountEarned = ""
     private var referralTermsViewed = false
     private var faqsViewed = false

    private val isLoading = MutableLiveData(true)


    private val primeFeaturesMutable = MutableLiveData<ApiResult<ABPrimeFeaturesRespnse>>()
    fun getPrimeFeatures(): LiveData<ApiResult<ABPrimeFeaturesRespnse>> = primeFeaturesMutable



    private val loginResultMutable = MutableLiveData<ApiResult<ABLoginResponse>>()
    fun getLoginResult(): LiveData<ApiResult<ABLoginResponse>> = loginResultMutable



    init {
        loadInitialUser()
    }

    /**
     * Builds one event map with origin and isloggedin always present, plus each non-null user
     * field. A type equal to "landing" in any case adds the referral properties and is tracked as
     * "referral_page"; any other type adds the share option and is tracked as "referral_sent". It
     * reads userLiveData.value, so a user posted moments earlier may not be visible yet.
     */
    fun sendAnalytics(type: String) {
        val eventProperties = HashMap<String, Any?>()
        eventProperties["origin"] = origin
        if(userLiveData.value != null){
            eventProperties["isloggedin"]=  true
            if(userLiveData.value?.firstName != null)
            {
                eventProperties["firstname"]= userLiveData.value?.firstName
            }
            if(userLiveData.value?.lastName != null)
            {
                eventProperties["lastname"]= userLiveData.value?.lastName
            }
            if(userLiveData.value?.name != null)
            {
                eventProperties["fullname"]= userLiveData.value?.name
            }

            if(userLiveData.value?.email != null)
            {
                eventProperties["email"]= userLiveData.value?.email
            }

            if(userLiveData.value?.gender != null)
            {
                eventProperties["gender"]= userLiveData.value?.gender
            }

            if(userLiveData.value?.mobileNumber != null)
            {
                // The stored number is sent with "+91" in front, so "12345" becomes "+9112345".
                eventProperties["mobile_number"]= "+91" + userLiveData.value?.mobileNumber
            }
        }
        else{
            eventProperties["isloggedin"]=  false
        }

        if(type.equals("landing", ignoreCase = true)){
            eventProperties["referral_t&c_viewed"] = referralTermsViewed
            eventProperties["referral_FAQs"] = faqsViewed
            eventProperties["referral_code"] = referralCode
            eventProperties["successful_referrals"] = successfulReferrals
            eventProperties["discount_earned "] = discountEarned
            utils.trackEventWithUser("referral_page", eventProperties)
        }
        else{
            eventProperties["share_option"]= shareOption
            utils.trackEventWithUser("referral_sent", eventProperties)
        }
    }


    fun loadInitialUser(){
        // Runs from init. With no stored user, a landing event is sent first, and because
        // userLiveData still holds its initial null, that event reports isloggedin false.
        if(utils.getUser() != null){
            userLiveData.postValue(utils.getUser())
        } else{
            sendAnalytics("landing")
            userLiveData.postValue(null)
        }
    }

    fun toggleLoading(value: Boolean?) {
        if (value == true) {
            isLoading.postValue(false)
        } else {
            isLoading.postValue(true)
        }
    }

    /**
     * Stores the value reported by the next sendAnalytics call whose type is not "landing".
     */
    fun updateShareOption(sType: String) {
        shareOption = sType
    }

    fun updateTermsViewed(viewed: Boolean) {
        referralTermsViewed = viewed
    }

    fun updateFaqsViewed(viewed: Boolean) {
        faqsViewed = viewed
    }

    val statsList = MutableLiveData<ArrayList<ABLoginResponse>?>(null)

    /**
     * Uses postValue, so observers receive the list later on the main thread; null is accepted.
     */
    fun setStatsList(statsList: ArrayList<ABLoginResponse>?) {

        this.statsList.postValue(statsList)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    fun fetchReferralStatus() {
        viewModelScope.launch(Dispatchers.IO) {

            val model = ABRequest()
            // Loading is posted before the request so observers can show progress. If the success
            // callback gets null, nothing more is posted and Loading remains the last value.
            loginResultMutable.postValue(ApiResult.Loading)

            ABReferLandingPageActivityInteractor().fetchReferLogin(
                model,
                {
                    it?.let {response ->
                        if (response.referralStats != null) {
                            referralCode = response.referralStats.refCode
                            if(response.referralStats.stats.size > 0)
                            {
                                // Each stat is matched by its title, either equal to "Successful
                                // Referrals" in any case or containing "Earned". Null or empty
                                // values are ignored, and later matches overwrite earlier ones.
                                // For example, [("successful referrals","3"), ("Discount
                                // Earned","")] sets successfulReferrals to "3" and leaves
                                // discountEarned unchanged.
                                for (data in response.referralStats.stats) {
                                    if (data.title != null && data.title.equals("Successful Referrals",
                                            ignoreCase = true)
                                    ) {
                                        val value = data.value
                                        if (value != null && value.isNotEmpty()) {
                                            successfulReferrals = value
                                        }
                                    }
                                    if (data.title != null && data.title.contains("Earned", ignoreCase = true)) {
                                        val value = data.value
                                        if (!value.isNullOrEmpty()) {
                                            discountEarned = value
                                        }
                                    }
                                }
                            }
                        }
                        // Posted after the fields are updated, so a landing event sent on Success
                        // includes the new stats.
                        loginResultMutable.postValue(ApiResult.Success(response))
                    }
                },
                {
                    // The error reaches observers only as its toString() text.
                    loginResultMutable.postValue(ApiResult.Failure(it.toString()))
                }
            )
        }
    }

    /**
     * Follows the same Loading, Success or Failure flow as fetchReferralStatus for the prime
     * features data; a null response leaves Loading in place.
     */
    fun fetchInitialData() {
        viewModelScope.launch(Dispatchers.IO) {
            primeFeaturesMutable.postValue(ApiResult.Loading)
            ABReferLandingPageActivityInteractor().fetchPrimeFeatures(
                {
                    it?.let {
                        primeFeaturesMutable.postValue(ApiResult.Success(it))
                    }
                },
                {
                    primeFeaturesMutable.postValue(ApiResult.Failure(it.toString()))
                }
            )
        }
    }
}
