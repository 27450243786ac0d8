package com.zensavel.mobile.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Vertical list manager whose smoothScrollToPosition brings the item to the top, or jumps there when smooth scrolling is off. */
class LinearLayoutManagerWithSmoothScroller(context: Context, var smoothScrollEnabled: Boolean = true) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    /** While false the user can't scroll the list (e.g. while a group is expanded). */
    var scrollEnabled: Boolean = true

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        if (!smoothScrollEnabled) {
            scrollToPositionWithOffset(position, 0)
            return
        }
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference() = SNAP_TO_START
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
