/*
 * Hides a view once a countdown ends. Ticks every second do nothing, and nothing happens until
 * start is called.
 */
package com.zensavel.mobile

import android.os.CountDownTimer
import android.view.View

internal class HideViewTimer(
    private val view: View,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        view.visibility = View.GONE
    }
}
