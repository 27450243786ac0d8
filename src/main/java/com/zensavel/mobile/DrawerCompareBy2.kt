/*
 * Orders strings by numeric value, so "9" sorts before "10"; non-numeric text throws.
 */
package com.zensavel.mobile

class DrawerCompareBy2 : java.util.Comparator<String> {
    override fun compare(field1: String?, field2: String?): Int {
        return field1!!.toDouble().compareTo(field2!!.toDouble())
    }
}
