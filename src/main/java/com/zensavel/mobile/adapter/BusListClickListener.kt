package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel

/** A tap on a category of the bus list: the services it holds and the category itself. */
interface BusListClickListener {
    fun onServiceListSelected(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?,
    )
}
