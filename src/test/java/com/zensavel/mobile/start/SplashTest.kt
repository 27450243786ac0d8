/*
 * Checks the splash screen against a local StubServer. The splash must send the initiateApp reply
 * as a local broadcast and keep it in preferences, then start the main screen only once 3 s of
 * looper time have passed. The receiver is registered before the activity is built so the
 * broadcast can't arrive unseen.
 */
package com.zensavel.mobile.start

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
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
import java.time.Duration

/** J2, the splash's part: initiateApp against the stand-in server, then the main screen after 3 s. */
@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    @Test
    fun initiateReachesTheServerAndAfterTheWaitTheMainScreenOpensFromTheSplash() {
        // Points ApiCallbacks at this server before the splash makes its call.
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        var reply: ABInitiateAppResponse? = null
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                reply = intent.getSerializableExtra("initiationResponse") as ABInitiateAppResponse?
            }
        }, IntentFilter("initiationData"))
        val looper = shadowOf(Looper.getMainLooper())
        val splash = Robolectric.buildActivity(ABSplashActivity::class.java).setup().get()

        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, and reply!! below fails if no broadcast came.
        while (reply == null && System.currentTimeMillis() < end) { looper.idle(); Thread.sleep(10) }
        assertEquals("Success", reply!!.status)
        // The stored initiate data must contain the reply's serverDate.
        assertTrue(AppPreferences.getPreferences().getString("SSinitiateData", "")!!.contains(reply!!.serverDate))
        assertNull(shadowOf(splash).nextStartedActivity)

        // Advances the paused looper clock by 3000 ms so the delayed start runs.
        looper.idleFor(Duration.ofMillis(3000))
        val main = shadowOf(splash).nextStartedActivity
        assertEquals("com.zensavel.mobile.ABMainActivity", main.component!!.className)
        assertTrue(main.getBooleanExtra("isFromSplash", false))
        // Compared with equals, so these two must be the only flags set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, main.flags)
        assertTrue(splash.isFinishing)
    }
}
