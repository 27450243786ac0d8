/*
 * Binds each selected filter to a chip row inflated from row_selected_filter_chip, showing its
 * filterDisplay text. The adapter only reads items and never changes it, so taking the filter out
 * of the list and notifying the adapter is up to whoever handles onRemove.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABSelectedFilterModel

/** Chips of the filters applied on the search results; the cross on a chip removes that filter. */
class ABFilterAdapter(
    private val context: Context,
    val items: ArrayList<ABSelectedFilterModel>,
    private val onRemove: (ABSelectedFilterModel) -> Unit
) : RecyclerView.Adapter<ABFilterAdapter.ChipHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(LayoutInflater.from(context).inflate(R.layout.row_selected_filter_chip, parent, false))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.text.text = items[position].filterDisplay
        holder.remove.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so a chip that
            // has moved since binding still removes its current filter; NO_POSITION (a row being
            // removed or detached) is ignored.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onRemove(items[at])
        }
    }

    override fun getItemCount(): Int = items.size

    class ChipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(R.id.filterChipText)!!
        val remove: ImageView = view.findViewById<ImageView>(R.id.removeFilterImage)!!
    }
}
