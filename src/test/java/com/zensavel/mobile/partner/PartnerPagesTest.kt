/*
 * Robolectric tests of the partner SDK pages reached from the main screen. openMain() points
 * FirebaseRemoteConfig at the AccountServer's port and builds ABMainActivity as a start from the
 * splash screen, optionally with a link as its data. The first test checks that starting the main
 * screen initialises the SDK and its trains part, then clicks each of the three business-option
 * rows and expects the SDK's WebActivity with the matching partner URL. The second test starts the
 * main screen once so that the options are stored, then opens the /trains/ link and expects the
 * trains landing page. Teardown shuts the SDK down and clears the remote-config property.
 */
package com.zensavel.mobile.partner

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.webview.WebActivity
import com.jalrono.sdk.webview.WebViewFragment
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.account.AccountServer
import com.zensavel.mobile.account.waitFor
import com.zensavel.mobile.fragments.ABPwaWebViewActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J35: the main screen sets up the partner SDK at start and keeps the business options of the remote
 * config; the home tab's option rows open the SDK's pages, and the /trains/ link the trains landing page.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerPagesTest {
    private val backend = AccountServer()

    @After
    fun shutDown() {
        // Shut down only when initialised, so the next test's main screen has to initialise the
        // SDK again.
        if (JalronoSdk.isInitialized()) JalronoSdk.instance.shutdown()
        backend.stop()
        System.clearProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY)
    }

    /**
     * The remote-config URL must be set before the activity is built, because the business options
     * come from the backend's remote config.
     */
    private fun openMain(link: String? = null): ABMainActivity {
        AppPreferences.getInstance().setHomePageLoginPending(false)
        System.setProperty(FirebaseRemoteConfig.SERVER_URL_PROPERTY, "http://127.0.0.1:${backend.server.port()}")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java).putExtra("isFromSplash", true)
        // A link becomes the intent's data, as when the app is opened from that address.
        if (link != null) intent.data = Uri.parse(link)
        return Robolectric.buildActivity(ABMainActivity::class.java, intent).setup().get()
    }

    @Test
    fun homeOptionRowsOpenThePartnerPages() {
        // Shutting the SDK down first means the initialisation checked next can only come from
        // this main screen's start.
        if (JalronoSdk.isInitialized()) JalronoSdk.instance.shutdown()
        val activity = openMain()
        assertTrue(JalronoSDKUtil.initialized && JalronoSDKUtil.trainsInitialized)
        val options = activity.findViewById<LinearLayout>(R.id.homeOptionsLayout)!!
        // The rows are added once the remote config's three business options arrive.
        waitFor { options.childCount == 3 }
        assertTrue(AppPreferences.getInstance().hasSdkFlow())
        val rows = (0 until options.childCount).map { options.getChildAt(it) as TextView }
        assertEquals(listOf("Flights", "Hotels", "Trains"), rows.map { it.text.toString() })
        for ((row, page) in rows.zip(listOf("", "hotels", "trains"))) {
            assertTrue(row.isShown && row.height > 0)
            row.performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass sees only the
            // start made by its own click.
            val started = shadowOf(activity).nextStartedActivity!!
            assertEquals(WebActivity::class.java.name, started.component?.className)
            assertEquals("https://partner.example/$page", started.getStringExtra(WebViewFragment.KEY_URL))
        }
    }

    @Test
    fun trainsLinkOpensTheTrainsLandingPage() {
        // The link opened below relies on the business options stored by this first start.
        openMain() // a first start keeps the business options of the remote config
        waitFor { AppPreferences.getInstance().getOtherBusinessOptions().size == 3 }
        val activity = openMain("https://www.busapp.example/trains/")
        waitFor { true }
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(ABPwaWebViewActivity::class.java.name, started.component?.className)
        // The trains link resolves to the partner's trains page and switches the stored business
        // mode to "trains".
        assertEquals("https://partner.example/trains", started.getStringExtra("url"))
        assertEquals("trains", AppPreferences.getInstance().getBusinessMode())
    }
}
