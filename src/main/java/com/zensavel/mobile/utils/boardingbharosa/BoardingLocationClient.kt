package com.zensavel.mobile.utils.boardingbharosa

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import androidx.preference.PreferenceManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.zensavel.mobile.utils.boardingbharosa.inteface.MyLocationClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Takes a high-accuracy fix, emits it, waits the polling time the tracking service last stored
 * (seconds, "locationPollingTime"; it shortens as the stop gets near) and repeats until stopped.
 */
class BoardingLocationClient(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : MyLocationClient {

    @Volatile
    private var stopped = false
    private var cancellation: CancellationTokenSource? = null

    override fun locationUpdates(): Flow<Location> = flow {
        stopped = false
        while (!stopped) {
            currentLocation()?.let { emit(it) }
            val seconds = PreferenceManager.getDefaultSharedPreferences(context).getInt("locationPollingTime", 2)
            delay(seconds.coerceAtLeast(1) * 1000L)
        }
    }

    override fun stopUpdates() {
        stopped = true
        cancellation?.cancel()
    }

    @SuppressLint("MissingPermission")
    private suspend fun currentLocation(): Location? = suspendCancellableCoroutine { continuation ->
        val source = CancellationTokenSource()
        cancellation = source
        continuation.invokeOnCancellation { source.cancel() }
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, source.token)
            .addOnCompleteListener { task ->
                if (continuation.isActive) continuation.resume(if (task.isSuccessful) task.result else null)
            }
    }
}
