/*
 * Backs the trips screen. loadTrips records the paging and sort settings and starts fetchTrips,
 * which asks TripsInteractors for the booking list. When booking eligibility is set,
 * getFailureOrders fetches failed orders and merges them into the same response. updateTrips or
 * appendFailureOrders then store the combined list in allTrips, and getTrips splits it by status
 * into per-tab LiveData on the IO dispatcher. postTripsState runs last, clearing the syncing flag
 * and posting either the tab to open or a "no trips" message.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AbTripsFragmentViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Preferences singleton, resolved on first use; it supplies the logged-in user and the booking
     * eligibility flag.
     */
    private val sharedInstance: AppPreferences by lazy { AppPreferences.getInstance() }
    /**
     * Response waiting to have failed orders merged into it; fetchTrips sets it, and
     * getFailureOrders clears it after publishing.
     */
    var tripResponse: ABTripResponse? = null

    val upcomingTripsLive: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }
    val pastTripsLive: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }
    val cancelledTripsLive: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }
    val failedTripsLive: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }
    val toastLive: MutableLiveData<Pair<String, String>> by lazy { MutableLiveData() }
    val refreshingLive: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    val loadingLive: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    // Snapshot of the trips that are split into the status tabs
    private var allTrips: List<ABTripDetail>? = null

    val appContext: Application
        get() = getApplication()

    /**
     * Stores the response but republishes the tabs only if it carries a trip list. With null
     * trips, allTrips keeps its old value and no state is posted, which is why fetchTrips calls
     * postTripsState itself in that case.
     */
    private fun updateTrips(trips: ABTripResponse?) {
        tripResponse = trips
        tripResponse?.let {
            if (it.trips != null) {
                allTrips = it.trips
                getTrips()
            }
        }
    }

    /**
     * Used for load-more: builds a new list of the current trips followed by the fetched ones,
     * e.g. 10 existing plus 4 fetched gives 14, leaving the old list object unchanged.
     */
    private fun appendFailureOrders(failureTrips: ABTripResponse?) {
        val trips = ArrayList<ABTripDetail>()
        allTrips?.let {
            trips.addAll(it)
        }
        failureTrips?.trips?.let {
            trips.addAll(it)
        }
        allTrips = trips
        getTrips()
    }

    /**
     * Runs on the IO dispatcher, so postValue is used because setValue may only be called on the
     * main thread. Each tab list is filtered from the same allTrips snapshot using a status label
     * from resources, and every caller sets allTrips first.
     */
    private fun getTrips() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                pastTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.past)))
                cancelledTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.cancelled)))
                upcomingTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.upcoming)))
                failedTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.failed)))
                // The combined list is a copy of the whole snapshot.
                allTripsLive.postValue(ArrayList<ABTrip>(allTrips!!))
                // Posting the state last means the chosen tab is sent after the tab lists it
                // refers to.
                postTripsState()
            }
        }
    }

    fun fetchTrips(request: ABRequest) {
        viewModelScope.launch {
            val interactors = TripsInteractors()
            interactors.fetchTripsFromList(request,
                { trips ->
                    tripResponse = trips
                    // With eligibility and a non-null list, publishing waits until failed orders
                    // are merged; otherwise the list is published at once.
                    val bookingFlag = AppPreferences.getInstance().getBookingEligibility()
                    if (bookingFlag && trips?.trips != null) {
                        getFailureOrders(request, false)
                    } else {
                        updateTrips(trips)
                        // updateTrips shows nothing for a null list, so the state is posted here
                        // to clear syncing and the progress flag.
                        if (trips?.trips == null) {
                            postTripsState()
                        }
                        viewModelScope.launch(Dispatchers.Main) {
                            loadingLive.postValue(false)
                        }
                    }
                }) { message ->
                syncing = false
                // Error text goes to the same message channel as the login and empty prompts,
                // tagged "Network".
                bookingMessageLive.postValue(Pair("Network", message))
                if (AppPreferences.getInstance().getBookingEligibility()) {
                    // An empty response gives getFailureOrders something to merge into, so failed
                    // orders can still be shown when the main fetch fails.
                    tripResponse = ABTripResponse()
                    getFailureOrders(request, false)
                }
                refreshingLive.postValue(false)
                viewModelScope.launch(Dispatchers.Main) {
                    loadingLive.postValue(false)
                }
            }
        }
    }

    /**
     * With isLoadMore, it starts from a fresh response and appends the result to allTrips.
     * Otherwise the failures are merged into the response held from fetchTrips, which then
     * replaces allTrips.
     */
    fun getFailureOrders(request: ABRequest, isLoadMore: Boolean) {
        viewModelScope.launch {
            val interactors = TripsInteractors()
            interactors.fetchTripDetails(request, { failureTrips ->
                if (isLoadMore) {
                    tripResponse = ABTripResponse()
                }
                // A non-null status other than "Success" (case ignored) is replaced by the failure
                // response's status; a null or successful status is kept.
                if (tripResponse?.status.let {
                        it != null && !it.equalsIgnoreCase(
                            "Success"
                        )
                    }
                ) {
                    tripResponse?.status = failureTrips?.status
                }
                tripResponse?.let {
                    if (isLoadMore) {
                        it.canLoadMore = failureTrips?.canLoadMore
                    }
                    // Failures are tagged type "3", the failed-tab index that postTripsState reads
                    // from a deep-linked trip's type, and are then appended to the trip list if
                    // one exists.
                    it.failures = failureTrips?.failures
                    it.failures?.forEach { trip ->
                        trip.type = "3"
                    }
                    it.failures?.let { f ->
                        it.trips?.addAll(f);
                    }
                }
                tripResponse?.run {
                    if (isLoadMore) {
                        appendFailureOrders(this)
                    } else {
                        updateTrips(this)
                    }
                    // Cleared so the error callback below cannot republish the same response.
                    tripResponse = null
                }
                viewModelScope.launch(Dispatchers.Main) {
                    loadingLive.postValue(false)
                }

            }) {
                refreshingLive.postValue(false);
                viewModelScope.launch(Dispatchers.Main) {
                    loadingLive.postValue(false)
                }
                // If the failure fetch fails, the main list held from fetchTrips is still
                // published, without failures.
                tripResponse?.run {
                    updateTrips(this)
                }
            }
        }
    }

    private val bookingMessageLive: MutableLiveData<Pair<String?, String?>> by lazy { MutableLiveData() }
    private val bookingStatusLive: MutableLiveData<Int?> by lazy { MutableLiveData() }
    private val allTripsLive: MutableLiveData<List<ABTrip>> by lazy { MutableLiveData() }
    /**
     * Tab and per-tab state start at "1"; resetState restores these values.
     */
    private val tabKeyLive: MutableLiveData<String> by lazy { MutableLiveData("1") }
    private val pastStateLive: MutableLiveData<String> by lazy { MutableLiveData("1") }
    private val upcomingStateLive: MutableLiveData<String> by lazy { MutableLiveData("1") }
    private val cancelledStateLive: MutableLiveData<String> by lazy { MutableLiveData("1") }
    private val pageNoLive: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    private val pageSizeLive: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    private val sortModeLive: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    private val filterModeLive: MutableLiveData<Int> by lazy { MutableLiveData(0) }
    private val progressLive: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    /**
     * failureFlag forces the failed tab on the next load; initialLoad makes that load show
     * progress.
     */
    private var failureFlag = false
    private var initialLoad = false
    /**
     * True while a load is in flight; loadTrips ignores new calls until postTripsState or the
     * network error callback clears it.
     */
    private var syncing = false
    private var tripRefNo: String? = null
    /**
     * Tab index in 0..3 chosen by loadTrips, used when no deep-linked trip decides the tab.
     */
    private var requestedTab = 0

    fun getBookingMessageData() = bookingMessageLive
    fun getBookingStatusData() = bookingStatusLive
    fun getAllTripsData() = allTripsLive
    fun getPastTripsData() = pastTripsLive
    fun getUpcomingTripsData() = upcomingTripsLive
    fun getCancelledTripsData() = cancelledTripsLive
    fun getTabKeyData() = tabKeyLive
    fun getPastStateData() = pastStateLive
    fun getUpcomingStateData() = upcomingStateLive
    fun getCancelledStateData() = cancelledStateLive
    fun getPageNoData() = pageNoLive
    fun getPageSizeData() = pageSizeLive
    fun getSortModeData() = sortModeLive
    fun getFilterModeData() = filterModeLive
    fun getLoadingData() = loadingLive
    fun getProgressData() = progressLive
    fun setPageNoValue(value: Int) { pageNoLive.value = value }
    fun setPageSizeValue(value: Int) { pageSizeLive.value = value }
    fun setSortModeValue(value: Int) { sortModeLive.value = value }
    fun setFilterModeValue(value: Int) { filterModeLive.value = value }
    fun setFailureFlag(flag: Boolean) { failureFlag = flag }
    fun setInitialLoad(load: Boolean) { initialLoad = load }
    fun setTripRefNo(refNo: String?) { tripRefNo = refNo }
    fun isSyncing(): Boolean = syncing
    fun currentUser(): User? = sharedInstance.user

    /**
     * Clears the deep link and the failed-tab forcing and returns every tab state to "1"; paging,
     * sort and filter values are left as they are.
     */
    fun resetState() {
        failureFlag = false
        syncing = false
        tripRefNo = null
        tabKeyLive.value = "1"
        pastStateLive.value = "1"
        upcomingStateLive.value = "1"
        cancelledStateLive.value = "1"
    }

    /**
     * Loads the logged-in user's trips; [tripsFilter] is the tab to show afterwards ("0" upcoming
     * … "3" failed), the failure flag forces the failed tab. Without a user the page asks to log in.
     */
    fun loadTrips(refreshMode: String?, pageNo: Int, pageSize: Int, sortMode: Int, filterMode: Int,
                  tripsFilter: String?, isFeedbackSubmitted: Boolean) {
        val user = currentUser()
        if (user == null) {
            loadingLive.value = false
            bookingMessageLive.value = Pair("Login", appContext.getString(R.string.trips_login_message))
            return
        }
        // A submitted feedback bypasses the in-flight guard so the list reloads immediately.
        if (syncing && !isFeedbackSubmitted) return
        syncing = true
        // For example, failureFlag true gives 3, "2" gives 2, "7" is clamped to 3, "-1" to 0, and
        // null or "x" gives 0.
        requestedTab = if (failureFlag) 3 else tripsFilter?.toIntOrNull()?.coerceIn(0, 3) ?: 0
        pageNoLive.value = pageNo
        pageSizeLive.value = pageSize
        sortModeLive.value = sortMode
        filterModeLive.value = filterMode
        // Progress shows only on the initial load or when no refreshMode is given.
        if (initialLoad || refreshMode == null) progressLive.value = true
        val request = ABRequest()
        // The request carries only the mobile number; the paging and sort values are kept in
        // LiveData, not sent.
        request.setMobile(user.mobileNumber)
        fetchTrips(request)
    }

    /** After a load: the tab to open (the deep-linked trip's tab if any), or "no trips". */
    private fun postTripsState() {
        syncing = false
        progressLive.postValue(false)
        val trips = allTrips ?: emptyList()
        val ref = tripRefNo
        // A trip matches when the reference equals its ticket number or order reference; a null or
        // empty reference matches nothing.
        val linked = trips.firstOrNull { !ref.isNullOrEmpty() && (ref == it.ticketNo || ref == it.order_ref_no) }
        val tab = when {
            // A linked failure (type "3") opens the failed tab, and a non-numeric type falls back
            // to requestedTab. A reference of "Failed" with no matching trip also opens tab 3.
            linked != null -> linked.type?.toIntOrNull() ?: requestedTab
            ref.equals("Failed", ignoreCase = true) -> 3
            else -> requestedTab
        }
        if (trips.isEmpty()) {
            bookingMessageLive.postValue(Pair("NoTrips", appContext.getString(R.string.trips_empty_message)))
        } else {
            // Without booking eligibility, tab 3 becomes 0; e.g. ref "Failed", a non-empty list
            // and eligibility false post 0. An empty list posts only the "NoTrips" message and no
            // status.
            bookingStatusLive.postValue(if (tab == 3 && !sharedInstance.getBookingEligibility()) 0 else tab)
        }
    }
}
