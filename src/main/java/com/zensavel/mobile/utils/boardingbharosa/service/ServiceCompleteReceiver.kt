/*
 * Opens AlarmActivity, with its parent stack, when a broadcast carries isEnding true. A missing
 * extra counts as false, and any failure to launch is only printed.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zensavel.mobile.fragments.AlarmActivity

class ServiceCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        if (intent.getBooleanExtra("isEnding", false)) {
            try {
                val intent = Intent(context, AlarmActivity::class.java)
                // NEW_TASK is needed because a receiver's context has no activity task to launch
                // into.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                TaskStackBuilder.create(context).run {
                    addNextIntentWithParentStack(intent)
                    startActivities()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
