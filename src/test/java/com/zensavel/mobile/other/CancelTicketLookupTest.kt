/*
 * Books a ticket straight on a StubServer over HTTP, then looks it up through
 * ABCancelTicketFragment. The first lookup uses another mobile number and must show an error. The
 * second uses the booking mobile and must start ABTripsDetailsActivity with the ticket number and
 * mobile as extras. post sends a JSON body to a server method and parses the JSON reply. The order
 * returned by blockSeat is marked paid on the server's store before getTicket is asked for its
 * ticket number. waitFor drives the main looper until each lookup's reply has been handled.
 */
package com.zensavel.mobile.other

import android.os.Looper
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.fragments.ABCancelTicketFragment
import com.zensavel.mobile.fragments.ABTripsDetailsActivity
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** J19 from the menu: a ticket number and its mobile are looked up, and its trip details open. */
@RunWith(RobolectricTestRunner::class)
class CancelTicketLookupTest {
    private val server = StubServer.start(0)
    /**
     * The seat is blocked with this mobile, so a lookup with any other number must be refused.
     */
    private val mobile = "9000000002"

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Posts the body to the named method and parses the reply as a JSON object. The response code
     * is not checked, and HttpURLConnection throws when reading the body of an error response.
     */
    private fun post(method: String, body: String): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    @Test
    fun aTicketFoundOpensItsTripDetailsAndAWrongMobileIsRefused() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // Blocks one seat for one passenger on a service five days ahead and keeps the orderId
        // from the reply.
        val order = post("blockSeat", "{\"serviceKey\":\"S101_${LocalDate.now().plusDays(5)}\",\"boardingPointId\":\"3001\"," +
            "\"droppingPointId\":\"7002\",\"mobile\":\"$mobile\",\"passengers\":[{\"seatNo\":\"L3\",\"fullname\":\"C D\",\"age\":\"41\",\"gender\":\"M\"}]}")
            .get("orderId").asString
        server.store().markPaid(order) // the test alone marks the order paid
        // Takes the ticket number of the first entry in ticketList.
        val ticketNo = post("getTicket", "{\"orderId\":\"$order\"}").getAsJsonArray("ticketList")[0].asJsonObject.get("ticketNo").asString
        val activity = Robolectric.buildActivity(ABCancelTicketFragment::class.java).setup().get()

        activity.ticketNoEditText.setText(ticketNo)
        activity.mobileEditText.setText("9000000009")
        activity.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        // The error text stays empty until the lookup reply has been handled.
        waitFor { activity.errorTextView.text.isNotEmpty() }
        assertEquals("This ticket was booked with another mobile number.", activity.errorTextView.text.toString())

        // The same screen is reused, so the ticket number typed earlier is still in its field.
        activity.mobileEditText.setText(mobile)
        activity.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        // peek leaves the started intent in place for nextStartedActivity on the next line.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ABTripsDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(ticketNo, started.getStringExtra("ticketNo"))
        assertEquals(mobile, started.getStringExtra("mobile"))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
