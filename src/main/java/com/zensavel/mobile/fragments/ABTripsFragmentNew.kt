/*
 * Shows the signed-in user's trips. Bus bookings appear in a tabbed pager whose tabs and contents
 * come from AbTripsFragmentViewModel. Trains, flights and hotels appear either as fragments from
 * JalronoSDKUtil in a second, swipe-locked pager or as a web page in an embedded WebView loaded
 * from the matching business option's tripsUrl. onCreateView binds the views, picks which top tabs
 * to show and restores a previously chosen tab. observeViewModel copies the view model's LiveData
 * into fields and rebuilds the bus tabs whenever a booking status arrives, and every loadTrips
 * call passes the current paging, sort, filter and refresh fields. onActivityResult routes results
 * from child screens by request code, and the WebView exposes script bridges, opens popup windows
 * in a dialog and starts an SSO authentication when the page asks for it.
 */
package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.adapter.TripsPagerAdapter
import com.zensavel.mobile.adapter.TripsSectionAdapter
import com.zensavel.mobile.connection.ApiCallbacks
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.viewmodels.AbTripsFragmentViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.io.Serializable
import java.net.URISyntaxException
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Registered as the swipe-refresh listener in onCreateView, so a pull-down gesture and the posted
 * first layout both end in onRefresh.
 */
