/*
 * Serves the registered fragments to a ViewPager2 in the order they were added, and keys each page
 * by the hash of its name.
 */
package com.zensavel.mobile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of the other trip sections (trains, flights, hotels), in the order they are added. */
class TripsSectionAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val pages = ArrayList<Fragment>()
    private val names = ArrayList<String>()

    fun addFragment(fragment: Fragment, name: String) {
        pages.add(fragment)
        names.add(name)
        notifyItemInserted(pages.size - 1)
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position]

    /**
     * getItemId and containsItem must hash the name the same way, because FragmentStateAdapter
     * keeps a saved fragment only while containsItem accepts its id.
     */
    override fun getItemId(position: Int): Long = names[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = names.any { it.hashCode().toLong() == itemId }
}
