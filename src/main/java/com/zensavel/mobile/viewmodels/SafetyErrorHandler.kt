/*
 * On a safety-data error, clears the loading state and only logs the message through printLog.
 */
package com.zensavel.mobile.viewmodels

internal class SafetyErrorHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<String, Unit> {
    override fun invoke(error: String) {
        viewModel.loadingState.postValue(false)
        viewModel.printLog(error)
    }
}
