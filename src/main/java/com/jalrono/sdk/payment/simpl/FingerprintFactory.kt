/*
 * Initializes the Simpl fingerprint SDK with the two IDs and then returns its shared instance, so
 * the init call must come first.
 */
package com.jalrono.sdk.payment.simpl

import android.content.Context
import com.simpl.android.fingerprint.SimplFingerprint

internal class FingerprintFactory(private val context: Context) {
    fun createFingerprint(primaryId: String, secondaryId: String): SimplFingerprint {
        SimplFingerprint.init(context, primaryId, secondaryId)
        return SimplFingerprint.getInstance()
    }
}
