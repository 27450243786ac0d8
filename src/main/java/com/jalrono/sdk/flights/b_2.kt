package com.jalrono.sdk.flights

import android.net.Uri

/** A flight search on the partner's flights page. */
data class b_2(
    val source: String,
    val destination: String,
    val departDate: String,
    val returnDate: String?,
    val travellers: a_2,
    val travelClass: String,
    val sourceTag: String
) {
    /** The flights search page for this request, relative to the partner's web app. */
    val path: String
        get() = Uri.Builder().path("flights/search")
            .appendQueryParameter("from", source)
            .appendQueryParameter("to", destination)
            .appendQueryParameter("date", departDate)
            .apply { returnDate?.let { appendQueryParameter("returnDate", it) } }
            .appendQueryParameter("adults", travellers.adults.toString())
            .appendQueryParameter("children", travellers.children.toString())
            .appendQueryParameter("infants", travellers.infants.toString())
            .appendQueryParameter("class", travelClass)
            .appendQueryParameter("source", sourceTag)
            .build().toString()
}
