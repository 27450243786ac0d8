package com.zensavel.mobile.utils.boardingbharosa.viewmodel

import android.app.Application
import android.location.Location
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.zensavel.mobile.datamodel.ABTrip

/**
 * State of the destination alarm: the trip being followed and the last status event, as
 * ("<orderId> <event>", action). Each event and location fix is also reported to analytics.
 */
class BoardingViewModel(application: Application) : AndroidViewModel(application) {

    private val tripSource = MutableLiveData<ABTrip?>()
    private val statusSource = MutableLiveData<Pair<String?, String?>>()

    val trip: LiveData<ABTrip?> get() = tripSource
    val serviceStatus: LiveData<Pair<String?, String?>> get() = statusSource

    fun updateTrip(trip: ABTrip?) {
        tripSource.postValue(trip)
    }

    /** [event] is "started", "ended" or "cancelled"; [action] the service action or, for "ended", whether the stop is reached. */
    fun logEvent(event: String, orderId: String, action: String) {
        statusSource.postValue(Pair("$orderId $event", action))
        val params = Bundle()
        params.putString("order_id", orderId)
        params.putString("action", action)
        FirebaseAnalytics.getInstance(getApplication()).logEvent("boarding_bharosa_$event", params)
    }

    fun updateLocation(location: Location, isEnding: Boolean, batteryPercentage: Int, trip: ABTrip?, speed: Double) {
        val params = Bundle()
        params.putString("order_id", trip?.order_id.orEmpty())
        params.putDouble("latitude", location.latitude)
        params.putDouble("longitude", location.longitude)
        params.putBoolean("is_ending", isEnding)
        params.putInt("battery", batteryPercentage)
        params.putDouble("speed", speed)
        FirebaseAnalytics.getInstance(getApplication()).logEvent("boarding_bharosa_location", params)
    }
}
