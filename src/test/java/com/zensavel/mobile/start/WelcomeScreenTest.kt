/*
 * Checks that the welcome pager shows only on a first launch. With preferences cleared it shows
 * its pages and starts nothing. Login opens a bottom sheet in place, and skip starts the splash
 * and finishes. A second launch in the same test keeps the preferences the first one left and goes
 * straight on to the splash.
 */
package com.zensavel.mobile.start

import android.os.Looper
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.app.abhibus.R
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.WelcomeScreen
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1: the welcome pages on the first launch only; skip goes on to the splash. */
@RunWith(RobolectricTestRunner::class)
class WelcomeScreenTest {

    @Test
    fun firstLaunchShowsThePagesSkipOpensTheSplashAndALaterLaunchGoesStraightThere() {
        // commit writes at once, so the first launch sees empty preferences.
        AppPreferences.getPreferences().edit().clear().commit()
        val first = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = first.findViewById<ViewPager>(R.id.pager)!!
        assertEquals(7, pager.adapter!!.count)
        val banner = pager.findViewById<ImageView>(R.id.welcome_fragment)!!
        // Page 0's banner must be created from banner_booking.
        assertEquals(R.drawable.banner_booking, shadowOf(banner.drawable).createdFromResId)
        assertNull(shadowOf(first).nextStartedActivity)

        // Login or sign up opens the login sheet under the tag "Login" without leaving the screen.
        first.findViewById<android.view.View>(R.id.loginOrSignUpTextView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.supportFragmentManager.findFragmentByTag("Login") is ABBottomSheetLoginFragment)

        first.findViewById<android.view.View>(R.id.btn_skip)!!.performClick()
        assertEquals(ABSplashActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        // Preferences are not cleared again, so this launch goes to the splash immediately.
        val second = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        assertEquals(ABSplashActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)
    }
}
