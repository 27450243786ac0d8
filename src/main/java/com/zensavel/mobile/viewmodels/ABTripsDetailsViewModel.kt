/*
 * Holds the LiveData state for a trip details screen and runs its server calls: failure orders,
 * refund status, ticket cancellation and confirmation, ticket sharing and copying text to the
 * clipboard. Each public action starts a coroutine in viewModelScope, and its callbacks post
 * results, loading flags and error text to LiveData fields that the screen observes. Most lazy
 * fields are created on first access. Property-change callbacks for data binding are kept in a
 * lazily created registry.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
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
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.ConfirmCancelResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.launch

/**
 * Implementing Observable lets data binding register property-change callbacks on this view model,
 * alongside its LiveData fields.
 */
class ABTripsDetailsViewModel : ViewModel(), Observable {
        /*
            Current trip response, holding the ABTrip information.
         */
        var currentTripResponse: ABTripResponse? = null
        private val tripDetailsClickLiveData by lazy { MutableLiveData<TripDetailsClickVariable>() }
        private val messageLiveData by lazy { MutableLiveData<String>() }
        val tripLiveData by lazy { MutableLiveData<ABTrip>() }
        val loadingLiveData by lazy { MutableLiveData<Boolean>() }
        private val tripPassengers by lazy { MutableLiveData<List<TripPassengers>>() }
        private val tripResponseLiveData by lazy { MutableLiveData<ABTripResponse>() }
        private val flagLiveData by lazy { MutableLiveData<Boolean>() }
        val statusLiveData by lazy { MutableLiveData<Pair<Boolean, Boolean>>() }
        private val isErrorFlagLiveData by lazy { MutableLiveData<Boolean>() }

        /** Copies [text] to the clipboard and posts [message] for the screen to show. */
        fun copyToClipboard(text: String, message: String) {
            // The service comes from the application context, so the view model keeps no reference
            // to an Activity.
            val clipboard = AbhiBus.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The message is used as the clip's label and the text as its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(message, text))
            // postValue lets this be called off the main thread, and observers get the message on
            // the main thread.
            messageLiveData.postValue(message)
        }

        /*
            Fetches the failure orders for the given request.
         */
        fun getFailureOrders(request : ABRequest) {
            // A new TripsInteractors is created for each call, and the coroutine ends with
            // viewModelScope when the view model is cleared.
            viewModelScope.launch {
                TripsInteractors().fetchTrips(request, {response ->
                    loadingLiveData.postValue(false)
                    // The response is posted before the flag, and a null response is posted as
                    // well.
                    tripResponseLiveData.postValue(response)
                    // flagLiveData is false only when the response carries failures. For example,
                    // a response with a failures list posts false, while a null response or null
                    // failures posts true.
                    if(response?.failures != null){
                        flagLiveData.postValue(false)
                    }
                    else {
                        flagLiveData.postValue(true)
                    }
                }, {error ->
                    loadingLiveData.postValue(false)
                    // A failed request posts true, the same as a response without failures.
                    flagLiveData.postValue(true)
                })
            }
        }

        suspend fun refreshTrip(transactionOrServiceId : String) {
            loadingLiveData.postValue(true)

        }

        // Passes a refreshed trip response on to its observers
        private fun onTripRefreshed(response: ABTripResponse?) {
            // postValue allows the refresh callbacks to run on a background thread.
            tripResponseLiveData.postValue(response)
        }

        /*
            Callbacks of the trip refresh request: the success callback stores
            the new response and passes it on, both stop the loading state.
         */
        inner class RefreshTripSuccessCallback: Function1<ABTripResponse?, Unit> {
            /**
             * The response is stored in currentTripResponse before it is passed on, so later reads
             * of currentTripResponse see the latest refresh.
             */
            override fun invoke(response: ABTripResponse?) {
                currentTripResponse = ABTripResponse()
                currentTripResponse = response
                loadingLiveData.postValue(false)
                currentTripResponse
                onTripRefreshed(currentTripResponse)
            }
        }
        inner class RefreshTripErrorCallback: Function1<String?, Unit> {
            override fun invoke(message: String?) {
                // This callback only clears the loading state, and the message is not posted
                // anywhere.
                loadingLiveData.postValue(false)
            }
        }
        val slotInfo by lazy { MutableLiveData<ABTTDSlotInfoResponse>() }
        /**
         * The type matches the transform of joinToString, so a passenger list can be turned into a
         * string of seat numbers.
         */
        val PassengerSeatNumberMapper: (ABCancelPassengerDetails) -> CharSequence = {

            it.seat_Num
        }
        val refundStatusLiveData by lazy { MutableLiveData<ABRefundStatusResponse>() }
        fun getRefundStatus(request : ABRefundStatusRequest) {
            viewModelScope.launch {
                TripsInteractors().fetchRefundStatus(request, {response ->
                    loadingLiveData.postValue(false)
                    // The nullable String equals is case sensitive and null safe. A null status or
                    // "success" posts nothing, and only an exact "Success" is posted.
                    if(response?.status.equals("Success")) {
                        refundStatusLiveData.postValue(response)
                    }
                }, {error ->
                    loadingLiveData.postValue(false)
                    // A null error posts nothing. Any other error is posted as its toString text.
                    error?.let { errorMessageLiveData.postValue(it.toString()) }
                })
            }
        }
        val loginLiveData by lazy { MutableLiveData<ABLoginResponse>() }

