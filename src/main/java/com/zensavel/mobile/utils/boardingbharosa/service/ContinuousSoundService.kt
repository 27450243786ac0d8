/*
 * Plays a looping notification sound and a repeating vibration when started with the
 * "START_SERVICE" action, then stops itself after a timeout read from app preferences in minutes.
 * onCreate prepares the player and vibrator, onStartCommand dispatches on the intent action, and
 * onDestroy cancels vibration, releases the player and cancels the stored coroutine job.
 * "STOP_SERVICE" ends the alarm by calling stopSelf from a main-dispatcher coroutine.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContinuousSoundService : Service() {
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var vibrator: Vibrator
    /**
     * Holds only the most recently launched coroutine; startAlarm assigns it twice, so it ends up
     * as the timeout coroutine.
     */
    private var job: Job? = null


    private fun startPlayerIfIdle() {
        // The guard keeps a repeated START_SERVICE from restarting a sound that is already
        // playing.
        if (!mediaPlayer.isPlaying) mediaPlayer.start()
    }

    private fun startAlarm(timeoutInMillis: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            startPlayerIfIdle()
            vibrate()
        }.apply {
            this@ContinuousSoundService.job = this
        }
        // Cancel the service after a certain timeout
        CoroutineScope(Dispatchers.Main).launch {
            delay(timeoutInMillis)
            stopSelf()
        }.apply {
            this@ContinuousSoundService.job = this
        }
    }

    private fun vibrate() {
        try {
            val vibratePattern = longArrayOf(0, 1000) // 0ms delay and 1000ms vibration pattern
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 0 loops the whole 0 ms wait, 1000 ms buzz waveform until
                // cancelVibration calls cancel.
                val vibrationEffect = VibrationEffect.createWaveform(vibratePattern, 0)
                vibrator.vibrate(vibrationEffect)
            } else {
                vibrator.vibrate(vibratePattern, 0) // Pattern starts from the beginning.
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cancelVibration() {
        try {
            vibrator.cancel()
        } catch (e: Exception) {
           stopOnError(e)
        }
    }

    /**
     * Resets then releases the player, so it cannot be used again; this runs only from onDestroy.
     */
    private fun MediaPlayer.releasePlayer() {
        if (isPlaying) {
            stop()
        }
        reset()
        release()
    }

    private fun stopOnError(e: Exception) {
        e.printStackTrace()
        stopSelf()  // Stop the service if there is an error
    }

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer.create(this, R.raw.notification_sound)
        // Looping keeps the sound going until onDestroy releases it.
        mediaPlayer.isLooping = true
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        try {
            cancelVibration()
            mediaPlayer.releasePlayer()
            job?.cancel()
        } catch (e: IllegalStateException) {
            logIllegalState(e)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            when (intent?.action) {
                "START_SERVICE" -> {
                    // For example, alarmRunTimeoutInMnt of 5 gives 5 * 60 * 1000 = 300000 ms.
                    val backTimeoutInMillis = (AppPreferences.getInstance().boardingMap.alarmRunTimeoutInMnt * 60 * 1000).toLong()
                    startAlarm(timeoutInMillis = backTimeoutInMillis)
                }

                "STOP_SERVICE" -> stopService()
            }
        } catch (e: IllegalStateException) {
            logIllegalState(e)
        }

        // START_STICKY asks the system to recreate the service if it is killed; a restart may pass
        // a null intent, which matches neither branch.
        return START_STICKY
    }

    private fun logIllegalState(e: IllegalStateException) {
        e.printStackTrace()
    }

    private fun stopService() {
        job = CoroutineScope(Dispatchers.Main).launch {
            stopSelf()
        }
    }

    companion object
}
