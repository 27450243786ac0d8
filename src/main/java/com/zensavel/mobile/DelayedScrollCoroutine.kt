/*
 * Briefly sets isBusListEmpty to false while a smooth scroll runs, so scroll listeners keyed on it
 * skip their close-filter handling for 1500 ms.
 */
package com.zensavel.mobile

import kotlinx.coroutines.delay

suspend fun runDelayedScroll(searchView: ABSearchBusViewKt, position: Int) {

    searchView.isBusListEmpty = false
    searchView.binding.busRecyclerView.post(Runnable {
        searchView.binding.busRecyclerView.smoothScrollToPosition(
            position
        )
    })
    delay(1500)
    searchView.isBusListEmpty = true

}
