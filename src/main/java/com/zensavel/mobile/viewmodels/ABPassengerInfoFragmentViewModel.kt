/*
 * Backs the passenger-details step of a bus booking: each request method starts a coroutine in
 * viewModelScope, hands a request to an interactor with a success and an error callback, and those
 * callbacks post results into LiveData the screen observes. Loading payment cards and calling
 * buildInitiatePayload meet through payLaterCheckWanted and the stored card response, so whichever
 * finishes second sends the pay-later eligibility request, and sends it once. The seat-block
 * result is split into a refused or held signal, a failure message or overlay, or the held order.
 * saveQuickBooking reads the eligibility flags the callbacks set, so it sees real values only
 * after quickWalletEligibilityLiveData has fired.
 */
package com.zensavel.mobile.viewmodels

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABBaseRequest
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.interactors.GetCustomerPGWalletsInteractor
import com.zensavel.mobile.interactors.GetEligibleForQuickPaymentInteractor
import com.zensavel.mobile.interactors.GetEligibleForSimplePayInteractor
import com.zensavel.mobile.interactors.GetPaymentCardInfoCommonForAllInteractor
import com.zensavel.mobile.interactors.GetTwidPaymentMethodsInteractors
import com.zensavel.mobile.interactors.SeatBlockInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import kotlinx.coroutines.launch
import java.util.Calendar

/**
 * The private callback classes hold a reference to this view model and write its flags and
 * LiveData directly, so their results apply only to this instance.
 */
class ABPassengerInfoFragmentViewModel : ViewModel() {

    /**
     * Marks both pay-later options ineligible but still reports the check as finished, so the
     * screen can move on instead of waiting. It is also called directly when neither method list
     * has any entries.
     */
    private class QuickWalletEligibilityErrorCallback(
        private val viewModel: ABPassengerInfoFragmentViewModel
    ) : (String?) -> Unit {
        override fun invoke(msg: String?) {
            viewModel.setOlaPostEligible(false)
            viewModel.setLazyPayEligible(false)
            viewModel.setLazyOrOlaDone(true)
            viewModel.quickWalletEligibilityLiveData.postValue(true)
        }
    }

    private class QuickWalletEligibilitySuccessCallback(
        private val viewModel: ABPassengerInfoFragmentViewModel,
        private val lazyPayMethods: ArrayList<ABPaymentCardType>?,
        private val olaPostPaidMethods: ArrayList<ABPaymentCardType>?
    ) : (ABQuickWalletEligibleResponse?) -> Unit {
        override fun invoke(res: ABQuickWalletEligibleResponse?) {
            // A null or empty eligibility list is handled like an error: both options ineligible,
            // check finished.
            if (res != null && res.paymentEligibilities != null && res.paymentEligibilities.size > 0) {
                val count = res.paymentEligibilities.size
                // Each eligibility entry is compared with the first card of each list, ignoring
                // case. Only a matching entry writes the flag, so with several matches the last
                // one wins and with none the flag keeps its earlier value. Example: entries [{pg
                // "A", status "Success"}, {pg "B", status "fail"}] with lazyPay[0].citi_PG_Code
                // "a" sets lazyPayEligible true and leaves olaPostEligible unchanged.
                for (index in 0 until count) {
                    if (viewModel.hasEligibleCards(lazyPayMethods)) {
                        // A list with cards whose first card has no PG code makes that option
                        // ineligible outright.
                        if (lazyPayMethods != null && lazyPayMethods[0].citi_PG_Code != null) {
                            if (res.paymentEligibilities[index].pg.equals(
                                    lazyPayMethods[0].citi_PG_Code,
                                    true
                                )
                            ) {
                                viewModel.setLazyPayEligible(
                                    res.paymentEligibilities[index].status.equals(
                                        "success",
                                        true
                                    )
                                )
                            }
                        } else {
                            viewModel.setLazyPayEligible(false)
                        }
                    }
                    if (viewModel.hasEligibleCards(olaPostPaidMethods)) {
                        if (olaPostPaidMethods != null && olaPostPaidMethods[0].citi_PG_Code != null) {
                            if (res.paymentEligibilities[index].pg.equals(
                                    olaPostPaidMethods[0].citi_PG_Code,
                                    true
                                )
                            ) {
                                viewModel.setOlaPostEligible(
                                    res.paymentEligibilities[index].status.equals(
                                        "success",
                                        true
                                    )
                                )
                            }
                        } else {
                            viewModel.setOlaPostEligible(false)
                        }
                    }
                }
                // The check is reported as finished whatever the entries said; observers read the
                // outcome from the eligibility flags, not from this value.
                viewModel.setLazyOrOlaDone(true)
                viewModel.quickWalletEligibilityLiveData.postValue(true)
            } else {
                viewModel.setOlaPostEligible(false)
                viewModel.setLazyPayEligible(false)
                viewModel.setLazyOrOlaDone(true)
                viewModel.quickWalletEligibilityLiveData.postValue(true)
            }
        }
    }

