package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Orders services by the fare a traveller pays: a positive offer price when there is one, else the
 * fare. Ascending unless [descending]; services without a readable price go last either way.
 */
class FareComparator(private val descending: Boolean) : Comparator<ABServiceDetails> {

    override fun compare(o1: ABServiceDetails, o2: ABServiceDetails): Int {
        val p1 = effectiveFare(o1)
        val p2 = effectiveFare(o2)
        if (p1 == null || p2 == null) return compareValues(p1 == null, p2 == null)
        return if (descending) p2.compareTo(p1) else p1.compareTo(p2)
    }
}

/** The price the traveller pays for [service]: its offer price when positive, otherwise its fare. */
fun effectiveFare(service: ABServiceDetails): Double? {
    val offer = service.offer_price.extractPrice()
    return if (offer != null && offer > 0) offer else service.fare.extractPrice()
}
