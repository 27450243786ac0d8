/*
 * Saves a guest's trip through BookingConfirmationViewModel and checks that TicketNotifyService is
 * started and posts exactly one notification with the trip's boarding details. Robolectric only
 * records the service start, so the test builds and runs the service itself from that intent.
 */
package com.zensavel.mobile.alarm

import android.app.Application
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.service.TicketNotifyService
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** J41: a guest's booked trip boarding later today is stored and the journey-day reminder is posted for it. */
@RunWith(RobolectricTestRunner::class)
class JourneyReminderTest {

    @Test
    fun aTripBoardingTodayPostsTheJourneyReminder() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val today = LocalDate.now()
        // boardingDateTime is the date, a space, and a 24-hour time. 23:59 keeps boarding later
        // today for any run before that minute.
        val ticket = Gson().fromJson("""{"pnr":"PNR9","to":"Bangalore","journeyDate":"$today","boarding_At":"Ameerpet",
            "landmark":"Metro station","boardingDateTime":"$today 23:59","fare":"500"}""", GetTicket::class.java)
        BookingConfirmationViewModel().saveTripFromTicket(ticket)

        val start = shadowOf(app).nextStartedService
        assertEquals(TicketNotifyService::class.java.name, start.component?.className)
        Robolectric.buildService(TicketNotifyService::class.java, start).create().startCommand(0, 1)

        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The expected text starts with a space and shows 23:59 as 11:59 PM, next to the boarding
        // place and the landmark.
        assertEquals(" Boarding Place:Ameerpet Boarding Time:11:59 PM Landmark:Metro station",
            posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }
}
