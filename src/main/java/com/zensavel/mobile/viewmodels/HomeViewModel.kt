package com.zensavel.mobile.viewmodels

import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABMainFragmentViewModelData
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABStation
import com.orm.SugarRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * State of the home tab's search form: the stations the main screen saved from getStations, the
 * chosen cities and dates, and the search bundle the results screen reads.
 */
class HomeViewModel : ViewModel() {
    val data = ABMainFragmentViewModelData()
    var abInitialFlagsModel: ABInitialFlagsModel? = null
    var stations: List<ABStation> = emptyList()
        private set
    var journeyDate: String? = null
    var returnDate: String? = null

    /** Reads the stations saved by the main screen (SugarRecord), sorted by name. */
    fun loadStations(): List<ABStation> {
        stations = SugarRecord.listAll(ABStation::class.java).sortedBy { it.stationName ?: "" }
        return stations
    }

    fun defaultJourneyDate(): String = format.format(Calendar.getInstance().time)

    /**
     * Builds the search data for the chosen cities and dates; null when a city is missing or both
     * are the same.
     */
    fun buildSearch(from: ABStation?, to: ABStation?): ABSearchData? {
        if (from == null || to == null || from.stationId == to.stationId) return null
        val search = ABSearchData()
        search.setSourceId(from.stationId)
        search.setSourceName(from.stationName)
        search.setDestinationId(to.stationId)
        search.setDestinationName(to.stationName)
        search.setJDate(journeyDate ?: defaultJourneyDate())
        search.setRdate(returnDate ?: "")
        data.abSearchData = search
        return search
    }

    fun searchBundle(search: ABSearchData): ABSearchBundle {
        val bundle = ABSearchBundle()
        bundle.setOnwardJourneyAbSearchData(search)
        bundle.setOrigin("homepage")
        return bundle
    }

    companion object {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }
}
