package com.zensavel.mobile.other

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.GridView
import android.widget.RatingBar
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.hireBus.ABTripsHireBusFeedbackActivity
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

/** J23: a completed trip's feedback: tick questions, rate, submit; the server stores the ratings. */
@RunWith(RobolectricTestRunner::class)
class HireBusFeedbackTest {
    private val server = StubServer.start(0, false)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    private fun post(method: String, body: String): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    @Test
    fun tickedQuestionsAndTheRatingReachTheServer() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val order = post("blockSeat", "{\"serviceKey\":\"S101_${LocalDate.now().plusDays(5)}\",\"boardingPointId\":\"3001\"," +
            "\"droppingPointId\":\"7002\",\"mobile\":\"9000000003\",\"passengers\":[{\"seatNo\":\"L3\",\"fullname\":\"C D\",\"age\":\"41\",\"gender\":\"M\"}]}")
            .get("orderId").asString
        server.store().markPaid(order) // the test alone marks the order paid
        val ticketNo = post("getTicket", "{\"orderId\":\"$order\"}").getAsJsonArray("ticketList")[0].asJsonObject.get("ticketNo").asString
        val trip = Gson().fromJson("{\"ticketNo\":\"$ticketNo\",\"type\":\"past\",\"rating_ids\":\"1,3,\",\"order_ref_no\":\"$order\",\"api_id\":\"1\"}", ABTrip::class.java)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABTripsHireBusFeedbackActivity::class.java)
            .putExtra("refNo", order).putExtra("ratings", "1,3").putExtra("completeTrip", trip)
        val activity = Robolectric.buildActivity(ABTripsHireBusFeedbackActivity::class.java, intent).setup().get()

        val grid = activity.findViewById<GridView>(R.id.gridView)!!
        assertEquals(2, grid.adapter.count) // Punctuality (1) and Staff Behaviour (3)
        val staff = grid.adapter.getView(1, null, grid) as CheckBox
        staff.isChecked = true
        assertEquals(listOf("3"), activity.getSelectedFeedbackIds())
        activity.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 4f
        activity.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (server.store().feedbackReceived().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        val stored = server.store().feedbackReceived().single()
        assertEquals("\"$ticketNo\"", stored["reference"].toString())
        assertEquals("\"4\"", stored["overall_rating"].toString())
        assertEquals("[{\"1\":\"0\"},{\"3\":\"1\"}]", stored["ratings"].toString())
    }
}
