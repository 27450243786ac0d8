package com.zensavel.mobile.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso
import com.zensavel.mobile.datamodel.ReturnBusPartnerOffer

/**
 * A partner's return-trip offer, shown on the seat screen when the onward choice is not enough to
 * go on: the offer's picture, title and text over the onward journey (route, date, operator,
 * seats). Taking the offer closes the sheet and hands its text to the host. The offer and the
 * operator are kept in the arguments, and a sheet rebuilt after a rotation or process death hands
 * the text to its new host activity.
 */
class ABSeatLayoutReturnJourneyBottomSheet() : BottomSheetDialogFragment() {
    constructor(context: Context, offer: ReturnBusPartnerOffer, operatorName: String) : this() {
        arguments = bundleOf("offer" to offer, "operatorName" to operatorName)
    }

    private val offer get() = requireArguments().getSerializable("offer") as ReturnBusPartnerOffer
    private val operatorName get() = requireArguments().getString("operatorName")

    /** The seat screen's side of the sheet: the chosen offer's text. */
    interface MapEventListener {
        fun onPointSelected(text: String)
    }

    var mapEventListener: MapEventListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.return_journey_offer_sheet, container, false)
        view.findViewById<TextView>(R.id.titleTextView)!!.text = offer.title.orEmpty()
        view.findViewById<TextView>(R.id.messageTextView)!!.text = offer.description.orEmpty()
        view.findViewById<TextView>(R.id.journeyTextView)!!.text =
            "${offer.sourceLocation.orEmpty()} - ${offer.destinationLocation.orEmpty()}, ${offer.onwardDate.orEmpty()}\n" +
                "$operatorName, ${offer.seatNumbers.orEmpty()}"
        val image = view.findViewById<ImageView>(R.id.offerImageView)!!
        if (!offer.imgUrl.isNullOrEmpty()) Picasso.get().load(offer.imgUrl).into(image) else image.visibility = View.GONE
        view.findViewById<View>(R.id.searchButton)!!.setOnClickListener {
            dismiss()
            (mapEventListener ?: activity as? MapEventListener)?.onPointSelected(offer.description ?: offer.title.orEmpty())
        }
        view.findViewById<View>(R.id.closeButton)!!.setOnClickListener { dismiss() }
        return view
    }
}
