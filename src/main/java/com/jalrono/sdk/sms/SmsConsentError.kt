/*
 * Failure reasons the SMS consent flow passes to its callback.
 */
package com.jalrono.sdk.sms

enum class SmsConsentError {
    CONCURRENT_CALL,
    CONSENT_DENIED,
    SDK_ERROR
}
