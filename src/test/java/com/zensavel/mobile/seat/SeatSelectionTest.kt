package com.zensavel.mobile.seat

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.app.abhibus.R
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.fragments.ABBoardingDroppingSeatSelectionFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate

/** J8: the seat screen opened with a service of the stand-in server, as the search screen opens it. */
@RunWith(RobolectricTestRunner::class)
class SeatSelectionTest {
    private val server = StubServer.start(0, false)

    @After
    fun stop() {
        server.stop()
        System.clearProperty(ApiCallbacks.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Searches Hyderabad (3) → 7 and opens the seat screen for the first bus, with the search screen's extras. */
    private fun openSeatScreen(): ActivityController<ABBoardingDroppingSeatSelectionFragment> {
        System.setProperty(ApiCallbacks.BASE_URL_PROPERTY, "http://127.0.0.1:${server.port()}/")
        val date = LocalDate.now().plusDays(2).toString()
        val request = ABServiceRequest()
        request.setSourceId("3")
        request.setDestinationId("7")
        request.jdate = date
        var reply: ABServiceListResponse? = null
        ApiCallbacks.getInstance().fetchBusList(request, object : ApiCallbacks.BusListListener {
            override fun onSuccess(response: ABServiceListResponse, journeyDate: String) { reply = response }
            override fun onFailure(message: String, journeyDate: String) = throw AssertionError(message)
        })
        waitFor { reply != null }
        val service = reply!!.serviceDetailsList[0]
        val searchData = ABSearchData()
        searchData.setSourceId("3"); searchData.setSourceName(reply!!.source)
        searchData.setDestinationId("7"); searchData.setDestinationName(reply!!.destination)
        searchData.setJDate(date)
        val searchBundle = ABSearchBundle()
        searchBundle.onwardJourneyAbSearchData = searchData
        searchBundle.onwardAbServiceDetails = service
        val context = RuntimeEnvironment.getApplication()
        AppPreferences.getInstance().setSourceOfSelection(context.getString(R.string.from_onward_journy))
        val searchInfo = Bundle().apply {
            putString("TAG", "ABSearchBusViewKt")
            putString("serviceKey", service.serviceKey)
            putSerializable("searchBundle", searchBundle)
        }
        val intent = Intent(context, ABBoardingDroppingSeatSelectionFragment::class.java)
            .putExtra("searchInfo", searchInfo).putExtra("toolTipMessage", "")
            .putExtra("isFromAlternateRouteCrossSell", false).putExtra("fromResumeBooking", false)
            .putExtra("fromPriceInsight", false).putExtra("isFromAlternateDateCrossSell", false)
        val controller = Robolectric.buildActivity(ABBoardingDroppingSeatSelectionFragment::class.java, intent).setup()
        waitFor { false }
        return controller
    }

    /** First step of J8: the screen opens for the server's service and shows its route. */
    @Test
    fun opensForTheServersServiceWithItsRoute() {
        val activity = openSeatScreen().get()
        val title = activity.findViewById<android.widget.TextView>(R.id.sourceTextView)!!.text.toString()
        assertTrue(title, title.contains("Hyderabad"))
    }
}
