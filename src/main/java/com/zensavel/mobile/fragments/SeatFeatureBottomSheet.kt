package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABServiceDetails

/** Features of one bus of the search results: operator, bus type, departure and fare. */
class SeatFeatureBottomSheet(private val service: ABServiceDetails) : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        for (line in listOf(service.travelerAgentName, service.busTypeName, service.startTime, service.fare)) {
            if (line.isNullOrEmpty()) continue
            val text = TextView(requireContext())
            text.text = line
            text.setPadding(24, 12, 24, 12)
            root.addView(text)
        }
        return root
    }
}
