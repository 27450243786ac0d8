/*
 * Runs boarding-location tracking as a foreground service. An ACTION_START intent hands a trip to
 * BoardingViewModel, and its trip observer starts collecting location updates from
 * BoardingLocationClient. Each update yields a speed, a distance to the trip's dropping point, a
 * remaining time and a polling interval. These are saved to AppPreferences, shown in the id-1
 * notification and passed back to the view model. A distance inside the boarding fence starts
 * ContinuousSoundService, and the view model's status pairs are rebroadcast in the app and, for
 * ended orders, to ServiceCompleteReceiver. ACTION_STOP, or a timer that runs until the dropping
 * time, tears everything down.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.PowerManager
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.BoardingLocationClient
import com.zensavel.mobile.utils.boardingbharosa.inteface.MyLocationClient
import com.zensavel.mobile.utils.boardingbharosa.notification.BoardingNotificationScheduler
import com.zensavel.mobile.utils.boardingbharosa.viewmodel.BoardingViewModel
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class LocationService : LifecycleService() {

    /**
     * Partial wake lock that keeps the CPU on while tracking; it is replaced on each tracking
     * pass.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var locationClient: MyLocationClient

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Fail-safe timer that calls stop() at the dropping time; it is cancelled in onDestroy.
     */
    private var job: Job? = null
    /**
     * Location collector; it is cancelled before a new one starts, so a second trip emission never
     * leaves two collectors running.
     */
    private var locationJob: Job? = null

    private val preferences = AppPreferences.getInstance()

    private val notificationHelper by lazy { BoardingNotificationScheduler(applicationContext) }

    /**
     * Counts handled updates so that the first two force a polling time of 1.
     */
    private var updateCount = 0

    companion object

    private var trip: ABTrip? = null
    /**
     * Like droppingDateTime and dpLatLong, this is evaluated once on first access and then kept,
     * so it reflects whichever trip was set at that moment; it is null if no trip was set.
     */
    private val route by lazy {
        trip?.let {
            Pair(it.source, it.destination)
        }
    }

    private val droppingDateTime by lazy {
        trip?.droppingDateTime
    }

    private val dpLatLong by lazy {
        trip?.dpLatLong?.let {
            // Expects "latitude, longitude" with a comma and one space, so "12.97, 77.59" gives
            // Pair(12.97, 77.59); any other format throws here.
            val dpLatLong = it.split(", ")
            Pair(dpLatLong[0].toDouble(), dpLatLong[1].toDouble())
        }
    }

    /**
     * Last computed speed; it keeps the previous value when calculateSpeed returns null.
     */
    var latestSpeed: Double = 0.0
    private val viewModel by lazy {
        BoardingViewModel(application)
    }

    override fun onCreate() {
        super.onCreate()

        locationClient = BoardingLocationClient(
            applicationContext, LocationServices.getFusedLocationProviderClient(applicationContext)
        )

        // Every trip emission restarts tracking, and startLocationTracking cancels the previous
        // collector and wake lock first.
        viewModel.trip.observe(this) {
            this.trip = it
            startLocationTracking()
        }
        // The status is rebroadcast in the app only when both orderId and status are non-null. An
        // orderId containing "ended" also sends an explicit broadcast, whose isEnding is true only
        // when status reads "true", ignoring case.
        viewModel.serviceStatus.observe(this) { (orderId, status) ->
            orderId?.let {
                if (status != null) {
                    val serviceStatus = Intent("ACTION_SERVICE_STATUS")
                    serviceStatus.putExtra("service_status", status)
                    LocalBroadcastManager.getInstance(this).sendBroadcast(serviceStatus)
                }
            }
            if (orderId?.contains("ended") == true && status != null) {
                val completeIntent =
                    Intent(this, com.zensavel.mobile.utils.boardingbharosa.service.ServiceCompleteReceiver::class.java)
                completeIntent.putExtra("isEnding", status.toBoolean())
                sendBroadcast(completeIntent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        scope.cancel()
    }

    @SuppressLint("BatteryLife")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {
            when (it.action) {
                "ACTION_START" -> readTripFromIntent(it)
                "ACTION_STOP" -> stop()
            }
        }

        // START_STICKY lets the system recreate the service with a null intent, which the let
        // above skips, so no action runs then.
        return START_STICKY
    }

    private fun readTripFromIntent(intent: Intent) {
        if (intent.hasExtra("tripData")) {
            // From API 33 the typed getSerializableExtra is used; older releases use the
            // deprecated cast form.
            val tripData: ABTrip? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("tripData", ABTrip::class.java)
            } else {
                @Suppress("DEPRECATION") intent.getSerializableExtra("tripData") as ABTrip?
            }
            viewModel.updateTrip(tripData)
        } else {
            viewModel.updateTrip(null)
        }
    }

    @SuppressLint("BatteryLife")
    private fun stop() {
        preferences.serviceOrderId = ""

        val continuousSoundService = Intent(this, ContinuousSoundService::class.java)
        continuousSoundService.action = "STOP_SERVICE"
        startService(continuousSoundService)

        try {
            // Release only if held, because releasing an unheld lock throws; the catch lets stop()
            // carry on regardless.
            if (wakeLock?.isHeld == true) wakeLock?.release()
        } catch (e: Exception) {
            Log.d("LocationService", e.stackTraceToString())
            e.printStackTrace()
        }
        // Passing true also removes the foreground notification.
        stopForeground(true)
        stopSelf()
    }

    private fun showForegroundNotification() {
        clearNotification()
        // Uses id 1, the same id that showNotification posts to, so tracking notifications replace
        // this one.
        startForeground(1, notificationHelper.createForegroundNotification())
    }

    private fun clearNotification() {
        notificationHelper.cancelNotification()
    }

    @SuppressLint("MissingPermission")
    private fun startLocationTracking() {
        showForegroundNotification()
        var lastLocation: Location? = null
        // The fail-safe timer is rearmed on every tracking pass that has a dropping time.
        droppingDateTime?.let { initializeFailSafeScenarioForAutoClose(it) }

        locationJob?.cancel()
        locationJob = locationClient.locationUpdates().catch { e -> e.printStackTrace() }
            .onEach { location ->
                val lastestLatitude = location.latitude
                val lastestLongitude = location.longitude

                ABKUtil.calculateSpeed(lastLocation, location)?.let {
                    latestSpeed = it.toDouble()
                }
                lastLocation = location

                // Without a dropping-point coordinate the distance falls back to 0.0, which
                // isInFence treats as inside whenever the fence is zero or more.
                val latestDistance = dpLatLong?.let {
                    ABKUtil.calculateDistance(
                        it.first, it.second, lastestLatitude, lastestLongitude
                    )
                } ?: 0.0

                val pairLatestTimeSeparated = ABKUtil.getTimeRemaining(latestDistance, latestSpeed)

                var pollingTime = ABKUtil.getPollingTime(latestDistance)

                preferences.setLocationDistance(latestDistance)

                // The first two updates always use the shortest polling time
                if (updateCount < 2) {
                    pollingTime = 1
                }
                setPollingTime(pollingTime)

                val batteryPercentage = ABKUtil.getBatteryPercentage(applicationContext)
                Log.d(
                    "LocationService",
                    "latestSpeed ${latestSpeed} latestDistance $latestDistance lastestLatitude $lastestLatitude --- lastestLongitude $lastestLongitude --- batteryPercentage $batteryPercentage --- latestSpeed $latestSpeed --- distance ${latestDistance} --- latestTimeRemaining ${pairLatestTimeSeparated?.first} : ${pairLatestTimeSeparated?.second} --- pollingTime $pollingTime",
                )

                // isEnding means the device is inside the fence. isCompleted means updates were
                // stopped over an order-id mismatch, and then no notification or view-model update
                // follows.
                val (isEnding, isCompleted) = checkFenceStatus(latestDistance)

                if (!isCompleted) {
                    showNotification(isEnding, pairLatestTimeSeparated)
                    viewModel.updateLocation(
                        location, isEnding, batteryPercentage, trip, latestSpeed
                    )
                }
                updateCount++
            }.launchIn(scope)
        trip?.order_id?.let { viewModel.logEvent("started", it, action = "ACTION_START") }
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Acquired without a timeout and held until stop() or the next tracking pass releases it.
        if (wakeLock?.isHeld == true) wakeLock?.release()
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ABForegroundServiceClass::lock").apply { acquire() }
    }

    /**
     * Returns Pair(isEnding, isCompleted). With a 1 km fence, a first update at 5 km stores the
     * trip's order id. A later update at 0.4 km then matches that id, starts the sound service if
     * it is not running, logs "ended" and returns (true, false). If the stored id differs while
     * inside the fence, updates stop, "cancelled" is logged and (true, true) is returned.
     */
    private fun checkFenceStatus(latestDistance: Double): Pair<Boolean, Boolean> {
        val isInFence = isInFence(latestDistance)
        Log.d(
            "LocationService",
            "validateIsInFenceConditions abUtil serviceOrderId ${preferences.serviceOrderId} --- tripData order_id ${trip?.order_id} --- isInFence $isInFence"
        )
        if (preferences.serviceOrderId != trip?.order_id && isInFence) {
            Log.d("LocationService", "validateIsInFenceConditions : 1")
            locationClient.stopUpdates()
            trip?.order_id?.let { viewModel.logEvent("cancelled", it, action = "ACTION_STOP") }
            return Pair(true, true)
        } else if (isInFence) {
            Log.d("LocationService", "validateIsInFenceConditions : 2")
            if (!ABKUtil.isServiceRunning(
                    this, ContinuousSoundService::class.java
                )
            ) {
                val continuousSoundService = Intent(this, ContinuousSoundService::class.java)
                continuousSoundService.action = "START_SERVICE"
                startService(continuousSoundService)
            }
            trip?.order_id?.let { viewModel.logEvent("ended", it, action = isInFence.toString()) }
            return Pair(true, false)
        }
        Log.d("LocationService", "validateIsInFenceConditions : 3")
        preferences.serviceOrderId = trip?.order_id
        return Pair(false, false)
    }

    private fun isInFence(latestDistance: Double): Boolean {
        // The boundary is inclusive: with a 1.0 km fence, exactly 1.0 km counts as inside.
        return latestDistance <= preferences.getBoardingMap().boardingFenceInKM
    }

    private fun showNotification(
        isEnding: Boolean, latestTimeSeparated: Pair<Int, Int>?
    ) {
        val notification = buildNotification(
            isEnding, latestTimeSeparated
        )
        // Nothing is posted when route is null, that is, when no trip was set at its first access.
        notification?.let {
            NotificationManagerCompat.from(this).notify(
                1, notification.build()
            )
        }
    }

    private fun setPollingTime(pollingSeconds: Int) {
        preferences.setLocationPollingTime(pollingSeconds)
    }

    private fun initializeFailSafeScenarioForAutoClose(droppingDateTime: String) {
        job?.cancel()
        // Runs in its own IO scope rather than in scope, so only the job?.cancel in onDestroy
        // stops it.
        job = CoroutineScope(Dispatchers.IO).launch {
            Log.d(
                "LocationService",
                "initializeFailSafeScenarioForAutoClose: ${
                    ABKUtil.parseDelayMillis(
                        droppingDateTime
                    )
                }"
            )
            // parseDelayMillis gives the wait until the dropping time. delay returns at once for
            // zero or negative values, so a past dropping time stops the service immediately.
            delay(ABKUtil.parseDelayMillis(droppingDateTime))
            stop()
        }
    }

    private fun buildNotification(
        isEnding: Boolean, latestTimeSeparated: Pair<Int, Int>?
    ) = route?.let {
        notificationHelper.createTrackingNotification(
            isEnding, latestTimeSeparated, route = it
        )
    }

}
