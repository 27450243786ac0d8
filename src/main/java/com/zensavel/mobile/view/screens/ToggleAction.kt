package com.zensavel.mobile.view.screens

/**
 * Toggle action that flips the model's state and updates the fragment.
 */
internal class ToggleAction(
    private val model: MyViewModel,
    private val fragment: ABBottomSheetTicketDetailFragment,
) : () -> Unit {

    override fun invoke() {
        // The state is flipped first, so applyToggle receives the new value: false becomes true.
        model.toggleState().value = !model.toggleState().value
        fragment.applyToggle(model.toggleState().value)
    }
}
