package com.zensavel.mobile

/** Ignores the given filter type and logs it. */
internal fun EdgeReturnIgnoreAction(searchView: ABSearchBusViewKt): (String) -> Unit =
    { type ->
        searchView.getViewModel().addIgnoredFilterType(type)
        searchView.getViewModel().sendAnalyticsEvent("edge_return_srp_filter_ignore")
    }
