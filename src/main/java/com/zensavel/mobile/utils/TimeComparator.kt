/*
 * Orders services by their "HH:mm" start time, ascending by default or descending when
 * isDescending is set. Services whose time is missing or can't be parsed are placed after those
 * with a time. A parse failure on the first service is logged with its identifying fields and
 * otherwise treated as a missing time.
 */
package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

internal class TimeComparator(private val isDescending: Boolean = false) : Comparator<ABServiceDetails> {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

    override fun compare(ord1: ABServiceDetails, ord2: ABServiceDetails): Int {
        var date1: Date? = null
        var date2: Date? = null
        try {
            // Each date stays null when its service has no start time or an unparsable one.
            date2 = if (ord2.startTimeTwfFormat != null) runCatching { timeFormat.parse(ord2.startTimeTwfFormat) }.getOrNull() else null
            // A parse failure here jumps to the catch block. date2 is already set by then, and
            // date1 stays null.
            date1 = if (ord1.startTimeTwfFormat != null) timeFormat.parse(ord1.startTimeTwfFormat) else null


        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val startTimeTwfFormat: String = if (ord1.startTimeTwfFormat == null) {
                    ""
                } else {
                    ord1.startTimeTwfFormat
                }
                // Builds a message joining the service's identifying fields with "-", so the
                // failing value can be traced.
                val exception = Exception(ord1.travelerAgentName + "-" + ord1.travelsGroup + "-" + ord1.serviceKey + "-" + startTimeTwfFormat + "-" + ord1.journeyDate)
                AppPreferences.getInstance().logException(exception)
            } catch (e: Exception) {
            }
        }


        // Services with a missing or unparsable time are placed after those with one.
        if (date1 == null || date2 == null) {
            // With one time missing, the dated service sorts first in both directions.
            return if (date1 == null && date2 == null) 0 else if (date1 == null) 1 else -1
        }
        // For example, "09:30" against "14:05" gives -1 in ascending order and 1 in descending
        // order.
        if (isDescending) {
            if (date1.time > date2.time) {
                return -1
            } else if (date1.time < date2.time) {
                return 1
            }
        } else {
            if (date1.time > date2.time) {
                return 1
            } else if (date1.time < date2.time) {
                return -1
            }
        }
        return 0

    }

}
