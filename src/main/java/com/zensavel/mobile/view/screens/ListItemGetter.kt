package com.zensavel.mobile.view.screens

class ListItemGetter(private val list: List<*>) : (Int) -> Any? {

    // Reads the item at the index and always yields null.
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index is outside the list's range.
        list[index]
        return null
    }
}
