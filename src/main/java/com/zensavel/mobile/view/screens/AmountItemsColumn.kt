package com.zensavel.mobile.view.screens

import androidx.compose.foundation.lazy.LazyListScope
import com.zensavel.mobile.datamodel.ABFareObjResponse

/**
 * Builds the LazyColumn body for the amount rows; a null list shows no rows.
 */
internal class AmountItemsColumn(
    private val amounts: List<ABFareObjResponse>?,
    private val fragment: ABBottomSheetTicketDetailFragment,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        // A null list becomes empty, giving zero rows.
        val list = amounts.orEmpty()
        // The null key means rows are keyed by position. A new AmountItemContent is built for each
        // row.
        lazyColumn.items(
            list.size,
            null,
            AmountItemTypeLookup(list)
        ) { index ->
            AmountItemContent(list, fragment).run { Content(index) }
        }
    }
}
