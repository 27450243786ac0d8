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
        val opids = info.operatorId
        // A null or empty operator list does nothing: no filter is applied and no event is
        // tracked.
        if (opids != null && opids.size > 0) {
            // Reads isPrimaryOfferShown when the action runs, not when it was built.
            searchView.getViewModel().applyOperatorFilter(info.operatorId, isPrimaryOfferShown.element)
            searchView.getViewModel().trackEvent("edge_return_srp_filter_avail")
        }
    }
}
