/*
 * Binds a possibly null list of alternate-date models to row_alternate_option rows and shows each
 * model's journey date. The fare view of the shared row is always hidden. A tap hands that row's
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
import com.zensavel.mobile.datamodel.AlternateDatesDataModel

/** Other journey dates offered when a search finds no bus; a tap passes the date's model on. */
class AlternateDatesAdapter(
    private val context: Context,
    private val dates: List<AlternateDatesDataModel?>?,
    private val onClick: (AlternateDatesDataModel?) -> Unit
) : RecyclerView.Adapter<AlternateDatesAdapter.DateHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateHolder =
        DateHolder(LayoutInflater.from(context).inflate(R.layout.row_alternate_option, parent, false))

    override fun onBindViewHolder(holder: DateHolder, position: Int) {
        // A null list or a null entry gives a null model. The date text is then cleared, and a tap
        // still calls onClick with null.
        val model = dates?.get(position)
        holder.date.text = model?.journeyDate
        // The shared layout has a fare view, but dates carry no fare. It is hidden on every bind,
        // so a recycled row never shows a leftover fare.
        holder.fare.visibility = View.GONE
        // The listener captures the model bound now, not a position, so a tap reports this model
        // even if the list shifts later.
        holder.itemView.setOnClickListener { onClick(model) }
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int = dates?.size ?: 0

    class DateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.alternateDateText)!!
        val fare: TextView = view.findViewById<TextView>(R.id.alternateFareText)!!
    }
}
