/*
 * Function object that resets the activity's search state, tagged end_of_scroll, whenever invoked.
 */
package com.zensavel.mobile

class EndOfScrollAction(private val activity: ABSearchBusViewKt) : () -> Unit {
    override fun invoke() {
        activity.resetSearchState(false, "end_of_scroll")
    }
}
