/*
 * Feeds an expandable list in which each group is one entry of titles. Its children are the points
 * stored under that title in groupMap, narrowed to those matching the current query by
 * BoardingPointAdapter.matching. updateData swaps groups, titles, query and header together and
 * then refreshes. Children are recomputed on every count, child and view call and never cached, so
 * the lists always follow the latest state. Child rows are drawn by PointRow, with the journey
 * date added under the time.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo

/**
 * Boarding or dropping points grouped under titles (one group per key of [groupMap], in the order
 * of [titles]). The screen compares [groupMap] by identity to know which list was tapped.
 */
class BoardingPointAdapter2(
    private val context: Context,
    private var titles: ArrayList<String>,
    groupMap: HashMap<String, List<ABBoardingOrDroppingInfo>>,
    private val selectedDate: String?
) : BaseExpandableListAdapter() {

    /**
     * Readable from outside, but only updateData replaces it.
     */
    var groupMap: HashMap<String, List<ABBoardingOrDroppingInfo>> = groupMap
        private set
    /**
     * The search text applied to every group's children. It starts empty, so at first every point
     * is shown.
     */
    private var query: String = ""
    private var header: String = ""

    /** Takes new groups and titles, keeps the points matching [query], and sets the list header. */
    fun updateData(
        groups: HashMap<String, List<ABBoardingOrDroppingInfo>>,
        query: String,
        titles: ArrayList<String>,
        header: String
    ) {
        groupMap = groups
        this.titles = titles
        this.query = query
        this.header = header
        notifyDataSetChanged()
    }

    /**
     * A title with no key in groupMap gives an empty group instead of failing. The filter runs
     * again on each call.
     */
    private fun children(groupPosition: Int): List<ABBoardingOrDroppingInfo> =
        BoardingPointAdapter.matching(groupMap[titles[groupPosition]].orEmpty(), query)

    override fun getGroupCount(): Int = titles.size

    override fun getChildrenCount(groupPosition: Int): Int = children(groupPosition).size

    override fun getGroup(groupPosition: Int): String = titles[groupPosition]

    /**
     * getOrNull returns null for a stale child position instead of throwing.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): ABBoardingOrDroppingInfo? =
        children(groupPosition).getOrNull(childPosition)

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * Packs group and child into one id, so group 2, child 7 gives 20007. The ids stay distinct
     * only while each group has fewer than 10,000 children.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        groupPosition * 10_000L + childPosition

    /**
     * Ids are positions, which move whenever the query or data changes.
     */
    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_boarding_group, parent, false)
        val title = titles[groupPosition]
        view.findViewById<TextView>(R.id.groupTitleText)!!.text = title
        // Every group header gets the same header string as its accessibility description.
        view.contentDescription = header
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.row_boardngdropnglist, parent, false)
        // Indexes the filtered children directly, so childPosition must be below getChildrenCount
        // for the current query.
        PointRow(view).bind(children(groupPosition)[childPosition], selectedDate)
        return view
    }
}