        // The trip details screen (TicketCancellationBindingImpl and its includes) binds these.
        val cancelTicketResponse by lazy { MutableLiveData<CancelTicketResponse>() }
        val showConfirmation by lazy { MutableLiveData<Boolean>() }
        /**
         * This starts as true, so the reasons stay hidden until something sets it to false.
         */
        val hideReasons by lazy { MutableLiveData<Boolean>(true) }
        val updating by lazy { MutableLiveData<Boolean>() }
        val faqList by lazy { MutableLiveData<List<FrequentlyAskedQuestions>>() }
        /**
         * This starts as true, so the FAQ stays hidden until something sets it to false.
         */
        val hideFaq by lazy { MutableLiveData<Boolean>(true) }
        val remarks by lazy { MutableLiveData<String>() }
        val pastRating by lazy { MutableLiveData<Boolean>() }
        val refundStatus by lazy { MutableLiveData<Boolean>() }
        val detailsVisible by lazy { MutableLiveData<Boolean>() }
        val showPayButton by lazy { MutableLiveData<Boolean>() }
        val hideOptions by lazy { MutableLiveData<Boolean>() }
        val visibilityLiveData by lazy { MutableLiveData<Boolean>() }

        // Results of the cancel, confirm, share and UPI coroutines.
        val cancelFailedLiveData by lazy { MutableLiveData<Boolean>() }
        val cancelErrorLiveData by lazy { MutableLiveData<String?>() }
        val cancelResponseLiveData by lazy { MutableLiveData<CancelTicketResponse?>() }
        val confirmCancelLiveData by lazy { MutableLiveData<ConfirmCancelResponse>() }
        val confirmErrorLiveData by lazy { MutableLiveData<String?>() }
        val errorMessageLiveData by lazy { MutableLiveData<String>() }
        val loginPromptLiveData by lazy { MutableLiveData<Boolean>() }
        private val partialCancellable by lazy { MutableLiveData<Boolean>() }
        private val confirmFailedLiveData by lazy { MutableLiveData<Boolean>() }
        private val titleTextLiveData by lazy { MutableLiveData<String>() }
        private val confirmSuccess by lazy { MutableLiveData<Boolean>() }
        private val cancelDone by lazy { MutableLiveData<Boolean>() }
        private val shareResult by lazy { MutableLiveData<ABLoginResponse>() }
        private val shareLoadingLiveData by lazy { MutableLiveData<Boolean>() }

        /**
         * These accessors return the private fields with their inferred MutableLiveData type, so
         * callers can set values as well as observe them.
         */
        fun partialCancellableLiveData() = partialCancellable
        fun confirmFailed() = confirmFailedLiveData
        fun titleLiveData() = titleTextLiveData
        fun confirmSuccessLiveData() = confirmSuccess
        fun cancelDoneLiveData() = cancelDone
        fun shareTicketResult() = shareResult
        fun shareLoading() = shareLoadingLiveData

        /**
         * The application is fetched again on each access, not cached.
         */
        val application: Application get() = AbhiBus.getInstance()

        /** The server lets the ticket be cancelled ("Yes", R.string.yes). */
        fun isCancellableFor(response: CancelTicketResponse?): Boolean =
            response?.cancellationDetails?.isCancellable.equals(application.getString(R.string.yes), true)

        /** A guest who can't cancel is asked to log in, as the ticket may be under their account. */
        fun showLoginPromptFor() {
            // The prompt is posted only when there is no user, or the user's key is null or empty.
            // A logged-in user posts nothing.
            if (AppPreferences.getInstance().user?.key.isNullOrEmpty()) {
                loginPromptLiveData.postValue(true)
            }
        }

        /** Asks the server for the ticket's cancellation details (refund by the policy). */
        fun cancelTicket(request: ABRequest) {
            // setValue must run on the main thread, so this method has to be called from the UI.
            // The flag is set before the coroutine starts so the loading state shows at once.
            loadingLiveData.value = true
            // The request and this view model are handed to cancelTicketFor inside viewModelScope.
            viewModelScope.launch { cancelTicketFor(request, this@ABTripsDetailsViewModel) }
        }

        /** Cancels the ticket for good. */
        fun confirmCancel(request: ABRequest) {
            loadingLiveData.value = true
            // This follows the same pattern as cancelTicket but calls confirmCancelTicket.
            viewModelScope.launch { confirmCancelTicket(request, this@ABTripsDetailsViewModel) }
        }

        /** Sends the ticket to the given mobile / email / WhatsApp. */
        fun shareTicket(request: ABRequest) {
            // Sharing uses its own loading flag rather than loadingLiveData.
            shareLoadingLiveData.value = true
            viewModelScope.launch { shareTicketDetails(request, this@ABTripsDetailsViewModel) }
        }

        /**
         * The registry is created when first used, which is when the first callback is added.
         */
        private val callbacks by lazy { PropertyChangeRegistry() }

        override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
            callbacks.add(callback)
        }

        override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
            callbacks.remove(callback)
        }
}
