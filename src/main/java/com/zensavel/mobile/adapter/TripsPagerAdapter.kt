package com.zensavel.mobile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zensavel.mobile.fragments.ABTripsListFragment

/**
 * Pages of the bookings tab: upcoming, past, cancelled and (when shown) unsuccessful trips, in the
 * tab order of ABTripsFragmentNew. [deepLinkRefNo] ("noDeepLink" when none) opens that trip's details.
 */
class TripsPagerAdapter(
    fragmentManager: FragmentManager?,
    private val tabCount: Int,
    private val deepLinkRefNo: String?,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager!!, lifecycle) {

    override fun getItemCount(): Int = tabCount

    override fun createFragment(position: Int): Fragment = ABTripsListFragment.newInstance(position, deepLinkRefNo)
}