    private class AssuredDetailsErrorCallback(
        private val viewModel: ABPassengerInfoFragmentViewModel
    ) : (String?) -> Unit {
        override fun invoke(msg: String?) {
            // The server's message is dropped, so observers always get a Failure with empty text.
            viewModel.assuredDetailsLiveData.postValue(ApiResult.Failure(""))
        }
    }

    private class AssuredDetailsSuccessCallback(
        private val viewModel: ABPassengerInfoFragmentViewModel
    ) : (ABAssuredDetailsResponse?) -> Unit {
        override fun invoke(res: ABAssuredDetailsResponse?) {
            // booleanFlagLiveData is cleared before the Success is posted.
            viewModel.booleanFlagLiveData.postValue(false)
            viewModel.assuredDetailsLiveData.postValue(ApiResult.Success(res))
        }
    }

    private class PaymentCardErrorCallback(
        private val viewModel: ABPassengerInfoFragmentViewModel
    ) : (String?) -> Unit {
        override fun invoke(msg: String?) {
            viewModel.paymentCardLiveData.postValue(ApiResult.Failure(""))
        }
    }

    private class PaymentCardSuccessCallback(
        private val viewModel: ABPassengerInfoFragmentViewModel
    ) : (ABPaymentCardResponse?) -> Unit {
        override fun invoke(res: ABPaymentCardResponse?) {
            // The response is stored before it is processed, so a later buildInitiatePayload can
            // still find it and start the pay-later check.
            viewModel.passengerInfoData.abPaymentCardResponse = res
            if (viewModel.passengerInfoData.abPaymentCardResponse != null) {
                val response = viewModel.passengerInfoData.abPaymentCardResponse!!
                viewModel.processPaymentCardResponse(response)
            }
            // Success is posted even when the response is null; only the pay-later processing is
            // skipped in that case.
            viewModel.paymentCardLiveData.postValue(ApiResult.Success(res))
        }
    }

    /**
     * paymentLiveData is exposed read-only as seatBlockLiveData; the others are written only by
     * this class's callbacks.
     */
    private val booleanFlagLiveData = MutableLiveData<Boolean?>()
    private val paymentLiveData = MutableLiveData<ApiResult<ABPaymentResponse?>>()
    private val walletsLiveData = MutableLiveData<ApiResult<ABCustomerPGWalletsResponse?>>()
    private val simplEligibilityLiveData = MutableLiveData<ApiResult<ABSimplEligibilityResponse?>>()
    private val twidPayLiveData = MutableLiveData<ApiResult<ABTwidPayResponse?>>()
    private val assuredDetailsLiveData = MutableLiveData<ApiResult<ABAssuredDetailsResponse?>>()
    private val paymentCardLiveData = MutableLiveData<ApiResult<ABPaymentCardResponse?>>()
    private val passengerInfoData = PassengerInfoData()

