/*
 * Runs the booking screens end to end against an in-process StubServer. The flow covers the
 * passenger form, seat blocking, payment, the status poll and the confirmation or failure screen,
 * plus the home search, results, seat and point pickers, return trips and the resume reminder.
 * Screens are chained by taking each started intent with next and building the following activity
 * from it. post reads the server directly, both to build valid input such as a free seat and to
 * check outcomes such as held seats or order status. start and stop give each test its own server
 * and preferences.
 */
package com.zensavel.mobile.booking

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import org.robolectric.shadows.ShadowDialog
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/** Passenger details → seat block → payment (stand-in gateway) → status poll, on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BookingFlowTest {
    /**
     * Port 0 lets the server take any free port, so port() is read wherever a URL is built.
     */
    private val server = StubServer.start(0)
    /**
     * Set by seatScreenIntent to the chosen seat record and its service key, and read later by the
     * assertions.
     */
    private lateinit var seat: String
    private lateinit var serviceKey: String

    @Before
    fun start() {
        // Must be set before any activity is built, so that the app's calls reach this test's
        // server.
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // Fresh preferences each test (AppPreferences keeps them in a static field): a guest.
        AppPreferences::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Sends an unauthenticated POST with a JSON body and returns the reply parsed as a JSON
     * object. It throws on an HTTP error status or on a reply that is not an object.
     */
    private fun post(method: String, body: String): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    /**
     * Seat records are comma-separated strings. A record counts as free here when index 4 is Y and
     * index 5 is not F. Only the lower deck is read, so upper-deck seats never appear.
     */
    private fun free(key: String) = post("fetchSeatLayout", """{"serviceKey":"$key"}""").getAsJsonObject("totalSeatList")
        .getAsJsonArray("lowerDeck_seat_nos").map { it.asString }.filter { it.split(",")[4] == "Y" && it.split(",")[5] != "F" }

    /** The Intent the seat screen sends: searchInfo{searchBundle} with one chosen seat record. */
    private fun seatScreenIntent(): Intent {
        // Takes the first bus from source 3 to destination 7 two days ahead, together with its
        // first free seat.
        val date = LocalDate.now().plusDays(2).toString()
        val service = post("fetchBusList", """{"sourceid":"3","destinationid":"7","jdate":"$date"}""")
            .getAsJsonArray("serviceDetailsList")[0].asJsonObject
        serviceKey = service.get("serviceKey").asString
        // Throws if the first bus has no free lower-deck seat.
        seat = free(serviceKey)[0]
        val searchData = JsonObject().apply {
            addProperty("sourceName", "Hyderabad"); addProperty("destinationName", "Vijayawada"); addProperty("jDate", date)
            addProperty("boardingMapId", service.getAsJsonArray("boardingInfoList")[0].asJsonObject.get("placeId").asString)
            addProperty("droppingMapId", service.getAsJsonArray("droppingInfoList")[0].asJsonObject.get("placeId").asString)
        }
        val bundleJson = JsonObject().apply {
            add("onwardJourneyAbSearchData", searchData); add("onwardAbServiceDetails", service)
            // The amounts come from the seat record itself: index 13 is the total, 6 the base fare
            // and 7 the service tax. Fares shown later can then be compared against the same
            // fields.
            add("onwardSelectedArray", Gson().toJsonTree(listOf(seat))); addProperty("onwardTotalAmount", seat.split(",")[13])
            addProperty("onwardBaseFare", seat.split(",")[6]); addProperty("onWardServiceTax", seat.split(",")[7])
        }
        val info = Bundle()
        // Gson maps the JSON onto ABSearchBundle by field name and silently drops keys that match
        // no field, so a misspelt key leaves that value unset.
        info.putSerializable("searchBundle", Gson().fromJson(bundleJson, ABSearchBundle::class.java))
        return Intent(ApplicationProvider.getApplicationContext(), ABPassengerInfoFragment::class.java).putExtra("searchInfo", info)
    }

    /**
     * Unlike the shared waitFor, this one allows 15 s, sleeps 20 ms and does no final idle. It
     * returns on timeout without failing, so callers must assert afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields the next launch. It
     * returns null after 15 s with no launch.
     */
    private fun next(activity: Activity): Intent? {
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent
    }

    /**
     * Fills only the first passenger row, with age 34, and the contact number. It then taps
     * proceed and runs pending main-looper work, so any validation message is already shown on
     * return.
     */
    private fun fill(activity: Activity, name: String, mobile: String) {
        val row = activity.findViewById<LinearLayout>(R.id.passengerListLayout)!!.getChildAt(0)
        row.findViewById<EditText>(R.id.nameEditText)!!.setText(name)
        row.findViewById<EditText>(R.id.ageEditText)!!.setText("34")
        activity.findViewById<EditText>(R.id.mobileEditText)!!.setText(mobile)
        activity.findViewById<Button>(R.id.proceedButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Valid details on the passenger screen: the intent of the payment screen (seats blocked). */
    private fun blockedPaymentIntent(): Intent {
        val passenger = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, seatScreenIntent()).setup().get()
        fill(passenger, "Ravi Kumar", "9123456789")
        // Proceeding with valid details blocks the seat on the server before the payment screen is
        // launched.
        return next(passenger)!!
    }

    /** Pays on the payment screen and returns the status screen the gateway's answer opens. */
    private fun payAndOpenStatus(payment: Intent): ABPaymentStatusActivity {
        // Proceed on the payment screen leads, through the gateway's answer, to the status screen.
        // Its intent is checked before the activity is built.
        val activity = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, payment).setup().get()
        activity.findViewById<Button>(R.id.proceedButton)!!.performClick()
        val status = next(activity)!!
        assertEquals(ABPaymentStatusActivity::class.java.name, status.component!!.className)
        return Robolectric.buildActivity(ABPaymentStatusActivity::class.java, status).setup().get()
    }

    @Test
    fun passengerDetailsAreCheckedThenTheSeatsAreBlockedAndPaymentOpens() {
        val activity = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, seatScreenIntent()).setup().get()
        val error = activity.findViewById<TextView>(R.id.passengerErrorTextView)!!
        // An empty name comes first, then a five-digit number. Each shows its own message in the
        // shared error view, and nothing is launched.
        fill(activity, "", "9123456789")
        assertEquals(activity.getString(R.string.passenger_name_validation), error.text.toString())
        fill(activity, "Ravi Kumar", "12345")
        assertEquals(activity.getString(R.string.validmobile_validation), error.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)

        fill(activity, "Ravi Kumar", "9123456789")
        val payment = next(activity)!!
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        // Blocking returns a non-empty order id to the payment screen, and the seat no longer
        // counts as free on the server.
        assertTrue((payment.getSerializableExtra("paymentResponse") as ABPaymentResponse).orderId.isNotEmpty())
        assertTrue(seat !in free(serviceKey))
    }

    /** The fare-breakup sheet opens from the passenger screen's "Fare details" on the booking's seat fare, charges and total. */
    @Test
    fun fareDetailsOpenTheSheetWithTheBookingsFares() {
        val activity = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, seatScreenIntent()).setup().get()
        val control = activity.findViewById<TextView>(R.id.fareDetailsTextView)!!
        // A width and height above 0 show the control is laid out, not only present in the view
        // tree.
        assertTrue(control.isShown && control.width > 0 && control.height > 0)
        control.performClick()
        // Half a second of looper time lets the sheet's dialog open and compose its content.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val f = seat.split(",")
        // The sheet's texts are Compose content in the dialog window, so they are read from
        // semantics nodes rather than TextViews.
        val shown = composeTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        for (text in listOf("Fare details", "Seat ${f[0]}", "₹ ${f[6]}", "Base fare", "Service tax", "₹ ${f[7]}", "Total", "₹ ${f[13]}"))
            assertTrue("$text in $shown", text in shown)
    }

    private fun composeTexts(view: View): List<String> {
        // Collects the Text semantics of a node and then of all its children, depth first.
        fun texts(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.children.flatMap { texts(it) }
        // Only a Compose root view has semantics. Every ViewGroup is walked as well, so roots
        // nested anywhere in the window are found.
        val here = (view as? ViewRootForTest)?.let { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
        return here + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeTexts(g.getChildAt(it)) } }.orEmpty())
    }

    @Test
    fun payingThroughTheStandInEndsInTheFailureStateAndTheOrderStaysUnpaid() {
        val payment = blockedPaymentIntent()
        val orderId = (payment.getSerializableExtra("paymentResponse") as ABPaymentResponse).orderId
        val status = payAndOpenStatus(payment)
        // Every check has run without a ticket: the confirmation screen's failure state opens.
        val failure = next(status)!!
        assertEquals("com.zensavel.mobile.fragments.ABConfirmationActivity", failure.component!!.className)
        val order = failure.getBundleExtra("failure_order")!!
        assertEquals("1123", order.getString("failure_case_id"))
        assertEquals(orderId, (order.getSerializable("ABPaymentResponse") as ABPaymentResponse).orderId)
        val ticket = post("getTicket", """{"orderId":"$orderId"}""")
        // The server's own record of the order agrees with the failure that was shown.
        assertEquals("Fail-O", ticket.get("status").asString)
        assertEquals("Payment pending", ticket.get("failureMessage").asString)
    }

    @Test
    fun aPaidOrderIsBookedByTheStatusPollAndOpensTheConfirmation() {
        val payment = blockedPaymentIntent()
        val orderId = (payment.getSerializableExtra("paymentResponse") as ABPaymentResponse).orderId
        // Test code only: the billing service reports the payment received.
        assertTrue(server.store().markPaid(orderId))
        val status = payAndOpenStatus(payment)
        val confirmation = next(status)!!
        assertEquals("com.zensavel.mobile.fragments.ABConfirmationActivity", confirmation.component!!.className)
        val ticket = confirmation.getBundleExtra("abPaymentTicketDetails")!!.getSerializable("getTicketResponse") as GetTicketResponse
        assertEquals("Success", ticket.status)
        val booked = post("getTicket", """{"orderId":"$orderId"}""").getAsJsonArray("ticketList")[0].asJsonObject
        // The server books the order: the ticket number starts with TK, and the PNR matches the
        // ticket the confirmation screen received.
        assertTrue(booked.get("ticketNo").asString.startsWith("TK"))
        assertEquals(booked.get("PNR").asString, ticket.ticketList[0].getPnr())
    }

    /** J14: seats held by a logged-in user schedule the reminder; its tap brings the order back on the main screen. */
    @Test
    fun heldSeatsScheduleTheResumeReminderWhoseTapResumesTheOrder() {
        // WorkManager runs work in-process only in the app's own process, which Robolectric leaves unnamed.
        ShadowApplication.setProcessName(ApplicationProvider.getApplicationContext<Context>().applicationInfo.processName)
        val prefs = AppPreferences.getInstance()
        val mobile = "9876543210"
        // The seeded account 9876543210 is logged in with the key the server holds for it.
        prefs.setUser(User().apply { setKey(server.store().account(mobile)!!["key"] as String); setMobileNumber(mobile) })
        // Remote Config's resumeBooking value: reminder on, 1 s after the seat block.
        val config = """{"enable":"1","notificationEnable":"1","notificationTimer":"1"}"""
        prefs.setResumeBookingConfigJson(config)
        // seatScreenIntent must run before the resume data below is built, because it sets
        // serviceKey.
        val intent = seatScreenIntent()
        // What the seat screen keeps of the journey for a logged-in user (saveResumeBookingData).
        prefs.setResumeBookingData(ABResumeBookingData("3", "7", "Hyderabad", "Vijayawada", LocalDate.now().plusDays(2).toString(),
            "10:00 PM", serviceKey, "Operator", "1", "Hyderabad-Vijayawada", "A/C Sleeper", "101", "0", "1", null, null))
        val passenger = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, intent).setup().get()
        fill(passenger, "Ravi Kumar", mobile)
        val orderId = (next(passenger)!!.getSerializableExtra("paymentResponse") as ABPaymentResponse).orderId

        val manager = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(NotificationManager::class.java))
        // Each check advances the looper by a second, so the reminder's delay passes in virtual
        // time. The tag and id must match the ones the app posts under.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            manager.getNotification("resume_booking_notification_tag", 321) != null
        }
        // savedIntent is the intent inside the notification's PendingIntent, and it carries the
        // held order's id.
        val tap = shadowOf(manager.getNotification("resume_booking_notification_tag", 321)!!.contentIntent).savedIntent
        assertEquals(orderId, tap.getStringExtra("orderIdForRb"))
        prefs.setHomePageLoginPending(false)
        // The remote config's resumeBooking value (as the console would serve it) also shows the home tab's resume line.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("resumeBooking" to config))
        val main = Robolectric.buildActivity(ABMainActivity::class.java, tap).setup().get()
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        // The home tab opens the held order's results, which reopen its passenger screen with the held seat.
        var results: Intent? = null
        // The tapped intent makes the main activity launch the results screen. Other launches read
        // while waiting are dropped by takeIf.
        waitFor { results = shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == ABSearchBusViewKt::class.java.name }; results != null }
        waitFor { main.findViewById<TextView>(R.id.resumeBookingText)?.isShown == true }
        // The resume line joins the cities with " - ", then the date, a space and the departure
        // time.
        assertEquals("Resume your booking: Hyderabad - Vijayawada, ${LocalDate.now().plusDays(2)} 10:00 PM",
            main.findViewById<TextView>(R.id.resumeBookingText)!!.text.toString())
        // Building the results from that intent goes straight on to the passenger screen with the
        // held seat, without a new pick.
        val resumed = next(Robolectric.buildActivity(ABSearchBusViewKt::class.java, results).setup().get())!!
        assertEquals(ABPassengerInfoFragment::class.java.name, resumed.component!!.className)
        assertEquals(listOf(seat), (resumed.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardSelectedArray)
        // The notification flag is cleared once the order has been resumed.
        assertTrue(!prefs.isFromResumeQuickBookingNotification)
    }

    /** Taps the first row of [list] (laid out first) whose [id] text view reads [text], or the first row. */
    private fun tapRow(list: RecyclerView, id: Int = 0, text: String = "") {
        // An explicit measure and layout binds rows for the top 4000 px, so childCount and the
        // search below cover only those rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.first { id == 0 || it.findViewById<TextView>(id)?.text == text }.let {
            (if (id == 0) it else it.findViewById<View>(R.id.categoryExpandImage)!!).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The home tab's search form: Hyderabad to Bangalore in 3 days (and back [returnIn] days later) → the results screen. */
    private fun searchFromHome(returnIn: Long? = null): ABSearchBusViewKt {
        AppPreferences.getInstance().setHomePageLoginPending(false)
        val main = Robolectric.buildActivity(ABMainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java).putExtra("isFromSplash", true)).setup().get()
        val from = main.findViewById<Spinner>(R.id.fromCitySpinner)!!
        val to = main.findViewById<Spinner>(R.id.toCitySpinner)!!
        // The spinners fill asynchronously. The to spinner is set with indexes from the from
        // spinner's list, so both are assumed to hold the same cities.
        waitFor { (from.adapter?.count ?: 0) > 0 }
        val names = (0 until from.adapter.count).map { from.adapter.getItem(it).toString() }
        from.setSelection(names.indexOf("Hyderabad"))
        to.setSelection(names.indexOf("Bangalore"))
        val date = LocalDate.now().plusDays(3)
        pickDate(main, R.id.journeyDateText, date)
        if (returnIn != null) {
            // The initial flags' isReturnEnabled "1" offers the return date.
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.returnDateText)!!.visibility)
            pickDate(main, R.id.returnDateText, date.plusDays(returnIn))
        }
        main.findViewById<View>(R.id.searchBusesButton)!!.performClick()
        // The picked journey date must reach the results screen's view model as jDate.
        val results = Robolectric.buildActivity(ABSearchBusViewKt::class.java, next(main)!!).setup().get()
        assertEquals(date.toString(), results.getViewModel().searchData?.jDate)
        return results
    }

    private fun pickDate(activity: Activity, id: Int, date: LocalDate) {
        activity.findViewById<View>(id)!!.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog counts months from zero, hence monthValue - 1.
            updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps a private operator's bus (its seat layout is a sleeper deck) on the results: the seat screen's intent. */
    private fun tapPrivateBus(results: ABSearchBusViewKt): Intent {
        val list = results.binding.servicesRecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Half a second more lets the grouped list finish binding before its rows are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Expands the Bus Partner category so its buses are drawn inside that row.
        tapRow(list, R.id.categoryNameText, "Bus Partner")
        val buses = (list.adapter as com.zensavel.mobile.adapter.ABBusesListAdapter).let { a -> a.servicesOf(a.items.first { it.filterName == "Bus Partner" }) }
        // isRTC "0" picks a private operator's bus. Its index in the category's service list is
        // the child index tapped below.
        val bus = buses.first { it.isRTC == "0" }
        // Laid out again after the expand so that the category's bus rows exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<LinearLayout>(R.id.categoryBusesLayout)?.takeIf { l -> l.childCount > 0 } }
            .getChildAt(buses.indexOf(bus)).performClick()
        // The bus tap opens the seat screen with that bus's service key in searchInfo.
        val seatIntent = next(results)!!
        assertEquals(ABBoardingDroppingSeatSelectionFragment::class.java.name, seatIntent.component!!.className)
        val info = seatIntent.getBundleExtra("searchInfo")!!
        assertEquals(bus.serviceKey, info.getString("serviceKey"))
        return seatIntent
    }

    /** Picks a free seat and the first boarding and dropping points: the intent of the screen that follows. */
    private fun pickSeatAndPoints(seatIntent: Intent): Intent {
        val seats = Robolectric.buildActivity(ABBoardingDroppingSeatSelectionFragment::class.java, seatIntent).setup().get()
        val grid = seats.findViewById<android.widget.GridLayout>(R.id.lowerSleeperGridLayout)!!
        // Seat views carry their record as the tag. The same free rule as free() then picks the
        // first free seat.
        waitFor { grid.childCount > 0 }
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.tag != null && it.tag.toString().split(",")[4] == "Y" && it.tag.toString().split(",")[5] != "F" }.performClick()
        // The first done tap confirms the seat and the second confirms the points, which are
        // tapped in between as the first row of each list.
        seats.findViewById<View>(R.id.doneButtonLarge)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapRow(seats.findViewById(R.id.boardingRecyclerView)!!)
        tapRow(seats.findViewById(R.id.droppingRecyclerView)!!)
        seats.findViewById<View>(R.id.doneButtonLarge)!!.performClick()
        // The next screen is the passenger screen, or the results again for the way back when a
        // return date was set.
        return next(seats)!!
    }

    /** J4 to J11 joined: home search form → results → a bus → seats and points → passengers → payment → unpaid result. */
    @Test
    fun fromTheHomeSearchABusTapReachesSeatsPassengersAndPayment() {
        val seatIntent = tapPrivateBus(searchFromHome())
        val bundle = seatIntent.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        // The service key in searchInfo must match the service stored in the bundle.
        assertEquals(seatIntent.getBundleExtra("searchInfo")!!.getString("serviceKey"), bundle.onwardAbServiceDetails.serviceKey)

        val passenger = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, pickSeatAndPoints(seatIntent)).setup().get()
        fill(passenger, "Ravi Kumar", "9123456789")
        val payment = next(passenger)!!
        val failure = next(payAndOpenStatus(payment))!!
        // An unpaid order reaches the same failure case id here as in the direct payment test.
        assertEquals("1123", failure.getBundleExtra("failure_order")!!.getString("failure_case_id"))
    }

    /**
     * J9: with a return date the onward seats reopen the results for the way back; its seats reach the passenger screen with
     * both legs. On a device whose numbers take a decimal comma.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    fun aReturnDateReopensTheResultsForTheWayBackAndBothLegsReachThePassengers() {
        // The onward trip is 3 days ahead and the return 2 days after that.
        val afterOnward = pickSeatAndPoints(tapPrivateBus(searchFromHome(returnIn = 2)))
        assertEquals(ABSearchBusViewKt::class.java.name, afterOnward.component!!.className)
        val back = Robolectric.buildActivity(ABSearchBusViewKt::class.java, afterOnward).setup().get()
        val request = back.getViewModel().serviceRequest!!
        // The way-back search swaps source and destination, 7 to 3, and sets isReturnJourney to
        // "1".
        assertEquals(listOf("7", "3", "1"), listOf(request.sourceid, request.destinationid, request.isReturnJourney))

        val passenger = pickSeatAndPoints(tapPrivateBus(back))
        assertEquals(ABPassengerInfoFragment::class.java.name, passenger.component!!.className)
        val bundle = passenger.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(1, bundle.onwardSelectedArray.size)
        assertEquals(1, bundle.returnSelectedArray.size)
        // Service keys are a service id and a date joined by an underscore, so this checks that
        // the return bus is S104.
        assertEquals("S104", bundle.returnAbServiceDetails.serviceKey.split("_")[0])
        // Both legs' seats are held by the one seat block.
        val activity = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, passenger).setup().get()
        val onwardSeat = bundle.onwardSelectedArray[0].split(",")[0]
        val returnSeat = bundle.returnSelectedArray[0].split(",")[0]
        // The passenger screen names the return leg and charges both legs; the payment screen lists both legs' seats.
        assertTrue(activity.findViewById<TextView>(R.id.returnSourceHeaderText)!!.text.endsWith("seats $returnSeat"))
        // The total shown is onwardReturnTotalAmount formatted through the rupee string resource.
        assertEquals(activity.getString(R.string.rupee_string_with_value, bundle.onwardReturnTotalAmount),
            activity.findViewById<TextView>(R.id.totalPriceTextView)!!.text.toString())
        fill(activity, "Ravi Kumar", "9123456789")
        val payment = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, next(activity)!!).setup().get()
        // The payment screen lists the onward seat, a newline, then "Return:" and the return seat.
        assertEquals("$onwardSeat\nReturn: $returnSeat", payment.findViewById<TextView>(R.id.selectedSeatsTextView)!!.text.toString())
        // After a single proceed, each leg's seat is no longer free on its own service.
        assertTrue(free(bundle.onwardAbServiceDetails.serviceKey).none { it.split(",")[0] == onwardSeat })
        assertTrue(free(bundle.returnAbServiceDetails.serviceKey).none { it.split(",")[0] == returnSeat })
    }
}
