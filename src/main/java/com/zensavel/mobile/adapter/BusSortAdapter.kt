/*
 * Fills the bus type grid from a fixed array of BusTypeGridViewModel, reusing convertView when
 * given. The selection state of each cell is written on every bind.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.BusTypeGridViewModel

/** The bus type grid (AC, Non AC, Seater, Sleeper, ...): icon and name, drawn selected when chosen. */
class BusSortAdapter(private val context: Context, private val types: Array<BusTypeGridViewModel>) : BaseAdapter() {

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): BusTypeGridViewModel = types[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val cell = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_bus_type_grid, parent, false)
        val type = types[position]
        cell.findViewById<TextView>(R.id.busTypeText)!!.text = type.name
        // imageResource is passed straight to setImageResource as a drawable resource id.
        cell.findViewById<ImageView>(R.id.busTypeImage)!!.setImageResource(type.imageResource)
        cell.isSelected = type.isSelected
        // Both selected and activated follow isSelected, so either state can drive the cell's
        // look. Both are reset when a recycled cell is bound again.
        cell.isActivated = type.isSelected
        return cell
    }
}
