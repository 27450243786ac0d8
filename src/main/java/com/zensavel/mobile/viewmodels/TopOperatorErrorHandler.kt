/*
 * On a top-operator error, passes the message to handleError and then posts success as false.
 */
package com.zensavel.mobile.viewmodels

internal class TopOperatorErrorHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<String, Unit> {
    override fun invoke(error: String) {
        viewModel.handleError(error)
        viewModel.successLiveData.postValue(false)
    }
}
