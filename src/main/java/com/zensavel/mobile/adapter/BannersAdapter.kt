/*
 * Shows filter or offer banners from a working list, visibleBanners, seeded from filters. Each
 * item's selected flag drives a check mark and gradient overlay. On the "searchScreen" screen, a
 * banner is sized from the screen width, and tapping it runs onFilterClicked, which keeps at most
 * one banner selected and reports the choice to the activity's ABSearchBusViewModelKt. On other
 * screens the offer image is loaded as-is, and tapping it goes to mClickListener. With
 * isAutoApply, the banner whose bannerFilter equals viewModel.appKey goes through selectBanner,
 * which narrows visibleBanners against viewModel.searchFields or restores it from filters.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

class BannersAdapter(mContext: Context, private val filters: List<FilterBannerModel>, private val displayMetrics: DisplayMetrics, private var filterId: String?, private val screenName: String?, private val isAutoApply: Boolean?) : RecyclerView.Adapter<BannersAdapter.BannersViewHolder>() {
    private var mClickListener: HireBusListener2? = null
    /**
     * Holds the same FilterBannerModel instances as filters, so changing selected here also
     * changes the entries in filters.
     */
    private var visibleBanners: ArrayList<FilterBannerModel> = ArrayList()
    /**
     * Stores the position, as a string, of the last selected row refreshed while filterId was set.
     * This stops an endless loop: the refresh rebinds that row at the same position and posts
     * nothing more.
     */
    private var selectedIndex: String? = null
    val context: Context? = mContext
    init {
        visibleBanners.addAll(filters)
    }
    /**
     * Resolved on first use. context must be an ABSearchBusViewKt, or the cast throws. Because the
     * provider is scoped to that activity, this is the activity's own view model instance.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        val activity = context as ABSearchBusViewKt
        ViewModelProvider(activity).get(ABSearchBusViewModelKt::class.java)
    }

    // inflates the cell layout from xml when needed
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannersViewHolder {
        val rowView: View = LayoutInflater.from(parent.context).inflate(R.layout.banner_list_row, parent, false)
        return BannersViewHolder(rowView)
    }

    // binds the data with our view holder
    override fun onBindViewHolder(holder: BannersViewHolder, position: Int) {
        try {
            // The holder is never reused for another position. An image that arrives late through
            // loadBannerImage therefore lands only in the row that requested it.
            holder.setIsRecyclable(false)

            val data = visibleBanners[position]
            // String?.equals with ignoreCase returns false for a null screenName, so null goes to
            // the else branch.
            if (screenName.equals("searchScreen", ignoreCase = true))
                holder.mainImage?.let {
                    // Worked example on a 1080 px wide screen with a 600x300 bitmap. Width is
                    // 1080/3.2 → 337. Height is 300/600*1080 = 540, and 540/3.2 → 168.
                    loadBannerImage(holder.mainImage, data.smallImage, context, 3.2)
                }
            else {
                AppPreferences.getInstance().logDebugMessage("screenName",screenName)
                Picasso.get().load(data.smallImage).into(holder.mainOfferImage)
                holder.mainOfferImage?.visibility = View.VISIBLE
            }

            if (visibleBanners[position].selected) {
                // The !! calls require the row layout to contain the check image, gradient layout
                // and main image.
                holder.checkImage!!.visibility = View.VISIBLE
                holder.gradientLayout!!.visibility = View.VISIBLE
                // The overlay shares the main image's layout params object, so it covers the size
                // loadBannerImage sets.
                holder.gradientLayout.layoutParams = holder.mainImage!!.layoutParams
            } else {
                holder.checkImage!!.visibility = View.GONE
                holder.gradientLayout!!.visibility = View.GONE
            }

            // filterId is cleared only in onFilterClicked. Until then a bind of a selected row at a
            // new position records it and refreshes the whole list after the bind.
            if (filterId != null && !filterId.equals("", ignoreCase = true) && visibleBanners[position].selected) {
                holder.gradientLayout.layoutParams = holder.mainImage!!.layoutParams
                if (selectedIndex != position.toString()) {
                    selectedIndex = position.toString()
                    // The refresh is posted because RecyclerView throws IllegalStateException if
                    // notified while it is computing a layout.
                    holder.itemView.post { notifyDataSetChanged() }
                }
            }

            // position is captured at bind. This is valid because the list only changes together
            // with notifyDataSetChanged.
            holder.mainOfferImage?.setOnClickListener{ view -> onBannerClicked(position, view) }
            // With auto-apply, a selected app-key banner is pruned against the search fields after
            // the bind, without notifying the view model.
            if (isAutoApply == true && visibleBanners[position].bannerFilter.equals(viewModel.appKey) && visibleBanners[position].selected && hasAppliedFilter())
                holder.itemView.post {
                    // The position and conditions are checked again inside the post because
                    // visibleBanners may change between the bind and this run.
                    val appKeyPosition = visibleBanners.indexOfFirst { it.bannerFilter == viewModel.appKey }
                    if (appKeyPosition >= 0 && visibleBanners[appKeyPosition].selected && hasAppliedFilter()) {
                        val sizeBefore = visibleBanners.size
                        selectBanner(appKeyPosition, false)
                        // Notifies only when pruning removed rows. An unchanged list therefore
                        // does not start another round of binds.
                        if (visibleBanners.size != sizeBefore)
                            notifyDataSetChanged()
                    }
                }
            holder.mainImage?.setOnClickListener{ view -> onFilterClicked(position, view) }
        } catch (e: Exception) {
            // Any exception during bind is printed, and the row stays partly bound.
            e.printStackTrace()
        }
    }

    /**
     * Returns true when any visible banner's filter, including the app-key banner's own, is one of
     * the view model's search fields.
     */
    private fun hasAppliedFilter(): Boolean {
        return visibleBanners.any { viewModel.searchFields.contains(it.bannerFilter) }
    }

    private fun onBannerClicked(position: Int, view: View) {
        mClickListener?.onItemClicked(view, position, "banners")
    }

    /**
     * Clearing filterId stops the bind-time refresh in onBindViewHolder. Tapping an already
     * selected banner deselects it, which leaves nothing selected.
     */
    private fun onFilterClicked(position: Int, view: View) {
        filterId = null
        for (i in visibleBanners.indices) {
            if (position == i)
                visibleBanners[position].selected = !visibleBanners[position].selected
            else
                visibleBanners[i].selected = false
        }
        // For the app-key banner with auto-apply, the list is rebuilt first and the view model is
        // told the position after the rebuild. Otherwise the view model gets the tapped position
        // directly.
        if (isAutoApply == true && visibleBanners[position].bannerFilter.equals(viewModel.appKey))
            selectBanner(position, true)
        else
            viewModel.selectFilterBanner(position, visibleBanners[position].selected, visibleBanners)
        notifyDataSetChanged()
    }

    // Rebuilds the visible banners around the app-key banner and restores its selection
    private fun selectBanner(position: Int, isRecheck: Boolean) {
        // Does nothing for a banner that is not the app-key banner.
        if (visibleBanners[position].bannerFilter.equals(viewModel.appKey)) {
            val isSelected = visibleBanners[position].selected
            if (isSelected)
                // When selected, every other banner whose filter is already a search field is dropped.
                // Otherwise the full filters list is restored.
                visibleBanners = visibleBanners.filter { it.bannerFilter == viewModel.appKey || !viewModel.searchFields.contains(it.bannerFilter) } as ArrayList<FilterBannerModel>
            else {
                visibleBanners.clear()
                // The instances are shared, so restored entries keep whatever selected flags
                // onFilterClicked left on them.
                visibleBanners.addAll(filters)
            }
            // The app-key banner is looked up again because filtering can shift its position. It is
            // always kept by the filter, so it is found.
            val updatedPosition = visibleBanners.indexOfFirst { it.bannerFilter == viewModel.appKey }
            visibleBanners[updatedPosition].selected = isSelected
            if (isRecheck)
                viewModel.selectFilterBanner(updatedPosition, isSelected, visibleBanners)

        }
    }

    /**
     * A null ratioVal leaves the layout size unchanged, and only the bitmap is set.
     */
    private fun loadBannerImage(bannerImageView: ImageView?, imageUrl: String?, context: Context?, ratioVal: Double?) {
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, loadedFrom: Picasso.LoadedFrom) {
                val displayMetrics = DisplayMetrics()
                (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
                val screenWidth = displayMetrics.widthPixels.toFloat()
                // The height is scaled so the bitmap keeps its aspect ratio at full screen width.
                val dstHeight = bitmap.height.toFloat() / bitmap.width * screenWidth
                val layoutParams: ViewGroup.MarginLayoutParams = bannerImageView?.getLayoutParams() as ViewGroup.MarginLayoutParams
                ratioVal?.let {
                    layoutParams.height = (dstHeight.toInt() / ratioVal).toInt()
                    layoutParams.width = (screenWidth.toInt() / ratioVal).toInt()
                }

                bannerImageView?.setVisibility(View.VISIBLE)
                bannerImageView?.setLayoutParams(layoutParams)
                bannerImageView?.setImageBitmap(bitmap)
            }

            override fun onBitmapFailed(exception: Exception?, drawable: Drawable?) {
                bannerImageView?.visibility = View.VISIBLE
                bannerImageView?.setImageDrawable(drawable)
            }

            override fun onPrepareLoad(drawable: Drawable?) {

                bannerImageView?.visibility = View.VISIBLE
                bannerImageView?.setImageDrawable(drawable)
            }
        }
        // Picasso keeps only a weak reference to a Target. The tag keeps this one reachable until
        // it is called.
        bannerImageView?.tag = target
        // The same drawable serves as placeholder and error image, and onPrepareLoad and
        // onBitmapFailed both show it.
        Picasso.get().load(imageUrl).error(R.drawable.progress_animate).placeholder(R.drawable.progress_animate).into(target)

    }

    // total number of rows
    override fun getItemCount(): Int {
        return visibleBanners.size
    }

    /**
     * Each view is nullable because findViewById returns null when the id is missing from
     * banner_list_row.
     */
    class BannersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mainImage: ImageView?

        val gradientLayout: LinearLayout?
        val checkImage: ImageView?
        val mainOfferImage: ImageView?

        init {
            mainImage = itemView.findViewById(R.id.mainImageView)
            gradientLayout = itemView.findViewById(R.id.gradientLayout)
            checkImage = itemView.findViewById(R.id.checkImageView)
            mainOfferImage = itemView.findViewById(R.id.mainOfferImageView)
        }
    }
}
