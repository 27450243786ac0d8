package com.jalrono.sdk.webview

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.AppInfo
import com.jalrono.sdk.Config
import com.jalrono.sdk.JalronoSdk
import com.jalrono.sdk.R
import com.jalrono.sdk.auth.AuthData
import com.jalrono.sdk.auth.PartnerTokenError
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.common.Result
import com.jalrono.sdk.common.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    /** The host app's side: the user is signed in and the partner token is at hand. */
    private val signedIn = object : PartnerTokenProvider {
        override fun login(
            activity: FragmentActivity,
            requester: PartnerTokenProvider.Requester,
            callback: (Result<AuthData, PartnerTokenError>) -> Unit
        ) = callback(Success(AuthData("partner-token-1")))
    }

    @Test
    fun opensThePartnerPageWithThePartnerToken() {
        val app = RuntimeEnvironment.getApplication()
        if (JalronoSdk.isInitialized()) JalronoSdk.instance.shutdown() // set up by the app's main screen in an earlier test
        JalronoSdk.init(app, AppInfo("client-1", "key-1", 76L, "App", "uuid-1"), signedIn,
            Config("https://partner.example/", true))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        JalronoSdk.instance.openWebPage(host, "flights")

        val started = shadowOf(host).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component?.className)
        val webActivity = Robolectric.buildActivity(WebActivity::class.java, started).setup().get()
        val webView = shadowOf(webActivity.findViewById<WebView>(R.id.webView))
        assertEquals("https://partner.example/flights", webView.lastLoadedUrl)
        assertEquals("Bearer partner-token-1", webView.lastAdditionalHttpHeaders["Authorization"])
        assertEquals("App", webActivity.binding.pageTitle.text.toString())

        // The page has loaded: the spinner's time goes out with the page as its referrer.
        webView.webViewClient.onPageFinished(webActivity.findViewById(R.id.webView), "https://partner.example/flights")
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").any { "&cd4=https://partner.example/flights" in it.msg })

        // Recreated (a rotation): the restored page is reused, not joined by a second one.
        val controller = Robolectric.buildActivity(WebActivity::class.java, started).setup()
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
    }
}
