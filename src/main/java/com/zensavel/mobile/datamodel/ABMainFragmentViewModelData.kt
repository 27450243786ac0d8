/*
 * Holds one mutable bundle of screen state: a search object, a calendar, integer-keyed scroll
 * positions, a string-to-any map, several trip lists and a set of flags and strings.
 */
package com.zensavel.mobile.datamodel

import java.util.Calendar

/**
 * Every property has a default, so the no-argument constructor works, and default expressions run
 * per construction, giving each instance fresh collections and a Calendar set to its creation
 * time. copy() is shallow, so copies share those lists, maps and Calendar until a property is
 * reassigned.
 */
data class ABMainFragmentViewModelData(
        var dateScrollPosMap: HashMap<Int, Int> = HashMap(),
        var tripType: String? = null,
        var abSearchData: ABSearchData? = ABSearchData(),
        var clevertapHashMap: HashMap<String, Any> = HashMap(),
       var upcomingLoggedTripList: ArrayList<ABTrip> = arrayListOf(),
        var pastLoggedTripList: ArrayList<ABTrip> = arrayListOf(),
        var abTripList: ArrayList<ABTrip> = arrayListOf(),
        var upcomingTripList: ArrayList<ABTrip> = arrayListOf(),
        var pastTripList: ArrayList<ABTrip> = arrayListOf(),
        var calendar: Calendar = Calendar.getInstance(),
        var currentCompleteDate: String? = null,
        var completeDate: String? = null,
        var loggedTripList: ArrayList<ABTrip> = arrayListOf(),
        var isLatestTripsSuccess: Boolean = false,
        var typeOfTripCard: String = "",
        var origin : String? = null,
        var calendarOrigin: String = "scroll",
        var isAutoApplyBannerFilter: Boolean = false,
        var searchClickedType: String = "",
        var isRbTimerVisible: Boolean = false,
        var isRentalsEnabled: Boolean = false
)
