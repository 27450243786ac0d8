/*
 * Wires the filter chips for the empty-results state to the view model. Clearing all chips and
 * removing one chip both pass "no_results" as their source.
 */
package com.zensavel.mobile

import androidx.compose.runtime.Composable

import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.view.screens.FilterChips

/** Selected filter chips shown when the search has no results. */
@Composable
internal fun FilterChipsContent(selectedFilters: ArrayList<ABSelectedFilterModel>, searchView: ABSearchBusViewKt) {
    FilterChips(
        selectedFilters = selectedFilters,
        clearAll = { searchView.getViewModel().resetFilters("no_results") },
        removeChip = { selectedData -> searchView.onFilterRemoved(selectedData, "no_results") }
    )
}
