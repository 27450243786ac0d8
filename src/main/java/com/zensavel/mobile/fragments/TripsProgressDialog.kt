package com.zensavel.mobile.fragments

import android.app.Dialog
import androidx.fragment.app.FragmentActivity

/** The bookings tab's loading dialog (its content view is set by ABTripsFragmentNew). */
class TripsProgressDialog(activity: FragmentActivity) : Dialog(activity)

/** A finished trips load ends the pull-to-refresh spinner and the loading dialog. */
internal fun applyLoadingState(fragment: ABTripsFragmentNew, loading: Boolean?) {
    if (loading == true) return
    if (fragment.view != null) fragment.swipeRefreshLayout.isRefreshing = false
    fragment.dismissProgressDialog()
}

/** Shows or hides the loading dialog while trips are fetched. */
internal fun applyProgressState(show: Boolean?, fragment: ABTripsFragmentNew) {
    if (show == true) fragment.showProgressDialog() else fragment.dismissProgressDialog()
}
