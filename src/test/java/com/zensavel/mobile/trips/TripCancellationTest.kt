/*
 * Exercises the trip details screen against a local StubServer for tickets the test books itself.
 * bookTicket blocks seats on service S101 a week ahead, marks the order paid and returns the
 * ticket number. openDetails then launches the screen and waits until its view model holds the
 * cancellation details. Expected values come from raw calls on the same server, and tap clicks
 * only views that are shown and sized.
 */
package com.zensavel.mobile.trips

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.databinding.TripCancelBottomSheetBinding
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

/** J19/J20/J21: from its trip details screen a booked ticket is cancelled (the seats ticked) with the policy's refund, shared or tracked. */
@RunWith(RobolectricTestRunner::class)
class TripCancellationTest {
    private val server = StubServer.start(0)
    /**
     * Used both for booking and for opening details, so the screen finds the ticket under the same
     * mobile number.
     */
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
        // Reads the whole reply as text and parses it as one JSON object. HttpURLConnection throws
        // if the server answers with an error status.
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /**
     * Service S101 on the day a week ahead, in ISO form, fixed for the test instance.
     */
    private val serviceKey = "S101_" + LocalDate.now().plusDays(7)

    /** Books seats of service S101 in a week's time (the test alone marks the order paid). */
    private fun bookTicket(vararg seats: String): String {
        // One passenger object per seat, joined with commas into a JSON array.
        val passengers = seats.joinToString(",") { "{\"seatNo\":\"$it\",\"fullname\":\"A B\",\"age\":\"30\",\"gender\":\"M\"}" }
        val order = post("blockSeat", "{\"serviceKey\":\"$serviceKey\",\"boardingPointId\":\"3001\",\"droppingPointId\":\"7002\"," +
            "\"mobile\":\"$mobile\",\"passengers\":[$passengers]}")
            .get("orderId").asString
        server.store().markPaid(order)
        // Returns the first ticket number of the paid order.
        return post("getTicket", "{\"orderId\":\"$order\"}").getAsJsonArray("ticketList")[0].asJsonObject.get("ticketNo").asString
    }

    /**
     * Polls done every 10 ms for up to 10 s while running the main looper. It returns without
     * failing on timeout, so callers check the result themselves.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Gson builds the body so the values are quoted and escaped. The reply holds the refund amount
     * and the passengers still on the ticket.
     */
    private fun cancelDetails(ticketNo: String) = post("cancelTicket", Gson().toJson(mapOf("ticket_no" to ticketNo, "mobile" to mobile)))

    private fun openDetails(ticketNo: String): ABTripsDetailsActivity {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABTripsDetailsActivity::class.java)
            .putExtra("ticketNo", ticketNo).putExtra("mobile", mobile)
        val activity = Robolectric.buildActivity(ABTripsDetailsActivity::class.java, intent).setup().get()
        // The screen is ready once its cancellation details have arrived.
        waitFor { activity.viewModel.cancelTicketResponse.value != null }
        return activity
    }

    /** Taps a view as a user would: only one that is on screen and has a size. */
    private fun tap(view: View) {
        assertTrue("$view is on screen", view.isShown && view.width > 0 && view.height > 0)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cancellingTheTickedSeatsRefundsThemByThePolicy() {
        val ticketNo = bookTicket("L2", "L3")
        val activity = openDetails(ticketNo)
        val refundText = activity.getString(R.string.refund_amount_text,
            cancelDetails(ticketNo).getAsJsonObject("Cancellationdetails").get("return_amount").asString)
        // The refund line shows the policy's return amount as the server computes it.
        assertEquals(refundText, activity.binding.infoRefundTextView.text.toString())

        tap(activity.binding.cancelBookingButton)
        val sheet = ShadowDialog.getLatestDialog()
        // Both booked seats are listed in the sheet.
        assertEquals("L2, L3", sheet.findViewById<TextView>(R.id.selectPassenger)!!.text.toString())
        val seats = sheet.findViewById<LinearLayout>(R.id.ll)!!
        // Only L3 is expected to remain, so this tap leaves L2 as the seat cancelled.
        tap((0 until seats.childCount).map { seats.getChildAt(it) as CheckBox }.single { it.text == "L3" }) // keep L3
        tap(sheet.findViewById(R.id.submitButton)!!) // the sheet's confirm
        // The refund status appears only after the cancel call answers.
        waitFor { activity.binding.refundDateTextView.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.refund_status_text, "Initiated"), activity.binding.refundDateTextView.text.toString())
        val refunded = post("getRefundStatus", "{\"ticket_no\":\"$ticketNo\"}").get("refundAmount").asString
        assertEquals(activity.getString(R.string.refund_amount_text, refunded), activity.binding.refundModeTextView.text.toString())
        val left = cancelDetails(ticketNo).getAsJsonArray("passengerdetails").map { it.asJsonObject.get("seat_Num").asString }
        // After cancelling, only L3 is still on the ticket.
        assertEquals(listOf("L3"), left)
    }

    /** The cancel sheet's confirm and back buttons answer the click helper even while its view model is not set. */
    @Test
    fun theCancelSheetsButtonsAnswerWithoutItsViewModel() {
        // A bare AppCompatActivity only supplies a context to inflate the sheet's binding.
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val sheet: TripCancelBottomSheetBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
            R.layout.trip_cancel_dialog_rounded_bottom_sheet, null, false)
        val clicked = ArrayList<View>()
        sheet.setHelper { clicked.add(it) }
        // Applies the binding so the helper's click listeners are attached before the clicks.
        sheet.executePendingBindings()
        sheet.submitButton.performClick()
        sheet.imgBack.performClick()
        // List equality checks both views reached the helper, once each and in click order.
        assertEquals(listOf<View>(sheet.submitButton, sheet.imgBack), clicked)
    }

    @Test
    fun trackingFromTripDetailsOpensTheRunsLivePosition() {
        val activity = openDetails(bookTicket("L2"))
        tap(activity.findViewById(R.id.cardView)!!)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ABBusTrackingViewKt::class.java.name, started.component!!.className)
        // The tracking screen gets the service key, an empty string and "deeplink", in that order.
        assertEquals(listOf(serviceKey, "", "deeplink"), started.getStringArrayExtra("trackingArgs")!!.toList())
    }

    @Test
    fun sharingFromTripDetailsResendsTheTicketAndOffersItsText() {
        val ticketNo = bookTicket("L2")
        val activity = openDetails(ticketNo)
        tap(activity.binding.resendContainer)
        // The resend is recorded by the server, so the test waits for it.
        waitFor { server.store().sendsOf(ticketNo).isNotEmpty() }
        // Exactly one send, to the booking's mobile number.
        assertEquals(listOf(listOf(mobile)), server.store().sendsOf(ticketNo))
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the share intent as EXTRA_INTENT, and its text starts with "Ticket",
        // the ticket number and a space.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith("Ticket $ticketNo "))
    }
}
