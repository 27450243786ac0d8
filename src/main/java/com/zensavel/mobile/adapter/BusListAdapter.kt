/*
 * Binds FilterModel entries to row_quick_filter chips, reflecting each model's selected flag and
 * enable string. On a tap the adapter flips the model itself in the shared filters list. So a host
 * that reads the list in its callback already sees the new state.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.hireBus.HireBusListener2

/**
 * The quick filter row above the results. A tap flips the filter's selection and tells the host
 * (when it is a [HireBusListener2]) with tag "quickFilter" and the filter's position.
 */
class BusListAdapter(private val context: Context, private val filters: ArrayList<FilterModel>) :
    RecyclerView.Adapter<BusListAdapter.QuickHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickHolder =
        QuickHolder(LayoutInflater.from(context).inflate(R.layout.row_quick_filter, parent, false))

    override fun onBindViewHolder(holder: QuickHolder, position: Int) {
        val filter = filters[position]
        holder.name.text = filter.filterName
        holder.itemView.isSelected = filter.selected
        // A null enable counts as enabled. Otherwise only the exact string "1" enables, so "0",
        // "true" or "" disable the row.
        holder.itemView.isEnabled = filter.enable == null || filter.enable == "1"
        holder.itemView.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            // A row being removed reports NO_POSITION and is ignored.
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            // Flipping the model in place keeps the change across rebinds. Only this row is
            // redrawn, and then the host is told.
            filters[at].selected = !filters[at].selected
            notifyItemChanged(at)
            (context as? HireBusListener2)?.onItemClicked(v, at, "quickFilter")
        }
    }

    override fun getItemCount(): Int = filters.size

    class QuickHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.quickFilterText)!!
    }
}