    /**
     * Two separate requests, linked wallets and Simpl eligibility, each with its own LiveData, so
     * one can fail while the other succeeds. A null error message becomes an empty Failure text.
     */
    fun checkSimplPayEligibility(mobile: String, amount: Float) {
        viewModelScope.launch {
            val request = ABBaseRequest()
            request.mobile = mobile

            val customerPGWalletsInteractor = GetCustomerPGWalletsInteractor()
            customerPGWalletsInteractor.fetchCustomerPGWallets(request, { response: ABCustomerPGWalletsResponse? ->
                walletsLiveData.postValue(ApiResult.Success(response))
            }, { errorMessage: String? ->
                walletsLiveData.postValue(ApiResult.Failure(errorMessage ?: ""))
            })

            val abRequest = ABRequest()
            abRequest.mobile = mobile
            // The Float goes out in Kotlin's default form: 499.5f becomes "499.5" and 500f becomes
            // "500.0".
            abRequest.amount = amount.toString()

            val simplePayInteractor = GetEligibleForSimplePayInteractor()
            simplePayInteractor.fetchSimplePayEligibility(abRequest, { response: ABSimplEligibilityResponse? ->
                simplEligibilityLiveData.postValue(ApiResult.Success(response))
            }, { errorMessage: String? ->
                simplEligibilityLiveData.postValue(ApiResult.Failure(errorMessage ?: ""))
            })
        }
    }

    fun createTwidPointAPICall(request: ABTwidPaymentRequest) {
        viewModelScope.launch {
            val twidPaymentInteractor = GetTwidPaymentMethodsInteractors()
            twidPaymentInteractor.fetchTwidPaymentMethods(request, { response: ABTwidPayResponse? ->
                twidPayLiveData.postValue(ApiResult.Success(response))
            }, { errorMessage: String? ->
                twidPayLiveData.postValue(ApiResult.Failure(errorMessage ?: ""))
            })
        }
    }

    /**
     * Blocks the chosen seats before payment. On a failed status boolLiveData is posted true
     * before any message; on success it is posted false before the order. A null response posts
     * nothing at all.
     */
    fun callSeatBlockApi(request: ABPaymentRequest) {
        viewModelScope.launch {
            val seatBlockInteractor = SeatBlockInteractor()
            seatBlockInteractor.blockSeat(
                request,
                { response: ABPaymentResponse? ->
                    if (response != null) {
                        val status = response.status
                        if (status != null) {
                            if (status.equalsIgnoreCase("fail")) {
                                boolLiveData.postValue(true)
                                if (response.overlayMessages != null && response.overlayMessages.size > 0) {
                                    // When minTrnsError is "1", the first overlay is shown as a
                                    // dialog only if its messageType is "4". Any other type posts
                                    // no message beyond boolLiveData true.
                                    if (response.minTrnsError != null && response.minTrnsError.equals("1", true)) {
                                        val infoResponse = response.overlayMessages[0] as ABInfoOverlayResponse
                                        if (infoResponse.messageType != null && infoResponse.messageType.equals("4", true)) {
                                            val stringTitle = ArrayList<String>()
                                            stringTitle.add(0, infoResponse.messageTitle)
                                            trackSeatBlockFailed("seat_block_failed", stringTitle)
                                            // The dialog is opened from here with the application
                                            // context, not by the observing screen.
                                            CustomDialogBackToSeat.showInfoOverlayDialog(appContext, 0, null, stringTitle, "Oops!", null, null)
                                        }
                                    } else {
                                        // In every other failure with overlays, the first overlay
                                        // is logged when present and always posted for the screen
                                        // to display.
                                        val overlayObj = response.overlayMessages[0]
                                        if (overlayObj != null) {
                                            val infoResponse = overlayObj as ABInfoOverlayResponse
                                            val stringTitle = ArrayList<String>()
                                            stringTitle.add(0, infoResponse.messageTitle)
                                            trackSeatBlockFailed("seat_block_failed", stringTitle)
                                        }
                                        infoOverlayLiveData.postValue(response.overlayMessages[0])
                                    }
                                } else {
                                    // A failure without overlays falls back to the generic
                                    // payment-failure text when the server sends no message.
                                    stringLiveData.postValue(
                                        if (response.message != null) response.message
                                        else appContext.getString(R.string.payment_failure_message)
                                    )
                                }
                            } else if (status.equalsIgnoreCase("Success")) {
                                boolLiveData.postValue(false)
                                // isFirstBooking counts as first when it is "true" or "1",
                                // ignoring case. Example: "TRUE" sets isFirst, "1" sets isFirst2,
                                // and "0" or null stores false. The firstPurchase field is only
                                // ever set true here, never reset.
                                var isFirst = 0
                                val firstBooking = response.isFirstBooking
                                if (firstBooking != null) {
                                    if (firstBooking.equalsIgnoreCase("true")) {
                                        isFirst = 1
                                    }
                                }
                                if (isFirst == 0) {
                                    var isFirst2 = 0
                                    if (firstBooking != null) {
                                        if (firstBooking.equalsIgnoreCase("1")) {
                                            isFirst2 = 1
                                        }
                                    }
                                    if (isFirst2 == 0) {
                                        AppPreferences.getInstance().setFirstPurchase(false)
                                    } else {
                                        setFirstPurchase(true)
                                        AppPreferences.getInstance().setFirstPurchase(true)
                                    }
                                } else {
                                    setFirstPurchase(true)
                                    AppPreferences.getInstance().setFirstPurchase(true)
                                }
                                // The timer is cleared with null when absent or empty, so a value
                                // stored by an earlier booking is not reused.
                                if (response.timerCountForPaymentPage != null && !TextUtils.isEmpty(response.timerCountForPaymentPage)) {
                                    AppPreferences.getInstance()
                                        .setTimerCountForPayment(response.timerCountForPaymentPage)
                                } else {
                                    AppPreferences.getInstance().setTimerCountForPayment(null)
                                }
                                paymentLiveData.postValue(ApiResult.Success(response))
                            } else {
                                // Any status other than fail or Success, and a null status below,
                                // is shown as a message with the same fallback.
                                stringLiveData.postValue(
                                    if (response.message != null) response.message
                                    else appContext.getString(R.string.payment_failure_message)
                                )
                            }
                        } else {
                            stringLiveData.postValue(
                                if (response.message != null) response.message
                                else appContext.getString(R.string.payment_failure_message)
                            )
                        }
                    }
                },
                { error: String? ->
                    booleanFlagLiveData.postValue(false)
                    // Transport errors clear booleanFlagLiveData and post only a message;
                    // boolLiveData is not posted on this path.
                    if (error != null && !TextUtils.isEmpty(error)) {
                        stringLiveData.postValue(error)
                    } else {
                        stringLiveData.postValue(appContext.getString(R.string.something_went_wrong))
                    }
                }
            )
        }
    }

