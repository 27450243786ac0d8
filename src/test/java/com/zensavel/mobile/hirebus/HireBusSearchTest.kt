/*
 * Walks the hire-bus job from the main screen's home tab to the hire screen against a StubServer,
 * then checks the request the server recorded. The main activity is built with the splash extra.
 * Once stations have loaded, its hire button starts ABHireBusSearchBusActivty, and the test builds
 * that screen itself from the captured intent. pickPlace types into a place field and picks the
 * first suggestion. tap and ticked work on a filter row's checkbox. waitFor drives the main looper
 * until asynchronous loads and replies land. The server URL property and the AppPreferences
 * instance are reset before the main screen opens, so the app talks to this server with fresh
 * preferences.
 */
package com.zensavel.mobile.hirebus

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFareInfoResponse
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** J37: hire a bus from the home tab: place suggestions, bus make / amenity filters, the request reaches the server. */
@RunWith(RobolectricTestRunner::class)
class HireBusSearchTest {
    /**
     * Each test instance starts its own server on a free port, and stop() shuts it down.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Idles the main looper in 10 ms steps for at most 10 s. On a timeout it returns silently and
     * leaves the failure to later assertions.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Typing alone must bring up the suggestion list. Row 0 is the first suggestion, and its
     * address text must equal expected. Clicking it must copy that text into the field and hide
     * the list.
     */
    private fun pickPlace(screen: ABHireBusSearchBusActivty, field: Int, typed: String, expected: String) {
        screen.findViewById<EditText>(field)!!.setText(typed)
        val list = screen.findViewById<ListView>(R.id.placeSuggestionListView)!!
        assertEquals(View.VISIBLE, list.visibility)
        // The adapter builds a fresh row for position 0, so the check does not depend on the
        // ListView having laid out its children.
        val row = list.adapter.getView(0, null, list)
        assertEquals(expected, row.findViewById<TextView>(R.id.addressTextView)!!.text.toString())
        list.performItemClick(row, 0, 0)
        assertEquals(expected, screen.findViewById<EditText>(field)!!.text.toString())
        assertEquals(View.GONE, list.visibility)
    }

    /**
     * Each call builds a new row for the position. ticked therefore reports the state the adapter
     * binds into a new row, which reflects what earlier taps stored.
     */
    private fun tap(list: ListView, position: Int) = (list.adapter.getView(position, null, list) as View)
        .findViewById<CheckBox>(R.id.filterCheckBox)!!.performClick()

    private fun ticked(list: ListView, position: Int) = (list.adapter.getView(position, null, list) as View)
        .findViewById<CheckBox>(R.id.filterCheckBox)!!.isChecked

    @Test
    fun placesFiltersAndTheRequestReachTheServer() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // Sets the private static prefs field to null by reflection, so getInstance builds a new
        // instance instead of reusing one left over from an earlier test.
        AppPreferences::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        // Clears the pending home-page login. MainTabJobsTest sets this flag to true to bring up
        // the login sheet at launch.
        AppPreferences.getInstance().setHomePageLoginPending(false)
        val main = Robolectric.buildActivity(ABMainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java).putExtra("isFromSplash", true)).setup().get()
        // Waits for two things: the AbhiBus singleton's station list is filled from the server,
        // and the hire button is in the view tree.
        waitFor { AbhiBus.getInstance().stationList.isNotEmpty() && main.findViewById<View>(R.id.hireBusButton) != null }
        main.findViewById<View>(R.id.hireBusButton)!!.performClick()
        // Under Robolectric the click only records the intent it started. The next lines check
        // that intent and build the activity from it.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ABHireBusSearchBusActivty::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(ABHireBusSearchBusActivty::class.java, started).setup().get()
        val makes = screen.findViewById<ListView>(R.id.busMakeListView)!!
        val amenities = screen.findViewById<ListView>(R.id.amenitiesListView)!!
        // The make and amenity lists fill asynchronously. Tapping a position before they fill
        // would find an empty adapter.
        waitFor { makes.adapter.count > 0 && amenities.adapter.count > 0 }

        pickPlace(screen, R.id.fromPlaceEditText, "hyd", "Hyderabad")
        pickPlace(screen, R.id.toPlaceEditText, "ban", "Bangalore")

        // Tapping WiFi twice must leave it unticked and out of the request, so a second tap
        // removes a filter instead of adding it again.
        tap(makes, 1) // Bharat Benz
        tap(amenities, 0) // WiFi, then unticked again
        tap(amenities, 0)
        tap(amenities, 1) // Water Bottle
        assertTrue(ticked(makes, 1))
        assertFalse(ticked(makes, 0))
        assertFalse(ticked(amenities, 0))
        assertTrue(ticked(amenities, 1))

        screen.findViewById<View>(R.id.hireBusSubmitButton)!!.performClick()
        waitFor { screen.findViewById<View>(R.id.hireBusMessageText)!!.visibility == View.VISIBLE }
        // single() fails if the submit sent no request or more than one.
        val request = server.store().hireRequestsReceived().single()
        assertEquals("Hyderabad", request["source"])
        assertEquals("Bangalore", request["destination"])
        // With no date picked, the journey date is two days from today.
        assertEquals(LocalDate.now().plusDays(2).toString(), request["journeyDate"]) // the default cooling period
        // Each filter becomes "type:id". The ticked rows at position 1 carry id 2, and the WiFi
        // filter that was unticked again must not appear.
        assertEquals(listOf("Bus Make:2", "Amenities:2"),
            (request["filters"] as List<*>).map { (it as Map<*, *>).let { f -> "${f["filterType"]}:${f["filterId"]}" } })
        val text = screen.findViewById<TextView>(R.id.hireBusMessageText)!!.text.toString()
        assertTrue(text, text.startsWith("Request ${request["enquiryId"]} received"))
        // Exactly one fare-info record must be saved through SugarRecord, and its getIslogin must
        // be "0" in this session, where nobody has logged in.
        assertEquals("0", SugarRecord.listAll(ABHireBusFareInfoResponse::class.java).single().getIslogin())
    }
}
