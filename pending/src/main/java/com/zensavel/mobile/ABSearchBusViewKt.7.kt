package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABFilterAdapter
import com.zensavel.mobile.adapter.BusListAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABAssuredTnC
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.picasso.Picasso

class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener,
        FilterChangeListener, DrawerLayout.DrawerListener, HireBusCallback2, FragmentCallback {

    private lateinit var binding: ActivitySearchBusBinding
    private var busListAdapter: ABFilterAdapter?= null
    private var busListAdapter2: BusListAdapter?= null
    private lateinit var filterAdapter2: ABBusesListAdapter
    private var lastClickTime = 0L

    private var savedState: Bundle? = null
    private var sourceCity: String? = null
    private var appIndex: Boolean? = null
    private var lastQuery: String?= null

    private var isLoading: Boolean = false
    private var searchKey: String? = null
    private var serviceDetails: ABServiceDetails? = null

    var busList = ArrayList<BusInfoModel>()
    var bottomSheet: BottomSheetDialog? = null
    var expFilterResponse: SrpExpFilterResponse? = null
    private var filterBanners: List<FilterBannerModel> = ArrayList()

    private var busPhotoUrlPrefix:String = ""
    private var dimAmount = 0f
    private var isFirstLoad: Boolean? = true
    var selectedTags:ArrayList<String>? = null

    interface ActionCallback {
        fun onAction()
    }

    private fun onModifySearchClick(view: View) {
        viewModel.modifySearch()
    }

    private fun countDepartureTimeFilters(s1: String, s2: String): Int {
        // Counts the selected "Departure Time" entries that contain either s1 or s2; an entry
        // matching both is counted once.
        var res = SERPFiltersUtil.getInstance().selectedFiltersMap["Departure Time"]?.filter { it.contains(s1) || it.contains(s2) }
        return (res?.size!!)

    }


    /**
     * Puts the boarding point chip back in its unselected state: count "0", tick and card hidden,
     * default pointer icon and text colour.
     */
    private fun showBoardingPointFilter()
    {
        binding.listExtraFilters.rootBoardingPoint.text = "0"
        binding.listExtraFilters.imgBoardingCheck.visibility = View.GONE
        binding.listExtraFilters.boardingCard.visibility = View.GONE
        binding.listExtraFilters.boardingImgPointer.visibility = View.VISIBLE
        binding.listExtraFilters.tvBoardText.text = getString(R.string.boarding_point)
        binding.listExtraFilters.tvBoardText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.listExtraFilters.boardingImgPointer.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_filterpointer))
    }


    private fun onHomeClick(view: View) {
        if (utils.isOnline()) {
            val intent = Intent(this, ABMainActivity::class.java)
            // Hands the saved search bundle back under "searchInfo", and tags the caller as "SERP"
            // under "origin".
            intent.putExtra("searchInfo", savedState)
            intent.putExtra("origin", "SERP")
            // CLEAR_TOP with SINGLE_TOP reuses an ABMainActivity already in the back stack and
            // closes the activities above it, so the search state goes to that instance instead of
            // a new one.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            // Closes this screen as well, so Back from home does not return to the results.
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }


    private fun showAssuredFeatures(abAssuredTnCS: ArrayList<ABAssuredTnC?>?) {
        // If there is no bottom sheet, or it has no such layout, nothing is shown.
        val bottomLayout = bottomSheet?.findViewById<LinearLayout>(R.id.assuredFeaturesBottomLayout)
        bottomLayout?.visibility = View.VISIBLE
    }


    private fun setupViews() {
        // Styles the four departure time filter options.
        styleBeforeTenFilter()
        styleAfterTenFilter()
        styleAfterFiveFilter()
        styleNightFilter()
    }

    private fun onBackToHomeClick(view: View) {
        if (utils.isOnline()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", savedState)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }


    /**
     * Same reset as the boarding point chip, for dropping points.
     */
    private fun showDroppingPointFilter()
    {
        binding.listExtraFilters.rootDroppingPoint.text = "0"
        binding.listExtraFilters.imgDroppingCheck.visibility = View.GONE
        binding.listExtraFilters.droppingCard.visibility = View.GONE
        binding.listExtraFilters.droppingImgPointer.visibility = View.VISIBLE
        binding.listExtraFilters.tvDroppingText.text = getString(R.string.dropingpoint)
        binding.listExtraFilters.tvDroppingText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.listExtraFilters.droppingImgPointer.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_filterpointer))
    }



    private fun onNavigateHomeClick(view: View) {
        if (utils.isOnline()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", savedState)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    private fun clearFilterLists(){
        // Empties the view model's lists in place. No new value is set on them, so their observers
        // are not told. A null value is skipped.
        val value = viewModel.getBoardingPointFilters().value as ArrayList<FilterModel>?
        value?.clear()

        val value1 = viewModel.getDroppingPointFilters().value as ArrayList<FilterModel>?
        value1?.clear()

        val value2 = viewModel.getTravelsFilters().value as ArrayList<FilterModel>?
        value2?.clear()
    }


    private fun deselectFilterTag(s1: String) {
        // Looks up the tag card whose view tag equals s1. If the card or its tick image is
        // missing, nothing changes.
        val cardView = binding.contentSearchBuses.filterTags.findViewWithTag<CardView>(s1)
        if (cardView != null) {
            val imageView = cardView.findViewById<ImageView>(R.id.selectedFilter)
            if (imageView != null) {
                imageView.setVisible(false)
            }
        }
    }

    private fun showNetworkError(errorMsg: String?, isNetworkError: Boolean?) {
        // Acts only when there is a message and the failure is flagged as a network error; any
        // other call leaves the screen unchanged.
        if (errorMsg != null && isNetworkError == true){
            hideProgressDialog()
            binding.bannersLayout.setVisible(false)
            binding.contentSearchBuses.filterMainLayout.setVisible(false)
            binding.minMaxFilterLayout.setVisible(false)
            binding.bannersRecyclerView.setVisible(false)

            binding.extraSpaceAboveBanner.setVisible(false)
            binding.extraSpaceBelowBanner.setVisible(false)

            binding.busDetailsRVLayout.setVisible(false)
            binding.errorLinearLayout.setVisible(true)
            binding.noResultsErrorLayout.setVisible(false)
            binding.errorLayout.primeFailureLayout.setVisible(true)
            binding.errorLayout.errorMsg.text = errorMsg
            binding.errorLayout.retryButton.setVisible(true)
            binding.errorLayout.retryButton.text = getString(R.string.alert_retry)
            binding.errorLayout.oopsFailureTitleTextView.setVisible(false)
            binding.errorLayout.emptyImage.visibility = View.VISIBLE
            val netError = Picasso.get().load(R.drawable.error_network)
            netError.into(binding.errorLayout.emptyImage)
            // Retry runs the same reload as a date tap, for the date currently shown.
            binding.errorLayout.retryButton.setOnClickListener {
                onDateClick(it)
            }
        }
    }


    private fun showTemporaryMessage(s1: String, i1: Int) {
        // Shows the tooltip only while tooltipLayout is GONE, so a call made while it is visible
        // does nothing.
        if (binding.contentSearchBuses.tooltipLayout.visibility == View.GONE) {
            // Records that the offer tooltip has been shown.
            AppPreferences.getInstance().setOfferToolTipShow(true)

            binding.contentSearchBuses.offerTooltip.visibility = View.VISIBLE
            binding.contentSearchBuses.tooltipText.text = s1
            // i1 is in seconds: 3 hides the tooltip after 3000 ms. The no-argument Handler posts
            // to the looper of the calling thread.
            Handler().postDelayed({ hideTemporaryMessage() }, i1 * 1000L)
        }
    }

    /**
     * Same reset for the travels chip, but with the bus icon instead of the pointer icon.
     */
    private fun showTravelsFilter() {
        binding.listExtraFilters.rootTravels.text = "0"
        binding.listExtraFilters.imgCheck.visibility = View.GONE
        binding.listExtraFilters.travelsCard.visibility = View.GONE
        binding.listExtraFilters.imgPointer.visibility = View.VISIBLE
        binding.listExtraFilters.tvTextView.text = getString(R.string.travels)
        binding.listExtraFilters.tvTextView.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.listExtraFilters.imgPointer.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_filter_bus))
    }

    private fun onDateClick(view: View) {
        if (utils.isOnline()){
            // The displayed text is in "EEE dd MMM yyyy" form and is converted to "yyyy-MM-dd"
            // before loading.
            val text = binding.txtDate.text as String
            AppPreferences.getInstance().logDebugMessage("datewwwwwww",text)
            viewModel.loadBuses(utils.formatDate("EEE dd MMM yyyy","yyyy-MM-dd",text))
        }else{
            showToast(resources.getString(R.string.no_internet_connection))
        }
    }

    /**
     * remove temporary mesage
     */
    private fun hideTemporaryMessage() {
        binding.contentSearchBuses.offerTooltip.visibility = View.GONE
    }






    private fun onSeatUnavailableResult(result: ActivityResult) {
        val intent: Intent? = result.data
        // Acts only when the result carries seatNotAvailable set to true. Missing data or a
        // missing extra counts as false.
        if (intent?.getBooleanExtra("seatNotAvailable", false) == true) {
            // Reopens the date picker for the current search with the sold-out message, so another
            // date can be chosen.
            showJourneyDatePicker(viewModel.getSearchData(), getString(R.string.service_sold_out_msg))
        }
    }

    private fun showToast(s1: String) {
        Toast.makeText(this,s1 , Toast.LENGTH_SHORT).show()
    }
}
