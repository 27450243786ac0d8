package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.FilterModel

/**
 * The drawer list of travels, boarding or dropping point filters. Ticking a row marks its model
 * selected with filterStatus "true" (unticking: "false") and puts it in (or takes it out of) the
 * screen's list of that category, which the apply step reads.
 */
class FilterAdapter(private val context: Context, private var filters: ArrayList<FilterModel>) : BaseAdapter() {

    fun updateList(list: ArrayList<FilterModel>) {
        filters = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = filters.size

    override fun getItem(position: Int): FilterModel = filters[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_drawer_filter, parent, false)
        val filter = filters[position]
        val box = row.findViewById<CheckBox>(R.id.filterCheckBox)!!
        box.setOnCheckedChangeListener(null)
        box.text = filter.filterName
        box.isChecked = filter.filterStatus == "true"
        box.setOnCheckedChangeListener { _, checked ->
            toggle(filter, checked)
            (context as? ABSearchBusViewKt)?.onDrawerFilterToggled(filter, checked)
        }
        return row
    }

    companion object {
        fun toggle(filter: FilterModel, checked: Boolean) {
            filter.filterStatus = checked.toString()
            filter.selected = checked
            filter.checked = checked
        }
    }
}
