package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABSearchData

/** The journey date sheet hands the search data with the picked date back to its host. */
interface FragmentCallback {
    fun onJourneyDateSelected(abSearchData: ABSearchData)
}
