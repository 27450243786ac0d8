/*
 * Opens ABBusTrackingViewKt with a trackingArgs extra, as a deep link would. It reads back the
 * tracking data that its BusTrackingViewModel loads through FirebaseFirestore, which a system
 * property points at a StubServer. The test polls the view model's LiveData until it holds a
 * value. It then checks the texts bound on screen and the bus's coordinates. The property is
 * cleared and the server stopped after each test.
 */
package com.zensavel.mobile.other

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.google.firebase.firestore.FirebaseFirestore
import com.zensavel.mobile.ABBusTrackingViewKt
import com.zensavel.mobile.viewmodels.BusTrackingViewModel
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import java.time.LocalDate

/** J21: the tracking page (deep link extra trackingArgs) shows the run's details and where the bus is. */
@RunWith(RobolectricTestRunner::class)
class BusTrackingTest {
    private val server = StubServer.start(0)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(FirebaseFirestore.SERVER_URL_PROPERTY)
    }

    @Test
    fun aFinishedRunShowsItsDriverAndTheBusAtTheLastStop() {
        System.setProperty(FirebaseFirestore.SERVER_URL_PROPERTY, "http://127.0.0.1:${server.port()}")
        // The key joins the service id with the ISO date two days back, e.g. "S101_" followed by
        // that date.
        val key = "S101_${LocalDate.now().minusDays(2)}" // arrived at Majestic two days ago
        val intent = Intent(ApplicationProvider.getApplicationContext(), ABBusTrackingViewKt::class.java)
            .putExtra("trackingArgs", arrayOf(key, "", "deeplink"))
        val activity = Robolectric.buildActivity(ABBusTrackingViewKt::class.java, intent).setup().get()
        // ViewModelProvider scoped to the activity returns the view model instance the activity
        // already uses, not a new one.
        val viewModel = ViewModelProvider(activity)[BusTrackingViewModel::class.java]
        val end = System.currentTimeMillis() + 10_000
        // Its own loop, in 20 ms steps bounded to 10 s, that stops as soon as the LiveData holds
        // any value.
        while (viewModel.trackingData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Hyderabad", activity.findViewById<TextView>(R.id.sourceText)!!.text.toString())
        assertEquals("9848011000", activity.findViewById<TextView>(R.id.driverNumberText)!!.text.toString())
        // The 1e-9 tolerance means the coordinates must match the server's values almost exactly.
        assertEquals(12.9767, viewModel.trackingData.value!!.location.latitude, 1e-9)
        assertEquals(77.5713, viewModel.trackingData.value!!.location.longitude, 1e-9)
    }
}
