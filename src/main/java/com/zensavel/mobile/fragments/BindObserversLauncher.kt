/*
 * Starts four view-model requests for the passenger info fragment, each in its own coroutine of
 * the given scope. They run concurrently with no ordering between them, and launchAll returns
 * without waiting. Each request reads what it needs, such as the first passenger's name, the
 * user's mobile number or the final amount, from the fragment when its coroutine runs.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class BindObserversLauncher(
    private val scope: CoroutineScope,
    private val fragment: ABPassengerInfoFragment
) {
    // Each load runs in its own child coroutine of the given scope.
    fun launchAll() {
        scope.launch {
            loadPaymentCards()
        }
        
        scope.launch {
            requestAssuredDetails()
        }
        
        scope.launch {
            startPayment()
        }
        
        scope.launch {
            buildInitiatePayload()
        }
    }
    
    private suspend fun loadPaymentCards() {
        // With no passengers, or a null first name, an empty name is passed instead.
        val fullname = if (fragment.viewModel.passengerDetailsList.isNotEmpty() && 
                             fragment.viewModel.passengerDetailsList[0].fullname != null) {
            fragment.viewModel.passengerDetailsList[0].fullname
        } else {
            ""
        }
        fragment.viewModel.loadPaymentCards(fullname)
    }
    
    private suspend fun requestAssuredDetails() {
        val mobileNumber = fragment.getUtils().user.mobileNumber
        // The amount is read when this coroutine runs, not when launchAll is called.
        fragment.viewModel.requestAssuredDetails(mobileNumber, fragment.getFinalAmount())
    }
    
    private suspend fun startPayment() {
        fragment.viewModel.startPayment(fragment.getFinalAmount(), fragment.getUtils().user.mobileNumber)
    }
    
    private suspend fun buildInitiatePayload() {
        fragment.viewModel.buildInitiatePayload(true)
    }
}
