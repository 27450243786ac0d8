package com.zensavel.mobile.trips

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.account.AccountServer
import com.zensavel.mobile.account.waitFor
import com.zensavel.mobile.fragments.ABTripsDetailsActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** J18: a logged-in user's booked trip shows in the bookings tab's upcoming page and opens its details. */
@RunWith(RobolectricTestRunner::class)
class TripsTabTest {
    private val account = AccountServer()

    @After
    fun stop() = account.stop()

    private fun post(method: String, body: String, key: String): JsonObject {
        val c = URL("http://127.0.0.1:${account.server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("X-Auth", key)
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    @Test
    fun aBookedTripShowsUnderUpcomingAndOpensItsDetails() {
        val mobile = account.logIn()
        val key = AppPreferences.getInstance().user!!.key
        val order = post("blockSeat", "{\"serviceKey\":\"S101_${LocalDate.now().plusDays(5)}\",\"boardingPointId\":\"3001\"," +
            "\"droppingPointId\":\"7002\",\"mobile\":\"$mobile\",\"passengers\":[{\"seatNo\":\"L3\",\"fullname\":\"A B\",\"age\":\"30\",\"gender\":\"M\"}]}", key)
            .get("orderId").asString
        account.server.store().markPaid(order)
        val ticketNo = post("getTicket", "{\"orderId\":\"$order\"}", key).getAsJsonArray("ticketList")[0].asJsonObject.get("ticketNo").asString
        AppPreferences.getInstance().setHomePageLoginPending(false)

        val main = Robolectric.buildActivity(ABMainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java).putExtra("isFromSplash", true)).setup().get()
        main.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(1)!!.select()
        // the pager's first page ("f0": upcoming) lists it
        val rows = { main.uiModel.tripsFragment?.takeIf { it.isAdded }?.childFragmentManager?.findFragmentByTag("f0")?.view?.findViewById<LinearLayout>(R.id.tripsListLayout) }
        val row = { rows()?.let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView }.firstOrNull { it.text.contains(ticketNo) } } }
        waitFor { row() != null }
        assertTrue(row()!!.isShown)
        assertEquals(0, main.findViewById<TabLayout>(R.id.trips_tab_layout)!!.selectedTabPosition)

        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(ABTripsDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(ticketNo, started.getStringExtra("ticketNo"))
    }
}
