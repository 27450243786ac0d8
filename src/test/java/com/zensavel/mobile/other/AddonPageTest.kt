/*
 * Builds ABRouletteFragment straight from an intent that carries the extras the menu puts in for
 * its contact row. It then checks that the web view loaded that url and that the action bar shows
 * the title. No server is involved: Robolectric's WebView shadow records the last url it was asked
 * to load instead of fetching it.
 */
package com.zensavel.mobile.other

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.zensavel.mobile.fragments.ABRouletteFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import com.app.abhibus.R

/** J38: the menu's contact and games rows open their page in the add-on web screen. */
@RunWith(RobolectricTestRunner::class)
class AddonPageTest {
    @Test
    fun contactUsOpensItsPageWithItsTitle() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // as ABMenuFragment starts it for the contact row
        val intent = Intent(context, ABRouletteFragment::class.java)
            .putExtra("isPostData", "0")
            .putExtra("url", "https://www.travelapp.example/appcontact?v=76")
            .putExtra("cache", false)
            .putExtra("title", "Contact Us")
        // setup() runs the activity through create, start and resume, so the url has been handed
        // to the web view by the time it is read.
        val activity = Robolectric.buildActivity(ABRouletteFragment::class.java, intent).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertEquals("https://www.travelapp.example/appcontact?v=76", shadowOf(webView).lastLoadedUrl)
        assertEquals("Contact Us", activity.supportActionBar!!.title)
    }
}
