package com.zensavel.mobile.utils.DateTimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {
    /** The same day at 00:00:00.000, so dates compare by day alone. */
    public static Date normalizeDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
