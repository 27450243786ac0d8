package com.zensavel.mobile.fragments

import kotlinx.coroutines.delay

/**
 * Waits one second, runs one short poll step and updates the retry counter.
 */
internal class PaymentPollShortTask(private val activity: ABPaymentStatusActivity) {
    suspend fun execute() {
        delay(1000L)
        
        // The retry count drops only after this step returns; a throw leaves it unchanged.
        activity.pollPaymentStatusShort()
        
        // Decrement retry count
        activity.setRetryCount(activity.getRetryCount() - 1)
    }
}
