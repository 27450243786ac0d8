/*
 * Builds every notice from one helper, builder, which makes sure the channel exists before each
 * use. The tracking notices are returned, built or as builders, for the caller to post.
 * cancelNotification removes whatever notice has the id TRACKING_ID. The boarding offer works in
 * two steps. scheduleBoardingNotification sets a wake-up alarm whose broadcast carries the
 * destination and the ticket. Later, the nested Receiver builds and posts the notice from those
 * extras alone, since it holds no scheduler instance.
 */
package com.zensavel.mobile.utils.boardingbharosa.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Notifications of the destination alarm: the foreground notice of the tracking service, the
 * progress notice (time left to the stop) and, at boarding time, the offer to switch the alarm on.
 */
class BoardingNotificationScheduler(private val context: Context) {

    /**
     * Ongoing, so the user cannot swipe it away while tracking runs.
     */
    fun createForegroundNotification(): Notification =
        builder(context)
            .setContentTitle("Destination alarm is on")
            .setContentText("We will wake you up before your stop")
            .setOngoing(true)
            .build()

    fun cancelNotification() {
        NotificationManagerCompat.from(context).cancel(TRACKING_ID)
    }

    /** "Source → Destination", with the time left or, once near the stop, the wake-up notice. */
    fun createTrackingNotification(
        isEnding: Boolean, latestTimeSeparated: Pair<Int, Int>?, route: Pair<String?, String?>
    ): NotificationCompat.Builder {
        // isEnding takes precedence over the time left. For example, Pair(1, 25) without isEnding
        // reads "About 1 h 25 min to your stop", and with no time yet the generic line shows.
        val text = when {
            isEnding -> "You are about to reach your stop"
            latestTimeSeparated != null ->
                "About ${latestTimeSeparated.first} h ${latestTimeSeparated.second} min to your stop"
            else -> "Tracking your journey"
        }
        // A null end of the route shows as empty, so (null, "B") gives " → B". Updates made while
        // tracking alert only once, but the ending notice alerts each time it is posted.
        return builder(context)
            .setContentTitle("${route.first.orEmpty()} → ${route.second.orEmpty()}")
            .setContentText(text)
            .setOnlyAlertOnce(!isEnding)
            .setOngoing(true)
    }

    /**
     * At the boarding time ("yyyy-MM-dd HH:mm", seconds optional) an alarm posts a notice; tapping
     * it opens the app's boarding_bharosa link for the ticket ("pnr,ticket"; a single PNR stands for
     * both). A time that can't be read or has passed schedules nothing.
     */
    fun scheduleBoardingNotification(context: Context, boardingDateTime: String?, destination: String, ticketId: String) {
        // Null, empty or unreadable text returns before any alarm is touched.
        val at = parseTime(boardingDateTime) ?: return
        // A time equal to now counts as passed.
        if (at <= System.currentTimeMillis()) return
        val intent = Intent(context, Receiver::class.java)
            .putExtra(EXTRA_DESTINATION, destination)
            .putExtra(EXTRA_TICKET, ticketId)
        // The request code is the ticket's hash. Scheduling the same ticket again therefore reuses
        // this PendingIntent, FLAG_UPDATE_CURRENT refreshes its extras, and the alarm manager
        // replaces the earlier alarm instead of adding a second one.
        val pending = PendingIntent.getBroadcast(
            context, ticketId.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP measures against wall-clock millis, the same scale parseTime returns, and
        // wakes the device. set may let the system defer delivery a little.
        alarms.set(AlarmManager.RTC_WAKEUP, at, pending)
    }

    /** Posts the boarding-time notice. */
    class Receiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Without a ticket, nothing is posted.
            val ticketId = intent.getStringExtra(EXTRA_TICKET) ?: return
            val destination = intent.getStringExtra(EXTRA_DESTINATION).orEmpty()
            // The tap opens the app's own launch activity carrying a data URI. A package without a
            // launch intent posts no notice. NEW_TASK is needed because the activity is started
            // from a receiver, not from an activity.
            val open = (context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return)
                .setData(Uri.parse("travelapp://main/boarding_bharosa/" + if (ticketId.contains(",")) ticketId else "$ticketId,$ticketId"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // This uses the same hash as the alarm and the notice id. A later notice for the same
            // ticket therefore replaces both the earlier notice and its tap target.
            val tap = PendingIntent.getActivity(
                context, ticketId.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notice = builder(context)
                .setContentTitle("Sleep easy on your way to $destination")
                .setContentText("Turn on the destination alarm and we will wake you up before your stop")
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build()
            NotificationManagerCompat.from(context).notify(ticketId.hashCode(), notice)
        }
    }

    private fun parseTime(value: String?): Long? {
        // Null or empty text is not readable, so nothing gets scheduled.
        if (value.isNullOrEmpty()) return null
        // The seconds pattern is tried first. "2025-06-01 21:30" fails it and is then read by the
        // second pattern. In the other order, the shorter pattern would accept text that has
        // seconds and silently drop them, because parse ignores trailing text.
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                // Strict reading rejects out-of-range fields such as month 13 instead of rolling
                // them over. The text is read in the device's default time zone.
                format.isLenient = false
                return format.parse(value.trim())?.time
            } catch (e: ParseException) {
                continue
            }
        }
        return null
    }

    companion object {
        /**
         * All three notices share this one channel.
         */
        private const val CHANNEL_ID = "boarding_bharosa"
        private const val TRACKING_ID = 1
        private const val EXTRA_DESTINATION = "destination"
        private const val EXTRA_TICKET = "ticketId"

        private fun builder(context: Context): NotificationCompat.Builder {
            // Channels exist only from Android O on. Re-creating an existing channel does not
            // reset its importance, so every call can safely ensure it exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(NotificationManager::class.java)
                manager?.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "Destination alarm", NotificationManager.IMPORTANCE_HIGH)
                )
            }
            // High priority gives heads-up behaviour on versions before channels existed.
            return NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        }
    }
}
