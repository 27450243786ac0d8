/*
 * Robolectric test of the Prime screens against an in-process StubServer that the app's base URL
 * property points at. A logged-out user joins through the login sheet and OTP and ends at "Payment
 * not completed", and the server still reports no membership. The test then grants membership on
 * the stub itself and copies it into the preferences. ABPrimeStatusActivity shows the member's
 * use, and with a past expiry date it finishes, starts ABPrimeActivity and clears the membership
 * flag. post() reads the server's state directly, while waitFor() pumps the main looper until
 * replies from background threads land.
 */
package com.zensavel.mobile.other

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.connection.ApiCallbacks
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
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDate

/** J32: joining Prime goes through the (unpaid) payment gateway; a member sees their use; an expired membership ends. */
@RunWith(RobolectricTestRunner::class)
class PrimeTest {
    /**
     * Port 0 lets the system pick a free port; port() gives the real one for the URLs below.
     */
    private val server = StubServer.start(0)
    private val mobile = "9876543210"

    @After
    fun stop() {
        // The stub and the base URL property are both reset, so a later test in the same JVM is
        // not pointed at a stopped server.
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    /**
     * Sends the body as a raw POST to the stub's method path, adds the X-Auth header only when a
     * key is given, and parses the reply as a JSON object; a non-2xx reply makes inputStream throw
     * an IOException.
     */
    private fun post(method: String, body: String, key: String? = null): JsonObject {
        val c = URL("http://127.0.0.1:${server.port()}/$method").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        if (key != null) c.setRequestProperty("X-Auth", key)
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject
    }

    /**
     * Polls up to 10 s of real time, idling the main looper every 10 ms; on timeout it returns
     * quietly and the next assertion reports the failure.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun joiningStaysUnpaidMembersSeeTheirUseAndExpiredMembershipsEnd() {
        // Must be set before any activity is built so that the API client reaches the stub.
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // With no user stored, the join button shows the login sheet before the payment.
        AppPreferences.getInstance().setUser(null)
        val page = Robolectric.buildActivity(ABPrimeActivity::class.java).setup().get()
        // The price text fills only once the stub's reply has been handled on the main looper.
        waitFor { page.findViewById<TextView>(R.id.primePriceText)!!.text.isNotEmpty() }
        assertEquals("Prime for 1 year", page.findViewById<TextView>(R.id.primeTitleText)!!.text.toString())
        assertEquals("Rs 299", page.findViewById<TextView>(R.id.primePriceText)!!.text.toString())
        assertTrue(page.findViewById<TextView>(R.id.primeBenefitsText)!!.text.contains("Free cancellation on 3 trips"))

        page.findViewById<View>(R.id.primeJoinButton)!!.performClick() // logged out: the login sheet, then the payment
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<EditText>(R.id.mobileEditText)!!.setText(mobile)
        sheet.findViewById<View>(R.id.continueButton)!!.performClick()
        // The OTP fields appear in the same sheet after Continue; findViewById returns null until
        // then.
        waitFor { sheet.findViewById<View?>(R.id.otpEdit1) != null }
        val fields = listOf(R.id.otpEdit1, R.id.otpEdit2, R.id.otpEdit3, R.id.otpEdit4, R.id.otpEdit5, R.id.otpEdit6)
        // Reads the six-digit code the stub issued for this number and puts one digit into each
        // field; the !! fails the test if no OTP was issued.
        server.store().issuedOtp(mobile)!!.forEachIndexed { i, c -> sheet.findViewById<EditText>(fields[i])!!.setText(c.toString()) }
        waitFor { page.messageText.text.isNotEmpty() }
        assertTrue(page.messageText.text.startsWith("Payment not completed"))
        val key = AppPreferences.getInstance().user.key
        // "0" shows that the unpaid join gave no membership on the server.
        assertEquals("0", post("initiateApp", "{}", key).get("isPrimeMember").asString)

        // The same ISO date string goes to the server and the preferences, and it is expected in
        // the status message.
        val expiry = LocalDate.now().plusDays(30).toString()
        server.store().grantPrime(mobile, LocalDate.parse(expiry)) // the test alone completes the purchase
        val prefs = AppPreferences.getInstance()
        // The preferences take the server's flag after the grant, so the status screen sees a
        // member.
        prefs.setPrimeMember(post("initiateApp", "{}", key).get("isPrimeMember").asString)
        prefs.setPrimeExpiryDate(expiry)
        val status = Robolectric.buildActivity(ABPrimeStatusActivity::class.java).setup().get()
        waitFor { status.messageText.text.isNotEmpty() }
        assertEquals("0 trips booked. Prime valid till $expiry.", status.messageText.text.toString())

        // An expiry of yesterday makes the status screen finish at once, start ABPrimeActivity and
        // clear the membership flag.
        prefs.setPrimeExpiryDate(LocalDate.now().minusDays(1).toString())
        val lapsed = Robolectric.buildActivity(ABPrimeStatusActivity::class.java).setup().get()
        assertTrue(lapsed.isFinishing)
        assertEquals(ABPrimeActivity::class.java.name, shadowOf(lapsed).nextStartedActivity.component!!.className)
        assertFalse(prefs.isPrimeMember)
    }
}
