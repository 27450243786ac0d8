package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The days the journey date sheet offers: the searched date and the days after it. */
class JourneyDatePickerBottomSheetViewModel : ViewModel() {
    private val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /** [days] dates ("yyyy-MM-dd") from [from] (today when it is null or unreadable, or past). */
    fun datesFrom(from: String?, days: Int): List<String> {
        val today = Calendar.getInstance()
        val start = Calendar.getInstance()
        try {
            if (!from.isNullOrEmpty()) start.time = format.parse(from)!!
        } catch (e: ParseException) {
            start.time = today.time
        }
        if (start.before(today)) start.time = today.time
        return (0 until days).map {
            val day = start.clone() as Calendar
            day.add(Calendar.DAY_OF_MONTH, it)
            format.format(day.time)
        }
    }
}
