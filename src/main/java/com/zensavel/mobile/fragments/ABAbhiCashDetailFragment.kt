/*
 * The view shows a name line and a ViewPager whose adapter builds one child page per PAGES key,
 * passing the key as the "action" argument. A page-change listener keeps the adapter's
 * currentPosition in step with the visible page, so getCurrentFragment can hand that page to
 * outside callers.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.abhibus.R
import com.zensavel.mobile.utils.AnalyticsTracker
import com.zensavel.mobile.utils.AppPreferences

/**
 * Wallet tab for a logged-in user: the user's name over a pager of wallet pages (add money,
 * redeem, transfer), each an ABLatestTransactionFragment. A "redeemTransferAction" argument opens
 * the matching page.
 */
class ABAbhiCashDetailFragment : Fragment() {
    var pagerAdapter: WalletPagerAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_wallet, container, false)
        val user = AppPreferences.getInstance().getUser()
        // A null user or a null name both show an empty string.
        view.findViewById<TextView>(R.id.walletUserText)!!.text = user?.getName() ?: ""
        // Uses childFragmentManager because the pages live inside this fragment rather than in its
        // activity.
        val adapter = WalletPagerAdapter(childFragmentManager)
        pagerAdapter = adapter
        val pager = view.findViewById<ViewPager>(R.id.walletPager)!!
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                adapter.currentPosition = position
            }
        })
        // indexOf returns -1 for a missing or unknown value, which leaves the pager on "add";
        // "transfer" gives 2.
        val page = PAGES.indexOf(arguments?.getString("redeemTransferAction"))
        if (page >= 0) {
            pager.currentItem = page
            // Set here too, so currentPosition matches the chosen page without relying on a
            // selection callback.
            adapter.currentPosition = page
        }
        return view
    }

    fun sendLeftAbhiCashEvent() {
        AnalyticsTracker.trackEvent("left_abhicash")
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed; the others stay
     * started.
     */
    inner class WalletPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        var currentPosition = 0
        private val pages = HashMap<Int, Fragment>()

        override fun getCount(): Int = PAGES.size

        override fun getItem(position: Int): Fragment {
            val fragment = ABLatestTransactionFragment()
            fragment.arguments = Bundle().apply { putString("action", PAGES[position]) }
            pages[position] = fragment
            return fragment
        }

        /**
         * After a state restore, the base adapter reuses saved fragments without calling getItem,
         * so recording them here keeps pages filled.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            pages[position] = fragment as Fragment
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence = PAGES[position]

        /**
         * Null until the page at currentPosition has been instantiated.
         */
        fun getCurrentFragment(): Fragment? = pages[currentPosition]
    }

    companion object {
        val PAGES = listOf("add", "redeem", "transfer")
    }
}
