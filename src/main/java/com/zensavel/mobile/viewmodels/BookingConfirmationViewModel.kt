/*
 * Fetches and shows the ticket for a paid order and handles the confirmation screen's follow-up
 * requests. buildPaymentRequest starts a fetch through AbTicketBookInteractor, and the reply is
 * posted into ticketResponse. A forever observer copies each reply into the inherited screen
 * state, and two mediators derive the storage-prompt and notification flags from it. When the
 * fetch succeeds, resume-booking state is reset, the first feedback token is kept, contact details
 * are saved, and a stored user's passenger list is rewritten into SugarRecord storage. Resends,
 * ratings and UPI saves use the same pattern: launch a coroutine, then post the interactor's
 * callback results to LiveData.
 */
package com.zensavel.mobile.viewmodels

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.GetTicket
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.interactors.AbTicketBookInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingNotifier
import com.app.abhibus.R
import com.orm.SugarRecord

class BookingConfirmationViewModel : ConfirmationViewmodel() {

    /**
     * Posted true when a ticket fetch or resend starts, and false from their callbacks or from
     * showLoading.
     */
    private val loadingLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Set only by ticketDetailsCoroutine: false when a reply arrives, true on an error callback.
     */
    private val ticketFailedLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    /**
     * Only the fetch error path posts here; the first value is always true and the second is the
     * error message.
     */
    private val errorLiveData: MutableLiveData<Pair<Boolean, String>> by lazy { MutableLiveData() }

    /**
     * Receives a resend reply only when its status is "Success" in any case; failed resends show a
     * toast instead.
     */
    private val returnLogin: MutableLiveData<ABLoginResponse> by lazy { MutableLiveData() }

    private val ticketResponse: MutableLiveData<GetTicketResponse> by lazy { MutableLiveData() }

    /** Keeps the last ticket reply in the state the screen reads (download name, passengers). */
    private val ticketKeeper = Observer<GetTicketResponse> { setTicketResponse(it) }

    /**
     * ticketKeeper is declared above this block, so it is already set when the block runs;
     * property initializers and init blocks run in source order.
     */
    init {
        ticketResponse.observeForever(ticketKeeper)
    }

    /**
     * observeForever has no lifecycle owner, so the observer stays attached until this removal.
     */
    override fun onCleared() {
        ticketResponse.removeObserver(ticketKeeper)
        super.onCleared()
    }

    fun ticketResponseData(): LiveData<GetTicketResponse> = ticketResponse

    /** The reply to a rating (ticketLoginAlt), which the screen answers with its rating dialog. */
    fun loginResponseData(): LiveData<ABLoginResponse> = getRatingResponseLiveData()

    /** A ticket re-sent to the entered email/mobile. */
    fun shareToastEvent(): LiveData<ABLoginResponse> = returnLogin

    /** True while a ticket fetch or a resend is in flight. */
    fun loadingState(): LiveData<Boolean> = loadingLiveData

    /** Whether the last ticket fetch failed (true) or answered (false). */
    fun keepAliveData(): LiveData<Boolean> = ticketFailedLiveData

    /** True once a booked ticket holds a darshan pass, whose download needs the storage prompt. */
    fun permissionSetupData(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Each call builds a new mediator. Its value is true when at least one ticket has a
        // non-empty darshan download; a null ticketList gives false.
        addSource(ticketResponse) { response ->
            value = response.ticketList?.any { !it.ttdDharshanSlotInfo?.ttdDharshanTktDownload.isNullOrEmpty() } == true
        }
    }

