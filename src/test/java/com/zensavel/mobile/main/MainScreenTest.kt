/*
 * Opens ABMainActivity as the splash does, against a StubServer, and checks three things: the home
 * tab and the other tabs, a bus-search link, and the forced-update dialog. openMain points
 * ApiCallbacks at the server, resets AppPreferences and clears the pending home-page login. It
 * then builds the activity, optionally with a link as the intent's data. Server replies and tab
 * switches are handled on the main looper, which waitFor or a direct idle() drains before each
 * check. Flags set on the server's store before openMain shape the initial data the activity acts
 * on.
 */
package com.zensavel.mobile.main

import android.content.Intent
import android.os.Looper
import android.app.AlertDialog
import android.widget.Spinner
import com.google.android.material.tabs.TabLayout
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.gson.JsonParser
import com.orm.SugarRecord
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.net.HttpURLConnection
import java.net.URL

/** J2: the main screen, opened as the splash opens it, shows the home tab with the server's stations. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Each test instance starts its own server on a free port, and stop() shuts it down.
     */
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A non-null link becomes the intent's data, in the way the splash hands on a link it
     * received. Every other setting matches a plain launch from the splash.
     */
    private fun openMain(link: String? = null): ABMainActivity {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // Sets the static prefs field to null so getInstance creates a new preferences object for
        // this test.
        AppPreferences::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        AppPreferences.getInstance().setHomePageLoginPending(false)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java)
            .putExtra("isFromSplash", true)
        if (link != null) intent.data = android.net.Uri.parse(link)
        return Robolectric.buildActivity(ABMainActivity::class.java, intent).setup().get()
    }

    @Test
    fun homeTabShowsTheServersStationsAndEachTabOpens() {
        val activity = openMain()
        val from = { activity.findViewById<Spinner>(R.id.fromCitySpinner) }
        // Counts a missing spinner or adapter as 0, so the loop keeps waiting until the stations
        // have arrived.
        waitFor { (from()?.adapter?.count ?: 0) > 0 }
        val names = (0 until from()!!.adapter.count).map { from()!!.adapter.getItem(it).toString() }
        assertTrue(names.contains("Hyderabad"))
        // Fetches the station list straight from the server with an empty JSON body, so the
        // expected names come from the server and are not written into the test.
        val c = URL("http://127.0.0.1:${server.port()}/getStations").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("{}".toByteArray()) }
        val served = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject.getAsJsonArray("stationsList")
        // Both lists are compared sorted. Order may differ, but every name must appear the same
        // number of times on each side.
        assertEquals(served.map { it.asJsonObject.get("stationName").asString }.sorted(), names.sorted())

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // The home, bookings and wallet tabs show an icon.
        for (tab in listOf(0, 1, 3)) {
            // The first child of each of these tabs' custom views is its icon. A width above 0
            // shows that the icon was laid out, and not just attached.
            val icon = (tabs.getTabAt(tab)!!.customView as android.view.ViewGroup).getChildAt(0) as android.widget.ImageView
            assertTrue("tab $tab", icon.drawable != null && icon.isShown && icon.width > 0)
        }
        // Each tab position is paired with a getter, so the fragment is read after the tab is
        // selected, when it may only just exist. Tab 0 comes last, which also checks the return to
        // the home tab.
        val shown = listOf(
            1 to { activity.uiModel.tripsFragment },
            2 to { activity.uiModel.abMenuFragment },
            3 to { activity.uiModel.abhiCashShowCaseFragment },
            4 to { activity.uiModel.abHelpFragment },
            0 to { activity.uiModel.mainFragment })
        for ((tab, fragment) in shown) {
            tabs.getTabAt(tab)!!.select()
            // The tab selection and the fragment transaction it triggers run on the main looper,
            // so the check must wait for it to be idled.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("tab $tab", fragment()!!.isAdded && fragment()!!.requireView().isShown)
        }
    }

    /** A /bus_search/ link (taken by the splash, which hands it on) opens the results for its route and date, and keeps the route in the search history. */
    @Test
    fun aBusSearchLinkOpensTheResultsForItsRoute() {
        val date = java.time.LocalDate.now().plusDays(2)
        // The link carries the date as day-month-year. The parsed search is then checked against
        // the ISO form of the same date.
        val link = "https://www.busapp.example/bus_search/Hyderabad/3/Bangalore/7/" + date.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The manifest must route a VIEW intent for this link to the splash. The test then skips
        // the splash and passes the link on itself, as the splash would.
        assertEquals(ABSplashActivity::class.java.name, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).resolveActivity(app.packageManager)?.className)
        val activity = openMain(link)
        // peek leaves the intent in the queue, so nextStartedActivity on the next line can still
        // take it.
        waitFor { shadowOf(activity).peekNextStartedActivity()?.component?.className == ABSearchBusViewKt::class.java.name }
        val search = (shadowOf(activity).nextStartedActivity.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle)
            .onwardJourneyAbSearchData
        assertEquals(listOf("3", "7", date.toString()), listOf(search.sourceId, search.destinationId, search.jDate))
        // Exactly one search-history row must exist for the route, so opening the link stored it
        // once.
        assertEquals(1, SugarRecord.find(ABSearchData::class.java, "sourcename = ? and destinationname = ?", "Hyderabad", "Bangalore").size)
    }

    @Test
    fun aForcedUpdateFlagShowsTheBlockingDialog() {
        // The flags are stored before openMain, so the initial data the activity fetches already
        // carries them.
        server.store().setFlag("requiredForceUpdate", "2")
        server.store().setFlag("message", "Please update the app")
        val activity = openMain()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertTrue(dialog.isShowing)
        assertEquals("Please update the app", shadowOf(dialog).message.toString())
        dialog.setOnCancelListener(null)
        // With the cancel listener removed, the dialog must stay up after a back press, so it
        // cannot be dismissed that way.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        // Only the positive button ends the dialog, and once the looper has run the activity must
        // be finishing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
