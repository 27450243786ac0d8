package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.busTypeIds
import com.zensavel.mobile.utils.effectiveFare
import com.zensavel.mobile.utils.extractPrice

/**
 * The search results grouped by category (bus type, operator, ...). When top rated operators are
 * given, the first row lists them with tick boxes, an apply and a more button. Each category row
 * shows its name, its bus count and its lowest price; the arrow expands it (reported to
 * [expandListener]) to list its buses, a tap on one of them picks that bus, its details link and (for
 * an assured operator) its assured link show them, and a tap on the row opens the category's buses
 * (all reported to [listener]). Binding the
 * last row asks for more once per load ([endOfScroll]); [onAction] re-arms that.
 */
class ABBusesListAdapter(
    selectedBannerCount: Int,
    private val topRated: ArrayList<FilterModel>?,
    private val context: Context,
    var expandListener: FilterChangeListener?,
    val items: List<FilterModel>,
    query: String,
    private val searchBundle: ABSearchBundle?,
    var listener: BusListClickListener?,
    private val response: ABServiceListResponse?,
    appliedCount: Int,
    primeEnabled: Boolean?,
    selectedFilters: List<ABSelectedFilterModel>?,
    private val endOfScroll: () -> Unit,
    serviceCount: Int,
    busesFound: Int,
    private val operatorFilterClickHandler: (Int, FilterModel?, Boolean) -> Unit,
    private val onSelectedFiltersHandler: (List<FilterModel>) -> Unit,
    private val moreClickAction: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var highlighted = -1
    private var endReported = false
    private val hasHeader get() = !topRated.isNullOrEmpty()
    private val offset get() = if (hasHeader) 1 else 0

    override fun getItemViewType(position: Int): Int = if (hasHeader && position == 0) HEADER else CATEGORY

    override fun getItemCount(): Int = items.size + offset

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == HEADER) HeaderHolder(inflater.inflate(R.layout.row_top_operators, parent, false))
        else CategoryHolder(inflater.inflate(R.layout.row_bus_category, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) bindHeader(holder) else bindCategory(holder as CategoryHolder, position - offset)
        if (position == itemCount - 1 && !endReported) {
            endReported = true
            endOfScroll()
        }
    }

    private fun bindHeader(holder: HeaderHolder) {
        val operators = topRated.orEmpty()
        holder.title.text = TOP_RATED_TITLE
        holder.operators.removeAllViews()
        operators.forEachIndexed { index, operator ->
            val box = LayoutInflater.from(context).inflate(R.layout.row_operator_check, holder.operators, false) as CheckBox
            box.text = if (operator.rating.isNullOrEmpty()) operator.filterName else "${operator.filterName}  ★ ${operator.rating}"
            box.isChecked = operator.checked
            box.setOnCheckedChangeListener { _, checked ->
                operator.checked = checked
                operatorFilterClickHandler(index, operator, checked)
            }
            holder.operators.addView(box)
        }
        holder.apply.setOnClickListener {
            onSelectedFiltersHandler(operators.filter { it.checked })
        }
        holder.more.setOnClickListener { moreClickAction() }
    }

    private fun bindCategory(holder: CategoryHolder, index: Int) {
        val category = items[index]
        val buses = servicesOf(category)
        holder.name.text = category.filterName
        holder.count.text = if (buses.size == 1) "1 bus" else "${buses.size} buses"
        holder.price.text = category.priceOnwardsText ?: lowestFare(buses)?.let { "₹ $it onwards" }
        holder.subItems.text = category.subList.orEmpty().joinToString(", ") { it.filterName.orEmpty() }
        holder.subItems.visibility = if (category.isExpanded) View.VISIBLE else View.GONE
        holder.arrow.rotation = if (category.isExpanded) 180f else 0f
        holder.buses.removeAllViews()
        if (category.isExpanded) for (bus in buses) {
            val line = TextView(context)
            line.text = listOfNotNull(bus.startTime, bus.travelerAgentName, bus.busTypeName, lowestFare(listOf(bus))?.let { "₹ $it" })
                .joinToString("  ")
            line.setPadding(0, 16, 0, 16)
            val row = LinearLayout(context)
            row.addView(line, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(busLink(BUS_DETAILS) { listener?.onServiceInfo(bus) })
            if (bus.isAssuredOperator == "1") row.addView(busLink(ASSURED) { listener?.onItemClicked(it, index, "assured") })
            row.setOnClickListener { listener?.onServiceSelected(bus) }
            holder.buses.addView(row)
        }
        holder.itemView.isActivated = index == highlighted
        holder.arrow.setOnClickListener {
            val at = holder.bindingAdapterPosition - offset
            if (at < 0) return@setOnClickListener
            items[at].isExpanded = !items[at].isExpanded
            notifyItemChanged(at + offset)
            expandListener?.onBannerToggled(at + offset, isFareBand(items[at]))
        }
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition - offset
            if (at >= 0) triggerItemClick(at)
        }
    }

    /** Opens the buses of the category at [index], as a tap on its row does. */
    fun triggerItemClick(index: Int) {
        val category = items.getOrNull(index) ?: return
        listener?.onServiceListSelected(servicesOf(category), searchBundle, category.filterName, category.isExpandedKS, category)
    }

    /** Marks the category at [position] (e.g. the one a deep link names) and redraws the list. */
    fun highlightItem(position: Int) {
        highlighted = position
        notifyDataSetChanged()
    }

    /** The screen has handled an end-of-list request; the next time the last row shows asks again. */
    fun onAction() {
        endReported = false
    }

    /**
     * The buses of a category: those whose service key, operator, bus type, boarding or dropping
     * point id is the id of one of its sub-filters (or of the category itself when it has none) or,
     * for a fare band, whose fare lies in its price range, among the buses the applied filters keep,
     * in the chosen sort order.
     */
    fun servicesOf(category: FilterModel): ArrayList<ABServiceDetails> {
        val ids = (category.subList?.takeIf { it.isNotEmpty() } ?: listOf(category))
            .flatMap { listOf(it.filterID, it.travelerAgentNameMapID) }
            .filterNotNull().toSet()
        val all = SERPFiltersUtil.shownServices(response, searchBundle?.onwardJourneyAbSearchData?.jDate)
        if (isFareBand(category)) return ArrayList(all.filter {
            val fare = effectiveFare(it) ?: return@filter false
            fare >= (category.minPrice.extractPrice() ?: fare) && fare <= (category.maxPrice.extractPrice() ?: fare)
        })
        return ArrayList(all.filter {
            it.serviceKey in ids || it.travelerAgentNameMapID in ids || busTypeIds(it).any { id -> id in ids } ||
                it.boardingInfoList.orEmpty().any { p -> p.placeId in ids } || it.droppingInfoList.orEmpty().any { p -> p.placeId in ids }
        })
    }

    /** A fare band (a quick filter with a price range) rather than a group of ids. */
    private fun isFareBand(category: FilterModel) = category.minPrice != null || category.maxPrice != null

    private fun busLink(label: String, onTap: (View) -> Unit): TextView {
        val link = TextView(context)
        link.text = label
        link.setPadding(24, 16, 0, 16)
        link.setOnClickListener(onTap)
        return link
    }

    private fun lowestFare(buses: List<ABServiceDetails>): String? =
        buses.mapNotNull { it.fare?.split(",")?.mapNotNull { f -> f.trim().toDoubleOrNull() }?.minOrNull() }
            .minOrNull()?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }

    class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById<TextView>(R.id.topOperatorsTitle)!!
        val operators: LinearLayout = view.findViewById<LinearLayout>(R.id.topOperatorsLayout)!!
        val apply: TextView = view.findViewById<TextView>(R.id.topOperatorsApply)!!
        val more: TextView = view.findViewById<TextView>(R.id.topOperatorsMore)!!
    }

    class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.categoryNameText)!!
        val count: TextView = view.findViewById<TextView>(R.id.categoryCountText)!!
        val price: TextView = view.findViewById<TextView>(R.id.categoryPriceText)!!
        val subItems: TextView = view.findViewById<TextView>(R.id.categorySubItemsText)!!
        val arrow: ImageView = view.findViewById<ImageView>(R.id.categoryExpandImage)!!
        val buses: LinearLayout = view.findViewById<LinearLayout>(R.id.categoryBusesLayout)!!
    }

    private companion object {
        const val HEADER = 0
        const val CATEGORY = 1
        const val TOP_RATED_TITLE = "Top rated operators"
        const val BUS_DETAILS = "Bus details"
        const val ASSURED = "Assured"
    }
}
