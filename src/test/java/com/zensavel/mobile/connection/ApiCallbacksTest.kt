/*
 * Sends two interactor calls through ApiCallbacks to a StubServer and checks what reaches the
 * success or failure callback. Each test points ApiCallbacks at the server through a system
 * property, and it must do so before calling the interactor. Replies are delivered on the main
 * looper, so each test drives it with waitFor until a callback has fired. After each test the
 * server is stopped, unless the test already stopped it, and the property is cleared so the next
 * test starts without it.
 */
package com.zensavel.mobile.connection

import android.os.Looper
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.interactors.BusListInteractor
import com.zensavel.mobile.interactors.MainActivityInteractor
import com.zensavel.stubs.server.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The interactors' calls go through ApiCallbacks to the stand-in server started here. */
@RunWith(RobolectricTestRunner::class)
class ApiCallbacksTest {
    /**
     * Port 0 lets the system pick a free port, which the tests read back with port(); each test
     * instance gets its own server.
     */
    private val server = StubServer.start(0)
    /**
     * The server-down test sets this to false after stopping the server itself, so stop() does not
     * stop it a second time.
     */
    private var serverUp = true

    @After
    fun stop() {
        if (serverUp) server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /** Runs the main looper (where the replies are delivered) until [done] or 10 s pass. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline bounds the loop. On a timeout it just returns, and the assertions that
        // follow report the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun busSearchReachesTheServerAndGetsTheParsedServices() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val date = LocalDate.now().plusDays(2).toString()
        val request = ABServiceRequest()
        request.setSourceId("3")
        request.setDestinationId("7")
        request.jdate = date
        var reply: ABServiceListResponse? = null
        var replyDate: String? = null
        var error: String? = null
        runBlocking {
            // runBlocking only waits for fetchBusList to return. The callbacks fire later on the
            // main looper, which is why waitFor follows.
            BusListInteractor().fetchBusList(request, { r, d -> reply = r; replyDate = d }, { m, _ -> error = m })
        }
        waitFor { reply != null || error != null }
        assertNull(error)
        assertEquals("Success", reply!!.status)
        assertEquals(date, replyDate)
        assertEquals("Hyderabad", reply!!.source)
        assertTrue(reply!!.serviceDetailsList.isNotEmpty())
        // Every service key must end with "_" plus the requested ISO date, so each service belongs
        // to the searched day.
        assertTrue(reply!!.serviceDetailsList.all { it.serviceKey.endsWith("_$date") })
    }

    @Test
    fun serverDownGivesTheFailureHandlerAMessage() {
        val port = server.port()
        // The port is read before the stop, so the request goes to a port where nothing listens
        // any more.
        server.stop()
        serverUp = false
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        var ok = false
        var error: String? = null
        MainActivityInteractor().fetchStates({ ok = true }, { error = it })
        waitFor { ok || error != null }
        // Both conditions are needed: the success callback must not have fired, and the message
        // must carry the unreachable-server prefix.
        assertTrue(!ok && error!!.startsWith("Unable to reach the server"))
    }
}
