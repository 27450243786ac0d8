package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.hireBus.HireBusCallback2

/**
 * Price insight sheet of the search results: one row per bus type (AC/non-AC sleeper/seater) with
 * its fares; a tap hands the two filters of that type ("id--name,id--name") to the host.
 * Each entry pairs the fares (lowest, highest, buses) — null when no bus of the type runs — with
 * the filter spec.
 */
class PriceInsightBottomSheet : BottomSheetDialogFragment() {
    private var callback: HireBusCallback2? = null
    private var entries: List<Pair<Triple<Int, Int, Int>?, String>> = emptyList()

    fun setCallback(callback: HireBusCallback2) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.price_insight_bottom_sheet_layout, container, false) as LinearLayout
        for ((fares, spec) in entries) {
            if (fares == null) continue
            val filters = spec.split(",").map { part ->
                val idName = part.split("--")
                Pair<String?, String?>(idName.getOrNull(1), idName.getOrNull(0))
            }
            val name = filters.joinToString(" ") { it.first.orEmpty() }
            val row = TextView(requireContext())
            row.text = "$name  ₹${fares.first} - ₹${fares.second} (${fares.third})"
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener {
                callback?.onPriceInsightFilterApplied(Pair(filters.getOrNull(0), filters.getOrNull(1)), name)
                dismiss()
            }
            root.addView(row)
        }
        return root
    }

    companion object {
        @JvmStatic
        fun newInstance(
            acSleeper: Pair<Triple<Int, Int, Int>?, String>,
            nonAcSleeper: Pair<Triple<Int, Int, Int>?, String>,
            acSeater: Pair<Triple<Int, Int, Int>?, String>,
            nonAcSeater: Pair<Triple<Int, Int, Int>?, String>
        ): PriceInsightBottomSheet {
            val sheet = PriceInsightBottomSheet()
            sheet.entries = listOf(acSleeper, nonAcSleeper, acSeater, nonAcSeater)
            return sheet
        }
    }
}
