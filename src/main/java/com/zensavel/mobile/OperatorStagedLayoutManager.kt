/*
 * Horizontal staggered layout manager whose smooth scrolls use SlowSmoothScroller. The owner field
 * must be assigned first, because it is lateinit.
 */
package com.zensavel.mobile

import android.util.Log

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class OperatorStagedLayoutManager() :
    StaggeredGridLayoutManager(0,0) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        // Passes owner as the scroller's context, so this throws if owner has not been set.
        val slowSmoothScroller: RecyclerView.SmoothScroller =
            SlowSmoothScroller(owner)
        Log.e("Scroll Position", position.toString())
        slowSmoothScroller.targetPosition = position
        startSmoothScroll(slowSmoothScroller)
    }
    lateinit var owner: ABSearchBusViewKt
}
