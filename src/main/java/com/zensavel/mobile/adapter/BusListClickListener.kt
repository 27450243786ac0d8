package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.hireBus.HireBusListener2

/**
 * Taps on the bus list: a category (the services it holds and the category itself), one bus, a bus's
 * details, or a tagged view of a bus line ("assured").
 */
interface BusListClickListener : HireBusListener2 {
    fun onServiceListSelected(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?,
    )

    fun onServiceSelected(service: ABServiceDetails)

    fun onServiceInfo(service: ABServiceDetails)
}
