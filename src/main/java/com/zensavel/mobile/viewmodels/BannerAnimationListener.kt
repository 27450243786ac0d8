/*
 * Reacts to the end of a banner animation by hiding the banner layout when it auto-dismisses
 * without looping, then has the view model show the login sheet.
 */
package com.zensavel.mobile.viewmodels

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.HomePageFullBanner
import com.zensavel.mobile.datamodel.MainActivityUiModel

class BannerAnimationListener(
    private val banner: HomePageFullBanner,
    private val layout: LinearLayout,
    private val viewModel: MainActivityViewModel,
    private val activity: ABMainActivity,
    private val model: MainActivityUiModel
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Both flags must hold, so a looping banner stays visible even with auto-dismiss set.
        if (banner.autoDismiss!! && !banner.loop!!) {
            layout.visibility = View.GONE
        }
        // Runs whether or not the banner was hidden.
        viewModel.runShowLoginSheet(activity, model)
    }
}
