/*
 * Builds one page of trip rows from a list the parent ABTripsFragmentNew already holds.
 * newInstance stores the page position and an optional deep-link reference in the arguments.
 * onCreateView reads them back, picks the trips through tripsOfPage and adds a row per trip, plus
 * a feedback row under trips that have rating ids. A deep-linked trip's details open by
 * themselves, once, when the page is first created.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.hireBus.ABTripsHireBusFeedbackActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * One page of the bookings tab: the trips of one status (0 upcoming, 1 past, 2 cancelled,
 * 3 unsuccessful) as the parent ABTripsFragmentNew holds them. A row opens the trip's details
 * (request 1003), a trip open to feedback also its feedback screen (request 13); the parent's
 * onActivityResult answers both.
 */
class ABTripsListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_trips_list, container, false) as ViewGroup
        val rows = list.findViewById<LinearLayout>(R.id.tripsListLayout)!!
        val trips = tripsOfPage()
        // The empty-state text is shown only when the page has no trips at all; otherwise it is
        // hidden and only the rows appear.
        list.findViewById<View>(R.id.tripsEmptyText)!!.visibility = if (trips.isEmpty()) View.VISIBLE else View.GONE
        for (trip in trips) {
            // Inflating with rows as the parent but attachToRoot false gives the row the
            // LinearLayout's layout params; addView then attaches it.
            val row = inflater.inflate(R.layout.row_trip, rows, false) as TextView
            row.text = getString(R.string.trip_row_text, trip.source, trip.destination, trip.journeyDate, trip.ticketNo)
            row.setOnClickListener { openDetails(trip) }
            rows.addView(row)
            // A trip the server still asks feedback questions about (rating_ids) offers the feedback screen.
            if (!trip.rating_ids.isNullOrEmpty()) {
                val rate = inflater.inflate(R.layout.row_trip, rows, false) as TextView
                rate.setText(R.string.share_your_feedback)
                rate.setOnClickListener { openFeedback(trip) }
                rows.addView(rate)
            }
        }
        val deepLink = arguments?.getString(DEEP_LINK)
        // "noDeepLink" means no deep link. The savedInstanceState check makes the details open
        // only on first creation, so a page rebuilt after a rotation doesn't open them again.
        if (deepLink != null && deepLink != "noDeepLink" && savedInstanceState == null) {
            // The reference may be a ticket number or an order reference; the first matching trip
            // opens, and no match opens nothing.
            trips.firstOrNull { it.ticketNo == deepLink || it.order_ref_no == deepLink }?.let { openDetails(it) }
        }
        return list
    }

    private fun tripsOfPage(): List<ABTrip> {
        // Hosted under any other parent, the page shows no trips.
        val parent = parentFragment as? ABTripsFragmentNew ?: return emptyList()
        return try {
            // Position 3, and any other number not handled above, gets the trips from allTrips
            // whose type equals the localized "failed" string.
            when (requireArguments().getInt(POSITION)) {
                0 -> parent.upcomingTrips
                1 -> parent.pastTrips
                2 -> parent.cancelledTrips
                else -> parent.allTrips.filter { it.type == getString(R.string.failed) }
            }
        } catch (e: UninitializedPropertyAccessException) {
            // Reading a parent list that is a lateinit property not yet set throws this exception;
            // the page then shows no trips instead.
            emptyList()
        }
    }

    private fun openDetails(trip: ABTrip) {
        val intent = Intent(requireContext(), ABTripsDetailsActivity::class.java)
        intent.putExtra("ticketNo", trip.ticketNo)
        // With no stored user the mobile extra is null.
        intent.putExtra("mobile", AppPreferences.getInstance().user?.mobileNumber)
        (parentFragment ?: this).startActivityForResult(intent, 1003)
    }

    private fun openFeedback(trip: ABTrip) {
        val intent = Intent(requireContext(), ABTripsHireBusFeedbackActivity::class.java)
            .putExtra("refNo", trip.order_ref_no).putExtra("ratings", trip.rating_ids).putExtra("completeTrip", trip)
        (parentFragment ?: this).startActivityForResult(intent, 13)
    }

    companion object {
        private const val POSITION = "position"
        private const val DEEP_LINK = "deepLinkTripRefNo"

        /**
         * A null deepLinkRefNo stores null, which onCreateView treats as no deep link.
         */
        fun newInstance(position: Int, deepLinkRefNo: String?): ABTripsListFragment {
            val fragment = ABTripsListFragment()
            fragment.arguments = Bundle().apply {
                putInt(POSITION, position)
                putString(DEEP_LINK, deepLinkRefNo)
            }
            return fragment
        }
    }
}
