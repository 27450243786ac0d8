/*
 * Turns the Simpl SDK's listener-based fingerprint generation into a suspend call. It first checks
 * that the SDK class can be loaded. It then initializes the SDK through the factory with the
 * customer's mobile number and email. Finally it suspends until the listener delivers the
 * fingerprint string and resumes the caller with it.
 */
package com.jalrono.sdk.payment.simpl

import android.content.Context
import com.jalrono.sdk.common.SdkNotFoundException
import com.simpl.android.fingerprint.SimplFingerprint
import com.simpl.android.fingerprint.SimplFingerprintListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class SimplFingerprintFetcher(
    private val context: Context,
    private val factory: FingerprintFactory = FingerprintFactory(context)
) {

    @Throws(SdkNotFoundException::class)
    suspend fun fetchFingerprint(
        customerMobile: String,
        customerEmail: String
    ): String {
        ensureAvailable()
        val fingerprint = factory.createFingerprint(customerMobile, customerEmail)
        // suspendCoroutine does not react to cancellation, so the caller stays suspended until the
        // SDK invokes the listener.
        return suspendCoroutine<String> { continuation ->
            fingerprint.generateFingerprint(FingerprintListener(continuation))
        }
    }

    companion object {
        /**
         * Reading the field only proves the SDK class loads; its value is discarded. A
         * ClassNotFoundException is turned into SdkNotFoundException.
         */
        @Throws(SdkNotFoundException::class)
        fun ensureAvailable() {
            try {
                // Reading a field of the SDK class fails when the Simpl SDK is not bundled
                @Suppress("UNUSED_VARIABLE")
                val sdkField = SimplFingerprint.a
            } catch (e: ClassNotFoundException) {
                throw SdkNotFoundException()
            }
        }
    }

    private class FingerprintListener(
        private val continuation: Continuation<String>
    ) : SimplFingerprintListener {
        override fun fingerprintData(fingerprint: String) {
            // A Continuation may be resumed only once, so this expects the SDK to report once per
            // generateFingerprint call.
            continuation.resume(fingerprint)
        }
    }
}
