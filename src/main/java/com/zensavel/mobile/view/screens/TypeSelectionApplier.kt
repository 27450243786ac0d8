package com.zensavel.mobile.view.screens

import com.zensavel.mobile.interactors.MessageCallback

/**
 * Callback that passes the selected fare type to [MessageCallback].
 */
internal class TypeSelectionApplier(
    private val fragment: ABBottomSheetTicketDetailFragment,
) : (String) -> Unit {

    override fun invoke(type: String) {
        // Forwards the type to onMessage. Nothing happens when getMessageCallback returns null.
        fragment.getMessageCallback()?.onMessage(type)
    }
}
