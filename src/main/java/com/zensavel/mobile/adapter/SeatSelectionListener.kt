package com.zensavel.mobile.adapter

import android.view.View
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse

/**
 * Events of the seat selection screen's parts: a seat or point picked on the layout, a tap on a
 * boarding point view, a darshan slot picked in the slot sheet, and plain messages for the user.
 */
interface SeatSelectionListener {
    fun onSeatIdSelected(seatId: String)
    fun onPointSelected(text: String)
    fun onBoardingPointClick(clickedView: View, parameter: String)
    fun onTtdSlotSelected(
        availabilityResponse: ABTTDSlotAvailabilityResponse,
        selectedPos: Int,
        isNextClicked: Boolean,
        isClearAll: Boolean
    )
    fun onMessage(message: String)
}
