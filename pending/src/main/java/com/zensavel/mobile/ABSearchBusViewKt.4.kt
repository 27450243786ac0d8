package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.CrossSellActivity
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

class ABSearchBusViewKt : BaseActivity(),
    HireBusListener2,
    BusListClickListener,
    FilterChangeListener,
    DrawerLayout.DrawerListener,
    HireBusCallback2,
    FragmentCallback {
    private lateinit var binding: ActivitySearchBusBinding

    private var busListAdapter: ABFilterAdapter? = null
    private var isLoading = false


    private var lastClickTime: Long = 0
    private var lastQuery: String? = null
    private var searchKey: String? = null
    private var savedState: Bundle? = null

    private var appIndex: Boolean? = null
    private var serviceDetails: ABServiceDetails? = null
    private var priceFilterResponse: PriceFilterResponse? = null
    private var filterIdMap: Map<String, Triple<Int, Int, Int>>? = null
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    private var isFirstLoad: Boolean? = true
    private lateinit var selectedFilterTags: ArrayList<String>

    private var sourceCity: String? = null
    private lateinit var deepLinkFilterId: String



    fun interface ActionCallback {
        fun onAction()
    }

    /**
     * Shows the failure screen for a search. A null response does nothing. A homepage search with
     * any alternate dates, buses or flights goes to CrossSellActivity instead.
     */
    private fun showServiceListResponse(serviceListResponse: ABServiceListResponse?) {


        if (serviceListResponse == null) return


        // String?.equals treats a null bundle or origin as not equal, so only an origin of exactly
        // "homepage" qualifies. An empty alternate list counts as absent.
        if (getViewModel().getSearchBundle()?.origin.equals(
                "homepage"
            ) && ((serviceListResponse.getAlternateDates() != null && serviceListResponse.getAlternateDates().size > 0) || (serviceListResponse.getAlternateBuses() != null && serviceListResponse.getAlternateBuses().size > 0) || (serviceListResponse.getAlternateFlights() != null && serviceListResponse.getAlternateFlights().size > 0))
        ) {
            val crossSellIntent = Intent(this, CrossSellActivity::class.java)
            crossSellIntent.putExtra("searchInfo", savedState)
            crossSellIntent.putExtra("ServiceResponse", serviceListResponse)
            crossSellIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(crossSellIntent)
            // Together with FLAG_ACTIVITY_NO_ANIMATION, this makes the hand-off happen with no
            // transition in either direction.
            overridePendingTransition(0, 0)
            // Finishing removes this screen, so Back from the cross-sell screen does not return to
            // it. The return keeps the error layout from being built on a finishing activity.
            finish()
            return
        }

        resetLoadingState()
        binding.contentLayout.dateDesignLayout.setVisible(false)
        binding.bannersLayout.setVisible(false)
        binding.filterLayout.filterMainLayout.setVisible(false)
        binding.minMaxFilterLayout.setVisible(false)
        binding.bannersRecyclerView.apply { setVisible(false) }
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)


        binding.busDetailsRVLayout.setVisible(false)

        binding.errorLinearLayout.apply { setVisible(true) }
        binding.noResultsErrorLayout.setVisible(false)
        binding.contentLayout.primeFailureLayout.setVisible(true)
        binding.contentLayout.errorMessageTextView.apply {
            text = serviceListResponse.getMessage()
        }
        binding.contentLayout.retryButton.setVisible(true)
        // On a return-journey selection the button lets the user change the date. Every other case
        // sends the user home.
        if (utils.sourceOfSelection != null && utils.sourceOfSelection!!.equals(
                resources.getString(R.string.from_return_journy),
                ignoreCase = true
            )
        ) {
            binding.contentLayout.retryButton.text = getString(R.string.change_date_error)
            binding.contentLayout.retryButton.setOnClickListener { view: View -> onModifySearchClick(this, view) }
        } else {
            binding.contentLayout.retryButton.text = getString(R.string.home_error)
            binding.contentLayout.retryButton.setOnClickListener { view: View -> onHomeClick(this, view) }
        }



                    // Status code "2" falls back to error_bus_time when the message is null and
                    // uses the "Buses Time" image. Only the button text is reset here; the click
                    // listener chosen above stays.
                    val drawableRes = if (serviceListResponse.getStatusCode() != null
                        && serviceListResponse.getStatusCode() == "2"
                    ) {
                        binding.contentLayout.errorMessageTextView.text = serviceListResponse.getMessage() ?: getString(R.string.error_bus_time)
                        binding.contentLayout.retryButton.setVisible(true)
                        binding.contentLayout.retryButton.text = getString(R.string.home_error)
                        utils.getErrorDrawable("Buses Time")
                    } else {
                        utils.getErrorDrawable("Buses")
                    }

                    binding.contentLayout.errorImageView.visibility = View.VISIBLE
                    Picasso.get()
                        .load(drawableRes)
                        .into(binding.contentLayout.errorImageView)


    }

    /**
     * Fades targetView to maxAlpha while scrolling up and to minAlpha otherwise. A dy of 0 counts
     * as not scrolling up.
     */
    private class ScrollAnimationListener(
        private val isScrollingUp: kotlin.jvm.internal.Ref.BooleanRef,
        private val targetView: View,
        private val duration: Long,
        private val minAlpha: Float,
        private val maxAlpha: Float
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val shouldBeVisible = dy < 0

            // Animates only when the direction flips, so a new animation is not started on every
            // scroll frame.
            if (shouldBeVisible != isScrollingUp.element) {
                isScrollingUp.element = shouldBeVisible

                val targetAlpha = if (shouldBeVisible) maxAlpha else minAlpha
                targetView.animate()
                    .alpha(targetAlpha)
                    .setDuration(duration)
                    .start()
            }
        }
    }

    private fun setupScrollAnimation(
        recyclerView: RecyclerView,
        targetView: View,
        minAlpha: Float,
        maxAlpha: Float,
        duration: Long
    ) {
        // Starts as "scrolling up", so the first upward scroll does not animate and the first
        // downward scroll fades the view out.
        val isScrollingUp = Ref.BooleanRef()
        isScrollingUp.element = true
        recyclerView.addOnScrollListener(
            ScrollAnimationListener(isScrollingUp, targetView, duration, minAlpha, maxAlpha)
        )
    }

    /**
     * Logs the removal, clears the applied flag and search params, and drops the filter from the
     * view model. It then updates the UI state for that filter type and always republishes the
     * filter summary.
     */
    private fun onFilterRemoved(filterItem: ABSelectedFilterModel, originSource: String) {

        val mapSelection = HashMap<String, Any>()
        // Requires a non-null search bundle; the !! throws otherwise. bus_route is sent only when
        // both names exist, e.g. "Hyderabad-Vijayawada".
        if (getViewModel().getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null && getViewModel().getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null) {
            mapSelection["bus_route"] =
                getViewModel().getSearchBundle()?.onwardJourneyAbSearchData?.sourceName + "-" + getViewModel().getSearchBundle()?.onwardJourneyAbSearchData?.destinationName
        }

        mapSelection["filters_removed"] = filterItem.getFilterDisplay()
        mapSelection["origin_source"] = originSource
        SERPFiltersUtil.logEvent("filters_remove", mapSelection, false)



        getViewModel().setFilterApplied(false)
        resetSearchParams()
        getViewModel().removeSelectedFilter(filterItem)

        when (filterItem.getFilterType()) {
            "Bus Type" -> {
                when (filterItem.getFilterId()) {
                    "1" -> {
                        deselectFilterTag("1")
                        // The result of map is discarded. It is used only to clear isSelected on
                        // the matching models in place before the list is reposted below.
                        getViewModel().busTypeModels.map {
                            if (it.getFilterId() == "1") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "2" -> {
                        deselectFilterTag("2")
                        getViewModel().busTypeModels.map {
                            if (it.getFilterId() == "2") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "3" -> {
                        deselectFilterTag("3")
                        getViewModel().busTypeModels.map {
                            if (it.getFilterId() == "3") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "4" -> {
                        deselectFilterTag("4")
                        getViewModel().busTypeModels.map {
                            if (it.getFilterId() == "4") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }

                    "15" -> {
                        deselectFilterTag("15")
                        getViewModel().busTypeModels.map {
                            if (it.getFilterId() == "15") {
                                it.apply { isSelected = false }
                            }
                            it
                        }

                    }
                }
                // Reposted for any Bus Type id, including ids outside 1, 2, 3, 4 and 15, which
                // change no model.
                getViewModel().getBusTypeLiveData().postValue(getViewModel().busTypeModels)

            }

            "Boarding Point" -> {
                deepLinkFilterId = resources.getString(R.string.boarding_point)
                getViewModel().boardingPointsLiveData
                val boardingList = getViewModel()
                    .boardingPointsLiveData
                    .value

                // Only a non-empty selection is filtered and written back
                if (!boardingList.isNullOrEmpty()) {
                    // Drops every entry whose id matches the removed filter, not just the first.
                    val result: List<FilterModel>? = getViewModel()
                        .boardingPointsLiveData
                        .value
                        ?.filter { it.getFilterID() != filterItem.getFilterId() }
                    (getViewModel()
                        .boardingPointsLiveData as MutableLiveData<List<FilterModel>?>)
                        .setValue(result)

                    val value =
                        getViewModel()
                            .boardingPointsLiveData
                            .value


                    // The summary and filter view are refreshed only once the last selection is
                    // gone. The !! cannot fail because a size of 0 implies non-null.
                    if (value?.size == 0) {
                        deepLinkFilterId = resources.getString(R.string.boarding_point)
                        updateFilterSummary(value!!)
                        showBoardingPointFilter()
                    }
                }


            }

            "Dropping Point" -> {
                deepLinkFilterId = resources.getString(R.string.dropingpoint)
                getViewModel().droppingPointsLiveData
                val boardingList = getViewModel()
                    .droppingPointsLiveData
                    .value

                if (!boardingList.isNullOrEmpty()) {
                    val result: List<FilterModel>? = getViewModel()
                        .droppingPointsLiveData
                        .value
                        ?.filter { it.getFilterID() != filterItem.getFilterId() }
                    (getViewModel()
                        .droppingPointsLiveData as MutableLiveData<List<FilterModel>?>)
                        .setValue(result)

                    val value = getViewModel()
                        .droppingPointsLiveData
                        .value
                    // Same rule as boarding points: refreshed only when the list became empty.
                    if (value?.size == 0) {
                        deepLinkFilterId = resources.getString(R.string.dropingpoint)
                        updateFilterSummary(value!!)
                        showDroppingPointFilter()

                    }
                }


            }

            "Departure Time" -> {
                when (filterItem.getFilterId()) {
                    "isBefore10AMSelected" -> {
                        styleBeforeTenFilter()
                    }

                    "isAfter5PMSelected" -> {
                        styleAfterFiveFilter()
                    }

                    "isAfter11PMSelected" -> {
                        styleNightFilter()

                    }

                    "isAfter10AMSelected" -> {
                        styleAfterTenFilter()
                    }
                }


                // Clean up "Day Time" and "Night Time" filters when empty
                val selectedFilters = SERPFiltersUtil.getSelectedFilters().selectedFiltersMap
                // Tags "6" and "7" are deselected only when the key exists with an empty list. A
                // missing key leaves the tag alone.
                val dayTimeFilters = selectedFilters["Day Time"]
                if (dayTimeFilters != null && dayTimeFilters.isEmpty()) {
                    deselectFilterTag("6")
                }

                val nightTimeFilters = selectedFilters["Night Time"]
                if (nightTimeFilters != null && nightTimeFilters.isEmpty()) {
                    deselectFilterTag("7")
                }

            }

            "Bus Partner" -> {


                deepLinkFilterId = resources.getString(R.string.travels)
                getViewModel().travelsLiveData
                val boardingList =
                    getViewModel()
                        .travelsLiveData
                        .value

                if (!boardingList.isNullOrEmpty()) {
                    val result: List<FilterModel>? = getViewModel()
                        .travelsLiveData
                        .value
                        ?.filter { it.getFilterID() != filterItem.getFilterId() }
                    (getViewModel()
                        .travelsLiveData as MutableLiveData<List<FilterModel>?>).setValue(result)

                    val value =
                        getViewModel()
                            .travelsLiveData
                            .value


                    // Same rule as boarding points: refreshed only when the list became empty.
                    if (value?.size == 0) {
                        deepLinkFilterId = resources.getString(R.string.travels)
                        updateFilterSummary(value!!)
                        showTravelsFilter()

                    }
                }
            }

            "Price Drop Filter" -> {
                // map is used only for its side effect on the shared models; the returned list is
                // ignored.
                getViewModel().busTypeModels.map { item ->
                    if (item.getFilterId() == "Price Drop Filter") {
                        item.isSelected = false
                    }
                }

                getViewModel().getBusTypeLiveData().postValue(getViewModel().busTypeModels)
            }

            "Bus Track Filter" -> {
                getViewModel().busTypeModels.map { item ->
                    if (item.getFilterId() == "Bus Track Filter") {
                        item.isSelected = false
                    }
                }

                getViewModel().getBusTypeLiveData().postValue(getViewModel().busTypeModels)

            }

            "Price" -> {
                // Removing the price filter restores the full minPrice..maxPrice range rather than
                // clearing it.
                getViewModel().priceRangeLiveData.postValue(
                    Pair(
                        getViewModel().minPrice, getViewModel().maxPrice
                    )
                )
            }

            "Sort By" -> {
                // The sort is cleared before the list is rebuilt with "clear", so the rebuild sees
                // no sort.
                getViewModel().clearSort()
                setupFilterList("clear")
            }


        }
        // Runs for every filter type, including types matched by no branch above.
        resetLoadingState()
        SERPFiltersUtil.getFilterSummary().let { segmentFilterSummary ->
            getViewModel().getFilterSummaryLiveData().postValue(segmentFilterSummary)
        }


    }


}
