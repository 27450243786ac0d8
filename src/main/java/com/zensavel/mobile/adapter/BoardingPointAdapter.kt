package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo

/**
 * Plain list of boarding or dropping points. [items] is the list the screen handed in (the screen
 * tells the boarding and dropping lists apart by its identity); the rows show the part of it that
 * matches the current search text.
 */
class BoardingPointAdapter(
    private val context: Context,
    private val rowLayout: Int,
    items: ArrayList<ABBoardingOrDroppingInfo>
) : BaseAdapter(), Filterable {

    var items: ArrayList<ABBoardingOrDroppingInfo> = items
        private set
    private var shown: List<ABBoardingOrDroppingInfo> = items
    private var title: String = ""

    /** Replaces the points, keeps those whose name or landmark holds [query], and names the list. */
    fun updateItems(points: ArrayList<ABBoardingOrDroppingInfo>, query: String, title: String) {
        items = points
        this.title = title
        shown = matching(points, query)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): ABBoardingOrDroppingInfo = shown[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(rowLayout, parent, false)
        val point = shown[position]
        PointRow(row).bind(point, null)
        row.contentDescription = if (title.isEmpty()) point.placeName else "$title: ${point.placeName}"
        return row
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val found = matching(items, constraint?.toString())
            return FilterResults().apply { values = found; count = found.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            shown = results.values as List<ABBoardingOrDroppingInfo>
            notifyDataSetChanged()
        }
    }

    companion object {
        /** Points whose name or landmark contains the query, ignoring case; all points for no query. */
        fun matching(points: List<ABBoardingOrDroppingInfo>, query: String?): List<ABBoardingOrDroppingInfo> {
            val q = query?.trim().orEmpty()
            if (q.isEmpty()) return points
            return points.filter {
                it.placeName.orEmpty().contains(q, ignoreCase = true) ||
                    it.landMark.orEmpty().contains(q, ignoreCase = true)
            }
        }
    }
}
