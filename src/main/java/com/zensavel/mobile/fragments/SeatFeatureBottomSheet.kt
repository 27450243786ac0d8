package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABBusInfoResponse
import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Features of one bus of the search results: operator, bus type, departure and fare, then what the
 * "BusInfo" argument (ABSearchBusViewModelKt.getBusInfo) holds: the photos as pictures, travel policy,
 * boarding and dropping points; and, for a bus with safety details, the safety measures that the
 * screen's getSafetyInfo call brings (before or after the bus info). The caller sets the arguments
 * after construction, so the bus itself is kept in the saved state, for a sheet rebuilt after a
 * rotation or process death.
 */
class SeatFeatureBottomSheet() : BottomSheetDialogFragment() {
    private lateinit var service: ABServiceDetails
    private lateinit var safety: LinearLayout

    constructor(service: ABServiceDetails) : this() {
        this.service = service
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { service = it.getSerializable("service") as ABServiceDetails }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("service", service)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext())
        root.orientation = LinearLayout.VERTICAL
        val info = arguments?.getSerializable("BusInfo") as ABBusInfoResponse?
        addLines(root, listOf(service.travelerAgentName, service.busTypeName, service.startTime, service.fare))
        val photos = LinearLayout(requireContext())
        for (photo in info?.busPhotos.orEmpty()) {
            if (photo.imageUrl.isNullOrEmpty()) continue
            val image = ImageView(requireContext())
            image.contentDescription = photo.title
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setPadding(8, 8, 8, 8)
            photos.addView(image, LinearLayout.LayoutParams(0, (96 * resources.displayMetrics.density).toInt(), 1f))
            Picasso.get().load(photo.imageUrl).into(image)
        }
        root.addView(photos)
        addLines(root, info?.travelPolicy.orEmpty().map { "Policy: " + it.title })
        safety = LinearLayout(requireContext())
        safety.orientation = LinearLayout.VERTICAL
        root.addView(safety)
        addLines(root, info?.boardingPoints.orEmpty().map { "Boarding: " + it.placeName + " " + it.placeTime } +
            info?.droppingPoints.orEmpty().map { "Dropping: " + it.placeName + " " + it.placeTime })
        val scroll = ScrollView(requireContext())
        scroll.addView(root)
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (service.safetyEnable != "1") return
        (activity as? ABSearchBusViewKt)?.getViewModel()?.safetyLiveData?.observe(viewLifecycleOwner) { response ->
            safety.removeAllViews()
            addLines(safety, response?.safeTMesures.orEmpty().map { "Safety: " + it.title })
        }
    }

    private fun addLines(into: LinearLayout, lines: List<String?>) {
        for (line in lines) {
            if (line.isNullOrEmpty()) continue
            val text = TextView(requireContext())
            text.text = line
            text.setPadding(24, 12, 24, 12)
            into.addView(text)
        }
    }
}
