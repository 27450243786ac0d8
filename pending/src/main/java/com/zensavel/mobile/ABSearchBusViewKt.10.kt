package com.zensavel.mobile

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.BusPhotosAdapter
import com.zensavel.mobile.adapter.FilterAdapter2
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener, FilterChangeListener, DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {

    private var sourceCity: String? = null
    private lateinit var binding: ActivitySearchBusBinding
    lateinit var filterAdapter: FilterAdapter2
    lateinit var actionButton: Button
    private var destinationCity: String? = null
    private var bottomSheet: BottomSheetDialog? = null
    private var filterIdMap: Map<String, Triple<Int, Int, Int>>? = null
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var busPhotoUrlPrefix: String = ""
    private var filterTitles: ArrayList<String>? = null
    private var deepLinkFilterId: String? = null

    private fun updatePriceRangeBarValues(c: Pair<Double, Double>) {
        // Bounds are compared as truncated Ints, so a range like 99.5–800 against fares 100–800
        // returns early (99 < 100) and leaves both the texts and the slider unchanged.
        if (c.first.toInt() < getViewModel().getMinFare().toInt() || c.second.toInt() > getViewModel().getMaxFare().toInt()) {
            return
        }
        binding.filterLayout.minPriceText.text = ABKUtil.formatPrice(c.first.toInt())
        binding.filterLayout.maxPriceText.text = ABKUtil.formatPrice(c.second.toInt())
        // Set the seekBar values
        getViewModel().viewModelScope.launch {
            // The slider is updated 100 ms after the texts, and the fare bounds are read again
            // after the delay, so they may differ from those checked above.
            delay(100)
            // The slider needs valueFrom below valueTo; when every bus has the same fare (say min
            // = max = 500) the range block is hidden instead.
            if (getViewModel().getMinFare().toFloat() < getViewModel().getMaxFare().toFloat()) {
                priceRangeSeekBar.valueFrom = getViewModel().getMinFare().toFloat()
                priceRangeSeekBar.valueTo = getViewModel().getMaxFare().toFloat()
                // Bounds are set before values so the selected pair lies inside the new range when
                // assigned.
                priceRangeSeekBar.values = listOf(c.first.toFloat(), c.second.toFloat())
                binding.filterLayout.priceRangeLayout.visibility = View.VISIBLE
            } else {
                binding.filterLayout.priceRangeLayout.visibility = View.GONE
            }
        }
    }

    // Updates the summary row of the currently selected filter type with its selection count
    private fun updateFilterSummary(quickFiltersList: ArrayList<FilterModel>) {
        // Only the filter type held in deepLinkFilterId is updated; any other id leaves the
        // summary untouched.
        if (deepLinkFilterId == resources.getString(R.string.travels)) {
            // Tracking sends only entries whose filterStatus is the string "true".
            val activeTravels = quickFiltersList.filter { it.filterStatus == "true" }
                .map { model -> model.filterID }
            SERPFiltersUtil.trackFilterSelection("Bus Partner", filterSearchString = "", activeTravels)
            // Singular title only for exactly one entry; zero or several use the plural.
            if (quickFiltersList.size == 1) {
                binding.filterLayout.travelsTitleText.text = getString(R.string.travels_selected)
            } else {
                binding.filterLayout.travelsTitleText.text = getString(R.string.travel_plural)
            }
            // The count shows the whole list size, not just the active entries counted for
            // tracking.
            binding.filterLayout.travelsCountText.text = quickFiltersList.size.toString()
            binding.filterLayout.travelsCountLayout.visibility = View.VISIBLE
            binding.filterLayout.travelsSelectedView.visibility = View.VISIBLE
            binding.filterLayout.travelsIcon.visibility = View.GONE
            binding.filterLayout.travelsTitleText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.searchBackGround
                )
            )
            binding.filterLayout.travelsIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_filter_bus_selected
                )
            )
        } else if (deepLinkFilterId == resources.getString(R.string.boarding_point)) {
            val activeBoardingPoints = quickFiltersList.filter { it.filterStatus == "true" }
                .map { model -> model.filterID }
            SERPFiltersUtil.trackFilterSelection(
                "Boarding Point",
                filterSearchString = "",
                activeBoardingPoints
            )

            if (quickFiltersList.size == 1) {
                binding.filterLayout.boardingPointTitleText.text = getString(R.string.boarding_point_selected)
            } else {
                binding.filterLayout.boardingPointTitleText.text = getString(R.string.boarding_point_plural)
            }
            binding.filterLayout.boardingPointCountText.text = quickFiltersList.size.toString()
            binding.filterLayout.boardingPointCountLayout.visibility = View.VISIBLE
            binding.filterLayout.boardingPointSelectedView.visibility = View.VISIBLE
            binding.filterLayout.boardingPointIcon.visibility = View.GONE
            binding.filterLayout.boardingPointTitleText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.searchBackGround
                )
            )
            binding.filterLayout.boardingPointIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_filterpointerselected
                )
            )

        } else if (deepLinkFilterId == resources.getString(R.string.dropingpoint)) {
            val activeDroppingPoints = quickFiltersList.filter { it.filterStatus == "true" }
                .map { model -> model.filterID }
            SERPFiltersUtil.trackFilterSelection(
                "Dropping Point",
                filterSearchString = "",
                activeDroppingPoints
            )
            if (quickFiltersList.size == 1) {
                binding.filterLayout.droppingPointTitleText.text = getString(R.string.dropingpoint_selected)
            } else {
                binding.filterLayout.droppingPointTitleText.text = getString(R.string.droping_point_plural)
            }
            binding.filterLayout.droppingPointCountText.text = quickFiltersList.size.toString()
            binding.filterLayout.droppingPointCountLayout.visibility = View.VISIBLE
            binding.filterLayout.droppingPointSelectedView.visibility = View.VISIBLE
            binding.filterLayout.droppingPointIcon.visibility = View.GONE
            binding.filterLayout.droppingPointTitleText.setTextColor(
                ContextCompat.getColor(
                    this, R.color.searchBackGround
                )
            )
            binding.filterLayout.droppingPointIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    this, R.drawable.ic_filterpointerselected
                )
            )
        }


    }

    private fun indexOfFilter(filterIdDeepLink: String, quickFiltersList: ArrayList<FilterModel>): Int {
        // Returns -1 when no entry has the given id.
        val index = quickFiltersList.indexOfFirst { filterModel ->
            filterModel.filterID == filterIdDeepLink
        }
        return index
    }

    private fun applyFilterDeepLink() {
        // User details are passed only when a user is present.
        if (getUtils().user != null) {
            getViewModel().setUserDetails(getUtils().user)
        }
    }

    fun showMainLayout() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.placeholderLayout.visibility = View.GONE
    }

    override fun onViewAction(view: View, position: Int, tag: String?) {
        // Every action needs connectivity; offline, a toast is shown and nothing runs.
        if (getUtils().isOnline) {
            when {
                // Tags match ignoring case; a null tag matches no branch.
                tag.equals("sort", ignoreCase = true) -> {
                    getUtils().logDebugMessage("Selected  item is : ", position.toString())
                    getViewModel().onSortSelected(position)
                }

                // Banner taps are accepted but do nothing here.
                tag.equals("banners", ignoreCase = true) -> {

                }

                tag.equals("busPhotos", ignoreCase = true) -> {
                    // When bottomSheet is null, every safe call below is skipped and this branch
                    // does nothing.
                    val busPhotosImageDialogLayout = bottomSheet?.findViewById<RelativeLayout>(R.id.busPhotosImageDialogLayout)
                    val viewPagerItemImages = bottomSheet?.findViewById<ViewPager>(R.id.viewPagerItemImages)
                    busPhotosImageDialogLayout?.visibility = View.VISIBLE
                    // The close button uses hideLayoutSafe, while a tap on the overlay uses
                    // hideLayout.
                    bottomSheet?.findViewById<ImageView>(R.id.closeButton)?.setOnClickListener { view1 ->
                        this.hideLayoutSafe(busPhotosImageDialogLayout, view1)
                    }
                    busPhotosImageDialogLayout?.setOnClickListener { view1 ->
                        this.hideLayout(busPhotosImageDialogLayout, view1)
                    }

                    // With padding and clipToPadding off, neighbouring photos show at the edges;
                    // padding and page margin are raw pixels, not dp.
                    viewPagerItemImages?.clipToPadding = false
                    viewPagerItemImages?.setPadding(30, 0, 30, 0)
                    viewPagerItemImages?.pageMargin = 30

                    val busPhotosAdapter = BusPhotosAdapter(
                        this@ABSearchBusViewKt, busList, busPhotoUrlPrefix
                    )
                    viewPagerItemImages?.adapter = busPhotosAdapter
                    // Set after the adapter so the pager opens on the tapped item's photo.
                    viewPagerItemImages?.currentItem = position
                }

                tag.equals("assured", ignoreCase = true) -> {
                    // The progress dialog is shown before the assured details request starts.
                    this.showProgressDialog()
                    getViewModel().fetchAssuredDetails()
                }
            }
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

}
