package com.zensavel.mobile.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.abhibus.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Boarding / dropping point helpers for the seat selection map: the user's location (as "lat,long"
 * text), distances to the points and their map markers.
 */
object DistanceUtils {

    private val locationSource = MutableLiveData<String>()

    /** The user's latest location as "lat,long". */
    @JvmStatic
    val locationUpdates: LiveData<String>
        get() = locationSource

    @JvmStatic
    fun hasItems(points: ArrayList<ABBoardingOrDroppingInfo>?): Boolean = !points.isNullOrEmpty()

    /** True when at least one point carries a distance from the user. */
    @JvmStatic
    fun hasDistanceData(points: ArrayList<ABBoardingOrDroppingInfo>?): Boolean =
        points?.any { !it.distance.isNullOrEmpty() } == true

    /** Last known location, else a fresh high-accuracy fix; published through [locationUpdates]. */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun fetchCurrentLocation(client: FusedLocationProviderClient?) {
        client ?: return
        client.lastLocation.addOnSuccessListener { last: Location? ->
            if (last != null) {
                updateLocation(last.latitude, last.longitude)
            } else {
                client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, null)
                    .addOnSuccessListener { current: Location? ->
                        current?.let { updateLocation(it.latitude, it.longitude) }
                    }
            }
        }
    }

    /** Publishes a location the user picked or the device reported. */
    @JvmStatic
    fun updateLocation(latitude: Double, longitude: Double) {
        locationSource.postValue("$latitude,$longitude")
    }

    /**
     * Distance in km (one decimal) from the user to each point, in the points' order. A point whose
     * "lat,long" can't be read counts as 0.
     */
    @JvmStatic
    fun getDistances(userLat: Double, userLong: Double, points: ArrayList<ABBoardingOrDroppingInfo>): List<Double> =
        points.map { point ->
            val position = parseLatLng(point.latlong) ?: return@map 0.0
            val result = FloatArray(1)
            Location.distanceBetween(userLat, userLong, position.latitude, position.longitude, result)
            BigDecimal(result[0] / 1000.0).setScale(1, RoundingMode.HALF_UP).toDouble()
        }

    @JvmStatic
    fun addBoardingMarkers(points: ArrayList<ABBoardingOrDroppingInfo>?, map: GoogleMap, activity: Activity) =
        addMarkers(points, map, activity)

    @JvmStatic
    fun addDroppingMarkers(points: ArrayList<ABBoardingOrDroppingInfo>?, map: GoogleMap, activity: Activity) =
        addMarkers(points, map, activity)

    /** Draws the drawable at its intrinsic size (at least 1 px) into a map icon. */
    fun getBitmapDescriptor(drawable: Drawable): BitmapDescriptor {
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /** One pin per point that has a position. */
    private fun addMarkers(points: ArrayList<ABBoardingOrDroppingInfo>?, map: GoogleMap, activity: Activity) {
        val drawable = ContextCompat.getDrawable(activity, R.drawable.pin_icon) ?: return
        val icon = getBitmapDescriptor(drawable)
        points?.forEach { point ->
            val position = parseLatLng(point.latlong) ?: return@forEach
            map.addMarker(MarkerOptions().position(position).icon(icon))
        }
    }

    private fun parseLatLng(latLong: String?): LatLng? {
        val parts = latLong?.split(",") ?: return null
        if (parts.size < 2) return null
        val latitude = parts[0].trim().toDoubleOrNull() ?: return null
        val longitude = parts[1].trim().toDoubleOrNull() ?: return null
        return LatLng(latitude, longitude)
    }
}
