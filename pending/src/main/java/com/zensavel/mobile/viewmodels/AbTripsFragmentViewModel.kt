package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.extensions.equalsIgnoreCase
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AbTripsFragmentViewModel(application: Application) : AndroidViewModel(application) {
    private val sharedInstance: AppPreferences by lazy { AppPreferences.getInstance() }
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

    private fun updateTrips(trips: ABTripResponse?) {
        tripResponse = trips
        tripResponse?.let {
            // A response with null trips leaves allTrips and every tab as they were.
            if (it.trips != null) {
                allTrips = it.trips
                getTrips()
            }
        }
    }

    private fun appendFailureOrders(failureTrips: ABTripResponse?) {
        // Builds a new list rather than adding to the current snapshot in place.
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

    private fun getTrips() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The non-null assertion relies on getTrips only being called after allTrips has
                // been assigned.
                pastTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.past)))
                cancelledTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.cancelled)))
                upcomingTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.upcoming)))
                failedTripsLive.postValue(ABKUtil.filterByStatus(allTrips!!, appContext.resources.getString(R.string.failed)))
            }
        }
    }

    fun fetchTrips(request: ABRequest) {
        viewModelScope.launch {
            val interactors = TripsInteractors()
            interactors.fetchTripsFromList(request,
                { trips ->
                    tripResponse = trips
                    val bookingFlag = AppPreferences.getInstance().isShowUnsuccessfulBookingsTab()
                    if (bookingFlag && trips?.trips != null) {
                        // With the unsuccessful-bookings tab on, the tabs are only built once the
                        // failure orders come back. Those orders are merged into the tripResponse
                        // set above.
                        getFailureOrders(request, false)
                    } else {
                        updateTrips(trips)
                        viewModelScope.launch(Dispatchers.Main) {
                            loadingLive.postValue(false)
                        }
                    }
                }) { _ ->
                if (AppPreferences.getInstance().isShowUnsuccessfulBookingsTab()) {
                    // A failed trip fetch still loads the failure orders, starting from an empty
                    // response.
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

    fun getFailureOrders(request: ABRequest, isLoadMore: Boolean) {
        viewModelScope.launch {
            val interactors = TripsInteractors()
            interactors.fetchTripDetails(request, { failureTrips ->
                if (isLoadMore) {
                    // For load-more, the previous response is discarded, so only the new failures
                    // get appended to allTrips.
                    tripResponse = ABTripResponse()
                }
                // Copies the failure response's status only when a status is already set and is
                // not "Success". A null response or a null status leaves it unchanged.
                if (tripResponse?.status.let {
                        it != null && !equalsIgnoreCase(
                            it,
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
                    it.failures = failureTrips?.failures
                    // Failures are tagged with type "3" before being merged into the trip list.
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
                    // Cleared after being applied, so the error callback below cannot apply the
                    // same response a second time.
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
                // If the failure-orders call fails, any trips already fetched are still shown,
                // just without failures.
                tripResponse?.run {
                    updateTrips(this)
                }
            }
        }
    }

}
