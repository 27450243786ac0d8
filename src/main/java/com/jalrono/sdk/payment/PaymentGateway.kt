/*
 * Declares what a payment gateway must provide: setup with an initialized check, a lookup of UPI
 * apps, UPI intent and Cred payments, raw JSON requests, an event listener and an activity hook.
 * Typed calls report back through a callback holding a Result, with a success value or a
 * ResponseFormatter error, and can also throw JSONException.
 */
package com.jalrono.sdk.payment

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.ResponseFormatter
import com.jalrono.sdk.common.Result
import com.jalrono.sdk.payment.data.GetAvailableUPIAppsInput
import com.jalrono.sdk.payment.data.GetAvailableUPIAppsResponse
import com.jalrono.sdk.payment.data.InitializeInput
import com.jalrono.sdk.payment.data.ProcessCredPaymentInput
import com.jalrono.sdk.payment.data.ProcessGatewayPaymentResponse
import com.jalrono.sdk.payment.data.ProcessUpiIntentInput
import org.json.JSONException
import org.json.JSONObject

internal interface PaymentGateway {
    /**
     * Like each request method here, this can throw JSONException, so failures may surface as an
     * exception as well as through the callback.
     */
    @Throws(JSONException::class)
    fun initialize(input: InitializeInput, callback: (Result<Unit, ResponseFormatter>) -> Unit)
    
    fun isInitialized(): Boolean
    
    // ---- UPI specific payment APIs ----
    @Throws(JSONException::class)
    fun getAvailableUpiApps(
        input: GetAvailableUPIAppsInput,
        callback: (Result<GetAvailableUPIAppsResponse, ResponseFormatter>) -> Unit
    )
    
    @Throws(JSONException::class)
    fun processUpiIntentPayment(
        input: ProcessUpiIntentInput,
        callback: (Result<ProcessGatewayPaymentResponse, ResponseFormatter>) -> Unit
    )
    
    /**
     * Unlike the typed calls, this takes and returns a plain JSONObject, and its callback has no
     * separate error branch.
     */
    @Throws(JSONException::class)
    fun sendJsonRequest(json: JSONObject, callback: (JSONObject) -> Unit)
    
    fun isAvailable(): Boolean
    
    fun setEventListener(listener: PaymentCallbacks)
    
    // ---- Cred specific payment APIs ----
    @Throws(JSONException::class)
    fun processCredPayment(
        input: ProcessCredPaymentInput,
        callback: (Result<ProcessGatewayPaymentResponse, ResponseFormatter>) -> Unit
    )
    
    fun registerActivity(activity: FragmentActivity)
}
