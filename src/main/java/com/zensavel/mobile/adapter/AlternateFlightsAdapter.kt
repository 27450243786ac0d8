/*
 * Binds alternate flights to row_alternate_option rows, showing each journey date and the cheapest
 * fare with a rupee sign. The fare view is hidden when there is no fare. A tap passes the bound
 * model, which may be null, to onClick.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel

/** Flights offered when a search finds no bus: date and cheapest fare; a tap passes the flight on. */
class AlternateFlightsAdapter(
    private val context: Context,
    private val flights: List<AlternateFlightsDataModel?>?,
    private val onClick: (AlternateFlightsDataModel?) -> Unit
) : RecyclerView.Adapter<AlternateFlightsAdapter.FlightHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightHolder =
        FlightHolder(LayoutInflater.from(context).inflate(R.layout.row_alternate_option, parent, false))

    override fun onBindViewHolder(holder: FlightHolder, position: Int) {
        val model = flights?.get(position)
        holder.date.text = model?.journeyDate
        // The fare gets a rupee sign and a space, so cheapestFare "499" shows "₹ 499". A null fare
        // makes the whole text null.
        holder.fare.text = model?.cheapestFare?.let { "₹ $it" }
        // Visibility is set both ways on every bind, so a recycled row hides its fare when the new
        // flight has none. An empty fare still passes the let above, but the view is hidden here.
        holder.fare.visibility = if (model?.cheapestFare.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.itemView.setOnClickListener { onClick(model) }
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = flights?.size ?: 0

    class FlightHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.alternateDateText)!!
        val fare: TextView = view.findViewById<TextView>(R.id.alternateFareText)!!
    }
}
