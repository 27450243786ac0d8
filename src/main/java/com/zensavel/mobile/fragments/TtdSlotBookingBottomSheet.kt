/*
 * Builds one row per slot when the view is created and keeps selectedPos as the row the user last
 * acted on. A row tap sends an availability request through the view model. The slotAvailability
 * answer reaches the listener together with selectedPos, and any errorMessage text lands in the
 * message line, which each tap clears first. Both observers are tied to the view's lifecycle, so
 * they stop receiving updates once the view is destroyed.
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
import com.zensavel.mobile.adapter.SeatSelectionListener
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.viewmodels.ABTTDBottomViewModelFactory
import com.zensavel.mobile.viewmodels.TtdSlotBookingBottomSheetViewModel

/**
 * Darshan slots of the seat screen's TTD add-on, one row per accommodation slot of the
 * "ttdDharshanSlotInfo" argument. Tapping a row asks the server whether the slot has room for the
 * selected seats ("noOfSeats") and hands the answer to the listener with the row's position;
 * "Clear all" drops the add-on. The other arguments are the journey the request is for.
 */
class TtdSlotBookingBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set by the host; while it is null, availability answers and Clear all reach no one.
     */
    var listener: SeatSelectionListener? = null
    /**
     * -1 means no row is chosen; otherwise it is an index into the slot list.
     */
    private var selectedPos = -1

    companion object {
        /**
         * Sets no arguments, so the caller must attach them before the view is created;
         * requireArguments throws when there are none.
         */
        @JvmStatic
        fun newInstance() = TtdSlotBookingBottomSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ttd_slot_booking_sheet, container, false)
        val args = requireArguments()
        @Suppress("DEPRECATION")
        val slotInfo = args.getSerializable("ttdDharshanSlotInfo") as? TTDDarshanSlotInfo
        val slots = slotInfo?.ttdAccommodationList ?: ArrayList()
        val messageText = view.findViewById<TextView>(R.id.messageTextView)!!
        view.findViewById<TextView>(R.id.titleTextView)!!.text =
            "${args.getString("sourceName").orEmpty()} - ${args.getString("destinationName").orEmpty()}"
        // Restores an earlier choice only when slotSelected is true; a missing slotPosition gives
        // -1, so no row is shown selected.
        if (args.getBoolean("slotSelected")) selectedPos = args.getInt("slotPosition", -1)

        val viewModel = ViewModelProvider(this, ABTTDBottomViewModelFactory())[TtdSlotBookingBottomSheetViewModel::class.java]
        // Reports selectedPos as it stands when the answer arrives, so after two quick taps the
        // position is that of the later tap.
        viewModel.slotAvailability.observe(viewLifecycleOwner) { listener?.onTtdSlotSelected(it, selectedPos, false, false) }
        viewModel.errorMessage.observe(viewLifecycleOwner) { messageText.text = it }

        val list = view.findViewById<LinearLayout>(R.id.slotListLayout)!!
        slots.forEachIndexed { position, slot ->
            val row = inflater.inflate(R.layout.ttd_slot_row, list, false) as TextView
            // A slot without its own date shows the sheet's start date; the request below uses the
            // same fallback as the darshan date.
            row.text = "${slot.accomodationName.orEmpty()}  ${slot.ttdSlotDate ?: slotInfo?.ttdAccStartDate.orEmpty()}"
            row.isSelected = position == selectedPos
            row.setOnClickListener {
                selectedPos = position
                messageText.text = ""
                // Journey fields come from the arguments; the service and accommodation ids come
                // from the tapped slot.
                viewModel.fetchSlotAvailability(ABRequest().apply {
                    setApi(args.getString("api"))
                    setBusStartDate(args.getString("busStartDate"))
                    setConcessionId(args.getString("concessionId"))
                    setSourceid(args.getString("sourceId"))
                    setDestinationid(args.getString("destinationId"))
                    setNoOfSeats(args.getString("noOfSeats"))
                    setServiceId(slot.serviceId)
                    setTtdAccommodationId(slot.id)
                    setJdate(args.getString("jDate"))
                    setDharshanDate(slot.ttdSlotDate ?: slotInfo?.ttdAccStartDate)
                })
            }
            list.addView(row)
        }
        view.findViewById<View>(R.id.clearAllTextView)!!.setOnClickListener {
            selectedPos = -1
            // Clear all sends an empty response with position -1; only this call passes true as
            // the last argument.
            listener?.onTtdSlotSelected(ABTTDSlotAvailabilityResponse(), selectedPos, false, true)
            dismiss()
        }
        return view
    }
}
