/*
 * Fills the grid cells of the date strip from DateDataModelKt entries, reusing convertView when
 * given.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.DateDataModelKt

/** The date strip of the results screen: weekday, day and month of each date, the chosen one marked. */
class BusResultAdapter(private val context: Context, private val dates: List<DateDataModelKt>) : BaseAdapter() {

    override fun getCount(): Int = dates.size

    override fun getItem(position: Int): DateDataModelKt = dates[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cell = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_date_item, parent, false)
        val date = dates[position]
        cell.findViewById<TextView>(R.id.dayNameText)!!.text = date.day
        // date is turned into text with toString before display.
        cell.findViewById<TextView>(R.id.dateText)!!.text = date.date.toString()
        cell.findViewById<TextView>(R.id.monthNameText)!!.text = date.monthName
        // Selection is set on every bind, so a recycled cell drops an earlier date's selection.
        cell.isSelected = date.selected
        // offsetValue becomes the cell's alpha, where View alpha runs from 0 (invisible) to 1
        // (opaque).
        cell.alpha = date.offsetValue
        return cell
    }
}
