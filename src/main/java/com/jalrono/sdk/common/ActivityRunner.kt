package com.jalrono.sdk.common

import android.app.Activity

/**
 * Runs requested [Runnable] in [Activity] context. [Runnable] can access UI elements.
 * @property activity [Activity] to execute requested [Runnable]s
 */
open class ActivityRunner(private val activity: Activity) {

    /**
     * Executes [Runnable] [runnable] with access to View
     */
    fun runOnUi(runnable: Runnable) = activity.runOnUiThread { runnable.run() }
}
