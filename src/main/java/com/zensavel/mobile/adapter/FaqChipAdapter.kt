/*
 * Binds FAQ headings to row_faq_chip chips, marking each selected heading. A tap reports the
 * heading's filterId to an optional listener under the tag "faqChip", then redraws all chips. The
 * adapter never changes isSelected itself.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABAssuredFaqHeading
import com.zensavel.mobile.hireBus.HireBusListener2

/** Heading chips above the FAQ list; the selected heading is drawn selected, a tap gives the listener the heading's id. */
class FaqChipAdapter(private val context: Context, private val headings: ArrayList<ABAssuredFaqHeading>) :
    RecyclerView.Adapter<FaqChipAdapter.ChipHolder>() {

    /**
     * Stays null until setListener is called. Until then taps are not reported, but the chips
     * still redraw.
     */
    private var listener: HireBusListener2? = null

    fun setListener(listener: HireBusListener2?) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(LayoutInflater.from(context).inflate(R.layout.row_faq_chip, parent, false))

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        val heading = headings[position]
        holder.title.text = heading.title
        holder.title.isSelected = heading.isSelected
        holder.itemView.setOnClickListener { v ->
            val at = holder.bindingAdapterPosition
            // filterId is converted with toInt and passed in the position slot of onItemClicked.
            if (at != RecyclerView.NO_POSITION) listener?.onItemClicked(v, headings[at].filterId.toInt(), "faqChip")
            // Rebinds every chip, even for NO_POSITION. Since the listener runs first, any change
            // it makes to the headings' isSelected shows up here.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = headings.size

    class ChipHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.faqChipText)!!
    }
}
