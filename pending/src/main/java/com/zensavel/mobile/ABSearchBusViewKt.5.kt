package com.zensavel.mobile

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FragmentInteractionListener
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class ABSearchBusViewKt : BaseActivity(),
    HireBusListener2,
    BusListClickListener,
    FilterChangeListener,
    DrawerLayout.DrawerListener,
    HireBusCallback2,
    FragmentInteractionListener {

    var lastClickTime: Long = 0
    var busListAdapter: ABFilterAdapter? = null
    private lateinit var binding: ActivitySearchBusBinding
    var appIndex: Boolean? = null
    private var isLoading = false
    var lastQuery: String? = null
    private var serviceDetails: ABServiceDetails? = null
    var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null
    var searchKey: String? = null
    var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    var savedState: Bundle? = null
    private var filterBanners: List<FilterBannerModel> = ArrayList()
    var sourceCity: String? = null
    var pendingIds: ArrayList<String>? = null
    var isFirstLoad: Boolean? = true

    /**
     * Declared as a fun interface so callers can pass a plain lambda, for example ActionCallback {
     * reload() }.
     */
    fun interface ActionCallback {

        fun onAction()

    }
    /**
     * Shows the full-screen failure state. A null message leaves the screen untouched, and the
     * progress dialog stays up.
     */
    private fun showError(s: String?) {
        if (s != null) {
            hideProgressDialog()
            binding.searchResultLayout.dateDesignLayout.setVisible(false)
            binding.bannersLayout.setVisible(false)
            binding.filterLayout.filterMainLayout.setVisible(false)
            binding.minMaxFilterLayout.setVisible(false)
            binding.bannersRecyclerView.setVisible(false)
            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)
            binding.busDetailsRVLayout.setVisible(false)
            binding.errorLinearLayout.setVisible(true)
            binding.noResultsErrorLayout.setVisible(false)
            binding.searchResultLayout.primeFailureLayout.setVisible(true)
            binding.searchResultLayout.failureMessageTextView.text = s
            binding.searchResultLayout.retryButton.setVisible(true)
            binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
            // The button text points home, so tapping it leaves the search via onBackToHomeClick
            // rather than retrying it.
            binding.searchResultLayout.retryButton.setOnClickListener { this.onBackToHomeClick() }

            val errorMessage = viewModel.getServiceListResponse()
            // Status code "2" replaces the given text with the server message, or with
            // error_bus_time when that message is null, and uses the "Buses Time" image. Any other
            // status, or a null response, keeps the text passed in and uses the "Buses" image.
            val imageRes: Int = if (errorMessage?.statusCode != null && errorMessage.statusCode == "2") {
                binding.searchResultLayout.failureMessageTextView.text = errorMessage.message ?: getString(R.string.error_bus_time)
                binding.searchResultLayout.retryButton.setVisible(true)
                binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
                utils.getImageResId("Buses Time")
            } else {
                utils.getImageResId("Buses")
            }
            binding.searchResultLayout.failureImageView.visibility = View.VISIBLE
            Picasso.get()
                .load(imageRes)
                .into(binding.searchResultLayout.failureImageView)
            binding.searchResultLayout.dateDesignLayout.visibility = View.GONE
        }
    }
    private fun showAlertDialog(msg: String ?) {

        // Showing a dialog from an activity that is finishing can throw a window token error, so
        // the alert is skipped then.
        if (!isFinishing) {

            val builder = AlertDialog.Builder(this)

            builder.setMessage(msg)

            builder.setNegativeButton(
                getString(R.string.alert_ok)
            ) { dialog, _ -> dialog.dismiss() }

            builder.show()
        }
    }

    /**
     * Does nothing when msg is null. Otherwise it logs the empty result and swaps the list for the
     * no-results view while keeping the filter bar usable.
     */
    private fun showNoResults(msg: String? , removeFilter: Boolean){
        if(msg!=null) {
            hideProgressDialog()
            val eventModel = hashMapOf<String, String>()

            // getSearchBundle() must not be null here or this line throws. The route is logged
            // only when both names exist, as "source-destination", for example "A-B".
            if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null)
                eventModel["bus_route"] =
                    "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}-${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"

            if (selectedFilters != null)
                // Joined with commas, so two filters log as "first,second".
                eventModel["filters_applied"] =
                    selectedFilters!!.joinToString(",") { FilterDisplayMapper(it) }

            // days_in_advance is left out when there is no journey date.
            viewModel.getSearchData()?.jDate?.let { jDate ->
                eventModel["days_in_advance"] = utils.getDaysInAdvance(jDate)
            }

            SERPFiltersUtil.logEvent("no_results_filters_applied", eventModel,false)
            binding.searchResultLayout.dateDesignLayout.setVisible(false)
            binding.bannersLayout.setVisible(false)
            binding.filterLayout.filterMainLayout.setVisible(true)
            binding.bannersRecyclerView.setVisible(false)
            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)
            binding.selectedFiltersLayout.bringToFront()
            // The filter bar is raised last so it draws above the selected-filters strip.
            binding.filterLayout.filterMainLayout.bringToFront()
            binding.errorLinearLayout.setVisible(false)
            binding.noResultsErrorLayout.setVisible(true)
            binding.selectedFiltersLayout.setVisible(false)
            binding.busDetailsRVLayout.setVisible(false)
            binding.searchResultLayout.primeFailureLayout.setVisible(true)
            binding.searchResultLayout.failureMessageTextView.text = msg
            // The home button stays hidden unless status code "2" below shows it again.
            binding.searchResultLayout.retryButton.setVisible(false)
            binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
            binding.searchResultLayout.retryButton.setOnClickListener { this.onNavigateHomeClick() }
            val errorMessage = viewModel.getServiceListResponse()
            val imageRes: Int = if (errorMessage?.statusCode != null && errorMessage.statusCode == "2") {
                binding.searchResultLayout.failureMessageTextView.text = errorMessage.message ?: getString(R.string.error_bus_time)
                binding.searchResultLayout.retryButton.setVisible(true)
                binding.searchResultLayout.retryButton.text = getString(R.string.home_error)
                utils.getImageResId("Buses Time")
            } else {
                utils.getImageResId("Buses")
            }

            binding.searchResultLayout.failureImageView.visibility = View.VISIBLE
            Picasso.get()
                .load(imageRes)
                .into(binding.searchResultLayout.failureImageView)


            binding.searchResultLayout.dateDesignLayout.visibility = View.GONE

        }


    }


}
