package com.zensavel.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.GridView
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.adapter.BannersAdapter
import com.zensavel.mobile.adapter.BusListClickListener
import com.zensavel.mobile.adapter.FilterChangeListener
import com.zensavel.mobile.databinding.ActivitySearchBusBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FragmentCallback
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R

class ABSearchBusViewKt : BaseActivity(), HireBusListener2, BusListClickListener, FilterChangeListener,
    DrawerLayout.DrawerListener,HireBusCallback2, FragmentCallback {
    private var sourceCity: String? = null
    private var destinationCity: String? = null
    private var lastQuery: String? = null
    private var hasBuses: Boolean = false
    private var isLoading: Boolean = false
    private var busList: ArrayList<BusInfoModel> = ArrayList()
    private lateinit var busTypeGridView: GridView
    private var countDownTimer: CountDownTimer? = null
    private var countDownMillis: Long? = null
    private var searchKey: String?=null
    private lateinit var binding: ActivitySearchBusBinding
    private var savedState: Bundle? = null
    private var lastClickTime = 0L


    companion object {
        /**
         * Runs on every animation frame. A value of 1 is written as height 0, so a collapse
         * animated toward 1 ends fully hidden. Width is reset to MATCH_PARENT on each frame.
         */
        private fun applyAnimatedHeight(view: View?, animation: ValueAnimator) {

            var adjustedHeight: Int = animation.animatedValue as Int

            if (adjustedHeight == 1) {
                adjustedHeight = 0
            }

            view?.layoutParams?.height = adjustedHeight
            view?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            view?.requestLayout()
        }
    }

    interface ActionCallback {
        fun onAction()
    }

    private fun reportBannerHeight() {
        try {
            binding.bannerLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the height is reported once, after the first
                    // layout pass has measured the banner.
                    binding.bannerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height: Int = binding.bannerLayout.measuredHeight
                    utils.setBannerHeight(height)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Use this function to hide views
    private fun hideViews(vararg views: View) {
        for (view in views) {
            val scale = ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 0f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.0f // Pivot point of Y scaling
            )
            scale.duration = 300 // Animation duration time
            view.startAnimation(scale)
            view.visibility = View.GONE
        }
    }

    // Use this function to show views
    private fun showViews(vararg views: View) {
        for (view in views) {
            val scale = ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                0f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.0f // Pivot point of Y scaling
            )
            scale.duration = 300 // Animation duration time
            view.startAnimation(scale)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Animates the layout height of view from width to viewWidth over 100 ms. A viewWidth of 1
     * means collapse, and then the filter layout and the banner spacers are hidden at once.
     * Otherwise the spacers are shown, and the filter layout is shown only when the search bundle
     * says so.
     */
    private fun animateBannerExpansion(
        view: View,
        width: Int,
        viewWidth: Int,
        isGroupExpanded: Boolean
    ) {

        if (viewWidth == 1) {
            binding.expFilterLayout.visibility = View.GONE
            setVisible(binding.extraSpaceAboveBanner, false)
            setVisible(binding.extraSpaceBelowBanner, false)
        } else {
            setVisible(binding.extraSpaceAboveBanner, true)
            setVisible(binding.extraSpaceBelowBanner, true)
            if(viewModel.getSearchBundle()?.getExpFilterShown() == true){
                binding.expFilterLayout.visibility = View.VISIBLE
            }else{
                binding.expFilterLayout.visibility = View.GONE
            }
        }

        val animator: ValueAnimator? =
            ValueAnimator.ofInt(width, viewWidth).setDuration(100)

        animator?.addUpdateListener { animation ->
            applyAnimatedHeight(
                view, animation
            )
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        animatorSet.play(animator)
        animatorSet.start()
        // Scrolling is enabled, and the banner list is shown, only when the animation ends with
        // isGroupExpanded true.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                layoutManager?.setScrollEnabled(isGroupExpanded)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()

                utils.logDebugMessage("isGroupExpanded", "$isGroupExpanded")

                setVisible(binding.bannersRecyclerView, isGroupExpanded)
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.bannersRecyclerView.adapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Returns null when blockingList is null, and -1 when no element matches. Elements are matched
     * by filterName only, so a null filterModel matches an element whose filterName is null.
     */
    private fun indexOfFilter(
        blockingList: List<FilterModel>?,
        filterModel: FilterModel?
    ): Int? {
        return blockingList?.let {
            for ((index, element) in blockingList.withIndex()) {
                if ((element.filterName == filterModel?.filterName)) {
                    return index
                }
            }
            return -1
        }
    }

    private fun updateBusTypeGrid(arrayOfBusTypeGridViewModels: Array<BusTypeGridViewModel>) {
        // Grid height is sized from the number of bus type entries, not from their content.
        viewModel.adjustGridHeight(busTypeGridView, arrayOfBusTypeGridViewModels.size)
    }


    /**
     * Only starts when there are buses, the stored recent filters are non-empty, and no filter is
     * selected. A null countDownMillis means no countdown. Any running timer is cancelled first,
     * so only one timer holds rootView.
     */
    private fun startCountdown(rootView: View) {
       if(hasBuses
            && AppPreferences.getInstance().getRecentFilters()!=null
            && AppPreferences.getInstance().getRecentFilters().size > 0
            && SERPFiltersUtil.getSelectedFilterCount() == 0) {

            if (countDownMillis == null) return
            rootView.visibility = View.VISIBLE
            countDownTimer?.cancel()
            countDownTimer = HideViewTimer(rootView, countDownMillis!!).start()
        }
    }

    /**
     * Hides the layout first and then cancels the timer. This is safe when no timer was ever
     * started.
     */
    private fun hideCountdown() {
        binding.quickFilterLayout.countdownLayout.visibility = View.GONE
        countDownTimer?.cancel()
    }

    /**
     * Toggles the check icon on the quick-filter card tagged with s. Nothing happens when no card
     * carries that tag.
     */
    private fun setFilterSelected(s: String, select: Boolean) {
        binding.quickFilterLayout.quickFilterContainer.findViewWithTag<CardView>(s)?.let {
            if (select) {
                it.findViewById<ImageView>(R.id.selectedFilter)?.let { it1 ->
                    setVisible(it1, true)
                }
            } else {
                it.findViewById<ImageView>(R.id.selectedFilter)?.let {
                    setVisible(it, false)
                }
            }
        }
    }

    /**
     * An empty list leaves every banner view as it was.
     */
    private fun setupBanners(list: List<FilterBannerModel>) {
        if (list.isNotEmpty()) {
            binding.bannerLayout.visibility = View.VISIBLE
            binding.bannersRecyclerView.visibility = View.VISIBLE
            binding.extraSpaceAboveBanner.visibility = View.VISIBLE
            binding.extraSpaceBelowBanner.visibility = View.VISIBLE
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)
            binding.bannersRecyclerView.layoutManager =
                LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
            var bannerIndex: Int? = null

            // When the fare is locked, the banner whose bannerFilter equals the app key is marked
            // selected. This happens before the adapter is built, so the adapter sees the flag.
            // The view model is told only after the adapter is set, and only for a found index,
            // never for -1.
            if(viewModel.isFareLocked()) {
                val index: Int = list.indexOfFirst { it.bannerFilter == viewModel.getAppKey() }
                bannerIndex = index
                if (index >= 0) {
                    list.get(index).setSelected(true)
                }
            }

            binding.bannersRecyclerView.adapter = BannersAdapter(
                this,
                list, metrics, destinationCity, "searchScreen", viewModel.isFareLocked()
            )

            if(viewModel.isFareLocked() && bannerIndex!=null && bannerIndex>=0) {
                viewModel.selectFilterBanner(bannerIndex, true, list)
            }
        }
    }

    private fun styleAfterTenFilter() {
        binding.filterLayout.afterTenText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.afterTenIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_afterten)))
    }

    /**
     * null counts as false. A full screen shifts the container 64dp to the start, so at density
     * 3.0 the margin is -192 px. Otherwise the margin is 0.
     */
    private fun setFullScreenMargin(setToFullScreen: Boolean?) {

        val start: Int =
            ((if (setToFullScreen == true) -64 * resources.displayMetrics.density else 0 * resources.displayMetrics.density).toInt())

        val params: CoordinatorLayout.LayoutParams =
            binding.mainContainer.layoutParams as CoordinatorLayout.LayoutParams
        params.marginStart = start
        binding.mainContainer.layoutParams = params
    }

    private fun styleNightFilter() {
        binding.filterLayout.nightText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.nightIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_night)))
    }

    private fun styleAfterFiveFilter() {
        binding.filterLayout.afterFiveText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.afterFiveIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_afterfive)))
    }

    /**
     * Maps each filter code to its label and joins the labels with " + ". For example, AC then
     * SLEEPER gives "AC + Sleeper". Unknown codes pass through unchanged. An empty list returns
     * "".
     */
    private fun buildFilterSummary(selectedFiltersList: ArrayList<ABSelectedFilterModel>): String {
        val sb = ArrayList<String>()
        var text: String? = ""
        for (item in selectedFiltersList) {
            when (item.filterDisplay) {
                "NON-AC" -> {
                    sb.add("Non AC")
                }

                "SEATER" -> {
                    sb.add("Seater")
                }

                "SLEEPER" -> {
                    sb.add("Sleeper")
                }

                "isBefore10AMSelected" -> {
                    sb.add("Before 10AM")
                }

                "isAfter5PMSelected" -> {
                    sb.add("(5PM - 11PM)")
                }

                "SORT_DEPARTURE_EARLIEST" -> {
                    sb.add("Departure time Earliest First")
                }

                "SORT_PRICE_HTL" -> {
                    sb.add("Price High to Low")
                }

                "SORT_PRICE_LTH" -> {
                    sb.add("Price Low to High")
                }

                "SORT_SEAT_HTL" -> {
                    sb.add("Seat Availability High to Low")
                }

                "SORT_SEAT_LTH" -> {
                    sb.add("Seat Availability Low to High")
                }

                "AC" -> {
                    sb.add("AC")
                }

                "SORT_POPULARITY_RATING" -> {
                    sb.add("Popularity Rating")
                }

                "SORT_DEPARTURE_LATEST" -> {
                    sb.add("Departure time Latest First")
                }

                "isAfter11PMSelected" -> {
                    sb.add("After 11PM")
                }

                "isAfter10AMSelected" -> {
                    sb.add("(10AM - 5PM)")
                }

                else -> {
                    sb.add(item.filterDisplay)
                }
            }

            //joins the labels with " + "
            text = sb.joinToString(" + ")
        }
        return text!!
    }

    private fun styleBeforeTenFilter() {
        binding.filterLayout.beforeTenText.setTextColor(
            ContextCompat.getColor(
                this, R.color.textcolor
            )
        )
        binding.filterLayout.beforeTenIcon.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.ic_beforeten)))
    }

    /**
     * Prefixes the count text s to the localized suffix, so "12" gives "12 " followed by the
     * servicesfound string.
     */
    private fun showServicesFound(s: String) {
        val servicesfound = resources.getString(R.string.servicesfound)
        val serviceFoundText = "$s $servicesfound"
        binding.filterLayout.servicesFoundText.text = serviceFoundText
    }

}
