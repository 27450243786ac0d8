/*
 * Runs the bus search results activity under Robolectric against a StubServer and checks what it
 * shows: filter rows and their bus counts, drawer filters and sorting, the date strip, the bus
 * type grid and fare chips, the Assured and bus details sheets, restoring after the activity is
 * rebuilt, and the no-buses paths. Each test points ApiCallbacks at the server through a system
 * property, builds the activity from an intent shaped like the home screen's, then pumps the main
 * looper with waitFor until the server's replies have been applied. Helpers lay lists out at a
 * fixed size so their children exist, then read texts, rows by name and the buses under the "Bus
 * Partner" row. Teardown destroys the activity, stops the server and clears the property.
 */
package com.zensavel.mobile.search

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.widget.CheckBox
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.EdgeReturnOfferBottomSheet
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate

/** The search results screen, started as the home screen starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {
    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own server; its
     * port is read back through port().
     */
    private val server = StubServer.start(0)
    /**
     * Holds the activity built last, so teardown can destroy it; rebuild swaps in the recreated
     * one.
     */
    private var controller: ActivityController<ABSearchBusViewKt>? = null

    @Before
    fun pointAtServer() {
        // Runs before any test builds the activity, so requests made while the activity is being
        // set up already go to this server.
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://localhost:${server.port()}/")
    }

    @After
    fun stop() {
        // The safe calls skip teardown when a test never built an activity; pause, stop and
        // destroy follow the lifecycle order.
        controller?.pause()?.stop()?.destroy()
        server.stop()
        // Cleared after the server stops, so a later test never picks up this port.
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Wraps the route in an ABSearchBundle under "searchBundle", nested in a Bundle under
     * "searchInfo"; date uses LocalDate's yyyy-MM-dd form.
     */
    private fun open(sourceId: String, source: String, destinationId: String, destination: String, date: String): ABSearchBusViewKt {
        val data = ABSearchData()
        data.sourceId = sourceId
        data.sourceName = source
        data.destinationId = destinationId
        data.destinationName = destination
        data.jDate = date
        val bundle = ABSearchBundle()
        bundle.setOnwardJourneyAbSearchData(data)
        val searchInfo = Bundle()
        searchInfo.putSerializable("searchBundle", bundle)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABSearchBusViewKt::class.java)
            .putExtra("searchInfo", searchInfo)
            .putExtra("App_Index", false)
        // setup() takes the activity through create, start and resume, so it may already have sent
        // its search when this returns.
        controller = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup()
        return controller!!.get()
    }

    /** Runs the main looper (where the server's replies arrive) until [done] or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline is wall-clock time. Each pass moves the looper's clock on 100 ms and then
        // sleeps 10 ms of real time, which gives the server time to answer on its own threads.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        // Also runs after a timeout: waitFor never fails by itself, so the assertions that follow
        // report the failure. The last 500 ms lets work posted after the condition turned true
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun rowTexts(list: RecyclerView): List<String> {
        // Unspecified measure specs, then a fixed 1080 by 4000 layout, make the RecyclerView bind
        // enough rows to fill that area; only attached children are read, so rows past 4000 px are
        // left out.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val texts = ArrayList<String>()
        for (i in 0 until list.childCount) collect(list.getChildAt(i), texts)
        return texts
    }

    private fun collect(view: android.view.View, into: MutableList<String>) {
        // Depth-first over the whole tree in view order; Buttons and CheckBoxes are TextViews too,
        // so their labels are included.
        if (view is TextView) into.add(view.text.toString())
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), into)
    }

    @Test
    fun aSeededRouteShowsItsBuses() {
        // Two days ahead keeps the date in the future whatever the time of day.
        val date = LocalDate.now().plusDays(2).toString()
        val screen = open("3", "Hyderabad", "7", "Tirupati", date)
        val list = screen.binding.filtersRecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val texts = rowTexts(list)
        // The collected texts are the failure message, so a failing run shows what the list held;
        // both "bus" and "buses" endings count.
        assertTrue(texts.toString(), texts.any { it.endsWith("buses") || it.endsWith("bus") })
        assertEquals(date, screen.getViewModel().searchData?.jDate)

        // The boarding and dropping point rows and each fare band count the buses they hold.
        val buses = shownBuses(screen)
        // This view holds the bare number, with no "buses" suffix.
        assertEquals("3", screen.binding.busCountTextView.text.toString())
        assertEquals("3 buses", countOf(row(list, "Boarding Point")))
        assertEquals("3 buses", countOf(row(list, "Dropping Point")))
        // Takes the first fare band row; for example "Below ₹500" gives a limit of 500.0, and
        // buses with fares 450, 600 and 700 count as 1, so the row must read "1 bus".
        val band = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.categoryNameText)!!.text.toString() }
            .first { it.startsWith("Below ₹") }
        val below = buses.count { it.fare.toDouble() <= band.removePrefix("Below ₹").toDouble() }
        assertEquals(if (below == 1) "1 bus" else "$below buses", countOf(row(list, band)))

        // A tap on the operators row opens their buses, with the seats left on them.
        row(list, "Bus Partner").performClick()
        // The tap starts another instance of the same activity; building it from the started
        // intent lets the test read its seats total, for example 10 + 20 + 5 seats giving "35".
        val opened = Robolectric.buildActivity(ABSearchBusViewKt::class.java, shadowOf(screen).nextStartedActivity).setup()
        assertEquals(buses.sumOf { it.availableSeats.toInt() }.toString(), opened.get().binding.availableSeatsText.text.toString())
        opened.pause().stop().destroy()

        // After expanding a row, back leaves the results.
        row(list, "Bus Partner").findViewById<android.view.View>(R.id.categoryExpandImage)!!.performClick()
        // Lets the expand tap finish before back is pressed, so the test checks that back finishes
        // the activity even with a row expanded.
        shadowOf(Looper.getMainLooper()).idle()
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }

    private fun row(list: RecyclerView, name: String): android.view.View {
        // Called for its layout side effect. first throws NoSuchElementException when no row has
        // that name.
        rowTexts(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.categoryNameText)?.text == name }
    }

    private fun countOf(row: android.view.View) = row.findViewById<TextView>(R.id.categoryCountText)!!.text.toString()

    @Test
    fun aRouteWithoutBusesShowsNoResults() {
        val date = LocalDate.now().plusDays(2).toString()
        // The server has no buses on this route, so the test waits for the error text rather than
        // for list items.
        val screen = open("13", "Warangal", "3", "Hyderabad", date)
        val message = screen.binding.contentLayout.errorMessageTextView
        waitFor { message.text.isNotEmpty() }
        assertTrue(message.text.toString(), message.text.startsWith("No buses found from Warangal to Hyderabad"))
        // A missing adapter counts as zero items.
        assertEquals(0, screen.binding.filtersRecyclerView.adapter?.itemCount ?: 0)
    }

    /** The buses the results list shows (all of them sit under the operators row), in their order. */
    private fun shownBuses(screen: ABSearchBusViewKt): List<com.zensavel.mobile.datamodel.ABServiceDetails> {
        // Reads buses from the adapter's data rather than from views, so they are found even when
        // their cards are not laid out.
        val adapter = screen.binding.filtersRecyclerView.adapter as ABBusesListAdapter
        return adapter.servicesOf(adapter.items.first { it.filterName == "Bus Partner" })
    }

    /** Ticks an operator in the drawer, picks a sort, then a date on the strip, as a user does. */
    @Test
    fun filtersSortAndTheDateStripChangeTheBusesShown() {
        val screen = open("3", "Hyderabad", "7", "Tirupati", LocalDate.now().plusDays(2).toString())
        waitFor { (screen.binding.filtersRecyclerView.adapter?.itemCount ?: 0) > 0 }
        val all = shownBuses(screen)
        // The seeded route has three buses; the filter and sort checks below depend on this.
        assertEquals(3, all.size)

        val filterSort = screen.binding.filterLayoutInclude.filterFab
        // Requires the button to be visible and laid out, not just present in the tree.
        assertTrue(filterSort.isShown && filterSort.width > 0)
        filterSort.performClick()
        // the drawer slides in as the screen draws its frames
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            screen.window.decorView.draw(frame)
        }
        assertTrue(screen.binding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END))
        screen.binding.filterDrawer.travelsTab.performClick()
        // The operator list appears once the travels tab is chosen; it has to be laid out before
        // its checkbox rows exist.
        val operators = screen.findViewById<ListView>(R.id.cityList_view)!!
        operators.measure(0, 0)
        operators.layout(0, 0, 1080, 2000)
        val deccan = (0 until operators.childCount).map { operators.getChildAt(it).findViewById<CheckBox>(R.id.filterCheckBox)!! }
            .first { it.text == "Deccan Express Travels" }
        deccan.performClick()
        screen.binding.filterDrawer.applyFiltersButton.performClick()
        waitFor { shownBuses(screen).size == 1 }
        assertTrue(rowTexts(screen.binding.filtersRecyclerView).contains("1 bus"))
        // Still so once the list has been shown to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(rowTexts(screen.binding.filtersRecyclerView).contains("1 bus"))
        // The one bus left carries operator id "101".
        assertEquals(listOf("101"), shownBuses(screen).map { it.travelerAgentNameMapID })

        // Unticking the operator here clears that filter again, so the sort applies to all three
        // buses.
        deccan.performClick()
        val sorts = screen.binding.filterDrawer.filterListRecyclerView
        sorts.measure(0, 0)
        sorts.layout(0, 0, 1080, 2000)
        // Goes by position, so this breaks if the order of the sort options changes.
        sorts.getChildAt(2).performClick() // Price: High to Low
        screen.binding.filterDrawer.applyFiltersButton.performClick()
        waitFor { shownBuses(screen).size == 3 }
        val byPrice = shownBuses(screen).map { it.serviceKey }
        // A fare can list several comma-separated prices, and each bus is ranked by its lowest, so
        // "500,650" counts as 500. The assertNotEquals makes sure the sort actually changed the
        // order the buses arrived in.
        assertEquals(all.sortedByDescending { it.fare.split(",").minOf { f -> f.toDouble() } }.map { it.serviceKey }, byPrice)
        assertNotEquals(all.map { it.serviceKey }, byPrice)

        val newDate = LocalDate.now().plusDays(3).toString()
        // Tapping the date summary fills the date strip; the item is matched by comparing its
        // mmddyyyy with newDate's yyyy-MM-dd string.
        screen.binding.dateSummaryLayout.performClick()
        val strip = screen.binding.dateGridView
        waitFor { strip.adapter != null }
        val at = (0 until strip.adapter.count).first { (strip.adapter.getItem(it) as com.zensavel.mobile.datamodel.DateDataModelKt).mmddyyyy == newDate }
        strip.performItemClick(strip.adapter.getView(at, null, strip), at, at.toLong())
        // Waits until the buses come from the new date, then checks that the view model's date
        // moved with them.
        waitFor { shownBuses(screen).firstOrNull()?.journeyDate == newDate }
        assertEquals(newDate, screen.getViewModel().searchData?.jDate)
        assertEquals(3, shownBuses(screen).size)
        assertTrue(shownBuses(screen).all { it.journeyDate == newDate })
    }

    /** A tap on the bus type grid's Non A/C cell keeps only non-A/C buses; a second tap shows all again; a fare chip narrows them. */
    @Test
    fun theBusTypeGridNarrowsTheBuses() {
        val screen = open("3", "Hyderabad", "7", "Tirupati", LocalDate.now().plusDays(2).toString())
        waitFor { (screen.binding.filtersRecyclerView.adapter?.itemCount ?: 0) > 0 }
        val all = shownBuses(screen)
        val grid = screen.findViewById<GridView>(R.id.busTypeGridView)!!
        // busTypeMapID is a comma-separated list; every bus kept must list "2".
        val at = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as com.zensavel.mobile.datamodel.BusTypeGridViewModel).filterId == "2" }
        grid.performItemClick(grid.adapter.getView(at, null, grid), at, at.toLong())
        waitFor { shownBuses(screen).size < all.size }
        assertTrue(shownBuses(screen).isNotEmpty())
        assertTrue(shownBuses(screen).all { "2" in it.busTypeMapID.split(",") })
        // A second tap on the same cell turns it off, and the original order has to come back.
        grid.performItemClick(grid.adapter.getView(at, null, grid), at, at.toLong())
        waitFor { shownBuses(screen).size == all.size }
        assertEquals(all.map { it.serviceKey }, shownBuses(screen).map { it.serviceKey })

        // The server's "Non A/C" chip keeps the non-A/C buses; its "Below ₹…" chip the buses under its price.
        val chips = screen.binding.quickFilterLayout.quickFilterRCView
        chips.measure(0, 0)
        // The 4000 px width lets every chip in the horizontal row be laid out.
        chips.layout(0, 0, 4000, 200)
        val nonAc = (0 until chips.childCount).map { chips.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.quickFilterText)!!.text == "Non A/C" }
        nonAc.performClick()
        waitFor { shownBuses(screen).size < all.size }
        assertTrue(shownBuses(screen).isNotEmpty())
        assertTrue(shownBuses(screen).all { "2" in it.busTypeMapID.split(",") })
        nonAc.performClick()
        waitFor { shownBuses(screen).size == all.size }
        val below = (0 until chips.childCount).map { chips.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.quickFilterText)!!.text.startsWith("Below ₹") }
        // For example "Below ₹600" gives 600.0; each bus kept must have a lowest fare strictly
        // under it.
        val limit = below.findViewById<TextView>(R.id.quickFilterText)!!.text.removePrefix("Below ₹").toString().toDouble()
        below.performClick()
        waitFor { shownBuses(screen).size < all.size }
        assertTrue(shownBuses(screen).isNotEmpty())
        assertTrue(shownBuses(screen).all { it.fare.split(",").minOf { f -> f.toDouble() } < limit })
    }

    /** J7 from the results: an assured bus's "Assured" link shows the assured sheet (its terms row opens the server's terms page), its "Bus details" the server's photos and safety measures. */
    @Test
    fun aBusAssuredLinkShowsTheServersAssuredTerms() {
        val screen = open("3", "Hyderabad", "7", "Tirupati", LocalDate.now().plusDays(2).toString())
        val list = screen.binding.filtersRecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Expanding "Bus Partner" adds the bus cards; the second layout binds them so their links
        // can be searched.
        rowTexts(list)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.categoryNameText)?.text == "Bus Partner" }
            .findViewById<android.view.View>(R.id.categoryExpandImage)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rowTexts(list)
        val links = ArrayList<android.view.View>()
        for (i in 0 until list.childCount) list.getChildAt(i).findViewsWithText(links, "Assured", android.view.View.FIND_VIEWS_WITH_TEXT)
        // The link's parent, the bus card, is kept so that "Bus details" is later looked up on the
        // same bus.
        val assuredBus = links.first().parent as android.view.View
        links.first().performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment")!!
        // Fails unless the view is visible and has a non-zero size, then returns it for clicking.
        val shown = { id: Int -> sheet.requireView().findViewById<android.view.View>(id)!!.also { assertTrue(it.isShown && it.width > 0 && it.height > 0) } }
        shown(R.id.assuredTermsConditionsLayout).performClick()
        val terms = shadowOf(screen).nextStartedActivity
        // The URL carries this server's port, so it comes from the server's reply.
        assertEquals("http://localhost:${server.port()}/assured/terms", terms.getStringExtra("termsURL"))
        // its FAQ row opens the questions; the "Refunds" chip shows the refund questions
        shown(R.id.assured_faq_layout).performClick()
        // Built from the intent the sheet started; the questions are filtered to texts ending in
        // "?" and compared in order.
        val faq = Robolectric.buildActivity(com.zensavel.mobile.fragments.ABAssuredFAQActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        val chips = faq.findViewById<RecyclerView>(R.id.assured_faq_chips_recycler_view)!!
        val questions = faq.findViewById<RecyclerView>(R.id.assured_faq_recycler_view)!!
        (0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text == "Refunds" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("What if the bus is cancelled?", "How long does a refund take?"),
            rowTexts(questions).filter { it.endsWith("?") })
        shown(R.id.closeBtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The close button must remove the sheet from its fragment manager, not just hide its
        // view.
        assertTrue(!sheet.isAdded)

        // its "Bus details" link shows the bus's photos and safety measures from the server
        links.clear()
        assuredBus.findViewsWithText(links, "Bus details", android.view.View.FIND_VIEWS_WITH_TEXT)
        links.first().performClick()
        // Looks the fragment up again on every call, since it appears only after the tap.
        val details = { screen.supportFragmentManager.findFragmentByTag("feature1")?.view }
        val texts = ArrayList<String>()
        // The condition collects the texts again on every pass and stops once any "Safety: " line
        // exists; texts keeps the last pass.
        waitFor { details() != null && texts.apply { clear(); collect(details()!!, this) }.any { it.startsWith("Safety: ") } }
        assertEquals(listOf("Safety: Sanitised before every trip", "Safety: Driver rested 8 hours", "Safety: First aid kit"),
            texts.filter { it.startsWith("Safety: ") })
        val photos = ArrayList<android.view.View>()
        // Matches on content description; single() requires exactly one "Front view" image. The
        // wait then covers the image loading.
        details()!!.findViewsWithText(photos, "Front view", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        val photo = photos.single() as android.widget.ImageView
        waitFor { photo.drawable != null }
        assertTrue(photo.drawable != null)
    }

    /** The first bus's [text] link ("Assured", "Bus details") under the operators row, once the results are in. */
    private fun link(screen: ABSearchBusViewKt, text: String): android.view.View {
        val list = screen.binding.filtersRecyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Same expand, lay out and search steps as the inline version in the Assured test, but
        // only the first match is returned.
        row(list, "Bus Partner").findViewById<android.view.View>(R.id.categoryExpandImage)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        rowTexts(list)
        val links = ArrayList<android.view.View>()
        for (i in 0 until list.childCount) list.getChildAt(i).findViewsWithText(links, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return links.first()
    }

    /** The screen rebuilt from its saved state, as after the system ended the app's process (the state goes through a Parcel). */
    private fun rebuild(screen: ABSearchBusViewKt): ABSearchBusViewKt {
        val saved = Bundle()
        // The state is saved between stop and destroy, as the system does. Writing it to a Parcel
        // and reading it back means any value that cannot be parcelled makes this fail.
        controller!!.pause().stop().saveInstanceState(saved).destroy()
        val parcel = Parcel.obtain()
        parcel.writeBundle(saved)
        parcel.setDataPosition(0)
        // Reuses the old intent, so the rebuilt screen has the same search; setup passes the
        // restored Bundle to it as its saved state.
        controller = Robolectric.buildActivity(ABSearchBusViewKt::class.java, screen.intent).setup(parcel.readBundle(javaClass.classLoader))
        parcel.recycle()
        return controller!!.get()
    }

    /** J7's sheets come back when the system rebuilds the results screen: the Assured sheet's terms row still opens the terms page, the bus details still show the bus; a return offer sheet, whose answers can't be kept, closes. */
    @Test
    fun theSheetsComeBackWhenTheScreenIsRebuilt() {
        var screen = open("3", "Hyderabad", "7", "Tirupati", LocalDate.now().plusDays(2).toString())
        // The lambda reads the var screen when it is called, so after a rebuild it looks in the
        // new activity's fragment manager.
        val assured = { screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment")?.view }
        link(screen, "Assured").performClick()
        waitFor { assured() != null }
        screen = rebuild(screen)
        assured()!!.findViewById<android.view.View>(R.id.assuredTermsConditionsLayout)!!.performClick()
        // The restored sheet must still start the terms page with this server's URL.
        assertEquals("http://localhost:${server.port()}/assured/terms", shadowOf(screen).nextStartedActivity?.getStringExtra("termsURL"))
        assured()!!.findViewById<android.view.View>(R.id.closeBtn)!!.performClick()

        // Compares every text in the details except the "Safety: " lines before and after the
        // rebuild.
        val details = { ArrayList<String>().also { collect(screen.supportFragmentManager.findFragmentByTag("feature1")!!.requireView(), it) }
            .filterNot { it.startsWith("Safety: ") } }
        link(screen, "Bus details").performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag("feature1")?.view != null }
        val shown = details()
        assertTrue(shown.toString(), shown.any { it.startsWith("Boarding: ") })
        screen = rebuild(screen)
        assertEquals(shown, details())

        // Shown with an empty offer and two no-op callbacks; after the rebuild no fragment with
        // this tag may remain.
        EdgeReturnOfferBottomSheet(EdgeReturnOfferInfo(), {}, {}).show(screen.supportFragmentManager, "returnOffer")
        // Idling before and after the rebuild commits the show transaction and lets the restored
        // fragments settle.
        shadowOf(Looper.getMainLooper()).idle()
        screen = rebuild(screen)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.supportFragmentManager.findFragmentByTag("returnOffer"))
    }

    /** J6: a home search on a day without buses left (the server's clock is late that day) offers the next dates. */
    @Test
    fun aHomeSearchWithoutBusesOffersOtherDates() {
        val zone = java.time.ZoneId.systemDefault()
        // A second server whose Store clock is fixed at 23:00 today in the system zone; it
        // overrides the property for this test only, and teardown clears it as usual.
        val late = StubServer.start(com.zensavel.stubs.server.Store(java.time.Clock.fixed(LocalDate.now().atTime(23, 0).atZone(zone).toInstant(), zone), java.util.Random()), 0)
        try {
            System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://localhost:${late.port()}/")
            val data = ABSearchData()
            data.sourceId = "6"
            data.sourceName = "Vijayawada"
            data.destinationId = "3"
            data.destinationName = "Hyderabad"
            data.jDate = LocalDate.now().toString()
            val searchInfo = Bundle()
            // The bundle is built the way HomeViewModel builds it, not assembled by hand as in
            // open.
            searchInfo.putSerializable("searchBundle", com.zensavel.mobile.viewmodels.HomeViewModel().searchBundle(data))
            val intent = Intent(ApplicationProvider.getApplicationContext(), ABSearchBusViewKt::class.java)
                .putExtra("searchInfo", searchInfo).putExtra("App_Index", false)
            controller = Robolectric.buildActivity(ABSearchBusViewKt::class.java, intent).setup()
            val screen = controller!!.get()
            // peekNextStartedActivity leaves the intent in place, so nextStartedActivity can still
            // take it to build CrossSellActivity.
            waitFor { shadowOf(screen).peekNextStartedActivity() != null }
            val crossSell = Robolectric.buildActivity(com.zensavel.mobile.fragments.CrossSellActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val dates = crossSell.findViewById<RecyclerView>(R.id.alternateDatesRecyclerView)!!
            assertTrue(dates.isShown && dates.height > 0)
            // rowTexts lays the list out so childCount is real, and its texts serve as the failure
            // message.
            assertTrue(rowTexts(dates).toString(), dates.childCount > 0)
        } finally {
            // Stopped in finally so this server shuts down even when an assertion fails.
            late.stop()
        }
    }
}
