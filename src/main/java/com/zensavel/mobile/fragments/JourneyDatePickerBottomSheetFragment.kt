/*
 * newInstance packs the origin path and the search data into the arguments. onCreateView reads the
 * search data back, asks JourneyDatePickerBottomSheetViewModel for DAYS dates from its jDate on,
 * and adds a tappable row for each. The host must call setCallback, or taps change jDate but reach
 * no one. Static flags in the companion track whether a sheet is on screen and whether it came
 * after a login.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.viewmodels.JourneyDatePickerBottomSheetViewModel
import com.zensavel.mobile.viewmodels.JourneyDatePickerBottomSheetViewModelFactory

/**
 * Sheet that lets the user pick another journey date for the search: one row per day from the
 * searched date on; a tap puts the day into the search data and hands it to the host.
 */
class JourneyDatePickerBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Not kept in the arguments, so a sheet rebuilt by the system has no callback until the host
     * sets it again.
     */
    private var callback: FragmentCallback? = null

    fun setCallback(callback: FragmentCallback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.include_journey_date_picker_bottomsheet, container, false) as LinearLayout
        // Each tap writes its date into this same searchData object before handing it over, so a
        // second tap overwrites the first.
        val searchData = requireArguments().getSerializable(ARG_SEARCH_DATA) as ABSearchData
        val viewModel = ViewModelProvider(this, JourneyDatePickerBottomSheetViewModelFactory())
            .get(JourneyDatePickerBottomSheetViewModel::class.java)
        // DAYS (30) sets how many dates are asked for; the dates themselves and their text come
        // from the view model.
        for (date in viewModel.datesFrom(searchData.jDate, DAYS)) {
            val row = TextView(requireContext())
            row.text = date
            // setPadding takes pixels, not dp.
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener {
                searchData.jDate = date
                callback?.onJourneyDateSelected(searchData)
            }
            root.addView(row)
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // showing is static and shared by every instance. It is true from onStart until the view
        // is destroyed, and isShowing lets callers check it.
        showing = true
    }

    override fun onDestroyView() {
        showing = false
        super.onDestroyView()
    }

    companion object {
        private const val ARG_ORIGIN_PATH = "originPath"
        private const val ARG_SEARCH_DATA = "searchData"
        private const val DAYS = 30
        private var showing = false
        private var fromLogin = false

        @JvmStatic
        fun newInstance(originPath: String, searchData: ABSearchData): JourneyDatePickerBottomSheetFragment {
            val fragment = JourneyDatePickerBottomSheetFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_ORIGIN_PATH, originPath)
                putSerializable(ARG_SEARCH_DATA, searchData)
            }
            return fragment
        }

        @JvmStatic
        fun isShowing(): Boolean = showing

        /** Whether the sheet was opened after a login (the search screen clears it on start). */
        @JvmStatic
        fun setFromLogin(value: Boolean) {
            fromLogin = value
        }
    }
}
