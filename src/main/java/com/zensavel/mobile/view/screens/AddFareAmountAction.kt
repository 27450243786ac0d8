/*
 * Invoking it adds the response amount to the fragment's fare value, clears the loading state and
 * passes the response title to the callback.
 */
package com.zensavel.mobile.view.screens

import com.zensavel.mobile.datamodel.ABFareObjResponse

private class AddFareAmountAction(
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val response: ABFareObjResponse,
    private val model: MyViewModel,
    private val function: (String) -> Unit
) : () -> Unit {

    override fun invoke() = updateFare()

 fun updateFare() {

    fragment.fareAmountHolder.fareAmount.apply {
        // Example: a value of "10.5" plus an amount of 2 stores "12.5".
        value = (value?.toDouble()?.plus(response.amount?.toDouble()!!)).toString()
    }
    model.loadingState.value = false
     function(response.title as String)

}
}
