/*
 * Runs the home search tab. It binds the form views and fills both city spinners from the stations
 * that HomeViewModel loads. It keeps the journey and return dates in the view model and in
 * AppPreferences. The search button builds ABSearchData through the view model and opens the
 * results screen; the same path serves book-again, return-trip and resume-booking requests that
 * arrive through arguments or preferences. The main activity calls the public methods to push
 * search data, dates, badges, ticker text and other-business options, and several of these do
 * nothing while there is no view. Search data that arrives early waits in pendingSearch until the
 * next refreshData.
 */
package com.zensavel.mobile.fragments

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABMainFragmentViewModelData
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.ABHireBusSearchBusActivty
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle
import com.zensavel.mobile.utils.AnalyticsTracker
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.viewmodels.HomeViewModel
import java.util.Calendar

/**
 * Home tab: the bus search form (from and to cities from the saved stations, journey date,
 * optional return date) whose button opens the results screen with the search bundle inside the
 * "searchInfo" bundle, as the other results launches of the app do.
 */
class ABMainFragment : Fragment() {
    private lateinit var viewModel: HomeViewModel
    /**
     * These view references stay null until onCreateView, so every use goes through ?. and does
     * nothing without a view.
     */
    private var fromSpinner: Spinner? = null
    private var toSpinner: Spinner? = null
    private var journeyDateText: TextView? = null
    private var returnDateText: TextView? = null
    private var errorText: TextView? = null
    private var dateSource: String? = null
    private var searchOrigin: String? = null
    /**
     * Banners are keyed by fixed names, one per setter; a later call replaces the earlier banner
     * under the same key.
     */
    private val banners = HashMap<String, HomePageBanner?>()
    /**
     * Search waiting to be applied at the next refreshData. It takes precedence over the current
     * spinner selections and is cleared once used.
     */
    private var pendingSearch: ABSearchData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment, so it outlives view recreation; for that reason journeyDate is
        // checked for null before a default is set.
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home_search, container, false)
        fromSpinner = view.findViewById(R.id.fromCitySpinner)
        toSpinner = view.findViewById(R.id.toCitySpinner)
        journeyDateText = view.findViewById(R.id.journeyDateText)
        returnDateText = view.findViewById(R.id.returnDateText)
        errorText = view.findViewById(R.id.homeErrorText)
        journeyDateText?.setOnClickListener { pickDate(false) }
        returnDateText?.setOnClickListener { pickDate(true) }
        view.findViewById<View>(R.id.searchBusesButton)!!.setOnClickListener { search() }
        view.findViewById<View>(R.id.hireBusButton)!!.setOnClickListener { openHireBus(null) }
        view.findViewById<View>(R.id.viewOffersTextView)!!.setOnClickListener {
            (requireActivity() as ABMainActivity).let { it.viewModel?.openOffersPage(it.uiModel, it) }
        }
        if (viewModel.journeyDate == null) {
            // Order of choice: a value already in the view model, else a non-empty saved journey
            // date, else defaultJourneyDate.
            viewModel.journeyDate = AppPreferences.getInstance().getJDate()?.takeIf { it.isNotEmpty() }
                ?: viewModel.defaultJourneyDate()
        }
        updateJourneyDateView(viewModel.journeyDate)
        // A null flags model, or any value other than "1", leaves the return date hidden.
        if (viewModel.abInitialFlagsModel?.getIsReturnEnabled().equals("1")) enableReturnTrip()
        // Both checks run here and again from updateArguments. Each removes its argument key, so a
        // request is acted on only by whichever path sees it first.
        openHireBusIfAsked()
        searchAgainIfAsked()
        return view
    }

    override fun onResume() {
        super.onResume()
        // The spinners are rebuilt from the stations on every resume, and any pending search is
        // applied.
        refreshData()
        resumeBookingIfAsked()
    }

    /** The resume-booking reminder's tap (MainActivityViewModel's flag): the held order's results, which reopen its passenger screen. */
    private fun resumeBookingIfAsked() {
        val prefs = AppPreferences.getInstance()
        val bundle = prefs.getQuickBooking()?.searchBundle
        // Runs only when the notification flag is set, a quick booking with a search bundle is
        // stored, and the fragment is attached.
        if (!prefs.isFromResumeQuickBookingNotification || bundle == null || context == null) return
        prefs.setSourceOfSelection(getString(R.string.from_onward_journy))
        val info = Bundle()
        info.putSerializable("searchBundle", bundle)
        startActivity(Intent(requireContext(), ABSearchBusViewKt::class.java).putExtra("searchInfo", info))
    }

    fun getFragmentViewModel(): HomeViewModel = viewModel

    fun getUiModel(): ABMainFragmentViewModelData = viewModel.data

    /** Reloads the stations into both city lists, keeping the chosen cities. */
    fun refreshData() {
        // Without views there is nothing to fill, so pendingSearch survives for a later call.
        val from = fromSpinner ?: return
        val to = toSpinner ?: return
        // Station to keep: the pending search's id, else the current selection. It is read before
        // the adapters are replaced.
        val keepFrom = pendingSearch?.getSourceId() ?: selected(from)?.stationId
        val keepTo = pendingSearch?.getDestinationId() ?: selected(to)?.stationId
        val stations = viewModel.loadStations()
        val names = stations.map { it.stationName ?: "" }
        from.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        to.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        // From stays on the first station when the kept id is not found.
        stations.indexOfFirst { it.stationId == keepFrom }.takeIf { it >= 0 }?.let { from.setSelection(it) }
        // When no To id matches and there are at least two stations, To moves to the second one.
        // For example, stations A, B, C with nothing kept give From A and To B.
        stations.indexOfFirst { it.stationId == keepTo }.let { if (it >= 0) to.setSelection(it) else if (stations.size > 1) to.setSelection(1) }
        errorText?.visibility = if (stations.isEmpty()) View.VISIBLE else View.GONE
        if (stations.isEmpty()) errorText?.setText(R.string.home_no_stations)
        // A non-empty date in the pending search also replaces the journey date in the view model,
        // the preferences and the label.
        pendingSearch?.getJDate()?.takeIf { it.isNotEmpty() }?.let { setJourneyDate(it); updateJourneyDateView(it) }
        pendingSearch = null
    }

    private fun selected(spinner: Spinner): ABStation? =
        viewModel.stations.getOrNull(spinner.selectedItemPosition)

    private fun pickDate(isReturn: Boolean) {
        // The dialog opens on today; its month is zero-based like Calendar's, so set takes it as
        // is.
        val calendar = Calendar.getInstance()
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            val date = HomeViewModel.format.format(calendar.time)
            dateSource = "Calendar"
            // A return date goes straight to the view model, the preferences and its label; a
            // journey date goes through setJourneyDate.
            if (isReturn) {
                viewModel.returnDate = date
                AppPreferences.getInstance().setRDate(date)
                returnDateText?.text = getString(R.string.home_return_date, date)
            } else {
                setJourneyDate(date)
                updateJourneyDateView(date)
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun search() {
        val from = fromSpinner?.let { selected(it) }
        val to = toSpinner?.let { selected(it) }
        val searchData = viewModel.buildSearch(from, to)
        // A null from buildSearch shows the same-city message and opens nothing.
        if (searchData == null) {
            errorText?.setText(R.string.home_same_city)
            errorText?.visibility = View.VISIBLE
            return
        }
        errorText?.visibility = View.GONE
        openResults(searchData)
    }

    /** Opens the results screen for the search, as the search button does. */
    private fun openResults(searchData: ABSearchData) {
        val prefs = AppPreferences.getInstance()
        prefs.setJDate(searchData.getJDate())
        prefs.setRDate(searchData.getRdate())
        // A search from the form is the onward journey: the results screen keeps the chosen bus as such.
        prefs.setSourceOfSelection(getString(R.string.from_onward_journy))
        val info = Bundle()
        info.putSerializable("searchBundle", viewModel.searchBundle(searchData))
        // Both results screens the code names (ABSearchBusActivityNew, ABSearchBusViewKt) are one screen.
        val intent = Intent(requireContext(), ABSearchBusViewKt::class.java)
        intent.putExtra("searchInfo", info)
        intent.putExtra("App_Index", false)
        trackHomeEvent("bus_home_search")
        val host = activity
        // Inside ABMainActivity the launch goes through its activityLauncher, so that activity
        // receives the results screen's result; any other host starts it without a result.
        if (host is ABMainActivity) host.activityLauncher.launch(intent) else startActivity(intent)
    }

    fun setJourneyDate(date: String?) {
        // Null or empty input keeps the current date.
        if (date.isNullOrEmpty()) return
        viewModel.journeyDate = date
        AppPreferences.getInstance().setJDate(date)
    }

    fun updateJourneyDateView(date: String?) {
        // Falls back to the view model's date, then to an empty string.
        journeyDateText?.text = getString(R.string.home_journey_date, date ?: viewModel.journeyDate ?: "")
    }

    fun setSelectedDate(date: String?) {
        setJourneyDate(date)
        updateJourneyDateView(date)
    }

    /** Fills the form from earlier search data (book again / return / results screen). */
    fun setSearchData(searchData: ABSearchData?) {
        // Null input is ignored and leaves any earlier pending search. Without a view the data
        // waits for the refreshData of the next resume.
        pendingSearch = searchData ?: return
        if (view != null) refreshData()
    }

    fun updateArguments(bundle: Bundle?) {
        if (bundle == null) return
        // New keys are merged into the existing arguments, overwriting keys with the same name.
        if (arguments == null) arguments = Bundle(bundle) else arguments?.putAll(bundle)
        (bundle.getSerializable("searchBundle") as? ABSearchData)?.let { setSearchData(it) }
        // Checked after setSearchData. When a view exists the search was already applied, so the
        // flag only discards a search still waiting for a view.
        if (bundle.getInt("clearStations", 0) == 1) pendingSearch = null
        openHireBusIfAsked()
        searchAgainIfAsked()
    }

    /** Book again / book the return trip from the confirmation: the main screen passes the search and the key; opens its results once. */
    private fun searchAgainIfAsked() {
        val args = arguments ?: return
        // The keys are the texts of string resources; either one being present triggers the
        // search.
        if (context == null || (args.getString(getString(R.string.bookagain)) == null && args.getString(getString(R.string.bookreturn)) == null)) return
        // Both keys are removed before opening, so each request opens results only once even when
        // onCreateView and updateArguments both run.
        args.remove(getString(R.string.bookagain))
        args.remove(getString(R.string.bookreturn))
        (args.getSerializable("searchBundle") as? ABSearchData)?.let { openResults(it) }
    }

    /** The main screen passes is_from_hirebus "2" (and the last hire-bus search) to open hire a bus; once. */
    private fun openHireBusIfAsked() {
        val args = arguments ?: return
        // Only the text "2" triggers this; removing the key stops a later onCreateView from
        // opening hire bus again.
        if (args.getString(getString(R.string.is_from_hirebus)) != "2" || context == null) return
        args.remove(getString(R.string.is_from_hirebus))
        openHireBus(args.getSerializable("hireBusSearchBundle") as ABHireBusSearchBundle?)
    }

    private fun openHireBus(search: ABHireBusSearchBundle?) {
        val info = Bundle()
        // A null search, as from the hire-bus button, is put in as null.
        info.putSerializable("hireBusSearchBundle", search)
        startActivity(Intent(requireContext(), ABHireBusSearchBusActivty::class.java).putExtra("hireBusSearchInfo", info))
    }

    /**
     * These three entry points all reload the stations and apply any pending search.
     */
    fun refreshSearch() = refreshData()

    fun onHomeTabSelected() = refreshData()

    fun onNewIntentReceived() = refreshData()

    fun enableReturnTrip() {
        returnDateText?.visibility = View.VISIBLE
    }

    /** Shows the new-notification mark while the inbox has unread notifications. */
    fun updateNotificationBadge(hasNotification: Boolean) {
        // Without a view the call does nothing.
        view?.findViewById<View>(R.id.homeNotificationBadge)?.visibility = if (hasNotification) View.VISIBLE else View.GONE
    }

    fun showShareItGames() {
        view?.findViewById<View>(R.id.shareItGamesText)?.visibility = View.VISIBLE
    }

    /** Shows the resume-booking line when an unfinished booking is stored. */
    fun refreshResumeBooking() {
        // Returns when there is no view or no resume-booking text view.
        val text = view?.findViewById<TextView>(R.id.resumeBookingText) ?: return
        val data = AppPreferences.getInstance().getResumeBookingData()
        if (data != null) {
            text.text = getString(R.string.home_resume_booking, "${data.sourceName} - ${data.destinationName}, ${data.jDate} ${data.jTime}")
            text.visibility = View.VISIBLE
        } else {
            text.visibility = View.GONE
        }
    }

    fun setupTickerAndOptions(ticker: String?, options: ArrayList<OtherBusinessOptions>?, enableTopMenu: Boolean) {
        val root = view ?: return
        val tickerText = root.findViewById<TextView>(R.id.homeTickerText)!!
        tickerText.text = ticker
        tickerText.visibility = if (ticker.isNullOrEmpty()) View.GONE else View.VISIBLE
        val optionsLayout = root.findViewById<LinearLayout>(R.id.homeOptionsLayout)!!
        // Old rows are removed first, so repeated calls replace the list instead of adding to it.
        optionsLayout.removeAllViews()
        options?.forEach { option ->
            val item = TextView(requireContext())
            item.text = option.getTitle()
            // setPadding takes pixels, not dp.
            item.setPadding(24, 16, 24, 16)
            item.setOnClickListener { openBusinessOption(option) }
            optionsLayout.addView(item)
        }
        // The row list shows only when enableTopMenu is true and there is at least one option.
        optionsLayout.visibility = if (enableTopMenu && !options.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    // An option row opens its page: the partner SDK's (flights 1, trains 4, hotels) where the option
    // is an SDK flow, else the option's landing page in the web view.
    private fun openBusinessOption(option: OtherBusinessOptions) {
        val main = activity as? ABMainActivity ?: return
        // "1" in any letter case marks an SDK flow.
        val sdkFlow = option.getIsSDKFlow().equals("1", true)
        // Order matters here: ids 1 and 4 are tested first, so any other SDK option opens hotels.
        when {
            sdkFlow && option.getId() == 1 -> main.viewModel?.openFlightHome(main, option.getLandingUrl(), "home")
            sdkFlow && option.getId() == 4 -> JalronoSDKUtil.showTrains(main)
            sdkFlow -> JalronoSDKUtil.showHotels(main)
            else -> startActivity(Intent(main, ABPwaWebViewActivity::class.java).putExtra("url", option.getLandingUrl())
                .putExtra("title", option.getTitle()).putExtra("isPostData", "0").putExtra("cache", false))
        }
    }

    fun setDateSource(source: String?) {
        dateSource = source
    }

    fun setSearchOrigin(origin: String?) {
        searchOrigin = origin
    }

    fun setHomePageLottieBanner(banner: HomePageBanner?) {
        banners["homePageLottieBanner"] = banner
    }

    fun setOptionalHomePageLottieBanner(banner: HomePageBanner?) {
        banners["optionalHomePageLottieBanner"] = banner
    }

    fun setHomePageActions(banner: HomePageBanner?) {
        banners["homePageActions"] = banner
    }

    fun logScreenEvent(event: String) {
        AnalyticsTracker.trackEvent(event)
    }

    fun trackHomeEvent(event: String) {
        AnalyticsTracker.trackEvent(event)
    }

    companion object {
        const val TAG = "ABMainFragment"
        const val LOCATION_KEY = "location"
    }
}
