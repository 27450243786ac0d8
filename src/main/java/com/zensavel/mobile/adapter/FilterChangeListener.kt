package com.zensavel.mobile.adapter

/** A row of the bus list was expanded or collapsed; isPriceFilterType is true while it is expanded. */
interface FilterChangeListener {
    fun onBannerToggled(adapterPosition: Int, isPriceFilterType: Boolean)
}
