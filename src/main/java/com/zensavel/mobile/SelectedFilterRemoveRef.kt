package com.zensavel.mobile

import com.zensavel.mobile.datamodel.ABSelectedFilterModel

/** Bound reference to [ABSearchBusViewKt.onSelectedFilterRemove]. */
internal fun SelectedFilterRemoveRef(searchView: ABSearchBusViewKt): (ABSelectedFilterModel, String) -> Unit =
    searchView::onFilterRemoved
