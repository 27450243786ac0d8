/*
 * Fills a LazyColumn with one item per fare, each drawn by FareListItemContent with the fragment,
 * view model and both type callbacks passed through unchanged.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zensavel.mobile.datamodel.ABFareObjResponse

/**
 * Lambda that builds the fare list items of a LazyColumn.
 */
internal class FareListColumn(
    private val fares: List<ABFareObjResponse>,
    private val fragment: ABBottomSheetTicketDetailFragment,
    private val model: MyViewModel,
    private val onTypeSelected: (String) -> Unit,
    private val onTypeApplied: (String) -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // The null key keeps items keyed by position, and ListItemGetter(fares) fills the
        // content-type slot for each index.
        lazyColumn.items(
            fares.size,
            null,
            ListItemGetter(fares),
        ) { index ->
            FareListItemContent(
                index = index,
                fares = fares,
                fragment = fragment,
                model = model,
                onTypeSelected = onTypeSelected,
                onTypeApplied = onTypeApplied,
            )
        }
    }
}
