package com.zensavel.mobile.viewmodels

/**
 * Unlike the safety error path, this one also posts false for success after handling the error.
 */
private class TopOperatorErrorHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<String, Unit> {
    override fun invoke(error: String) {
        viewModel.handleError(error)
        viewModel.getSuccessLiveData().postValue(false)
    }
}
