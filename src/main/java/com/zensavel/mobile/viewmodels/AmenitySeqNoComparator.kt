/*
 * Orders amenities by seqNo, converted with toInt, so it can serve as a comparison function when
 * sorting amenity lists.
 */
package com.zensavel.mobile.viewmodels

import com.zensavel.mobile.datamodel.ABAmenities

private object AmenitySeqNoComparator : Function2<ABAmenities?, ABAmenities?, Int> {
    override fun invoke(s1: ABAmenities?, s2: ABAmenities?): Int {
        val sb1 = s1?.seqNo
        val sb2 = s2?.seqNo
        return when {
            sb1 == null && sb2 == null -> 0
            // A missing amenity or missing seqNo sorts before any amenity whose seqNo is set.
            sb1 == null -> -1
            sb2 == null -> 1
            else -> sb1.toInt().compareTo(sb2.toInt())
        }
    }
}
