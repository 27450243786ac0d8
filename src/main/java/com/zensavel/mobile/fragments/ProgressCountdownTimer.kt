/*
 * CountDownTimer that fills a progress bar with the elapsed percentage, then resets the bar and
 * dismisses the dialog when it finishes.
 */
package com.zensavel.mobile.fragments

import android.app.Dialog
import android.os.CountDownTimer
import android.widget.ProgressBar

class ProgressCountdownTimer(
    private val totalMillis: Long,
    countDownInterval: Long,
    private val progressBar: ProgressBar,
    private val dialog: Dialog
) :
    CountDownTimer(totalMillis, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // Elapsed share times 100: with a total of 10000 ms and 4000 left, this gives 60.
        val progress: Float = (totalMillis - millisUntilFinished).toFloat() / totalMillis * 100
        progressBar.progress = progress.toInt()
    }

    override fun onFinish() {
        // Once timer is finished, dismiss the dialog and reset the progress
        progressBar.progress = 0
        dialog.dismiss()
    }
}
