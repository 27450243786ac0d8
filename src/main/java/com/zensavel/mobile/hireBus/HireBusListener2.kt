package com.zensavel.mobile.hireBus

import android.view.View

/**
 * Tap on a row or view of a list (banners, sort options, FAQ chips, bus photos, detail tabs).
 * The tag names what was tapped, so one host can tell its lists apart.
 */
interface HireBusListener2 {
    fun onItemClicked(view: View, position: Int, tag: String?)
}