    /**
     * Looked up from AbhiBus on every access, not cached.
     */
    val appContext: Context get() = AbhiBus.getAppContext()
    /** Seat block answered: true when refused, false when the seats are held. */
    val boolLiveData = MutableLiveData<Boolean>()
    /** Why the seat block failed. */
    val stringLiveData = MutableLiveData<String>()
    /** The server's overlay on a refused seat block. */
    val infoOverlayLiveData = MutableLiveData<ABInfoOverlayResponse?>()
    /** True once the pay-later (LazyPay / Ola Postpaid) eligibility check has finished. */
    val quickWalletEligibilityLiveData = MutableLiveData<Boolean>()
    /** The held order, on to payment. */
    val seatBlockLiveData: LiveData<ApiResult<ABPaymentResponse?>> get() = paymentLiveData
    val passengerDetailsList = ArrayList<ABPassengerDetail>()
    /**
     * Written by the success and error callbacks and read by saveQuickBooking; each starts false.
     */
    private var firstPurchase = false
    private var lazyPayEligible = false
    private var olaPostEligible = false
    private var lazyOrOlaDone = false
    /**
     * One-shot request flag: set by buildInitiatePayload and consumed by
     * processPaymentCardResponse.
     */
    private var payLaterCheckWanted = false

    fun setFirstPurchase(value: Boolean) { firstPurchase = value }
    fun setLazyPayEligible(value: Boolean) { lazyPayEligible = value }
    fun setOlaPostEligible(value: Boolean) { olaPostEligible = value }
    fun setLazyOrOlaDone(value: Boolean) { lazyOrOlaDone = value }

    /**
     * True only for a non-null list with at least one entry.
     */
    fun hasEligibleCards(cards: ArrayList<ABPaymentCardType>?): Boolean = !cards.isNullOrEmpty()

    fun trackSeatBlockFailed(event: String, titles: ArrayList<String>) {
        // Titles go out under "reason", joined with ", ": ["Seat taken"] becomes "Seat taken".
        AppPreferences.getInstance().trackEvent(event, hashMapOf<String, Any>("reason" to titles.joinToString()))
    }

