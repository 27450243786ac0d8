package com.jalrono.sdk.flights

/** Travellers of a flight search: adults, children, infants. */
data class a_2(val adults: Int, val children: Int, val infants: Int)
