package com.zensavel.mobile.fragments

import kotlinx.coroutines.delay

/**
 * Waits one second, runs one poll step and updates the retry and poll counters.
 */
internal class PaymentPollTask(private val activity: ABPaymentStatusActivity) {
    suspend fun execute() {
        delay(1000L)
        
        // The counters drop only after this step returns; if it throws, both stay unchanged.
        activity.pollPaymentStatus()
        
        // Decrement retry count and poll count
        activity.setRetryCount(activity.getRetryCount() - 1)
        activity.setPollCount(activity.getPollCount() - 1)
    }
}
