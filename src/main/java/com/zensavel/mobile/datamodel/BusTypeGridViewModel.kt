package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * One cell of the bus-type filter grid (AC, Non AC, Seater, Sleeper): its label, icon, the filter
 * id it stands for and whether it is selected.
 */
class BusTypeGridViewModel(val name: String, val imageResource: Int, val filterId: String) : Serializable {
    var isSelected: Boolean = false
}
