/*
 * Runs the confirmation activity under Robolectric the way the payment status activity launches
 * it, against a local HTTP server on a free port. statusIntent walks the server through bus list,
 * seat layout and blockSeat, optionally marks the order paid, and builds the Intent and search
 * bundle the status screen takes. confirmation() starts that screen, captures the Intent it fires
 * and starts the confirmation screen with it. Tests then compare shown fields, share and resend,
 * PDF download, return and repeat searches, the unpaid failure state and low-rating feedback
 * against what the server's store recorded. start() must set WorkManager and the base URL before
 * any activity is built.
 */
package com.zensavel.mobile.confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentErrorMessage
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.fragments.ABShareFeedbackFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/**
 * The confirmation screen as the payment status screen opens it, on the stand-in server: a paid
 * order's ticket is shown, saved as a PDF, shared and sent again (jobs 11, 12); an unpaid one ends in the failure
 * state.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmationScreenTest {
    private val server = StubServer.start(0)
    /**
     * Set by statusIntent and read by booked() and the store checks, so every test must go through
     * confirmation() first.
     */
    private lateinit var orderId: String

    @Before
    fun start() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        try {
            androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().setExecutor { it.run() }.build())
        } catch (alreadyUp: IllegalStateException) {
        }
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Talks to the server directly, bypassing the app, to set up and read state. HttpURLConnection
     * throws on an error status when inputStream is read, which fails the test.
     */
    private fun post(method: String, body: String): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    private fun waitFor(done: () -> Boolean) {
        // Allows up to 15 seconds, since whole activities and their network calls run, and drains
        // the main looper each round.
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun next(activity: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity pops one Intent from the shadow's queue. Each call therefore
        // consumes it, and a later next() on the same activity sees only newer starts.
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /** Blocks one seat as the passenger screen does; paid = the billing service reports it received (test code only). */
    private fun statusIntent(paid: Boolean): Intent {
        // Two days ahead keeps the journey date in the future.
        val date = LocalDate.now().plusDays(2).toString()
        val service = post("fetchBusList", """{"sourceid":"3","destinationid":"7","jdate":"$date"}""")
            .getAsJsonArray("serviceDetailsList")[0].asJsonObject
        val key = service.get("serviceKey").asString
        // Takes the first lower-deck seat string whose fifth comma-separated field is "Y" and
        // whose sixth is not "F". Its first field is the seat number put in the request.
        val seat = post("fetchSeatLayout", """{"serviceKey":"$key"}""").getAsJsonObject("totalSeatList")
            .getAsJsonArray("lowerDeck_seat_nos").map { it.asString }.first { it.split(",")[4] == "Y" && it.split(",")[5] != "F" }
        // The request uses the first boarding and dropping points of the chosen service. It is
        // parsed through Gson into ABPaymentRequest, then serialised again as the blockSeat body.
        val request = Gson().fromJson("""{"serviceKey":"$key","boardingPointId":"${service.getAsJsonArray("boardingInfoList")[0].asJsonObject.get("placeId").asString}",
            "droppingPointId":"${service.getAsJsonArray("droppingInfoList")[0].asJsonObject.get("placeId").asString}","mobile":"9123456789",
            "email":"ravi@mail.example","passengers":[{"seatNo":"${seat.split(",")[0]}","fullname":"Ravi Kumar","age":"34","gender":"M"}]}""",
            ABPaymentRequest::class.java)
        // The parsed reply supplies orderId for the later checks and totalAmount for the bundle,
        // and it is passed as an extra.
        val payment = Gson().fromJson(post("blockSeat", Gson().toJson(request)), ABPaymentResponse::class.java)
        orderId = payment.orderId
        // Only a paid run marks the order. The assertion fails the test if markPaid returns false,
        // and an unpaid run leaves the order as blocked.
        if (paid) assertTrue(server.store().markPaid(orderId))
        // The bundle holds the onward search, the raw service JSON, the picked seat string and the
        // total. Gson turns it into an ABSearchBundle that travels as a Serializable inside the
        // searchInfo Bundle.
        val bundleJson = JsonObject().apply {
            add("onwardJourneyAbSearchData", JsonObject().apply {
                addProperty("sourceId", "3"); addProperty("destinationId", "7")
                addProperty("sourceName", "Hyderabad"); addProperty("destinationName", "Vijayawada"); addProperty("jDate", date)
            })
            add("onwardAbServiceDetails", service)
            add("onwardSelectedArray", Gson().toJsonTree(listOf(seat)))
            addProperty("onwardTotalAmount", payment.totalAmount)
        }
        val info = Bundle()
        info.putSerializable("searchBundle", Gson().fromJson(bundleJson, ABSearchBundle::class.java))
        return Intent(ApplicationProvider.getApplicationContext(), ABPaymentStatusActivity::class.java)
            .putExtra("searchInfo", info).putExtra("paymentResponse", payment).putExtra("paymentRequest", request)
    }

    /** The confirmation screen, started with the Intent the payment status screen sends it. */
    private fun confirmation(paid: Boolean): ABConfirmationActivity {
        // setup() takes the status screen through create, start and resume, and next() then waits
        // for whatever Intent it starts.
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent(paid)).setup().get()
        val intent = next(status)
        assertEquals(ABConfirmationActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(ABConfirmationActivity::class.java, intent).setup().get()
        // One more idle lets main-thread work posted during setup finish before tests read the
        // views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Reads the order's first ticket straight from the server to give the expected values.
     */
    private fun booked() = post("getTicket", """{"orderId":"$orderId"}""").getAsJsonArray("ticketList")[0].asJsonObject

    @Test
    fun aPaidOrderShowsTheBookedTicket() {
        val screen = confirmation(paid = true)
        val ticket = booked()
        val notice = screen.dataBinding.noticeInclude
        assertEquals(View.VISIBLE, screen.dataBinding.contentLayout.visibility)
        assertEquals(ticket.get("operator_PNR").asString, notice.pnrTextView.text.toString())
        assertEquals(ticket.get("operator_Name").asString, notice.operatorNameTextView.text.toString())
        assertEquals(ticket.get("boarding_At").asString, notice.boardingTextView.text.toString())
        // Seats are only checked with contains, so the view may show more text than the seat list.
        assertTrue(notice.seatsTextView.text.contains(ticket.get("selectedSeats").asString))
    }

    @Test
    fun shareOpensAChooserWithTheTicketAndResendIsRecordedByTheServer() {
        val screen = confirmation(paid = true)
        val footer = screen.dataBinding.footerInclude
        footer.shareeditText.setText("9876543210")
        footer.shareTicketImageView.performClick()
        // Read without waiting, so the chooser must be started synchronously by the click.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(booked().get("shareWhatsappText").asString, share.getStringExtra(Intent.EXTRA_TEXT))

        footer.emailEditText.setText("ravi@mail.example")
        // The send button is looked up by id inside the footer layout.
        footer.root.findViewById<View>(com.app.abhibus.R.id.shareButton)!!.performClick()
        // Resend goes through the network, so the test waits until the store records a send before
        // comparing.
        waitFor { server.store().sendsOf(orderId).isNotEmpty() }
        assertEquals(listOf(listOf("ravi@mail.example")), server.store().sendsOf(orderId))
    }

    @Test
    fun theDownloadControlSavesTheTicketPdfInDownloads() {
        val screen = confirmation(paid = true)
        // Notification permission is granted before the click, so the download runs with it held.
        shadowOf(screen.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        screen.dataBinding.extraInclude.downloadTicketImageView.performClick()
        // The toast text is the signal that the download has finished.
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Download Completed") == true }
        // single() demands exactly one file with this prefix in Downloads, so a missing or second
        // match fails.
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles()!!.single { it.name.startsWith("Busline_") }
        val text = saved.readText()
        // The PDF is read as text for a loose check: the %PDF header and the phrase holding the
        // booked ticket number.
        assertTrue(text.startsWith("%PDF") && text.contains("Bus ticket ${booked().get("ticketNo").asString}"))
    }

    /** The results screen that the main screen opens for the Intent that the confirmation sends it. */
    private fun resultsFrom(confirmationIntent: Intent): ABSearchData {
        assertEquals(ABMainActivity::class.java.name, confirmationIntent.component!!.className)
        // The login-pending flag is set to false before the main screen is built from the
        // confirmation's Intent.
        AppPreferences.getInstance().setHomePageLoginPending(false)
        val main = Robolectric.buildActivity(ABMainActivity::class.java, confirmationIntent).setup().get()
        var results: Intent? = null
        // Other activities the main screen starts are skipped, and the wait ends only on the
        // results screen's Intent.
        waitFor { results = shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == ABSearchBusViewKt::class.java.name }; results != null }
        return (results!!.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).getOnwardJourneyAbSearchData()!!
    }

    @Test
    fun bookTheReturnTripSearchesTheSwappedRouteAndBookAgainTheSameRoute() {
        val screen = confirmation(paid = true)
        screen.dataBinding.headerInclude.root.findViewById<View>(com.app.abhibus.R.id.bookReturnLayoutButton)!!.performClick()
        val back = resultsFrom(next(screen))
        // The return trip swaps the route, so 3 Hyderabad to 7 Vijayawada becomes 7 Vijayawada to
        // 3 Hyderabad.
        assertEquals(listOf("7", "Vijayawada", "3", "Hyderabad"), listOf(back.getSourceId(), back.getSourceName(), back.getDestinationId(), back.getDestinationName()))
        screen.dataBinding.firstInclude.bookAgainButton.performClick()
        // next() sees only this newer Intent because the return-trip one was already consumed.
        // Book again keeps the original direction.
        val again = resultsFrom(next(screen))
        assertEquals(listOf("3", "Hyderabad", "7", "Vijayawada"), listOf(again.getSourceId(), again.getSourceName(), again.getDestinationId(), again.getDestinationName()))
    }

    @Test
    fun anUnpaidOrderShowsThePaymentFailure() {
        // The failure texts of the initial flags, stored as the main screen stores them at start.
        val messages = Gson().fromJson(post("getInitialFlags", "{}").get("errorMessages"), Array<ABPaymentErrorMessage>::class.java)
        messages.forEach { it.save() }
        val screen = confirmation(paid = false)
        val failure = screen.dataBinding.firstInclude
        // The entry with case id 1123 supplies the expected title and first attribute text.
        val message = messages.first { it.caseId == "1123" }
        assertEquals(View.GONE, screen.dataBinding.contentLayout.visibility)
        assertEquals(View.VISIBLE, failure.failureTitleLayout.visibility)
        assertEquals(View.GONE, failure.successLayout.visibility)
        assertEquals(message.message1, failure.errorTitleTextView.text.toString())
        assertEquals(message.message2, (failure.attributesLayout.getChildAt(0).findViewById<android.widget.TextView>(com.app.abhibus.R.id.itemTextView))!!.text.toString())
        // The server reports the order's status as Fail-O after the unpaid attempt.
        assertEquals("Fail-O", post("getTicket", """{"orderId":"$orderId"}""").get("status").asString)
        // Neither the booked ticket's rows nor its savings line show; "Continue Booking" books again.
        assertTrue(!screen.dataBinding.secondInclude.successStartTextView.isShown && !screen.dataBinding.headerInclude.thanksContentInfoTextview.isShown)
        val continueBooking = screen.dataBinding.discountTextView
        assertTrue(continueBooking.isShown && continueBooking.text == "Continue Booking")
        continueBooking.performClick()
        assertEquals(ABMainActivity::class.java.name, next(screen).component!!.className)
    }

    @Test
    fun aLowRatingIsSentAndOpensTheFeedbackFormWhoseTextTheServerRecords() {
        val screen = confirmation(paid = true)
        val bar = screen.dataBinding.balanceInclude.ratingBar
        bar.rating = 2f
        // The listener is called directly with fromUser set to true so the two-star rating counts
        // as a user's choice.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 2f, true)
        val form = next(screen)
        assertEquals(ABShareFeedbackFragment::class.java.name, form.component!!.className)
        val feedback = Robolectric.buildActivity(ABShareFeedbackFragment::class.java, form).setup().get()
        feedback.findViewById<android.widget.EditText>(com.app.abhibus.R.id.commentsEditText)!!.setText("The bus left late.")
        feedback.findViewById<View>(com.app.abhibus.R.id.submitButton)!!.performClick()
        waitFor { server.store().feedbackReceived().isNotEmpty() }
        val sent = server.store().feedbackReceived().single()
        // The stored values print in their JSON form with quotes, hence the escaped quotes in the
        // expected text.
        assertEquals("\"The bus left late.\"", sent["comments"].toString())
        // The feedback's ticket_no must match the booked ticket's pnr field.
        assertEquals("\"${booked().get("pnr").asString}\"", sent["ticket_no"].toString())
        // The form should finish itself after submitting, and waitFor gives it up to the timeout
        // before the check.
        waitFor { feedback.isFinishing }
        assertTrue(feedback.isFinishing)
    }
}
