/*
 * Passes a bus-info error message on to the view model's onLoadError.
 */
package com.zensavel.mobile.viewmodels

internal class BusInfoErrorHandler(private val viewModel: ABSearchBusViewModelKt) : Function1<String, Unit> {
    override fun invoke(error: String) {
        viewModel.onLoadError(error)
    }
}
