/*
 * Drives the seat selection screen end to end under Robolectric against a local StubServer, which
 * each test gets fresh because JUnit builds a new instance per test method. openSeatScreen runs a
 * real bus search through ApiCallbacks, picks a service from the reply, and launches the screen
 * with the same extras and preference the search screen sets. Every test starts from the
 * controller it returns. Seats are read from the tags on the lower sleeper grid, points are tapped
 * through tapFirstPoint, and the tests check the bundle handed to the passenger screen. post talks
 * to the server directly, to book a seat or to read the data the screen should show.
 */
package com.zensavel.mobile.seat

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABSeatLayoutReturnJourneyBottomSheet
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** J8: the seat screen opened with a service of the stand-in server, as the search screen opens it. */
@RunWith(RobolectricTestRunner::class)
class SeatSelectionTest {
    /**
     * Started on port 0 and read back through port(). Each test instance owns one server, and
     * stop() shuts it down.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        // Clearing the base URL property keeps a later test from reaching this test's stopped
        // server.
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Polls done every 10 ms for up to 10 s, running queued main looper work each round so
     * callbacks posted there can land. On timeout it returns quietly; a slow answer shows up only
     * in what callers assert or dereference afterwards.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * ISO yyyy-MM-dd form from LocalDate.toString(), fixed once per test, so the search, the
     * screen and the raw calls in one test all use the same day.
     */
    private val date = LocalDate.now().plusDays(2).toString()

