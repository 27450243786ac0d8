package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.app.abhibus.R
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService

/**
 * The destination alarm's screen, opened (by ServiceCompleteReceiver) when the bus nears the stop.
 * Dismissing it (its button or Back) ends the trip's tracking, which silences the looping alarm
 * sound (ContinuousSoundService).
 */
class AlarmActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm)
        findViewById<Button>(R.id.dismissAlarmButton)!!.setOnClickListener { dismiss() }
        onBackPressedDispatcher.addCallback(this) { dismiss() }
    }

    private fun dismiss() {
        startService(Intent(this, LocationService::class.java).setAction("ACTION_STOP"))
        finish()
    }
}
