/*
 * Drives the check-box list on the hire-bus search screen for one filter kind, either bus makes or
 * amenities, which the constructor picks by comparing the string passed in against the bus_make
 * and amenities resources. Rows come from the bus-make list or the amenities list of the first
 * element of the filter list only. Each bind in getView sets the row text, sets the amenity icon,
 * and sets the checked state by matching the row against the selection lists the host activity
 * holds. A tap goes to onItemChecked, which changes those same activity lists, so the next bind
 * and the activity both see the change.
 */
package com.zensavel.mobile.hireBus.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.DrawableIds
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABHireBusFilterModel
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchFilterModel
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.ArrayList

/**
 * The context passed in must be an ABHireBusSearchBusActivty, because the adapter reads and
 * changes that activity's selection lists.
 */
class ABHireBusFilterAdapter(
    private val context: Context,
    private var hireBusFilterList: ArrayList<ABHireBusFilterModel>,
    isFrom: String
) : BaseAdapter() {

    /**
     * The cast runs at construction, so any other context throws ClassCastException right away
     * rather than on first use.
     */
    private val activity: ABHireBusSearchBusActivty =
        context as ABHireBusSearchBusActivty
    /**
     * Shared by getView and onItemChecked: getView flips its selected flags while syncing rows,
     * and onItemChecked replaces it with a new entry on check or with the found entry on uncheck.
     */
    private var selectedFilter: ABHireBusSearchFilterModel = ABHireBusSearchFilterModel()
    private var filterType: String = isFrom
    private val appHelper: AppPreferences = AppPreferences.getInstance()
    /**
     * Kept between calls: if the uncheck scan finds no matching entry, the index from an earlier
     * scan (or 0) is used.
     */
    private var selectedPosition: Int = 0

    class CategoryHolder {
        var checkBox: CheckBox? = null
        var imageView: ImageView? = null
    }

    /**
     * An empty list is ignored, so the adapter keeps the old rows and does not refresh.
     */
    fun setFilterList(hireBusFilterList: java.util.ArrayList<ABHireBusFilterModel>) {
        if (hireBusFilterList.size > 0) {
            this.hireBusFilterList = hireBusFilterList
            notifyDataSetChanged()
        }
    }

    /**
     * The count comes from the first element's matching sub-list; it is 0 when the outer list is
     * empty, the sub-list is null, or the filter kind matches neither resource string.
     */
    override fun getCount(): Int {
        var count = 0
        if (filterType.equals(context.getString(R.string.bus_make), ignoreCase = true)) {
            if (hireBusFilterList.size > 0 && hireBusFilterList[0].getBusMakeFilterList() != null)
                count = hireBusFilterList[0].getBusMakeFilterList().size
        } else if (filterType.equals(
                context.getString(R.string.amenities),
                ignoreCase = true
            )
        ) {
            if (hireBusFilterList.size > 0 && hireBusFilterList[0].getAmenitiesFilterList() != null)
                count = hireBusFilterList[0].getAmenitiesFilterList().size

        }
        return count
    }

    override fun getItem(position: Int): Any {
        return hireBusFilterList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val row : View
        val holder: CategoryHolder

        // Creates the row and its holder only when there is no view to recycle; recycled rows get
        // their holder back from the tag.
        if (convertView == null){
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            row = inflater.inflate(R.layout.row_filterlist_hotels,parent,false)
            holder = CategoryHolder()
            holder.checkBox = row.findViewById(R.id.filterCheckBox)
            holder.imageView = row.findViewById(R.id.filterCheckboxImageview)
            // SRC_IN replaces the icon's colour with searchBackGround and keeps the icon's shape
            // and alpha.
            holder.imageView!!.setColorFilter(
                ContextCompat.getColor(
                    context,
                    R.color.searchBackGround
                ), PorterDuff.Mode.SRC_IN
            )
            row.tag = holder
        }
        else {
            holder = convertView.tag as CategoryHolder
            row = convertView
        }
        holder.checkBox!!.typeface = appHelper.lightTypeface

        // Bus-make rows never show an icon; rows with an empty make name keep whatever text a
        // recycled view had.
        if (filterType.equals(context.getString(R.string.bus_make),ignoreCase = true)){
            holder.imageView!!.visibility = View.GONE

            if (hireBusFilterList[0].getBusMakeFilterList() != null && !TextUtils.isEmpty(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMake())){
                // API 24 and later need the flags overload of Html.fromHtml; older devices use the
                // one-argument form, which is deprecated on newer ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    holder.checkBox!!.setText(
                        Html.fromHtml(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMake(),Html.FROM_HTML_MODE_LEGACY))
                }else{
                    @Suppress("DEPRECATION")
                    holder.checkBox!!.setText(Html.fromHtml(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMake()))
                }
            }
        }
        else if (filterType.equals(context.getString(R.string.amenities), ignoreCase = true)){

            // An amenity row shows an icon only when its amid is non-null and has non-empty text.
            // The drawable id is looked up from the image name through DrawableIds, and any
            // failure in the lookup hides the icon instead of crashing the list.
            if (hireBusFilterList[0].getAmenitiesFilterList() != null && !TextUtils.isEmpty(hireBusFilterList[0].getAmenitiesFilterList()[position].getName())){
                if (hireBusFilterList[0].getAmenitiesFilterList()[position].getAmid() != null && !TextUtils.isEmpty(hireBusFilterList[0].getAmenitiesFilterList()[position].getAmid().toString())){
                    try {
                        holder.imageView!!.visibility = View.VISIBLE
                        holder.imageView!!.setImageResource(
                            appHelper.getAmenityResId(hireBusFilterList[0].getAmenitiesFilterList().get(
                                position
                            ).getImage(), DrawableIds::class.java)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        holder.imageView!!.visibility = View.GONE
                    }
                } else {
                    // Only the drawable is cleared here; visibility stays as it was set earlier on
                    // this view.
                    holder.imageView!!.setImageDrawable(null)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    holder.checkBox!!.setText(
                        Html.fromHtml(hireBusFilterList[0].getAmenitiesFilterList()[position].getName(),Html.FROM_HTML_MODE_LEGACY))
                }else{
                    @Suppress("DEPRECATION")
                    holder.checkBox!!.setText(
                        Html.fromHtml(hireBusFilterList[0].getAmenitiesFilterList()[position].getName())
                    )
                }
            }
        }

        // The listener is set again on every bind, so a recycled check box reports its current
        // position and not the one from its first use.
        holder.checkBox!!.tag = position
        holder.checkBox!!.setOnClickListener {
            onItemChecked(position,it)
        }

        // A row is checked only when a saved bus-make selection matches its name and id (ignoring
        // case) and has status "true". Entries with status "false" unmark the model but the scan
        // goes on, so a later "true" entry for the same make still wins. For example, with entries
        // [(Volvo, 7, false), (Volvo, 7, true)], the first unmarks the row, the second marks it,
        // and the box ends up checked.
        if (activity.getSelectedBusMakeFilters() != null && hireBusFilterList[0].getBusMakeFilterList() != null){
            if (filterType.equals(context.getString(R.string.bus_make), ignoreCase = true)) {
                var isMatched = false
                for (i in activity.getSelectedBusMakeFilters()!!.indices) {
                    if (activity.getSelectedBusMakeFilters()!![i].getFilterName().equals(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMake(),
                            ignoreCase = true)){

                        if (activity.getSelectedBusMakeFilters()!![i].getFilterId().equals(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMakeId(),
                                ignoreCase = true)){
                            if (activity.getSelectedBusMakeFilters()!![i].getFilterStatus().equals("true", ignoreCase = true)){
                                selectedFilter.setBusMakeSelected(true)
                                hireBusFilterList[0].getBusMakeFilterList()[position].setBusMakeSelected(true)
                                isMatched = true
                                break
                            }
                            if (activity.getSelectedBusMakeFilters()!![i].getFilterStatus().equals("false", ignoreCase = true)){
                                selectedFilter.setBusMakeSelected(false)
                                hireBusFilterList[0].getBusMakeFilterList()[position].setBusMakeSelected(false)
                            }
                        }
                    }
                }
                holder.checkBox!!.isChecked = isMatched
            }
        }
        // The same check for amenities, except that the numeric amid is compared as text against
        // the saved filter id.
        if (activity.getSelectedAmenitiesFilters() != null && hireBusFilterList[0].getAmenitiesFilterList() != null){
            if (filterType.equals(context.getString(R.string.amenities), ignoreCase = true)){
                var isMatched = false
                for (i in activity.getSelectedAmenitiesFilters()!!.indices){
                    if (activity.getSelectedAmenitiesFilters()!![i].getFilterName().equals(hireBusFilterList[0].getAmenitiesFilterList()[position].getName(), ignoreCase = true)){
                        if (activity.getSelectedAmenitiesFilters()!![i].getFilterId().equals(hireBusFilterList[0].getAmenitiesFilterList().get(position).getAmid().toString(), ignoreCase = true)){
                            if (activity.getSelectedAmenitiesFilters()!![i].getFilterStatus().equals("true", ignoreCase = true)){
                                selectedFilter.setAmenitiesSelected(true)
                                hireBusFilterList[0].getAmenitiesFilterList()[position].setAmenitiesSelected(true)
                                isMatched = true
                                break
                            }
                            if (activity.getSelectedAmenitiesFilters()!![i].getFilterStatus().equals("false", ignoreCase = true)){
                                selectedFilter.setAmenitiesSelected(false)
                                hireBusFilterList[0].getAmenitiesFilterList()[position].setAmenitiesSelected(false)
                            }
                        }
                    }
                }
                holder.checkBox!!.isChecked = isMatched
            }
        }

        return row
    }

    // Adds the tapped filter to the activity's selections when checked, marks it inactive when unchecked.
    private fun onItemChecked(position: Int, view: View) {
        // A click has already toggled the box, so isChecked is the new state the user chose.
        if ((view as CheckBox).isChecked) {

            // A new model for each check means entries already stored in the activity lists are
            // not changed, so checking again appends a new "true" entry.
            selectedFilter = ABHireBusSearchFilterModel()

            selectedFilter!!.setFilterStatus("true")
            selectedFilter!!.setFilterType(filterType)

            // The bus-make branch takes priority; the amenities branch runs only when the kind is
            // not bus make and the amenities list is non-null.
            if (hireBusFilterList[0].getBusMakeFilterList() != null && filterType.equals(
                    context.getString(R.string.bus_make),
                    ignoreCase = true
                )
            ) {
                selectedFilter!!.setFilterId(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMakeId())
                selectedFilter!!.setFilterName(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMake())
                selectedFilter!!.setBusMakeSelected(true)
                activity.getSelectedBusMakeFilters()!!.add(selectedFilter!!)
            } else if (hireBusFilterList[0].getAmenitiesFilterList() != null) {
                if (filterType.equals(
                        context.getString(R.string.amenities),
                        ignoreCase = true
                    )
                ) {
                    selectedFilter!!.setFilterId((hireBusFilterList[0].getAmenitiesFilterList()[position]).getAmid().toString())
                    selectedFilter!!.setFilterName((hireBusFilterList[0].getAmenitiesFilterList()[position]).getName())
                    selectedFilter!!.setAmenitiesSelected(true)
                    activity.getSelectedAmenitiesFilters()!!.add(
                        selectedFilter!!
                    )
                }
            }
            // The entry also goes into the combined selection list, even if neither branch above
            // filled in its id and name.
            activity.getSelectedFilters()!!.add(selectedFilter!!)
        } else {
            // An uncheck finds the last per-kind entry that matches the row's name and id. For
            // example, with [(A, 1), (B, 2)], unchecking B sets selectedPosition to 1.
            if (hireBusFilterList[0].getBusMakeFilterList() != null && filterType.equals(
                    context.getString(R.string.bus_make),
                    ignoreCase = true
                )
            ) {
                for (i in  activity.getSelectedBusMakeFilters()!!.indices) {
                    if (activity.getSelectedBusMakeFilters()!![i].getFilterName().equals(
                            hireBusFilterList[0].getBusMakeFilterList()[position].getBusMake(),
                            ignoreCase = true
                        )
                    ) {
                        if (activity.getSelectedBusMakeFilters()!![i].getFilterId().equals(hireBusFilterList[0].getBusMakeFilterList()[position].getBusMakeId(), ignoreCase = true)){
                            selectedPosition = i
                        }
                    }
                }
                // The found entry stays in the per-kind list with status "false", which getView
                // later reads to keep the box unchecked. The size check only stops indexing into
                // an empty list.
                if (activity.getSelectedBusMakeFilters()!!.size > 0){
                    activity.getSelectedBusMakeFilters()!![selectedPosition].setFilterStatus("false")
                    selectedFilter = activity.getSelectedBusMakeFilters()!![selectedPosition]
                    hireBusFilterList[0].getBusMakeFilterList()[position].setBusMakeSelected(false)
                }
            }else if (hireBusFilterList[0].getAmenitiesFilterList() != null) {
                if (filterType.equals(
                        context.getString(R.string.amenities),
                        ignoreCase = true
                    )
                ) {
                    for (i in  activity.getSelectedAmenitiesFilters()!!.indices) {
                        if (activity.getSelectedAmenitiesFilters()!![i].getFilterName().equals(
                                hireBusFilterList[0].getAmenitiesFilterList()[position].getName(),
                                ignoreCase = true
                            )
                        ) {
                            if (activity.getSelectedAmenitiesFilters()!![i].getFilterId().equals(hireBusFilterList[0].getAmenitiesFilterList()[position].getAmid().toString(), ignoreCase = true)){
                                selectedPosition = i
                            }
                        }
                    }
                    if (activity.getSelectedAmenitiesFilters()!!.size > 0){
                        activity.getSelectedAmenitiesFilters()!![selectedPosition].setFilterStatus("false")
                        selectedFilter = activity.getSelectedAmenitiesFilters()!![selectedPosition]
                        hireBusFilterList[0].getAmenitiesFilterList()[position].setAmenitiesSelected(false)
                    }
                }
            }
            // Only the combined list drops the entry, and it is removed by equality with the
            // object found above.
            activity.getSelectedFilters()!!.remove(selectedFilter!!)
        }
    }
}