    /** The payment methods the server offers (kept by PaymentCardSuccessCallback). */
    fun loadPaymentCards(addMoneyType: String) {
        // The card response lands in passengerInfoData through PaymentCardSuccessCallback, and may
        // also start the pay-later check.
        viewModelScope.launch {
            GetPaymentCardInfoCommonForAllInteractor().fetchPaymentCardInfo(
                addMoneyType, PaymentCardSuccessCallback(this@ABPassengerInfoFragmentViewModel),
                PaymentCardErrorCallback(this@ABPassengerInfoFragmentViewModel)
            )
        }
    }

    /** The assured-operator benefits and terms shown with the passenger details. */
    @Suppress("UNUSED_PARAMETER")
    fun requestAssuredDetails(mobile: String?, amount: Float) {
        // Neither parameter reaches the request; the interactor is called with callbacks only.
        viewModelScope.launch {
            ABAssuredDetailsInteractor().fetchAssuredDetails(
                AssuredDetailsSuccessCallback(this@ABPassengerInfoFragmentViewModel),
                AssuredDetailsErrorCallback(this@ABPassengerInfoFragmentViewModel)
            )
        }
    }

    /** Linked wallets and Simpl eligibility of the paying mobile for this amount. */
    fun startPayment(amount: Float, mobile: String) = checkSimplPayEligibility(mobile, amount)

    /** Asks for pay-later eligibility as soon as the payment methods are in (now, if they already are). */
    fun buildInitiatePayload(checkPayLater: Boolean) {
        // Setting the flag first and then checking the stored response means the check runs now if
        // cards are already loaded, or later from PaymentCardSuccessCallback if they are not.
        payLaterCheckWanted = checkPayLater
        passengerInfoData.abPaymentCardResponse?.let { processPaymentCardResponse(it) }
    }

    fun processPaymentCardResponse(response: ABPaymentCardResponse) {
        // The flag is cleared before any request goes out, so a second card response or a repeat
        // call does not send the eligibility request again until buildInitiatePayload asks for it.
        if (!payLaterCheckWanted) return
        payLaterCheckWanted = false
        val lazyPay = response.lazyPay
        val olaPostPaid = response.olapostpaid
        // With no LazyPay and no Ola Postpaid cards, no request is made; the error callback runs
        // synchronously and marks the check finished with both flags false.
        if (!hasEligibleCards(lazyPay) && !hasEligibleCards(olaPostPaid)) {
            return QuickWalletEligibilityErrorCallback(this)(null)
        }
        val request = ABBaseModel()
        // The key comes from the stored user and is null when no user is stored.
        request.key = AppPreferences.getInstance().user?.key
        viewModelScope.launch {
            GetEligibleForQuickPaymentInteractor().fetchQuickPaymentEligibility(
                request, QuickWalletEligibilitySuccessCallback(this@ABPassengerInfoFragmentViewModel, lazyPay, olaPostPaid),
                QuickWalletEligibilityErrorCallback(this@ABPassengerInfoFragmentViewModel)
            )
        }
    }

    /** Keeps the held order (id, hold end, pay-later flags) for the payment timer and the resume-booking reminder. */
    fun saveQuickBooking(response: ABPaymentResponse, searchBundle: ABSearchBundle? = null) {
        val booking = ABQuickBooking()
        booking.orderIdAtSeatBlock = response.orderId
        booking.searchBundle = searchBundle
        val timerEnd = Calendar.getInstance()
        // The hold end is now plus the server's countdown in seconds: "600" gives ten minutes from
        // now, and a missing or non-numeric value gives now.
        timerEnd.add(Calendar.SECOND, response.timerCountForPaymentPage?.toIntOrNull() ?: 0)
        booking.timerEnd = timerEnd
        // Flags are stored as "1" or "0" and read at call time, so both are "0" if the eligibility
        // check has not finished yet.
        booking.lazyPayEligible = if (lazyPayEligible) "1" else "0"
        booking.olaPostEligible = if (olaPostEligible) "1" else "0"
        AppPreferences.getInstance().setQuickBooking(booking)
    }
}
