package com.zensavel.mobile.utils

import com.zensavel.mobile.datamodel.ABServiceDetails

/**
 * Orders recommended services best first: the higher recommendation score (localScore) comes
 * first; services with no readable score go last.
 */
class ScoreComparator : Comparator<ABServiceDetails> {

    override fun compare(o1: ABServiceDetails, o2: ABServiceDetails): Int {
        val s1 = o1.localScore?.trim()?.toDoubleOrNull()
        val s2 = o2.localScore?.trim()?.toDoubleOrNull()
        if (s1 == null || s2 == null) return compareValues(s1 == null, s2 == null)
        return s2.compareTo(s1)
    }
}