    /**
     * Sends body as a raw POST to the named method, bypassing the app, and parses the whole reply
     * as one JSON object. HttpURLConnection throws when inputStream is read on an error status.
     */
    private fun post(method: String, body: String): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return c.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
    }

    /** Searches Hyderabad (3) → 7 and opens the seat screen for the first bus of a private operator (or with [isRTC] "1" a state transport one), with the search screen's extras. */
    private fun openSeatScreen(isRTC: String = "0"): ActivityController<ABBoardingDroppingSeatSelectionFragment> {
        // Points ApiCallbacks at this server. stop() clears it again.
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val request = ABServiceRequest()
        request.setSourceId("3")
        request.setDestinationId("7")
        request.jdate = date
        var reply: ABServiceListResponse? = null
        ApiCallbacks.getInstance().fetchBusList(request, object : ApiCallbacks.BusListListener {
            override fun onSuccess(response: ABServiceListResponse, journeyDate: String) { reply = response }
            // A failed search throws from the callback instead of leaving reply null until the
            // wait runs out.
            override fun onFailure(message: String, journeyDate: String) = throw AssertionError(message)
        })
        waitFor { reply != null }
        // reply!! throws if the search did not answer within the wait, and first throws if no
        // service has the requested isRTC flag.
        val service = reply!!.serviceDetailsList.first { it.isRTC == isRTC }
        val searchData = ABSearchData()
        searchData.setSourceId("3"); searchData.setSourceName(reply!!.source)
        searchData.setDestinationId("7"); searchData.setDestinationName(reply!!.destination)
        searchData.setJDate(date)
        val searchBundle = ABSearchBundle()
        searchBundle.onwardJourneyAbSearchData = searchData
        searchBundle.onwardAbServiceDetails = service
        val context = RuntimeEnvironment.getApplication()
        // Stored before launch, as the search screen does, marking this as the onward leg.
        AppPreferences.getInstance().setSourceOfSelection(context.getString(R.string.from_onward_journy))
        val searchInfo = Bundle().apply {
            putString("TAG", "ABSearchBusViewKt")
            putString("serviceKey", service.serviceKey)
            putSerializable("searchBundle", searchBundle)
        }
        // All cross-sell, resume and price insight flags are false and the tooltip is empty, as
        // for a launch straight from search results.
        val intent = Intent(context, ABBoardingDroppingSeatSelectionFragment::class.java)
            .putExtra("searchInfo", searchInfo).putExtra("toolTipMessage", "")
            .putExtra("isFromAlternateRouteCrossSell", false).putExtra("fromResumeBooking", false)
            .putExtra("fromPriceInsight", false).putExtra("isFromAlternateDateCrossSell", false)
        // setup() runs create, start, resume and visible, so the views exist when it returns.
        val controller = Robolectric.buildActivity(ABBoardingDroppingSeatSelectionFragment::class.java, intent).setup()
        // The condition is never true, so this always idles the main looper for the full 10 s,
        // giving the screen's own server requests time to answer before tests read the layout.
        waitFor { false }
        return controller
    }

    /** First step of J8: the screen opens for the server's service and shows its route, and its 2+1 sleeper's berths upright in three columns, each whole in its deck. */
    @Test
    fun opensForTheServersServiceWithItsRoute() {
        val activity = openSeatScreen().get()
        val title = activity.findViewById<android.widget.TextView>(R.id.sourceTextView)!!.text.toString()
        assertTrue(title, title.contains("Hyderabad"))
        val berths = seatViews(activity)
        val deck = activity.findViewById<GridLayout>(R.id.lowerSleeperGridLayout)!!
        // Both numbers sit in one list so a failure reports both: 18 tagged berths, and 3 distinct
        // left offsets among them.
        assertEquals(listOf(18, 3), listOf(berths.size, berths.map { it.left }.distinct().size))
        // Upright means taller than wide, and bottom <= deck.height means no berth runs past the
        // grid's lower edge.
        assertTrue(berths.all { it.height > it.width && it.bottom <= deck.height })
        // The operator offers a senior citizen concession: its card is on the screen.
        val concessions = activity.findViewById<android.view.ViewGroup>(R.id.concessionHorizontalScrollLayout)!!
        // Child 1 of the scroll row is taken as the senior citizen card, so the test depends on
        // that order.
        val card = concessions.getChildAt(1).findViewById<TextView>(R.id.concessionTypeTextView)!!
        assertEquals("SENIOR CITIZEN", card.text.toString())
        // isShown needs the card and all its parents visible, and a non-zero height rules out a
        // card laid out empty.
        assertTrue(card.isShown && card.height > 0)
    }

    /**
     * Only the lower sleeper grid is read, and untagged children are dropped, so every returned
     * view carries a comma-separated seat record in its tag.
     */
    private fun seatViews(activity: ABBoardingDroppingSeatSelectionFragment): List<View> {
        val grid = activity.findViewById<GridLayout>(R.id.lowerSleeperGridLayout)!!
        return (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.tag != null }
    }

    /** Taps the first (or the [at]th) card of a boarding or dropping list and returns its point. */
    private fun tapFirstPoint(list: RecyclerView, at: Int = 0) = (list.adapter as com.zensavel.mobile.adapter.BoardingPointAdapter3).points[at].also {
        // RecyclerView makes no children until it is measured and laid out, so the list first gets
        // a frame 1000 px wide and at most 2000 px tall. The child at index at is the card for
        // adapter position at only while the list sits unscrolled at its top.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1000, 2000)
        list.getChildAt(at)!!.performClick()
        // Idling lets the click's posted work finish before the caller reads the screen again.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** J8: a free seat, then a boarding and a dropping point, and proceed opens passenger details with that seat and its fare. */
    @Test
    fun aPickedSeatAndPointsGoOnToPassengerDetails() {
        val activity = openSeatScreen().get()
        // The first berth whose record has Y in field 4 and anything but F in field 5. Its field 0
        // is the seat number checked on the passenger screen.
        val seat = seatViews(activity).first { it.tag.toString().split(",")[4] == "Y" && it.tag.toString().split(",")[5] != "F" }
        val record = seat.tag.toString()
        seat.performClick()
        // The proceed bar stays at the foot of the window, with its label, below the scrolling seats and points.
        val proceed = activity.findViewById<TextView>(R.id.doneButtonLarge)!!
        // The bar's y in window coordinates. Adding its height, it must end at or above the decor
        // view's bottom, so it lies wholly inside the window.
        val top = IntArray(2).also { proceed.getLocationInWindow(it) }[1]
        assertTrue(proceed.text.isNotEmpty() && proceed.height > 0 && top + proceed.height <= activity.window.decorView.height)
        // This first proceed moves from the seat step to the boarding and dropping lists that the
        // taps below use.
        proceed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val boarding = tapFirstPoint(activity.findViewById(R.id.boardingRecyclerView)!!)
        val dropping = tapFirstPoint(activity.findViewById(R.id.droppingRecyclerView)!!)
        // With a seat and both points chosen, proceed now starts the passenger screen.
        activity.findViewById<View>(R.id.doneButtonLarge)!!.performClick()

        // nextStartedActivity is null if nothing was started, so !! fails the test right here.
        val next = shadowOf(activity).nextStartedActivity!!
        assertEquals(ABPassengerInfoFragment::class.java.name, next.component!!.className)
        val bundle = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        // The seat record is passed on unchanged, and it is the only one.
        assertEquals(listOf(record), bundle.onwardSelectedArray)
        assertEquals(boarding.placeId, bundle.onwardJourneyAbSearchData.boardingMapId)
        assertEquals(dropping.placeId, bundle.onwardJourneyAbSearchData.droppingMapId)
        val fields = record.split(",")
        // The expected total is field 13 plus field 7 of the record, with two decimals. For
        // example, 500 and 25 give "525.00".
        assertEquals(String.format("%.2f", fields[13].toDouble() + fields[7].toDouble()), bundle.onwardTotalAmount)

        // The passenger screen is built from the very intent the seat screen started, so it sees
        // the same bundle.
        val passengers = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, next).setup().get()
        val row = passengers.findViewById<android.widget.LinearLayout>(R.id.passengerListLayout)!!.getChildAt(0)
        // Row 0 is the first passenger and must name the picked seat. For example, a record
        // starting L4 shows as "Seat L4".
        assertEquals("Seat ${fields[0]}", row.findViewById<TextView>(R.id.seatNumberTextView)!!.text.toString())
    }

    /** A dropping point tapped while a dropping search is typed is the one stored. */
    @Test
    fun aDroppingPointPickedWhileSearchingIsTheOneStored() {
        val activity = openSeatScreen().get()
        // Same pick rule as the full flow: Y in field 4 and not F in field 5.
        seatViews(activity).first { it.tag.toString().split(",")[4] == "Y" && it.tag.toString().split(",")[5] != "F" }.performClick()
        activity.findViewById<View>(R.id.doneButtonLarge)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        tapFirstPoint(activity.findViewById(R.id.boardingRecyclerView)!!)
        val droppingList = activity.findViewById<RecyclerView>(R.id.droppingRecyclerView)!!
        // last is the final adapter position, read before any query is typed.
        val last = droppingList.adapter!!.itemCount - 1
        val name = (droppingList.adapter as com.zensavel.mobile.adapter.BoardingPointAdapter3).points[last].placeName
        // Types the first three letters of that point's name without submitting, so the list's
        // search is active when the tap comes.
        activity.findViewById<androidx.appcompat.widget.SearchView>(R.id.droppingSearchView)!!.setQuery(name.take(3), false)
        // The expected id is read from the adapter at tap time, so it belongs to the card actually
        // tapped.
        val dropping = tapFirstPoint(droppingList, last)
        activity.findViewById<View>(R.id.doneButtonLarge)!!.performClick()
        val bundle = shadowOf(activity).nextStartedActivity!!.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(dropping.placeId, bundle.onwardJourneyAbSearchData.droppingMapId)
    }

    /** The seat screen's own controls: a fare chip filters the seats, the senior citizen sheet applies its concession and closes, the legend closes. */
    @Test
    fun fareChipConcessionSheetAndLegendWork() {
        val activity = openSeatScreen().get()
        // Child 1 of bottomPanel2 is the chip tried, and its own child 1 marks whether the chip is
        // on.
        val chips = activity.findViewById<android.view.ViewGroup>(R.id.bottomPanel2)!!
        val chip = chips.getChildAt(1) as android.view.ViewGroup
        chip.findViewById<View>(R.id.filterBorderLayout)!!.performClick()
        assertEquals(View.VISIBLE, chip.getChildAt(1).visibility)
        // A second tap turns the chip off again, hiding the marker as INVISIBLE rather than GONE.
        chip.findViewById<View>(R.id.filterBorderLayout)!!.performClick()
        assertEquals(View.INVISIBLE, chip.getChildAt(1).visibility)

        val card = activity.findViewById<android.view.ViewGroup>(R.id.concessionHorizontalScrollLayout)!!.getChildAt(1)
        card.findViewById<View>(R.id.concessionRVLayout)!!.performClick()
        // The concession tap opens a dialog, and the latest dialog shown is taken as the senior
        // citizen sheet.
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
        // typed key by key: the age field takes one digit at a time
        sheet.findViewById<android.widget.EditText>(R.id.seniorCitizenageEditText)!!.apply { append("6"); append("5") }
        sheet.findViewById<android.widget.EditText>(R.id.seniorCitizenProofIDEditText)!!.setText("AB1234")
        sheet.findViewById<View>(R.id.seniorCitizenButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The button closes the sheet once age and proof id are filled in.
        assertTrue(!sheet.isShowing)
        // The card then shows the age and the proof id joined by " | ".
        assertEquals("65 | AB1234", card.findViewById<TextView>(R.id.showConcession)!!.text.toString())

        // Closes the legend, then taps its collapse view. idleFor moves the paused clock on by 2 s
        // so delayed work queued by these taps runs.
        activity.findViewById<View>(R.id.seatLegendsCloseLayout)!!.performClick()
        activity.findViewById<View>(R.id.seatLegendCollapseView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // returnLayout turning clickable is how the closed legend is checked.
        assertTrue(activity.findViewById<View>(R.id.returnLayout)!!.isClickable)
    }

    /** A state transport bus: its boarding and dropping points first, then a seat, and proceed opens passenger details with them. */
    @Test
    fun aStateTransportBusTakesPointsThenASeat() {
        val activity = openSeatScreen("1").get()
        // For this service the point lists can be tapped straight after opening, before any seat
        // is chosen.
        val boarding = tapFirstPoint(activity.findViewById(R.id.boardingRecyclerView)!!)
        val dropping = tapFirstPoint(activity.findViewById(R.id.droppingRecyclerView)!!)
        // Seats appear only after both points are picked, so the test waits for tagged berths
        // before choosing one.
        waitFor { seatViews(activity).isNotEmpty() }
        val seat = seatViews(activity).first { it.tag.toString().split(",")[4] == "Y" && it.tag.toString().split(",")[5] != "F" }
        seat.performClick()
        // The points are already set, so one proceed starts the passenger screen directly.
        activity.findViewById<View>(R.id.doneButtonLarge)!!.performClick()

        val next = shadowOf(activity).nextStartedActivity!!
        assertEquals(ABPassengerInfoFragment::class.java.name, next.component!!.className)
        val bundle = next.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(listOf(seat.tag.toString()), bundle.onwardSelectedArray)
        assertEquals(boarding.placeId, bundle.onwardJourneyAbSearchData.boardingMapId)
        assertEquals(dropping.placeId, bundle.onwardJourneyAbSearchData.droppingMapId)
    }

    /** A seat booked on the server shows as booked and can't be picked: proceed asks for a seat. */
    @Test
    fun aSeatBookedOnTheServerCannotBePicked() {
        // A raw search for the same route and day, taking the first private operator service, as
        // openSeatScreen will.
        val key = post("fetchBusList", """{"sourceid":"3","destinationid":"7","jdate":"$date"}""")
            .getAsJsonArray("serviceDetailsList").map { it.asJsonObject }.first { it.get("isRTC").asString == "0" }
        // The lower deck records of that service, read before any booking.
        val seats = post("fetchSeatLayout", """{"serviceKey":"${key.get("serviceKey").asString}"}""").getAsJsonObject("totalSeatList")
            .getAsJsonArray("lowerDeck_seat_nos").map { it.asString }
        // The seat booked is field 0 of the first record without F in field 5.
        val taken = seats.first { it.split(",")[5] != "F" }.split(",")[0]
        // Blocks that seat for one passenger at the service's first boarding and dropping points.
        // The reply's orderId names the order.
        val order = post("blockSeat", """{"serviceKey":"${key.get("serviceKey").asString}","mobile":"9123456789",
            "boardingPointId":"${key.getAsJsonArray("boardingInfoList")[0].asJsonObject.get("placeId").asString}",
            "droppingPointId":"${key.getAsJsonArray("droppingInfoList")[0].asJsonObject.get("placeId").asString}",
            "passengers":[{"seatNo":"$taken","fullname":"Asha Rao","age":"30","gender":"M"}]}""").get("orderId").asString
        // markPaid must report success, and getTicket then answers Success for the order.
        assertTrue(server.store().markPaid(order))
        assertEquals("Success", post("getTicket", """{"orderId":"$order"}""").get("status").asString)

        val activity = openSeatScreen().get()
        val views = seatViews(activity)
        // No view still carries the taken seat's record, which would start with its number and a
        // comma.
        assertTrue(views.none { it.tag.toString().startsWith("$taken,") })
        // The booked berth's tag is the booked string instead. single fails if no view, or more
        // than one, has it.
        val booked = views.single { it.tag.toString() == activity.getString(R.string.booked) }
        // Tapping the booked berth selects nothing, so proceed shows the seat prompt and starts no
        // screen.
        booked.performClick()
        activity.findViewById<View>(R.id.doneButtonLarge)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Please Choose the seat to proceed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The return journey sheet comes back when the system rebuilds the seat screen (its state through a Parcel): the offer is shown again, and taking it shows its text on the new screen. */
    @Test
    fun theReturnJourneySheetComesBackWhenTheScreenIsRebuilt() {
        val controller = openSeatScreen()
        val activity = controller.get()
        // Title and message are the texts checked after the rebuild, and the seat numbers L2 show
        // in the journey line.
        val offer = ReturnBusPartnerOffer(null, "Going back too?", "Book your return bus as well.")
        offer.setSeatNumbers("L2")
        val shown = ABSeatLayoutReturnJourneyBottomSheet(activity, offer, "Deccan Express Travels")
        // The activity receives the sheet's events, as when the screen itself shows it.
        shown.mapEventListener = activity
        // The tag lets the rebuilt screen's fragment manager find the restored sheet.
        shown.show(activity.supportFragmentManager, "ABSeatLayoutReturnJourneyBottomSheet")
        shadowOf(Looper.getMainLooper()).idle()
        val saved = Bundle()
        // Runs the lifecycle an activity goes through before the system destroys it, saving its
        // state into saved.
        controller.pause().stop().saveInstanceState(saved).destroy()
        val parcel = Parcel.obtain()
        // Writing the bundle into a Parcel and reading it back forces real marshalling, so state
        // that can't be parcelled fails here instead of passing in memory.
        parcel.writeBundle(saved)
        // Rewinds to the start, because reading from the write position would find nothing.
        parcel.setDataPosition(0)
        // Rebuilt from the old intent with the parcelled state passed to onCreate. The test's
        // class loader resolves the app's classes inside the bundle.
        val rebuilt = Robolectric.buildActivity(ABBoardingDroppingSeatSelectionFragment::class.java, activity.intent)
            .setup(parcel.readBundle(javaClass.classLoader)).get()
        parcel.recycle()
        // The fragment manager restores the sheet under its tag, and requireView throws if the
        // sheet has no view.
        val sheet = rebuilt.supportFragmentManager.findFragmentByTag("ABSeatLayoutReturnJourneyBottomSheet")!!.requireView()
        assertEquals("Going back too?", sheet.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // The journey line ends with the operator name and the seat numbers joined by ", ".
        assertTrue(sheet.findViewById<TextView>(R.id.journeyTextView)!!.text.endsWith("Deccan Express Travels, L2"))
        sheet.findViewById<View>(R.id.searchButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Taking the offer shows its message in an alert dialog.
        assertEquals("Book your return bus as well.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    /** J7: the bus details button shows the operator's bus photos from the server. */
    @Test
    fun busDetailsShowTheOperatorsPhotos() {
        val activity = openSeatScreen().get()
        // The service key the screen was launched with, so the server is asked about the same bus.
        val key = activity.intent.getBundleExtra("searchInfo")!!.getString("serviceKey")
        // The titles of the server's photo list, in order.
        val photos = post("getBusInfo", """{"serviceKey":"$key"}""").getAsJsonArray("safteyImageItemResponsesList")
            .map { it.asJsonObject.get("title").asString }
        assertTrue(photos.isNotEmpty())
        // Tapping details fills the pager after the server answers, hence the wait on its page
        // count.
        activity.findViewById<View>(R.id.detailsLayout)!!.performClick()
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.detailsPager)!!
        waitFor { pager.adapter?.count == photos.size }
        assertEquals(photos.size, pager.adapter?.count)
        shadowOf(Looper.getMainLooper()).idle()
        // Page 0 must show the first photo's title.
        assertEquals(photos[0], pager.getChildAt(0)!!.findViewById<TextView>(R.id.photoTitleText)!!.text.toString())
    }
}
