/*
 * Drives BookingConfirmationViewModel against a local HTTP server started on a free port. It
 * checks that a paid order's ticket is fetched and becomes the onward ticket, and that resending
 * that ticket reaches the server. Each test first creates a held, paid order by posting straight
 * to the server. It then hands the order id to the view model and waits on LiveData observers for
 * the reply. Setup must run before any view model call: it initialises WorkManager with an inline
 * executor and points the base-URL system property at the server, while teardown stops the server
 * and clears the property.
 */
package com.zensavel.mobile.confirm

import android.os.Looper
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.viewmodels.BookingConfirmationViewModel
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.time.LocalDate

/**
 * The confirmation view model against the stand-in server: a paid order's ticket is fetched
 * (and booked) and the booked ticket is sent again (jobs 11 and 12).
 */
@RunWith(RobolectricTestRunner::class)
class BookingConfirmationViewModelTest {
    /**
     * Port 0 lets the server pick any free port, which port() reports later. JUnit builds a new
     * instance for each test method, so every test gets its own server and view model.
     */
    private val server = StubServer.start(0)
    private val viewModel = BookingConfirmationViewModel()

    @Before
    fun pointAppAtServer() {
        // A booked ticket clears the resume-booking reminder work, so WorkManager must be up.
        val context = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        try {
            // initialize throws IllegalStateException if WorkManager already exists in this
            // process, so that case is ignored and later tests reuse it. The executor runs work on
            // the calling thread, so queued work completes inside the call.
            androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().setExecutor { it.run() }.build())
        } catch (alreadyUp: IllegalStateException) {
        }
        // Sends the app's API calls to this test's server on whatever port it took.
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
    }

    @After
    fun stop() {
        server.stop()
        // Clearing the property keeps a stopped server's URL from reaching later tests in the same
        // JVM.
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 10 seconds and drains the Robolectric main looper each round, so values
        // posted to LiveData reach observers. On timeout it simply returns, and the caller's !! or
        // assertions then fail.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Holds one seat on the server and marks the order paid, as the payment step would. */
    private fun paidOrder(): String {
        // The service key is built from today's date plus three days, so the trip is always in the
        // future whenever the test runs.
        val body = "{\"serviceKey\":\"S101_${LocalDate.now().plusDays(3)}\",\"boardingPointId\":\"3001\"," +
            "\"droppingPointId\":\"7002\",\"mobile\":\"9000000001\",\"passengers\":[{\"seatNo\":\"L6\"," +
            "\"fullname\":\"Asha Rao\",\"age\":\"30\",\"gender\":\"F\"}]}"
        val reply = HttpClient.newHttpClient().send(
            HttpRequest.newBuilder(URI.create("http://127.0.0.1:${server.port()}/blockSeat"))
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(),
            HttpResponse.BodyHandlers.ofString()).body()
        // Pulls orderId out of the raw JSON reply with a regex, and !! fails the test if the reply
        // has none.
        val orderId = Regex("\"orderId\":\"([^\"]+)\"").find(reply)!!.groupValues[1]
        // Marking the order paid directly in the server's store skips the payment screens
        // entirely.
        server.store().markPaid(orderId)
        return orderId
    }

    private fun fetchTicket(orderId: String): GetTicketResponse {
        val payment = ABPaymentResponse()
        payment.order_id = orderId
        viewModel.setAbPaymentResponse(payment)
        var ticket: GetTicketResponse? = null
        // observeForever is used because no lifecycle owner exists here. It is registered before
        // the request is built so that the reply cannot arrive unobserved.
        viewModel.ticketResponseData().observeForever { ticket = it }
        viewModel.buildPaymentRequest()
        waitFor { ticket != null }
        return ticket!!
    }

    @Test
    fun aPaidOrdersTicketIsBookedAndBecomesTheOnwardTicket() {
        val ticket = fetchTicket(paidOrder())
        assertEquals("Success", ticket.status)
        assertEquals("L6", viewModel.getOnwardTicket()!!.selectedSeats)
        assertEquals("O", viewModel.getOnwardTicket()!!.tripType)
        assertNotNull(viewModel.getOnwardTicket()!!.getPnr())
        // Loading must be back to false once the ticket has arrived.
        assertEquals(false, viewModel.loadingState().value)
    }

    @Test
    fun resendSendsTheBookedTicketToTheTypedEmailAndTheServerRecordsIt() {
        val orderId = paidOrder()
        // The PNR of the fetched ticket is what the resend request names as ticket_no.
        val pnr = fetchTicket(orderId).ticketList[0].getPnr()
        var sent: ABLoginResponse? = null
        viewModel.shareToastEvent().observeForever { sent = it }
        val request = ABRequest()
        request.ticket_no = pnr
        request.send_to_email = "asha@mail.example"
        viewModel.sendRequest(request)
        waitFor { sent != null }
        assertEquals("Success", sent!!.status)
        // sendsOf yields one recipient list per send, so this expects exactly one send, to the
        // typed address only.
        assertEquals(listOf(listOf("asha@mail.example")), server.store().sendsOf(orderId))
    }
}
