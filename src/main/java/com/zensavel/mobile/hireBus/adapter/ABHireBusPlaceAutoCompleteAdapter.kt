/*
 * Shows place suggestions as rows of station names inflated from view_placesearch, one for each
 * entry of the list given at construction. The adapter keeps no selection state, and its item ids
 * are the row positions.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zensavel.mobile.hireBus.datamodel.PlaceAutoCompleteModel
import com.app.abhibus.R
import java.util.ArrayList

class ABHireBusPlaceAutoCompleteAdapter(
    private val context: Context,
    private val source: String,
    autoCompletePlaceList: ArrayList<PlaceAutoCompleteModel>
) : BaseAdapter() {

    private var placeList: ArrayList<PlaceAutoCompleteModel> = autoCompletePlaceList

    /**
     * One field is shared by every row and is rebuilt on each getView call, so it only ever refers
     * to the most recently bound row.
     */
    private var viewHolder: ViewHolder? = null

    class ViewHolder {
        var addressView: TextView? = null
        var busImage: ImageView? = null
    }

    override fun getCount(): Int {
        return placeList.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (null == convertView) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(R.layout.view_placesearch, parent, false)
            convertView.tag = viewHolder
        }
        // The views are looked up again on every bind, so a recycled row works no matter what its
        // tag holds.
        viewHolder = ViewHolder()
        viewHolder!!.addressView =
            convertView!!.findViewById<TextView>(R.id.addressTextView)
        viewHolder!!.busImage = convertView.findViewById<ImageView>(R.id.busImageView)
        // toString() turns the station name into text even when it is not already a String.
        viewHolder!!.addressView!!.setText(placeList[position].getStationName().toString())

        return convertView
    }

    override fun getItem(position: Int): Any {
        return placeList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
