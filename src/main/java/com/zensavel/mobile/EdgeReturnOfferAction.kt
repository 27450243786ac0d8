/*
 * Returns a click action that parses the offer's comma-separated operator ids. It then refreshes
 * seat selection with them, reading the shared flag only at click time.
 */
package com.zensavel.mobile

import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo

import kotlin.jvm.internal.Ref

/** Applies the offer's operator filter when the offer lists operators. */
internal fun EdgeReturnOfferAction(
    info: EdgeReturnOfferInfo,
    searchView: ABSearchBusViewKt,
    isPrimaryOfferShown: Ref.BooleanRef
): () -> Unit {
    return {
        // For example, "12, abc,7" yields [12, 7]. A null operatorId, or no parsable id, leaves
        // the list null or empty, so nothing happens.
        val opids = info.operatorId?.split(",")?.mapNotNull { it.trim().toIntOrNull() }
        if (opids != null && opids.size > 0) {
            searchView.getViewModel().refreshSeatSelection(ArrayList(opids), isPrimaryOfferShown.element)
            searchView.getViewModel().sendAnalyticsEvent("edge_return_srp_filter_avail")
        }
    }
}
