/*
 * Hides the info view as soon as the list moves horizontally in either direction. Vertical
 * movement is ignored.
 */
package com.zensavel.mobile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class ScrollHideListener(private val searchView: ABSearchBusViewKt) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dx > 0) {
            searchView.binding.infoLayout.infoView.setVisibility(View.GONE)

        } else if (dx < 0) {
            searchView.binding.infoLayout.infoView.setVisibility(View.GONE)
        }
    }
}
