/*
 * Holds the views of one boarding or dropping point row and writes a point into them. It is shared
 * by the list, expandable list and card adapters, so all three show points the same way.
 */
package com.zensavel.mobile.adapter

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo

/** The views of one boarding/dropping point row (row_boardngdropnglist). */
internal class PointRow(row: View) {
    private val time: TextView = row.findViewById<TextView>(R.id.pointTimeText)!!
    private val name: TextView = row.findViewById<TextView>(R.id.pointNameText)!!
    private val landmark: TextView = row.findViewById<TextView>(R.id.pointLandmarkText)!!
    private val distance: TextView = row.findViewById<TextView>(R.id.pointDistanceText)!!
    private val radio: RadioButton = row.findViewById<RadioButton>(R.id.pointRadioButton)!!

    /** Shows the point; [date] (the journey date) is written under the time when given. */
    fun bind(point: ABBoardingOrDroppingInfo, date: String?) {
        // With a date, the row shows placeTime, a newline, then the date. A null or empty date
        // shows the time alone.
        time.text = if (date.isNullOrEmpty()) point.placeTime else "${point.placeTime}\n$date"
        name.text = point.placeName
        landmark.text = point.landMark
        landmark.visibility = if (point.landMark.isNullOrEmpty()) View.GONE else View.VISIBLE
        val km = point.distance?.toDoubleOrNull()
        // distance is parsed as a number, so "3.456" shows "3.5 km" while null or non-numeric text
        // hides the view. String.format here uses the default locale, so the decimal separator can
        // differ.
        distance.text = if (km != null) String.format("%.1f km", km) else ""
        distance.visibility = if (km != null) View.VISIBLE else View.GONE
        // The radio only mirrors isPositionClicked. The row never changes that flag.
        radio.isChecked = point.isPositionClicked
    }
}
