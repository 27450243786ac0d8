package com.zensavel.mobile.view.screens

/**
 * Resolves the content type for an amount item.
 */
internal class AmountItemTypeLookup(
    private val items: List<*>,
) : (Int) -> Any? {

    /**
     * Always yields null, whether or not the item is null. An index outside the list throws.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
