package com.zensavel.mobile.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import android.widget.Toast
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.SelectedSeatsModel
import com.zensavel.mobile.fragments.ABTripsDetailsActivity
import java.security.MessageDigest
import java.text.NumberFormat
import java.util.Locale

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

    /** A boarding-tracking link names a ticket and the mobile it was booked with: its trip details open. */
    @JvmStatic
    fun openBoardingBharosa(ticketNo: String, mobile: String, activity: Activity) {
        activity.startActivity(
            Intent(activity, ABTripsDetailsActivity::class.java).putExtra("ticketNo", ticketNo).putExtra("mobile", mobile)
        )
    }
}
