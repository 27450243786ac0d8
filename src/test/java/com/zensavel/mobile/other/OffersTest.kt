package com.zensavel.mobile.other

import android.os.Looper
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.fragments.ABOffersActivity
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J33: the offers page lists the server's offers; a tapped offer shows its coupon and description. */
@RunWith(RobolectricTestRunner::class)
class OffersTest {
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    @Test
    fun offersFromTheServerOpenTheirDetails() {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val activity = Robolectric.buildActivity(ABOffersActivity::class.java).setup().get()
        val list = activity.offersRecyclerView
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val second = list.getChildAt(1)
        assertEquals("Rs 100 off on sleeper buses", second.findViewById<TextView>(R.id.offerTitleTextView)!!.text.toString())

        second.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        val details = Robolectric.buildActivity(ABOffersDescriptionActivity::class.java, intent).setup().get()
        assertEquals(details.getString(R.string.coupon_code_text, "SLEEP100"),
            details.findViewById<TextView>(R.id.couponCodeTextView)!!.text.toString())
        assertEquals("Flat Rs 100 off when the ticket is Rs 1000 or more.",
            details.findViewById<TextView>(R.id.offerDescriptionTextView)!!.text.toString())
    }
}
