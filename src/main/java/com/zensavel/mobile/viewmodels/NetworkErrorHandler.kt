/*
 * Turns a failed service-list search into error state on the view model. It records the journey
 * date and the issue texts, clears the list and posts the failure flags and a message.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import com.app.abhibus.R

/**
 * A null error falls back to two texts: unknown-response for the no-results reason,
 * something-went-wrong for the secondary text.
 */
internal class NetworkErrorHandler(private val viewModel: ABSearchBusViewModelKt) : (String?, String) -> Unit {
    override fun invoke(error: String?, date: String) {
        // The date is set before any LiveData is posted.
        viewModel.setJourneyDate(date)
        val networkIssue = viewModel.getApplication<Application>().resources.getString(R.string.localytic_network_issue)
        viewModel.networkIssueText = networkIssue
        val unknownIssue = viewModel.getApplication<Application>().resources.getString(R.string.localytic_bus_issue_unknown_response)
        viewModel.noResultsReason = if (error != null) error else unknownIssue
        viewModel.successLiveData.postValue(false)
        // The list handler is called here with null, so it must accept a missing response.
        viewModel.handleServiceListResponse(null)
        viewModel.errorLiveData.postValue(true)
        val defaultError = viewModel.getApplication<Application>().resources.getString(R.string.something_went_wrong)
        viewModel.networkErrorMessage.postValue(if (error != null) error else defaultError)
    }
}
