package com.zensavel.mobile.viewmodels

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABCancelPassengerDetails
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.interactors.TripsInteractors
import kotlinx.coroutines.launch

class ABTripsDetailsViewModel : ViewModel() {
        /*
            Current trip response, holding the ABTrip information.
         */
        var currentTripResponse: ABTripResponse? = null
        /**
         * Each LiveData is created on first access; postValue may be called from background
         * threads, and only the latest posted value reaches observers.
         */
        private val tripDetailsClickLiveData by lazy { MutableLiveData<TripDetailsClickVariable>() }
        private val messageLiveData by lazy { MutableLiveData<String>() }
        private val tripLiveData by lazy { MutableLiveData<ABTrip>() }
        private val loading by lazy { MutableLiveData<Boolean>() }
        private val tripPassengers by lazy { MutableLiveData<List<TripPassengers>>() }
        private val tripResponseLiveData by lazy { MutableLiveData<ABTripResponse>() }
        private val flagLiveData by lazy { MutableLiveData<Boolean>() }
        private val statusLiveData by lazy { MutableLiveData<String>() }
        private val isErrorFlagLiveData by lazy { MutableLiveData<Boolean>() }

        /** Copies [text] to the clipboard and posts [message] for the screen to show. */
        fun copyToClipboard(text: String, message: String) {
            val clipboard = AbhiBus.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(message, text))
            messageLiveData.postValue(message)
        }

        /*
            Fetches the failure orders for the given request.
         */
        fun getFailureOrders(request : ABRequest) {
            // Work launched here is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                TripsInteractors().fetchTrips(request, {response ->
                    loading.postValue(false)
                    tripResponseLiveData.postValue(response)
                    // The flag is false only when a failures list is present; a null response or a
                    // null list both post true.
                    if(response?.failures != null){
                        flagLiveData.postValue(false)
                    }
                    else {
                        flagLiveData.postValue(true)
                    }
                }, {error ->
                    loading.postValue(false)
                    // A failed request posts true, the same as a reply without failures.
                    flagLiveData.postValue(true)
                })
            }
        }

        suspend fun refreshTrip(transactionOrServiceId : String) {
            loading.postValue(true)

        }

        // Passes a refreshed trip response on to its observers
        private fun onTripRefreshed(response: ABTripResponse?) {
            tripResponseLiveData.postValue(response)
        }

        /*
            Callbacks of the trip refresh request: the success callback stores
            the new response and passes it on, both stop the loading state.
         */
        inner class RefreshTripSuccessCallback: Function1<ABTripResponse?, Unit> {
            override fun invoke(p1: ABTripResponse?) {
                currentTripResponse = ABTripResponse()
                // Replaces the stored response with the callback value, which may be null.
                currentTripResponse = p1
                loading.postValue(false)
                currentTripResponse
                onTripRefreshed(currentTripResponse)
            }
        }
        inner class RefreshTripErrorCallback: Function1<String?, Unit> {
            override fun invoke(p1: String?) {
                loading.postValue(false)
            }
        }
        private val sliderResponseLiveData by lazy { MutableLiveData<ABTTDSlotInfoResponse>() }
        /**
         * Gives the seat_Num of one passenger as the text for that entry.
         */
        val PassengerSeatNumberMapper: (ABCancelPassengerDetails) -> CharSequence = {

            it.seat_Num
        }
        private val refundStatusLiveData by lazy { MutableLiveData<ABRefundStatusResponse>() }
        fun getRefundStatus(request : ABRefundStatusRequest) {
            viewModelScope.launch {
                TripsInteractors().fetchRefundStatus(request, {response ->
                    loading.postValue(false)
                    // Kotlin's equals on a nullable string is false for a null response, and the
                    // match is case-sensitive, so only an exact "Success" reaches observers and
                    // any other reply posts nothing.
                    if(response?.status.equals("Success")) {
                        refundStatusLiveData.postValue(response)
                    }
                }, {error ->
                })
            }
        }
        private val loginResponseLiveData by lazy { MutableLiveData<ABLoginResponse>() }
}
