/*
 * Turns one-shot location requests into a polling stream. On each round, locationUpdates asks
 * currentLocation for a single fix, emits it if one arrives, then sleeps for the stored interval.
 * currentLocation picks the fused provider or the platform LocationManager afresh on every round.
 * Each pending request leaves its cancel action in cancellation. stopUpdates raises the stopped
 * flag and then fires that action, so a waiting request ends at once and the loop exits after its
 * current pause.
 */
package com.zensavel.mobile.utils.boardingbharosa

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.os.CancellationSignal
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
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
 * Takes a high-accuracy fix (from the fused provider, or on a device without Google Play services
 * from its GPS, else network, provider), emits it, waits the polling time the tracking service last stored
 * (seconds, "locationPollingTime"; it shortens as the stop gets near) and repeats until stopped.
 */
class BoardingLocationClient(
    private val context: Context,
    private val client: FusedLocationProviderClient
) : MyLocationClient {

    @Volatile
    private var stopped = false
    /**
     * Each new request overwrites this. It stays set after the request ends, and firing it then
     * does nothing, because every resume first checks isActive.
     */
    private var cancellation: (() -> Unit)? = null

    override fun locationUpdates(): Flow<Location> = flow {
        // Each collection clears the flag, so collecting again after stopUpdates starts polling
        // afresh.
        stopped = false
        while (!stopped) {
            // A round without a fix emits nothing but still waits before the next try.
            currentLocation()?.let { emit(it) }
            val seconds = PreferenceManager.getDefaultSharedPreferences(context).getInt("locationPollingTime", 2)
            // The interval is read anew each round. Zero or a negative value becomes 1, so 5 waits
            // 5000 ms and 0 waits 1000 ms. Because delay is cancellable, cancelling the collector
            // also ends the loop here.
            delay(seconds.coerceAtLeast(1) * 1000L)
        }
    }

    override fun stopUpdates() {
        stopped = true
        cancellation?.invoke()
    }

    /**
     * Play services availability is checked every round, so the source can switch in the middle of
     * a trip.
     */
    private suspend fun currentLocation(): Location? =
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) fusedLocation()
        else deviceLocation()

    /**
     * Location permission must already be granted when the flow is collected. The annotation only
     * silences the lint check.
     */
    @SuppressLint("MissingPermission")
    private suspend fun deviceLocation(): Location? {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is used when it is enabled, otherwise network. With neither enabled, the round
        // yields no fix.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager.isProviderEnabled(it) } ?: return null
        return suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            // This is the stopUpdates path. It cancels the platform request and resumes with null
            // on the main executor. The result callback runs on that same executor, so the two
            // isActive checks cannot race and only one resume happens.
            cancellation = {
                signal.cancel()
                ContextCompat.getMainExecutor(context).execute {
                    if (continuation.isActive) continuation.resume(null)
                }
            }
            // Cancelling the collecting coroutine also cancels the platform request.
            continuation.invokeOnCancellation { signal.cancel() }
            // The callback can carry null when the provider finds no fix, and the loop then skips
            // that round.
            LocationManagerCompat.getCurrentLocation(manager, provider, signal, ContextCompat.getMainExecutor(context)) {
                if (continuation.isActive) continuation.resume(it)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun fusedLocation(): Location? = suspendCancellableCoroutine { continuation ->
        val source = CancellationTokenSource()
        // stopUpdates cancels the token. The task then completes unsuccessfully, and the listener
        // below resumes with null.
        cancellation = { source.cancel() }
        continuation.invokeOnCancellation { source.cancel() }
        // Only a successful task passes its result on, and that result may itself be null. A
        // failed or cancelled task gives null.
        client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, source.token)
            .addOnCompleteListener { task ->
                if (continuation.isActive) continuation.resume(if (task.isSuccessful) task.result else null)
            }
    }
}
