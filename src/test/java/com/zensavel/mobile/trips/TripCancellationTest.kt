package com.zensavel.mobile.trips

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.fragments.ABTripsDetailsActivity
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** J19/J20: from its trip details screen a booked ticket is cancelled with the policy's refund, or shared. */
@RunWith(RobolectricTestRunner::class)
class TripCancellationTest {
    private val server = StubServer.start(0)
    private val mobile = "9000000001"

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

    /** Books seat L2 of service S101 in a week's time (the test alone marks the order paid). */
    private fun bookTicket(): String {
        val key = "S101_" + LocalDate.now().plusDays(7)
        val order = post("blockSeat", "{\"serviceKey\":\"$key\",\"boardingPointId\":\"3001\",\"droppingPointId\":\"7002\"," +
            "\"mobile\":\"$mobile\",\"passengers\":[{\"seatNo\":\"L2\",\"fullname\":\"A B\",\"age\":\"30\",\"gender\":\"M\"}]}")
            .get("orderId").asString
        server.store().markPaid(order)
        return post("getTicket", "{\"orderId\":\"$order\"}").getAsJsonArray("ticketList")[0].asJsonObject.get("ticketNo").asString
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun cancellingShowsThePolicyRefundAndTheServerMarksTheTicketCancelled() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val ticketNo = bookTicket()
        val policyRefund = post("cancelTicket", Gson().toJson(mapOf("ticket_no" to ticketNo, "mobile" to mobile)))
            .getAsJsonObject("Cancellationdetails").get("return_amount").asString
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABTripsDetailsActivity::class.java)
            .putExtra("ticketNo", ticketNo).putExtra("mobile", mobile)
        val activity = Robolectric.buildActivity(ABTripsDetailsActivity::class.java, intent).setup().get()
        val refundText = activity.getString(R.string.refund_amount_text, policyRefund)
        waitFor { activity.binding.infoRefundTextView.text.toString() == refundText }
        assertEquals(refundText, activity.binding.infoRefundTextView.text.toString())

        activity.binding.cancelBookingButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.submitButton)!!.performClick() // the sheet's confirm
        waitFor { activity.binding.refundModeTextView.text.toString() == refundText }
        assertEquals(refundText, activity.binding.refundModeTextView.text.toString())
        waitFor { activity.binding.refundDateTextView.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.refund_status_text, "Initiated"), activity.binding.refundDateTextView.text.toString())
        assertEquals("fail", post("confirmCancel", "{\"ticket_no\":\"$ticketNo\",\"mobile\":\"$mobile\"}").get("status").asString)
    }

    @Test
    fun sharingFromTripDetailsResendsTheTicketAndOffersItsText() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val ticketNo = bookTicket()
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABTripsDetailsActivity::class.java)
            .putExtra("ticketNo", ticketNo).putExtra("mobile", mobile)
        val activity = Robolectric.buildActivity(ABTripsDetailsActivity::class.java, intent).setup().get()
        waitFor { activity.viewModel.cancelTicketResponse.value != null }
        activity.binding.resendContainer.performClick()
        waitFor { server.store().sendsOf(ticketNo).isNotEmpty() }
        assertEquals(listOf(listOf(mobile)), server.store().sendsOf(ticketNo))
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith("Ticket $ticketNo "))
    }
}
