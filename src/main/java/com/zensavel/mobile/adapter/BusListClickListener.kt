package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel

/** Taps on the bus list: a category (the services it holds and the category itself), or one bus. */
interface BusListClickListener {
    fun onServiceListSelected(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?,
    )

    fun onServiceSelected(service: ABServiceDetails)
}
