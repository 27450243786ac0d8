/*
 * Shows boarding or dropping points as row_boardngdropnglist cards, bound by the shared PointRow
 * with the journey date. Taps go to a single-method listener. points is a plain public var, so a
 * caller that replaces or edits it must notify the adapter itself.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo

/** Boarding or dropping points as cards; a tap reports the point and its position. */
class BoardingPointAdapter3(
    var points: ArrayList<ABBoardingOrDroppingInfo>,
    private val context: Context,
    private val selectedDate: String?,
    private val listener: OnPointClickListener
) : RecyclerView.Adapter<BoardingPointAdapter3.PointHolder>() {

    fun interface OnPointClickListener {
        fun onPointClick(info: ABBoardingOrDroppingInfo, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHolder =
        PointHolder(LayoutInflater.from(context).inflate(R.layout.row_boardngdropnglist, parent, false))

    override fun onBindViewHolder(holder: PointHolder, position: Int) {
        val point = points[position]
        holder.row.bind(point, selectedDate)
        holder.itemView.setOnClickListener {
            // The position is read at click time, not captured at bind, so a click after rows
            // moved still reports the right point. NO_POSITION, for a row being removed, is
            // ignored.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener.onPointClick(points[at], at)
        }
    }

    override fun getItemCount(): Int = points.size

    class PointHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal val row = PointRow(view)
    }
}
