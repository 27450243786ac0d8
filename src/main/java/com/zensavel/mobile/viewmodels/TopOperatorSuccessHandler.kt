/*
 * Forwards a top-operator response to the view model's handleTopOperators and serves as the
 * success callback for that request.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABTopOperatorResponse

internal class TopOperatorSuccessHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<ABTopOperatorResponse, Unit> {
    override fun invoke(response: ABTopOperatorResponse) {
        viewModel.handleTopOperators(response)
    }
}
