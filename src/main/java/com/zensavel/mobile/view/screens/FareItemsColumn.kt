package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zensavel.mobile.datamodel.ABFareObjResponse

/**
 * Builds the LazyColumn body for the fare rows; a null list shows no rows.
 */
internal class FareItemsColumn(
    private val fares: List<ABFareObjResponse>?,
    private val fragment: ABBottomSheetTicketDetailFragment,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // A null list becomes empty, giving zero rows.
        val list = fares.orEmpty()
        // The null key means rows are keyed by position. A new FareItemContent is built for each
        // row.
        lazyColumn.items(
            list.size,
            null,
            FareItemTypeLookup(list)
        ) {index ->
            FareItemContent(list, fragment).run { Content(index) }
        }
    }
}
