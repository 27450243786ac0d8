/*
 * Smooth scroller slowed by a fixed time per pixel, scaled to screen density.
 */
package com.zensavel.mobile

import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class SlowSmoothScroller(searchView: ABSearchBusViewKt) : LinearSmoothScroller(searchView) {

    private val  SPEED_FACTOR = 3500f

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Returns milliseconds per pixel. At 420 dpi this is about 8.33 ms, 140 times the default
        // LinearSmoothScroller rate of 25/dpi.
        return SPEED_FACTOR / displayMetrics.densityDpi
    }
}
