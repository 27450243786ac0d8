package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Features of one bus of the search results: operator, bus type, departure and fare, then what the
 * "BusInfo" argument (ABSearchBusViewModelKt.getBusInfo) holds: photos, travel policy, safety
 * measures, boarding and dropping points.
 */
class SeatFeatureBottomSheet(private val service: ABServiceDetails) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val info = arguments?.getSerializable("BusInfo") as ABBusInfoResponse?
        val lines = listOf(service.travelerAgentName, service.busTypeName, service.startTime, service.fare) +
            info?.busPhotos.orEmpty().map { "Photo: " + it.title } +
            info?.travelPolicy.orEmpty().map { "Policy: " + it.title } +
            info?.safteyImageItemResponsesList.orEmpty().map { "Safety: " + it.title } +
            info?.boardingPoints.orEmpty().map { "Boarding: " + it.placeName + " " + it.placeTime } +
            info?.droppingPoints.orEmpty().map { "Dropping: " + it.placeName + " " + it.placeTime }
        for (line in lines) {
            if (line.isNullOrEmpty()) continue
            val text = TextView(requireContext())
            text.text = line
            text.setPadding(24, 12, 24, 12)
            root.addView(text)
        }
        return root
    }
}