    /** True once a ticket is booked: the screen then offers trip notifications. */
    fun notificationPrompt(): LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // A null or other status gives false; "SUCCESS" gives true because the match ignores case.
        addSource(ticketResponse) { response -> value = response.status.equals("Success", ignoreCase = true) }
    }

    /** Ends the loading state once the screen has shown the ticket. */
    fun showLoading() {
        // Only clears the loading flag; it never sets it to true.
        loadingLiveData.postValue(false)
    }

    /** Asks the server for the ticket of the paid order (booking it if still held). */
    fun buildPaymentRequest() {
        val request = GetTicketRequest()
        // With no abPaymentResponse the request is sent with a null orderId.
        request.orderId = abPaymentResponse?.order_id
        loadingLiveData.postValue(true)
        // Inside launch, this is the CoroutineScope, so the view model is passed with a qualified
        // this.
        viewModelScope.launch { ticketDetailsCoroutine(request, this@BookingConfirmationViewModel) }
    }

    /**
     * A retry repeats the whole fetch, including the success steps in ticketDetailsCoroutine.
     */
    fun retryBookingStatus() = buildPaymentRequest()

    /** Re-sends the ticket to the email/mobile of the request. */
    fun sendRequest(request: ABRequest) {
        loadingLiveData.postValue(true)
        viewModelScope.launch { resendTicket(request, this@BookingConfirmationViewModel) }
    }

    /** Sends the star rating of this booking. */
    fun startAbRequest(request: ABRequest) {
        getProgressVisibilityLiveData().postValue(true)
        // Called directly, not inside viewModelScope.launch like the other requests.
        transactionRating(request, this)
    }

    /** Stores the UPI id used for this payment on the user's profile. */
    fun sendUpiRequest(upiId: String?, upiUserName: String?) {
        val request = ABRequest()
        request.key = user?.key
        request.upiId = upiId
        request.upiName = upiUserName
        // A null upiId is passed as an empty string, so a successful save stores "" on the user.
        viewModelScope.launch { saveUpiId(request, this@BookingConfirmationViewModel, upiId ?: "") }
    }

    /** A signed-in user's saved passengers are read again after a booking. */
    fun invokeRefresh() {
        val request = ABRequest()
        request.key = user?.key
        viewModelScope.launch { passengerListCoroutine(request) }
    }

    fun checkRequest(abRequest: ABRequest) {
        viewModelScope.launch { passengerListCoroutine(abRequest) }
    }

    /** Lists the travellers of a ticket: name, age, gender and seat, one line each. */
    fun showPassengerDetails(ticket: GetTicket, layout: LinearLayout, context: Context, seatNames: ArrayList<String>) {
        layout.removeAllViews()
        // "A1,B2" splits into [A1, B2]; with no selectedSeats the seatNames list is used in its
        // place.
        val seats = ticket.selectedSeats?.split(",") ?: seatNames
        // With no passenger list the layout is left empty, since its views were already removed.
        val passengers = passengerDetailsList ?: return
        for (i in passengers.indices) {
            val passenger = passengers[i] ?: continue
            val line = TextView(context)
            // The seat is looked up by position. With selectedSeats "A1" and seatNames [A1, B2],
            // the second passenger gets B2; a position missing from both gives an empty seat.
            val seat = seats.getOrNull(i) ?: seatNames.getOrNull(i) ?: ""
            line.text = "${passenger.fullname}, ${passenger.age}, ${passenger.gender}  Seat $seat"
            layout.addView(line)
        }
    }

    /**
     * Both outcomes clear loadingLiveData; ticketFailedLiveData ends false on success and true on
     * failure, where the error message is also posted.
     */
    private suspend fun ticketDetailsCoroutine(getTicketRequest: GetTicketRequest,model:BookingConfirmationViewModel) {

        val ticketInteractor  = AbTicketBookInteractor()
        ticketInteractor.getTicket(getTicketRequest,{getTicketResponse ->
            model.loadingLiveData.postValue(false)
            model.ticketFailedLiveData.postValue(false)
            // A null reply only clears the loading and failure flags; ticketResponse keeps its
            // previous value.
            getTicketResponse?.let { response ->
                model.ticketResponse.postValue(response)
                if(response.status.equals("Success", ignoreCase = true)) {
                    ResumeBookingNotifier.resetResumeBooking(model.appContext)
                    // The passenger refresh runs only when preferences hold a user.
                    if (AppPreferences.getInstance().user != null)
                        model.invokeRefresh()

                    // Keep the first feedback token found among the tickets
                    for (i in response.ticketList.indices) {
                        // A token kept from an earlier fetch is never replaced. Otherwise the
                        // first ticket with a non-null token wins.
                        if (model.feedbackToken == null) {
                            if (response.ticketList[i].feedbackToken != null) model.feedbackToken = response.ticketList[i].feedbackToken
                        }
                    }
                    for(tkt in response.ticketList) {
                        model.saveContactDetails(tkt, null)
                    }
                    if (response.fares != null) {
                        // The rupee string resource is put in front of the fare, so a fare of 450
                        // shows as that symbol followed by 450.
                        if (response.fares.fare != null) model.setOriginalFareReturnAndOnward(model.appContext.getString(R.string.rupee_string) + response.fares.fare)
                    }
                }
            }
        },{ message ->
            model.loadingLiveData.postValue(false)
            model.ticketFailedLiveData.postValue(true)
            model.errorLiveData.postValue(Pair(true,message))
        })
    }

    /**
     * Uses an exact, case-sensitive match on "Success". On a match it reloads passengers with the
     * original abRequest; the error callback does nothing.
     */
    private suspend fun manageSavedPassengerList(abRequest: ABRequest,model:BookingConfirmationViewModel) {
        val interactor = AbTicketBookInteractor()
        interactor.bookTicketRetry(abRequest, {passengerResponse ->
            if (passengerResponse != null) {
                if(passengerResponse.status.equals("Success")) {
                    val rebookRequest = ABRequest()
                    if(AppPreferences.getInstance().user!=null && AppPreferences.getInstance().user.key!=null)rebookRequest.key = AppPreferences.getInstance().user.key
                    model.checkRequest(abRequest)
                }
            }
        },{ })
    }

    /**
     * Passengers are replaced only when the reply lists at least one; an empty or null list leaves
     * the stored rows untouched, and errors are ignored.
     */
    private suspend fun passengerListCoroutine(abRequest: ABRequest) {
        val interactor = AbTicketBookInteractor()
        interactor.bookTicket(abRequest, {passengerResponse ->
            if (passengerResponse!!.passengers!=null && passengerResponse.passengers.size > 0) {
                // Clearing the table first makes the stored rows match the server list instead of
                // piling up duplicates.
                SugarRecord.deleteAll(ABPassengerInfo::class.java)
                for (i in passengerResponse.passengers.indices) {
                    val abTicketPassenger = ABPassengerInfo()
                    var name: String? = null
                    if(passengerResponse.passengers[i].first_name!=null)name = passengerResponse.passengers[i].first_name
                    // First "Ana" and last "Rao" give "Ana Rao"; only a last name gives "Rao";
                    // neither leaves the name null.
                    if(passengerResponse.passengers[i].last_name!=null)name = if (name != null) name + " " + passengerResponse.passengers[i].last_name else passengerResponse.passengers[i].last_name
                    abTicketPassenger.fullname = name
                    // A missing age is stored as "0", and a missing gender below as "M".
                    if (passengerResponse.passengers[i].age!=null) abTicketPassenger.age = passengerResponse.passengers[i].age else abTicketPassenger
                            .age = "0"
                    if(passengerResponse.passengers[i].gender!=null)
                        abTicketPassenger.gender = passengerResponse.passengers[i].gender else abTicketPassenger
                            .gender = "M"
                    if(passengerResponse.passengers[i].id!=null)abTicketPassenger.passengerid = passengerResponse.passengers[i].id
                    abTicketPassenger.sync_status = "true"
                    abTicketPassenger.save()
                }
            }
        },{ })
    }

    /**
     * Both callbacks clear the loading flag before anything else, so the spinner stops whatever
     * the outcome.
     */
    private suspend fun resendTicket(abRequest: ABRequest,model:BookingConfirmationViewModel) {
        val interactor = AbTicketBookInteractor()
        interactor.ticketLogin(abRequest, {abLoginResponse->
            model.loadingLiveData.postValue(false)
            if (abLoginResponse != null && abLoginResponse.status.equals("Success",ignoreCase = true)) {
                model.returnLogin.postValue(abLoginResponse)
            }
            else Toast.makeText(model.appContext,abLoginResponse?.message,Toast.LENGTH_SHORT).show()
        },{errorMessage ->
            model.loadingLiveData.postValue(false)
            Toast.makeText(model.appContext,errorMessage,Toast.LENGTH_SHORT).show()
        })
    }

    private suspend fun saveUpiId(abRequest:ABRequest,model: BookingConfirmationViewModel,upiId: String) {
        val interactor = AbTicketBookInteractor()
        interactor.verifyUpi(abRequest, {abLoginResponse ->
            if (abLoginResponse != null) {
                // On a case-insensitive "success", the stored user gets the new UPI id and is
                // written back to preferences; any other reply or an error changes nothing.
                if(abLoginResponse.status?.equals("success", ignoreCase = true) == true) {
                    val user = model.getPreferences().user
                    user?.upiId = upiId
                    model.getPreferences().user  = user
                }
            }
        },{ })
    }
}
