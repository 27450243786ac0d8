/*
 * Rebuilds the unfinished booking, and the config when present, from the JSON strings in the
 * work's input data. It sends them with the order id in an explicit broadcast to
 * ResumeBookingNotificationReceiver, named by class.
 */
package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.zensavel.mobile.datamodel.ABResumeBookingConfig
import com.zensavel.mobile.datamodel.ABResumeBookingData

/**
 * Runs when the resume-booking delay is over and hands the unfinished booking to
 * ResumeBookingNotificationReceiver, which posts the reminder.
 */
class ResumeBookingNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // With no booking data nothing is sent, and reporting success keeps WorkManager from
        // retrying.
        val dataJson = inputData.getString("resumeBookingData") ?: return Result.success()
        // setClassName with the app context targets that receiver class inside this app's package.
        val intent = Intent().setClassName(applicationContext, "com.zensavel.mobile.service.ResumeBookingNotificationReceiver")
        intent.putExtra("resumeBookingData", Gson().fromJson(dataJson, ABResumeBookingData::class.java))
        inputData.getString("resumeBookingConfig")?.let {
            intent.putExtra("resumeBookingConfig", Gson().fromJson(it, ABResumeBookingConfig::class.java))
        }
        // A missing orderId puts a null extra.
        intent.putExtra("orderIdForRb", inputData.getString("orderId"))
        applicationContext.sendBroadcast(intent)
        // Success is reported regardless of whether any receiver got the broadcast.
        return Result.success()
    }
}
