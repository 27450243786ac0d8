/*
 * Loads and deletes the user's saved cards off the main thread. Each kind of call reports its
 * progress on its own LiveData as ApiResult values: Loading first, then Success or Failure. The
 * loaded cards are also kept in a separate list LiveData. Requests carry the user's key only if
 * setUser was called beforehand. A successful response also records an analytics event under
 * "my_account" through AppPreferences.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABSavedCardListFragmentInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SavedCardsViewModel(mContext: Application) : AndroidViewModel(mContext),
    Observable {

    private var user: User? = null
    private val application: Application
    private val utilsLazy: AppPreferences by lazy {
        AppPreferences.getInstance()
    }

    private val deleteResult = MutableLiveData<ApiResult<ABPaymentResponse?>>()
    val deleteResultLive: LiveData<ApiResult<ABPaymentResponse?>> = deleteResult

    private val savedCardsResult = MutableLiveData<ApiResult<ABPaymentResponse?>>()
    val savedCardsResultLive: LiveData<ApiResult<ABPaymentResponse?>> = savedCardsResult

    /**
     * Starts empty and is replaced only when a load returns a non-null response. A null or empty
     * savedCards becomes a fresh empty list.
     */
    private var savedCardsList = MutableLiveData<ArrayList<ABSavedCardType>>(ArrayList())

    init {
        application = mContext
        savedCardsList.postValue(ArrayList())

    }

    /**
     * Matching is a case-insensitive substring test. "savedCards" sets saved_cards_viewed, and
     * "card_deleted" sets card_deleted. Any other value still sends the event, with no properties.
     */
    fun trackEvent(value: String) {
        val props: MutableMap<String, Any> = HashMap()
        if (value.contains("savedCards", true))
            props["saved_cards_viewed"] = true
        if (value.contains("card_deleted", true))
            props["card_deleted"] = true


        getUtils().trackEvent("my_account", props)
    }

    fun getUtils(): AppPreferences {
        return utilsLazy
    }

    fun deleteCard(cardToken: String?) {
        val abRequest = ABRequest()
        // With no user set, the request is sent without a key.
        user?.let{
            abRequest.key = it.key
        }
        // A null cardToken is passed through unchanged.
        abRequest.card_token = cardToken
        viewModelScope.launch(Dispatchers.IO) {
            deleteResult.postValue(ApiResult.Loading)
            val fetchSavedCards = ABSavedCardListFragmentInteractor()
            // Delete goes through fetchSavedCards with the card token set. A null response posts
            // nothing further, so Loading stays the last state. Errors are posted as Failure
            // carrying the error's toString text.
            fetchSavedCards.fetchSavedCards(abRequest, { response ->
                response?.let {
                    deleteResult.postValue(ApiResult.Success(it))
                    trackEvent("card_deleted")
                }
            }, { error ->
                deleteResult.postValue(ApiResult.Failure(error.toString()))
            })
        }
    }

    fun loadSavedCards() {
        val abRequest = ABRequest()
        user?.let {
            abRequest.key = it.key
        }

        viewModelScope.launch(Dispatchers.IO) {
            savedCardsResult.postValue(ApiResult.Loading)
            val fetchSavedCards = ABSavedCardListFragmentInteractor()
            // Success is posted before the card list is updated, so observers of the two LiveData
            // objects receive them as separate updates.
            fetchSavedCards.fetchSavedCardPayment(abRequest, { response ->
                response?.let {
                    savedCardsResult.postValue(ApiResult.Success(it))
                    // Update list if available
                    if(it.savedCards != null && it.savedCards.size > 0){
                        savedCardsList.postValue(it.savedCards)
                    }else{
                        savedCardsList.postValue(ArrayList())
                    }
                    trackEvent("savedCards")
                }
            }, { error ->
                savedCardsResult.postValue(ApiResult.Failure(error.toString()))
            })
        }
    }

    /**
     * Returns the mutable instance itself, so callers can post to it directly.
     */
    fun getSavedCardsList(): MutableLiveData<ArrayList<ABSavedCardType>> = savedCardsList

    /**
     * Must be called before deleteCard or loadSavedCards for their requests to include the user's
     * key.
     */
    fun setUser(user: User?) {
        this.user = user
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {
    }
}