class ABTripsFragmentNew : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Tag passed to preferences.logDebugMessage for the WebView navigation and script logs.
     */
    val logTag = "ABTripsFragment"
    private lateinit var trainsTabText: ABCustomTextView
    private lateinit var trainsTabLayout: LinearLayout
    private lateinit var busTabText: ABCustomTextView
    private lateinit var busTabLayout: LinearLayout
    private lateinit var busIcon: ImageView
    private lateinit var trainsIcon: ImageView
    private lateinit var flightIcon: ImageView
    private lateinit var hotelIcon: ImageView
    private lateinit var flightsTabText: ABCustomTextView
    private lateinit var flightsTabLayout: LinearLayout
    private lateinit var hotelsTabText: ABCustomTextView
    private lateinit var hotelsTabLayout: LinearLayout
    private lateinit var mainLayout: LinearLayout
    private lateinit var errorLayout: LinearLayout
    private var networkErrorImage: ImageView? = null
    private var busErrorImage: ImageView? = null
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @JvmField
    var tripsFilter: String? = null
    private var resultsPending = false
    /**
     * Refresh mode passed to every loadTrips call. It is null after onViewCreated and after a
     * reset in onActivityResult, and "1" after a feedback result.
     */
    @JvmField
    var refreshMode: String? = null
    private lateinit var failureLayout: RelativeLayout
    private lateinit var failureImage: ImageView
    private lateinit var failureTitle: ABCustomTextView
    private lateinit var retryButton: Button
    private lateinit var tripsMainLayout: RelativeLayout
    private lateinit var webView: WebView
    /**
     * Inflated fragment layout. Every view lookup goes through it, so it must be set (onCreateView
     * does this first) before any helper that calls findViewById runs.
     */
    private var rootView: View? = null
    /**
     * The child fragment manager, handed to TripsPagerAdapter so the bus trip pages are owned by
     * this fragment.
     */
    private var tripsFragmentManager: FragmentManager? = null
    /**
     * Pager of the SDK trip fragments (trips_fragment_pager). It is separate from tripsViewPager,
     * which holds the bus booking tabs.
     */
    private var tripsPager: ViewPager2? = null
    private var tripsAdapter: TripsSectionAdapter? = null
    private var refreshModeKey: String? = null
    /**
     * Per-list state strings, "1" by default. Observers overwrite them from the view model, and
     * onDestroyView and the no-extras branches of onActivityResult put them back to "1".
     */
    lateinit var tabKey: String
    lateinit var pastState: String
    lateinit var upcomingState: String
    lateinit var cancelledState: String
    /**
     * Paging, sort and filter values mirrored from the view model's LiveData and passed unchanged
     * into loadTrips; 0 is the reset value everywhere in this class.
     */
    private var pageNo = 0
    private var pageSize = 0
    private var sortMode = 0
    private var filterMode = 0
    private var tabLayout: TabLayout? = null
    /**
     * Mediator linking tabLayout to tripsViewPager; setupTabs detaches the previous one before
     * rebuilding so only one mediator drives the tabs.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so setupTabs can remove the listener it added last time; without that, each rebuild
     * would add another listener and track every tab switch more than once.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Filled only when the view model emits a list or when onDestroyView resets them to empty
     * lists. Reading one before either happens throws UninitializedPropertyAccessException.
     */
    lateinit var allTrips: ArrayList<ABTrip>
    lateinit var pastTrips: ArrayList<ABTrip>
    lateinit var upcomingTrips: ArrayList<ABTrip>
    lateinit var cancelledTrips: ArrayList<ABTrip>
    /**
     * The server date parsed as yyyy-MM-dd when preferences hold one, otherwise the device's
     * current time.
     */
    private var calendar: Calendar? = null
    /**
     * Built as day-month-year without padding, adding 1 to Calendar.MONTH because that field is
     * zero-based: March is stored as 2 and written as 3, and day 5 is written "5", not "05".
     */
    private var todayDate: String? = null
    /**
     * At most one progress dialog is kept: showProgressDialog dismisses any visible one before
     * creating a new one.
     */
    private var progressDialog: Dialog? = null
    private var extraParams: MutableMap<String, String> = HashMap()
    private var user: User? = null
    private var topTabLayout: LinearLayout? = null
    /**
     * Enabled business options that have a non-empty tripsUrl, searched by title when a top tab
     * falls back to a web page. It stays null when preferences hold no options.
     */
    private var businessOptions: ArrayList<OtherBusinessOptions>? = null
    /**
     * Top tab to restore: -1 means none, and 0, 1 and 2 are trains, flights and hotels, matching
     * the fromTab extra sent to and returned from the login screen.
     */
    private var lastSelectedTab = -1
    /**
     * Fragment argument naming a bus tab to open ("past" or "cancelled"); it is cleared once
     * applied so it acts only once.
     */
    private var pastCanceledAction: String? = null
    /**
     * Trip reference from the fragment arguments. It is passed to TripsPagerAdapter until request
     * 101 sets deepLinkConsumed, after which the "noDeepLink" marker is passed instead.
     */
    private var deepLinkTripRefNo: String? = null
    private var deepLinkConsumed = false
    /**
     * Callback data from the page's last SSO request; set by SsoBridge on the UI thread and read
     * when building the authentication request.
     */
    var ssoCallback: SsoCallbackData? = null
    /**
     * Popup WebView and its dialog from the most recent onCreateWindow; a later popup overwrites
     * both references.
     */
    private var popupWebView: WebView? = null
    private var popupDialog: AlertDialog? = null
    /**
     * While true, the next onRefresh moves the bus pager to its first tab and then clears the
     * flag; refreshOnLayout sets it again.
     */
    private var refreshFirst = true
    @JvmField
    var tabSelectedByUser = false
    private var tripsViewPager: ViewPager2? = null
    /**
     * Index of the bus tab currently shown, updated by setupTabs and by the tab listener.
     */
    private var selectedTab = 0
    /**
     * elapsedRealtime of the last tab switch that was tracked. Starting at 0 means the first
     * switch after boot-relative time passes one second is always tracked.
     */
    private var lastClickTime: Long? = 0L
    /**
     * Host of the URL given to openWebPage. SsoBridge acts only while the WebView is still on this
     * host.
     */
    private var webPageHost: String? = null
    private val preferences by lazy { AppPreferences.getInstance() }

    /**
     * View model scoped to this fragment, created on first use. Its LiveData outlives the
     * fragment's view, which is why onDestroyView resets it.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(AbTripsFragmentViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_abtrips, container, false)
        tripsFragmentManager = childFragmentManager
        // With no signed-in user or an uninitialised SDK, the SDK pager is cleared and hidden and
        // a loader is shown until the view model reports.
        if (AppPreferences.getInstance().user == null || !JalronoSDKUtil.initialized) {
            resetTripsPager()
            showProgressDialog()
        }
        // Every list starts in state "1" for each new view; the view model's observers may replace
        // these values later.
        tabKey = "1"
        pastState = "1"
        upcomingState = "1"
        cancelledState = "1"
        // Each required view is looked up with !!, so a layout missing any of these ids throws a
        // NullPointerException here.
        val toolbarTitle = rootView!!.findViewById<TextView>(R.id.toolbarTitleTextView)!!
        trainsTabText = rootView!!.findViewById(R.id.trainsTab)!!
        trainsTabLayout = rootView!!.findViewById(R.id.trainsTabLinearLayout)!!
        busTabText = rootView!!.findViewById(R.id.busTab)!!
        busTabLayout = rootView!!.findViewById(R.id.busTabLinearLayout)!!
        busIcon = rootView!!.findViewById(R.id.imageViewBus)!!
        trainsIcon = rootView!!.findViewById(R.id.imageViewTrains)!!
        flightIcon = rootView!!.findViewById(R.id.imageViewFight)!!
        hotelIcon = rootView!!.findViewById(R.id.imageViewHotels)!!
        flightsTabText = rootView!!.findViewById(R.id.flightsTab)!!
        flightsTabLayout = rootView!!.findViewById(R.id.flightsTabLinearLayout)!!
        hotelsTabText = rootView!!.findViewById(R.id.hotelsTab)!!
        hotelsTabLayout = rootView!!.findViewById(R.id.hotelsTabLinearLayout)!!
        mainLayout = rootView!!.findViewById(R.id.viewMainLayout)!!
        errorLayout = rootView!!.findViewById(R.id.errorLinearLayout)!!
        // Safe casts: these two stay null if the view is absent or not an ImageView.
        busErrorImage = rootView!!.findViewById<View>(R.id.busErrorImageView) as? ImageView
        networkErrorImage = rootView!!.findViewById<View>(R.id.networkErrorImageView) as? ImageView
        swipeRefreshLayout = rootView!!.findViewById(R.id.swipeRefresh)!!
        swipeRefreshLayout.setOnRefreshListener(this)
        failureImage = rootView!!.findViewById(R.id.primeFailureImageView)!!
        failureTitle = rootView!!.findViewById(R.id.primeFailureTitleTextView)!!
        retryButton = rootView!!.findViewById(R.id.retryButton)!!
        val NotifyTextView = rootView!!.findViewById<ABCustomTextView>(R.id.NotifyTextView)!!
        val homeButton = rootView!!.findViewById<Button>(R.id.homeButton)!!
        failureLayout = rootView!!.findViewById(R.id.primeFailureLayout)!!
        tripsMainLayout = rootView!!.findViewById(R.id.tripsMainLayout)!!
        webView = rootView!!.findViewById(R.id.webview)!!
        calendar = if (preferences.serverDate != null) preferences.parseCalendar(
            preferences.serverDate, "yyyy-MM-dd"
        ) else Calendar.getInstance()
        todayDate = ("" + calendar?.get(Calendar.DAY_OF_MONTH) + "-" + calendar?.get(Calendar.MONTH)?.plus(1)
                + "-" + calendar?.get(Calendar.YEAR))
        // The failure children are made visible while their parent failureLayout is hidden, so
        // they appear only when showErrorState shows the parent.
        failureTitle.visibility = View.VISIBLE
        failureImage.visibility = View.VISIBLE
        retryButton.visibility = View.VISIBLE
        homeButton.visibility = View.GONE
        NotifyTextView.visibility = View.GONE
        failureLayout.visibility = View.GONE
        toolbarTitle.text =
            preferences.getRegularSpannable(resources.getString(R.string.hotelTripsTitle))
        tabLayout = rootView!!.findViewById(R.id.trips_tab_layout)
        topTabLayout = rootView!!.findViewById(R.id.top_tabLayout)
        // Pull-to-refresh is disabled when the view model reports no current user.
        user = viewModel.currentUser()
        if (arguments != null) {
            deepLinkTripRefNo = arguments?.getString("deepLinkTripRefNo")
            pastCanceledAction = arguments?.getString("past_canceled_action")
        }
        swipeRefreshLayout.isEnabled = user != null
        // A stored sync date means cached trips exist, so the spinner starts off.
        if (preferences.tripsLoadDetails?.syncDate != null) swipeRefreshLayout.isRefreshing = false
        // Posted so the first refresh runs after the view is attached and laid out, not during
        // inflation.
        swipeRefreshLayout.post(Runnable { refreshOnLayout() })
        // "past" maps to bus tab 1 and "cancelled" to tab 2, matching the tab order built in
        // setupTabs; other values leave the field set and select nothing.
        if (pastCanceledAction != null) {
            if (pastCanceledAction.equals("past", ignoreCase = true)) {
                pastCanceledAction = null
                val tab = tabLayout!!.getTabAt(1)
                tab!!.select()
            } else if (pastCanceledAction.equals("cancelled", ignoreCase = true)) {
                pastCanceledAction = null
                val tab = tabLayout!!.getTabAt(2)
                tab!!.select()
            }
        }
        // Each option qualifies only when its title matches case-insensitively, it is enabled and
        // its tripsUrl is non-empty. A qualifying option shows its top tab and is kept in
        // businessOptions.
        val otherOptions = preferences.otherBusinessOptions
        if (otherOptions != null && otherOptions.size > 0) {
            businessOptions = ArrayList()
            // Only business lines that are enabled and have a trips url get a top tab
            for (options in otherOptions) {
                if (options.title.equals("Flights", ignoreCase = true) && options.isEnable
                    && options.tripsUrl != null && options.tripsUrl!!.length > 0
                ) {
                    flightsTabText.visibility = View.VISIBLE
                    businessOptions?.add(options)
                } else if (options.title.equals("Hotels", ignoreCase = true) && options.isEnable
                    && options.tripsUrl != null && options.tripsUrl!!.length > 0
                ) {
                    hotelsTabText.visibility = View.VISIBLE
                    businessOptions?.add(options)
                } else if (options.title.equals("Trains", ignoreCase = true) && options.isEnable
                    && options.tripsUrl != null && options.tripsUrl!!.length > 0
                ) {
                    trainsTabText.visibility = View.VISIBLE
                    businessOptions?.add(options)
                }
                // The option with id 2 updates the rental flag whatever its title or tripsUrl.
                if (options.id == 2) preferences.setEnableRental(options.isEnable)
            }
            // The top tab row is shown only if at least one option qualified. When preferences
            // have no options at all, the row keeps its layout visibility.
            if (businessOptions?.size!! > 0) topTabLayout!!.visibility =
                View.VISIBLE else topTabLayout!!.visibility = View.GONE
        }
        // All four top tabs route to their handlers, which swap the content and repaint the
        // highlight.
        busTabLayout.setOnClickListener(View.OnClickListener { view -> onBusTabClick(view) })
        trainsTabLayout.setOnClickListener(View.OnClickListener { view -> onTrainsTabClick(view) })
        flightsTabLayout.setOnClickListener(View.OnClickListener { view -> onFlightsTabClick(view) })
        hotelsTabLayout.setOnClickListener(View.OnClickListener { view -> onHotelsTabClick(view) })
        // Reopen the tab the user came from before the jalrono login screen
        lastSelectedTab = AppPreferences.getInstance().fromJalronoLoginActivityTab
        // performClick runs the tab handler right away. The saved value is then reset to -1 so the
        // tab is restored only once after returning from the login screen.
        if (lastSelectedTab == 0) {
            trainsTabLayout.performClick()
            AppPreferences.getInstance().fromJalronoLoginActivityTab = -1
        } else if (lastSelectedTab == 1) {
            flightsTabLayout.performClick()
            AppPreferences.getInstance().fromJalronoLoginActivityTab = -1
        } else if (lastSelectedTab == 2) {
            hotelsTabLayout.performClick()
            AppPreferences.getInstance().fromJalronoLoginActivityTab = -1
        }
        // Shows the loader for the first load; setupTabs, the booking message observer or a
        // finished page dismisses it.
        showProgressDialog()
        tabSelectedByUser = false
        // Observers are registered with viewLifecycleOwner, so they stop with this view and are
        // registered again for the next one.
        observeViewModel()
        return rootView
    }

    private fun observeViewModel() {
        // A booking message is a pair of error code and message text. It replaces the trips with
        // the error layout and hides the bus pager.
        viewModel.getBookingMessageData().observe(viewLifecycleOwner) {
            trackEvent("bookings", "")
            dismissProgressDialog()
            showErrorState(it.first, it.second)
            tripsViewPager?.visibility = View.GONE
        }
        viewModel.getBookingStatusData().observe(viewLifecycleOwner) {
            // The emitted value is the bus tab index to show; setupTabs throws if it is null.
            tabSelectedByUser = true
            val mainActivity = activity as ABMainActivity?
            if (mainActivity!!.pendingWebLink != null && mainActivity.pendingWebLink!!.length > 0
                && mainActivity.pendingWebLink!!.contains("Trip")
            ) {
                (activity as ABMainActivity?)!!.pendingWebLink = ""
                viewModel.setTripRefNo("")
            }

            // Status 3, the unsuccessful tab, also clears any pending link and trip reference.
            if (it != null && it == 3) {
                (activity as ABMainActivity?)!!.pendingWebLink = ""
                viewModel.setTripRefNo("")
            }
            setupTabs(it!!)
        }
        viewModel.getAllTripsData().observe(viewLifecycleOwner) {
            // The lists must arrive as ArrayList instances for these casts to succeed.
            allTrips = it as ArrayList<ABTrip>
        }
        viewModel.getPastTripsData().observe(viewLifecycleOwner) {
            pastTrips = it as ArrayList<ABTrip>
        }
        viewModel.getUpcomingTripsData().observe(viewLifecycleOwner) {
            upcomingTrips = it as ArrayList<ABTrip>
        }
        viewModel.getCancelledTripsData().observe(viewLifecycleOwner) {
            cancelledTrips = it as ArrayList<ABTrip>
        }

        viewModel.getTabKeyData().observe(viewLifecycleOwner) {
            // State and paging values must be non-null; a null emission throws at the !!.
            tabKey = it!!
        }
        viewModel.getCancelledStateData().observe(viewLifecycleOwner) {
            cancelledState = it!!
        }
        viewModel.getPastStateData().observe(viewLifecycleOwner) {
            pastState = it!!
        }
        viewModel.getUpcomingStateData().observe(viewLifecycleOwner) {
            upcomingState = it!!
        }
        viewModel.getPageNoData().observe(viewLifecycleOwner) {
            pageNo = it!!
        }
        viewModel.getPageSizeData().observe(viewLifecycleOwner) {
            pageSize = it!!
        }
        viewModel.getSortModeData().observe(viewLifecycleOwner) {
            sortMode = it!!
        }
        viewModel.getFilterModeData().observe(viewLifecycleOwner) {
            filterMode = it!!
        }

        viewModel.getLoadingData().observe(viewLifecycleOwner) {
            // Loading and progress updates are applied in a coroutine on the main dispatcher, tied
            // to the fragment's lifecycle.
            lifecycleScope.launch(Dispatchers.Main) {
                applyLoadingState(
                    this@ABTripsFragmentNew,
                    it
                )
            }
        }

        viewModel.getProgressData().observe(viewLifecycleOwner) {
            lifecycleScope.launch(Dispatchers.Main) {
                applyProgressState(
                    it,
                    this@ABTripsFragmentNew
                )
            }
        }

    }

    /**
     * Forwards the failure flag to the view model; onActivityResult sets it before reloading with
     * the failed filter.
     */
    fun setFailureMode(mode: Boolean) {
        viewModel.setFailureFlag(mode)
    }

    /**
     * The error code chooses the button: "Network" (any case) gives Retry, which reloads. Any
     * other code, null included, gives Book Now, which opens main tab 0. The tag stores the choice
     * for onErrorButtonClick.
     */
    private fun showErrorState(errorCode: String?, errorMsg: String?) {
        errorLayout.setVisibility(View.VISIBLE)
        failureLayout.setVisibility(View.VISIBLE)
        mainLayout.setVisibility(View.GONE)
        webView.setVisibility(View.GONE)
        failureTitle.text = errorMsg
        retryButton.visibility = View.VISIBLE
        if (errorCode.equals("Network", ignoreCase = true)) {
            retryButton.text = "Retry"
            retryButton.tag = "Retry"
        } else {
            retryButton.text = "Book Now"
            retryButton.tag = "Book Now"
        }
        val errorIcon = preferences.getErrorDrawable(errorCode)
        // getErrorDrawable returns a drawable resource id, and 0 means none, so the image is
        // loaded only for a known code.
        if (errorIcon != 0) {
            failureImage.visibility = View.VISIBLE
            Picasso.get().load(errorIcon).into(failureImage)
        }
        retryButton.setOnClickListener(View.OnClickListener { view -> onErrorButtonClick(view) })
    }

    /**
     * Reloads with the current fields and true as the last argument, only after feedback was
     * submitted.
     */
    private fun submitFeedback(isFeedbackSubmitted: Boolean) {
        if (isFeedbackSubmitted) {
            viewModel.loadTrips(
                refreshMode, pageNo, pageSize, sortMode, filterMode, tripsFilter,
                isFeedbackSubmitted
            )
        }
    }

    /**
     * Chooses by the tag set in showErrorState and does nothing once the fragment is detached.
     */
    private fun onErrorButtonClick(v: View) {
        if (activity != null) {
            if (v.tag != null && v.tag.toString().equals("Retry", ignoreCase = true)) reloadTrips() else (activity as ABMainActivity?)!!.selectTab(
                0
            )
        }
    }

    // Rebuilds the booking tabs and selects the given one
    private fun setupTabs(state: Int) {
        // Every call dismisses the loader, even when the fragment is detached and returns on the
        // next line.
        preferences.logDebugMessage("refreshTabHide", " hiding")
        dismissProgressDialog()
        if (activity == null || !isAdded) return
        // The cast to ViewPager2 throws if the layout lacks trips_pager.
        tripsViewPager = rootView?.findViewById<View>(R.id.trips_pager) as ViewPager2
        showMainLayout()
        // The old mediator is detached before the tabs are removed so it does not react to the
        // rebuild.
        tabMediator?.detach()
        tabLayout!!.removeAllTabs()
        // Tabs are added in the order upcoming 0, past 1, cancelled 2 and unsuccessful 3, the same
        // indexes used by setTabTitle and the tracking listener.
        tabLayout!!.addTab(tabLayout!!.newTab().setText(
            preferences.getLightSpannable(resources.getString(R.string.upcoming_trips))
        )
        )
        tabLayout!!.addTab(tabLayout!!.newTab().setText(
            preferences.getLightSpannable(resources.getString(R.string.past_trips))
        )
        )
        tabLayout!!.addTab(tabLayout!!.newTab().setText(
            preferences.getLightSpannable(
                resources.getString(R.string.cancelled_trips)
            )
        )
        )
        // The unsuccessful tab exists only when booking eligibility is true, giving four tabs
        // instead of three.
        val showUnsuccessfulTab: Boolean = AppPreferences.getInstance().getBookingEligibility()
        if (showUnsuccessfulTab) tabLayout!!.addTab(tabLayout!!.newTab().setText(
            preferences.getLightSpannable(resources.getString(R.string.unsuccessful_trips))
        )
        )
        tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL
        // The adapter's page count is the tab count just built. It gets the deep-link trip
        // reference until request 101 consumes it, and the "noDeepLink" marker after that.
        val tripsAdapter: TripsPagerAdapter =
            if (!deepLinkConsumed && deepLinkTripRefNo != null) TripsPagerAdapter(
                tripsFragmentManager,
                tabLayout!!.tabCount, deepLinkTripRefNo, lifecycle
            ) else TripsPagerAdapter(
                tripsFragmentManager,
                tabLayout!!.tabCount,
                "noDeepLink",
                lifecycle
            )
        tripsViewPager?.setAdapter(tripsAdapter)
        // Keeps every page loaded off screen. The minimum of 1 is needed because ViewPager2
        // rejects a limit of 0.
        val ofssetlimit =
            if (tripsAdapter.itemCount > 0) tripsAdapter.itemCount else 1
        tripsViewPager?.setOffscreenPageLimit(ofssetlimit)
        // On attach, TabLayoutMediator removes the existing tabs and recreates one per adapter
        // page, titled by setTabTitle. The tabs added above mainly decide the count given to the
        // adapter.
        tabMediator = TabLayoutMediator(tabLayout!!, tripsViewPager!!,
            TabLayoutMediator.TabConfigurationStrategy { tab, position -> setTabTitle(tab, position) })
        tabMediator!!.attach()
        // Tab 3 is selected without the scroll animation; tabs 0 to 2 animate.
        if (state == 3) tripsViewPager?.setCurrentItem(state, false) else tripsViewPager?.setCurrentItem(
            state
        )
        if (tabLayout?.getChildAt(state) != null) tabLayout?.getChildAt(state)?.setSelected(true)
        selectedTab = state
        // Refreshes the new adapter so its pages reflect the current deep-link and trip state.
        tripsAdapter.notifyDataSetChanged()
        tabSelectedListener?.let { tabLayout!!.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.getPosition()
                // The pager follows the tab before the tracking check, so a fast switch still
                // changes the page.
                tripsViewPager?.setCurrentItem(selectedTab)
                // Tabs switched within a second of the last tracked switch are not tracked
                val mLastClickTime = SystemClock.elapsedRealtime()
                // Example: a switch tracked at 10000 ms and another at 10600 ms gives 600, so the
                // second is not tracked and lastClickTime stays 10000. A switch at 11200 ms is
                // then tracked.
                if (mLastClickTime - lastClickTime!! < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                when (selectedTab) {
                    0 -> trackEvent("bookings", "upcoming")
                    1 -> trackEvent("bookings", "past")
                    2 -> trackEvent("bookings", "cancelled")
                    3 -> trackEvent("bookings", "unsuccessful")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        tabLayout!!.addOnTabSelectedListener(tabSelectedListener!!)
        // The layout listener runs once and then removes itself, after the tabs exist, so the tab
        // count it reads is the rebuilt one.
        val vto = tabLayout?.viewTreeObserver
        vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (tabLayout != null && tabLayout?.viewTreeObserver != null) {
                    tabLayout?.viewTreeObserver?.removeGlobalOnLayoutListener(this)
                    // The screen width is turned into dp: 1080 px at density 2.625 gives 411 dp,
                    // which is wide enough for fixed tabs in both cases.
                    val pxWidth = Resources.getSystem().displayMetrics.widthPixels
                    val dpWidth = (pxWidth / Resources.getSystem().displayMetrics.density).toInt()
                    val showUnsuccessfulTab: Boolean = AppPreferences.getInstance().getBookingEligibility()
                    // Fixed tabs only when all of them fit on the screen
                    if (showUnsuccessfulTab) {
                        // With four tabs, 399 dp or more gives fixed, filled tabs; anything
                        // narrower gives centered, scrollable tabs.
                        if (dpWidth >= 399 && tabLayout?.tabCount!! <= 4) {
                            tabLayout?.tabGravity = TabLayout.GRAVITY_FILL
                            tabLayout?.tabMode = TabLayout.MODE_FIXED
                        } else {
                            tabLayout?.tabGravity = TabLayout.GRAVITY_CENTER
                            tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
                        }
                    } else {
                        // With three tabs, 360 dp or more gives fixed tabs. Narrower screens
                        // scroll and keep the FILL gravity set earlier.
                        if (dpWidth >= 360 && tabLayout?.tabCount!! <= 3) {
                            tabLayout?.tabGravity = TabLayout.GRAVITY_FILL
                            tabLayout?.tabMode = TabLayout.MODE_FIXED
                        } else {
                            tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
                        }
                    }
                }
            }
        })
    }

    /**
     * Titles by adapter position for the mediator; positions above 3 keep whatever text the new
     * tab has.
     */
    private fun setTabTitle(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.setText(
                preferences.getLightSpannable(resources.getString(R.string.upcoming_trips))
            )
            1 -> tab.setText(preferences.getLightSpannable(resources.getString(R.string.past_trips)))
            2 -> tab.setText(
                preferences.getLightSpannable(
                    resources.getString(R.string.cancelled_trips)
                )
            )
            3 -> tab.setText(
                preferences.getLightSpannable(
                    resources.getString(R.string.unsuccessful_trips)
                )
            )
        }
    }

    /**
     * Detaches the SDK pager's adapter, drops the references and hides the pager container.
     * notifyAll wakes any thread waiting on the pager's monitor. Any exception, such as a missing
     * container, is printed and ignored.
     */
    private fun resetTripsPager() {
        try {
            if (tripsPager != null) {
                tripsPager!!.setAdapter(null)
                synchronized(tripsPager!!) { (tripsPager as java.lang.Object?)?.notifyAll() }
            }
            tripsPager = null
            tripsAdapter = null
            rootView!!.findViewById<View>(R.id.trips_fragment_pager)!!.visibility =
                View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Pager holding the jalrono trains, flights and hotels trip screens
    private fun setupTripsPager() {
        // A new adapter is built on each call, so each top-tab selection re-adds the SDK fragments
        // to the child fragment manager.
        try {
            tripsPager = rootView!!.findViewById<View>(R.id.trips_fragment_pager) as ViewPager2
            tripsPager?.setVisibility(View.GONE)
            tripsAdapter = TripsSectionAdapter(childFragmentManager, lifecycle)
            // Swiping is disabled, so only the top tabs change the SDK page.
            tripsPager?.setUserInputEnabled(false)
            // Trains and flights are always added first, at 0 and 1; hotels is added at 2 only
            // when the SDK is ready. If an SDK fragment is null, the !! throws, the exception is
            // printed and the adapter is never set.
            tripsAdapter?.addFragment(JalronoSDKUtil.trainsFragment!!, "TrainsTripFragment")
            tripsAdapter?.addFragment(JalronoSDKUtil.mainFragment!!, "FlightsTripFragment")
            if (JalronoSDKUtil.isReady)
                tripsAdapter?.addFragment(JalronoSDKUtil.hotelsFragment!!, "HotelsTripFragment")
            tripsPager?.setAdapter(tripsAdapter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds and shows the SDK pager, then jumps without animation to 0 trains, 1 flights or 2
     * hotels. onHotelsTabClick calls it with 2 only under the same isReady check that adds the
     * hotels page.
     */
    private fun selectPagerTab(tabNo: Int) {
        try {
            setupTripsPager()
            tripsPager!!.visibility = View.VISIBLE
            when (tabNo) {
                0 -> {
                    tripsPager!!.setCurrentItem(0, false)
                    synchronized(tripsPager!!) { (tripsPager as java.lang.Object?)?.notifyAll() }
                }
                1 -> {
                    tripsPager!!.setCurrentItem(1, false)
                    synchronized(tripsPager!!) { (tripsPager as java.lang.Object?)?.notifyAll() }
                }
                2 -> {
                    tripsPager!!.setCurrentItem(2, false)
                    synchronized(tripsPager!!) { (tripsPager as java.lang.Object?)?.notifyAll() }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showProgressDialog() {
        preferences.logDebugMessage("refreshTabshow", " showing")
        try {
            // Detached from an activity, activity is null and the !! throws. The catch swallows
            // it, so no dialog is shown.
            if (!activity?.isFinishing!!) {
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
                // Any visible dialog is replaced by a new one rather than reused.
                progressDialog = TripsProgressDialog(requireActivity())
                progressDialog!!.setContentView(R.layout.progress_dialog)
                val loadingImageView =
                    progressDialog!!.findViewById<ImageView>(R.id.imageView)!!
                loadingImageView.setImageResource(R.drawable.progress_icon)
                // The window is stretched to full width with content height and a transparent
                // background, so only the loading image shows.
                val params = WindowManager.LayoutParams()
                var window = progressDialog!!.window
                if (window != null) {
                    params.copyFrom(window.attributes)
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT
                    window.attributes = params
                }
                // Not cancelable, so the back button cannot dismiss it; only dismissProgressDialog
                // or a later showProgressDialog closes it.
                progressDialog!!.setCancelable(false)
                window = progressDialog!!.window
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                if (!requireActivity().isFinishing) progressDialog!!.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun dismissProgressDialog() {
        try {
            // requireActivity throws once the fragment is detached; the catch swallows it and the
            // dialog is left as it is.
            if (!requireActivity().isFinishing) {
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Switches to bus: tears down the SDK pager, loads an empty URL into the WebView, requests
     * trips with the current fields and shows the bus layout.
     */
    private fun onBusTabClick(view: View) {
        resetTripsPager()
        webView.loadUrl("")
        viewModel.loadTrips(
            refreshMode, pageNo, pageSize, sortMode, filterMode, tripsFilter,
            false
        )
        showMainLayout()
        // Highlight pattern shared by the four tab handlers: the chosen tab gets the red
        // background, white text and colored icon, and the others get white backgrounds, black
        // text and grey icons.
        trainsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        hotelsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        flightsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        busTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color)
        busIcon.setImageResource(R.drawable.bus_icon)
        busTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        trainsIcon.setImageResource(R.drawable.trains_icon_g)
        trainsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        hotelIcon.setImageResource(R.drawable.hotel_icon_g)
        hotelsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        flightIcon.setImageResource(R.drawable.flight_icon_g)
        flightsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
    }

    private fun showMainLayout() {
        failureLayout.setVisibility(View.GONE)
        errorLayout.setVisibility(View.GONE)
        mainLayout.setVisibility(View.VISIBLE)
        webView.setVisibility(View.GONE)
    }

    /**
     * Re-arms the jump to the first bus tab, then refreshes.
     */
    private fun refreshOnLayout() {
        refreshFirst = true
        onRefresh()
    }

    /**
     * Trains uses the SDK only when both the SDK and its trains part are initialised. Without a
     * signed-in user it opens the login screen with fromTab 0 under request 1001, and that result
     * clicks this tab again.
     */
    private fun onTrainsTabClick(view: View) {
        if (JalronoSDKUtil.initialized && JalronoSDKUtil.trainsInitialized) {
            val user = AppPreferences.getInstance().user
            if (user != null) {
                selectPagerTab(0)
            } else {
                val intent = Intent(activity, JalronoLoginActivity::class.java)
                intent.putExtra("fromTab", 0)
                startActivityForResult(intent, 1001)
            }
        } else {
            // Without the SDK, the trains tripsUrl opens in the WebView. With no matching option
            // nothing loads, but the tab is still highlighted below.
            resetTripsPager()
            val tripsUrl = ABKUtil.findBusinessOption("Trains", businessOptions)
            if (tripsUrl != null && tripsUrl.tripsUrl != null) tripsUrl.tripsUrl?.let {
                openWebPage(
                    it
                )
            }
        }
        busTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        hotelsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        flightsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        trainsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color)
        trainsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        trainsIcon.setImageResource(R.drawable.train_icon)
        busIcon.setImageResource(R.drawable.bus_icon_g)
        busTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        hotelIcon.setImageResource(R.drawable.hotel_icon_g)
        hotelsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        flightIcon.setImageResource(R.drawable.flight_icon_g)
        flightsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
    }

    /**
     * Flights needs only the general SDK initialisation; it uses pager page 1 and fromTab 1,
     * otherwise the same flow as trains.
     */
    private fun onFlightsTabClick(view: View) {
        if (JalronoSDKUtil.initialized) {
            val user = AppPreferences.getInstance().user
            if (user != null) {
                selectPagerTab(1)
            } else {
                val intent = Intent(activity, JalronoLoginActivity::class.java)
                intent.putExtra("fromTab", 1)
                startActivityForResult(intent, 1001)
            }
        } else {
            resetTripsPager()
            val tripsUrl = ABKUtil.findBusinessOption("Flights", businessOptions)
            if (tripsUrl != null && tripsUrl.tripsUrl != null) tripsUrl.tripsUrl?.let {
                openWebPage(
                    it
                )
            }
        }
        busTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        hotelsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        trainsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        flightsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color)
        flightsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        flightIcon.setImageResource(R.drawable.flight_icon)
        busTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        busIcon.setImageResource(R.drawable.bus_icon_g)
        hotelsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        hotelIcon.setImageResource(R.drawable.hotel_icon_g)
        trainsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        trainsIcon.setImageResource(R.drawable.trains_icon_g)
    }

    /**
     * Hotels is gated on isReady, the same flag that decides whether setupTripsPager adds a hotels
     * page, and uses page 2 and fromTab 2.
     */
    private fun onHotelsTabClick(view: View) {
        if (JalronoSDKUtil.isReady) {
            val user = AppPreferences.getInstance().user
            if (user != null) {
                selectPagerTab(2)
            } else {
                val intent = Intent(activity, JalronoLoginActivity::class.java)
                intent.putExtra("fromTab", 2)
                startActivityForResult(intent, 1001)
            }
        } else {
            resetTripsPager()
            val tripsUrl = ABKUtil.findBusinessOption("Hotels", businessOptions)
            if (tripsUrl != null && tripsUrl.tripsUrl != null) tripsUrl.tripsUrl?.let {
                openWebPage(
                    it
                )
            }
        }
        busTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        trainsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        flightsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_left_white_color)
        hotelsTabLayout.setBackgroundResource(R.drawable.rounded_rectangle_in_trips_left_red_color)
        hotelsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
        hotelIcon.setImageResource(R.drawable.hotel_icon)
        busTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        busIcon.setImageResource(R.drawable.bus_icon_g)
        trainsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        trainsIcon.setImageResource(R.drawable.trains_icon_g)
        flightsTabText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black_color))
        flightIcon.setImageResource(R.drawable.flight_icon_g)
    }

    override fun onRefresh() {
        preferences.logDebugMessage("onRefresh", "called")
        // The call-cancellation flag is true only while this method runs and is set back to false
        // at the end.
        preferences.setCallCancellation(true)
        // The first refresh after refreshOnLayout moves the bus pager to tab 0 when the pager
        // exists; either way the flag is cleared.
        if (refreshFirst && tripsViewPager != null) {
            tripsViewPager!!.setCurrentItem(0)
            refreshFirst = false
        } else if (refreshFirst && tripsViewPager == null) {
            refreshFirst = false
        }
        // No stored load details, or a sync that has not completed while the view model is not
        // syncing, leads to a plain reload with the current fields.
        if (preferences.tripsLoadDetails == null) {
            reloadTrips()
        } else if (!preferences.tripsLoadDetails!!.syncStatus && !viewModel.isSyncing()) {
            if (viewModel.isSyncing())
                viewModel.setInitialLoad(false)
            reloadTrips()
        } else {
            // Otherwise the spinner is turned on and the reload is filtered by the current bus tab
            // index as text: page 2 gives "2", and a missing pager gives "null".
            swipeRefreshLayout.isRefreshing = true
            refreshMode = getString(R.string.refresh_mode)
            // The failure flag is set only if that text equals the failed string resource.
            tripsFilter = "" + tripsViewPager?.currentItem
            if (tripsFilter.equals(
                    getString(R.string.failed),
                    ignoreCase = true
                )
            ) viewModel.setFailureFlag(true)
            reloadTrips()
        }
        preferences.setCallCancellation(false)
    }

    /**
     * Uses whatever refreshMode, tripsFilter and paging fields are current, so callers set those
     * first.
     */
    fun reloadTrips() {
        viewModel.loadTrips(
            refreshMode, pageNo, pageSize, sortMode, filterMode, tripsFilter,
            false
        )
    }

    /**
     * refreshMode and tripsFilter become "1" even when no feedback was submitted; the reload and
     * the thank-you toast happen only when it was.
     */
    fun onFeedbackResult(data: Intent) {
        val isFeedbackSubmitted = data.getBooleanExtra(
            getString(R.string.isFeedbackSubmitted), false
        )
        refreshMode = "1"
        tripsFilter = "1"
        if (isFeedbackSubmitted) {
            submitFeedback(isFeedbackSubmitted)
            Toast.makeText(activity, "Thank you for your feedback", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Every result first re-enables the initial load and clears the saved login tab, before the
     * request code is examined.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.setInitialLoad(true)
        lastSelectedTab = -1
        AppPreferences.getInstance().fromJalronoLoginActivityTab = lastSelectedTab
        when (requestCode) {

            // A resultCode of 0 (RESULT_CANCELED) or no data intent is ignored; otherwise this
            // handles feedback the same way as onFeedbackResult.
            13 -> if (resultCode != 0 && data != null) {
                val isFeedbackSubmitted = data.getBooleanExtra(
                    getString(R.string.isFeedbackSubmitted), false
                )
                refreshMode = "1"
                tripsFilter = "1"
                if (isFeedbackSubmitted) {
                    submitFeedback(isFeedbackSubmitted)
                    Toast.makeText(activity, "Thank you for your feedback", Toast.LENGTH_LONG)
                        .show()
                }
            }
            1003 -> if (data != null) when {
                // A resultCode of 1313 is treated as a feedback result; other codes read the
                // extras below.
                resultCode == 1313 -> {
                    onFeedbackResult(data)
                }
                else -> {
                    val intentExtras = data.extras
                    val extras = data.extras
                    if (extras != null) {
                        val callFailureOrder = extras.getBoolean("callFailureOrder")
                        val goToUpcoming = extras.getBoolean("goToUpcoming")
                        // callFailureOrder reloads the failed orders with the refresh mode.
                        // goToUpcoming rebuilds the tabs on upcoming and shows the custom toast
                        // 180 px above the bottom. Both can run for one result.
                        if (callFailureOrder) {
                            setFailureMode(true)
                            tripsFilter = resources.getString(R.string.failed)
                            refreshMode = resources.getString(R.string.refresh_mode)
                            reloadTrips()
                        }
                        if (goToUpcoming) {
                            tripsFilter = "0"
                            setupTabs(0)
                            val layout = layoutInflater.inflate(
                                R.layout.customtoast,
                                requireActivity().findViewById<ViewGroup>(R.id.custom_toast_layout)
                            )

                            val toast = Toast(activity)
                            toast.duration = Toast.LENGTH_LONG
                            toast.setGravity(Gravity.BOTTOM, 0, 180)
                            toast.view = layout
                            toast.show()
                        }
                    }
                    if (intentExtras != null) {
                        val searchInfo: Bundle? = data.getBundleExtra("searchInfo")
                        // A search bundle in "book again" mode reopens search with the saved
                        // ABSearchData, passing fromHotelBooking through only when it is "1" and
                        // an empty string otherwise; any other mode reloads.
                        if (searchInfo != null) {
                            val mode = searchInfo.getString("mode")
                            val modeb =
                                searchInfo.getString("fromHotelBooking")
                            if (mode != null && mode.equals(getString(R.string.bookagain), ignoreCase = true)) {
                                val abSearchData =
                                    searchInfo.getSerializable("searchBundle") as ABSearchData?
                                if (modeb != null && "1".equals(modeb, ignoreCase = true)) {
                                    (activity as ABMainActivity?)!!.viewModel?.openSearchWithData(
                                        abSearchData,
                                        modeb, activity as ABMainActivity, (activity as ABMainActivity).uiModel
                                    )
                                } else {
                                    (activity as ABMainActivity?)!!.viewModel?.openSearchWithData(
                                        abSearchData,
                                        "", activity as ABMainActivity, (activity as ABMainActivity).uiModel
                                    )
                                }
                            } else {
                                reloadTrips()
                            }
                        } else {
                            val isTrainBooking = data.getBooleanExtra(
                                getString(R.string.is_from_train),
                                false
                            )
                            val isChat = data.getBooleanExtra(
                                getString(R.string.navigate_to_chat),
                                false
                            )
                            val isTrainSearch = data.getBooleanExtra(
                                getString(R.string.navigate_to_trains),
                                false
                            )
                            // Without a search bundle: chat opens main tab 4, a train booking
                            // without a train search reloads, a train search starts a trains
                            // search ("3") and other results reload.
                            if (isChat) {
                                (activity as ABMainActivity?)!!.selectTab(4)
                            } else if (isTrainBooking && !isTrainSearch) {
                                reloadTrips()
                            } else if (isTrainSearch && activity != null && isAdded) {
                                (activity as ABMainActivity?)!!.fromTripDetailReqArgs =
                                    data.getStringArrayExtra("fromTripDetailReqArgs") ?: arrayOf()
                                // A pending trip search is flagged only when the returned argument
                                // array is non-empty; a missing array is stored as empty.
                                if ((activity as ABMainActivity?)!!.fromTripDetailReqArgs != null && (activity as ABMainActivity?)!!.fromTripDetailReqArgs.isNotEmpty()) (activity as ABMainActivity?)!!.pendingTripSearch = true
                                (activity as ABMainActivity?)!!.viewModel?.openSearchWithData(
                                    ABSearchData(),
                                    "3", activity as ABMainActivity, (activity as ABMainActivity).uiModel
                                )
                            } else {
                                reloadTrips()
                            }
                        }
                    } else {
                        // With no extras at all, paging, sort, filter and state values go back to
                        // their defaults, and a reload happens only if call cancellation is set.
                        filterMode = 0
                        pageNo = 0
                        sortMode = 0
                        pageSize = 0
                        refreshMode = null
                        tripsFilter = null
                        refreshModeKey = null
                        tabKey = "1"
                        pastState = "1"
                        upcomingState = "1"
                        cancelledState = "1"
                        if (preferences.isCallCancellation()) reloadTrips()
                    }
                }
            }

            101 -> {
                // The deep link is marked consumed, so later setupTabs calls pass "noDeepLink".
                // Trips reload at once, so branches below that also reload issue a second request.
                deepLinkTripRefNo = null
                deepLinkConsumed = true
                reloadTrips()
                if (data != null) {
                    if (data.getExtras() != null) {
                        val searchInfo: Bundle? = data.getBundleExtra("searchInfo")
                        if (searchInfo != null) {
                            val mode = searchInfo.getString("mode")
                            val modeb =
                                searchInfo.getString("fromHotelBooking")
                            if (mode != null && mode.equals(getString(R.string.bookagain), ignoreCase = true)) {
                                // Unlike request 1003, the search data is asserted non-null here,
                                // so a "book again" bundle without searchBundle throws.
                                val abSearchData =
                                    searchInfo.getSerializable("searchBundle") as ABSearchData?
                                if (modeb != null && "1".equals(modeb, ignoreCase = true)) {
                                    (activity as ABMainActivity?)!!.viewModel?.openSearchWithData(
                                        abSearchData!!,
                                        modeb, activity as ABMainActivity, (activity as ABMainActivity).uiModel
                                    )
                                } else {
                                    (activity as ABMainActivity?)!!.viewModel?.openSearchWithData(
                                        abSearchData!!,
                                        "", activity as ABMainActivity, (activity as ABMainActivity).uiModel
                                    )
                                }
                            } else {
                                reloadTrips()
                            }
                        } else {
                            val isTrainBooking = data.getBooleanExtra(
                                getString(R.string.is_from_train),
                                false
                            )
                            val isChat = data.getBooleanExtra(
                                getString(R.string.navigate_to_chat),
                                false
                            )
                            val isTrainSearch = data.getBooleanExtra(
                                getString(R.string.navigate_to_trains),
                                false
                            )
                            if (isChat) {
                                (activity as ABMainActivity?)!!.selectTab(4)
                            } else if (isTrainBooking && !isTrainSearch) {
                                reloadTrips()
                            } else if (isTrainSearch && activity != null && isAdded) {
                                (activity as ABMainActivity?)!!.fromTripDetailReqArgs =
                                    data.getStringArrayExtra("fromTripDetailReqArgs") ?: arrayOf()
                                if ((activity as ABMainActivity?)!!.fromTripDetailReqArgs != null && (activity as ABMainActivity?)!!.fromTripDetailReqArgs.isNotEmpty()) (activity as ABMainActivity?)!!.pendingTripSearch = true
                                (activity as ABMainActivity?)!!.viewModel?.openSearchWithData(
                                    ABSearchData(),
                                    "3", activity as ABMainActivity, (activity as ABMainActivity).uiModel
                                )
                            } else {
                                reloadTrips()
                            }
                        }
                    } else {
                        // With no extras, the defaults are restored and trips always reload, with
                        // no call-cancellation check.
                        filterMode = 0
                        pageNo = 0
                        sortMode = 0
                        pageSize = 0
                        refreshMode = null
                        tripsFilter = null
                        refreshModeKey = null
                        tabKey = "1"
                        pastState = "1"
                        upcomingState = "1"
                        cancelledState = "1"
                        reloadTrips()
                    }
                }
            }
            1001 -> {
                if (data != null) {
                    // The login screen returns the fromTab it was given. Re-clicking that tab now
                    // finds a user and opens the SDK page, and the saved value lets onCreateView
                    // reopen it.
                    val intExtra = data.getIntExtra("fromTab", -1)
                    when (intExtra) {
                        0 -> {
                            trainsTabLayout.performClick()
                            lastSelectedTab = 0
                            AppPreferences.getInstance().fromJalronoLoginActivityTab = lastSelectedTab
                        }
                        1 -> {
                            flightsTabLayout.performClick()
                            lastSelectedTab = 1
                            AppPreferences.getInstance().fromJalronoLoginActivityTab = lastSelectedTab
                        }
                        2 -> {
                            hotelsTabLayout.performClick()
                            lastSelectedTab = 2
                            AppPreferences.getInstance().fromJalronoLoginActivityTab = lastSelectedTab
                        }
                        else -> {
                            // An unknown tab or a missing result intent falls back to bus and
                            // clears the saved tab.
                            busTabLayout.performClick()
                            lastSelectedTab = -1
                            AppPreferences.getInstance().fromJalronoLoginActivityTab = lastSelectedTab
                        }
                    }
                }
                else {
                    busTabLayout.performClick()
                    lastSelectedTab = -1
                    AppPreferences.getInstance().fromJalronoLoginActivityTab = lastSelectedTab
                }
            }

            // Feedback result under its own request code, with the same check for a non-cancelled
            // result and data.
            1313 -> if (resultCode != 0 && data != null) {
                onFeedbackResult(data)
            }
        }
    }

    override fun onDestroyView() {
        // The view model outlives this view, so its LiveData and the mirrored fields are reset
        // here; the next view starts on page 0 with state "1" and empty lists.
        super.onDestroyView()
        tripsViewPager = null
        tabLayout = null
        resultsPending = false
        viewModel.getPageNoData().value = 0
        viewModel.getFilterModeData().value = 0
        viewModel.getPageSizeData().value = 0
        viewModel.getSortModeData().value = 0
        pageNo = 0
        filterMode = 0
        pageSize = 0
        sortMode = 0
        viewModel.getTabKeyData().value = "1"
        viewModel.getPastStateData().value = "1"
        viewModel.getUpcomingStateData().value = "1"
        viewModel.getCancelledStateData().value = "1"
        tabKey = "1"
        pastState = "1"
        upcomingState = "1"
        cancelledState = "1"
        viewModel.getAllTripsData().value = ArrayList()
        viewModel.getPastTripsData().value = ArrayList()
        viewModel.getUpcomingTripsData().value = ArrayList()
        viewModel.getCancelledTripsData().value = ArrayList()
        // Assigning empty lists also initialises the lateinit fields.
        allTrips = ArrayList()
        pastTrips = ArrayList()
        upcomingTrips = ArrayList()
        cancelledTrips = ArrayList()
        viewModel.setPageNoValue(0)
        viewModel.setPageSizeValue(0)
        viewModel.setSortModeValue(0)
        viewModel.setFilterModeValue(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has registered the observers, so the values set by
        // resetState and by setTripRefNo reach them.
        pageNo = 0
        pageSize = 0
        sortMode = 0
        filterMode = 0
        refreshMode = null
        viewModel.setInitialLoad(false)
        viewModel.resetState()
        // The host must be ABMainActivity. A non-empty pending web link from it becomes the trip
        // reference for this load.
        if ((activity as ABMainActivity?)!!.pendingWebLink != null
            && (activity as ABMainActivity?)!!.pendingWebLink!!.length > 0
        ) viewModel.setTripRefNo(
            (activity as ABMainActivity?)!!.pendingWebLink!!
        )
        //Deep link for Bottom Sheet Login
        if (AppPreferences.getInstance().user == null && (activity as ABMainActivity).uiModel.deepLinkFlag) {
            try {
                // The login sheet is shown only when there is no user and the host's deep-link
                // flag is set; otherwise the flag is cleared.
                ABBottomSheetLoginFragment().show(childFragmentManager, "Login")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            (activity as ABMainActivity).uiModel.deepLinkFlag = false
        }
    }

    /**
     * Hides the other layouts, configures the shared WebView and remembers the URL's host before
     * loading it through loadUrl.
     */
    private fun openWebPage(url: String) {
        failureLayout.setVisibility(View.GONE)
        errorLayout.setVisibility(View.GONE)
        mainLayout.setVisibility(View.GONE)
        webView.setVisibility(View.VISIBLE)
        webView.getSettings().setLoadWithOverviewMode(true)
        webView.getSettings().setUseWideViewPort(true)
        webView.getSettings().setJavaScriptEnabled(true)
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView.getSettings().setPluginState(WebSettings.PluginState.ON)
        webView.getSettings().setDomStorageEnabled(true)
        webView.getSettings().setDatabaseEnabled(true)
        WebView.setWebContentsDebuggingEnabled(false)
        // Downloads from the page go to DownloadManager, which saves them in the public Downloads
        // folder under a name guessed from the URL, content disposition and MIME type, with a
        // visible notification.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            val request = DownloadManager.Request(Uri.parse(url))
            var fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            if (fileName == null) fileName = ""
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val manager =
                requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            manager.enqueue(request)
            Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show()
        }
        // window.open from the page reaches PopupChromeClient because multiple windows and
        // script-opened windows are enabled.
        webView.setWebChromeClient(PopupChromeClient())
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true)
        webView.getSettings().setSupportMultipleWindows(true)
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are allowed for this WebView so pages can keep sessions that rely on
        // them.
        cookieManager.setAcceptThirdPartyCookies(webView, true)
        // Page script reaches the two bridges under the names given here; HTMLOUT carries the SSO
        // request.
        webView.addJavascriptInterface(ExitBridge(requireActivity()), "IxiWebView")
        webView.addJavascriptInterface(SsoBridge(requireActivity()), "HTMLOUT")
        val currentUserAgent = webView.getSettings().getUserAgentString()
        preferences.logDebugMessage("currentUserAgent", currentUserAgent)
        // Drop the WebView marker from the user agent
        val newUserAgent = currentUserAgent!!.replace("wv", "")
        webView.getSettings().setUserAgentString(newUserAgent)
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        webPageHost = Uri.parse(url).host
        loadUrl(url)
    }

    /**
     * Returns false when the WebView has no URL or either host is missing. Example: after the page
     * moves to another host, this returns false and SSO requests are ignored.
     */
    private fun isOnWebPageHost(): Boolean {
        val currentUrl = webView.url ?: return false
        val host = Uri.parse(currentUrl).host
        return host != null && webPageHost != null && host.equals(webPageHost, ignoreCase = true)
    }

    fun loadUrl(urlString: String) {
        // Online, a WebViewClient that routes special links is installed. Offline, a dialog offers
        // Retry, which calls this method again. The URL is loaded in both cases.
        if (preferences.isOnline) {
            webView.setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    preferences.logDebugMessage(logTag, "shouldOverrideUrlLoading: $url")
                    // intent: links are parsed and only their browser_fallback_url is used. A
                    // store link opens externally; any other fallback loads, relaunches
                    // ABMainActivity with it and finishes this activity.
                    if (url.startsWith("intent")) {
                        try {
                            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            if (fallbackUrl != null) {
                                val fallbackUri = Uri.parse(fallbackUrl)
                                val scheme = fallbackUri.scheme
                                if (scheme != null && (scheme == "market" || fallbackUrl.contains("play.google.com"))) {
                                    try {
                                        val marketIntent =
                                            Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl))
                                        startActivity(marketIntent)
                                    } catch (e1: ActivityNotFoundException) {
                                        e1.printStackTrace()
                                    }
                                } else {
                                    webView.loadUrl(fallbackUrl)
                                    val intent1 = Intent(activity, ABMainActivity::class.java)
                                    intent1.putExtra("urlWebLink", fallbackUrl)
                                    startActivity(intent1)
                                    requireActivity().finish()
                                    return true
                                }
                            }
                        } catch (e: URISyntaxException) {

                        }
                    } else if (url.startsWith("tel:")) {
                        // tel: opens the dialer and mailto: opens an email app, with a toast when
                        // none can handle it.
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                        startActivity(intent)
                    } else if (url.startsWith("mailto:")) {
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                activity,
                                "There are no email applications installed.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        view.loadUrl(url)
                    }
                    // Returning true tells the WebView the app has handled the navigation, so only
                    // the loads made above take place.
                    return true
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    preferences.logDebugMessage(logTag, "onPageStarted: $url")
                    // The loader is shown for each page start and closed when the page finishes.
                    showProgressDialog()
                }

                override fun onPageFinished(view: WebView, url: String) {
                    preferences.logDebugMessage(logTag, "onPageFinished: $url")
                    dismissProgressDialog()
                    super.onPageFinished(view, url)
                }
            })
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(getString(R.string.no_internet_connection))
            builder.setNegativeButton(
                "Ok"
            ) { dialog, _ ->
                dialog.dismiss()
            }
            builder.setPositiveButton(
                "Retry"
            ) { dialog, _ ->
                dialog.dismiss()
                loadUrl(urlString)
            }
            builder.show()
        }
        webView.loadUrl(urlString)
    }

    /**
     * evaluateJavascript returns the script's result as a JSON-encoded string, which is only
     * logged.
     */
    private fun evaluateScript(script: String) {
        webView.evaluateJavascript(script) { result -> logJsResult(result) }
    }

    private fun logJsResult(result: String?) {
        preferences.logDebugMessage(logTag, result)
    }

    /**
     * Only "bookings" events carry a page_viewed value; other events are sent with empty
     * parameters.
     */
    fun trackEvent(eventName: String, value: String) {
        val eventParams: MutableMap<String, Any> = HashMap()
        if (eventName.equals("bookings", ignoreCase = true)) {
            eventParams["page_viewed"] = value
        }
        preferences.trackEvent(eventName, eventParams)
    }

    /**
     * Fields read from the page's SSO JSON. optString returns an empty string for a missing key,
     * so after a successful init none of the three is null.
     */
    inner class SsoCallbackData(jsonData: JSONObject) : Serializable {
        var callBack: String? = null
            private set
        var provider: String? = null
            private set
        var promiseId: String? = null
            private set

        init {
            try {
                callBack = jsonData.optString("callBack")
                provider = jsonData.optString("provider")
                promiseId = jsonData.optString("promiseId")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Wraps the auth result with the caller's promiseId. JSONObject.put with a null value removes
     * the key, so a null result leaves no "data" entry.
     */
    inner class SsoResultPayload(ssoCallbackData: SsoCallbackData, authResultData: JSONObject?) {
        var payload: JSONObject? = null
            private set

        init {
            try {
                payload = JSONObject()
                payload!!.put("promiseId", ssoCallbackData.promiseId)
                payload!!.put("data", authResultData)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    inner class SsoBridge(private val context: Context) {
        @JavascriptInterface
        fun invokeSSOLogin(inputJsonStr: String?) {
            try {
                AppPreferences.getInstance().logDebugMessage("inputJsonObject", inputJsonStr)
                val callbackData = SsoCallbackData(JSONObject(inputJsonStr))
                requireActivity().runOnUiThread {
                    // The request is acted on only while the WebView is still on the host opened
                    // by openWebPage.
                    if (isOnWebPageHost()) {
                        ssoCallback = callbackData
                        onSsoLoginClick()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onSsoLoginClick() {
            // The provider from the page becomes the authentication scope, and the result goes to
            // SsoAuthCallback built with this fragment.
            val request = ABFlightAuthenticationRequest()
            request.scope = ssoCallback?.provider
            request.prd = "ANDR"
            ApiCallbacks.instance().authenticate(request, SsoAuthCallback(this@ABTripsFragmentNew))
        }
    }

    class ExitBridge(private val context: Context) {
        @JavascriptInterface
        fun quit() {
        }
    }

    // Opens pages that request a new window inside a dialog
    inner class PopupChromeClient : WebChromeClient() {
        /**
         * Destroys the popup WebView and dismisses its dialog, each step guarded separately so a
         * failure in one does not skip the other.
         */
        override fun onCloseWindow(window: WebView) {
            try {
                if (popupWebView != null) popupWebView!!.destroy()
            } catch (e: Exception) {
                Log.d("Destroyed with Error ", e.stackTrace.toString())
            }
            try {
                if (popupDialog != null) popupDialog!!.dismiss()
            } catch (e: Exception) {
                Log.d("Dismissed with Error: ", e.stackTrace.toString())
            }
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Each popup gets its own WebView with the same user-agent trimming and its own
            // PopupChromeClient, so a popup can open further popups, each replacing the stored
            // references.
            popupWebView = WebView(requireActivity())
            popupWebView!!.isVerticalScrollBarEnabled = false
            popupWebView!!.isHorizontalScrollBarEnabled = false
            popupWebView!!.setWebChromeClient(PopupChromeClient())
            popupWebView!!.getSettings().setJavaScriptEnabled(true)
            popupWebView!!.getSettings().setSaveFormData(true)
            popupWebView!!.getSettings().setEnableSmoothTransition(true)
            val currentUserAgent = popupWebView!!.getSettings().getUserAgentString()
            AppPreferences.getInstance().logDebugMessage("currentUserAgent", currentUserAgent!!)
            val newUserAgent = currentUserAgent.replace("wv", "")
            popupWebView!!.getSettings().setUserAgentString(newUserAgent)
            popupDialog = AlertDialog.Builder(activity).create()
            popupDialog!!.setTitle("")
            popupDialog!!.setView(popupWebView)
            popupDialog!!.setButton("Close") { dialog, _ ->
                if (popupWebView != null) popupWebView!!.destroy()
                dialog.dismiss()
            }
            popupWebView!!.setWebViewClient(PopupWebViewClient(this@ABTripsFragmentNew))
            popupDialog!!.show()
            // AlertDialog blocks the soft keyboard when its view has no text editor, so these
            // flags are cleared to allow typing in the popup page.
            popupDialog!!.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(popupWebView, true)
            cookieManager.setAcceptThirdPartyCookies(view, true)
            (resultMsg.obj as WebView.WebViewTransport).webView = popupWebView
            resultMsg.sendToTarget()
            return true
        }
    }
}
