package com.zensavel.mobile.other

import android.os.Looper
import android.view.View
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.prime.ABPrimeStatusActivity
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
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** J32: joining Prime goes through the (unpaid) payment gateway; a member sees their use; an expired membership ends. */
@RunWith(RobolectricTestRunner::class)
class PrimeTest {
    private val server = StubServer.start(0)
    private val mobile = "9876543210"

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    private fun post(method: String, body: String, key: String? = null): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        if (key != null) c.setRequestProperty("X-Auth", key)
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /** Logs the seed user in with the OTP the server prints, and stores them as the app's user. */
    private fun logIn(): String {
        val out = System.out
        val console = ByteArrayOutputStream()
        System.setOut(PrintStream(console))
        try { post("loginWithMobileNumber", "{\"mobile\":\"$mobile\"}") } finally { System.setOut(out) }
        val otp = Regex("OTP is (\\d{6})").find(console.toString())!!.groupValues[1]
        val key = post("requestOtp", "{\"mobile\":\"$mobile\",\"otp\":\"$otp\"}").get("key").asString
        AppPreferences.getInstance().setUser(User().apply { setKey(key); setMobileNumber(mobile) })
        return key
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun joiningStaysUnpaidMembersSeeTheirUseAndExpiredMembershipsEnd() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val key = logIn()
        val page = Robolectric.buildActivity(ABPrimeActivity::class.java).setup().get()
        page.findViewById<View>(R.id.primeJoinButton)!!.performClick()
        assertTrue(page.messageText.text.startsWith("Payment not completed"))
        assertEquals("0", post("initiateApp", "{}", key).get("isPrimeMember").asString)

        val expiry = LocalDate.now().plusDays(30).toString()
        server.store().grantPrime(mobile, LocalDate.parse(expiry)) // the test alone completes the purchase
        val prefs = AppPreferences.getInstance()
        prefs.setPrimeMember(post("initiateApp", "{}", key).get("isPrimeMember").asString)
        prefs.setPrimeExpiryDate(expiry)
        val status = Robolectric.buildActivity(ABPrimeStatusActivity::class.java).setup().get()
        waitFor { status.messageText.text.isNotEmpty() }
        assertEquals("0 trips booked. Prime valid till $expiry.", status.messageText.text.toString())

        prefs.setPrimeExpiryDate(LocalDate.now().minusDays(1).toString())
        val lapsed = Robolectric.buildActivity(ABPrimeStatusActivity::class.java).setup().get()
        assertTrue(lapsed.isFinishing)
        assertEquals(ABPrimeActivity::class.java.name, shadowOf(lapsed).nextStartedActivity.component!!.className)
        assertFalse(prefs.isPrimeMember)
    }
}
