package com.zensavel.mobile.view.screens

/**
 * Passes a selected type string to [onType].
 */
internal class TypeSelectionRelay(
    private val onType: (String) -> Unit,
) : (String) -> Unit {

    /**
     * Calls onType with the type unchanged and adds no other effect.
     */
    override fun invoke(type: String) {
        onType(type)
    }
}
