package com.zensavel.mobile.partner

import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.webview.WebActivity
import com.jalrono.sdk.webview.WebViewFragment
import com.zensavel.mobile.utils.JalronoSDKUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J35: the app sets up the partner SDK and opens its hotels and trains pages in the SDK's WebActivity. */
@RunWith(RobolectricTestRunner::class)
class PartnerPagesTest {
    @Test
    fun hotelsAndTrainsOpenThePartnerPages() {
        if (JalronoSdk.isInitialized()) JalronoSdk.instance.shutdown()
        JalronoSDKUtil.initSdk(RuntimeEnvironment.getApplication())
        JalronoSDKUtil.initHotels()
        JalronoSDKUtil.initTrains()
        assertTrue(JalronoSDKUtil.initialized && JalronoSDKUtil.trainsInitialized)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        JalronoSDKUtil.showHotels(host)
        JalronoSDKUtil.showTrains(host)

        for (page in listOf("trains", "hotels")) { // latest first
            val started = shadowOf(host).nextStartedActivity
            assertEquals(WebActivity::class.java.name, started.component?.className)
            assertEquals("https://partner.example/$page", started.getStringExtra(WebViewFragment.KEY_URL))
        }
    }
}
