/*
 * Sends the rating request through a new AbTicketBookInteractor, routing the outcome to callbacks
 * that update the ViewModel's LiveData.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.interactors.AbTicketBookInteractor

internal fun transactionRating(
    request: ABRequest,
    viewModel: ConfirmationViewmodel
) {
    val interactor = AbTicketBookInteractor()
    interactor.ticketLoginAlt(
        request,
        RatingSuccessCallback(viewModel),
        RatingErrorCallback(viewModel)
    )
}
