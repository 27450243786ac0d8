package com.zensavel.mobile.view.screens

import com.zensavel.mobile.interactors.MessageCallback

/**
 * Callback that dispatches a type-selection event to the [MessageCallback].
 */
internal class TypeSelectionHandler(
    private val fragment: ABBottomSheetTicketDetailFragment,
) : (String) -> Unit {

    override fun invoke(type: String) {
        // Forwards the type to onError. Nothing happens when getMessageCallback returns null.
        fragment.getMessageCallback()?.onError(type)
    }
}
