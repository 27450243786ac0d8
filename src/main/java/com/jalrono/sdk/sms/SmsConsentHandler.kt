/*
 * Runs the SMS User Consent flow for one activity. startListening stores the callback, registers a
 * broadcast receiver and asks Play services to wait for an SMS. When one arrives, the receiver
 * opens the consent screen. onActivityResult then turns that screen's outcome into a Success
 * carrying the message text, or into a Failure. The stored callback also serves as the busy flag,
 * so a new request is accepted only after stopListening clears it.
 */
package com.jalrono.sdk.sms

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.jalrono.sdk.common.ActivityResultHandler
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result
import com.jalrono.sdk.common.Success
import timber.log.Timber

internal class SmsConsentHandler(
    private val activity: Activity,
    private val smsRetrieverClient: SmsRetrieverClient = SmsRetriever.getClient(activity)
) : ActivityResultHandler {


    /**
     * Non-null while a request is active; a second startListening gets CONCURRENT_CALL instead of
     * replacing it.
     */
    private var callback: ((Result<String, SmsConsentError>) -> Unit)? = null

    /**
     * Distinguishes the consent screen's result from other results routed through
     * onActivityResult.
     */
    private val requestCode = 1101

    /**
     * Returns true only for this handler's request code. A non-OK result or missing data counts as
     * CONSENT_DENIED, while an OK result without the message extra counts as SDK_ERROR.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return if (requestCode == this.requestCode) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                val message: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (message != null) {
                    callback?.invoke(Success(message))
                } else {
                    callback?.invoke(Failure(SmsConsentError.SDK_ERROR))
                }
            } else {
                callback?.invoke(Failure(SmsConsentError.CONSENT_DENIED))
            }
            stopListening()
            true
        } else {
            false
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
                // Statuses other than SUCCESS and TIMEOUT produce no callback, and listening stays
                // active.
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                        try {
                            @Suppress("DEPRECATION")
                            activity.startActivityForResult(consentIntent, requestCode)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e, "Unable to start activity for Result in SMS Consent API")
                        }
                    }
                    // A timeout ends listening and reports an error to the callback.
                    CommonStatusCodes.TIMEOUT -> {
                        Timber.i("Timeout Receiveing SMS content")
                        callback?.invoke(Failure(SmsConsentError.SDK_ERROR))
                        stopListening()
                    }
                }
            }
        }
    }


    fun startListening(callback: (Result<String, SmsConsentError>) -> Unit) {
        if (this.callback != null) {
            callback.invoke(Failure(SmsConsentError.CONCURRENT_CALL))
            return
        }
        this.callback = callback
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The receiver only accepts broadcasts from senders holding SmsRetriever.SEND_PERMISSION.
        activity.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
        // A null sender number lets a message from any sender trigger consent.
        smsRetrieverClient.startSmsUserConsent(null)
    }

    fun stopListening() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must follow a matching startListening.
        activity.unregisterReceiver(receiver)
        callback = null
    }
}
