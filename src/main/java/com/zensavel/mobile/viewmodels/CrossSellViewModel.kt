/*
 * Turns a search reply that found no bus into a filled CrossSellUiModel and publishes it through a
 * LiveData as Loading, then Failure or Success. load is the only entry point. It copies the three
 * alternative lists, reformats the journey date seeded on the model, picks header texts from the
 * first list that is not empty, and builds bold-lead summary lines. It then posts the same uiModel
 * object it was given. The three date formats live in the companion object, so every instance
 * shares them.
 */
package com.zensavel.mobile.viewmodels

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.datamodel.AlternateDatesDataModel
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.datamodel.CrossSellUiModel
import com.zensavel.mobile.utils.sealedutil.ApiResult
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Builds the cross-sell page from a search reply that found no bus: the alternate dates, buses and
 * flights it carries, the searched date in the page's formats and the texts around the lists.
 */
class CrossSellViewModel : ViewModel() {

    /**
     * Only load writes this holder, and observers get a read-only view of it through
     * observeUiModel.
     */
    private val uiModelLiveData = MutableLiveData<ApiResult<CrossSellUiModel>>()

    fun observeUiModel(): LiveData<ApiResult<CrossSellUiModel>> = uiModelLiveData

    /** [uiModel] comes seeded with the searched route and journey date (yyyy-MM-dd). */
    fun load(response: ABServiceListResponse?, uiModel: CrossSellUiModel) {
        // Loading is posted before the null check, so observers see it even when the call then
        // fails.
        uiModelLiveData.value = ApiResult.Loading
        if (response == null) {
            uiModelLiveData.value = ApiResult.Failure("No search result to show alternatives for")
            return
        }
        val gson = Gson()
        // Null entries are dropped, and each date model copies only journeyDate from its entry.
        val dates = response.alternateDates.orEmpty().filterNotNull().map { service ->
            AlternateDatesDataModel().apply { journeyDate = service.journeyDate }
        }
        // Each entry is serialized to a JSON tree and read back as the target model, so fields are
        // matched by their JSON names. Target fields with no matching name stay at their defaults.
        val buses = response.alternateBuses.orEmpty().filterNotNull()
            .map { gson.fromJson(gson.toJsonTree(it), AlternateBusesDataModel::class.java) }
        val flights = response.alternateFlights.orEmpty().filterNotNull()
            .map { gson.fromJson(gson.toJsonTree(it), AlternateFlightsDataModel::class.java) }

        // A null or unparseable date leaves searched null, and the raw string is then shown in
        // both texts below.
        val searched = uiModel.journeyDate?.let { runCatching { DATE.parse(it) }.getOrNull() }
        uiModel.appbarJourneyDate = searched?.let { APPBAR_DATE.format(it) } ?: uiModel.journeyDate
        // The fallback is the raw date or an empty string, so this text always begins with "No
        // buses on ".
        uiModel.noResultJourneyDate =
            "No buses on " + (searched?.let { NO_RESULT_DATE.format(it) } ?: uiModel.journeyDate.orEmpty())
        uiModel.alternateDates = ArrayList(dates)
        uiModel.alternateBuses = ArrayList(buses)
        uiModel.alternateFlights = ArrayList(flights)
        // Each flag is true only when its list kept at least one entry after nulls were dropped.
        uiModel.isToShowAlternateDates = dates.isNotEmpty()
        uiModel.isToShowAlternateBuses = buses.isNotEmpty()
        uiModel.isToShowAlternateFlights = flights.isNotEmpty()
        // The headers follow the same precedence the page uses to pick the list: dates, buses, flights.
        when {
            dates.isNotEmpty() -> {
                uiModel.calendarHeaderText = "Buses run on other dates"
                uiModel.calendarSubHeaderText = "Pick a date to see its buses"
            }
            buses.isNotEmpty() -> {
                uiModel.calendarHeaderText = "Buses on nearby routes"
                uiModel.calendarSubHeaderText = "Pick a route to see its buses"
            }
            flights.isNotEmpty() -> {
                uiModel.calendarHeaderText = "Fly on your date instead"
                uiModel.calendarSubHeaderText = "Cheapest flight on your route"
            }
            else -> {
                uiModel.calendarHeaderText = "No alternatives found"
                // When all three lists are empty, the reply's own message becomes the sub-header.
                uiModel.calendarSubHeaderText = response.message
            }
        }
        // The second line strips the prefix added above, leaving the formatted date or its raw
        // fallback. Both counts are list sizes after null entries were removed.
        uiModel.spannableTextData = arrayListOf(
            boldLead("Route: ", "${uiModel.sourceName} → ${uiModel.destinationName}"),
            boldLead("Searched date: ", uiModel.noResultJourneyDate.removePrefix("No buses on ")),
            boldLead("Other dates with buses: ", dates.size.toString()),
            boldLead("Nearby routes with buses: ", buses.size.toString())
        )
        // The posted value is the caller's uiModel, changed in place by the steps above.
        uiModelLiveData.value = ApiResult.Success(uiModel)
    }

    private fun boldLead(lead: String, rest: String): CharSequence =
        SpannableString(lead + rest).apply {
            // The bold style covers exactly the characters of lead, from 0 up to lead.length.
            // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge from taking on the style.
            setSpan(StyleSpan(Typeface.BOLD), 0, lead.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    private companion object {
        /**
         * Locale.US keeps month and weekday names in English whatever the device locale is.
         */
        val DATE = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val APPBAR_DATE = SimpleDateFormat("EEE, dd MMM", Locale.US)
        val NO_RESULT_DATE = SimpleDateFormat("dd MMM yyyy", Locale.US)
    }
}
