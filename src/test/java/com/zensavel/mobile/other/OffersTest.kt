/*
 * Robolectric test that follows the offers flow from the home tab to an offer's details.
 * ABMainActivity is built as a start from the splash screen, and its "View offers" link must start
 * ABOffersActivity, whose list fills from the AccountServer backend. Tapping the second row must
 * start ABOffersDescriptionActivity. The test then calls MainActivityViewModel.openOfferDetail
 * directly with offer id "2" and checks the coupon and description on the screen that call starts.
 */
package com.zensavel.mobile.other

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.account.AccountServer
import com.zensavel.mobile.fragments.ABOffersActivity
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.MainActivityViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J33: the home tab's "View offers" lists the server's offers; an offer link shows its coupon and description. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {
    /**
     * One backend per test instance, stopped by stop() after each test.
     */
    private val backend = AccountServer()

    @After
    fun stop() = backend.stop()

    @Test
    fun homeOpensTheServersOffersAndAnOfferLinkOpensItsDetails() {
        // Set before the activity is built so that the main screen's start sees no home-page login
        // pending.
        AppPreferences.getInstance().setHomePageLoginPending(false)
        // The "isFromSplash" extra marks the start as coming from the splash screen; setup() takes
        // the activity through create, start and resume.
        val main = Robolectric.buildActivity(ABMainActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ABMainActivity::class.java).putExtra("isFromSplash", true)).setup().get()
        // Runs the main looper's queued work so that the home tab is in place before isShown is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        val viewOffers = main.findViewById<View>(R.id.viewOffersTextView)!!
        assertTrue(viewOffers.isShown)
        viewOffers.performClick()
        // Robolectric only records started activities, so the intent is taken from the shadow and
        // its activity is built by hand below.
        val toOffers = shadowOf(main).nextStartedActivity
        assertEquals(ABOffersActivity::class.java.name, toOffers.component!!.className)
        val activity = Robolectric.buildActivity(ABOffersActivity::class.java, toOffers).setup().get()
        val list = activity.offersRecyclerView
        // The offers reply comes back on another thread. The loop idles the main looper every 10
        // ms until the adapter has items, giving up after 10 s of real time.
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(2, list.adapter!!.itemCount)
        // A RecyclerView creates its rows only in a layout pass, so the list is measured and laid
        // out before getChildAt(1) can return the second offer.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val second = list.getChildAt(1)
        assertEquals("Rs 100 off on sleeper buses", second.findViewById<TextView>(R.id.offerTitleTextView)!!.text.toString())

        second.performClick()
        assertEquals(ABOffersDescriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // an offer link reads the offers the page stored
        // (a view model of this test's application: AndroidViewModelFactory keeps the first test's one)
        MainActivityViewModel(main.application).openOfferDetail(main.uiModel, main, "2")
        // The view model starts the details screen through the application context, so the intent
        // is read from the application's shadow and not the activity's.
        val intent = shadowOf(main.application).nextStartedActivity
        assertEquals(ABOffersDescriptionActivity::class.java.name, intent.component!!.className)
        val details = Robolectric.buildActivity(ABOffersDescriptionActivity::class.java, intent).setup().get()
        // The expected text is built from the coupon_code_text format string with "SLEEP100", so
        // the check does not depend on the string's wording.
        assertEquals(details.getString(R.string.coupon_code_text, "SLEEP100"),
            details.findViewById<TextView>(R.id.couponCodeTextView)!!.text.toString())
        assertEquals("Flat Rs 100 off when the ticket is Rs 1000 or more.",
            details.findViewById<TextView>(R.id.offerDescriptionTextView)!!.text.toString())
    }
}
