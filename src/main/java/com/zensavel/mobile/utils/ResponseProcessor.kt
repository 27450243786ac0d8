package com.zensavel.mobile.utils

/**
 * Handed to the Amazon Pay SDK with each payment (viewmodels/ABFinalPaymentFragmentViewModel); the
 * SDK reports the payment's outcome through it.
 */
class ResponseProcessor
