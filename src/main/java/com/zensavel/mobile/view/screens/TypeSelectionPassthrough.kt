package com.zensavel.mobile.view.screens

/**
 * Passes a type string to the enclosing [onType] callback.
 */
internal class TypeSelectionPassthrough(
    private val onType: (String) -> Unit,
) : (String) -> Unit {

    /**
     * Calls onType with the type unchanged and adds no other effect.
     */
    override fun invoke(type: String) {
        onType(type)
    }
}
