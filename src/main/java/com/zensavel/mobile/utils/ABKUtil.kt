package com.zensavel.mobile.utils

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.BatteryManager
import android.util.Base64
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.SelectedSeatsModel
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService
import java.security.MessageDigest
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

/** Helpers of the search, seat and booking screens. */
object ABKUtil {

    /**
     * The 11-character hash of [packageName] and the app's signing certificate that the SMS
     * retriever expects at the end of an OTP message.
     */
    @JvmStatic
    fun getSignature(packageName: String, context: Context): String {
        @Suppress("DEPRECATION")
        val signature = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!.first()
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update("$packageName ${signature.toCharsString()}".toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(digest.digest().copyOfRange(0, 9), Base64.NO_PADDING or Base64.NO_WRAP).substring(0, 11)
    }

    /** The filter whose id is [filterId], or whose comma-separated id holds it ("1" is in "1,4"). */
    @JvmStatic
    fun findFilter(filterId: String, filters: List<FilterModel>?): FilterModel? =
        filters.orEmpty().firstOrNull { it.filterID == filterId }
            ?: filters.orEmpty().firstOrNull { it.filterID.orEmpty().split(",").map { id -> id.trim() }.contains(filterId) }

    /**
     * The bus type grid for the response's bus types: A/C, non-A/C, seater, sleeper and offers
     * when the response has them, bus tracking and price drop when the response enables them
     * ("1"). Cells keep the selection they had in [current].
     */
    @JvmStatic
    fun buildBusTypeGridModels(
        current: Array<BusTypeGridViewModel>?,
        busTypes: List<FilterModel>,
        enablePriceDrop: String?,
        enableBusTrack: String?
    ): Array<BusTypeGridViewModel> {
        val cells = ArrayList<BusTypeGridViewModel>()
        val types = listOf(
            Triple("1", "AC", R.drawable.ic_ac), Triple("2", "Non AC", R.drawable.ic_nonac),
            Triple("3", "Seater", R.drawable.ic_seater), Triple("4", "Sleeper", R.drawable.ic_sleeper)
        )
        for ((id, name, icon) in types) {
            if (findFilter(id, busTypes) != null) cells.add(BusTypeGridViewModel(name, icon, id))
        }
        if (enableBusTrack == "1") cells.add(BusTypeGridViewModel("Bus Track", R.drawable.ic_track_redborder, "Bus Track Filter"))
        if (enablePriceDrop == "1") cells.add(BusTypeGridViewModel("Price Drop", R.drawable.ic_rupee, "Price Drop Filter"))
        findFilter("15", busTypes)?.let { cells.add(BusTypeGridViewModel(it.filterName1 ?: "Offers", R.drawable.ic_offer_red, "15")) }
        cells.forEach { cell -> cell.isSelected = current.orEmpty().any { it.filterId == cell.filterId && it.isSelected } }
        return cells.toTypedArray()
    }

    @JvmStatic
    fun findServiceByKey(services: List<ABServiceDetails>?, serviceKey: String): ABServiceDetails? =
        services.orEmpty().firstOrNull { it.serviceKey == serviceKey }

    /** An amount as shown on the price slider, e.g. 1450 → "₹1,450". */
    @JvmStatic
    fun formatPrice(amount: Int): String = "\u20B9" + NumberFormat.getIntegerInstance(Locale("en", "IN")).format(amount)

    /** The FAQs under the heading [filterId]; every FAQ for an empty id. */
    @JvmStatic
    fun filterFaqsById(filterId: String?, faqs: ArrayList<ABAssuredFaqsContent>?): ArrayList<ABAssuredFaqsContent> =
        ArrayList(faqs.orEmpty().filter { filterId.isNullOrEmpty() || it.filterId == filterId })

    /** False when [seatName] is already among the selected seats. */
    @JvmStatic
    fun canAddSeat(selectedSeats: List<SelectedSeatsModel>?, seatName: String?): Boolean =
        selectedSeats.orEmpty().none { it.seatNo == seatName }

    /** False when an overlay of [messageType] is already listed. */
    @JvmStatic
    fun canAddInfoOverlay(overlays: ArrayList<ABInfoOverlayResponse>?, messageType: String?): Boolean =
        overlays.orEmpty().none { it.messageType == messageType }

    /** Adds the names of the discount tags shown on a service to event [params]. */
    @JvmStatic
    fun addDiscountTagParams(params: HashMap<String, Any>, tags: ArrayList<ABDiscountTagModel>?): HashMap<String, Any> {
        val names = tags.orEmpty().mapNotNull { it.discountName ?: it.discountTitle }.filter { it.isNotEmpty() }
        params["discount_tags"] = if (names.isEmpty()) "NA" else names.joinToString(",")
        params["discount_tags_count"] = names.size
        return params
    }

    /** A ten-digit Indian mobile number, starting with 6 to 9. */
    @JvmStatic
    fun isValidMobile(mobile: String?): Boolean = mobile != null && Regex("[6-9]\\d{9}").matches(mobile.trim())

    @JvmStatic
    fun showMessage(message: String, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** The trips whose type code (R.string.upcoming/past/cancelled/failed) is [status]. */
    @JvmStatic
    fun filterByStatus(trips: List<ABTripDetail>, status: String): List<ABTrip> =
        trips.filter { it.type == status }

    /** The business line titled [title] (Trains, Flights, Hotels), if offered. */
    @JvmStatic
    fun findBusinessOption(title: String, options: List<OtherBusinessOptions>?): OtherBusinessOptions? =
        options?.firstOrNull { it.title.equals(title, ignoreCase = true) }

    /**
     * A boarding-alarm link names a ticket by its PNR and ticket number: the destination alarm
     * (LocationService) starts for that trip, found among the trips kept on the device (guest
     * bookings), else among the signed-in user's trips on the server. Without location permission
     * it is asked for, and the alarm starts from the link once it is given.
     */
    @JvmStatic
    fun openBoardingBharosa(pnr: String, ticketNo: String, activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            return
        }
        val stored = SugarRecord.find(ABTrip::class.java, "ticket_no = ? or ticket_no = ?", pnr, ticketNo).firstOrNull()
        if (stored != null) return startBoardingAlarm(activity, stored)
        if (AppPreferences.getInstance().user == null) return
        ApiCallbacks.getInstance().getTrips(object : ApiCallbacks.TripListener {
            override fun onSuccess(response: ABTripResponse) {
                response.trips.orEmpty().firstOrNull { it.ticketNo == ticketNo || it.ticketNo == pnr || it.pnr == pnr }
                    ?.let { startBoardingAlarm(activity, it) }
            }

            override fun onFailure(message: String) = showMessage(message, activity)
        })
    }

    private fun startBoardingAlarm(context: Context, trip: ABTrip) {
        val intent = Intent(context, LocationService::class.java).setAction("ACTION_START").putExtra("tripData", trip)
        ContextCompat.startForegroundService(context, intent)
    }

    /** Speed in km/h between two fixes (distance over the time between them); null without an earlier fix or time between them. */
    @JvmStatic
    fun calculateSpeed(lastLocation: Location?, location: Location): Float? {
        lastLocation ?: return null
        val seconds = (location.time - lastLocation.time) / 1000f
        if (seconds <= 0f) return null
        return lastLocation.distanceTo(location) / seconds * 3.6f
    }

    /** Distance in km between two points on the earth. */
    @JvmStatic
    fun calculateDistance(lat1: Double, long1: Double, lat2: Double, long2: Double): Double {
        val result = FloatArray(1)
        Location.distanceBetween(lat1, long1, lat2, long2, result)
        return result[0] / 1000.0
    }

    /** (hours, minutes) to cover [distanceKm] at [speedKmph], minutes rounded up; null while not moving. */
    @JvmStatic
    fun getTimeRemaining(distanceKm: Double, speedKmph: Double): Pair<Int, Int>? {
        if (speedKmph <= 0.0) return null
        val minutes = ceil(distanceKm / speedKmph * 60).toInt()
        return Pair(minutes / 60, minutes % 60)
    }

    /**
     * Seconds until the next fix: shorter as the stop nears, so that a bus at 100 km/h moves at
     * most about 1.7 km between fixes once within 50 km (300 s beyond, 60 s within 50 km, 30 s
     * within 20 km, 10 s within 5 km).
     */
    @JvmStatic
    fun getPollingTime(distanceKm: Double): Int = when {
        distanceKm <= 5 -> 10
        distanceKm <= 20 -> 30
        distanceKm <= 50 -> 60
        else -> 300
    }

    @JvmStatic
    fun getBatteryPercentage(context: Context): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    /** Whether this app's service of [serviceClass] is running. */
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).orEmpty().any { it.service.className == serviceClass.name }
    }

    /**
     * Milliseconds from now to [dateTime] ("yyyy-MM-dd HH:mm", seconds optional); negative once
     * it has passed. A time that can't be read gives Long.MAX_VALUE (no time limit).
     */
    @JvmStatic
    fun parseDelayMillis(dateTime: String): Long {
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.isLenient = false
            val time = try { format.parse(dateTime.trim()) } catch (e: ParseException) { null } ?: continue
            return time.time - System.currentTimeMillis()
        }
        return Long.MAX_VALUE
    }
}
