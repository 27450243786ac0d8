/*
 * Follows the boarding deep link from a booked ticket to the alarm screen. The test logs in the
 * seeded account, books and pays an order directly over HTTP with that user's key, then opens the
 * main activity on a link built from the ticket's PNR and ticket number. Granting the requested
 * location permission starts LocationService. A far GPS fix and then a near one make it start
 * ContinuousSoundService and send a broadcast to ServiceCompleteReceiver. Each service intent can
 * be read from Robolectric only once, so all of them are collected into one list. The receiver is
 * run by hand with a context that records what it opens.
 */
package com.zensavel.mobile.alarm

import android.app.Application
import android.content.ContextWrapper
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.UserHandle
import android.widget.Button
import com.app.abhibus.R
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.account.AccountServer
import com.zensavel.mobile.fragments.AlarmActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.service.ContinuousSoundService
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService
import com.zensavel.mobile.utils.boardingbharosa.service.ServiceCompleteReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/**
 * J22: the boarding_bharosa link asks for location and, once granted, starts the destination alarm
 * for the signed-in user's trip from the server; a fix outside the fence, then one near the drop
 * point, rings the alarm sound and opens the alarm screen.
 */
@RunWith(RobolectricTestRunner::class)
class DestinationAlarmTest {
    private val account = AccountServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every started-service intent read so far. nextStartedService removes each intent it returns,
     * so later lookups search this list instead.
     */
    private val started = ArrayList<Intent>()

    @After
    fun stop() = account.stop()

    /**
     * Calls a server method directly, sending the logged-in user's key in X-Auth. logIn must run
     * first, because user!! throws when no user is stored.
     */
    private fun post(method: String, body: String): JsonObject {
        val c = URL("http://127.0.0.1:${account.server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("X-Auth", AppPreferences.getInstance().user!!.key)
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /**
     * Runs main-looper tasks that fall due within [seconds] of virtual time. The default of 0 runs
     * only the tasks already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun startedService(cls: Class<*>): Intent? {
        // generateSequence stops at the first null, so this drains every pending service start
        // into [started].
        generateSequence { shadowOf(app).nextStartedService }.forEach { started.add(it) }
        return started.lastOrNull { it.component?.className == cls.name }
    }

    /**
     * Returns the actions of every start of [cls] in order, for example START_SERVICE followed by
     * STOP_SERVICE.
     */
    private fun actions(cls: Class<*>): List<String?> {
        startedService(cls)
        return started.filter { it.component?.className == cls.name }.map { it.action }
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        time = System.currentTimeMillis()
    }

    @Test
    fun nearingTheDropPointRingsTheAlarm() {
        val locations = app.getSystemService(LocationManager::class.java)
        // Gives the service an enabled GPS provider to listen on before any fix is simulated.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The signed-in user's ticket to Majestic (drop point 12.9767,77.5713), the order marked paid by the test alone.
        val mobile = account.logIn()
        // Blocks seat L4 on service S101 for tomorrow, from boarding point 3001 to dropping point
        // 7002. The new order's id comes back as orderId.
        val order = post("blockSeat", "{\"serviceKey\":\"S101_${LocalDate.now().plusDays(1)}\",\"boardingPointId\":\"3001\"," +
            "\"droppingPointId\":\"7002\",\"mobile\":\"$mobile\",\"passengers\":[{\"seatNo\":\"L4\",\"fullname\":\"A B\",\"age\":\"30\",\"gender\":\"M\"}]}")
            .get("orderId").asString
        // The order is marked paid in the store, so getTicket returns a ticket list with a PNR and
        // a ticket number.
        account.server.store().markPaid(order)
        val ticket = post("getTicket", "{\"orderId\":\"$order\"}").getAsJsonArray("ticketList")[0].asJsonObject
        AppPreferences.getInstance().setHomePageLoginPending(false)

        val link = Intent(app, ABMainActivity::class.java).putExtra("isFromSplash", true)
            .setData(Uri.parse("travelapp://main/boarding_bharosa/${ticket.get("PNR").asString},${ticket.get("ticketNo").asString}"))
        val main = Robolectric.buildActivity(ABMainActivity::class.java, link).setup().get()
        idle()
        val asked = shadowOf(main).lastRequestedPermission
        // The link asks for location permission with request code 1. The reply reports every
        // permission granted, because an IntArray of zeros is all PERMISSION_GRANTED.
        assertEquals(1, asked.requestCode)
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        main.onRequestPermissionsResult(1, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // The service may start only after server calls finish, so this polls for up to 10 s and
        // runs the looper between checks.
        val end = System.currentTimeMillis() + 10_000
        while (startedService(LocationService::class.java) == null && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        val start = startedService(LocationService::class.java)
        assertNotNull("LocationService started by the link", start)
        assertEquals("ACTION_START", start!!.action)

        // Robolectric records started services but does not run them, so the test builds
        // LocationService from the recorded intent and delivers start id 1 itself.
        val service = Robolectric.buildService(LocationService::class.java, start).create().startCommand(0, 1)
        idle()
        shadowOf(locations).simulateLocation(fix(13.10, 77.59)) // about 14 km before the stop
        idle(1)
        shadowOf(locations).simulateLocation(fix(12.985, 77.575)) // within the 2 km fence
        // Two seconds of looper time let the service act on the fix inside the fence.
        idle(2)

        // There is still a single sound start, so the far fix triggered nothing on its own.
        assertEquals(listOf("START_SERVICE"), actions(ContinuousSoundService::class.java))
        // The service's broadcast, handed to its receiver (Robolectric does not record startActivities).
        val ending = shadowOf(app).broadcastIntents.single { it.component?.className == ServiceCompleteReceiver::class.java.name }
        val opened = ArrayList<Intent>()
        // Records the intents passed to startActivitiesAsUser and returns 0 without starting
        // anything.
        val context = object : ContextWrapper(app) {
            override fun startActivitiesAsUser(intents: Array<Intent>, options: Bundle?, user: UserHandle): Int {
                opened.addAll(intents)
                return 0
            }
        }
        ServiceCompleteReceiver().onReceive(context, ending)
        // The receiver must open exactly one activity, the alarm screen.
        assertEquals(listOf(AlarmActivity::class.java.name), opened.map { it.component?.className })

        // Dismissing the alarm screen stops the tracking, which stops the alarm sound.
        val alarm = Robolectric.buildActivity(AlarmActivity::class.java, opened[0]).setup().get()
        alarm.findViewById<Button>(R.id.dismissAlarmButton)!!.performClick()
        // Dismissing makes the app start LocationService again. That latest intent is delivered as
        // start id 2, and handling it stops the sound service.
        service.withIntent(startedService(LocationService::class.java)).startCommand(0, 2)
        assertEquals(listOf("START_SERVICE", "STOP_SERVICE"), actions(ContinuousSoundService::class.java))
        assertTrue(alarm.isFinishing)
    }
}
