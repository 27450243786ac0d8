/*
 * Robolectric tests that run the app against a StubServer wrapped in an AccountServer. bookTrip
 * logs in, books a seat with raw HTTP POSTs carrying the user's key, marks the order paid in the
 * server's Store and reads back the ticket number. openBookingsTab then builds the main activity
 * and selects its second tab, and row polls the trips fragment's child page until a row holding
 * the given text appears. The Store is built on the shared clock, so raising its offset makes the
 * server treat an already booked trip as past.
 */
package com.zensavel.mobile.trips

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.account.AccountServer
import com.zensavel.mobile.account.waitFor
import com.zensavel.mobile.fragments.ABTripsDetailsActivity
import com.zensavel.mobile.hireBus.ABTripsHireBusFeedbackActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.Store
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Random

/** J18: a logged-in user's trips in the bookings tab (upcoming opens its details); J23: a past trip's feedback. */
@RunWith(RobolectricTestRunner::class)
class TripsTabTest {
    /** The server's clock; moving it on makes a booked trip a past one. */
    private val clock = object : Clock() {
        // Offset added to the real time; zero keeps the server on real time, and the past-trip
        // test sets it to three days after booking a trip one day ahead.
        var ahead: Duration = Duration.ZERO
        override fun getZone(): ZoneId = ZoneId.systemDefault()
        // Ignores the requested zone and hands back this same clock, so every view of it keeps the
        // same offset.
        override fun withZone(zone: ZoneId?): Clock = this
        override fun instant(): Instant = Instant.now().plus(ahead)
    }
    /**
     * Port 0 is passed here; post reads the port back from account.server.port() instead of using
     * this argument.
     */
    private val account = AccountServer(StubServer.start(Store(clock, Random()), 0))

    @After
    fun stop() = account.stop()

    /**
     * Sends body as a POST to the named method path with the key in the X-Auth header and parses
     * the reply as a JSON object; an error status makes reading inputStream throw, which fails the
     * test.
     */
    private fun post(method: String, body: String, key: String): JsonObject {
        val c = URL("http://127.0.0.1:${account.server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("X-Auth", key)
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** Books a seat for the logged-in user [days] ahead and returns the ticket number. */
    private fun bookTrip(days: Long): String {
        // logIn returns the mobile number, which goes into the booking body below.
        val mobile = account.logIn()
        // The logged-in user's key, sent as X-Auth on both the blockSeat and getTicket calls.
        val key = AppPreferences.getInstance().user!!.key
        // The service key is S101_ followed by the date days ahead of today, so bookTrip(5) asks
        // for the service five days out; the reply's orderId names the order.
        val order = post("blockSeat", "{\"serviceKey\":\"S101_${LocalDate.now().plusDays(days)}\",\"boardingPointId\":\"3001\"," +
            "\"droppingPointId\":\"7002\",\"mobile\":\"$mobile\",\"passengers\":[{\"seatNo\":\"L3\",\"fullname\":\"A B\",\"age\":\"30\",\"gender\":\"M\"}]}", key)
            .get("orderId").asString
        // Marks the order paid directly in the server's store, so getTicket is asked about a paid
        // order.
        account.server.store().markPaid(order)
        // Clears the home page's pending-login flag in preferences before openBookingsTab builds
        // the main activity.
        AppPreferences.getInstance().setHomePageLoginPending(false)
        // Takes the ticket number of the first entry in the reply's ticketList.
        return post("getTicket", "{\"orderId\":\"$order\"}", key).getAsJsonArray("ticketList")[0].asJsonObject.get("ticketNo").asString
    }

    private fun openBookingsTab(): ABMainActivity {
        // setup() takes the activity through create, start and resume, with isFromSplash set on
        // its intent.
        val main = Robolectric.buildActivity(ABMainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java).putExtra("isFromSplash", true)).setup().get()
        // Tab index 1 of the main tab layout is the bookings tab these tests open.
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        return main
    }

    /** The row of the bookings page [page] ("f0" upcoming, "f1" past) whose text holds [text], once listed. */
    private fun row(main: ABMainActivity, page: String, text: String): TextView {
        // Recomputed on each call: null until the trips fragment is added and its child page with
        // this tag has a view.
        val rows = { main.uiModel.tripsFragment?.takeIf { it.isAdded }?.childFragmentManager?.findFragmentByTag(page)?.view?.findViewById<LinearLayout>(R.id.tripsListLayout) }
        // Every child is cast to TextView, so any other kind of child would throw; the first whose
        // text contains text wins.
        val row = { rows()?.let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView }.firstOrNull { it.text.contains(text) } } }
        // Waits until the row is listed, then looks it up once more for the result.
        waitFor { row() != null }
        return row()!!
    }

    @Test
    fun aBookedTripShowsUnderUpcomingAndOpensItsDetails() {
        // Five days ahead with the clock offset at zero, so the trip is still upcoming.
        val ticketNo = bookTrip(5)
        val main = openBookingsTab()
        val row = row(main, "f0", ticketNo)
        assertTrue(row.isShown)
        // The inner trips tab layout starts on position 0, the upcoming page.
        assertEquals(0, main.findViewById<TabLayout>(R.id.trips_tab_layout)!!.selectedTabPosition)

        row.performClick()
        // Runs the main looper's pending work so the click's activity start is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ABTripsDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(ticketNo, started.getStringExtra("ticketNo"))
    }

    @Test
    fun aPastTripsFeedbackReachesTheServerAndTheTabThanks() {
        // Booked one day ahead; with the clock three days on, the server sees the trip two days in
        // the past.
        val ticketNo = bookTrip(1)
        clock.ahead = Duration.ofDays(3)
        val main = openBookingsTab()
        // Null until the trips tab layout has more than one tab, that is, until the past page's
        // tab exists.
        val tabs = { main.findViewById<TabLayout>(R.id.trips_tab_layout)?.takeIf { it.tabCount > 1 } }
        waitFor { tabs() != null }
        tabs()!!.getTabAt(1)!!.select()
        row(main, "f1", main.getString(R.string.share_your_feedback)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The feedback screen is started for a result; its intent is reused below to build that
        // activity.
        val started = shadowOf(main).nextStartedActivityForResult

        val feedback = Robolectric.buildActivity(ABTripsHireBusFeedbackActivity::class.java, started.intent).setup().get()
        // Position 2 is the third option; the ratings expected below give it "1" and the first two
        // "0".
        val grid = feedback.findViewById<GridView>(R.id.gridView)!!
        (grid.adapter.getView(2, null, grid) as CheckBox).isChecked = true // Staff Behaviour (3)
        feedback.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 4f
        feedback.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        // Submitting shows a dialog; the test waits for it before pressing its negative button.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one feedback reached the store.
        val stored = account.server.store().feedbackReceived().single()
        // Values are compared as JSON text, so strings keep their quotes: the rating 4 set above
        // is stored as the string "4".
        assertEquals("\"$ticketNo\"", stored["reference"].toString())
        assertEquals("\"4\"", stored["overall_rating"].toString())
        assertEquals("[{\"1\":\"0\"},{\"2\":\"0\"},{\"3\":\"1\"}]", stored["ratings"].toString())
        // Hands the feedback activity's result code and intent to the main activity, which then
        // shows the thank-you toast.
        shadowOf(main).receiveResult(started.intent, shadowOf(feedback).resultCode, shadowOf(feedback).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast())
    }
}
