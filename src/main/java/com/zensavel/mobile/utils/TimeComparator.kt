package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * Orders services by their HH:mm start time, ascending unless isDescending is set.
 */
internal class TimeComparator(private val isDescending: Boolean = false) : Comparator<ABServiceDetails> {

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)

    override fun compare(ord1: ABServiceDetails, ord2: ABServiceDetails): Int {
        var date1: Date? = null
        var date2: Date? = null
        try {
            // Both dates stay null unless both services have a start time.
            date1 = if (ord1.startTimeTwfFormat != null && ord2.startTimeTwfFormat != null) timeFormat.parse(ord1.startTimeTwfFormat) else null
            date2 = if (ord1.startTimeTwfFormat != null && ord2.startTimeTwfFormat != null) timeFormat.parse(ord2.startTimeTwfFormat) else null


        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val startTimeTwfFormat: String = if (ord1.startTimeTwfFormat == null) {
                    ""
                } else {
                    ord1.startTimeTwfFormat
                }
                // Logs the first service's identifying fields so a bad time string can be traced.
                val exception = Exception(ord1.travelerAgentName + "-" + ord1.travelsGroup + "-" + ord1.serviceKey + "-" + startTimeTwfFormat + "-" + ord1.journeyDate)
                AppPreferences.getInstance().logException(exception)
            } catch (e: Exception) {
            }
        }


        // When either time is missing or unparsable, ord1 is placed before ord2.
        if (date1 == null || date2 == null) {
            return -1
        }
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
