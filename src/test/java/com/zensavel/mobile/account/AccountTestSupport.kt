package com.zensavel.mobile.account

import android.os.Looper
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.robolectric.Shadows.shadowOf

/** The stand-in server, started in-process with the app pointed at it, and a wait on the main looper. */
class AccountServer(val server: StubServer = StubServer.start(0)) {

    init {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        // AppPreferences keeps the first test's SharedPreferences in a static field; each test
        // gets fresh ones (those ApiCallbacks reads the key from), and starts logged out.
        AppPreferences::class.java.getDeclaredField("prefs").apply { isAccessible = true }.set(null, null)
        AppPreferences.getInstance().setUser(null)
    }

    /** Logs in the seeded account (mobile 9876543210) as a verified OTP login would. */
    fun logIn(): String {
        val mobile = "9876543210"
        val user = User()
        user.setKey(server.store().account(mobile)!!["key"] as String)
        user.setMobileNumber(mobile)
        AppPreferences.getInstance().setUser(user)
        return mobile
    }

    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }
}

/** Runs the main looper (where server replies arrive) until [done] or 10 s pass. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
