package com.zensavel.mobile.datamodel

import java.io.Serializable

/**
 * One day of the search date strip: its parts, the yyyy-MM-dd key, whether it is the selected day
 * and the alpha it is drawn with.
 */
class DateDataModelKt : Serializable {
    var date: Int = 0
    var day: String? = null
    var month: Int = 0
    var monthName: String? = null
    var year: Int = 0
    var mmddyyyy: String? = null
    var offsetValue: Float = 1f
    var selected: Boolean = false
}
