/*
 * Binds pairs of sort titles and options to radio rows. The chosen row is held as its position in
 * string form. A tap stores that row as selected, redraws the whole list so only one radio stays
 * checked, and then reports the position to an optional listener under the tag "sort".
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.hireBus.HireBusListener2

/**
 * The sort options ("Departure Time: Earliest First", ...). [selected] is the position of the
 * chosen option as a string; a tap selects that row and tells the listener with tag "sort".
 */
class FilterAdapter2(
    private val context: Context,
    private val titles: ArrayList<String>,
    private val options: ArrayList<String>,
    private var selected: String?
) : RecyclerView.Adapter<FilterAdapter2.SortHolder>() {

    /**
     * Stays null until setListener is called. Without it, taps still change the selection.
     */
    private var listener: HireBusListener2? = null

    fun setListener(listener: HireBusListener2?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortHolder =
        SortHolder(LayoutInflater.from(context).inflate(R.layout.row_sort_option, parent, false))

    override fun onBindViewHolder(holder: SortHolder, position: Int) {
        holder.title.text = titles[position]
        holder.option.text = options[position]
        // The position is compared as text, so selected "2" checks the third row. A null or
        // unmatched selected leaves every radio unchecked.
        holder.radio.isChecked = selected == position.toString()
        holder.itemView.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            // Stored as a string to match the form given to the constructor. The full redraw
            // clears the radio checked before.
            selected = at.toString()
            notifyDataSetChanged()
            listener?.onItemClicked(v, at, "sort")
        }
    }

    /**
     * Only rows that have both a title and an option are counted, so 5 titles and 4 options show 4
     * rows.
     */
    override fun getItemCount(): Int = minOf(titles.size, options.size)

    class SortHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.sortTitleText)!!
        val option: TextView = view.findViewById<TextView>(R.id.sortOptionText)!!
        val radio: RadioButton = view.findViewById<RadioButton>(R.id.sortRadioButton)!!
    }
}
