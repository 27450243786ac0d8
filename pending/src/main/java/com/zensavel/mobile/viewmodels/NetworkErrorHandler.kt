package com.zensavel.mobile.viewmodels

import com.app.abhibus.R

/**
 * A null error falls back to two texts: unknown-response for the destination label,
 * something-went-wrong for the secondary text.
 */
private class NetworkErrorHandler(private val viewModel: ABSearchBusViewModelKt) : (String?, String) -> Unit {
    override fun invoke(error: String?, date: String) {
        viewModel.journeyDate = date
        val networkIssue = viewModel.getAppContext().resources.getString(R.string.localytic_network_issue)
        viewModel.setSourceLabel(networkIssue)
        val unknownIssue = viewModel.getAppContext().resources.getString(R.string.localytic_bus_issue_unknown_response)
        viewModel.setDestinationLabel(if (error != null) error else unknownIssue)
        // The false success goes out before both failure hooks run; the secondary text is posted
        // last.
        viewModel.getSuccessLiveData().postValue(false)
        viewModel.handleServiceListFailure()
        viewModel.finishServiceListFailure()
        val defaultError = viewModel.getAppContext().resources.getString(R.string.something_went_wrong)
        viewModel.getSecondaryTextLiveData().postValue(if (error != null) error else defaultError)
    }
}
