/*
 * Keeps a half-finished booking recoverable: it builds analytics parameters from the stored
 * resume-booking and quick-booking records, decides from their dates whether they are stale, and
 * schedules or cancels a delayed WorkManager job that later raises a reminder notification. All
 * state lives in AppPreferences. scheduleResumeNotification gates and enqueues the job, while
 * cancelResumeNotification and resetResumeBooking undo it. Both the enqueue and the cancel rely on
 * the tag "RESUME_BOOKING_NOTIFICATION_WORK_TAG", so they must stay identical. The payment-timer
 * helpers share one private computation, so the remaining time and the expired flag always agree.
 */
package com.zensavel.mobile.utils

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zensavel.mobile.fragments.ResumeBookingNotificationWorker
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.TimeUnit

object ResumeBookingNotifier {

    @JvmStatic
    fun clearBookingState() {
        // Clears both stored records. After this, getResumeBookingParams returns an empty map and
        // scheduleResumeNotification returns early.
        AppPreferences.getInstance().resumeBookingData = null
        AppPreferences.getInstance().setQuickBooking(null)
    }

    @JvmStatic
    fun cancelResumeNotification(context: Context) {
        // Removes queued or pending reminder jobs by the same tag that scheduleNotificationWork
        // adds.
        WorkManager.getInstance(context)
            .cancelAllWorkByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
        val notificationManager = NotificationManagerCompat.from(context)
        // Also removes a reminder that is already posted, matched by both tag and id.
        notificationManager.cancel("resume_booking_notification_tag", 321)
    }

    @JvmStatic
    fun resetResumeBooking(context: Context) {
        // Cancels before clearing, so no job is left that still refers to a booking that is gone.
        cancelResumeNotification(context)
        clearBookingState()
    }

    @JvmStatic
    fun getResumeBookingParams(): HashMap<String, Any> {
        // Returns an empty map when neither record is stored.
        val eventData = HashMap<String, Any>()
        AppPreferences.getInstance().resumeBookingData?.let { data ->
            eventData["order_id"] = data.orderIdAtSeatBlock ?: ""
            eventData["service_id"] = data.serviceKey ?: ""
            eventData["service_number"] = data.serviceNo ?: ""
            eventData["last_booking_date"] = data.bookingDate ?: ""
            eventData["journey_date"] = data.jDate ?: ""
            eventData["departure_date"] = data.jDate ?: ""
            eventData["departure_time"] = data.jTime ?: ""
            eventData["seat_type"] = data.busType ?: ""
            eventData["operator_id"] = data.operatorId ?: ""
            eventData["operator_name"] = data.operatorName ?: ""
            eventData["source_id"] = data.sourceId ?: ""
            eventData["source"] = data.sourceName ?: ""
            eventData["destination_id"] = data.destinationId ?: ""
            eventData["destination"] = data.destinationName ?: ""
            // A null or blank flag is sent as "0". Any other value is passed through unchanged.
            eventData["is_rtc"] = if (data.isRtc().isNullOrBlank()) "0" else data.isRtc() ?: "0"
            eventData["route"] = data.route ?: ""
            eventData["route-doj"] = data.route + "-" + data.jDate

            // Deep-link entries are added after the fixed keys, so they replace any fixed key with
            // the same name.
            data.deepLinkClevertapHashMap?.let { map -> eventData.putAll(map) }
        }

        val quick = AppPreferences.getInstance().getQuickBooking()

        // Quick-booking keys are written after the resume keys, so its deep-link map overrides
        // keys from both earlier blocks.
        quick?.let {
            eventData["coupon_code"] = it.couponCode ?: ""
            eventData["coupon_applied"] = it.isCouponApplied
            eventData["lazypay_eligible"] = it.lazyPayEligible
            eventData["credpay_eligible"] = it.isCredEligible
            eventData["ola_eligible"] = it.olaPostEligible
            // A missing passenger list counts as 0 passengers.
            eventData["total_passengers"] = it.passengerDetailsList?.size ?: 0

            it.deepLinkClevertapHashMap?.let { map -> eventData.putAll(map) }
        }

        return eventData
    }

