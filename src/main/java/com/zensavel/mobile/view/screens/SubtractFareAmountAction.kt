/*
 * Invoking it subtracts the response amount from the fragment's fare value, sets the loading state
 * to true and passes the response title to the callback.
 */
package com.zensavel.mobile.view.screens

import com.zensavel.mobile.datamodel.ABFareObjResponse

private class SubtractFareAmountAction(
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val response: ABFareObjResponse,
    private val model: MyViewModel,
    private val function: (String) -> Unit
) : () -> Unit {

    override fun invoke() = updateFare()

    fun updateFare() {

        fragment.fareAmountHolder.fareAmount.apply {
            // Example: a value of "10.5" minus an amount of 2 stores "8.5".
            value = (value?.toDouble()?.minus(response.amount?.toDouble()!!)).toString()
        }
        model.loadingState.value = true
        function(response.title as String)
    }
}
