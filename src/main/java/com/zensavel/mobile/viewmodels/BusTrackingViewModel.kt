/*
 * Loads a bus service record from the Firestore "services" collection and streams its live
 * position from the "tracking" collection, publishing results, loading, error and unavailable
 * flags through LiveData. documentId must be set before fetchService runs, and the tracking
 * listener is attached only from fetchService's success path. It also turns elapsed milliseconds
 * into relative-time text and converts drawables into map marker icons.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABBusTrackServiceModel
import com.zensavel.mobile.datamodel.ABBusTrackTrackingModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlin.math.abs

class BusTrackingViewModel (mContext: Application) : AndroidViewModel(mContext) {

    private val appContext = mContext
    private val tag: String = "ABBusTrackingViewModel"
    val zoomLevel = 15.0f


    var mapFragment: SupportMapFragment? = null
    var map: GoogleMap? = null
    /**
     * Assigned by listenForTracking; each call overwrites it with the newest listener's
     * registration.
     */
    var listenerRegistration: ListenerRegistration? = null

    // Firestore instance
    private val firestore = Firebase.firestore
    /**
     * While empty, fetchService and listenForTracking return without touching Firestore or any
     * LiveData.
     */
    var documentId: String = ""

    val serviceData = MutableLiveData<ABBusTrackServiceModel?>()
    val trackingData = MutableLiveData<ABBusTrackTrackingModel?>()
    val snapshotData = MutableLiveData<GeoPoint?>()
    val loadingState = MutableLiveData<Boolean>()
    val defaultLocation: GeoPoint = GeoPoint(17.6868, 78.4867)
    val errorState = MutableLiveData<Boolean>()
    val unavailableState = MutableLiveData<Boolean>()

    // Format time difference
    fun formatDays(difference: Long): String {
        // Integer division truncates before abs, so 36 hours (129,600,000 ms) gives 1 and "1 day";
        // only counts above 1 take the plural, so 0 reads "0 day".
        val days = abs(difference / (24 * 60 * 60 * 1000)).toInt()
        return "$days ${if (days > 1) "days" else "day"}"
    }

    fun formatHours(difference: Long): String {
        val hours = abs(difference / (60 * 60 * 1000)).toInt()
        return "$hours ${if (hours > 1) "hours" else "hour"}"
    }

    fun formatMinutes(difference: Long): String {
        val mins = abs(difference / (60 * 1000)).toInt()
        return "$mins ${if (mins > 1) "mins" else "minute"}"
    }

    fun formatMonths(difference: Long): String {
        // No abs here; coerceAtLeast(1) makes small or negative differences read "1 month", and
        // counts above 12 collapse to "1 year".
        val months = (difference / 2628003000L).toDouble().toInt().coerceAtLeast(1)
        return "${if (months > 12) "1 year" else "$months ${if (months > 1) "months" else "month"}"}"
    }

    fun formatWeeks(difference: Long): String {
        val weeks = abs(difference / (7 * 24 * 60 * 60 * 1000)).toInt()
        // From formatTimeAgo this sees under 28 days, so weeks stays at most 3 and the "1 month"
        // branch is reached only by other callers.
        return "${if (weeks > 3) "1 month" else "$weeks ${if (weeks > 1) "weeks" else "week"}"}"
    }

    fun formatYears(difference: Long): String {
        val years = abs(difference / (365L * 24 * 60 * 60 * 1000)).toInt()
        return "$years ${if (years > 1) "years" else "year"}"
    }

    fun formatNow(difference: Long): String {
        return "now"
    }

    // Function to calculate and return human-readable time
    fun formatTimeAgo(timestamp: Long): String {
        // A timestamp in the future gives a negative difference, which falls into the first branch
        // and yields "now".
        val millisecondsDiff = System.currentTimeMillis() - timestamp
        var differenceString: String

        when {
            millisecondsDiff < 60 * 1000 -> {
                differenceString = formatNow(millisecondsDiff)
            }

            // Example: 90 minutes (5,400,000 ms) misses this bound, meets the next one, and
            // formatHours returns "1 hour", so the result is "1 hour ago".
            millisecondsDiff < 60 * 60 * 1000 -> {
                differenceString = formatMinutes(millisecondsDiff)
            }

            millisecondsDiff < 24 * 60 * 60 * 1000 -> {
                differenceString = formatHours(millisecondsDiff)
            }

            millisecondsDiff < 7 * 24 * 60 * 60 * 1000 -> {
                differenceString = formatDays(millisecondsDiff)
            }

            // Longer spans are compared in seconds
            millisecondsDiff / 1000 < 28 * 24 * 60 * 60 -> {
                differenceString = formatWeeks(millisecondsDiff)
            }

            // 365 days is 31,536,000 seconds, which fits in Int; anything older goes to
            // formatYears.
            millisecondsDiff / 1000 < 365 * 24 * 60 * 60 -> {
                differenceString = formatMonths(millisecondsDiff)
            }

            else -> {
                differenceString = formatYears(millisecondsDiff)
            }
        }
        // Only the "now" result is returned without the " ago"
        // suffix.
        if (differenceString != "now") {
            differenceString += " ago"
        }

        return differenceString
    }


    // Convert Drawable to BitmapDescriptor
    fun drawableToBitmapDescriptor(drawable: Drawable): BitmapDescriptor {
        val canvas = Canvas()
        // The drawable needs a positive intrinsic width and height, because Bitmap.createBitmap
        // rejects zero or negative sizes.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // draw paints only inside the drawable's bounds, so they are set to the bitmap's full size
        // first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    // Fetch service data from Firestore
    fun fetchService() {
        // The catch handles only exceptions thrown while building the request; failures of the
        // request itself arrive in the failure listener.
        try {
            if (documentId.isNotEmpty()){
                // postValue can be called from any thread; both callbacks below reset this flag to
                // false.
                loadingState.postValue(true)

                val serviceRef: DocumentReference = firestore.collection("services").document(
                    documentId)

                serviceRef.get()
                    .addOnSuccessListener { snapshot ->
                        if (snapshot != null && snapshot.exists()) {
                            val service = snapshot.toObject(ABBusTrackServiceModel::class.java)
                            serviceData.postValue(service)
                            // Tracking starts only after the service document exists, so a missing
                            // service never attaches a listener.
                            listenForTracking() // Listen for real-time tracking data
                        } else {
                            // A missing document publishes null without setting errorState, which
                            // keeps "not found" apart from a failed request.
                            serviceData.postValue(null)
                        }
                        loadingState.postValue(false)
                    }
                    .addOnFailureListener { exception ->
                        errorState.postValue(true)
                        serviceData.postValue(null)
                        loadingState.postValue(false)
                    }
            }
        } catch (exception: Exception){
            exception.printStackTrace();
        }


    }

    // Listen for live tracking data
    fun listenForTracking() {
        try {
            if (documentId.isNotEmpty()){
                val trackingRef: DocumentReference = firestore.collection("tracking").document(
                    documentId)

                // The callback runs once with the current document and again on each change until
                // the registration is removed.
                listenerRegistration = trackingRef.addSnapshotListener { snapshot: DocumentSnapshot?, error: FirebaseFirestoreException? ->
                    if (error != null) {
                        unavailableState.postValue(true)
                        trackingData.postValue(null)
                        return@addSnapshotListener
                    }

                    if (snapshot != null && snapshot.exists()) {
                        val tracking = snapshot.toObject(ABBusTrackTrackingModel::class.java)
                        trackingData.postValue(tracking)

                    } else {
                        // A missing tracking document sets the same unavailable flag as a listener
                        // error.
                        unavailableState.postValue(true)
                        trackingData.postValue(null)
                    }
                }
            }
        } catch (exception: Exception){
            exception.printStackTrace();
        }


    }


}