    /**
     * Returns (active, remaining millis). Active holds only when the payment end time is still
     * ahead and at most timerCountForPayment minutes away. For example, an end 270000 ms ahead
     * gives 4 whole minutes: a threshold of 5 yields (true, 270000) and a threshold of 3 yields
     * (false, 0).
     */
    private fun getPaymentTimerState(): Pair<Boolean, Long> {
        try {
            // With no quick booking or no end time, the result is (false, 0).
            val endTime = AppPreferences.getInstance().getQuickBooking()
                ?.timerEnd?.time
                ?: return Pair(false, 0L)

            val now = Calendar.getInstance().time
            if (now.before(endTime)) {
                val diff = AppPreferences.getInstance().diffMillis(Calendar.getInstance().time, endTime)
                // toMinutes truncates, so 4 min 59 s counts as 4 minutes.
                val timerMinutes = TimeUnit.MILLISECONDS.toMinutes(diff)
                val thresholdMinutes = AppPreferences.getInstance().timerCountForPayment.toLong()
                return if (timerMinutes <= thresholdMinutes) Pair(true, diff) else Pair(false, 0L)
            }
        } catch (e: Exception) {
        }
        // Reached when the end time has passed or when an exception was swallowed above.
        return Pair(false, 0L)
    }

    @JvmStatic
    fun shouldResumeBooking(): Boolean {
        val bookingData = AppPreferences.getInstance().resumeBookingData
        val config = AppPreferences.getInstance().resumeBookingConfig

        // The `!!` means callers must make sure resumeBookingData is stored, or this throws. The
        // value is true when getDaysBetween from the journey date to the current date is positive.
        val isJourneyPassed = AppPreferences.getInstance()
            .getDaysBetween(bookingData!!.jDate, AppPreferences.getInstance().currentDateString) > 0

        // The booking counts as too old when its day count falls outside 0..3, including negative
        // counts.
        var isBookingTooOld = AppPreferences.getInstance()
            .getDaysBetween(bookingData.bookingDate, AppPreferences.getInstance().currentDateString) !in 0L..3L

        // Optional override with dismiss days
        try {
            val dismissDaysStr = config?.daysToDismiss
            if (!dismissDaysStr.isNullOrBlank()) {
                // A non-numeric daysToDismiss throws here. It is caught below, and the 0..3 result
                // is kept.
                val dismissDays = dismissDaysStr.toInt()
                val daysSinceJourney = AppPreferences.getInstance()
                    .getDaysBetween(bookingData.jDate, AppPreferences.getInstance().currentDateString)
                // When configured, this replaces the booking-date rule with a check measured from
                // the journey date instead.
                isBookingTooOld = daysSinceJourney > dismissDays
            }
        } catch (e: Exception) {}

        // Final decision
        return isJourneyPassed || isBookingTooOld
    }

    private fun scheduleNotificationWork(delay: Long, context: Context) {
        // The worker receives both records as strings plus an order id. The quick booking's id is
        // preferred, and the resume record's id is the fallback.
        val workRequest = OneTimeWorkRequest.Builder(ResumeBookingNotificationWorker::class.java)
            .setInputData(
                Data.Builder()
                    .putString("resumeBookingData", AppPreferences.getInstance().getResumeBookingDataString())
                    .putString("resumeBookingConfig", AppPreferences.getInstance().getResumeBookingConfigString())
                    .putString("orderId",
                        AppPreferences.getInstance().getQuickBooking().orderIdAtSeatBlock
                            ?: AppPreferences.getInstance().resumeBookingData.orderIdAtSeatBlock
                    )
                    .build()
            )
            .setInitialDelay(delay, TimeUnit.SECONDS)
            .addTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG")
            .build()

        WorkManager.getInstance(context).enqueue(workRequest)
    }

    @JvmStatic
    fun scheduleResumeNotification(context: Context) {
        // Earlier jobs with the tag are not cancelled here, so each passing call enqueues one more
        // request.
        if (!AppPreferences.getInstance().isResumeBookingEnabled || AppPreferences.getInstance().getQuickBooking() == null) return

        val config = AppPreferences.getInstance().resumeBookingConfig
        // Enabled only when notificationEnable equals "1", ignoring case. A missing config
        // disables it.
        val isEnabled = config?.notificationEnable?.equals("1", ignoreCase = true) == true
        if (!isEnabled) return

        val delayInSeconds = try {
            // The value is in seconds, for example "120" gives a 2-minute delay. A missing, blank
            // or non-numeric value falls back to 30 seconds.
            config?.notificationTimer?.takeIf { it.isNotBlank() }?.toLong() ?: 30L
        } catch (e: Exception) {
            30L
        }

        scheduleNotificationWork(delayInSeconds, context)
    }


    // ---------------------------- Public Helpers ----------------------------

    @JvmStatic
    fun getRemainingTimerMillis(): Long {
        // Returns 0 whenever the timer is not active.
        val (_, millis) = getPaymentTimerState()
        return millis
    }

    @JvmStatic
    fun isTimerExpired(): Boolean {
        // Returns true also when there is no timer, or when it is still further away than the
        // threshold.
        val (active, _) = getPaymentTimerState()
        return !active
    }


}
